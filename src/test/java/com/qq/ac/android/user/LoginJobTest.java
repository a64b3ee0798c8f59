package com.qq.ac.android.user;

import static com.qq.ac.android.start.StartTest.opensStarted;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import app.dialog2.JumpHelper;
import app.resources5.ResourceIds;
import com.qq.ac.android.library.manager.NetworkStateManager;
import com.qq.ac.android.library.manager.login.InnerLoginManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.start.StartTest;
import com.qq.ac.android.view.activity.LoginActivity;

import localserver.LocalServer;
import localserver.SignInArea;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A QQ sign-in started from the login screen completes as the one local user (the sign-in SDK's
 * and the app server's stand-ins), and a screen that needs a signed-in reader then opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LoginJobTest {

  @Test
  public void qqSignInFromTheLoginScreenSignsInTheLocalReader() throws Exception {
    Activity main = StartTest.mainScreen();
    try (LocalServer server = LocalServer.start()) {
      System.setProperty("app.server", server.baseUrl());
      // A novel's comments need a signed-in reader: they open the login screen.
      JumpHelper.openNovelComments(main, "123");
      Activity login = opensStarted(main, LoginActivity.class.getName());
      login.findViewById(ResourceIds.agree).performClick();
      login.findViewById(ResourceIds.qq_login).performClick();
      // The sign-in asks the server from a worker; the login screen closes on its answer.
      for (int i = 0; i < 200 && !login.isFinishing(); i++) {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
      }
      assertTrue("the login screen stays open", login.isFinishing());
      assertTrue(InnerLoginManager.INSTANCE.isLogin());
      assertEquals(SignInArea.NICK_NAME, LoginManager.instance.getNickName());
      // The system announces a change of network: the reader stays signed in.
      NetworkStateManager network = NetworkStateManager.getInstance();
      assertTrue(network.isConnected());
      network.notifyNetWorkChange(network.getNetType());
      assertTrue("a change of network signs the reader out", InnerLoginManager.INSTANCE.isLogin());
      JumpHelper.openNovelComments(main, "123");
      opensStarted(main, "com.qq.ac.android.readengine.ui.activity.NovelCommentActivity");
    } finally {
      System.clearProperty("app.server");
    }
  }
}
