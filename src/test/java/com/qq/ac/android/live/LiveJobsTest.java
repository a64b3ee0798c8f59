package com.qq.ac.android.live;

import static com.qq.ac.android.start.StartTest.opensStarted;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import app.dialog2.JumpHelper;
import app.resources5.ResourceIds;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.PubJumpType;
import com.qq.ac.android.start.StartTest;
import com.qq.ac.android.view.activity.LoginActivity;
import com.qq.ac.android.view.dynamicview.bean.ActionParams;
import com.qq.ac.android.view.dynamicview.bean.ViewAction;
import com.tencent.ilive.minisdk.MiniSDK;
import com.tencent.ilive.pages.room.LiveRoomActivity;

import localserver.LocalServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The live jobs from the start, on the app server's stand-in and the live SDK's stand-in room page,
 * through the app's own live part (LiveManager, started with the app's LiveDependenceImpl).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LiveJobsTest {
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
  public void aLiveLinkOpensTheAnchorsRoomWithTheProjectsComponents() throws Exception {
    Activity main = StartTest.mainScreen();
    signIn(main);
    ActionParams params = new ActionParams();
    params.setAnchorId("1001");
    PubJumpType.INSTANCE.startToJumpWithRefer(main, new ViewAction("ilive/view", params, ""), "", "");
    Activity room = opensStarted(main, LiveRoomActivity.class.getName());
    assertEquals(1001L, room.getIntent().getLongExtra(LiveRoomActivity.ROOM_ID, 0));
    // The room's layers hold the audience layout's slots, and the project's components have
    // taken theirs: the fan club seat and the entry animation.
    assertNotNull(room.findViewById(R.id.ilive_video_view));
    for (int slot : new int[] {R.id.fan_club_seat_slot, R.id.enter_room_anim_slot}) {
      assertNull(room.getResources().getResourceEntryName(slot), room.findViewById(slot));
    }
  }

  /** The QQ sign-in from the login screen, as the local user. */
  static void signIn(Activity main) throws InterruptedException {
    JumpHelper.openLogin(main);
    Activity login = opensStarted(main, LoginActivity.class.getName());
    login.findViewById(ResourceIds.agree).performClick();
    login.findViewById(ResourceIds.qq_login).performClick();
    for (int i = 0; i < 200 && !login.isFinishing(); i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertTrue("the login screen stays open", login.isFinishing());
  }
}
