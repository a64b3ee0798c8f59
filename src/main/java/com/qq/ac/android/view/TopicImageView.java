/*
 * A View that draws a bitmap through one Matrix, which pinch gestures scale and single-finger
 * drags pan; while no bitmap is set, it draws a circular progress ring with a percentage instead.
 * onDraw lazily records the view size and builds the initial fit-and-centre matrix. After each
 * draw it reads the matrix scale back into currentScale, imageWidth and imageHeight, and the
 * touch, scale and animation code rely on those fields. The shared temp array holds the matrix
 * values read most recently, and dispatchTouchEvent uses its translation to decide whether the
 * parent may take touches. When a pinch ends, the NormalZoom runnable animates the scale back into
 * range frame by frame.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * 支持放大缩小、滑动以及进度显示的图片控件
 */
public class TopicImageView extends View {
    /**
     * 图片放大的最大倍数
     */
    private float MAX_SCALE = 3f;
    /**
     * 图片缩小的最小倍数
     */
    private float MIN_SCALE = 0.5f;
    /**
     * 缩放结束后超过此倍数时回弹到的目标倍数
     */
    private float DOUBLE_CLICK_SCALE = 2f;
    /**
     * 图片当前的缩放倍数
     */
    private float currentScale = 0;
    /**
     * 记录图片的宽高
     */
    private float imageWidth, imageHeight;
    /**
     * 当前的矩阵,图片真正的动作
     */
    private Matrix currentMatrix;

    //当前状态
    public int state = STATE_NONE;

    /*无状态*/
    public static final int STATE_NONE = 0;
    /*拖动*/
    public static final int STATE_DRAG = 1;
    /*缩放*/
    public static final int STATE_ZOOM = 2;
    /*惯性滑动*/
    public static final int STATE_FLING = 3;
    /*动画缩放*/
    public static final int STATE_ANIMATE_ZOOM = 4;

    /**
     * 矩阵的9个值，这里使用其中的缩放值和平移值
     */
    private float[] temp = new float[9];

    /**
     * 图片的原始大小设为图片填充屏幕的大小
     */
    private float normalScale = 0;
    /**
     * View的宽高
     */
    private float viewWidth, viewHeight;

    /**
     * 缩放监听
     */
    private ScaleGestureDetector mScaleDetector;


    private PointF currentPoint; //手指当前的坐标位置
    private PointF lastPoint; //手指上一次的坐标位置

    /*总进度条*/
    private int max = 100;

    /*当前进度条的进度*/
    private int progress = 1;

    // 进度条颜色
    private final String roundColor = "#aaaaaa";
    private final String roundProgressColor = "#ffffff";
    private final String textColor = "#ffffff";

    // 进度条的宽度
    private float roundWidth;
    // 进度圆环的直径
    private int proWidth;

    private float textSize;
    private Bitmap currentBitmap;

    public Bitmap getBitmap() {
        return currentBitmap;
    }

    /**
     * 缩放动画
     */
    private class NormalZoom implements Runnable {
        private static final float ZOOM_TIME = 500; // 缩放所需要时间
        private long startTime; // 开始时间
        private float startZoom, targetZoom; // 开始缩放级别，目标缩放级别
        private float bitmapX, bitmapY; // 焦点的图片坐标
        private boolean isBackNormal = false;
        private AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator(); //插值器
        private PointF startTouch; //开始时候的点
        private PointF endTouch; //结束时候的点

        /**
         * Captures the focus as a bitmap coordinate before any scaling, so later frames can find
         * where that same pixel now sits. startTouch is its current view position and endTouch is
         * the view centre, the two ends of the straight path it is moved along. Setting
         * STATE_ANIMATE_ZOOM keeps onTouchEvent's drag handling off until run finishes.
         */
        public NormalZoom(float targetZoom, float focusX, float focusY, boolean isBackNormal) {
            setState(STATE_ANIMATE_ZOOM);
            this.startTime = System.currentTimeMillis();
            this.startZoom = currentScale;
            this.targetZoom = targetZoom;

            // 提前获取到焦点在 bitmap 上的相对位置
            PointF bitmapPoint = transformCoordTouchToBitmap(focusX, focusY, false);
            this.bitmapX = bitmapPoint.x;
            this.bitmapY = bitmapPoint.y;

            this.isBackNormal = isBackNormal;
            //获取放大后实际的点
            startTouch = transformCoordBitmapToTouch(bitmapX, bitmapY);
            endTouch = new PointF(viewWidth / 2, viewHeight / 2);
        }

        /**
         * Each frame eases the elapsed fraction, scales toward the interpolated zoom, moves the
         * focus pixel along its path, clamps with fixScale, and redraws.
         */
        public void run() {
            float t = interpolate();
            //计算当前的缩放比例
            double deltaScale = calculateDeltaScale(t);

            //以焦点为中心缩放
            scaleImage(deltaScale, bitmapX, bitmapY);
            //平移图片，使焦点逐渐移动到View中央
            translateImageToCenterTouchPosition(t);

            //对位置进行修改
            fixScale();
            TopicImageView.this.invalidate();

            // Reposting schedules the next frame. Once t reaches 1, 500 ms after start, the loop
            // stops and the state returns to STATE_NONE.
            if (t < 1f) {
                compatPostOnAnimation(this);
            } else {
                if (isBackNormal) {
                    // Assigns normalScale exactly to the matrix and currentScale, so equality
                    // checks in dispatchTouchEvent see the image as unzoomed despite float drift.
                    currentMatrix.getValues(temp);
                    temp[Matrix.MSCALE_X] = normalScale;
                    temp[Matrix.MSCALE_Y] = normalScale;
                    currentMatrix.setValues(temp);
                    currentScale = normalScale;
                }
                setState(STATE_NONE);
            }
        }

        /**
         * 平移图像，以使图像被缩放的点位居屏幕中央
         */
        private void translateImageToCenterTouchPosition(float t) {
            // Linear interpolation: with startTouch (200, 300), endTouch (540, 960) and t 0.5 the
            // target is (370, 630). postTranslate then shifts the image by the gap between that
            // target and where the focus pixel currently is.
            float targetX = startTouch.x + t * (endTouch.x - startTouch.x);
            float targetY = startTouch.y + t * (endTouch.y - startTouch.y);
            PointF curr = transformCoordBitmapToTouch(bitmapX, bitmapY);
            currentMatrix.postTranslate(targetX - curr.x, targetY - curr.y);
        }

        /**
         * 插值
         */
        private float interpolate() {
            long currTime = System.currentTimeMillis();
            // Example: 250 ms in gives 0.5. The min cap holds the value at 1 after 500 ms, so a
            // late frame cannot overshoot. The interpolator maps 0.5 to 0.5 but starts and ends
            // slowly.
            float elapsed = (currTime - startTime) / ZOOM_TIME;
            elapsed = Math.min(1f, elapsed);
            return interpolator.getInterpolation(elapsed);
        }

        /**
         * 计算当前的缩放比例
         */
        private double calculateDeltaScale(float t) {
            // Returns a ratio, not an absolute scale, because postScale multiplies onto the
            // current matrix. With startZoom 8, targetZoom 4 and t 0.5, zoom is 6; with
            // currentScale 7 the factor is 6/7.
            double zoom = startZoom + t * (targetZoom - startZoom);
            return zoom / currentScale;
        }

        /**
         * 得到实际点在图片的位置
         */
        private PointF transformCoordTouchToBitmap(float x, float y, boolean clipToBitmap) {
            currentMatrix.getValues(temp);
            float origW = currentBitmap.getWidth();
            float origH = currentBitmap.getHeight();
            float transX = temp[Matrix.MTRANS_X];
            float transY = temp[Matrix.MTRANS_Y];
            // Removes the translation, then converts displayed size to bitmap size. With transX
            // -100, imageWidth 2000 and a 1000-pixel-wide bitmap, touch x 300 maps to bitmap x
            // 200. When clipping is requested, the result is kept inside the bitmap bounds.
            float finalX = ((x - transX) * origW) / imageWidth;
            float finalY = ((y - transY) * origH) / imageHeight;
            if (clipToBitmap) {
                finalX = Math.min(Math.max(finalX, 0), origW);
                finalY = Math.min(Math.max(finalY, 0), origH);
            }
            return new PointF(finalX, finalY);
        }

        /**
         * 根据位图对应点返回最后的触摸点
         */
        private PointF transformCoordBitmapToTouch(float bx, float by) {
            currentMatrix.getValues(temp);
            float origW = currentBitmap.getWidth();
            float origH = currentBitmap.getHeight();
            // The inverse mapping: the point's fraction of the bitmap size, times the displayed
            // size, plus the translation.
            float px = bx / origW;
            float py = by / origH;
            float finalX = temp[Matrix.MTRANS_X] + imageWidth * px;
            float finalY = temp[Matrix.MTRANS_Y] + imageHeight * py;
            return new PointF(finalX, finalY);
        }
    }

    public TopicImageView(Context context) {
        super(context);
    }

    public TopicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopicImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Called on every draw, but it only works while the stored size is zero. The
     * ScaleGestureDetector is created here, so it exists only after a draw.
     */
    private void init() {
        if (viewWidth == 0 || viewHeight == 0) {
            setState(STATE_NONE);
            viewWidth = getWidth();
            viewHeight = getHeight();
            mScaleDetector = new ScaleGestureDetector(getContext(), new ScaleListener());
        }
    }

    private void bitmapInit() {
        // The null-matrix guard makes the initial fit and the scaling of the three limits happen
        // once. After that, the limits are absolute matrix scales rather than multiples of the
        // fitted size.
        if (currentMatrix == null) {
            int bitmapWidth = currentBitmap.getWidth();
            int bitmapHeight = currentBitmap.getHeight();

            //计算图片最开始填充得起屏幕的值
            float scaleX = viewWidth / bitmapWidth;
            float scaleY = viewHeight / bitmapHeight;
            // Fit inside: a 540x540 bitmap in a 1080x1920 view gives scaleX 2 and scaleY about
            // 3.56, so normalScale is 2. The image is 1080x1080 and placed 420 down. MAX_SCALE
            // becomes 6, MIN_SCALE 1 and DOUBLE_CLICK_SCALE 4.
            normalScale = Math.min(scaleX, scaleY);
            currentScale = Math.min(scaleX, scaleY);

            //初始化当前的矩阵
            currentMatrix = new Matrix();
            //按照最开始的值缩放
            currentMatrix.postScale(normalScale, normalScale);

            //计算平移 居中显示
            float postTranslateX = (viewWidth - (bitmapWidth * normalScale)) / 2;
            float postTranslateY = (viewHeight - (bitmapHeight * normalScale)) / 2;
            //平移
            currentMatrix.postTranslate(postTranslateX, postTranslateY);

            //将矩阵的值存到 temp中
            currentMatrix.getValues(temp);

            //实际的高宽
            imageWidth = bitmapWidth * normalScale;
            imageHeight = bitmapHeight * normalScale;

            //设置相应的图片缩小放大值
            MAX_SCALE *= normalScale;
            MIN_SCALE *= normalScale;
            DOUBLE_CLICK_SCALE *= normalScale;
        }
    }

    private void textInit() {
        // Sizes derive once from the view width: a 1080-wide view gives proWidth 120, roundWidth
        // 17 (integer division of 120 by 7) and textSize 30.
        if (proWidth == 0) {
            this.proWidth = (int) (viewWidth / 9);
            roundWidth = proWidth / 7;
            textSize = proWidth / 4;
        }
    }


    /**
     * 设置进度
     */
    public void setProgress(int progress) {
        // The value is used as given; onDraw divides it by max, so 37 of 100 draws as 37% with a
        // 133-degree arc.
        this.progress = progress;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }


    /**
     * 设置Bitmap
     */
    public void setImageBitmap(Bitmap currentBitmap) {
        // A null argument is ignored, so once a bitmap is set the view keeps drawing an image
        // instead of the progress ring.
        if (currentBitmap != null) {
            this.currentBitmap = currentBitmap;
        }
        invalidate();
    }

    private void setState(int state) {
        this.state = state;
    }

    /**
     * 放大缩小
     */
    private void scaleImage(double deltaScale, float focusX, float focusY) {
        //如果小于最小缩放比例还往下缩图片，则返回
        if (currentScale <= MIN_SCALE && deltaScale <= 1d) {
            return;
        }
        //如果缩放比例大于最大放大比例还往上放大器，则返回
        if (currentScale >= MAX_SCALE && deltaScale >= 1d) {
            return;
        }

            currentMatrix.postScale((float) deltaScale, (float) deltaScale, focusX, focusY);
            fixScale();
            invalidate();

    }

    /**
     * 如果图片超过边界，移动回边界
     */
    private void fixTrans() {
        currentMatrix.getValues(temp);

        //得到平移距离
        float transX = temp[Matrix.MTRANS_X];
        float transY = temp[Matrix.MTRANS_Y];

        // Each axis is corrected on its own, using the displayed size along that axis.
        float fixTransX = getFixTrans(transX, viewWidth, imageWidth);
        float fixTransY = getFixTrans(transY, viewHeight, imageHeight);

        if (fixTransX != 0 || fixTransY != 0) {
            currentMatrix.postTranslate(fixTransX, fixTransY);
        }
    }

    /**
     * 计算如果超出边界应该移动的距离
     */
    private float getFixTrans(float trans, float viewSize, float contentSize) {
        float minTrans, maxTrans;
        //图片实际宽度或高度比其在View中所要显示得宽度或高度要小
        if (contentSize <= viewSize) {
            minTrans = 0f;
            maxTrans = viewSize - contentSize;
        } else { //图片实际宽度或高度比其在View中所要显示得宽度或高度要大
            minTrans = viewSize - contentSize;
            maxTrans = 0f;
        }

        if (trans < minTrans) { //往右边移动
            return -trans + minTrans;
        }
        if (trans > maxTrans) { //往左边移动
            return -trans + maxTrans;
        }
        return 0;
    }

    /**
     * 修复缩放
     */
    private void fixScale() {
        //修复超出边界的位置偏移
        fixTrans();
        //得到矩阵的值
        currentMatrix.getValues(temp);

        //小于限制的范围
        if (temp[Matrix.MSCALE_X] < MIN_SCALE) {
            // Clamping overwrites both scale entries and leaves the translation alone, so the
            // image's top-left corner stays put while it resizes. The translation was corrected
            // earlier, against the size before clamping.
            temp[Matrix.MSCALE_X] = MIN_SCALE;
            temp[Matrix.MSCALE_Y] = MIN_SCALE;
        }

        //大于限制的范围
        if (temp[Matrix.MSCALE_X] > MAX_SCALE) {
            temp[Matrix.MSCALE_X] = MAX_SCALE;
            temp[Matrix.MSCALE_Y] = MAX_SCALE;
        }

        //设置回矩阵
        currentMatrix.setValues(temp);
    }


    private void compatPostOnAnimation(Runnable runnable) {
        // From API 16, postOnAnimation runs on the next display frame. Older versions fall back to
        // a fixed 16 ms delay (1000 / 60 in integer math).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            postOnAnimation(runnable);
        } else {
            postDelayed(runnable, 1000 / 60);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //初始化相应的高宽
        init();
        // Without a bitmap, the draw switches to the progress ring.
        if (currentBitmap != null) {
            //初始化图片
            bitmapInit();
            canvas.drawBitmap(currentBitmap, currentMatrix, null);
            //根据矩阵重新设置缩放倍数和图片宽高
            currentMatrix.getValues(temp);
            // Reading back after each draw keeps currentScale, imageWidth and imageHeight in step
            // with every matrix change from gestures and animation. The touch and zoom code reads
            // these fields instead of the matrix.
            currentScale = temp[Matrix.MSCALE_X];
            imageWidth = currentBitmap.getWidth() * currentScale;
            imageHeight = currentBitmap.getHeight() * currentScale;
        } else {
            /**
             * 画最外层的大圆环
             */
            Paint paint = new Paint();
            //初始化相应的高宽
            textInit();
            //获取圆心的x坐标
            int centre = proWidth / 2;
            //圆环的半径
            int radius = (int) (centre - roundWidth / 2);
            paint.setStyle(Paint.Style.STROKE);//设置空心
            paint.setColor(Color.parseColor(roundColor));
            paint.setStrokeWidth(roundWidth); //设置圆环的宽度
            paint.setAntiAlias(true);  //消除锯齿

            // The ring is drawn centred in the view; proWidth only sets its size. The radius is
            // centre minus half the stroke, so the stroke stays inside the proWidth square: 60 -
            // 8.5 truncates to 51.
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, radius, paint);

            /**
             * 画进度百分比
             */
            paint.setStrokeWidth(0);
            paint.setColor(Color.parseColor(textColor));
            paint.setTextSize(textSize);
            paint.setTypeface(Typeface.DEFAULT_BOLD); //设置字体

            // The float division keeps progress below max from truncating to 0. A result of 0% is
            // not drawn as text.
            int percent = (int) (((float) progress / (float) max) * 100);  //把百分比转换为float类型

            float textWidth = paint.measureText(percent + "%");   //测量字体宽度 我们需要根据字体的宽度设置在圆环中间

                if (percent != 0) {
                // Putting the baseline half the text size below the centre roughly centres the
                // text vertically.
                canvas.drawText(percent + "%", viewWidth / 2 - textWidth / 2, viewHeight / 2 + textSize / 2, paint); //画出进度
            }

            /**
             * 画圆弧 ，画圆环的进度
             */

            paint.setStrokeWidth(roundWidth); //设置圆环的宽度
            paint.setColor(Color.parseColor(roundProgressColor));  //设置进度的颜色
            RectF oval = new RectF(viewWidth / 2 - radius, viewHeight / 2 - radius, viewWidth / 2 + radius, viewHeight / 2 + radius);
            paint.setStyle(Paint.Style.STROKE);
            // The sweep uses integer math and starts at 0 degrees, the three o'clock position,
            // going clockwise: 37 * 360 / 100 = 133 degrees.
            canvas.drawArc(oval, 0, progress * 360 / max, false, paint); //根据进度画圆弧
        }
    }

    /**
     * The parent is kept from intercepting only while the scale differs from normalScale and the
     * horizontal translation equals neither 0 nor viewWidth - imageWidth. Those are the edge
     * values fixTrans moves it to, and exact float comparisons decide this. temp holds whatever
     * matrix values were read last.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        //图片放大且未滑到左右边界时，不允许父布局拦截touch事件
        if (currentScale != normalScale && temp[Matrix.MTRANS_X] != 0 && viewWidth - imageWidth != temp[Matrix.MTRANS_X]) {
            getParent().requestDisallowInterceptTouchEvent(true);
        } else {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Requires imageWidth to be non-zero, which only onDraw sets with a bitmap, so init has
     * already created mScaleDetector. Every event goes to the scale detector first. Drag handling
     * runs only in NONE, DRAG or FLING, so moves during a pinch or a NormalZoom animation do not
     * pan.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        if (currentBitmap != null && imageWidth != 0) {
            mScaleDetector.onTouchEvent(event);
            currentPoint = new PointF(event.getX(), event.getY());
            /*滑动及拖动*/
            if (state == STATE_NONE || state == STATE_DRAG || state == STATE_FLING) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastPoint = new PointF(event.getX(), event.getY());
                        setState(STATE_DRAG);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        //图片当前放大了，才可以移动
                        if (state == STATE_DRAG && currentScale > normalScale) {
                            // Panning only happens when zoomed past the fitted scale. The vertical
                            // delta is dropped while the image is no taller than the view, and
                            // fixTrans pulls any overshoot back inside the bounds. Advancing
                            // lastPoint makes each next delta incremental.
                            float deltaX = currentPoint.x - lastPoint.x;
                            float deltaY = currentPoint.y - lastPoint.y;
                            //如果高度大小View的高度，可以在Y轴上移动
                            if (imageHeight > viewHeight) {
                                currentMatrix.postTranslate(deltaX, deltaY);
                            } else {
                                //只可以在X轴上移动
                                currentMatrix.postTranslate(deltaX, 0);
                            }
                            //校正弹回
                            fixTrans();
                            lastPoint.set(currentPoint.x, currentPoint.y);
                            invalidate();
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_POINTER_UP:
                        // Lifting a pointer ends the drag, and panning resumes only after a new
                        // ACTION_DOWN sets lastPoint and STATE_DRAG.
                        setState(STATE_NONE);
                        break;
                }
            }
            handled = super.onTouchEvent(event);
        }
        return handled;
    }


    /**
     * onScaleBegin sets STATE_ZOOM to suspend dragging. Each onScale applies that step's
     * incremental factor about the fingers' focus, and onScaleEnd corrects the result.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        /**
         * 放缩开始，变成放缩状态模式
         */
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            setState(STATE_ZOOM);
            return true;
        }


        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            scaleImage(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            super.onScaleEnd(detector);
            setState(STATE_NONE);
            // Example with normalScale 2: ending at 5 animates back to 4 about the view centre.
            // Ending at 1.5 recentres at once and animates up to 2. Anything from 2 to 4 stays as
            // it is.
            if (currentScale > DOUBLE_CLICK_SCALE) { //大于限定的值
                NormalZoom zoom = new NormalZoom(DOUBLE_CLICK_SCALE, viewWidth / 2, viewHeight / 2, false);
                compatPostOnAnimation(zoom);
            } else if (currentScale < normalScale) { //小于限定的值
                //居中显示
                float postTranslateX = (viewWidth - (currentBitmap.getWidth() * currentScale)) / 2;
                float postTranslateY = (viewHeight - (currentBitmap.getHeight() * currentScale)) / 2;

                currentMatrix.getValues(temp);
                temp[Matrix.MTRANS_X] = postTranslateX;
                temp[Matrix.MTRANS_Y] = postTranslateY;
                currentMatrix.setValues(temp);
                invalidate();

                NormalZoom zoom = new NormalZoom(normalScale, viewWidth / 2, viewHeight / 2, true);
                compatPostOnAnimation(zoom);
            }
        }
    }
}
