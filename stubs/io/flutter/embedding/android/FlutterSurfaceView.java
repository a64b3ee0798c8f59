package io.flutter.embedding.android;

import android.content.Context;
import android.view.SurfaceView;

/**
 * Stand-in for the Flutter engine's surface render target (outside code, not served): a plain
 * surface view; no engine draws into it.
 */
public class FlutterSurfaceView extends SurfaceView {
    public FlutterSurfaceView(Context context) {
        super(context);
    }

    public FlutterSurfaceView(Context context, boolean renderTransparently) {
        super(context);
    }
}
