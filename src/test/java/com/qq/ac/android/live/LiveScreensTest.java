package com.qq.ac.android.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.qq.ac.android.start.StartTest;
import com.tencent.livetobsdk.module.apprecommend.comicjsbridge.ComicJsBridge;
import com.tencent.livetobsdk.module.apprecommend.downloadsdk.AppReceiver;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The live and media SDK parts' jobs that the program reaches from its start. The live room, its
 * AV engine and the video player SDK are not rebuilt, and the app's server is not here, so a live
 * room link opens no room and the players get no video to play.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LiveScreensTest {

  @Test
  public void onWifiTheStartPreparesTheAppDownloadsThatWebPagesDrive() throws InterruptedException {
    Application app = RuntimeEnvironment.getApplication();
    ConnectivityManager net = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    shadowOf(net).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    StartTest.mainScreen();
    // The start's own work runs on a background thread; the helper sets up its install watch as
    // it is made.
    boolean watching = false;
    for (long end = System.currentTimeMillis() + 10_000; !watching && System.currentTimeMillis() < end; ) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
        watching |= w.getBroadcastReceiver() instanceof AppReceiver
            && w.getIntentFilter().hasAction(Intent.ACTION_PACKAGE_ADDED);
      }
    }
    assertTrue("no install watch for the apps a web page downloads", watching);
    // A web page's download list is answered: no download is kept yet.
    assertEquals(0, ComicJsBridge.INSTANCE.getDownloadInfoList().length());
  }
}
