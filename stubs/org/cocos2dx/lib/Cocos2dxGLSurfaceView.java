/*
 * Each touch and the back key go to the app's key-event manager, with this view's hash code
 * telling views apart.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.cocos2dx.manager.KeyEventListenerManager;

/**
 * Stand-in for the cocos2d-x engine's GL surface view (no registry serves the engine): it runs
 * the engine's renderer and hands touches (down, up, moves with every pointer) and the back key
 * to the app's KeyEventListenerManager under this view's hash code.
 */
public class Cocos2dxGLSurfaceView extends GLSurfaceView {

    private Cocos2dxEditBox editText;

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
        setFocusableInTouchMode(true);
    }

    public void setCocos2dxRenderer(Cocos2dxRenderer renderer) {
        setEGLContextClientVersion(2);
        setRenderer(renderer);
    }

    public void setCocos2dxEditText(Cocos2dxEditBox editText) {
        this.editText = editText;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        KeyEventListenerManager manager = KeyEventListenerManager.getInstance();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                manager.onKeyDown(hashCode(), event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                manager.onKeyUp(hashCode(), event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                int count = event.getPointerCount();
                float[] xs = new float[count];
                float[] ys = new float[count];
                for (int i = 0; i < count; i++) {
                    xs[i] = event.getX(i);
                    ys[i] = event.getY(i);
                }
                manager.onKeyMove(hashCode(), xs, ys);
                return true;
            // Second-finger down and up and cancel are swallowed here with nothing reported, where
            // the cocos2d-x view passes them on to its renderer.
            default:
                return true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && KeyEventListenerManager.getInstance().onKeyBack(hashCode(), keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
