package com.qq.ac.android.network;

public final class BuildConfig {
}
