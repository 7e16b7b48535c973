/*
 * Checkbox handler in the usage dialog that stores the inverse of the box in "cbusageshow3.3".
 * Checking it saves false and dismisses the dialog at once; unchecking saves true and keeps the
 * dialog open.
 */
package unnamed;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.lorviza.wordsplash.c.Mtma;

public class UsageCheckListener implements CompoundButton.OnCheckedChangeListener {
    final Mtma activity;
    final Dialog dialog;

    public UsageCheckListener(Mtma activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPreferences.Editor prefsEdit = Mtma.getPrefs(this.activity).edit();
        if (isChecked) {
            prefsEdit.putBoolean("cbusageshow3.3", false);
            prefsEdit.commit();
            this.dialog.dismiss();
            return;
        }
        prefsEdit.putBoolean("cbusageshow3.3", true);
        prefsEdit.commit();
    }
}
