package com.qq.ac.android.comic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.dialog2.JumpHelper;
import com.qq.ac.android.start.StartApp;
import com.qq.ac.android.start.StartTest;
import com.qq.ac.android.view.activity.comicdetail.ComicDetailActivity;
import com.qq.ac.android.view.activity.comicdetail.Params;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The comic jobs from the start, on the app server's stand-in (localserver.LocalServer and its
 * made-up catalogue, stubs/localserver/comics.json), through the app's own screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ComicJobsTest {
  private LocalServer server;

  @Before
  public void startServer() throws Exception {
    server = LocalServer.start();
    System.setProperty("app.server", server.baseUrl());
  }

  @After
  public void stopServer() {
    System.clearProperty("app.server");
    server.close();
  }

  @Test
  public void homePageListsTheCatalogueAndATapOpensTheDetailPage() throws Exception {
    Activity main = StartTest.mainScreen();
    StartApp.settle();
    View root = main.getWindow().getDecorView();
    assertNotNull("the recommend tab lists no catalogue comic", withText(root, "Copper Orchard"));
    assertNotNull("the top tabs are not the catalogue's", withText(root, "Adventure"));
    clickItem(withText(root, "Lantern Harbor"));
    shadowOf(Looper.getMainLooper()).idle();
    Intent next = shadowOf(main).getNextStartedActivity();
    assertNotNull("a tap opened nothing", next);
    assertEquals(ComicDetailActivity.class.getName(), next.getComponent().getClassName());
    assertEquals("900001", ((Params) next.getSerializableExtra("STR_MSG_ACTIVITY_PARAMS")).getComicId());
  }

  /** The first view under root showing the text, or null. */
  static TextView withText(View root, String text) {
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

  /** Taps the nearest view holding v that takes taps. */
  static void clickItem(View v) {
    assertNotNull(v);
    View item = v;
    while (!item.hasOnClickListeners()) {
      item = (View) item.getParent();
    }
    item.performClick();
  }
}
