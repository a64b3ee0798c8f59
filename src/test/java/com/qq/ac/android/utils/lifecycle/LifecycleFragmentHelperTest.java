/*
 * Drives a plain Activity through create, start, resume and pause, and records which
 * LifecycleFragmentHelper listeners hear each step. Two listeners share one tag, and the first is
 * removed between resume and pause.
 */
package com.qq.ac.android.utils.lifecycle;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * A listener added through LifecycleFragmentHelper hears its activity's lifecycle until it is
 * removed; listeners under one tag share one headless fragment.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LifecycleFragmentHelperTest {

  /**
   * Each event is logged as its listener's name plus the event into one shared list, so the order
   * across listeners shows.
   */
  private static LifecycleFragment.LifecycleListener recorder(List<String> events, String name) {
    return new LifecycleFragment.LifecycleListener() {
      @Override
      public void onResume() {
        events.add(name + ":resume");
      }

      @Override
      public void onPause() {
        events.add(name + ":pause");
      }
    };
  }

  @Test
  public void listenersHearTheActivityUntilRemoved() {
    // The activity is only created here, so both listeners are in place before its first resume.
    ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
    Activity activity = controller.get();
    List<String> events = new ArrayList<>();
    LifecycleFragment.LifecycleListener first = recorder(events, "a");
    LifecycleFragmentHelper.addListener(activity, "tag", first);
    LifecycleFragmentHelper.addListener(activity, "tag", recorder(events, "b"));

    controller.start().resume();
    LifecycleFragmentHelper.removeListener(activity, "tag", first);
    controller.pause();

    // Both resumes come in the order the listeners were added; only b hears the pause, since a was
    // removed first.
    assertEquals(Arrays.asList("a:resume", "b:resume", "b:pause"), events);
    // The shared tag yields one fragment, not one per listener.
    assertEquals(1, activity.getFragmentManager().getFragments().size());
  }
}
