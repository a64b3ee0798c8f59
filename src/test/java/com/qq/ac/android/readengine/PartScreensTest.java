/*
 * Checks that screens open without any served data. Each test builds a fresh main screen, calls
 * one of the program's starters with fixed ids or a small list, and passes the expected activity's
 * class name to opensStarted. A screen started by another screen is checked against that screen.
 * This class starts no local server. Two tests restore a kept sign-in first, and one grants a
 * permission first, so those screens open for that kind of reader.
 */
package com.qq.ac.android.readengine;

import static com.qq.ac.android.start.StartTest.opensStarted;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import app.dialog2.JumpHelper;
import com.qq.ac.android.bean.enumstate.LoginType;
import com.qq.ac.android.challenge.ChallengeCenterActivity;
import com.qq.ac.android.community.draft.ArticleDraftActivity;
import com.qq.ac.android.hometag.ChannelActivity;
import com.qq.ac.android.bean.HomeTagBean;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.manager.login.InnerLoginManager;
import com.qq.ac.android.readengine.ui.activity.NovelCommentListActivity;
import com.qq.ac.android.readengine.ui.activity.NovelDetailActivity;
import com.qq.ac.android.readengine.ui.activity.NovelLastRecommendActivity;
import com.qq.ac.android.readengine.ui.activity.NovelSearchActivity;
import com.qq.ac.android.start.StartTest;
import com.qq.ac.android.utils.ActivityUtils;
import com.qq.ac.android.utils.ComicReaderHelper;

import java.util.ArrayList;

import login.LoginPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The reader, shelf-search, community and pay-ads parts' other screens open from the main screen,
 * each through the program's own starter.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PartScreensTest {

  /** A reader who signed in before: the login kept in the preferences, loaded as at the start. */
  private static void keptSignIn() {
    // The login type is kept as the enum's ordinal, so the order of LoginType's constants decides
    // which type this stores.
    LoginPrefs.INSTANCE.setLoginTypeValue(LoginType.QQ.ordinal());
    // The kept login bean is JSON with empty basicInfo and businessInfo objects, so no user
    // details are set.
    LoginPrefs.INSTANCE.setLoginBean("{\"basicInfo\":{},\"businessInfo\":{}}");
    // Comes after both writes, so the login it loads, as at the start, is the one just kept.
    InnerLoginManager.INSTANCE.checkLoginType();
  }

  @Test
  public void novelChapterListOpensFromTheDetailPage() {
    Activity main = StartTest.mainScreen();
    JumpHelper.openNovelDetailWithTrace(main, "123", null, null);
    NovelDetailActivity detail =
        (NovelDetailActivity) opensStarted(main, NovelDetailActivity.class.getName());
    // The chapter list is expected to start from this call on the detail page, not from a click.
    detail.onPageTurned();
    // The detail page is passed, not main, because the chapter screen is started by the detail
    // page.
    opensStarted(detail, "com.qq.ac.android.readengine.ui.activity.NovelChapterActivity");
  }

  @Test
  public void novelCommentPagesOpen() {
    Activity main = StartTest.mainScreen();
    // The sign-in is restored before either comment screen is asked for, so both open for a
    // signed-in reader.
    keptSignIn();
    JumpHelper.openNovelComments(main, "123");
    opensStarted(main, "com.qq.ac.android.readengine.ui.activity.NovelCommentActivity");
    NovelCommentListActivity.Companion.start(main, "123", "novel");
    opensStarted(main, NovelCommentListActivity.class.getName());
  }

  @Test
  public void novelHomeListsOpen() {
    Activity main = StartTest.mainScreen();
    JumpHelper.openNovelHomeMore(main, "novel", "", 0, 0);
    opensStarted(main, "com.qq.ac.android.readengine.ui.activity.NovelHomeMoreActivity");
    // The book list and its detail are both asked for list 1 under the key "novel".
    JumpHelper.openNovelBookListMore(main, "novel", 1);
    opensStarted(main, "com.qq.ac.android.readengine.ui.activity.NovelHomeBookListMoreActivity");
    JumpHelper.openNovelBookListDetail(main, "novel", 1);
    opensStarted(main, "com.qq.ac.android.readengine.ui.activity.NovelHomeBookListDetailActivity");
  }

  @Test
  public void novelLastRecommendAndSearchOpen() {
    Activity main = StartTest.mainScreen();
    NovelLastRecommendActivity.Companion.start(main, "123");
    opensStarted(main, NovelLastRecommendActivity.class.getName());
    NovelSearchActivity.Companion.start(main);
    opensStarted(main, NovelSearchActivity.class.getName());
  }

  @Test
  public void teenComicReaderOpens() {
    Activity main = StartTest.mainScreen();
    // Comic 505430 is opened through the teen reader's starter, and that reader is the screen
    // expected.
    ComicReaderHelper.startTeenComicReader(main, "505430", "1", "1", null, "", "");
    opensStarted(main, "com.qq.ac.android.reader.comic.ComicReaderTeenActivity");
  }

  @Test
  public void bookListAndTagRankOpen() {
    Activity main = StartTest.mainScreen();
    JumpHelper.openBookList(main, "1", "", null);
    opensStarted(main, "com.qq.ac.android.booklist.BookListActivity");
    JumpHelper.openTagRank(main, "1");
    opensStarted(main, "com.qq.ac.android.rank.TagRankActivity");
  }

  @Test
  public void challengeCenterOpens() {
    Activity main = StartTest.mainScreen();
    JumpHelper.openTaskCenter(main, null, "");
    opensStarted(main, ChallengeCenterActivity.class.getName());
  }

  @Test
  public void albumOpens() {
    Activity main = StartTest.mainScreen();
    // The reader has let the app read the pictures on the device.
    shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    ActivityUtils.startCoverEdit(main);
    opensStarted(main, "com.qq.ac.android.album.ui.AlbumActivity");
  }

  @Test
  public void articleDraftsOpen() {
    Activity main = StartTest.mainScreen();
    ArticleDraftActivity.Companion.start(main);
    opensStarted(main, ArticleDraftActivity.class.getName());
  }

  @Test
  public void galleryOpens() {
    Activity main = StartTest.mainScreen();
    ArrayList<String> pictures = new ArrayList<>();
    // The gallery gets a one-entry picture list; the test itself loads no picture.
    pictures.add("https://example.org/a.jpg");
    UIHelper.showPicGalleryActivity(main, 0, false, pictures);
    opensStarted(main, "com.qq.ac.android.community.gallery.GalleryActivity");
  }

  @Test
  public void tagSearchOpens() {
    Activity main = StartTest.mainScreen();
    JumpHelper.openTagSearch(main);
    opensStarted(main, "com.qq.ac.android.community.search.TagSearchActivity");
  }

  @Test
  public void channelAndTagManagerOpen() {
    Activity main = StartTest.mainScreen();
    // The bean is built with its constructor from "tag", "1" and null, where the novel tests build
    // theirs from JSON.
    ChannelActivity.Launcher.startWithBean(main, new HomeTagBean("tag", "1", null), false);
    opensStarted(main, ChannelActivity.class.getName());
    // The tag manager is also started from main, after the channel screen has opened.
    JumpHelper.openHomeTagManage(main);
    opensStarted(main, "com.qq.ac.android.hometag.HomeTagManageActivity");
  }

  @Test
  public void buyMonthTicketOpensForASignedInReader() {
    Activity main = StartTest.mainScreen();
    // The kept sign-in comes before the jump, so the month ticket screen is checked for a
    // signed-in reader.
    keptSignIn();
    JumpHelper.openBuyMonthTicket(main, "505430");
    opensStarted(main, "com.qq.ac.android.comicreward.ui.BuyMonthTicketActivity");
  }
}
