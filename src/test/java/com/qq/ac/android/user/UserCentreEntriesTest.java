package com.qq.ac.android.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import app.dialog2.JumpHelper;
import com.qq.ac.android.start.StartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The user centre's entries open their screens: settings, account, messages and a web page. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class UserCentreEntriesTest {

  @Test
  public void entriesOpenTheirScreens() {
    Activity main = StartTest.mainScreen();
    JumpHelper.openSetting(main);
    assertOpens(main, "com.qq.ac.android.setting.SettingActivity");
    JumpHelper.openUserAccount(main);
    assertOpens(main, "com.qq.ac.android.view.activity.UserAccountActivity");
    JumpHelper.openMessageCenter(main);
    assertOpens(main, "com.qq.ac.android.view.activity.MyMessageActivity");
    JumpHelper.openWebPage(main, "https://example.org/help", "help");
    assertOpens(main, "com.qq.ac.android.view.activity.web.WebActivity");
  }

  @SuppressWarnings("unchecked")
  public static void assertOpens(Activity from, String screen) {
    shadowOf(Looper.getMainLooper()).idle();
    Intent next = shadowOf(from).getNextStartedActivity();
    assertEquals(screen, next.getComponent().getClassName());
    try {
      Activity opened = Robolectric.buildActivity(
          (Class<? extends Activity>) Class.forName(screen), next).setup().get();
      shadowOf(Looper.getMainLooper()).idle();
      assertFalse(screen + " closed at once", opened.isFinishing());
    } catch (ClassNotFoundException e) {
      throw new AssertionError(e);
    }
  }
}
