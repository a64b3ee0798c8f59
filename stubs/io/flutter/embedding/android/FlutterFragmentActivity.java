package io.flutter.embedding.android;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

/**
 * Stand-in for the Flutter engine's fragment-hosting activity (outside code, not served): shows
 * the fragment that {@link #createFlutterFragment} makes in the root layout, filling the screen.
 */
public class FlutterFragmentActivity extends FragmentActivity {
    private static final String TAG_FLUTTER_FRAGMENT = "flutter_fragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = provideRootLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        if (getSupportFragmentManager().findFragmentByTag(TAG_FLUTTER_FRAGMENT) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(container.getId(), createFlutterFragment(), TAG_FLUTTER_FRAGMENT)
                    .commit();
        }
    }

    protected FrameLayout provideRootLayout(Context context) {
        return new FrameLayout(context);
    }

    protected FlutterFragment createFlutterFragment() {
        return new FlutterFragment();
    }
}
