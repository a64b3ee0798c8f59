/*
 * Checks that four JumpHelper calls from the main screen each start the expected activity, named
 * by its full class name. Each opensStarted check follows the call it matches, so every expected
 * screen stays paired with the call that should start it.
 */
package com.qq.ac.android.user;

import static com.qq.ac.android.start.StartTest.opensStarted;

import android.app.Activity;

import app.dialog2.JumpHelper;
import com.qq.ac.android.start.StartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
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
    opensStarted(main, "com.qq.ac.android.setting.SettingActivity");
    JumpHelper.openUserAccount(main);
    opensStarted(main, "com.qq.ac.android.view.activity.UserAccountActivity");
    JumpHelper.openMessageCenter(main);
    opensStarted(main, "com.qq.ac.android.view.activity.MyMessageActivity");
    // Only the activity that starts is checked here, not what the page loads.
    JumpHelper.openWebPage(main, "https://example.org/help", "help");
    opensStarted(main, "com.qq.ac.android.view.activity.web.WebActivity");
  }
}
