/*
 * Holds a single QUIC-enabled flag on a PreferenceSupport base. The flag starts as false and is
 * read and set only through the plain getter and setter.
 */
package com.qq.ac.quic.util;

import com.obtenia.easyandroid.easy.PreferenceRename;
import com.obtenia.easyandroid.easy.PreferenceSupport;

import java.io.Serializable;

public final class QuicConfig extends PreferenceSupport implements Serializable {
  public static final Companion Companion = new Companion();
  private static final String TAG = "QuicConfig";

  @PreferenceRename("QuicConfig_isEnableQuic")
  private boolean isEnableQuic;

  public final boolean isEnableQuic() {
    return isEnableQuic;
  }

  public final void setEnableQuic(boolean isEnableQuic) {
    this.isEnableQuic = isEnableQuic;
  }

  public static final class Companion {

    private Companion() {
    }
  }
}
