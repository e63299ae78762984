/*
 * Parses one JSON string into product fields and keeps the raw text for toString; itemType comes
 * from the caller, not from the JSON.
 */
package com.britevex.recorder.app.storage.billing;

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

    public SkuDetails(String itemType, String jsonSkuDetails) throws JSONException {
        this.itemType = itemType;
        json = jsonSkuDetails;
        // Throws JSONException if the text is not a JSON object; optString then gives an empty
        // string for any missing key.
        JSONObject o = new JSONObject(json);
        productId = o.optString("productId");
        type = o.optString("type");
        price = o.optString("price");
        title = o.optString("title");
        description = o.optString("description");
    }

    public String getProductId() {
        return productId;
    }

    @Override
    public String toString() {
        return "SkuDetails:" + json;
    }
}
