package com.qq.ac.android.user;

import static com.qq.ac.android.start.StartTest.opensStarted;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.ViewGroup;

import app.dialog2.JumpHelper;
import app.resource4.ViewIds;
import com.qq.ac.android.album.ui.AlbumActivity;
import com.qq.ac.android.bean.PubJumpType;
import com.qq.ac.android.bean.enumstate.LoginType;
import com.qq.ac.android.library.manager.login.InnerLoginManager;
import com.qq.ac.android.setting.privacy.PrivacySettingActivity;
import com.qq.ac.android.start.StartTest;
import com.qq.ac.android.usercard.view.bean.VCenterResponse;
import com.qq.ac.android.usercard.view.edit.EditProfileActivity;
import com.qq.ac.android.usercard.view.edit.UserHeaderActivity;
import com.qq.ac.android.utils.AppPreferences;
import com.qq.ac.android.view.dynamicview.bean.ActionParams;
import com.qq.ac.android.view.activity.LevelActivity;
import com.qq.ac.android.view.dynamicview.bean.ViewAction;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import lifecycle.LifecycleMonitor;
import login.LoginPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;

/**
 * From the main screen the user part's screens open as the program starts them: the privacy
 * settings and the personal information pages under them, phone binding, the teen home and
 * catalogue, the user card and its profile editing pages, the hot start's splash and the
 * guess-you-like list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class UserScreensTest {

  private static final String PERSONAL = "com.qq.ac.android.setting.privacy.personalinfo.";

  /** A reader who signed in before: the login kept in the preferences, loaded as at the start. */
  private static void signIn() {
    LoginPrefs.INSTANCE.setLoginTypeValue(LoginType.QQ.ordinal());
    LoginPrefs.INSTANCE.setLoginBean("{\"basicInfo\":{},\"businessInfo\":{}}");
    InnerLoginManager.INSTANCE.checkLoginType();
  }

  /** A click on {@code id} in {@code from} opens {@code screen}. */
  private static Activity click(Activity from, int id, String screen) {
    from.findViewById(id).performClick();
    return opensStarted(from, screen);
  }

  @Test
  public void privacySettingsAndThePersonalInfoPagesOpen() {
    Activity main = StartTest.mainScreen();
    signIn();
    PrivacySettingActivity.start(main);
    Activity privacy = opensStarted(main, PrivacySettingActivity.class.getName());
    click(privacy, com.qq.ac.android.R.id.view_item_system_access,
        "com.qq.ac.android.setting.SystemPermissionSettingActivity");
    Activity info = click(privacy, com.qq.ac.android.R.id.view_item_personal_info, PERSONAL + "PersonalInfoActivity");
    click(info, com.qq.ac.android.R.id.view_item_account, PERSONAL + "PersonalAccountActivity");
    click(info, com.qq.ac.android.R.id.view_item_identity, PERSONAL + "PersonalIdentityActivity");
    click(info, com.qq.ac.android.R.id.view_item_social, PERSONAL + "PersonalSocialActivity");
    Activity usage = click(info, com.qq.ac.android.R.id.view_item_usage, PERSONAL + "PersonalUsageActivity");
    click(usage, com.qq.ac.android.R.id.view_item_search_record, PERSONAL + "PersonalSearchRecordActivity");
    Activity download = click(info, com.qq.ac.android.R.id.view_item_download, PERSONAL + "PersonalInfoDownloadActivity");
    click(download, com.qq.ac.android.R.id.btn_download, PERSONAL + "PersonalInfoApplyActivity");
  }

  @Test
  public void phoneBindingOpens() {
    Activity main = StartTest.mainScreen();
    signIn();
    JumpHelper.openPhoneNumberChange(main);
    opensStarted(main, "com.qq.ac.android.setting.phone.PhoneBindActivity");
  }

  @Test
  public void teenHomeAndCatalogueOpen() {
    Activity main = StartTest.mainScreen();
    JumpHelper.openTeenHome(main);
    opensStarted(main, "com.qq.ac.android.teen.activity.TeenMainActivity");
    JumpHelper.openTeenComicDetail(main, "505430", null, null);
    Activity detail = opensStarted(main, "com.qq.ac.android.teen.activity.TeenComicDetailActivity");
    click(detail, com.qq.ac.android.R.id.catalog_arrow_right, "com.qq.ac.android.teen.activity.TeenComicCatalogActivity");
  }

  @Test
  public void userCardOpens() {
    Activity main = StartTest.mainScreen();
    JumpHelper.openUserCard(main, "10001");
    opensStarted(main, "com.qq.ac.android.usercard.view.activity.UserCardActivity");
  }

  /** The reader's own card data, as the user card hands it to the profile pages. */
  private static VCenterResponse.Data ownCard() {
    VCenterResponse.Data data = new VCenterResponse().new Data();
    data.qqHead = "https://example.org/head.png";
    data.nickName = "reader";
    return data;
  }

  @Test
  public void profileEditingOpensAndAPickedPictureOpensTheCutter() throws Exception {
    Activity main = StartTest.mainScreen();
    signIn();
    EditProfileActivity.Companion.start(main, ownCard(), true, true, true, true, null);
    Activity edit = opensStarted(main, EditProfileActivity.class.getName());
    // The header opens the album for a picture; the picture picked there opens the cutter.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    edit.findViewById(ViewIds.header_container).performClick();
    ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
    assertEquals(AlbumActivity.class.getName(), pick.intent.getComponent().getClassName());
    File picture = new File(edit.getCacheDir(), "head.png");
    try (FileOutputStream out = new FileOutputStream(picture)) {
      Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK,
        new Intent().putExtra("key_select_pic_url", picture.getPath()));
    opensStarted(edit, "com.qq.ac.android.usercard.view.edit.headerclip.HeaderPicCutActivity");
  }

  @Test
  public void headerPictureOpens() {
    Activity main = StartTest.mainScreen();
    signIn();
    VCenterResponse.Data data = ownCard();
    UserHeaderActivity.Companion.launch(main, data.qqHead, true, true, true, true, null);
    opensStarted(main, UserHeaderActivity.class.getName());
  }

  @Test
  public void hotSplashOpensWhenTheReaderComesBackFromHome() {
    Activity main = StartTest.mainScreen();
    // A device runs one start per process; the host runs one per test in one process and resumes
    // screens without pausing them. So, as on a device at this point: only the main screen is
    // resumed (the launcher and the guide were closed on the way), and the home-key receiver that
    // the start registers listens on this start's Application (not on the first test's).
    LifecycleMonitor monitor = LifecycleMonitor.getInstance();
    monitor.activityCount = 1;
    ReflectionHelpers.setField(monitor, "homeKeyReceiver", null);
    monitor.registerHomeKeyReceiver(RuntimeEnvironment.getApplication());
    Instrumentation host = ShadowInstrumentation.getInstrumentation();
    // A launch splash was last shown ten minutes ago (the host's server sends none to show).
    AppPreferences.setLastSplashShowTime(System.currentTimeMillis() - Duration.ofMinutes(10).toMillis());
    // The home key leaves the app; coming back to the main screen shows the hot splash.
    // The system sends the home key's broadcast; the host hands it only to receivers registered
    // for the permission given here, the one the app's receiver names for its sender.
    main.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"),
        "android.qq.ac.BACK_TO_HOME");
    shadowOf(Looper.getMainLooper()).idle();
    host.callActivityOnPause(main);
    host.callActivityOnStop(main);
    host.callActivityOnRestart(main);
    host.callActivityOnStart(main);
    host.callActivityOnResume(main);
    opensStarted(main, "com.qq.ac.android.splash.SplashHotActivity");
  }

  @Test
  public void levelPagesKeepTheirPrivilegesWhenTheScreenIsMadeAgain() {
    StartTest.mainScreen();
    Activity level = Robolectric.buildActivity(LevelActivity.class).setup().recreate().get();
    shadowOf(Looper.getMainLooper()).idle();
    // The first band's page lists its three privileges.
    assertEquals(3, ((ViewGroup) level.findViewById(com.qq.ac.android.R.id.privilege_container)).getChildCount());
  }

  @Test
  public void guessLikeListOpens() {
    Activity main = StartTest.mainScreen();
    PubJumpType.INSTANCE.startToJumpWithRefer(main, new ViewAction("user/history/recommend", new ActionParams(), ""), "", "");
    opensStarted(main, "com.qq.ac.android.main.GuessLikeActivity");
  }
}
