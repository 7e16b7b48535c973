/*
 * After a successful result, launches the purchase flow for the premium product, passing the
 * activity's billing listener and an extra string built as inapp:<package>:<product>.
 */
package unnamed;

import com.lorviza.wordsplash.c.Gp;

public class PurchaseFinishedListener implements OnInventoryListener {
    final Gp activity;

    public PurchaseFinishedListener(Gp activity) {
        this.activity = activity;
    }

    @Override
    public void onInventoryFinished(ErrorInfo result) {
        if (result.isSuccess()) {
            this.activity.billingHelper.launchPurchaseFlow(this.activity, "com.lorviza.premium", 10001, this.activity.billingListener, "inapp:" + this.activity.getPackageName() + ":" + "com.lorviza.premium");
        }
    }
}
