/*
 * Each test starts from StartTest.mainScreen(), asks the program to start one or more screens
 * through a page jump, JumpHelper, UIHelper, a settings row or a screen's own companion starter,
 * and hands the expected class name to opensStarted, which returns the started screen for any next
 * step. jump wraps a route name and its ActionParams in a ViewAction for PubJumpType, and signIn
 * stores a QQ login in LoginPrefs and has InnerLoginManager load it. Some tests go past the start:
 * they turn a screen, feed a ViewModel, clear files or share a cover. Where that work leaves the
 * main thread, they poll in rounds of a 100 ms sleep and a main-looper idle, up to 50 rounds,
 * before asserting.
 */
package com.qq.ac.android.main;

import static com.qq.ac.android.start.StartTest.opensStarted;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.resource3.Resource;

import com.drakeet.multitype.MultiTypeAdapter;
import com.google.gson.Gson;

import app.dialog2.JumpHelper;
import app.ralratix.beacon.ReportTarget;

import com.qq.ac.android.R;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.PubJumpType;
import com.qq.ac.android.bean.Topic;
import com.qq.ac.android.bean.UrlConfig;
import com.qq.ac.android.bean.enumstate.LoginType;
import com.qq.ac.android.bean.httpresponse.SearchResultResponse;
import com.qq.ac.android.decoration.dialog.DiscountDialog;
import com.qq.ac.android.decoration.index.DecorationIndexActivity;
import com.qq.ac.android.decoration.mine.fragment.PropsTabFragment;
import com.qq.ac.android.decoration.model.DecorationMineModel;
import com.qq.ac.android.decoration.netapi.data.MineDecoration;
import com.qq.ac.android.decoration.netapi.data.ThemeComponents;
import com.qq.ac.android.jump.ComicJumpActivity;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.manager.PathManager;
import com.qq.ac.android.library.manager.login.InnerLoginManager;
import com.qq.ac.android.longpic.LongPicActivity;
import com.qq.ac.android.lorderio.activity.PrivilegeActivity;
import com.qq.ac.android.lorderio.bean.Privilege;
import com.qq.ac.android.manager.PayPermissionManager;
import com.qq.ac.android.reader.comic.ComicReaderActivity;
import com.qq.ac.android.reader.comic.ui.dialog.ComicReaderShareDialog;
import com.qq.ac.android.search.bean.ResultMoreButton;
import com.qq.ac.android.search.delegate.ResultMoreButtonDelegate;
import com.qq.ac.android.sina.SinaShareActivity;
import com.qq.ac.android.start.StartTest;
import com.qq.ac.android.utils.ComicReaderHelper;
import com.qq.ac.android.utils.RecordUtil2;
import com.qq.ac.android.view.activity.comicdetail.ComicCatalogActivity;
import com.qq.ac.android.view.dynamicview.bean.ActionParams;
import com.qq.ac.android.view.dynamicview.bean.ViewAction;
import com.qq.ac.widget.AppWidgetModule;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import login.LoginPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/**
 * More screens open from the main screen the way the program starts them: page jumps
 * (PubJumpType), JumpHelper and UIHelper, the settings page's entries, the screens' own starters.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MoreScreensTest {

  /**
   * Package prefix for screens under view.activity, joined to a short name; V + "AboutActivity"
   * gives com.qq.ac.android.view.activity.AboutActivity, and V + "web.WebActivity" reaches the web
   * subpackage.
   */
  private static final String V = "com.qq.ac.android.view.activity.";

  private static void jump(Activity from, String name, ActionParams params) {
    // Starts a route the way a tapped view action does: the params ride inside a ViewAction, and
    // the remaining ViewAction and refer arguments are empty strings, so only the route name and
    // params choose the screen.
    PubJumpType.INSTANCE.startToJumpWithRefer(from, new ViewAction(name, params, ""), "", "");
  }

  /** A reader whose sign-in is kept from before, loaded as at the start. */
  private static void signIn() {
    // The type and the bean go into the preferences first, and checkLoginType runs last because it
    // loads whatever they hold at that moment; no assertion follows, so a test needing a signed-in
    // reader calls this before the step that needs it.
    LoginPrefs.INSTANCE.setLoginTypeValue(LoginType.QQ.ordinal());
    LoginPrefs.INSTANCE.setLoginBean("{\"basicInfo\":{},\"businessInfo\":{}}");
    InnerLoginManager.INSTANCE.checkLoginType();
  }

  @Test
  public void bookDetailOpensFromItsJump() {
    Activity main = StartTest.mainScreen();
    ActionParams params = new ActionParams();
    params.setBookId("1");
    // The route takes its book id from the params; the test checks only which screen the jump
    // starts.
    jump(main, "ddcs/book/detail", params);
    opensStarted(main, "com.qq.ac.android.brivanex.details.BrivaNexDetailActivity");
  }

  @Test
  public void decorationScreensOpen() {
    Activity main = StartTest.mainScreen();
    ActionParams params = new ActionParams();
    params.setPendantId("1");
    // The theme detail route takes a pendant id and starts DecorationDetailActivity.
    jump(main, "decoration/theme/detail", params);
    opensStarted(main, "com.qq.ac.android.decoration.detail.DecorationDetailActivity");
    // The index route starts UserDecorationActivity, not DecorationIndexActivity; that one is
    // reached only through its own Navigator below.
    jump(main, "decoration/theme/index", new ActionParams());
    opensStarted(main, "com.qq.ac.android.decoration.mine.UserDecorationActivity");
    DecorationIndexActivity.Navigator.start(main, null);
    opensStarted(main, DecorationIndexActivity.class.getName());
  }

  @Test
  public void theDecorationDiscountDialogIsMadeAgainWhenTheScreenTurns() {
    Activity main = StartTest.mainScreen();
    DecorationIndexActivity.Navigator.start(main, null);
    shadowOf(Looper.getMainLooper()).idle();
    // Robolectric records a startActivity call as an intent without making the activity, so the
    // index screen is built from the intent the Navigator asked for, and setup() carries it
    // through create, start and resume before the dialog is shown.
    ActivityController<DecorationIndexActivity> index =
        Robolectric.buildActivity(DecorationIndexActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    // The tag given here is the one the recreated screen is searched by, so both must match.
    DiscountDialog.Companion.newInstance(index.get(), null)
        .show(index.get().getSupportFragmentManager(), "DiscountDialog");
    shadowOf(Looper.getMainLooper()).idle();
    // Turned, the screen makes the dialog again through its constructor, with no activity handed.
    Fragment again = index.recreate().get().getSupportFragmentManager().findFragmentByTag("DiscountDialog");
    shadowOf(Looper.getMainLooper()).idle();
    // Both checks are needed: a restored fragment of the right type but with no view would mean
    // the dialog came back without its content.
    assertTrue("the dialog was not made again", again instanceof DiscountDialog && again.getView() != null);
  }

  @Test
  public void myDecorationsFirstTabIsTheObtainedThemes() {
    Activity main = StartTest.mainScreen();
    jump(main, "decoration/theme/index", new ActionParams());
    // The screen is cast to ReportTarget so its report bookkeeping can be asked per module.
    ReportTarget page = (ReportTarget) opensStarted(main, "com.qq.ac.android.decoration.mine.UserDecorationActivity");
    // The first tab shows at once and reports itself as the obtained themes.
    assertFalse(page.checkIsNeedReport("available_theme"));
    assertTrue(page.checkIsNeedReport("expire_theme"));
  }

  /**
   * Depth-first over each fragment and then its child manager, so a tab held inside another
   * fragment is found; returns the first PropsTabFragment met, or null when no manager at any
   * depth holds one.
   */
  private static Fragment propsTab(FragmentManager fm) {
    for (Fragment f : fm.getFragments()) {
      if (f instanceof PropsTabFragment) return f;
      Fragment inner = propsTab(f.getChildFragmentManager());
      if (inner != null) return inner;
    }
    return null;
  }

  @Test
  public void myPropsListTakesAReloadWhoseFirstItemIsUnchanged() throws Exception {
    Activity main = StartTest.mainScreen();
    jump(main, "decoration/theme/index", new ActionParams());
    FragmentActivity page = (FragmentActivity) opensStarted(main, "com.qq.ac.android.decoration.mine.UserDecorationActivity");
    // Asking with the activity as owner gives the instance kept in that activity's ViewModelStore,
    // so values set here reach any observer that asks the same store.
    DecorationMineModel model = new ViewModelProvider(page).get(DecorationMineModel.class);
    // Shared tail of every theme's JSON; each theme differs only in the theme_id put before it.
    String item = "\"rest_time\":100,\"background_color\":\"#ffffff\"}";
    String first = "{\"theme_id\":1," + item;
    // Two lists go out in turn, [1, 2] and then [1, 3]: the first item stays the same and only the
    // second item's id changes, which is what the differ has to catch.
    for (int second : new int[] {2, 3}) {
      model.getDecorationLiveData().setValue(Resource.success(new Gson().fromJson(
          "{\"theme_components\":[" + first + ",{\"theme_id\":" + second + "," + item + "]}",
          MineDecoration.class)));
      // Idling after each value lets the work that value posts run before the next list replaces
      // it, so both lists reach the tab.
      shadowOf(Looper.getMainLooper()).idle();
    }
    RecyclerView list = (RecyclerView) propsTab(page.getSupportFragmentManager()).getView()
        .findViewById(com.qq.ac.android.decoration.R.id.item_recycler);
    MultiTypeAdapter adapter = (MultiTypeAdapter) list.getAdapter();
    // The list's differ works off the main thread and hands its result back to it.
    for (int i = 0; i < 50 && (adapter.getItems().size() < 2
        || ((ThemeComponents) adapter.getItems().get(1)).getThemeId() != 3L); i++) {
      Thread.sleep(100);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertEquals(3L, ((ThemeComponents) adapter.getItems().get(1)).getThemeId());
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
    // The widget's link intent is started as the launcher would start it, and Robolectric records
    // it on the main screen.
    main.startActivity(AppWidgetModule.INSTANCE.createUrlIntent("https://example.org/welfare"));
    // The jump screen hands the link on to its page and closes, as it always does.
    Intent link = shadowOf(main).getNextStartedActivity();
    assertEquals(ComicJumpActivity.class.getName(), link.getComponent().getClassName());
    // The jump screen is built from the recorded intent because a recorded start makes no
    // activity; the web screen it opens is then looked for on the jump screen, not on the main
    // screen.
    Activity jumper = Robolectric.buildActivity(ComicJumpActivity.class, link).setup().get();
    opensStarted(jumper, V + "web.WebActivity");
  }

  @Test
  public void longPictureOpens() {
    Activity main = StartTest.mainScreen();
    Topic.Attach pic = new Topic.Attach();
    pic.picUrl = "https://example.org/p.jpg";
    // A picture 100 wide and 3000 tall, passed both as the only list entry and as the one to show
    // first.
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
    // One privilege is enough for the starter to open the screen.
    privileges.add(new Privilege(null, "p", "d"));
    PrivilegeActivity.Companion.start(main, privileges);
    opensStarted(main, PrivilegeActivity.class.getName());
  }

  @Test
  public void realNameCheckOpensItsPageWhenNoLevelIsSet() {
    Activity main = StartTest.mainScreen();
    // The page does not open at once; the check first shows a dialog, found below as the latest
    // dialog.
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
    // Each settings row starts its screen from the settings activity, so opensStarted is handed
    // settings rather than main.
    settings.findViewById(ViewIds.rel_settings_title_about).performClick();
    opensStarted(settings, V + "AboutActivity");
    settings.findViewById(ViewIds.rel_settings_title_authentication).performClick();
    opensStarted(settings, V + "AuthenticationActivity");
  }

  @Test
  public void clearingTheCacheFromTheSettingsDeletesTheSavedWebPages() throws Exception {
    Activity main = StartTest.mainScreen();
    // An empty file under files/miverix/html: mkdirs makes the folders and opening and closing the
    // stream creates the file.
    File page = new File(main.getFilesDir(), "miverix/html/index.html");
    page.getParentFile().mkdirs();
    new FileOutputStream(page).close();
    JumpHelper.openSetting(main);
    Activity settings = opensStarted(main, "com.qq.ac.android.setting.SettingActivity");
    // The row shows a confirmation dialog, and its positive button starts the cleaning.
    settings.findViewById(ViewIds.rel_settings_title_clear_cache).performClick();
    ShadowDialog.getLatestDialog().findViewById(ViewIds.positive_btn).performClick();
    // Waits for the whole html folder, not just the file, to be gone; the idle in each round runs
    // any step the worker posts back to the main thread.
    for (int i = 0; i < 50 && page.getParentFile().exists(); i++) {
      Thread.sleep(100);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertFalse("the saved web pages stay", page.getParentFile().exists());
  }

  @Test
  public void comicListsOpen() {
    Activity main = StartTest.mainScreen();
    // Each JumpHelper call records one start on main, and each is checked before the next call.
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
    // The catalog screen takes its comic id in a Bundle under "STR_MSG_COMIC_ID", not as a
    // separate argument.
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
    // Signing in comes before every starter below, since these pages are for a signed-in reader.
    signIn();
    JumpHelper.openMessageDetail(main, "1");
    opensStarted(main, V + "MessageDetailActivity");
    JumpHelper.openSetting(main);
    Activity settings = opensStarted(main, "com.qq.ac.android.setting.SettingActivity");
    // The auto-buy list is reached only through its settings row, so it is looked for on the
    // settings screen.
    settings.findViewById(ViewIds.rel_set_auto_buy).performClick();
    opensStarted(settings, V + "AutoBuyComicListActivity");
    JumpHelper.openReadTicketSelect(main, "505430", "1", "");
    opensStarted(main, V + "ReadTicketSelectActivity");
    JumpHelper.openScorePublishComic(main, "505430", 8, 0);
    opensStarted(main, V + "ScorePublishActivity");
  }

  @Test
  public void settingsShowTheBoundPhone() {
    Activity main = StartTest.mainScreen();
    LoginPrefs.INSTANCE.setLoginTypeValue(LoginType.QQ.ordinal());
    // The stored bean carries an access token and a bound phone, with is_bind 1 and an already
    // masked number.
    LoginPrefs.INSTANCE.setLoginBean("{\"basicInfo\":{\"access_token\":\"token\"},\"businessInfo\":"
        + "{\"phone_bind_info\":{\"is_bind\":1,\"phone\":\"138****0000\"}}}");
    InnerLoginManager.INSTANCE.checkLoginType();
    JumpHelper.openSetting(main);
    Activity settings = opensStarted(main, "com.qq.ac.android.setting.SettingActivity");
    TextView phone = settings.findViewById(ViewIds.tv_phone_bind_status);
    // The settings row shows the stored phone text exactly as kept, with no masking of its own.
    assertEquals("138****0000", phone.getText().toString());
  }

  @Test
  public void searchResultsMoreButtonOpensTheComicList() {
    Activity main = StartTest.mainScreen();
    ResultMoreButtonDelegate delegate = new ResultMoreButtonDelegate();
    // The delegate is used without a list: a FrameLayout stands in as the parent of the view it
    // makes.
    ResultMoreButtonDelegate.MoreButtonHolder holder =
        delegate.onCreateViewHolder(main, new FrameLayout(main));
    // MoreButtonBean is an inner class, so it needs a SearchResultResponse to be made from.
    SearchResultResponse.MoreButtonBean more = new SearchResultResponse().new MoreButtonBean();
    // Type 1 makes the more button open the comic list; OtherScreensTest checks that type 2 opens
    // the animation list.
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
    // Type "float" on the webview/ac route opens the web page as a dialog screen instead of a full
    // page.
    params.setType("float");
    jump(main, "webview/ac", params);
    opensStarted(main, V + "web.WebDialogActivity");
    UrlConfig.Config tab = new UrlConfig.Config();
    tab.name = "a";
    tab.url = "https://example.org/a";
    ArrayList<UrlConfig.Config> tabs = new ArrayList<>();
    tabs.add(tab);
    // One tab is enough for the tab screen to start.
    JumpHelper.openWebTabs(main, tabs, "1");
    opensStarted(main, V + "web.WebTabActivity");
  }

  @Test
  public void comicReaderShareMenuOpensTheWeiboShareWithTheCover() throws Exception {
    Activity main = StartTest.mainScreen();
    // A comic read before, whose details the reader keeps; its cover is on the device.
    File cover = new File(main.getCacheDir(), "cover.png");
    try (FileOutputStream out = new FileOutputStream(cover)) {
      // A 40 by 60 PNG is written to the cache folder, and its path is used below as the comic's
      // cover link.
      Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    Comic comic = new Comic();
    comic.setId("505430");
    comic.setTitle("comic");
    comic.setCoverUrl(cover.getAbsolutePath());
    comic.setBookStatus(1);
    comic.setLatedSeqNo(2);
    comic.setIsStrip(1);
    comic.setIsJapan("1");
    // Saving the comic in the reading history gives the reader kept details to load for chapter 2
    // with no server.
    RecordUtil2.INSTANCE.saveComicHistory(comic, "505430", 2, "chapter 2", 0, 10, false);
    // With the choreographer paused, frames run only as the looper's clock is moved on, so the
    // idleFor calls below decide when the reader draws.
    ShadowChoreographer.setPaused(true);
    ComicReaderHelper.startComicReader(main, "505430", "2", "2", "", "");
    Activity reader = opensStarted(main, ComicReaderActivity.class.getName());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the kept details load
    reader.findViewById(ViewIds.menu_share).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    ComicReaderShareDialog share = null;
    // Every fragment is checked and the last share dialog found is kept.
    for (Fragment f : ((FragmentActivity) reader).getSupportFragmentManager().getFragments()) {
      if (f instanceof ComicReaderShareDialog) {
        share = (ComicReaderShareDialog) f;
      }
    }
    share.requireView().findViewById(ViewIds.weibo_circle).performClick();
    // The cover loads on Glide's threads before the share page starts.
    for (int i = 0; i < 50 && shadowOf(reader).peekNextStartedActivity() == null; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      Thread.sleep(100);
    }
    Intent next = shadowOf(reader).peekNextStartedActivity();
    assertEquals("com.qq.ac.android.sina.SinaShareActivity", next.getComponent().getClassName());
    // The share text must hold the comic's title, and the image flag must be set, since the cover
    // was found.
    assertTrue(next.getStringExtra("WEIBO_SHARE_CONTENT").contains("comic"));
    assertTrue(next.getBooleanExtra("WEIBO_SHARE_HAS_IMG", false));
    // The cover waits where the share page reads it.
    assertTrue(new File(PathManager.getComicsDir(), "WEIBO_SHARE_IMAGE_PATH.png").isFile());
    // The share page asks for a Weibo sign-in, which is refused here, and closes.
    Activity weibo = Robolectric.buildActivity(SinaShareActivity.class, next).setup().get();
    assertTrue(weibo.isFinishing());
  }
}
