package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

/**
 * Stand-in for the Flutter engine's binding of a plugin to the page activity (outside code, not
 * served).
 */
public interface ActivityPluginBinding {
    Activity getActivity();
}
