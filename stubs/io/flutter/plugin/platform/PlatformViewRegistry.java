package io.flutter.plugin.platform;

/**
 * Stand-in for the Flutter engine's platform view registry (outside code, not served): keeps the
 * factories by view type id.
 */
public interface PlatformViewRegistry {
    boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory);
}
