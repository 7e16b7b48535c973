/*
 * Stand-in for the purchase type of the in-app billing sample helper: an owned product.
 */
package unnamed;

public class Purchase {
    String itemType;
    String sku;

    Purchase(String itemType, String sku) {
        this.itemType = itemType;
        this.sku = sku;
    }

    public String getItemType() {
        return itemType;
    }

    public String getSku() {
        return sku;
    }
}
