package com.qq.ac.android.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.util.Base64;

import com.qq.ac.android.R;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.setting.privacy.PrivacySettingActivity;
import com.qq.ac.android.start.StartTest;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * Settings that a screen stores and another part of the program reads back, run from the main
 * screen as a reader changes them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class StoredSettingsTest {

  @Test
  public void thePrivacySwitchKeepsTheMainScreenFromReadingTheClipboard() {
    Activity main = StartTest.mainScreen();
    ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
    String code = Base64.encodeToString(
        "{\"adtag\":\"web\",\"ext\":\"x\"}".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);

    // A download code on the clipboard is read and cleared when the main screen comes back.
    clipboard.setPrimaryClip(ClipData.newPlainText("code", code));
    resume(main);
    assertNotEquals("the main screen left the code", code, String.valueOf(clipboard.getText()));

    // The privacy settings' system-access page forbids reading the clipboard.
    PrivacySettingActivity.start(main);
    Activity privacy = StartTest.opensStarted(main, PrivacySettingActivity.class.getName());
    privacy.findViewById(R.id.view_item_system_access).performClick();
    Activity access = StartTest.opensStarted(privacy,
        "com.qq.ac.android.setting.SystemPermissionSettingActivity");
    access.findViewById(ViewIds.clipboard_setting).findViewById(ViewIds.btn_switch).performClick();

    clipboard.setPrimaryClip(ClipData.newPlainText("code", code));
    resume(main);
    assertEquals("the main screen read the clipboard", code, String.valueOf(clipboard.getText()));
  }

  /** The reader leaves the main screen and comes back to it. */
  private static void resume(Activity main) {
    Instrumentation host = ShadowInstrumentation.getInstrumentation();
    host.callActivityOnPause(main);
    host.callActivityOnResume(main);
    shadowOf(Looper.getMainLooper()).idle();
  }
}
