/*
 * Pass-through activity that starts a mini app from a txcomic deep link and then closes itself.
 * onNewCreate and onNewIntent both route the intent to onJump. onJump reads the link, scene and
 * ext query parameters, initializes the plugin, starts the mini app, reports the app id and caches
 * it. An intent with no data or another scheme just finishes the activity.
 */
package com.qq.ac.android.qqmini;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.qq.ac.android.AnimRes;
import com.qq.ac.android.qqmini.network.QQMiniReport;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.view.activity.BaseActionBarActivity;
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor;

import app.miniprogram.PluginInitializer;
import app.miniprogram.WebSocketCache;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class QQMiniActivity extends BaseActionBarActivity {
  /**
   * Parses ext as JSON and returns its aid field. optString gives an empty string when aid is
   * absent, and a missing or malformed ext is caught and yields null.
   */
  private String getShareAppId(String link) {
    String shareAppId = null;

    try {
      JSONObject jsonObject = new JSONObject(link);
      shareAppId = jsonObject.optString("aid");
      LogUtil.debug("QQMiniActivity", "getShareAppId appID = " + shareAppId);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return shareAppId;
  }

  /**
   * Falls back to 1001 when scene is not an integer. For example, "abc" gives 1001, while "1007"
   * gives 1007.
   */
  private int parseMiniAppPort(String scene) {
    int iScene = 1001;
    try {
      iScene = Integer.parseInt(scene);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return iScene;
  }

  private void onJump(Intent intent) {
    if (intent == null) {
      LogUtil.info("QQMiniActivity", "onJump intent = null");
      finish();
      return;
    }

    Uri uri = intent.getData();
    if (uri == null) {
      LogUtil.info("QQMiniActivity", "onJump uri = null");
      finish();
      return;
    }
    if ("txcomic".equalsIgnoreCase(uri.getScheme())) {
      String link = uri.getQueryParameter("link");
      String scene = uri.getQueryParameter("scene");
      String shareAppId = getShareAppId(uri.getQueryParameter("ext"));
      LogUtil.info("QQMiniActivity", "Get link: " + link + ",scene = " + scene);
      PluginInitializer.initialize(this);
      if (!TextUtils.isEmpty(link)) {
        // A null scene also uses 1001, matching the parse fallback.
        PluginInitializer.startMiniApp(this, link, scene != null ? parseMiniAppPort(scene) : 1001);
      } else {
        // Without a link, the whole URI is passed with the fixed value 2016.
        PluginInitializer.startMiniApp(this, uri.toString(), 2016);
      }
      QQMiniReport.INSTANCE.reportGame(shareAppId);
      WebSocketCache.put(shareAppId);
    }
    // Reached on every path that passes the null checks, so the activity never stays open after
    // handling a jump.
    finish();
  }

  @Override
  public void onNewCreate(Bundle bundle) {
    // No transition animation, so the pass-through activity does not show.
    overridePendingTransition(AnimRes.none, AnimRes.none);

    onJump(getIntent());
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // setIntent keeps getIntent in step with the newest deep link.
    setIntent(intent);

    onJump(intent);
  }

  @NotNull
  @Override
  public String getReportPageId() {
    return "QQMiniActivity";
  }

  @Override
  public boolean launchMainActivity() {
    return false;
  }

  @Override
  public void onUserInteraction() {
    SilentCallMonitor.onUserInteraction();
    super.onUserInteraction();
  }
}
