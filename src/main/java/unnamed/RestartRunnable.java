package unnamed;

import android.content.Intent;

import com.lorviza.wordsplash.app.FragmentHost;
import com.lorviza.wordsplash.app.PremiumActivity;

public class RestartRunnable implements Runnable {
    final PremiumActivity activity;

    public RestartRunnable(PremiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(this.activity.getApplicationContext(), FragmentHost.class);
        intent.addFlags(67108864);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
