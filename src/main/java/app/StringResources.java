/*
 * Holds a flat table of named int values, one public static final field per name, with no methods
 * and no instance state. Callers read a field by name and pass the number on; nothing here looks a
 * value up or checks it. Most fields are constant variables with their value on the declaration,
 * while four are blank finals set once in the static initializer at the end. Every value is
 * distinct, and values rise strictly from each declared field to the next, the four late-set ones
 * included, so a new entry keeps that order only if its number falls between its neighbours.
 */
package app;

/**
 * Declared final so it cannot be subclassed; with no constructor declared, Java supplies a public
 * no-argument one, but an instance holds nothing since every field is static. Changing the value
 * of an initialized field here does not reach classes already built against it, because Java
 * copies the value of a constant variable into each class that reads it, so those readers must be
 * rebuilt too.
 */
public final class StringResources {
  /**
   * The only name beginning with an upper-case letter sorts before every lower-case name in
   * character order, which matches its value 2131886084 being the smallest in the table; the next
   * field is 360 higher at 2131886444.
   */
  public static final int PdElsePage = 2131886084;
  /**
   * From here to abc_toolbar_collapse_description the values run without a gap, 2131886444 up to
   * 2131886470, so 27 fields cover 27 consecutive numbers and a name inserted inside this run has
   * no free number between its neighbours.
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
   * The run breaks here: 2131886474 is four above the previous 2131886470. Gaps like this recur
   * through the table, so a value cannot be worked out from a field's position.
   */
  public static final int accessibility_action_click_label = 2131886474;
  public static final int add_favorite = 2131886478;
  public static final int all_chapter_count = 2131886523;
  public static final int alreadly_loaded = 2131886525;
  public static final int androidx_startup = 2131886535;
  public static final int app_name = 2131886539;
  public static final int appbar_scrolling_view_behavior = 2131886540;
  public static final int auto_play_switch_change = 2131886551;
  public static final int banner_adapter_null_error = 2131886558;
  public static final int banner_adapter_use_error = 2131886559;
  public static final int block_editor_dialog_button_cancel = 2131886564;
  public static final int block_editor_dialog_button_save = 2131886565;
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
  public static final int create_a_link = 2131886809;
  public static final int cursor_moved = 2131886817;
  public static final int danmu_can_not_guan_shui = 2131886823;
  public static final int data_loading = 2131886833;
  public static final int dialog_cancel = 2131886859;
  public static final int empty_btn_logout_tips = 2131886904;
  public static final int empty_view_tips = 2131886906;
  public static final int error_chooser_photo = 2131886913;
  public static final int error_chooser_video = 2131886914;
  public static final int error_icon_content_description = 2131886915;
  public static final int exposed_dropdown_menu_content_description = 2131886920;
  public static final int fab_transformation_scrim_behavior = 2131886922;
  public static final int fab_transformation_sheet_behavior = 2131886923;
  public static final int favorite_in = 2131886931;
  /**
   * A blank final with no initializer here; the static block gives it 2131886939, which falls
   * between favorite_in at 2131886931 and first_pay_tips at 2131886940 and keeps the rising order.
   * As it is not a constant variable, it cannot be a case label in a switch, and a reader in
   * another class fetches its value at run time rather than holding a copied number.
   */
  public static final int finish_top_num;
  public static final int first_pay_tips = 2131886940;
  /**
   * format_bar_button_highlight_path through format_bar_description_underline occupy 2131886951 to
   * 2131886971, 21 fields on 21 consecutive values.
   */
  public static final int format_bar_button_highlight_path = 2131886951;
  public static final int format_bar_description_align_center = 2131886952;
  public static final int format_bar_description_align_left = 2131886953;
  public static final int format_bar_description_align_right = 2131886954;
  public static final int format_bar_description_bold = 2131886955;
  public static final int format_bar_description_code = 2131886956;
  public static final int format_bar_description_ellipsis_collapse = 2131886957;
  public static final int format_bar_description_ellipsis_expand = 2131886958;
  public static final int format_bar_description_heading = 2131886959;
  public static final int format_bar_description_highlight = 2131886960;
  public static final int format_bar_description_horizontal_rule = 2131886961;
  public static final int format_bar_description_html = 2131886962;
  public static final int format_bar_description_italic = 2131886963;
  public static final int format_bar_description_link = 2131886964;
  public static final int format_bar_description_list = 2131886965;
  public static final int format_bar_description_media_expanded = 2131886966;
  public static final int format_bar_description_media_normal = 2131886967;
  public static final int format_bar_description_pre = 2131886968;
  public static final int format_bar_description_quote = 2131886969;
  public static final int format_bar_description_strike = 2131886970;
  public static final int format_bar_description_underline = 2131886971;
  /**
   * header_edit jumps to 2131887018, 47 above 2131886971; from here through heading_default the
   * values again step by exactly one.
   */
  public static final int header_edit = 2131887018;
  public static final int header_format = 2131887019;
  public static final int header_insert = 2131887020;
  /**
   * For heading_1 to heading_6 the digit in the name and the value move together: heading_n is
   * 2131887020 plus n, so heading_4 is 2131887020 + 4 = 2131887024, and heading_default follows at
   * 2131887027.
   */
  public static final int heading_1 = 2131887021;
  public static final int heading_2 = 2131887022;
  public static final int heading_3 = 2131887023;
  public static final int heading_4 = 2131887024;
  public static final int heading_5 = 2131887025;
  public static final int heading_6 = 2131887026;
  public static final int heading_default = 2131887027;
  public static final int hide_bottom_view_on_scroll_behavior = 2131887030;
  public static final int hint_image = 2131887031;
  public static final int history_empty_login_tips = 2131887034;
  public static final int history_empty_logout_tips = 2131887035;
  public static final int icon_content_description = 2131887049;
  public static final int image_thumbnail = 2131887050;
  public static final int indicator_color_error = 2131887052;
  public static final int indicator_null_error = 2131887053;
  public static final int is_no_more = 2131887065;
  /**
   * item_edit_all through item_view_role_description form one unbroken run of 31 fields,
   * 2131887066 to 2131887096.
   */
  public static final int item_edit_all = 2131887066;
  public static final int item_edit_copy = 2131887067;
  public static final int item_edit_cut = 2131887068;
  public static final int item_edit_paste = 2131887069;
  public static final int item_edit_redo = 2131887070;
  public static final int item_edit_undo = 2131887071;
  public static final int item_format_bold = 2131887072;
  public static final int item_format_code = 2131887073;
  /**
   * item_format_heading_1 to item_format_heading_6 follow the same pattern as heading_1 to
   * heading_6 from a different base: item_format_heading_n is 2131887073 plus n, so
   * item_format_heading_3 is 2131887076, and no value is shared with the heading_n fields.
   */
  public static final int item_format_heading_1 = 2131887074;
  public static final int item_format_heading_2 = 2131887075;
  public static final int item_format_heading_3 = 2131887076;
  public static final int item_format_heading_4 = 2131887077;
  public static final int item_format_heading_5 = 2131887078;
  public static final int item_format_heading_6 = 2131887079;
  public static final int item_format_indent = 2131887080;
  public static final int item_format_italic = 2131887081;
  public static final int item_format_list_no = 2131887082;
  public static final int item_format_list_ordered = 2131887083;
  public static final int item_format_list_unordered = 2131887084;
  public static final int item_format_outdent = 2131887085;
  public static final int item_format_paragraph = 2131887086;
  public static final int item_format_preformatted = 2131887087;
  public static final int item_format_quote = 2131887088;
  public static final int item_format_strike = 2131887089;
  public static final int item_format_task_list = 2131887090;
  public static final int item_format_underline = 2131887091;
  public static final int item_insert_link = 2131887092;
  public static final int item_insert_media = 2131887093;
  public static final int item_insert_more = 2131887094;
  public static final int item_insert_page = 2131887095;
  public static final int item_view_role_description = 2131887096;
  /**
   * key_multiple_alt through key_single_z run from 2131887100 to 2131887126 with no gap. The
   * single-letter names skip letters such as e, f and g while the values stay consecutive, so a
   * value is not found by counting from its letter.
   */
  public static final int key_multiple_alt = 2131887100;
  public static final int key_multiple_ctrl = 2131887101;
  public static final int key_single_1 = 2131887102;
  public static final int key_single_2 = 2131887103;
  public static final int key_single_3 = 2131887104;
  public static final int key_single_4 = 2131887105;
  public static final int key_single_5 = 2131887106;
  public static final int key_single_6 = 2131887107;
  public static final int key_single_7 = 2131887108;
  public static final int key_single_8 = 2131887109;
  public static final int key_single_a = 2131887110;
  public static final int key_single_b = 2131887111;
  public static final int key_single_c = 2131887112;
  public static final int key_single_d = 2131887113;
  public static final int key_single_i = 2131887114;
  public static final int key_single_k = 2131887115;
  public static final int key_single_l = 2131887116;
  public static final int key_single_m = 2131887117;
  public static final int key_single_o = 2131887118;
  public static final int key_single_p = 2131887119;
  public static final int key_single_q = 2131887120;
  public static final int key_single_t = 2131887121;
  public static final int key_single_u = 2131887122;
  public static final int key_single_v = 2131887123;
  public static final int key_single_x = 2131887124;
  public static final int key_single_y = 2131887125;
  public static final int key_single_z = 2131887126;
  public static final int label = 2131887131;
  public static final int lifecycle_not_matched = 2131887133;
  public static final int link_dialog_button_cancel = 2131887137;
  public static final int link_dialog_button_ok = 2131887138;
  public static final int link_dialog_button_remove_link = 2131887139;
  public static final int link_dialog_edit_hint = 2131887140;
  public static final int link_dialog_title = 2131887141;
  public static final int link_enter_url = 2131887142;
  public static final int link_enter_url_text = 2131887143;
  public static final int link_open_new_window = 2131887144;
  public static final int live_jump_error = 2131887157;
  public static final int loading = 2131887160;
  /**
   * m3_ref_typeface_brand_medium to m3_sys_motion_easing_standard_decelerate cover 2131887174 to
   * 2131887188, 15 fields on 15 consecutive values.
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
  public static final int media_bar_description_camera = 2131887213;
  public static final int media_bar_description_gallery = 2131887214;
  public static final int media_item_content_description = 2131887215;
  public static final int media_popup_gallery = 2131887216;
  public static final int media_popup_gallery_chose_photo = 2131887217;
  public static final int media_popup_gallery_chose_video = 2131887218;
  public static final int media_popup_take_photo = 2131887219;
  public static final int media_popup_take_video = 2131887220;
  public static final int media_upload_dialog_message = 2131887221;
  public static final int media_upload_dialog_positive = 2131887222;
  public static final int menu_chapter = 2131887223;
  public static final int menu_more_download = 2131887229;
  public static final int mid_splash_protocol = 2131887248;
  /**
   * mtrl_badge_numberless_content_description through mtrl_timepicker_confirm take 2131887268 to
   * 2131887303 in one unbroken run of 36 fields.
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
   * net_error and net_error_try_again sit on adjacent values, 2131887314 and 2131887315; both are
   * plain int, so nothing in the type system tells one from the other in a caller.
   */
  public static final int net_error = 2131887314;
  public static final int net_error_try_again = 2131887315;
  public static final int new_splash_protocol = 2131887325;
  public static final int no_network_message = 2131887336;
  public static final int nomore_tips = 2131887343;
  public static final int not_interested = 2131887347;
  public static final int old_protocol = 2131887368;
  /**
   * The six p2refresh_ fields take 2131887379 to 2131887384 consecutively, in the same order as
   * their names.
   */
  public static final int p2refresh_doing_head_refresh = 2131887379;
  public static final int p2refresh_pull_to_refresh = 2131887380;
  public static final int p2refresh_pull_to_refresh_first = 2131887381;
  public static final int p2refresh_pull_to_refresh_second = 2131887382;
  public static final int p2refresh_release_refresh = 2131887383;
  public static final int p2refresh_release_refresh_second = 2131887384;
  public static final int password_toggle_content_description = 2131887386;
  public static final int path_password_eye = 2131887387;
  public static final int path_password_eye_mask_strike_through = 2131887388;
  public static final int path_password_eye_mask_visible = 2131887389;
  public static final int path_password_strike_through = 2131887390;
  public static final int pay_sending = 2131887392;
  /**
   * Another blank final, set to 2131887395 in the static block; that lies between pay_sending at
   * 2131887392 and permission_camera_need at 2131887396, so the rising order holds although the
   * value is not written on this line.
   */
  public static final int permission_album;
  public static final int permission_camera_need = 2131887396;
  public static final int permission_storage = 2131887400;
  /**
   * Blank final set to 2131887401 in the static block, one above permission_storage at 2131887400;
   * the two names differ only by a suffix and their values are adjacent, and since both are plain
   * int a swap between them in a caller would compile without complaint.
   */
  public static final int permission_storage_need;
  public static final int post_submit = 2131887441;
  public static final int preformat = 2131887443;
  public static final int publish_edit_enter_album = 2131887450;
  public static final int qq_friend = 2131887461;
  public static final int qq_mini_not_support = 2131887464;
  public static final int qq_zone = 2131887465;
  public static final int recyclerview_old_version_tips = 2131887495;
  public static final int report = 2131887505;
  public static final int retry_description_global = 2131887508;
  public static final int retry_description_global_small = 2131887509;
  public static final int retry_refresh = 2131887511;
  /**
   * Blank final set to 2131887517 in the static block, between retry_refresh at 2131887511 and the
   * next field at 2131887519; it is the last of the four blank finals in declaration order, and
   * the static block assigns them in that same order.
   */
  public static final int rich_editor_title;
  public static final int samsung_disabled_custom_clipboard = 2131887519;
  public static final int search_empty_rank_title = 2131887536;
  public static final int search_hint = 2131887537;
  public static final int search_menu_title = 2131887541;
  public static final int search_no_description = 2131887542;
  public static final int select_all = 2131887547;
  public static final int send_topic_error = 2131887554;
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
  public static final int timespan_now = 2131887676;
  public static final int title_select_photo = 2131887693;
  public static final int title_select_video = 2131887694;
  public static final int topic_content_hint = 2131887707;
  public static final int topic_publish_title = 2131887714;
  public static final int try_again_load = 2131887722;
  /**
   * video_follow is 2131887763 while the next field is 2131887765, so 2131887764 is held by no
   * field in this table; from there the video_ names run 2131887765 to 2131887768.
   */
  public static final int video_follow = 2131887763;
  public static final int video_report_switch_change = 2131887765;
  public static final int video_subscribe = 2131887766;
  public static final int video_unfollow = 2131887767;
  public static final int video_unsubscribe = 2131887768;
  public static final int visual_editor = 2131887771;
  public static final int wechat_circle = 2131887788;
  /**
   * The last and largest value, 2131887789, one above the field just before it at 2131887788; a
   * field added after it in name order keeps the rising pattern only with a value above
   * 2131887789.
   */
  public static final int wechat_friend = 2131887789;

  // Assigned at class initialization, so these are not compile-time constants.
  static {
    // Each blank final must be assigned exactly once before this initializer ends, so dropping a
    // line here or assigning one twice fails to compile. These run when the class is initialized,
    // whereas reading one of the constant fields above from another class does not by itself start
    // that initialization.
    finish_top_num = 2131886939;
    permission_album = 2131887395;
    permission_storage_need = 2131887401;
    // The order of these four assignments has no effect on the results, since none of them reads
    // another field; each takes a literal.
    rich_editor_title = 2131887517;
  }
}
