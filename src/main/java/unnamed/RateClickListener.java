package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lorviza.wordsplash.activities.MainSettingsActivity;

/**
 * Rate button of the settings screen: opens the app's store page, or its web page when no store
 * app handles market links.
 */
public class RateClickListener implements View.OnClickListener {
    final MainSettingsActivity activity;

    public RateClickListener(MainSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.lorviza.wordsplash")));
        } catch (Exception e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.lorviza.wordsplash")));
        }
    }
}
