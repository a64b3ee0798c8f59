/*
 * Gives fixed int identifiers to 196 names in one table, with no methods and no mutable state.
 * Names appear in character-code order, and the values rise in that same order from 0x7f120004 to
 * 0x7f1207bd, so no two fields share a value. Every field except sign_in_default_tips has its
 * value in its declaration, which makes it a compile-time constant. The Java compiler copies such
 * constants into each class that reads them, and those readers keep the old number until they are
 * recompiled. sign_in_default_tips instead gets its value in the static block at the end.
 */
package com.qq.ac.widget;

/** @noinspection ALL*/
public final class StringResourceIds {
    /**
     * The only name that starts with a capital letter. Capitals sort before lowercase letters in
     * character-code order, and its value 0x7f120004 is also the smallest, so it opens the table.
     */
    public static final int PdElsePage = 0x7f120004;

    /**
     * First of 27 entries with consecutive values, 0x7f12016d through 0x7f120187 at
     * abc_toolbar_collapse_description. Inside this run a value is the first value plus the
     * entry's position: abc_capital_on, eighth in the run, is 0x7f12016d + 7 = 0x7f120174.
     */
    public static final int abc_action_bar_home_description = 0x7f12016d;

    public static final int abc_action_bar_up_description = 0x7f12016e;

    public static final int abc_action_menu_overflow_description = 0x7f12016f;

    public static final int abc_action_mode_done = 0x7f120170;

    public static final int abc_activity_chooser_view_see_all = 0x7f120171;

    /**
     * An underscore sorts before any lowercase letter, which is why
     * abc_activity_chooser_view_see_all precedes abc_activitychooserview_choose_application; their
     * values follow the same order, 0x7f120171 then 0x7f120172.
     */
    public static final int abc_activitychooserview_choose_application = 0x7f120172;

    public static final int abc_capital_off = 0x7f120173;

    public static final int abc_capital_on = 0x7f120174;

    public static final int abc_menu_alt_shortcut_label = 0x7f120175;

    public static final int abc_menu_ctrl_shortcut_label = 0x7f120176;

    public static final int abc_menu_delete_shortcut_label = 0x7f120177;

    public static final int abc_menu_enter_shortcut_label = 0x7f120178;

    public static final int abc_menu_function_shortcut_label = 0x7f120179;

    public static final int abc_menu_meta_shortcut_label = 0x7f12017a;

    public static final int abc_menu_shift_shortcut_label = 0x7f12017b;

    public static final int abc_menu_space_shortcut_label = 0x7f12017c;

    public static final int abc_menu_sym_shortcut_label = 0x7f12017d;

    public static final int abc_prepend_shortcut_label = 0x7f12017e;

    /**
     * abc_search_hint and the later search_hint are separate fields with different values,
     * 0x7f12017f and 0x7f120629; only the full name identifies an entry.
     */
    public static final int abc_search_hint = 0x7f12017f;

    public static final int abc_searchview_description_clear = 0x7f120180;

    public static final int abc_searchview_description_query = 0x7f120181;

    public static final int abc_searchview_description_search = 0x7f120182;

    public static final int abc_searchview_description_submit = 0x7f120183;

    public static final int abc_searchview_description_voice = 0x7f120184;

    public static final int abc_shareactionprovider_share_with = 0x7f120185;

    public static final int abc_shareactionprovider_share_with_application = 0x7f120186;

    public static final int abc_toolbar_collapse_description = 0x7f120187;

    /**
     * Values are not contiguous across runs: here they jump from 0x7f120187 to 0x7f12018f, so an
     * entry's value cannot be worked out from its neighbour and must be read as written.
     */
    public static final int add_favorite = 0x7f12018f;

    public static final int all_chapter_count = 0x7f1201ba;

    public static final int alreadly_loaded = 0x7f1201bc;

    public static final int androidx_startup = 0x7f1201c6;

    /**
     * app_name and appbar_scrolling_view_behavior are adjacent in both orders, 0x7f1201ca and
     * 0x7f1201cb, because the underscore after app sorts before the letter b.
     */
    public static final int app_name = 0x7f1201ca;

    public static final int appbar_scrolling_view_behavior = 0x7f1201cb;

    public static final int auto_play_switch_change = 0x7f1201d6;

    public static final int banner_adapter_null_error = 0x7f1201dd;

    public static final int banner_adapter_use_error = 0x7f1201de;

    public static final int book_empty_btn_login_tips = 0x7f1201e3;

    public static final int book_freeflow_tip = 0x7f1201e9;

    public static final int bookshelf_delete_no_selected = 0x7f1201f2;

    public static final int bottom_sheet_behavior = 0x7f1201f8;

    public static final int bottomsheet_action_expand_halfway = 0x7f1201f9;

    public static final int btn_return = 0x7f1201fd;

    public static final int cancel_share = 0x7f120210;

    /**
     * The three character_counter_ entries take the consecutive values 0x7f12022c, 0x7f12022d and
     * 0x7f12022e, matching their name order.
     */
    public static final int character_counter_content_description = 0x7f12022c;

    public static final int character_counter_overflowed_content_description = 0x7f12022d;

    public static final int character_counter_pattern = 0x7f12022e;

    public static final int chip_text = 0x7f120286;

    public static final int clear_text_end_icon_content_description = 0x7f120292;

    public static final int collection_exceeds_the_upper_limit = 0x7f12029f;

    public static final int common_net_error = 0x7f1202bc;

    public static final int danmu_can_not_guan_shui = 0x7f1202e3;

    public static final int data_loading = 0x7f1202ed;

    public static final int dialog_cancel = 0x7f120307;

    public static final int error_icon_content_description = 0x7f12033a;

    public static final int exposed_dropdown_menu_content_description = 0x7f12033f;

    public static final int fab_transformation_scrim_behavior = 0x7f120341;

    public static final int fab_transformation_sheet_behavior = 0x7f120342;

    public static final int favorite_in = 0x7f120347;

    public static final int first_pay_tips = 0x7f12034f;

    public static final int hide_bottom_view_on_scroll_behavior = 0x7f1203a6;

    public static final int history_empty_login_tips = 0x7f1203aa;

    public static final int history_empty_logout_tips = 0x7f1203ab;

    public static final int icon_content_description = 0x7f1203b9;

    public static final int indicator_color_error = 0x7f1203bc;

    public static final int indicator_null_error = 0x7f1203bd;

    public static final int is_no_more = 0x7f1203c9;

    public static final int item_view_role_description = 0x7f1203e8;

    public static final int label = 0x7f12040b;

    public static final int lifecycle_not_matched = 0x7f12040f;

    public static final int live_jump_error = 0x7f120427;

    public static final int loading = 0x7f12042a;

    /**
     * First of 15 consecutive values, 0x7f120438 through 0x7f120446. m3_sys_motion_easing_linear,
     * twelfth in the run, is 0x7f120438 + 11 = 0x7f120443.
     */
    public static final int m3_ref_typeface_brand_medium = 0x7f120438;

    public static final int m3_ref_typeface_brand_regular = 0x7f120439;

    public static final int m3_ref_typeface_plain_medium = 0x7f12043a;

    public static final int m3_ref_typeface_plain_regular = 0x7f12043b;

    public static final int m3_sys_motion_easing_emphasized = 0x7f12043c;

    public static final int m3_sys_motion_easing_emphasized_accelerate = 0x7f12043d;

    public static final int m3_sys_motion_easing_emphasized_decelerate = 0x7f12043e;

    public static final int m3_sys_motion_easing_emphasized_path_data = 0x7f12043f;

    public static final int m3_sys_motion_easing_legacy = 0x7f120440;

    public static final int m3_sys_motion_easing_legacy_accelerate = 0x7f120441;

    public static final int m3_sys_motion_easing_legacy_decelerate = 0x7f120442;

    public static final int m3_sys_motion_easing_linear = 0x7f120443;

    public static final int m3_sys_motion_easing_standard = 0x7f120444;

    public static final int m3_sys_motion_easing_standard_accelerate = 0x7f120445;

    public static final int m3_sys_motion_easing_standard_decelerate = 0x7f120446;

    /**
     * First of 20 consecutive values, 0x7f120449 through 0x7f12045c. The digit 3 in m3_ sorts
     * before the letter a, which puts that run ahead of this one. material_timepicker_am,
     * fourteenth here, is 0x7f120449 + 13 = 0x7f120456.
     */
    public static final int material_clock_display_divider = 0x7f120449;

    public static final int material_clock_toggle_content_description = 0x7f12044a;

    public static final int material_hour_selection = 0x7f12044b;

    public static final int material_hour_suffix = 0x7f12044c;

    public static final int material_minute_selection = 0x7f12044d;

    public static final int material_minute_suffix = 0x7f12044e;

    public static final int material_motion_easing_accelerated = 0x7f12044f;

    public static final int material_motion_easing_decelerated = 0x7f120450;

    public static final int material_motion_easing_emphasized = 0x7f120451;

    public static final int material_motion_easing_linear = 0x7f120452;

    public static final int material_motion_easing_standard = 0x7f120453;

    public static final int material_slider_range_end = 0x7f120454;

    public static final int material_slider_range_start = 0x7f120455;

    public static final int material_timepicker_am = 0x7f120456;

    public static final int material_timepicker_clock_mode_description = 0x7f120457;

    public static final int material_timepicker_hour = 0x7f120458;

    public static final int material_timepicker_minute = 0x7f120459;

    public static final int material_timepicker_pm = 0x7f12045a;

    public static final int material_timepicker_select_time = 0x7f12045b;

    public static final int material_timepicker_text_input_mode_description = 0x7f12045c;

    /**
     * menu_chapter and mid_splash_protocol sit between the material_ and mtrl_ runs both by name
     * and by value, at 0x7f120469 and 0x7f120482.
     */
    public static final int menu_chapter = 0x7f120469;

    public static final int mid_splash_protocol = 0x7f120482;

    /**
     * First of 36 consecutive values, 0x7f12051f through 0x7f120542 at mtrl_timepicker_confirm.
     * mtrl_picker_save, twenty-fifth here, is 0x7f12051f + 24 = 0x7f120537.
     */
    public static final int mtrl_badge_numberless_content_description = 0x7f12051f;

    public static final int mtrl_chip_close_icon_content_description = 0x7f120520;

    public static final int mtrl_exceed_max_badge_number_content_description = 0x7f120521;

    public static final int mtrl_exceed_max_badge_number_suffix = 0x7f120522;

    public static final int mtrl_picker_a11y_next_month = 0x7f120523;

    public static final int mtrl_picker_a11y_prev_month = 0x7f120524;

    public static final int mtrl_picker_announce_current_selection = 0x7f120525;

    public static final int mtrl_picker_cancel = 0x7f120526;

    public static final int mtrl_picker_confirm = 0x7f120527;

    public static final int mtrl_picker_date_header_selected = 0x7f120528;

    public static final int mtrl_picker_date_header_title = 0x7f120529;

    public static final int mtrl_picker_date_header_unselected = 0x7f12052a;

    public static final int mtrl_picker_day_of_week_column_header = 0x7f12052b;

    public static final int mtrl_picker_invalid_format = 0x7f12052c;

    public static final int mtrl_picker_invalid_format_example = 0x7f12052d;

    public static final int mtrl_picker_invalid_format_use = 0x7f12052e;

    public static final int mtrl_picker_invalid_range = 0x7f12052f;

    public static final int mtrl_picker_navigate_to_year_description = 0x7f120530;

    public static final int mtrl_picker_out_of_range = 0x7f120531;

    public static final int mtrl_picker_range_header_only_end_selected = 0x7f120532;

    public static final int mtrl_picker_range_header_only_start_selected = 0x7f120533;

    public static final int mtrl_picker_range_header_selected = 0x7f120534;

    public static final int mtrl_picker_range_header_title = 0x7f120535;

    public static final int mtrl_picker_range_header_unselected = 0x7f120536;

    public static final int mtrl_picker_save = 0x7f120537;

    public static final int mtrl_picker_text_input_date_hint = 0x7f120538;

    public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f120539;

    public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f12053a;

    public static final int mtrl_picker_text_input_day_abbr = 0x7f12053b;

    public static final int mtrl_picker_text_input_month_abbr = 0x7f12053c;

    public static final int mtrl_picker_text_input_year_abbr = 0x7f12053d;

    public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f12053e;

    public static final int mtrl_picker_toggle_to_day_selection = 0x7f12053f;

    public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f120540;

    public static final int mtrl_picker_toggle_to_year_selection = 0x7f120541;

    public static final int mtrl_timepicker_confirm = 0x7f120542;

    public static final int nav_app_bar_navigate_up_description = 0x7f120549;

    public static final int nav_app_bar_open_drawer_description = 0x7f12054a;

    /**
     * A name that extends another sorts right after it, so net_error_try_again follows net_error
     * and takes the next value, 0x7f12054e after 0x7f12054d.
     */
    public static final int net_error = 0x7f12054d;

    public static final int net_error_try_again = 0x7f12054e;

    public static final int new_splash_protocol = 0x7f120557;

    public static final int nomore_tips = 0x7f120569;

    public static final int old_protocol = 0x7f120582;

    public static final int password_toggle_content_description = 0x7f120593;

    /**
     * The four path_password entries run consecutively from 0x7f120594 to 0x7f120597.
     */
    public static final int path_password_eye = 0x7f120594;

    public static final int path_password_eye_mask_strike_through = 0x7f120595;

    public static final int path_password_eye_mask_visible = 0x7f120596;

    public static final int path_password_strike_through = 0x7f120597;

    public static final int pay_sending = 0x7f120599;

    public static final int permission_album = 0x7f12059a;

    public static final int permission_storage = 0x7f12059f;

    /**
     * Extends permission_storage and so follows it, with 0x7f1205a0 right after 0x7f12059f.
     */
    public static final int permission_storage_need = 0x7f1205a0;

    public static final int post_submit = 0x7f1205ca;

    public static final int publish_edit_enter_album = 0x7f1205d3;

    public static final int qq_friend = 0x7f1205de;

    public static final int qq_mini_not_support = 0x7f1205e1;

    public static final int qq_zone = 0x7f1205e2;

    public static final int recommend_description = 0x7f1205f4;

    public static final int recommend_square_description = 0x7f1205f6;

    public static final int recyclerview_old_version_tips = 0x7f120600;

    public static final int retry_description_global = 0x7f12060d;

    public static final int retry_description_global_small = 0x7f12060e;

    public static final int retry_refresh = 0x7f120610;

    public static final int search_empty_rank_title = 0x7f120628;

    public static final int search_hint = 0x7f120629;

    public static final int search_menu_title = 0x7f12062c;

    public static final int search_no_description = 0x7f12062d;

    public static final int send_topic_error = 0x7f120638;

    public static final int share = 0x7f120665;

    public static final int short_comic_content_hint = 0x7f120668;

    /**
     * Declared without a value and assigned in the static block, so unlike its neighbours it is
     * not a compile-time constant. The compiler does not copy it into other classes, and it cannot
     * serve as a switch case label or an annotation argument. A read from another class triggers
     * initialization of this one.
     */
    public static final int sign_in_default_tips;

    /**
     * Its value 0x7f12066f is one above the 0x7f12066e given to sign_in_default_tips. The shared
     * name and value order therefore still holds, even though that field is set later.
     */
    public static final int sign_in_widget_description = 0x7f12066f;

    public static final int sina_weibo = 0x7f120670;

    public static final int start_read_format = 0x7f12067c;

    public static final int status_bar_notification_info_overflow = 0x7f12067e;

    public static final int success_grade = 0x7f120683;

    public static final int teen_not_support = 0x7f12069f;

    public static final int topic_content_hint = 0x7f1206cd;

    public static final int trace_update_description = 0x7f1206d9;

    public static final int try_again_load = 0x7f1206dc;

    /**
     * video_follow takes 0x7f1207a3; the next four video_ names run consecutively from 0x7f1207a5
     * to 0x7f1207a8.
     */
    public static final int video_follow = 0x7f1207a3;

    public static final int video_report_switch_change = 0x7f1207a5;

    public static final int video_subscribe = 0x7f1207a6;

    public static final int video_unfollow = 0x7f1207a7;

    public static final int video_unsubscribe = 0x7f1207a8;

    public static final int wechat_circle = 0x7f1207bc;

    /**
     * The largest value here. With the smallest at 0x7f120004, every field lies in the 0x7f12
     * block, and each is a positive int because the leading byte 0x7f is below 0x80.
     */
    public static final int wechat_friend = 0x7f1207bd;

    static {
        // Runs once during class initialization, before any read of sign_in_default_tips can
        // complete. 0x7f12066e lies between short_comic_content_hint at 0x7f120668 and
        // sign_in_widget_description at 0x7f12066f, as the name order requires.
        sign_in_default_tips = 0x7f12066e;
    }
}
