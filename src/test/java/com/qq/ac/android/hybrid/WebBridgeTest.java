/*
 * Drives the app's web bridge end to end under Robolectric. Each test starts the app to its main
 * screen, opens a web page through JumpHelper, finds the system WebView in the page's screen and
 * passes a bridge message straight to its chrome client's onJsPrompt. The answer is read back as
 * the last URL the view loaded, which must be the javascript call naming the message's callback id
 * and must carry a status field. Tests that need a signed-in reader start a LocalServer and point
 * the app at it through the app.server system property, which finally clears again so that later
 * tests don't see it.
 */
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
  /**
   * The page that every call made through signedInPage and answer claims to come from.
   */
  private static final String PAGE = "https://act.site.example/event/index.html";

  @Test
  public void thePagesCloseCallClosesItAndIsAnswered() {
    Activity main = StartTest.mainScreen();
    String page = "https://act.site.example/event/index.html";
    JumpHelper.openWebPage(main, page, "event");
    Activity web = opensStarted(main, "com.qq.ac.android.view.activity.web.WebActivity");
    WebView system = systemWebView(web.getWindow().getDecorView());
    assertEquals(page, shadowOf(system).getLastLoadedUrl());

    // A one-element array so that the lambda can record that the prompt was answered.
    boolean[] promptAnswered = {false};
    JsPromptResult prompt = new JsPromptResult(result -> promptAnswered[0] = true);
    shadowOf(system).getWebChromeClient().onJsPrompt(system, page, "txcomicin://WebView:7/Close", "", prompt);
    // Runs the main-thread work that the close call posted, which the assertions below depend on.
    shadowOf(Looper.getMainLooper()).idle();

    assertTrue("the prompt is not answered", promptAnswered[0]);
    assertTrue("the page is still open", web.isFinishing());
    String answer = shadowOf(system).getLastLoadedUrl();
    // In these tests status 2 marks a handled call, -1 a failed one and -2 one the app doesn't
    // know.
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
    // The encoded params carry a data object but no url, so the post is expected to fail with
    // status -1.
    shadowOf(system).getWebChromeClient().onJsPrompt(system, page,
        "txcomicin://Connect:8/Post?params=%7B%22data%22%3A%7B%7D%7D", "", prompt);
    // The post is made on a worker; its answer comes back on the main thread.
    String answer = "";
    // Polls up to 100 times, 50 ms apart (about five seconds), draining the main looper each time
    // until the answer for callback 8 appears; String.valueOf turns a null URL into "null", so
    // startsWith never sees null.
    for (int i = 0; i < 100 && !answer.startsWith("javascript:ek.ac.inform(8,"); i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
      answer = String.valueOf(shadowOf(system).getLastLoadedUrl());
    }
    assertTrue(answer, answer.startsWith("javascript:ek.ac.inform(8,") && answer.contains("\"status\":-1"));
  }

  @Test
  public void aLiveLinkCallWithoutItsGameIdIsAnsweredAsEmpty() throws Exception {
    LocalServer server = LocalServer.start();
    // Points the app at the local server for this test only; the finally block clears the property
    // and stops the server even when an assertion fails.
    System.setProperty("app.server", server.baseUrl());
    try {
      // The live link binds only a signed-in reader; the page gives the activity but not the game.
      WebView system = signedInPage();
      // Uri.encode turns the JSON object into a single query parameter value, so its quotes and
      // braces survive in the message.
      String answer = answer(system, 9, "Business", "BindLiveLink?params=" + Uri.encode("{\"act_id\":\"7\"}"));
      assertTrue(answer, answer.contains("\"status\":-1"));
    } finally {
      System.clearProperty("app.server");
      server.close();
    }
  }

  @Test
  public void unfollowingAUserIsAnsweredAsASuccess() throws Exception {
    LocalServer server = LocalServer.start();
    System.setProperty("app.server", server.baseUrl());
    try {
      WebView system = signedInPage();
      // Follows uin 20001 first and then unfollows the same uin; both calls must be answered with
      // status 2.
      String followed = answer(system, 10, "User", "FollowHost?uin=20001&isFollow=true");
      assertTrue(followed, followed.contains("\"status\":2"));
      String unfollowed = answer(system, 11, "User", "FollowHost?uin=20001&isFollow=false");
      assertTrue(unfollowed, unfollowed.contains("\"status\":2"));
    } finally {
      System.clearProperty("app.server");
      server.close();
    }
  }

  @Test
  public void aCallWithoutAMethodIsNotAnsweredAsThePagesLastCall() throws Exception {
    LocalServer server = LocalServer.start();
    System.setProperty("app.server", server.baseUrl());
    try {
      WebView system = signedInPage();
      // Callback 10 is used here and 11 next, so the helper's wait for id 11 cannot be met by this
      // earlier answer.
      answer(system, 10, "User", "FollowHost?uin=20001&isFollow=true");
      // The same module without a method is a call that this version doesn't know.
      String again = answer(system, 11, "User", "?uin=20001&isFollow=false");
      assertTrue(again, again.contains("\"status\":-2"));
    } finally {
      System.clearProperty("app.server");
      server.close();
    }
  }

  /** Signs the reader in through the QQ sign-in and opens a web page: its system web view. */
  private static WebView signedInPage() throws Exception {
    Activity main = StartTest.mainScreen();
    JumpHelper.openLogin(main);
    Activity login = opensStarted(main, LoginActivity.class.getName());
    login.findViewById(ResourceIds.agree).performClick();
    login.findViewById(ResourceIds.qq_login).performClick();
    // Up to 200 rounds; each one sleeps 50 ms of real time and advances the looper 50 ms, so work
    // on other threads can finish and post back before the login screen is checked again.
    for (int i = 0; i < 200 && !login.isFinishing(); i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
    assertTrue(InnerLoginManager.INSTANCE.isLogin());
    // Drains every activity start the sign-in left queued, so that the next started activity is
    // the web screen's.
    while (shadowOf(main).getNextStartedActivity() != null) {
      shadowOf(Looper.getMainLooper()).idle();
    }
    JumpHelper.openWebPage(main, PAGE, "event");
    Activity web = opensStarted(main, "com.qq.ac.android.view.activity.web.WebActivity");
    return systemWebView(web.getWindow().getDecorView());
  }

  /** The page's call MODULE:id/CALL and the answer that the app sends back to the page. */
  private static String answer(WebView system, int id, String module, String call) throws Exception {
    String message = "txcomicin://" + module + ":" + id + "/" + call;
    shadowOf(system).getWebChromeClient().onJsPrompt(system, PAGE, message, "", new JsPromptResult(result -> { }));
    String answer = "";
    // Waits for an answer that names this call's id, so an older answer still held as the last URL
    // is not taken for this one.
    for (int i = 0; i < 100 && !answer.startsWith("javascript:ek.ac.inform(" + id + ","); i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      answer = String.valueOf(shadowOf(system).getLastLoadedUrl());
    }
    // Fails the test if no matching answer arrived within about five seconds.
    assertTrue(answer, answer.startsWith("javascript:ek.ac.inform(" + id + ","));
    return answer;
  }

  /**
   * A depth-first search of the view tree that returns the first WebView met, or null when there
   * is none.
   */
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
