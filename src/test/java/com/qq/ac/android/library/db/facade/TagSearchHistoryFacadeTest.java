package com.qq.ac.android.library.db.facade;

import static org.junit.Assert.assertEquals;

import app.database.model.BoxStoreHolder;
import com.qq.ac.android.community.publish.tag.viewmodel.bean.TagDetail;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The tag search history, kept in the app's store: newest search first, a tag searched again moves
 * to the front instead of standing twice, and a removed tag is gone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TagSearchHistoryFacadeTest {

  @Before
  public void waitForStore() throws InterruptedException {
    // The app's Application opens a store on its own thread at each test's start; the test works
    // on the one that thread leaves behind. Under a manifest that names no Application of the
    // app's, the test opens it the same way.
    boolean opening = false;
    for (Thread t : Thread.getAllStackTraces().keySet()) {
      if (t.getName().equals("ObjectBox-Init-Thread")) {
        opening = true;
        t.join();
      }
    }
    if (!opening && !BoxStoreHolder.INSTANCE.isInitialized()) {
      BoxStoreHolder.INSTANCE.initAsync(RuntimeEnvironment.getApplication());
    }
  }

  private static void search(String tagId) throws InterruptedException {
    TagDetail tag = new TagDetail();
    tag.setTagId(tagId);
    TagSearchHistoryFacade.INSTANCE.saveSearchTag(tag);
    // Searches are ordered by their time in milliseconds.
    Thread.sleep(2);
  }

  @Test
  public void newestSearchFirstWithoutRepeats() throws InterruptedException {
    search("a");
    search("b");
    search("c");
    search("a");
    assertEquals(Arrays.asList("a", "c", "b"), TagSearchHistoryFacade.INSTANCE.getSearchTags());

    TagSearchHistoryFacade.INSTANCE.removeSearchTag("c");
    assertEquals(Arrays.asList("a", "b"), TagSearchHistoryFacade.INSTANCE.getSearchTags());
  }

  @Test
  public void theTwentyNewestSearchesAreKept() throws InterruptedException {
    for (int i = 1; i <= 21; i++) {
      search("t" + i);
    }
    assertEquals(20, TagSearchHistoryFacade.INSTANCE.getSearchTags().size());
    assertEquals("t21", TagSearchHistoryFacade.INSTANCE.getSearchTags().get(0));
  }
}
