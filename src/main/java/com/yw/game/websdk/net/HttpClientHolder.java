/*
 * Builds one shared client when the class loads. The builder gets an authenticate callback that
 * always returns null and two 20000 ms settings through h and W, and then
 * NetOkHttpMonitor.inspectOkHttp produces client. Reading any static field, as GameSdkHelper does
 * with interceptors, triggers this setup.
 */
package com.yw.game.websdk.net;

import android.os.Handler;
import android.os.Looper;

import com.tencent.qmethod.pandoraex.monitor.NetOkHttpMonitor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.b0_2;
import okhttp3.w_2;
import okhttp3.x_2;
import okhttp3.z_2;

public class HttpClientHolder {
  public static w_2 client;
  public static ArrayList<?> interceptors = new ArrayList<>();
  public static Handler mainHandler;

  public static w_2.a_2 clientBuilder = new w_2.a_2();

  static {
    clientBuilder.c(
        new okhttp3.b_2() {
          @Override
          public x_2 authenticate(b0_2 route, z_2 response) throws IOException {
            return null;
          }
        });
    clientBuilder.h(20000, TimeUnit.MILLISECONDS);
    clientBuilder.W(20000, TimeUnit.MILLISECONDS);
    mainHandler = new Handler(Looper.getMainLooper());
    client = NetOkHttpMonitor.inspectOkHttp(clientBuilder);
  }
}
