package unnamed;

import android.content.Intent;
import android.view.View;

import com.lorviza.wordsplash.activities.Apinv;
import com.lorviza.wordsplash.c.Gp;

/**
 * Buy option of the remove-ads dialog: opens the buy-pro screen and closes the dialog.
 */
public class BuyInviteListener implements View.OnClickListener {
    final Apinv activity;

    public BuyInviteListener(Apinv activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, Gp.class));
        activity.finish();
    }
}
