/*
 * Any code other than OK, and a disconnect, leave the status task unstarted, with no retry.
 */
package lib.wordsplash.helpers;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.lorviza.wordsplash.ActivityProVersionStatus;

/**
 * Once the status screen's billing client is connected, runs its PurchaseStatusTask.
 */
public class ProStatusBillingListener implements BillingClientStateListener {
    public ActivityProVersionStatus activity;

    public ProStatusBillingListener(ActivityProVersionStatus activity) {
        this.activity = activity;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // PurchaseStatusTask is an inner class, so it is created through the activity. A fresh
            // task is needed each time, since an AsyncTask can run only once.
            activity.new PurchaseStatusTask().execute();
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
    }
}
