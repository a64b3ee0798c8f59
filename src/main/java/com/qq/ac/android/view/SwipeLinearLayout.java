/*
 * Lets the user drag a list past its bottom edge and then springs it back. It works inside a
 * vertical LinearLayout whose child 0 is the list and child 1 a RelativeLayout header.
 * onInterceptTouchEvent claims the gesture when the list sits at its bottom and the finger moves
 * up mostly vertically; onTouchEvent then shifts the list's translationY with the finger,
 * stretches the header in _STRETCH mode and reports the offset to the listener. On release a
 * HideFooterTask thread posts step messages to a main-looper handler that walk the translation
 * back to 0, then an end message restores the resting state. The fields intercept, scrollStopped,
 * scrollSpeed and canStretch carry state between these stages.
 */
package com.qq.ac.android.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.arch.core.util.Function;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources4.DimenRes;

import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.ScreenUtils;

import java.lang.ref.WeakReference;

/**
 * 拉伸View
 */
public class SwipeLinearLayout extends LinearLayout {
    //底部listview/recycler的container
    ViewGroup listContainer;
    //底部蛋蛋的layout
    RelativeLayout headerLayout;
    /**
     * Shared result of the four bottom checks, returned from both touch callbacks; once it turns
     * true during a move, the rest of the gesture goes to onTouchEvent. It is set false on down,
     * up, cancel and on a downward drag of an already lowered list.
     */
    boolean intercept = false;
    float downY;
    float downX;
    /**
     * Resting header height, read from a dimension resource when the view is constructed; the
     * stretch animation and onScrollEnd size the header from it.
     */
    float eggHeight = getResources().getDimension(DimenRes.height_egg_wait);
    /**
     * Raw Y of the previous event seen by onTouchEvent; 0 means no baseline yet, so the first move
     * after a reset only records a position.
     */
    float lastTouchY = 0;
    OnScrollChangeListener scrollListener;
    /**
     * 拉动回弹滚动的延时线程
     */
    HideFooterTask hideTask;
    /**
     * One per layout and bound to the main looper, so step and end callbacks run on the UI
     * thread. It holds this layout weakly.
     */
    private UiHandler uiHandler = new UiHandler(Looper.getMainLooper());
    /**
     * Bottom check for CustomListView, relying on its own isAtBottom. The pair holds (x delta, y
     * delta) from the down point, so o.second < 0 means the finger moved up.
     */
    Function<Pair<Float, Float>, Object> customListFunction = new Function<Pair<Float, Float>, Object>() {
        @Override
        public Object apply(Pair<Float, Float> o) {
            CustomListView myScrollView = (CustomListView) listContainer;
            if (myScrollView.isAtBottom() && o.second < 0 && isHorizontalDrag(o.second, o.first)) {
                intercept = true;
            } else {
                intercept = false;
            }
            return null;
        }
    };
    /**
     * Bottom check for a plain ListView: subtracting the first visible position from the last
     * turns an adapter index into a child index, e.g. positions 10 to 14 give child 4. The list
     * counts as at its bottom only when that child's bottom edge equals the container height
     * exactly; no such child means no intercept.
     */
    Function<Pair<Float, Float>, Object> listViewFunction = new Function<Pair<Float, Float>, Object>() {
        @Override
        public Object apply(Pair<Float, Float> o) {
            int lastItemPosition = ((ListView) listContainer)
                    .getLastVisiblePosition()
                    - ((ListView) listContainer).getFirstVisiblePosition();

            View v = listContainer
                    .getChildAt(lastItemPosition);
            if (v != null) {
                if ((v.getBottom() == listContainer
                        .getHeight()) && o.second < 0 && isHorizontalDrag(o.second, o.first)) {
                    intercept = true;
                } else {
                    intercept = false;
                }
            } else {
                intercept = false;
            }
            return null;
        }
    };
    /**
     * Bottom check for RefreshRecyclerview: its isLoadMoreAvailable result replaces a layout test,
     * with the same upward, mostly vertical condition.
     */
    Function<Pair<Float, Float>, Object> refreshRecyclerFunction = new Function<Pair<Float, Float>, Object>() {
        @Override
        public Object apply(Pair<Float, Float> o) {
            RefreshRecyclerview myScrollView = (RefreshRecyclerview) listContainer;
            if (myScrollView.isLoadMoreAvailable() && o.second < 0 && isHorizontalDrag(o.second, o.first)) {
                intercept = true;
            } else {
                intercept = false;
            }
            return null;
        }
    };
    /**
     * Bottom check for RecyclerView, done like the ListView one. With a layout manager that is not
     * a LinearLayoutManager the index stays 0, so the first attached child is tested.
     */
    Function<Pair<Float, Float>, Object> recyclerFunction = new Function<Pair<Float, Float>, Object>() {
        @Override
        public Object apply(Pair<Float, Float> o) {
            int lastItemPosition = 0;
            RecyclerView.LayoutManager layoutManager = ((RecyclerView) listContainer).getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                lastItemPosition = linearLayoutManager.findLastVisibleItemPosition() - linearLayoutManager.findFirstVisibleItemPosition();
            }

            View v = listContainer
                    .getChildAt(lastItemPosition);
            if (v != null) {
                if ((v.getBottom() == listContainer
                        .getHeight()) && o.second < 0 && isHorizontalDrag(o.second, o.first)) {
                    intercept = true;
                } else {
                    intercept = false;
                }
            } else {
                intercept = false;
            }
            return null;
        }
    };

    /**
     * Chosen through setModle; if never set the field stays null, and the Model._STRETCH.equals
     * checks then behave as in _NORMAL.
     */
    public enum Model {
        //普通模式，底部可拉动图片
        //拉伸模式，图片自带拉伸效果
        _NORMAL, _STRETCH
    }

    /**
     * View当前模式
     */
    Model model;
    /**
     * Subtracted from the projected translation in stretchHeader; it is only ever set to 0,
     * initially and in onScrollEnd.
     */
    private float stretchBase = 0f;
    //是否可以拉伸
    private boolean canStretch = true;
    /**
     * Written on the UI thread by onScrollStep and read by the worker loop in HideFooterTask,
     * where true ends the loop; HideFooterTask.start clears it.
     */
    private boolean scrollStopped = false;
    /**
     * Pixels the list moves back per step; each HideFooterTask recomputes it from the release
     * offset with a floor of 10.
     */
    private int scrollSpeed = 10;

    private int scrollRatio = 100;// (float) listContainer.getTranslationY() / scrollRatio  = speed

    public SwipeLinearLayout(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
    }

    public SwipeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * 监听拉伸事件
     */
    public interface OnScrollChangeListener {
        /**
         * @param imageDistance 当前位移距离，0表示已复位
         */
        void onScroll(float imageDistance);
    }

    /**
     * Stores the down point in raw screen coordinates, so later deltas do not depend on where the
     * list has been translated, and clears any earlier intercept.
     */
    private void onActionDown(MotionEvent event) {
        downY = event.getRawY();
        downX = event.getRawX();
        intercept = false;
    }

    /**
     * Deltas are measured from the down point, not the previous move. Only the first matching type
     * runs, so the CustomListView and RefreshRecyclerview checks are tried before the general
     * ListView and RecyclerView ones; any other container leaves intercept unchanged.
     */
    private void onActionMove(MotionEvent event) {
        final float ysub = event.getRawY() - downY;
        final float xsub = event.getRawX() - downX;
        Pair<Float, Float> pair = new Pair(xsub, ysub);
        if (listContainer instanceof CustomListView) {
            customListFunction.apply(pair);
        } else if (listContainer instanceof ListView) {
            listViewFunction.apply(pair);
        } else if (listContainer instanceof RefreshRecyclerview) {
            refreshRecyclerFunction.apply(pair);
        } else if (listContainer instanceof RecyclerView) {
            recyclerFunction.apply(pair);
        }
    }

    /**
     * Runs on up and cancel in the intercept path; zeroing lastTouchY makes the next drag start
     * from a fresh baseline.
     */
    private void resetTouch() {
        lastTouchY = 0;
        intercept = false;
    }

    /**
     * Returns true when the y delta's magnitude exceeds the x delta's; callers pass (y, x), so a
     * drag of x 5, y -40 passes and x 40, y -5 does not. Equal magnitudes return false.
     */
    private boolean isHorizontalDrag(float y, float x) {
        if (Math.abs(y) > Math.abs(x)) {
            return true;
        }

        return false;
    }

    /**
     * UI-main线程调用，回弹到底部事件结束
     */
    private void onScrollEnd() {
        // Runs for message 2000 once the worker loop has exited. Translation is set exactly to 0
        // instead of relying on the last step, canStretch is re-armed so the next gesture can
        // start the header animation again, and the listener is told 0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return;
        }
        LogUtil.debug("SwipeLinearLayout", "onPostExecute setTranslationY 0 ");
        listContainer.setTranslationY(0);
        stretchBase = 0f;
        //拉伸模式，返回初始高度
        if (Model._STRETCH.equals(model)) {
            // In _STRETCH mode the header goes back to eggHeight, replacing whatever height the
            // animation left.
            ViewGroup.LayoutParams params = headerLayout.getLayoutParams();
            params.height = (int) (eggHeight);
            LogUtil.debug("SwipeLinearLayout", "onPostExecute params.height " + params.height);
            headerLayout.setLayoutParams(params);
        }
        canStretch = true;
        if (scrollListener != null) {
            scrollListener.onScroll(0f);
        }
    }

    /**
     * UI-main调用，回弹到底部的过程
     */
    private void onScrollStep() {
        // Below Honeycomb translation is unavailable, so the flag is set at once to end the worker
        // loop.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            scrollStopped = true;
            return;
        }
        float listY = listContainer.getTranslationY();
        // imageY starts at 0 on every step and scrollSpeed is at least 10, so after clamping the
        // listener receives 0 on each step.
        float imageY = 0;
        // A step first checks whether the list has already reached 0 and only then stops the loop.
        // With speed 10 from -25: -15, -5, then 5 clamped to 0, and the next message sees 0 and
        // sets scrollStopped.
        if (listY >= 0f) {
            LogUtil.debug("SwipeLinearLayout", "onProgressUpdate stop = true " + " listY " + listY + " imageY = " + imageY + " speed = " + scrollSpeed);
            scrollStopped = true;
            return;
        }
        listY += scrollSpeed;
        imageY += scrollSpeed;
        if (listY >= 0f) {
            listY = 0;
        }
        if (imageY >= 0f) {
            imageY = 0;
        }
        listContainer.setTranslationY(listY);
        LogUtil.debug("SwipeLinearLayout", "onProgressUpdate listY " + listY + " imageY = " + imageY + " speed = " + scrollSpeed);
        if (scrollListener != null) {
            scrollListener.onScroll(imageY);
        }
    }

    /**
     * 拉动模式，headerlayout视图变化
     *
     * @param distance 单步位移距离
     */
    private void stretchHeader(float distance) {
        // Adds the step to the list's current translation; when that value minus stretchBase falls
        // below minus half of eggHeight (e.g. -100 for an eggHeight of 200), canStretch is cleared
        // so the animation starts once per gesture until onScrollEnd re-arms it.
        float listDistance = listContainer.getTranslationY() + distance;
        if (listDistance - stretchBase < -(eggHeight / 2f) && canStretch) {
            canStretch = false;
            // Animates from -eggHeight to -(eggHeight/2 minus 180 dp) in 300 ms with an overshoot;
            // the listener below sets the header height to the absolute animated value on each
            // frame.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(listContainer, "", -eggHeight, -(eggHeight / 2f - ScreenUtils.dpToPxWithContext(getContext(), 180f)));
            objectAnimator.setDuration(300);
            objectAnimator.setInterpolator(new OvershootInterpolator());
            objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Object o = animation.getAnimatedValue();
                    if (o != null) {
                        float val = (float) o;
                        ViewGroup.LayoutParams params = headerLayout.getLayoutParams();
                        //headerLayout的高度取动画值的绝对值
                        params.height = (int) Math.abs(val);
                        headerLayout.setLayoutParams(params);
                    }
                }
            });
            objectAnimator.start();
        }
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Both children are needed: child 0 is read as the list here and onTouchEvent also reads
        // child 1 as the header. listContainer is refreshed on every event because the bottom
        // checks cast it.
        if (getChildCount() < 2) {
            return false;
        }
        listContainer = (ViewGroup) getChildAt(0);
        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                onActionDown(ev);
                break;

            case MotionEvent.ACTION_MOVE:
                onActionMove(ev);
                break;

            case MotionEvent.ACTION_UP:
                resetTouch();
                break;

            case MotionEvent.ACTION_CANCEL:
                resetTouch();
                break;
            default:
                break;
        }
        // Returning true on a move hands the remaining events of the gesture to onTouchEvent.
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Below Honeycomb translation is unavailable, so touches are not handled.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return false;
        }

        if (getChildCount() < 2) {
            return false;
        }
        float yy = ev.getRawY();
        listContainer = (ViewGroup) getChildAt(0);
        headerLayout = (RelativeLayout) getChildAt(1);

        // Release or cancel starts the spring-back, but only when there is no task or the last one
        // has stopped, so a new thread is not started while one is still stepping.
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            lastTouchY = 0;
            if (hideTask == null || hideTask.isStopped()) {
                hideTask = new HideFooterTask();
                hideTask.start();
            }
            return intercept;
        }

        if (lastTouchY == 0) {
            lastTouchY = yy;
            return intercept;
        }

        // Per-event distance from the previous raw Y, not from the down point.
        float distance = yy - lastTouchY;
        int[] r = new int[2];
        listContainer.getLocationOnScreen(r);
        LogUtil.debug("SwipeLinearLayout", "getlocation y = " + r[1] + " list.getTop = " + listContainer.getTop() + " list.getTranslationY() = " + listContainer.getTranslationY() + " image.getTop = " + headerLayout.getTop() + " image.getTranslationY() = " + headerLayout.getTranslationY());
        // If the list is already below its resting spot and the finger moves down, the layout
        // stops claiming events instead of moving the list further.
        if (distance > 0 && listContainer.getTranslationY() > 0) {
            intercept = false;
        } else {
            // Upward drags are damped by the header's translation: acc = 1 - |translationY| / (1.5
            // × screen height). For a 2000 px screen and a header at -600, acc = 1 - 600/3000 =
            // 0.8, so a 50 px move shifts the list 40 px.
            float acc = (Math.abs(headerLayout.getTranslationY()) == 0f) ? 1f : (1f - Math.abs(headerLayout.getTranslationY()) / (ScreenUtils.getScreenHeight() * 1.5f));
            if (distance > 0) {
                //向下时加速度处理
                acc = 1f;
            }
            float drag_dis = acc * distance;
            LogUtil.debug("SwipeLinearLayout", "acc = " + acc + " distance = " + distance + " drag_dis = " + drag_dis);
            // Moves of 300 px or more in one event are dropped; upward moves are negative, so only
            // large downward jumps are affected.
            if (drag_dis < 300f) {
                listContainer.setTranslationY(listContainer.getTranslationY() + drag_dis);
            }
            if (Model._STRETCH.equals(model)) {
                stretchHeader(drag_dis);
            }
            // Reports the full current translation, unlike the step path, which reports 0.
            if (scrollListener != null) {
                scrollListener.onScroll(listContainer.getTranslationY());
            }
        }
        lastTouchY = yy;
        return intercept;
    }

    /**
     * Turns worker-thread messages into calls on the layout: 1000 runs onScrollStep, 2000
     * onScrollEnd, other codes are ignored. Calls are skipped before bindLayout or once the layout
     * has been collected.
     */
    private static class UiHandler extends Handler {
        protected WeakReference<SwipeLinearLayout> layoutRef;

        public UiHandler(Looper looper) {
            super(looper);
        }

        /**
         * 通知动画已经播放完毕
         */
        protected void notifyScrollEnd() {
            if (layoutRef != null && layoutRef.get() != null) {
                layoutRef.get().onScrollEnd();
            }
        }

        /**
         * 动画播放中... 子线程不断通知UI线程更新位移
         */
        protected void notifyScrollStep() {
            if (layoutRef != null && layoutRef.get() != null) {
                layoutRef.get().onScrollStep();
            }
        }

        public void bindLayout(SwipeLinearLayout layout) {
            layoutRef = new WeakReference<>(layout);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    //每一步动画位移
                    notifyScrollStep();
                    break;
                case 2000:
                    notifyScrollEnd();
                    break;
            }
        }
    }

    /**
     * 驱动拉回底部的动画过程
     */
    class HideFooterTask {
        private Runnable workRunnable = new Runnable() {
            @Override
            public void run() {
                scrollLoop();
            }
        };
        private Thread workThread = new Thread(workRunnable);

        /**
         * Runs on the worker thread: sleeps about 1 ms, then posts step message 1000, until the UI
         * thread sets scrollStopped. Message 2000 is sent after the loop in every case, including
         * an interrupt, so onScrollEnd still restores the layout.
         */
        public void scrollLoop() {
            try {
                while (!scrollStopped) {
                    long sleep_start_time = System.currentTimeMillis();
                    LogUtil.debug("SwipeLinearLayout", "startThread sleep begin = " + sleep_start_time);
                    Thread.sleep(1);
                    uiHandler.sendEmptyMessage(1000);
                    LogUtil.debug("SwipeLinearLayout", "startThread sleep end = " + (System.currentTimeMillis()) + " sleep_cost_time = " + (System.currentTimeMillis() - sleep_start_time));
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            uiHandler.sendEmptyMessage(2000);
        }

        /**
         * Speed comes from the offset at release: |translationY| / scrollRatio, floored at 10. A
         * -1500 px offset gives 15 px per step; -600 gives 6, raised to 10. With no container or a
         * zero offset the previous speed is kept.
         */
        public HideFooterTask() {
            if (listContainer != null && listContainer.getTranslationY() != 0) {
                scrollSpeed = (int) (Math.abs(listContainer.getTranslationY()) / scrollRatio);
                scrollSpeed = scrollSpeed > 10 ? scrollSpeed : 10;//保证最小速度10
                LogUtil.debug("SwipeLinearLayout", "HideFooterTask speed = " + scrollSpeed + " list.getTranslationY() = " + listContainer.getTranslationY() + " radio = " + scrollRatio);
            }

        }

        /**
         * Clears the stop flag before the thread starts, so the loop runs, and binds this layout's
         * handler to it. Each task can start only once, since a Thread cannot be started
         * twice.
         */
        public void start() {
            scrollStopped = false;
            uiHandler.bindLayout(SwipeLinearLayout.this);
            workThread.start();
        }

        /**
         * Reads the layout's shared flag, so it reflects the latest step, not state owned by this
         * task.
         */
        public boolean isStopped() {
            return scrollStopped;
        }
    }

    /**
     * Only stores the mode; it is read on later touch events and in onScrollEnd, and a gesture in
     * progress is not reset.
     */
    public void setModle(Model model) {
        this.model = model;
    }

    /**
     * Holds one listener; a new call replaces the old one and null turns reporting off.
     */
    public void setOnscrollChangeListener(OnScrollChangeListener listener) {
        this.scrollListener = listener;
    }
}
