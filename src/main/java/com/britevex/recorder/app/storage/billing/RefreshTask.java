/*
 * Queries the billing inventory, closes the helper's current operation and posts the outcome to
 * the caller's handler.
 */
package com.britevex.recorder.app.storage.billing;

import android.os.Handler;

import java.util.List;

class RefreshTask implements Runnable {
	final Handler handler;
	final boolean forceRefresh;
	final BillingHelper service;
	final List items;
	final InventoryCallback callback;

	RefreshTask(BillingHelper service, boolean forceRefresh, List items, InventoryCallback callback, Handler handler) {
		this.service = service;
		this.forceRefresh = forceRefresh;
		this.items = items;
		this.callback = callback;
		this.handler = handler;
	}

	@Override
	public void run() {
		// Starts as success and is replaced by the failure's status, leaving inv null.
		RefreshStatus status = new RefreshStatus(0, "Inventory refresh successful.");
		Inventory inv = null;
		try {
			inv = service.queryInventory(forceRefresh, items);
		} catch (RefreshFailure ex) {
			status = ex.getResult();
		}
		// Runs after a RefreshFailure too, so the failed query still ends its operation.
		service.endOperation();
		// Nothing is delivered once the helper is disposed or when no callback was given.
		if (!service.disposed && callback != null) handler.post(new RefreshResultPoster(this, status, inv));
	}
}
