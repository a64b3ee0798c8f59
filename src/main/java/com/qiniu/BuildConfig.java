package com.qiniu;

public final class BuildConfig {
}
