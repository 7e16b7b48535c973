package unnamed;

import android.content.DialogInterface;

import com.lorviza.wordsplash.app.FragmentHost;

public class AcceptLicenceListener implements android.content.DialogInterface.OnClickListener {
    final FragmentHost activity;

    public AcceptLicenceListener(FragmentHost activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FragmentHost.getPrefs(this.activity).edit().putBoolean("acceptLicence", true).commit();
        this.activity.onLicenceAccepted();
        dialog.cancel();
    }
}
