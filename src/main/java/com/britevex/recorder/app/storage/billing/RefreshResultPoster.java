/*
 * Hands a refresh outcome to the task's callback, on whichever thread runs the handler it is
 * posted to.
 */
package com.britevex.recorder.app.storage.billing;

class RefreshResultPoster implements Runnable {
   final RefreshTask refresh;
   final RefreshStatus result;
   final Inventory inventory;

   RefreshResultPoster(RefreshTask refresh, RefreshStatus result, Inventory inventory) {
      this.refresh = refresh;
      this.result = result;
      this.inventory = inventory;
   }

   public void run() {
      this.refresh.callback.onInventory(this.result, this.inventory);
   }
}
