/*
 * Shows a comic as one vertical strip of page images inside a scroll view, and draws the whole
 * strip through a Matrix so it can be dragged, flung, pinch-zoomed and double-tap-zoomed. The
 * touch handler, the fling runnable and the double-tap listener write currentMatrix, or write
 * targetMatrix for a 200 ms animation. onDraw applies that matrix, derives lastScrollY and the
 * scale from it, and lets checkScrollChanged move the current page index as the screen's middle
 * line crosses page bounds. Chapters are appended below with addListForBottom, or staged above
 * with addListForTop and inserted by addTop when no touch is active; checkRemove drops chapters
 * more than one step from the current one once more than three are loaded. Most other methods rely
 * on the layout reference and matrices that startRead creates through initView.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Scroller;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.android.volley.toolbox.ImageLoader;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.DanmuInfo;
import com.qq.ac.android.bean.Picture;
import com.qq.ac.android.http.RequestHelper;
import com.qq.ac.android.http.api.GuessResponse;
import com.qq.ac.android.manager.ComicReadingDownloadManager;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.ui.BaseReadingActivity;
import com.qq.ac.android.ui.RollPaperReadingActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The view registers itself as its own touch listener, so every touch reaches onTouch before the
 * ScrollView's own handling; that handling is skipped only when onTouch returns true.
 */
public class MyRollPaperComicScrollView extends ScrollView implements
        View.OnTouchListener {

    /**
     * Height in pixels of the loading rows at the top and bottom of the strip, and also the
     * distance from either end within which checkHeaderOrFooter reports onHeader or onFooter.
     */
    private final int LOADING_HEIGHT = 150;
    private final int VelocityNormal = 1500;

    /**
     * Touch modes held in mode: NONE when idle, DRAG for one-finger panning, ZOOM once a second
     * finger lands more than 10 px from the first.
     */
    private final int NONE = 0;
    private final int DRAG = 1;
    private final int ZOOM = 2;

    /**
     * Length in milliseconds of the matrix animation that onDraw runs from currentMatrix to
     * targetMatrix.
     */
    private final int ANIM_DURATION = 200;

    /**
     * Scale a double tap zooms to from 1.0, and the scale that a pinch ending above it is animated
     * back down to.
     */
    private final float DOUBLE_CLICK_SCALE = 2.0f;
    /**
     * Upper pinch limit; once currentScale reaches it, ACTION_MOVE stops applying further growth.
     */
    private final float MAX_SCALE = 3.5f;
    private final float MIN_SCALE = 0.5f; // 最小缩放比例
    /**
     * Offset used by the page window: checkScrollChanged resets the page SHOW_NEXT_COUNT + 1
     * ahead, and preLoadingPic fetches the three pages after that one.
     */
    private final int SHOW_NEXT_COUNT = 3;

    private Context mContext;
    private LinearLayout mLin_Comic;
    private MyReadinglastPageView readinglastPageView;
    private Comic comicBook;
    private int viewWidth = 0;

    /**
     * Content offset of the viewport's top edge in unscaled pixels, derived in onDraw as minus the
     * matrix's vertical translation divided by the scale.
     */
    private float lastScrollY = 0;
    /**
     * Scroll position captured the first time a pinch goes below scale 1, so that the release can
     * animate back to scale 1 at that spot; -1 means nothing is captured.
     */
    private float zoomScrollY = -1;
    /**
     * Index in imageViewsList of the page under the screen's middle line. checkScrollChanged keeps
     * it in step, and addTop and checkRemove shift it when pages are inserted or removed above it.
     */
    private int currentImageViewNum = 0;

    private int onTouchDownImageViewNum = 0;
    private int onTouchUpImageViewNum = 0;
    /**
     * Unscaled content y range of the current page, with the leading loading row counted in;
     * checkScrollChanged compares the screen's middle line against these bounds.
     */
    private int currentComicTop = 0;

    private int currentComicBottom = 0;
    /**
     * Page views in strip order, without the loading rows or the last-page view; each view's tag
     * is its index in this list.
     */
    private List<MyComicImageView> imageViewsList = new ArrayList<MyComicImageView>();
    /**
     * Pictures of each loaded or staged chapter, keyed by chapter id. Its size is the chapter
     * count that checkRemove tests, and its keys stop the same chapter from being added twice.
     */
    private Map<String, List<Picture>> chapterList = new HashMap<String, List<Picture>>();
    private Picture currentImageInfo;
    private onSingleClickListenter singleClickListenter;
    private OnComicPagerChangeListener listener;

    private FlingRunnable mFlingRunnable;
    /**
     * Pages of a chapter staged above the strip by addListForTop, and their summed height; addTop
     * empties both when it inserts them.
     */
    private int preComicsHeight = 0;
    private List<MyComicImageView> preImageViewsList = new ArrayList<MyComicImageView>();
    private int viewHeight;
    private int mMinimumVelocity;
    private int mMaximumVelocity;
    private VelocityTracker mVelocityTracker = null;

    /**
     * currentMatrix is what onDraw draws with, targetMatrix is the end of a running animation,
     * transitionMatrix is the interpolated frame between them, and savedMatrix is the snapshot
     * taken when a gesture starts.
     */
    private Matrix currentMatrix;
    private Matrix targetMatrix;
    private Matrix transitionMatrix;
    /**
     * Scratch arrays for the nine matrix values. temp mirrors currentMatrix after each change and
     * is read by onDraw for the scale and translation; temp2 holds target values and temp3 the
     * interpolated ones.
     */
    private float[] temp = new float[9];
    private float[] temp2 = new float[9];
    private float[] temp3 = new float[9];
    private int mode = 0;
    /**
     * Start time of the matrix animation in milliseconds, or -1 when none runs. A positive value
     * makes onTouch swallow events and blocks double taps and tap scrolling.
     */
    private long animationStartTime = -1;
    private Matrix savedMatrix;
    private PointF startPoint;
    private PointF middlePoint;
    /**
     * Scale read from the matrix's vertical scale slot in onDraw; other code multiplies or divides
     * translations by it to convert between screen and content pixels.
     */
    public float currentScale = 1.0f;
    private float oldDistance;
    /**
     * Pinch ratio applied on the previous move; it is compared with the new ratio to tell whether
     * the fingers are still spreading or closing at a scale limit.
     */
    private float lastZoomScale;

    /**
     * Set when a touch-down stops a running fling, so the tap that did it is not also handled as a
     * menu tap or a page-turn tap.
     */
    private boolean isTouchToEndScroll;
    /**
     * Half the screen height; adding it to lastScrollY gives the content y of the screen's middle
     * line.
     */
    private int screenOffset;
    /**
     * Passed unchanged to every page view created here.
     */
    public String isRiman;

    public MyRollPaperComicScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        isTouchToEndScroll = false;
        screenOffset = DeviceManager.getInstance().getScreenHeight() / 2;
        setOnTouchListener(this);
    }

    /**
     * The body runs once, guarded by mLin_Comic being null. It needs the child with id comic_lin
     * to exist, and it reads the platform's fling velocity bounds that onTouch uses.
     */
    private void initView() {
        if (mLin_Comic == null) {
            viewHeight = DeviceManager.getInstance().getScreenHeight();
            viewWidth = DeviceManager.getInstance().getScreenWidth();
            mLin_Comic = (LinearLayout) findViewById(R.id.comic_lin);
            gestureDetector.setOnDoubleTapListener(onDoubleTapListener);
            currentMatrix = new Matrix();
            currentMatrix.setTranslate(0, 0);
            targetMatrix = new Matrix();
            transitionMatrix = new Matrix();
            savedMatrix = new Matrix();
            startPoint = new PointF();
            middlePoint = new PointF();
            oldDistance = 1.0f;
            mFlingRunnable = new FlingRunnable();
            ViewConfiguration configuration = ViewConfiguration
                    .get(getContext());
            mMinimumVelocity = configuration
                    .getScaledMinimumFlingVelocity();
            mMaximumVelocity = configuration
                    .getScaledMaximumFlingVelocity();
            setBackgroundResource(R.color.reading_roll_space);
            mLin_Comic.setBackgroundResource(R.color.reading_roll_space);
        }
    }

    /**
     * Each frame either steps the matrix animation or applies currentMatrix and lets the scroll
     * state follow it, so matrix changes elsewhere only need invalidate to take effect.
     */
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animationStartTime > 0) {
            long time = System.currentTimeMillis();
            if (time - animationStartTime < ANIM_DURATION) {
                currentMatrix.getValues(temp);
                targetMatrix.getValues(temp2);
                // All nine values are interpolated linearly. At 50 ms into the 200 ms run percent
                // is 0.25, so a scale going from 1 to 2 is drawn at 1.25; invalidate keeps frames
                // coming until the time is up.
                float percent = (time - animationStartTime)
                        / (float) ANIM_DURATION;
                if (percent < 0.0f) {
                    percent = 0.0f;
                } else if (percent > 1.0f) {
                    percent = 1.0f;
                }
                for (int i = 0; i < 9; i++) {
                    temp3[i] = temp[i] + (temp2[i] - temp[i]) * percent;
                }
                transitionMatrix.setValues(temp3);
                canvas.setMatrix(transitionMatrix);
                invalidate();
            } else {
                // When the animation finishes, the target becomes the current matrix and the new
                // scale is read, and only then do chapter trimming and page display run on the
                // settled position.
                animationStartTime = -1;
                canvas.setMatrix(targetMatrix);
                currentMatrix.set(targetMatrix);
                currentMatrix.getValues(temp);
                currentScale = temp[4];
                checkRemove();
                showComic();
                invalidate();
            }
        } else {
            canvas.setMatrix(currentMatrix);
            // temp must hold currentMatrix's values here; the paths that change currentMatrix
            // refill it through getValues or a clamp call. For example, a translation of -3000 at
            // scale 2 gives lastScrollY 1500.
            currentScale = temp[4];
            lastScrollY = -temp[5] / currentScale;
            checkScrollChanged();
            smoothScrollTo(0, (int) lastScrollY);
        }
    }

    /**
     * Every callback of this listener returns false; the detector is there only to deliver the
     * callbacks of the double-tap listener, which initView attaches.
     */
    GestureDetector gestureDetector = new GestureDetector(
            new GestureDetector.OnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return false;
                }

                @Override
                public void onShowPress(MotionEvent e) {
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2,
                        float distanceX, float distanceY) {
                    return false;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2,
                        float velocityX, float velocityY) {
                    return false;
                }

                @Override
                public boolean onDown(MotionEvent e) {
                    return false;
                }
            });

    GestureDetector.OnDoubleTapListener onDoubleTapListener = new GestureDetector.OnDoubleTapListener() {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            
            // A tap that stopped a fling is consumed here and the flag is cleared.
            if (isTouchToEndScroll) {
                isTouchToEndScroll = false;
                return false;
            }

            float x = e.getX();
            float y = e.getY();
            // Tap zones: the middle third horizontally together with the middle half vertically
            // opens the menu; elsewhere the upper half scrolls up and the lower half scrolls down.
            // On a 1080 x 1920 screen the menu zone is x 360 to 720, y 480 to 1440. The scrolls
            // run only when a listener is set.
            if (x > viewWidth / 3 && x < viewWidth * 2 / 3 && y > viewHeight / 4
                    && y < viewHeight * 3 / 4) {
                if (singleClickListenter != null) {
                    singleClickListenter.onMenu();
                }
            } else {
                if (y < viewHeight / 2) {
                    if (singleClickListenter != null) {
                        scrollToUp();
                        singleClickListenter.onUp();
                    }
                } else {
                    if (singleClickListenter != null) {
                        scrollToDown();
                        singleClickListenter.onDown();
                    }
                }
            }
            return false;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {

            if ((((BaseReadingActivity) mContext).isMenuShow()))
                ((BaseReadingActivity) mContext).hideMenu();
            // The animation starts only when none is running and no drag or pinch mode is active.
            // The detector is fed before onTouch's switch, so on the second touch-down mode still
            // holds the NONE set by the previous release.
            if (animationStartTime <= 0 && mode == NONE) {
                animationStartTime = System.currentTimeMillis();
                // From scale 1 the view zooms to 2 about the tapped point in content pixels. The
                // pivot y of 2*lastScrollY + y gives a translation of -(2*lastScrollY + y), which
                // maps content y lastScrollY + y back to screen y, so the tapped point stays under
                // the finger.
                if (currentScale == 1.0f) {
                    targetMatrix.setScale(DOUBLE_CLICK_SCALE,
                            DOUBLE_CLICK_SCALE, e.getX(), lastScrollY * 2
                                    + e.getY());
                } else {
                    currentMatrix.getValues(temp);
                    // At any other scale the view returns to scale 1 with translation t' = (t +
                    // y(s-1))/s, which keeps the tapped content at screen y. With t = -4000, s = 2
                    // and y = 1000, t' is -1500, and content 2500 stays at 1000.
                    final float centerPointY = (temp[5] + e.getY() * (temp[4] - 1)) / temp[4];
                    targetMatrix.reset();
                    targetMatrix.getValues(temp2);
                    temp2[5] = centerPointY;
                    targetMatrix.setValues(temp2);
                }
                // Only the vertical translation is clamped to the strip's ends; the horizontal one
                // keeps what the branch set.
                checkZoomMatrix(targetMatrix, temp2);
                invalidate();
            }
            return false;
        }
    };

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (animationStartTime > 0) {
            mode = NONE;
        } else {
            gestureDetector.onTouchEvent(event);
            // The tracker is obtained lazily and recycled on each release, so there is one per
            // gesture.
            if (mVelocityTracker == null) {
                mVelocityTracker = VelocityTracker.obtain();
            }
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mVelocityTracker.addMovement(event);
                mode = DRAG;
                onTouchDownImageViewNum = currentImageViewNum;
                // Each drag applies the total finger offset from startPoint to this snapshot,
                // rather than adding up a step for every move event.
                savedMatrix.set(currentMatrix);
                startPoint.set(event.getX(), event.getY());
                // Touching during a fling stops it and marks that this touch should not count as a
                // tap.
                if (mFlingRunnable != null && mFlingRunnable.isRunning) {
                    mFlingRunnable.endFling();
                    isTouchToEndScroll = true;
                }
                holdDanmu();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case 261:
                mVelocityTracker.addMovement(event);
                oldDistance = getDistance(event);
                // Zoom starts only when the two pointers are over 10 px apart; getDistance returns
                // 0 when a second pointer is missing, which leaves the mode unchanged.
                if (oldDistance > 10f) {
                    savedMatrix.set(currentMatrix);
                    middlePoint = midPoint(event);
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_UP:
                onTouchUpImageViewNum = currentImageViewNum;
                // When a pinch ends, a scale under 1 animates back to scale 1 at the position
                // saved in zoomScrollY, and a scale over 2 animates down to 2 about the pinch
                // midpoint; scales from 1 to 2 stay as they are.
                if (mode == ZOOM) {
                    if (currentScale < 1.0f) {
                        animationStartTime = System.currentTimeMillis();
                        targetMatrix.reset();
                        targetMatrix.getValues(temp2);
                        temp2[5] = -zoomScrollY;
                        targetMatrix.setValues(temp2);
                        checkZoomMatrix(targetMatrix, temp2);
                        invalidate();
                    } else if (currentScale > DOUBLE_CLICK_SCALE) {
                        animationStartTime = System.currentTimeMillis();
                        targetMatrix.set(currentMatrix);
                        // postScale by 2/currentScale about the midpoint, so from scale 3 it
                        // multiplies by about 0.667 and lands at 2.
                        targetMatrix.postScale(DOUBLE_CLICK_SCALE
                                / currentScale, DOUBLE_CLICK_SCALE
                                / currentScale, middlePoint.x, middlePoint.y);
                        invalidate();
                    }
                    zoomScrollY = -1;
                } else {
                    mode = NONE;
                    final VelocityTracker velocityTracker_up = mVelocityTracker;
                    // Velocity is measured in pixels per second and capped at the platform
                    // maximum. A vertical speed above the platform minimum starts a fling;
                    // otherwise the strip settles at once with the edge check, chapter trimming,
                    // page display and preloading.
                    velocityTracker_up.computeCurrentVelocity(1000,
                            mMaximumVelocity);
                    int initialVelocityX = (int) velocityTracker_up
                            .getXVelocity();
                    int initialVelocityY = (int) velocityTracker_up
                            .getYVelocity();
                    if ((Math.abs(initialVelocityY) > mMinimumVelocity)) {
                        if (mFlingRunnable == null) {
                            mFlingRunnable = new FlingRunnable();
                        }
                        // The velocities are negated because the scroller's position runs opposite
                        // to the matrix translation the runnable applies.
                        mFlingRunnable.start(-initialVelocityX,
                                -initialVelocityY);
                    } else {
                        checkHeaderOrFooter();
                        checkRemove();
                        showComic();
                        preLoadingPic();
                    }
                }
                if (mVelocityTracker != null) {
                    mVelocityTracker.clear();
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Any movement hides the reading menu if it is showing.
                if (((((BaseReadingActivity) mContext).isMenuShow())))
                    ((BaseReadingActivity) mContext).hideMenu();
                mVelocityTracker.addMovement(event);
                if (mode == DRAG) {
                    // Example: a saved translation of -2000 and a finger now 300 px above where it
                    // landed give -2300 before clamping.
                    currentMatrix.set(savedMatrix);
                    currentMatrix.postTranslate(
                            event.getX() - startPoint.x, event.getY()
                                    - startPoint.y);
                    checkMoveMatrix(currentMatrix, temp);
                    invalidate();
                }
                if (mode == ZOOM) {
                    float newDistance = getDistance(event);
                    if (newDistance > 10f) {
                        // The ratio is taken against the distance at pinch start and applied to
                        // savedMatrix, so fingers moving from 200 px to 300 px apart scale the
                        // start matrix by 1.5. Growth is ignored once at MAX_SCALE and shrinking
                        // once at MIN_SCALE, judged against the previous ratio.
                        final float scale = newDistance / oldDistance;
                        if (!((currentScale <= MIN_SCALE && scale <= lastZoomScale)
                                || (currentScale >= MAX_SCALE && scale >= lastZoomScale))) {
                            currentMatrix.set(savedMatrix);
                            currentMatrix.postScale(scale, scale,
                                    middlePoint.x, middlePoint.y);

                            checkZoomMatrix(currentMatrix, temp);

                            // The first move that takes the scale under 1 records lastScrollY for
                            // the release animation.
                            if (zoomScrollY < 0 && temp[4] < 1) {
                                zoomScrollY = lastScrollY;
                            }

                            lastZoomScale = scale;
                            invalidate();
                        }
                    }
                }
                break;
            }
            return false;
        }
        return true;
    }

    /**
     * Marks a window of pages. The current page and the two after it get showComic(true) and may
     * show overlays, the third after gets showComic(false), and the page before gets
     * showComic(false) with overlays allowed. Indexes outside the list are skipped.
     */
    public void showComic() {
        if (currentImageViewNum >= 0
                && currentImageViewNum < imageViewsList.size()) {
            imageViewsList.get(currentImageViewNum).isCanShowDanmu = true;
            imageViewsList.get(currentImageViewNum).showComic(true);
        }
        if (currentImageViewNum + 1 < imageViewsList.size()) {
            imageViewsList.get(currentImageViewNum + 1).isCanShowDanmu = true;
            imageViewsList.get(currentImageViewNum + 1).showComic(true);
        }
        if (currentImageViewNum + 2 < imageViewsList.size()) {
            imageViewsList.get(currentImageViewNum + 2).isCanShowDanmu = true;
            imageViewsList.get(currentImageViewNum + 2).showComic(true);
        }
        if (currentImageViewNum + 3 < imageViewsList.size()) {
            imageViewsList.get(currentImageViewNum + 3).showComic(false);
        }
        if (currentImageViewNum - 1 >= 0
                && currentImageViewNum - 1 < imageViewsList.size()) {
            imageViewsList.get(currentImageViewNum - 1).isCanShowDanmu = true;
            imageViewsList.get(currentImageViewNum - 1).showComic(false);
        }
    }

    /**
     * Covers the same window as showComic, from one page before the current one to two after it.
     */
    public void holdDanmu() {
        if (currentImageViewNum >= 0
                && currentImageViewNum < imageViewsList.size()) {
            imageViewsList.get(currentImageViewNum).holdDanmu();
        }
        if (currentImageViewNum + 1 < imageViewsList.size()) {
            imageViewsList.get(currentImageViewNum + 1).holdDanmu();
        }
        if (currentImageViewNum + 2 < imageViewsList.size()) {
            imageViewsList.get(currentImageViewNum + 2).holdDanmu();
        }
        if (currentImageViewNum - 1 >= 0
                && currentImageViewNum - 1 < imageViewsList.size()) {
            imageViewsList.get(currentImageViewNum - 1).holdDanmu();
        }
    }

    /**
     * Looks at the pages four to six after the current one and stops at the first index past the
     * end of the list. Pictures not yet cached or downloaded are requested through the reading
     * image loader with a listener that does nothing, so the fetch itself is the whole effect.
     */
    private void preLoadingPic() {
        for (int i = SHOW_NEXT_COUNT + 1; i < SHOW_NEXT_COUNT + 4; i++) {
            if (!(currentImageViewNum + i >= 0 && currentImageViewNum + i < imageViewsList
                    .size())) {
                return;
            }
            if (!ComicReadingDownloadManager.getInstance()
                    .isImageCachedOrDowloaded(
                            imageViewsList.get(currentImageViewNum + i).imageInfo)) {
                BaseReadingActivity.getReadingImageLoader().get(
                        imageViewsList.get(currentImageViewNum + i).imageInfo
                                .getImageUrl(), new ImageLoader.ImageListener() {

                            @Override
                            public void onErrorResponse(VolleyError error) {

                            }

                            @Override
                            public void onResponse(ImageLoader.ImageContainer response,
                                    boolean isImmediate) {
                            }
                        });
            }
        }
    }

    /**
     * Clamps a matrix so the scaled strip covers the view: x translation between
     * -viewWidth*(scale-1) and 0, y between viewHeight - contentHeight*scale and 0. With 10000 px
     * of content at scale 1 in a 2000 px view, y stays within -8000 to 0. When the content is
     * shorter than the view, the second y check runs last and wins. The final values stay in
     * matrixTemp for callers to read.
     */
    private void checkMoveMatrix(Matrix matrix, float[] matrixTemp) {
        matrix.getValues(matrixTemp);
        if (matrixTemp[Matrix.MTRANS_X] > 0)
            matrixTemp[Matrix.MTRANS_X] = 0;
        if (matrixTemp[Matrix.MTRANS_X] < -viewWidth
                * (matrixTemp[Matrix.MSCALE_X] - 1))
            matrixTemp[Matrix.MTRANS_X] = -viewWidth
                    * (matrixTemp[Matrix.MSCALE_X] - 1);

        if (matrixTemp[Matrix.MTRANS_Y] > 0)
            matrixTemp[Matrix.MTRANS_Y] = 0;
        if (matrixTemp[Matrix.MTRANS_Y] < -mLin_Comic.getHeight()
                * matrixTemp[Matrix.MSCALE_Y] + viewHeight)
            matrixTemp[Matrix.MTRANS_Y] = -mLin_Comic.getHeight()
                    * matrixTemp[Matrix.MSCALE_Y] + viewHeight;
        matrix.setValues(matrixTemp);
    }

    /**
     * Applies the same vertical clamp as checkMoveMatrix but leaves the horizontal translation as
     * the scaling about the pivot set it.
     */
    private void checkZoomMatrix(Matrix matrix, float[] matrixTemp) {
        matrix.getValues(matrixTemp);
        if (matrixTemp[Matrix.MTRANS_Y] > 0)
            matrixTemp[Matrix.MTRANS_Y] = 0;
        if (matrixTemp[Matrix.MTRANS_Y] < -mLin_Comic.getHeight()
                * matrixTemp[Matrix.MSCALE_Y] + viewHeight)
            matrixTemp[Matrix.MTRANS_Y] = -mLin_Comic.getHeight()
                    * matrixTemp[Matrix.MSCALE_Y] + viewHeight;
        matrix.setValues(matrixTemp);
    }

    /**
     * Distance between the first two pointers. With only one pointer the index-1 lookup throws,
     * and the catch makes the result 0, which is below the 10 px zoom threshold.
     */
    private float getDistance(MotionEvent event) {
        float x = 0;
        float y = 0;
        try {
            x = event.getX(0) - event.getX(1);
            y = event.getY(0) - event.getY(1);
            return FloatMath.sqrt(x * x + y * y);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Average of the first two pointers. It is called only after getDistance found them more than
     * 10 px apart, so two pointers exist.
     */
    private PointF midPoint(MotionEvent event) {
        PointF point = new PointF();
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
        return point;
    }

    /**
     * Compares the screen's middle line, in content pixels, with the current page bounds. Inside
     * the bounds, the pages SHOW_NEXT_COUNT + 1 ahead and two behind are put back to loading if
     * they hold a bitmap. Past a bound the index moves by one page per call, and onDraw calls this
     * every frame, so a long jump is caught up over several frames. Example: top 5000, bottom
     * 7000, screenOffset 960 and lastScrollY 6100 give 7060, which is past the bottom.
     */
    private void checkScrollChanged() {

        if (lastScrollY + screenOffset < currentComicBottom
                && lastScrollY + screenOffset > currentComicTop) {
            showNum(currentImageViewNum + SHOW_NEXT_COUNT + 1);
            showNum(currentImageViewNum - 2);
        } else if (lastScrollY + screenOffset > currentComicBottom) {
            if (currentImageViewNum + 1 >= 0
                    && currentImageViewNum + 1 < imageViewsList.size()) {
                currentImageViewNum += 1;
                currentImageInfo = imageViewsList.get(currentImageViewNum).imageInfo;
                // The new page starts where the old one ended, and its height comes from the
                // picture's aspect ratio.
                currentComicTop = currentComicBottom;
                currentComicBottom = currentComicTop
                        + getHeightFromWidth(currentImageInfo);

                // The listener gets the chapter pictures of the new page. The page change is
                // counted with the activity only when a listener is set and the page already has
                // its bitmap.
                if (listener != null) {
                    listener.onPagerChange(
                            chapterList.get(currentImageInfo.getDetailId()
                                    .getChapterId()), currentImageInfo);
                    if (imageViewsList.get(currentImageViewNum).isSetBitmap) {
                        ((BaseReadingActivity) mContext).pageChangeCountSave();
                    }
                }
            }
        } else if (lastScrollY + screenOffset < currentComicTop) {
            if (currentImageViewNum - 1 >= 0
                    && currentImageViewNum - 1 < imageViewsList.size()) {
                currentComicBottom = currentComicTop;
                // The height subtracted is that of the page the index moves back to.
                currentComicTop = currentComicTop
                        - getHeightFromWidth(imageViewsList.get(currentImageViewNum - 1).imageInfo);
                currentImageViewNum -= 1;
                currentImageInfo = imageViewsList.get(currentImageViewNum).imageInfo;
                if (listener != null) {
                    listener.onPagerChange(
                            chapterList.get(currentImageInfo.getDetailId()
                                    .getChapterId()), currentImageInfo);
                    if (imageViewsList.get(currentImageViewNum).isSetBitmap) {
                        ((BaseReadingActivity) mContext).pageChangeCountSave();
                    }
                }
            }
        }
    }

    /**
     * Reports onFooter when the viewport's bottom comes within LOADING_HEIGHT of the strip's end,
     * and otherwise onHeader when its top is within LOADING_HEIGHT of the start. Staged pages are
     * inserted from here, so they land when a drag or a fling ends, when a top chapter is staged,
     * or when a tap scroll reaches an edge.
     */
    private void checkHeaderOrFooter() {
        if (mLin_Comic != null) {
            if (viewHeight + lastScrollY >= mLin_Comic.getHeight()
                    - LOADING_HEIGHT) {
                if (listener != null) {
                    listener.onFooter();
                }
            } else if (lastScrollY < LOADING_HEIGHT) {
                if (listener != null) {
                    listener.onHeader();
                }
            }
            if (preImageViewsList != null && preImageViewsList.size() > 0)
                addTop();
        }
    }

    /**
     * Resets the strip to one chapter: a leading loading row, then the pages, then a trailing
     * loading row. lists must be non-empty and currentNum must be a valid index in it.
     */
    public void startRead(List<Picture> lists, int currentNum) {
        initView();
        mLin_Comic.removeAllViews();
        imageViewsList.clear();
        chapterList.clear();
        currentImageViewNum = currentNum;
        currentImageInfo = lists.get(currentImageViewNum);
        addLoadinglayout(-1);
        addListForBottom(lists);
        // getScrollYByNum reads imageViewsList, so it must run after addListForBottom has filled
        // it. With two 1620 px pages before the start page, the top is 3240 + 150 = 3390.
        currentComicTop = getScrollYByNum(currentNum) + LOADING_HEIGHT;
        currentComicBottom = currentComicTop
                + getHeightFromWidth(currentImageInfo);
        currentMatrix.getValues(temp);
        temp[5] = -currentComicTop;
        currentMatrix.setValues(temp);
        invalidate();
        showComic();
    }

    /**
     * Builds a loading row, which is a page view with no picture, LOADING_HEIGHT tall. It is
     * inserted at the top when num is 0 and appended for any other value.
     */
    private void addLoadinglayout(int num) {
        final MyComicImageView imageView = new MyComicImageView(getContext(), null,
                isRiman);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(viewWidth,
                LOADING_HEIGHT);
        imageView.setLayoutParams(linearParams);
        imageView.setPadding(0, 5, 0, 5);
        imageView.showLoadingMore();
        if (num == 0) {
            mLin_Comic.addView(imageView, num);
        } else {
            mLin_Comic.addView(imageView);
        }
    }

    /**
     * Sum of the page heights before index num, not counting loading rows; num must not exceed the
     * list size.
     */
    public int getScrollYByNum(int num) {
        int height = 0;
        for (int i = 0; i < num; i++) {
            height += getHeightFromWidth(imageViewsList.get(i).imageInfo);
        }
        return height;
    }

    /**
     * Appends a chapter below; a chapter already in chapterList is ignored. With more than two
     * children the last child is removed first, and a new loading row is added after the pages.
     * Tags continue from the current list size. imageInfos must be non-empty, because its first
     * picture supplies the chapter id.
     */
    public void addListForBottom(final List<Picture> imageInfos) {
        if (chapterList.containsKey(imageInfos.get(0).getDetailId()
                .getChapterId())) {
            return;
        }
        if (mLin_Comic.getChildCount() > 2) {
            mLin_Comic.removeViewAt(mLin_Comic.getChildCount() - 1);
        }
        List<MyComicImageView> imageViews = new ArrayList<MyComicImageView>();
        int i = imageViewsList.size();
        for (Picture imageInfo : imageInfos) {
            int height = getHeightFromWidth(imageInfo);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(viewWidth, height);
            MyComicImageView imageView = new MyComicImageView(getContext(),
                    imageInfo, isRiman);
            imageView.setLayoutParams(linearParams);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setPadding(0, 5, 0, 5);
            imageView.setTag(i);
            i++;
            imageViews.add(imageView);
            mLin_Comic.addView(imageView);
        }
        addLoadinglayout(-1);
        imageViewsList.addAll(imageViews);
        List<Picture> imageInfosList = new ArrayList<Picture>();
        imageInfosList.addAll(imageInfos);
        chapterList.put(imageInfos.get(0).getDetailId().getChapterId(),
                imageInfosList);
        setNextLoading();
    }

    /**
     * Stages a chapter above without touching the layout. The views and their total height go into
     * the staging fields, the chapter is registered, the leading row gets its text, and
     * checkHeaderOrFooter inserts the pages if no touch is active. While earlier staged pages are
     * still waiting, a new call is dropped and its chapter is not registered.
     */
    public void addListForTop(final List<Picture> imageInfos) {
        if (chapterList.containsKey(imageInfos.get(0).getDetailId()
                .getChapterId())) {
            return;
        }
        if (preImageViewsList.size() == 0) {
            for (Picture imageInfo : imageInfos) {
                int height = getHeightFromWidth(imageInfo);
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(viewWidth, height);
                MyComicImageView imageView = new MyComicImageView(getContext(),
                        imageInfo, isRiman);
                imageView.setLayoutParams(linearParams);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setPadding(0, 5, 0, 5);
                preImageViewsList.add(imageView);
                preComicsHeight += height;
            }
            List<Picture> imageInfosList = new ArrayList<Picture>();
            imageInfosList.addAll(imageInfos);
            chapterList.put(imageInfos.get(0).getDetailId().getChapterId(),
                    imageInfosList);
            setPreLoading();
            checkHeaderOrFooter();
        }
    }

    /**
     * Inserts staged pages above, and only when no touch is active. The pages are reversed so that
     * repeated inserts at index 0 leave them in their original order, and the leading loading row
     * is removed and added again above them. The list is reversed back before it is prepended to
     * imageViewsList.
     */
    private void addTop() {
        if (mode == NONE) {
            mFlingRunnable.endFling();
            if (mLin_Comic.getChildCount() > 2) {
                mLin_Comic.removeViewAt(0);
            }
            Collections.reverse(preImageViewsList);
            for (MyComicImageView imageView : preImageViewsList) {
                mLin_Comic.addView(imageView, 0);
            }
            addLoadinglayout(0);
            Collections.reverse(preImageViewsList);
            imageViewsList.addAll(0, preImageViewsList);
            setNumForImageViewsList();
            // The index, the bounds and the translation shift by the staged page count and height,
            // so the same content stays on screen. Example: 3000 px staged with lastScrollY 500 at
            // scale 1 gives a translation of -3500.
            currentComicTop += preComicsHeight;
            currentComicBottom = currentComicTop
                    + getHeightFromWidth(currentImageInfo);
            currentImageViewNum += preImageViewsList.size();
            currentMatrix.getValues(temp);
            temp[5] = -(preComicsHeight + lastScrollY) * currentScale;
            currentMatrix.setValues(temp);
            invalidate();
            preComicsHeight = 0;
            preImageViewsList.clear();
            showComic();
        }
    }

    /**
     * With more than three chapters and no touch, removes each chapter the activity places more
     * than one step from the current one. The ids are collected and removed after the loop,
     * because removing keys from chapterList while iterating them would throw.
     */
    private void checkRemove() {
        if (chapterList.size() > 3 && mode == NONE) {
            mFlingRunnable.endFling();
            List<MyComicImageView> imageViews = new ArrayList<MyComicImageView>();

            int removeNumS = 0;
            int removeHeight = 0;
            List<String> ids = new ArrayList<String>();

            for (String cApter : chapterList.keySet()) {

                int i = ((BaseReadingActivity) mContext).checkChapter(
                        currentImageInfo.getDetailId().getChapterId(), cApter);

                if (Math.abs(i) > 1) {

                    int count = imageViewsList.size();
                    for (int j = 0; j < count; j++) {
                        MyComicImageView imageView = imageViewsList.get(j);

                        if (imageView.imageInfo.getDetailId().getChapterId()
                                .equals(cApter)) {
                            imageViews.add(imageView);
                            mLin_Comic.removeView(imageView);
                            int distance = ((RollPaperReadingActivity) mContext)
                                    .checkChapter(currentImageInfo
                                            .getDetailId().getChapterId(),
                                    cApter);
                            // Only chapters at a distance below -1 shift the index, the bounds and
                            // the translation, by their page count and total height. Removing
                            // pages of 2000 and 1800 px with lastScrollY 9000 at scale 1 gives a
                            // translation of -5200.
                            if (distance < -1) {
                                removeHeight += getHeightFromWidth(imageView.imageInfo);
                                removeNumS++;
                            }
                        }
                    }
                    ids.add(cApter);
                }
            }
            if (imageViews.size() != 0) {
                for (String id : ids) {
                    chapterList.remove(id);
                }
                imageViewsList.removeAll(imageViews);
                currentImageViewNum -= removeNumS;
                if (removeHeight != 0) {
                    currentComicTop -= removeHeight;
                    currentComicBottom = currentComicTop
                            + getHeightFromWidth(currentImageInfo);
                    setNumForImageViewsList();
                    currentMatrix.getValues(temp);
                    temp[5] = -(lastScrollY - removeHeight) * currentScale;
                    currentMatrix.setValues(temp);
                }
            }
            // Any last-page view is replaced with a loading row at the end of the strip.
            if (readinglastPageView != null) {
                mLin_Comic.removeView(readinglastPageView);
                readinglastPageView = null;
                addLoadinglayout(-1);
            }
            invalidate();
        }
    }

    /**
     * True when the chapter is loaded, or staged above.
     */
    public boolean checkIsHasChapter(String mChapterId) {
        if (chapterList.containsKey(mChapterId)) {
            return true;
        }
        return false;
    }

    /**
     * Rewrites each page's tag to its list index; this is needed after pages are inserted or
     * removed ahead of others.
     */
    private void setNumForImageViewsList() {
        for (int i = 0; i < imageViewsList.size(); i++) {
            imageViewsList.get(i).setTag(i);
        }
    }

    /**
     * Adds the item to the current page; the index must be within the list.
     */
    public void addDanmu(DanmuInfo danmuInfo) {
        if (imageViewsList
                .get(currentImageViewNum) != null) {
            imageViewsList.get(currentImageViewNum).addDanmu(
                    danmuInfo);
        }
    }

    /**
     * Puts a page back to its loading state and stops its overlay. This happens only outside a
     * pinch and only when the page holds a bitmap; out-of-range indexes are ignored.
     */
    private void showNum(int index) {
        if (mode != ZOOM && index >= 0 && index <= imageViewsList.size() - 1) {
            MyComicImageView imageView = imageViewsList.get(index);
            if (imageView != null && imageView.isSetBitmap) {
                imageView.showLoading(imageView.imageInfo);
                imageView.stopDanmu();
            }
        }
    }

    /**
     * Drives a fling on the UI thread by posting itself for each frame, turning each change in a
     * Scroller's position into a translation of currentMatrix.
     */
    private class FlingRunnable implements Runnable {
        private int lastFlingX;
        private int lastFlingY;
        private Scroller scroller;
        public boolean isRunning = false;
        private boolean isShowed = false;
        private long lastTime = 0;
        private float lastFlingScrollY = 0;

        public FlingRunnable() {
            scroller = new Scroller(MyRollPaperComicScrollView.this.getContext());
        }

        public void start(int initialVelocityX, int initialVelocityY) {
            // The scroller starts at Integer.MAX_VALUE for a negative velocity and at 0 for a
            // positive one, with bounds from 0 to MAX_VALUE, so the fling runs away from its
            // bound. A new Scroller is made for each fling.
            int initialX = initialVelocityX < 0 ? Integer.MAX_VALUE : 0;
            int initialY = initialVelocityY < 0 ? Integer.MAX_VALUE : 0;
            lastFlingX = initialX;
            lastFlingY = initialY;
            scroller = new Scroller(MyRollPaperComicScrollView.this.getContext());
            scroller.fling(initialX, initialY, initialVelocityX,
                    initialVelocityY, 0, Integer.MAX_VALUE, 0,
                    Integer.MAX_VALUE);
            isRunning = true;
            if (lastFlingX == 0) {
                lastFlingX = -10;
            }
            if (lastFlingY == 0) {
                lastFlingY = -10;
            }
            isShowed = false;
            lastTime = System.currentTimeMillis();
            MyRollPaperComicScrollView.this.post(this);
        }

        private void endFling() {
            isRunning = false;
            MyRollPaperComicScrollView.this.removeCallbacks(this);
            scroller.forceFinished(true);
        }

        @Override
        public void run() {
            Scroller scroller = this.scroller;
            boolean more = scroller.computeScrollOffset();

            final int y = scroller.getCurrY();
            // The vertical step per frame is the previous position minus the current one, capped
            // at one view height less a pixel in either direction.
            int deltaY = lastFlingY - y;

            if (deltaY > 0) {
                deltaY = Math.min(MyRollPaperComicScrollView.this.getHeight() - 1, deltaY);
            } else {
                deltaY = Math.max(-(MyRollPaperComicScrollView.this.getHeight() - 1), deltaY);
            }

            final int x = scroller.getCurrX();
            int deltaX = lastFlingX - x;
            // The horizontal step is forced to 0 while lastFlingX still holds the MAX_VALUE start.
            if (lastFlingX == Integer.MAX_VALUE) {
                deltaX = 0;
            } else if (lastFlingY == Integer.MAX_VALUE) {
            }

            MyRollPaperComicScrollView.this.currentMatrix.postTranslate(deltaX, deltaY);

            long nowTime = System.currentTimeMillis();
            // The scroll speed is sampled at most about every 10 ms. The first time it drops under
            // 40 px per sample (the difference divided by 10 is under 4), showComic runs once for
            // this fling.
            if (nowTime - lastTime > 10) {
                if (!isShowed
                        && Math.abs(MyRollPaperComicScrollView.this.lastScrollY
                                - lastFlingScrollY) / 10 < 4) {
                    isShowed = true;
                    MyRollPaperComicScrollView.this.showComic();
                }
                lastTime = nowTime;
                lastFlingScrollY = MyRollPaperComicScrollView.this.lastScrollY;
            }

            MyRollPaperComicScrollView.this.checkMoveMatrix(MyRollPaperComicScrollView.this.currentMatrix,
                    MyRollPaperComicScrollView.this.temp);
            // The fling ends when the scroller is done, when a frame does not move, or when the
            // top (translate 0) or bottom edge of the clamped matrix is reached.
            if (!more
                    || (deltaX == 0 && deltaY == 0)
                    || (MyRollPaperComicScrollView.this.temp[Matrix.MTRANS_Y] >= 0 || MyRollPaperComicScrollView.this.temp[Matrix.MTRANS_Y] <= -MyRollPaperComicScrollView.this.mLin_Comic
                            .getHeight() * MyRollPaperComicScrollView.this.temp[Matrix.MSCALE_Y] + MyRollPaperComicScrollView.this.viewHeight)) {
                // A finished fling runs the same settle steps as a slow release.
                endFling();
                checkHeaderOrFooter();
                checkRemove();
                showComic();
                MyRollPaperComicScrollView.this.invalidate();
            } else {
                // Otherwise the frame is drawn, the positions are kept for the next step, and the
                // runnable is posted again.
                MyRollPaperComicScrollView.this.invalidate();
                lastFlingX = x;
                lastFlingY = y;
                MyRollPaperComicScrollView.this.post(this);
            }
        }
    }

    /**
     * Ends the view's work: recycles the tracker, sets the page and chapter lists to null, empties
     * the layout and stops any fling. After this the lists are null, so startRead cannot set the
     * view up again.
     */
    public void stopView() {
        if (mVelocityTracker != null) {
            mVelocityTracker.clear();
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
        if (imageViewsList != null) {
            imageViewsList.clear();
            imageViewsList = null;
        }
        if (chapterList != null) {
            chapterList.clear();
            chapterList = null;
        }
        if (mLin_Comic != null) {
            mLin_Comic.removeAllViews();
        }
        if (mFlingRunnable != null) {
            mFlingRunnable.endFling();
            mFlingRunnable = null;
        }
    }

    /**
     * Height a picture takes when stretched to the view width with its aspect ratio kept; 800 x
     * 1200 at a 1080 px width gives 1620. A null picture gives 0, a zero height gives 0 because
     * the ratio is infinite, and a zero width gives Integer.MAX_VALUE from casting an infinite
     * float.
     */
    private int getHeightFromWidth(Picture imageInfo) {
        if (imageInfo == null) {
            return 0;
        }
        float ratio = (float) ((float) imageInfo.width / (float) imageInfo.height);
        int height = (int) (viewWidth / ratio);
        return height;
    }

    /**
     * Total strip height of a chapter's pictures, using the same height rule.
     */
    public int chapterAllHeight(List<Picture> list) {
        int height = 0;
        for (Picture picture : list) {
            height += getHeightFromWidth(picture);
        }
        return height;
    }

    /**
     * Picture of the current page, or null when that view has none.
     */
    public Picture getImageInfo() {
        return imageViewsList.get(currentImageViewNum).imageInfo != null ? imageViewsList
                .get(currentImageViewNum).imageInfo : null;
    }

    public Bitmap getBitmap() {
        return imageViewsList.get(currentImageViewNum).getBitmap();
    }

    /**
     * Writes the already-first text onto the first child, which is the leading loading row.
     */
    public void setNoPre() {
        ((MyComicImageView) mLin_Comic.getChildAt(0))
                .setText(mContext.getString(R.string.already_first));
    }

    /**
     * Marks the end of the strip. It returns early if the last child is missing or is already the
     * last-page view; otherwise it labels the last row, keeps the comic, and either uses the given
     * recommendations or requests them. Either way setGuessView then replaces that row.
     */
    public void setNoNext(GuessResponse guessResponse, Comic comic) {

        View last_View = mLin_Comic.getChildAt(mLin_Comic.getChildCount() - 1);

        if (last_View == null || last_View instanceof MyReadinglastPageView) {
            return;
        }
        ((MyComicImageView) last_View).setText(mContext
                .getString(R.string.already_last));

        comicBook = comic;
        if (guessResponse == null) {
            startGuessRequest(comic.getId());
        } else {
            setGuessView(guessResponse);
        }

    }

    /**
     * These four setters write a text onto the leading or trailing row; the child they address
     * must be a page view.
     */
    public void setPreLoading() {
        ((MyComicImageView) mLin_Comic.getChildAt(0)).setText("正在加载...");
    }

    public void setNextLoading() {
        ((MyComicImageView) mLin_Comic.getChildAt(mLin_Comic.getChildCount() - 1))
                .setText("正在加载...");
    }

    public void setPrePay() {
        ((MyComicImageView) mLin_Comic.getChildAt(0)).setText("请购买后浏览");
    }

    public void setNextPay() {
        ((MyComicImageView) mLin_Comic.getChildAt(mLin_Comic.getChildCount() - 1))
                .setText("请购买后浏览");
    }

    /**
     * Animates up by three quarters of a screen, converted to a translation by the scale and
     * clamped to the strip. At the very top it runs the edge check instead, so onHeader can be
     * reported. Example: lastScrollY 3000 in a 2000 px view at scale 1 gives a translation of
     * -1500.
     */
    public void scrollToUp() {
        if (animationStartTime <= 0) {
            mode = NONE;
            if (lastScrollY == 0) {
                checkHeaderOrFooter();
            } else {
                animationStartTime = System.currentTimeMillis();
                targetMatrix.set(currentMatrix);
                targetMatrix.getValues(temp2);
                temp2[5] = -(lastScrollY - viewHeight * 3 / 4) * currentScale;
                targetMatrix.setValues(temp2);
                checkMoveMatrix(targetMatrix, temp2);
                invalidate();
            }
        }
    }

    /**
     * Works like scrollToUp toward the end. When lastScrollY equals the strip height less the view
     * height it runs the edge check instead, and before the layout exists it does nothing.
     */
    public void scrollToDown() {
        if (mLin_Comic != null) {
            if (animationStartTime <= 0) {
                mode = NONE;
                if (lastScrollY == mLin_Comic.getHeight() - viewHeight) {
                    checkHeaderOrFooter();
                } else {
                    animationStartTime = System.currentTimeMillis();
                    targetMatrix.set(currentMatrix);
                    targetMatrix.getValues(temp2);
                    temp2[5] = -(lastScrollY + viewHeight * 3 / 4)
                            * currentScale;
                    targetMatrix.setValues(temp2);
                    checkMoveMatrix(targetMatrix, temp2);
                    invalidate();
                }
            }
        }
    }

    /**
     * Replaces the last child with a recommendation page the size of the screen, but only after
     * setNoNext has stored a comic.
     */
    private void setGuessView(GuessResponse guessResponse) {
        if (comicBook != null) {
            mLin_Comic
                    .removeViewAt(mLin_Comic.getChildCount() - 1);
            readinglastPageView = new MyReadinglastPageView(
                    mContext, guessResponse, comicBook, 0);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                    DeviceManager.getInstance().getScreenWidth(),
                    DeviceManager.getInstance().getScreenHeight());
            readinglastPageView.setLayoutParams(linearParams);
            mLin_Comic.addView(readinglastPageView);
        }
    }

    /**
     * Tap callbacks: onMenu for the centre zone, and onUp or onDown after a tap scrolls toward the
     * start or the end.
     */
    public interface onSingleClickListenter {
        public void onMenu();

        public void onUp();

        public void onDown();
    }

    public void setSingleClickListenter(
            onSingleClickListenter singleClickListenter) {
        this.singleClickListenter = singleClickListenter;
    }

    /**
     * onPagerChange receives the chapter pictures of the new current page; onHeader and onFooter
     * fire when the top or bottom loading row comes within reach.
     */
    public interface OnComicPagerChangeListener {
        public void onPagerChange(List<Picture> lists, Picture imageInfo);

        public void onHeader();

        public void onFooter();
    }

    public void setOnComicPagerChangeListener(OnComicPagerChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Requests recommendations for a comic through the app's request queue with response caching
     * off. A non-null reply builds the last-page view, and errors are ignored.
     */
    private void startGuessRequest(String comicId) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("comic_id", comicId);
        final String url = RequestHelper.getRequestUrl("Comic/getRecommendComic", paramsMap);
        GsonRequest<GuessResponse> gsonRequest = new GsonRequest<GuessResponse>(url,
                GuessResponse.class,
                new GuessResponseListener(), new GuessResponseErrorListener());
        gsonRequest.setShouldCache(false);
        ComicApplication.getRequestQueue().add(gsonRequest);
    }

    private class GuessResponseListener implements
            Response.Listener<GuessResponse> {
        @Override
        public void onResponse(GuessResponse response) {
            if (response != null) {
                setGuessView(response);
            }
        }
    }

    private class GuessResponseErrorListener implements
            Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {

        }
    }
}
