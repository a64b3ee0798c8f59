package com.qq.ac.android.hybrid;

import static com.qq.ac.android.start.StartTest.opensStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import app.dialog2.JumpHelper;
import app.resources5.ResourceIds;
import com.qq.ac.android.library.manager.login.InnerLoginManager;
import com.qq.ac.android.start.StartTest;
import com.qq.ac.android.view.activity.LoginActivity;

import java.time.Duration;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A web page's script calls the app through a prompt with a bridge message
 * (scheme://MODULE:CALLBACK_ID/METHOD?params), which the system web view hands to the page's
 * chrome client; the answer goes back to the script as a javascript: URL naming the callback id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class WebBridgeTest {

  @Test
  public void thePagesCloseCallClosesItAndIsAnswered() {
    Activity main = StartTest.mainScreen();
    String page = "https://act.site.example/event/index.html";
    JumpHelper.openWebPage(main, page, "event");
    Activity web = opensStarted(main, "com.qq.ac.android.view.activity.web.WebActivity");
    WebView system = systemWebView(web.getWindow().getDecorView());
    assertEquals(page, shadowOf(system).getLastLoadedUrl());

    boolean[] promptAnswered = {false};
    JsPromptResult prompt = new JsPromptResult(result -> promptAnswered[0] = true);
    shadowOf(system).getWebChromeClient().onJsPrompt(system, page, "txcomicin://WebView:7/Close", "", prompt);
    shadowOf(Looper.getMainLooper()).idle();

    assertTrue("the prompt is not answered", promptAnswered[0]);
    assertTrue("the page is still open", web.isFinishing());
    String answer = shadowOf(system).getLastLoadedUrl();
    assertTrue(answer, answer.startsWith("javascript:ek.ac.inform(7,") && answer.contains("\"status\":2"));
  }

  @Test
  public void aPostWithoutAUrlIsAnsweredAsFailed() throws Exception {
    Activity main = StartTest.mainScreen();
    String page = "https://act.site.example/event/index.html";
    JumpHelper.openWebPage(main, page, "event");
    Activity web = opensStarted(main, "com.qq.ac.android.view.activity.web.WebActivity");
    WebView system = systemWebView(web.getWindow().getDecorView());

    JsPromptResult prompt = new JsPromptResult(result -> { });
    shadowOf(system).getWebChromeClient().onJsPrompt(system, page,
        "txcomicin://Connect:8/Post?params=%7B%22data%22%3A%7B%7D%7D", "", prompt);
    // The post is made on a worker; its answer comes back on the main thread.
    String answer = "";
    for (int i = 0; i < 100 && !answer.startsWith("javascript:ek.ac.inform(8,"); i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
      answer = String.valueOf(shadowOf(system).getLastLoadedUrl());
    }
    assertTrue(answer, answer.startsWith("javascript:ek.ac.inform(8,") && answer.contains("\"status\":-1"));
  }

  @Test
  public void aLiveLinkCallWithoutItsGameIdIsAnsweredAsEmpty() throws Exception {
    Activity main = StartTest.mainScreen();
    LocalServer server = LocalServer.start();
    System.setProperty("app.server", server.baseUrl());
    try {
      // The live link binds only a signed-in reader.
      JumpHelper.openLogin(main);
      Activity login = opensStarted(main, LoginActivity.class.getName());
      login.findViewById(ResourceIds.agree).performClick();
      login.findViewById(ResourceIds.qq_login).performClick();
      for (int i = 0; i < 200 && !login.isFinishing(); i++) {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      }
      assertTrue(InnerLoginManager.INSTANCE.isLogin());
      while (shadowOf(main).getNextStartedActivity() != null) {
        shadowOf(Looper.getMainLooper()).idle();
      }

      String page = "https://act.site.example/event/index.html";
      JumpHelper.openWebPage(main, page, "event");
      Activity web = opensStarted(main, "com.qq.ac.android.view.activity.web.WebActivity");
      WebView system = systemWebView(web.getWindow().getDecorView());
      // The page gives the activity but not the game.
      String call = "txcomicin://Business:9/BindLiveLink?params=" + Uri.encode("{\"act_id\":\"7\"}");
      shadowOf(system).getWebChromeClient().onJsPrompt(system, page, call, "", new JsPromptResult(result -> { }));
      String answer = "";
      for (int i = 0; i < 100 && !answer.startsWith("javascript:ek.ac.inform(9,"); i++) {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        answer = String.valueOf(shadowOf(system).getLastLoadedUrl());
      }
      assertTrue(answer, answer.startsWith("javascript:ek.ac.inform(9,") && answer.contains("\"status\":-1"));
    } finally {
      System.clearProperty("app.server");
      server.close();
    }
  }

  private static WebView systemWebView(View v) {
    if (v instanceof WebView) {
      return (WebView) v;
    }
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        WebView found = systemWebView(((ViewGroup) v).getChildAt(i));
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }
}
