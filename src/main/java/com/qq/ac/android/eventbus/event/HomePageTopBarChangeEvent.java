/*
 * Carries four nullable values, a Float percent and three Integer colors, with no null checks, and
 * all four decide equality and hashing. Getters exist for percent, backgroundColor and
 * unSelectTextColor, while selectTextColor is read only through its public field.
 */
package com.qq.ac.android.eventbus.event;

import kotlin.jvm.internal.Intrinsics;

public final class HomePageTopBarChangeEvent {
    public Integer backgroundColor;
    public Float percent;
    public Integer selectTextColor;
    public Integer unSelectTextColor;

    public HomePageTopBarChangeEvent(Float percent, Integer backgroundColor, Integer selectTextColor, Integer unSelectTextColor) {
        this.percent = percent;
        this.backgroundColor = backgroundColor;
        this.selectTextColor = selectTextColor;
        this.unSelectTextColor = unSelectTextColor;
    }

    public final Integer getBackgroundColor() {
        return this.backgroundColor;
    }

    public final Float getPercent() {
        return this.percent;
    }

    public final Integer getUnSelectTextColor() {
        return this.unSelectTextColor;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof HomePageTopBarChangeEvent) {
                HomePageTopBarChangeEvent homePageTopBarChangeEvent = (HomePageTopBarChangeEvent) other;
                // areEqual compares boxed values with equals, so equal colors held in distinct
                // Integer objects still match, and a pair of nulls matches too.
                if (Intrinsics.areEqual(percent, homePageTopBarChangeEvent.percent) && Intrinsics.areEqual(backgroundColor, homePageTopBarChangeEvent.backgroundColor) && Intrinsics.areEqual(selectTextColor, homePageTopBarChangeEvent.selectTextColor) && Intrinsics.areEqual(unSelectTextColor, homePageTopBarChangeEvent.unSelectTextColor)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Folds percent, backgroundColor, selectTextColor and unSelectTextColor in that order with a
     * multiplier of 31, counting nulls as 0. All four null gives 0, and only unSelectTextColor set
     * to 5 gives 5.
     */
    public int hashCode() {
        Float f = percent;
        int i = 0;
        int hashCode = (f != null ? f.hashCode() : 0) * 31;
        Integer num = backgroundColor;
        int hashCode2 = (hashCode + (num != null ? num.hashCode() : 0)) * 31;
        Integer num2 = selectTextColor;
        int hashCode3 = (hashCode2 + (num2 != null ? num2.hashCode() : 0)) * 31;
        Integer num3 = unSelectTextColor;
        if (num3 != null) {
            i = num3.hashCode();
        }
        return hashCode3 + i;
    }

    public String toString() {
        return "HomePageTopBarChangeEvent(percent=" + this.percent + ", backgroundColor=" + this.backgroundColor + ", selectTextColor=" + this.selectTextColor + ", unSelectTextColor=" + this.unSelectTextColor + ")";
    }
}
