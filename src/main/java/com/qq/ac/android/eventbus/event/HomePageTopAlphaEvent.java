/*
 * Bundles a non-null channel with two alpha floats, a type and a background color. All five fields
 * decide equality and feed a 31-based hash, and the constructor rejects only a null channel.
 */
package com.qq.ac.android.eventbus.event;

import kotlin.jvm.internal.Intrinsics;

public final class HomePageTopAlphaEvent {
    public float bgAlpha;
    public int bgColor;
    public String channel;
    public float msgAlpha;
    public int type;

    public HomePageTopAlphaEvent(String channel, float msgAlpha, float bgAlpha, int type, int bgColor) {
        Intrinsics.checkNotNullParameter(channel, "channel");
        this.channel = channel;
        this.msgAlpha = msgAlpha;
        this.bgAlpha = bgAlpha;
        this.type = type;
        this.bgColor = bgColor;
    }

    public final float getBgAlpha() {
        return this.bgAlpha;
    }

    public final int getBgColor() {
        return this.bgColor;
    }

    public final String getChannel() {
        return this.channel;
    }

    public final float getMsgAlpha() {
        return this.msgAlpha;
    }

    public final int getType() {
        return this.type;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof HomePageTopAlphaEvent) {
                HomePageTopAlphaEvent homePageTopAlphaEvent = (HomePageTopAlphaEvent) other;
                // Float.compare orders floats by bit pattern, so NaN equals NaN here and 0.0f
                // differs from -0.0f, unlike with the == operator.
                if (Intrinsics.areEqual(this.channel, homePageTopAlphaEvent.channel) && Float.compare(this.msgAlpha, homePageTopAlphaEvent.msgAlpha) == 0 && Float.compare(this.bgAlpha, homePageTopAlphaEvent.bgAlpha) == 0 && this.type == homePageTopAlphaEvent.type && this.bgColor == homePageTopAlphaEvent.bgColor) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        String str = this.channel;
        // floatToIntBits follows the same rule as Float.compare, so equal events get equal hashes.
        // Fields fold in the order channel, msgAlpha, bgAlpha, type, bgColor, each step
        // multiplying by 31, and int overflow wraps silently.
        return ((((((((str != null ? str.hashCode() : 0) * 31) + Float.floatToIntBits(this.msgAlpha)) * 31) + Float.floatToIntBits(this.bgAlpha)) * 31) + this.type) * 31) + this.bgColor;
    }

    public String toString() {
        return "HomePageTopAlphaEvent(channel=" + this.channel + ", msgAlpha=" + this.msgAlpha + ", bgAlpha=" + this.bgAlpha + ", type=" + this.type + ", bgColor=" + this.bgColor + ")";
    }
}
