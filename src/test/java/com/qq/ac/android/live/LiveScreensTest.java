package com.qq.ac.android.live;

import static com.qq.ac.android.start.StartTest.opensStarted;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.qq.ac.android.R;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.bean.PubJumpType;
import com.qq.ac.android.start.StartTest;
import com.qq.ac.android.view.dynamicview.bean.ActionParams;
import com.qq.ac.android.view.dynamicview.bean.ViewAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The live part's jobs that the program reaches from its start: its live links and its video
 * player's views. The live room's rank and followed-lives pages stand nowhere, so those links open
 * none (the room itself is LiveJobsTest's), and the app's server is not here, so the players get no
 * video.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LiveScreensTest {

  @Test
  public void liveRankAndFollowLinksAnswerThatTheirPageIsNotHere() {
    Activity main = StartTest.mainScreen();
    for (String link : new String[] {"ilive/rank", "ilive/follow"}) {
      int toasts = ShadowToast.shownToastCount();
      ActionParams params = new ActionParams();
      params.setAnchorId("1");
      PubJumpType.INSTANCE.startToJumpWithRefer(main, new ViewAction(link, params, ""), "", "");
      shadowOf(Looper.getMainLooper()).idle();
      assertNull(link + " started a screen", shadowOf(main).getNextStartedActivity());
      assertEquals(link, toasts + 1, ShadowToast.shownToastCount());
      assertEquals(main.getString(R.string.live_jump_error), ShadowToast.getTextOfLatestToast());
    }
  }

  @Test
  public void backLeavesTheShortVideoFlowOnceItsFirstUseGuideIsClosed() {
    Activity main = StartTest.mainScreen();
    ActionParams params = new ActionParams();
    params.setFeedId("f1");
    PubJumpType.INSTANCE.startToJumpWithRefer(main, new ViewAction("video/feed", params, ""), "", "");
    Activity flow = opensStarted(main, "com.qq.ac.android.view.shortvideoflow.ShortVideoFlowActivity");
    // The player's speed panel opens only when asked for.
    assertFalse(flow.findViewById(ViewIds.svm_speed_view).isShown());
    // Back closes the first-use guide, then leaves.
    for (int i = 0; i < 2 && !flow.isFinishing(); i++) {
      flow.onBackPressed();
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertTrue(flow.isFinishing());
  }

  @Test
  public void backLeavesTheVideoDetailPageWhosePlayerIsSmall() {
    Activity main = StartTest.mainScreen();
    ActionParams params = new ActionParams();
    params.setAnimationId("1");
    params.setVid("v1");
    PubJumpType.INSTANCE.startToJumpWithRefer(main, new ViewAction("animation/view", params, ""), "", "");
    Activity video = opensStarted(main, "com.qq.ac.android.view.activity.videodetail.TVKVideoDetailActivity");
    // The pay panel is closed until a video asks for pay, the share panel and the comment input's
    // emoji panel until their buttons open them, and the player is not full screen: back leaves.
    assertFalse(video.findViewById(R.id.read_pay_view).isShown());
    assertFalse(video.findViewById(R.id.view_share).isShown());
    assertFalse(video.findViewById(R.id.emotion_panel).isShown());
    video.onBackPressed();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(video.isFinishing());
  }

  @Test
  public void theComicFastReadOfVideosOpensWithItsSharePanelClosed() {
    Activity main = StartTest.mainScreen();
    ActionParams params = new ActionParams();
    params.setComicId("1");
    PubJumpType.INSTANCE.startToJumpWithRefer(main, new ViewAction("comic/preview", params, ""), "", "");
    Activity fastRead = opensStarted(main, "com.qq.ac.android.view.activity.ComicFastReadActivity");
    assertFalse(fastRead.findViewById(R.id.view_share).isShown());
  }
}
