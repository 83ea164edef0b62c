package com.jallatec.duoduo.event;

/**
 * Asks the worker/captain order lists to reload when success is true.
 */
public class RefreshSuccessEvent {
    private boolean success;

    public RefreshSuccessEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
