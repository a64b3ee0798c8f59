package com.qq.ac.android.live;

import static com.qq.ac.android.start.StartTest.opensStarted;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.PubJumpType;
import com.qq.ac.android.live.gift.widget.CommonPageGiftView;
import com.qq.ac.android.live.gift.widget.PageGiftView;
import com.qq.ac.android.start.StartTest;
import com.qq.ac.android.view.dynamicview.bean.ActionParams;
import com.qq.ac.android.view.dynamicview.bean.ViewAction;
import com.tencent.ilive.giftpanelcomponent_interface.model.PanelGiftInfo;
import com.tencent.ilive.minisdk.MiniSDK;
import com.tencent.ilive.pages.room.LiveRoomActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import localserver.LocalServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The live room's gift job from the start, on the app server's stand-in and the live SDK's
 * stand-in room page: the gift button opens the project's gift panel with the room's gifts, and a
 * gift sent with no balance is answered with the recharge prompt.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LiveGiftTest {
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
  public void theGiftPanelShowsTheRoomsGiftsAndASentGiftIsAnsweredUnpaid() throws Exception {
    Activity main = StartTest.mainScreen();
    LiveJobsTest.signIn(main);
    ActionParams params = new ActionParams();
    params.setAnchorId("1001");
    PubJumpType.INSTANCE.startToJumpWithRefer(main, new ViewAction("ilive/view", params, ""), "", "");
    FragmentActivity room = (FragmentActivity) opensStarted(main, LiveRoomActivity.class.getName());
    shadowOf(Looper.getMainLooper()).idle();

    // The live SDK enters the room as a guest: the gift button's first tap is answered with the
    // no-login notice, which logs the SDK in as the signed-in reader; the next tap opens the panel.
    for (int tap = 0; tap < 2; tap++) {
      room.findViewById(R.id.gift_btn).performClick();
      shadowOf(Looper.getMainLooper()).idle();
    }
    Dialog panel = shownDialog(room, "LiveGiftRewardDialog");
    PageGiftView gifts = ((CommonPageGiftView) ((android.view.ViewGroup) panel.findViewById(R.id.gift_view_pager)).getChildAt(0)).pageGiftView;
    List<String> names = new ArrayList<>();
    for (PanelGiftInfo gift : gifts.getGiftInfoList()) {
      names.add(gift.mGiftName);
    }
    assertEquals(Arrays.asList("Paper Star", "Ink Brush", "Comic Rocket"), names);
    assertEquals("0", ((TextView) panel.findViewById(R.id.coin_balance)).getText().toString());

    // The first tap chooses the gift, the second sends it: with no balance, the recharge prompt.
    GridView firstPage = (GridView) gifts.getChildAt(0);
    for (int tap = 0; tap < 2; tap++) {
      firstPage.performItemClick(firstPage.getAdapter().getView(0, null, firstPage), 0, 101);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertNotNull(shownDialog(room, "ReChargeDialog"));
  }

  private static Dialog shownDialog(FragmentActivity activity, String tag) {
    DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    assertNotNull(tag, fragment);
    assertTrue(tag, fragment.getDialog().isShowing());
    return fragment.getDialog();
  }
}
