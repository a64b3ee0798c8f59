/*
 * Receives Cronet timing data from Glide's Cronet integration and logs each response info.
 * Non-null infos are passed to CronetManager to keep.
 */
package com.qq.ac.quic.cronet;

import android.util.Log;

import com.bumptech.glide.integration.cronet.DataLogger;

import org.chromium.net.UrlResponseInfo;

public final class CronetDataLogger implements DataLogger {

  static {
    new Companion();
  }

  @Override
  public void logNetworkData(UrlResponseInfo responseInfo, long requestStartTimeMs, long responseEndTimeMs, long loadProcessingEndTimeMs) {
    Log.i("CronetDataLogger", "logNetworkData: " + responseInfo);
    // A null info is logged but not cached.
    if (responseInfo != null) {
      CronetManager.INSTANCE.cacheResponseInfo(responseInfo);
    }
  }

  public static final class Companion {
    private Companion() {
    }

  }
}
