package com.qq.ac.android.comic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog2.JumpHelper;
import com.bumptech.glide.Glide;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.enumstate.LoginType;
import com.qq.ac.android.db.DownloadDao;
import com.qq.ac.android.facade.DownloadFacade;
import com.qq.ac.android.library.db.DatabaseOpenHelper;
import com.qq.ac.android.library.db.facade.ComicHistoryFacade;
import com.qq.ac.android.library.db.tables.ComicDao;
import com.qq.ac.android.library.manager.PathManager;
import com.qq.ac.android.library.manager.login.InnerLoginManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.reader.comic.ComicReaderActivity;
import com.qq.ac.android.reader.comic.data.bean.PictureOperationAd;
import com.qq.ac.android.reader.comic.comiclast.data.ComicLastApi;
import com.qq.ac.android.reader.comic.ui.fragment.ComicReaderFragment;
import com.qq.ac.android.reader.comic.ui.view.OperationADView;
import com.qq.ac.android.start.StartApp;
import com.qq.ac.android.start.StartTest;
import com.qq.ac.android.utils.AppPreferences;
import com.qq.ac.android.utils.ComicReaderHelper;
import com.qq.ac.android.view.activity.DownloadChapterSelectActivity;
import com.qq.ac.android.view.activity.DownloadManagerActivity;
import com.qq.ac.android.view.activity.HistoryActivity;
import com.qq.ac.android.view.dynamicview.bean.SubViewData;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import localserver.ComicArea;
import localserver.LocalServer;

import login.LoginPrefs;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The comic reader's jobs from the start, on the app server's stand-in (localserver.LocalServer):
 * reading on into the next chapter, downloading chapters to read them with the server gone, and a
 * comic kept from before read with the server's current details.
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

  @Test
  public void picturesPausedByADragLoadAgainWhenTheListRestsWithTheIdleReloadOff() throws Exception {
    AppPreferences.putPreference("SCROLL_IDLE_RELOAD_OPEN", false);
    Activity main = StartTest.mainScreen();
    ShadowChoreographer.setPaused(true);
    ComicReaderHelper.startComicReader(main, "900004", "90000401", "1", "", "");
    Activity reader = StartTest.opensStarted(main, ComicReaderActivity.class.getName());
    StartApp.settle();
    // A finger drags the pages up and lets go.
    RecyclerView pages = reader.findViewById(ViewIds.comic_list);
    long t = SystemClock.uptimeMillis();
    pages.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
    pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 200, 0));
    assertTrue("the drag does not pause the picture loads", Glide.with(reader).isPaused());
    pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 200, 0));
    StartApp.settle();
    assertFalse("the picture loads stay paused", Glide.with(reader).isPaused());
    ShadowChoreographer.setPaused(false);
  }

  @Test
  public void anOperationAdShowsItsAnimationWhileItPlaysAndItsPictureAfter() throws Exception {
    Activity main = StartTest.mainScreen();
    SubViewData look = new SubViewData();
    look.setIcon(LocalServer.picture("ad_icon"));
    look.setPic(LocalServer.picture("ad_animation"));
    PictureOperationAd ad = new PictureOperationAd();
    ad.setView(look);
    OperationADView view = new OperationADView(main);
    view.bindAd(ad);
    // Off screen, the animation starts once its file has come and plays on.
    StartApp.settle();
    assertEquals("the animation is hidden while it plays", View.VISIBLE, view.findViewById(ViewIds.pag_image_view).getVisibility());
    assertEquals("the picture covers the animation", View.GONE, view.findViewById(ViewIds.image_view).getVisibility());
    // On screen, it plays to its end and the picture takes its place.
    main.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    StartApp.settle();
    assertEquals("the picture is not shown after the animation", View.VISIBLE, view.findViewById(ViewIds.image_view).getVisibility());
    assertEquals(View.GONE, view.findViewById(ViewIds.pag_image_view).getVisibility());
  }

  @Test
  public void chosenChaptersDownloadTheManagerListsThemAndTheReaderOpensOneWithTheServerStopped() throws Exception {
    Activity main = StartTest.mainScreen();
    // The host's file system reports no free space of its own: the device's download place has 2 GB.
    ShadowStatFs.registerStats(PathManager.getComicDownloadPath(), 1 << 20, 1 << 19, 1 << 19);
    // The detail page's download button: its chapter choice.
    JumpHelper.openDownloadChapterSelect(main, "900002", 1);
    Activity select = StartTest.opensStarted(main, DownloadChapterSelectActivity.class.getName());
    StartApp.settle();
    // Chapters 1 and 2 are chosen.
    choose(ComicJobsTest.withText(select.findViewById(ViewIds.listview), "1"));
    choose(ComicJobsTest.withText(select.findViewById(ViewIds.listview), "2"));
    select.findViewById(ViewIds.container_download).performClick();
    StartApp.settle();
    Dialog confirm = ShadowDialog.getLatestDialog();
    assertNotNull("no download confirmation", confirm);
    confirm.findViewById(ViewIds.positive_btn).performClick();
    Activity manager = StartTest.opensStarted(select, DownloadManagerActivity.class.getName());
    for (int i = 0; i < 5; i++) {
      StartApp.settle();
    }
    // The download manager lists the two chapters, each with its pictures downloaded.
    ListView list = manager.findViewById(ViewIds.listview);
    assertEquals("the manager does not list the chosen chapters", 2, list.getAdapter().getCount());
    for (int i = 0; i < list.getChildCount(); i++) {
      assertNotNull("a chapter is not downloaded", ComicJobsTest.withTextEnding(list.getChildAt(i), "已完成"));
    }
    assertNotNull("the pages downloaded are not counted", ComicJobsTest.withText(list, ComicArea.PAGES + "/" + ComicArea.PAGES + "已完成"));

    // With the server stopped, the reader opens the downloaded chapter from its files.
    server.close();
    try {
      ShadowChoreographer.setPaused(true);
      ComicReaderHelper.startComicReader(main, "900002", "90000202", "2", "", "");
      // The reader's preload (started before its screen) reads the kept comic, as on a device,
      // where the screen takes longer to come up than the local read.
      StartApp.settle();
      Activity reader = StartTest.opensStarted(main, ComicReaderActivity.class.getName());
      StartApp.settle();
      RecyclerView pages = reader.findViewById(ViewIds.comic_list);
      assertTrue("the downloaded pages are not listed", pages.getAdapter().getItemCount() >= ComicArea.PAGES);
      ShadowChoreographer.setPaused(false);
    } finally {
      server = LocalServer.start();
      System.setProperty("app.server", server.baseUrl());
    }
  }

  @Test
  public void aComicKeptFromBeforeOpensWithTheServersCurrentDetails() throws Exception {
    Activity main = StartTest.mainScreen();
    ShadowChoreographer.setPaused(true);
    ComicReaderHelper.startComicReader(main, "900003", "90000301", "1", "", "");
    StartTest.opensStarted(main, ComicReaderActivity.class.getName()).finish();
    StartApp.settle();
    // The copy kept by that reading says the comic reads right to left in pages; the server says
    // it no longer does.
    Comic kept = ComicHistoryFacade.getComic(900003L);
    kept.setIsJapan("2");
    ComicHistoryFacade.saveComic(kept);
    ComicReaderHelper.startComicReader(main, "900003", "90000301", "1", "", "");
    FragmentActivity reader = (FragmentActivity) StartTest.opensStarted(main, ComicReaderActivity.class.getName());
    StartApp.settle();
    assertTrue("the reader keeps the kept copy's pages",
        reader.getSupportFragmentManager().findFragmentById(ViewIds.content_container) instanceof ComicReaderFragment);
    ShadowChoreographer.setPaused(false);
  }

  @Test
  public void downloadedComicsListEachKeptComicOnceAndSkipOneWithoutItsRow() {
    SQLiteDatabase db = DatabaseOpenHelper.getInstance().getWritableDatabase();
    db.execSQL("DROP TABLE IF EXISTS download");
    db.execSQL("DROP TABLE IF EXISTS comic");
    db.execSQL(DownloadDao.getInstance().getCreateTableSqlCommend());
    db.execSQL(ComicDao.getInstance().createTableSql());
    DatabaseOpenHelper.getInstance().release();
    // Comic 1 was downloaded first but its row is gone; comic 2 has its row.
    for (int id = 1; id <= 2; id++) {
      ContentValues chapter = new ContentValues();
      chapter.put("comic_id", id);
      chapter.put("chapter_id", 1);
      chapter.put("download_time", id * 100L);
      DownloadDao.getInstance().addDownloadInfo(chapter);
    }
    ContentValues comic = new ContentValues();
    comic.put("comic_id", 2);
    comic.put("title", "Paper Kites");
    comic.put("is_strip", 0);
    ComicDao.getInstance().addComic(comic);

    List<Comic> comics = DownloadFacade.getDownloadComics();
    assertEquals(1, comics.size());
    assertEquals("Paper Kites", comics.get(0).getTitle());
  }

  @Test
  public void theLastPagesTicketRankIsAskedForTheSignedInReadersUin() throws Exception {
    StartTest.mainScreen();
    LoginPrefs.INSTANCE.setLoginTypeValue(LoginType.QQ.ordinal());
    LoginPrefs.INSTANCE.setLoginBean("{\"basicInfo\":{\"faked_uin\":\"10000\"},\"businessInfo\":{}}");
    InnerLoginManager.INSTANCE.checkLoginType();
    // A server that only notes the addresses asked for (and answers none).
    List<String> asked = new CopyOnWriteArrayList<>();
    HttpServer noting = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    noting.createContext("/", exchange -> {
      asked.add(exchange.getRequestURI().getPath());
      exchange.close();
    });
    noting.start();
    System.setProperty("app.server", "http://" + noting.getAddress().getHostString() + ":" + noting.getAddress().getPort() + "/");
    try {
      new ComicLastApi().getMonthTicketUserRank("900004", false).subscribe(answer -> { }, error -> { });
    } finally {
      System.setProperty("app.server", server.baseUrl());
      noting.stop(0);
    }
    assertEquals(1, asked.size());
    String path = asked.get(0) + "/";
    assertTrue(path, path.contains("/uin/" + LoginManager.INSTANCE.getUin() + "/"));
    assertFalse(path, path.contains("/" + LoginManager.INSTANCE.getOpenKey() + "/"));
  }

  /** Taps the chapter cell that shows the chapter's number. */
  private static void choose(View number) {
    ((View) number.getParent()).findViewById(ViewIds.item_container).performClick();
  }
}
