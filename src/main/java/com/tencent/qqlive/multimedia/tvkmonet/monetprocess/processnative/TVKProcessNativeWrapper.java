/*
 * Guards the native engine. The constructor refuses to build unless
 * TVKPlayerNativeWrapper.isPlayerAvailable() is true. Every method then forwards to
 * TVKMonetProcessNative inside a try/catch that turns any Throwable into a fixed fallback: -1 for
 * the status-returning methods, 0 for getCurPosition, and nothing for void methods. Callers can
 * tell failure only by those values.
 */
package com.tencent.qqlive.multimedia.tvkmonet.monetprocess.processnative;

import android.content.Context;
import android.view.Surface;

import com.tencent.qqlive.multimedia.tvkcommon.utils.k_2;
import com.tencent.qqlive.multimedia.tvkplayer.player.self.playernative.TVKPlayerNativeWrapper;

import java.util.Map;

/**
 * 引擎接口二次封装类
 */
public class TVKProcessNativeWrapper {

  private static final String TAG = "MediaPlayerMgr[TVKProcessNativeWrapper.java]";
  private TVKMonetProcessNative mProcess;

  /**
   * Throws a plain Exception when that check fails, so no instance ever exists with a null
   * mProcess.
   */
  public TVKProcessNativeWrapper(Context context) throws Exception {
    mProcess = null;
    if (!TVKPlayerNativeWrapper.isPlayerAvailable()) {
      throw new Exception("so is not load");
    }
    mProcess = new TVKMonetProcessNative(context);
  }

  public long initProcess(ITVKMonetNativeCallback cb, int type) {
    try {
      // Catching Throwable here also covers Errors, such as an unresolved native method, which the
      // inner initProcess lets through because it catches only Exception.
      return mProcess.initProcess(cb, type);
    } catch (Throwable e) {
      k_2.e(TAG, "initProcess: " + e.toString());
      return -1;
    }
  }

  public void release() {
    try {
      mProcess.release();
    } catch (Throwable e) {
      k_2.c(TAG, "release" + e.toString());
    }
  }

  public void stop() {
    try {
      mProcess.stop();
    } catch (Throwable e) {
      k_2.c(TAG, "widgetStop" + e.toString());
    }
  }

  public void onFrameAvailable(int mytextureID, int bufferPtr, int width, int height,
      int bufferFmt,
      int rotation, int flip,
      int inputFmt, int visionConfig, int effectConfig, long timeInSeconds) {
    try {
      mProcess.onFrameAvailable(mytextureID, bufferPtr, width, height, bufferFmt, rotation, flip,
          inputFmt,
          visionConfig, effectConfig, timeInSeconds);
    } catch (Throwable e) {
      k_2.c(TAG, "onFrameAvailable" + e.toString());
    }
  }

  public int prepareProcess(int type, Map<String, String> map) {
    int ret = 0;
    try {
      // The inner call already returns -1 for its own failures; this catch adds coverage for
      // anything it rethrows.
      ret = mProcess.prepareProcess(type, map);
      return ret;
    } catch (Throwable e) {
      k_2.c(TAG, "prepareWidgetVision:" + e.toString());
      return -1;
    }
  }

  public void setSurface(Surface surface) {
    try {
      mProcess.setSurface(surface);
    } catch (Throwable e) {
      k_2.c(TAG, "setWidgetSurface" + e.toString());
    }
  }


  /**
   * 设置扩展参数
   */
  public int setExtraParams(int key, int value, String otherValue) {
    try {
      return mProcess.setExtraParams(key, value, otherValue);
    } catch (Throwable e) {
      k_2.c(TAG, "release" + e.toString());
      return -1;
    }
  }

  public int doAction(int action, long obj) {
    try {
      return mProcess.doAction(action, obj);
    } catch (Throwable e) {
      k_2.c(TAG, "release" + e.toString());
      return -1;
    }
  }

  public long getCurPosition() {
    try {
      return mProcess.getCurPosition();
    } catch (Throwable e) {
      k_2.c(TAG, "release" + e.toString());
      // A failure yields 0, which cannot be told apart from a real position of 0.
      return 0;
    }
  }

  public int updateMonetComposition(long width) {
    try {
      // The argument goes through unchanged as the native method's obj parameter.
      return mProcess.updateMonetComposition(width);
    } catch (Throwable e) {
      k_2.c(TAG, "updateMonetComposition:" + e.toString());
      return -1;
    }
  }

  /**
   * 设置数据输出模式
   */
  public int switchDataOutMode(int mode, int dataType, int flag) {
    try {
      return mProcess.switchDataOutMode(mode, dataType, flag);
    } catch (Throwable e) {
      k_2.c(TAG, "switchWidgetDataOutMode" + e.toString());
      return -1;
    }
  }
}
