package io.flutter.embedding.engine.systemchannels;

/**
 * Stand-in for the Flutter engine's app lifecycle channel (outside code, not served). No Dart side
 * runs here; the channel keeps the last state it was told ("resumed", "inactive", "paused",
 * "detached").
 */
public class LifecycleChannel {
    private String state;

    public void appIsResumed() {
        state = "AppLifecycleState.resumed";
    }

    public void appIsInactive() {
        state = "AppLifecycleState.inactive";
    }

    public void appIsPaused() {
        state = "AppLifecycleState.paused";
    }

    public void appIsDetached() {
        state = "AppLifecycleState.detached";
    }

    public String getState() {
        return state;
    }
}
