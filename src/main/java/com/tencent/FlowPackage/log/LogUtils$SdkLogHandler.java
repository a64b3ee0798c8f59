/*
 * Receives the outcome of one log upload and keeps the stored sending list in step with it. The
 * upload list is held only through a weak reference. When that list is still reachable, an offline
 * or failed attempt writes it back unchanged under the sending key. A reply with retCode "0" drops
 * the four records that were sent and stores the rest.
 */
package com.tencent.FlowPackage.log;

import android.os.Message;

import com.tencent.FlowPackage.base.NetHandlerNoLeak;
import com.tencent.FlowPackage.model.UploadResult;
import com.tencent.FlowPackage.util.LogUtil;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONObject;

class LogUtils$SdkLogHandler extends NetHandlerNoLeak<List<JSONObject>>
{
  final LogUtils logUtils;

  public LogUtils$SdkLogHandler( LogUtils paramLogUtils, WeakReference<List<JSONObject>> paramWeakReference )
  {
    super(paramWeakReference);
    logUtils = paramLogUtils;
  }

  @Override
  protected void handleResultOfNet()
  {
    // After the base handling, this books the regular thirty-minute cycle again.
    super.handleResultOfNet();
    // 日志定时发送周期
    logUtils.scheduleSend(1800000 );
  }

  @Override
  protected void handleResultOfNoNet()
  {
    super.handleResultOfNoNet();
    // If the list is no longer reachable there is nothing to write back, so the stored sending
    // list is left as it was.
    if ((null == getWeakReference() ) || (null == getWeakReference().get()))
    {
      return;
    }
    List<JSONObject> resultList = ((List<JSONObject>)this.getWeakReference().get());
    LogUtils.persistLogs("sdk_log_sending", resultList );
  }

  @Override
  protected void handleResultOfNetError()
  {
    super.handleResultOfNetError();
    if ((null == getWeakReference() ) || (null == getWeakReference().get()))
    {
      return;
    }
    List<JSONObject> resultList = ((List<JSONObject>)this.getWeakReference().get());
    LogUtils.persistLogs("sdk_log_sending", resultList );
  }

  @Override
  protected void handleResultOfNetSucc(Message paramMessage)
  {
    UploadResult uploadResult;

    try
    {
      uploadResult = ((UploadResult)paramMessage.obj );
      LogUtil.info("LogUtils", "upload log result:" + uploadResult.retCode + ":" + uploadResult.retMsg );
    }
    catch (Exception e)
    {
      // A reply that is not an UploadResult is only logged, and the stored sending list keeps
      // every record.
      LogUtil.debug("LogUtils", "sdk log upload error::" + e.getMessage());
      return;
    }
    if ((null == getWeakReference()) || (null == getWeakReference().get()))
    {
      return;
    }
    // For example, seven records with retCode "0" become three, which are saved, and a send
    // follows in 30 s. Four or fewer are cleared, so an empty string is stored.
    if ("0".equals(uploadResult.retCode ))
    {
      List<JSONObject> resultList = ((List<JSONObject>)this.getWeakReference().get());
      // 每次最多发送4条，已发送的从列表中移除
      if (resultList.size() > 4 )
      {
        for (int i = 0; i < 4; ++i)
          resultList.remove(0);
        // 剩余日志继续发送的间隔
        logUtils.scheduleSend(30000 );
      }
      else
      {
        resultList.clear();
      }
      LogUtils.persistLogs("sdk_log_sending", resultList );
    }
  }
}
