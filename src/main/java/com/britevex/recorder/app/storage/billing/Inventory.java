package com.britevex.recorder.app.storage.billing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Represents a block of information about in-app items.
 */
public class Inventory {
    /**
     * Keyed by product id; adding details for an id already present replaces the earlier entry.
     */
    Map<String, SkuDetails> skuDetails = new HashMap<String, SkuDetails>();
    Map<String, Purchase> purchases = new HashMap<String, Purchase>();

    Inventory() {
    }

    /** Returns the purchase stored for the given SKU, or null if there is none. */
    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }

    void addPurchase(Purchase purchase) {
        // One purchase per SKU; a second purchase for the same SKU replaces the first.
        purchases.put(purchase.getSku(), purchase);
    }

    void addSkuDetails(SkuDetails d) {
        skuDetails.put(d.getProductId(), d);
    }

    /**
     * Returns the SKUs of stored purchases with this item type, or an empty list if none match;
     * order follows HashMap iteration.
     */
    List<String> getProductIdsByType(String itemType) {
        List<String> result = new ArrayList<String>();
        for (Purchase p : purchases.values())
            if (p.getItemType().equals(itemType))
                result.add(p.getSku());
        return result;
    }
}
