/*
 * Translates style identifier strings into DyViewStyle values through one fixed lookup table. The
 * table is built once when the class loads and is held in a static field. The instance method
 * getStyleMap hands it out, so callers reach it as DyViewStyleMap.INSTANCE.getStyleMap() and then
 * look up a key. Several keys resolve to the same style, and a key absent from the table yields
 * null from Map.get.
 */
package com.qq.ac.android.view.fragment.channel;

import com.qq.ac.android.view.fragment.channel.config.DyViewStyle;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Holds no per-instance state: every instance would see the same static table, so a single shared
 * instance is enough.
 */
public final class DyViewStyleMap {
    /**
     * Private so that INSTANCE, created below, is the only object this class makes; getStyleMap is
     * not static, so callers need that instance to reach the table.
     */
    private DyViewStyleMap() {
    }

    /**
     * Shared entry point for getStyleMap. Static initializers run in textual order, so INSTANCE is
     * built before styleMap is assigned. This causes no problem because the constructor never
     * touches the table, and getStyleMap reads it only when called.
     */
    @NotNull
    public static final DyViewStyleMap INSTANCE = new DyViewStyleMap();

    /**
     * Built by Kotlin's mapOf, which inserts the pairs in order, keeps that order for iteration,
     * and lets a later pair with an already-used key replace the earlier value. The keys
     * public_home_2r3c_card and public_home_nr3c_vertical_animation_avatar each appear twice with
     * the same style, so each becomes one entry. The mapping is many-to-one:
     * public_home_nr2c_vertical_animation and public_home_nr3c_vertical_animation_avatar both give
     * PUBLIC_HOME_NR2C_VERTICAL_ANIMATION. A key's wording need not match its constant's name, as
     * public_home_nr2c_feeds gives PUBLIC_HOME_2R2C_VERTICAL.
     */
    @NotNull
    private static Map<String, ? extends DyViewStyle> styleMap = MapsKt.mapOf(
            TuplesKt.to("display_none", DyViewStyle.DY_DISPLAY_NONE),
            TuplesKt.to("public_home_2r2c_square", DyViewStyle.PUBLIC_HOME_2R2C_SQUARE),
            TuplesKt.to("public_home_nr2c_feeds", DyViewStyle.PUBLIC_HOME_2R2C_VERTICAL),
            TuplesKt.to("public_home_2r3c_vertical", DyViewStyle.PUBLIC_HOME_2R3C_VERTICAL),
            TuplesKt.to("public_home_2r1c_vertical", DyViewStyle.PUBLIC_HOME_2R1C_VERTICAL),
            TuplesKt.to("public_home_2r1d3c_default", DyViewStyle.PUBLIC_HOME_2R1D3C_DEFAULT),
            TuplesKt.to("public_home_2r2c_horizontal", DyViewStyle.PUBLIC_HOME_2R2C_HORIZONTAL),
            TuplesKt.to("public_home_5r1c_full", DyViewStyle.PUBLIC_HOME_5R1C_FULL),
            TuplesKt.to("public_ad_1r1c_w100_big", DyViewStyle.PUBLIC_AD_1R1C_W100_BIG),
            TuplesKt.to("public_ad_1r1c_w100_small", DyViewStyle.PUBLIC_AD_1R1C_W100_SMALL),
            TuplesKt.to("public_banner_1rnc_default", DyViewStyle.PUBLIC_BANNER_1RNC_DEFAULT),
            TuplesKt.to("public_banner_1rnc_small", DyViewStyle.PUBLIC_BANNER_1_RNC_SMALL),
            TuplesKt.to("public_home_1rnc_v_card", DyViewStyle.PUBLIC_BANNER_1RNC_V_CARD),
            TuplesKt.to("public_home_1rnc_card", DyViewStyle.PUBLIC_HOME_1RNC_CARD),
            TuplesKt.to("public_banner_1rnc_lose_in", DyViewStyle.PUBLIC_BANNER_1RNC_LOSE_IN),
            TuplesKt.to("public_ad_1rnc_w80_can_scroll", DyViewStyle.PUBLIC_AD_1RNC_W80_CAN_SCROLL),
            TuplesKt.to("public_home_1rnc_w40_can_scroll", DyViewStyle.PUBLIC_HOME_1RNC_W40_CAN_SCROLL),
            TuplesKt.to("public_home_1rnc_w40_can_scroll_lite", DyViewStyle.PUBLIC_HOME_1RNC_W40_CAN_SCROLL_LITE),
            TuplesKt.to("public_home_2r2c_square_extend", DyViewStyle.PUBLIC_HOME_2R2C_SQUARE_EXTEND),
            TuplesKt.to("public_home_2r2c_horizontal_full", DyViewStyle.PUBLIC_HOME_2R2C_HORIZONTAL_FULL),
            TuplesKt.to("public_home_1rnc_w33_can_scroll", DyViewStyle.PUBLIC_HOME_1RNC_W33_CAN_SCROLL),
            TuplesKt.to("public_home_1rnc_w25_can_scroll", DyViewStyle.PUBLIC_HOME_1RNC_W25_CAN_SCROLL),
            TuplesKt.to("public_home_1rnc_w100_can_slide_has_bg", DyViewStyle.PUBLIC_HOME_1RNC_W100_CAN_SLIDE_HAS_BG),
            TuplesKt.to("public_home_rank", DyViewStyle.PUBLIC_HOME_RANK),
            TuplesKt.to("public_home_1r3c_card", DyViewStyle.PUBLIC_HOME_1R3C_CARD),
            TuplesKt.to("public_home_welfare_card", DyViewStyle.PUBLIC_HOME_LIMIT_CARD),
            TuplesKt.to("public_home_welfare_card_received", DyViewStyle.PUBLIC_HOME_LIMIT_CARD_RECEIVED),
            TuplesKt.to("public_home_1rnc_welfare_card_received", DyViewStyle.PUBLIC_HOME_THREE_COMIC_LIMIT_CARD),
            TuplesKt.to("public_home_1r1c_w100_big_pic", DyViewStyle.PUBLIC_HOME_1R1C_W100_BIG_PIC),
            TuplesKt.to("public_home_nr1c_w100_small_pic_list", DyViewStyle.PUBLIC_HOME_NR1C_W100_SMALL_PIC_LIST),
            TuplesKt.to("public_home_classify", DyViewStyle.PUBLIC_HOME_CLASSIFY),
            TuplesKt.to("public_home_3r1c_full", DyViewStyle.PUBLIC_HOME_3R1C_FULL),
            TuplesKt.to("public_home_1r1c_w100_scroll_pic", DyViewStyle.PUBLIC_HOME_1R1C_W100_SCROLL_PIC),
            TuplesKt.to("public_home_5r1c_rank", DyViewStyle.PUBLIC_HOME_5R1C_RANK),
            TuplesKt.to("public_home_1r1c_w100_video", DyViewStyle.PUBLIC_HOME_1R1C_W100_VIDEO),
            TuplesKt.to("public_home_2r1c_mixed_comic_novel", DyViewStyle.PUBLIC_HOME_2R1C_MIXED_COMIC_NOVEL),
            TuplesKt.to("public_tvklogin_1r1c", DyViewStyle.PUBLIC_HOME_TVK_USER_INFO),
            TuplesKt.to("public_home_2r2c_square_has_bg", DyViewStyle.PUBLIC_HOME_2R2C_SQUARE_HAS_BG),
            TuplesKt.to("public_home_2r3c_vertical_has_bg", DyViewStyle.PUBLIC_HOME_2R3C_VERTICAL_HAS_BG),
            TuplesKt.to("public_banner_1rnc_has_bg", DyViewStyle.PUBLIC_BANNER_1RNC_HAS_BG),
            TuplesKt.to("public_home_3r1c_history", DyViewStyle.PUBLIC_HOME_1_RNC_W_40_CAN_SCROLL_LITE_HAS_BG),
            TuplesKt.to("public_home_5rnc_lite", DyViewStyle.PUBLIC_HOME_V_CLUB_PRIVILEGE),
            TuplesKt.to("public_home_1rnc_schedule", DyViewStyle.PUBLIC_WORK_RESERVE),
            TuplesKt.to("v_club_daily_gift", DyViewStyle.PUBLIC_V_CLUB_TODAY_GIFT),
            TuplesKt.to("v_club_info", DyViewStyle.PUBLIC_V_CLUB_INFO),
            TuplesKt.to("v_club_tab", DyViewStyle.PUBLIC_V_CLUB_TAB),
            TuplesKt.to("v_club_ad", DyViewStyle.PUBLIC_V_CLUB_AD),
            TuplesKt.to("public_home_nr1c_task_list", DyViewStyle.PUBLIC_TASK_INFO),
            TuplesKt.to("public_feeds_1r1c_default", DyViewStyle.PUBLIC_FEEDS_1R1C_DEFAULT),
            TuplesKt.to("public_feeds_1r1c_event", DyViewStyle.PUBLIC_FEEDS_1R1C_EVENT),
            TuplesKt.to("public_feeds_1r3c_rank", DyViewStyle.PUBLIC_FEEDS_1R3C_RANK),
            TuplesKt.to("public_feeds_1r3c_book", DyViewStyle.PUBLIC_FEEDS_1R3C_BOOK),
            TuplesKt.to("sign_home_2r4d3c_default", DyViewStyle.SIGN_HOME_2R43C_DEFAULT),
            TuplesKt.to("new_user_1r1c_sign_lite", DyViewStyle.NEW_USER_SIGNED_IN),
            TuplesKt.to("v_club_feedback", DyViewStyle.V_CLUB_FEEDBACK),
            TuplesKt.to("public_home_2r3c_vertical_discount", DyViewStyle.PUBLIC_HOME_2R3C_VERTICAL_DISCOUNT),
            TuplesKt.to("new_user_1r2c_recharge", DyViewStyle.PUBLIC_HOME_1R2C_RECHARGE_GIFT),
            TuplesKt.to("welrotor_novel_index_3r1c_horizontal_has_bg", DyViewStyle.VERTICAL_NOVEL_ITEM_HAS_BG),
            TuplesKt.to("game_icon_2r3c_has_bg", DyViewStyle.GAME_ICON_2R3C_HAS_BG),
            TuplesKt.to("welrotor_decoration_1rnc_can_slide", DyViewStyle.WELROTOR_DECORATION_SLIDE),
            TuplesKt.to("welrotor_charge_1rnc_can_slide", DyViewStyle.WELROTOR_1NRC_CAN_SLIDE),
            TuplesKt.to("public_home_2r3c_card", DyViewStyle.NEW_OR_RETURN_USER_LIMIT_TIME),
            TuplesKt.to("public_home_2r3c_card", DyViewStyle.NEW_OR_RETURN_USER_LIMIT_TIME),
            TuplesKt.to("public_home_nr3c_vertical_animation", DyViewStyle.PUBLIC_HOME_NR3C_VERTICAL_ANIMATION),
            TuplesKt.to("public_home_2r2c_square_animation", DyViewStyle.PUBLIC_HOME_2R2C_SQUARE_ANIMATION),
            TuplesKt.to("public_home_nr2c_vertical_animation", DyViewStyle.PUBLIC_HOME_NR2C_VERTICAL_ANIMATION),
            TuplesKt.to("public_home_nr3c_vertical_animation_avatar", DyViewStyle.PUBLIC_HOME_NR2C_VERTICAL_ANIMATION),
            TuplesKt.to("public_home_nr3c_vertical_animation_avatar", DyViewStyle.PUBLIC_HOME_NR2C_VERTICAL_ANIMATION),
            TuplesKt.to("public_home_2r1d3c_vclub", DyViewStyle.PUBLIC_HOME_2R1D3C_VCLUB),
            TuplesKt.to("public_home_nr3c_vertical_animation_welrotor",
                    DyViewStyle.PUBLIC_HOME_NR3C_VERTICAL_ANIMATION_WELROTOR),
            TuplesKt.to("public_home_nr3c_vertical_comic", DyViewStyle.PUBLIC_HOME_NR3C_VERTICAL_COMIC));

    /**
     * Returns the static table itself, not a copy, so every caller sees the same object. For
     * example, get("v_club_info") gives PUBLIC_V_CLUB_INFO, while get of any string not listed
     * above gives null.
     */
    @NotNull
    public final Map<String, DyViewStyle> getStyleMap() {
        // The cast only narrows the wildcard type for callers and is unchecked. It holds because
        // every value placed in the map is a DyViewStyle constant, so nothing is converted or
        // checked at run time.
        return (Map<String, DyViewStyle>) styleMap;
    }

}
