/*
 * Builds toast requests and runs them through one process-wide queue that shows at most one toast
 * at a time in the resumed Activity; it also requests runtime permissions and shows a delayed
 * reminder toast. Each show method fills a BaseToast.ToastBuilder and passes it to
 * ToastQueue.pushToast. pushToast sorts builders by animation value: 1001 to 1003 are rewritten to
 * 1000 and may wait in a one-slot pending map, and all other values are shown or dropped at once.
 * displayToast binds the builder to the Activity tracked by the lifecycle callbacks, and showToast
 * then picks a BaseToast subclass by window type on the UI thread. When a toast reports
 * onDismissed, the queue clears its state and shows the pending builder; no toast can appear until
 * registerLifecycleCallbacks has run and an Activity has resumed.
 */
package toast;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.log.LogsManager;
import app.storage.JumpActions;
import app.topic.ActionToast;
import app.topic.BaseToast;
import app.topic.BottomToast;
import app.topic.CenterToast;
import app.topic.ReadingToast;
import app.topic.TopicSendToast;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.PermissionUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import locator.ServiceLocator;

/**
 * @desc 列队处理的时候，队列中只持有ToastBuilder
 * 当正在显示的Toast生命周期结束时，检查队列中是否有待显示的ToastBuilder，如果有则显示
 * 如果没有则终止 ToastQueue.currentToast = null;
 */
public class ToastHelper {

    /**
     * Read by showPermissionToastIfIdle, which shows the reminder only while this is zero or
     * below; this class only reads it.
     */
    public static AtomicInteger permissionDialogCount = new AtomicInteger();//权限弹框弹出的次数
    /**
     * The delayed permission reminder is posted here, so it runs on the UI thread whatever thread
     * made the request.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());//主线程的handler,判断是否显示权限提醒toast
    /**
     * Incremented on every start and decremented on every stop; reaching 0 means no Activity is
     * started, which cancels the toast of the Activity just stopped.
     */
    private static int startedActivityCount = 0; //已启动的activity数量
    /**
     * Set on each resume and cleared when that same Activity is destroyed; displayToast drops any
     * toast while this is null, and every displayed builder is bound to it.
     */
    private static Activity currentActivity; //当前正在显示的Activity
    /**
     * Set to false before each permission request and to true when the matching result arrives, so
     * a reminder scheduled 200 ms earlier is skipped if the user has already answered.
     */
    private static boolean permissionResult = false;//标记用户是否已经处理了权限请求
    /**
     * 背景：所有 Toast 统一管理，窗口类型统一管理
     * @param message 消息
     */
    public static void showCompactToast(String message) {
        BaseToast.ToastBuilder builder = new BaseToast.ToastBuilder();
        builder.setMessage(message);
        builder.setDuration(BaseToast.ToastBuilder.LENGTH_SHORT);
        // Window type 2006 makes showToast build a BottomToast; no animation is set, so pushToast
        // routes it by whatever value the builder starts with.
        builder.setWindowType(2006);
        builder.setActionListener(null);
        ToastQueue.getInstance().pushToast(builder);
    }
    /**
     * 说明：所有 Toast 统一管理，窗口类型统一管理
     * @param content
     */
    public static void showWarningToast(String content) {
        BaseToast.ToastBuilder builder = new BaseToast.ToastBuilder();
        builder.setMessage(content);
        builder.setDuration(BaseToast.ToastBuilder.LENGTH_SHORT);
        // Window type 2005 makes showToast build a CenterToast.
        builder.setWindowType(2005);
        builder.setActionListener(null);
        ToastQueue.getInstance().pushToast(builder);
    }
    /**
     * 说明：所有 Toast 统一管理，窗口类型统一管理
     * @param toastData
     */
    private static BaseToast createToastWithFallback(BaseToast.ToastBuilder toastData) {
        // If the toast throws while being built or shown, it never reports its own end.
        // onDismissed is therefore called by hand, which clears currentToastData and shows the
        // pending builder. Without this, the failed builder would stay current and keep steering
        // later pushes.
        try {
            BaseToast mCurrentToast = new ActionToast(toastData);
            mCurrentToast.show();
            return mCurrentToast;
        } catch (Exception e) {
            e.printStackTrace();
            //不走onToastEnd方法的补偿机制
            if (toastData.getLifecycleListener() != null) {
                toastData.getLifecycleListener().onDismissed();
            }
            // showToast stores this null as currentToast.
            return null;
        }
    }
    /**
     * 说明：所有 Toast 统一管理，窗口类型统一管理
     * @param message
     */
    public static void showInfoToast(String message) {
        BaseToast.ToastBuilder builder = new BaseToast.ToastBuilder();
        builder.setMessage(message);
        // Long duration and style 2; window type 2001 goes through createToastWithFallback to an
        // ActionToast.
        builder.setDuration(BaseToast.ToastBuilder.LENGTH_LONG);
        builder.setStyle(2);
        builder.setWindowType(2001);
        ToastQueue.getInstance().pushToast(builder);


    }
    /**
     * 说明：所有 Toast 统一管理，窗口类型统一管理
     * @param message
     */
    public static void showErrorToast(String message) {
        BaseToast.ToastBuilder builder = new BaseToast.ToastBuilder();
        builder.setMessage(message);
        builder.setStyle(3);
        // Level 1005 takes the low-priority path. While this toast shows, a later low-priority
        // push may replace it, because enqueueLowPriority replaces a current toast whose animation
        // is 1005.
        builder.setAnimation(1005);
        ToastQueue.getInstance().pushToast(builder);
    }
    /**
     * @param content
     * @param subMessage
     * @param actionText
     * @param action
     * @param actionListener
     * @param level
     */
    public static void showActionToast(String content, String subMessage, String actionText, String action, BaseToast.ToastActionListener actionListener, int level) {
        // Always style 3; the caller's level becomes the animation value and so decides the
        // priority path.
        enqueueActionToast(content, subMessage, actionText, action, 3, actionListener, level);
    }
    /**
     * 说明：所有 Toast 统一管理，窗口类型统一管理
     * @param message
     */
    public static void showPermissionToast(String message) {
        BaseToast.ToastBuilder builder = new BaseToast.ToastBuilder();
        builder.setMessage(message);
        // Infinite duration. The onResult handler in checkAndRequestPermissions removes it through
        // cancelForActivity, but only when the toast's context is the requesting Activity.
        builder.setDuration(BaseToast.ToastBuilder.LENGTH_INFINITE);
        builder.setStyle(3);
        builder.setActionListener(null);
        builder.setAnimation(1005);

        ToastQueue.getInstance().pushToast(builder);
    }
    /**
     * 说明：所有 Toast 统一管理，窗口类型统一管理
     * @param toastData
     */
    private static BaseToast createCustomToast(BaseToast.ToastBuilder toastData) {
        // Built for window type 2006; unlike the 2001 and 2003 creators there is no exception
        // handling here.
        BaseToast toast = new BottomToast(toastData);
        toast.show();
        return toast;
    }
    /**
     * 说明：所有 Toast 统一管理，窗口类型统一管理
     * @param toastData
     */
    @Nullable
    private static BaseToast createFadeToast(BaseToast.ToastBuilder toastData) {
        // Built for window type 2005.
        BaseToast mCurrentToast = new CenterToast(toastData);
        mCurrentToast.show();
        return mCurrentToast;
    }
    /**
     * 说明：所有 Toast 统一管理，窗口类型统一管理
     * @param message
     */
    public static void showDefaultToast(String message) {
        // 1005 is the level enqueueLowPriority lets a newer low-priority toast replace.
        showToastWithLevel(message, 1005);
    }
    /**
     * 说明：所有 Toast 统一管理，窗口类型统一管理
     * @param message
     * @param level
     */
    public static void showToastWithLevel(String message, int level) {
        BaseToast.ToastBuilder builder = new BaseToast.ToastBuilder();
        builder.setMessage(message);
        builder.setStyle(1);
        // The level is stored as the animation value: 1001 to 1003 take the high-priority path as
        // 1000, and any other value takes the low one.
        builder.setAnimation(level);
        ToastQueue.getInstance().pushToast(builder);
    }
    /**
     * 说明：所有 Toast 统一管理，窗口类型统一管理
     * @param message
     */
    public static void showNoticeToast(String message) {
        BaseToast.ToastBuilder builder = new BaseToast.ToastBuilder();
        builder.setMessage(message);
        builder.setStyle(2);
        builder.setAnimation(1005);
        ToastQueue.getInstance().pushToast(builder);
    }
    /**
     * 说明：所有 Toast 统一管理，窗口类型统一管理
     * @param message
     * @param submessage
     */
    public static void showNoticeToastWithSubtitle(String message, String submessage) {
        BaseToast.ToastBuilder builder = new BaseToast.ToastBuilder();
        builder.setMessage(message);
        builder.setStyle(2);
        builder.setAnimation(1005);
        // Same as showNoticeToast plus a second line of text.
        builder.setSubMessage(submessage);
        ToastQueue.getInstance().pushToast(builder);
    }
    /**
     * 说明：所有 Toast 统一管理，窗口类型统一管理
     * @param toastData
     */
    @Nullable
    private static BaseToast createWebToast(BaseToast.ToastBuilder toastData) {
        // Built for window types 2004 and 2007.
        BaseToast mCurrentToast = new TopicSendToast(toastData);
        mCurrentToast.show();
        return mCurrentToast;
    }

    /**
     * 检查权限(自动处理拒绝)
     *
     * @param activity
     * @param permission  申请的权限
     * @param requestCode 申请的权限码
     * @param message     被拒绝后提示消息
     * @return 是否授予权限
     */
    public static boolean requestPermissionWithToast(final Activity activity,
                                                     String permission, final int requestCode, final String message) {
        // Wraps the single permission into an array with a null listener, so the result is only
        // used to cancel the reminder.
        return requestPermissionWithCallback(activity, permission, requestCode, message, null);
    }
    public static boolean requestPermissionWithCallback(final Activity activity, String permission,
                                                        final int requestCode, final String message, final PermissionUtils.PermissionListener listener){
        return checkAndRequestPermissions(activity, new String[]{permission}, requestCode, message, listener);
    }
    public static boolean checkAndRequestPermissions(final Activity activity,
                                                     @NonNull final String[] permissions, final int requestCode, final String message, final PermissionUtils.PermissionListener listener) {
        // flag stays true only if every permission is already granted; an empty array leaves it
        // true, so the method returns true without requesting anything. checkSelfPermission runs
        // twice per permission, once for the log.
        boolean flag = true;
        for (String permission : permissions) {
            LogsManager.debug("ToastHelper", "checkAndShowPermissionToast: ret=" + ContextCompat.checkSelfPermission(activity, permission));
            flag = flag && ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        LogsManager.debug("ToastHelper", "checkAndShowPermissionToast: flag=" + flag);
        //有权限，直接返回
        if (flag) {
            return true;
        } else {
            // Reset before the request so a result flag left over from an earlier request cannot
            // suppress this reminder.
            permissionResult = false;//重新请求权限时，重置permissionRequestReturn
            //申请权限
            ActivityCompat.requestPermissions(activity, permissions, requestCode);

            // Results for other request codes are ignored. A matching result marks
            // permissionResult, removes the reminder toast shown in this Activity, and forwards to
            // PermissionUtils.handleResult with the caller's listener, which may be null.
            new PermissionUtils(activity){
                @Override
                public void onResult(int resultCode, @NonNull String[] resultPermissions, @NonNull int[] grantResults) {
                    LogsManager.debug("ToastHelper", "onRequestPermissionsResult: " + requestCode + " permissions " + resultPermissions.toString() + " grantResults" + grantResults.toString());
                    if (resultCode == requestCode) {
                        permissionResult = true;
                        ToastQueue.getInstance().cancelForActivity(activity);
                        PermissionUtils.handleResult(requestCode, resultPermissions, grantResults, listener);
                    }
                }};
            //延迟显示权限提醒toast
            mainHandler.postDelayed(() -> {
                // Runs 200 ms after the request and checks the dialog count and result flag only
                // at that moment; a result arriving within those 200 ms suppresses the reminder.
                showPermissionToastIfIdle(message);
            }, 200);
        }
        // false means not all permissions were granted at call time; the outcome arrives later
        // through the listener.
        return false;
    }
    /*显示延时的权限申请提醒toast*/
    private static void showDeferredPermissionToast(String message){
        showPermissionToast(message);
    }
    /*判断是否显示权限提醒toast*/
    private static void showPermissionToastIfIdle(String message){
        LogsManager.debug("ToastHelper","checkAndShowPermissionToast: showingPermissionDlgCount=" + permissionDialogCount.get() + "permissionRequestReturn=" + permissionResult);
        // Both conditions must hold: no permission dialog counted as showing and no result
        // received yet.
        if (permissionDialogCount.get() <= 0 && !permissionResult) {//检查权限弹框是否正在显示和权限申请是否已返回
            showDeferredPermissionToast(message);
        }
    }

    private static void openCreationCenter(BaseToast.ToastBuilder toastData, boolean submitAsAuthor, Activity activity,
                                           boolean newTaskStack, String title, String creationCenterUrl, boolean hideShare, View v) {
        // Acts only while the builder reports dismissable; the View argument is not read.
        if (toastData.isDismissable()) {
            JumpActions jumpActionsService = ServiceLocator.INSTANCE.get(JumpActions.class);

            // The submitAsAuthor and newTaskStack branches make the same two calls; otherwise the
            // caller's title, URL and hideShare choose the page.
            if (submitAsAuthor) {
                String creatorCenterUrl = "https://m.comic.example/event/authorCenter/creatorCenter.html?ac_hideShare=2";
                jumpActionsService.openShare(activity, creatorCenterUrl, null);
                jumpActionsService.openWebPage(activity, "creation_center", "creation_center");
            } else if (newTaskStack) {
                String creatorCenterUrl = "https://m.comic.example/event/authorCenter/creatorCenter.html?ac_hideShare=2";
                jumpActionsService.openShare(activity, creatorCenterUrl, null);
                jumpActionsService.openWebPage(activity, "creation_center", "creation_center");
            } else {
                jumpActionsService.openPage(activity, title, creationCenterUrl, hideShare, false);
            }
        }
    }

    public static void registerLifecycleCallbacks(final Application app) {
        // Must be registered with the Application before any toast can show, because
        // currentActivity is only set in onActivityResumed.
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                startedActivityCount++;
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                // 记录当前显示的Activity
                currentActivity = activity;
                // 处理当前Activity中未显示完的Toast
                BaseToast currentToast = ToastQueue.getInstance().currentToast;
                // A toast still showing in the previous Activity is dismissed and, if time is
                // left, shown again in the resumed one.
                if (currentToast != null && currentToast.builder != null) {
                    // 先隐藏当前显示的窗口
                    currentToast.dismiss();

                    long needShowTime = currentToast.builder.getDuration();
                    long startTime = currentToast.builder.getStartTime();
                    long currentTime = System.currentTimeMillis();
                    // Example: duration 3000, start 10000, now 12500 gives 3000 - 2500 = 500,
                    // which is raised to 1000 below; at now 13000 or later leftTime is 0 or less,
                    // and the toast stays dismissed.
                    long leftTime = needShowTime - (currentTime - startTime);
                    if (leftTime > 0) {
                        //剩余时间太短影响体验，最少显示1000毫秒
                        if (leftTime < 1000) {
                            leftTime = 1000;
                        }
                        //以剩余时间在当前Activity中重新显示，不执行动画
                        currentToast.builder.setDuration(leftTime);
                        currentToast.builder.setActivity(activity);
                        currentToast.builder.setAnimated(false);
                        // Goes through pushToast again with its current animation value. pushToast
                        // only promotes 1001 to 1003, so a builder already rewritten to 1000 takes
                        // the low-priority path. showToast also resets its start time.
                        ToastQueue.getInstance().pushToast(currentToast.builder);
                    }
                }
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                startedActivityCount--;
                //避免其他Activity退到后台后，隐藏整个应用的Toast,只有没有可见的Activity时，才隐藏dialog
                if (startedActivityCount == 0) {
                    // cancelForActivity cancels only when the current toast's context is this
                    // stopped Activity.
                    ToastQueue.getInstance().cancelForActivity(activity);
                }
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                // Cleared only for the tracked Activity, so destroying a background Activity does
                // not lose the resumed one.
                if (activity == currentActivity) {
                    currentActivity = null;
                }
            }
        });
    }

    private static void enqueueActionToast(String content, String subMessage, String actionText, String action, int style, BaseToast.ToastActionListener actionListener, int level) {
        // Null or empty content drops the request without queueing anything.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        BaseToast.ToastBuilder builder = new BaseToast.ToastBuilder();
        builder.setMessage(content);
        builder.setSubMessage(subMessage);
        builder.setActionText(actionText);
        builder.setAction(action);
        builder.setDuration(BaseToast.ToastBuilder.LENGTH_MEDIUM);
        builder.setStyle(style);
        builder.setActionListener(actionListener);
        builder.setAnimation(level);
        ToastQueue.getInstance().pushToast(builder);
    }

    public static void showTopLevelToast(String message) {
        BaseToast.ToastBuilder builder = new BaseToast.ToastBuilder();
        builder.setMessage(message);
        // Mode 2 with style 3 at level 1005; no window type is set here.
        builder.setMode(2);
        builder.setStyle(3);
        builder.setAnimation(1005);
        ToastQueue.getInstance().pushToast(builder);
    }

    //静态内部类实现队列
    public static class ToastQueue {
        /**
         * currentToast is the BaseToast on screen, and currentToastData is the builder of the
         * latest display request. showToast sets the builder before creating the toast, so the
         * builder can be non-null while the toast is still null.
         */
        private BaseToast currentToast;
        private BaseToast.ToastBuilder currentToastData;
        /**
         * Only key 1000 is used, so at most one builder waits; a newer high-priority push replaces
         * the one waiting.
         */
        private Map<Integer, BaseToast.ToastBuilder> pendingToasts = new HashMap<>();

        private void dropExpiredToast() {
            // Example: start 10000, duration 2000, now 12000 gives 2000 >= 2000, so the current
            // builder is forgotten and the waiting high-priority builder is discarded too.
            if (currentToastData != null && System.currentTimeMillis() - currentToastData.getStartTime() >= currentToastData.getDuration()) {
                pendingToasts.remove(1000);
                currentToastData = null;
            }
        }

        static class InstanceHolder {
            /**
             * Holder idiom: the JVM creates the instance once, on the first getInstance call.
             */
            public static final ToastQueue instance = new ToastQueue();
        }

        public static ToastQueue getInstance() {
            return InstanceHolder.instance;
        }

        public ToastQueue() {
        }

        private void showToast(int windowType, BaseToast.ToastBuilder toastData) {
            //记录toast开始时间
            toastData.setStartTime(System.currentTimeMillis());
            currentToastData = toastData;
            if (windowType == 2001) {
                currentToast = ToastHelper.createToastWithFallback(toastData);
            } else if (windowType == 2003) {
                currentToast = ToastHelper.createSimpleToast(toastData);
            } else if (windowType != 2004 && windowType != 2007) {
                if (windowType == 2005) {
                    currentToast = ToastHelper.createFadeToast(toastData);
                } else if (windowType == 2006) {
                    currentToast = ToastHelper.createCustomToast(toastData);
                }
            } else {
                currentToast = ToastHelper.createWebToast(toastData);
            }
            LogUtil.debug("ToastHelper", "showToast mCurrentToast: " + (currentToast != null ? currentToast.hashCode() : 0));
        }
        //显示Toast，加入到队列中去
        public void pushToast(BaseToast.ToastBuilder toastData) {
            // Only 1001, 1002 and 1003 count as high priority; every other value, including 1000
            // itself, takes the low-priority path.
            switch (toastData.getAnimation()) {
                case 1001:
                case 1002:
                case 1003:
                    // Rewriting to 1000 lets later checks compare a single value for "a
                    // high-priority toast is showing".
                    toastData.setAnimation(1000);
                    enqueueHighPriority(toastData);
                    break;
                default:
                    enqueueLowPriority(toastData);
                    break;
            }
        }
        /*高优先级*/
        private synchronized void enqueueHighPriority(BaseToast.ToastBuilder toastData) {
            // Expired state is cleared first, so a high-priority toast whose time has passed does
            // not make the new one wait.
            dropExpiredToast();
            /*获取当前显示toast*/
            if (currentToastData != null) {
                // A high-priority toast on screen makes the new one wait in the single slot; a
                // low-priority one is replaced at once.
                if (currentToastData.getAnimation() == 1000) {
                    pendingToasts.put(1000, toastData);
                } else {
                    displayToast(toastData);
                }
            } else {
                displayToast(toastData);
            }
        }
        /*低优先级*/
        private synchronized void enqueueLowPriority(BaseToast.ToastBuilder toastData) {
            if (currentToastData != null) {
                // Low-priority toasts never wait: one is shown only when nothing is current, or
                // when no high-priority builder waits and the current toast has level 1005.
                // Otherwise it is logged and discarded.
                if (pendingToasts.get(1000) == null) {
                    if (currentToastData.getAnimation() == 1005) {
                        displayToast(toastData);
                    } else {
                        LogUtil.debug("ToastHelper", "pushToastLevel_5 discard toast " + "current toast is height");
                    }
                } else {
                    LogUtil.debug("ToastHelper", "pushToastLevel_5 discard toast " + "high toast in queue");
                }
            } else {
                displayToast(toastData);
            }
        }
        /*显示下一个toast */
        private synchronized void showNextPending() {
            // Called from onDismissed while holding the queue's lock.
            BaseToast.ToastBuilder toastData = pollPendingToast();
            if (toastData != null) {
                displayToast(toastData);
            }
        }
        /* 在activity中显示toast*/
        private void displayToast(BaseToast.ToastBuilder toastData) {
            // With no resumed Activity the toast is dropped, not kept for later.
            if (currentActivity == null) {
                return;
            }
            if (toastData == null) {
                return;
            }
            /*设置事件监听*/
            toastData.setLifecycleListener(toastCallback);
            // Every displayed builder gets the shared toastCallback, so its dismissal advances the
            // queue, and is bound to the Activity resumed at request time.
            toastData.setActivity(currentActivity);

            LogUtil.debug("ToastHelper", "showToast toastData.level = " + toastData.getAnimation() + " toast text = " + toastData.getMessage());
            // The window type is read before posting, so the runnable uses the value from request
            // time.
            int windowType = toastData.getWindowType();
            /*如果当前窗口正在显示，则先隐藏*/
            if (currentToast != null) {
                // The old toast is dismissed before the new one is posted, so two toasts are never
                // shown at once.
                currentToast.dismiss();
            }
            // showToast runs later on the UI thread, under the same lock as the synchronized push
            // methods.
            currentActivity.runOnUiThread(() -> {
                synchronized (ToastQueue.this) {
                    ToastQueue.this.showToast(windowType, toastData);
                }
            });
        }
        /*Toast关闭监听*/
        private BaseToast.ToastLifecycleListener toastCallback = new BaseToast.ToastLifecycleListener() {
            @Override
            public void onShown() {
                LogUtil.debug("ToastHelper", "onToastShow");
            }

            @Override
            public void onDismissed() {
                LogUtil.debug("ToastHelper", "onToastEnd ");
                // Java monitors are reentrant, so this also works when a creator's fallback calls
                // onDismissed from inside showToast, which already holds the lock.
                synchronized (ToastQueue.this) {
                    currentToastData = null;
                    currentToast = null;
                    // Clearing both fields before polling lets the waiting builder display as if
                    // nothing were showing.
                    showNextPending(); // 显示队列中的下一个toast
                }
            }
        };
        /*隐藏对应Activity对应的Toast*/
        public void cancelForActivity(Activity activity) {
            // A toast without a context cannot be matched to an Activity, so nothing is cancelled.
            if (currentToast == null || currentToast.getContext() == null) {
                return;
            }
            if (currentToast.getContext() == activity) {
                LogUtil.debug("ToastHelper", "cancel");
                cancelToast();
            } else if (activity.toString().contains("MainActivity")) {
                // For an Activity whose name contains "MainActivity" and that does not own the
                // toast, this only logs; nothing is cancelled.
                LogsManager.debug("ToastHelper", "activity=" + activity + ",toastContext=" + currentToast.getContext().toString());
            }
        }
        /*隐藏Toast*/
        public synchronized void cancelToast() {
            // Only the current toast is cleared; a waiting high-priority builder stays in
            // pendingToasts.
            if (currentToast != null) {
                currentToast.dismiss();
            }
            currentToast = null;
            currentToastData = null;
        }
        public BaseToast.ToastBuilder pollPendingToast(){
            // 优先显示高优先级的
            BaseToast.ToastBuilder toastData = pendingToasts.get(1000);
            if (toastData != null) {
                pendingToasts.remove(1000);
            }
            return toastData;
        }
    }
    /**
     * 说明：所有 Toast 统一管理，窗口类型统一管理
     * @param toastData
     */
    private static BaseToast createSimpleToast(BaseToast.ToastBuilder toastData) {
        try {
            // Built for window type 2003, with the same hand-called onDismissed fallback as
            // createToastWithFallback.
            BaseToast toast = new ReadingToast(toastData);
            toast.show();
            return toast;
        } catch (Exception e) {
            e.printStackTrace();
            //不走onToastEnd方法的补偿机制
            if (toastData.getLifecycleListener() != null) {
                toastData.getLifecycleListener().onDismissed();
            }
            return null;
        }
    }
    /**
     * 说明：所有 Toast 统一管理，窗口类型统一管理
     * @param message
     */
    public static void showLoadingToast(String message) {
        BaseToast.ToastBuilder builder = new BaseToast.ToastBuilder();
        builder.setMessage(message);
        // 1002 is rewritten to 1000 and takes the high-priority path; window type 2003 builds a
        // ReadingToast.
        builder.setAnimation(1002);
        builder.setWindowType(2003);
        ToastQueue.getInstance().pushToast(builder);
    }
    /**
     * 说明：所有 Toast 统一管理，窗口类型统一管理
     * @param currentContext
     * @param isSuccess
     * @param createUrlTitle
     * @param createUrl
     * @param unusedFlag
     * @param newTaskStack
     * @param submitAsAuthor
     */
    public static void showSendTopicFinishToast(Activity currentContext, boolean isSuccess, String createUrlTitle, String createUrl, boolean unusedFlag, boolean newTaskStack, boolean submitAsAuthor) {
        // hideShare defaults to false; unusedFlag is passed on but never read.
        showSendTopicFinishToastWithAction(currentContext, isSuccess, createUrlTitle, createUrl, unusedFlag, newTaskStack, submitAsAuthor, false);
    }
    /**
     * 说明：所有 Toast 统一管理，窗口类型统一管理
     * @param currentContext
     * @param isSuccess
     * @param createUrlTitle
     * @param createUrl
     * @param unusedFlag
     * @param newTaskStack
     * @param submitAsAuthor
     * @param hideShare
     */
    public static void showSendTopicFinishToastWithAction(Activity currentContext, boolean isSuccess, String createUrlTitle, String createUrl, boolean unusedFlag, boolean newTaskStack, boolean submitAsAuthor, boolean hideShare) {
        LogUtil.debug("showSendTopicFinishToast success = " + isSuccess);
        BaseToast.ToastBuilder builder = new BaseToast.ToastBuilder();
        // No message is set; style 1 on success and 2 on failure, and window type 2007 builds a
        // TopicSendToast.
        builder.setStyle(isSuccess ? 1 : 2);
        builder.setAnimation(1005);
        builder.setWindowType(2007);
        // The click handler captures the builder, so openCreationCenter checks its dismissable
        // state at click time.
        builder.setClickListener(v -> {
            openCreationCenter(builder, submitAsAuthor, currentContext, newTaskStack, createUrlTitle, createUrl, hideShare, v);
        });
        ToastQueue.getInstance().pushToast(builder);
    }

    // The forms below are the names the callers use for the levels above: plain text and tips go
    // to the default or info level, errors, warnings and successes to their own. A string id is
    // read through the given context, or the application's when there is none.
    private static String text(Context context, int resId) {
        // A null context falls back to the application instance for resolving the string.
        return (context != null ? context : FrameworkApplication.getInstance()).getString(resId);
    }

    /**
     * In the String forms the Context argument is not read; only the resource-id forms use it to
     * resolve text.
     */
    public static void show(String message) { showDefaultToast(message); }
    public static void show(int resId) { showDefaultToast(text(null, resId)); }
    public static void show(Context context, String message) { showDefaultToast(message); }
    public static void show(Context context, int resId) { showDefaultToast(text(context, resId)); }
    public static void showToast(String message) { showDefaultToast(message); }
    public static void showToast(int resId) { showDefaultToast(text(null, resId)); }
    public static void showToast(Context context, String message) { showDefaultToast(message); }
    public static void showToast(Context context, int resId) { showDefaultToast(text(context, resId)); }
    public static void showToast(Context context, String message, int level) { showToastWithLevel(message, level); }
    public static void showTypedToast(Context context, String message, int level) { showToastWithLevel(message, level); }
    public static void showText(String message) { showDefaultToast(message); }
    public static void showTextToast(String message) { showDefaultToast(message); }
    public static void showShortToast(String message) { showDefaultToast(message); }
    public static void showMessage(Context context, String message) { showDefaultToast(message); }
    public static void showActivityToast(Context context, String message) { showDefaultToast(message); }
    public static void t(Context context, String message) { showDefaultToast(message); }
    public static void showMessageRes(Context context, int resId) { showDefaultToast(text(context, resId)); }
    public static void showToastRes(Context context, int resId) { showDefaultToast(text(context, resId)); }
    public static void showToastRes(int resId) { showDefaultToast(text(null, resId)); }
    public static void showTextRes(int resId) { showDefaultToast(text(null, resId)); }
    public static void showRes(int resId) { showDefaultToast(text(null, resId)); }
    public static void showResMessage(int resId) { showDefaultToast(text(null, resId)); }
    public static void showResToast(int resId) { showDefaultToast(text(null, resId)); }
    public static void showToastById(int resId) { showDefaultToast(text(null, resId)); }
    public static void showGlobal(int resId) { showDefaultToast(text(null, resId)); }

    public static void showInfo(Context context, String message) { showInfoToast(message); }
    public static void showInfo(Context context, int resId) { showInfoToast(text(context, resId)); }
    public static void showTips(Context context, String message) { showInfoToast(message); }

    /**
     * These success forms call showDefaultToast, the same path as the plain forms.
     */
    public static void showSuccess(String message) { showDefaultToast(message); }
    public static void showSuccess(int resId) { showDefaultToast(text(null, resId)); }
    public static void showSuccess(Context context, String message) { showDefaultToast(message); }
    public static void showSuccess(Context context, int resId) { showDefaultToast(text(context, resId)); }
    public static void showSuccessToast(String message) { showDefaultToast(message); }
    public static void showSuccessToast(Context context, String message) { showDefaultToast(message); }
    public static void showSuccessToast(Context context, int resId) { showDefaultToast(text(context, resId)); }

    public static void showWarning(Context context, String message) { showWarningToast(message); }
    public static void showWarning(Context context, int resId) { showWarningToast(text(context, resId)); }
    public static void showWarningById(Context context, int resId) { showWarningToast(text(context, resId)); }
    public static void showWarningText(Context context, String message) { showWarningToast(message); }
    public static void showWarningToast(Context context, String message) { showWarningToast(message); }
    public static void showWarningToast(Context context, int resId) { showWarningToast(text(context, resId)); }

    public static void showError(String message) { showErrorToast(message); }
    public static void showError(int resId) { showErrorToast(text(null, resId)); }
    public static void showError(Context context, String message) { showErrorToast(message); }
    public static void showError(Context context, int resId) { showErrorToast(text(context, resId)); }
    public static void showErrorToast(int resId) { showErrorToast(text(null, resId)); }
    public static void showErrorToast(Context context, String message) { showErrorToast(message); }
    public static void showErrorToast(Context context, int resId) { showErrorToast(text(context, resId)); }
    public static void showErrorById(Context context, int resId) { showErrorToast(text(context, resId)); }
    public static void showErrorRes(int resId) { showErrorToast(text(null, resId)); }
    public static void showErrorText(String message) { showErrorToast(message); }
    public static void showErrorText(Context context, String message) { showErrorToast(message); }
    public static void showFailToast(Context context, int resId) { showErrorToast(text(context, resId)); }
    public static void showActivityErrorToast(Context context, int resId) { showErrorToast(text(context, resId)); }

    public static void showTwoLine(Context context, int resId, int subResId) {
        // Both ids are resolved through the same context and shown as title and subtitle.
        showNoticeToastWithSubtitle(text(context, resId), text(context, subResId));
    }
    public static void showTitleToast(Context context, String title, String message) { showNoticeToastWithSubtitle(title, message); }
    public static void showDetailedToast(Context context, String content, String subMessage, String actionText, String action,
                                         BaseToast.ToastActionListener actionListener, int level) {
        // Forwards unchanged; style is fixed at 3 by enqueueActionToast.
        showActionToast(content, subMessage, actionText, action, actionListener, level);
    }
}
