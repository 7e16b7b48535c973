/*
 * Parses a product-details JSON string into fields, keeping the raw text for toString and the
 * caller's itemType alongside.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    String itemType;
    String productId;
    String type;
    String price;
    String title;
    String description;
    String json;

    public SkuDetails(String itemType, String json) throws JSONException {
        this.itemType = itemType;
        this.json = json;
        // Malformed JSON throws JSONException out of the constructor, while missing keys do not
        // throw because optString is used.
        JSONObject o = new JSONObject(json);
        this.productId = o.optString("productId");
        this.type = o.optString("type");
        this.price = o.optString("price");
        this.title = o.optString("title");
        this.description = o.optString("description");
    }

    /**
     * Inventory.addSkuDetails uses this as its map key.
     */
    public String getProductId()        {  return productId;  }

    @Override
    public String toString() {
        return "SkuDetails:" + json;
    }
}
