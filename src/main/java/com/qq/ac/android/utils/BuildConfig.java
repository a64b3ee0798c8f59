package com.qq.ac.android.utils;

public final class BuildConfig {
}
