/*
 * Draws a circular progress ring: a background circle, an optional centred percentage, and an arc
 * whose sweep is progress/max of a full turn. The arc is drawn as a stroke, a filled wedge, or a
 * gradient of short dashes. Appearance comes from XML attributes read in the constructor and can
 * be changed by setters, of which only setProgress triggers a redraw. When sent message 1000, the
 * main-thread handler raises progress in steps of 5 and hides the view once max is reached.
 */
package com.qq.ac.android.view;

import android.animation.ArgbEvaluator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.qq.ac.android.StyleableRes;
import com.qq.ac.android.utils.LogUtil;

public class RoundProgressBar extends View {
    public static final int STROKE = 0;
    public static final int FILL = 1;
    // ARGB 颜色插值
    @SuppressLint("NewApi")
    private ArgbEvaluator evaluator = new ArgbEvaluator();
    /**
     * Direction of the gradient dashes; the plain arc uses startAngle instead.
     */
    private boolean clockwise = true;
    /**
     * Zero means no centre fill; any other color is painted over the interior as the last step of
     * onDraw.
     */
    public int centreColor;
    private boolean colorIsGrad;
    private int endColor;
    /**
     * Reset from style on each draw; true makes drawArc fill a pie wedge.
     */
    private boolean useCenter = false;
    private int max;
    public int ringColor;
    private float ringWidth;
    public int ringProgressColor;
    private int progress;
    /**
     * Degrees for the plain arc, with 0 at three o'clock; the default -90 starts at the top.
     */
    private int startAngle;
    private int startColor;
    private int style;
    public int textColor;
    private float textSize;
    private boolean textIsDisplayable;
    /**
     * Each message 1000 adds 5, redraws and reschedules itself after 10 ms until progress reaches
     * max, then hides the view. From 0 to a max of 100 that is 20 steps, about 200 ms.
     */
    private Handler progressHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1000) {
                progress += 5;
                RoundProgressBar.this.postInvalidate();
                if (progress < max) {
                    progressHandler.sendEmptyMessageDelayed(1000, 10); // 每 10 毫秒进度加 5
                } else {
                    RoundProgressBar.this.setVisibility(View.GONE);
                }
            }
        }
    };

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public int getCircleColor() {
        return this.ringColor;
    }

    public int getCircleProgressColor() {
        return this.ringProgressColor;
    }

    /**
     * Synchronized like setMax and setProgress, which may run on any thread; setProgress redraws
     * with postInvalidate for that reason.
     */
    public synchronized int getMax() {
        return this.max;
    }

    public synchronized int getProgress() {
        return this.progress;
    }

    public int getTextColor() {
        return this.textColor;
    }

    public float getTextSize() {
        return this.textSize;
    }

    public float getringWidth() {
        return this.ringWidth;
    }

    /**
     * Centre and radius come from getWidth() only, so the ring is a circle the width of the view,
     * anchored at the top.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        int x = getWidth() / 2; // 圆心坐标
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(this.ringColor);
        paint.setStrokeWidth(this.ringWidth); // 圆环宽度
        paint.setAntiAlias(true);
        // Subtracting half the ring width keeps the stroke inside the view: width 100 with ring 10
        // gives radius 45, and the stroke spans 40..50.
        int radius = (int) (x - this.ringWidth / 2.0F);
        float radiusF = radius;
        /**
         * 画出最外层的大圆环
         * */
        canvas.drawCircle(x, x, radiusF, paint);

        //更新进度值
        int percent = (int) (this.progress / (float) this.max * 100.0F);
        float percentFloat;


        // 进度为 0 时不显示进度文字
        if (this.textIsDisplayable && percent != 0 && this.style == STROKE) {
            paint.setStrokeWidth(0.0F);  //设置粗细为0
            paint.setColor(this.textColor);  //文字颜色
            paint.setTextSize(this.textSize); //文字大小
            paint.setTypeface(Typeface.DEFAULT_BOLD); //加粗显示
            // When max is not positive, the method returns here before drawing the arc or the
            // centre fill.
            if (max <= 0) {
                return; //最大值, 不能小于0
            }
            // The measured width centres the text horizontally; putting the baseline textSize/2
            // below the centre roughly centres it vertically.
            percentFloat = paint.measureText(percent + "%");

            if (percent != 0) {
                canvas.drawText(percent + "%", x - percentFloat / 2.0F, this.textSize / 2.0F + x, paint); //绘制中间的文字内容
            }
        }
        paint.setStrokeWidth(this.ringWidth); // 恢复圆环宽度
        paint.setColor(this.ringProgressColor); // 设置为进度颜色

        // The arc's bounding square matches the background circle, so the progress stroke lies
        // over the ring.
        int rectStart = x - radius;
        int rectEnd = x + radius;
        RectF oval = new RectF(rectStart, rectStart, rectEnd, rectEnd);
        // A style other than STROKE or FILL keeps the STROKE paint style and the previous
        // useCenter.
        switch (this.style) {
            case STROKE: {
                paint.setStyle(Paint.Style.STROKE);
                this.useCenter = false;
                break;
            }
            case FILL: {
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                this.useCenter = true;
                break;
            }
        }
        // Integer arithmetic truncates: progress 30 of max 100 gives 30*360/100 = 108 degrees, and
        // 1 of 7 gives 51 rather than 51.4.
        float sweepAngle = 0;
        if (max > 0) {
            sweepAngle = (this.progress * 360 / max);
        }
        // Gradient mode starts at the top (-90) and draws a 1.35-degree dash every 2 degrees. Each
        // dash is colored by its position over a full turn, so a half-filled ring only reaches the
        // midpoint color. Round caps merge the dashes into a line, and counter-clockwise negates
        // the angle.
        if (this.colorIsGrad && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            int i = 0;
            while (i <= sweepAngle) {
                paint.setColor((Integer) this.evaluator.evaluate(i / 360.0F, Integer.valueOf(this.startColor), Integer.valueOf(this.endColor)));
                paint.setStrokeCap(Paint.Cap.ROUND);
                int jj = 0;
                if (this.clockwise) {
                    jj = i;
                } else {
                    jj = -i;
                }
                if (i % 2 == 0) {
                    canvas.drawArc(oval, jj - 90, 1.35F, this.useCenter, paint);
                }
                i++;
            }
        } else {
            LogUtil.debug("RoundProgressBar", "startAngle = " + startAngle + "progress = " + progress + " sweepAngle = " + sweepAngle + " useCenter = " + useCenter);
            canvas.drawArc(oval, startAngle, sweepAngle, this.useCenter, paint); //根据进度画圆弧
        }

        // Filled at the ring radius, this covers everything inside that circle, including the
        // inner half of the ring stroke.
        if (this.centreColor != 0) {
            paint.setAntiAlias(true);
            paint.setColor(this.centreColor);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(x, x, radiusF, paint); //中心填充颜色
        }
    }

    public void setCircleColor(int circleColor) {
        this.ringColor = circleColor;
    }

    public void setCircleProgressColor(int circleProgressColor) {
        this.ringProgressColor = circleProgressColor;
    }

    /**
     * Negative values are rejected; zero is accepted and leaves the sweep angle at 0.
     */
    public synchronized void setMax(int max) {
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    /**
     * Negative values are ignored and values above max are clamped to max. postInvalidate lets
     * this be called off the UI thread.
     */
    public synchronized void setProgress(int progress) {
        LogUtil.debug("RoundProgressBar", "setProgress = " + progress);
        if (progress < 0) {
            return;
        }
        if (progress > this.max) {
            progress = this.max;
        }
        if (progress <= this.max) {
            this.progress = progress;
            postInvalidate(); // 刷新View的地方
        }
    }

    public void setRingProgressEndColor(int endColor) {
        this.endColor = endColor;
    }

    public void setRingProgressStartColor(int startColor) {
        this.startColor = startColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setringWidth(float mringWidth) {
        this.ringWidth = mringWidth;
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Unset attributes fall back to the literal defaults: 25 px text, 10 px ring, max 100,
     * progress 30, STROKE style and start angle -90.
     */
    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Paint paint = new Paint();
        //获取自定义的属性值
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.RoundProgressBar);
        this.ringColor = a.getColor(StyleableRes.RoundProgressBar_ringColor, -11484951);
        this.ringProgressColor = a.getColor(StyleableRes.RoundProgressBar_ringProgressColor, -14783);
        this.textColor = a.getColor(StyleableRes.RoundProgressBar_textColor, -41121);
        this.textSize = a.getDimension(StyleableRes.RoundProgressBar_textSize, 25.0F);
        this.ringWidth = a.getDimension(StyleableRes.RoundProgressBar_ringWidth, 10.0F);
        this.max = a.getInteger(StyleableRes.RoundProgressBar_max, 100);
        this.progress = a.getInt(StyleableRes.RoundProgressBar_progress, 30);
        this.textIsDisplayable = a.getBoolean(StyleableRes.RoundProgressBar_textIsDisplayable, true);
        this.style = a.getInt(StyleableRes.RoundProgressBar_style, STROKE);
        this.startAngle = a.getInt(StyleableRes.RoundProgressBar_startAngle, -90); // 启动角度
        this.centreColor = a.getColor(StyleableRes.RoundProgressBar_centreColor, 0); //中心颜色
        this.colorIsGrad = a.getBoolean(StyleableRes.RoundProgressBar_colorIsGrad, false); //判断颜色是否渐变
        this.startColor = a.getColor(StyleableRes.RoundProgressBar_startColor, -16777216); //开始为黑色
        this.endColor = a.getColor(StyleableRes.RoundProgressBar_endColor, -16777216);
        this.clockwise = a.getBoolean(StyleableRes.RoundProgressBar_clockwise, true);
        a.recycle();
    }
}
