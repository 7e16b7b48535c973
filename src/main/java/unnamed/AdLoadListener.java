package unnamed;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.lorviza.wordsplash.activities.Apinv;
import com.lorviza.wordsplash.activities.Dc;

/**
 * Listener of the meaning dialog's interstitial ad: when the user closes a shown ad, the
 * remove-ads options (Apinv: invite friends or buy pro) are offered.
 */
public class AdLoadListener extends AdListener {
    final Dc activity;

    public AdLoadListener(Dc activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        Intent intent = new Intent(activity.getApplicationContext(), Apinv.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.getApplicationContext().startActivity(intent);
    }
}
