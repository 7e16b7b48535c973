package unnamed;

import android.app.Dialog;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders.EventBuilder;
import com.lorviza.wordsplash.app.AnalyticsTracker;
import com.lorviza.wordsplash.app.DefinitionActivity;

public class SkipRatingListener implements View.OnClickListener {
    final DefinitionActivity activity;
    final Dialog dialog;

    public SkipRatingListener(DefinitionActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AnalyticsTracker.getInstance().send(new EventBuilder().setCategory("Other").setAction("4.Skipped").build());
        activity.prefs.edit().putInt("skippedat", activity.prefs.getInt("wordssearched", 0)).commit();
        if (activity.prefs.getInt("rskip", 0) > 23) {
            activity.prefs.edit().putInt("rskip", 24).commit();
        } else {
            activity.prefs.edit().putInt("rskip", activity.prefs.getInt("rskip", 0) + 8).commit();
        }
        this.dialog.cancel();
    }
}
