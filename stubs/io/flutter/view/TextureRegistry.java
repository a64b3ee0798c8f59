package io.flutter.view;

import android.graphics.SurfaceTexture;

/**
 * Stand-in for the Flutter engine's texture registry (outside code, not served): the type of the
 * surface texture entries it hands out (no engine composes them here).
 */
public interface TextureRegistry {
    interface SurfaceTextureEntry {
        SurfaceTexture surfaceTexture();

        long id();

        void release();
    }
}
