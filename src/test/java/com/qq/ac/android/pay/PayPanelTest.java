package com.qq.ac.android.pay;

import static com.qq.ac.android.start.StartTest.opensStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.bean.PubJumpType;
import com.qq.ac.android.reader.comic.ComicPayActivity;
import com.qq.ac.android.reader.comic.ComicPayNavigator;
import com.qq.ac.android.start.StartTest;
import com.qq.ac.android.view.EvroVikView;
import com.qq.ac.android.view.dynamicview.bean.ActionParams;
import com.qq.ac.android.view.dynamicview.bean.ViewAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The pay panel's screens open from the main screen through the program's own starters. No
 * payment service is here: nothing is ever paid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PayPanelTest {

  @Test
  public void comicPayOpens() {
    Activity main = StartTest.mainScreen();
    ComicPayNavigator.startComicPay(main, "505430", "1", "", "1", "1", "");
    Activity pay = opensStarted(main, ComicPayActivity.class.getName());
    // The panel is built at once and kept hidden until the pay information comes.
    View panel = pay.findViewById(ViewIds.read_pay_view);
    assertTrue(panel instanceof EvroVikView);
    assertEquals(View.GONE, panel.getVisibility());
  }

  @Test
  public void videoDetailOpens() {
    Activity main = StartTest.mainScreen();
    ActionParams params = new ActionParams();
    params.setAnimationId("1");
    params.setVid("v1");
    PubJumpType.INSTANCE.startToJumpWithRefer(main, new ViewAction("animation/view", params, ""), "", "");
    Activity video = opensStarted(main, "com.qq.ac.android.view.activity.videodetail.TVKVideoDetailActivity");
    assertTrue(video.findViewById(ViewIds.read_pay_view) instanceof EvroVikView);
  }
}
