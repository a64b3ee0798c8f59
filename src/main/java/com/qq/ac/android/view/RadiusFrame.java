/*
 * Clips the drawing of the children only. setCorner fills the eight-entry radii array and
 * invalidates. dispatchDraw rebuilds a rounded-rectangle path at the current size on every draw
 * and clips to it. When no radius is above zero, the children draw unclipped, and the frame's own
 * background is drawn outside dispatchDraw.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame whose content is clipped to rounded corners; setCorner gives the radius of the top-left,
 * top-right, bottom-right and bottom-left corner, in pixels (0 keeps a corner square).
 */
public class RadiusFrame extends FrameLayout {
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private final float[] radii = new float[8];

    public RadiusFrame(Context context) {
        super(context);
    }

    public RadiusFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadiusFrame(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCorner(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        // addRoundRect reads (x, y) radius pairs clockwise from the top-left, so each corner gets
        // the same value twice and stays circular.
        radii[0] = radii[1] = topLeft;
        radii[2] = radii[3] = topRight;
        radii[4] = radii[5] = bottomRight;
        radii[6] = radii[7] = bottomLeft;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        boolean rounded = false;
        for (float r : radii) {
            rounded |= r > 0f;
        }
        if (!rounded) {
            super.dispatchDraw(canvas);
            return;
        }
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
        // save and restore keep the clip from reaching whatever is drawn on this canvas after the
        // children.
        canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
