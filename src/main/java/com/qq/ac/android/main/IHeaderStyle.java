/*
 * Values a header reads to style itself for one channel.
 */
package com.qq.ac.android.main;

public interface IHeaderStyle {
    String getChannelId();
    int getStatusBarStyle();
    int getBackgroundColor();
    float getHeaderAlpha();
    float getHeaderScale();
}
