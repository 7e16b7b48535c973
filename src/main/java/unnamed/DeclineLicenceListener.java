package unnamed;

import android.content.DialogInterface;

import com.lorviza.wordsplash.app.FragmentHost;

public class DeclineLicenceListener implements android.content.DialogInterface.OnClickListener {
    final FragmentHost activity;

    public DeclineLicenceListener(FragmentHost activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
