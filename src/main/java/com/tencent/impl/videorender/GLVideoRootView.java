/*
 * A GL root view that changes two behaviors of its parent: every plain render request goes through
 * the parent's forced render path, and drawing a frame is wrapped so that failures do not leave
 * the method.
 */
package com.tencent.impl.videorender;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import com.tencent.av.opengl.ui.GLRootView;

import javax.microedition.khronos.opengles.GL10;

public class GLVideoRootView extends GLRootView {
    public GLVideoRootView(Context context) {
        this(context, null);
    }

    public GLVideoRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDrawFrameLocked(GL10 gl) {
        // Any Exception from the parent's drawing is printed and swallowed, while an Error still
        // propagates.
        try {
            super.onDrawFrameLocked(gl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void requestRender() {
        super.requestRenderForced();
    }

    @Override
    public void requestRenderForced() {
        super.requestRenderForced();
    }
}
