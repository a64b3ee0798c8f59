/*
 * Base for toast-like views that are added straight to the activity's window manager rather than
 * into its layout. The constructor inflates a shared container and then the subclass layout from
 * getLayoutId inside it. It sizes the status bar spacer and builds window params from getGravity
 * and getAnimationRes. show attaches the view, calls bindData, notifies the listener and asks
 * DismissHandler to call dismiss after duration milliseconds. dismiss removes the view, cancels
 * the pending message and nulls contentView, so a dismissed instance can't be shown again.
 * ToastConfig carries the inputs, and ToastListener and ButtonCallback carry events back to the
 * caller.
 */
package ui.toast;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;

import com.qq.ac.android.library.manager.ThemeManager;
import com.qq.ac.android.utils.ActivityUtilsKt;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.NotchHelper;

import java.lang.ref.WeakReference;

public abstract class BaseToast {
    /**
     * Kept so subclasses can read settings that the base constructor doesn't copy, such as the
     * height mode.
     */
    public ToastConfig config;
    /**
     * Milliseconds until the toast dismisses itself; show schedules this only when the value is
     * above zero, so INDEFINITE_DURATION (-1) keeps the toast up until dismiss is called.
     */
    protected Long duration = 2000L;
    /**
     * Delivers message 1000 once the duration has passed, which triggers dismiss; dismiss removes
     * any pending copy of that message first.
     */
    protected DismissHandler handler;
    /**
     * Root container with the subclass layout inside it; dismiss sets it to null, after which show
     * does nothing.
     */
    protected View contentView;
    protected Activity activity;
    private ToastListener listener;
    private WindowManager windowManager;
    /**
     * Spacer at the top of the container, sized to the status bar height so the content starts
     * below it.
     */
    private View stateBarView;
    /**
     * Window params used when contentView carries no layout params of its own.
     */
    private WindowManager.LayoutParams layoutParams;

    /**
     * Needs a non-null config.activity. getLayoutId, getAnimationRes and getGravity are called
     * here, before any subclass constructor body runs, so those overrides must not depend on
     * subclass fields.
     */
    public BaseToast(ToastConfig config) {
        this.config = config;
        this.activity = config.activity;
        this.listener = config.listener;
        duration = config.duration;
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        handler = new DismissHandler();
        // The handler keeps only a weak reference, so a queued dismiss message does nothing once
        // the toast has been collected.
        handler.setToast(this);
        contentView = LayoutInflater.from(activity).inflate(R.layout.layout_toast_container, null);
        // Attaching the subclass layout to the container lets subclass constructors reach its
        // views through contentView.findViewById.
        LayoutInflater.from(activity).inflate(getLayoutId(), (ViewGroup) contentView, true);
        stateBarView = contentView.findViewById(R.id.state_bar_view);
        adjustStateBarHeight(activity);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        // A window animation is set only when the config asks for one; the default is on.
        if (config.animated) {
            layoutParams.windowAnimations = getAnimationRes();
        }
        // On API 28 and later the window may extend into the display cutout along the short edges.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        // The launching intent can keep the toast window out of FLAG_LAYOUT_NO_LIMITS
        if (activity.getIntent() != null && activity.getIntent().
            getBooleanExtra("FORBID_NO_LIMIT", false)) {
            // Same flags as the default branch, minus FLAG_LAYOUT_NO_LIMITS; FLAG_NOT_FOCUSABLE
            // leaves key input with the activity underneath.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            layoutParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        layoutParams.gravity = getGravity();
    }

    /**
     * Edits the spacer's inflated params in place, so the container layout must include
     * state_bar_view.
     */
    private void adjustStateBarHeight(Activity activity) {
        ViewGroup.LayoutParams layoutParams = stateBarView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = NotchHelper.getStatusBarHeightWithNotch(activity);
        stateBarView.setLayoutParams(layoutParams);
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected int getGravity() {
        return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    }

    protected abstract void bindData();

    protected int getAnimationRes() {
        return R.style.toast_anim_view;
    }

    /**
     * Does nothing for an invalid activity or a dismissed toast. Otherwise it attaches contentView
     * to the window, fills it through bindData, notifies the listener and schedules the timed
     * dismiss.
     */
    public void show() {
        if (!ActivityUtilsKt.isActivityValid(activity)) {
            return;
        }
        System.currentTimeMillis();
        // A dismissed toast has no view left to show.
        if (contentView == null) {
            return;
        }
        releaseView();
        // The tag records the window manager the view was last added to. Removing the view there
        // first lets a second show call add it again instead of adding it twice.
        Object object = contentView.getTag();
        if (object instanceof WindowManager) {
            ((WindowManager) object).removeViewImmediate(contentView);
        }
        if (contentView.getParent() == null) {
            // Prefers params already on the view, such as those from an earlier add, over the ones
            // built in the constructor.
            if (contentView.getLayoutParams() != null) {
                windowManager.addView(contentView, contentView.getLayoutParams());
                contentView.setTag(windowManager);
            } else {
                windowManager.addView(contentView, layoutParams);
                contentView.setTag(windowManager);
            }
        }
        // Runs on every show, after the view is attached.
        bindData();
        if (listener != null) {
            listener.onShown();
        }
        LogUtil.d("EToastBase", "show contentView = " + contentView.hashCode());
        // With the default 2000 ms, the toast dismisses itself two seconds after show.
        if (handler != null && duration > 0) {
            handler.sendEmptyMessageDelayed(1000, duration);
        }
    }

    /**
     * Can be called repeatedly. Each call cancels the timed dismiss and reports onDismissed, even
     * when the view is already gone.
     */
    public void dismiss() {
        if (handler != null) {
            handler.removeMessages(1000);
        }
        if (contentView == null) {
            if (listener != null) {
                listener.onDismissed();
            }
            return;
        }
        // If removal throws, the error is printed and the listener isn't told, but contentView is
        // still cleared below.
        try {
            windowManager.removeViewImmediate(contentView);
            if (listener != null) {
                listener.onDismissed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        contentView = null;
    }

    protected void releaseView() {
        if (contentView instanceof ViewGroup) {
            ThemeManager.instance.detachFromParent((ViewGroup) contentView);
        }
    }

    /**
     * For subclasses that report visibility changes themselves rather than through show and
     * dismiss.
     */
    protected void onDismissed() {
        if (listener != null) {
            listener.onDismissed();
        }
    }

    protected void onShown() {
        if (listener != null) {
            listener.onShown();
        }
    }

    public Context getContext() {
        return activity;
    }

    /**
     * Settings take effect when a toast is constructed. BaseToast reads activity, listener,
     * duration and animated in its constructor, and subclasses copy their texts there, so later
     * changes don't reach an existing toast.
     */
    public static class ToastConfig {

        /**
         * Durations are in milliseconds; a negative value such as INDEFINITE_DURATION turns off
         * the timed dismiss.
         */
        public static final Long SHORT_DURATION = 2000L;
        public static final Long MEDIUM_DURATION = 5000L;
        public static final Long LONG_DURATION = 10000L;
        public static final Long INDEFINITE_DURATION = -1L;
        private String msg;
        private String smallMsg;
        private ButtonCallback callback;
        private ToastListener listener;
        private Activity activity;
        private View.OnClickListener clickListener;
        private long duration = SHORT_DURATION;
        private String rightBtnText;
        private String bottomBtnText;
        private long startTime;
        private int style;
        private int type;
        private boolean cancelable = true;
        protected boolean animated = true;
        private int windowType = 2001;
        /**
         * DoubleButtonToast shrinks its message area to 30dp for mode 2 and leaves it unchanged
         * for any other value.
         */
        private int heightMode = 1;

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getMsg() {
            return msg;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public void setCallback(ButtonCallback callback) {
            this.callback = callback;
        }

        public void setListener(ToastListener listener) {
            this.listener = listener;
        }

        /**
         * DoubleButtonToast uses this value, not style, to pick its colour scheme: 1, 2 or 3.
         */
        public void setType(int type) {
            this.type = type;
        }

        public void setWindowType(int windowType) {
            this.windowType = windowType;
        }

        public String getBottomBtnText() {
            return bottomBtnText;
        }

        public long getDuration() {
            return duration;
        }

        public View.OnClickListener getClickListener() {
            return clickListener;
        }

        public String getRightBtnText() {
            return rightBtnText;
        }

        public Activity getActivity() {
            return activity;
        }

        public long getStartTime() {
            return startTime;
        }

        public int getHeightMode() {
            return heightMode;
        }

        public String getSmallMsg() {
            return smallMsg;
        }

        public int getStyle() {
            return style;
        }

        public ButtonCallback getCallback() {
            return callback;
        }

        public ToastListener getListener() {
            return listener;
        }

        public int getType() {
            return type;
        }

        public int getWindowType() {
            return windowType;
        }

        public boolean isCancelable() {
            return cancelable;
        }

        public void setActivity(Activity activity) {
            this.activity = activity;
        }

        public void setBottomBtnText(String bottomBtnText) {
            this.bottomBtnText = bottomBtnText;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public void setClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        public void setRightBtnText(String rightBtnText) {
            this.rightBtnText = rightBtnText;
        }

        public void setAnimated(boolean animated) {
            this.animated = animated;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setHeightMode(int heightMode) {
            this.heightMode = heightMode;
        }

        public void setSmallMsg(String smallMsg) {
            this.smallMsg = smallMsg;
        }
    }

    /**
     * onShown follows bindData in show; onDismissed comes from dismiss or from a subclass.
     */
    public interface ToastListener {

        void onShown();

        void onDismissed();
    }

    /**
     * Receives the taps on DoubleButtonToast's two buttons.
     */
    public interface ButtonCallback {

        void onRightClick();

        void onBottomClick();
    }

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the toast, and that thread must have one.
     */
    public static class DismissHandler extends Handler {

        private WeakReference<BaseToast> toastRef;

        public void setToast(BaseToast toast) {
            this.toastRef = new WeakReference<>(toast);
        }

        @Override
        public void handleMessage(Message msg) {
            if (toastRef != null && toastRef.get() != null) {
                toastRef.get().dismiss();
            }
        }
    }
}
