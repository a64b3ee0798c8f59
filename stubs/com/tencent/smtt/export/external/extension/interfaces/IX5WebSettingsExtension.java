package com.tencent.smtt.export.external.extension.interfaces;

/**
 * Stand-in for the X5 core's extra settings (outside SDK, not served). The X5 core is never
 * loaded here, so the web view hands none out.
 */
public interface IX5WebSettingsExtension {
    void setContentCacheEnable(boolean enable);
}
