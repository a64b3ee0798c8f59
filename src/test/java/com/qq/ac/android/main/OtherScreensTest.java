/*
 * Opens a second set of screens from the main screen through page jumps, JumpHelper and the
 * screens' own launchers, handing each expected class name to opensStarted, which returns the
 * started screen. jump wraps a route name and its ActionParams in a ViewAction for PubJumpType,
 * and signIn stores a QQ login in LoginPrefs and has InnerLoginManager load it. Some tests prepare
 * state before a starter: a signed-in reader, a granted storage permission or a comic kept in the
 * history.
 */
package com.qq.ac.android.main;

import static com.qq.ac.android.start.StartTest.opensStarted;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.FrameLayout;

import app.dialog2.JumpHelper;

import com.qq.ac.ac.tuiugc.create.model.data.bean.StoryImageEntity;
import com.qq.ac.ac.tuiugc.create.preview.StoryImagePreviewActivity;
import com.qq.ac.android.album.AlbumSelectHelper;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.PubJumpType;
import com.qq.ac.android.bean.enumstate.LoginType;
import com.qq.ac.android.bean.httpresponse.SearchResultResponse;
import com.qq.ac.android.library.db.facade.ComicHistoryFacade;
import com.qq.ac.android.library.manager.login.InnerLoginManager;
import com.qq.ac.android.search.bean.ResultMoreButton;
import com.qq.ac.android.search.delegate.ResultMoreButtonDelegate;
import com.qq.ac.android.start.StartTest;
import com.qq.ac.android.utils.ActivityUtils;
import com.qq.ac.android.view.activity.web.VerifyCodePage;
import com.qq.ac.android.view.dynamicview.bean.ActionParams;
import com.qq.ac.android.view.dynamicview.bean.ViewAction;

import java.util.ArrayList;

import login.LoginPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The other screens of the chat, hybrid-web, screens, library and view parts open from the main
 * screen through the program's own starters (page jumps, JumpHelper, the screens' launchers).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class OtherScreensTest {

  /**
   * Package prefix for screens under view.activity; V + "web.VerifyCodePage" reaches the web
   * subpackage.
   */
  private static final String V = "com.qq.ac.android.view.activity.";

  private static void jump(Activity from, String name, ActionParams params) {
    // Starts a route as a tapped view action does, with empty strings for the remaining ViewAction
    // and refer arguments.
    PubJumpType.INSTANCE.startToJumpWithRefer(from, new ViewAction(name, params, ""), "", "");
  }

  /** A reader whose sign-in is kept from before, loaded as at the start. */
  private static void signIn() {
    LoginPrefs.INSTANCE.setLoginTypeValue(LoginType.QQ.ordinal());
    LoginPrefs.INSTANCE.setLoginBean("{\"basicInfo\":{},\"businessInfo\":{}}");
    // checkLoginType runs after both values are stored, since it loads what the preferences hold
    // then; nothing here asserts the result.
    InnerLoginManager.INSTANCE.checkLoginType();
  }

  @Test
  public void storyCreationAndItsImagePreviewOpenForASignedInReader() {
    Activity main = StartTest.mainScreen();
    signIn();
    ActionParams params = new ActionParams();
    // The story route takes a character id, and the reader is signed in first.
    params.setCharacterId("1");
    jump(main, "ai/story/add", params);
    Activity create = opensStarted(main, "com.qq.ac.ac.tuiugc.create.UGCStoryCreateActivity");
    // The creation page's picture step previews the picture chosen.
    ArrayList<StoryImageEntity> images = new ArrayList<>();
    images.add(new StoryImageEntity("https://example.org/p.jpg", "", false));
    StoryImagePreviewActivity.Companion.startActivity(create, images, 0);
    // The preview is started from the creation screen, so it is looked for there and not on main.
    opensStarted(create, StoryImagePreviewActivity.class.getName());
  }

  @Test
  public void flutterPageOpensFromItsJump() {
    Activity main = StartTest.mainScreen();
    jump(main, "sociality/tag/index", new ActionParams());
    opensStarted(main, "com.qq.ac.android.flutter.boost.BoostFlutterPage");
  }

  @Test
  public void weexPagesOpenFromTheirJumps() {
    Activity main = StartTest.mainScreen();
    ActionParams params = new ActionParams();
    params.setUrl("https://example.org/weex.js");
    // The weex route takes the script's link in its params.
    jump(main, "weex/ac", params);
    opensStarted(main, "com.qq.ac.android.weex.WeexImplActivity");
    ActionParams ticket = new ActionParams();
    // The month-ticket page is also a weex page, reached by its own route with a comic id.
    ticket.setComicId("1");
    jump(main, "comic/month_ticket/detail", ticket);
    opensStarted(main, V + "MothTicketWeexActivity");
  }

  @Test
  public void interpretationListAndVideoPublishOpen() {
    Activity main = StartTest.mainScreen();
    ActionParams params = new ActionParams();
    params.setTitle("interpret");
    params.setPageType("interpretComics");
    jump(main, "animation/list", params);
    Activity list = opensStarted(main, V + "HomeInterpretComicsMoreActivity");
    // The sign-in and the storage grant come after the list opens but before the upload click that
    // needs them.
    signIn();
    shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    list.findViewById(com.qq.ac.android.ViewIds.btn_upload_video).performClick();
    opensStarted(list, "com.qq.ac.android.gc.publish.GCVideoPublishActivity");
  }

  @Test
  public void pushSettingsOpenFromItsJump() {
    Activity main = StartTest.mainScreen();
    jump(main, "user/push", new ActionParams());
    opensStarted(main, "com.qq.ac.android.push.PushSettingActivity");
  }

  @Test
  public void albumPreviewOpens() {
    Activity main = StartTest.mainScreen();
    // The storage grant is given before the starter runs.
    shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    ActivityUtils.startAlbumPreview(main, new AlbumSelectHelper(), null, null, 1, 9, false, false);
    opensStarted(main, V + "AlbumPreviewActivity");
  }

  @Test
  public void comicFastReadOpensFromItsJump() {
    Activity main = StartTest.mainScreen();
    ActionParams params = new ActionParams();
    params.setComicId("1");
    jump(main, "comic/preview", params);
    opensStarted(main, V + "ComicFastReadActivity");
  }

  @Test
  public void downloadManagerAndReadTicketChoiceOpen() {
    Activity main = StartTest.mainScreen();
    // A comic whose chapters the reader downloads is kept, as the download presenter keeps it.
    Comic comic = new Comic();
    comic.setId("1");
    comic.setTitle("comic");
    // The comic is kept in the history before the download manager opens, as the download
    // presenter would have kept it.
    ComicHistoryFacade.saveComic(comic);
    JumpHelper.openDownloadManager(main, "1");
    opensStarted(main, V + "DownloadManagerActivity");
    JumpHelper.openReadTicketCount(main, null, 2, "", "1", null, true, 1);
    opensStarted(main, V + "ReadTicketCountChooseActivity");
  }

  @Test
  public void feedRecommendOpens() {
    Activity main = StartTest.mainScreen();
    JumpHelper.openFeedRecommend(main, "", "");
    opensStarted(main, V + "FeedRecommendActivity");
  }

  @Test
  public void searchResultsMoreButtonOpensTheAnimationList() {
    Activity main = StartTest.mainScreen();
    ResultMoreButtonDelegate delegate = new ResultMoreButtonDelegate();
    ResultMoreButtonDelegate.MoreButtonHolder holder =
        delegate.onCreateViewHolder(main, new FrameLayout(main));
    SearchResultResponse.MoreButtonBean more = new SearchResultResponse().new MoreButtonBean();
    // Type 2 makes the more button open the animation list, where type 1 in MoreScreensTest opens
    // the comic list.
    more.setType(2);
    delegate.onBindViewHolder(holder, new ResultMoreButton("key", more, ""));
    holder.itemView.performClick();
    opensStarted(main, V + "SearchCartoonListActivity");
  }

  @Test
  public void privacyGuideOpensInTheSimpleWebPage() {
    Activity main = StartTest.mainScreen();
    // The privacy guide opens in the simple web page rather than the full web screen.
    JumpHelper.openPrivacyProtocol(main);
    opensStarted(main, V + "WebSimpleActivity");
  }

  @Test
  public void verifyCodePageOpens() {
    Activity main = StartTest.mainScreen();
    VerifyCodePage.Launcher.showPage(main);
    opensStarted(main, V + "web.VerifyCodePage");
  }

  @Test
  public void filmLinkOpensThePlayerPayPage() {
    Activity main = StartTest.mainScreen();
    ActionParams params = new ActionParams();
    // The same webview/ac route that opens web pages starts the player's pay page when given this
    // link.
    params.setUrl("https://film.qq.com/pay");
    jump(main, "webview/ac", params);
    opensStarted(main, "com.qq.ac.lib.player.controller.view.VideoPayActivity");
  }
}
