/*
 * Collects dimension resource ids under names used across the app, where each field holds the same
 * int as the matching R.dimen entry. A field gives an id, not a size. A caller turns it into
 * pixels through the Resources of a Context, for example with getDimensionPixelSize, which applies
 * the current screen density. Bar heights, margins, spacings and text sizes sit together in this
 * one class. Names such as ground_pacing and rank_top_type_margin_rop match their resource names
 * exactly, and each right-hand side must name an existing R.dimen entry or the class fails to
 * compile.
 */
package com.qq.ac.android;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class DimenRes {
    public static final int actionbar_height = R.dimen.actionbar_height;
    public static final int bookshelf_side_space = R.dimen.bookshelf_side_space;
    /**
     * Holds the same id as DimenIdConstants.bottom_navigation_height, because both read
     * R.dimen.bottom_navigation_height, so the two always agree and both follow any change to that
     * resource.
     */
    public static final int bottom_navigation_height = R.dimen.bottom_navigation_height;
    public static final int chapter_topic_action_bar_height = R.dimen.chapter_topic_action_bar_height;
    public static final int chapter_topic_list_tag_height = R.dimen.chapter_topic_list_tag_height;
    public static final int chapter_topic_margin_top = R.dimen.chapter_topic_margin_top;
    public static final int classify_custom_margin_top = R.dimen.classify_custom_margin_top;
    public static final int classify_head_height = R.dimen.classify_head_height;
    public static final int classify_indicator_height = R.dimen.classify_indicator_height;
    public static final int classify_indicator_width = R.dimen.classify_indicator_width;
    public static final int classify_tag_item_height = R.dimen.classify_tag_item_height;
    public static final int classify_tag_row_margin_top = R.dimen.classify_tag_row_margin_top;
    public static final int classify_tag_width = R.dimen.classify_tag_width;
    public static final int classify_type_height = R.dimen.classify_type_height;
    public static final int comic_reader_toolbar_height = R.dimen.comic_reader_toolbar_height;
    public static final int default_keyboard_height = R.dimen.default_keyboard_height;
    public static final int ground_pacing = R.dimen.ground_pacing;
    public static final int half_normal_pacing = R.dimen.half_normal_pacing;
    public static final int home_card_bottom_margin = R.dimen.home_card_bottom_margin;
    public static final int home_card_top_margin = R.dimen.home_card_top_margin;
    public static final int icon_star_space = R.dimen.icon_star_space;
    public static final int new_actionbar_height = R.dimen.new_actionbar_height;
    public static final int normal_pacing = R.dimen.normal_pacing;
    public static final int rank_default_margin_bottom = R.dimen.rank_default_margin_bottom;
    public static final int rank_list_image_width = R.dimen.rank_list_image_width;
    public static final int rank_list_margin_left = R.dimen.rank_list_margin_left;
    public static final int rank_list_margin_top = R.dimen.rank_list_margin_top;
    public static final int rank_list_title_margin_left = R.dimen.rank_list_title_margin_left;
    public static final int rank_list_title_margin_right = R.dimen.rank_list_title_margin_right;
    public static final int rank_list_trend_image_width = R.dimen.rank_list_trend_image_width;
    public static final int rank_title_margin_bottom = R.dimen.rank_title_margin_bottom;
    public static final int rank_title_width = R.dimen.rank_title_width;
    public static final int rank_top_margin_left = R.dimen.rank_top_margin_left;
    public static final int rank_top_margin_right = R.dimen.rank_top_margin_right;
    public static final int rank_top_type_margin_rop = R.dimen.rank_top_type_margin_rop;
    public static final int search_daren_title_end_padding = R.dimen.search_daren_title_end_padding;
    /**
     * text_size_13 and text_size_14 are dimension ids as well. When the pixel value from the
     * lookup is passed to TextView.setTextSize, it needs the pixel unit, or the size is scaled a
     * second time.
     */
    public static final int text_size_13 = R.dimen.text_size_13;
    public static final int text_size_14 = R.dimen.text_size_14;
    public static final int ui_10_dip = R.dimen.ui_10_dip;

    /**
     * The private constructor stops the class from being instantiated, so its fields are read only
     * through the class name.
     */
    private DimenRes() {
    }
}
