/*
 * Fetches inventory through BillingHelper on whatever thread runs it, then reports back through a
 * Handler. The result starts as code 0 with a success message and is replaced by the
 * AppException's error on failure, in which case the inventory stays null.
 */
package unnamed;

import android.os.Handler;

import java.util.List;

/** Refresh inventory data in a worker thread. */
class InventoryRefresher implements Runnable {
    final List skus;
    final OnLicenseVerifyListener listener;
    final Handler handler;
    final boolean forceRefresh;
    final BillingHelper helper;

    InventoryRefresher(BillingHelper helper, boolean forceRefresh, List skus,
                       OnLicenseVerifyListener listener, Handler handler) {
        this.helper = helper;
        this.forceRefresh = forceRefresh;
        this.skus = skus;
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public void run() {
        ErrorInfo result = new ErrorInfo(0,
                "Inventory refresh successful.");
        Inventory inv = null;
        try {
            inv = helper.getInventory(forceRefresh, skus);
        } catch (AppException ex) {
            result = ex.getError();
        }

        // finishRefresh runs on both the success and the AppException paths, before any callback
        // is posted.
        helper.finishRefresh();

        // No callback is posted once the helper is disposed or when no listener was given.
        if (!helper.disposed && listener != null) {
            handler.post(new InventoryCallbackPoster(this, result, inv));
        }
    }
}
