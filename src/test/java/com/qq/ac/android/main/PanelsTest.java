/*
 * Checks, screen by screen, that a share or emoji panel is not shown just after the screen opens,
 * and that on the comic and novel detail screens pressing share then shows it. Every screen is
 * started from the one main screen that StartTest.mainScreen gives, through the program's own
 * starters. StartTest.opensStarted turns the started intent into the running screen of the named
 * class. A login is stored before the score screen, since that screen and the publish screens
 * after it need a signed-in reader.
 */
package com.qq.ac.android.main;

import static com.qq.ac.android.start.StartTest.opensStarted;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import app.dialog2.JumpHelper;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.PubJumpType;
import com.qq.ac.android.bean.enumstate.LoginType;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.manager.login.InnerLoginManager;
import com.qq.ac.android.start.StartTest;
import com.qq.ac.android.readengine.ui.activity.NovelLastRecommendActivity;
import com.qq.ac.android.view.dynamicview.bean.ActionParams;
import com.qq.ac.android.view.dynamicview.bean.ViewAction;

import java.time.Duration;

import login.LoginPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The share and emoji panels that the screens open on demand are closed when the screens open, so
 * they neither cover the page nor take the first back press; a share button opens its panel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PanelsTest {

  /**
   * Fails with the screen's simple class name when the view is shown. isShown is also false when a
   * parent is hidden, so a panel inside a folded container passes. An id missing from the layout
   * makes findViewById return null, and the check then throws instead of failing.
   */
  private static void closed(Activity screen, int panel) {
    assertFalse(screen.getClass().getSimpleName() + " opened with its panel showing",
        screen.findViewById(panel).isShown());
  }

  @Test
  public void screensOpenWithTheirOnDemandPanelsClosed() {
    Activity main = StartTest.mainScreen();

    JumpHelper.openComicDetail(main, "505430", 1);
    Activity comic = opensStarted(main, "com.qq.ac.android.view.activity.comicdetail.ComicDetailActivity");
    closed(comic, R.id.view_share);
    // Showing the panel after the click proves the view exists and can show, so the closed check
    // above is not passing only because the panel never appears.
    comic.findViewById(R.id.share).performClick();
    assertTrue(comic.findViewById(R.id.view_share).isShown());

    ActionParams book = new ActionParams();
    book.setBookId("1");
    // The book detail screen is reached only through this named page action, with the book id
    // carried in its params.
    PubJumpType.INSTANCE.startToJumpWithRefer(main, new ViewAction("ddcs/book/detail", book, ""), "", "");
    closed(opensStarted(main, "com.qq.ac.android.brivanex.details.BrivaNexDetailActivity"), R.id.view_share);

    JumpHelper.openNovelDetailWithTrace(main, "123", null, null);
    Activity novel = opensStarted(main, "com.qq.ac.android.readengine.ui.activity.NovelDetailActivity");
    closed(novel, R.id.view_share);
    novel.findViewById(R.id.actionbar_share).performClick();
    assertTrue(novel.findViewById(R.id.view_share).isShown());

    JumpHelper.openDalmeRia(main, "123", "456");
    closed(opensStarted(main, "com.qq.ac.android.readengine.ui.activity.NovelReadActivity"), R.id.view_share);
    NovelLastRecommendActivity.Companion.start(main, "123");
    // This screen's share panel uses a different id, layout_share.
    closed(opensStarted(main, NovelLastRecommendActivity.class.getName()), R.id.layout_share);

    JumpHelper.openWebPage(main, "https://example.org/help", "help");
    closed(opensStarted(main, "com.qq.ac.android.view.activity.web.WebActivity"), R.id.view_share);
    main.findViewById(R.id.search_bar_mall).performClick();
    closed(opensStarted(main, "com.qq.ac.android.view.activity.YouzanActivity"), R.id.view_share);

    // Scoring and publishing ask for a reader signed in before.
    LoginPrefs.INSTANCE.setLoginTypeValue(LoginType.QQ.ordinal());
    // A minimal login record with empty basic and business info. checkLoginType then loads it
    // together with the login type, as at start, so both must be stored first.
    LoginPrefs.INSTANCE.setLoginBean("{\"basicInfo\":{},\"businessInfo\":{}}");
    InnerLoginManager.INSTANCE.checkLoginType();
    JumpHelper.openScorePublishComic(main, "505430", 8, 0);
    closed(opensStarted(main, "com.qq.ac.android.view.activity.ScorePublishActivity"), R.id.emotion_panel);

    UIHelper.showTopicDetailActivity(main, "1");
    Activity topic = opensStarted(main, "com.qq.ac.android.view.activity.TopicDetailActivity");
    // The comment bar's editor is folded until it opens; its emoji panel waits for the face button.
    assertEquals(View.GONE, topic.findViewById(R.id.emotion_panel).getVisibility());

    // Without the album, nothing but the layout closes the editor's emoji panel.
    UIHelper.startTopicPublish(main, "505430", 1, null, null, "test");
    Activity publish = opensStarted(main, "com.qq.ac.android.publish.PublishActivity");
    // Runs main-looper work posted up to one second ahead, so a panel closed by a delayed step is
    // already closed when the check runs.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    closed(publish, R.id.emotion_panel);
    // After the vote button is tapped and the looper idles again, the check moves to the emoji
    // layout, which must still be hidden.
    publish.findViewById(R.id.voteBtn).performClick();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    closed(publish, R.id.emotion_layout);
  }
}
