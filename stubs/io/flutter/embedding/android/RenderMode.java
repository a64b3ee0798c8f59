package io.flutter.embedding.android;

/**
 * Stand-in for the Flutter engine's render target kinds (outside code, not served).
 */
public enum RenderMode {
    surface,
    texture,
    image
}
