package com.qq.ac.monitor;

public final class BuildConfig {
}
