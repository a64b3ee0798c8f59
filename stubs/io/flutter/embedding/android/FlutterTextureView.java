package io.flutter.embedding.android;

import android.content.Context;
import android.view.TextureView;

/**
 * Stand-in for the Flutter engine's texture render target (outside code, not served): a plain
 * texture view; no engine draws into it.
 */
public class FlutterTextureView extends TextureView {
    public FlutterTextureView(Context context) {
        super(context);
    }
}
