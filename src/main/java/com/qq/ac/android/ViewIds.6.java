package com.qq.ac.android;

/**
 * Holds one int id per view name. The class is final, so these ids come only from these fields and
 * never from a subclass. A field that is `static final` with a constant initializer is a
 * compile-time constant, so Java copies its literal value into every class that reads it. After a
 * value here changes, every such reader must be recompiled, or it keeps the old number.
 */
public final class ViewIds {

	/**
	 * Ids that are given rise in the same order as the names, which is sorted by character code.
	 * This first one is 2131299319, and the next given id is one higher. All of them are positive
	 * and fit in an int, leaving 2147483647 - 2131299319 = 16184328 of headroom at this point.
	 */
	public static final int mtrl_calendar_year_selector_frame = 2131299319;
	public static final int mtrl_card_checked_layer_id = 2131299320;
	public static final int mtrl_child_content_container = 2131299321;
	public static final int mtrl_internal_children_alpha_tag = 2131299322;
	public static final int mtrl_motion_snapshot_view = 2131299323;
	public static final int mtrl_picker_fullscreen = 2131299324;
	public static final int mtrl_picker_header = 2131299325;
	public static final int mtrl_picker_header_selection_text = 2131299326;
	public static final int mtrl_picker_header_title_and_selection = 2131299327;
	public static final int mtrl_picker_header_toggle = 2131299328;
	public static final int mtrl_picker_text_input_date = 2131299329;
	public static final int mtrl_picker_text_input_range_end = 2131299330;
	public static final int mtrl_picker_text_input_range_start = 2131299331;
	public static final int mtrl_picker_title_text = 2131299332;
	public static final int mtrl_view_tag_bottom_padding = 2131299333;
	/**
	 * The ascending order carries on past fields that have no initializer. The next given id,
	 * 2131299336, is 17 above 2131299319 across 17 places. The numbers therefore track list
	 * position, not any meaning of the name.
	 */
	public static final int multi_head;
	public static final int multi_head_view;
	public static final int multi_select_cancel = 2131299336;
	public static final int multiply = 2131299337;
	public static final int mulu_content_layout = 2131299338;
	public static final int mulu_layout = 2131299339;
	public static final int mulu_txt = 2131299340;
	public static final int mute;
	public static final int mute_frame = 2131299342;
	public static final int my_channel;
	public static final int my_channel_header_layout;
	public static final int my_channel_recycler;
	public static final int my_contribution;
	public static final int my_dq;
	public static final int my_message;
	public static final int my_message_center_point;
	public static final int my_rank_text;
	public static final int name;
	public static final int name_series_title;
	/**
	 * name_tv is 2131299353, eleven places and eleven numbers after mute_frame's 2131299342. Any
	 * new field inserted in between would need a number that keeps this ordering and clashes with
	 * no other id.
	 */
	public static final int name_tv = 2131299353;
	public static final int name_view = 2131299354;
	public static final int nation_list;
	public static final int nativeUnifiedAdView;
	public static final int nav_controller_view_tag = 2131299357;
	public static final int nav_graph = 2131299358;
	public static final int nav_graph_pwd_verify = 2131299359;
	public static final int nav_graph_tag_search = 2131299360;
	public static final int nav_host_fragment;
	public static final int nav_launch_guide = 2131299362;
	public static final int navigation;
	public static final int navigation_bar;
	public static final int navigation_bar_item_active_indicator_view = 2131299365;
	public static final int navigation_bar_item_icon_container = 2131299366;
	public static final int navigation_bar_item_icon_view = 2131299367;
	public static final int navigation_bar_item_labels_group = 2131299368;
	public static final int navigation_bar_item_large_label_view = 2131299369;
	public static final int navigation_bar_item_small_label_view = 2131299370;
	public static final int navigation_header_container = 2131299371;
	public static final int navigation_header_icon = 2131299372;
	public static final int navigation_header_text = 2131299373;
	public static final int navigation_height = 2131299374;
	public static final int need_pay;
	public static final int negative = 2131299376;
	public static final int negative_btn;
	public static final int nestedScrollView;
	public static final int net_dect;
	public static final int net_work_check;
	public static final int network_error;
	public static final int network_error_btn;
	public static final int network_error_code;
	public static final int network_error_img;
	public static final int network_error_title;
	/**
	 * never, neverCompleteToEnd and neverCompleteToStart are 2131299386, 2131299387 and
	 * 2131299388. Because 'C' sorts before 'E' and 'E' before 'S', name order and number order
	 * still agree here.
	 */
	public static final int never = 2131299386;
	public static final int neverCompleteToEnd = 2131299387;
	public static final int neverCompleteToStart = 2131299388;
	public static final int new_comic_reader_topic;
	public static final int new_discount_list;
	public static final int new_empty_btn_back;
	public static final int new_icon;
	public static final int new_level;
	public static final int new_message_total_unread = 2131299394;
	public static final int new_tag;
	public static final int new_tip = 2131299396;
	public static final int new_user_top_title;
	public static final int next_guid = 2131299398;
	public static final int next_title = 2131299399;
	public static final int nick;
	public static final int nick_name;
	public static final int nick_name_tv;
	public static final int nickname;
	public static final int night_mode_cover;
	public static final int night_mode_view;
	public static final int no;
	/**
	 * noState is 2131299414, fifteen above next_title's 2131299399, with only eight places between
	 * them. The step from one given id to the next can be larger than the count of fields between
	 * them.
	 */
	public static final int noState = 2131299414;
	public static final int no_login_head;
	public static final int no_login_layout;
	public static final int no_rank;
	public static final int nobility_container;
	public static final int nobility_text;
	/**
	 * none and normal are adjacent in both name and number, at 2131299423 and 2131299424.
	 */
	public static final int none = 2131299423;
	public static final int normal = 2131299424;
	public static final int normal_bg;
	public static final int normal_button;
	public static final int normal_current_day;
	public static final int normal_icon;
	public static final int normal_next_day;
	public static final int normal_number = 2131299430;
	public static final int normal_prize_msg;
	public static final int normal_sign_7_day_title;
	public static final int normal_sign_double;
	public static final int normal_sign_icon;
	public static final int normal_sign_layout;
	public static final int normal_sign_recommend_bg;
	public static final int normal_sign_recommend_comic;
	public static final int normal_top_space;
	public static final int normal_top_title_left;
	public static final int normal_top_title_right;
	public static final int north = 2131299441;
	public static final int not_display = 2131299442;
	public static final int not_disturb = 2131299443;
	public static final int not_own = 2131299444;
	public static final int not_own_group = 2131299445;
	public static final int not_own_mask = 2131299446;
	public static final int not_seen_chapter_count;
	public static final int not_use;
	public static final int not_use_bg;
	public static final int not_use_select;
	public static final int notch_height;
	public static final int notice = 2131299452;
	public static final int notice_content = 2131299453;
	public static final int notice_content_extra = 2131299454;
	public static final int notice_desc = 2131299455;
	public static final int notice_layout = 2131299456;
	public static final int notice_type;
	public static final int notification_background = 2131299458;
	/**
	 * notification_main_column is 2131299461, three above notification_background's 2131299458.
	 * Consecutive given ids are not always one apart, so arithmetic on one id cannot be relied on
	 * to find another.
	 */
	public static final int notification_main_column = 2131299461;
	public static final int notification_main_column_container = 2131299462;
	/**
	 * novel_booklist_size (2131299464) is likewise two above notification_main_column_container
	 * (2131299462).
	 */
	public static final int novel_booklist_size = 2131299464;
	public static final int novel_booklist_top = 2131299465;
	public static final int novel_bookshelf_content = 2131299466;
	public static final int novel_comic_icon = 2131299467;
	public static final int novel_comic_tips = 2131299468;
	public static final int novel_comic_tv = 2131299469;
	public static final int novel_home_more_item = 2131299470;
	public static final int novel_home_tab_back;
	public static final int novel_home_tab_search;
	public static final int novel_home_tab_title;
	public static final int novel_home_tabs = 2131299474;
	public static final int novel_home_tabs_icon = 2131299475;
	public static final int novel_home_tabs_red = 2131299476;
	public static final int novel_home_tabs_title = 2131299477;
	public static final int novel_score_detail;
	public static final int novel_score_detail_stub = 2131299479;
	public static final int novel_tool_bar;
	public static final int novel_type_text = 2131299481;
	public static final int now_type;
	public static final int now_version;
	public static final int nowrap = 2131299484;
	public static final int num_text;
	public static final int number = 2131299486;
	public static final int numberPre;
	public static final int number_group = 2131299488;
	public static final int number_icon = 2131299489;
	public static final int number_switch = 2131299490;
	public static final int oaid;
	public static final int obtained;
	public static final int off = 2131299493;
	public static final int old_dq_count;
	public static final int old_level;
	public static final int old_payment_midas = 2131299496;
	public static final int old_payment_midas_text = 2131299497;
	public static final int on = 2131299498;
	public static final int onDown = 2131299499;
	/**
	 * onLongPress is 2131299501, two above onDown's 2131299499. The order is still strictly
	 * rising, and every given value stays unique.
	 */
	public static final int onLongPress = 2131299501;
	public static final int onMove = 2131299502;
	public static final int one_btn;
	public static final int one_btn_back;
	public static final int one_btn_count;
	public static final int one_btn_label;
	public static final int one_btn_tag;
	public static final int one_btn_tag_for_welrotor;
	public static final int one_btn_tag_layout;
	public static final int one_btn_text;
	public static final int one_button;
	public static final int one_dq_count;
	public static final int one_dq_icon;
	public static final int one_reward_count;
	public static final int ope_btn;
	/**
	 * open and openInNewWindow are 2131299516 and 2131299517. Mixed-case names keep the same
	 * sorting rule as the snake_case ones, so they sit by character code among their neighbours.
	 */
	public static final int open = 2131299516;
	public static final int openInNewWindow = 2131299517;
	public static final int open_btn;
	public static final int open_tips;
	public static final int opera_container;
	public static final int operate_all_container;
	public static final int operate_divide;
	public static final int operate_icon;
	public static final int operation_ad_view;
	public static final int operation_all;
	public static final int operation_view;
	public static final int opreview_ratingbar = 2131299527;
	public static final int options_layout;
	public static final int order_amount = 2131299530;
	public static final int order_amount_container = 2131299531;
	public static final int order_description = 2131299532;
	public static final int order_price = 2131299533;
	public static final int order_title = 2131299534;
	public static final int orientation_landscape;
	public static final int orientation_layout;
	public static final int orientation_portrait;
	public static final int origin_msg_abs_layout = 2131299538;
	public static final int origin_price = 2131299539;
	public static final int origin_topic;
	public static final int original_price;
	public static final int original_price_text;
	public static final int out;
	public static final int outline = 2131299544;
	public static final int outward = 2131299545;
	public static final int overshoot = 2131299546;
	public static final int own = 2131299547;
	public static final int own_count = 2131299548;
	public static final int pack_up = 2131299549;
	public static final int packed = 2131299550;
	public static final int pag;
	public static final int pag_background = 2131299552;
	public static final int pag_bg;
	public static final int pag_guide;
	public static final int pag_guide_background;
	public static final int pag_image_view;
	public static final int pag_next = 2131299557;
	public static final int pag_tts_audio_icon = 2131299558;
	public static final int pag_v_club_tips;
	public static final int pag_view;
	public static final int pag_view_fake_waiting = 2131299561;
	public static final int page = 2131299562;
	public static final int pageStateView = 2131299563;
	public static final int page_bottom = 2131299564;
	public static final int page_chat_ad_icon = 2131299565;
	public static final int page_chat_ad_layout = 2131299566;
	public static final int page_chat_ad_text = 2131299567;
	public static final int page_chat_more_icon = 2131299568;
	public static final int page_chat_right_layout = 2131299569;
	public static final int page_chat_share_layout = 2131299570;
	public static final int page_chat_story_layout = 2131299571;
	public static final int page_chat_story_line = 2131299572;
	public static final int page_chat_title = 2131299573;
	public static final int page_chat_title_story_icon = 2131299574;
	public static final int page_chat_title_story_text = 2131299575;
	public static final int page_chat_title_tree_hold_icon = 2131299576;
	public static final int page_chat_title_tree_hold_line = 2131299577;
	public static final int page_chat_title_tree_hold_share_icon = 2131299578;
	public static final int page_chat_title_tree_hold_text = 2131299579;
	public static final int page_chat_title_tree_share_text = 2131299580;
	public static final int page_chat_voice_icon = 2131299581;
	public static final int page_count;
	public static final int page_indicator;
	public static final int page_leak;
	public static final int page_msg;
	public static final int page_num;
	public static final int page_state;
	public static final int page_state_iv_back;
	public static final int page_state_layout_top;
	public static final int page_state_night = 2131299592;
	public static final int page_state_tv_title;
	public static final int page_state_view;
	public static final int page_title = 2131299595;
	public static final int page_title_closeness_count = 2131299596;
	public static final int page_title_closeness_icon = 2131299597;
	public static final int page_title_closeness_icon_layout = 2131299598;
	public static final int page_title_layout = 2131299599;
	public static final int page_title_left_flag = 2131299600;
	public static final int page_title_left_group = 2131299601;
	public static final int page_title_left_icon = 2131299602;
	public static final int page_title_left_layout = 2131299603;
	public static final int page_title_left_text = 2131299604;
	public static final int page_title_right_first_group = 2131299605;
	public static final int page_title_right_first_icon = 2131299606;
	public static final int page_title_right_first_text = 2131299607;
	public static final int page_title_right_group = 2131299608;
	public static final int page_title_right_icon = 2131299609;
	public static final int page_title_right_text = 2131299610;
	public static final int page_view;
	public static final int paid_btn = 2131299612;
	public static final int paragraph = 2131299613;
	public static final int parallax = 2131299614;
	public static final int parent = 2131299615;
	public static final int parentPanel = 2131299616;
	public static final int parentRelative = 2131299617;
	public static final int parentView = 2131299618;
	public static final int parent_matrix = 2131299619;
	public static final int participate;
	public static final int password_container;
	public static final int password_input_view;
	public static final int password_toggle = 2131299623;
	public static final int path;
	public static final int pathRelative = 2131299625;
	public static final int pause_button_center = 2131299626;
	public static final int pay;
	public static final int pay1;
	public static final int pay2;
	public static final int pay_back;
	public static final int pay_btn;
	public static final int pay_can_screenshot;
	public static final int pay_default_tips;
	public static final int pay_discount1;
	public static final int pay_discount2;
	public static final int pay_fragment_container;
	public static final int pay_frame;
	public static final int pay_frame_stub;
	public static final int pay_list;
	public static final int pay_loading;
	public static final int pay_loading_cat;
	public static final int pay_msg_layout;
	public static final int pay_one;
	public static final int pay_panel;
	public static final int pay_panel_back;
	public static final int pay_panel_frame;
	public static final int pay_price = 2131299647;
	public static final int pay_state;
	public static final int pay_ten;
	public static final int pay_tip;
	public static final int pay_tips = 2131299651;
	public static final int pay_value;
	public static final int pay_view;
	public static final int pay_whole;
	/**
	 * The payment_confirm_ ids run one apart from 2131299655 to 2131299661, then payment_container
	 * and the two payment_method_ entries continue to 2131299664. Code that reads a view by one of
	 * these names depends on that exact number staying paired with it.
	 */
	public static final int payment_confirm_amount_container = 2131299655;
	public static final int payment_confirm_close_btn = 2131299656;
	public static final int payment_confirm_coin_amount = 2131299657;
	public static final int payment_confirm_divider1 = 2131299658;
	public static final int payment_confirm_divider2 = 2131299659;
	public static final int payment_confirm_price = 2131299660;
	public static final int payment_confirm_title = 2131299661;
	public static final int payment_container = 2131299662;
	public static final int payment_method_alipay = 2131299663;
	public static final int payment_method_wechat = 2131299664;
	public static final int pb_live;
	public static final int pb_loading;
	public static final int percent = 2131299668;
	public static final int permission_icon = 2131299669;
	public static final int permission_reason = 2131299670;
	public static final int permission_reason_title = 2131299671;
	public static final int pgv_count;
	public static final int phoneBar;
	public static final int phoneNumber;
	public static final int phone_num;
	public static final int photoView;
	public static final int photo_setting;
	public static final int photo_view = 2131299678;
	public static final int photo_view_layout = 2131299679;
	public static final int pic;
	public static final int pic_banner;
	public static final int pic_bg;
	public static final int pic_classify1;
	public static final int pic_classify2;
	public static final int pic_container;
	public static final int pic_count_tv;
	public static final int pic_grid;
	public static final int pic_icon_left;
	public static final int pic_icon_right;
	public static final int pic_img;
	public static final int pic_layout;
	public static final int pic_layout_bg;
	public static final int pic_layout_img;
	public static final int pic_layout_tag;
	public static final int pic_layout_title;
	public static final int pic_left;
	public static final int pic_right;
	public static final int pic_sub_title;
	public static final int pic_sub_title_mask;
	public static final int pic_tag_view;
	public static final int pic_tips_view;
	public static final int pic_type;
	/**
	 * pin is 2131299704, the next given id after photo_view_layout's 2131299679, which leaves 25
	 * numbers across 24 fields with no initializer.
	 */
	public static final int pin = 2131299704;
	public static final int pinned_list = 2131299705;
	public static final int place_holder_txt;
	public static final int placeholder;
	public static final int placeholderError;
	public static final int placeholderLoading;
	public static final int placeholder_empty;
	public static final int placeholder_error;
	public static final int placeholder_loading;
	public static final int placeholder_send_loading;
	public static final int platform_name;
	public static final int play;
	public static final int playIcon = 2131299716;
	public static final int playText;
	public static final int play_button = 2131299718;
	public static final int play_control_layout = 2131299719;
	public static final int play_count;
	public static final int play_icon;
	public static final int play_number;
	public static final int play_pause;
	public static final int play_seek = 2131299724;
	public static final int play_upgrade_vip;
	public static final int play_video_background;
	public static final int play_video_grid;
	public static final int play_video_grid_title;
	public static final int play_video_set_title;
	public static final int play_video_sort;
	public static final int play_video_title_layout;
	public static final int play_vip_tips;
	public static final int player;
	public static final int player_container;
	public static final int player_frame;
	public static final int player_tip;
	/**
	 * plugin_buttons (2131299737) is the only given id between player_tip and pop_dialog_text
	 * (2131299744). The ascending rule holds across the whole list.
	 */
	public static final int plugin_buttons = 2131299737;
	public static final int point;
	public static final int point_forth;
	public static final int point_second;
	public static final int point_third;
	public static final int pop_close_img;
	public static final int pop_des;
	public static final int pop_dialog_text = 2131299744;
	public static final int pop_img;
	public static final int pop_info_rating;
	public static final int pop_info_title;
	public static final int pop_introduction;
	public static final int pop_menu_icon = 2131299749;
	public static final int pop_menu_label = 2131299750;
	public static final int pop_menu_list = 2131299751;
	public static final int pop_score;
	public static final int pop_title;
	public static final int popularity;
	public static final int popularity_container;
	public static final int popup_card_description = 2131299756;
	public static final int popup_card_edit = 2131299757;
	public static final int popup_card_positive_btn = 2131299758;
	public static final int popup_card_title = 2131299759;
	public static final int portrait;
	public static final int position = 2131299761;
	public static final int positive = 2131299762;
	public static final int positive_btn;
	public static final int post;
	public static final int postLayout = 2131299765;
	public static final int praise_container;
	public static final int praise_count;
	public static final int praise_fireworks;
	public static final int praise_icon;
	public static final int praise_icon_center;
	public static final int praise_icon_right;
	public static final int praise_layout;
	public static final int praise_txt;
	public static final int praise_view;
	public static final int praise_widget;
	public static final int preview_dialog_cancel = 2131299776;
	public static final int preview_dialog_ensure = 2131299777;
	public static final int preview_dialog_lv = 2131299778;
	public static final int preview_dialog_radio_group = 2131299779;
	public static final int preview_input_title = 2131299780;
	public static final int preview_layout;
	public static final int preview_top_title;
	public static final int price;
	public static final int price_bg;
	public static final int price_container;
	public static final int price_gear;
	public static final int price_layout;
	public static final int price_msg;
	public static final int price_pager;
	public static final int price_pre;
	public static final int price_text;
	public static final int privacyPolicy;
	public static final int private_browsing_setting;
	public static final int privicy_container = 2131299794;
	public static final int privilege_icon = 2131299795;
	public static final int privilege_list;
	public static final int prize_end_tv;
	public static final int prize_get_tv;
	public static final int prize_progress;
	public static final int prize_progress_tv;
	public static final int prize_recycler_view;
	public static final int prize_start_tv;
	public static final int prizes_cancel;
	public static final int pro;
	public static final int process_bar;
	public static final int profile_icon = 2131299806;
	public static final int profile_icon_group = 2131299807;
	public static final int progress;
	public static final int progress1 = 2131299809;
	public static final int progressIcon;
	public static final int progressText;
	public static final int progressView;
	public static final int progress_bar;
	public static final int progress_circular = 2131299814;
	public static final int progress_container = 2131299815;
	public static final int progress_horizontal = 2131299816;
	public static final int progress_iv_thumbnail;
	public static final int progress_layout;
	public static final int progress_ll_head = 2131299819;
	public static final int progress_menu_container = 2131299820;
	public static final int progress_menu_night = 2131299821;
	public static final int progress_pb_bar;
	public static final int progress_seek_bar = 2131299823;
	public static final int progress_text;
	public static final int progress_tip_menu_night = 2131299825;
	public static final int progress_tips;
	public static final int progress_tips_container = 2131299827;
	public static final int progress_tips_percent = 2131299828;
	public static final int progress_tips_title = 2131299829;
	public static final int progress_tv_time;
	public static final int protocol_btn;
	public static final int protocol_desc;
	public static final int protocol_layout;
	public static final int protocol_tips;
	public static final int proxy_set;
	public static final int pub_recommend = 2131299836;
	public static final int pub_recommend_icon = 2131299837;
	public static final int pubjump_btn;
	public static final int pubjump_page;
	public static final int pubjump_text;
	public static final int publishBtn;
	public static final int publishState;
	public static final int publish_animation_view;
	public static final int publish_article;
	public static final int publish_edit_fragment = 2131299845;
	public static final int publish_edit_tag_select;
	public static final int publish_edit_vote;
	public static final int publish_entrance_layout;
	public static final int publish_header_close;
	public static final int publish_header_title;
	public static final int publish_layout;
	public static final int publish_short_comic_edit_tag_select;
	public static final int publish_tag_select = 2131299853;
	public static final int publish_time;
	public static final int publish_topic;
	public static final int publish_vote_fragment = 2131299856;
	public static final int publish_vote_tag_select;
	public static final int pull;
	public static final int pull_out = 2131299859;
	public static final int pull_out_layout;
	public static final int push_btn;
	public static final int push_check;
	public static final int push_common_background;
	public static final int push_des_title;
	public static final int push_dialog_content;
	public static final int push_line;
	public static final int push_set_des;
	public static final int push_setting_layout;
	public static final int pwd_des = 2131299869;
	public static final int pwd_forget = 2131299870;
	public static final int pwd_input = 2131299871;
	public static final int pwd_modify = 2131299872;
	public static final int pwd_op_group = 2131299873;
	public static final int qimei;
	public static final int qq_container = 2131299875;
	public static final int qq_friend;
	public static final int qq_image = 2131299877;
	public static final int qq_last = 2131299878;
	public static final int qq_login = 2131299879;
	public static final int qq_text1 = 2131299880;
	public static final int qq_text2 = 2131299881;
	public static final int qq_zone;
	public static final int qqhead;
	public static final int qrcode_back_btn = 2131299884;
	public static final int qrcode_container = 2131299885;
	public static final int qrcode_hint_container = 2131299886;
	public static final int qrcode_hint_icon = 2131299887;
	public static final int qrcode_hint_text = 2131299888;
	public static final int qrcode_image = 2131299889;
	public static final int qrcode_loading_lottie = 2131299890;
	public static final int qrcode_loading_overlay = 2131299891;
	public static final int qrcode_title = 2131299892;
	public static final int quantifier = 2131299893;
	public static final int question_pic;
	/**
	 * quote_close_btn is 2131299896, three above quantifier's 2131299893, with one field between
	 * them.
	 */
	public static final int quote_close_btn = 2131299896;
	public static final int quote_content_fl = 2131299897;
	public static final int quote_frame_layout = 2131299898;
	public static final int quote_preview_bar = 2131299899;
	public static final int quote_text = 2131299900;
	public static final int r_subscrip;
	/**
	 * radio and the radio_ entries after it run one apart from 2131299902 to 2131299907. This is
	 * still below Integer.MAX_VALUE, so none of them wraps to a negative value.
	 */
	public static final int radio = 2131299902;
	public static final int radio_bar_button = 2131299903;
	public static final int radio_bar_expand = 2131299904;
	public static final int radio_bar_title = 2131299905;
	public static final int radio_bk_rl = 2131299906;
	public static final int radio_group = 2131299907;
	public static final int radio_line;
	public static final int rank;
	public static final int rank_arrow_right;
}
