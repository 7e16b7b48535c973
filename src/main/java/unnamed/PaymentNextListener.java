/*
 * Next-button handler on the payment screen: it calls the activity's initBilling, then logs a
 * "4.NextClicked" payment analytics event.
 */
package unnamed;

import android.view.View;

import com.google.android.gms.analytics.HitBuilders.EventBuilder;
import com.lorviza.wordsplash.activities.AnalyticsTracker;
import com.lorviza.wordsplash.c.Gp;

public class PaymentNextListener implements View.OnClickListener {
    final Gp activity;

    public PaymentNextListener(Gp activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.initBilling();
        AnalyticsTracker.getTracker().send(new EventBuilder().setCategory("Payment").setAction("4.NextClicked").build());
    }
}
