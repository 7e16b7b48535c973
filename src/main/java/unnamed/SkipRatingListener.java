/*
 * Skip button in the rating dialog: it logs the skip, stores the current searched-word count,
 * raises "rskip" by 8 up to 24, then closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders.EventBuilder;
import com.lorviza.wordsplash.activities.AnalyticsTracker;
import com.lorviza.wordsplash.activities.Dc;

public class SkipRatingListener implements View.OnClickListener {
    final Dc activity;
    final Dialog dialog;

    public SkipRatingListener(Dc activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AnalyticsTracker.getTracker().send(new EventBuilder().setCategory("Other").setAction("4.Skipped").build());
        activity.prefs.edit().putInt("skippedat", activity.prefs.getInt("wordssearched", 0)).commit();
        // Values go 0, 8, 16, 24 and then stay at 24; a stored value above 23 is set to 24.
        if (activity.prefs.getInt("rskip", 0) > 23) {
            activity.prefs.edit().putInt("rskip", 24).commit();
        } else {
            activity.prefs.edit().putInt("rskip", activity.prefs.getInt("rskip", 0) + 8).commit();
        }
        this.dialog.cancel();
    }
}
