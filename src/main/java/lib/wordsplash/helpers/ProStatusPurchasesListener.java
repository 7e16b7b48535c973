package lib.wordsplash.helpers;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.lorviza.wordsplash.ActivityProVersionStatus;

import java.util.List;

/**
 * The status screen launches no purchase, so purchase updates need no handling there; the
 * billing client requires a listener all the same.
 */
public class ProStatusPurchasesListener implements PurchasesUpdatedListener {
    public ActivityProVersionStatus activity;

    public ProStatusPurchasesListener(ActivityProVersionStatus activity) {
        this.activity = activity;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
    }
}
