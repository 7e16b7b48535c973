package unnamed;

import android.app.Dialog;
import android.widget.CompoundButton;

import com.lorviza.wordsplash.activities.Dc;

/**
 * "Don't show again" box of the copy-sentence tip: a ticked box stores cbsentencedialog=0, which
 * Dc reads before showing the tip again, and closes the tip.
 */
public class SentenceCheckListener implements CompoundButton.OnCheckedChangeListener {
    final Dc activity;
    final Dialog dialog;

    public SentenceCheckListener(Dc activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.prefs.edit().putInt("cbsentencedialog", 0).commit();
            this.dialog.dismiss();
            return;
        }
        activity.prefs.edit().putInt("cbsentencedialog", 1).commit();
    }
}
