package io.flutter.plugin.platform;

/**
 * Stand-in for the Flutter engine's platform view factory type (outside code, not served). No
 * engine runs here to ask it for views.
 */
public abstract class PlatformViewFactory {
}
