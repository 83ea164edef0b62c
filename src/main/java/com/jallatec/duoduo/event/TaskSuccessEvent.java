package com.jallatec.duoduo.event;

/**
 * Posted after the captain took an order; success true switches to and reloads the task lists.
 */
public class TaskSuccessEvent {
    private boolean success;

    public TaskSuccessEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
