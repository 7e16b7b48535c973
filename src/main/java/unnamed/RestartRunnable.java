/*
 * Starts the main activity with CLEAR_TOP, which closes any activities above an existing main
 * instance, then finishes this one.
 */
package unnamed;

import android.content.Intent;

import com.lorviza.wordsplash.c.Mtma;
import com.lorviza.wordsplash.c.La;

public class RestartRunnable implements Runnable {
    final La activity;

    public RestartRunnable(La activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(this.activity.getApplicationContext(), Mtma.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
