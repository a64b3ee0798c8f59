/*
 * Fixed header style for one channel: full opacity, no scaling and the black status-bar type. The
 * background colour comes from the given Style or, when that is null, from a default Style built
 * for the channel id.
 */
package com.qq.ac.android.main;

import com.qq.ac.android.bean.Style;

import k.z.c.s;

public final class DefaultHeaderStyle implements IHeaderStyle {
    public final String channelId;
    public Style style;
    /**
     * Never null, unlike style, which keeps the caller's possibly-null value; getBackgroundColor
     * reads only this field.
     */
    public final Style resolvedStyle;

    public DefaultHeaderStyle(String channelId, Style style) {
        s.f(channelId, "channelId");
        this.channelId = channelId;
        this.style = style;
        this.resolvedStyle = style != null ? style : new Style(channelId, null, null, null, null, null, null, null, 0, 0, 1022, null);
    }

    @Override
    public int getBackgroundColor() {
        return resolvedStyle.getBackgroundColor();
    }

    @Override
    public String getChannelId() {
        return channelId;
    }

    @Override
    public float getHeaderAlpha() {
        return 1.0f;
    }

    @Override
    public float getHeaderScale() {
        return 1.0f;
    }

    @Override
    public int getStatusBarStyle() {
        return Style.Companion.getSTATUS_BAR_BLACK_TYPE();
    }
}
