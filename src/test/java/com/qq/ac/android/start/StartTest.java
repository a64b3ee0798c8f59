package com.qq.ac.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.startup.InitializationProvider;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.main.MainActivity;
import com.qq.ac.android.report.beacon.QimeiManager;
import com.qq.ac.android.splash.SplashActivity;
import com.qq.ac.android.user.usercenter.UserCenterFragment;
import com.qq.ac.android.utils.AppPreferences;
import com.qq.ac.android.view.activity.BookShelfFragment;
import com.qq.ac.android.view.activity.HomePageFragment;
import com.qq.ac.android.view.guide.GuideSexActivity;
import com.qq.ac.android.welrotor.WelroTorFragment;

import app.monitor3.LaunchMonitor;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The program's start as Android runs it: the manifest's Application (the hot-fix loader's
 * Application, which creates ComicApplication), then the launcher screen, whose first-run privacy
 * dialog, once agreed to, leads on to the first-run guide, the guide to the main screen, whose
 * bottom tabs each show their page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class StartTest {

  @Test
  public void consentThenTheFirstRunGuideLeadToTheMainScreenAndItsTabs() {
    Activity home = mainScreen();
    // Each bottom tab shows its page.
    assertTabShows(home, ViewIds.bookshelf, BookShelfFragment.class);
    assertTabShows(home, ViewIds.user_center, UserCenterFragment.class);
    assertTabShows(home, ViewIds.v_club, WelroTorFragment.class);
    assertTabShows(home, ViewIds.recommend, HomePageFragment.class);
  }

  @Test
  public void aLaterStartPausedBeforeTheSplashClosesOpensTheMainScreenOnResume() {
    mainScreen();
    Context app = RuntimeEnvironment.getApplication();
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
    // The reader leaves before the splash closes, and comes back after.
    splash.pause();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    splash.resume();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    Intent next = shadowOf(splash.get()).getNextStartedActivity();
    assertNotNull("the splash stays", next);
    assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
  }

  @Test
  public void theStartGivesTheLaunchMonitorTheAppVersionDeviceAndUser() throws Exception {
    mainScreen();
    Field f = LaunchMonitor.class.getDeclaredField("params");
    f.setAccessible(true);
    LaunchMonitor.LaunchParams params = (LaunchMonitor.LaunchParams) f.get(LaunchMonitor.INSTANCE);
    assertEquals(DeviceManager.getInstance().getVersionName(), params.getVersion());
    assertEquals(QimeiManager.INSTANCE.getQimei36(), params.getDeviceId());
    assertEquals(LoginManager.INSTANCE.getOpenKey(), params.getUserId());
  }

  /** The first start from the launcher to the main screen, as a new reader goes through it. */
  public static Activity mainScreen() {
    // A device ends the process when work in it crashes. The host makes every test's start in one
    // process, where work left from an earlier start can still crash later, and the app's crash
    // handler would then finish this start's top screen: here a crash is only printed.
    Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
    Context app = RuntimeEnvironment.getApplication();
    assertNotNull("ComicApplication was not created", FrameworkApplication.getInstance());
    // Android creates the manifest's content providers as the process starts (here the start-up
    // initializer that sets up WorkManager); Robolectric leaves that to the test.
    Robolectric.setupContentProvider(InitializationProvider.class, "com.qq.ac.android.androidx-startup");
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

    Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    Dialog consent = ShadowDialog.getLatestDialog();
    assertTrue("no consent dialog on first start", consent != null && consent.isShowing());
    TextView agree = consent.findViewById(R.id.positive_btn);
    assertEquals("同意", agree.getText().toString());

    agree.performClick();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    Intent next = shadowOf(splash).getNextStartedActivity();
    assertNotNull("agreeing started no screen", next);
    assertEquals(GuideSexActivity.class.getName(), next.getComponent().getClassName());

    // The guide asks for the reader's sex; a choice opens the main screen with its bottom tabs.
    Activity guide = Robolectric.buildActivity(GuideSexActivity.class, next).setup().get();
    guide.findViewById(ViewIds.tv_girl).performClick();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    Intent main = shadowOf(guide).getNextStartedActivity();
    assertNotNull("choosing started no screen", main);
    assertEquals("a girl's choice is kept as 2", 2, AppPreferences.getUserSexual());
    assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    Activity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(home.findViewById(ViewIds.main_tab_view).isShown());
    return home;
  }

  /** The Activity that {@code from} started: it must be {@code screen}, and it must open and stay. */
  public static Activity opensStarted(Activity from, String screen) {
    shadowOf(Looper.getMainLooper()).idle();
    Intent next = shadowOf(from).getNextStartedActivity();
    assertNotNull("no screen started", next);
    assertEquals(screen, next.getComponent().getClassName());
    Activity opened;
    try {
      opened = Robolectric.buildActivity(Class.forName(screen).asSubclass(Activity.class), next)
          .setup().get();
    } catch (ClassNotFoundException e) {
      throw new AssertionError(e);
    }
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(screen + " closed at once", opened.isFinishing());
    return opened;
  }

  private static void assertTabShows(Activity main, int tab, Class<? extends Fragment> page) {
    main.findViewById(ViewIds.main_tab_view).findViewById(tab).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
      if (page.isInstance(f)) {
        assertTrue(page.getSimpleName() + " is not shown", f.isVisible());
        return;
      }
    }
    throw new AssertionError("the tab added no " + page.getSimpleName());
  }
}
