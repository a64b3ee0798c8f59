package com.qq.ac.android.live.linkmic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The PK score bar: the host anchor's share of the two scores on the left, the visiting anchor's on
 * the right (half each at 0:0); it shows while a PK runs.
 */
public class PKProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long host;
    private long visit;
    private boolean running;

    public PKProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(long hostAnchor, long visitAnchor) {
        host = hostAnchor;
        visit = visitAnchor;
        invalidate();
    }

    public void onPkStart() {
        running = true;
        invalidate();
    }

    public void onPkFinish() {
        running = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float split = host + visit == 0 ? getWidth() / 2f : getWidth() * host / (float) (host + visit);
        paint.setColor(running ? Color.rgb(255, 64, 96) : Color.rgb(160, 96, 112));
        canvas.drawRect(0, 0, split, getHeight(), paint);
        paint.setColor(running ? Color.rgb(48, 128, 255) : Color.rgb(96, 112, 160));
        canvas.drawRect(split, 0, getWidth(), getHeight(), paint);
    }
}
