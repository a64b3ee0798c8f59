/*
 * Runs the comic list screens against a local server started afresh for each test: the ranks and
 * the categories, opened from the home page's search bar, and the update timeline tab. It also
 * checks the tag rank adapter's change notices directly. The lists are read through titles and
 * collect, which take the catalogue titles visible on screen in view-tree order. The waiting,
 * clicking and text lookups come from ComicJobsTest.
 */
package com.qq.ac.android.comic;

import static com.qq.ac.android.comic.ComicJobsTest.await;
import static com.qq.ac.android.comic.ComicJobsTest.clickItem;
import static com.qq.ac.android.comic.ComicJobsTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.bean.httpresponse.TagRankComicListResponse;
import com.qq.ac.android.classify.ui.ClassifyActivity;
import com.qq.ac.android.rank.TagRankComicListAdapter;
import com.qq.ac.android.rank.ui.RankListActivity;
import com.qq.ac.android.start.StartApp;
import com.qq.ac.android.start.StartTest;
import com.qq.ac.android.view.activity.comicdetail.ComicDetailActivity;
import com.qq.ac.android.view.activity.comicdetail.Params;
import com.qq.ac.android.view.fragment.DailyComicListView;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The comic list jobs from the start, on the app server's stand-in (its made-up catalogue,
 * stubs/localserver/comics.json): the ranks and the categories, each opened from the home page's
 * search bar, and the update timeline, a tab of the home page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ComicListJobsTest {
  /**
   * The five catalogue titles. collect keeps only texts equal to one of these, so other text on
   * screen is ignored.
   */
  private static final List<String> CATALOGUE = Arrays.asList(
      "Lantern Harbor", "Copper Orchard", "The Quiet Clockmaker", "Paper Kites", "Starfall Road");

  private LocalServer server;

  @Before
  public void startServer() throws Exception {
    // Unlike ComicJobsTest's shared server, each test here gets its own server and property, and
    // both are cleared after the test.
    server = LocalServer.start();
    System.setProperty("app.server", server.baseUrl());
  }

  @After
  public void stopServer() {
    System.clearProperty("app.server");
    server.close();
  }

  @Test
  public void ranksListTheCatalogueByTheirMeasure() throws Exception {
    Activity main = StartTest.mainScreen();
    main.findViewById(ViewIds.search_bar_rank).performClick();
    Activity ranks = StartTest.opensStarted(main, RankListActivity.class.getName());
    StartApp.settle();
    View root = ranks.getWindow().getDecorView();
    // The first three titles, in the order they are shown, must match the rank's order.
    assertEquals("the first rank orders by popularity",
        Arrays.asList("Lantern Harbor", "Starfall Road", "The Quiet Clockmaker"), titles(root, 3));
    assertTrue("the header does not name the rank's first comic", ((TextView) ranks.findViewById(
        ViewIds.header_title_summary)).getText().toString().contains("Lantern Harbor"));
    // Tapping the second rank's tab reloads the list in that rank's order.
    clickItem(withText(root, "Most kept"));
    StartApp.settle();
    assertEquals("the second rank orders by collections",
        Arrays.asList("Copper Orchard", "Starfall Road", "Lantern Harbor"), titles(root, 3));
  }

  @Test
  public void categoriesListTheComicsOfTheFilterChosen() throws Exception {
    Activity main = StartTest.mainScreen();
    main.findViewById(ViewIds.search_bar_classify).performClick();
    Activity categories = StartTest.opensStarted(main, ClassifyActivity.class.getName());
    StartApp.settle();
    View root = categories.getWindow().getDecorView();
    assertEquals("all categories, the most popular first",
        Arrays.asList("Lantern Harbor", "Starfall Road", "The Quiet Clockmaker"), titles(root, 3));
    // The filters are revealed by the head's expand button before Finished can be tapped.
    categories.findViewById(ViewIds.classify_head).findViewById(ViewIds.expand_button).performClick();
    StartApp.settle();
    clickItem(withText(root, "Finished"));
    StartApp.settle();
    // Up to five titles are taken, but exactly these two are expected, so no other catalogue comic
    // is listed.
    assertEquals("the finished comics only", Arrays.asList("Starfall Road", "Copper Orchard"), titles(root, 5));
  }

  @Test
  public void theUpdatesTabListsTheCatalogueByItsDayOfUpdate() throws Exception {
    Activity main = StartTest.mainScreen();
    View root = main.getWindow().getDecorView();
    // The Updates tab arrives with the home page's answers, so it is awaited before it is tapped.
    clickItem(await(root, "Updates"));
    StartApp.settle();
    View timeline = timeline(root);
    assertNotNull("the tab shows no update timeline", timeline);
    assertNotNull("the timeline lists no comic", await(timeline, "Paper Kites"));
    assertEquals("the comics by their day of update",
        Arrays.asList("Lantern Harbor", "Paper Kites"), titles(timeline, 2));
    RecyclerView list = timeline.findViewById(ViewIds.recyclerview);
    // Scrolls to the last row so that the last day's comic is laid out. Up to the catalogue's size
    // in titles is then read, and the last one must be Starfall Road.
    list.scrollToPosition(list.getAdapter().getItemCount() - 1);
    StartApp.settle();
    List<String> last = titles(timeline, CATALOGUE.size());
    assertEquals("the last day's comic ends the list", "Starfall Road", last.get(last.size() - 1));
    // Scrolls back so that the first comic's cover is on screen again before it is tapped.
    list.scrollToPosition(0);
    StartApp.settle();
    // findViewById returns the first cover in the tree, which is the first comic's, so its id must
    // be 900001.
    clickItem(timeline.findViewById(ViewIds.cover_img));
    shadowOf(Looper.getMainLooper()).idle();
    Intent next = shadowOf(main).getNextStartedActivity();
    assertEquals(ComicDetailActivity.class.getName(), next.getComponent().getClassName());
    assertEquals("900001", ((Params) next.getSerializableExtra("STR_MSG_ACTIVITY_PARAMS")).getComicId());
  }

  @Test
  public void aTagRankEmptiedAfterItsComicsWereShownTellsItsListSo() {
    Activity main = StartTest.mainScreen();
    // Built directly with a click listener that does nothing, to watch only the data notices.
    TagRankComicListAdapter adapter = new TagRankComicListAdapter(main, (position, card) -> { });
    int[] changes = {0};
    adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
      @Override
      public void onChanged() {
        changes[0]++;
      }
    });
    adapter.setData(List.of(new TagRankComicListResponse.ComicCard()));
    // Emptying the list after one card must notify the observer a second time, giving two
    // onChanged calls. The empty rank still reports one item.
    adapter.setData(List.of());
    assertEquals(1, adapter.getItemCount());
    assertEquals("the emptied rank's list was not told", 2, changes[0]);
  }

  /** The catalogue titles on the screen under root, in the order shown, at most max of them. */
  private static List<String> titles(View root, int max) {
    List<String> found = new ArrayList<>();
    collect(root, found);
    // When fewer titles than max are found, Math.min keeps subList within range.
    return found.subList(0, Math.min(max, found.size()));
  }

  /** The update timeline's list under v, or null. */
  private static View timeline(View v) {
    if (v instanceof DailyComicListView) {
      return v;
    }
    // The loop condition rechecks instanceof, so a view that is not a group ends the search of
    // that branch at once.
    for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
      View found = timeline(((ViewGroup) v).getChildAt(i));
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  private static void collect(View v, List<String> found) {
    // A title counts only if it is shown and some part of it lies within the window's visible
    // area. Rows outside the visible part are not taken.
    if (v instanceof TextView && v.isShown() && v.getGlobalVisibleRect(new Rect()) && CATALOGUE.contains(((TextView) v).getText().toString())) {
      found.add(((TextView) v).getText().toString());
    }
    if (v instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) v;
      for (int i = 0; i < group.getChildCount(); i++) {
        collect(group.getChildAt(i), found);
      }
    }
  }
}
