/*
 * A setup that does not return OK does nothing. A lost connection is ignored, so no reconnect or
 * query follows.
 */
package lib.wordsplash.helpers;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.lorviza.wordsplash.ActivityGooglePurcahseNew;

/**
 * Once the purchase screen's billing client is connected, queries the premium product.
 */
public class BillingConnectionListener implements BillingClientStateListener {
    public ActivityGooglePurcahseNew activity;

    public BillingConnectionListener(ActivityGooglePurcahseNew activity) {
        this.activity = activity;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // checkPremiumPurchase is static and takes the activity, and it is reached only after
            // setup has reported OK.
            ActivityGooglePurcahseNew.checkPremiumPurchase(activity);
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
    }
}
