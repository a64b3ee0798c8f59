/*
 * Shows one page image fetched by URL through Volley's ImageLoader and lets the user pinch-zoom,
 * double-tap zoom, drag and fling it, all by editing one Matrix that onDraw applies to the bitmap.
 * setImageUrl starts or reuses a request, and a successful response stores the bitmap. The first
 * onDraw with a bitmap records the view size, fits the bitmap with bitmapInit, and every later
 * draw reads the scale and displayed size back from the matrix. Touch events feed a
 * ScaleGestureDetector and a GestureDetector whose listeners post NormalZoom, DoubleClickZoom or
 * Fling runnables frame by frame, while the shared State field limits manual dragging to the NONE,
 * DRAG and FLING states. With no bitmap it draws a centered message or a logo, and onDestoryImage
 * clears the image so the next bitmap gets a fresh matrix and fresh scale limits.
 */
package com.qq.ac.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.OverScroller;
import android.widget.Scroller;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.Picture;
import com.qq.ac.android.library.manager.NetWorkManager;
import com.qq.ac.android.library.util.PublicRequestUtil;
import com.qq.ac.android.library.util.ScreenUtils;
import com.qq.ac.android.library.util.SharedPreferencesUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.view.activity.BaseReadingActivity;

/**
 * 这里要说明下，本控件虽然继承自view，但是类似ImageView，可以看作一个自定义的imageview
 */

public class VerticalImageView extends View {

    /*进度圆环及文字的颜色常量*/
    private static final String roundColor = "#aaaaaa";
    private static final String roundProgressColor = "#ffffff";
    private static final String textColor = "#ffffff";

    /*组件位置变换是时间控制*/
    private static final long INTERVAL = 500;
    private int mErrorImageId;
    private int mDefaultImageId;
    private VerticalImageView.GetBitmapSuccessCallBack successCallBack;
    /**
     * Cast to BaseReadingActivity in the move and double-tap handlers, so the view must be created
     * with that activity as its context or those casts throw ClassCastException.
     */
    private Context mContext;
    //图片请求加载工具
    private ImageLoader mImageLoader;
    /**
     * The request bound to this view; its URL is compared with mUrl to skip duplicate requests,
     * and it is cancelled on detach or when the URL becomes empty.
     */
    private ImageLoader.ImageContainer mImageContainer;
    //图片URL
    private String mUrl;
    //	图片的数据model
    private Picture imageInfo;

    /*view和图片实际大小*/
    private float viewWidth;
    /**
     * imageWidth and imageHeight hold the bitmap's displayed size in view pixels, recomputed from
     * the matrix scale on every draw that has a bitmap.
     */
    private float viewHeight;
    private float imageWidth;
    private float imageHeight;
    /*最大放大倍数,最小缩放倍数,双击的放大倍数,记录正常显示尺寸*/
    private float MAX_SCALE = 3f;
    private float MIN_SCALE = 0.5f;
    private float DOUBLE_CLICK_SCALE = 2f;
    /**
     * The fit-to-view scale; when currentScale differs from it the image counts as zoomed for
     * drag, double-tap and parent-intercept decisions.
     */
    private float normalScale = 0;
    private float currentScale = 0;

    /*记录matrix数据*/
    private float[] temp = new float[9];


    /*当前bitmap对象，当前matrix，上一个点，当前点的坐标*/
    private Bitmap currentBitmap;
    /**
     * Stays null until the first draw with a bitmap, because bitmapInit builds and fits it only
     * while it is null.
     */
    private Matrix currentMatrix;
    private PointF lastPoint;
    private PointF currentPoint;

    /*手势识别对象*/
    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleDetector;
    /*点击位置对应中右左的哪一个*/
    private int range_type = 1;
    private ComicViewPager.OnRangeClickListener rangeClickListenter;
    /**
     * Time of the last accepted tap, shared by single and double tap so that either is ignored
     * within 500 ms of the other.
     */
    private long ClickActionTime = 0;
    /*判断是不是右手模式*/
    private boolean isRighthand = true;
    /*记录当前的拖动方向*/
    private ScrollState scrollState;


    /*最后用来控制的状态量，fling用于控制惯性滑动的参数类*/
    private State state;

    /**
     * The most recent inertial scroll, kept so a new touch down or fling can stop it.
     */
    private Fling fling;

    //提示文字以及页数
    private String msg;
    private int pageNum;

    /*绘制加载进度时用到的尺寸变量*/
    //外面圆
    private float roundWidth;
    private float textSize;
    private float pageNumSize;
    private float msgSize;
    private int proWidth;
    private int max = 100;
    private int progress = 1;

    /**
     * Passes false because this is not called from a layout pass, so a cached bitmap delivered
     * immediately is applied at once.
     */
    public void setImageUrl(Picture info, String url, ImageLoader mloader, GetBitmapSuccessCallBack successCallBack) {
        imageInfo = info;
        mUrl = url;
        mImageLoader = mloader;
        this.successCallBack = successCallBack;
        loadImageIfNecessary(false);
    }

    public void setDefaultImageResId(int defaultImage) {
        mDefaultImageId = defaultImage;
    }

    public void setErrorImageResId(int errorImage) {
        mErrorImageId = errorImage;
    }

    /**
     * An empty URL cancels any request; the same URL already requested returns early; a different
     * URL cancels the old request and asks for one no larger than the screen.
     */
    void loadImageIfNecessary(final boolean isInLayoutPass) {

        if (TextUtils.isEmpty(mUrl)) {
            if (mImageContainer != null) {
                mImageContainer.cancelRequest();
                mImageContainer = null;
            }
            return;
        }

        // if there was an old request in this view, check if it needs to be canceled.
        if (mImageContainer != null && mImageContainer.getRequestUrl() != null) {
            if (mImageContainer.getRequestUrl().equals(mUrl)) {
                // if the request is from the same URL, return.
                return;
            } else {
                // if there is a pre-existing request, cancel it if it's fetching a different URL.
                mImageContainer.cancelRequest();
            }
        }

        // Pass the screen size as the max image size.
        mImageContainer = mImageLoader.get(mUrl,
                new ImageLoader.ImageListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // 每天最多上报10次图片加载失败
                        if (!StringUtil.isToday(SharedPreferencesUtil.readLong("ERROR_PIC_REPORT_LAST_TIME", 0))) {
                            // A new daily count starts once the last report time is not today;
                            // that time is saved only when a report is actually sent.
                            SharedPreferencesUtil.saveInt("ERROR_PIC_REPORT_COUNT", 0);
                        }
                        // Reports only with a network and picture info; e.g. with the count at 9
                        // one more report is sent and the count reaches 10, after which failures
                        // that day are not reported.
                        if (NetWorkManager.getInstance().isNetworkAvailable() && imageInfo != null) {
                            if (SharedPreferencesUtil.readInt("ERROR_PIC_REPORT_COUNT", 0) < 10) {
                                SharedPreferencesUtil.saveLong("ERROR_PIC_REPORT_LAST_TIME", System.currentTimeMillis());
                                SharedPreferencesUtil.saveInt("ERROR_PIC_REPORT_COUNT", SharedPreferencesUtil.readInt("ERROR_PIC_REPORT_COUNT", 0) + 1);
                                // The image id is turned into a string by concatenation before
                                // being sent with the comic and chapter ids.
                                PublicRequestUtil.startReportPicError(imageInfo.getDetailId().getComicId(), imageInfo.getDetailId().getChapterId(), imageInfo.img_id + "");
                            }
                        }
                    }

                    @Override
                    public void onResponse(final ImageLoader.ImageContainer response, boolean isImmediate) {
                        // If this was an immediate response that was delivered inside of a layout
                        // pass do not set the image immediately as it will trigger a requestLayout
                        // inside of a layout. Instead, defer setting the image by posting back to
                        // the main thread.
                        if (isImmediate && isInLayoutPass) {
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    // Re-entering with isImmediate false takes the normal path
                                    // below once the layout pass is over.
                                    onResponse(response, false);
                                }
                            });
                            return;
                        }
//						设置失败时候，占位图不用处理，可以看到当前的占位图，在直接显示成功回调后的图片。
                        if (response.getBitmap() != null) {
                            // The bitmap is stored and the view redrawn before the callback runs,
                            // so the callback sees this view already holding it.
                            setImageBitmap(response.getBitmap());
                            if (successCallBack != null) {
                                successCallBack.getBitmapSuccess(response.getBitmap());
                            }
                        } else if (mDefaultImageId != 0) {
                        }
                    }
                },ScreenUtils.getScreenWidth(),ScreenUtils.getScreenHeight());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Only the default layout; loading is started from setImageUrl, never from here.
        super.onLayout(changed, left, top, right, bottom);

    }

    @Override
    protected void onDetachedFromWindow() {
        if (mImageContainer != null) {
            // If the view was bound to an image request, cancel it and clear
            // out the image from the view.
            mImageContainer.cancelRequest();
            setImageBitmap(null);
            // also clear out the container so we can reload the image if necessary.
            mImageContainer = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Redraws so that any state-dependent background is repainted.
        invalidate();
    }

    /**
     * 状态类，用以标记当前所处的手势或动画阶段
     */
    private enum State {
        /**
         * DRAG is a finger pan, ZOOM a live pinch, FLING an inertial scroll, ANIMATE_ZOOM a posted
         * zoom animation; NONE is idle and is where double taps are accepted.
         */
        NONE, DRAG, ZOOM, FLING, ANIMATE_ZOOM;
    }

    /*构造函数*/
    public VerticalImageView(Context context) {
        super(context);
        this.mContext = context;
        // Every constructor sets the same reading background color, which shows around a fitted
        // image.
        setBackgroundColor(context.getResources().getColor(R.color.reading_roll_background));
    }

    public VerticalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        setBackgroundColor(context.getResources().getColor(R.color.reading_roll_background));
    }

    @SuppressLint("NewApi")
    public VerticalImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        setBackgroundColor(context.getResources().getColor(R.color.reading_roll_background));
    }

    /**
     * 这里主要初始化状态量和view的大小 因为正式显示图片是直到图片数据获得后，但ondraw中又要将图片画出来，所以要根据view的大小进行运算
     * 然后当图片有值进行赋值
     */
    private void init() {
        // Width and height are known only after layout, so this runs lazily from onDraw and keeps
        // the first nonzero size; the detectors are created here too, which is why onTouchEvent
        // works only after a bitmap has been drawn.
        if (viewWidth == 0 || viewHeight == 0) {
            setState(State.NONE);
            viewWidth = getWidth();
            viewHeight = getHeight();
            mScaleDetector = new ScaleGestureDetector(getContext(), new ScaleListener());
            mGestureDetector = new GestureDetector(getContext(), new GestureListener());
        }
    }

    /*初始化bitmap对象和有关的bitmap变量，还有移动matrix矩阵*/
    private void bitmapInit() {
        // Fit-center example: view 1080x1920, bitmap 800x1200 gives scale1 1.35 and scale2 1.6, so
        // normalScale is 1.35, the image shows at 1080x1620 and is shifted down by 150 to sit in
        // the middle.
        if (currentMatrix == null) {
            int bitMapWidth = currentBitmap.getWidth();
            int bitMapHeight = currentBitmap.getHeight();
            /*取一个显示出来大小和view大小比值最小的为图片的放大倍数*/
            float scale1 = viewWidth / bitMapWidth;
            float scale2 = viewHeight / bitMapHeight;
            normalScale = Math.min(scale1, scale2);
            currentScale = Math.min(scale1, scale2);
            currentMatrix = new Matrix();
            /*将图片等比缩放*/
            currentMatrix.postScale(normalScale, normalScale);
            /*移动到view中间*/
            currentMatrix.postTranslate((viewWidth - bitMapWidth * normalScale) / 2,
                    (viewHeight - bitMapHeight * normalScale) / 2);
            currentMatrix.getValues(temp);
            imageWidth = bitMapWidth * normalScale;
            imageHeight = bitMapHeight * normalScale;
            /*设置图片的最大，最小，双击的最大*/
            MAX_SCALE = MAX_SCALE * normalScale;
            MIN_SCALE = MIN_SCALE * normalScale;
            DOUBLE_CLICK_SCALE = DOUBLE_CLICK_SCALE * normalScale;
        }
    }

    private void textInit() {
        // Sizes follow the view width once per image; a 1080-wide view gives proWidth 120,
        // roundWidth 17 from integer division, textSize 30, pageNumSize 105 and msgSize 60.
        if (proWidth == 0) {
            proWidth = (int) (viewWidth / 9);
            roundWidth = proWidth / 7;
            textSize = proWidth / 4;
            pageNumSize = textSize * 3.5f;
            msgSize = textSize * 2;
        }
    }

    /*改变进度百分比，用于加载时候*/
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /*未加载或加载失败时，获得进度百分比*/
    public int getProgress() {
        return this.progress;
    }

    /*改变现在显示话的页数*/
    public void setpageNum(int pageNum) {
        this.pageNum = pageNum;
        invalidate();
    }

    /*改变消息提示*/
    public void setMsg(String msg) {
        // A non-empty message drops the bitmap so onDraw falls into the text branch; null or empty
        // leaves the current bitmap in place.
        if (msg != null && !msg.equals("")) {
            currentBitmap = null;
        }
        this.msg = msg;
        invalidate();
    }

    /*将bitmap赋值图片变量中*/
    public void setImageBitmap(Bitmap bitmap) {
        // A null bitmap is ignored, and the matrix is kept, so a new bitmap reuses the previous
        // zoom unless onDestoryImage ran first.
        if (bitmap != null) {
            currentBitmap = bitmap;
        }
        invalidate();
    }

    /*将图片变量清空并恢复初始状态*/
    public void onDestoryImage() {
        // Clearing the matrix and restoring the scale multipliers makes the next bitmap go through
        // bitmapInit again; proWidth 0 makes textInit recompute the text sizes.
        currentBitmap = null;
        currentMatrix = null;
        MAX_SCALE = 3f;
        MIN_SCALE = 0.5f;
        DOUBLE_CLICK_SCALE = 2f;
        proWidth = 0;
        msg = "";
        pageNum = 0;
        progress = 1;
        invalidate();
    }

    public Bitmap getBitmap() {
        return currentBitmap;
    }

    private void setState(State state) {
        this.state = state;
    }

    public void setIsRighthand(boolean isRighthand) {
        this.isRighthand = isRighthand;
    }

    public void setOnRangeClickListenter(ComicViewPager.OnRangeClickListener listener) {
        rangeClickListenter = listener;
    }

    /**
     * temp holds the last matrix values read, with index 2 being the x translation; while zoomed
     * the parent is kept from intercepting unless the left edge is at 0 and the drag goes right,
     * or the right edge meets the view edge and the drag goes left. E.g. view 1080, image 2160,
     * transX 0 and dragging right lets the parent take the gesture.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 图片被缩放且未在拖动方向上到达边缘时，禁止父容器拦截触摸事件
        if (currentScale != normalScale
                && (temp[2] != 0 || scrollState != ScrollState.RIGHT)
                && (viewWidth - imageWidth != temp[2] || scrollState != ScrollState.LEFT)) {
            getParent().requestDisallowInterceptTouchEvent(true);
        } else {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return super.dispatchTouchEvent(ev);
    }

    /*当图片存在切是图片的宽度不是0才进行触摸事件控制*/
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false without a bitmap lets the event pass on; both detectors see every event
        // first, so pinch and tap callbacks can change state before drag handling below.
        boolean flag = true;
        if (currentBitmap == null || imageWidth == 0)
            flag = false;
        else {
            /*触摸事件送到手势识别中*/
            mScaleDetector.onTouchEvent(event);
            mGestureDetector.onTouchEvent(event);
            currentPoint = new PointF(event.getX(), event.getY());
            if (state == State.NONE || state == State.DRAG || state == State.FLING) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Stopping the fling sets NONE, and the line after switches to DRAG so
                        // this touch can pan.
                        if (fling != null)
                            fling.cancelFling();
                        lastPoint = new PointF(event.getX(), event.getY());
                        setState(State.DRAG);
                        break;
                    case MotionEvent.ACTION_MOVE:
//				      拖动时隐藏阅读菜单
                        if (((BaseReadingActivity)mContext).isMenuShow()) {
                            ((BaseReadingActivity) mContext).hideMenu();
                        }
                        if (state == State.DRAG) {
                            // Panning happens only when zoomed beyond the fit scale; vertical
                            // movement is applied only if the image is taller than the view, and
                            // fixTrans then keeps edges inside the view.
                            if (currentScale > normalScale) {
                                float deltaX = (currentPoint.x - lastPoint.x);
                                float deltaY = (currentPoint.y - lastPoint.y);
                                // The direction feeds dispatchTouchEvent's edge test; a zero
                                // horizontal delta counts as LEFT.
                                if (deltaX>0)
                                    scrollState = ScrollState.RIGHT;
                                else
                                    scrollState = ScrollState.LEFT;
                                if (currentMatrix != null) {
                                    if (imageHeight > viewHeight)
                                        currentMatrix.postTranslate(deltaX, deltaY);
                                    else
                                        currentMatrix.postTranslate(deltaX, 0);
                                    fixTrans();
                                    lastPoint.set(currentPoint.x, currentPoint.y);
                                    invalidate();
                                }

                            }
                        }
                        break;
                    // Ends the drag and clears the direction so dispatchTouchEvent no longer
                    // treats the finger as moving.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_POINTER_UP:
                        setState(State.NONE);
                        scrollState = ScrollState.NONE;
                        break;

                }
            }
        }
        return flag;
    }

    /*计算位置校正所需的偏移量*/
    private float getFixTrans(float trans, float viewSize, float contentSize) {
        // Returns the shift that brings trans back into range; e.g. view 1080, content 2160 gives
        // range -1080..0, so trans 50 yields -50 and trans -1200 yields 120, while content 800 may
        // sit anywhere in 0..280.
        float minTrans, maxTrans;

        if (contentSize <= viewSize) {
            minTrans = 0;
            maxTrans = viewSize - contentSize;
        } else {
            minTrans = viewSize - contentSize;
            maxTrans = 0;
        }

        if (trans < minTrans)
            return -trans + minTrans;
        if (trans > maxTrans)
            return -trans + maxTrans;
        return 0;
    }

    /*位置校正，简单一点就是居中和边缘的处理*/
    private void fixTrans() {
        // Uses imageWidth and imageHeight from the last draw, so during a gesture the bounds match
        // the last drawn scale.
        currentMatrix.getValues(temp);
        float transX = temp[Matrix.MTRANS_X];
        float transY = temp[Matrix.MTRANS_Y];

        float fixTransX = getFixTrans(transX, viewWidth, imageWidth);
        float fixTransY = getFixTrans(transY, viewHeight, imageHeight);

        if (fixTransX != 0 || fixTransY != 0)
            currentMatrix.postTranslate(fixTransX, fixTransY);
    }

    /*缩放校正，最大最小倍数的限制处理*/
    private void fixScale() {
        // Translation is fixed first; the scale clamp then overwrites only the scale entries,
        // leaving translation unchanged.
        fixTrans();
        currentMatrix.getValues(temp);
        if (temp[Matrix.MSCALE_X] < MIN_SCALE) {
            temp[Matrix.MSCALE_X] = MIN_SCALE;
            temp[Matrix.MSCALE_Y] = MIN_SCALE;
        }
        if (temp[Matrix.MSCALE_X] > MAX_SCALE) {
            temp[Matrix.MSCALE_X] = MAX_SCALE;
            temp[Matrix.MSCALE_Y] = MAX_SCALE;
        }
        currentMatrix.setValues(temp);
    }

    /*在下一帧执行动画任务，16以下的版本用延迟约一帧的post代替*/
    @SuppressLint("NewApi")
    private void compatPostOnAnimation(Runnable runnable) {
        // Before Jelly Bean the frame is approximated with a 16 ms delay, from integer division of
        // 1000 by 60.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            postOnAnimation(runnable);
        } else {
            postDelayed(runnable, 1000 / 60);
        }
    }

    /*按比例缩放图片，已到最小或最大倍数时不再继续缩放*/
    private void scaleImage(double deltaScale, float focusX, float focusY) {
        // currentScale is refreshed only in onDraw, so these limits compare against the last drawn
        // scale; shrinking stops at MIN_SCALE and growing at MAX_SCALE.
        if (currentScale <= MIN_SCALE && deltaScale <= 1.0)
            return;
        if (currentScale >= MAX_SCALE && deltaScale >= 1.0)
            return;
        if (currentMatrix == null)
            currentMatrix = new Matrix();
        currentMatrix.postScale((float) deltaScale, (float) deltaScale, focusX, focusY);
        fixScale();
        invalidate();
    }

    /*draw方式，每次invalid都会触发的方法*/
    @Override
    public void onDraw(Canvas canvas) {
        // init must run first because bitmapInit and textInit depend on the view size it records.
        super.onDraw(canvas);
        init();
        if (currentBitmap != null) {
            bitmapInit();
            canvas.drawBitmap(currentBitmap, currentMatrix, null);
            currentMatrix.getValues(temp);
            // Index 0 is the x scale; scaling is always uniform here, so it also drives imageWidth
            // and imageHeight for touch and fling bounds.
            currentScale = temp[0];
            imageWidth = currentBitmap.getWidth() * currentScale;
            imageHeight = currentBitmap.getHeight() * currentScale;
        } else {
            textInit();
            Paint paint = new Paint();
            // The message is centered horizontally by its measured width, with the baseline half a
            // textSize below the view's middle.
            if (msg != null && !msg.equals("")) {
                /*绘制显示文字在中间*/
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.parseColor(textColor));
                paint.setTextSize(msgSize);
                float msgtextWidth = paint.measureText(msg + "");
                canvas.drawText(msg, viewWidth / 2 - msgtextWidth / 2, viewHeight / 2 + textSize / 2,
                        paint);
            } else {
                // The logo is decoded on each draw without a bitmap and centered by screen size
                // rather than view size.
                Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.reading_logo);
                int logo_width = mContext.getResources().getDimensionPixelSize(R.dimen.reading_logo_width);
                int logo_height = mContext.getResources().getDimensionPixelSize(R.dimen.reading_logo_height);
                int logo_top = (ScreenUtils.getScreenHeight() - logo_height) / 2;
                int logo_left = (ScreenUtils.getScreenWidth() - logo_width) / 2;
                RectF rectF = new RectF(logo_left, logo_top, logo_left + logo_width, logo_top + logo_height);
                canvas.drawBitmap(bitmap, null, rectF, paint);
            }
        }
    }

    /*控制双指缩放事件流程*/
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // ZOOM keeps onTouchEvent from panning while two fingers pinch.
            setState(State.ZOOM);
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector scaleDetector) {
            scaleImage(scaleDetector.getScaleFactor(), scaleDetector.getFocusX(), scaleDetector
                    .getFocusY());
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            super.onScaleEnd(detector);
            setState(State.NONE);
            // After a pinch, zoom above the double-tap scale animates back to it, zoom at or below
            // fit recenters and animates to fit, and anything between stays. E.g. fit 1.35 gives
            // double-tap 2.7: ending at 3.5 animates to 2.7, ending at 1.0 recenters and animates
            // to 1.35.
            if (currentScale > DOUBLE_CLICK_SCALE) {
                NormalZoom doubleTap = new NormalZoom(DOUBLE_CLICK_SCALE,
                        viewWidth / 2, viewHeight / 2, false);
                compatPostOnAnimation(doubleTap);
            } else if (currentScale <= normalScale) {
                // 需要恢复原图
                float tranX = (viewWidth - currentBitmap.getWidth() * currentScale) / 2;
                float tranY = (viewHeight - currentBitmap.getHeight() * currentScale) / 2;
                currentMatrix.getValues(temp);
                temp[2] = tranX;
                temp[5] = tranY;
                currentMatrix.setValues(temp);
                invalidate();
                NormalZoom doubleTap = new NormalZoom(normalScale,
                        viewWidth / 2, viewHeight / 2, true);
                compatPostOnAnimation(doubleTap);
            }

        }

    }

    /*缩放之后，双指聚拢缩放回来时的动画效果*/
    private class NormalZoom implements Runnable {

        private static final float ZOOM_TIME = 500;
        private float startZoom, targetZoom;
        private float bitmapX, bitmapY;
        private boolean isBackNormal = false;
        private AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
        private PointF startTouch;
        private PointF endTouch;
        private long startTime;

        /**
         * The view point given is converted to bitmap coordinates, and its current screen position
         * is the start of a straight path that ends at the view center.
         */
        public NormalZoom(float targetZoom, float focusX, float focusY, boolean isBackNormal) {
            setState(State.ANIMATE_ZOOM);
            startTime = System.currentTimeMillis();
            this.startZoom = currentScale;
            this.targetZoom = targetZoom;
            PointF bitmapPoint = transformCoordTouchToBitmap(focusX, focusY, false);
            this.bitmapX = bitmapPoint.x;
            this.bitmapY = bitmapPoint.y;
            this.isBackNormal = isBackNormal;
            startTouch = transformCoordBitmapToTouch(bitmapX, bitmapY);
            endTouch = new PointF(viewWidth / 2, viewHeight / 2);
        }

        @Override
        public void run() {
            // Each frame scales by the ratio from the current to the interpolated zoom, moves the
            // tracked bitmap point along its path, clamps, and reposts until t reaches 1.
            float t = interpolate();
            double deltaScale = calculateDeltaScale(t);
            scaleImage(deltaScale, bitmapX, bitmapY);
            translateImageToCenterTouchPosition(t);
            fixScale();
            invalidate();
            if (t < 1f) {
                compatPostOnAnimation(this);
            } else {
                // Setting exactly normalScale removes float drift, so equality checks against the
                // fit scale treat the image as unzoomed.
                if (isBackNormal) {
                    currentScale = normalScale;
                }
                setState(State.NONE);
            }
        }

        private void translateImageToCenterTouchPosition(float t) {
            // Linear path; e.g. start x 300, end 540 and t 0.5 give a target of 420.
            float targetX = startTouch.x + t * (endTouch.x - startTouch.x);
            float targetY = startTouch.y + t * (endTouch.y - startTouch.y);
            PointF curr = transformCoordBitmapToTouch(bitmapX, bitmapY);
            currentMatrix.postTranslate(targetX - curr.x, targetY - curr.y);
        }

        /**
         * Elapsed time over 500 ms, capped at 1 and eased; 250 ms gives 0.5, which the
         * accelerate-decelerate curve maps to 0.5.
         */
        private float interpolate() {
            long currTime = System.currentTimeMillis();
            float elapsed = (currTime - startTime) / ZOOM_TIME;
            elapsed = Math.min(1f, elapsed);
            return interpolator.getInterpolation(elapsed);
        }

        private double calculateDeltaScale(float t) {
            // Returns a factor relative to the current scale; e.g. start 1.0, target 1.35, t 0.5
            // gives 1.175, and with currentScale 1.1 the factor is about 1.068.
            double zoom = startZoom + t * (targetZoom - startZoom);
            return zoom / currentScale;
        }

        /**
         * Inverts the mapping by subtracting the translation and dividing by the
         * displayed-to-bitmap size ratio; clipping, when asked, keeps the result within the
         * bitmap's bounds.
         */
        private PointF transformCoordTouchToBitmap(float x, float y, boolean clipToBitmap) {
            currentMatrix.getValues(temp);

            // Work out the scale using the image width
            float origW = currentBitmap.getWidth();
            float origH = currentBitmap.getHeight();
            float transX = temp[Matrix.MTRANS_X];
            float transY = temp[Matrix.MTRANS_Y];

            float finalX = (x - transX) * origW / imageWidth;
            float finalY = (y - transY) * origH / imageHeight;
            if (clipToBitmap) {
                finalX = Math.min(Math.max(finalX, 0), origW);
                finalY = Math.min(Math.max(finalY, 0), origH);
            }

            return new PointF(finalX, finalY);
        }

        /**
         * Maps a bitmap point to view coordinates by its fraction of the bitmap size; with no
         * bitmap the fraction is 0, so the result is just the translation.
         */
        private PointF transformCoordBitmapToTouch(float bx, float by) {
            currentMatrix.getValues(temp);
            float origW = 0, origH = 0;
            if (currentBitmap != null) {
                origW = currentBitmap.getWidth();
                origH = currentBitmap.getHeight();
            }

            float px = (origW == 0) ? 0 : bx / origW;
            float py = (origH == 0) ? 0 : by / origH;
            float finalX = temp[Matrix.MTRANS_X] + imageWidth * px;
            float finalY = temp[Matrix.MTRANS_Y] + imageHeight * py;
            return new PointF(finalX, finalY);

        }

    }

    /*双击的放大效果事件*/
    private class DoubleClickZoom implements Runnable {

        private static final float ZOOM_TIME = 350;
        private float startZoom, targetZoom;
        private float bitmapX, bitmapY;
        private AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
        private long startTime;

        /**
         * The point is a view coordinate used directly as the scaling pivot for every frame.
         */
        public DoubleClickZoom(float targetZoom, float x, float y) {
            setState(State.ANIMATE_ZOOM);
            startTime = System.currentTimeMillis();
            this.startZoom = currentScale;
            this.targetZoom = targetZoom;
            bitmapX = x;
            bitmapY = y;
        }

        @Override
        public void run() {
            float t = interpolate();
            double deltaScale = calculateDeltaScale(t);
            scaleImage(deltaScale, bitmapX, bitmapY);
            if (targetZoom == MIN_SCALE)
                fixScale();
            invalidate();
            if (t < 1f) {
                compatPostOnAnimation(this);
            } else {
                setState(State.NONE);
            }
        }

        private float interpolate() {
            long currTime = System.currentTimeMillis();
            float elapsed = (currTime - startTime) / ZOOM_TIME;
            elapsed = Math.min(1f, elapsed);
            return interpolator.getInterpolation(elapsed);
        }

        private double calculateDeltaScale(float t) {
            double zoom = startZoom + t * (targetZoom - startZoom);
            return zoom / currentScale;
        }
    }

    /*惯性滑动的任务，用自己的compat类统一，在<9时使用Scroller，>=9时使用OverScroller*/
    private class Fling implements Runnable {
        CompatScroller scroller;
        int currX, currY;

        /**
         * When the image is wider or taller than the view, translation may range from view minus
         * image up to 0 on that axis; otherwise min and max equal the start, so that axis does not
         * move. E.g. 2160 wide in 1080 gives -1080..0.
         */
        Fling(int velocityX, int velocityY) {
            if (currentMatrix == null)
                currentMatrix = new Matrix();
            setState(State.FLING);
            scroller = new CompatScroller(getContext());
            currentMatrix.getValues(temp);

            int startX = (int) temp[Matrix.MTRANS_X];
            int startY = (int) temp[Matrix.MTRANS_Y];
            int minX, maxX, minY, maxY;

            if (imageWidth > viewWidth) {
                minX = (int) (viewWidth - imageWidth);
                maxX = 0;
            } else {
                maxX = minX = startX;
            }

            if (imageHeight > viewHeight) {
                minY = (int) (viewHeight - imageHeight);
                maxY = 0;
            } else {
                maxY = minY = startY;
            }

            scroller.fling(startX, startY, velocityX, velocityY, minX,
                    maxX, minY, maxY);
            currX = startX;
            currY = startY;
        }

        /**
         * Once run has nulled the scroller this does nothing, and state is left as it is.
         */
        public void cancelFling() {
            if (scroller != null) {
                setState(State.NONE);
                scroller.forceFinished(true);
            }
        }

        @SuppressLint("NewApi")
        @Override
        public void run() {

            // A finished scroll drops the scroller and stops reposting; the frame loop also stops
            // when no offset is computed.
            if (scroller.isFinished()) {
                scroller = null;
                return;
            }

            if (scroller.computeScrollOffset() && currentMatrix != null) {
                int newX = scroller.getCurrX();
                int newY = scroller.getCurrY();
                // Only the step since the last frame is applied, so the image follows the scroller
                // while fixTrans clamps each frame.
                int transX = newX - currX;
                int transY = newY - currY;
                currX = newX;
                currY = newY;
                currentMatrix.postTranslate(transX, transY);
                fixTrans();
                invalidate();
                compatPostOnAnimation(this);
            }
        }

        private class CompatScroller {
            boolean isPreGingerbread;
            Scroller scroller;
            OverScroller overScroller;

            public CompatScroller(Context context) {
                // Scroller is used below Gingerbread and OverScroller from Gingerbread on; each
                // method dispatches on the flag set here.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
                    isPreGingerbread = true;
                    scroller = new Scroller(context);
                } else {
                    isPreGingerbread = false;
                    overScroller = new OverScroller(context);
                }
            }

            public void fling(int startX, int startY, int velocityX, int velocityY,
                              int minX, int maxX, int minY, int maxY) {
                if (isPreGingerbread) {
                    scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY,
                            maxY);
                } else {
                    overScroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY,
                            maxY);
                }
            }

            public void forceFinished(boolean finished) {
                if (isPreGingerbread) {
                    scroller.forceFinished(finished);
                } else {
                    overScroller.forceFinished(finished);
                }
            }

            public boolean isFinished() {
                return isPreGingerbread ? scroller.isFinished() : overScroller.isFinished();
            }

            public boolean computeScrollOffset() {
                if (isPreGingerbread) {
                    return scroller.computeScrollOffset();
                } else {
                    overScroller.computeScrollOffset();
                    return overScroller.computeScrollOffset();
                }
            }

            public int getCurrX() {
                return isPreGingerbread ? scroller.getCurrX() : overScroller.getCurrX();
            }

            public int getCurrY() {
                return isPreGingerbread ? scroller.getCurrY() : overScroller.getCurrY();
            }
        }

    }

    /*手势事件监听类*/
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * The center zone is the middle third in width and the middle half in height; outside it,
         * right-hand mode gives 2 for x beyond one third and 0 otherwise, and left-hand mode
         * mirrors it. E.g. width 1080, right-hand, tap at x 900, y 100 gives 2.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // 判断当前点击位置
            if (e.getX() > VerticalImageView.this.getWidth() / 3
                    && e.getX() < VerticalImageView.this.getWidth() * 2 / 3
                    && e.getY() > VerticalImageView.this.getHeight() / 4
                    && e.getY() < (VerticalImageView.this.getHeight() * 3 / 4)) {
                range_type = 1;
            } else {
                if (isRighthand) {
                    if (e.getX() > VerticalImageView.this.getWidth() / 3) {
                        range_type = 2;
                    } else {
                        range_type = 0;
                    }
                } else if (!isRighthand) {
                    if (e.getX() < VerticalImageView.this.getWidth() * 2 / 3) {
                        range_type = 2;
                    } else {
                        range_type = 0;
                    }
                }
            }

            // Reports the zone only if 500 ms have passed since the last accepted tap, and updates
            // that time when it does.
            if (System.currentTimeMillis() - ClickActionTime >= 500) {
                // 通知外部改变范围
                ClickActionTime = System.currentTimeMillis();
                if (rangeClickListenter != null)
                    rangeClickListenter.theRangeType(range_type);
                return false;
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(final MotionEvent e) {
            // The menu is hidden even when the tap is then ignored by the 500 ms check.
            if (((BaseReadingActivity) mContext).isMenuShow()) {
                ((BaseReadingActivity) mContext).hideMenu();
            }
            if (System.currentTimeMillis() - ClickActionTime <  500) {
                // 防短时间重复点击现象
                return true;
            } else {
                ClickActionTime = System.currentTimeMillis();
            }
            // Only an idle view reacts: a zoomed image animates back to fit, otherwise it animates
            // to the double-tap scale, both around the view center.
            if (state == State.NONE) {
                if (currentScale > normalScale) {
                    DoubleClickZoom doubleTap = new DoubleClickZoom(normalScale,
                            viewWidth / 2, viewHeight / 2);
                    compatPostOnAnimation(doubleTap);
                } else {
                    DoubleClickZoom doubleTap = new DoubleClickZoom(DOUBLE_CLICK_SCALE, viewWidth / 2, viewHeight / 2);
                    compatPostOnAnimation(doubleTap);
                }
            }
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            // A new fling replaces any running one; the fling's bounds stop movement on any axis
            // where the image fits the view.
            if (fling != null)
                fling.cancelFling();
            fling = new Fling((int) velocityX, (int) velocityY);
            compatPostOnAnimation(fling);
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            // Panning is done from raw events in onTouchEvent, so scroll callbacks are just
            // consumed here.
            return true;
        }

    }

    private enum ScrollState {
        /**
         * Direction of the latest drag step, read by dispatchTouchEvent; NONE after the finger
         * lifts.
         */
        LEFT, RIGHT, NONE
    }


    /*图片加载成功的回调*/
    public interface GetBitmapSuccessCallBack {
        /**
         * Called from the load response after the bitmap is set on this view.
         */
        public void getBitmapSuccess(Bitmap bitmap);
    }

}
