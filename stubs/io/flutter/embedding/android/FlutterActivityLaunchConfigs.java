package io.flutter.embedding.android;

/**
 * Stand-in for the Flutter engine's launch settings of a Flutter page (outside code, not served):
 * whether the page's background is opaque or transparent.
 */
public final class FlutterActivityLaunchConfigs {
    private FlutterActivityLaunchConfigs() {
    }

    public enum BackgroundMode {
        opaque,
        transparent
    }
}
