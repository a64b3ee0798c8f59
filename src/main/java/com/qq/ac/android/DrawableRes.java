/*
 * Exposes drawable resource numbers as named int constants, each copied from the field of the same
 * name in the generated R.drawable class, so other code can pass them wherever an Android drawable
 * id is taken, such as ImageView.setImageResource or View.setBackgroundResource. The class keeps
 * no state and has no methods; each value is set once when the class is initialised. When an
 * R.drawable field is a compile-time constant, Java inlines the copied value into every caller, so
 * callers have to be compiled against the same R class as this one.
 */
package com.qq.ac.android;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class DrawableRes {
    /**
     * Fields stay in alphabetical order of name, which keeps a missed or doubled entry visible
     * when the list is extended.
     */
    public static final int bg_challenge_item = R.drawable.bg_challenge_item;
    /**
     * Selected and unselected looks are separate drawables, here and in the later pairs (challenge
     * options, icon_selected_orange and icon_unselect_white, menu_collect and menu_uncollect, the
     * v_club pay list backgrounds), so a state change means swapping one number for its partner.
     */
    public static final int bg_challenge_tab_selected = R.drawable.bg_challenge_tab_selected;
    public static final int bg_challenge_tab_unselected = R.drawable.bg_challenge_tab_unselected;
    public static final int bg_comic_detail_start_read = R.drawable.bg_comic_detail_start_read;
    public static final int bg_home_special_rank_item = R.drawable.bg_home_special_rank_item;
    public static final int bg_home_special_rank_last_item = R.drawable.bg_home_special_rank_last_item;
    public static final int blind_box_pre_view_bg = R.drawable.blind_box_pre_view_bg;
    /**
     * The plain medals gold_medal, silver_medal and bronze_medal are a different set from the
     * rank_*_medal_bg backgrounds further down, and only the background set has a common fallback,
     * rank_common_medal_bg.
     */
    public static final int bronze_medal = R.drawable.bronze_medal;
    public static final int challenge_options_select_bg = R.drawable.challenge_options_select_bg;
    public static final int challenge_options_unselect_bg = R.drawable.challenge_options_unselect_bg;
    public static final int chapter_comment_ai_chat_closeness_icon = R.drawable.chapter_comment_ai_chat_closeness_icon;
    public static final int chapter_comment_ai_chat_num_icon = R.drawable.chapter_comment_ai_chat_num_icon;
    public static final int classify_arrow_collapsed = R.drawable.classify_arrow_collapsed;
    public static final int classify_arrow_expanded = R.drawable.classify_arrow_expanded;
    public static final int comic_reader_menu_video = R.drawable.comic_reader_menu_video;
    public static final int cover_default = R.drawable.cover_default;
    public static final int dialog_mood_happy = R.drawable.dialog_mood_happy;
    public static final int dialog_mood_normal = R.drawable.dialog_mood_normal;
    public static final int dialog_mood_sad = R.drawable.dialog_mood_sad;
    public static final int edit_text_cursor = R.drawable.edit_text_cursor;
    public static final int gold_medal = R.drawable.gold_medal;
    public static final int ic_gc_add_video = R.drawable.ic_gc_add_video;
    /**
     * The fans medal series runs from 0 to 5, whereas the level series below start at 1; a value
     * of 3 therefore names icon_comic_detail_fans_medal_3 as the fourth medal but
     * level_num_bg_grade3 as the third grade, so one index cannot drive both series without
     * shifting it by one.
     */
    public static final int icon_comic_detail_fans_medal_0 = R.drawable.icon_comic_detail_fans_medal_0;
    public static final int icon_comic_detail_fans_medal_1 = R.drawable.icon_comic_detail_fans_medal_1;
    public static final int icon_comic_detail_fans_medal_2 = R.drawable.icon_comic_detail_fans_medal_2;
    public static final int icon_comic_detail_fans_medal_3 = R.drawable.icon_comic_detail_fans_medal_3;
    public static final int icon_comic_detail_fans_medal_4 = R.drawable.icon_comic_detail_fans_medal_4;
    public static final int icon_comic_detail_fans_medal_5 = R.drawable.icon_comic_detail_fans_medal_5;
    public static final int icon_selected_orange = R.drawable.icon_selected_orange;
    public static final int icon_unselect_white = R.drawable.icon_unselect_white;
    public static final int icon_welrotor_pay_gift_mt = R.drawable.icon_welrotor_pay_gift_mt;
    public static final int icon_welrotor_pay_gift_read = R.drawable.icon_welrotor_pay_gift_read;
    public static final int icon_welrotor_pay_gift_star = R.drawable.icon_welrotor_pay_gift_star;
    public static final int icon_welrotor_pay_gift_suprise = R.drawable.icon_welrotor_pay_gift_suprise;
    public static final int icon_welrotor_pay_gift_yd = R.drawable.icon_welrotor_pay_gift_yd;
    /**
     * Grades are nine separate constants rather than an array, and nothing here makes their
     * resource numbers consecutive, so a grade has to be mapped to its field by name, for example
     * in a switch, not by adding grade minus 1 to level_num_bg_grade1.
     */
    public static final int level_num_bg_grade1 = R.drawable.level_num_bg_grade1;
    public static final int level_num_bg_grade2 = R.drawable.level_num_bg_grade2;
    public static final int level_num_bg_grade3 = R.drawable.level_num_bg_grade3;
    public static final int level_num_bg_grade4 = R.drawable.level_num_bg_grade4;
    public static final int level_num_bg_grade5 = R.drawable.level_num_bg_grade5;
    public static final int level_num_bg_grade6 = R.drawable.level_num_bg_grade6;
    public static final int level_num_bg_grade7 = R.drawable.level_num_bg_grade7;
    public static final int level_num_bg_grade8 = R.drawable.level_num_bg_grade8;
    public static final int level_num_bg_grade9 = R.drawable.level_num_bg_grade9;
    /**
     * level_up_bg_N and level_up_btn_bg_N cover the same 1 to 9 range as level_num_bg_gradeN, so a
     * grade of 4 lines up with level_num_bg_grade4, level_up_bg_4 and level_up_btn_bg_4; adding a
     * tenth grade needs an entry in all three series.
     */
    public static final int level_up_bg_1 = R.drawable.level_up_bg_1;
    public static final int level_up_bg_2 = R.drawable.level_up_bg_2;
    public static final int level_up_bg_3 = R.drawable.level_up_bg_3;
    public static final int level_up_bg_4 = R.drawable.level_up_bg_4;
    public static final int level_up_bg_5 = R.drawable.level_up_bg_5;
    public static final int level_up_bg_6 = R.drawable.level_up_bg_6;
    public static final int level_up_bg_7 = R.drawable.level_up_bg_7;
    public static final int level_up_bg_8 = R.drawable.level_up_bg_8;
    public static final int level_up_bg_9 = R.drawable.level_up_bg_9;
    public static final int level_up_btn_bg_1 = R.drawable.level_up_btn_bg_1;
    public static final int level_up_btn_bg_2 = R.drawable.level_up_btn_bg_2;
    public static final int level_up_btn_bg_3 = R.drawable.level_up_btn_bg_3;
    public static final int level_up_btn_bg_4 = R.drawable.level_up_btn_bg_4;
    public static final int level_up_btn_bg_5 = R.drawable.level_up_btn_bg_5;
    public static final int level_up_btn_bg_6 = R.drawable.level_up_btn_bg_6;
    public static final int level_up_btn_bg_7 = R.drawable.level_up_btn_bg_7;
    public static final int level_up_btn_bg_8 = R.drawable.level_up_btn_bg_8;
    public static final int level_up_btn_bg_9 = R.drawable.level_up_btn_bg_9;
    /**
     * The four limit card backgrounds form a two-by-two set, so picking one takes two choices: new
     * or back user, and logged in or not.
     */
    public static final int limit_card_back_user_login = R.drawable.limit_card_back_user_login;
    public static final int limit_card_back_user_unlogin = R.drawable.limit_card_back_user_unlogin;
    public static final int limit_card_new_user_login = R.drawable.limit_card_new_user_login;
    public static final int limit_card_new_user_unlogin = R.drawable.limit_card_new_user_unlogin;
    public static final int menu_collect = R.drawable.menu_collect;
    public static final int menu_uncollect = R.drawable.menu_uncollect;
    public static final int pay_list_gift_chapter_icon = R.drawable.pay_list_gift_chapter_icon;
    public static final int pay_list_gift_dct_icon = R.drawable.pay_list_gift_dct_icon;
    public static final int pay_list_gift_mtp_icon = R.drawable.pay_list_gift_mtp_icon;
    public static final int pay_list_gift_yd_icon = R.drawable.pay_list_gift_yd_icon;
    public static final int pay_list_suprise_gift_icon = R.drawable.pay_list_suprise_gift_icon;
    public static final int rank_bronze_medal_bg = R.drawable.rank_bronze_medal_bg;
    public static final int rank_common_medal_bg = R.drawable.rank_common_medal_bg;
    public static final int rank_gold_medal_bg = R.drawable.rank_gold_medal_bg;
    public static final int rank_silver_medal_bg = R.drawable.rank_silver_medal_bg;
    public static final int shape_dialog_bg_dark = R.drawable.shape_dialog_bg_dark;
    public static final int silver_medal = R.drawable.silver_medal;
    public static final int star_rank_empty = R.drawable.star_rank_empty;
    public static final int tag_delete = R.drawable.tag_delete;
    public static final int v_club_gift_mtp = R.drawable.v_club_gift_mtp;
    public static final int v_club_gift_rd = R.drawable.v_club_gift_rd;
    public static final int v_club_pay_list_bg_selected = R.drawable.v_club_pay_list_bg_selected;
    public static final int v_club_pay_list_bg_unselected = R.drawable.v_club_pay_list_bg_unselected;
    public static final int w80_shape_blue = R.drawable.w80_shape_blue;
    public static final int w80_shape_green = R.drawable.w80_shape_green;
    public static final int white_top_corner_6_bg = R.drawable.white_top_corner_6_bg;

    /**
     * The private constructor, together with the final class, keeps the type from being
     * instantiated or extended, so the constants are reached only through the class name.
     */
    private DrawableRes() {
    }
}
