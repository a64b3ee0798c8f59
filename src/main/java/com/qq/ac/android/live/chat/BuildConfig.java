package com.qq.ac.android.live.chat;

public final class BuildConfig {
}
