package com.qq.ac.android.readengine;

import static com.qq.ac.android.start.StartTest.opensStarted;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog2.JumpHelper;
import app.resources4.StringResources;
import app.resources5.ResourceIds;
import com.qq.ac.android.R;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.bean.HomeTagBean;
import com.qq.ac.android.hometag.ChannelActivity;
import com.qq.ac.android.readengine.bean.response.NovelCommentListResponse;
import com.qq.ac.android.readengine.ui.activity.NovelChapterActivity;
import com.qq.ac.android.readengine.ui.activity.NovelCommentListActivity;
import com.qq.ac.android.readengine.ui.activity.NovelDetailActivity;
import com.qq.ac.android.readengine.ui.activity.NovelHomeBookListMoreActivity;
import com.qq.ac.android.readengine.ui.activity.NovelHomeMoreActivity;
import com.qq.ac.android.readengine.ui.activity.NovelReadActivity;
import com.qq.ac.android.readengine.ui.activity.NovelSearchActivity;
import com.qq.ac.android.start.StartTest;
import com.qq.ac.android.view.activity.HistoryActivity;
import com.qq.ac.android.view.activity.LoginActivity;
import com.qq.ac.android.view.activity.NetDetectActivity;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.time.Duration;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

import novel.NovelHistoryFacade;

import reader.page.PageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The novel jobs from the main screen, on the app server's stand-in and its catalogue
 * (stubs/localserver/novels.json).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class NovelJobsTest {
  /** The novel channel, as the channel list opens it. */
  private static final HomeTagBean NOVEL_CHANNEL =
      new Gson().fromJson("{\"title\":\"Novels\",\"tab_id\":\"6673448\"}", HomeTagBean.class);

  private LocalServer server;
  private Activity main;

  @Before
  public void startOnTheServer() throws Exception {
    main = StartTest.mainScreen();
    server = LocalServer.start();
    System.setProperty("app.server", server.baseUrl());
  }

  @After
  public void stopTheServer() {
    System.clearProperty("app.server");
    server.close();
  }

  @Test
  public void theListsShowTheCatalogueAndADetailPageShowsItsNovelAndChapters() {
    JumpHelper.openNovelHomeMore(main, "novel", "", 0, 0);
    Activity list = opensStarted(main, NovelHomeMoreActivity.class.getName());
    // The first page holds the catalogue's first two novels.
    waitFor(() -> texts(list).contains("Clockwork Garden"));
    assertTrue(texts(list).contains("The Lantern Keeper"));
    assertTrue(!texts(list).contains("Snow Letters"));

    // A card opens its novel's detail page, which shows the novel from the server.
    View card = find(list, "Clockwork Garden");
    while (!card.hasOnClickListeners()) {
      card = (View) card.getParent();
    }
    card.performClick();
    Activity detail = opensStarted(list, NovelDetailActivity.class.getName());
    waitFor(() -> texts(detail).contains("Tobin Vale"));
    assertTrue(texts(detail).contains("Clockwork Garden"));
    assertTrue(texts(detail).contains("Updated to chapter 2"));
    // Its head shows the served counts in their words, and its read button the chapter to read.
    assertTrue(texts(detail).containsAll(java.util.List.of("515 kept", "77 comments", "Read 1")));

    // Its chapters open from the catalogue row and list the novel's chapters.
    detail.findViewById(ViewIds.view_chapter_container).performClick();
    Activity chapters = opensStarted(detail, NovelChapterActivity.class.getName());
    waitFor(() -> texts(chapters).contains("Chapter 2 The Seed"));
    assertTrue(texts(chapters).contains("Chapter 1 Brass Tulips"));
  }

  @Test
  public void theNovelHomeListsTheCatalogueAndItsMoreOpensTheList() {
    ChannelActivity.Launcher.startWithBean(main, NOVEL_CHANNEL, false);
    Activity home = opensStarted(main, ChannelActivity.class.getName());
    waitFor(() -> texts(home).contains("All novels"));
    // Every novel under "All novels", the complete ones again under "Complete stories"; nothing was
    // read, so no "Read lately".
    assertEquals(2, count(texts(home), "The Lantern Keeper"));
    assertEquals(1, count(texts(home), "Clockwork Garden"));
    assertEquals(2, count(texts(home), "Snow Letters"));
    assertTrue(texts(home).contains("Complete stories"));
    assertTrue(!texts(home).contains("Read lately"));

    // The module's more button opens the novel list.
    find(home, "More").performClick();
    Activity list = opensStarted(home, NovelHomeMoreActivity.class.getName());
    waitFor(() -> texts(list).contains("Clockwork Garden"));
  }

  @Test
  public void aNovelTheCatalogueLacksShowsTheDetailPagesErrorState() {
    JumpHelper.openNovelDetailWithTrace(main, "999", null, null);
    NovelDetailActivity detail = (NovelDetailActivity) opensStarted(main, NovelDetailActivity.class.getName());
    // The detail request's error answer shows the page's error state with its retry.
    String error = detail.getString(StringResources.net_error);
    waitFor(() -> texts(detail).contains(error));
    assertTrue(detail.findViewById(ViewIds.page_state).isShown());
  }

  @Test
  public void theBookListsNetworkCheckOpensAfterAFailedLoad() {
    // With the server stopped, the book list's load fails and shows its error overlay.
    server.close();
    JumpHelper.openNovelBookListMore(main, "novel", 1);
    Activity list = opensStarted(main, NovelHomeBookListMoreActivity.class.getName());
    waitFor(() -> list.findViewById(ViewIds.test_netdetect).isShown());
    list.findViewById(ViewIds.test_netdetect).performClick();
    opensStarted(list, NetDetectActivity.class.getName());
  }

  @Test
  public void readingANovelPagesOnToTheNextChapterWhichTheHistoryThenLists() throws Exception {
    JumpHelper.openNovelDetailWithTrace(main, "2001", null, null);
    Activity detail = opensStarted(main, NovelDetailActivity.class.getName());
    waitFor(() -> texts(detail).contains("Mira Hollow"));
    detail.findViewById(R.id.start_read).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    ActivityController<NovelReadActivity> reading = Robolectric.buildActivity(
        NovelReadActivity.class, shadowOf(detail).getNextStartedActivity()).setup();
    PageLoader loader = readingController(reading.get());
    // The reader opens chapter 1 at its first page, laid out from the served text.
    waitFor(() -> loader.getCurrentChapter() != null && loader.pages != null);
    assertEquals("1", loader.getCurrentChapter().chapterId);
    assertEquals(0, loader.pageIndex);
    assertTrue(loader.pages.size() > 1);
    assertTrue(loader.getChapterContent("1", null).startsWith("The harbour lantern was lit at dusk"));

    // Taps on the page's right side turn to its next page, then past the last one to chapter 2.
    View page = reading.get().findViewById(ViewIds.read_page);
    tapRight(page);
    assertEquals(1, loader.pageIndex);
    // On the chapter's last page (its text ends in a blank line), the smallest font keeps the
    // reader on the page that holds that page's first character, and the scroll mode gives the
    // chapter's last page its height.
    while (loader.pageIndex < loader.pages.size() - 1) {
      tapRight(page);
    }
    int first = loader.pages.get(loader.pageIndex).startPosition;
    reading.get().onFontSizeChanged(100);
    assertTrue(loader.pages.get(loader.pageIndex).startPosition <= first
        && first <= loader.pages.get(loader.pageIndex).endPosition);
    reading.get().onPageModeChanged(101);
    assertTrue(loader.pages.get(loader.pages.size() - 1).pageHeight > 0);
    reading.get().onPageModeChanged(100);
    reading.get().onFontSizeChanged(102); // the settings are stored: back to the middle font
    for (int i = 0; i < 5 && "1".equals(loader.getCurrentChapter().chapterId); i++) {
      tapRight(page);
      waitFor(() -> loader.getCurrentChapter() != null); // the next chapter's answer
    }
    assertEquals("2", loader.getCurrentChapter().chapterId);
    assertEquals(0, loader.pageIndex);
    assertTrue(loader.getChapterContent("2", null).startsWith("In the morning the harbour master"));

    // Leaving the reader keeps the place; the novel history lists the novel at chapter 2.
    reading.pause().stop();
    JumpHelper.openHistory(main, 2);
    Activity history = opensStarted(main, HistoryActivity.class.getName());
    waitFor(() -> texts(history).contains("\u4e0a\u6b21\u770b\u5230:Chapter 2 Two Blinks"));
    assertTrue(texts(history).contains("The Lantern Keeper"));
  }

  @Test
  public void theReadersCatalogueOpensInItsDrawerWithTheNovelsChapters() throws Exception {
    JumpHelper.openNovelDetailWithTrace(main, "2001", null, null);
    Activity detail = opensStarted(main, NovelDetailActivity.class.getName());
    waitFor(() -> texts(detail).contains("Mira Hollow"));
    detail.findViewById(R.id.start_read).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    NovelReadActivity reader = Robolectric.buildActivity(
        NovelReadActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
    PageLoader loader = readingController(reader);
    waitFor(() -> loader.getCurrentChapter() != null && loader.pages != null);

    // The bottom menu's catalogue (once the chapter list has come, asked for by the tap if need
    // be) opens the drawer at the end (the host draws no frames, so its slide does not run), whose
    // list holds the novel's chapters in order.
    reader.findViewById(ViewIds.menu_catalog).performClick();
    RecyclerView list = reader.findViewById(ViewIds.container);
    waitFor(() -> list.getAdapter() != null);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    assertEquals(3, list.getAdapter().getItemCount());
    TextView first = list.getChildAt(0).findViewById(ViewIds.chapter_title);
    assertEquals("Chapter 1 The Oil Jar", first.getText().toString());
  }

  @Test
  public void aSignedInReadersNovelHistoryAndHomeListTheNovelReadFromTheServer() throws Exception {
    JumpHelper.openLogin(main);
    Activity login = opensStarted(main, LoginActivity.class.getName());
    login.findViewById(ResourceIds.agree).performClick();
    login.findViewById(ResourceIds.qq_login).performClick();
    waitFor(login::isFinishing);
    // The sign-in offers the phone binding (the reader has no phone bound): it is left unopened.
    while (shadowOf(main).getNextStartedActivity() != null) {
      shadowOf(Looper.getMainLooper()).idle();
    }

    JumpHelper.openNovelDetailWithTrace(main, "2002", null, null);
    Activity detail = opensStarted(main, NovelDetailActivity.class.getName());
    waitFor(() -> texts(detail).contains("Tobin Vale"));
    detail.findViewById(R.id.start_read).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    ActivityController<NovelReadActivity> reading = Robolectric.buildActivity(
        NovelReadActivity.class, shadowOf(detail).getNextStartedActivity()).setup();
    PageLoader loader = readingController(reading.get());
    waitFor(() -> loader.getCurrentChapter() != null && loader.pages != null);
    // Leaving the reader sends the reading record to the server, which takes it.
    reading.pause().stop();
    waitFor(() -> NovelHistoryFacade.INSTANCE.getAddedHistories() == null);

    // Signed in, the novel history is the server's: it lists the novel at its chapter.
    JumpHelper.openHistory(main, 2);
    Activity history = opensStarted(main, HistoryActivity.class.getName());
    waitFor(() -> texts(history).contains("\u4e0a\u6b21\u770b\u5230:Chapter 1 Brass Tulips"));
    assertTrue(texts(history).contains("Clockwork Garden"));

    // The novel home's "Read lately" lists it too.
    ChannelActivity.Launcher.startWithBean(main, NOVEL_CHANNEL, false);
    Activity home = opensStarted(main, ChannelActivity.class.getName());
    waitFor(() -> texts(home).contains("Read lately"));
    assertEquals(2, count(texts(home), "Clockwork Garden"));
  }

  @Test
  public void novelSearchFindsANovelByAWordOfItsTitle() {
    NovelSearchActivity.Companion.start(main);
    Activity search = opensStarted(main, NovelSearchActivity.class.getName());
    EditText box = search.findViewById(ViewIds.actionbar_edit);
    box.setText("garden");
    box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    waitFor(() -> search.findViewById(ViewIds.result_recycler).isShown()
        && texts(search).contains("Clockwork Garden"));
    assertTrue(!texts(search).contains("The Lantern Keeper"));
  }

  @Test
  public void aLaterPageOfCommentsAnnouncesEachOfItsRowsOnce() {
    NovelCommentListActivity.Companion.start(main, "2001", "The Lantern Keeper");
    NovelCommentListActivity comments =
        (NovelCommentListActivity) opensStarted(main, NovelCommentListActivity.class.getName());
    // The stand-in serves no comments, so the pages are handed to the screen as they would come.
    comments.onCommentsLoaded(commentPage("1", "2"), 1);
    RecyclerView.Adapter<?> adapter = comments.getRecyclerView().getAdapter();
    int[] announced = {adapter.getItemCount()};
    adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
      @Override
      public void onItemRangeInserted(int start, int count) {
        announced[0] += count;
      }
    });
    // The second page's two comments join the two shown, each announced once to the list.
    comments.onCommentsLoaded(commentPage("3", "4"), 2);
    assertEquals(4, adapter.getItemCount());
    assertEquals(4, announced[0]);
  }

  /** A page of the novel's comments, with the ids given, as the server answers it. */
  private static NovelCommentListResponse commentPage(String... ids) {
    StringBuilder list = new StringBuilder();
    for (String id : ids) {
      list.append(list.length() == 0 ? "" : ",").append("{\"comment_id\":\"").append(id)
          .append("\",\"content\":\"Comment ").append(id)
          .append("\",\"good_count\":\"0\",\"reply_count\":\"0\"}");
    }
    return new Gson().fromJson("{\"error_code\":2,\"data\":{\"list\":[" + list + "]}}",
        NovelCommentListResponse.class);
  }

  private static long count(List<String> texts, String text) {
    return texts.stream().filter(text::equals).count();
  }

  private static PageLoader readingController(NovelReadActivity reader) throws ReflectiveOperationException {
    Field field = NovelReadActivity.class.getDeclaredField("readingController");
    field.setAccessible(true);
    return (PageLoader) field.get(reader);
  }

  /** A tap on the right of the page, then time for the page's turn. */
  private static void tapRight(View page) {
    long t = SystemClock.uptimeMillis();
    float x = page.getWidth() * 0.9f;
    float y = page.getHeight() * 0.8f;
    page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
    page.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    for (int i = 0; i < 20; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
  }

  /** Lets the app's workers and the main loop run until the condition holds (at most 10 s). */
  public static void waitFor(BooleanSupplier condition) {
    for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
      try {
        Thread.sleep(50);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertTrue("not reached in time", condition.getAsBoolean());
  }

  /** The texts shown on the screen. */
  public static List<String> texts(Activity screen) {
    List<String> texts = new ArrayList<>();
    collect(screen.getWindow().getDecorView(), texts, null);
    return texts;
  }

  /** The shown text view with the text. */
  public static View find(Activity screen, String text) {
    List<View> found = new ArrayList<>();
    collect(screen.getWindow().getDecorView(), new ArrayList<>(), v -> {
      if (text.equals(((TextView) v).getText().toString())) {
        found.add(v);
      }
    });
    assertEquals(text, 1, found.size());
    return found.get(0);
  }

  private static void collect(View view, List<String> texts, java.util.function.Consumer<View> each) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView) {
      texts.add(((TextView) view).getText().toString());
      if (each != null) {
        each.accept(view);
      }
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collect(((ViewGroup) view).getChildAt(i), texts, each);
      }
    }
  }
}
