package com.qq.ac.android.live;

import static com.qq.ac.android.start.StartTest.opensStarted;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.PubJumpType;
import com.qq.ac.android.library.manager.ActivitiesManager;
import com.qq.ac.android.start.StartTest;
import com.qq.ac.android.view.dynamicview.bean.ActionParams;
import com.qq.ac.android.view.dynamicview.bean.ViewAction;
import com.tencent.ilive.minisdk.MiniSDK;
import com.tencent.ilive.pages.room.LiveRoomActivity;

import java.time.Duration;

import localserver.LocalServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The live room's follow and close jobs from the start, in anchor 1001's room (the live SDK's
 * stand-in room page with the project's modules), on the app server's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LiveRoomJobsTest {
  private static LocalServer server;

  @BeforeClass
  public static void startServer() throws Exception {
    server = LocalServer.start();
    System.setProperty("app.server", server.baseUrl());
  }

  @AfterClass
  public static void stopServer() {
    System.clearProperty("app.server");
    server.close();
  }

  /** The live SDK keeps its services for the process; each test's app starts it afresh. */
  @After
  public void leaveLiveSdk() {
    MiniSDK.unInit();
  }

  @Test
  public void theFollowPromptFollowsTheAnchor() throws Exception {
    Activity main = StartTest.mainScreen();
    LiveJobsTest.signIn(main);
    openRoom(main);
    Activity room = opensStarted(main, LiveRoomActivity.class.getName());
    View follow = room.findViewById(R.id.follow_btn);
    assertFalse("the prompt shows at once", follow.isShown());
    // The bottom prompt offers the follow after the set delay (a minute), as the anchor is not followed.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
    assertTrue("no follow prompt", follow.isShown());
    assertFalse(LiveManager.instance.isWhitelistedUser("1001"));
    follow.performClick();
    for (int i = 0; i < 200 && !LiveManager.instance.isWhitelistedUser("1001"); i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
    // The server kept the follow, so the app counts the anchor as followed and the prompt goes.
    assertTrue("the anchor is not followed", LiveManager.instance.isWhitelistedUser("1001"));
    assertFalse(follow.isShown());
  }

  @Test
  public void closingTheRoomReturnsToThePageBefore() throws Exception {
    Activity main = StartTest.mainScreen();
    openRoom(main);
    shadowOf(Looper.getMainLooper()).idle();
    Intent next = shadowOf(main).getNextStartedActivity();
    ActivityController<LiveRoomActivity> controller = Robolectric.buildActivity(LiveRoomActivity.class, next).setup();
    LiveRoomActivity room = controller.get();
    shadowOf(Looper.getMainLooper()).idle();
    assertSame(room, ActivitiesManager.getTopActivity());
    View close = withText(room.getWindow().getDecorView(), room.getString(R.string.close));
    assertNotNull("no close button", close);
    // The first press shows the stay layer; the next one closes the room.
    close.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(LiveSharePreferenceUtil.INSTANCE.isRoomStayShowed());
    assertFalse(room.isFinishing());
    close.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue("the room stays open", room.isFinishing());
    controller.pause().stop().destroy();
    assertSame(main, ActivitiesManager.getTopActivity());
    assertFalse(main.isFinishing());
  }

  private static void openRoom(Activity main) {
    ActionParams params = new ActionParams();
    params.setAnchorId("1001");
    PubJumpType.INSTANCE.startToJumpWithRefer(main, new ViewAction("ilive/view", params, ""), "", "");
  }

  private static View withText(View view, String text) {
    if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
      return view;
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      View found = withText(((ViewGroup) view).getChildAt(i), text);
      if (found != null) {
        return found;
      }
    }
    return null;
  }
}
