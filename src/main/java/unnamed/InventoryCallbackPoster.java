/*
 * Runnable that InventoryRefresher posts to its Handler, so the listener receives the stored
 * result and inventory on that handler's thread.
 */
package unnamed;

class InventoryCallbackPoster implements Runnable {
    final InventoryRefresher owner;
    final ErrorInfo result;
    final Inventory inventory;

    InventoryCallbackPoster(InventoryRefresher owner, ErrorInfo result, Inventory inventory) {
        this.owner = owner;
        this.result = result;
        this.inventory = inventory;
    }

    @Override
    public void run() {
        owner.listener.onResult(result, inventory);
    }

}
