package com.qq.ac.android.hybrid;

import static com.qq.ac.android.start.StartTest.opensStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import app.dialog2.JumpHelper;
import com.qq.ac.android.start.StartTest;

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
