package com.qq.ac.android.comic;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog2.JumpHelper;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.reader.comic.ComicReaderActivity;
import com.qq.ac.android.start.StartApp;
import com.qq.ac.android.start.StartTest;
import com.qq.ac.android.utils.ComicReaderHelper;
import com.qq.ac.android.view.activity.HistoryActivity;

import localserver.ComicArea;
import localserver.LocalServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * The comic reader's jobs from the start, on the app server's stand-in (localserver.LocalServer):
 * reading on into the next chapter.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ComicReaderJobsTest {
  private static LocalServer server;

  @BeforeClass
  public static void startServer() throws Exception {
    server = LocalServer.start();
    System.setProperty("app.server", server.baseUrl());
  }

  @AfterClass
  public static void stopServer() {
    System.clearProperty("app.server");
    server.close();
  }

  @Test
  public void readingOnPastAChaptersLastPageOpensTheNextAndTheHistoryListsTheComicThere() throws Exception {
    Activity main = StartTest.mainScreen();
    // The reader's bullet comments repost a frame callback every frame; frames advance with the
    // clock, as on a device.
    ShadowChoreographer.setPaused(true);
    ComicReaderHelper.startComicReader(main, "900004", "90000401", "1", "", "");
    Activity reader = StartTest.opensStarted(main, ComicReaderActivity.class.getName());
    StartApp.settle();
    // Reading on down the pages: the next (and last) chapter's pages follow the first's.
    RecyclerView pages = reader.findViewById(ViewIds.comic_list);
    for (int i = 0; i < 3; i++) {
      pages.scrollToPosition(pages.getAdapter().getItemCount() - 1);
      StartApp.settle();
    }
    assertTrue("the next chapter's pages do not follow", pages.getAdapter().getItemCount() >= 2 * ComicArea.PAGES);
    reader.finish();
    StartApp.settle();

    JumpHelper.openHistory(main, 0);
    Activity history = StartTest.opensStarted(main, HistoryActivity.class.getName());
    StartApp.settle();
    View list = history.getWindow().getDecorView();
    assertNotNull("the history lacks the comic", ComicJobsTest.withText(list, "Paper Kites"));
    assertNotNull("the history lacks the next chapter", ComicJobsTest.withTextEnding(list, "First wind"));
    ShadowChoreographer.setPaused(false);
  }
}
