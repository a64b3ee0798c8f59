/*
 * Callbacks for back-key presses and for down, up and move events with coordinates; each returns a
 * boolean that the manager hands back to its caller.
 */
package org.cocos2dx.listener;

import android.view.KeyEvent;

public interface KeyEventListener {
    boolean onKeyBack(int keyCode, KeyEvent event);

    boolean onKeyDown(float x, float y);

    boolean onKeyUp(float x, float y);

    boolean onKeyMove(float[] x, float[] y);
}
