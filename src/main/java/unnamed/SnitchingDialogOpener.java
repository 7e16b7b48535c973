package unnamed;

import android.view.View;

import com.lorviza.wordsplash.app.FragmentHost;

public class SnitchingDialogOpener implements View.OnClickListener {
    final FragmentHost activity;

    public SnitchingDialogOpener(FragmentHost activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new HelpSnitchingDialog().show(this.activity.getSupportFragmentManager().beginTransaction(), "snitchingdialog");
    }
}
