/*
 * A ListView for vertically scrolling comic pages that adds pinch zoom, drag panning and
 * double-tap zoom by drawing its content through a Matrix in onDraw. onTouch feeds each event to a
 * GestureDetector and edits currentMatrix: a drag clamps both axes and a pinch clamps only the
 * vertical one. On release it may set targetMatrix and animStartTime, and onDraw then blends
 * toward the target over 200 ms and copies it back. onDraw also derives currentScale and
 * scrollOffset, which the touch and double-tap code read. Taps are routed by vertical third to
 * SingleClickListener, and list scroll events go to ScrollListener and trigger MemoryMonitor
 * checks.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.qq.ac.android.R;
import com.qq.ac.android.library.manager.memory.MemoryListener;
import com.qq.ac.android.library.manager.memory.MemoryMonitor;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.library.util.ReflectUtil;
import com.qq.ac.android.view.activity.BaseReadingActivity;

import java.lang.reflect.Method;

/**
 * 滚动漫画时用到的listView
 */
public class RollPaperComicListView extends ListView implements OnTouchListener {
    /**
     * Outer callback fed by internalScrollListener and by drags past either end of the list; it
     * may be null, and every use checks for that.
     */
    private ScrollListener scrollListener;
    /**
     * Captured once in init from getHeight, so it stays zero until the first draw; it is used for
     * clamping and for splitting taps into thirds.
     */
    private int viewHeight;
    private SingleClickListener singleClickListener;
    private Context context;
    private int viewWidth = 0;
    private BaseAdapter adapter;
    /**
     * Vertical position in unscaled content pixels, recomputed in onDraw as -translateY / scale
     * when no transition runs; for example translateY -600 at scale 2 gives 300.
     */
    public float scrollOffset = 0f;
    /**
     * -1 means unset; it holds scrollOffset captured the first time a pinch shrinks below scale 1,
     * and is reset to -1 after a release transition is started.
     */
    private float savedOffset = -1;

    /**
     * Transform applied to the canvas when no transition runs; it is null until init runs in the
     * first onDraw, which is why onTouch ignores events before then.
     */
    private Matrix currentMatrix;
    private Matrix targetMatrix;
    /**
     * Scratch copy of the nine matrix entries in Matrix index order, where index 0 is scale X, 2
     * is translate X, 4 is scale Y and 5 is translate Y.
     */
    private float[] currentValues = new float[9];
    private float[] targetValues = new float[9];
    private float[] tempValues = new float[9];
    private Matrix animMatrix;
    /**
     * Snapshot taken at ACTION_DOWN or at second-finger down; each move rebuilds currentMatrix
     * from it, so translations and scales do not pile up event by event.
     */
    private Matrix savedMatrix;
    private PointF startPoint;
    private PointF lastPoint;

    // 0：无操作，1：拖动，2：缩放
    private int touchMode = 0;

    private PointF midPoint;
    private float startDistance;

    /**
     * Start time in ms of the 200 ms transition to targetMatrix; a value of 0 or less means no
     * transition, and touches are swallowed while it is positive.
     */
    private long animStartTime = -1;
    private float currentScale = 1f;

    /**
     * Set when a touch lands during a fling, so stopping the fling does not count as a tap; it is
     * cleared by the next move outside a fling or by the suppressed tap itself.
     */
    private boolean ignoreSingleTap = false;

    /**
     * First visible index from the previous onScroll, so memory checks run only when it changes.
     */
    private int lastFirstVisible = 0;

    public RollPaperComicListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The view is its own touch listener, and onTouch passes every handled event on to
        // super.onTouchEvent, so normal list scrolling still works.
        this.setOnTouchListener(this);
        // This resolves to the platform OnScrollListener overload, not the ScrollListener setter
        // below, so outside listeners never replace the internal one.
        this.setOnScrollListener(internalScrollListener);
    }

    /**
     * Lazily sets up sizes and matrices on the first draw, when getWidth and getHeight are known;
     * it runs again only while either size is zero, and each run recreates the matrices.
     */
    private void init(){
        if (viewHeight == 0 || viewWidth == 0) {
            viewHeight = getHeight();
            viewWidth = getWidth();
            gestureDetector.setOnDoubleTapListener(doubleTapListener);
            currentMatrix = new Matrix();
            currentMatrix.setTranslate(0f, 0f);
            currentMatrix.getValues(currentValues);
            targetMatrix = new Matrix();
            animMatrix = new Matrix();
            savedMatrix = new Matrix();
            startPoint = new PointF();
            lastPoint = new PointF();
            midPoint = new PointF();
            startDistance = 1f;

            setBackgroundResource(R.color.reading_roll_space);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        init();
        // While animStartTime is positive, each frame interpolates all nine entries linearly and
        // calls invalidate to request the next frame.
        if (animStartTime > 0) {
            long current = System.currentTimeMillis();
            // 200ms 内从 currentMatrix 过渡到 targetMatrix
            if (current - animStartTime < 200) {
                currentMatrix.getValues(currentValues);
                targetMatrix.getValues(targetValues);
                // Example: 50 ms after the start, percent is 0.25, so a scale going from 1 to 2 is
                // drawn at 1.25.
                float percent = ((float) (current - animStartTime) / 200f);
                if (percent < 0)
                    percent = 0;
                else if (percent > 1)
                    percent = 1;
                for (int i = 0; i < 9; i++) {
                    tempValues[i] = currentValues[i] + (targetValues[i] - currentValues[i]) * percent;
                }
                animMatrix.setValues(tempValues);
                canvas.setMatrix(animMatrix);
                invalidate();
            }
            else {
                // Finishing commits the target into currentMatrix and refreshes currentScale; the
                // extra invalidate draws once more through the else branch, so scrollOffset is
                // updated too.
                animStartTime = -1;
                canvas.setMatrix(targetMatrix);
                currentMatrix.set(targetMatrix);
                currentMatrix.getValues(currentValues);
                currentScale = currentValues[Matrix.MSCALE_Y];
                invalidate();
            }
        }
        else {
            canvas.setMatrix(currentMatrix);
            currentScale = currentValues[Matrix.MSCALE_Y];
            // scrollOffset is derived only here, so it lags currentMatrix until the next draw.
            scrollOffset = -currentValues[5] / currentScale;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        // Events are consumed without effect during a transition or before init has created the
        // matrices, and touchMode is reset to 0.
        if (animStartTime > 0 || savedMatrix == null || currentMatrix == null) {
            touchMode = 0;
            return true;
        }
        // The detector sees every event first, so taps and double taps are recognised alongside
        // the manual drag and pinch handling.
        gestureDetector.onTouchEvent(e);
        switch (e.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
                touchMode = 1;
                savedMatrix.set(currentMatrix);
                startPoint.set(e.getX(), e.getY());
                lastPoint.set(e.getX(), e.getY());
                // 惯性滚动中按下时不触发单击
                if (scrollState == OnScrollListener.SCROLL_STATE_FLING) {
                    ignoreSingleTap = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Any move outside a fling makes taps count again.
                if (scrollState != OnScrollListener.SCROLL_STATE_FLING) {
                    ignoreSingleTap = false;
                }
                // The context must be a BaseReadingActivity or this cast throws; any drag hides
                // its menu.
                if (((BaseReadingActivity) context).isMenuVisible()) {
                    ((BaseReadingActivity) context).hideMenu();
                }

                // offsetY is measured from the down point, so once a drag passes 100 px at the
                // first or last item, the reach callback fires again on every further move event.
                final float offsetY = e.getY() - startPoint.y;
                // 翻转到漫画尾部
                if (offsetY < -100 && getLastVisiblePosition() == getCount() - 1) {
                    if (scrollListener != null) {
                        scrollListener.onReachEnd();
                    }
                }
                else if (offsetY > 100 && getFirstVisiblePosition() == 0) {
                    // 翻转到漫画头部
                    if (scrollListener != null) {
                        scrollListener.onReachStart();
                    }
                }

                // Drag replays the whole finger offset onto savedMatrix and then clamps; at scale
                // 1 both translations clamp to 0, so dragging has no visible effect unless zoomed.
                if (touchMode == 1) {
                    currentMatrix.set(savedMatrix);
                    currentMatrix.postTranslate(e.getX() - startPoint.x, e.getY() - startPoint.y);
                    clampMatrix(currentMatrix, currentValues);
                    invalidate();
                }
                if (touchMode == 2) {
                    float newDist = getFingerSpacing(e);
                    if (newDist > 10f) {
                        // The scale is relative to the finger spacing at pinch start; for example
                        // fingers 300 px apart that spread to 450 give 1.5, applied to savedMatrix
                        // about the midpoint.
                        float scale = newDist / startDistance;
                        // Once currentScale is at or past 0.5 or 3.5, the pinch continues only if
                        // it reverses direction against the previous factor; currentScale itself
                        // is refreshed only in onDraw.
                        if (((currentScale <= 0.5f) && (scale <= lastScale)) || ((currentScale >= 3.5f) && (scale >= lastScale))) {
                            break;
                        }
                        currentMatrix.set(savedMatrix);
                        currentMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                        // Only the vertical translation is clamped while pinching, so the
                        // horizontal position can move freely.
                        clampVertical(currentMatrix, currentValues);
                        // The pre-zoom scrollOffset is stored the first time the pinch brings
                        // scale Y below 1.
                        if (savedOffset < 0 && currentValues[4] < 1) {
                            savedOffset = scrollOffset;
                        }
                        lastScale = scale;
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // After a pinch, a release below scale 1 or above scale 2 starts a transition;
                // between 1 and 2 the zoom stays as it is. touchMode remains 2 until the next
                // ACTION_DOWN.
                if (touchMode == 2) {
                    if (currentScale < 1f) {
                        animStartTime = System.currentTimeMillis();
                        targetMatrix.reset();
                        targetMatrix.getValues(targetValues);
                        // The target is an identity matrix with translateY set to -savedOffset,
                        // then passed through clampVertical.
                        targetValues[5] = -savedOffset;
                        targetMatrix.setValues(targetValues);
                        clampVertical(targetMatrix, targetValues);
                        savedOffset = -1;
                        invalidate();
                    }
                    else if (currentScale > 2f) {
                        animStartTime = System.currentTimeMillis();
                        targetMatrix.set(currentMatrix);
                        // Example: a release at scale 3 is post-scaled by 2/3 about midPoint,
                        // which lands exactly on scale 2.
                        targetMatrix.postScale(2f / currentScale, 2f / currentScale, midPoint.x, midPoint.y);
                        savedOffset = -1;
                        invalidate();
                    }
                }
                else {
                    touchMode = 0;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_2_DOWN:
                // A second finger starts a pinch only when the two are more than 10 px apart; the
                // current matrix and the midpoint become the base for later scaling.
                startDistance = getFingerSpacing(e);
                if (startDistance > 10f) {
                    savedMatrix.set(currentMatrix);
                    midPoint = getMidPoint(e);
                    touchMode = 2;
                }
                break;
        }

        // Returning the list's own result keeps ListView scrolling and flinging active under the
        // matrix transform.
        return super.onTouchEvent(e);
    }

    /**
     * Keeps each translation between -(size * (scale - 1)) and 0, so scaled content covers the
     * view; for example width 1000 at scale 2 allows translateX from -1000 to 0. The clamped
     * values are written back into matrix and left in tmpValues.
     */
    private void clampMatrix(Matrix matrix, float[] tmpValues) {
        matrix.getValues(tmpValues);
        if (tmpValues[Matrix.MTRANS_X] > 0)
            tmpValues[Matrix.MTRANS_X] = 0;
        if (tmpValues[Matrix.MTRANS_X] < -viewWidth * (tmpValues[Matrix.MSCALE_X] - 1))
            tmpValues[Matrix.MTRANS_X] = -viewWidth * (tmpValues[Matrix.MSCALE_X] - 1);
        if (tmpValues[Matrix.MTRANS_Y] > 0)
            tmpValues[Matrix.MTRANS_Y] = 0;
        if (tmpValues[Matrix.MTRANS_Y] < -viewHeight * tmpValues[Matrix.MSCALE_Y] + viewHeight)
            tmpValues[Matrix.MTRANS_Y] = -viewHeight * tmpValues[Matrix.MSCALE_Y] + viewHeight;
        matrix.setValues(tmpValues);
    }

    /**
     * Applies the same vertical bound as clampMatrix and leaves the horizontal translation
     * unchanged.
     */
    private void clampVertical(Matrix matrix, float[] tmpValues) {
        matrix.getValues(tmpValues);
        if (tmpValues[Matrix.MTRANS_Y] > 0)
            tmpValues[Matrix.MTRANS_Y] = 0;
        if (tmpValues[Matrix.MTRANS_Y] < -viewHeight * tmpValues[Matrix.MSCALE_Y] + viewHeight)
            tmpValues[Matrix.MTRANS_Y] = -viewHeight * tmpValues[Matrix.MSCALE_Y] + viewHeight;
        matrix.setValues(tmpValues);
    }

    /**
     * Every callback here does nothing and returns false; the detector is used to drive
     * doubleTapListener, which init attaches.
     */
    GestureDetector gestureDetector = new GestureDetector(new GestureDetector.OnGestureListener() {

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }
    });

    GestureDetector.OnDoubleTapListener doubleTapListener = new GestureDetector.OnDoubleTapListener() {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // A tap that stopped a fling is swallowed once.
            if (ignoreSingleTap) {
                ignoreSingleTap = false;
                return false;
            }
            final float x = e.getX();
            final float y = e.getY();
            // The height is split into thirds, for example 500 and 1000 for a 1500 px view: y 700
            // calls onCenterTap, while y 400 or 1200 calls onTopTap or onBottomTap, but only if
            // more than 300 ms have passed since lastScrollTime.
            if (y > viewHeight * 1f / 3f && y < viewHeight * 1f * 2f / 3f) {
                if (singleClickListener != null) {
                    singleClickListener.onCenterTap();
                }
            }
            else if (y < viewHeight * 1f / 3f) {
                if (singleClickListener != null && System.currentTimeMillis() - lastScrollTime > 300) {
                    singleClickListener.onTopTap();
                }
            }
            else {
                if (singleClickListener != null && System.currentTimeMillis() - lastScrollTime > 300) {
                    singleClickListener.onBottomTap();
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

            if (((BaseReadingActivity) context).isMenuVisible()) {
                ((BaseReadingActivity) context).hideMenu();
            }
            // Double taps are ignored while a transition runs or while a drag or pinch is still
            // tracked.
            if (animStartTime > 0) {
                return false;
            }
            if (touchMode != 0) {
                return false;
            }
            animStartTime = System.currentTimeMillis();
            // At exactly scale 1 it zooms to 2 about the tap point, with the pivot moved down by
            // twice scrollOffset. Otherwise the target becomes identity with translateY =
            // (translateY + tap y) / scaleY; for example -800 and 200 at scale 2 give -300. Either
            // target is then clamped vertically.
            if (currentScale == 1f) {
                targetMatrix.setScale(2, 2, e.getX(), e.getY() + (scrollOffset * 2));
            }
            else {
                currentMatrix.getValues(currentValues);
                float distance = (currentValues[Matrix.MTRANS_Y] + e.getY()) / currentValues[Matrix.MSCALE_Y];
                targetMatrix.reset();
                targetMatrix.getValues(targetValues);
                targetValues[Matrix.MTRANS_Y] = distance;
                targetMatrix.setValues(targetValues);
            }
            clampVertical(targetMatrix, targetValues);
            invalidate();
            return false;
        }
    };

    /**
     * Time of the last scroll state change; it is written only when a ScrollListener is set, and
     * top and bottom taps within 300 ms of it are ignored.
     */
    long lastScrollTime = 0;

    /**
     * Latest list scroll state, used to detect touches that stop a fling.
     */
    private int scrollState;

    /**
     * Factor applied on the previous pinch move, checked against the new one at the 0.5 and 3.5
     * limits; it starts at 0.
     */
    private float lastScale;

    private OnScrollListener internalScrollListener = new OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            RollPaperComicListView.this.scrollState = scrollState;
            if (scrollListener != null) {
                scrollListener.onScrollStateChanged2(view, scrollState);
                lastScrollTime = System.currentTimeMillis();
            }
            if(scrollState == SCROLL_STATE_IDLE){
                // Memory is checked when scrolling stops and whenever the first visible item
                // changes.
                MemoryMonitor.getInstance().checkMemory();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (scrollListener != null) {
                scrollListener.onScroll2(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
            if (firstVisibleItem != lastFirstVisible){
                MemoryMonitor.getInstance().checkMemory();
                lastFirstVisible = firstVisibleItem;

            }
        }


    };

    /**
     * Average of pointers 0 and 1, so the event must carry at least two pointers.
     */
    private PointF getMidPoint(MotionEvent event) {
        PointF point = new PointF();
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
        return point;
    }

    /**
     * Distance between pointers 0 and 1; any exception is printed and 0 is returned, which both
     * callers treat as below their 10 px threshold.
     */
    private float getFingerSpacing(MotionEvent event) {
        try {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            String spacing = "" + Math.sqrt(x * x + y * y);
            return Float.parseFloat(spacing);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        super.setAdapter(this.adapter);
    }

    /**
     * Receives confirmed single taps by vertical third of the view.
     */
    public interface SingleClickListener {
        public void onCenterTap();

        public void onTopTap();

        public void onBottomTap();
    }

    /**
     * Receives list scroll events forwarded by internalScrollListener, plus reach-start and
     * reach-end signals from drags past the first or last item.
     */
    public interface ScrollListener {
        public void onReachEnd();

        public void onScrollStateChanged2(AbsListView view, int scrollState);

        public void onScroll2(AbsListView absListView, int firstVisibleItem,
                              int visibleItemCount, int totalItemCount);

        public void onReachStart();
    }

    public void setSingleClickListenter(SingleClickListener singleClickListener) {
        this.singleClickListener = singleClickListener;
    }

    /**
     * This overloads ListView.setOnScrollListener by parameter type; it only stores the outer
     * listener and leaves internalScrollListener attached.
     */
    public void setOnScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /** 内存监听，达到 2000 或 3000 时清除view **/
    private MemoryListener memoryListener = new MemoryListener() {
        @Override
        public void onMemoryChanged(float value) {
            if(value == 2000f || value == 3000f){
                clearCache();
            }
        }
    };

    /**
     * 清除view
     */
    public void clearCache() {
        // Looks up onDetachedFromWindow through ReflectUtil and hands it to
        // ReflectUtil.invokeMethod with this view; any failure is printed and ignored.
        try {
            Method rm = ReflectUtil.getMethod(this.getClass(),
                    "onDetachedFromWindow");
            rm.setAccessible(true);
            ReflectUtil.invokeMethod(rm,RollPaperComicListView.this);
            LogUtil.log("MemoryMonitor", "XListView onClearCache");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
