/*
 * Tracks the names of pages the caller reports as entered, in entry order, under one lock.
 * Entering appends a name, exiting removes its latest entry, and getCurrentPages returns a copy of
 * the list.
 */
package com.tencent.qmethod.pandoraex.core;

import android.text.TextUtils;

import java.util.LinkedList;
import java.util.List;

public class PandoraExSceneHelper {

  private static final List<String> sPandoraExCurrentPageList = new LinkedList<>();
  private static final String TAG = "PandoraExSceneHelper";
  private static final Object lock = new Object();

  public static void enterScenePage(String page) {

    // Null and empty names are skipped, so the list never holds null, which the equals call in
    // exitScenePage relies on.
    if (TextUtils.isEmpty(page)) {
      return;
    }

    synchronized (lock) {
      sPandoraExCurrentPageList.add(page);
      PLog.d(TAG, "enterScenePage: " + page);
    }
  }

  public static void exitScenePage(String page) {

    synchronized (lock) {
      PLog.d(TAG, "exitScenePage: " + page);

      // Scanning from the end removes the newest match: [A, B, A] becomes [A, B] on exiting A. An
      // unknown page changes nothing.
      for (int index = sPandoraExCurrentPageList.size() - 1; index >= 0; --index) {
        if (sPandoraExCurrentPageList.get(index).equals(page)) {
          sPandoraExCurrentPageList.remove(index);
          break;
        }
      }
    }

  }

  public static String[] getCurrentPages() {

    synchronized (lock) {
      String[] pages = null;

      // An empty list yields null, not an empty array.
      if (sPandoraExCurrentPageList.size() > 0) {
        pages = sPandoraExCurrentPageList.toArray(new String[0]);
      }

      return pages;
    }
  }
}
