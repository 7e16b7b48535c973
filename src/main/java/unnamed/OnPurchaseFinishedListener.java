/*
 * Callback receiving an ErrorInfo result together with the Purchase it concerns.
 */
package unnamed;

public interface OnPurchaseFinishedListener {
    void onPurchaseFinished(ErrorInfo result, Purchase info);
}
