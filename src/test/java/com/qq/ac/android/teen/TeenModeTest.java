package com.qq.ac.android.teen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.dialog2.JumpHelper;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.start.StartTest;
import com.qq.ac.android.teen.activity.TeenPWDActivity;
import com.qq.ac.android.teen.fragment.TeenPWDGuideFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Setting up teen mode opens the password pages at their guide. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TeenModeTest {

  @Test
  public void teenComicDetailOpensOnItsErrorState() {
    Activity main = StartTest.mainScreen();
    JumpHelper.openTeenComicDetail(main, "505430", null, null);
    // no server here: the failed detail request shows the page's error state
    StartTest.opensStarted(main, "com.qq.ac.android.teen.activity.TeenComicDetailActivity");
  }

  @Test
  public void settingUpTeenModeOpensThePasswordGuide() {
    Activity main = StartTest.mainScreen();
    // What the user centre's teen-mode item and the main screen's teen-mode prompt call (both
    // are listed only as the server's configuration says).
    JumpHelper.openTeenPassword(main, 0);
    Intent next = shadowOf(main).getNextStartedActivity();
    assertEquals(TeenPWDActivity.class.getName(), next.getComponent().getClassName());

    FragmentActivity pwd = Robolectric.buildActivity(TeenPWDActivity.class, next).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    Fragment host = pwd.getSupportFragmentManager().findFragmentById(ViewIds.nav_host_fragment);
    assertTrue(host.getChildFragmentManager().getPrimaryNavigationFragment()
        instanceof TeenPWDGuideFragment);
  }
}
