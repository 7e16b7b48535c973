/*
 * Rate button handler in the rating dialog: it logs the choice, opens the app's store page,
 * records that the user rated, creates a directory on external storage, and closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders.EventBuilder;
import com.lorviza.wordsplash.activities.AnalyticsTracker;
import com.lorviza.wordsplash.activities.Dc;

import java.io.File;

public class RateAppListener implements View.OnClickListener {
    final Dc activity;
    final Dialog dialog;

    public RateAppListener(Dc activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AnalyticsTracker.getTracker().send(new EventBuilder().setCategory("Other").setAction("4.Rated").build());
        try {
            // The store-app scheme is tried first; if starting it throws, for instance when no app
            // handles it, the web page opens instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.lorviza.wordsplash")));
        } catch (Exception e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.lorviza.wordsplash")));
        }
        activity.prefs.edit().putBoolean("RatingStatus", true).commit();
        try {
            // A "Rated" directory is created under dictdata/dict on external storage; any failure
            // is ignored so the dialog still closes.
            String destinationdir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/dictdata/dict";
            File ratedDir = new File(destinationdir, "Rated");
            if (!ratedDir.exists()) {
                ratedDir.mkdirs();
            }
        } catch (Exception e) {
        }
        this.dialog.cancel();
    }
}
