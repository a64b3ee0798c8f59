/*
 * Runs the comic jobs end to end on Robolectric, against one local server for the whole class: the
 * home page and detail page, reading and history, search suggestions and results, the detail page
 * and its catalogue, collecting to the bookshelf, and the grade detail presenter. Each test starts
 * from the main screen, drives it with clicks, and calls StartApp.settle so that pending answers
 * arrive before its checks. The text helpers at the end search the view tree for shown TextViews.
 * They are package-level static, and ComicListJobsTest reuses them.
 */
package com.qq.ac.android.comic;

import static com.qq.ac.android.readengine.NovelJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog2.JumpHelper;
import com.qq.ac.android.bean.httpresponse.SolriNiaResponse;
import com.qq.ac.android.model.GradeModel;
import com.qq.ac.android.presenter.GradeDetailPresenter;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.reader.comic.ComicReaderActivity;
import com.qq.ac.android.search.activity.ComicSearchActivity;
import com.qq.ac.android.start.StartApp;
import app.resources4.StringResources;
import app.resources5.ResourceIds;
import com.qq.ac.android.start.StartTest;
import com.qq.ac.android.utils.ComicReaderHelper;
import com.qq.ac.android.view.activity.BookShelfFragment;
import com.qq.ac.android.view.activity.HistoryActivity;
import com.qq.ac.android.view.activity.LoginActivity;
import com.qq.ac.android.view.activity.comicdetail.ComicCatalogActivity;
import com.qq.ac.android.view.activity.comicdetail.ComicDetailActivity;
import com.qq.ac.android.view.activity.comicdetail.Params;
import com.qq.ac.android.view.interfacev.IGradeDetailView;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import localserver.ComicArea;
import localserver.LocalServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import rx.Observable;

/**
 * The comic jobs from the start, on the app server's stand-in (localserver.LocalServer and its
 * made-up catalogue, stubs/localserver/comics.json), through the app's own screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
// After another screen has run in the process, a later start's home tabs stay empty: the jobs run
// in the order of their names, the home page's first.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ComicJobsTest {
  /**
   * Static, so every test in the class talks to the same server, which is started before the first
   * test and closed after the last.
   */
  private static LocalServer server;

  @BeforeClass
  public static void startServer() throws Exception {
    server = LocalServer.start();
    // Set before any screen starts, so the app's requests go to the local server. It is cleared
    // before close at the end.
    System.setProperty("app.server", server.baseUrl());
  }

  @AfterClass
  public static void stopServer() {
    System.clearProperty("app.server");
    server.close();
  }

  @Test
  public void homePageListsTheCatalogueATapOpensTheDetailPageAndAnUnknownComicShowsItsError() throws Exception {
    Activity main = StartTest.mainScreen();
    StartApp.settle();
    View root = main.getWindow().getDecorView();
    // The catalogue arrives asynchronously, so await settles up to five times before it gives up
    // and returns null.
    assertNotNull("the recommend tab lists no catalogue comic", await(root, "Copper Orchard"));
    assertNotNull("the top tabs are not the catalogue's", withText(root, "Adventure"));
    assertNotNull("a visible top tab is missing", withText(root, "Everyday"));
    // withText counts only views that are shown, so a top tab that exists but is hidden still
    // gives null here.
    assertNull("a hidden top tab shows", withText(root, "Mystery"));
    // The title text itself takes no taps; clickItem climbs to the row that has a click listener.
    clickItem(withText(root, "Lantern Harbor"));
    shadowOf(Looper.getMainLooper()).idle();
    // Reads the intent the tap started, without running the activity, so the class and the comic
    // id in its Params extra can be checked directly.
    Intent next = shadowOf(main).getNextStartedActivity();
    assertNotNull("a tap opened nothing", next);
    assertEquals(ComicDetailActivity.class.getName(), next.getComponent().getClassName());
    assertEquals("900001", ((Params) next.getSerializableExtra("STR_MSG_ACTIVITY_PARAMS")).getComicId());

    // A comic the catalogue lacks: the detail page shows its error state.
    JumpHelper.openComicDetail(main, "123456", 0);
    Activity detail = StartTest.opensStarted(main, ComicDetailActivity.class.getName());
    StartApp.settle();
    // Compared against the app's net_error string resource, not a literal, so the check follows
    // the resource's text.
    assertNotNull("no error state", withText(detail.getWindow().getDecorView(), detail.getString(StringResources.net_error)));
  }

  @Test
  public void readingOpensTheFirstChapterWithTheServedPicturesAndTheHistoryListsIt() throws Exception {
    Activity main = StartTest.mainScreen();
    // The reader's bullet comments repost a frame callback every frame; frames advance with the
    // clock, as on a device.
    ShadowChoreographer.setPaused(true);
    // What the detail page's start reading does for a comic not read before: its first chapter.
    ComicReaderHelper.startComicReader(main, "900001", "90000101", "1", "", "");
    Activity reader = StartTest.opensStarted(main, ComicReaderActivity.class.getName());
    StartApp.settle();
    RecyclerView pages = reader.findViewById(ViewIds.comic_list);
    // At least one row per page is required. The list may hold more rows than the chapter has
    // pages.
    assertTrue("the chapter's pages are not listed", pages.getAdapter().getItemCount() >= ComicArea.PAGES);
    ImageView page = pages.getChildAt(0).findViewById(ViewIds.comic_imageview);
    Bitmap picture = ((BitmapDrawable) page.getDrawable()).getBitmap();
    // Checks the picture's shape, not its pixels: a 600 by 800 picture gives 600 / 800 = 0.75,
    // within the 0.01 allowed.
    assertEquals("the first page is not the served picture", 0.75, picture.getWidth() / (double) picture.getHeight(), 0.01);
    // The title puts three spaces between the chapter and the page count.
    assertNotNull("the title lacks the chapter and page", withText(reader.getWindow().getDecorView(), "Chapter 1   Page 1/" + ComicArea.PAGES));
    // The reader is closed and settled before the history opens.
    reader.finish();
    StartApp.settle();

    JumpHelper.openHistory(main, 0);
    Activity history = StartTest.opensStarted(main, HistoryActivity.class.getName());
    StartApp.settle();
    View list = history.getWindow().getDecorView();
    assertNotNull("the history lacks the comic", withText(list, "Lantern Harbor"));
    // Matched by ending, because the history row's text carries more before the chapter title.
    assertNotNull("the history lacks the chapter", withTextEnding(list, "The last ferry"));
    ShadowChoreographer.setPaused(false);
  }

  @Test
  public void lookingUpWordsSuggestsAndListsTheMatchingComicsAndWordsMatchingNoneShowTheEmptyState() throws Exception {
    Activity main = StartTest.mainScreen();
    // Tapping the home page's search field opens the search screen.
    main.findViewById(ViewIds.edit_text).performClick();
    Activity search = StartTest.opensStarted(main, ComicSearchActivity.class.getName());
    StartApp.settle();
    EditText words = search.findViewById(ViewIds.search_edit);
    View page = search.getWindow().getDecorView();
    // An author's name: while typing, the comics of that author are suggested.
    words.setText("oak");
    StartApp.settle();
    words.setText("oakes");
    StartApp.settle();
    assertNotNull("no suggestion", await(page, "The Quiet Clockmaker"));
    assertNotNull(withText(page, "Lantern Harbor"));
    // Sends the search as the keyboard's search key would.
    words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    assertNotNull("the author's comics are not listed", await(page, "作者：Mira Oakes"));
    assertNotNull(withText(page, "The Quiet Clockmaker"));
    // Searches only under the title's parent, so the latest-chapter text must sit in the same row
    // as the title.
    assertNotNull("the row lacks the comic's latest chapter",
        withText((View) withText(page, "The Quiet Clockmaker").getParent(), "Updated to 3"));
    // Starfall Road is not by this author, so it must not appear.
    assertNull("a comic of another author is listed", withText(page, "Starfall Road"));

    words.setText("zzz");
    StartApp.settle();
    words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    // The empty-state text is the search_no_description resource formatted with the typed words.
    assertNotNull("no empty state", await(page, search.getString(StringResources.search_no_description, "zzz")));
    assertNull(withText(page, "Lantern Harbor"));
  }

  @Test
  public void wordsTypedWithASpaceAfterThemAreSuggestedToo() throws Exception {
    Activity main = StartTest.mainScreen();
    main.findViewById(ViewIds.edit_text).performClick();
    Activity search = StartTest.opensStarted(main, ComicSearchActivity.class.getName());
    StartApp.settle();
    EditText words = search.findViewById(ViewIds.search_edit);
    // The trailing space must not stop the suggestions.
    words.setText("oakes ");
    StartApp.settle();
    assertNotNull("no suggestion", await(search.getWindow().getDecorView(), "The Quiet Clockmaker"));
  }

  @Test
  public void theDetailPageShowsTheComicAndItsChaptersAndTheCatalogueListsThem() throws Exception {
    Activity main = StartTest.mainScreen();
    JumpHelper.openComicDetail(main, "900001", 0);
    ComicDetailActivity detail = (ComicDetailActivity) StartTest.opensStarted(main, ComicDetailActivity.class.getName());
    StartApp.settle();
    View page = detail.getWindow().getDecorView();
    assertNotNull("no title", await(page, "Lantern Harbor"));
    // The arrow opens the description and the authors.
    detail.findViewById(ViewIds.basic_info_drop_down).performClick();
    StartApp.settle();
    assertNotNull("no author", withText(page, "Mira Oakes"));
    TextView description = detail.findViewById(ViewIds.basic_info_comic_desc);
    assertTrue("no description", description.isShown()
        && description.getText().toString().startsWith("A ferry girl follows the harbor lights"));
    assertNotNull("no tag", withText(page, "sea"));
    assertNotNull("no chapter count", withText(page, "已更3话"));
    // The detail page shows the chapter's title cut short with an ellipsis.
    assertNotNull("no chapter", withText(page, "1 - The la..."));
    // The more menu opens the full chapter catalogue.
    detail.showMoreMenu();
    Activity catalogue = StartTest.opensStarted(detail, ComicCatalogActivity.class.getName());
    StartApp.settle();
    View list = catalogue.getWindow().getDecorView();
    assertNotNull("the catalogue lacks the first chapter", withTextEnding(list, "The last ferry"));
    assertNotNull("the catalogue lacks the last chapter", withTextEnding(list, "The island"));
  }

  @Test
  public void tappingCollectPutsTheComicOnTheBookshelfsFavouritesAndASecondTapTakesItOff() throws Exception {
    Activity main = StartTest.mainScreen();
    // Signs in through the login screen before the collect button is tapped.
    signIn(main);
    JumpHelper.openComicDetail(main, "900002", 0);
    Activity detail = StartTest.opensStarted(main, ComicDetailActivity.class.getName());
    StartApp.settle();
    detail.findViewById(ViewIds.bottom_float_collect_card).performClick();
    StartApp.settle();
    assertNotNull("the button is not collected", withText(detail.getWindow().getDecorView(), "已收藏"));
    // Switches the main screen to its bookshelf tab and returns that tab's page.
    View shelf = bookshelf(main);
    assertNotNull("the favourites lack the comic", await(shelf, "Copper Orchard"));
    assertNull("a comic not collected is listed", withText(shelf, "Lantern Harbor"));

    // The second tap asks first; its cancel button takes the comic off.
    detail.findViewById(ViewIds.bottom_float_collect_card).performClick();
    // The confirmation dialog's negative button is the one that takes the comic off the shelf.
    ShadowDialog.getLatestDialog().findViewById(ViewIds.negative_btn).performClick();
    StartApp.settle();
    assertNotNull("the button stays collected", withText(detail.getWindow().getDecorView(), "收藏"));
    // The main screen goes to the recommend tab first, and bookshelf() then chooses the shelf tab
    // again.
    main.findViewById(ViewIds.recommend).performClick();
    StartApp.settle();
    shelf = bookshelf(main);
    // Settles up to five more times while the removed comic still shows, then requires it to be
    // gone.
    for (int i = 0; i < 5 && withText(shelf, "Copper Orchard") != null; i++) {
      StartApp.settle();
    }
    assertNull("the cancelled comic stays", withText(shelf, "Copper Orchard"));
  }

  @Test
  public void theGradeDetailReachesItsViewAsLoadedAndAFailedLoadAsEmpty() {
    // Starts the app only; the presenter is then driven directly, not through a screen.
    StartTest.mainScreen();
    List<String> told = new ArrayList<>();
    // A proxy view that records each called method's name in order and returns null for every
    // call.
    IGradeDetailView view = (IGradeDetailView) Proxy.newProxyInstance(IGradeDetailView.class.getClassLoader(),
        new Class<?>[] {IGradeDetailView.class}, (proxy, method, args) -> {
          told.add(method.getName());
          return null;
        });
    GradeDetailPresenter presenter = new GradeDetailPresenter(view);
    // A one-element array, so the anonymous model can read an answer set later in the test. Null
    // makes the model fail with an IOException.
    SolriNiaResponse[] answer = {null};
    // Replaces the presenter's model, so that no request reaches the server.
    presenter.model = new GradeModel() {
      @Override
      public Observable<SolriNiaResponse> getGradeDetail(String comicId, int targetType) {
        return answer[0] == null ? Observable.error(new IOException("response error")) : Observable.just(answer[0]);
      }
    };
    // The first load fails and should reach the view as onGradeDetailEmpty. waitFor waits until
    // one call has been recorded.
    presenter.loadGrade("900001", 1);
    waitFor(() -> told.size() == 1);
    // The second answer carries error_code 2 and a topic_count of 12. It should reach the view as
    // onGradeDetailRefresh, and the count text is built from the 12.
    answer[0] = new Gson().fromJson("{\"error_code\":2,\"data\":{\"topic_count\":12}}", SolriNiaResponse.class);
    presenter.loadGrade("900001", 1);
    waitFor(() -> told.size() == 2);
    assertEquals(List.of("onGradeDetailEmpty", "onGradeDetailRefresh"), told);
    assertEquals("看12条短评", presenter.getTopicCountText());
  }

  /** The bookshelf tab's page, once its tab is chosen. */
  private static View bookshelf(Activity main) throws InterruptedException {
    main.findViewById(ViewIds.bookshelf).performClick();
    StartApp.settle();
    // Looks through the main screen's fragments for the bookshelf page and returns the view of the
    // first one found.
    for (Fragment page : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
      if (page instanceof BookShelfFragment) {
        return page.getView();
      }
    }
    throw new AssertionError("no bookshelf");
  }

  /** The QQ sign-in from the login screen, as the stand-in's one user. */
  static void signIn(Activity main) throws InterruptedException {
    JumpHelper.openLogin(main);
    Activity login = StartTest.opensStarted(main, LoginActivity.class.getName());
    // The agreement is ticked before the QQ button is tapped.
    login.findViewById(ResourceIds.agree).performClick();
    login.findViewById(ResourceIds.qq_login).performClick();
    // Settles up to ten times until the login screen starts finishing, which marks a completed
    // sign-in.
    for (int i = 0; i < 10 && !login.isFinishing(); i++) {
      StartApp.settle();
    }
    assertTrue("the login screen stays open", login.isFinishing());
  }

  /** The view under root showing the text, once the answers that show it have come; or null. */
  static TextView await(View root, String text) throws InterruptedException {
    // Each settle lets more answers arrive. After five tries the result may still be null.
    for (int i = 0; i < 5 && withText(root, text) == null; i++) {
      StartApp.settle();
    }
    return withText(root, text);
  }

  /** The first view under root showing the text, or null. */
  static TextView withText(View root, String text) {
    // contentEquals compares against any CharSequence, so styled text matches as well. The view
    // must also be shown, and the tree is searched depth first, parent before children.
    if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
      return (TextView) root;
    }
    if (root instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) root;
      for (int i = 0; i < group.getChildCount(); i++) {
        TextView found = withText(group.getChildAt(i), text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /** The first view under root whose text ends with the words, or null. */
  static TextView withTextEnding(View root, String words) {
    // Compares the string form of the text, so styled text is matched by its characters.
    if (root instanceof TextView && ((TextView) root).getText().toString().endsWith(words) && root.isShown()) {
      return (TextView) root;
    }
    if (root instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) root;
      for (int i = 0; i < group.getChildCount(); i++) {
        TextView found = withTextEnding(group.getChildAt(i), words);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /** Taps the nearest view holding v that takes taps. */
  static void clickItem(View v) {
    // Fails with an assertion, not a null dereference, when the text was not found.
    assertNotNull(v);
    View item = v;
    // Walks up through the parents until a view with a click listener is found.
    while (!item.hasOnClickListeners()) {
      item = (View) item.getParent();
    }
    item.performClick();
  }
}
