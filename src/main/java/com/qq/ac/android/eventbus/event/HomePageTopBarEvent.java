/*
 * Wraps one nullable Style, and equality and hashing delegate to Style's own equals and hashCode.
 * A null style hashes to 0 and equals only another null style.
 */
package com.qq.ac.android.eventbus.event;

import com.qq.ac.android.bean.Style;

import kotlin.jvm.internal.Intrinsics;

public final class HomePageTopBarEvent {
    public Style style;

    public HomePageTopBarEvent(Style style) {
        this.style = style;
    }

    public final Style getStyle() {
        return this.style;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof HomePageTopBarEvent) {
                HomePageTopBarEvent homePageTopBarEvent = (HomePageTopBarEvent) other;
                // The class is checked first, so an event never equals a bare Style, even the one
                // it wraps.
                if (Intrinsics.areEqual(style, homePageTopBarEvent.style)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        Style style2 = style;
        return style2 != null ? style2.hashCode() : 0;
    }

    public String toString() {
        return "HomePageTopBarEvent(style=" + this.style + ")";
    }
}
