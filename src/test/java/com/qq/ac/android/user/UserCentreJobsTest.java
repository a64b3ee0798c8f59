package com.qq.ac.android.user;

import static com.qq.ac.android.start.StartTest.opensStarted;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.dialog2.JumpHelper;
import app.resources5.ResourceIds;
import com.qq.ac.android.R;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.library.manager.login.InnerLoginManager;
import com.qq.ac.android.start.StartTest;
import com.qq.ac.android.view.activity.LoginActivity;
import com.qq.ac.android.view.uistandard.message.MessageViewBase;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The user centre's jobs from the start, for the reader signed in through the QQ sign-in, on the
 * app server's stand-in (its user area keeps the reader of user.json).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class UserCentreJobsTest {
  private LocalServer server;
  private Activity main;

  @Before
  public void signIn() throws Exception {
    main = StartTest.mainScreen();
    server = LocalServer.start();
    System.setProperty("app.server", server.baseUrl());
    JumpHelper.openLogin(main);
    Activity login = opensStarted(main, LoginActivity.class.getName());
    login.findViewById(ResourceIds.agree).performClick();
    login.findViewById(ResourceIds.qq_login).performClick();
    waitFor(login::isFinishing);
    assertTrue(InnerLoginManager.INSTANCE.isLogin());
    // The sign-in offers the phone binding (the reader has no phone bound): it is left unopened.
    shadowOf(Looper.getMainLooper()).idle();
    while (shadowOf(main).getNextStartedActivity() != null) {
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  @After
  public void stopServer() {
    System.clearProperty("app.server");
    server.close();
  }

  @Test
  public void theUserCentreShowsTheReadersNameLevelAndAccount() throws Exception {
    main.findViewById(ViewIds.main_tab_view).findViewById(ViewIds.user_center).performClick();
    waitFor(() -> text(main, R.id.user_name).equals("local reader") && shown(main, R.id.level));
    assertEquals("3", text(main.findViewById(R.id.level), R.id.level_tv));
    // No club member, and an account with nothing bought: no coins, read points or read tickets.
    assertEquals(View.GONE, main.findViewById(R.id.v_club).getVisibility());
    assertEquals("0", text(main.findViewById(R.id.dian_quan), R.id.count));
    assertEquals("0", text(main.findViewById(R.id.yue_dian), R.id.count));
    assertEquals("0", text(main.findViewById(R.id.yuedu_quan), R.id.count));
  }

  @Test
  public void theMessageCentreListsTheReadersMessagesNewestFirstAndOpensOne() throws Exception {
    JumpHelper.openMessageCenter(main);
    Activity centre = opensStarted(main, "com.qq.ac.android.view.activity.MyMessageActivity");
    waitFor(() -> texts(centre, R.id.msg_title).size() == 3);
    assertEquals(List.of("Sign in daily", "Reading week", "Welcome"), texts(centre, R.id.msg_title));
    // Unread, each shows its mark; opening the newest shows it whole.
    assertTrue(shown(centre, R.id.msg_red));
    View row = centre.findViewById(R.id.msg_title);
    while (!(row instanceof MessageViewBase)) {
      row = (View) row.getParent();
    }
    row.performClick();
    Activity detail = opensStarted(centre, "com.qq.ac.android.view.activity.MessageDetailActivity");
    waitFor(() -> texts(detail, R.id.msg_content).size() == 1);
    assertEquals("Signing in each day is counted in the task centre.", text(detail, R.id.msg_content));
  }

  /** Runs the main loop until the condition holds, while the app's workers ask the server. */
  static void waitFor(BooleanSupplier condition) throws InterruptedException {
    for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertTrue("not reached in time", condition.getAsBoolean());
  }

  static String text(Activity screen, int id) {
    View view = screen.findViewById(id);
    return view instanceof TextView ? ((TextView) view).getText().toString() : "";
  }

  static String text(View in, int id) {
    View view = in == null ? null : in.findViewById(id);
    return view instanceof TextView ? ((TextView) view).getText().toString() : "";
  }

  /** The texts of the views with this id on the screen, in the order they are laid out. */
  static List<String> texts(Activity screen, int id) {
    List<String> found = new ArrayList<>();
    collect(screen.getWindow().getDecorView(), id, found);
    return found;
  }

  private static void collect(View view, int id, List<String> found) {
    if (view.getId() == id && view instanceof TextView && view.isShown()) {
      found.add(((TextView) view).getText().toString());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collect(((ViewGroup) view).getChildAt(i), id, found);
      }
    }
  }

  static boolean shown(Activity screen, int id) {
    View view = screen.findViewById(id);
    return view != null && view.isShown();
  }
}
