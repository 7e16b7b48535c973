/*
 * When the result is non-null and successful, requests an inventory query from the activity's
 * billing helper and hands it the stored verify callback; otherwise nothing happens.
 */
package unnamed;

import com.lorviza.wordsplash.c.La;

public class InventoryListener implements OnInventoryListener {
    final La activity;
    final OnLicenseVerifyListener callback;

    public InventoryListener(La activity, OnLicenseVerifyListener callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onInventoryFinished(ErrorInfo result) {
        if (result != null && result.isSuccess()) {
            this.activity.billingHelper.queryInventory(this.callback);
        }
    }
}
