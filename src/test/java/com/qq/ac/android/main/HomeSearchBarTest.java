/*
 * Clicks each of the home screen's four search bar entries in turn on the same main activity.
 * After each click, the test checks that the expected screen was started, matched by its class
 * name.
 */
package com.qq.ac.android.main;

import android.app.Activity;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.classify.ui.ClassifyActivity;
import com.qq.ac.android.rank.ui.RankListActivity;
import com.qq.ac.android.search.activity.ComicSearchActivity;
import com.qq.ac.android.start.StartTest;
import com.qq.ac.android.view.activity.YouzanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The home page's search bar opens search, the categories, the ranks and the shop. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class HomeSearchBarTest {

  @Test
  public void searchBarEntriesOpenTheirScreens() {
    Activity main = StartTest.mainScreen();
    // A click on the bar's text field must start the search screen.
    assertOpens(main, ViewIds.edit_text, ComicSearchActivity.class);
    assertOpens(main, ViewIds.search_bar_classify, ClassifyActivity.class);
    assertOpens(main, ViewIds.search_bar_rank, RankListActivity.class);
    assertOpens(main, ViewIds.search_bar_mall, YouzanActivity.class);
  }

  /**
   * Does the click and defers the check to StartTest.opensStarted, which is given the screen's
   * class name.
   */
  private static void assertOpens(Activity main, int entry, Class<? extends Activity> screen) {
    main.findViewById(entry).performClick();
    StartTest.opensStarted(main, screen.getName());
  }
}
