/*
 * Stand-in for the in-app billing sample helper (IabHelper) that Version B's purchase code was
 * written against; Google Play's billing service cannot be had here. It answers UNPAID: setup
 * succeeds, the inventory holds no purchase, and a purchase flow ends as cancelled by the user.
 * Only test code may fill ownedSkus, to see the paid path.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class BillingHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int IABHELPER_USER_CANCELLED = -1005;

    static final List<String> ownedSkus = new ArrayList<String>();

    boolean disposed = false;

    public BillingHelper(Context context) {
    }

    public void startSetup(OnInventoryListener listener) {
        listener.onInventoryFinished(new ErrorInfo(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
    }

    public void queryInventory(OnLicenseVerifyListener listener) {
        new InventoryRefresher(this, true, null, listener, new Handler()).run();
    }

    Inventory getInventory(boolean querySkuDetails, List moreSkus) throws AppException {
        Inventory inventory = new Inventory();
        for (String sku : ownedSkus) {
            inventory.addPurchase(new Purchase("inapp", sku));
        }
        return inventory;
    }

    void finishRefresh() {
    }

    /**
     * No purchase screen can be shown here, so the flow ends at once as one the user cancelled.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnPurchaseFinishedListener listener, String extraData) {
        listener.onPurchaseFinished(new ErrorInfo(IABHELPER_USER_CANCELLED, "User canceled."), null);
    }

    /**
     * No purchase screen was started, so no activity result is the helper's.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
        disposed = true;
    }
}
