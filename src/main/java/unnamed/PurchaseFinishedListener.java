package unnamed;

import com.lorviza.wordsplash.app.MoreFeaturesActivity;

public class PurchaseFinishedListener implements OnInventoryListener {
    final MoreFeaturesActivity activity;

    public PurchaseFinishedListener(MoreFeaturesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInventoryReceived(ErrorInfo result) {
        if (result.isSuccess()) {
            this.activity.billingHelper.launchPurchaseFlow(this.activity, "com.lorviza.premium", 10001, this.activity.payload, "inapp:" + this.activity.getPackageName() + ":" + "com.lorviza.premium");
        }
    }
}
