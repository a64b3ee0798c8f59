/*
 * Forwards debug, error and info messages, with or without a Throwable, to the logger from
 * PandoraEx.getLog(), adding "PandoraEx." before each tag. When no logger is set, every call does
 * nothing. The logger is looked up on each call, so one installed later is used at once.
 */
package com.tencent.qmethod.pandoraex.core;

import com.tencent.qmethod.pandoraex.api.ILogger;
import com.tencent.qmethod.pandoraex.api.PandoraEx;

public class PLog {

  private static final String TAG_PREFIX = "PandoraEx.";

  public static void d(String tag, String msg) {
    ILogger log = PandoraEx.getLog();
    if (log != null) {
      // A tag of "Scene" is sent as "PandoraEx.Scene". A null tag makes String.concat throw
      // NullPointerException.
      log.d(TAG_PREFIX.concat(tag), msg);
    }
  }

  public static void e(String tag, String msg) {
    ILogger log = PandoraEx.getLog();
    if (log != null) {
      log.e(TAG_PREFIX.concat(tag), msg);
    }
  }

  public static void i(String tag, String msg) {
    ILogger log = PandoraEx.getLog();
    if (log != null) {
      log.i(TAG_PREFIX.concat(tag), msg);
    }
  }

  public static void d(String tag, String msg, Throwable tr) {
    ILogger log = PandoraEx.getLog();
    if (log != null) {
      log.d(TAG_PREFIX.concat(tag), msg, tr);
    }
  }

  public static void e(String tag, String msg, Throwable tr) {
    ILogger log = PandoraEx.getLog();
    if (log != null) {
      log.e(TAG_PREFIX.concat(tag), msg, tr);
    }
  }

  public static void i(String tag, String msg, Throwable tr) {
    ILogger log = PandoraEx.getLog();
    if (log != null) {
      log.i(TAG_PREFIX.concat(tag), msg, tr);
    }
  }
}
