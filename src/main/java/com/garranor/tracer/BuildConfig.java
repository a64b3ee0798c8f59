package com.garranor.tracer;

public final class BuildConfig {
}
