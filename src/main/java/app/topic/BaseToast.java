/*
 * Base for window-level toasts. A subclass supplies a layout, an animation and a gravity; this
 * class inflates that layout into a shared container, adds it to the activity's WindowManager and
 * removes it again. The constructor reads everything from a ToastBuilder and prepares the window
 * parameters. show() adds the view, calls the subclass's bindContent and schedules message 1000 on
 * ToastHandler, whose arrival calls dismiss(). dismiss() removes the view and nulls contentView,
 * after which show() does nothing, so a dismissed toast must be rebuilt from a builder to appear
 * again.
 */
package app.topic;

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

import resources.AnimIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import com.qq.ac.android.library.manager.ThemeManager;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.ScreenNotchUtils;
import com.qq.ac.android.utils.TextViewExtKt;

import java.lang.ref.WeakReference;

public abstract class BaseToast {
  protected Activity activity;
  protected View contentView;
  /**
   * The constructor replaces this with the builder's duration; a value of zero or below turns
   * auto-dismiss off.
   */
  protected Long duration = BaseToast.ToastBuilder.LENGTH_SHORT;
  private WindowManager windowManager;
  public BaseToast.ToastBuilder builder;

  protected BaseToast.ToastHandler handler;

  private View stateBarView;

  private WindowManager.LayoutParams layoutParams;

  private BaseToast.ToastLifecycleListener lifecycleListener;

  /**
   * Must run on a thread with a Looper, because ToastHandler is created with Handler's no-argument
   * constructor, which binds to the calling thread's Looper.
   */
  public BaseToast(BaseToast.ToastBuilder builder) {
    this.builder = builder;
    this.activity = builder.getActivity();
    this.lifecycleListener = builder.getLifecycleListener();
    this.duration = builder.getDuration();
    windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
    // The handler holds the toast only weakly, so a pending dismiss message does not by itself
    // keep the toast reachable.
    handler = new BaseToast.ToastHandler();
    handler.setToast(this);
    // Inflated with a null parent, so the container's root has no layout params until it is added
    // to the window.
    contentView = LayoutInflater.from(activity).inflate(LayoutIds.layout_toast_container, null);
    // getLayoutRes, and getGravity below, are called from this constructor before the subclass
    // constructor body runs, so overrides must not read subclass fields.
    LayoutInflater.from(activity).inflate(getLayoutRes(), (ViewGroup) contentView, true);
    stateBarView = contentView.findViewById(ViewIds.state_bar_view);
    // The spacer is sized to the status bar so that content starts below it, even though the
    // window is laid out over the full screen.
    adjustStateBar(activity);
    layoutParams = new WindowManager.LayoutParams();
    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
    layoutParams.format = PixelFormat.TRANSLUCENT;
    // With animated false, windowAnimations stays 0 and the window appears without an animation.
    if (builder.animated) {
      layoutParams.windowAnimations = getAnimRes();
    }
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
          layoutParams.layoutInDisplayCutoutMode =
                  WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }

    // When the intent extra FORBID_NO_LIMIT is true, FLAG_LAYOUT_NO_LIMITS is left out, which
    // keeps the window inside the screen bounds; every other case includes it. FLAG_NOT_FOCUSABLE
    // is set in both branches, so key input keeps going to the activity.
    if (activity.getIntent() != null && activity.getIntent().getBooleanExtra("FORBID_NO_LIMIT", false)) {
      layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
              | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
              | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
              | WindowManager.LayoutParams.FLAG_FULLSCREEN;
    } else {
             layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
              | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
              | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
              | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
              | WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }
      if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
          layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
      }
    layoutParams.gravity = getGravity();
  }

  private void adjustStateBar(Activity activity) {
    ViewGroup.LayoutParams params = stateBarView.getLayoutParams();
    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
    params.height = ScreenNotchUtils.getStatusBarHeightWithNotch(activity);
    stateBarView.setLayoutParams(params);
  }

  protected @LayoutRes
  abstract int getLayoutRes();

  protected int getAnimRes() {
    return AnimIds.toast_anim_view;
  }

  protected int getGravity() {
    return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
  }

  /**
   * Returns without effect once the activity is no longer alive, or after dismiss.
   */
  public void show() {
    if (!TextViewExtKt.isActivityAlive(activity)) {
      return;
    }
    System.currentTimeMillis();
    // A dismissed toast has no view left to show.
    if (contentView == null) {
      return;
    }
    // Reapplies the current theme to the view tree on every show; ReadingToast overrides this to
    // restyle differently.
    recycleView();
    // The tag records the WindowManager the view was added to, so a repeated show() first removes
    // the view and then adds it back, instead of adding a view that is already attached.
    Object tmp = contentView.getTag();
    if (tmp instanceof WindowManager) {
      ((WindowManager) tmp).removeViewImmediate(contentView);
    }
    if (contentView.getParent() == null) {
      // After a first add, the view carries the window params it was added with, so a repeated
      // show reuses them; the first show uses the layoutParams built in the constructor.
      if (contentView.getLayoutParams() != null) {
        windowManager.addView(contentView, contentView.getLayoutParams());
        contentView.setTag(windowManager);
      } else {
        windowManager.addView(contentView, layoutParams);
        contentView.setTag(windowManager);
      }
    }
    // Content is bound after the view is attached, on every show.
    bindContent();
    if (lifecycleListener != null) {
      lifecycleListener.onShown();
    }
    LogUtil.debug("EToastBase", "show contentView = " + contentView.hashCode());
    // With the default LENGTH_SHORT the toast auto-dismisses after 2000 ms. LENGTH_INFINITE (-1)
    // skips scheduling, so only dismiss() removes the toast.
    if (handler != null && duration > 0) {
      handler.sendEmptyMessageDelayed(1000, duration);
    }
  }

  protected void recycleView() {
    if (this.contentView instanceof ViewGroup) {
      ThemeManager.INSTANCE.applyThemeNoAnimation((ViewGroup)contentView);
    }
  }

  protected abstract void bindContent();

  public Context getContext() {
    return activity;
  }

  /**
   * Removes the pending auto-dismiss message first, so it cannot fire after a manual dismiss.
   */
  public void dismiss() {
    if (handler != null) {
      handler.removeMessages(1000);
    }
    // A dismiss call after a completed dismiss reports onDismissed again without touching the
    // window.
    if (contentView == null) {
      if (lifecycleListener != null) {
        lifecycleListener.onDismissed();
      }
      return;
    }
    // If the view is not attached, the removal throws. The exception is printed, onDismissed is
    // not called, and contentView is still cleared below.
    try {
        windowManager.removeViewImmediate(contentView);
      if (lifecycleListener != null) {
        lifecycleListener.onDismissed();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    contentView = null;
  }

  public interface ToastLifecycleListener {
    void onShown();

    void onDismissed();
  }


  public interface ToastActionListener {
    void onRightClick();
    void onBottomClick();
  }

  /**
   * Holds the settings a toast reads in its constructor; it must have an activity set, since
   * BaseToast calls methods on the activity right away.
   */
  public static class ToastBuilder {
    //消失时间 以毫秒为单位
    // LENGTH_SHORT 2s
    public static final Long LENGTH_SHORT = 2 * 1000L;
    //LENGTH_NORMAL 5s
    public static final Long LENGTH_NORMAL = 5 * 1000L;
    //LENGTH_LONG 10s
    public static final Long LENGTH_LONG = 10 * 1000L;
    // LENGTH_MEDIUM: the 5s between SHORT and LONG, i.e. LENGTH_NORMAL
    public static final Long LENGTH_MEDIUM = LENGTH_NORMAL;
    // LENGTH_INFINITE -> 不自动消失
    public static final Long LENGTH_INFINITE = -1L;

    private String message;
    private String subMessage;
    private String rightButtonText;
    private String bottomButtonText;

    private int animation;
    private int style;
    private View.OnClickListener clickListener;
    //按钮点击时会回调此接口
    private BaseToast.ToastActionListener actionListener;
    private BaseToast.ToastLifecycleListener lifecycleListener;

    private Activity activity;
    /**
     * Copied into BaseToast.duration.
     */
    private long duration = LENGTH_SHORT;    //时长，单位是millisecond （毫秒）
    private int windowType = 2001;
    /**
     * Read by ActionToast.adjustHeight: 1 keeps the layout height and 2 forces a 30dp message row.
     */
    private int mode = 1;
    private boolean dismissable = true;
    private long startTime;
    /**
     * Read directly by BaseToast to decide whether the window uses getAnimRes as its animation.
     */
    protected boolean animated = true;//是否使用出场的动画效果

    public String getBottomButtonText() {
      return bottomButtonText;
    }

    public String getMessage() {
      return message;
    }

    public void setMessage(String message) {
      this.message = message;
    }

    public String getSubMessage() {
      return subMessage;
    }

    public void setSubMessage(String subMessage) {
      this.subMessage = subMessage;
    }

    public int getMode() {
      return mode;
    }

    public void setMode(int mode) {
      this.mode = mode;
    }

    public long getStartTime() {
      return startTime;
    }

    public void setStartTime(long startTime) {
      this.startTime = startTime;
    }

    public void setAnimated(boolean isAnimated) {
      this.animated = isAnimated;
    }

    public void setRightButtonText(String rightButtonText) {
      this.rightButtonText = rightButtonText;
    }

    public BaseToast.ToastActionListener getActionListener() {
      return actionListener;
    }

    public void setActionListener(BaseToast.ToastActionListener actionListener) {
      this.actionListener = actionListener;
    }

    public String getRightButtonText() {
      return rightButtonText;
    }

    public int getAnimation() {
      return animation;
    }

    public void setAnimation(int animation) {
      this.animation = animation;
    }

    public long getDuration() {
      return duration;
    }

    public void setDuration(long duration) {
      this.duration = duration;
    }

    public int getStyle() {
      return style;
    }

    public void setStyle(int style) {
      this.style = style;
    }

    public Activity getActivity() {
      return activity;
    }

    public void setActivity(Activity activity) {
      this.activity = activity;
    }

    public int getWindowType() {
      return windowType;
    }

    public void setWindowType(int windowType) {
      this.windowType = windowType;
    }

    public boolean isDismissable() {
      return dismissable;
    }

    public BaseToast.ToastLifecycleListener getLifecycleListener() {
      return lifecycleListener;
    }

    public void setLifecycleListener(BaseToast.ToastLifecycleListener lifecycleListener) {
      this.lifecycleListener = lifecycleListener;
    }

    public View.OnClickListener getClickListener() {
      return clickListener;
    }

    public void setClickListener(View.OnClickListener clickListener) {
      this.clickListener = clickListener;
    }

    public void setBottomButtonText(String bottomButtonText) {
      this.bottomButtonText = bottomButtonText;
    }

    // The action button is ActionToast's right button (it runs onRightClick, then dismisses).
    public void setActionText(String actionText) {
      setRightButtonText(actionText);
    }

    // The second action is the bottom button (onBottomClick).
    public void setAction(String action) {
      setBottomButtonText(action);
    }

    public ToastBuilder() {
    }
  }

  /**
   * Any message dismisses the toast; BaseToast only sends what 1000, and ReadingToast removes that
   * same code.
   */
  public static class ToastHandler extends Handler {
    private WeakReference<BaseToast> toastRef;

    public void setToast(BaseToast toast){
      this.toastRef = new WeakReference<BaseToast>(toast);
    }

    @Override
    public void handleMessage(Message msg) {
      // The toast may already have been collected, in which case the message is dropped.
      if (toastRef!=null && toastRef.get() !=null) {
          toastRef.get().dismiss();
      }
    }
  }
}
