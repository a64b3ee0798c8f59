/*
 * Keeps one lazily created timer. After a 10 second delay, and then every interval, it posts a
 * Message with what set to 1002 to EventThread. start does nothing while a timer exists, and stop
 * cancels it.
 */
package com.tencent.eventcon.util;

import android.os.Message;

import com.tencent.eventcon.core.EventThread;

import java.util.Timer;
import java.util.TimerTask;

public class TimerUtil {
  private static final String TAG = "TimerUtil";
  private Timer timer;
  private TimerTask timerTask;

  private static TimerUtil timerUtil;

  /**
   * Double-checked locking creates the single instance on first use.
   */
  public static TimerUtil getInstance() {
    if (timerUtil == null) {
      synchronized (TimerUtil.class) {
        if (timerUtil == null){
          timerUtil = new TimerUtil();
        }
      }
    }
    return timerUtil;
  }

  public void start(int intervalInSecond) {
    if (timer != null) {
      return;
    }
    LogUtil.i(TAG, "启动定时器");
    startTimeTask(intervalInSecond);
  }

  public void stop() {
    LogUtil.i(TAG, "停止定时器");
    // Cancels and clears timer, so a later start call schedules it again.
    if (timer != null) {
      timer.cancel();
      timer = null;
    }
  }

  private TimerUtil() {

  }

  private void startTimeTask(int intervalInSecond) {

    timer = new Timer();
    timerTask = new TimerTask() {
      @Override
      public void run() {
        Message message = new Message();
        message.what = 1002;
        EventThread.send(message);
        LogUtil.d(TAG, "定时器达到定时时间");
      }
    };

    // The period is intervalInSecond times 1000 ms, so 30 gives 30000. Zero or a negative value
    // makes scheduleAtFixedRate throw IllegalArgumentException.
    timer.scheduleAtFixedRate(timerTask, 10000, intervalInSecond * 1000);
  }
}
