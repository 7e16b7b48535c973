package unnamed;

import android.view.View;

import com.google.android.gms.analytics.HitBuilders.EventBuilder;
import com.lorviza.wordsplash.app.AnalyticsTracker;
import com.lorviza.wordsplash.app.MoreFeaturesActivity;

public class PaymentNextListener implements View.OnClickListener {
    final MoreFeaturesActivity activity;

    public PaymentNextListener(MoreFeaturesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.proceedToNext();
        AnalyticsTracker.getInstance().send(new EventBuilder().setCategory("Payment").setAction("4.NextClicked").build());
    }
}
