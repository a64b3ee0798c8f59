package com.qq.ac.android.live;

public final class BuildConfig {
}
