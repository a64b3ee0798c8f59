package com.qq.ac.android.pay;

import static com.qq.ac.android.start.StartTest.opensStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import com.qq.ac.android.album.AlbumMediaLoader;
import com.qq.ac.android.bean.PubJumpType;
import com.qq.ac.android.bean.enumstate.LoginType;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.manager.login.InnerLoginManager;
import com.qq.ac.android.presenter.DqPayPresenter;
import com.qq.ac.android.start.StartTest;
import com.qq.ac.android.utils.ActivityUtils;
import com.qq.ac.android.view.activity.H5PaySampleActivity;
import com.qq.ac.android.view.activity.VideoPreviewActivity;
import com.qq.ac.android.view.activity.VipListActivity;
import com.qq.ac.android.view.dynamicview.bean.ActionParams;
import com.qq.ac.android.view.dynamicview.bean.ViewAction;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import localserver.LocalServer;

import login.LoginPrefs;

import ui.view.DqPayView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * From the main screen the recharge and pay screens and the video screens open, as the program
 * starts them: the page jumps (PubJumpType), the navigators and the screens' own launchers. No
 * payment service is here, so nothing is ever paid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PayAndVideoScreensTest {

  /** A page's jump action, as a home page item hands it to PubJumpType. */
  private static void jump(Activity from, String name, ActionParams params) {
    PubJumpType.INSTANCE.startToJumpWithRefer(from, new ViewAction(name, params, ""), "", "");
  }

  @Test
  public void couponRechargeOpensForASignedInReader() {
    Activity main = StartTest.mainScreen();
    // A reader who signed in before: the login kept in the preferences, loaded as at the start.
    LoginPrefs.INSTANCE.setLoginTypeValue(LoginType.QQ.ordinal());
    LoginPrefs.INSTANCE.setLoginBean("{\"basicInfo\":{},\"businessInfo\":{}}");
    InnerLoginManager.INSTANCE.checkLoginType();
    ActionParams params = new ActionParams();
    params.setComicId("505430");
    jump(main, "pay/coupon", params);
    opensStarted(main, "com.qq.ac.android.view.activity.DqPayActivity");
  }

  @Test
  public void aClaimedLimitedTimeGiftIsShownAsThatGift() throws Exception {
    LocalServer server = LocalServer.start();
    System.setProperty("app.server", server.baseUrl());
    try {
      StartTest.mainScreen();
      List<String> shown = new ArrayList<>();
      DqPayView page = (DqPayView) Proxy.newProxyInstance(DqPayView.class.getClassLoader(),
          new Class<?>[] {DqPayView.class}, (proxy, method, args) -> {
            shown.add(method.getName());
            return null;
          });
      // The recharge page's ad item claims its gift by id.
      new DqPayPresenter(page).receiveRechargePrize(7);
      for (int i = 0; i < 100 && shown.isEmpty(); i++) {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
      }
      assertEquals(List.of("showLimitPrizeReceived"), shown);
    } finally {
      System.clearProperty("app.server");
      server.close();
    }
  }

  @Test
  public void vipListOpens() {
    Activity main = StartTest.mainScreen();
    UIHelper.showActivity(main, VipListActivity.class);
    opensStarted(main, VipListActivity.class.getName());
  }

  @Test
  public void h5PayPageOpens() {
    Activity main = StartTest.mainScreen();
    H5PaySampleActivity.Companion.launch(main, "pay", "https://example.org/h5pay", "1", "pf", null, null, null);
    opensStarted(main, H5PaySampleActivity.class.getName());
  }

  @Test
  public void animationListOpens() {
    Activity main = StartTest.mainScreen();
    ActionParams params = new ActionParams();
    params.setTabKey("anim");
    params.setTitle("anim");
    jump(main, "animation/list", params);
    opensStarted(main, "com.qq.ac.android.view.activity.HomeVideoMoreActivity");
  }

  @Test
  public void shortVideoFeedOpens() {
    Activity main = StartTest.mainScreen();
    ActionParams params = new ActionParams();
    params.setAnimationId("1");
    params.setVid("v1");
    jump(main, "animation/view/pgc", params);
    opensStarted(main, "com.qq.ac.android.view.shortcomicvideo.FeedShortVideoActivity");
  }

  @Test
  public void shortVideoFlowOpens() {
    Activity main = StartTest.mainScreen();
    ActionParams params = new ActionParams();
    params.setFeedId("f1");
    jump(main, "video/feed", params);
    opensStarted(main, "com.qq.ac.android.view.shortvideoflow.ShortVideoFlowActivity");
  }

  @Test
  public void videoPreviewOpensForAVideoOfTheAlbum() {
    Activity main = StartTest.mainScreen();
    // One mp4 on the device, found by the album's scan; the album hands its id to the preview.
    ContentValues clip = new ContentValues();
    clip.put(MediaStore.Video.Media.DISPLAY_NAME, "clip.mp4");
    clip.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
    clip.put(MediaStore.Video.Media.SIZE, 2048L);
    clip.put(MediaStore.Video.Media.DURATION, 3000L);
    // The media type and folder that a device's media scanner fills in; the host's media store
    // takes them on update, not on insert.
    clip.put(MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
    clip.put(MediaStore.Video.Media.BUCKET_ID, "1");
    Uri row = main.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, clip);
    main.getContentResolver().update(row, clip, null, null);
    String id = String.valueOf(ContentUris.parseId(row));
    AlbumMediaLoader.getInstance().loadMedia(false, false, true);
    ActivityUtils.startVideoPreview(
        ((FragmentActivity) main).getSupportFragmentManager().getFragments().get(0), id, 2, 300, false);
    opensStarted(main, "com.qq.ac.android.view.activity.VideoPreviewActivity");
  }

  @Test
  public void videoPreviewOfAVideoNoLongerOnTheDeviceClosesWithoutACrash() {
    Activity main = StartTest.mainScreen();
    AlbumMediaLoader.getInstance().loadMedia(false, false, true);
    ActivityUtils.startVideoPreview(
        ((FragmentActivity) main).getSupportFragmentManager().getFragments().get(0), "999999", 2, 300, false);
    shadowOf(Looper.getMainLooper()).idle();
    // An Activity that finishes in onCreate goes on to onDestroy, without starting or resuming.
    ActivityController<VideoPreviewActivity> preview =
        Robolectric.buildActivity(VideoPreviewActivity.class, shadowOf(main).getNextStartedActivity()).create();
    assertTrue(preview.get().isFinishing());
    preview.destroy();
  }
}
