package com.qq.ac.android.shell;

public final class BuildConfig {
  public static final String DEFAULT_PATCH_ID = "20261113163125100";
}
