/*
 * Holds a fixed table of named int values that other code reads by field name; the class has no
 * methods and no state beyond these static finals. Every field except net_error is initialized in
 * its own declaration, so it is a compile-time constant that Java inlines into each class that
 * reads it. net_error instead gets its value from the static initializer when this class is
 * initialized. Entries are listed in ASCII order of their names, and their values rise strictly in
 * that same order, so no two fields share a value.
 */
package com.qq.ac.emoji;

/**
 * The class is final, so it cannot be subclassed. No constructor is written, so Java supplies a
 * public no-argument one, but every member is static and an instance carries no data of its own.
 */
public final class BasePresenter {
    /**
     * This is the only name that starts with an uppercase letter, and uppercase sorts before
     * lowercase in ASCII, so it comes first. Its value is also the lowest, 360 below the next
     * entry (2131886444 - 2131886084 = 360).
     */
    public static final int PdElsePage = 2131886084;
    /**
     * Starts an unbroken run of the 27 abc_ fields, which hold 2131886444 through 2131886470, each
     * one greater than the one before.
     */
    public static final int abc_action_bar_home_description = 2131886444;
    public static final int abc_action_bar_up_description = 2131886445;
    public static final int abc_action_menu_overflow_description = 2131886446;
    public static final int abc_action_mode_done = 2131886447;
    public static final int abc_activity_chooser_view_see_all = 2131886448;
    public static final int abc_activitychooserview_choose_application = 2131886449;
    public static final int abc_capital_off = 2131886450;
    public static final int abc_capital_on = 2131886451;
    public static final int abc_menu_alt_shortcut_label = 2131886452;
    public static final int abc_menu_ctrl_shortcut_label = 2131886453;
    public static final int abc_menu_delete_shortcut_label = 2131886454;
    public static final int abc_menu_enter_shortcut_label = 2131886455;
    public static final int abc_menu_function_shortcut_label = 2131886456;
    public static final int abc_menu_meta_shortcut_label = 2131886457;
    public static final int abc_menu_shift_shortcut_label = 2131886458;
    public static final int abc_menu_space_shortcut_label = 2131886459;
    public static final int abc_menu_sym_shortcut_label = 2131886460;
    public static final int abc_prepend_shortcut_label = 2131886461;
    public static final int abc_search_hint = 2131886462;
    public static final int abc_searchview_description_clear = 2131886463;
    public static final int abc_searchview_description_query = 2131886464;
    public static final int abc_searchview_description_search = 2131886465;
    public static final int abc_searchview_description_submit = 2131886466;
    public static final int abc_searchview_description_voice = 2131886467;
    public static final int abc_shareactionprovider_share_with = 2131886468;
    public static final int abc_shareactionprovider_share_with_application = 2131886469;
    public static final int abc_toolbar_collapse_description = 2131886470;
    /**
     * Values stop being contiguous here: the previous entry holds 2131886470 and this one holds
     * 2131886478, a step of 8. The table is therefore not a dense range, and a field's value
     * cannot be computed from its position plus a base.
     */
    public static final int add_favorite = 2131886478;
    public static final int all_chapter_count = 2131886523;
    public static final int alreadly_loaded = 2131886525;
    public static final int androidx_startup = 2131886535;
    public static final int app_name = 2131886539;
    public static final int appbar_scrolling_view_behavior = 2131886540;
    public static final int auto_play_switch_change = 2131886551;
    public static final int banner_adapter_null_error = 2131886558;
    public static final int banner_adapter_use_error = 2131886559;
    public static final int book_empty_btn_login_tips = 2131886566;
    public static final int book_freeflow_tip = 2131886572;
    public static final int bookshelf_delete_no_selected = 2131886581;
    public static final int bottom_sheet_behavior = 2131886587;
    public static final int bottomsheet_action_expand_halfway = 2131886588;
    public static final int btn_return = 2131886592;
    public static final int cancel_all = 2131886609;
    public static final int cancel_share = 2131886611;
    public static final int cat_now_loading_time_msg = 2131886622;
    public static final int character_counter_content_description = 2131886639;
    public static final int character_counter_overflowed_content_description = 2131886640;
    public static final int character_counter_pattern = 2131886641;
    public static final int chip_text = 2131886729;
    public static final int clear_text_end_icon_content_description = 2131886741;
    public static final int collection_exceeds_the_upper_limit = 2131886755;
    public static final int common_net_error = 2131886784;
    public static final int danmu_can_not_guan_shui = 2131886823;
    public static final int data_loading = 2131886833;
    public static final int dialog_cancel = 2131886859;
    public static final int empty_btn_logout_tips = 2131886904;
    public static final int empty_view_tips = 2131886906;
    public static final int error_icon_content_description = 2131886915;
    public static final int exposed_dropdown_menu_content_description = 2131886920;
    public static final int fab_transformation_scrim_behavior = 2131886922;
    public static final int fab_transformation_sheet_behavior = 2131886923;
    public static final int favorite_in = 2131886931;
    public static final int first_pay_tips = 2131886940;
    /**
     * The value jumps from 2131886940 to 2131887030, a step of 90, which is the widest gap after
     * the one following the first entry.
     */
    public static final int hide_bottom_view_on_scroll_behavior = 2131887030;
    public static final int hint_image = 2131887031;
    public static final int history_empty_login_tips = 2131887034;
    public static final int history_empty_logout_tips = 2131887035;
    public static final int icon_content_description = 2131887049;
    public static final int indicator_color_error = 2131887052;
    public static final int indicator_null_error = 2131887053;
    public static final int is_no_more = 2131887065;
    public static final int item_view_role_description = 2131887096;
    public static final int label = 2131887131;
    public static final int lifecycle_not_matched = 2131887133;
    public static final int live_jump_error = 2131887157;
    public static final int loading = 2131887160;
    /**
     * Starts a run of 15 m3_ fields with consecutive values 2131887174 through 2131887188. Any
     * field placed between two of them would need a value that keeps the table's rising order, and
     * a run with no free numbers leaves no such value.
     */
    public static final int m3_ref_typeface_brand_medium = 2131887174;
    public static final int m3_ref_typeface_brand_regular = 2131887175;
    public static final int m3_ref_typeface_plain_medium = 2131887176;
    public static final int m3_ref_typeface_plain_regular = 2131887177;
    public static final int m3_sys_motion_easing_emphasized = 2131887178;
    public static final int m3_sys_motion_easing_emphasized_accelerate = 2131887179;
    public static final int m3_sys_motion_easing_emphasized_decelerate = 2131887180;
    public static final int m3_sys_motion_easing_emphasized_path_data = 2131887181;
    public static final int m3_sys_motion_easing_legacy = 2131887182;
    public static final int m3_sys_motion_easing_legacy_accelerate = 2131887183;
    public static final int m3_sys_motion_easing_legacy_decelerate = 2131887184;
    public static final int m3_sys_motion_easing_linear = 2131887185;
    public static final int m3_sys_motion_easing_standard = 2131887186;
    public static final int m3_sys_motion_easing_standard_accelerate = 2131887187;
    public static final int m3_sys_motion_easing_standard_decelerate = 2131887188;
    /**
     * The 20 material_ fields that follow hold consecutive values 2131887191 through 2131887210,
     * one apart, in name order.
     */
    public static final int material_clock_display_divider = 2131887191;
    public static final int material_clock_toggle_content_description = 2131887192;
    public static final int material_hour_selection = 2131887193;
    public static final int material_hour_suffix = 2131887194;
    public static final int material_minute_selection = 2131887195;
    public static final int material_minute_suffix = 2131887196;
    public static final int material_motion_easing_accelerated = 2131887197;
    public static final int material_motion_easing_decelerated = 2131887198;
    public static final int material_motion_easing_emphasized = 2131887199;
    public static final int material_motion_easing_linear = 2131887200;
    public static final int material_motion_easing_standard = 2131887201;
    public static final int material_slider_range_end = 2131887202;
    public static final int material_slider_range_start = 2131887203;
    public static final int material_timepicker_am = 2131887204;
    public static final int material_timepicker_clock_mode_description = 2131887205;
    public static final int material_timepicker_hour = 2131887206;
    public static final int material_timepicker_minute = 2131887207;
    public static final int material_timepicker_pm = 2131887208;
    public static final int material_timepicker_select_time = 2131887209;
    public static final int material_timepicker_text_input_mode_description = 2131887210;
    public static final int menu_chapter = 2131887223;
    public static final int menu_more_download = 2131887229;
    public static final int mid_splash_protocol = 2131887248;
    /**
     * Begins the longest consecutive run: the 36 mtrl_ fields hold 2131887268 through 2131887303
     * (2131887303 - 2131887268 + 1 = 36).
     */
    public static final int mtrl_badge_numberless_content_description = 2131887268;
    public static final int mtrl_chip_close_icon_content_description = 2131887269;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131887270;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131887271;
    public static final int mtrl_picker_a11y_next_month = 2131887272;
    public static final int mtrl_picker_a11y_prev_month = 2131887273;
    public static final int mtrl_picker_announce_current_selection = 2131887274;
    public static final int mtrl_picker_cancel = 2131887275;
    public static final int mtrl_picker_confirm = 2131887276;
    public static final int mtrl_picker_date_header_selected = 2131887277;
    public static final int mtrl_picker_date_header_title = 2131887278;
    public static final int mtrl_picker_date_header_unselected = 2131887279;
    public static final int mtrl_picker_day_of_week_column_header = 2131887280;
    public static final int mtrl_picker_invalid_format = 2131887281;
    public static final int mtrl_picker_invalid_format_example = 2131887282;
    public static final int mtrl_picker_invalid_format_use = 2131887283;
    public static final int mtrl_picker_invalid_range = 2131887284;
    public static final int mtrl_picker_navigate_to_year_description = 2131887285;
    public static final int mtrl_picker_out_of_range = 2131887286;
    public static final int mtrl_picker_range_header_only_end_selected = 2131887287;
    public static final int mtrl_picker_range_header_only_start_selected = 2131887288;
    public static final int mtrl_picker_range_header_selected = 2131887289;
    public static final int mtrl_picker_range_header_title = 2131887290;
    public static final int mtrl_picker_range_header_unselected = 2131887291;
    public static final int mtrl_picker_save = 2131887292;
    public static final int mtrl_picker_text_input_date_hint = 2131887293;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131887294;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131887295;
    public static final int mtrl_picker_text_input_day_abbr = 2131887296;
    public static final int mtrl_picker_text_input_month_abbr = 2131887297;
    public static final int mtrl_picker_text_input_year_abbr = 2131887298;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131887299;
    public static final int mtrl_picker_toggle_to_day_selection = 2131887300;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131887301;
    public static final int mtrl_picker_toggle_to_year_selection = 2131887302;
    public static final int mtrl_timepicker_confirm = 2131887303;
    public static final int nav_app_bar_navigate_up_description = 2131887310;
    public static final int nav_app_bar_open_drawer_description = 2131887311;
    /**
     * Declared as a blank final with no initializer, so it must be assigned exactly once, in the
     * static block at the end of the class. Because it is not a constant variable, classes that
     * read it do not get the value inlined. They fetch it at run time, and that read triggers
     * initialization of this class. Its value, 2131887314, falls between its neighbours 2131887311
     * and 2131887315, so the rising order still holds.
     */
    public static final int net_error;
    /**
     * Holds 2131887315, one above net_error's value, so these two neighbours keep the same rising
     * order as the rest of the table.
     */
    public static final int net_error_try_again = 2131887315;
    public static final int new_splash_protocol = 2131887325;
    public static final int nomore_tips = 2131887343;
    public static final int not_interested = 2131887347;
    public static final int old_protocol = 2131887368;
    /**
     * The six p2refresh_ fields hold consecutive values 2131887379 through 2131887384.
     */
    public static final int p2refresh_doing_head_refresh = 2131887379;
    public static final int p2refresh_pull_to_refresh = 2131887380;
    public static final int p2refresh_pull_to_refresh_first = 2131887381;
    public static final int p2refresh_pull_to_refresh_second = 2131887382;
    public static final int p2refresh_release_refresh = 2131887383;
    public static final int p2refresh_release_refresh_second = 2131887384;
    /**
     * This field and the four path_ fields below it hold the unbroken run 2131887386 through
     * 2131887390.
     */
    public static final int password_toggle_content_description = 2131887386;
    public static final int path_password_eye = 2131887387;
    public static final int path_password_eye_mask_strike_through = 2131887388;
    public static final int path_password_eye_mask_visible = 2131887389;
    public static final int path_password_strike_through = 2131887390;
    public static final int pay_sending = 2131887392;
    public static final int permission_album = 2131887395;
    public static final int permission_storage = 2131887400;
    public static final int permission_storage_need = 2131887401;
    public static final int post_submit = 2131887441;
    public static final int publish_edit_enter_album = 2131887450;
    public static final int qq_friend = 2131887461;
    public static final int qq_mini_not_support = 2131887464;
    public static final int qq_zone = 2131887465;
    public static final int recyclerview_old_version_tips = 2131887495;
    public static final int report = 2131887505;
    public static final int retry_description_global = 2131887508;
    public static final int retry_description_global_small = 2131887509;
    public static final int retry_refresh = 2131887511;
    public static final int search_empty_rank_title = 2131887536;
    public static final int search_hint = 2131887537;
    public static final int search_menu_title = 2131887541;
    public static final int search_no_description = 2131887542;
    public static final int select_all = 2131887547;
    public static final int send_topic_error = 2131887554;
    /**
     * The three sensors_analytics_carrier fields hold 2131887560, 2131887561 and 2131887562. The
     * plain name sorts before the numbered ones because it is their prefix.
     */
    public static final int sensors_analytics_carrier = 2131887560;
    public static final int sensors_analytics_carrier1 = 2131887561;
    public static final int sensors_analytics_carrier2 = 2131887562;
    public static final int share = 2131887602;
    public static final int short_comic_content_hint = 2131887605;
    public static final int sina_weibo = 2131887613;
    public static final int start_read_format = 2131887625;
    public static final int status_bar_notification_info_overflow = 2131887627;
    public static final int success_grade = 2131887632;
    public static final int teen_not_support = 2131887661;
    public static final int topic_content_hint = 2131887707;
    public static final int try_again_load = 2131887722;
    /**
     * A step of 2 separates video_follow from video_report_switch_change. After that, the
     * remaining video_ fields run on consecutively to 2131887768.
     */
    public static final int video_follow = 2131887763;
    public static final int video_report_switch_change = 2131887765;
    public static final int video_subscribe = 2131887766;
    public static final int video_unfollow = 2131887767;
    public static final int video_unsubscribe = 2131887768;
    public static final int wechat_circle = 2131887788;
    /**
     * The last declared field, holding the highest value, 2131887789, one above wechat_circle.
     */
    public static final int wechat_friend = 2131887789;

    static {
        // Runs once, when the JVM initializes this class, and is the single assignment the blank
        // final net_error allows; leaving it out or assigning twice would not compile. A read that
        // happens while this class's own initialization is still in progress, before this
        // statement runs, sees the int default 0.
        net_error = 2131887314;
    }
}
