package com.qq.ac.android.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the program the way Android does: the Application named in the manifest, then the
 * launcher Activity through the first start's consent and guide to the main screen (or the
 * Activity given as -Dscreen=CLASS, following each Activity it starts), with the app's server's
 * stand-in (localserver.LocalServer) running on this machine and app.server pointing at it; then
 * prints the last screen's view tree and saves a picture of it to target/screen.png.
 * Run with: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dscreen=CLASS]
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

  @Test
  public void start() throws Exception {
    String screen = System.getProperty("screen");
    try (LocalServer server = LocalServer.start()) {
      System.setProperty("app.server", server.baseUrl());
      // From the launcher, a first start agrees to the consent dialog and makes the guide's choice,
      // as a new reader does, on to the main screen.
      Activity activity = screen == null || screen.isEmpty() ? StartTest.mainScreen() : startFrom(screen);
      settle();
      System.out.println("screen: " + activity.getClass().getName());
      View root = activity.getWindow().getDecorView();
      System.out.print(tree(root, ""));
      File png = new File("target/screen.png");
      save(root, png);
      System.out.println("picture: " + png.getAbsolutePath());
    } finally {
      System.clearProperty("app.server");
    }
  }

  /** Lets the screen's requests to the server and its picture loads come back and show. */
  public static void settle() throws InterruptedException {
    for (int i = 0; i < 40; i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
  }

  /** The given Activity, then each Activity that the one before starts. */
  public static Activity startFrom(String screen) throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    Activity activity = launch(new Intent().setClassName(context, screen));
    for (int i = 0; i < 10; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
      Intent next = shadowOf(activity).getNextStartedActivity();
      if (next == null || next.getComponent() == null) {
        break;
      }
      System.out.println("started: " + next.getComponent().getClassName());
      activity = launch(next);
    }
    shadowOf(Looper.getMainLooper()).idle();
    return activity;
  }

  @SuppressWarnings("unchecked")
  private static Activity launch(Intent intent) throws Exception {
    Class<? extends Activity> c =
        (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    return Robolectric.buildActivity(c, intent).setup().get();
  }

  /** One line a view: class, id, size, visibility and text. */
  public static String tree(View v, String indent) {
    StringBuilder b = new StringBuilder(indent).append(v.getClass().getName());
    if (v.getId() != View.NO_ID) {
      try {
        b.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
      } catch (RuntimeException e) {
        b.append(" #").append(v.getId());
      }
    }
    b.append(' ').append(v.getWidth()).append('x').append(v.getHeight());
    if (v.getVisibility() != View.VISIBLE) {
      b.append(v.getVisibility() == View.GONE ? " gone" : " invisible");
    }
    if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
      b.append(" \"").append(((TextView) v).getText()).append('"');
    }
    b.append('\n');
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) {
        b.append(tree(g.getChildAt(i), indent + "  "));
      }
    }
    return b.toString();
  }

  private static void save(View root, File png) throws Exception {
    Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
        Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    png.getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(png)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }
}
