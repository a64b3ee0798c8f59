package io.flutter.embedding.android;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Stand-in for the Flutter engine's drawable splash screen (outside code, not served); only its
 * view is used: a frame showing one drawable.
 */
public final class DrawableSplashScreen {
    private DrawableSplashScreen() {
    }

    public static class DrawableSplashScreenView extends FrameLayout {
        private final ImageView imageView;

        public DrawableSplashScreenView(Context context) {
            super(context);
            imageView = new ImageView(context);
            addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        public void setSplashDrawable(Drawable drawable, ImageView.ScaleType scaleType) {
            imageView.setImageDrawable(drawable);
            imageView.setScaleType(scaleType);
        }
    }
}
