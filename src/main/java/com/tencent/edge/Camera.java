/*
 * Passes a JSON parameter string and a command code, such as the start, stop and once constants,
 * to a native method; the static block first hands LibraryConfig.libraryName to U.load.
 */
package com.tencent.edge;

import com.tencent.qimei.config.LibraryConfig;
import com.tencent.qimei.uin.U;

public class Camera {

  public static final int CMD_CAMERA_START = 200;

  public static final int CMD_CAMERA_STOP = 201;

  public static final int CMD_CAMERA_ONCE = 202;

  static {
    U.load(LibraryConfig.libraryName);
  }

  public static void doK(String jsonParams, int command) {
    // Skips the native call while U.loaded is false, so callers see no error either way.
    if (!U.loaded) {
      return;
    }

    try {
      Camera.k(jsonParams, command);
    } catch (Throwable ignored) {
      // failures of the native call are ignored
    }
  }

  private native static void k(String jsonParams, int command);
}
