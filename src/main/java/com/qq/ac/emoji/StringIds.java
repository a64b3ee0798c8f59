/*
 * Holds named int constants for string ids as static fields of one final class, so callers read
 * them as StringIds.name and never need an instance. Every field except net_error is set from an
 * int literal and is therefore a compile-time constant. net_error is left blank at its declaration
 * and is assigned only in the static block at the end of the class. The class declares no methods
 * and keeps no other state.
 */
package com.qq.ac.emoji;

/**
 * definitions for string ids.
 */
public final class StringIds {
    /**
     * These are static final ints set from literals, so javac copies each value into every class
     * that reads it. After a number here changes, each such caller must be recompiled or it keeps
     * the old value. Each literal is positive and below Integer.MAX_VALUE (2147483647), so it fits
     * an int without overflow.
     */
    public static final int recyclerview_old_version_tips = 2131887616;
    /**
     * Field order is not value order: 2131887616 above is followed by 2131887513 here. Code must
     * look entries up by name, never by position or by comparing values.
     */
    public static final int pay_sending = 2131887513;
    /**
     * PdElsePage breaks the lower_snake_case form of its neighbours. Java names are
     * case-sensitive, so references must spell it exactly as written.
     */
    public static final int PdElsePage = 2131886084;
    public static final int try_again_load = 2131887836;
    public static final int nomore_tips = 2131887465;
    public static final int data_loading = 2131886829;
    public static final int loading = 2131887146;
    public static final int history_empty_login_tips = 2131887018;
    public static final int history_empty_logout_tips = 2131887019;
    public static final int empty_btn_logout_tips = 2131886895;
    public static final int empty_view_tips = 2131886897;
    public static final int book_empty_btn_login_tips = 2131886563;
    public static final int bookshelf_delete_no_selected = 2131886578;
    public static final int add_favorite = 2131886479;
    public static final int favorite_in = 2131886919;
    public static final int cat_now_loading_time_msg = 2131886619;
    public static final int net_error_try_again = 2131887438;
    public static final int app_name = 2131886538;
    public static final int all_chapter_count = 2131886522;
    public static final int menu_chapter = 2131887209;
    public static final int danmu_can_not_guan_shui = 2131886819;
    public static final int alreadly_loaded = 2131886524;
    public static final int post_submit = 2131887562;
    public static final int btn_return = 2131886589;
    public static final int exposed_dropdown_menu_content_description = 2131886911;
    public static final int report = 2131887626;
    public static final int select_all = 2131887666;
    public static final int cancel_share = 2131886608;
    public static final int cancel_all = 2131886606;
    public static final int share = 2131887717;
    public static final int menu_more_download = 2131887215;
    public static final int qq_friend = 2131887582;
    public static final int sina_weibo = 2131887728;
    public static final int wechat_friend = 2131888061;
    public static final int wechat_circle = 2131888060;
    public static final int qq_zone = 2131887586;
    public static final int qq_mini_not_support = 2131887585;
    public static final int teen_not_support = 2131887775;
    public static final int mid_splash_protocol = 2131887234;
    public static final int old_protocol = 2131887490;
    public static final int new_splash_protocol = 2131887447;
    public static final int first_pay_tips = 2131886927;
    public static final int publish_edit_enter_album = 2131887571;
    public static final int common_net_error = 2131886780;
    /**
     * Declared without an initializer, as a blank static final. Java requires such a field to be
     * assigned exactly once, which the static block at the end of the class does. Because it is
     * not a compile-time constant, it cannot serve as a switch case label or an annotation
     * argument.
     */
    public static final int net_error;
    /**
     * Declared after net_error but fixed before it: literal-initialized constants get their values
     * at compile time, while net_error gets its value only when the static block runs.
     */
    public static final int collection_exceeds_the_upper_limit = 2131886751;
    public static final int permission_album = 2131887514;
    public static final int permission_storage = 2131887519;
    public static final int permission_storage_need = 2131887520;
    public static final int live_jump_error = 2131887143;
    public static final int book_freeflow_tip = 2131886569;
    public static final int success_grade = 2131887747;
    public static final int topic_content_hint = 2131887821;
    public static final int not_interested = 2131887469;
    /**
     * The six p2refresh_ entries share one prefix and differ only by suffix. Each is an
     * independent constant, so a new variant needs its own field and value; it cannot be derived
     * from a neighbour.
     */
    public static final int p2refresh_pull_to_refresh = 2131887501;
    public static final int p2refresh_pull_to_refresh_first = 2131887502;
    public static final int p2refresh_pull_to_refresh_second = 2131887503;
    public static final int p2refresh_release_refresh = 2131887504;
    public static final int p2refresh_release_refresh_second = 2131887505;
    public static final int p2refresh_doing_head_refresh = 2131887500;
    public static final int start_read_format = 2131887740;
    public static final int short_comic_content_hint = 2131887720;
    public static final int send_topic_error = 2131887672;
    public static final int search_empty_rank_title = 2131887656;
    public static final int search_hint = 2131887657;
    public static final int search_menu_title = 2131887660;
    public static final int search_no_description = 2131887661;
    public static final int label = 2131887115;
    public static final int icon_content_description = 2131887033;
    public static final int hint_image = 2131887015;
    public static final int video_unfollow = 2131888039;
    public static final int video_subscribe = 2131888038;
    public static final int video_unsubscribe = 2131888040;
    public static final int dialog_cancel = 2131886855;
    public static final int video_follow = 2131888035;
    public static final int is_no_more = 2131887049;
    public static final int video_report_switch_change = 2131888037;
    public static final int auto_play_switch_change = 2131886550;
    public static final int retry_refresh = 2131887632;
    public static final int retry_description_global = 2131887629;
    public static final int retry_description_global_small = 2131887630;

    /**
     * Every name from here down is referenced exactly as written by any caller compiled against
     * it. Renaming or removing a field makes those callers fail to compile, even when the value
     * stays the same.
     */
    public static final int indicator_color_error = 2131887036;
    public static final int indicator_null_error = 2131887037;
    public static final int banner_adapter_null_error = 2131886557;
    public static final int banner_adapter_use_error = 2131886558;
    public static final int mtrl_chip_close_icon_content_description = 2131887392;
    public static final int password_toggle_content_description = 2131887507;
    public static final int error_icon_content_description = 2131886906;
    public static final int clear_text_end_icon_content_description = 2131886738;
    public static final int character_counter_content_description = 2131886636;
    public static final int character_counter_overflowed_content_description = 2131886637;
    public static final int character_counter_pattern = 2131886638;
    public static final int chip_text = 2131886726;
    public static final int fab_transformation_scrim_behavior = 2131886913;
    public static final int fab_transformation_sheet_behavior = 2131886914;
    public static final int bottom_sheet_behavior = 2131886584;
    public static final int bottomsheet_action_expand_halfway = 2131886585;
    public static final int hide_bottom_view_on_scroll_behavior = 2131887014;
    public static final int item_view_role_description = 2131887080;
    public static final int appbar_scrolling_view_behavior = 2131886539;
    public static final int androidx_startup = 2131886534;
    public static final int lifecycle_not_matched = 2131887119;
    public static final int status_bar_notification_info_overflow = 2131887742;
    public static final int mtrl_picker_invalid_format = 2131887404;
    public static final int mtrl_picker_invalid_format_use = 2131887406;
    public static final int mtrl_picker_invalid_format_example = 2131887405;
    public static final int mtrl_picker_invalid_range = 2131887407;
    public static final int mtrl_picker_out_of_range = 2131887409;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131887422;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131887424;
    public static final int mtrl_picker_toggle_to_year_selection = 2131887425;
    public static final int mtrl_picker_toggle_to_day_selection = 2131887423;
    public static final int mtrl_picker_navigate_to_year_description = 2131887408;
    public static final int mtrl_picker_day_of_week_column_header = 2131887403;
    public static final int mtrl_picker_announce_current_selection = 2131887397;
    public static final int mtrl_picker_text_input_date_hint = 2131887416;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131887418;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131887417;
    public static final int mtrl_picker_text_input_day_abbr = 2131887419;
    public static final int mtrl_picker_text_input_month_abbr = 2131887420;
    public static final int mtrl_picker_text_input_year_abbr = 2131887421;
    public static final int mtrl_picker_save = 2131887415;
    public static final int mtrl_picker_cancel = 2131887398;
    public static final int mtrl_picker_confirm = 2131887399;
    public static final int mtrl_picker_date_header_selected = 2131887400;
    public static final int mtrl_picker_date_header_unselected = 2131887402;
    public static final int mtrl_picker_date_header_title = 2131887401;
    public static final int mtrl_picker_range_header_selected = 2131887412;
    public static final int mtrl_picker_range_header_unselected = 2131887414;
    public static final int mtrl_picker_range_header_only_start_selected = 2131887411;
    public static final int mtrl_picker_range_header_only_end_selected = 2131887410;
    public static final int mtrl_picker_range_header_title = 2131887413;
    public static final int material_hour_selection = 2131887179;
    public static final int material_minute_selection = 2131887181;
    public static final int material_hour_suffix = 2131887180;
    public static final int material_minute_suffix = 2131887182;
    public static final int mtrl_timepicker_confirm = 2131887426;
    public static final int material_timepicker_select_time = 2131887195;
    public static final int material_timepicker_text_input_mode_description = 2131887196;
    public static final int mtrl_badge_numberless_content_description = 2131887391;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131887393;
    public static final int nav_app_bar_navigate_up_description = 2131887433;
    public static final int nav_app_bar_open_drawer_description = 2131887434;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131887394;
    public static final int mtrl_picker_a11y_next_month = 2131887395;
    public static final int mtrl_picker_a11y_prev_month = 2131887396;
    /**
     * Values in this group are again unsorted: 2131886450 here is followed by 2131886449 on the
     * next field. Nothing may assume a field's value from where it sits.
     */
    public static final int abc_activitychooserview_choose_application = 2131886450;
    public static final int abc_activity_chooser_view_see_all = 2131886449;
    public static final int abc_search_hint = 2131886463;
    public static final int abc_searchview_description_search = 2131886466;
    public static final int abc_searchview_description_submit = 2131886467;
    public static final int abc_searchview_description_clear = 2131886464;
    public static final int abc_searchview_description_query = 2131886465;
    public static final int abc_searchview_description_voice = 2131886468;
    public static final int abc_shareactionprovider_share_with_application = 2131886470;
    public static final int abc_shareactionprovider_share_with = 2131886469;
    public static final int abc_capital_on = 2131886452;
    public static final int abc_capital_off = 2131886451;
    public static final int abc_menu_ctrl_shortcut_label = 2131886454;
    public static final int abc_menu_enter_shortcut_label = 2131886456;
    public static final int abc_menu_function_shortcut_label = 2131886457;
    public static final int abc_menu_shift_shortcut_label = 2131886459;
    public static final int abc_menu_space_shortcut_label = 2131886460;
    public static final int abc_menu_delete_shortcut_label = 2131886455;
    public static final int abc_prepend_shortcut_label = 2131886462;
    public static final int abc_menu_meta_shortcut_label = 2131886458;
    public static final int abc_menu_sym_shortcut_label = 2131886461;
    public static final int abc_menu_alt_shortcut_label = 2131886453;
    public static final int abc_toolbar_collapse_description = 2131886471;
    public static final int abc_action_bar_home_description = 2131886445;
    public static final int abc_action_bar_up_description = 2131886446;
    public static final int abc_action_menu_overflow_description = 2131886447;
    public static final int abc_action_mode_done = 2131886448;
    /**
     * Like every literal-initialized field, these can be used as switch case labels or inlined by
     * callers. net_error is the only field in the class that cannot.
     */
    public static final int m3_ref_typeface_brand_medium = 2131887160;
    public static final int m3_ref_typeface_brand_regular = 2131887161;
    public static final int m3_ref_typeface_plain_medium = 2131887162;
    public static final int m3_ref_typeface_plain_regular = 2131887163;
    public static final int m3_sys_motion_easing_emphasized = 2131887164;
    public static final int m3_sys_motion_easing_emphasized_path_data = 2131887167;
    public static final int m3_sys_motion_easing_emphasized_decelerate = 2131887166;
    public static final int m3_sys_motion_easing_emphasized_accelerate = 2131887165;
    public static final int m3_sys_motion_easing_standard = 2131887172;
    public static final int m3_sys_motion_easing_standard_decelerate = 2131887174;
    public static final int m3_sys_motion_easing_standard_accelerate = 2131887173;
    public static final int m3_sys_motion_easing_legacy = 2131887168;
    public static final int m3_sys_motion_easing_linear = 2131887171;
    public static final int m3_sys_motion_easing_legacy_decelerate = 2131887170;
    public static final int m3_sys_motion_easing_legacy_accelerate = 2131887169;
    public static final int material_slider_range_end = 2131887188;
    public static final int material_slider_range_start = 2131887189;
    public static final int material_motion_easing_emphasized = 2131887185;
    public static final int material_motion_easing_accelerated = 2131887183;
    public static final int material_motion_easing_decelerated = 2131887184;
    public static final int material_motion_easing_linear = 2131887186;
    public static final int material_motion_easing_standard = 2131887187;
    public static final int material_timepicker_am = 2131887190;
    public static final int material_timepicker_pm = 2131887194;
    public static final int material_timepicker_clock_mode_description = 2131887191;
    public static final int material_timepicker_hour = 2131887192;
    public static final int material_timepicker_minute = 2131887193;
    public static final int material_clock_display_divider = 2131887177;
    public static final int material_clock_toggle_content_description = 2131887178;
    /**
     * Only names and numbers are defined here. Nothing in the class checks that a value is in use
     * or refers to anything.
     */
    public static final int path_password_eye = 2131887508;
    public static final int path_password_strike_through = 2131887511;
    public static final int path_password_eye_mask_strike_through = 2131887509;
    public static final int path_password_eye_mask_visible = 2131887510;

    static {
        // Runs once, when the class is initialized, after all literal constants are already fixed.
        // Because the value is assigned here and not at the declaration, callers read net_error
        // from the class at run time instead of inlining 2131887437.
        net_error = 2131887437;
    }
}
