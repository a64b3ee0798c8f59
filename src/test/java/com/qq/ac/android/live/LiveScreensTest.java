package com.qq.ac.android.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.qq.ac.android.R;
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
 * The live part's jobs that the program reaches from its start. The live SDK and its AV engine are
 * not rebuilt, so a live link opens no room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LiveScreensTest {

  @Test
  public void liveLinksAnswerThatTheLiveRoomIsNotHere() {
    Activity main = StartTest.mainScreen();
    for (String link : new String[] {"ilive/view", "ilive/rank", "ilive/follow"}) {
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
}
