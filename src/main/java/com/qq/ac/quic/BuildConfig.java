package com.qq.ac.quic;

public final class BuildConfig {
}
