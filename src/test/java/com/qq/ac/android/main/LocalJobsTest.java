package com.qq.ac.android.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import app.dialog2.JumpHelper;
import app.user.UserPrefs;
import com.qq.ac.android.utils.AppPreferences;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.bean.enumstate.LoginType;
import com.qq.ac.android.library.manager.PathManager;
import com.qq.ac.android.library.manager.login.InnerLoginManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.model.SearchModel2;
import com.qq.ac.android.search.activity.ComicSearchActivity;
import com.qq.ac.android.start.StartTest;
import com.qq.ac.android.view.PageStateView;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import login.LoginPrefs;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The jobs whose work stays on the device, run from the main screen as a reader does them: a
 * search kept in the search history, and the settings screen's switches, cache cleaning, download
 * place, watermark and signing out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LocalJobsTest {

  @Test
  public void searchedWordsAreKeptInTheSearchHistory() {
    Activity main = StartTest.mainScreen();
    main.findViewById(ViewIds.edit_text).performClick();
    Activity search = StartTest.opensStarted(main, ComicSearchActivity.class.getName());
    EditText box = search.findViewById(ViewIds.search_edit);
    box.setText("海贼");
    box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    settle();
    box.setText(" 火影 ");
    search.findViewById(ViewIds.search).performClick();
    settle();
    assertEquals(Arrays.asList("海贼", "火影"), new SearchModel2().getSearchHistory());
    // No server answers: the results show the page's network error.
    PageStateView state = search.findViewById(ViewIds.state_view);
    assertTrue(state.isShown());
    assertEquals(3, state.getPageState());
  }

  @Test
  public void settingsSwitchesAreStored() {
    Activity settings = settings(StartTest.mainScreen());
    // The app's version, in its words.
    assertEquals("Version 1.0", ((TextView) settings.findViewById(ViewIds.now_version)).getText().toString());
    assertSwitchStores(settings, ViewIds.rel_dataflow_switch, AppPreferences::isDataFlowKey);
    assertSwitchStores(settings, ViewIds.rel_feed_no_wifi_play_switch, AppPreferences::isFeedNoWifiPlay);
    assertSwitchStores(settings, ViewIds.rel_used_volume_key, AppPreferences::isUsedVolumeKey);
    assertSwitchStores(settings, ViewIds.topic_reward, UserPrefs::isSupportTopicReward);
  }

  @Test
  public void clearingTheCacheEmptiesIt() throws Exception {
    Activity settings = settings(StartTest.mainScreen());
    File cached = new File(settings.getCacheDir(), "page.tmp");
    assertTrue(cached.createNewFile());
    tap(settings, ViewIds.rel_settings_title_clear_cache);
    confirm();
    // The cleaning runs on the app's worker thread.
    for (int i = 0; i < 50 && cached.exists(); i++) {
      Thread.sleep(100);
    }
    assertFalse("the cache kept its file", cached.exists());
  }

  @Test
  public void choosingTheDownloadPlaceStoresIt() {
    Activity main = StartTest.mainScreen();
    // Downloads kept so far in the app's own files, the place used without outside storage.
    PathManager.setComicDownloadPath(main.getFilesDir() + "/comics/");
    Activity settings = settings(main);
    tap(settings, ViewIds.rel_download_space);
    shadowOf(Looper.getMainLooper()).idle();
    Dialog places = ShadowDialog.getLatestDialog();
    View first = places.findViewById(ViewIds.storage_space_one);
    String place = ((TextView) first.findViewById(ViewIds.path)).getText().toString();
    first.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(place, PathManager.getComicDownloadPath());
    assertEquals(place, ((TextView) settings.findViewById(ViewIds.download_space_text)).getText().toString());
  }

  @Test
  public void watermarkSwitchAndPlaceAreStored() {
    Activity main = StartTest.mainScreen();
    signIn();
    Activity settings = settings(main);
    tap(settings, ViewIds.rel_watermask);
    assertTrue(UserPrefs.isAppFirstRun());
    tap(settings, ViewIds.rel_water_type);
    shadowOf(Looper.getMainLooper()).idle();
    ShadowDialog.getLatestDialog().findViewById(ViewIds.vote_layout2).performClick();
    assertEquals(1, UserPrefs.getUserLevel());
  }

  @Test
  public void signingOutForgetsTheStoredSignIn() {
    Activity main = StartTest.mainScreen();
    signIn();
    Activity settings = settings(main);
    tap(settings, ViewIds.logout_txt);
    confirm();
    assertTrue(settings.isFinishing());
    // The next start loads no sign-in.
    InnerLoginManager.INSTANCE.checkLoginType();
    assertFalse(LoginManager.instance.isLoggedIn());
  }

  /** A reader who signed in before: the login kept in the preferences, loaded as at the start. */
  private static void signIn() {
    LoginPrefs.INSTANCE.setLoginTypeValue(LoginType.QQ.ordinal());
    LoginPrefs.INSTANCE.setLoginBean("{\"basicInfo\":{},\"businessInfo\":{}}");
    InnerLoginManager.INSTANCE.checkLoginType();
    assertTrue(LoginManager.instance.isLoggedIn());
  }

  private static Activity settings(Activity main) {
    JumpHelper.openSetting(main);
    return StartTest.opensStarted(main, "com.qq.ac.android.setting.SettingActivity");
  }

  /** A switch row's click turns its stored choice over, and a second click turns it back. */
  private static void assertSwitchStores(Activity settings, int row, BooleanSupplier stored) {
    boolean before = stored.getAsBoolean();
    tap(settings, row);
    assertEquals(!before, stored.getAsBoolean());
    tap(settings, row);
    assertEquals(before, stored.getAsBoolean());
  }

  /** A reader's tap on a row that the screen shows. */
  private static void tap(Activity screen, int row) {
    View view = screen.findViewById(row);
    assertTrue(view.isShown());
    view.performClick();
  }

  /** Agrees to the dialog the last click showed. */
  private static void confirm() {
    shadowOf(Looper.getMainLooper()).idle();
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog != null && dialog.isShowing());
    dialog.findViewById(ViewIds.positive_btn).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Lets the search's request fail on its worker thread and its answer reach the screen. */
  private static void settle() {
    for (int i = 0; i < 20; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
      try {
        Thread.sleep(100);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
  }
}
