package io.flutter.embedding.android;

import android.content.Context;
import android.widget.FrameLayout;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Stand-in for the Flutter engine's view (outside code, not served): a frame holding its render
 * target, attached to at most one engine at a time. No engine draws here.
 */
public class FlutterView extends FrameLayout {
    private FlutterEngine attachedEngine;

    public FlutterView(Context context, FlutterTextureView textureView) {
        super(context);
        addView(textureView);
    }

    public FlutterView(Context context, FlutterSurfaceView surfaceView) {
        super(context);
        addView(surfaceView);
    }

    public void attachToFlutterEngine(FlutterEngine flutterEngine) {
        attachedEngine = flutterEngine;
    }

    public void detachFromFlutterEngine() {
        attachedEngine = null;
    }

    public FlutterEngine getAttachedFlutterEngine() {
        return attachedEngine;
    }
}
