package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;

/**
 * Stand-in for the cocos2d-x engine's activity (no registry serves the engine): on create it
 * builds its views through init(), a frame holding the engine's GL surface view, whose renderer
 * and touches reach the app's listener managers. The engine's native renderer is not here.
 */
public class Cocos2dxActivity extends Activity {

    protected ResizeLayout mFrameLayout;
    private Cocos2dxGLSurfaceView glSurfaceView;
    private boolean enableVirtualButton = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void setEnableVirtualButton(boolean enable) {
        enableVirtualButton = enable;
    }

    public void init() {
        mFrameLayout = new ResizeLayout(this);
        mFrameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Cocos2dxEditBox editText = new Cocos2dxEditBox(this);
        mFrameLayout.addView(editText);
        setGLSurfaceView(onCreateView());
        mFrameLayout.addView(glSurfaceView);
        glSurfaceView.setCocos2dxRenderer(new Cocos2dxRenderer());
        glSurfaceView.setCocos2dxEditText(editText);
        setContentView(mFrameLayout);
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        return new Cocos2dxGLSurfaceView(this);
    }

    public void setGLSurfaceView(Cocos2dxGLSurfaceView view) {
        glSurfaceView = view;
    }

    public Cocos2dxGLSurfaceView getGLSurfaceView() {
        return glSurfaceView;
    }

    /** Whether this runs on an emulator, told by the build's fingerprint, model and product. */
    public boolean isAndroidEmulator() {
        String product = Build.PRODUCT == null ? "" : Build.PRODUCT;
        return Build.FINGERPRINT != null && Build.FINGERPRINT.startsWith("generic")
                || Build.MODEL != null && Build.MODEL.contains("Emulator")
                || product.contains("sdk") || product.contains("emulator");
    }
}
