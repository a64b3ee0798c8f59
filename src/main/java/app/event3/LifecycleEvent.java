package app.event3;

/**
 * Posted on the EventBus when the app moves between foreground and background; status is the
 * ordinal of the LifecycleEventStatus it moved by.
 */
public final class LifecycleEvent {
    private final int status;

    public LifecycleEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
