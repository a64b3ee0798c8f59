/*
 * Maps noble levels to gift-panel drawable resources, with one table for active levels and one for
 * expired levels. The lookup goes through a single shared instance. getIconRes picks the table
 * from the expiry flag and falls back to 0 when the level has no entry.
 */
package com.qq.ac.android.live.gift.utils;

import com.qq.ac.android.live.R;

import java.util.Map;

import kotlin.collections.MapsKt;

import kotlin.Pair;

/**
 * 等级icon
 */
public final class NobleLevelIconUtil {
    // 礼物面板，正常等级icon资源
    public static final Map<Integer, Integer> levelIcons = MapsKt.mapOf(
            new Pair<>(1, R.drawable.icon_live_noble_level1_p50),
            new Pair<>(2, R.drawable.icon_live_noble_level2_p50),
            new Pair<>(3, R.drawable.icon_live_noble_level3_p50),
            new Pair<>(4, R.drawable.icon_live_noble_level4_p50),
            new Pair<>(5, R.drawable.icon_live_noble_level5_p50),
            new Pair<>(6, R.drawable.icon_live_noble_level6_p50),
            new Pair<>(7, R.drawable.icon_live_noble_level7_p50));
    // 礼物面板，过期等级icon资源
    public static final Map<Integer, Integer> expiredLevelIcons = MapsKt.mapOf(
            new Pair<>(0, R.drawable.expired_icon_live_noble_level1),
            new Pair<>(1, R.drawable.expired_icon_live_noble_level1),
            new Pair<>(2, R.drawable.expired_icon_live_noble_level2),
            new Pair<>(3, R.drawable.expired_icon_live_noble_level3),
            new Pair<>(4, R.drawable.expired_icon_live_noble_level4),
            new Pair<>(5, R.drawable.expired_icon_live_noble_level5),
            new Pair<>(6, R.drawable.expired_icon_live_noble_level6),
            new Pair<>(7, R.drawable.expired_icon_live_noble_level7));

    /**
     * Returns 0 for a level with no entry. For example, getIconRes(true, 0) gives 0 because the
     * active table starts at 1. getIconRes(false, 0) gives the same expired drawable as level 1.
     */
    public final int getIconRes(boolean notExpired, Integer level) {
        int icon;
        if (notExpired) {
            // The map is read twice: the first read only checks for null, so unboxing the second
            // read cannot throw.
            icon = levelIcons.get(level) == null ? 0 : levelIcons.get(level);
        } else {
            icon = expiredLevelIcons.get(level) == null ? 0 : expiredLevelIcons.get(level);
        }
        return icon;
    }

    /**
     * Eagerly created shared instance; the private constructor stops other code from making more.
     */
    public static final NobleLevelIconUtil instance = new NobleLevelIconUtil();

    private NobleLevelIconUtil() {
    }

    public final Map<Integer, Integer> getLevelIcons() {
        return levelIcons;
    }

}
