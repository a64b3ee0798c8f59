package com.qq.ac.android.comic;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import app.dialog2.JumpHelper;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.reader.comic.ComicReaderActivity;
import com.qq.ac.android.start.StartTest;
import com.qq.ac.android.utils.ComicReaderHelper;
import com.qq.ac.android.view.activity.HistoryActivity;
import com.qq.ac.android.view.activity.comicdetail.ComicDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

/** From the main screen a comic's detail page, its reader, the reading history and the downloads open, as the program starts them. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ComicScreensTest {

  @Test
  public void comicDetailOpensWithItsBottomBar() {
    Activity main = StartTest.mainScreen();
    JumpHelper.openComicDetail(main, "505430", 1);
    Activity detail = StartTest.opensStarted(main, ComicDetailActivity.class.getName());
    assertNotNull(detail.findViewById(ViewIds.bottom_float_start_read));
  }

  @Test
  public void comicReaderOpensAtTheGivenChapter() {
    Activity main = StartTest.mainScreen();
    // The reader's bullet comments repost a frame callback every frame; frames advance with the
    // clock, as on a device, instead of all at once.
    ShadowChoreographer.setPaused(true);
    ComicReaderHelper.startComicReader(main, "505430", "2", "2", "", "");
    Activity reader = StartTest.opensStarted(main, ComicReaderActivity.class.getName());
    assertNotNull(reader.findViewById(ViewIds.comic_tool_bar));
  }

  @Test
  public void readingHistoryOpensOnItsComicsPage() {
    Activity main = StartTest.mainScreen();
    JumpHelper.openHistory(main, 0);
    Activity history = StartTest.opensStarted(main, HistoryActivity.class.getName());
    assertNotNull(history.findViewById(ViewIds.days));
  }

  @Test
  public void myDownloadsOpens() {
    Activity main = StartTest.mainScreen();
    JumpHelper.openDownloadPage(main);
    StartTest.opensStarted(main, "com.qq.ac.android.view.activity.MyDownloadActivity");
  }
}
