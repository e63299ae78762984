package com.britevex.recorder.app.storage.billing;

/**
 * The outcome of a billing operation: the store's response code (0 is success, negative codes are
 * BillingHelper's own errors) and a message.
 */
public class RefreshStatus {
    private final int response;
    private final String message;

    public RefreshStatus(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == BillingHelper.RESPONSE_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "RefreshStatus: " + message + " (response: " + response + ")";
    }
}
