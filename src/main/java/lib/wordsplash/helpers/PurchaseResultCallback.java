/*
 * Receives the answer to a product details query; an error code or a null list does nothing.
 */
package lib.wordsplash.helpers;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.lorviza.wordsplash.ActivityGooglePurcahseNew;

import java.util.List;

/**
 * Launches the purchase flow for the premium product once its details arrive.
 */
public class PurchaseResultCallback implements SkuDetailsResponseListener {
    public ActivityGooglePurcahseNew activity;

    public PurchaseResultCallback(ActivityGooglePurcahseNew activity) {
        this.activity = activity;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
            for (SkuDetails skuDetails : skuDetailsList) {
                // Uses the activity's billing client, which must still be connected. One flow is
                // launched for each product in the list. The purchase outcome goes to the client's
                // PurchasesUpdatedListener, not here.
                activity.billingClient.launchBillingFlow(activity,
                        BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build());
            }
        }
    }
}
