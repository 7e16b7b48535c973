/*
 * Accept handler for the licence dialog: it stores acceptance, opens the usage dialog, then
 * dismisses this dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.lorviza.wordsplash.c.Mtma;

public class AcceptLicenceListener implements android.content.DialogInterface.OnClickListener {
    final Mtma activity;

    public AcceptLicenceListener(Mtma activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // commit() writes synchronously, so the flag is saved before the next dialog appears.
        Mtma.getPrefs(this.activity).edit().putBoolean("acceptLicence", true).commit();
        this.activity.showUsageDialog();
        dialog.cancel();
    }
}
