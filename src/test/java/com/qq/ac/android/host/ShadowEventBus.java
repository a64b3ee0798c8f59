package com.qq.ac.android.host;

import android.app.Application;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host runs many app starts in one process, where a device runs one per process: the default
 * bus belongs to the running Application, so each test's app start registers its subscribers on a
 * fresh bus, as a new process would. Nothing else of EventBus is changed.
 */
@Implements(EventBus.class)
public class ShadowEventBus {

  private static Application owner;
  private static EventBus bus;

  @Implementation
  protected static synchronized EventBus getDefault() {
    Application app = RuntimeEnvironment.getApplication();
    if (bus == null || app != owner) {
      owner = app;
      bus = new EventBus();
    }
    return bus;
  }
}
