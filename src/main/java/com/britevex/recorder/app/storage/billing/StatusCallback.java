package com.britevex.recorder.app.storage.billing;

/**
 * Receives a status that carries no other data.
 */
public interface StatusCallback {
	void onStatus(RefreshStatus result);
}
