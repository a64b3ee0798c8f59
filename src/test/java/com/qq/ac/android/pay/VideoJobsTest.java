package com.qq.ac.android.pay;

import static com.qq.ac.android.readengine.NovelJobsTest.find;
import static com.qq.ac.android.readengine.NovelJobsTest.texts;
import static com.qq.ac.android.readengine.NovelJobsTest.waitFor;
import static com.qq.ac.android.start.StartTest.opensStarted;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.qq.ac.android.bean.PubJumpType;
import com.qq.ac.android.library.manager.NetworkStateManager;
import com.qq.ac.android.start.StartTest;
import com.qq.ac.android.view.activity.HomeVideoMoreActivity;
import com.qq.ac.android.view.activity.videodetail.TVKVideoDetailActivity;
import com.qq.ac.android.view.dynamicview.bean.ActionParams;
import com.qq.ac.android.view.dynamicview.bean.ViewAction;
import com.qq.ac.android.view.shortcomicvideo.FeedShortVideoActivity;
import com.qq.ac.android.view.shortcomicvideo.bean.VideoInfoData;
import com.qq.ac.android.view.shortcomicvideo.model.FeedShortVideoViewModel;
import com.qq.ac.lib.player.controller.view.FeedFullScreenPlayer;
import com.tencent.liteav.play.superplayer.playerview.TVKPlayerView;
import com.tencent.qqlive.tvkplayer.api.ITVKMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The video jobs from the main screen, on the app server's stand-in and its catalogue
 * (stubs/localserver/videos.json), played by the video player SDK's stand-in as a clock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class VideoJobsTest {
  private LocalServer server;
  private Activity main;

  @Before
  public void startOnTheServer() throws Exception {
    main = StartTest.mainScreen();
    server = LocalServer.start();
    System.setProperty("app.server", server.baseUrl());
  }

  @After
  public void stopTheServer() {
    System.clearProperty("app.server");
    server.close();
  }

  @Test
  public void anAnimationFromTheListPlaysItsEpisodesOneAfterAnother() throws Exception {
    ActionParams params = new ActionParams();
    params.setTabKey("anim");
    params.setTitle("anim");
    PubJumpType.INSTANCE.startToJumpWithRefer(main, new ViewAction("animation/list", params, ""), "", "");
    Activity list = opensStarted(main, HomeVideoMoreActivity.class.getName());
    // The list's first page holds the catalogue's first two animations.
    waitFor(() -> texts(list).contains("Moon Bakery"));
    assertTrue(texts(list).contains("Paper Kites"));
    assertFalse(texts(list).contains("Robot Gardener"));

    // A card opens the animation's video detail page, which lists its episodes.
    View card = find(list, "Paper Kites");
    while (!card.hasOnClickListeners()) {
      card = (View) card.getParent();
    }
    card.performClick();
    TVKVideoDetailActivity detail =
        (TVKVideoDetailActivity) opensStarted(list, TVKVideoDetailActivity.class.getName());
    waitFor(() -> texts(detail).contains("Episode 3 The Far Field"));
    assertTrue(texts(detail).contains("Episode 1 The Attic Map"));
    assertTrue(texts(detail).contains("Episode 2 Windward Hill"));
    // Its served average score, in its words, leads its introduction.
    assertTrue(texts(detail).stream().anyMatch(t -> t.startsWith("Score 8.6 · ")));

    // The page's player plays episode 1 (6 s long) from its served clip; its position follows
    // the clock.
    TVKPlayerView view = field(detail, "playerView");
    waitFor(() -> view.getTvkPlayer().isPlaying());
    ITVKMediaPlayer player = view.getTvkPlayer();
    assertEquals(6000, player.getDuration());
    long start = player.getCurrentPosition();
    later(1000);
    assertEquals(start + 1000, player.getCurrentPosition());

    // Paused, it holds its place; resumed, it goes on.
    view.pause();
    long paused = player.getCurrentPosition();
    later(1000);
    assertFalse(player.isPlaying());
    assertEquals(paused, player.getCurrentPosition());
    view.resume();
    later(1000);
    assertTrue(player.isPlaying());
    long resumed = player.getCurrentPosition() - paused;
    assertTrue("went on " + resumed + " ms", resumed >= 1000 && resumed < 1100);
    // Paused and resumed at once, its progress timer still runs.
    view.pause();
    view.resume();
    later(1000);
    assertNotNull(field(view, "mTimer"));

    // At its end the page plays the next episode (5 s long).
    for (int i = 0; i < 100 && !("k3001b".equals(field(detail, "currentVid")) && view.getTvkPlayer().isPlaying()); i++) {
      later(200);
      Thread.sleep(20);
    }
    assertEquals("k3001b", field(detail, "currentVid"));
    assertTrue(view.getTvkPlayer().isPlaying());
    assertEquals(5000, view.getTvkPlayer().getDuration());
    // Paused, the page's progress timer stops, so no tick reaches the tests after this one.
    view.pause();
  }

  @Test
  public void theShortVideoFeedListsTheServedVideosAndPlaysTheFirst() throws Exception {
    // A reader on Wi-Fi (on mobile data the feed asks before it plays), as the system announces it.
    ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo wifi = ShadowNetworkInfo.newInstance(
        NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
    shadowOf(connectivity).setActiveNetworkInfo(wifi);
    // The network manager registers its receiver once a process, which the host shares between
    // tests: the system's broadcast is handed to that receiver.
    NetworkStateManager.getInstance().networkReceiver.onReceive(main,
        new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra("networkInfo", wifi));
    assertTrue(NetworkStateManager.getInstance().isWifi());

    ActionParams params = new ActionParams();
    params.setAnimationId("4001");
    params.setVid("s4001a");
    PubJumpType.INSTANCE.startToJumpWithRefer(main, new ViewAction("animation/view/pgc", params, ""), "", "");
    FeedShortVideoActivity feed = (FeedShortVideoActivity) opensStarted(main, FeedShortVideoActivity.class.getName());
    // The feed's first page holds the first two short videos, the first with its two clips.
    LiveData<List<VideoInfoData>> videos = new ViewModelProvider(feed).get(FeedShortVideoViewModel.class).getVideoList();
    waitFor(() -> videos.getValue() != null && videos.getValue().size() == 2);
    assertEquals("Tiny Chef", videos.getValue().get(0).getAnimationTitle());
    assertEquals("Desk Cat", videos.getValue().get(1).getAnimationTitle());
    assertEquals(2, videos.getValue().get(0).getVideoSetListInfo().size());

    // Its player plays the first clip (4 s long), its position following the clock.
    for (int i = 0; i < 50 && !isPlaying(findPlayer(feed.getWindow().getDecorView())); i++) {
      later(100);
      Thread.sleep(20);
    }
    FeedFullScreenPlayer player = findPlayer(feed.getWindow().getDecorView());
    assertTrue(isPlaying(player));
    assertEquals(4000, player.getDuration());
    long start = player.getCurrentPosition();
    later(500);
    assertEquals(start + 500, player.getCurrentPosition());
  }

  private static boolean isPlaying(FeedFullScreenPlayer player) {
    return player != null && player.isPlaying();
  }

  /** The shown feed player. */
  private static FeedFullScreenPlayer findPlayer(View view) {
    if (view instanceof FeedFullScreenPlayer && view.isShown()) {
      return (FeedFullScreenPlayer) view;
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      FeedFullScreenPlayer found = findPlayer(((ViewGroup) view).getChildAt(i));
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  /** Time passes on the host's clock. */
  private static void later(long ms) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
  }

  @SuppressWarnings("unchecked")
  private static <T> T field(Object owner, String name) {
    try {
      Field field = owner.getClass().getDeclaredField(name);
      field.setAccessible(true);
      return (T) field.get(owner);
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
  }
}
