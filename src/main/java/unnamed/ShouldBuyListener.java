/*
 * Opens Gp from the Dc screen on each tap, passing no extras and leaving Dc unfinished.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.lorviza.wordsplash.activities.Dc;
import com.lorviza.wordsplash.c.Gp;

/**
 * Buy button of the meaning dialog: opens the buy-pro screen.
 */
public class ShouldBuyListener implements View.OnClickListener {
    final Dc activity;

    public ShouldBuyListener(Dc activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, Gp.class);
        // The ad listener and the update button, which also start screens from Dc, add the same
        // new-task flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
