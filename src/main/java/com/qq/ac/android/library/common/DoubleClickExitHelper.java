/*
 * Implements press-Back-twice-to-exit: the first Back press sets a static flag, shows a hint toast
 * and starts a timer that clears the flag after 2000 ms, and a second Back press while the flag is
 * still set calls ActivitiesManager.finishAllActivities, flushing pending logs first in debug
 * builds.
 */
package com.qq.ac.android.library.common;

import android.view.KeyEvent;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.library.manager.ActivitiesManager;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.library.util.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * ***********************************************************************************
 * <p></p>
 * 二次点击退出帮助类(此处仅用于处理Activity的退出:)
 * <p></p>
 * ***********************************************************************************
 */
public class DoubleClickExitHelper {
    private static volatile Boolean isExit = false;

    public static boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click(); // 调用双击退出函数
        }
        // Returns false for every key, Back included, so the caller is never told the event was
        // consumed.
        return false;
    }
    private static void exitBy2Click() {
        Timer tExit =null;
        if (isExit == false) {
            isExit = true;
            ToastUtil.showToast(R.string.back_exit_tips);
            final Timer timer = new Timer();
            tExit = timer;
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                    // Cancelling the one-shot timer inside its own task lets its background thread
                    // end once the flag is cleared.
                    timer.cancel();
                }
            }, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务
        } else {
            if(FrameworkApplication.isDebug == true){//测试版本下缓存log日志
                LogUtil.flushPendingLogs();
            }
            ActivitiesManager.finishAllActivities();
        }
    }
}
