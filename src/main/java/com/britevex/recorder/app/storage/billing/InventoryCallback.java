/*
 * Receives the outcome of an inventory refresh, with the inventory that was loaded.
 */
package com.britevex.recorder.app.storage.billing;

public interface InventoryCallback {
   void onInventory(RefreshStatus result, Inventory inventory);
}
