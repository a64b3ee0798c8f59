package com.qq.ac.android.main;

import static com.qq.ac.android.start.StartTest.opensStarted;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;

import app.dialog2.JumpHelper;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.start.StartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The debug page and the network check open the way the program starts them: the about page's
 * logo, and the network-error page's check button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DebugScreensTest {

  private static final String V = "com.qq.ac.android.view.activity.";

  @Test
  public void sixTapsOnTheAboutLogoOpenTheDebugPageAtItsPassword() {
    Activity main = StartTest.mainScreen();
    JumpHelper.openSetting(main);
    Activity settings = opensStarted(main, "com.qq.ac.android.setting.SettingActivity");
    settings.findViewById(ViewIds.rel_settings_title_about).performClick();
    Activity about = opensStarted(settings, V + "AboutActivity");
    for (int i = 0; i < 5; i++) {
      about.findViewById(ViewIds.logo).performClick();
    }
    shadowOf(Looper.getMainLooper()).idle();
    assertNull("five taps opened a page", shadowOf(about).peekNextStartedActivity());
    about.findViewById(ViewIds.logo).performClick();
    Activity debug = opensStarted(about, V + "debug.DebugActivity");
    // Its tools wait behind the password, which this test does not type.
    assertTrue(debug.findViewById(ViewIds.password_input_view).isShown());
  }

  @Test
  public void networkCheckOpensFromTheCategoriesErrorPage() throws InterruptedException {
    Activity main = StartTest.mainScreen();
    main.findViewById(ViewIds.search_bar_classify).performClick();
    Activity categories = opensStarted(main, "com.qq.ac.android.classify.ui.ClassifyActivity");
    // The categories' request fails (no server here) from a background thread.
    for (int i = 0; i < 50 && !categories.findViewById(ViewIds.placeholder_error).isShown(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(100);
    }
    assertTrue("no error page", categories.findViewById(ViewIds.placeholder_error).isShown());
    categories.findViewById(ViewIds.test_netdetect).performClick();
    Activity check = opensStarted(categories, V + "NetDetectActivity");
    // Feedback, the device and the network come first; the server checks follow.
    assertTrue(((ListView) check.findViewById(ViewIds.net_dect)).getAdapter().getCount() >= 3);
    // The server checks post their rows after the test: the screen's window closes so that they
    // lay out no list in the next test's start.
    check.getWindowManager().removeViewImmediate(check.getWindow().getDecorView());
  }
}
