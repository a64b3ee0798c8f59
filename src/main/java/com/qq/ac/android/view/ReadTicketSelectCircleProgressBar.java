/*
 * Draws a rounded arc gauge whose filled part animates to a value's share of a maximum. Callers
 * set maxValue and then call setValue, which clamps the value, turns it into a 0 to 1 progress and
 * has animateProgress run a ValueAnimator. Each animator update writes progress and value and
 * invalidates the view. onSizeChanged derives the centre and the arc rectangle from the size,
 * padding and stroke widths, and drawProgress combines those with progress to paint the track and
 * the progress arc.
 */
package com.qq.ac.android.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.qq.ac.android.utils.ThemeColors;

public class ReadTicketSelectCircleProgressBar extends View {
    private Context context;                    //Context

    private RectF arcRect;             //圆弧的矩形区域
    private Paint progressPaint;                //圆弧的画笔
    private Paint trackPaint;           //进度条轨迹
    private int trackColor;                     //进度背景颜色
    private float trackStrokeWidth;               //进度背景宽度

    /**
     * Canvas angles run clockwise from the positive x axis. Starting at 142 and sweeping 256
     * degrees ends near 38, which leaves a 104-degree gap centred on 90, the bottom of the circle.
     */
    private float startAngle;                      //开始角度

    private float sweepAngle;                     //绘制角度
    private float strokeWidth;                    //画笔宽度
    private boolean antiAlias;                  //抗锯齿

    private long animTime;                      //动画时间
    private ValueAnimator animator;             //动画对象

    private float radius;                       //中心圆的半径

    /**
     * Set to 120dp in init and used for both sides whenever the measure spec is not EXACTLY.
     */
    private int defaultSize;                 //View默认的大小


    private float value;                        //当前的显示值
    private float progress;                     //当前分数占满分的进度（比如18项满分，当前分数是17.0，则progress为0.944(17/18)）
    private float maxValue;                     //最大的值
    private Point center;               //View的中心点

    /**
     * 类构造函数
     *
     * @param context Context对象
     * @param attrs   属性集
     */
    public ReadTicketSelectCircleProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Rounds half away from zero before the int cast truncates. At density 1.5, 3dp gives 4.5 +
     * 0.5 = 5 and -3dp gives -4.5 - 0.5 = -5.
     */
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        int pixel = (int) (dp * density + (dp >= 0 ? 1 : -1) * 0.5f);
        return pixel;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces the result from super with getMeasuredSize, so the view asks for the 120dp
        // default unless the parent fixes or caps the size.
        setMeasuredDimension(getMeasuredSize(widthMeasureSpec, defaultSize), getMeasuredSize(heightMeasureSpec, defaultSize));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The circle is inset by the wider of the two strokes so that neither paint is clipped at
        // the view's edges.
        float maxStrokeWidth = Math.max(strokeWidth, trackStrokeWidth);
        int diameter = w - getPaddingLeft() - getPaddingRight();
        diameter = Math.min(diameter, h - getPaddingTop() - getPaddingBottom())
                - ((int) maxStrokeWidth) * 2;
        // Example: 300 by 300 with no padding gives a diameter of 300 - 2 * 18 = 264 and a radius
        // of 264 / 2 - 10 = 122. The division is integer, so an odd diameter loses its half.
        radius = diameter / 2 - 10;             //中心圆的半径比矩形小10

        center.x = w / 2;                     //设置中心（画布的中心）
        center.y = h / 2;

        //设置圆弧的矩形区域
        arcRect.left = center.x - radius - maxStrokeWidth / 2f;
        arcRect.top = center.y - radius - maxStrokeWidth / 2f;
        arcRect.right = center.x + radius + maxStrokeWidth / 2f;
        arcRect.bottom = center.y + radius + maxStrokeWidth / 2f;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawProgress(canvas);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends rather than cancels, so the arc shows the final value if the view is attached again.
        if (animator.isStarted()) {
            animator.end();
        }
    }

    /**
     * 重画圆弧
     *
     * @param canvas Canvas对象
     */
    private void drawProgress(Canvas canvas) {
        canvas.save();

        //本次要绘制的角度
        float curSweepAngle = sweepAngle * progress;

        // Rotating by startAngle makes angle 0 the start of the gauge, so the arcs below are
        // offsets from it.
        canvas.rotate(startAngle, center.x, center.y);
        // The track runs from the end of the progress arc to sweepAngle + 2 and is drawn first, so
        // the progress arc, shifted by the same 2 degrees, lies on top. At 0.5 the track covers
        // 128 to 258 and the progress arc covers 2 to 130, overlapping by 2 degrees.
        canvas.drawArc(arcRect, curSweepAngle, sweepAngle - curSweepAngle + 2, false, trackPaint);
        canvas.drawArc(arcRect, 2, curSweepAngle, false, progressPaint);     //画进度条

        // Undoes the rotation so that later drawing on this canvas is not rotated.
        canvas.restore();
    }

    //初始化资源
    private void init(Context context, @Nullable AttributeSet attrs) {
        this.context = context;
        defaultSize = dpToPx(context, 120);
        // An empty animator, so animateProgress and onDetachedFromWindow can call it before any
        // real animation exists.
        animator = new ValueAnimator();
        arcRect = new RectF();
        center = new Point();

        // Defaults must be set first, because initPaints reads antiAlias, strokeWidth,
        // trackStrokeWidth and trackColor.
        initDefaults();
        initPaints();
    }

    //初始化默认值
    private void initDefaults() {
        antiAlias = true;
        // Stroke widths are raw pixels passed to Paint, not dp.
        strokeWidth = 18;           //设置圆弧宽度
        startAngle = 142;
        sweepAngle = 256;
        trackColor = ContextCompat.getColor(getContext(), ThemeColors.getDividerColor());        //设置圆弧背景默认色
        trackStrokeWidth = 15;
        animTime = 1000;            //设置动画时长
    }


    //初始化画笔
    private void initPaints() {
        progressPaint = new Paint();
        progressPaint.setAntiAlias(antiAlias);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        progressPaint.setColor(ContextCompat.getColor(getContext(), ThemeColors.getProductColor()));


        trackPaint = new Paint();
        trackPaint.setAntiAlias(antiAlias);
        trackPaint.setColor(trackColor);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(trackStrokeWidth);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);

    }

    //返回View最终的依赖于传入模式和默认值的长度
    public static int getMeasuredSize(int measureSpec, int defaultSize) {
        // UNSPECIFIED falls through to the default. For example, with a default of 330, AT_MOST
        // 200 gives 200 and EXACTLY 500 gives 500.
        int result = defaultSize;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(defaultSize, specSize);
        }

        return result;
    }

    private void animateProgress(float start, float end, long animTime) {
        // The previous animation is stopped first so that two animators never write progress at
        // once. The field then holds the new animator, which onDetachedFromWindow ends.
        animator.cancel();
        animator = ValueAnimator.ofFloat(start, end);
        animator.setDuration(animTime);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //当前进度占满分的百分比
                progress = (Float) animation.getAnimatedValue();
                // value follows progress, so getValue reports the animated value rather than the
                // target passed to setValue.
                value = maxValue * progress;
                invalidate(); // 一定要进行重绘的请求。
            }
        });
        animator.start();
    }


    public long getAnimTime() {
        return animTime;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public float getValue() {
        return value;
    }

    public void setAnimTime(long animTime) {
        this.animTime = animTime;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public void setValue(float value) {
        //设置当前进度
        if (value > maxValue) {
            value = maxValue;
        }

        // Example: maxValue 18 and value 17 give 17 / 18 ≈ 0.944.
        float targetProgress = value / maxValue;

        // The animation starts from the current progress, so a call made mid-animation continues
        // from where the arc is currently drawn.
        animateProgress(progress, targetProgress, animTime);
    }
}
