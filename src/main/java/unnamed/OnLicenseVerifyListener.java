/*
 * Callback that InventoryCallbackPoster invokes with the refresh result and the Inventory, which
 * is null after a failed refresh.
 */
package unnamed;

public interface OnLicenseVerifyListener {
    void onResult(ErrorInfo result, Inventory inv);

}
