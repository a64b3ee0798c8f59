package com.ac.proxy;

public final class BuildConfig {
}
