/*
 * Checked exception for inventory errors, with or without a message.
 */
package com.britevex.recorder.app.storage.billing;

public class InventoryException extends Exception {
   public InventoryException() {
      super();
   }

   public InventoryException(String message) {
      super(message);
   }
}
