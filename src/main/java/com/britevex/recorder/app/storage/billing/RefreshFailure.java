package com.britevex.recorder.app.storage.billing;

/**
 * An inventory error that carries the failed operation's status.
 */
public class RefreshFailure extends InventoryException {
    private final RefreshStatus result;

    public RefreshFailure(RefreshStatus result) {
        super(result.toString());
        this.result = result;
    }

    public RefreshStatus getResult() {
        return result;
    }
}
