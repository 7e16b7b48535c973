/*
 * Handles the "do not show" checkbox in the notification help dialog. Checking it stores
 * cbnotifdonotshow as false, which stops NotifSwitchListener from showing the dialog again, and
 * dismisses the dialog. Unchecking it does nothing.
 */
package unnamed;

import android.app.Dialog;
import android.widget.CompoundButton;

class NotifHelpCheckListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            outer.prefs.edit().putBoolean("cbnotifdonotshow", false).commit();
            localDialog.dismiss();
        }
    }

    NotifHelpCheckListener(SettingsFragment paramSettingsFragment, Dialog paramDialog) {
        outer = paramSettingsFragment;
        localDialog = paramDialog;
    }

    final SettingsFragment outer;
    final Dialog localDialog;
}
