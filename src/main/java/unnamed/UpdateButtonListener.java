package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lorviza.wordsplash.activities.Dc;

/**
 * Update button of the update dialog: opens the app's store page (the web page when no store app
 * handles market links) and closes the dialog.
 */
public class UpdateButtonListener implements View.OnClickListener {
    final Dc activity;
    final Dialog dialog;

    public UpdateButtonListener(Dc activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.lorviza.wordsplash")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.lorviza.wordsplash")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        this.dialog.cancel();
    }
}
