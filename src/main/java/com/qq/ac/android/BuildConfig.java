package com.qq.ac.android;

public final class BuildConfig {
}
