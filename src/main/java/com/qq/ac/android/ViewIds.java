package com.qq.ac.android;

/**
 * view的id类
 * 保存view的ID，作为全局变量存储
 */
public final class ViewIds {
    /**
     * Every value assigned in this class is a compile-time constant, so the compiler copies it
     * into each class that uses it. Changing a number here has no effect on already-compiled users
     * until they are rebuilt too.
     */
    public static final int BLOCK = 2131296257;
    public static final int BOTH = 2131296260;
    /**
     * BOTTOM is not the same value as the lowercase bottom further down (2131296261 versus
     * 2131296660).
     */
    public static final int BOTTOM = 2131296261;
    public static final int BOTTOM_END = 2131296262;
    public static final int BOTTOM_START = 2131296263;
    public static final int FILL = 2131296265;
    public static final int NONE = 2131296269;
    public static final int NORMAL = 2131296270;
    public static final int NO_DEBUG = 2131296271;
    public static final int SELECT = 2131296272;
    public static final int SHOW_ALL = 2131296274;
    public static final int SHOW_PATH = 2131296275;
    public static final int SHOW_PROGRESS = 2131296276;
    public static final int STROKE = 2131296277;
    public static final int TOP = 2131296279;
    public static final int TOP_END = 2131296280;
    public static final int TOP_START = 2131296281;
    public static final int TRIANGLE = 2131296282;
    public static final int abi;
    public static final int about_us = 2131296284;
    public static final int accelerate = 2131296285;
    public static final int accessibility_action_clickable_span = 2131296286;
    /**
     * The numbers in this series follow the string order of the suffixes, not their numeric order:
     * 0, 1, 10 to 19, 2, 20 to 29, 3, 30, 31, 4 to 9. An ID cannot be computed as the _0 value
     * plus the index.
     */
    public static final int accessibility_custom_action_0 = 2131296287;
    public static final int accessibility_custom_action_1 = 2131296288;
    /**
     * _10 takes 2131296289, right after _1 at 2131296288, so _1 + 1 is not _2.
     */
    public static final int accessibility_custom_action_10 = 2131296289;
    public static final int accessibility_custom_action_11 = 2131296290;
    public static final int accessibility_custom_action_12 = 2131296291;
    public static final int accessibility_custom_action_13 = 2131296292;
    public static final int accessibility_custom_action_14 = 2131296293;
    public static final int accessibility_custom_action_15 = 2131296294;
    public static final int accessibility_custom_action_16 = 2131296295;
    public static final int accessibility_custom_action_17 = 2131296296;
    public static final int accessibility_custom_action_18 = 2131296297;
    public static final int accessibility_custom_action_19 = 2131296298;
    /**
     * _2 is 2131296299, eleven above _1, because _10 to _19 fill the values in between.
     */
    public static final int accessibility_custom_action_2 = 2131296299;
    public static final int accessibility_custom_action_20 = 2131296300;
    public static final int accessibility_custom_action_21 = 2131296301;
    public static final int accessibility_custom_action_22 = 2131296302;
    public static final int accessibility_custom_action_23 = 2131296303;
    public static final int accessibility_custom_action_24 = 2131296304;
    public static final int accessibility_custom_action_25 = 2131296305;
    public static final int accessibility_custom_action_26 = 2131296306;
    public static final int accessibility_custom_action_27 = 2131296307;
    public static final int accessibility_custom_action_28 = 2131296308;
    public static final int accessibility_custom_action_29 = 2131296309;
    /**
     * _3 is 2131296310, after _29 at 2131296309. The numeric suffix again does not predict the
     * value.
     */
    public static final int accessibility_custom_action_3 = 2131296310;
    public static final int accessibility_custom_action_30 = 2131296311;
    public static final int accessibility_custom_action_31 = 2131296312;
    /**
     * _4 is 2131296313, after _31 at 2131296312. From here to _9 the values step by one because
     * nothing sorts between them.
     */
    public static final int accessibility_custom_action_4 = 2131296313;
    public static final int accessibility_custom_action_5 = 2131296314;
    public static final int accessibility_custom_action_6 = 2131296315;
    public static final int accessibility_custom_action_7 = 2131296316;
    public static final int accessibility_custom_action_8 = 2131296317;
    /**
     * _9 = 2131296318 is the highest in the series, not _31. A range check such as "between _0 and
     * _31" would miss _4 to _9.
     */
    public static final int accessibility_custom_action_9 = 2131296318;
    public static final int account;
    public static final int account_frame;
    public static final int account_msg;
    public static final int account_text;
    public static final int action0 = 2131296323;
    public static final int actionBar;
    public static final int actionBarBack;
    public static final int actionDown = 2131296326;
    public static final int actionDownUp = 2131296327;
    public static final int actionUp = 2131296328;
    public static final int action_area = 2131296329;
    public static final int action_bar;
    public static final int action_bar_activity_content = 2131296331;
    /**
     * action_bar_back (2131296333) and actionbar_back (2131296372) differ only by an underscore
     * but are separate IDs. Comparing against the wrong one never matches.
     */
    public static final int action_bar_back = 2131296333;
    public static final int action_bar_container = 2131296334;
    public static final int action_bar_frame;
    public static final int action_bar_root = 2131296337;
    public static final int action_bar_spinner = 2131296338;
    public static final int action_bar_subtitle = 2131296339;
    public static final int action_bar_title;
    public static final int action_bold = 2131296341;
    public static final int action_btn;
    public static final int action_btn_layout = 2131296343;
    public static final int action_btn_top;
    public static final int action_container = 2131296345;
    public static final int action_context_bar = 2131296346;
    public static final int action_divider = 2131296347;
    public static final int action_guide_setting = 2131296348;
    public static final int action_guide_verify = 2131296349;
    public static final int action_icon = 2131296350;
    public static final int action_image = 2131296351;
    public static final int action_indent = 2131296352;
    public static final int action_menu_divider = 2131296353;
    public static final int action_menu_presenter = 2131296354;
    public static final int action_mode_bar = 2131296355;
    public static final int action_mode_bar_stub = 2131296356;
    public static final int action_mode_close_button = 2131296357;
    public static final int action_modify_setting = 2131296358;
    public static final int action_name = 2131296359;
    public static final int action_setting_confirm = 2131296360;
    public static final int action_text = 2131296361;
    public static final int action_title;
    public static final int action_verify_forget = 2131296363;
    public static final int action_verify_modify = 2131296364;
    public static final int actionbar;
    public static final int actionbarBack;
    public static final int actionbarBtn = 2131296367;
    public static final int actionbarIcon = 2131296368;
    public static final int actionbarText = 2131296369;
    public static final int actionbarTitle;
    public static final int actionbar_account;
    /**
     * This is distinct from action_bar_back = 2131296333 above, although the two names read the
     * same apart from one underscore.
     */
    public static final int actionbar_back = 2131296372;
    public static final int actionbar_buy_mt;
    public static final int actionbar_clear;
    public static final int actionbar_comic = 2131296375;
    public static final int actionbar_container;
    public static final int actionbar_edit;
    public static final int actionbar_frame = 2131296378;
    public static final int actionbar_layout;
    public static final int actionbar_msg;
    public static final int actionbar_only_btn_back;
    public static final int actionbar_right_layout;
    public static final int actionbar_share = 2131296383;
    /**
     * actionbar_title = 2131296384 is unrelated to alert_title and alertTitle. Pick the constant
     * by exact name, not by meaning.
     */
    public static final int actionbar_title = 2131296384;
    public static final int actions = 2131296385;
    public static final int active_bg;
    public static final int active_gift;
    public static final int active_gift_icon;
    public static final int active_go;
    public static final int active_go_bg;
    public static final int active_icon;
    public static final int active_text;
    public static final int activity_chooser_view_content = 2131296394;
    public static final int ad;
    public static final int ad_btn;
    public static final int ad_flag;
    public static final int ad_img;
    public static final int ad_pic;
    public static final int ad_test_welrotor;
    public static final int ad_title;
    public static final int add = 2131296402;
    public static final int add_comment_btn;
    public static final int add_follow;
    public static final int add_group_view_stub;
    public static final int agree = 2131296406;
    public static final int agree_txt = 2131296407;
    public static final int ai_chat_content;
    public static final int ai_chat_input_layout = 2131296409;
    public static final int ai_chat_num;
    public static final int ai_chat_num_icon;
    public static final int ai_content_tips_view;
    public static final int album;
    public static final int album_container;
    public static final int album_indicator = 2131296415;
    public static final int album_tips_close = 2131296416;
    public static final int album_tips_layout = 2131296417;
    public static final int album_tips_title = 2131296418;
    /**
     * alertTitle (2131296419) and alert_title (2131296423) name different IDs four apart. Swapping
     * the two spellings changes which view is matched.
     */
    public static final int alertTitle = 2131296419;
    public static final int alert_cancel_btn = 2131296420;
    public static final int alert_confirm_btn = 2131296421;
    public static final int alert_message = 2131296422;
    /**
     * See alertTitle above: same words, different constant, different value.
     */
    public static final int alert_title = 2131296423;
    public static final int aligned = 2131296424;
    public static final int allStates = 2131296426;
    public static final int all_chapter_count = 2131296427;
    public static final int all_comment;
    public static final int all_comment_header;
    public static final int all_comment_out;
    public static final int all_count;
    public static final int all_pic;
    public static final int alpha;
    public static final int alpha_msg;
    public static final int alpha_text;
    public static final int alphabet = 2131296436;
    public static final int alreadly_buy;
    public static final int always = 2131296438;
    public static final int androidx_window_activity_scope = 2131296439;
    public static final int anim_cover;
    public static final int anim_cover_mask;
    public static final int anim_cover_page_state_stub;
    public static final int anim_desc;
    public static final int anim_filing_no;
    public static final int anim_title;
    public static final int anim_video_play_tips;
    public static final int anima_btn_go;
    public static final int animateToEnd = 2131296448;
    public static final int animateToStart = 2131296449;
    public static final int animationView = 2131296450;
    public static final int animation_cover;
    public static final int animation_detail;
    public static final int animation_list_subtitle;
    public static final int animation_list_title;
    public static final int animation_mask = 2131296455;
    public static final int animation_new;
    public static final int animation_title;
    public static final int antiClockwise = 2131296458;
    public static final int anticipate = 2131296459;
    public static final int app_bar;
    public static final int app_bar_layout;
    public static final int appbar;
    public static final int appraise1;
    public static final int appraise2;
    public static final int appraise3;
    public static final int arc = 2131296466;
    public static final int arrow;
    public static final int arrow_boy;
    public static final int arrow_girl;
    public static final int arrow_icon = 2131296470;
    public static final int arrow_right;
    public static final int arrow_view = 2131296472;
    public static final int article_content;
    public static final int asConfigured = 2131296474;
    public static final int async = 2131296475;
    public static final int atlas_select;
    public static final int audio_content_ll = 2131296478;
    public static final int audio_play_iv = 2131296479;
    public static final int audio_time_tv = 2131296480;
    public static final int audio_unread = 2131296481;
    public static final int authentication_edit_view = 2131296484;
    public static final int authentication_success_view = 2131296485;
    public static final int authentication_title = 2131296486;
    public static final int author;
    public static final int author_container = 2131296488;
    public static final int author_flag;
    public static final int author_follow;
    public static final int author_head;
    public static final int author_layout;
    public static final int author_name;
    public static final int author_select;
    public static final int author_tip;
    public static final int author_title;
    public static final int author_txt;
    public static final int author_work;
    public static final int auto = 2131296499;
    public static final int autoComplete = 2131296500;
    public static final int autoCompleteToEnd = 2131296501;
    public static final int autoCompleteToStart = 2131296502;
    public static final int auto_buy_layout = 2131296503;
    public static final int auto_deselect;
    public static final int auto_select;
    public static final int automatic = 2131296506;
    public static final int avatar_box_tips;
    public static final int avatar_box_tips_close;
    public static final int avatar_box_tips_go;
    public static final int avatar_img = 2131296511;
    public static final int avg_debug;
    public static final int back;
    public static final int back_action_bar;
    public static final int back_btn;
    public static final int back_btn_area = 2131296516;
    public static final int back_ground;
    public static final int back_icon = 2131296518;
    public static final int back_iv;
    public static final int back_layout;
    public static final int back_pay_ticket_count;
    public static final int back_pay_ticket_type;
    public static final int back_pay_ticket_unit;
    public static final int back_pay_tips;
    public static final int back_pay_title;
    public static final int back_to_intercept_msg;
    public static final int back_tv;
    public static final int backer_count;
    public static final int backer_view;
    public static final int backgroud;
    public static final int background;
    public static final int background_red_bottom;
    public static final int background_red_top;
    public static final int background_top;
    public static final int background_view;
    public static final int badge_level;
    public static final int badge_title;
    public static final int badge_title_level;
    public static final int balance;
    public static final int balance_layout;
    public static final int banner;
    public static final int banner_container;
    public static final int banner_img;
    public static final int banner_layout;
    public static final int banner_pic;
    public static final int banner_tag;
    public static final int banner_title;
    public static final int banner_view;
    public static final int bar;
    public static final int bar_chart = 2131296551;
    public static final int barrier = 2131296552;
    public static final int barrier2;
    public static final int base_list = 2131296554;
    public static final int base_setting = 2131296555;
    public static final int base_setting_indication = 2131296556;
    public static final int base_setting_text = 2131296557;
    public static final int baseline = 2131296558;
    public static final int basic_info_author;
    public static final int basic_info_author_head = 2131296560;
    public static final int basic_info_author_recycle;
    public static final int basic_info_author_recycle_frame;
    public static final int basic_info_author_title = 2131296563;
    public static final int basic_info_blur;
    public static final int basic_info_card;
    public static final int basic_info_card_holder;
    public static final int basic_info_card_shadow_top_placeholder;
    public static final int basic_info_cardview;
    public static final int basic_info_comic_desc;
    public static final int basic_info_comic_desc_frame;
    public static final int basic_info_comic_fans;
    public static final int basic_info_comic_title;
    public static final int basic_info_comment_count;
    public static final int basic_info_desc_expand_icon;
    public static final int basic_info_drop_down;
    public static final int basic_info_operation_desc;
    public static final int basic_info_operation_icon;
    public static final int basic_info_operation_layout;
    public static final int basic_info_operation_mask;
    public static final int basic_info_rating;
    public static final int basic_info_score;
    public static final int basic_info_space;
    public static final int basic_info_tag_1;
    public static final int basic_info_tag_2;
    public static final int basic_info_tag_3;
    public static final int beginning = 2131296587;
    public static final int below_original_price_text;
    public static final int below_section_mark = 2131296589;
    public static final int bestChoice = 2131296590;
    public static final int bg;
    public static final int bg1;
    public static final int bg2;
    public static final int bg_account;
    public static final int bg_auto_scroll;
    public static final int bg_bottom;
    public static final int bg_container;
    public static final int bg_countdown_discount = 2131296599;
    public static final int bg_discount = 2131296600;
    public static final int bg_header;
    public static final int bg_image;
    public static final int bg_img;
    public static final int bg_iv;
    public static final int bg_lottery;
    public static final int bg_mask;
    public static final int bg_module1;
    public static final int bg_module2;
    public static final int bg_pag;
    public static final int bg_pag_snapshot;
    public static final int bg_pic;
    public static final int bg_top;
    public static final int bg_welrotor_discount;
    public static final int bg_view;
    public static final int big = 2131296616;
    public static final int big_data;
    public static final int big_reward_btn;
    public static final int big_topic_backer_view;
    public static final int bind_qq;
    public static final int binding_comic_bar;
    public static final int bitmap_byte_count = 2131296622;
    public static final int bitmap_size = 2131296623;
    public static final int blind_box_pay_msg;
    public static final int blocking = 2131296625;
    public static final int blur;
    public static final int blur_hash_debug;
    public static final int bm_content = 2131296629;
    public static final int bm_divider = 2131296630;
    public static final int bm_time = 2131296631;
    public static final int bm_title = 2131296632;
    public static final int book_cover_download_status;
    public static final int book_cover_mask_layout;
    public static final int book_list_bg;
    public static final int book_list_layout = 2131296636;
    public static final int book_list_title_layout = 2131296637;
    public static final int book_mark_view;
    public static final int book_name_1 = 2131296639;
    /**
     * book_name_1 to book_name_3 happen to step by one (2131296639, 2131296640, 2131296641). The
     * accessibility_custom_action series shows that a numeric suffix does not guarantee this, so
     * look each one up by name.
     */
    public static final int book_name_2 = 2131296640;
    public static final int book_name_3 = 2131296641;
    public static final int book_size = 2131296642;
    public static final int book_state = 2131296643;
    public static final int booklist_backgorund = 2131296644;
    public static final int bookmark_content_layout = 2131296645;
    public static final int bookmark_delete;
    public static final int bookmark_description;
    public static final int bookmark_layout = 2131296648;
    public static final int bookmark_read = 2131296649;
    public static final int bookmark_txt = 2131296650;
    public static final int bookshelf;
    public static final int bool_list_title = 2131296652;
    public static final int border;
    public static final int borrow_bg;
    public static final int borrow_btn;
    public static final int borrow_select;
    public static final int borrow_tab;
    public static final int borrow_ticketcount;
    public static final int borrow_tip_icon;
    /**
     * Java names are case-sensitive, so bottom (2131296660) and BOTTOM (2131296261) are two
     * different constants. Using one in place of the other compares against a different ID.
     */
    public static final int bottom = 2131296660;
    public static final int bottomContainer;
    /**
     * bottomLayout = 2131296662 is camel case. Code that builds or matches names with underscores
     * will not reach this constant.
     */
    public static final int bottomLayout = 2131296662;
    public static final int bottom_account_msg;
    public static final int bottom_background;
    public static final int bottom_bar;
    public static final int bottom_bar_view;
    public static final int bottom_btn;
    public static final int bottom_btn_left;
    public static final int bottom_btn_right;
    public static final int bottom_btn_view;
    public static final int bottom_close;
    public static final int bottom_container;
    public static final int bottom_content_area = 2131296673;
    public static final int bottom_content_fl = 2131296674;
    public static final int bottom_failed_iv = 2131296675;
    public static final int bottom_float_audio_btn;
    public static final int bottom_float_audio_icon;
    public static final int bottom_float_audio_text;
    public static final int bottom_float_collect_card = 2131296679;
    public static final int bottom_float_collect_count;
    public static final int bottom_float_collect_group = 2131296681;
    public static final int bottom_float_collect_group_layout;
    public static final int bottom_float_collect_icon;
    public static final int bottom_float_collect_icon_text_group;
    public static final int bottom_float_collect_state = 2131296685;
    public static final int bottom_float_collect_text;
    public static final int bottom_float_comment;
    public static final int bottom_float_comment_group;
    public static final int bottom_float_comment_icon;
    public static final int bottom_float_coupon = 2131296690;
    public static final int bottom_float_coupon_icon = 2131296691;
    public static final int bottom_float_iron_layout;
    public static final int bottom_float_iron_rank;
    public static final int bottom_float_iron_rank_no;
    public static final int bottom_float_iron_text;
    public static final int bottom_float_iron_unrank;
    public static final int bottom_float_left_group;
    public static final int bottom_float_right_barrier;
    public static final int bottom_float_start_read;
    public static final int bottom_float_view;
    /**
     * bottom_frame (2131296701) and bottom_content_fl (2131296674) are separate IDs. A similar
     * purpose in the name does not make them interchangeable.
     */
    public static final int bottom_frame = 2131296701;
    public static final int bottom_group;
    public static final int bottom_guideline;
    public static final int bottom_layout;
    public static final int bottom_line;
    public static final int bottom_line_divider = 2131296706;
    public static final int bottom_margin;
    public static final int bottom_mark = 2131296708;
    public static final int bottom_menu;
    public static final int bottom_menu_night = 2131296710;
    public static final int bottom_sides = 2131296711;
    public static final int bottom_space;
    public static final int bottom_space_view;
    public static final int bottom_tag;
    public static final int bottom_text;
    public static final int bottom_view;
    public static final int bottom_wrapper_2 = 2131296717;
    public static final int bought_txt;
    public static final int bounce = 2131296719;
    public static final int brand_list;
    public static final int brand_title;
    public static final int brief;
    public static final int brightness_cover;
    public static final int brightness_label = 2131296732;
    public static final int brightness_seek_bar;
    public static final int broadcast_pic;
    public static final int bt_feedback = 2131296735;
    public static final int btn;
    public static final int btnSettingSwitch = 2131296737;
    public static final int btnSwitch = 2131296738;
    public static final int btnText;
    public static final int btn_1;
    public static final int btn_10;
    public static final int btn_11;
    public static final int btn_12;
    public static final int btn_13;
    public static final int btn_14;
    public static final int btn_15;
    public static final int btn_16;
    public static final int btn_17;
    public static final int btn_2;
    public static final int btn_3;
    public static final int btn_4;
    public static final int btn_5;
    public static final int btn_6;
    public static final int btn_7;
    public static final int btn_8;
    public static final int btn_9;
    public static final int btn_actionbar_account;
    public static final int btn_actionbar_back;
    public static final int btn_actionbar_close;
    public static final int btn_actionbar_document;
    public static final int btn_actionbar_more;
    public static final int btn_actionbar_question;
    public static final int btn_actionbar_right;
    public static final int btn_actionbar_search;
    public static final int btn_actionbar_share;
    public static final int btn_actionbar_tag;
    public static final int btn_ai_check;
    public static final int btn_apply_local_patch = 2131296768;
    public static final int btn_auto_scroll;
    public static final int btn_back;
    public static final int btn_benefit_confirm;
    public static final int btn_bind_phone;
    public static final int btn_bottom;
    public static final int btn_bottom_follow;
    public static final int btn_buy;
    public static final int btn_buy_one_ticket;
    public static final int btn_buy_volume;
    public static final int btn_buy_whole;
    public static final int btn_cancel;
    public static final int btn_catalog_drama;
    public static final int btn_catalog_drama_right;
    public static final int btn_chapter_drama;
    public static final int btn_clean_patch = 2131296783;
    public static final int btn_click;
    public static final int btn_close;
    public static final int btn_collapsed;
    public static final int btn_collect;
    public static final int btn_complete = 2131296788;
    public static final int btn_confirm;
    public static final int btn_container;
    public static final int btn_copy;
    public static final int btn_cta;
    public static final int btn_current;
    public static final int btn_delete;
    public static final int btn_detail;
    public static final int btn_detail_vertical;
    public static final int btn_divider;
    public static final int btn_download;
    public static final int btn_draft = 2131296799;
    public static final int btn_drama;
    public static final int btn_drama_play;
    public static final int btn_drama_progress_play;
    public static final int btn_earn_more;
    public static final int btn_edit;
    public static final int btn_emoji_keyboard_switch = 2131296805;
    public static final int btn_enter_album = 2131296806;
    public static final int btn_enter_drama;
    public static final int btn_enter_drama_player;
    public static final int btn_exit;
    public static final int btn_expand_list;
    public static final int btn_face;
    public static final int btn_favorite;
    public static final int btn_follow;
    public static final int btn_frame;
    public static final int btn_get;
    public static final int btn_get_code;
    public static final int btn_go;
    public static final int btn_hd;
    public static final int btn_icon;
    public static final int btn_image_left;
    public static final int btn_image_right;
    public static final int btn_jump = 2131296822;
    public static final int btn_know;
    public static final int btn_layout;
    public static final int btn_line = 2131296825;
    public static final int btn_login;
    public static final int btn_long_pic;
    public static final int btn_long_pic_tips;
    public static final int btn_manager;
    public static final int btn_modify_cover;
    public static final int btn_more;
    public static final int btn_msg;
    public static final int btn_msg_ok = 2131296833;
    public static final int btn_mute;
    public static final int btn_name;
    public static final int btn_neg = 2131296836;
    public static final int btn_negative;
    public static final int btn_next;
    public static final int btn_not_read;
    public static final int btn_ok;
    public static final int btn_pay;
    public static final int btn_phone_delete;
    public static final int btn_play_resume;
    public static final int btn_pos = 2131296844;
    public static final int btn_positive;
    public static final int btn_push_switch;
    public static final int btn_rank;
    public static final int btn_read;
    public static final int btn_read_comic;
    public static final int btn_read_pay;
    public static final int btn_receive_welfare;
    public static final int btn_recharge;
    public static final int btn_report;
    public static final int btn_request_config = 2131296854;
    /**
     * btn_reserved_1 and btn_reserved_2 hold adjacent values (2131296855 and 2131296856) that are
     * distinct from every other button constant assigned here.
     */
    public static final int btn_reserved_1 = 2131296855;
    public static final int btn_reserved_2 = 2131296856;
    public static final int btn_restart_app = 2131296857;
    public static final int btn_retry;
    /**
     * btn_retry_upload = 2131296859 is the largest value assigned in this class. It leaves
     * 16186788 before Integer.MAX_VALUE.
     */
    public static final int btn_retry_upload = 2131296859;
    public static final int btn_right;
    public static final int btn_scroll_to_current;
}
