package io.flutter.embedding.android;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * Stand-in for the Flutter engine's splash screen type (outside code, not served): a view shown
 * until the Flutter UI is displayed, then taken away.
 */
public interface SplashScreen {
    View createSplashView(Context context, Bundle savedInstanceState);

    void transitionToFlutter(Runnable onTransitionComplete);
}
