package com.tencent.okweb.framework.config;

/** Stand-in for the web container SDK's preload settings (outside SDK, not served). */
public class PreloadConfig {
}
