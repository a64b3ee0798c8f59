/*
 * Holds fixed lookup tables that map a level or rank number to a drawable resource or a float,
 * shared through a single instance built in the static block. Callers such as LordeRioSpan read
 * these maps with Integer keys. A missing key gives null from get, so each caller needs its own
 * fallback.
 */
package com.qq.ac.android.live.chat;

import java.util.Map;

import kotlin.collections.MapsKt;

import kotlin.Pair;

public final class ChatConstant {

    public static final ChatConstant instance;

    /**
     * Maps noble levels 1 to 7 to their small badge icons.
     */
    public static final Map<Integer, Integer> nobleLevelIcons;

    /**
     * Maps fan ranks 1 to 3 to their chat icons; other ranks have no entry.
     */
    public static final Map<Integer, Integer> fansRankIcons;

    /**
     * Big noble badges start at level 2, so level 1 has no entry here, unlike nobleLevelIcons.
     */
    public static final Map<Integer, Integer> nobleLevelBigIcons;

    /**
     * Fraction of full opacity per level. LordeRioSpan multiplies it by 255, so level 2 gives
     * (int)(0.55 * 255) = 140.
     */
    public static final Map<Integer, Float> nobleLevelScales;

    public static final Map<Integer, Integer> lordeRioIcons;

    public final Map<Integer, Float> getNobleLevelScales() {
        return ChatConstant.nobleLevelScales;
    }

    public final Map<Integer, Integer> getLordeRioIcons() {
        return ChatConstant.lordeRioIcons;
    }

    public final Map<Integer, Integer> getFansRankIcons() {
        return ChatConstant.fansRankIcons;
    }

    public final Map<Integer, Integer> getNobleLevelBigIcons() {
        return ChatConstant.nobleLevelBigIcons;
    }

    public final Map<Integer, Integer> getNobleLevelIcons() {
        return ChatConstant.nobleLevelIcons;
    }

    private ChatConstant() {
    }

    static {
        ChatConstant chatConstant = new ChatConstant();
        instance = chatConstant;
        // These ints are autoboxed to Integer keys inside each Pair, which matches the
        // Integer.valueOf lookups that callers make.
        int one = 1;
        int two = 2;
        int three = 3;
        int four = 4;
        int five = 5;
        int six = 6;
        int seven = 7;
        nobleLevelIcons = MapsKt.mapOf(new Pair(one, R.drawable.icon_live_noble_level1), new Pair(two, R.drawable.icon_live_noble_level2), new Pair(three, R.drawable.icon_live_noble_level3), new Pair(four, R.drawable.icon_live_noble_level4), new Pair(five, R.drawable.icon_live_noble_level5), new Pair(six, R.drawable.icon_live_noble_level6), new Pair(seven, R.drawable.icon_live_noble_level7));
        fansRankIcons = MapsKt.mapOf(new Pair(one, R.drawable.icon_live_chat_fans_rank1), new Pair(two, R.drawable.icon_live_chat_fans_rank2), new Pair(three, R.drawable.icon_live_chat_fans_rank3));
        nobleLevelBigIcons = MapsKt.mapOf(new Pair(two, R.drawable.icon_live_chat_noble_level_big2), new Pair(three, R.drawable.icon_live_chat_noble_level_big3), new Pair(four, R.drawable.icon_live_chat_noble_level_big4), new Pair(five, R.drawable.icon_live_chat_noble_level_big5), new Pair(six, R.drawable.icon_live_chat_noble_level_big6), new Pair(seven, R.drawable.icon_live_chat_noble_level_big7));
        // Scales cover only levels 1 to 4. LordeRioSpan treats any other key as 1.0, which means
        // full alpha.
        nobleLevelScales = MapsKt.mapOf(new Pair(one, 0.4F), new Pair(two, 0.55F), new Pair(three, 0.75F), new Pair(four, 1.0F));
        // Fan club icons cover 1 to 6. LordeRioSpan uses icon 6 for any other level.
        lordeRioIcons = MapsKt.mapOf(new Pair(one, R.drawable.icon_fan_club_1), new Pair(two, R.drawable.icon_fan_club_2), new Pair(three, R.drawable.icon_fan_club_3), new Pair(four, R.drawable.icon_fan_club_4), new Pair(five, R.drawable.icon_fan_club_5), new Pair(six, R.drawable.icon_fan_club_6));
    }
}
