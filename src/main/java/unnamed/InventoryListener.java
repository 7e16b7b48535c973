package unnamed;

import com.lorviza.wordsplash.app.PremiumActivity;

public class InventoryListener implements OnInventoryListener {
    final PremiumActivity activity;
    final OnLicenseVerifyListener callback;

    public InventoryListener(PremiumActivity activity, OnLicenseVerifyListener callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onInventoryReceived(ErrorInfo result) {
        if (result != null && result.isSuccess()) {
            this.activity.billingHelper.queryInventory(this.callback);
        }
    }
}
