/*
 * Single-method callback that receives an ErrorInfo result when its operation finishes.
 */
package unnamed;

public interface OnInventoryListener {
    void onInventoryFinished(ErrorInfo result);
}
