/*
 * Main-looper callback for one log cycle: it flushes stored logs into the sending store, starts an
 * upload, and books the next cycle in thirty minutes.
 */
package com.tencent.FlowPackage.log;

import android.os.Handler;
import android.os.Message;

class LogUtils$1
  implements Handler.Callback
{
  final LogUtils logUtils;

  LogUtils$1( LogUtils paramLogUtils )
  {
    logUtils = paramLogUtils;
  }
  
  @Override
  public boolean handleMessage(Message paramMessage)
  {
    LogUtils.flushLogs(LogUtils.appContext );
    logUtils.uploadLogs(LogUtils.appContext );
    // 日志定时发送周期
    logUtils.scheduleSend(1800000 );
    // Returning false lets the Handler also run its own handleMessage after this callback.
    return false;
  }
}
