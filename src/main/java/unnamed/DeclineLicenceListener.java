/*
 * Decline handler for the licence dialog: it only finishes the activity and writes no preference.
 */
package unnamed;

import android.content.DialogInterface;

import com.lorviza.wordsplash.c.Mtma;

public class DeclineLicenceListener implements android.content.DialogInterface.OnClickListener {
    final Mtma activity;

    public DeclineLicenceListener(Mtma activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
