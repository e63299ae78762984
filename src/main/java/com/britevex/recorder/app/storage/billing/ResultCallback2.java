package com.britevex.recorder.app.storage.billing;

/**
 * Receives a status together with the purchase it concerns.
 */
public interface ResultCallback2 {
	void onResult(RefreshStatus result, Purchase purchase);

}
