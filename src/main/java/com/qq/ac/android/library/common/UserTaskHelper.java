/*
 * Reports completion of user tasks to the server and shows the server's message when a task is
 * confirmed. The three task types come from TaskManager. The completeXxxTask methods and
 * postGoodTask check login state and TaskManager's task list, then call reportTaskComplete. That
 * method signs the request with buildSignature and sends it off the calling thread. Depending on
 * the response, it then marks the task finished in TaskManager or removes it. The other methods
 * are date and time helpers that use the device's default Calendar and time zone.
 */
package com.qq.ac.android.library.common;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.qq.ac.android.bean.httpresponse.UserTaskInfoResponse;
import toast.ToastHelper;
import com.qq.ac.android.library.manager.TaskManager;
import com.qq.ac.android.library.manager.ThreadManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.utils.Md5Utils;
import com.qq.ac.android.utils.SharedPreferencesUtil;
import com.qq.ac.android.utils.TimeUtil;
import com.qq.ac.android.signin.view.SignInDialog;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

/**
 * 用户任务辅助类
 * 上报任务完成，成功后提示信息
 */
public class UserTaskHelper {

    /**
     * 是否是周末
     *
     */
    public static boolean isWeekend() {
        Date date = new Date(System.currentTimeMillis());
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Calendar.SUNDAY is 1 and Calendar.SATURDAY is 7, so only these two days count as
        // weekend.
        if (cal.get(Calendar.DAY_OF_WEEK) == 7 || cal.get(Calendar.DAY_OF_WEEK) == 1) {
            return true;
        } else {
            return false;
        }
    }

    public static void clearTasks() {
        TaskManager.getInstance().clearTasks();
    }

    /**
     * 获取当前日期（yyyy-MM-dd）
     *
     */
    public static String getTodayDate() {
        // Formats in the default time zone, so the same instant can give different dates on
        // devices set to different zones.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
    }

    /**
     * 构造 signature = md5(uid+task+random+timestamp+盐值)
     */
    public static String buildSignature(String task, int random, long timestamp) {
        // The parts are joined as plain strings in this fixed order before hashing, so the server
        // must rebuild the same string; e.g. uid "42", task "t", random 317 and timestamp 1000
        // hash "42t3171000" followed by the salt.
        return Md5Utils.md5(LoginManager.INSTANCE.getUid() + task + random  + timestamp + "SIGNATURE_SALT");
    }

    /**
     * 获取0点0分0秒时间戳
     *
     */
    public static long getTodayStartTimestamp() {
        final Calendar cal = Calendar.getInstance();
        // Milliseconds are not reset, but the division by 1000 below drops them, so the result is
        // local midnight in whole seconds.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        long zeroLong = cal.getTimeInMillis();
        return zeroLong / 1000;
    }

    /**
     * 判断该任务是否已完成
     *
     */
    public static boolean isLoginTaskDone() {
        return TaskManager.getInstance().isTaskFinished(TaskManager.Companion.getAddGoodTaskType());
    }

    public static boolean isSigninAvailable() {
        // True when the stored last sign-in time falls on today and the sign-in dialog is not
        // showing; the stored value is multiplied by 1000 before TimeUtil compares it, and the
        // long literal keeps the product in long arithmetic.
        return TimeUtil.isSameDay(SharedPreferencesUtil.getLastSigninTime() * 1000L) && !SignInDialog.isDialogShowing();
    }

    public static boolean isShareTaskDone() {
        return TaskManager.getInstance().isTaskFinished(TaskManager.Companion.getUseMtpTaskType());
    }

    /**
     * 已登录、任务存在且未完成时上报
     */
    public static void completeLoginTask(Activity activity) {
        if (!LoginManager.INSTANCE.isLogin()) {
            return;
        }

        if (!TaskManager.getInstance().hasTask(TaskManager.Companion.getAddGoodTaskType())) {
            return;
        }

        if (!isLoginTaskDone()) {
            reportTaskComplete(activity, TaskManager.Companion.getAddGoodTaskType());
        }
    }

    /**
     * 已登录、任务存在且未完成时上报
     */
    public static void completeSigninTask(Activity activity) {
        if (!LoginManager.INSTANCE.isLogin()) {
            return;
        }

        if (!TaskManager.getInstance().hasTask(TaskManager.Companion.getSignTaskType())) {
            return;
        }

        // Reports only when isSigninAvailable is false, that is when the stored last sign-in is
        // not today or the sign-in dialog is currently showing.
        if (!isSigninAvailable()) {
            reportTaskComplete(activity, TaskManager.Companion.getSignTaskType());
        }
    }


    /**
     * 已登录、任务存在且未完成时上报
     */
    public static void completeShareTask(Activity activity) {
        if (!LoginManager.INSTANCE.isLogin()) {
            return;
        }

        if (!TaskManager.getInstance().hasTask(TaskManager.Companion.getUseMtpTaskType())) {
            return;
        }

        if (!isShareTaskDone()) {
            reportTaskComplete(activity, TaskManager.Companion.getUseMtpTaskType());
        }
    }

    /**
     * 上报任务完成
     */
    public static void reportTaskComplete(final Activity activity, final String task) {
        // The request runs on the shared executor, so this method returns at once; all effects of
        // the response are applied later from the worker thread.
        ThreadManager.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    //请求
                    int random = new Random().nextInt(899) + 100;
                    // Seconds since the epoch; the same random and timestamp values go into both
                    // the parameters and the signature so the two agree.
                    long timestamp = System.currentTimeMillis() / 1000;

                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("task", task);
                    params.put("random", "" + random);
                    params.put("timestamp", "" + timestamp);
                    params.put("signature", buildSignature(task, random, timestamp));

                    String url = RequestHelper.getRequestUrl("Task/postTaskComplete", params);
                    UserTaskInfoResponse userTaskInfoResponse = RequestHelper.httpGet(url, UserTaskInfoResponse.class);

                    if (userTaskInfoResponse != null) {
                        if (userTaskInfoResponse.isSuccess()) {
                            // Activity.isDestroyed exists only from API 17, so older devices can
                            // check only isFinishing before the activity is used.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                if (activity == null || activity.isFinishing()) {
                                    return;
                                }
                            } else {
                                if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                                    return;
                                }
                            }

                            // markFinished is reached only when the server reports the task
                            // finished and also returns a non-empty description; a finished
                            // response without a description leaves TaskManager unchanged, so a
                            // later call reports the task again.
                            if (activity != null && userTaskInfoResponse.isFinish()) {
                                if (!TextUtils.isEmpty(userTaskInfoResponse.getDescription())) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Posted to the UI thread because this code runs on
                                            // the executor thread.
                                            ToastHelper.showToast(activity, userTaskInfoResponse.getDescription(), 1002);
                                        }
                                    });
                                    //完成任务
                                    TaskManager.getInstance().markFinished(task);
                                }
                            }
                        } else {
                            // Error code -1 drops the task from TaskManager, so hasTask turns
                            // false and the completeXxxTask methods stop reporting it; other error
                            // codes keep it for a later attempt.
                            if (userTaskInfoResponse.getErrorCode() == -1) {
                                TaskManager.getInstance().removeTask(task);
                            }
                        }
                    }
                } catch (IOException e) {
                    // Network failures are only logged; TaskManager state stays as it was.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 点赞成功后：已登录、点赞任务存在且未完成时上报
     */
    public static void postGoodTask(Activity activity) {
        if (!LoginManager.INSTANCE.isLogin()) {
            return;
        }
        // The same three conditions as completeLoginTask, folded into one test.
        if (TaskManager.getInstance().hasTask(TaskManager.Companion.getAddGoodTaskType()) && !isLoginTaskDone()) {
            reportTaskComplete(activity, TaskManager.Companion.getAddGoodTaskType());
        }
    }
}
