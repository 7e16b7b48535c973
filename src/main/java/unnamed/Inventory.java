package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Represents an inventory of products.*/
public class Inventory {
    /**
     * Keyed by product ID; details added again for an ID replace the earlier ones.
     */
    Map skuDetailsMap = new HashMap();
    /**
     * Keyed by SKU, so at most one purchase is kept per SKU.
     */
    Map purchaseMap = new HashMap();

    Inventory() {

    }

    /**
     * Adds a purchase to the given inventory
     * @param p Purchase purchase to add
     */
    void addPurchase(Purchase p) {
        purchaseMap.put(p.getSku(), p);
    }

    /**
     * Adds details to the given inventory
     * @param d SkuDetails details to add
     */
    void addSkuDetails(SkuDetails d) {
        skuDetailsMap.put(d.getProductId(), d);
    }

    /** 
     * Returns whether a purchase of the specified SKU appears in the inventory.
     * @param sku String string to check for
     * @return boolean true if yes false if no
     */
    public boolean hasPurchase(String sku) {
        return purchaseMap.containsKey(sku);
    }

    /** Returns a list of the SKUs of purchases whose item type equals itemType. */
    List getPurchasedSkus(String itemType) {
        List list = new ArrayList();

        Collection purchases = purchaseMap.values();
        for (Purchase p: (Collection<Purchase>) purchases) {
            // Order follows the HashMap and is unspecified; the list is empty if nothing matches.
            if (p.getItemType().equals(itemType)) list.add(p.getSku());
        }
        return list;
    }

}
