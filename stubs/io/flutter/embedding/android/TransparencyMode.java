package io.flutter.embedding.android;

/**
 * Stand-in for the Flutter engine's background transparency kinds (outside code, not served).
 */
public enum TransparencyMode {
    opaque,
    transparent
}
