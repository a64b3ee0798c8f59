/*
 * Starts the main screen, asks the jump helper for novel 123's detail page, then calls
 * openDalmeRia with 123 and 456, and expects the detail screen and then the reader screen to be
 * started from the main screen in that order.
 */
package com.qq.ac.android.readengine;

import static com.qq.ac.android.start.StartTest.opensStarted;

import android.app.Activity;

import app.dialog2.JumpHelper;
import com.qq.ac.android.start.StartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A novel's detail page and its reader open from the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class NovelScreensTest {

  @Test
  public void novelDetailAndReaderOpen() {
    Activity main = StartTest.mainScreen();
    JumpHelper.openNovelDetailWithTrace(main, "123", null, null);
    opensStarted(main, "com.qq.ac.android.readengine.ui.activity.NovelDetailActivity");
    JumpHelper.openDalmeRia(main, "123", "456");
    opensStarted(main, "com.qq.ac.android.readengine.ui.activity.NovelReadActivity");
  }
}
