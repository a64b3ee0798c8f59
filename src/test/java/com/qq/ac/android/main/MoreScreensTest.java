package com.qq.ac.android.main;

import static com.qq.ac.android.start.StartTest.opensStarted;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Bundle;
import android.widget.FrameLayout;

import app.dialog2.JumpHelper;

import com.qq.ac.android.R;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.bean.PubJumpType;
import com.qq.ac.android.bean.Topic;
import com.qq.ac.android.bean.UrlConfig;
import com.qq.ac.android.bean.enumstate.LoginType;
import com.qq.ac.android.bean.httpresponse.SearchResultResponse;
import com.qq.ac.android.decoration.index.DecorationIndexActivity;
import com.qq.ac.android.jump.ComicJumpActivity;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.manager.login.InnerLoginManager;
import com.qq.ac.android.longpic.LongPicActivity;
import com.qq.ac.android.lorderio.activity.PrivilegeActivity;
import com.qq.ac.android.lorderio.bean.Privilege;
import com.qq.ac.android.manager.PayPermissionManager;
import com.qq.ac.android.search.bean.ResultMoreButton;
import com.qq.ac.android.search.delegate.ResultMoreButtonDelegate;
import com.qq.ac.android.start.StartTest;
import com.qq.ac.android.view.activity.comicdetail.ComicCatalogActivity;
import com.qq.ac.android.view.dynamicview.bean.ActionParams;
import com.qq.ac.android.view.dynamicview.bean.ViewAction;
import com.qq.ac.widget.AppWidgetModule;

import java.util.ArrayList;

import login.LoginPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * More screens open from the main screen the way the program starts them: page jumps
 * (PubJumpType), JumpHelper and UIHelper, the settings page's entries, the screens' own starters.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MoreScreensTest {

  private static final String V = "com.qq.ac.android.view.activity.";

  private static void jump(Activity from, String name, ActionParams params) {
    PubJumpType.INSTANCE.startToJumpWithRefer(from, new ViewAction(name, params, ""), "", "");
  }

  /** A reader whose sign-in is kept from before, loaded as at the start. */
  private static void signIn() {
    LoginPrefs.INSTANCE.setLoginTypeValue(LoginType.QQ.ordinal());
    LoginPrefs.INSTANCE.setLoginBean("{\"basicInfo\":{},\"businessInfo\":{}}");
    InnerLoginManager.INSTANCE.checkLoginType();
  }

  @Test
  public void bookDetailOpensFromItsJump() {
    Activity main = StartTest.mainScreen();
    ActionParams params = new ActionParams();
    params.setBookId("1");
    jump(main, "ddcs/book/detail", params);
    opensStarted(main, "com.qq.ac.android.brivanex.details.BrivaNexDetailActivity");
  }

  @Test
  public void decorationScreensOpen() {
    Activity main = StartTest.mainScreen();
    ActionParams params = new ActionParams();
    params.setPendantId("1");
    jump(main, "decoration/theme/detail", params);
    opensStarted(main, "com.qq.ac.android.decoration.detail.DecorationDetailActivity");
    jump(main, "decoration/theme/index", new ActionParams());
    opensStarted(main, "com.qq.ac.android.decoration.mine.UserDecorationActivity");
    DecorationIndexActivity.Navigator.start(main, null);
    opensStarted(main, DecorationIndexActivity.class.getName());
  }

  @Test
  public void fansMedalWallOpensFromItsJump() {
    Activity main = StartTest.mainScreen();
    jump(main, "comic/iron_fans/index", new ActionParams());
    opensStarted(main, "com.qq.ac.android.fansmedal.FansMedalWallActivity");
  }

  @Test
  public void widgetLinkOpensThroughTheJumpScreen() {
    Activity main = StartTest.mainScreen();
    main.startActivity(AppWidgetModule.INSTANCE.createUrlIntent("https://example.org/welfare"));
    // The jump screen hands the link on to its page and closes, as it always does.
    Intent link = shadowOf(main).getNextStartedActivity();
    assertEquals(ComicJumpActivity.class.getName(), link.getComponent().getClassName());
    Activity jumper = Robolectric.buildActivity(ComicJumpActivity.class, link).setup().get();
    opensStarted(jumper, V + "web.WebActivity");
  }

  @Test
  public void longPictureOpens() {
    Activity main = StartTest.mainScreen();
    Topic.Attach pic = new Topic.Attach();
    pic.picUrl = "https://example.org/p.jpg";
    pic.width = 100;
    pic.height = 3000;
    ArrayList<Topic.Attach> list = new ArrayList<>();
    list.add(pic);
    LongPicActivity.Companion.startWithNetworkImages(main, list, pic);
    opensStarted(main, LongPicActivity.class.getName());
  }

  @Test
  public void privilegesOpen() {
    Activity main = StartTest.mainScreen();
    ArrayList<Privilege> privileges = new ArrayList<>();
    privileges.add(new Privilege(null, "p", "d"));
    PrivilegeActivity.Companion.start(main, privileges);
    opensStarted(main, PrivilegeActivity.class.getName());
  }

  @Test
  public void realNameCheckOpensItsPageWhenNoLevelIsSet() {
    Activity main = StartTest.mainScreen();
    PayPermissionManager.INSTANCE.checkPermission(main, 2);
    // It asks first; agreeing opens the page.
    shadowOf(Looper.getMainLooper()).idle();
    Dialog ask = ShadowDialog.getLatestDialog();
    assertTrue("no real-name dialog", ask != null && ask.isShowing());
    ask.findViewById(R.id.positive_btn).performClick();
    opensStarted(main, "com.qq.ac.android.ui.RealNameAuthenticationActivity");
  }

  @Test
  public void settingsEntriesOpenTheirScreens() {
    Activity main = StartTest.mainScreen();
    JumpHelper.openSetting(main);
    Activity settings = opensStarted(main, "com.qq.ac.android.setting.SettingActivity");
    settings.findViewById(ViewIds.rel_settings_title_about).performClick();
    opensStarted(settings, V + "AboutActivity");
    settings.findViewById(ViewIds.rel_settings_title_authentication).performClick();
    opensStarted(settings, V + "AuthenticationActivity");
  }

  @Test
  public void comicListsOpen() {
    Activity main = StartTest.mainScreen();
    JumpHelper.openChapterTopicList(main, "505430", "1", false, "");
    opensStarted(main, V + "ChapterTopicListActivity");
    JumpHelper.openComicMoreList(main, "https://example.org/more", "");
    opensStarted(main, V + "ComicMoreListActivity");
    JumpHelper.openDownloadChapterSelect(main, "505430", 0);
    opensStarted(main, V + "DownloadChapterSelectActivity");
    JumpHelper.openHomeComicMore(main, "tab", "title", "channel", 0, "", 0);
    opensStarted(main, V + "HomeComicMoreActivity");
    JumpHelper.openLastWeekComicMtRank(main, 10, "tab");
    opensStarted(main, V + "LastWeekComicMtRankActivity");
    Bundle bundle = new Bundle();
    bundle.putString("STR_MSG_COMIC_ID", "505430");
    ComicCatalogActivity.Companion.launch(main, bundle);
    opensStarted(main, ComicCatalogActivity.class.getName());
  }

  @Test
  public void fansAndFellowListsOpen() {
    Activity main = StartTest.mainScreen();
    JumpHelper.openFansList(main, false, "10001");
    opensStarted(main, V + "FansListActivity");
    JumpHelper.openFellowList(main, false, "10001");
    opensStarted(main, V + "FellowListActivity");
  }

  @Test
  public void giftCentreOpens() {
    Activity main = StartTest.mainScreen();
    JumpHelper.openTopicGiftList(main, "1", "1");
    opensStarted(main, V + "GiftActivity");
  }

  @Test
  public void loginAndPushSettingsOpen() {
    Activity main = StartTest.mainScreen();
    UIHelper.showLoginActivity(main);
    opensStarted(main, V + "LoginActivity");
    UIHelper.showSetPushActivity(main);
    opensStarted(main, V + "SetPushActivity");
  }

  @Test
  public void signedInReadersPagesOpen() {
    Activity main = StartTest.mainScreen();
    signIn();
    JumpHelper.openMessageDetail(main, "1");
    opensStarted(main, V + "MessageDetailActivity");
    JumpHelper.openSetting(main);
    Activity settings = opensStarted(main, "com.qq.ac.android.setting.SettingActivity");
    settings.findViewById(ViewIds.rel_set_auto_buy).performClick();
    opensStarted(settings, V + "AutoBuyComicListActivity");
    JumpHelper.openReadTicketSelect(main, "505430", "1", "");
    opensStarted(main, V + "ReadTicketSelectActivity");
    JumpHelper.openScorePublishComic(main, "505430", 8, 0);
    opensStarted(main, V + "ScorePublishActivity");
  }

  @Test
  public void searchResultsMoreButtonOpensTheComicList() {
    Activity main = StartTest.mainScreen();
    ResultMoreButtonDelegate delegate = new ResultMoreButtonDelegate();
    ResultMoreButtonDelegate.MoreButtonHolder holder =
        delegate.onCreateViewHolder(main, new FrameLayout(main));
    SearchResultResponse.MoreButtonBean more = new SearchResultResponse().new MoreButtonBean();
    more.setType(1);
    delegate.onBindViewHolder(holder, new ResultMoreButton("key", more, ""));
    holder.itemView.performClick();
    opensStarted(main, V + "SearchComicListActivity");
  }

  @Test
  public void topicCommentDetailOpens() {
    Activity main = StartTest.mainScreen();
    JumpHelper.openTopicCommentDetail(main, 1, "1", "1", "1");
    opensStarted(main, V + "TopicCommentDetailActivity");
  }

  @Test
  public void webDialogAndWebTabsOpen() {
    Activity main = StartTest.mainScreen();
    ActionParams params = new ActionParams();
    params.setUrl("https://example.org/float");
    params.setType("float");
    jump(main, "webview/ac", params);
    opensStarted(main, V + "web.WebDialogActivity");
    UrlConfig.Config tab = new UrlConfig.Config();
    tab.name = "a";
    tab.url = "https://example.org/a";
    ArrayList<UrlConfig.Config> tabs = new ArrayList<>();
    tabs.add(tab);
    JumpHelper.openWebTabs(main, tabs, "1");
    opensStarted(main, V + "web.WebTabActivity");
  }
}
