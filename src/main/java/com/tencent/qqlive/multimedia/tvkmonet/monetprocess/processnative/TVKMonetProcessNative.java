/*
 * Java side of a native image and audio processing engine. Public native methods carry calls down
 * to the engine. The private static methods have no Java callers here, and their comments say JNI
 * calls them; they receive the WeakReference passed in initProcess and forward to the
 * ITVKMonetNativeCallback. initProcess has to come first, because it stores mCallBack and hands
 * over that reference. Each callback resolves the reference on every call and drops the call when
 * the object has been collected or no callback is set. prepareProcess flattens a string map into
 * parallel key and value arrays for the engine.
 */
package com.tencent.qqlive.multimedia.tvkmonet.monetprocess.processnative;

import android.content.Context;
import android.view.Surface;

import com.tencent.qqlive.multimedia.tvkcommon.utils.k_2;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 美化引擎类
 */
public class TVKMonetProcessNative {

  private static final String TAG = "MediaPlayerMgr[TVKMonetProcessNative.java]";
  /**
   * Possible eventId values; onEvent forwards eventId unchanged without checking it against these.
   */
  public static final int EVENT_STICKER_AUDIO_DATA_LOAD = 0;
  public static final int EVENT_STICKER_AUDIO_DATA_PLAY = 1;
  public static final int EVENT_STICKER_AUDIO_DATA_STOP = 2;
  public static final int EVENT_FACE_DETECT_RESULT = 3;
  public static final int EVENT_EGL_CONTEXT = 4;
  public static final int EVENT_HAS_WIDGET_PLAY = 5;
  public static final int EVENT_WIDGET_PLAY_ERROR = 6;
  public static final int EVENT_CHANGE_RATIO = 7;
  public static final int EVENT_WIDGET_LAST_POSITION = 8;
  private static final int INIT_TYPE_ENGINE = 0;
  /**
   * prepareProcess compares its type argument against this value when it checks for the
   * licensepath key.
   */
  private static final int INIT_TYPE_ST = 1;
  private long mNativeContext = 0;
  private long mNativeListenerContext = 0;
  private ITVKMonetNativeCallback mCallBack = null;
  private Context mContext;
  private boolean SENSETIMEDEBUG = false;

  public TVKMonetProcessNative(Context context) {
    mContext = context;
  }

  /**
   * mCallBack is assigned before the native call, so any callback arriving during initialization
   * already finds it. Only Exception is caught here, giving -1; an Error such as an unresolved
   * native method passes on to the caller.
   */
  public long initProcess(ITVKMonetNativeCallback cb, int type) {
    mCallBack = cb;
    try {
      // Because the argument is a WeakReference, this resolves to the native overload. Native code
      // holding it does not keep this object reachable.
      return initProcess(new WeakReference<>(this), type);
    } catch (Exception e) {
      k_2.a(TAG, e);
      return -1;
    }
  }

  /**
   * 准备美化参数
   */
  public int prepareProcess(int type, Map<String, String> configMap) {
    // Both arrays stay null when the map is null or empty, and the count passed down is then 0.
    String[] mKeys = null;
    String[] mValues = null;
    try {
      if (null != configMap && configMap.size() > 0) {
        mKeys = new String[configMap.size()];
        mValues = new String[configMap.size()];
        int i = 0;
        // One index fills both arrays, so mKeys[i] pairs with mValues[i] in map iteration order.
        // Example: {a=1, b=2} gives ["a","b"], ["1","2"] and count 2.
        for (Map.Entry<String, String> entry : configMap.entrySet()) {
          mKeys[i] = entry.getKey();
          mValues[i] = entry.getValue();
          i++;
          k_2.c(TAG, "prepareVision: key:" + entry.getKey() + "value:" + entry.getValue());
        }
      }

      // The message is issued when type is not INIT_TYPE_ST or when licensepath is absent, and
      // execution continues either way.
      if (type != INIT_TYPE_ST || null == configMap || (!configMap.containsKey("licensepath"))) {
        k_2.c(TAG, "licensepath not set  ");
      }
    } catch (Throwable e) {
      // A Throwable while building the arrays does not stop the native call below.
      k_2.c(TAG, "prepareProcess " + e.toString());
    }

    try {
      // The count is the map size, or 0 for a null map.
      return prepareProcess(type, mKeys, mValues, null != configMap ? configMap.size() : 0);
    } catch (Throwable e) {
      k_2.c(TAG, "prepareProcess:" + e.toString());
    }
    // Reached only when the native call throws.
    return -1;
  }

  /**
   * 初始化引擎
   *
   * @param platformWeak jni 弱引用
   * @param type 初始化引擎，还是初始化贴纸
   */
  public native long initProcess(Object platformWeak, int type);

  /**
   * 设置数据输出模式
   */
  public native int switchDataOutMode(int mode, int dataType, int flag);

  /**
   * 此方法由jni调用 视频数据回调
   *
   * @param texture_id 视频纹理Id
   * @param width 图像宽
   * @param height 图像高
   * @param millis 时间戳
   */
  private static void onVideoData(Object weakThiz, int texture_id, int width, int height,
      long millis) {
    // Every callback follows the same pattern: cast weakThiz to WeakReference, return early if the
    // referent is gone or mCallBack is null, and otherwise forward the arguments unchanged.
    TVKMonetProcessNative render = (TVKMonetProcessNative) ((WeakReference) weakThiz).get();
    if (null == render) {
      k_2.e(TAG, "onVideoData, render is null ");
      return;
    }
    ITVKMonetNativeCallback cb = render.mCallBack;
    if (null == cb) {
      k_2.e(TAG, "onVideoData, cb is null ");
      return;
    }
    cb.onVideoData(texture_id, width, height, millis);
  }

  /**
   * 此方法由jni调用 视频内存数据回调
   *
   * @param texture_id 视频纹理Id
   * @param width 图像宽
   * @param height 图像高
   * @param id_type 图像渲染类型
   * @param millis 时间戳
   */
  private static void onVideoData(Object weakThiz, byte[] buffer, int texture_id, int width,
      int height,
      int id_type,
      long millis) {
    TVKMonetProcessNative render = (TVKMonetProcessNative) ((WeakReference) weakThiz).get();
    if (null == render) {
      k_2.e(TAG, "onVideoData, render is null ");
      return;
    }
    ITVKMonetNativeCallback cb = render.mCallBack;
    if (null == cb) {
      k_2.e(TAG, "onVideoData, cb is null ");
      return;
    }
    // This overload adds the raw buffer and id_type to the texture form above.
    cb.onVideoData(buffer, texture_id, width, height, id_type, millis);
  }

  /**
   * 此方法由jni调用 内部纹理相关的
   *
   * @param textureId textureId
   */
  private static void onPreParedTextureId(Object weakThiz, int textureId) {
    TVKMonetProcessNative render = (TVKMonetProcessNative) ((WeakReference) weakThiz).get();
    if (null == render) {
      k_2.e(TAG, "onPreParedTextureId, render is null ");
      return;
    }
    ITVKMonetNativeCallback cb = render.mCallBack;
    if (null == cb) {
      k_2.e(TAG, "onPreParedTextureId, cb is null ");
      return;
    }
    cb.onTextureReady(textureId);
  }

  /**
   * The only callback that returns a value to native code. It returns 0 when the object or
   * callback is missing, and otherwise returns whatever the callback's onUpdateTexImage gives.
   */
  private static long onUpdateTexImage(Object weakThiz) {
    TVKMonetProcessNative render = (TVKMonetProcessNative) ((WeakReference) weakThiz).get();
    if (null == render) {
      k_2.e(TAG, "onUpdateTexImage, render is null ");
      return 0;
    }
    ITVKMonetNativeCallback cb = render.mCallBack;
    if (null == cb) {
      k_2.e(TAG, "onUpdateTexImage, cb is null ");
      return 0;
    }
    return cb.onUpdateTexImage();
  }

  /**
   * 此方法由jni调用 音频数据回调
   *
   * @param buffer 音频数据
   * @param size 数据大小
   * @param pts pts
   * @param millis 时间戳
   */
  private static void onAudioData(Object weakThiz, byte[] buffer, int size, byte[] pts, int millis) {
    TVKMonetProcessNative render = (TVKMonetProcessNative) ((WeakReference) weakThiz).get();
    if (null == render) {
      k_2.e(TAG, "onAudioData, render is null ");
      return;
    }
    ITVKMonetNativeCallback cb = render.mCallBack;
    if (null == cb) {
      k_2.e(TAG, "onAudioData, cb is null ");
      return;
    }
    cb.onAudioData(buffer, size, pts, millis);
  }

  /**
   * 此方法由jni调用 音频pcm回调
   *
   * @param arr 数据数组
   * @param size 长度
   */
  private static void onAudioPcmData(Object weakThiz, byte[] arr, int size, int format,
      long pts) {
    TVKMonetProcessNative render = (TVKMonetProcessNative) ((WeakReference) weakThiz).get();
    if (null == render) {
      k_2.e(TAG, "onAudioPcmData, render is null ");
      return;
    }
    ITVKMonetNativeCallback cb = render.mCallBack;
    if (null == cb) {
      k_2.e(TAG, "onAudioPcmData, cb is null ");
      return;
    }
    cb.onAudioPcmData(arr, size, format, pts);
  }

  /**
   * 发生事件
   */
  private static void onEvent(Object weakThiz, int eventId, long value, long objValue, byte[] msg) {
    TVKMonetProcessNative render = (TVKMonetProcessNative) ((WeakReference) weakThiz).get();
    if (null == render) {
      k_2.e(TAG, "onEvent, render is null ");
      return;
    }
    ITVKMonetNativeCallback cb = render.mCallBack;
    if (null == cb) {
      k_2.e(TAG, "onEvent, cb is null ");
      return;
    }
    // eventId, value, objValue and msg reach the callback exactly as the native side sent them.
    cb.onEvent(eventId, value, objValue, msg);
  }

  /**
   * 释放
   */
  public native void release();

  /**
   * 停止
   */
  public native void stop();

  /**
   * 输入相关参数
   */
  public native void onFrameAvailable(int mytextureID, int bufferPtr, int width, int height,
      int bufferFmt,
      int rotation, int flip,
      int inputFmt, int visionConfig, int effectConfig, long timeInSeconds);

  /**
   * 设置视觉效果参数
   */
  public native int prepareProcess(int type, String[] keyArrays, String[] valueArrays, int count);

  /**
   * 执行动作
   */
  public native int doAction(int action, long obj);

  /**
   * 获取当前美化时刻
   */
  public native long getCurPosition();

  /**
   * 更新合成
   */
  public native int updateMonetComposition(long obj);

  /**
   * 设置输出Surface
   */
  public native void setSurface(Surface surface);

  /**
   * 设置扩展参数
   */
  public native int setExtraParams(int type, int value, String str);
}
