package com.qq.ac.android.aclog;

public final class BuildConfig {
}
