package com.qq.ac.android;

/**
 * view的id类
 * 保存view的ID，作为全局变量存储
 */
@SuppressWarnings("unused")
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
    /**
     * Each field here is a blank final: it has no initializer on its declaration and gets its
     * value from one assignment in the static block below. Java requires every such field to be
     * assigned exactly once there. A declaration added without an assignment, or given a second
     * one, does not compile.
     */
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
    /**
     * actionBar, action_bar and actionbar are three separate ids: 2131296324, 2131296330 and
     * 2131296365. Picking the wrong spelling compiles fine but points at a different view.
     */
    public static final int actionBar;
    /**
     * actionBarBack (2131296325) and actionbarBack (2131296366) differ only in the case of one
     * letter. Java names are case-sensitive, so these are two fields with two values.
     */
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
    /**
     * action_bar_title (2131296340) is not the same id as actionbarTitle (2131296370).
     */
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
    /**
     * actionbar here is distinct from actionBar and action_bar above. Only the exact name used in
     * code decides which id is read.
     */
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
    /**
     * back, back_btn, back_iv, back_tv and back_layout are each their own id. Nothing here links
     * them, so a lookup by one never finds a view tagged with another.
     */
    public static final int back;
    public static final int back_action_bar;
    public static final int back_btn;
    public static final int back_btn_area = 2131296516;
    /**
     * back_ground (2131296517), backgroud (2131296530) and background (2131296531) are three
     * distinct values, and each name is used as it stands.
     */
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
    /**
     * backgroud and background differ by one, which comes only from where the names fall in the
     * list. No code should derive one from the other.
     */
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

    /**
 * Holds only static int identifiers, one per name, and cannot be subclassed. Where values are
 * given, they rise as the names go up in plain character-code order. So an upper-case letter sorts
 * before '_', and '_' sorts before a lower-case letter. That is why callMeasure comes before
 * calling_layout, and buttonPanel before button_arrow. Keep new entries in that order so a value
 * can be checked against its neighbours.
 */
    /**
     * Constants are spaced one apart per declaration across this stretch. btn_up_step, 17
     * declarations further down, is 2131296879 - 2131296862 = 17 higher. The fields between them
     * therefore line up with the values in between, if the pattern holds.
     */
    public static final int btn_select_album = 2131296862;
    public static final int btn_send;
    public static final int btn_sequence;
    public static final int btn_share;
    public static final int btn_sign;
    public static final int btn_start;
    public static final int btn_switch;
    public static final int btn_switch_card;
    public static final int btn_switch_follow_and_fans;
    public static final int btn_switch_post;
    public static final int btn_switch_reading;
    public static final int btn_task;
    public static final int btn_text;
    public static final int btn_text_left;
    public static final int btn_text_right;
    public static final int btn_top;
    public static final int btn_top_tv;
    /**
     * A constant with a literal initializer is a compile-time constant, and Java copies its value
     * into every class that reads it. Changing a number here has no effect on already compiled
     * callers until they are rebuilt.
     */
    public static final int btn_up_step = 2131296879;
    public static final int btn_upgrade_vip;
    public static final int btn_upgrade_vip_tip;
    public static final int btn_upload_video;
    public static final int btn_video_collection;
    public static final int btn_view;
    public static final int btn_vip_open;
    public static final int btn_vote;
    public static final int btn_watch;
    public static final int button;
    /**
     * buttonPanel sorts before button_arrow because 'P' has a lower character code than '_'. Its
     * value, 2131296889, is ten above btn_up_step, matching the ten declarations between them.
     */
    public static final int buttonPanel = 2131296889;
    public static final int button_arrow;
    public static final int button_container;
    public static final int button_icon;
    public static final int button_icon1;
    public static final int button_icon2;
    public static final int button_icon_right = 2131296895;
    public static final int button_layout;
    public static final int button_layout1;
    public static final int button_layout2;
    public static final int button_one_line;
    public static final int button_pic;
    public static final int button_text;
    public static final int button_text1;
    public static final int button_text2;
    public static final int button_title;
    public static final int button_two_line_layout;
    public static final int button_two_line_one_item;
    public static final int button_two_line_two_item;
    public static final int buy = 2131296908;
    public static final int buy_btn;
    public static final int buy_button = 2131296910;
    public static final int buy_dq_btn;
    public static final int buy_dq_layout;
    public static final int buy_history;
    public static final int buy_icon;
    public static final int buy_list;
    public static final int buy_novel_discount;
    public static final int buy_one;
    public static final int buy_rp;
    public static final int buy_title;
    public static final int buy_view;
    public static final int buy_whole;
    public static final int buy_yp_layout;
    public static final int calendar;
    public static final int calender_setting;
    /**
     * The one-per-line spacing breaks here. buy_button is 2131296910 and sits 15 declarations
     * above, but callMeasure is 2131296926, 16 higher. So a value cannot always be found by
     * counting lines from a known one. Read the assigned value instead.
     */
    public static final int callMeasure = 2131296926;
    public static final int calling_layout = 2131296927;
    public static final int camera_view = 2131296928;
    public static final int cancel;
    /**
     * Another break in the spacing. camera_view is 2131296928, two declarations up, but this is
     * 2131296931, three higher.
     */
    public static final int cancel_action = 2131296931;
    /**
     * cancel_btn and cancel_button are separate ids, 2131296932 and 2131296933. A lookup by one
     * will not find a view tagged with the other. The same holds for close_btn and close_button,
     * and for confirm_btn and confirm_button.
     */
    public static final int cancel_btn = 2131296932;
    public static final int cancel_button = 2131296933;
    public static final int cancel_share;
    public static final int cancel_tv = 2131296935;
    public static final int capture_btn = 2131296936;
    public static final int capture_layout = 2131296937;
    public static final int card;
    public static final int card_album_icon = 2131296939;
    public static final int card_album_new_arrow = 2131296940;
    public static final int card_album_new_msg = 2131296941;
    public static final int card_album_text = 2131296942;
    public static final int card_content_view;
    public static final int card_cover;
    public static final int card_desc;
    public static final int card_game_button;
    public static final int card_game_layout;
    public static final int card_game_reset;
    public static final int card_game_title;
    public static final int card_layout;
    public static final int card_msg;
    public static final int card_msg_arrow;
    public static final int card_msg_bg;
    public static final int card_ticket_icon;
    public static final int card_ticket_label;
    public static final int card_ticket_layout;
    public static final int card_ticket_tip;
    public static final int card_ticket_title;
    public static final int card_title;
    public static final int card_view;
    public static final int carryVelocity = 2131296961;
    public static final int cartoon_desc;
    public static final int cartoon_list;
    public static final int cartoon_pop_list;
    public static final int cartoon_seq;
    public static final int cartoon_title_layout;
    public static final int cashPurchase_alipay = 2131296967;
    public static final int cashPurchase_buy = 2131296968;
    public static final int cashPurchase_input = 2131296969;
    public static final int cashPurchase_orderNo = 2131296970;
    public static final int cashPurchase_result = 2131296971;
    public static final int cashPurchase_wxpay = 2131296972;
    public static final int cat_log;
    public static final int catalog_arrow_right;
    public static final int catalog_item = 2131296975;
    public static final int catalog_load_left;
    public static final int catalog_load_left_arrow;
    public static final int catalog_load_left_container;
    public static final int catalog_load_right;
    public static final int catalog_load_right_arrow;
    public static final int catalog_load_right_container;
    public static final int catalog_recycler;
    public static final int catalog_state;
    public static final int catalog_state_desc;
    public static final int catalog_state_tag;
    public static final int catalogue_layout;
    public static final int catalogue_layout_background;
    public static final int category_recycler;
    public static final int cd_btn;
    /**
     * center, centerCrop and centerInside are consecutive, 2131296990 to 2131296992. center_image
     * is 2131296995, three higher across two declarations, so there is a gap before it.
     */
    public static final int center = 2131296990;
    public static final int centerCrop = 2131296991;
    public static final int centerInside = 2131296992;
    public static final int center_card;
    public static final int center_image = 2131296995;
    public static final int center_line;
    public static final int center_of_dian_quan;
    public static final int center_point;
    public static final int chain = 2131297000;
    public static final int chain2 = 2131297001;
    public static final int challenge;
    public static final int challenge_arrow;
    public static final int challenge_background;
    public static final int challenge_button;
    public static final int challenge_desc;
    public static final int challenge_layout;
    public static final int challenge_progress;
    public static final int challenge_tip;
    public static final int change_type;
    public static final int channel;
    public static final int channel_end_refresh_button;
    public static final int channel_end_refresh_title;
    public static final int channel_guide;
    public static final int channel_time_gap;
    public static final int channel_tip1;
    public static final int channel_tips_view;
    public static final int chapter_arrow_right = 2131297019;
    public static final int chapter_auto_reader_switch;
    public static final int chapter_background;
    public static final int chapter_bottom_click = 2131297022;
    public static final int chapter_bottom_container = 2131297023;
    public static final int chapter_count;
    public static final int chapter_current_click = 2131297025;
    public static final int chapter_current_container = 2131297026;
    public static final int chapter_icon = 2131297027;
    public static final int chapter_menu_night = 2131297028;
    public static final int chapter_num = 2131297029;
    public static final int chapter_seq;
    public static final int chapter_tip;
    public static final int chapter_title;
    public static final int chapter_topic_bottom;
    public static final int chapter_topic_more;
    public static final int chapter_topic_send_view;
    public static final int chapter_topic_switch;
    public static final int chapter_topic_top_view;
    public static final int chapter_total_count;
    public static final int chapter_view;
    public static final int chapter_wait_tips;
    public static final int character_animation = 2131297041;
    public static final int character_icon = 2131297042;
    public static final int character_rank_content_layout = 2131297043;
    public static final int character_rank_desc = 2131297044;
    public static final int character_rank_header = 2131297045;
    public static final int character_rank_header_layout = 2131297046;
    public static final int character_rank_name = 2131297047;
    public static final int character_rank_num = 2131297048;
    /**
     * From chart_face_gv through chat_whisper_layout, every entry has a value and they run without
     * gaps. 2131297080 - 2131297049 = 31, matching the 31 declarations between them. Inserting a
     * name inside this block would shift every value after it.
     */
    public static final int chart_face_gv = 2131297049;
    public static final int chat_background_view = 2131297050;
    public static final int chat_bottom_background_layout = 2131297051;
    public static final int chat_brief_layout = 2131297052;
    public static final int chat_brief_text = 2131297053;
    public static final int chat_card_album_layout = 2131297054;
    public static final int chat_description = 2131297055;
    public static final int chat_gift_tips = 2131297056;
    public static final int chat_group_apply_layout = 2131297057;
    public static final int chat_header = 2131297058;
    public static final int chat_header_text = 2131297059;
    public static final int chat_input_layout = 2131297060;
    public static final int chat_layout = 2131297061;
    public static final int chat_loading_progress_bar = 2131297062;
    public static final int chat_message_input = 2131297063;
    public static final int chat_message_layout = 2131297064;
    public static final int chat_multi_select_title = 2131297065;
    public static final int chat_name = 2131297066;
    public static final int chat_notice_layout = 2131297067;
    public static final int chat_pop_menu_action_view = 2131297068;
    public static final int chat_pop_menu_content_view = 2131297069;
    public static final int chat_record_tv = 2131297070;
    public static final int chat_story_title = 2131297071;
    public static final int chat_tips_tv = 2131297072;
    public static final int chat_title_bar = 2131297073;
    public static final int chat_title_layout = 2131297074;
    public static final int chat_top_extension_layout = 2131297075;
    public static final int chat_tv_tips_content = 2131297076;
    public static final int chat_tv_tips_desc = 2131297077;
    public static final int chat_voice_input = 2131297078;
    public static final int chat_voice_input_layout = 2131297079;
    public static final int chat_whisper_layout = 2131297080;
    public static final int check_auto_verify = 2131297081;
    public static final int check_box_forward;
    public static final int check_comic_update;
    public static final int check_comment;
    public static final int check_disable_config = 2131297085;
    public static final int check_follow;
    public static final int check_praise;
    public static final int check_push;
    public static final int check_test_env = 2131297089;
    public static final int check_txt = 2131297090;
    public static final int checkbox;
    public static final int checked = 2131297092;
    public static final int child_item;
    public static final int children_layout;
    public static final int childs;
    /**
     * chip, chip1, chip2, chip3 and chip_group are consecutive: 2131297096 to 2131297100. Digits
     * sort before '_', which is why chip_group comes last.
     */
    public static final int chip = 2131297096;
    public static final int chip1 = 2131297097;
    public static final int chip2 = 2131297098;
    public static final int chip3 = 2131297099;
    public static final int chip_group = 2131297100;
    /**
     * chooseBtn here and choose_btn below are separate constants with separate entries. They are
     * not two spellings of one id.
     */
    public static final int chooseBtn = 2131297101;
    public static final int chooseText = 2131297102;
    public static final int choose_btn;
    public static final int choose_item;
    public static final int chronometer = 2131297105;
    public static final int circle = 2131297106;
    public static final int circle_center = 2131297107;
    public static final int circle_image = 2131297108;
    public static final int circle_indicator;
    public static final int cl_author_reply;
    public static final int cl_author_reply_mask;
    public static final int cl_bottom = 2131297112;
    public static final int cl_btn_join;
    public static final int cl_chat = 2131297114;
    public static final int cl_club_des;
    public static final int cl_comic_catalogue;
    public static final int cl_comic_info;
    public static final int cl_content;
    public static final int cl_dialog_body;
    public static final int cl_dialog_content;
    public static final int cl_have_receive_welfare_root;
    public static final int cl_image_status = 2131297122;
    public static final int cl_image_upload_status = 2131297123;
    public static final int cl_limit_v_club_expire_time;
    public static final int cl_mask = 2131297125;
    public static final int cl_partner = 2131297126;
    public static final int cl_push_switch;
    public static final int cl_receive_welfare_root;
    public static final int cl_same_series;
    public static final int cl_title = 2131297130;
    public static final int cl_v_club_tip;
    public static final int cl_v_club_tips_layout;
    public static final int class_layout1;
    public static final int class_layout2;
    public static final int class_layout3;
    public static final int class_tips;
    public static final int classify;
    public static final int classify_head;
    public static final int classify_head_dialog;
    public static final int classify_head_dialog_layout;
    public static final int classify_indicator;
    public static final int classify_type;
    public static final int clean;
    public static final int clear;
    public static final int clear_button = 2131297145;
    public static final int clear_edit;
    public static final int clear_text = 2131297147;
    public static final int clickRemove = 2131297148;
    public static final int click_area;
    public static final int click_freeze;
    public static final int click_me_guide;
    public static final int click_module1;
    public static final int click_rect;
    public static final int click_space;
    public static final int click_switch;
    public static final int click_tip;
    public static final int click_view;
    public static final int clipboard_setting;
    public static final int clockwise = 2131297161;
    public static final int close;
    public static final int close_btn;
    /**
     * Differs from close_btn above; only this one has a value given here. Code that finds a close
     * control by id must use the exact name its layout declares.
     */
    public static final int close_button = 2131297164;
    public static final int close_dialog = 2131297165;
    public static final int close_guide;
    public static final int close_icon;
    public static final int close_ssl_check;
    public static final int close_teen = 2131297169;
    /**
     * The closeness_rank_* ids run one apart from 2131297170 to 2131297179, ten names for ten
     * values. A rename that changes where a name sorts also changes which value it should hold.
     */
    public static final int closeness_rank_header_layout = 2131297170;
    public static final int closeness_rank_header_rank_list = 2131297171;
    public static final int closeness_rank_header_title = 2131297172;
    public static final int closeness_rank_header_title_line = 2131297173;
    public static final int closeness_rank_header_title_rank_time = 2131297174;
    public static final int closeness_rank_header_title_text = 2131297175;
    public static final int closeness_rank_header_title_text_rank = 2131297176;
    public static final int closeness_rank_header_title_text_rank_icon = 2131297177;
    public static final int closeness_rank_tab_layout = 2131297178;
    public static final int closeness_rank_tab_title = 2131297179;
    public static final int closest = 2131297180;
    public static final int cmtTxt;
    public static final int coin_amount_input = 2131297182;
    public static final int coin_amount_label = 2131297183;
    public static final int coll_bg;
    public static final int coll_btn;
    public static final int coll_select;
    public static final int coll_tab;
    public static final int coll_ticketcount;
    public static final int collapse;
    public static final int collapseActionView = 2131297190;
    public static final int collapse_toolbar_layout;
    public static final int collapsing;
    public static final int collect;
    public static final int collect_container;
    public static final int collect_count;
    public static final int collect_float_view;
    public static final int collect_frame;
    public static final int collect_img;
    public static final int collect_text;
    public static final int color_mask;
    public static final int color_name;
    /**
     * A much larger jump in value. collapseActionView is 2131297190, only 12 declarations above,
     * while column is 2131297239, 49 higher. Values in this class are ordered but not packed.
     */
    public static final int column = 2131297239;
    public static final int column_line = 2131297240;
    public static final int column_reverse = 2131297241;
    public static final int comic = 2131297242;
    public static final int comicCenter;
    public static final int comicLeft;
    public static final int comicRight;
    public static final int comic_actionbar_title;
    public static final int comic_author;
    public static final int comic_chapter_slider_view;
    public static final int comic_cover;
    public static final int comic_detail_catalog_more;
    public static final int comic_detail_catalog_more_icon;
    public static final int comic_from;
    public static final int comic_imageview;
    public static final int comic_imageview_larger;
    public static final int comic_introduction;
    public static final int comic_last_top_bar;
    public static final int comic_layout;
    public static final int comic_list;
    public static final int comic_name;
    public static final int comic_reader_ad_request;
    public static final int comic_reader_debug;
    public static final int comic_reader_float_video_container;
    public static final int comic_reader_state_view;
    public static final int comic_reader_topic_request;
    public static final int comic_reader_video_container = 2131297266;
    public static final int comic_reader_video_item;
    public static final int comic_reader_video_player_item = 2131297268;
    public static final int comic_reader_video_static_item = 2131297269;
    public static final int comic_special_bg;
    public static final int comic_tag = 2131297271;
    public static final int comic_title;
    public static final int comic_title_first;
    public static final int comic_title_second;
    public static final int comic_title_third;
    public static final int comic_tool_bar;
    public static final int comic_tvk_vip_card;
    public static final int comic_type;
    public static final int comic_view;
    public static final int comicreader = 2131297280;
    public static final int comment;
    public static final int comment_container;
    public static final int comment_content;
    public static final int comment_content_2;
    public static final int comment_count;
    public static final int comment_count_container;
    public static final int comment_count_icon;
    public static final int comment_count_tv;
    public static final int comment_edit;
    public static final int comment_icon;
    public static final int comment_layout;
    public static final int comment_long_click_menu;
    public static final int comment_more;
    public static final int comment_more_container;
    public static final int comment_notice_icon;
    public static final int comment_notice_layout;
    public static final int comment_notice_text;
    public static final int comment_parent = 2131297298;
    public static final int comment_recycler;
    public static final int comment_view;
    public static final int common_ad_group;
    public static final int common_card_view;
    public static final int common_desc_layout;
    /**
     * The common_dialog_* ids are one apart from 2131297304 to 2131297316. The dialog views found
     * by these names depend on each keeping its own value.
     */
    public static final int common_dialog_assist_text = 2131297304;
    public static final int common_dialog_button_gap = 2131297305;
    public static final int common_dialog_button_group = 2131297306;
    public static final int common_dialog_close_btn = 2131297307;
    public static final int common_dialog_content_container = 2131297308;
    public static final int common_dialog_main_content = 2131297309;
    public static final int common_dialog_main_layout = 2131297310;
    public static final int common_dialog_main_title = 2131297311;
    public static final int common_dialog_negative_button = 2131297312;
    public static final int common_dialog_positive_button = 2131297313;
    public static final int common_dialog_second_content = 2131297314;
    public static final int common_dialog_secondary_content = 2131297315;
    public static final int common_dialog_top_right_close = 2131297316;
    public static final int common_error;
    public static final int common_error_btn;
    public static final int common_error_code;
    public static final int common_error_img;
    public static final int common_error_title;
    public static final int common_header;
    public static final int common_img_head;
    public static final int common_layout;
    public static final int common_tv_desc_main;
    public static final int common_tv_desc_unit;
    public static final int common_user_name;
    public static final int competition_button;
    public static final int competition_layout;
    public static final int competition_pag;
    public static final int competition_pro;
    public static final int competition_time;
    public static final int competition_winner_bg;
    public static final int competition_winner_frame;
    public static final int competition_winner_layout;
    public static final int competition_winner_name;
    public static final int competition_winner_pic;
    /**
     * completeBtn, completeText and complete_btn are three distinct ids in a row: 2131297338,
     * 2131297339 and 2131297340. The camel-case and underscore spellings do not alias each other.
     */
    public static final int completeBtn = 2131297338;
    public static final int completeText = 2131297339;
    public static final int complete_btn = 2131297340;
    public static final int compress = 2131297341;
    public static final int config_pos;
    public static final int confirm;
    /**
     * confirm_btn (2131297344) and confirm_button (2131297345) are neighbouring but distinct
     * values. Swapping the names in a lookup returns a different view or none.
     */
    public static final int confirm_btn = 2131297344;
    public static final int confirm_button = 2131297345;
    public static final int confirm_tv = 2131297346;
    public static final int constraint = 2131297347;
    public static final int constraintLayout = 2131297348;
    public static final int contact_us;
    public static final int container;
    public static final int container1;
    public static final int container2;
    public static final int container3;
    public static final int container_auto_select;
    public static final int container_download;
    public static final int container_get;
    public static final int container_module2;
    public static final int container_msg;
    public static final int container_select;
    public static final int container_sequence;
    public static final int container_space;
    public static final int content;
    public static final int contentContainer;
    public static final int contentEditor;
    public static final int contentPanel = 2131297365;
    public static final int content_area = 2131297366;
    public static final int content_bg;
    public static final int content_container;
    public static final int content_frame;
    public static final int content_image = 2131297370;
    public static final int content_image_iv = 2131297371;
    public static final int content_layout;
    public static final int content_num;
    public static final int content_panel = 2131297374;
    public static final int content_tv;
    public static final int content_view;
    public static final int contiguous = 2131297377;
    public static final int continue_text;
    public static final int continuousVelocity = 2131297379;
    public static final int control_button_area = 2131297380;
    public static final int controller_float;
    public static final int controller_large;
    public static final int controller_large_vertical;
    public static final int controller_small;
    public static final int convention;
    /**
     * The conversation_* block runs without gaps from 2131297386 to 2131297407, 21 apart over 21
     * declarations. converstion_viewpager keeps its spelling and its place by character order.
     * Renaming it would move it out of this run.
     */
    public static final int conversation_at_all = 2131297386;
    public static final int conversation_at_me = 2131297387;
    public static final int conversation_draft = 2131297388;
    public static final int conversation_group_setting = 2131297389;
    public static final int conversation_icon = 2131297390;
    public static final int conversation_last_msg = 2131297391;
    public static final int conversation_layout = 2131297392;
    public static final int conversation_list = 2131297393;
    public static final int conversation_name_tv = 2131297394;
    public static final int conversation_no_text_desc = 2131297395;
    public static final int conversation_no_text_jump = 2131297396;
    public static final int conversation_no_text_title = 2131297397;
    public static final int conversation_not_disturb_unread = 2131297398;
    public static final int conversation_risk = 2131297399;
    public static final int conversation_search_layout = 2131297400;
    public static final int conversation_tab_layout = 2131297401;
    public static final int conversation_tabs = 2131297402;
    public static final int conversation_time = 2131297403;
    public static final int conversation_title = 2131297404;
    public static final int conversation_unread = 2131297405;
    public static final int conversation_user_icon_view = 2131297406;
    public static final int converstion_viewpager = 2131297407;
    public static final int coordinator = 2131297408;
    public static final int coordinator_content;
    public static final int copyright;
    public static final int copyright_bottom;
    public static final int copyright_title;
    public static final int cos = 2131297413;
    public static final int count;
    public static final int count_down = 2131297415;
    public static final int count_down_time;
    public static final int count_layout;
    public static final int count_need;
    public static final int countdown_button;
    /**
     * clockwise (2131297161) and counterclockwise (2131297420) are far apart because many names
     * sort between them. Nearby names in meaning do not mean nearby values.
     */
    public static final int counterclockwise = 2131297420;
    public static final int cover;
    public static final int cover1;
    public static final int cover2;
    public static final int cover3;
    public static final int coverCenter;
    public static final int coverContainer;
    public static final int coverContainerCenter;
    public static final int coverContainerLeft;
    public static final int coverContainerRight;
    public static final int coverLeft;
    public static final int coverRight;
    public static final int cover_alpha;
    public static final int cover_bg;
    public static final int cover_blur;
    public static final int cover_classify2;
    public static final int cover_container;
    public static final int cover_frame;
    public static final int cover_img;
    public static final int cover_img_frame;
    public static final int cover_img_layout;
    public static final int cover_img_tag;
    public static final int cover_iv;
    public static final int cover_jump;
    public static final int cover_mask;
    public static final int cover_module1;
    public static final int cover_recycler;
    public static final int cover_small;
    public static final int cover_tag;
    public static final int cover_title;
    public static final int cover_url;
    public static final int cover_view;
    public static final int cpmpetition_cursor;
    public static final int crash_check;
    public static final int crash_natice_check;
    public static final int create_new_button = 2131297455;
    public static final int create_tag;
    public static final int create_tag_group;
    public static final int creator_center;
    public static final int csj_ad_debug_set;
    public static final int csj_ad_toast_set;
    public static final int curTime = 2131297462;
    /**
     * cur_price is 2131297463, one above curTime at 2131297462, because 'T' sorts before '_'. The
     * two names differ only in case and separator but must keep distinct values.
     */
    public static final int cur_price = 2131297463;
    public static final int current;
    public static final int currentState = 2131297465;
    public static final int current_play_icon;
    public static final int cursor;
    public static final int custom = 2131297468;
    public static final int customPanel = 2131297469;
    public static final int custom_card_content_img = 2131297470;
    public static final int custom_card_content_img_bg = 2131297471;
    public static final int custom_card_content_img_layout = 2131297472;
    public static final int custom_card_content_msg = 2131297473;
    public static final int custom_card_content_open_btn = 2131297474;
    public static final int custom_card_content_text = 2131297475;
    public static final int custom_layout;
    public static final int custom_layout_bg = 2131297477;
    public static final int custom_layout_bottom_content = 2131297478;
    public static final int custom_layout_bottom_timestamp = 2131297479;
    public static final int custom_layout_content = 2131297480;
    public static final int custom_layout_icon_left = 2131297481;
    public static final int custom_layout_icon_right = 2131297482;
    public static final int custom_layout_main_board = 2131297483;
    public static final int custom_layout_main_board_3 = 2131297484;
    public static final int custom_layout_title = 2131297485;
    public static final int custom_layout_top_right_button = 2131297486;
    public static final int custom_layout_top_right_icon = 2131297487;
    public static final int cut = 2131297488;
    public static final int cut_share;
    public static final int daily_update = 2131297490;
    public static final int danmaku_view;
    public static final int danmu_animation = 2131297492;
    public static final int danmu_bg = 2131297493;
    public static final int danmu_blue;
    public static final int danmu_color_btn;
    public static final int danmu_color_layout;

    /**
 * Every field here is a public static final int naming a view. A field written with a literal
 * value is a Java constant variable, so its number is copied into each class that reads it when
 * that class is compiled. Changing a value here without rebuilding those readers leaves them
 * holding the old number.
 */
  /**
   * The values rise strictly as the names go down the list. All shown values start with 0x7f09 and
   * stay below 0x80000000, so they are positive as Java ints and sort the same whether they are
   * compared signed or unsigned. The climb is not always one step per name. From here to
   * danmu_flag_view_tag (0x7f0904dd) the value grows by 4 across 4 names. Further down some
   * numbers are skipped, so a value cannot be worked out from a field's position.
   */
  public static final int danmu_container=0x7f0904d9;
  public static final int danmu_content;
  public static final int danmu_edit;
  public static final int danmu_fire;
  /**
   * From here to danmu_text (0x7f0904f0) the gap is 0x4f0 - 0x4dd = 19, which matches the 19 steps
   * down the list. Counting entries only checks a span like this one; it does not hold across the
   * whole class.
   */
  public static final int danmu_flag_view_tag=0x7f0904dd;
  public static final int danmu_green;
  public static final int danmu_green_to_blue;
  public static final int danmu_guide_pic;
  public static final int danmu_head_btn;
  public static final int danmu_layout;
  public static final int danmu_num;
  public static final int danmu_orange;
  public static final int danmu_pink;
  public static final int danmu_pink_to_purple;
  public static final int danmu_praise_count;
  public static final int danmu_praise_icon;
  public static final int danmu_praise_layout;
  public static final int danmu_report;
  public static final int danmu_set_arrow;
  public static final int danmu_setting;
  public static final int danmu_setting_view;
  public static final int danmu_show;
  public static final int danmu_switch;
  public static final int danmu_text=0x7f0904f0;
  public static final int danmu_welrotor_color_layout;
  public static final int danmu_view;
  public static final int danmu_white;
  public static final int danmu_yellow;
  public static final int danmu_yellow_to_golden;
  public static final int daren_tag_img;
  public static final int dash=0x7f0904f7;
  public static final int dataflow_tip;
  public static final int dataflow_tips;
  public static final int date;
  public static final int date_picker_actions=0x7f0904fb;
  public static final int day1_item;
  public static final int day2_item;
  public static final int day3_item;
  public static final int day4_item;
  public static final int day5_item;
  public static final int day6_item;
  public static final int day7_item;
  public static final int day_night_gender;
  public static final int days;
  public static final int dd_novel_ui;
  public static final int deadline_pic;
  public static final int deadline_text;
  /**
   * This value is 0x509 - 0x4fb = 14 above date_picker_actions, yet only 13 steps separate the two
   * in the list. So at least one number in that span matches no field here.
   */
  public static final int decelerate=0x7f090509;
  public static final int decelerateAndComplete=0x7f09050a;
  public static final int decor_content_parent=0x7f09050b;
  public static final int decoration;
  public static final int decoration_bar;
  public static final int decoration_bg;
  public static final int decoration_btn=0x7f09050f;
  public static final int decoration_center=0x7f090510;
  /**
   * decoration_center (0x7f090510) and this field sit next to each other in the list, yet
   * 0x7f090511 belongs to no field here. Code that steps from one id to the next by adding 1 would
   * land on a number no name in this class holds.
   */
  public static final int decoration_cover=0x7f090512;
  public static final int decoration_expire_time=0x7f090514;
  public static final int decoration_expire_tips;
  public static final int decoration_icon=0x7f090516;
  public static final int decoration_mine=0x7f090517;
  public static final int decoration_number;
  public static final int decoration_number_view=0x7f09051b;
  public static final int decoration_pic=0x7f09051c;
  public static final int decoration_tip=0x7f09051d;
  public static final int decoration_title=0x7f09051e;
  public static final int default_activity_button=0x7f09051f;
  public static final int default_bg;
  public static final int default_image_layout=0x7f090521;
  public static final int default_pic;
  public static final int del_search;
  public static final int delete;
  /**
   * This field and delete_btn are two distinct fields, not one name spelled two ways. The list is
   * kept in character-code order, and 'B' sorts before '_', which is why this name comes first. A
   * new name goes where its characters sort, not where it reads naturally.
   */
  public static final int deleteBtn=0x7f090525;
  public static final int deleteIcon;
  public static final int deleteVideo;
  public static final int delete_btn;
  public static final int delete_button;
  public static final int delete_chat=0x7f09052a;
  public static final int delete_container;
  public static final int delete_image=0x7f09052c;
  public static final int delete_img;
  public static final int delete_select_icon;
  public static final int delete_text;
  public static final int deltaRelative=0x7f090530;
  public static final int des;
  public static final int des_first;
  public static final int des_forth;
  public static final int des_second;
  public static final int des_third;
  public static final int desc;
  public static final int desc2;
  public static final int descCenter;
  public static final int descLeft;
  public static final int descRight;
  public static final int desc_bottom;
  public static final int desc_container;
  public static final int desc_frame;
  public static final int desc_layout;
  public static final int desc_module2;
  public static final int desc_one;
  public static final int desc_three;
  public static final int desc_tv;
  public static final int desc_two;
  public static final int desc_view=0x7f090545;
  public static final int description;
  public static final int design_bottom_sheet=0x7f090547;
  public static final int design_menu_item_action_area=0x7f090548;
  public static final int design_menu_item_action_area_stub=0x7f090549;
  public static final int design_menu_item_text=0x7f09054a;
  public static final int design_navigation_view=0x7f09054b;
  public static final int detailLevel=0x7f09054c;
  public static final int developer_name;
  public static final int dialog_bg;
  public static final int dialog_button;
  public static final int dialog_button_text;
  public static final int dialog_card;
  public static final int dialog_close;
  public static final int dialog_content;
  public static final int dialog_content_layout=0x7f090554;
  public static final int dialog_head;
  public static final int dialog_loading;
  public static final int dialog_mood;
  public static final int dialog_msg;
  public static final int dialog_title;
  public static final int dian_quan;
  public static final int dian_quan_tag;
  public static final int dianquan_count;
  public static final int dianquan_layout;
  public static final int disableHome=0x7f090560;
  /**
   * disableHome (0x7f090560) is the field right above this one, yet the value jumps by 4. Three
   * numbers in between belong to no field in this class.
   */
  public static final int disable_mask=0x7f090564;
  public static final int discount;
  public static final int discount_bg;
  public static final int discount_cal_container;
  public static final int discount_cal_desc;
  public static final int discount_card;
  public static final int discount_card_button;
  public static final int discount_card_img;
  public static final int discount_click;
  public static final int discount_count;
  public static final int discount_desc;
  public static final int discount_description;
  public static final int discount_divider;
  public static final int discount_gift;
  public static final int discount_gift_group;
  public static final int discount_gift_lottie;
  public static final int discount_icon;
  public static final int discount_img;
  public static final int discount_layout;
  public static final int discount_list;
  public static final int discount_msg;
  public static final int discount_msg_bg;
  public static final int discount_msg_desc;
  public static final int discount_msg_title;
  public static final int discount_msg_title2;
  public static final int discount_open_btn;
  public static final int discount_pag;
  public static final int discount_pay_btn;
  public static final int discount_pay_container;
  public static final int discount_pay_tag;
  public static final int discount_price;
  public static final int discount_tag;
  public static final int discount_text;
  public static final int discount_timer;
  public static final int discount_tips;
  public static final int discount_title;
  public static final int discount_title2;
  public static final int discount_type;
  public static final int discount_type_arrow;
  public static final int discount_type_bg;
  public static final int discount_type_desc;
  public static final int discount_type_icon;
  public static final int discount_type_list;
  public static final int discount_type_title;
  public static final int discount_up_arrow;
  public static final int discount_v_club_pay_btn;
  public static final int discount_v_club_pay_more_btn;
  public static final int discount_v_club_pay_tag;
  public static final int disjoint=0x7f090594;
  public static final int divide_line=0x7f090595;
  public static final int divider;
  public static final int divider1=0x7f090597;
  public static final int divider2=0x7f090598;
  public static final int divider_author_reply;
  public static final int divider_line;
  public static final int divider_whole_buy;
  public static final int dlg_btn;
  public static final int dlg_close;
  public static final int dot=0x7f09059e;
  public static final int dotted_line;
  public static final int double_icon;
  public static final int double_tap_icon;
  public static final int download;
  public static final int download_btn;
  public static final int download_button=0x7f0905a4;
  public static final int download_img;
  public static final int download_msg;
  public static final int download_pay;
  public static final int download_space;
  public static final int download_space_text;
  public static final int downloaded;
  public static final int dq_count;
  public static final int dq_icon;
  public static final int dq_line;
  public static final int dq_recharge_view;
  public static final int draft_check_fragment;
  public static final int draft_check_rich_editor=0x7f0905b0;
  /**
   * draft_check_rich_editor is 0x7f0905b0 and this field is 0x7f0905b3, with no name between them.
   * Two numbers in that span are unused here.
   */
  public static final int dragAnticlockwise=0x7f0905b3;
  public static final int dragClockwise=0x7f0905b4;
  public static final int dragDown=0x7f0905b5;
  public static final int dragEnd=0x7f0905b6;
  public static final int dragLeft=0x7f0905b7;
  public static final int dragRight=0x7f0905b8;
  public static final int dragStart=0x7f0905b9;
  public static final int dragUp=0x7f0905ba;
  public static final int drama_entry_bar_ab;
  public static final int drama_entry_bar_ab_root=0x7f0905bc;
  public static final int drama_filing_no;
  public static final int drawer_container=0x7f0905be;
  public static final int drawer_side_container=0x7f0905bf;
  public static final int dropdown_editable=0x7f0905c0;
  public static final int dropdown_menu=0x7f0905c1;
  public static final int dropdown_noneditable=0x7f0905c2;
  public static final int duration;
  public static final int dy_1rnc_slid_list=0x7f0905c4;
  public static final int dy_2r4c_content=0x7f0905c5;
  public static final int dy_adapt_btn_row=0x7f0905c6;
  public static final int dy_adapt_center_line=0x7f0905c7;
  public static final int dy_btn_change=0x7f0905c8;
  public static final int dy_btn_icon1=0x7f0905c9;
  public static final int dy_btn_icon2=0x7f0905ca;
  public static final int dy_btn_more=0x7f0905cb;
  public static final int dy_btn_text1=0x7f0905cc;
  public static final int dy_btn_text2=0x7f0905cd;
  public static final int dy_default_content=0x7f0905ce;
  public static final int dy_default_title=0x7f0905cf;
  public static final int dy_default_title_layout=0x7f0905d0;
  public static final int dy_tags_content=0x7f0905d1;
  public static final int dy_title_arrow=0x7f0905d2;
  public static final int dy_title_more=0x7f0905d3;
  /**
   * easeIn, easeInOut, easeOut and east take 0x7f0905d4 to 0x7f0905d7 in a row. They are view ids
   * like every other field here, and their numbers follow the same order as their names.
   */
  public static final int easeIn=0x7f0905d4;
  public static final int easeInOut=0x7f0905d5;
  public static final int easeOut=0x7f0905d6;
  public static final int east=0x7f0905d7;
  public static final int edit;
  public static final int editContainerCenter;
  public static final int editContainerLeft;
  public static final int editContainerRight;
  /**
   * This field and edit_content are separate ids, 0x7f0905dc here against 0x7f0905e2 there. A
   * mixed-case name and its underscore spelling never share a value, so the exact spelling decides
   * which view a lookup finds.
   */
  public static final int editContent=0x7f0905dc;
  public static final int edit_avater_name;
  public static final int edit_bg;
  public static final int edit_button=0x7f0905df;
  public static final int edit_comment;
  public static final int edit_container;
  public static final int edit_content=0x7f0905e2;
  public static final int edit_content_et=0x7f0905e3;
  public static final int edit_done=0x7f0905e4;
  public static final int edit_dummy_app_version=0x7f0905e5;
  public static final int edit_dummy_user_id=0x7f0905e6;
  public static final int edit_head_pic;
  public static final int edit_id_card=0x7f0905ea;
  public static final int edit_id_card_clear=0x7f0905eb;
  public static final int edit_layout;
  public static final int edit_menu;
  public static final int edit_name=0x7f0905ee;
  public static final int edit_name_clear=0x7f0905ef;
  public static final int edit_query=0x7f0905f0;
  public static final int edit_text;
  public static final int edit_text_chapter_id;
  public static final int edit_text_comic_id;
  public static final int edit_text_seq_no;
  public static final int edit_text_volume_id;
  public static final int edit_ticket_count;
  public static final int edit_title=0x7f0905f7;
  public static final int edit_title_bar=0x7f0905f8;
  public static final int edit_type;
  public static final int edit_view;
  public static final int editor;
  public static final int editor_layout;
  public static final int edittext_dropdown_editable=0x7f0905fd;
  public static final int edittext_dropdown_noneditable=0x7f0905fe;
  public static final int edt_search;
  public static final int elastic=0x7f090600;
  public static final int emo_layout;
  public static final int emojiPanelLayout=0x7f090602;
  public static final int emoji_group_pages=0x7f090603;
  public static final int emoji_group_tabs=0x7f090604;
  public static final int emoji_setting_bubble=0x7f090605;
  public static final int emoticons_tl;
  public static final int emotionBtn;
  public static final int emotionContainer=0x7f090608;
  public static final int emotionIcon;
  public static final int emotion_delete=0x7f09060a;
  public static final int emotion_layout;
  public static final int emotion_package_title=0x7f09060c;
  public static final int emotion_panel;
  public static final int empty;
  public static final int empty_anchor;
  public static final int empty_btn_back;
  public static final int empty_content;
  public static final int empty_header;
  public static final int empty_history_text;
  public static final int empty_icon;
  public static final int empty_layout;
  public static final int empty_list=0x7f090616;
  public static final int empty_msg;
  public static final int empty_page;
  public static final int empty_pic;
  public static final int empty_refresh;
  public static final int empty_text;
  public static final int empty_tips;
  public static final int empty_title;
  public static final int empty_tx;
  public static final int empty_view;
  public static final int enable_service_text=0x7f090620;
  public static final int encourage_click;
  public static final int encourage_desc;
  public static final int end;
  public static final int endToStart=0x7f090624;
  public static final int end_padder=0x7f090625;
  public static final int enter_album_layout;
  public static final int enter_layout;
  public static final int episode_layout;
  public static final int episodes_msg;
  public static final int error;
  public static final int errorText;
  public static final int error_background;
  public static final int error_btn_back;
  public static final int error_image;
  public static final int error_layout;
  public static final int error_text;
  public static final int etCommonEditInput=0x7f090633;
  public static final int et_bg=0x7f090634;
  public static final int et_code;
  public static final int et_content;
  public static final int et_feed=0x7f090637;
  public static final int et_hide_settings=0x7f090638;
  public static final int et_input;
  public static final int et_layout;
  public static final int et_name;
  public static final int et_phone;
  public static final int et_score;
  public static final int et_story_describe=0x7f09063e;
  public static final int et_story_prologue=0x7f09063f;
  public static final int et_story_title=0x7f090640;
  public static final int et_video_des;
  public static final int et_video_title;
  public static final int et_vote;
  public static final int event_content;
  public static final int event_pic;
  public static final int exclusive_icon;
  public static final int exit=0x7f090647;
  /**
   * This value is 0x7f090649, two above exit at 0x7f090647, with no field between them. So
   * 0x7f090648 belongs to no name in this class.
   */
  public static final int expand=0x7f090649;
  public static final int expand_activities_button=0x7f09064a;
  public static final int expand_button;
  public static final int expand_layout;
  public static final int expanded_menu=0x7f09064d;
  public static final int expire=0x7f09064e;
  public static final int expire_desc=0x7f09064f;
  public static final int expire_mask=0x7f090650;
  public static final int expire_time=0x7f090651;
  public static final int expired_time;
  public static final int explain_text;
  public static final int ext_info;
  public static final int extension_area=0x7f090655;
  public static final int extension_item=0x7f090656;
  public static final int extension_scroll_area=0x7f090657;
  public static final int extra_info_area=0x7f090658;
  public static final int extra_layout;
  public static final int face_btn=0x7f09065a;
  public static final int face_group_list=0x7f09065b;
  public static final int face_group_name=0x7f09065c;
  public static final int face_group_tab_icon=0x7f09065d;
  public static final int face_image=0x7f09065e;
  public static final int face_indicator=0x7f09065f;
  public static final int face_iv;
  public static final int face_layout;
  public static final int face_line;
  public static final int face_message_content_layout=0x7f090663;
  public static final int face_recent_use_list=0x7f090664;
  public static final int face_scroll_view=0x7f090665;
  public static final int face_tv;
  public static final int face_viewPager=0x7f090667;
  public static final int face_view_group=0x7f090668;
  public static final int fade=0x7f090669;
  public static final int famous_comic_effect;
  /**
   * This is the only field in its neighbourhood with a value, 0x7f09066b. It sits two below
   * fans_medal_iv (0x7f090673) in sort order but eight below it in value, because the six names
   * between them have no value written here.
   */
  public static final int fan_club_badge=0x7f09066b;
  public static final int fans_layout;
  public static final int fans_layout_title;
  public static final int fans_list;
  public static final int fans_list_layout;
  public static final int fans_medal;
  public static final int fans_medal_icon;
  public static final int fans_medal_iv=0x7f090673;
  public static final int fast=0x7f090674;
  public static final int fastest=0x7f090675;
  public static final int fav;
  public static final int fav_btn;
  public static final int fav_count=0x7f090678;
  public static final int fav_icon=0x7f090679;
  public static final int fav_layout=0x7f09067a;
  public static final int fav_text=0x7f09067b;
  public static final int favorite_layout;
  public static final int feature_container;
  public static final int features_layout;
  public static final int feed_back_view;
  public static final int feed_no_wifi_play_tips;
  public static final int feed_progress;
  public static final int feedback=0x7f090682;
  public static final int feedback_guide=0x7f090683;
  public static final int feedback_guide2=0x7f090684;
  public static final int feedback_guide2_title=0x7f090685;
  public static final int feedback_guide_title=0x7f090686;
  public static final int fellow_list;
  public static final int file_content=0x7f090688;
  public static final int file_icon_iv=0x7f090689;
  public static final int file_image=0x7f09068a;
  public static final int file_msg_area=0x7f09068b;
  public static final int file_msg_icon_iv=0x7f09068c;
  public static final int file_msg_layout=0x7f09068d;
  public static final int file_msg_name_tv=0x7f09068e;
  public static final int file_msg_time_in_line_text=0x7f09068f;
  public static final int file_name_tv=0x7f090690;
  public static final int file_progress_bar=0x7f090691;
  public static final int file_progress_icon=0x7f090692;
  public static final int file_progress_text=0x7f090693;
  public static final int file_size_tv=0x7f090694;
  public static final int file_status_iv=0x7f090695;
  public static final int file_status_tv=0x7f090696;
  public static final int fill=0x7f090697;
  /**
   * This value is 0x7f09069a, three above fill at 0x7f090697. The two numbers between them match
   * no field here.
   */
  public static final int filled=0x7f09069a;
  public static final int filterContainer;
  public static final int filter_all;
  public static final int filter_fav;
  public static final int filter_layout;
  public static final int filter_layout_v2;
  public static final int filter_panel_title;
  public static final int filter_recycle;
  public static final int filter_recycleview;
  public static final int filter_title;
  public static final int filter_txt_v2;
  public static final int filter_update;
  public static final int filter_v2;
  public static final int finish_list;
  public static final int finish_state;
  public static final int fire_icon;
  public static final int first;
  public static final int first_avatar=0x7f0906ab;
  public static final int first_blind_item;
  public static final int first_challenge;
  public static final int first_comment=0x7f0906ae;
  public static final int first_comment_count;
  public static final int first_divider;
  public static final int first_follow_btn;
  public static final int first_gift;
  public static final int first_head;
  public static final int first_item;
  public static final int first_item_layout;
  public static final int first_layout;
  public static final int first_line=0x7f0906b7;
  public static final int first_msg;
  public static final int first_nick;
  public static final int first_praise_count;
  public static final int fitCenter=0x7f0906bb;
  public static final int fitEnd=0x7f0906bc;
  public static final int fitStart=0x7f0906bd;
  /**
   * fitStart is 0x7f0906bd and this field is 0x7f0906bf, so 0x7f0906be is skipped. The names sort
   * with uppercase 'S' before 'X', which keeps fitStart above this one.
   */
  public static final int fitXY=0x7f0906bf;
  public static final int fixed=0x7f0906c0;
  public static final int fl_channel_preview;
  public static final int fl_cover;
  public static final int fl_dialog_content;
  public static final int fl_fake_bg=0x7f0906c4;
  public static final int fl_fan_club_bottom_bar;
  public static final int fl_fan_club_fab;
  public static final int fl_fan_club_header;
  public static final int fl_fan_club_join_button;
  public static final int fl_input_float=0x7f0906c9;
  public static final int fl_level_progress;
  public static final int fl_playing_overlay;
  public static final int fl_plot;
  public static final int fl_privilege_content;
  public static final int fl_privilege_list;
  public static final int fl_root;
  public static final int fl_sign;
  public static final int flag;
  public static final int flag_layout;
  public static final int flex_end=0x7f0906d3;
  public static final int flex_start=0x7f0906d4;
  public static final int flingRemove=0x7f0906d5;
  public static final int flip=0x7f0906d6;
  public static final int float_collection_layout;
  public static final int float_content;
  public static final int float_frame;
  public static final int float_layout;
  public static final int float_layout_small;
  public static final int float_reply_count_view;
  public static final int float_summary;
  public static final int float_watch;
  public static final int floating=0x7f0906df;
  public static final int flow_layout;
  public static final int flower1;
  public static final int flower2;
  public static final int flower3;
  public static final int flower_cover;
  public static final int flower_desc;
  public static final int flower_item;
  public static final int flower_layout;
  public static final int flower_length;
  public static final int flower_more;
  public static final int flower_title;
  public static final int flutter_debug_set;
  public static final int flutter_page;
  public static final int focus_image=0x7f0906ed;
  public static final int focus_pic=0x7f0906ee;
  public static final int focus_pic_list=0x7f0906ef;
  public static final int focus_shadow=0x7f0906f0;
  public static final int focus_view=0x7f0906f1;
  public static final int fold_group_name=0x7f0906f2;
  public static final int fold_group_name_divider=0x7f0906f3;
  public static final int fold_layout;
  public static final int fold_msg_layout;
  public static final int folded_conversation_layout=0x7f0906f6;
  public static final int folded_conversation_list=0x7f0906f7;
  public static final int follow_btn;
  public static final int follow_count;
  public static final int follow_icon;
  public static final int follow_icon_tips_anim;
  public static final int follow_layout;
  public static final int follow_red_point;
  public static final int foot_no_more;
  public static final int footer_frame=0x7f0906ff;
  public static final int footer_icon=0x7f090700;
  public static final int footer_image=0x7f090701;
  public static final int footer_loading=0x7f090702;
  public static final int footer_text=0x7f090703;
  public static final int footer_view;
  public static final int forecast_container;
  public static final int forecast_icon;
  public static final int forecast_title;
  public static final int forever=0x7f090708;
  public static final int forever_title;
  /**
   * The format bar block that starts here runs without gaps, from 0x7f09070a to 0x7f090727. That
   * is 0x727 - 0x70a + 1 = 30 values for 30 names. Inside this block alone, the next field's id is
   * one more than the previous one.
   */
  public static final int format_bar_button_align_center=0x7f09070a;
  public static final int format_bar_button_align_left=0x7f09070b;
  public static final int format_bar_button_align_right=0x7f09070c;
  public static final int format_bar_button_bold=0x7f09070d;
  public static final int format_bar_button_code=0x7f09070e;
  public static final int format_bar_button_ellipsis_collapsed=0x7f09070f;
  public static final int format_bar_button_ellipsis_expanded=0x7f090710;
  public static final int format_bar_button_heading=0x7f090711;
  public static final int format_bar_button_highlight=0x7f090712;
  public static final int format_bar_button_horizontal_rule=0x7f090713;
  public static final int format_bar_button_html=0x7f090714;
  public static final int format_bar_button_indent=0x7f090715;
  public static final int format_bar_button_italic=0x7f090716;
  public static final int format_bar_button_layout_collapsed=0x7f090717;
  public static final int format_bar_button_layout_expanded=0x7f090718;
  public static final int format_bar_button_link=0x7f090719;
  public static final int format_bar_button_list=0x7f09071a;
  public static final int format_bar_button_list_ordered=0x7f09071b;
  public static final int format_bar_button_list_task=0x7f09071c;
  public static final int format_bar_button_list_unordered=0x7f09071d;
  public static final int format_bar_button_media_collapsed=0x7f09071e;
  public static final int format_bar_button_media_expanded=0x7f09071f;
  public static final int format_bar_button_outdent=0x7f090720;
  public static final int format_bar_button_pre=0x7f090721;
  public static final int format_bar_button_quote=0x7f090722;
  public static final int format_bar_button_scroll=0x7f090723;
  public static final int format_bar_button_strikethrough=0x7f090724;
  public static final int format_bar_button_underline=0x7f090725;
  public static final int format_bar_horizontal_divider=0x7f090726;
  public static final int format_bar_vertical_divider=0x7f090727;
  public static final int forth_item;
  public static final int forward_area=0x7f090729;
  public static final int forward_arrow=0x7f09072a;
  public static final int forward_cancel_btn=0x7f09072b;
  public static final int forward_content;
  public static final int forward_content_tv;
  public static final int forward_conversation_layout=0x7f09072e;
  public static final int forward_image=0x7f09072f;
  public static final int forward_label=0x7f090730;
  public static final int forward_list_layout=0x7f090731;
  public static final int forward_merge=0x7f090732;
  public static final int forward_msg_content=0x7f090733;
  public static final int forward_msg_layout=0x7f090734;
  public static final int forward_one_by_one=0x7f090735;
  public static final int forward_select_layout=0x7f090736;
  public static final int forward_select_list=0x7f090737;
  public static final int forward_select_list_layout=0x7f090738;
  public static final int forward_select_text=0x7f090739;
  /**
   * This is the highest value in the class, 0x7f09073a. Any name that sorts after forward_title
   * would need a larger number to keep the values rising.
   */
  public static final int forward_title=0x7f09073a;

    /**
 * 视图id
 */

    public static final int fragment;
    public static final int fragment_container;
    public static final int fragment_container_view_tag = R.id.fragment_container_view_tag;
    public static final int fragment_tag_search = R.id.fragment_tag_search;
    public static final int fragment_top_header;
    public static final int frame;
    public static final int frame_cover_classify2;
    public static final int free_container = R.id.free_container;
    public static final int free_coupon_view = R.id.free_coupon_view;
    public static final int free_icon;
    public static final int free_space_percent;
    public static final int free_state = R.id.free_state;
    public static final int free_title;
    public static final int friday;
    public static final int friend_icon;
    public static final int friend_msg;
    public static final int friend_title;
    public static final int front = R.id.front;
    public static final int frost = R.id.frost;
    public static final int ftContent = R.id.ftContent;
    public static final int full_screen;
    public static final int fullscreen_container;
    public static final int fullscreen_header = R.id.fullscreen_header;
    public static final int gallery;
    public static final int gallery_indicator;
    public static final int game_click;
    public static final int game_icon;
    public static final int gdt_ad_debug_set;
    public static final int gdt_ad_error_report_set;
    public static final int gdt_ad_wuji_debug_set;
    public static final int gdt_media_view;
    public static final int gesture_progress;
    public static final int getVerifyCode;
    public static final int get_level_icon;
    public static final int get_level_reward;
    public static final int get_ticket_btn;
    public static final int ghost_view = R.id.ghost_view;
    public static final int ghost_view_holder = R.id.ghost_view_holder;
    public static final int gif_pic;
    public static final int gift;
    public static final int gift_brief_album_desc = R.id.gift_brief_album_desc;
    public static final int gift_brief_album_layout = R.id.gift_brief_album_layout;
    public static final int gift_brief_album_list = R.id.gift_brief_album_list;
    public static final int gift_brief_album_open_btn = R.id.gift_brief_album_open_btn;
    public static final int gift_brief_album_title = R.id.gift_brief_album_title;
    public static final int gift_brief_album_title_layout = R.id.gift_brief_album_title_layout;
    public static final int gift_brief_content_layout = R.id.gift_brief_content_layout;
    public static final int gift_brief_header_character_img = R.id.gift_brief_header_character_img;
    public static final int gift_brief_header_character_img_layout = R.id.gift_brief_header_character_img_layout;
    public static final int gift_brief_header_layout = R.id.gift_brief_header_layout;
    public static final int gift_brief_header_left_btn = R.id.gift_brief_header_left_btn;
    public static final int gift_brief_header_left_content = R.id.gift_brief_header_left_content;
    public static final int gift_brief_header_left_des = R.id.gift_brief_header_left_des;
    public static final int gift_brief_header_left_layout = R.id.gift_brief_header_left_layout;
    public static final int gift_brief_header_left_title = R.id.gift_brief_header_left_title;
    public static final int gift_brief_header_right_layout = R.id.gift_brief_header_right_layout;
    public static final int gift_brief_header_user_img = R.id.gift_brief_header_user_img;
    public static final int gift_brief_rank_gift_img = R.id.gift_brief_rank_gift_img;
    public static final int gift_brief_rank_list = R.id.gift_brief_rank_list;
    public static final int gift_btn = R.id.gift_btn;
    public static final int gift_btn_layout = R.id.gift_btn_layout;
    public static final int gift_btn_pag = R.id.gift_btn_pag;
    public static final int gift_container;
    public static final int gift_content_layout = R.id.gift_content_layout;
    public static final int gift_count;
    public static final int gift_count_unit;
    public static final int gift_desc;
    public static final int gift_group;
    public static final int gift_icon;
    public static final int gift_icon_iv;
    public static final int gift_layout;
    public static final int gift_layout_header = R.id.gift_layout_header;
    public static final int gift_layout_header_full_level_img = R.id.gift_layout_header_full_level_img;
    public static final int gift_layout_header_img = R.id.gift_layout_header_img;
    public static final int gift_layout_header_progress = R.id.gift_layout_header_progress;
    public static final int gift_layout_header_progress_bar = R.id.gift_layout_header_progress_bar;
    public static final int gift_layout_header_progress_bar_back = R.id.gift_layout_header_progress_bar_back;
    public static final int gift_layout_header_progress_layout = R.id.gift_layout_header_progress_layout;
    public static final int gift_layout_header_progress_text = R.id.gift_layout_header_progress_text;
    public static final int gift_layout_header_rank_1 = R.id.gift_layout_header_rank_1;
    public static final int gift_layout_header_rank_1_icon = R.id.gift_layout_header_rank_1_icon;
    public static final int gift_layout_header_rank_1_layout = R.id.gift_layout_header_rank_1_layout;
    public static final int gift_layout_header_rank_2 = R.id.gift_layout_header_rank_2;
    public static final int gift_layout_header_rank_2_icon = R.id.gift_layout_header_rank_2_icon;
    public static final int gift_layout_header_rank_2_layout = R.id.gift_layout_header_rank_2_layout;
    public static final int gift_layout_header_rank_3 = R.id.gift_layout_header_rank_3;
    public static final int gift_layout_header_rank_3_icon = R.id.gift_layout_header_rank_3_icon;
    public static final int gift_layout_header_rank_3_layout = R.id.gift_layout_header_rank_3_layout;
    public static final int gift_layout_header_rank_4 = R.id.gift_layout_header_rank_4;
    public static final int gift_layout_header_rank_4_icon = R.id.gift_layout_header_rank_4_icon;
    public static final int gift_layout_header_rank_4_layout = R.id.gift_layout_header_rank_4_layout;
    public static final int gift_layout_header_rank_5 = R.id.gift_layout_header_rank_5;
    public static final int gift_layout_header_rank_5_icon = R.id.gift_layout_header_rank_5_icon;
    public static final int gift_layout_header_rank_5_layout = R.id.gift_layout_header_rank_5_layout;
    public static final int gift_layout_header_rank_layout = R.id.gift_layout_header_rank_layout;
    public static final int gift_layout_header_rank_text = R.id.gift_layout_header_rank_text;
    public static final int gift_layout_header_rule_arrow = R.id.gift_layout_header_rule_arrow;
    public static final int gift_layout_header_rule_text = R.id.gift_layout_header_rule_text;
    public static final int gift_layout_header_sub_text = R.id.gift_layout_header_sub_text;
    public static final int gift_layout_header_text = R.id.gift_layout_header_text;
    public static final int gift_layout_header_top = R.id.gift_layout_header_top;
    public static final int gift_msg;
    public static final int gift_msg_btn = R.id.gift_msg_btn;
    public static final int gift_msg_tip = R.id.gift_msg_tip;
    public static final int gift_mtp_msg;
    public static final int gift_one_desc;
    public static final int gift_one_icon;
    public static final int gift_one_layout;
    public static final int gift_scroll;
    public static final int gift_tab_header_layout = R.id.gift_tab_header_layout;
    public static final int gift_tab_layout = R.id.gift_tab_layout;
    public static final int gift_three_desc;
    public static final int gift_three_icon;
    public static final int gift_three_layout;
    public static final int gift_tips_iv;
    public static final int gift_title_arrow = R.id.gift_title_arrow;
    public static final int gift_title_icon = R.id.gift_title_icon;
    public static final int gift_title_layout = R.id.gift_title_layout;
    public static final int gift_title_text = R.id.gift_title_text;
    public static final int gift_two_desc;
    public static final int gift_two_icon;
    public static final int gift_two_layout;
    public static final int gift_yd_msg;
    public static final int girl_select;
    public static final int glide_custom_view_target_tag = R.id.glide_custom_view_target_tag;
    public static final int glide_image_loader_view_tag = R.id.glide_image_loader_view_tag;
    public static final int global_setting = R.id.global_setting;
    public static final int global_setting_indication = R.id.global_setting_indication;
    public static final int global_setting_text = R.id.global_setting_text;
    public static final int go_decoration = R.id.go_decoration;
    public static final int go_detail;
    public static final int go_detail_back_action_bar;
    public static final int go_ground;
    public static final int go_icon;
    public static final int go_login;
    public static final int go_next_chapter;
    public static final int go_rank_list;
    public static final int go_to_buy;
    public static final int go_to_send_gift;
    public static final int go_use;
    public static final int go_web;
    public static final int go_web_shadow;
    public static final int gone = R.id.gone;
    public static final int good_container;
    public static final int good_count;
    public static final int good_count_layout;
    public static final int good_praise;
    public static final int got_frame;
    public static final int gotoread;
    public static final int grad_left = R.id.grad_left;
    public static final int grad_right = R.id.grad_right;
    public static final int grade_img;
    public static final int grade_text;
    public static final int gradient_view;
    public static final int grid;
    public static final int grid_container;
    public static final int ground;
    public static final int ground_viewpager;
    public static final int group;
    public static final int group2;
    public static final int group_divider = R.id.group_divider;
    public static final int group_forward;
    public static final int group_pinned_message_view = R.id.group_pinned_message_view;
    public static final int group_read_details = R.id.group_read_details;
    public static final int group_receive_failed;
    public static final int group_tab = R.id.group_tab;
    public static final int group_waiting;
    public static final int guide;
    public static final int guide_content;
    public static final int guide_content_image = R.id.guide_content_image;
    public static final int guide_content_layout = R.id.guide_content_layout;
    public static final int guide_content_title = R.id.guide_content_title;
    public static final int guide_icon;
    public static final int guide_img = R.id.guide_img;
    public static final int guide_img_fragment;
    public static final int guide_layout;
    public static final int guide_limit_des = R.id.guide_limit_des;
    public static final int guide_limit_image = R.id.guide_limit_image;
    public static final int guide_limit_layout = R.id.guide_limit_layout;
    public static final int guide_limit_title = R.id.guide_limit_title;
    public static final int guide_next;
    public static final int guide_pag;
    public static final int guide_pag_fragment;
    public static final int guide_select_fragment;
    public static final int guide_text;
    public static final int guide_time_dur_des = R.id.guide_time_dur_des;
    public static final int guide_time_dur_image = R.id.guide_time_dur_image;
    public static final int guide_time_dur_layout = R.id.guide_time_dur_layout;
    public static final int guide_time_dur_title = R.id.guide_time_dur_title;
    public static final int guide_time_lock_des = R.id.guide_time_lock_des;
    public static final int guide_time_lock_image = R.id.guide_time_lock_image;
    public static final int guide_time_lock_title = R.id.guide_time_lock_title;
    public static final int guide_total_time_des = R.id.guide_total_time_des;
    public static final int guide_txt;
    public static final int guide_video;
    public static final int guide_video_fragment;
    public static final int guideline = R.id.guideline;
    public static final int guideline2;
    public static final int guideline3;
    public static final int hardware = R.id.hardware;
    public static final int hd_type;
    public static final int head;
    public static final int head_bar = R.id.head_bar;
    public static final int head_bg;
    public static final int head_box = R.id.head_box;
    public static final int head_empty;
    public static final int head_frame;
    public static final int head_img;
    public static final int head_iv;
    public static final int head_layout;
    public static final int head_mask = R.id.head_mask;
    public static final int head_msg;
    public static final int head_msg_with_bg;
    public static final int head_order_alreadly_buy;
    public static final int head_order_alreadly_buy_line;
    public static final int head_order_positive;
    public static final int head_order_reverse;
    public static final int head_pic;
    public static final int head_rank_layout;
    public static final int head_red_point;
    public static final int head_tag = R.id.head_tag;
    public static final int head_three_wait_head_one;
    public static final int head_three_wait_head_three;
    public static final int head_three_wait_head_two;
    public static final int head_title = R.id.head_title;
    public static final int head_two_wait_head_one;
    public static final int head_two_wait_head_two;
    public static final int head_v_icon = R.id.head_v_icon;
    public static final int head_view;
    public static final int header;
    public static final int header_animation;
    public static final int header_chapter_count_msg;
    public static final int header_icon;
    public static final int header_image_view;
    public static final int header_layout;
    public static final int header_pic;
    public static final int header_score_star;
    public static final int header_time;
    public static final int header_title;
    public static final int header_title_summary;
    public static final int header_title_summary_margin;
    public static final int heading_1 = R.id.heading_1;
    public static final int heading_2 = R.id.heading_2;
    public static final int heading_3 = R.id.heading_3;
    public static final int heading_4 = R.id.heading_4;
    public static final int heading_5 = R.id.heading_5;
    public static final int heading_6 = R.id.heading_6;
    public static final int headview;
    public static final int heart;
    public static final int hegui_tips;
    public static final int hegui_tips_layout;
    public static final int height = R.id.height;
    public static final int heizi;
    public static final int help_feedback = R.id.help_feedback;
    public static final int hint_icon;
    public static final int hint_message = R.id.hint_message;
    public static final int hint_title = R.id.hint_title;
    public static final int history;
    public static final int history_layout;
    public static final int history_listview;
    public static final int history_recycler;
    public static final int history_text;
    public static final int history_txt;
    public static final int holder2;
    public static final int holder_frame;
    public static final int home = R.id.home;
    public static final int homeAsUp = R.id.homeAsUp;
    public static final int home_page_layout;
    public static final int home_page_layout_parent = R.id.home_page_layout_parent;
    public static final int home_rtcube = R.id.home_rtcube;
    public static final int home_tab_gradient;
    public static final int home_tab_more;
    public static final int honorRequest = R.id.honorRequest;
    public static final int honor_medal;
    public static final int horizontal = R.id.horizontal;
    public static final int horizontalRoot;
    public static final int horizontalScrollView;
    public static final int horizontal_only = R.id.horizontal_only;
    public static final int host_reward;
    public static final int hot = R.id.hot;
    public static final int hot_list;
    public static final int hot_listview;
    public static final int hsv_badges;
    public static final int hsv_episode_tab;
    public static final int httpdns;
    public static final int httpdns_failed;
    public static final int ic_title_text;
    public static final int icon;
    public static final int iconLikeOnly;
    public static final int iconUpdateOnly;
    public static final int icon_actionbar_back = R.id.icon_actionbar_back;
    public static final int icon_album = R.id.icon_album;
    public static final int icon_arrow;
    public static final int icon_auto_buy = R.id.icon_auto_buy;
    public static final int icon_background;
    public static final int icon_bg;
    public static final int icon_bookmark = R.id.icon_bookmark;
    public static final int icon_bottom = R.id.icon_bottom;
    public static final int icon_brightness_big = R.id.icon_brightness_big;
    public static final int icon_brightness_small = R.id.icon_brightness_small;
    public static final int icon_buy;
    public static final int icon_catalog = R.id.icon_catalog;
    public static final int icon_collect = R.id.icon_collect;
    public static final int icon_comment = R.id.icon_comment;
    public static final int icon_container;
    public static final int icon_detail = R.id.icon_detail;
    public static final int icon_dianquan;
    public static final int icon_discount;
    public static final int icon_flag;
    public static final int icon_frame;
    public static final int icon_got;
    public static final int icon_group = R.id.icon_group;
    public static final int icon_img;
    public static final int icon_iv;
    public static final int icon_layout = R.id.icon_layout;
    public static final int icon_left = R.id.icon_left;
    public static final int icon_long_pic_selected;
    public static final int icon_mode_cover = R.id.icon_mode_cover;
    public static final int icon_mode_scroll = R.id.icon_mode_scroll;
    public static final int icon_night_mode = R.id.icon_night_mode;
    public static final int icon_ok = R.id.icon_ok;
    public static final int icon_over;
    public static final int icon_play;
    public static final int icon_playing;
    public static final int icon_praise;
    public static final int icon_progress = R.id.icon_progress;
    public static final int icon_rank;
    public static final int icon_right = R.id.icon_right;
    public static final int icon_setting = R.id.icon_setting;
    public static final int icon_share = R.id.icon_share;
    public static final int icon_style0 = R.id.icon_style0;
    public static final int icon_style1 = R.id.icon_style1;
    public static final int icon_style2 = R.id.icon_style2;
    public static final int icon_text_big = R.id.icon_text_big;
    public static final int icon_text_small = R.id.icon_text_small;
    public static final int icon_top = R.id.icon_top;
    public static final int icon_txt;
    public static final int icon_view;
    public static final int icon_volume;
    public static final int icon_watch;
    public static final int icon_ydq;
    public static final int icon_yp;
    public static final int icon_yp_piece;
    public static final int icon_yuedian;
    public static final int ifRoom = R.id.ifRoom;
    public static final int ignore = R.id.ignore;
    public static final int ignoreRequest = R.id.ignoreRequest;
    public static final int image;
    public static final int imageView;
    public static final int image_button;
    public static final int image_container;
    public static final int image_header;
    public static final int image_header_mask;
    public static final int image_msg_iv = R.id.image_msg_iv;
    public static final int image_msg_time_in_line_text = R.id.image_msg_time_in_line_text;
    public static final int image_photo = R.id.image_photo;
    public static final int image_recycler = R.id.image_recycler;
    public static final int image_round_container = R.id.image_round_container;
    public static final int image_select_grid = R.id.image_select_grid;
    public static final int image_select_title = R.id.image_select_title;
    public static final int image_switch = R.id.image_switch;
    public static final int image_tag;
    public static final int image_text;
    public static final int image_video_msg_area = R.id.image_video_msg_area;
    public static final int image_view;
    public static final int img;
    public static final int img_album;
    public static final int img_expand;
    public static final int img_grade;
    public static final int img_head;
    public static final int img_icon;
    public static final int img_left;
    public static final int img_line = R.id.img_line;
    public static final int img_medal;
    public static final int img_right;
    public static final int img_select;
    public static final int img_star_first;
    public static final int img_star_second;
    public static final int img_star_third;
    public static final int img_tip = R.id.img_tip;
    public static final int img_trend;
    public static final int img_view;
    public static final int img_voted;
    public static final int immediateStop = R.id.immediateStop;
    public static final int immersion_fits_layout_overlap = R.id.immersion_fits_layout_overlap;
    public static final int immersion_navigation_bar_view = R.id.immersion_navigation_bar_view;
    public static final int immersion_status_bar_view = R.id.immersion_status_bar_view;
    public static final int included = R.id.included;
    public static final int index_tv;
    public static final int indicator;
    public static final int indicator_container;
    public static final int info = R.id.info;
    public static final int info_card;
    public static final int info_layout;
    public static final int input_divider = R.id.input_divider;
    public static final int input_edit_text = R.id.input_edit_text;
    public static final int input_extra_area = R.id.input_extra_area;
    public static final int input_face_btn = R.id.input_face_btn;
    public static final int input_image_btn = R.id.input_image_btn;
    public static final int input_more_btn = R.id.input_more_btn;
    public static final int input_voice_btn = R.id.input_voice_btn;
    public static final int interact_counter_container;
    public static final int brivaNexDetailsInfo;
    public static final int brivaNexInfo;
    public static final int interactive_msg;
    public static final int intercept_bottom_layer;
    public static final int intro;
    public static final int intro_iv;
    public static final int intro_txt;
    public static final int introduce;
    public static final int introduce_frame = R.id.introduce_frame;
    public static final int introduce_icon = R.id.introduce_icon;
    public static final int introduction;
    public static final int invalidFlagCenter;
    public static final int invalidFlagLeft;
    public static final int invalidFlagRight;
    public static final int invalid_icon;
    public static final int invisible = R.id.invisible;
    public static final int inward = R.id.inward;
    public static final int ip_shop_cancel;
    public static final int ip_shop_click;
    public static final int ip_shop_img;
    public static final int ir_bottom_float_collect_icon;
    public static final int ir_bottom_float_collect_layout;
    public static final int ir_bottom_float_collect_text;
    public static final int ir_bottom_float_start_read;
    public static final int iron_default_msg;
    public static final int iron_fans_bg;
    public static final int iron_fans_description;
    public static final int iron_fans_empty;
    public static final int iron_fans_layout;
    public static final int iron_fans_tag;
    public static final int is_read_tv = R.id.is_read_tv;
    public static final int italic = R.id.italic;
    public static final int item;
    public static final int item1;
    public static final int item2;
    public static final int item3;
    public static final int itemContainer;
    public static final int itemTextView = R.id.itemTextView;
    public static final int item_author = R.id.item_author;
    public static final int item_background = R.id.item_background;
    public static final int item_basic_info;
    public static final int item_bg;
    public static final int item_bottom_float;
    public static final int item_cartoon;
    public static final int item_catalog = R.id.item_catalog;
    public static final int item_container;
    public static final int item_content = R.id.item_content;
    public static final int item_desc;
    public static final int item_fan_club = R.id.item_fan_club;
    public static final int item_first;
    public static final int item_icon = R.id.item_icon;
    public static final int item_image = R.id.item_image;
    public static final int item_image_key;
    public static final int item_layout;
    public static final int item_left = R.id.item_left;
    public static final int item_left_layout;
    public static final int item_list;
    public static final int item_may_like = R.id.item_may_like;
    public static final int item_mt = R.id.item_mt;
    public static final int item_rank = R.id.item_rank;
    public static final int item_recycler;
    public static final int item_reward_pic;
    public static final int item_reward_text;
    public static final int item_right_layout;
    public static final int item_rit_id = R.id.item_rit_id;
    public static final int item_rit_root = R.id.item_rit_root;
    public static final int item_same_name_series = R.id.item_same_name_series;
    public static final int item_second;
    public static final int item_select_all;
    public static final int item_text;
    public static final int item_third;
    public static final int item_title;
    public static final int item_touch_helper_previous_elevation = R.id.item_touch_helper_previous_elevation;
    public static final int item_work_circle = R.id.item_work_circle;
    public static final int ivComicCover;
    public static final int ivStar;
    public static final int iv_ai_check;
    public static final int iv_album;
    public static final int iv_album_left = R.id.iv_album_left;
    public static final int iv_album_right = R.id.iv_album_right;
    public static final int iv_album_vertical;
    public static final int iv_arrow;
    public static final int iv_author_reply_flag;
    public static final int iv_auto_buy;
    public static final int iv_avatar;
    public static final int iv_back;
    public static final int iv_badge_bg;
    public static final int iv_benefit_bg;
    public static final int iv_benefit_reward;
    public static final int iv_bottom_follow_icon;
    public static final int iv_card;
    public static final int iv_card_new_flag;
    public static final int iv_center_layout;
    public static final int iv_center_light;
    public static final int iv_center_volume;
    public static final int iv_character = R.id.iv_character;
    public static final int iv_character_header_heart = R.id.iv_character_header_heart;
    public static final int iv_character_header_img = R.id.iv_character_header_img;
    public static final int iv_character_host_img = R.id.iv_character_host_img;
    public static final int iv_character_title = R.id.iv_character_title;
    public static final int iv_chat = R.id.iv_chat;
    public static final int iv_check;
    public static final int iv_choose;
    public static final int iv_close;
    public static final int iv_club_icon;
    public static final int iv_collect;
    public static final int iv_collect_small;
    public static final int iv_collection;
    public static final int iv_copy_response;
    public static final int iv_copy_trace;
    public static final int iv_danmu_setting;
    public static final int iv_danmuku;
    public static final int iv_default = R.id.iv_default;
    public static final int iv_del;
    public static final int iv_del_vertical;
    public static final int iv_delete;
    public static final int iv_drama_progress_cover;
    public static final int iv_earn_more;
    public static final int iv_earn_more_close;
    public static final int iv_emoji;
    public static final int iv_emotion;
    public static final int iv_empty = R.id.iv_empty;
    public static final int iv_episode_cover;
    public static final int iv_error_back;
    public static final int iv_expand;
    public static final int iv_expand_list;
    public static final int iv_fake_avatar = R.id.iv_fake_avatar;
    public static final int iv_fan_club_arrow;
    public static final int iv_fan_club_icon;
    public static final int iv_fav;
    public static final int iv_favorite;
    public static final int iv_feedback;
    public static final int iv_fullscreen;
    public static final int iv_gift_icon;
    public static final int iv_gift_image;
    public static final int iv_head = R.id.iv_head;
    public static final int iv_head1;
    public static final int iv_head2;
    public static final int iv_head3;
    public static final int iv_host;
    public static final int iv_icon;
    public static final int iv_icon_vertical;
    public static final int iv_image;
    public static final int iv_image_selected = R.id.iv_image_selected;
    public static final int iv_left;
    public static final int iv_like;
    public static final int iv_limit_v_club_expire_time;
    public static final int iv_limit_v_club_expire_time_close;
    public static final int iv_lite_intro_pic;
    public static final int iv_lock;
    public static final int iv_lock_layout;
    public static final int iv_mask_left = R.id.iv_mask_left;
    public static final int iv_mask_right = R.id.iv_mask_right;
    public static final int iv_medal = R.id.iv_medal;
    public static final int iv_menu_chapter;
    public static final int iv_menu_mode_night;
    public static final int iv_menu_setting;
    public static final int iv_menu_slider;
    public static final int iv_more;
    public static final int iv_name_image;
    public static final int iv_next_set;
    public static final int iv_next_set_portrait;
    public static final int iv_offline;
    public static final int iv_open_v_club;
    public static final int iv_operation;
    public static final int iv_partner = R.id.iv_partner;
    public static final int iv_pause;
    public static final int iv_pause_portrait;
    public static final int iv_pay_badge;
    public static final int iv_phone_arrow;
    public static final int iv_phone_bind;
    public static final int iv_pic;
    public static final int iv_play_resume_icon;
    public static final int iv_playing;
    public static final int iv_position;


    /**
 * Resource identifiers for views whose names run from iv_* through mtrl_*,
 * declared as public static final ints.
 */
  public static final int iv_praise;
  public static final int iv_prize;
  public static final int iv_question;
  public static final int iv_rank_number;
  public static final int iv_recharge_gift;
  public static final int iv_red_packet_icon;
  public static final int iv_remember;
  public static final int iv_reward;
  public static final int iv_reward_arrow;
  public static final int iv_right;
  public static final int iv_select;
  public static final int iv_select_pic;
  public static final int iv_select_status;
  public static final int iv_sequence;
  public static final int iv_share;
  /**
   * Android resource ids pack three fields into one int: package in the top byte, type in the next
   * byte, and entry index in the low 16 bits. For example, 0x7f09099a splits into package 0x7f,
   * type 0x09 and entry 0x099a. Every value given in this class shares the 0x7f09 prefix, so all
   * of them fall in one package and one type, and only the entry part tells them apart.
   */
  public static final int iv_sign_in=0x7f09099a;
  /**
   * This value is exactly one entry after iv_sign_in, 0x099a + 1 = 0x099b, and the two names are
   * also next to each other. Where neighbouring fields both carry values, their entries usually
   * differ by the number of lines between them.
   */
  public static final int iv_sign_in_date=0x7f09099b;
  public static final int iv_slot1_check_done;
  public static final int iv_slot1_yd_icon;
  public static final int iv_slot2_check_done;
  public static final int iv_slot2_yd_icon;
  public static final int iv_slot3_check_done;
  public static final int iv_slot3_yd_icon;
  public static final int iv_snap;
  public static final int iv_snapshot;
  /**
   * The fields without a value between iv_sign_in_date and this line still take up entry slots.
   * iv_sign_in_date is 0x99b, and eight fields follow it before iv_status. So iv_status lands nine
   * steps on, at 0x99b + 9 = 0x9a4, and those eight names hold 0x99c through 0x9a3.
   */
  public static final int iv_status=0x7f0909a4;
  /**
   * The top byte 0x7f leaves the sign bit clear, so every value given here is a positive int. None
   * of them can equal 0 or -1. Ids are compared with ==, and the values follow the rules of the
   * Java int type.
   */
  public static final int iv_success=0x7f0909a5;
  public static final int iv_tag;
  public static final int iv_tips;
  public static final int iv_title_line_left;
  public static final int iv_title_line_right;
  public static final int iv_top;
  public static final int iv_welrotor_title;
  public static final int join_count;
  /**
   * Fields are kept in ordinal character order, not in dictionary order. That is why jumpToEnd
   * comes before jump_btn: 'T' is 0x54 and '_' is 0x5f. A new name has to go where this ordering
   * puts it, because the entry numbers climb in the same order as the names.
   */
  public static final int jumpToEnd=0x7f0909ae;
  public static final int jumpToStart=0x7f0909af;
  public static final int jump_btn;
  public static final int jump_detail;
  /**
   * jump_line sits between jump_detail and jump_message_content. jump_message_content is
   * 0x7f0909b3, so jump_line takes 0x7f0909b2, one slot below it.
   */
  public static final int jump_line;
  public static final int jump_message_content=0x7f0909b3;
  public static final int jump_message_layout=0x7f0909b4;
  public static final int jump_msg;
  public static final int jump_view_layout=0x7f0909b6;
  public static final int key_data_package=0x7f0909b7;
  public static final int keyword;
  /**
   * key_data_package is 0x7f0909b7 and keyword takes the slot after it, so kids_link is
   * 0x7f0909b9. key_data_package sorts before keyword because '_' (0x5f) is lower than 'w' (0x77).
   */
  public static final int kids_link=0x7f0909b9;
  public static final int know_btn;
  /**
   * label, labeled and large take the consecutive entries 0x9bb, 0x9bc and 0x9bd. In ordinal order
   * a name that is a prefix of another comes first, so label sorts before labeled.
   */
  public static final int label=0x7f0909bb;
  public static final int labeled=0x7f0909bc;
  public static final int large=0x7f0909bd;
  public static final int large_tv_vtt_text;
  public static final int last_click_time=0x7f0909bf;
  public static final int last_recommend_view;
  public static final int lay_down=0x7f0909c1;
  public static final int layout;
  /**
   * layout, layout1, layout2, layoutItem and then layout_actionbar show all three ordering rules
   * together. The bare prefix comes first, then digits ('1' is 0x31), then uppercase 'I' (0x49),
   * and '_' comes last. layout1 and layout2 are 0x7f0909c3 and 0x7f0909c4.
   */
  public static final int layout1=0x7f0909c3;
  public static final int layout2=0x7f0909c4;
  public static final int layoutItem;
  public static final int layout_actionbar;
  public static final int layout_actions=0x7f0909c7;
  public static final int layout_album=0x7f0909c8;
  public static final int layout_album_bottom=0x7f0909c9;
  public static final int layout_album_left=0x7f0909ca;
  public static final int layout_album_right=0x7f0909cb;
  public static final int layout_already;
  public static final int layout_auto_buy;
  public static final int layout_auto_scroll;
  public static final int layout_back_pay;
  public static final int layout_back_to_intercept;
  public static final int layout_benefit=0x7f0909d1;
  public static final int layout_bottom;
  public static final int layout_bottom_msg;
  public static final int layout_button_group;
  public static final int layout_buy;
  public static final int layout_buy_one_ticket;
  public static final int layout_buy_ticket;
  public static final int layout_code;
  public static final int layout_comic_author;
  public static final int layout_comic_last;
  public static final int layout_container=0x7f0909db;
  public static final int layout_countdown=0x7f0909dc;
  public static final int layout_debug;
  public static final int layout_detail;
  public static final int layout_discount;
  public static final int layout_earn_yd_container;
  public static final int layout_emoji_setting=0x7f0909e1;
  public static final int layout_empty=0x7f0909e2;
  public static final int layout_exit_auto_scroll;
  public static final int layout_favorite;
  public static final int layout_full;
  public static final int layout_go_detail;
  public static final int layout_jump_msg;
  public static final int layout_limit_card_tips;
  public static final int layout_loading=0x7f0909e9;
  public static final int layout_main;
  public static final int layout_middle=0x7f0909ec;
  public static final int layout_mirror;
  public static final int layout_msg2;
  public static final int layout_normal_day_count;
  public static final int layout_normal_lottery;
  public static final int layout_normal_title;
  public static final int layout_normal_top;
  public static final int layout_one_btn;
  public static final int layout_one_items;
  public static final int layout_operation;
  public static final int layout_pag;
  public static final int layout_pag_snapshot;
  public static final int layout_phone;
  public static final int layout_price;
  public static final int layout_price_tab;
  public static final int layout_privilege_detail;
  public static final int layout_progress;
  public static final int layout_rank1;
  public static final int layout_rank2;
  public static final int layout_rank3;
  public static final int layout_receive=0x7f090a00;
  public static final int layout_remember;
  public static final int layout_replay;
  public static final int layout_rich_editor=0x7f090a03;
  public static final int layout_root=0x7f090a04;
  public static final int layout_search=0x7f090a05;
  public static final int layout_second;
  public static final int layout_selectall_delete;
  public static final int layout_send;
  public static final int layout_share=0x7f090a09;
  public static final int layout_sign;
  public static final int layout_sign_item;
  public static final int layout_skip_title;
  public static final int layout_slots;
  public static final int layout_specific_env;
  public static final int layout_third;
  public static final int layout_title;
  public static final int layout_top;
  public static final int layout_topic;
  public static final int layout_two_btn;
  public static final int layout_two_items;
  public static final int layout_unlike_author;
  public static final int layout_unlike_topic;
  public static final int layout_update;
  public static final int layout_upload_album=0x7f090a18;
  public static final int layout_video_full;
  public static final int leak_mask1;
  public static final int leak_mask2;
  public static final int leak_option;
  public static final int left;
  /**
   * leftToRight, at 0x7f090a1e, sorts ahead of every left_* name for the same reason jumpToEnd
   * sorts ahead of jump_btn. left sits one slot below it at 0x7f090a1d.
   */
  public static final int leftToRight=0x7f090a1e;
  public static final int left_btn;
  public static final int left_btn_icon;
  public static final int left_btn_num;
  public static final int left_btn_prize;
  public static final int left_button_pic;
  public static final int left_card;
  public static final int left_desc;
  public static final int left_icon;
  public static final int left_input=0x7f090a27;
  public static final int left_item;
  public static final int left_iv;
  public static final int left_label;
  public static final int left_layout;
  public static final int left_margin;
  public static final int left_msg;
  public static final int left_percent;
  public static final int left_percent_bg;
  public static final int left_pro;
  public static final int left_right=0x7f090a31;
  public static final int left_tag;
  public static final int left_time;
  public static final int left_tip=0x7f090a34;
  public static final int left_title;
  public static final int left_user_card_icon_view=0x7f090a36;
  public static final int left_user_icon_view=0x7f090a37;
  public static final int left_user_name_tv=0x7f090a38;
  public static final int level;
  public static final int level_msg;
  public static final int level_name_msg;
  public static final int level_text;
  public static final int level_tips;
  public static final int level_tv=0x7f090a3f;
  public static final int level_up_cancel;
  public static final int level_up_layout;
  public static final int level_view;
  public static final int license_display;
  /**
   * likeEdit through likeTextRight all come before like_icon, because every uppercase letter sorts
   * before '_'. The Java names are case-sensitive, so likeFlag and like_icon are separate
   * constants with their own entries.
   */
  public static final int likeEdit;
  public static final int likeEditCenter;
  public static final int likeEditLeft;
  public static final int likeEditRight;
  public static final int likeFlag;
  public static final int likeFlagCenter;
  public static final int likeFlagLeft;
  public static final int likeFlagRight;
  public static final int likeOnlyContainer;
  public static final int likeTextCenter;
  public static final int likeTextLeft;
  public static final int likeTextRight;
  public static final int like_icon;
  public static final int like_lottie;
  public static final int like_lottie_icon;
  public static final int like_text;
  public static final int limit_card_view=0x7f090a54;
  public static final int limit_count;
  public static final int limit_free_container=0x7f090a56;
  public static final int lin;
  public static final int lin2=0x7f090a58;
  public static final int lin_add_bookmark;
  public static final int lin_bookmark;
  public static final int lin_bottom_msg;
  public static final int lin_button;
  public static final int lin_cancel;
  public static final int lin_chapter_btn;
  public static final int lin_choose;
  public static final int lin_current_chapter;
  public static final int lin_download;
  public static final int lin_empty;
  public static final int lin_error;
  public static final int lin_fav;
  public static final int lin_friend;
  public static final int lin_praise;
  public static final int lin_read_bookmark;
  public static final int lin_read_or_add_bookmark;
  public static final int lin_report;
  public static final int lin_save;
  public static final int lin_share;
  public static final int lin_tab;
  public static final int lin_wait;
  public static final int lin_wait_time;
  /**
   * line, line1, line2 and line3 follow the same prefix rule, and line3 is 0x7f090a78. Digits come
   * before '_', so line_count follows all of them and takes 0x7f090a79, just before line_graph.
   */
  public static final int line;
  public static final int line1;
  public static final int line2;
  public static final int line3=0x7f090a78;
  public static final int line_count;
  public static final int line_graph=0x7f090a7a;
  public static final int line_id_card=0x7f090a7b;
  public static final int line_name=0x7f090a7c;
  public static final int line_top;
  public static final int linear=0x7f090a7e;
  public static final int linear_layout=0x7f090a7f;
  public static final int linkText=0x7f090a80;
  public static final int linkURL=0x7f090a81;
  public static final int link_action_btn;
  public static final int link_container;
  public static final int link_content;
  public static final int link_cover;
  public static final int link_tv=0x7f090a86;
  public static final int list;
  public static final int listMode=0x7f090a88;
  public static final int list_item=0x7f090a89;
  public static final int list_none=0x7f090a8a;
  public static final int list_ordered=0x7f090a8b;
  /**
   * The entry numbers are not always contiguous. list_ordered is 0x7f090a8b, but this line jumps
   * to 0x7f090a8d and leaves 0x8c out. An id cannot be worked out by counting lines from a nearby
   * known value.
   */
  public static final int list_unordered=0x7f090a8d;
  public static final int list_view;
  public static final int listview;
  public static final int live_loading=0x7f090a90;
  public static final int live_progress_cancel=0x7f090a91;
  public static final int living_flag;
  /**
   * ll comes before llClubInterceptParent, and both come before ll_alert. A shorter prefix sorts
   * first, and uppercase 'C' (0x43) sorts before '_' (0x5f). The ll_* block with values begins at
   * 0x7f090a97.
   */
  public static final int ll;
  public static final int llClubInterceptParent;
  public static final int llClubIntercept_bottom_layer;
  public static final int llComicIntroductionTagList;
  public static final int ll_alert=0x7f090a97;
  public static final int ll_background=0x7f090a98;
  public static final int ll_badge_row;
  public static final int ll_badge_row1;
  public static final int ll_badge_row2;
  public static final int ll_bottom_bar;
  public static final int ll_bottom_more;
  public static final int ll_bottom_view=0x7f090a9e;
  public static final int ll_channel_preview_section;
  public static final int ll_congrats_row;
  public static final int ll_content;
  public static final int ll_daily_layout_one;
  public static final int ll_daily_layout_two;
  public static final int ll_discount_list;
  public static final int ll_drama_header;
  public static final int ll_empty;
  public static final int ll_episode_header;
  public static final int ll_episode_tabs;
  public static final int ll_intercept_time_view;
  public static final int ll_joined;
  public static final int ll_open_v_club;
  public static final int ll_privilege_section;
  public static final int ll_privilege_title_row;
  public static final int ll_rank_row=0x7f090aae;
  public static final int ll_sheet_content;
  public static final int ll_slots;
  public static final int ll_tab_container;
  public static final int ll_tags;
  public static final int ll_tips_container=0x7f090ab3;
  public static final int ll_title_row;
  public static final int ll_title_unlock_row;
  public static final int ll_tv_sign_title;
  public static final int ll_vip_banner;
  public static final int loadContainer;
  public static final int load_more_lottie;
  public static final int loading;
  public static final int loading_animation;
  public static final int loading_background;
  public static final int loading_btn=0x7f090abd;
  public static final int loading_btn_back;
  public static final int loading_cancel;
  public static final int loading_cat;
  public static final int loading_image;
  public static final int loading_layout;
  public static final int loading_liking_img;
  public static final int loading_logo;
  public static final int loading_lottie;
  public static final int loading_overlay=0x7f090ac7;
  public static final int loading_pag;
  public static final int loading_pro;
  public static final int loading_reading_view;
  public static final int loading_text;
  public static final int loading_view;
  public static final int local_log;
  public static final int local_mock;
  public static final int locale=0x7f090acf;
  public static final int lock_img;
  public static final int log_record;
  public static final int log_setting;
  public static final int log_setting_debug;
  public static final int logo;
  public static final int logout_txt;
  public static final int long_img_tag;
  public static final int lottery_des;
  public static final int lottery_item1;
  public static final int lottery_item1_bg;
  public static final int lottery_item1_left_line;
  public static final int lottery_item1_line;
  public static final int lottery_item1_qb;
  public static final int lottery_item1_qb_icon;
  public static final int lottery_item1_qb_select;
  public static final int lottery_item1_right_line;
  public static final int lottery_item1_status_text;
  public static final int lottery_item1_text;
  public static final int lottery_item2;
  public static final int lottery_item2_bg;
  public static final int lottery_item2_left_line;
  public static final int lottery_item2_line;
  public static final int lottery_item2_qb;
  public static final int lottery_item2_qb_icon;
  public static final int lottery_item2_qb_select;
  public static final int lottery_item2_right_line;
  public static final int lottery_item2_status_text;
  public static final int lottery_item2_text;
  public static final int lottery_item3;
  public static final int lottery_item3_bg;
  public static final int lottery_item3_left_line;
  public static final int lottery_item3_line;
  public static final int lottery_item3_qb;
  public static final int lottery_item3_qb_icon;
  public static final int lottery_item3_qb_select;
  public static final int lottery_item3_right_line;
  public static final int lottery_item3_status_text;
  public static final int lottery_item3_text;
  public static final int lottery_middle;
  public static final int lottery_title;
  public static final int lottery_top_bg;
  public static final int lottery_top_lottery;
  public static final int lottie;
  public static final int lottie24Center;
  public static final int lottie24Left;
  public static final int lottie24Right;
  public static final int lottieLoading;
  public static final int lottie_center;
  /**
   * The entry part here passes from 0x0aff to 0x0b00 without touching the type byte. The entry
   * field holds 16 bits, so one type can number at most 65536 entries, 0x0000 through 0xffff,
   * before the count would run into the type byte.
   */
  public static final int lottie_layer_name=0x7f090b00;
  public static final int lowest_use;
  /**
   * This line continues the count from lottie_layer_name. 0x7f090b00, plus one step for
   * lowest_use, plus one more gives 0x7f090b02.
   */
  public static final int ltr=0x7f090b02;
  public static final int lv_bookmark;
  public static final int lv_quality;
  public static final int main;
  public static final int mainContainer=0x7f090b06;
  public static final int main_container;
  public static final int main_dialog;
  public static final int main_info;
  public static final int main_layout;
  public static final int main_page_btn=0x7f090b0b;
  public static final int main_tab_free_chat_red_point;
  public static final int main_tab_red_point;
  public static final int main_tab_view;
  public static final int main_view;
  public static final int makesure_buy;
  public static final int mall_cover;
  public static final int mall_tip;
  public static final int mall_title;
  public static final int margin_bottom;
  public static final int mark_banner=0x7f090b15;
  public static final int mark_read=0x7f090b16;
  public static final int mark_read_image=0x7f090b17;
  public static final int mark_read_text=0x7f090b18;
  public static final int mask;
  public static final int mask1;
  public static final int mask2;
  public static final int maskCenter;
  public static final int maskLeft;
  public static final int maskRight;
  public static final int mask_cover_module1;
  public static final int mask_img;
  public static final int mask_view;
  public static final int masked=0x7f090b22;
  public static final int masking_view;
  public static final int match_constraint=0x7f090b24;
  public static final int match_parent=0x7f090b25;
  /**
   * The material_* names form an unbroken run. There are nineteen fields, from 0x7f090b26 up to
   * 0x7f090b38, which is a span of 0x12 = 18 steps. Inserting a name inside this run would shift
   * the entries of the names that follow it.
   */
  public static final int material_clock_display=0x7f090b26;
  /**
   * material_clock_face is 0x7f090b27, one step after material_clock_display. The rest of the run
   * goes up one at a time in name order.
   */
  public static final int material_clock_face=0x7f090b27;
  public static final int material_clock_hand=0x7f090b28;
  public static final int material_clock_period_am_button=0x7f090b29;
  public static final int material_clock_period_pm_button=0x7f090b2a;
  public static final int material_clock_period_toggle=0x7f090b2b;
  public static final int material_hour_text_input=0x7f090b2c;
  public static final int material_hour_tv=0x7f090b2d;
  public static final int material_label=0x7f090b2e;
  public static final int material_minute_text_input=0x7f090b2f;
  public static final int material_minute_tv=0x7f090b30;
  public static final int material_textinput_timepicker=0x7f090b31;
  public static final int material_timepicker_cancel_button=0x7f090b32;
  public static final int material_timepicker_container=0x7f090b33;
  public static final int material_timepicker_edit_text=0x7f090b34;
  public static final int material_timepicker_mode_button=0x7f090b35;
  public static final int material_timepicker_ok_button=0x7f090b36;
  public static final int material_timepicker_view=0x7f090b37;
  public static final int material_value_index=0x7f090b38;
  public static final int matrix=0x7f090b39;
  public static final int max_height_layout;
  public static final int may_like_recycler=0x7f090b3b;
  public static final int may_like_title;
  public static final int measure_layout=0x7f090b3d;
  public static final int medal_count_tv;
  public static final int medal_icon_iv;
  public static final int medal_icon_tv;
  /**
   * This is another gap. measure_layout is 0x7f090b3d and three fields follow it, so counting
   * lines would give 0x7f090b41 here. The value is actually 0x7f090b45, four entries further on.
   */
  public static final int media_actions=0x7f090b45;
  public static final int media_button_container=0x7f090b46;
  public static final int media_toolbar=0x7f090b47;
  public static final int medium=0x7f090b48;
  public static final int mem_size;
  public static final int menu_back=0x7f090b4a;
  public static final int menu_bookmark=0x7f090b4b;
  public static final int menu_catalog=0x7f090b4c;
  public static final int menu_collect;
  public static final int menu_comment=0x7f090b4e;
  public static final int menu_content_layout=0x7f090b4f;
  public static final int menu_detail;
  public static final int menu_icon=0x7f090b51;
  public static final int menu_layout;
  public static final int menu_more=0x7f090b53;
  public static final int menu_next_chapter=0x7f090b54;
  public static final int menu_night_mode=0x7f090b55;
  public static final int menu_pop_list=0x7f090b56;
  public static final int menu_pre_chapter=0x7f090b57;
  public static final int menu_progress=0x7f090b58;
  public static final int menu_setting=0x7f090b59;
  public static final int menu_share;
  public static final int menu_title=0x7f090b5b;
  public static final int menu_video;
  public static final int menu_view=0x7f090b5d;
  public static final int merge_msg_content=0x7f090b5e;
  public static final int merge_msg_layout=0x7f090b5f;
  public static final int merge_msg_time_in_line_text=0x7f090b60;
  public static final int merge_msg_title=0x7f090b61;
  public static final int message=0x7f090b62;
  public static final int message_abstract=0x7f090b63;
  public static final int message_area=0x7f090b64;
  public static final int message_background;
  public static final int message_content=0x7f090b66;
  public static final int message_content_empty_layout=0x7f090b67;
  public static final int message_content_layout=0x7f090b68;
  public static final int message_frame=0x7f090b69;
  public static final int message_layout;
  public static final int message_reaction_area=0x7f090b6b;
  public static final int message_sender_name=0x7f090b6c;
  public static final int message_sending_pb=0x7f090b6d;
  public static final int message_status_failed=0x7f090b6e;
  public static final int message_status_iv=0x7f090b6f;
  public static final int message_status_layout=0x7f090b70;
  public static final int message_status_sending=0x7f090b71;
  public static final int message_top_time_tv=0x7f090b72;
  public static final int message_unread_count;
  public static final int message_unread_point;
  public static final int message_view=0x7f090b75;
  public static final int method_hook;
  public static final int mid_divider;
  public static final int mid_divider1;
  public static final int midas_test;
  public static final int middle=0x7f090b7a;
  public static final int middle_layout;
  public static final int middle_line;
  public static final int middle_title=0x7f090b7d;
  public static final int mine_decoration=0x7f090b7e;
  public static final int mini=0x7f090b7f;
  public static final int mode_cover=0x7f090b80;
  public static final int mode_label=0x7f090b81;
  public static final int mode_ltr;
  public static final int mode_ltr_disable;
  public static final int mode_roll;
  public static final int mode_roll_disable;
  public static final int mode_rtl;
  public static final int mode_rtl_disable;
  public static final int mode_scroll=0x7f090b88;
  public static final int module_image;
  public static final int module_title;
  public static final int modules_container;
  public static final int monday;
  public static final int money_count;
  public static final int money_icon;
  public static final int month_grid=0x7f090b8f;
  public static final int month_navigation_bar=0x7f090b90;
  public static final int month_navigation_fragment_toggle=0x7f090b91;
  public static final int month_navigation_next=0x7f090b92;
  public static final int month_navigation_previous=0x7f090b93;
  public static final int month_ticket_arrow_right;
  public static final int month_ticket_detail;
  public static final int month_ticket_empty_icon;
  public static final int month_ticket_empty_layout;
  public static final int month_ticket_empty_text;
  public static final int month_ticket_empty_tip;
  public static final int month_ticket_head_rank;
  public static final int month_ticket_layout;
  public static final int month_ticket_rank;
  public static final int month_ticket_title;
  public static final int month_ticket_title_iv;
  public static final int month_ticket_title_tv;
  public static final int month_title=0x7f090ba0;
  public static final int more;
  public static final int more_btn;
  public static final int more_btn_container;
  public static final int more_button;
  public static final int more_channel;
  public static final int more_channel_header_layout;
  public static final int more_channel_recycler;
  public static final int more_decoration=0x7f090ba8;
  public static final int more_frame=0x7f090ba9;
  public static final int more_groups=0x7f090baa;
  public static final int more_icon;
  public static final int more_image=0x7f090bac;
  public static final int more_items_button=0x7f090bad;
  public static final int more_layout;
  public static final int more_menu_container=0x7f090baf;
  public static final int more_menu_night=0x7f090bb0;
  public static final int more_mt_rank;
  public static final int more_text;
  public static final int more_theme=0x7f090bb4;
  public static final int more_view=0x7f090bb5;
  public static final int motion_base=0x7f090bb6;
  public static final int msg;
  public static final int msg1;
  public static final int msg2;
  public static final int msg3;
  public static final int msg_2;
  public static final int msg_abstract=0x7f090bbc;
  public static final int msg_abstract_area=0x7f090bbd;
  public static final int msg_abstract_iv=0x7f090bbe;
  public static final int msg_abstract_tv=0x7f090bbf;
  public static final int msg_area=0x7f090bc0;
  public static final int msg_area_and_reply=0x7f090bc1;
  public static final int msg_arrow;
  public static final int msg_background;
  public static final int msg_bg;
  public static final int msg_body_tv=0x7f090bc6;
  public static final int msg_content;
  public static final int msg_content_fl=0x7f090bc8;
  public static final int msg_content_layout;
  public static final int msg_content_ll=0x7f090bca;
  public static final int msg_content_pic;
  public static final int msg_detail_time_tv=0x7f090bcc;
  public static final int msg_forward_title=0x7f090bcd;
  public static final int msg_frame;
  public static final int msg_from_content;
  public static final int msg_from_time;
  public static final int msg_head_one;
  public static final int msg_head_three;
  public static final int msg_head_two;
  public static final int msg_icon;
  public static final int msg_image_iv=0x7f090bd6;
  public static final int msg_layout;
  /**
   * msg_image_iv is 0x7f090bd6 and one field sits in between. Counting would give 0x7f090bd8 here,
   * but the value is 0x7f090bd9. Read each id from its own declaration.
   */
  public static final int msg_play_iv=0x7f090bd9;
  public static final int msg_red;
  public static final int msg_red_point;
  public static final int msg_reply_detail;
  public static final int msg_reply_detail_fl=0x7f090bdd;
  public static final int msg_reply_layout;
  public static final int msg_reply_preview=0x7f090bdf;
  public static final int msg_save;
  public static final int msg_share;
  public static final int msg_time;
  public static final int msg_title;
  public static final int msg_title_content;
  public static final int msg_title_layout;
  public static final int msg_tv_live_name=0x7f090be7;
  public static final int msg_tv_live_status=0x7f090be8;
  public static final int mst_reply_pic;
  public static final int mt_account_msg;
  public static final int mt_circle_icon;
  public static final int mt_count;
  public static final int mt_title;
  public static final int mta_flag=0x7f090bee;
  /**
   * The mtrl_* names are the last run in the class and are also unbroken. They cover eight fields
   * from 0x7f090bef to 0x7f090bf6. mtrl_calendar_text_input_frame has the highest value of any
   * field given here.
   */
  public static final int mtrl_anchor_parent=0x7f090bef;
  public static final int mtrl_calendar_day_selector_frame=0x7f090bf0;
  public static final int mtrl_calendar_days_of_week=0x7f090bf1;
  public static final int mtrl_calendar_frame=0x7f090bf2;
  public static final int mtrl_calendar_main_pane=0x7f090bf3;
  public static final int mtrl_calendar_months=0x7f090bf4;
  public static final int mtrl_calendar_selection_frame=0x7f090bf5;
  public static final int mtrl_calendar_text_input_frame=0x7f090bf6;

    /**
 * Holds one int id per view name. The class is final, so these ids come only from these fields and
 * never from a subclass. A field that is `static final` with a constant initializer is a
 * compile-time constant, so Java copies its literal value into every class that reads it. After a
 * value here changes, every such reader must be recompiled, or it keeps the old number.
 */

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

    // Resource ids for views on the ranking, reading, scoring, search and short-video screens.
    /**
     * Fields with a literal value are compile-time constants. The Java compiler copies the number
     * into every class that reads them, so a changed value reaches only callers that are
     * recompiled. Fields with no initializer here are not constant expressions and cannot be used
     * as case labels in a switch.
     */
    public static final int rank_bg;
    public static final int rank_change_img;
    public static final int rank_first;
    public static final int rank_header_layout;
    public static final int rank_icon;
    public static final int rank_index;
    public static final int rank_layout;
    public static final int rank_layout_3;
    public static final int rank_more;
    public static final int rank_msg;
    public static final int rank_num;
    public static final int rank_num_container;
    public static final int rank_num_img;
    public static final int rank_num_text;
    public static final int rank_number_layout;
    public static final int rank_recycler;
    public static final int rank_rule;
    public static final int rank_second;
    public static final int rank_text;
    public static final int rank_third;
    public static final int rank_title;
    public static final int rank_type_tab;
    public static final int rank_view;
    public static final int rate;
    public static final int rate_text;
    public static final int rating;
    /**
     * Assigned values follow the same order as the names and usually rise by one per field:
     * re_edit is 2131299938, react_frame 2131299939, reaction_area 2131299940.
     */
    public static final int re_edit = 2131299938;
    public static final int react_frame = 2131299939;
    public static final int reaction_area = 2131299940;
    public static final int read_btn;
    public static final int read_comic_icon;
    public static final int read_comic_label;
    public static final int read_comic_layout;
    /**
     * read_list is 2131299945, five above reaction_area. The four fields declared between them,
     * read_btn to read_comic_layout, line up with the four skipped values 2131299941 to
     * 2131299944.
     */
    public static final int read_list = 2131299945;
    public static final int read_num = 2131299946;
    public static final int read_page = 2131299947;
    public static final int read_pay;
    public static final int read_pay_buy_tips_layout;
    public static final int read_pay_discount_type;
    public static final int read_pay_layout;
    public static final int read_pay_tips;
    public static final int read_pay_view;
    public static final int read_pay_view_container;
    public static final int read_pay_volume;
    /**
     * The same spacing holds here. read_page is 2131299947, the eight read_pay fields after it
     * match the eight skipped values 2131299948 to 2131299955, and read_status_area lands at
     * 2131299956.
     */
    public static final int read_status_area = 2131299956;
    public static final int read_time;
    public static final int read_tips = 2131299958;
    public static final int read_title = 2131299959;
    public static final int read_title_line = 2131299960;
    public static final int read_title_tv = 2131299961;
    public static final int read_tv;
    public static final int reader_mode_layout;
    public static final int reading_toast_content = 2131299964;
    public static final int readticket_discount_icon;
    public static final int real_money_count;
    public static final int real_pay_count;
    public static final int receipt_title = 2131299968;
    public static final int receive_failed_bottom_big;
    public static final int receive_failed_bottom_small;
    public static final int receive_failed_top;
    public static final int receive_img;
    public static final int recent_recycler;
    public static final int recent_txt;
    public static final int recent_use_text = 2131299975;
    public static final int recharge_gift_pag;
    public static final int recharge_gift_view = 2131299977;
    public static final int recharge_prize_top_bar;
    public static final int recharge_prize_view;
    public static final int recommend;
    public static final int recommend_album_left = 2131299981;
    public static final int recommend_album_right = 2131299982;
    public static final int recommend_b_left;
    public static final int recommend_button;
    public static final int recommend_count = 2131299985;
    public static final int recommend_cover;
    public static final int recommend_flag;
    public static final int recommend_icon = 2131299988;
    public static final int recommend_item;
    public static final int recommend_item1 = 2131299990;
    public static final int recommend_item2 = 2131299991;
    public static final int recommend_item3 = 2131299992;
    public static final int recommend_item4 = 2131299993;
    public static final int recommend_layout;
    public static final int recommend_lin;
    public static final int recommend_list_container = 2131299996;
    public static final int recommend_msg;
    public static final int recommend_name;
    public static final int recommend_recycler;
    public static final int recommend_tab;
    public static final int recommend_tab_layout;
    public static final int recommend_tips;
    public static final int recommend_title;
    public static final int recommend_txt;
    public static final int recording_icon = 2131300005;
    public static final int recording_tips = 2131300006;
    public static final int rectangles = 2131300007;
    public static final int recycle;
    /**
     * recycle, recycleView, recycle_view, recycler, recyclerView, recycler_view and recyclerview
     * are separate fields. Choosing one because it looks like another can select a different id.
     */
    public static final int recycleView;
    public static final int recycle_view;
    public static final int recycler;
    public static final int recyclerView;
    public static final int recycler_chapter;
    public static final int recycler_container;
    public static final int recycler_frame;
    public static final int recycler_pic;
    public static final int recycler_shadow;
    public static final int recycler_ticket;
    public static final int recycler_view;
    public static final int recycler_view_container;
    public static final int recyclerview;
    public static final int redEye = 2131300022;
    public static final int red_packet_entry;
    public static final int red_point;
    public static final int red_point_view = 2131300025;
    public static final int refresh_layout;
    public static final int refresh_recycler_view;
    /**
     * Not every gap matches the fields in between. red_point_view is 2131300025 and two fields
     * follow it, yet reinput_tip is 2131300029, not 2131300028. The same happens at sad_img
     * (2131300241) and save_non_transition_alpha (2131300244), which have only one field between
     * them. So a value cannot be worked out from its neighbours.
     */
    public static final int reinput_tip = 2131300029;
    public static final int rel_banner = 2131300030;
    public static final int rel_borrow;
    public static final int rel_chapter_msg;
    public static final int rel_coll;
    public static final int rel_comic;
    public static final int rel_comic_update;
    public static final int rel_comment;
    public static final int rel_cover;
    public static final int rel_dataflow_switch;
    public static final int rel_discount;
    public static final int rel_download_space;
    public static final int rel_feed_no_wifi_play_switch;
    public static final int rel_follow;
    public static final int rel_free;
    public static final int rel_header;
    public static final int rel_main;
    public static final int rel_msg;
    public static final int rel_phone_bind;
    public static final int rel_pic;
    public static final int rel_praise;
    public static final int rel_push;
    public static final int rel_set_auto_buy;
    public static final int rel_settings_title_about;
    public static final int rel_settings_title_authentication;
    public static final int rel_settings_title_check_update;
    public static final int rel_settings_title_clear_cache;
    public static final int rel_settings_title_score;
    public static final int rel_splash_bottom;
    public static final int rel_ticket;
    public static final int rel_ticket_msg;
    public static final int rel_used_volume_key;
    public static final int rel_v_club;
    public static final int rel_wait;
    public static final int rel_water_type;
    public static final int rel_watermask;
    public static final int related_arrow;
    public static final int related_recycler = 2131300066;
    public static final int related_tag_layout;
    public static final int related_title;
    public static final int remember_check;
    public static final int remember_text;
    public static final int remote_version_edittext;
    public static final int remove;
    public static final int replies_detail = 2131300073;
    public static final int replies_list = 2131300074;
    public static final int reply_close_btn = 2131300075;
    public static final int reply_container;
    public static final int reply_content_tv = 2131300077;
    public static final int reply_count;
    public static final int reply_count_icon;
    public static final int reply_count_layout;
    public static final int reply_count_view;
    public static final int reply_frame;
    public static final int reply_icon;
    public static final int reply_input_layout = 2131300084;
    public static final int reply_line = 2131300085;
    public static final int reply_list;
    public static final int reply_num = 2131300087;
    public static final int reply_preview_bar = 2131300088;
    public static final int reply_preview_bar_close_btn = 2131300089;
    public static final int reply_preview_bar_line = 2131300090;
    public static final int reply_preview_bar_name = 2131300091;
    public static final int reply_preview_bar_text = 2131300092;
    public static final int reply_recycler;
    public static final int reply_text = 2131300094;
    public static final int reply_title = 2131300095;
    public static final int report_log;
    public static final int rescan_btn = 2131300097;
    public static final int reserve;
    public static final int reset_tip = 2131300099;
    public static final int resolution_ld;
    public static final int resolution_sd;
    public static final int resolution_sd_disable;
    public static final int resolution_type_layout;
    public static final int restart = 2131300104;
    public static final int result_recycler = 2131300105;
    public static final int retry_btn;
    public static final int retry_button;
    public static final int retry_text;
    public static final int return_button;
    public static final int reverse = 2131300110;
    public static final int reverseSawtooth = 2131300111;
    public static final int review_fail = 2131300112;
    public static final int reward;
    public static final int reward_amount;
    public static final int reward_amount_desc;
    public static final int reward_btn;
    public static final int reward_container;
    public static final int reward_count;
    public static final int reward_count_desc;
    public static final int reward_count_icon;
    public static final int reward_count_num;
    public static final int reward_desc;
    public static final int reward_empty_icon;
    public static final int reward_empty_layout;
    public static final int reward_empty_text;
    public static final int reward_head_rank;
    public static final int reward_icon;
    public static final int reward_layout;
    public static final int reward_medal_title_iv;
    public static final int reward_medal_title_tv;
    public static final int reward_name;
    public static final int reward_pager_view;
    public static final int reward_preview_layout;
    public static final int reward_progress;
    public static final int reward_progress_cur_text;
    public static final int reward_progress_total_text;
    public static final int reward_rank_layout;
    public static final int reward_title;
    public static final int rfix_page;
    public static final int rich_editor_fragment = 2131300140;
    public static final int right;
    public static final int rightArrow = 2131300142;
    public static final int rightContainer;
    public static final int rightIcon;
    public static final int rightToLeft = 2131300145;
    public static final int right_arrow;
    public static final int right_barrier;
    public static final int right_btn;
    public static final int right_btn_group;
    public static final int right_btn_icon;
    public static final int right_btn_num;
    public static final int right_btn_prize;
    public static final int right_button_pic;
    public static final int right_card;
    public static final int right_group_layout = 2131300155;
    public static final int right_icon;
    public static final int right_input = 2131300157;
    public static final int right_item;
    public static final int right_iv;
    public static final int right_label;
    public static final int right_layout;
    public static final int right_layout_container;
    public static final int right_msg;
    public static final int right_percent;
    public static final int right_percent_bg;
    public static final int right_pro;
    public static final int right_side = 2131300167;
    public static final int right_tag;
    public static final int right_tag_layout;
    public static final int right_tip;
    public static final int right_title;
    public static final int right_user_icon_view = 2131300172;
    public static final int risk_content_line = 2131300173;
    public static final int risk_content_text = 2131300174;
    /**
     * The rit_detail_ and rit_setting ids form one unbroken run from 2131300175 to 2131300196, one
     * value for each of the 22 fields.
     */
    public static final int rit_detail_ad_count = 2131300175;
    public static final int rit_detail_ad_count_group = 2131300176;
    public static final int rit_detail_et_aid = 2131300177;
    public static final int rit_detail_et_cid = 2131300178;
    public static final int rit_detail_express = 2131300179;
    public static final int rit_detail_express_group = 2131300180;
    public static final int rit_detail_id = 2131300181;
    public static final int rit_detail_image = 2131300182;
    public static final int rit_detail_image_group = 2131300183;
    public static final int rit_detail_preview = 2131300184;
    public static final int rit_detail_preview_clear = 2131300185;
    public static final int rit_detail_preview_group = 2131300186;
    public static final int rit_detail_preview_input = 2131300187;
    public static final int rit_detail_preview_ok = 2131300188;
    public static final int rit_detail_select_aid = 2131300189;
    public static final int rit_detail_select_aid_et = 2131300190;
    public static final int rit_detail_select_cid = 2131300191;
    public static final int rit_detail_select_cid_et = 2131300192;
    public static final int rit_detail_type = 2131300193;
    public static final int rit_setting = 2131300194;
    public static final int rit_setting_indication = 2131300195;
    public static final int rit_setting_text = 2131300196;
    public static final int rl;
    public static final int rl_content = 2131300198;
    public static final int rl_image_list = 2131300199;
    public static final int rl_list;
    public static final int rl_publish_setting = 2131300201;
    public static final int rl_story_describe = 2131300202;
    public static final int rl_title_size;
    public static final int rlc_tags_view;
    public static final int rlv_catalogue_list;
    public static final int rlv_episodes;
    public static final int rlv_image_list = 2131300207;
    public static final int role_avater_layout;
    public static final int roll_text_view;
    public static final int roll_text_view_icon;
    /**
     * root, rootView and root_view are three separate fields, like the recycler spellings above.
     */
    public static final int root;
    public static final int rootView;
    public static final int root_view;
    public static final int round = 2131300214;
    public static final int roundProgressBar;
    public static final int round_space;
    public static final int rounded = 2131300217;
    public static final int row = 2131300218;
    public static final int row_index_key = 2131300219;
    public static final int row_reverse = 2131300220;
    public static final int rp_card_intercept;
    public static final int rp_login;
    public static final int rp_login_container;
    public static final int rp_tip;
    public static final int rt_cover;
    public static final int rtl = 2131300226;
    public static final int rtv_msg_tip;
    public static final int rule;
    public static final int rule_entry;
    public static final int rule_text;
    public static final int rv_bookmark = 2131300231;
    public static final int rv_group_list;
    public static final int rv_item_list;
    public static final int rv_main;
    public static final int rv_privacy_items;
    public static final int rv_rank_list;
    public static final int rv_request_log;
    public static final int rv_settings;
    public static final int rv_sign_in_list;
    public static final int rv_task_list;
    public static final int sad_img = 2131300241;
    public static final int same_series_view;
    public static final int save_non_transition_alpha = 2131300244;
    public static final int save_overlay_view = 2131300245;
    public static final int sawtooth = 2131300247;
    public static final int scale = 2131300248;
    public static final int schedule_msg = 2131300249;
    public static final int schedule_msg_layout = 2131300250;
    public static final int score;
    public static final int scoreBtn;
    /**
     * Each rating level (bad, best, despair, general, nice) has four ids in a consecutive run: the
     * base name, then _anim, _icon and _text. score_bad is 2131300253 and score_bad_text is
     * 2131300256. The runs follow name order, not rating rank, so score_best (2131300257) comes
     * between bad and despair.
     */
    public static final int score_bad = 2131300253;
    public static final int score_bad_anim = 2131300254;
    public static final int score_bad_icon = 2131300255;
    public static final int score_bad_text = 2131300256;
    public static final int score_best = 2131300257;
    public static final int score_best_anim = 2131300258;
    public static final int score_best_icon = 2131300259;
    public static final int score_best_text = 2131300260;
    public static final int score_bottom_icon;
    public static final int score_bottom_layout;
    public static final int score_bottom_line;
    public static final int score_bottom_text;
    public static final int score_center_layout;
    public static final int score_commit_text;
    public static final int score_container;
    public static final int score_content_layout;
    public static final int score_desc;
    public static final int score_despair = 2131300270;
    public static final int score_despair_anim = 2131300271;
    public static final int score_despair_icon = 2131300272;
    public static final int score_despair_text = 2131300273;
    public static final int score_detail;
    public static final int score_detail_error;
    public static final int score_detail_error_close;
    public static final int score_detail_error_icon;
    public static final int score_detail_layout;
    public static final int score_finish_page_close;
    public static final int score_finish_page_title;
    public static final int score_finish_save;
    public static final int score_finish_share;
    public static final int score_finish_share_layout;
    /**
     * score_general starts at 2131300284. The ten detail and finish fields declared after
     * score_despair_text (2131300273) account for the ten skipped values 2131300274 to 2131300283.
     */
    public static final int score_general = 2131300284;
    public static final int score_general_anim = 2131300285;
    public static final int score_general_icon = 2131300286;
    public static final int score_general_text = 2131300287;
    public static final int score_header_detail_close;
    public static final int score_header_layout;
    public static final int score_header_star;
    public static final int score_layout;
    public static final int score_msg = 2131300292;
    public static final int score_nice = 2131300293;
    public static final int score_nice_anim = 2131300294;
    public static final int score_nice_icon = 2131300295;
    public static final int score_nice_text = 2131300296;
    public static final int score_no_commit;
    public static final int score_no_commit_layout;
    public static final int score_no_commit_text_layout;
    public static final int score_num;
    public static final int score_num_des;
    public static final int score_num_ts;
    public static final int score_progress_five;
    public static final int score_progress_five_percent;
    public static final int score_progress_four;
    public static final int score_progress_four_percent;
    public static final int score_progress_one;
    public static final int score_progress_one_percent;
    public static final int score_progress_three;
    public static final int score_progress_three_percent;
    public static final int score_progress_two;
    public static final int score_progress_two_percent;
    public static final int score_share_card_top_layout;
    public static final int score_share_comic_name;
    public static final int score_share_cover;
    public static final int score_share_description;
    public static final int score_share_header_num;
    public static final int score_share_layout;
    public static final int score_share_logo;
    public static final int score_share_qr;
    public static final int score_share_qr_layout;
    public static final int score_share_star;
    public static final int score_star_five;
    public static final int score_star_five_layout;
    public static final int score_star_four;
    public static final int score_star_four_layout;
    public static final int score_star_num_layout;
    public static final int score_star_one;
    public static final int score_star_one_layout;
    public static final int score_star_state_layout;
    public static final int score_star_three;
    public static final int score_star_three_layout;
    public static final int score_star_two;
    public static final int score_star_two_layout;
    public static final int score_status;
    public static final int score_status_text;
    public static final int score_text;
    public static final int score_top_layout;
    public static final int score_top_line;
    public static final int score_top_text_layout;
    public static final int screen = 2131300341;
    public static final int scrollIndicatorDown = 2131300343;
    public static final int scrollIndicatorUp = 2131300344;
    public static final int scrollView = 2131300345;
    public static final int scroll_container = 2131300346;
    public static final int scroll_space = 2131300347;
    public static final int scroll_view;
    public static final int scrollable = 2131300349;
    public static final int scroller_view;
    public static final int search;
    public static final int search_badge = 2131300352;
    public static final int search_bar;
    public static final int search_bar_back;
    public static final int search_bar_back_icon;
    /**
     * The five search_bar entries (classify, game, mall, rank, v_club) each have three ids in
     * order: the base, _icon and _icon_bg. Together they fill 15 consecutive values, 2131300356 to
     * 2131300370.
     */
    public static final int search_bar_classify = 2131300356;
    public static final int search_bar_classify_icon = 2131300357;
    public static final int search_bar_classify_icon_bg = 2131300358;
    public static final int search_bar_game = 2131300359;
    public static final int search_bar_game_icon = 2131300360;
    public static final int search_bar_game_icon_bg = 2131300361;
    public static final int search_bar_mall = 2131300362;
    public static final int search_bar_mall_icon = 2131300363;
    public static final int search_bar_mall_icon_bg = 2131300364;
    public static final int search_bar_rank = 2131300365;
    public static final int search_bar_rank_icon = 2131300366;
    public static final int search_bar_rank_icon_bg = 2131300367;
    public static final int search_bar_v_club = 2131300368;
    public static final int search_bar_v_club_icon = 2131300369;
    public static final int search_bar_v_club_icon_bg = 2131300370;
    public static final int search_btn;
    public static final int search_button = 2131300372;
    public static final int search_close_btn = 2131300373;
    public static final int search_container;
    public static final int search_edit;
    public static final int search_edit_bg;
    public static final int search_edit_frame = 2131300377;
    public static final int search_empty;
    public static final int search_go_btn = 2131300379;
    public static final int search_icon;
    public static final int search_key;
    public static final int search_key_layout;
    public static final int search_layout;
    public static final int search_mag_icon = 2131300384;
    public static final int search_plate = 2131300385;
    public static final int search_recyclerview;
    public static final int search_result;
    public static final int search_src_text = 2131300388;
    public static final int search_voice_btn = 2131300389;
    public static final int season_title;
    public static final int season_update_info;
    public static final int secendbar_container;
    public static final int second;
    public static final int second_action_bar = 2131300394;
    public static final int second_avatar = 2131300395;
    public static final int second_blind_item;
    public static final int second_challenge;
    public static final int second_comment_count;
    public static final int second_divider;
    public static final int second_follow_btn;
    public static final int second_gift;
    public static final int second_head;
    public static final int second_item;
    public static final int second_item_layout;
    public static final int second_layout;
    public static final int second_line = 2131300406;
    public static final int second_msg;
    public static final int second_nick;
    public static final int second_praise_count;
    public static final int section_label = 2131300410;
    public static final int seekBar = 2131300411;
    public static final int seekBar_audio;
    public static final int seekBar_light;
    /**
     * seekBar, seek_bar and seekbar are separate fields, so each spelling has to be used exactly
     * as written.
     */
    public static final int seek_bar;
    public static final int seek_bar_thick;
    public static final int seek_bar_thick_interactive;
    public static final int seekbar;
    public static final int seekbar_alpha;
    public static final int seekbar_progress;
    public static final int seekbar_scroll_speed;
    public static final int seekbar_size;
    public static final int seekbar_speed;
    public static final int seekbar_trajectory;
    public static final int segment_load_left;
    public static final int segment_load_right;
    public static final int segment_title_recycler;
    public static final int segment_title_recycler_container;
    public static final int select;
    public static final int selectFlagCenter;
    public static final int selectFlagLeft;
    public static final int selectFlagRight;
    public static final int select_all_button;
    public static final int select_bg;
    public static final int select_border = 2131300434;
    public static final int select_btn;
    public static final int select_checkbox = 2131300436;
    public static final int select_container;
    public static final int select_dialog_listview = 2131300438;
    public static final int select_frame;
    public static final int select_icon;
    public static final int select_image_btn = 2131300441;
    public static final int select_img;
    public static final int select_indicate;
    public static final int select_list = 2131300444;
    public static final int select_text;
    public static final int selectable_contact_item = 2131300446;
    public static final int selected = 2131300447;
    public static final int selected_border_area = 2131300448;
    public static final int selected_icon = 2131300449;
    public static final int selected_list = 2131300450;
    public static final int selected_recycler;
    public static final int selection_type = 2131300452;
    public static final int send;
    public static final int send_btn;
    public static final int send_button = 2131300455;
    public static final int send_comment;
    public static final int send_danmu;
    public static final int send_edit;
    public static final int send_layout;
    public static final int send_log;
    public static final int send_topic;
    public static final int sender_name_tv = 2131300462;
    public static final int sender_tv = 2131300463;
    public static final int seq;
    public static final int seq_txt;
    public static final int set_item_root;
    public static final int set_menu_layout = 2131300467;
    public static final int set_menu_night = 2131300468;
    public static final int set_push_layout;
    public static final int set_welrotor;
    public static final int setting_menu_container = 2131300471;
    public static final int setting_view;
    public static final int settings_title_check_update;
    public static final int sex;
    public static final int sex_switch;
    public static final int sex_switch_click;
    public static final int sex_switch_tip;
    public static final int shadow;
    public static final int shape;
    public static final int share;
    public static final int share_btn = 2131300482;
    public static final int share_icon;
    public static final int share_layout;
    public static final int share_tree_hole = 2131300485;
    public static final int share_tree_hole_close = 2131300486;
    public static final int share_tree_hole_layout = 2131300487;
    public static final int share_tree_hole_pic = 2131300488;
    public static final int share_tree_hole_pic_loading = 2131300489;
    public static final int share_tree_hole_send = 2131300490;
    public static final int share_tree_hole_title = 2131300491;
    public static final int share_tree_loading_bg = 2131300492;
    public static final int share_view;
    public static final int sharedValueSet = 2131300494;
    public static final int sharedValueUnset = 2131300495;
    public static final int sharp_btn;
    public static final int sheet_item = 2131300497;
    public static final int shop_buy_order;
    public static final int shop_order_desc;
    public static final int shop_order_icon;
    public static final int shop_order_title;
    public static final int short_comic_follow_time;
    public static final int short_comic_tag_select_fragment = 2131300503;
    public static final int short_video_back_icon;
    public static final int short_video_bottom_layout;
    public static final int short_video_comment;
    public static final int short_video_comment_layout;
    public static final int short_video_follow;
    public static final int short_video_free_card_tag;
    public static final int short_video_fullscreen;
    public static final int short_video_hide_control;
    public static final int short_video_iv_more;
    public static final int short_video_landscape_set_icon;
    public static final int short_video_landscape_set_layout;
    public static final int short_video_landscape_set_text;
    public static final int short_video_landscape_view;
    public static final int short_video_last_video_tip;

    // Resource identifiers of views.
    /**
     * The short_video_ fields have no initializer, so none of them is a constant expression. They
     * can't be used as switch case labels, and code that reads them gets the value at run time
     * instead of a copy inlined when it was compiled.
     */
    public static final int short_video_last_video_tip_bottom;

    public static final int short_video_last_video_tip_content;

    public static final int short_video_last_video_tip_icon;

    public static final int short_video_last_video_tip_text;

    public static final int short_video_last_video_tip_top;

    public static final int short_video_msg_view;

    public static final int short_video_player;

    public static final int short_video_progress_view;

    public static final int short_video_set_arrow;

    public static final int short_video_set_icon;

    public static final int short_video_set_layout;

    public static final int short_video_set_text;

    public static final int short_video_speed;

    public static final int short_video_title;

    public static final int short_video_user_head;

    public static final int short_video_user_name;

    /**
     * A field with a literal is a constant expression, so javac copies the number into every class
     * that reads it. If you change a value here, the change reaches other classes only after they
     * are recompiled too. Names run in ASCII order (uppercase sorts before an underscore), and the
     * literal values rise in the same order.
     */
    public static final int shortcut = 2131300534;

    /**
     * The shortcut_ entries come in groups. Each group has a base id, then key_first, key_second,
     * an optional key_third, and then text, all on consecutive values. This group runs from
     * shortcut_all at 2131300535 to shortcut_all_text at 2131300538, four values in all.
     */
    public static final int shortcut_all = 2131300535;

    public static final int shortcut_all_key_first = 2131300536;

    public static final int shortcut_all_key_second = 2131300537;

    public static final int shortcut_all_text = 2131300538;

    public static final int shortcut_bold = 2131300539;

    public static final int shortcut_bold_key_first = 2131300540;

    public static final int shortcut_bold_key_second = 2131300541;

    public static final int shortcut_bold_text = 2131300542;

    /**
     * A group with a key_third uses five values instead of four. Here shortcut_code is 2131300543
     * and shortcut_code_text is 2131300547.
     */
    public static final int shortcut_code = 2131300543;

    public static final int shortcut_code_key_first = 2131300544;

    public static final int shortcut_code_key_second = 2131300545;

    public static final int shortcut_code_key_third = 2131300546;

    public static final int shortcut_code_text = 2131300547;

    /**
     * shortcut_container has no key or text fields of its own. It takes the single value
     * 2131300548, between the code and copy groups.
     */
    public static final int shortcut_container = 2131300548;

    public static final int shortcut_copy = 2131300549;

    public static final int shortcut_copy_key_first = 2131300550;

    public static final int shortcut_copy_key_second = 2131300551;

    public static final int shortcut_copy_text = 2131300552;

    public static final int shortcut_cut = 2131300553;

    public static final int shortcut_cut_key_first = 2131300554;

    public static final int shortcut_cut_key_second = 2131300555;

    public static final int shortcut_cut_text = 2131300556;

    /**
     * heading_1 to heading_6 each use five values, so heading_n sits at 2131300557 + 5 × (n − 1).
     * For n = 6 that gives 2131300557 + 25 = 2131300582, which matches shortcut_heading_6 below.
     */
    public static final int shortcut_heading_1 = 2131300557;

    public static final int shortcut_heading_1_key_first = 2131300558;

    public static final int shortcut_heading_1_key_second = 2131300559;

    public static final int shortcut_heading_1_key_third = 2131300560;

    public static final int shortcut_heading_1_text = 2131300561;

    public static final int shortcut_heading_2 = 2131300562;

    public static final int shortcut_heading_2_key_first = 2131300563;

    public static final int shortcut_heading_2_key_second = 2131300564;

    public static final int shortcut_heading_2_key_third = 2131300565;

    public static final int shortcut_heading_2_text = 2131300566;

    public static final int shortcut_heading_3 = 2131300567;

    public static final int shortcut_heading_3_key_first = 2131300568;

    public static final int shortcut_heading_3_key_second = 2131300569;

    public static final int shortcut_heading_3_key_third = 2131300570;

    public static final int shortcut_heading_3_text = 2131300571;

    public static final int shortcut_heading_4 = 2131300572;

    public static final int shortcut_heading_4_key_first = 2131300573;

    public static final int shortcut_heading_4_key_second = 2131300574;

    public static final int shortcut_heading_4_key_third = 2131300575;

    public static final int shortcut_heading_4_text = 2131300576;

    public static final int shortcut_heading_5 = 2131300577;

    public static final int shortcut_heading_5_key_first = 2131300578;

    public static final int shortcut_heading_5_key_second = 2131300579;

    public static final int shortcut_heading_5_key_third = 2131300580;

    public static final int shortcut_heading_5_text = 2131300581;

    public static final int shortcut_heading_6 = 2131300582;

    public static final int shortcut_heading_6_key_first = 2131300583;

    public static final int shortcut_heading_6_key_second = 2131300584;

    public static final int shortcut_heading_6_key_third = 2131300585;

    public static final int shortcut_heading_6_text = 2131300586;

    public static final int shortcut_italic = 2131300587;

    public static final int shortcut_italic_key_first = 2131300588;

    public static final int shortcut_italic_key_second = 2131300589;

    public static final int shortcut_italic_text = 2131300590;

    /**
     * Like shortcut_container, shortcut_item is a lone id with no key or text fields. Its value,
     * 2131300591, falls between italic_text at 2131300590 and link at 2131300592.
     */
    public static final int shortcut_item = 2131300591;

    public static final int shortcut_link = 2131300592;

    public static final int shortcut_link_key_first = 2131300593;

    public static final int shortcut_link_key_second = 2131300594;

    public static final int shortcut_link_text = 2131300595;

    public static final int shortcut_list_ordered = 2131300596;

    public static final int shortcut_list_ordered_key_first = 2131300597;

    public static final int shortcut_list_ordered_key_second = 2131300598;

    public static final int shortcut_list_ordered_key_third = 2131300599;

    public static final int shortcut_list_ordered_text = 2131300600;

    public static final int shortcut_list_unordered = 2131300601;

    public static final int shortcut_list_unordered_key_first = 2131300602;

    public static final int shortcut_list_unordered_key_second = 2131300603;

    public static final int shortcut_list_unordered_key_third = 2131300604;

    public static final int shortcut_list_unordered_text = 2131300605;

    public static final int shortcut_media = 2131300606;

    public static final int shortcut_media_key_first = 2131300607;

    public static final int shortcut_media_key_second = 2131300608;

    public static final int shortcut_media_key_third = 2131300609;

    public static final int shortcut_media_text = 2131300610;

    public static final int shortcut_more = 2131300611;

    public static final int shortcut_more_key_first = 2131300612;

    public static final int shortcut_more_key_second = 2131300613;

    public static final int shortcut_more_key_third = 2131300614;

    public static final int shortcut_more_text = 2131300615;

    public static final int shortcut_page = 2131300616;

    public static final int shortcut_page_key_first = 2131300617;

    public static final int shortcut_page_key_second = 2131300618;

    public static final int shortcut_page_key_third = 2131300619;

    public static final int shortcut_page_text = 2131300620;

    public static final int shortcut_paragraph = 2131300621;

    public static final int shortcut_paragraph_key_first = 2131300622;

    public static final int shortcut_paragraph_key_second = 2131300623;

    public static final int shortcut_paragraph_key_third = 2131300624;

    public static final int shortcut_paragraph_text = 2131300625;

    public static final int shortcut_paste = 2131300626;

    public static final int shortcut_paste_key_first = 2131300627;

    public static final int shortcut_paste_key_second = 2131300628;

    public static final int shortcut_paste_text = 2131300629;

    public static final int shortcut_preformatted = 2131300630;

    public static final int shortcut_preformatted_key_first = 2131300631;

    public static final int shortcut_preformatted_key_second = 2131300632;

    public static final int shortcut_preformatted_key_third = 2131300633;

    public static final int shortcut_preformatted_text = 2131300634;

    public static final int shortcut_quote = 2131300635;

    public static final int shortcut_quote_key_first = 2131300636;

    public static final int shortcut_quote_key_second = 2131300637;

    public static final int shortcut_quote_key_third = 2131300638;

    public static final int shortcut_quote_text = 2131300639;

    public static final int shortcut_redo = 2131300640;

    public static final int shortcut_redo_key_first = 2131300641;

    public static final int shortcut_redo_key_second = 2131300642;

    public static final int shortcut_redo_text = 2131300643;

    public static final int shortcut_strike = 2131300644;

    public static final int shortcut_strike_key_first = 2131300645;

    public static final int shortcut_strike_key_second = 2131300646;

    public static final int shortcut_strike_text = 2131300647;

    public static final int shortcut_underline = 2131300648;

    public static final int shortcut_underline_key_first = 2131300649;

    public static final int shortcut_underline_key_second = 2131300650;

    public static final int shortcut_underline_text = 2131300651;

    public static final int shortcut_undo = 2131300652;

    public static final int shortcut_undo_key_first = 2131300653;

    public static final int shortcut_undo_key_second = 2131300654;

    public static final int shortcut_undo_text = 2131300655;

    /**
     * showCustom, showHome and showTitle take 2131300656 to 2131300658, directly after
     * shortcut_undo_text at 2131300655.
     */
    public static final int showCustom = 2131300656;

    public static final int showHome = 2131300657;

    public static final int showTitle = 2131300658;

    public static final int show_count;

    public static final int show_layout;

    /**
     * No literal in this class uses 2131300659 or 2131300660. Literal values jump from showTitle
     * at 2131300658 to sides at 2131300661.
     */
    public static final int sides = 2131300661;

    public static final int sign;

    public static final int sign_close;

    public static final int sign_close_layout;

    public static final int sign_earn_more;

    public static final int sign_flag;

    public static final int sign_icon;

    public static final int sign_in_list;

    public static final int sign_item1;

    public static final int sign_item2;

    public static final int sign_title;

    public static final int sign_title_day;

    public static final int sign_top_banner;

    public static final int simple_balance;

    public static final int simple_ticket_msg;

    /**
     * sin, sketch and skipped are assigned 2131300676, 2131300689 and 2131300692. The names
     * between them carry no literal, so the shown values skip numbers there.
     */
    public static final int sin = 2131300676;

    public static final int single_btn_image;

    public static final int single_btn_layout;

    public static final int single_btn_text;

    public static final int single_icon;

    public static final int size_msg;

    public static final int size_text;

    public static final int sketch = 2131300689;

    public static final int skip;

    public static final int skipped = 2131300692;

    public static final int slide = 2131300693;

    public static final int slider_group;

    public static final int slider_next;

    public static final int slider_pre;

    public static final int slider_seek_bar;

    public static final int slider_view;

    public static final int slot1;

    public static final int slot2;

    public static final int slot3;

    public static final int slow = 2131300702;

    public static final int slowest = 2131300703;

    public static final int small = 2131300704;

    public static final int small_cover = 2131300705;

    public static final int small_msg = 2131300706;

    /**
     * snackbar_action and snackbar_text are consecutive, at 2131300707 and 2131300708. The next
     * literal, soft_input_layout, is 2131300711.
     */
    public static final int snackbar_action = 2131300707;

    public static final int snackbar_text = 2131300708;

    public static final int soft_input_layout = 2131300711;

    public static final int software = 2131300712;

    public static final int sort_view;

    public static final int sound_msg_area = 2131300724;

    public static final int sound_msg_icon_iv = 2131300725;

    public static final int sound_msg_layout = 2131300726;

    public static final int sound_msg_time_tv = 2131300727;

    public static final int source = 2131300728;

    public static final int south = 2131300729;

    public static final int space;

    public static final int space1;

    public static final int space2;

    public static final int space3;

    public static final int space_add;

    /**
     * space_around, space_between and space_evenly are 2131300735, 2131300738 and 2131300740.
     * Unassigned names sit between them in the declaration order.
     */
    public static final int space_around = 2131300735;

    public static final int space_available;

    public static final int space_bar;

    public static final int space_between = 2131300738;

    public static final int space_evenly = 2131300740;

    public static final int space_progress_anchor;

    public static final int space_reward;

    public static final int space_top;

    public static final int space_used;

    public static final int space_view;

    public static final int spacer = 2131300749;

    public static final int special_gift_container;

    public static final int special_gift_red_point;

    public static final int special_gift_text;

    public static final int special_layout;

    public static final int special_number = 2131300754;

    public static final int special_number_frame = 2131300755;

    public static final int speed;

    public static final int speed_msg;

    public static final int speed_text;

    public static final int speed_title = 2131300759;

    public static final int speed_value = 2131300760;

    public static final int spinner_env_type;

    public static final int spinner_specific_env;

    public static final int splash_ad_app_id_switch;

    public static final int splash_ad_hot_time;

    public static final int splash_ad_switch;

    public static final int splash_container;

    public static final int splash_hot_start_debug;

    public static final int splash_image;

    public static final int splash_pag;

    public static final int spline = 2131300770;

    public static final int split_action_bar = 2131300771;

    public static final int split_tv = 2131300772;

    /**
     * spread and spread_inside are consecutive, at 2131300773 and 2131300774.
     */
    public static final int spread = 2131300773;

    public static final int spread_inside = 2131300774;

    public static final int spring = 2131300775;

    public static final int sps_btn = 2131300776;

    public static final int sps_close;

    public static final int square = 2131300778;

    public static final int src_atop = 2131300779;

    public static final int src_in = 2131300780;

    public static final int src_over = 2131300781;

    public static final int staday;

    public static final int standard = 2131300783;

    public static final int star;

    public static final int star_common_layout;

    public static final int star_first_layout;

    public static final int star_gifg_pic;

    public static final int star_gift_layout;

    public static final int star_gift_pag;

    public static final int star_second_layout;

    public static final int star_third_layout;

    public static final int star_top_layout;

    public static final int start;

    public static final int startFlag;

    /**
     * startHorizontal, startToEnd and startVertical are consecutive, at 2131300795 to 2131300797.
     * They come before start_read at 2131300798 because uppercase letters sort ahead of an
     * underscore.
     */
    public static final int startHorizontal = 2131300795;

    public static final int startToEnd = 2131300796;

    public static final int startVertical = 2131300797;

    public static final int start_read = 2131300798;

    public static final int state;

    public static final int state_bar_view = 2131300800;

    public static final int state_icon;

    public static final int state_msg;

    public static final int state_page;

    public static final int state_view;

    public static final int statement;

    public static final int staticLayout = 2131300806;

    public static final int staticPostLayout = 2131300807;

    public static final int status_area = 2131300808;

    public static final int status_bar;

    public static final int status_bar_latest_event_content = 2131300810;

    public static final int status_icon = 2131300811;

    public static final int sticker;

    public static final int sticker_pic;

    public static final int sticker_title;

    public static final int stop = 2131300815;

    public static final int storage_space;

    public static final int storage_space_one;

    public static final int storage_space_three;

    public static final int storage_space_two;

    public static final int story_msg_tip = 2131300820;

    public static final int story_name_msg = 2131300821;

    public static final int story_title = 2131300822;

    public static final int story_title_tip = 2131300823;

    public static final int stretch = 2131300824;

    public static final int stub_broadcast;

    public static final int stub_copyright_error;

    public static final int stub_danmu;

    public static final int stub_empty;

    public static final int stub_empty_view;

    public static final int stub_error;

    public static final int stub_last_recommend_view;

    public static final int stub_loading_cat;

    public static final int stub_page_state;

    public static final int stub_progress;

    public static final int stub_share;

    public static final int stub_temporary_loading;

    /**
     * style_1 to style_3, style_label, style_small and styling_toolbar run on consecutive values
     * from 2131300843 to 2131300848.
     */
    public static final int style_1 = 2131300843;

    public static final int style_2 = 2131300844;

    public static final int style_3 = 2131300845;

    public static final int style_label = 2131300846;

    public static final int style_small = 2131300847;

    public static final int styling_toolbar = 2131300848;

    public static final int sub_desc;

    public static final int sub_name = 2131300850;

    public static final int sub_text;

    public static final int sub_title;

    public static final int submenuarrow = 2131300853;

    public static final int submit_area = 2131300854;

    public static final int subtitle_layout = 2131300855;

    public static final int success_header = 2131300856;

    public static final int summary;

    public static final int sunday;

    public static final int sure;

    public static final int sure_btn;

    public static final int surprise_bg;

    public static final int surprise_center_point;

    public static final int surprise_icon;

    public static final int surprise_layout;

    public static final int surprise_pic;

    public static final int surprise_title;

    public static final int suspend_ad_img;

    public static final int suspend_close;

    public static final int sv_not_joined;

    public static final int svf_cover;

    public static final int svf_filing_no;

    public static final int svf_landscape_view;

    public static final int svf_msg_view;

    public static final int svf_player_container;

    public static final int svg_guide_pag;

    public static final int svg_guide_text;

    public static final int svl_back_btn;

    public static final int svl_follow_btn;

    public static final int svl_play_pause;

    public static final int svl_progress_view;

    public static final int svl_title;

    public static final int svl_top_bar;

    public static final int svl_user_head;

    public static final int svl_user_name;

    public static final int svlp_progress;

    public static final int svlp_seek_bar;

    public static final int svlp_tv_current;

    public static final int svlp_tv_duration;

    public static final int svm_action_wrap_bar;

    public static final int svm_action_wrap_chevron;

    public static final int svm_action_wrap_desc;

    public static final int svm_add_follow;

    public static final int svm_bottom_layer;

    public static final int svm_btn_layout;

    public static final int svm_comment_count;

    public static final int svm_comment_icon;

    public static final int svm_comment_layout;

    public static final int svm_desc_collapse_layout;

    public static final int svm_desc_collapse_text;

    public static final int svm_desc_expand_btn;

    public static final int svm_desc_expand_layout;

    public static final int svm_desc_expand_text;

    public static final int svm_exit_clear_screen_btn;

    public static final int svm_follow_count;

    public static final int svm_follow_icon;

    public static final int svm_follow_layout;

    public static final int svm_fullscreen_btn;

    public static final int svm_head_layout;

    public static final int svm_nick_name;

    public static final int svm_play_pause;

    public static final int svm_praise_center_pag;

    public static final int svm_praise_count;

    public static final int svm_praise_icon;

    public static final int svm_praise_icon_pag;

    public static final int svm_praise_layout;

    public static final int svm_progress_view;

    public static final int svm_search_btn;

    public static final int svm_share_icon;

    public static final int svm_share_layout;

    public static final int svm_speed_arrow;

    public static final int svm_speed_hint_main;

    public static final int svm_speed_hint_sub;

    public static final int svm_speed_sub_layout;

    public static final int svm_speed_toast;

    public static final int svm_speed_view;

    public static final int svm_user_head;

    public static final int svm_video_content_layout;

    public static final int svm_video_content_statement;

    public static final int svm_video_desc_layout;

    public static final int svm_video_title;

    public static final int svp_loading_pag;

    public static final int svp_progress;

    public static final int svp_progress_thumb;

    public static final int svp_seek_bar;

    public static final int svp_seek_bar_thick;

    public static final int svp_seek_bar_thick_interactive;

    public static final int svp_tv_progress_time;

    public static final int swipe = 2131300939;

    public static final int swipe_layout;

    public static final int swipe_refresh_layout;

    public static final int switch_accelerate;

    public static final int switch_flipper = 2131300943;

    public static final int switch_mirror;

    public static final int switch_receive_all_notice;

    public static final int switch_skip_title;

    public static final int switch_user_layout;

    public static final int switch_video_full;

    public static final int switch_view;

    public static final int symbol;

    public static final int symbol_1;

    public static final int symbol_2;

    /**
     * tabMode is 2131300954 and sorts before tab_1 at 2131300955, because 'M' comes before '_' in
     * ASCII.
     */
    public static final int tabMode = 2131300954;

    public static final int tab_1 = 2131300955;

    public static final int tab_2 = 2131300956;

    public static final int tab_borrow;

    public static final int tab_borrow_text;

    public static final int tab_cartoon;

    public static final int tab_coll;

    public static final int tab_comic;

    public static final int tab_comment;

    public static final int tab_container;

    public static final int tab_cursor;

    public static final int tab_day;

    public static final int tab_item = 2131300966;

    public static final int tab_item_icon = 2131300967;

    public static final int tab_layout;

    public static final int tab_layout_bg;

    public static final int tab_limit;

    public static final int tab_line;

    public static final int tab_line1 = 2131300973;

    public static final int tab_line2;

    public static final int tab_month;

    public static final int tab_novel;

    public static final int tab_publish;

    public static final int tab_reward;

    public static final int tab_reward_icon;

    public static final int tab_reward_triangle;

    public static final int tab_theme_tag = 2131300982;

    public static final int tab_ticket;

    public static final int tab_ticket_triangle;

    public static final int tab_title;

    public static final int tab_unread = 2131300986;

    public static final int tab_view;

    public static final int tab_week;

    public static final int tag;

    public static final int tag_1;

    public static final int tag_2;

    /**
     * The four tag_accessibility_ ids are consecutive, from 2131300992 to 2131300995.
     */
    public static final int tag_accessibility_actions = 2131300992;

    public static final int tag_accessibility_clickable_spans = 2131300993;

    public static final int tag_accessibility_heading = 2131300994;

    public static final int tag_accessibility_pane_title = 2131300995;

    public static final int tag_bg;

    public static final int tag_category_title;

    public static final int tag_comic_reader_chapter_topic;

    public static final int tag_comic_reader_topic_item;

    public static final int tag_comic_reader_video_item_info;

    public static final int tag_comic_special;

    public static final int tag_container;

    public static final int tag_create_click;

    public static final int tag_detail_view;

    public static final int tag_frame;

    public static final int tag_group;

    public static final int tag_hot_uesr_layout;

    public static final int tag_icon;

    public static final int tag_image = 2131301009;

    public static final int tag_info_layout;

    public static final int tag_keyboard_window_insets_listener = 2131301011;

    public static final int tag_layout;

    public static final int tag_left_icon;

    public static final int tag_list;

    /**
     * tag_list_item_data through tag_pag_request run on consecutive values, from 2131301015 to
     * 2131301019.
     */
    public static final int tag_list_item_data = 2131301015;

    public static final int tag_on_apply_window_listener = 2131301016;

    public static final int tag_on_receive_content_listener = 2131301017;

    public static final int tag_on_receive_content_mime_types = 2131301018;

    public static final int tag_pag_request = 2131301019;

    public static final int tag_pic;

    public static final int tag_recently_played;

    public static final int tag_recycler;

    public static final int tag_right_icon;

    public static final int tag_screen_reader_focusable = 2131301024;

    public static final int tag_search;

    public static final int tag_select_fragment = 2131301026;

    public static final int tag_state_description = 2131301027;

    public static final int tag_text;

    public static final int tag_title;

    public static final int tag_title_top;

    public static final int tag_transition_group = 2131301031;

    public static final int tag_tv;

    public static final int tag_txt;

    public static final int tag_type_title;

    public static final int tag_type_title_icon;

    public static final int tag_unhandled_key_event_manager = 2131301036;

    public static final int tag_unhandled_key_listeners = 2131301037;

    public static final int tag_view;

    public static final int tag_window_insets_animation_callback = 2131301039;

    public static final int tags;

    public static final int tail_bar;

    public static final int tail_bg;

    public static final int tail_btn;

    public static final int tail_content;

    public static final int tail_icon;

    public static final int talent_ranking_entrance_text;

    public static final int talent_users;

    public static final int task_list = 2131301048;

    public static final int tbs;

    public static final int teen_mode_tv;

    /**
     * The teen_pwd_ ids and teen_title_bar run on consecutive values, from 2131301051 to
     * 2131301057.
     */
    public static final int teen_pwd_confirm = 2131301051;

    public static final int teen_pwd_forget = 2131301052;

    public static final int teen_pwd_guide = 2131301053;

    public static final int teen_pwd_modify = 2131301054;

    public static final int teen_pwd_setting = 2131301055;

    public static final int teen_pwd_verify = 2131301056;

    public static final int teen_title_bar = 2131301057;

    public static final int ten_btn;

    public static final int ten_btn_count;

    public static final int ten_btn_text;

    public static final int ten_button;

    public static final int ten_dq_count;

    public static final int ten_dq_icon;

    public static final int ten_reward_count;

    /**
     * The three tencent_video_ ids are consecutive, from 2131301065 to 2131301067.
     */
    public static final int tencent_video_pay_panel_web_id = 2131301065;

    public static final int tencent_video_toast_web_id = 2131301066;

    public static final int tencent_video_top_buy_btn_web_id = 2131301067;

    public static final int test;

    /**
     * The checkbox and radiobutton tint test ids come in pairs, 2131301069/2131301070 and
     * 2131301073/2131301074. Names without a literal sit between the pairs.
     */
    public static final int test_checkbox_android_button_tint = 2131301069;

    public static final int test_checkbox_app_button_tint = 2131301070;

    public static final int test_custom_message_tv = 2131301071;

    public static final int test_netdetect;

    public static final int test_radiobutton_android_button_tint = 2131301073;

    public static final int test_radiobutton_app_button_tint = 2131301074;

    public static final int test_result_text;

    public static final int test_send_message_btn1 = 2131301076;

    public static final int test_send_message_btn2 = 2131301077;

    public static final int text;

    public static final int text2 = 2131301079;

    /**
     * textSpacerNoButtons is 2131301081 and textSpacerNoTitle is 2131301082. Both sort after
     * text2, because '2' comes before 'S' in ASCII.
     */
    public static final int textSpacerNoButtons = 2131301081;

    public static final int textSpacerNoTitle = 2131301082;

    /**
     * This is the highest literal in the class. The lowest is shortcut at 2131300534, so the
     * literal values span 2131301085 − 2131300534 = 551.
     */
    public static final int textView = 2131301085;

    /**
 * View id constants.
 */
    /**
     * Holds int view ids, one constant per id name, for looking a view up by id. The Android
     * resource build assigns these ints and they are not stable from one build to the next. Never
     * persist them, and never compare them with ids from another build of the app.
     */
    public static final int tv_response_headers;
    public static final int tv_reward;
    public static final int tv_rule;
    public static final int tv_same_series_title;
    public static final int tv_scroll_speed;
    /**
     * An entry written as name = R.id.name copies the generated id with the same name. It holds
     * the same int, so either one can be passed to findViewById. If that id is renamed or removed
     * in a layout, this line stops compiling, so rename both together.
     */
    public static final int tv_select_album = R.id.tv_select_album;
    public static final int tv_select_gender;
    public static final int tv_select_text = R.id.tv_select_text;
    public static final int tv_seq_no;
    public static final int tv_sequence;
    public static final int tv_set_buy;
    public static final int tv_sign_content;
    public static final int tv_sign_day;
    public static final int tv_sign_title_reset;
    public static final int tv_skip;
    public static final int tv_slot1_order;
    public static final int tv_slot1_value;
    public static final int tv_slot2_order;
    public static final int tv_slot2_value;
    public static final int tv_slot3_order;
    public static final int tv_slot3_value;
    public static final int tv_speed;
    public static final int tv_speed_1;
    public static final int tv_speed_2;
    public static final int tv_speed_3;
    public static final int tv_speed_4;
    public static final int tv_speed_5;
    public static final int tv_speed_title;
    public static final int tv_state;
    public static final int tv_story_describe = R.id.tv_story_describe;
    public static final int tv_story_prologue = R.id.tv_story_prologue;
    public static final int tv_story_title = R.id.tv_story_title;
    public static final int tv_subtitle;
    public static final int tv_subtitle_left = R.id.tv_subtitle_left;
    public static final int tv_subtitle_right = R.id.tv_subtitle_right;
    public static final int tv_success = R.id.tv_success;
    public static final int tv_success_text;
    public static final int tv_tab_qa;
    public static final int tv_tab_rank;
    public static final int tv_tab_search;
    public static final int tv_tab_task;
    public static final int tv_tab_title;
    public static final int tv_tag = R.id.tv_tag;
    public static final int tv_tag_left = R.id.tv_tag_left;
    public static final int tv_tag_right = R.id.tv_tag_right;
    public static final int tv_task_action;
    public static final int tv_task_desc;
    public static final int tv_task_name;
    public static final int tv_text;
    public static final int tv_threshold;
    public static final int tv_ticket;
    public static final int tv_time;
    public static final int tv_tip;
    public static final int tv_tips;
    public static final int tv_tips_id_card = R.id.tv_tips_id_card;
    public static final int tv_tips_name = R.id.tv_tips_name;
    public static final int tv_title;
    public static final int tv_title_count = R.id.tv_title_count;
    public static final int tv_title_left = R.id.tv_title_left;
    public static final int tv_title_prefix;
    public static final int tv_title_right = R.id.tv_title_right;
    public static final int tv_title_suffix;
    public static final int tv_to_open_push;
    public static final int tv_to_see_more_setting;
    public static final int tv_top_rank;
    public static final int tv_topic_count;
    public static final int tv_trace_comic_update;
    public static final int tv_trace_id;
    public static final int tv_type;
    public static final int tv_unlock_hint;
    public static final int tv_upgrade_hint;
    public static final int tv_upload_retry = R.id.tv_upload_retry;
    public static final int tv_upload_state = R.id.tv_upload_state;
    public static final int tv_upload_status = R.id.tv_upload_status;
    public static final int tv_use_count;
    public static final int tv_user_count;
    public static final int tv_v_club_discount;
    public static final int tv_v_club_tips;
    public static final int tv_welrotor;
    public static final int tv_video_collection;
    public static final int tv_video_des;
    public static final int tv_video_des_tag;
    public static final int tv_video_set;
    public static final int tv_video_statement;
    public static final int tv_video_statement_des;
    public static final int tv_video_title;
    public static final int tv_video_title_tag;
    public static final int tv_vip_banner_text;
    public static final int tv_volume_id;
    public static final int tv_volume_title;
    public static final int tv_watch;
    public static final int tv_watermask;
    public static final int tvk_collect;
    public static final int tvk_player_logout;
    public static final int tvk_playing_lottie;
    public static final int tvk_vip_tag;
    public static final int twinkle_view;
    public static final int two_btn_image_1;
    public static final int two_btn_image_2;
    public static final int two_btn_layout;
    public static final int two_btn_layout_1;
    public static final int two_btn_layout_2;
    public static final int two_btn_text_1;
    public static final int two_btn_text_2;
    public static final int two_icon_layout;
    /**
     * Entries are sorted by character code, which puts capitals before the underscore. For
     * example, txtLikeOnly and txtWaitOnly come before txt_app_id because 'L' and 'W' sort below
     * '_'. Keep new entries in that order.
     */
    public static final int txt;
    public static final int txtLikeOnly;
    public static final int txtUpdateOnly;
    public static final int txtWaitOnly = R.id.txtWaitOnly;
    public static final int txt_app_id = R.id.txt_app_id;
    public static final int txt_app_id_result = R.id.txt_app_id_result;
    public static final int txt_app_info = R.id.txt_app_info;
    public static final int txt_app_key = R.id.txt_app_key;
    public static final int txt_app_key_result = R.id.txt_app_key_result;
    public static final int txt_app_version = R.id.txt_app_version;
    public static final int txt_app_version_result = R.id.txt_app_version_result;
    public static final int txt_auto_verify_result = R.id.txt_auto_verify_result;
    public static final int txt_dex_patch = R.id.txt_dex_patch;
    public static final int txt_dex_patch_result = R.id.txt_dex_patch_result;
    public static final int txt_lib_patch = R.id.txt_lib_patch;
    public static final int txt_lib_patch_result = R.id.txt_lib_patch_result;
    public static final int txt_log_info = R.id.txt_log_info;
    public static final int txt_patch_info = R.id.txt_patch_info;
    public static final int txt_res_patch = R.id.txt_res_patch;
    public static final int txt_res_patch_result = R.id.txt_res_patch_result;
    public static final int txt_size;
    public static final int ty_player_frame;
    public static final int type;
    public static final int type_emotion;
    public static final int type_icon;
    public static final int type_layout;
    public static final int type_line;
    public static final int type_list;
    public static final int type_list_custom;
    public static final int type_list_view;
    public static final int type_msg;
    public static final int type_recycler;
    public static final int uin;
    public static final int un_select_btn;
    public static final int un_v_club_pag;
    public static final int un_v_club_pay_btn;
    public static final int un_v_club_pay_info;
    public static final int unchecked = R.id.unchecked;
    public static final int unfold_layout;
    public static final int unfold_msg_layout;
    public static final int uniform = R.id.uniform;
    public static final int union_vip;
    public static final int union_vip_portrait;
    public static final int unlabeled = R.id.unlabeled;
    public static final int unread_audio_text = R.id.unread_audio_text;
    public static final int unread_list = R.id.unread_list;
    public static final int unread_title = R.id.unread_title;
    public static final int unread_title_line = R.id.unread_title_line;
    public static final int unread_title_tv = R.id.unread_title_tv;
    public static final int up = R.id.up;
    public static final int up_down = R.id.up_down;
    public static final int up_reward_iv;
    public static final int up_reward_ly;
    public static final int up_reward_tv;
    public static final int updatable_load_more;
    public static final int update;
    public static final int updateFlag;
    public static final int updateFlagCenter;
    public static final int updateFlagLeft;
    public static final int updateFlagRight;
    public static final int updateOnlyContainer;
    public static final int update_btn;
    public static final int update_item;
    public static final int update_msg;
    public static final int update_progress;
    public static final int update_state = R.id.update_state;
    public static final int update_tag;
    public static final int update_time;
    public static final int update_time_gap;
    public static final int update_tip = R.id.update_tip;
    public static final int update_tips = R.id.update_tips;
    public static final int update_version;
    public static final int update_version_edittext;
    public static final int upload_state_layout;
    public static final int useLogo = R.id.useLogo;
    public static final int use_borrow;
    public static final int use_coll;
    public static final int use_dq_count;
    public static final int use_v_club;
    public static final int use_v_club_bg;
    public static final int use_v_club_select;
    public static final int used_volume_key;
    public static final int used_volume_key_check;
    public static final int userProtocol;
    public static final int user_bg;
    public static final int user_center;
    public static final int user_count;
    public static final int user_count_suffix;
    public static final int user_decoration;
    public static final int user_face = R.id.user_face;
    public static final int user_head;
    public static final int user_head_des;
    public static final int user_head_layout;
    public static final int user_head_pic;
    public static final int user_head_view;
    public static final int user_header;
    public static final int user_icon = R.id.user_icon;
    public static final int user_info_container;
    public static final int user_info_view;
    public static final int user_layout;
    public static final int user_name;
    public static final int user_name_area = R.id.user_name_area;
    public static final int user_name_tv = R.id.user_name_tv;
    public static final int user_nick;
    public static final int user_nick_container;
    public static final int user_rank;
    public static final int user_read_detail = R.id.user_read_detail;
    public static final int user_read_status = R.id.user_read_status;
    public static final int user_score_detail = R.id.user_score_detail;
    public static final int user_status = R.id.user_status;
    public static final int user_type_icon;
    public static final int user_vip_tag;
    public static final int user_wait_tips;
    public static final int uv_avatar;
    public static final int vDotsView;
    public static final int v_club;
    public static final int v_club_bg;
    public static final int v_club_btn;
    public static final int v_club_desc;
    public static final int v_club_discount_count;
    public static final int v_club_discount_layout;
    public static final int v_club_expire_time;
    public static final int v_club_icon;
    public static final int v_club_icon_discount;
    public static final int v_club_img;
    public static final int v_club_pag;
    public static final int v_club_pay_container;
    public static final int v_club_pay_info;
    public static final int v_club_pay_list;
    public static final int v_club_pay_list_gift;
    public static final int v_club_privilege_more_button;
    public static final int v_club_privilege_view = R.id.v_club_privilege_view;
    public static final int v_club_scroll_bar;
    public static final int v_club_tip;
    public static final int v_club_title;
    public static final int v_dot_current;
    public static final int v_dot_simple;
    public static final int v_drag_handle;
    public static final int v_gdt_btn;
    public static final int v_gradient_mask;
    public static final int v_icon;
    public static final int v_line_left;
    public static final int v_line_right;
    public static final int v_progress_fill;
    public static final int v_progress_track;
    public static final int valid_desc;
    public static final int value = R.id.value;
    public static final int welrotor_alipay_btn = R.id.welrotor_alipay_btn;
    public static final int welrotor_btn = R.id.welrotor_btn;
    public static final int welrotor_challenge_button;
    public static final int welrotor_challenge_desc;
    public static final int welrotor_challenge_layout;
    public static final int welrotor_challenge_title;
    public static final int welrotor_close_btn = R.id.welrotor_close_btn;
    public static final int welrotor_divider = R.id.welrotor_divider;
    public static final int welrotor_divider_right = R.id.welrotor_divider_right;
    public static final int welrotor_fallback_btn = R.id.welrotor_fallback_btn;
    public static final int welrotor_fallback_text = R.id.welrotor_fallback_text;
    public static final int welrotor_icon;
    public static final int welrotor_item_content;
    public static final int welrotor_item_list;
    public static final int welrotor_loading_lottie = R.id.welrotor_loading_lottie;
    public static final int welrotor_loading_overlay = R.id.welrotor_loading_overlay;
    public static final int welrotor_payment_container = R.id.welrotor_payment_container;
    public static final int welrotor_payment_method_title = R.id.welrotor_payment_method_title;
    public static final int welrotor_price_text = R.id.welrotor_price_text;
    public static final int welrotor_title_text = R.id.welrotor_title_text;
    public static final int welrotor_wechat_pay_btn = R.id.welrotor_wechat_pay_btn;
    public static final int verify;
    public static final int verifyCode;
    public static final int verify_flag;
    public static final int verify_tip = R.id.verify_tip;
    public static final int verify_tv;
    public static final int version;
    public static final int versionLayout;
    public static final int vertical = R.id.vertical;
    public static final int verticalRoot;
    public static final int vertical_line;
    public static final int vertical_only = R.id.vertical_only;
    public static final int videoContainer;
    public static final int videoCover;
    public static final int videoPlayIcon;
    public static final int videoView = R.id.videoView;
    public static final int video_comment_frame;
    public static final int video_content_collapse;
    public static final int video_content_collapse_btn;
    public static final int video_content_desc_expand_layout;
    public static final int video_content_desc_layout;
    public static final int video_content_expand;
    public static final int video_content_expand_btn;
    public static final int video_content_layout;
    public static final int video_content_play_size;
    public static final int video_content_statement;
    public static final int video_content_title;
    public static final int video_content_title_collapse_layout;
    public static final int video_cover;
    public static final int video_detail_layout;
    public static final int video_duration_tv = R.id.video_duration_tv;
    public static final int video_filter_icon;
    public static final int video_filter_select_background;
    public static final int video_free_card_tag;
    public static final int video_icon;
    public static final int video_layout;
    public static final int video_logo;
    public static final int video_page_state;
    public static final int video_page_toast;
    public static final int video_pause_view;
    public static final int video_play_btn = R.id.video_play_btn;
    public static final int video_play_iv = R.id.video_play_iv;
    public static final int video_play_view = R.id.video_play_view;
    public static final int video_preview = R.id.video_preview;
    public static final int video_progress;
    public static final int video_progress_layout;
    public static final int video_publish_header;
    public static final int video_publish_img;
    public static final int video_state;
    public static final int video_tag;
    public static final int video_text;
    public static final int video_toast;
    public static final int video_welrotor_title;
    public static final int video_welrotor_user_head;
    public static final int video_welrotor_user_nick_name;
    public static final int video_view;
    public static final int video_view_layout = R.id.video_view_layout;
    public static final int view;
    public static final int viewLine = R.id.viewLine;
    public static final int viewPager = R.id.viewPager;
    public static final int viewPager_album = R.id.viewPager_album;
    public static final int view_all_chapter = R.id.view_all_chapter;
    public static final int view_all_recommend = R.id.view_all_recommend;
    public static final int view_bg_flag = R.id.view_bg_flag;
    public static final int view_bottom_layer;
    public static final int view_chapter_container = R.id.view_chapter_container;
    public static final int view_container = R.id.view_container;
    public static final int view_count;
    public static final int view_count_tv;
    public static final int view_danmu_set;
    public static final int view_flag = R.id.view_flag;
    public static final int view_fold_spinner_icon = R.id.view_fold_spinner_icon;
    public static final int view_fold_spinner_title = R.id.view_fold_spinner_title;
    public static final int view_fold_spinner_title_group = R.id.view_fold_spinner_title_group;
    public static final int view_head = R.id.view_head;
    public static final int view_icon;
    public static final int view_image_list_disable = R.id.view_image_list_disable;
    public static final int view_item_account;
    public static final int view_item_account_cancel;
    public static final int view_item_ad_list;
    public static final int view_item_ad_manage;
    public static final int view_item_card;
    public static final int view_item_content;
    public static final int view_item_download;
    public static final int view_item_follow;
    public static final int view_item_follow_and_fans;
    public static final int view_item_identity;
    public static final int view_item_individuation;
    public static final int view_item_individuation_detail;
    public static final int view_item_information;
    public static final int view_item_introduce;
    public static final int view_item_kids_privacy_protect_statement;
    public static final int view_item_nick_name;
    public static final int view_item_permission_and_usage;
    public static final int view_item_personal_info;
    public static final int view_item_personal_info_catalog;
    public static final int view_item_phone;
    public static final int view_item_pic_header;
    public static final int view_item_platform_account;
    public static final int view_item_platform_service_protocol;
    public static final int view_item_platform_simple_protocol;
    public static final int view_item_post;
    public static final int view_item_privacy_protect_statement;
    public static final int view_item_privacy_protect_text;
    public static final int view_item_protocol_text;
    public static final int view_item_read_record;
    public static final int view_item_reading;
    public static final int view_item_record_number;
    public static final int view_item_search_record;
    public static final int view_item_sex;
    public static final int view_item_share_info_catalog;
    public static final int view_item_simple_protocol_text;
    public static final int view_item_social;
    public static final int view_item_system_access;
    public static final int view_item_third_party_info;
    public static final int view_item_topic;
    public static final int view_item_usage;
    public static final int view_layout;
    public static final int view_left_guid = R.id.view_left_guid;
    public static final int view_line = R.id.view_line;
    public static final int view_offset_helper = R.id.view_offset_helper;
    public static final int view_operate_bar = R.id.view_operate_bar;
    public static final int view_original_btn = R.id.view_original_btn;
    public static final int view_pager;
    public static final int view_right_guid = R.id.view_right_guid;
    public static final int view_roll_guid = R.id.view_roll_guid;
    public static final int view_share;
    public static final int view_size = R.id.view_size;
    public static final int view_stub;
    public static final int view_stub_discuss;
    public static final int view_stub_free_coupon;
    public static final int view_stub_limit_card;
    public static final int view_stub_lottery;
    public static final int view_stub_player;
    public static final int view_stub_privilege_info;
    public static final int view_stub_recharge_gift;
    public static final int view_stub_static;
    public static final int view_tag = R.id.view_tag;
    public static final int view_text;
    public static final int view_top = R.id.view_top;
    public static final int view_transition = R.id.view_transition;
    public static final int view_tree_lifecycle_owner = R.id.view_tree_lifecycle_owner;
    public static final int view_tree_saved_state_registry_owner = R.id.view_tree_saved_state_registry_owner;
    public static final int view_tree_view_model_store_owner = R.id.view_tree_view_model_store_owner;
    /**
     * Four different constants differ only in case and underscores: viewPager, view_pager,
     * viewpage and viewpager. Each one is a separate id. Looking a view up with the wrong one
     * returns null, or a different view if the layout contains that id.
     */
    public static final int viewpage;
    public static final int viewpager;
    public static final int vip;
    public static final int vip_des;
    public static final int vip_flag;
    public static final int vip_keep;
    public static final int vip_promotion_btn;
    public static final int vip_promotion_text;
    public static final int vip_tag;
    public static final int vip_tips;
    public static final int virtual_layout;
    public static final int visible = R.id.visible;
    public static final int visible_removing_fragment_view_tag = R.id.visible_removing_fragment_view_tag;
    public static final int vodMoreView;
    public static final int vodQualityView;
    public static final int vod_set_view;
    public static final int vod_speed_view;
    public static final int voice_count_down_tv = R.id.voice_count_down_tv;
    public static final int voice_delete = R.id.voice_delete;
    public static final int voice_input_switch = R.id.voice_input_switch;
    public static final int voice_recording_view = R.id.voice_recording_view;
    public static final int voice_wave_view = R.id.voice_wave_view;
    public static final int voteBtn;
    public static final int vote_add;
    public static final int vote_btn;
    public static final int vote_container;
    public static final int vote_count;
    public static final int vote_del;
    public static final int vote_desc;
    public static final int vote_item1;
    public static final int vote_item2;
    public static final int vote_iv1;
    public static final int vote_iv2;
    public static final int vote_iv3;
    public static final int vote_iv4;
    public static final int vote_iv5;
    public static final int vote_layout;
    public static final int vote_layout1;
    public static final int vote_layout2;
    public static final int vote_layout3;
    public static final int vote_layout4;
    public static final int vote_layout5;
    public static final int vote_mt_10;
    public static final int vote_mt_100;
    public static final int vote_mt_25;
    public static final int vote_mt_all;
    public static final int vote_mt_bg;
    public static final int vote_mt_count;
    public static final int vote_mt_custom;
    public static final int vote_mt_mt;
    public static final int vote_mt_one;
    public static final int vote_people_num;
    public static final int vote_percent;
    public static final int vote_result_container;
    public static final int vote_status;
    public static final int vote_success_ad;
    public static final int vote_text;
    public static final int vote_ticket_tv;
    public static final int vote_time;
    public static final int vote_time_setting;
    public static final int vote_time_status;
    public static final int vp_emoji_page = R.id.vp_emoji_page;
    public static final int vp_fan_club;
    public static final int wait_bubble_background;
    public static final int wait_bubble_click;
    public static final int wait_bubble_text;
    public static final int wait_day;
    public static final int wait_day_icon;
    public static final int wait_head;
    public static final int wait_head1;
    public static final int wait_head2;
    public static final int wait_head3;
    public static final int wait_icon;
    public static final int wait_layout;
    public static final int wait_left_time;
    public static final int wait_pro;
    public static final int wait_question;
    public static final int wait_question_icon;
    public static final int wait_title;
    public static final int waiting_text;
    public static final int watch_full_layout;
    public static final int watch_text;
    public static final int water_setting;
    public static final int water_status;
    public static final int watermask_check;
    public static final int wb_content = R.id.wb_content;
    public static final int wear = R.id.wear;
    public static final int wear_tip = R.id.wear_tip;
    public static final int web_container;
    public static final int web_frame = R.id.web_frame;
    public static final int webview;
    public static final int webview_container;
    public static final int webview_debug;
    public static final int wechat_circle;
    public static final int wechat_friend;
    public static final int wechat_mini_set;
    public static final int week_ticket_count;
    public static final int weex_frame;
    public static final int weibo_circle;
    public static final int weixin_container = R.id.weixin_container;
    public static final int wenday;
    public static final int west = R.id.west;
    public static final int whisper_bottom_view = R.id.whisper_bottom_view;
    public static final int whisper_btn = R.id.whisper_btn;
    public static final int whisper_content = R.id.whisper_content;
    public static final int whisper_empty_icon = R.id.whisper_empty_icon;
    public static final int whisper_empty_layout = R.id.whisper_empty_layout;
    public static final int whisper_empty_refresh = R.id.whisper_empty_refresh;
    public static final int whisper_empty_tip = R.id.whisper_empty_tip;
    public static final int whisper_loading_view = R.id.whisper_loading_view;
    public static final int whisper_msg_tip = R.id.whisper_msg_tip;
    public static final int whole_buy_img;
    public static final int whole_center_point;
    public static final int width = R.id.width;
    public static final int wifi_preload;
    public static final int wifi_to_other;
    public static final int wifi_to_other_btn;
    public static final int wifi_to_other_img;
    public static final int wifi_to_other_title;
    public static final int withText = R.id.withText;
    public static final int withinBounds = R.id.withinBounds;
    public static final int wordCount;
    public static final int wordCountContainer;
    public static final int work;
    public static final int work_circle_arrow_right;
    public static final int work_circle_comment_count;
    public static final int work_circle_more;
    public static final int work_circle_title;
    public static final int work_circle_title_layout;
    public static final int work_img;
    public static final int work_more_icon;
    public static final int work_more_txt;
    public static final int work_tag;
    public static final int work_title;
    public static final int wrap = R.id.wrap;
    public static final int wrap_content = R.id.wrap_content;
    public static final int wrap_content_constrained = R.id.wrap_content_constrained;
    public static final int wrap_reverse = R.id.wrap_reverse;
    public static final int wrapping_btn = R.id.wrapping_btn;
    public static final int wx_image = R.id.wx_image;
    public static final int wx_last = R.id.wx_last;
    public static final int wx_login = R.id.wx_login;
    public static final int wx_qr_frame = R.id.wx_qr_frame;
    public static final int wx_qr_iv = R.id.wx_qr_iv;
    public static final int wx_text = R.id.wx_text;
    public static final int x5_debug;
    public static final int x_left = R.id.x_left;
    public static final int x_right = R.id.x_right;
    public static final int yd_count;
    public static final int yd_icon;
    public static final int ydq_count;
    public static final int ydq_layout;
    public static final int yes;
    public static final int youzan;
    public static final int yp_count;
    public static final int yp_layout;
    public static final int yp_piece_count;
    public static final int yp_piece_label;
    public static final int yp_piece_layout;
    public static final int yuan = R.id.yuan;
    public static final int yue_dian;
    public static final int yuedian_count;
    public static final int yuedian_layout;
    public static final int yuedu_quan;
    public static final int yuntong_check;
    public static final int yw_pay_continuous_alipay;
    public static final int yw_pay_continuous_season_alipay;
    public static final int yw_pay_continuous_season_wechat;
    public static final int yw_pay_continuous_wechat;
    public static final int yw_pay_env_test;
    public static final int yz_image = R.id.yz_image;
    public static final int yz_ll_content = R.id.yz_ll_content;
    public static final int yzappsdk_pick_image_channel_record_support = R.id.yzappsdk_pick_image_channel_record_support;
    public static final int yzappsdk_pick_image_channel_select_from_local = R.id.yzappsdk_pick_image_channel_select_from_local;
    public static final int yzappsdk_pick_image_channel_take_photo = R.id.yzappsdk_pick_image_channel_take_photo;
    public static final int zero_corner_chip = R.id.zero_corner_chip;
    public static final int zhoubian_icon;
    public static final int zhoubian_label;
    public static final int zhoubian_layout;
    public static final int zhoubian_tip_layout;
    public static final int zhoubian_title;

    /**
 * Static view-id constants.
 */
    public static final int text_ad_logo;
    public static final int text_bottom_layout;
    public static final int text_float_layout;
    public static final int text_layout;
    public static final int text_task;
    public static final int text_view;
    public static final int theme;
    public static final int theme_no_pic;
    public static final int theme_number_view;
    public static final int theme_switch;
    public static final int theme_switch_click;
    public static final int theme_switch_tip;
    public static final int thinks_text;
    public static final int third;
    public static final int third_blind_item;
    public static final int third_comment_count;
    public static final int third_divider;
    public static final int third_follow_btn;
    public static final int third_head;
    public static final int third_item;
    public static final int third_layout;
    public static final int third_nick;
    public static final int third_praise_count;
    public static final int thumb_border;
    public static final int thumb_img;
    public static final int thumb_view;
    public static final int thumbnail;
    public static final int thursday;
    public static final int ticket_count;
    public static final int ticket_desc;
    public static final int ticket_discount;
    public static final int ticket_icon;
    public static final int ticket_layout;
    public static final int ticket_msg;
    public static final int ticket_title;
    public static final int ticket_type;
    public static final int tim_ui_page;
    public static final int time;
    public static final int time_desc;
    public static final int time_divider;
    public static final int time_hour;
    public static final int time_minute;
    public static final int time_second;
    public static final int time_title;
    public static final int tip;
    public static final int tip2;
    public static final int tip_container;
    public static final int tip_icon;
    public static final int tip_module1;
    public static final int tip_module2;
    public static final int tip_tv;
    public static final int tips;
    public static final int tips_action_btn;
    public static final int tips_btn;
    public static final int tips_btn_layout;
    public static final int tips_close;
    public static final int tips_icon;
    public static final int tips_layout;
    public static final int tips_pic;
    public static final int tips_text;
    public static final int tips_top;
    public static final int tips_view;
    public static final int title;
    public static final int title1;
    public static final int title2;
    public static final int title3;
    public static final int titleBar;
    public static final int titleCenter;
    public static final int titleLeft;
    public static final int titlePre;
    public static final int titleRight;
    public static final int title_action_bar;
    public static final int title_background;
    public static final int title_bar;
    public static final int title_bg;
    public static final int title_bottom;
    public static final int title_container;
    public static final int title_desc;
    public static final int title_follow_btn;
    public static final int title_follow_text;
    public static final int title_frame;
    public static final int title_gift;
    public static final int title_layout;
    public static final int title_layout_scroll;
    public static final int title_level;
    public static final int title_list;
    public static final int title_more;
    public static final int title_prefix;
    public static final int title_share;
    public static final int title_size_one_line;
    public static final int title_size_three_line;
    public static final int title_size_two_line;
    public static final int title_suffix;
    public static final int title_text;
    public static final int title_top;
    public static final int title_tv;
    public static final int title_user_info;
    public static final int title_user_info_container;
    public static final int title_view;
    public static final int title_week;
    public static final int title_week_eng;
    public static final int to_left;
    public static final int to_right;
    public static final int toast_container;
    public static final int today_benefit_debug;
    public static final int today_gift_container;
    public static final int today_gift_red_point;
    public static final int today_gift_text;
    public static final int toggle;
    public static final int toggle_text;
    public static final int toolbar;
    public static final int toolbar_back;
    public static final int toolbar_download;
    public static final int toolbar_share;
    public static final int tools;
    public static final int top1;
    public static final int top2;
    public static final int top3;
    public static final int top_account_msg;
    public static final int top_account_msg_tips_content;
    public static final int top_account_msg_tips_icon;
    public static final int top_banner;
    public static final int top_bar;
    public static final int top_bar_comment;
    public static final int top_bg;
    public static final int top_btn_container;
    public static final int top_content;
    public static final int top_desc;
    public static final int top_guide_line;
    public static final int top_icon;
    public static final int top_image;
    public static final int top_layout;
    public static final int top_logo;
    public static final int top_mask;
    public static final int top_msg_layout;
    public static final int top_novel_layout;
    public static final int top_pic;
    public static final int top_right_tool;
    public static final int top_system_layout;
    public static final int top_tab_layout;
    public static final int top_tag;
    public static final int top_tag_view;
    public static final int top_text;
    public static final int top_tips;
    public static final int top_title;
    public static final int top_title_layout;
    public static final int topic;
    public static final int topic_author_reply;
    public static final int topic_author_reply_preview;
    public static final int topic_backer_view;
    public static final int topic_count;
    public static final int topic_count_layout;
    public static final int topic_count_msg;
    public static final int topic_count_suffix;
    public static final int topic_edit;
    public static final int topic_empty;
    public static final int topic_item;
    public static final int topic_item_view;
    public static final int topic_layout;
    public static final int topic_list;
    public static final int topic_reward;
    public static final int topic_reward_check;
    public static final int topic_reward_title;
    public static final int topic_send_view;
    public static final int topic_user_count;
    public static final int topic_user_post;
    public static final int topic_view;
    public static final int topic_vote_view;
    public static final int total_price;
    public static final int trace_comic_update_item_layout;
    public static final int trajectory_msg;
    public static final int trajectory_text;
    public static final int transition_bg;
    public static final int transparent_view;
    public static final int trend_count;
    public static final int triangle;
    public static final int tuesday;
    public static final int tv1;
    public static final int tv2;
    public static final int tv3;
    public static final int tvComicAuthor;
    public static final int tvComicDes;
    public static final int tvComicIntroductionAuthor;
    public static final int tvComicIntroductionDes;
    public static final int tvComicIntroductionDesSpan;
    public static final int tvComicIntroductionTag;
    public static final int tvComicTag;
    public static final int tvComicTitle;
    public static final int tvTitle;
    public static final int tv_actionbar_allread;
    public static final int tv_actionbar_edit;
    public static final int tv_actionbar_title;
    public static final int tv_already_add;
    public static final int tv_api_path;
    public static final int tv_author;
    public static final int tv_auto_scroll_tips;
    public static final int tv_back;
    public static final int tv_backToLive;
    public static final int tv_benefit_desc;
    public static final int tv_benefit_title;
    public static final int tv_binding_comic_desc;
    public static final int tv_bottom_follow_text;
    public static final int tv_bottom_txt;
    public static final int tv_boy;
    public static final int tv_buy_collection;
    public static final int tv_buy_ticket;
    public static final int tv_buy_volume_tips;
    public static final int tv_buy_whole;
    public static final int tv_card;
    public static final int tv_card_view_flag;
    public static final int tv_catalogue_count;
    public static final int tv_catalogue_status;
    public static final int tv_catalogue_title;
    public static final int tv_channel_preview_title;
    public static final int tv_chapter;
    public static final int tv_chapter_count;
    public static final int tv_chapter_id;
    public static final int tv_clear_log;
    public static final int tv_click_tip;
    public static final int tv_coll_tab_tips;
    public static final int tv_collect;
    public static final int tv_collect_small;
    public static final int tv_comic_catalogue_des;
    public static final int tv_comic_id;
    public static final int tv_comment_count;
    public static final int tv_confirm;
    public static final int tv_copy_response;
    public static final int tv_count;
    public static final int tv_creator_tip;
    public static final int tv_creator_title;
    public static final int tv_current;
    public static final int tv_current_title;
    public static final int tv_current_title_hint;
    public static final int tv_custom;
    public static final int tv_danmu;
    public static final int tv_day_night;
    public static final int tv_days;
    public static final int tv_des;
    public static final int tv_desc;
    public static final int tv_desc_main;
    public static final int tv_desc_sub;
    public static final int tv_desc_unit;
    public static final int tv_desc_update;
    public static final int tv_desc_vertical;
    public static final int tv_dialog_desc;
    public static final int tv_dialog_title;
    public static final int tv_discount;
    public static final int tv_discount_attention;
    public static final int tv_discount_content;
    public static final int tv_discuss;
    public static final int tv_discuss_prefix;
    public static final int tv_drama_intercept_tag;
    public static final int tv_drama_name;
    public static final int tv_duration;
    public static final int tv_editor;
    public static final int tv_emoji_name;
    public static final int tv_empty;
    public static final int tv_energy;
    public static final int tv_episode_title;
    public static final int tv_error;
    public static final int tv_error_code;
    public static final int tv_expand;
    public static final int tv_extra_tip;
    public static final int tv_fan_club_title;
    public static final int tv_fans;
    public static final int tv_fans_prefix;
    public static final int tv_fav;
    public static final int tv_favorite;
    public static final int tv_forward;
    public static final int tv_gdt_tips;
    public static final int tv_gift_text;
    public static final int tv_girl;
    public static final int tv_go_light;
    public static final int tv_gradient_banner;
    public static final int tv_group_name;
    public static final int tv_hint;
    public static final int tv_hint_desc;
    public static final int tv_hint_title;
    public static final int tv_http_code;
    public static final int tv_intercept_skip;
    public static final int tv_intercept_time;
    public static final int tv_introduce_info;
    public static final int tv_item_background;
    public static final int tv_join_content;
    public static final int tv_label;
    public static final int tv_left_tag;
    public static final int tv_level_name;
    public static final int tv_like_count;
    public static final int tv_limit_card_day;
    public static final int tv_limit_card_day_tips;
    public static final int tv_limit_card_hour_tips;
    public static final int tv_limit_card_hours;
    public static final int tv_limit_card_tips;
    public static final int tv_limit_title;
    public static final int tv_limit_v_club_expire_time_tips;
    public static final int tv_limit_v_club_tips;
    public static final int tv_lock_hint;
    public static final int tv_member_count;
    public static final int tv_member_desc;
    public static final int tv_menu_slider;
    public static final int tv_method;
    public static final int tv_name;
    public static final int tv_name_vertical;
    public static final int tv_network_empty_tips;
    public static final int tv_network_error_tips;
    public static final int tv_network_error_tips_2;
    public static final int tv_nick;
    public static final int tv_nick_name;
    public static final int tv_night_mode;
    public static final int tv_none_v_club_discount;
    public static final int tv_open_v_club;
    public static final int tv_orientation;
    public static final int tv_page;
    public static final int tv_params;
    public static final int tv_phone_bind_status;
    public static final int tv_play_resume_text;
    public static final int tv_plot;
    public static final int tv_praise;
    public static final int tv_price_tips;
    public static final int tv_privilege_btn;
    public static final int tv_privilege_title;
    public static final int tv_progress;
    public static final int tv_progress_time;
    public static final int tv_push_msg;
    public static final int tv_quality;
    public static final int tv_rank;
    public static final int tv_rank1;
    public static final int tv_rank2;
    public static final int tv_rank3;
    public static final int tv_rank_number;
    public static final int tv_read;
    public static final int tv_reader_mode;
    public static final int tv_receive_welfare_limit_time;
    public static final int tv_recommend;
    public static final int tv_remain_count;
    public static final int tv_request_headers;
    public static final int tv_resolution;
    public static final int tv_response;

    public static final int ai_chat_comment_content = R.id.ai_chat_comment_content;
    public static final int author_item = R.id.author_item;
    public static final int comic_last_ai_chat_input_content = R.id.comic_last_ai_chat_input_content;
    public static final int content_head = R.id.content_head;
    public static final int empty_item = R.id.empty_item;
    public static final int head_tag_first = R.id.head_tag_first;
    public static final int head_tag_second = R.id.head_tag_second;
    public static final int icon_mask = R.id.icon_mask;

    static {
        // Assignments follow the declaration order, and each right-hand side is a plain literal.
        // No field depends on another, so reordering these lines would not change any value.
        abi = 2131296283;
        account = 2131296319;
        account_frame = 2131296320;
        account_msg = 2131296321;
        account_text = 2131296322;
        // The values in this list rise in the order the names are sorted, not by meaning. Only the
        // mapping of name to number matters, and code should look ids up by field name rather than
        // compute them.
        actionBar = 2131296324;
        actionBarBack = 2131296325;
        action_bar = 2131296330;
        action_bar_frame = 2131296335;
        action_bar_title = 2131296340;
        action_btn = 2131296342;
        action_btn_top = 2131296344;
        action_title = 2131296362;
        actionbar = 2131296365;
        actionbarBack = 2131296366;
        actionbarTitle = 2131296370;
        actionbar_account = 2131296371;
        actionbar_buy_mt = 2131296373;
        actionbar_clear = 2131296374;
        actionbar_container = 2131296376;
        actionbar_edit = 2131296377;
        actionbar_layout = 2131296379;
        actionbar_msg = 2131296380;
        actionbar_only_btn_back = 2131296381;
        actionbar_right_layout = 2131296382;
        active_bg = 2131296386;
        active_gift = 2131296388;
        active_gift_icon = 2131296389;
        active_go = 2131296390;
        active_go_bg = 2131296391;
        active_icon = 2131296392;
        active_text = 2131296393;
        ad = 2131296395;
        ad_btn = 2131296396;
        ad_flag = 2131296397;
        ad_img = 2131296398;
        ad_pic = 2131296399;
        ad_test_welrotor = 2131296400;
        ad_title = 2131296401;
        add_comment_btn = 2131296403;
        add_follow = 2131296404;
        add_group_view_stub = 2131296405;
        ai_chat_content = 2131296408;
        ai_chat_num = 2131296410;
        ai_chat_num_icon = 2131296411;
        ai_content_tips_view = 2131296412;
        album = 2131296413;
        album_container = 2131296414;
        all_comment = 2131296428;
        all_comment_header = 2131296429;
        all_comment_out = 2131296430;
        all_count = 2131296431;
        all_pic = 2131296432;
        alpha = 2131296433;
        alpha_msg = 2131296434;
        alpha_text = 2131296435;
        alreadly_buy = 2131296437;
        anim_cover = 2131296440;
        anim_cover_mask = 2131296441;
        anim_cover_page_state_stub = 2131296442;
        anim_desc = 2131296443;
        anim_filing_no = 2131296444;
        anim_title = 2131296445;
        anim_video_play_tips = 2131296446;
        anima_btn_go = 2131296447;
        animation_cover = 2131296451;
        animation_detail = 2131296452;
        animation_list_subtitle = 2131296453;
        animation_list_title = 2131296454;
        animation_new = 2131296456;
        animation_title = 2131296457;
        app_bar = 2131296460;
        app_bar_layout = 2131296461;
        appbar = 2131296462;
        appraise1 = 2131296463;
        appraise2 = 2131296464;
        appraise3 = 2131296465;
        arrow = 2131296467;
        arrow_boy = 2131296468;
        arrow_girl = 2131296469;
        arrow_right = 2131296471;
        article_content = 2131296473;
        atlas_select = 2131296476;
        author = 2131296487;
        author_flag = 2131296489;
        author_follow = 2131296490;
        author_head = 2131296491;
        author_layout = 2131296492;
        author_name = 2131296493;
        author_select = 2131296494;
        author_tip = 2131296495;
        author_title = 2131296496;
        author_txt = 2131296497;
        author_work = 2131296498;
        auto_deselect = 2131296504;
        auto_select = 2131296505;
        avatar_box_tips = 2131296508;
        avatar_box_tips_close = 2131296509;
        avatar_box_tips_go = 2131296510;
        avg_debug = 2131296512;
        back = 2131296513;
        back_action_bar = 2131296514;
        back_btn = 2131296515;
        back_ground = 2131296517;
        back_iv = 2131296519;
        back_layout = 2131296520;
        back_pay_ticket_count = 2131296521;
        back_pay_ticket_type = 2131296522;
        back_pay_ticket_unit = 2131296523;
        back_pay_tips = 2131296524;
        back_pay_title = 2131296525;
        back_to_intercept_msg = 2131296526;
        back_tv = 2131296527;
        backer_count = 2131296528;
        backer_view = 2131296529;
        backgroud = 2131296530;
        background = 2131296531;
        background_red_bottom = 2131296533;
        background_red_top = 2131296534;
        background_top = 2131296535;
        background_view = 2131296536;
        badge_level = 2131296537;
        badge_title = 2131296538;
        badge_title_level = 2131296539;
        balance = 2131296540;
        balance_layout = 2131296541;
        banner = 2131296542;
        banner_container = 2131296543;
        banner_img = 2131296544;
        banner_layout = 2131296545;
        banner_pic = 2131296546;
        banner_tag = 2131296547;
        banner_title = 2131296548;
        banner_view = 2131296549;
        bar = 2131296550;
        barrier2 = 2131296553;
        basic_info_author = 2131296559;
        basic_info_author_recycle = 2131296561;
        basic_info_author_recycle_frame = 2131296562;
        basic_info_blur = 2131296564;
        basic_info_card = 2131296565;
        basic_info_card_holder = 2131296566;
        basic_info_card_shadow_top_placeholder = 2131296567;
        basic_info_cardview = 2131296568;
        basic_info_comic_desc = 2131296569;
        basic_info_comic_desc_frame = 2131296570;
        basic_info_comic_fans = 2131296571;
        basic_info_comic_title = 2131296572;
        basic_info_comment_count = 2131296573;
        basic_info_desc_expand_icon = 2131296574;
        basic_info_drop_down = 2131296575;
        basic_info_operation_desc = 2131296576;
        basic_info_operation_icon = 2131296577;
        basic_info_operation_layout = 2131296578;
        basic_info_operation_mask = 2131296579;
        basic_info_rating = 2131296580;
        basic_info_score = 2131296581;
        basic_info_space = 2131296582;
        basic_info_tag_1 = 2131296583;
        basic_info_tag_2 = 2131296584;
        basic_info_tag_3 = 2131296585;
        below_original_price_text = 2131296588;
        bg = 2131296591;
        bg1 = 2131296592;
        bg2 = 2131296593;
        bg_account = 2131296594;
        bg_auto_scroll = 2131296595;
        bg_bottom = 2131296596;
        bg_container = 2131296598;
        bg_header = 2131296601;
        bg_image = 2131296602;
        bg_img = 2131296603;
        bg_iv = 2131296604;
        bg_lottery = 2131296605;
        bg_mask = 2131296606;
        bg_module1 = 2131296607;
        bg_module2 = 2131296608;
        bg_pag = 2131296609;
        bg_pag_snapshot = 2131296610;
        bg_pic = 2131296611;
        bg_top = 2131296613;
        bg_welrotor_discount = 2131296614;
        bg_view = 2131296615;
        big_data = 2131296617;
        big_reward_btn = 2131296618;
        big_topic_backer_view = 2131296619;
        bind_qq = 2131296620;
        binding_comic_bar = 2131296621;
        blind_box_pay_msg = 2131296624;
        blur = 2131296627;
        blur_hash_debug = 2131296628;
        book_cover_download_status = 2131296633;
        book_cover_mask_layout = 2131296634;
        book_list_bg = 2131296635;
        book_mark_view = 2131296638;
        bookmark_delete = 2131296646;
        bookmark_description = 2131296647;
        bookshelf = 2131296651;
        border = 2131296653;
        borrow_bg = 2131296654;
        borrow_btn = 2131296655;
        borrow_select = 2131296656;
        borrow_tab = 2131296657;
        borrow_ticketcount = 2131296658;
        borrow_tip_icon = 2131296659;
        bottomContainer = 2131296661;
        bottom_account_msg = 2131296663;
        bottom_background = 2131296664;
        bottom_bar = 2131296665;
        bottom_bar_view = 2131296666;
        bottom_btn = 2131296667;
        bottom_btn_left = 2131296668;
        bottom_btn_right = 2131296669;
        bottom_btn_view = 2131296670;
        bottom_close = 2131296671;
        bottom_container = 2131296672;
        bottom_float_audio_btn = 2131296676;
        bottom_float_audio_icon = 2131296677;
        bottom_float_audio_text = 2131296678;
        bottom_float_collect_count = 2131296680;
        bottom_float_collect_group_layout = 2131296682;
        bottom_float_collect_icon = 2131296683;
        bottom_float_collect_icon_text_group = 2131296684;
        bottom_float_collect_text = 2131296686;
        bottom_float_comment = 2131296687;
        bottom_float_comment_group = 2131296688;
        bottom_float_comment_icon = 2131296689;
        bottom_float_iron_layout = 2131296692;
        bottom_float_iron_rank = 2131296693;
        bottom_float_iron_rank_no = 2131296694;
        bottom_float_iron_text = 2131296695;
        bottom_float_iron_unrank = 2131296696;
        bottom_float_left_group = 2131296697;
        bottom_float_right_barrier = 2131296698;
        bottom_float_start_read = 2131296699;
        bottom_float_view = 2131296700;
        bottom_group = 2131296702;
        bottom_guideline = 2131296703;
        bottom_layout = 2131296704;
        bottom_line = 2131296705;
        bottom_margin = 2131296707;
        bottom_menu = 2131296709;
        bottom_space = 2131296712;
        bottom_space_view = 2131296713;
        bottom_tag = 2131296714;
        bottom_text = 2131296715;
        bottom_view = 2131296716;
        bought_txt = 2131296718;
        brand_list = 2131296723;
        brand_title = 2131296724;
        brief = 2131296725;
        brightness_cover = 2131296731;
        brightness_seek_bar = 2131296733;
        broadcast_pic = 2131296734;
        btn = 2131296736;
        btnText = 2131296739;
        // btn_10 to btn_17 sit between btn_1 and btn_2 because the names sort as text. btn_1 is
        // 2131296740, btn_10 is 2131296741 and btn_2 is 2131296749. An id for button n therefore
        // cannot be computed as btn_1 + (n - 1).
        btn_1 = 2131296740;
        btn_10 = 2131296741;
        btn_11 = 2131296742;
        btn_12 = 2131296743;
        btn_13 = 2131296744;
        btn_14 = 2131296745;
        btn_15 = 2131296746;
        btn_16 = 2131296747;
        btn_17 = 2131296748;
        btn_2 = 2131296749;
        btn_3 = 2131296750;
        btn_4 = 2131296751;
        btn_5 = 2131296752;
        btn_6 = 2131296753;
        btn_7 = 2131296754;
        btn_8 = 2131296755;
        // btn_9 is 2131296756, eight above btn_2, not seven. The extra step is btn_17's slot in
        // the text order.
        btn_9 = 2131296756;
        btn_actionbar_account = 2131296757;
        btn_actionbar_back = 2131296758;
        btn_actionbar_close = 2131296759;
        btn_actionbar_document = 2131296760;
        btn_actionbar_more = 2131296761;
        btn_actionbar_question = 2131296762;
        btn_actionbar_right = 2131296763;
        btn_actionbar_search = 2131296764;
        btn_actionbar_share = 2131296765;
        btn_actionbar_tag = 2131296766;
        btn_ai_check = 2131296767;
        btn_auto_scroll = 2131296769;
        btn_back = 2131296770;
        btn_benefit_confirm = 2131296771;
        btn_bind_phone = 2131296772;
        btn_bottom = 2131296773;
        btn_bottom_follow = 2131296774;
        btn_buy = 2131296775;
        btn_buy_one_ticket = 2131296776;
        btn_buy_volume = 2131296777;
        btn_buy_whole = 2131296778;
        btn_cancel = 2131296779;
        btn_catalog_drama = 2131296780;
        btn_catalog_drama_right = 2131296781;
        btn_chapter_drama = 2131296782;
        btn_click = 2131296784;
        btn_close = 2131296785;
        btn_collapsed = 2131296786;
        btn_collect = 2131296787;
        btn_confirm = 2131296789;
        btn_container = 2131296790;
        btn_copy = 2131296791;
        btn_cta = 2131296792;
        btn_current = 2131296793;
        btn_delete = 2131296794;
        btn_detail = 2131296795;
        btn_detail_vertical = 2131296796;
        btn_divider = 2131296797;
        btn_download = 2131296798;
        btn_drama = 2131296800;
        btn_drama_play = 2131296801;
        btn_drama_progress_play = 2131296802;
        btn_earn_more = 2131296803;
        btn_edit = 2131296804;
        btn_enter_drama = 2131296807;
        btn_enter_drama_player = 2131296808;
        btn_exit = 2131296809;
        btn_expand_list = 2131296810;
        btn_face = 2131296811;
        btn_favorite = 2131296812;
        btn_follow = 2131296813;
        btn_frame = 2131296814;
        btn_get = 2131296815;
        btn_get_code = 2131296816;
        btn_go = 2131296817;
        btn_hd = 2131296818;
        btn_icon = 2131296819;
        btn_image_left = 2131296820;
        btn_image_right = 2131296821;
        btn_know = 2131296823;
        btn_layout = 2131296824;
        btn_login = 2131296826;
        btn_long_pic = 2131296827;
        btn_long_pic_tips = 2131296828;
        btn_manager = 2131296829;
        btn_modify_cover = 2131296830;
        btn_more = 2131296831;
        btn_msg = 2131296832;
        btn_mute = 2131296834;
        btn_name = 2131296835;
        btn_negative = 2131296837;
        btn_next = 2131296838;
        btn_not_read = 2131296839;
        btn_ok = 2131296840;
        btn_pay = 2131296841;
        btn_phone_delete = 2131296842;
        btn_play_resume = 2131296843;
        btn_positive = 2131296845;
        btn_push_switch = 2131296846;
        btn_rank = 2131296847;
        btn_read = 2131296848;
        btn_read_comic = 2131296849;
        btn_read_pay = 2131296850;
        btn_receive_welfare = 2131296851;
        btn_recharge = 2131296852;
        btn_report = 2131296853;
        btn_retry = 2131296858;
        btn_right = 2131296860;
        btn_scroll_to_current = 2131296861;
        btn_send = 2131296863;
        btn_sequence = 2131296864;
        btn_share = 2131296865;
        btn_sign = 2131296866;
        btn_start = 2131296867;
        btn_switch = 2131296868;
        btn_switch_card = 2131296869;
        btn_switch_follow_and_fans = 2131296870;
        btn_switch_post = 2131296871;
        btn_switch_reading = 2131296872;
        btn_task = 2131296873;
        btn_text = 2131296874;
        btn_text_left = 2131296875;
        btn_text_right = 2131296876;
        btn_top = 2131296877;
        btn_top_tv = 2131296878;
        btn_upgrade_vip = 2131296880;
        btn_upgrade_vip_tip = 2131296881;
        btn_upload_video = 2131296882;
        btn_video_collection = 2131296883;
        btn_view = 2131296884;
        btn_vip_open = 2131296885;
        btn_vote = 2131296886;
        btn_watch = 2131296887;
        button = 2131296888;
        button_arrow = 2131296890;
        button_container = 2131296891;
        button_icon = 2131296892;
        button_icon1 = 2131296893;
        button_icon2 = 2131296894;
        button_layout = 2131296896;
        button_layout1 = 2131296897;
        button_layout2 = 2131296898;
        button_one_line = 2131296899;
        button_pic = 2131296900;
        button_text = 2131296901;
        button_text1 = 2131296902;
        button_text2 = 2131296903;
        button_title = 2131296904;
        button_two_line_layout = 2131296905;
        button_two_line_one_item = 2131296906;
        button_two_line_two_item = 2131296907;
        buy_btn = 2131296909;
        buy_dq_btn = 2131296911;
        buy_dq_layout = 2131296912;
        buy_history = 2131296913;
        buy_icon = 2131296914;
        buy_list = 2131296915;
        buy_novel_discount = 2131296916;
        buy_one = 2131296917;
        buy_rp = 2131296918;
        buy_title = 2131296919;
        buy_view = 2131296920;
        buy_whole = 2131296921;
        buy_yp_layout = 2131296922;
        calendar = 2131296924;
        calender_setting = 2131296925;
        cancel = 2131296930;
        cancel_share = 2131296934;
        card = 2131296938;
        card_content_view = 2131296943;
        card_cover = 2131296944;
        card_desc = 2131296945;
        card_game_button = 2131296946;
        card_game_layout = 2131296947;
        card_game_reset = 2131296948;
        card_game_title = 2131296949;
        card_layout = 2131296950;
        card_msg = 2131296951;
        card_msg_arrow = 2131296952;
        card_msg_bg = 2131296953;
        card_ticket_icon = 2131296954;
        card_ticket_label = 2131296955;
        card_ticket_layout = 2131296956;
        card_ticket_tip = 2131296957;
        card_ticket_title = 2131296958;
        card_title = 2131296959;
        card_view = 2131296960;
        cartoon_desc = 2131296962;
        cartoon_list = 2131296963;
        cartoon_pop_list = 2131296964;
        cartoon_seq = 2131296965;
        cartoon_title_layout = 2131296966;
        cat_log = 2131296973;
        catalog_arrow_right = 2131296974;
        catalog_load_left = 2131296976;
        catalog_load_left_arrow = 2131296977;
        catalog_load_left_container = 2131296978;
        catalog_load_right = 2131296979;
        catalog_load_right_arrow = 2131296980;
        catalog_load_right_container = 2131296981;
        catalog_recycler = 2131296982;
        catalog_state = 2131296983;
        catalog_state_desc = 2131296984;
        catalog_state_tag = 2131296985;
        catalogue_layout = 2131296986;
        catalogue_layout_background = 2131296987;
        category_recycler = 2131296988;
        cd_btn = 2131296989;
        center_card = 2131296993;
        center_line = 2131296996;
        center_of_dian_quan = 2131296997;
        center_point = 2131296998;
        challenge = 2131297003;
        challenge_arrow = 2131297004;
        challenge_background = 2131297005;
        challenge_button = 2131297006;
        challenge_desc = 2131297007;
        challenge_layout = 2131297008;
        challenge_progress = 2131297009;
        challenge_tip = 2131297010;
        change_type = 2131297011;
        channel = 2131297012;
        channel_end_refresh_button = 2131297013;
        channel_end_refresh_title = 2131297014;
        channel_guide = 2131297015;
        channel_time_gap = 2131297016;
        channel_tip1 = 2131297017;
        channel_tips_view = 2131297018;
        chapter_auto_reader_switch = 2131297020;
        chapter_background = 2131297021;
        chapter_count = 2131297024;
        chapter_seq = 2131297030;
        chapter_tip = 2131297031;
        chapter_title = 2131297032;
        chapter_topic_bottom = 2131297033;
        chapter_topic_more = 2131297034;
        chapter_topic_send_view = 2131297035;
        chapter_topic_switch = 2131297036;
        chapter_topic_top_view = 2131297037;
        chapter_total_count = 2131297038;
        chapter_view = 2131297039;
        chapter_wait_tips = 2131297040;
        check_box_forward = 2131297082;
        check_comic_update = 2131297083;
        check_comment = 2131297084;
        check_follow = 2131297086;
        check_praise = 2131297087;
        check_push = 2131297088;
        checkbox = 2131297091;
        child_item = 2131297093;
        children_layout = 2131297094;
        childs = 2131297095;
        choose_btn = 2131297103;
        choose_item = 2131297104;
        circle_indicator = 2131297109;
        cl_author_reply = 2131297110;
        cl_author_reply_mask = 2131297111;
        cl_btn_join = 2131297113;
        cl_club_des = 2131297115;
        cl_comic_catalogue = 2131297116;
        cl_comic_info = 2131297117;
        cl_content = 2131297118;
        cl_dialog_body = 2131297119;
        cl_dialog_content = 2131297120;
        cl_have_receive_welfare_root = 2131297121;
        cl_limit_v_club_expire_time = 2131297124;
        cl_push_switch = 2131297127;
        cl_receive_welfare_root = 2131297128;
        cl_same_series = 2131297129;
        cl_v_club_tip = 2131297131;
        cl_v_club_tips_layout = 2131297132;
        class_layout1 = 2131297133;
        class_layout2 = 2131297134;
        class_layout3 = 2131297135;
        class_tips = 2131297136;
        classify = 2131297137;
        classify_head = 2131297138;
        classify_head_dialog = 2131297139;
        classify_head_dialog_layout = 2131297140;
        classify_indicator = 2131297141;
        classify_type = 2131297142;
        clean = 2131297143;
        clear = 2131297144;
        clear_edit = 2131297146;
        click_area = 2131297149;
        click_freeze = 2131297150;
        click_me_guide = 2131297151;
        click_module1 = 2131297152;
        click_rect = 2131297153;
        click_space = 2131297154;
        click_switch = 2131297155;
        click_tip = 2131297156;
        click_view = 2131297157;
        clipboard_setting = 2131297160;
        close = 2131297162;
        close_btn = 2131297163;
        close_guide = 2131297166;
        close_icon = 2131297167;
        close_ssl_check = 2131297168;
        cmtTxt = 2131297181;
        coll_bg = 2131297184;
        coll_btn = 2131297185;
        coll_select = 2131297186;
        coll_tab = 2131297187;
        coll_ticketcount = 2131297188;
        collapse = 2131297189;
        collapse_toolbar_layout = 2131297192;
        collapsing = 2131297193;
        collect = 2131297194;
        collect_container = 2131297195;
        collect_count = 2131297196;
        collect_float_view = 2131297197;
        collect_frame = 2131297198;
        collect_img = 2131297199;
        collect_text = 2131297200;
        color_mask = 2131297226;
        color_name = 2131297227;
        comicCenter = 2131297243;
        comicLeft = 2131297244;
        comicRight = 2131297245;
        comic_actionbar_title = 2131297246;
        comic_author = 2131297247;
        comic_chapter_slider_view = 2131297248;
        comic_cover = 2131297250;
        comic_detail_catalog_more = 2131297251;
        comic_detail_catalog_more_icon = 2131297252;
        comic_from = 2131297253;
        comic_imageview = 2131297254;
        comic_imageview_larger = 2131297255;
        comic_introduction = 2131297256;
        comic_last_top_bar = 2131297257;
        comic_layout = 2131297258;
        comic_list = 2131297259;
        comic_name = 2131297260;
        comic_reader_ad_request = 2131297261;
        comic_reader_debug = 2131297262;
        comic_reader_float_video_container = 2131297263;
        comic_reader_state_view = 2131297264;
        comic_reader_topic_request = 2131297265;
        comic_reader_video_item = 2131297267;
        comic_special_bg = 2131297270;
        comic_title = 2131297272;
        comic_title_first = 2131297273;
        comic_title_second = 2131297274;
        comic_title_third = 2131297275;
        comic_tool_bar = 2131297276;
        comic_tvk_vip_card = 2131297277;
        comic_type = 2131297278;
        comic_view = 2131297279;
        comment = 2131297281;
        comment_container = 2131297282;
        comment_content = 2131297283;
        comment_content_2 = 2131297284;
        comment_count = 2131297285;
        comment_count_container = 2131297286;
        comment_count_icon = 2131297287;
        comment_count_tv = 2131297288;
        comment_edit = 2131297289;
        comment_icon = 2131297290;
        comment_layout = 2131297291;
        comment_long_click_menu = 2131297292;
        comment_more = 2131297293;
        comment_more_container = 2131297294;
        comment_notice_icon = 2131297295;
        comment_notice_layout = 2131297296;
        comment_notice_text = 2131297297;
        comment_recycler = 2131297299;
        comment_view = 2131297300;
        common_ad_group = 2131297301;
        common_card_view = 2131297302;
        common_desc_layout = 2131297303;
        common_error = 2131297317;
        common_error_btn = 2131297318;
        common_error_code = 2131297319;
        common_error_img = 2131297320;
        common_error_title = 2131297321;
        common_header = 2131297322;
        common_img_head = 2131297323;
        common_layout = 2131297324;
        common_tv_desc_main = 2131297325;
        common_tv_desc_unit = 2131297326;
        common_user_name = 2131297327;
        competition_button = 2131297328;
        competition_layout = 2131297329;
        competition_pag = 2131297330;
        competition_pro = 2131297331;
        competition_time = 2131297332;
        competition_winner_bg = 2131297333;
        competition_winner_frame = 2131297334;
        competition_winner_layout = 2131297335;
        competition_winner_name = 2131297336;
        competition_winner_pic = 2131297337;
        config_pos = 2131297342;
        confirm = 2131297343;
        contact_us = 2131297349;
        container = 2131297350;
        container1 = 2131297351;
        container2 = 2131297352;
        container3 = 2131297353;
        container_auto_select = 2131297354;
        container_download = 2131297355;
        container_get = 2131297356;
        container_module2 = 2131297357;
        container_msg = 2131297358;
        container_select = 2131297359;
        container_sequence = 2131297360;
        container_space = 2131297361;
        content = 2131297362;
        contentContainer = 2131297363;
        contentEditor = 2131297364;
        content_bg = 2131297367;
        content_container = 2131297368;
        content_frame = 2131297369;
        content_layout = 2131297372;
        content_num = 2131297373;
        content_tv = 2131297375;
        content_view = 2131297376;
        continue_text = 2131297378;
        controller_float = 2131297381;
        controller_large = 2131297382;
        controller_large_vertical = 2131297383;
        controller_small = 2131297384;
        convention = 2131297385;
        coordinator_content = 2131297409;
        copyright = 2131297410;
        copyright_bottom = 2131297411;
        copyright_title = 2131297412;
        count = 2131297414;
        count_down_time = 2131297416;
        count_layout = 2131297417;
        count_need = 2131297418;
        countdown_button = 2131297419;
        cover = 2131297421;
        // cover1, cover2 and cover3 are consecutive here (2131297422 to 2131297424), but that
        // follows from the name order alone and is not a rule to rely on.
        cover1 = 2131297422;
        cover2 = 2131297423;
        cover3 = 2131297424;
        coverCenter = 2131297425;
        coverContainer = 2131297426;
        coverContainerCenter = 2131297427;
        coverContainerLeft = 2131297428;
        coverContainerRight = 2131297429;
        coverLeft = 2131297430;
        coverRight = 2131297431;
        cover_alpha = 2131297432;
        cover_bg = 2131297433;
        cover_blur = 2131297434;
        cover_classify2 = 2131297435;
        cover_container = 2131297436;
        cover_frame = 2131297437;
        cover_img = 2131297438;
        cover_img_frame = 2131297439;
        cover_img_layout = 2131297440;
        cover_img_tag = 2131297441;
        cover_iv = 2131297442;
        cover_jump = 2131297443;
        cover_mask = 2131297444;
        cover_module1 = 2131297445;
        cover_recycler = 2131297446;
        cover_small = 2131297447;
        cover_tag = 2131297448;
        cover_title = 2131297449;
        cover_url = 2131297450;
        cover_view = 2131297451;
        cpmpetition_cursor = 2131297452;
        crash_check = 2131297453;
        crash_natice_check = 2131297454;
        create_tag = 2131297456;
        create_tag_group = 2131297457;
        creator_center = 2131297458;
        csj_ad_debug_set = 2131297460;
        csj_ad_toast_set = 2131297461;
        current = 2131297464;
        current_play_icon = 2131297466;
        cursor = 2131297467;
        custom_layout = 2131297476;
        cut_share = 2131297489;
        danmaku_view = 2131297491;
        danmu_blue = 2131297494;
        danmu_color_btn = 2131297495;
        danmu_color_layout = 2131297496;
        danmu_content = 2131297498;
        danmu_edit = 2131297499;
        danmu_fire = 2131297500;
        danmu_green = 2131297502;
        danmu_green_to_blue = 2131297503;
        danmu_guide_pic = 2131297504;
        danmu_head_btn = 2131297505;
        danmu_layout = 2131297506;
        danmu_num = 2131297507;
        danmu_orange = 2131297508;
        danmu_pink = 2131297509;
        danmu_pink_to_purple = 2131297510;
        danmu_praise_count = 2131297511;
        danmu_praise_icon = 2131297512;
        danmu_praise_layout = 2131297513;
        danmu_report = 2131297514;
        danmu_set_arrow = 2131297515;
        danmu_setting = 2131297516;
        danmu_setting_view = 2131297517;
        danmu_show = 2131297518;
        danmu_switch = 2131297519;
        danmu_welrotor_color_layout = 2131297521;
        danmu_view = 2131297522;
        danmu_white = 2131297523;
        danmu_yellow = 2131297524;
        danmu_yellow_to_golden = 2131297525;
        daren_tag_img = 2131297526;
        dataflow_tip = 2131297528;
        dataflow_tips = 2131297529;
        date = 2131297530;
        // day1_item to day7_item happen to be consecutive (2131297532 to 2131297538). A day index
        // can reach them by offset only while no other name sorts in between, so a lookup table is
        // the sturdier way.
        day1_item = 2131297532;
        day2_item = 2131297533;
        day3_item = 2131297534;
        day4_item = 2131297535;
        day5_item = 2131297536;
        day6_item = 2131297537;
        day7_item = 2131297538;
        day_night_gender = 2131297539;
        days = 2131297540;
        dd_novel_ui = 2131297542;
        deadline_pic = 2131297543;
        deadline_text = 2131297544;
        decoration = 2131297548;
        decoration_bar = 2131297549;
        decoration_bg = 2131297550;
        decoration_expire_tips = 2131297557;
        decoration_number = 2131297560;
        default_bg = 2131297568;
        default_pic = 2131297570;
        del_search = 2131297571;
        delete = 2131297572;
        deleteIcon = 2131297574;
        deleteVideo = 2131297575;
        delete_btn = 2131297576;
        delete_button = 2131297577;
        delete_container = 2131297579;
        delete_img = 2131297581;
        delete_select_icon = 2131297582;
        delete_text = 2131297583;
        des = 2131297586;
        // des_first, des_forth, des_second and des_third rise in that order (2131297587 to
        // 2131297590). That is text order, so des_forth sits below des_second.
        des_first = 2131297587;
        des_forth = 2131297588;
        des_second = 2131297589;
        des_third = 2131297590;
        desc = 2131297591;
        desc2 = 2131297592;
        descCenter = 2131297593;
        descLeft = 2131297594;
        descRight = 2131297595;
        desc_bottom = 2131297596;
        desc_container = 2131297597;
        desc_frame = 2131297598;
        desc_layout = 2131297599;
        desc_module2 = 2131297600;
        desc_one = 2131297601;
        desc_three = 2131297602;
        desc_tv = 2131297603;
        desc_two = 2131297604;
        description = 2131297606;
        developer_name = 2131297613;
        dialog_bg = 2131297614;
        dialog_button = 2131297615;
        dialog_button_text = 2131297616;
        dialog_card = 2131297617;
        dialog_close = 2131297618;
        dialog_content = 2131297619;
        dialog_head = 2131297621;
        dialog_loading = 2131297622;
        dialog_mood = 2131297623;
        dialog_msg = 2131297624;
        dialog_title = 2131297625;
        dian_quan = 2131297626;
        dian_quan_tag = 2131297627;
        dianquan_count = 2131297628;
        dianquan_layout = 2131297629;
        discount = 2131297637;
        discount_bg = 2131297638;
        discount_cal_container = 2131297639;
        discount_cal_desc = 2131297640;
        discount_card = 2131297641;
        discount_card_button = 2131297642;
        discount_card_img = 2131297643;
        discount_click = 2131297644;
        discount_count = 2131297645;
        discount_desc = 2131297646;
        discount_description = 2131297647;
        discount_divider = 2131297648;
        discount_gift = 2131297649;
        discount_gift_group = 2131297650;
        discount_gift_lottie = 2131297651;
        discount_icon = 2131297652;
        discount_img = 2131297653;
        discount_layout = 2131297654;
        discount_list = 2131297655;
        discount_msg = 2131297656;
        discount_msg_bg = 2131297657;
        discount_msg_desc = 2131297658;
        discount_msg_title = 2131297659;
        discount_msg_title2 = 2131297660;
        discount_open_btn = 2131297661;
        discount_pag = 2131297662;
        discount_pay_btn = 2131297663;
        discount_pay_container = 2131297664;
        discount_pay_tag = 2131297665;
        discount_price = 2131297666;
        discount_tag = 2131297667;
        discount_text = 2131297668;
        discount_timer = 2131297669;
        discount_tips = 2131297670;
        discount_title = 2131297671;
        discount_title2 = 2131297672;
        discount_type = 2131297673;
        discount_type_arrow = 2131297674;
        discount_type_bg = 2131297675;
        discount_type_desc = 2131297676;
        discount_type_icon = 2131297677;
        discount_type_list = 2131297678;
        discount_type_title = 2131297679;
        discount_up_arrow = 2131297680;
        discount_v_club_pay_btn = 2131297681;
        discount_v_club_pay_more_btn = 2131297682;
        discount_v_club_pay_tag = 2131297683;
        divider = 2131297686;
        divider_author_reply = 2131297689;
        divider_line = 2131297690;
        divider_whole_buy = 2131297691;
        dlg_btn = 2131297692;
        dlg_close = 2131297693;
        dotted_line = 2131297695;
        double_icon = 2131297696;
        double_tap_icon = 2131297697;
        download = 2131297698;
        download_btn = 2131297699;
        download_img = 2131297701;
        download_msg = 2131297702;
        download_pay = 2131297703;
        download_space = 2131297704;
        download_space_text = 2131297705;
        downloaded = 2131297706;
        dq_count = 2131297707;
        dq_icon = 2131297708;
        dq_line = 2131297709;
        dq_recharge_view = 2131297710;
        draft_check_fragment = 2131297711;
        drama_entry_bar_ab = 2131297723;
        drama_filing_no = 2131297725;
        duration = 2131297731;
        edit = 2131297752;
        editContainerCenter = 2131297753;
        editContainerLeft = 2131297754;
        editContainerRight = 2131297755;
        edit_avater_name = 2131297757;
        edit_bg = 2131297758;
        edit_comment = 2131297760;
        edit_container = 2131297761;
        edit_head_pic = 2131297767;
        edit_layout = 2131297772;
        edit_menu = 2131297773;
        edit_text = 2131297777;
        edit_text_chapter_id = 2131297778;
        edit_text_comic_id = 2131297779;
        edit_text_seq_no = 2131297780;
        edit_text_volume_id = 2131297781;
        edit_ticket_count = 2131297782;
        edit_type = 2131297785;
        edit_view = 2131297786;
        editor = 2131297787;
        editor_layout = 2131297788;
        edt_search = 2131297791;
        emo_layout = 2131297793;
        emoticons_tl = 2131297798;
        emotionBtn = 2131297799;
        emotionIcon = 2131297801;
        emotion_layout = 2131297803;
        emotion_panel = 2131297805;
        empty = 2131297806;
        empty_anchor = 2131297807;
        empty_btn_back = 2131297808;
        empty_content = 2131297809;
        empty_header = 2131297810;
        empty_history_text = 2131297811;
        empty_icon = 2131297812;
        empty_layout = 2131297813;
        empty_msg = 2131297815;
        empty_page = 2131297816;
        empty_pic = 2131297817;
        empty_refresh = 2131297818;
        empty_text = 2131297819;
        empty_tips = 2131297820;
        empty_title = 2131297821;
        empty_tx = 2131297822;
        empty_view = 2131297823;
        encourage_click = 2131297825;
        encourage_desc = 2131297826;
        end = 2131297827;
        enter_album_layout = 2131297832;
        enter_layout = 2131297833;
        episode_layout = 2131297834;
        episodes_msg = 2131297835;
        error = 2131297836;
        errorText = 2131297837;
        error_background = 2131297838;
        error_btn_back = 2131297839;
        error_image = 2131297840;
        error_layout = 2131297841;
        error_text = 2131297842;
        et_code = 2131297845;
        et_content = 2131297846;
        et_input = 2131297849;
        et_layout = 2131297850;
        et_name = 2131297851;
        et_phone = 2131297852;
        et_score = 2131297853;
        et_video_des = 2131297857;
        et_video_title = 2131297858;
        et_vote = 2131297859;
        event_content = 2131297860;
        event_pic = 2131297861;
        exclusive_icon = 2131297862;
        expand_button = 2131297867;
        expand_layout = 2131297868;
        expired_time = 2131297874;
        explain_text = 2131297875;
        ext_info = 2131297876;
        extra_layout = 2131297881;
        face_iv = 2131297888;
        face_layout = 2131297889;
        face_line = 2131297890;
        face_tv = 2131297894;
        famous_comic_effect = 2131297898;
        fans_layout = 2131297901;
        fans_layout_title = 2131297902;
        fans_list = 2131297903;
        fans_list_layout = 2131297904;
        fans_medal = 2131297905;
        fans_medal_icon = 2131297906;
        fav = 2131297910;
        fav_btn = 2131297911;
        favorite_layout = 2131297916;
        feature_container = 2131297917;
        features_layout = 2131297918;
        feed_back_view = 2131297919;
        feed_no_wifi_play_tips = 2131297920;
        feed_progress = 2131297921;
        fellow_list = 2131297927;
        filterContainer = 2131297947;
        filter_all = 2131297948;
        filter_fav = 2131297949;
        filter_layout = 2131297950;
        filter_layout_v2 = 2131297951;
        filter_panel_title = 2131297952;
        filter_recycle = 2131297953;
        filter_recycleview = 2131297954;
        filter_title = 2131297955;
        filter_txt_v2 = 2131297956;
        filter_update = 2131297957;
        filter_v2 = 2131297958;
        finish_list = 2131297959;
        finish_state = 2131297960;
        fire_icon = 2131297961;
        // By value, first_item (2131297972) is followed by forth_item (2131298088), then
        // second_item (2131300403) and third_item (2131301131). Sorting these ids does not give
        // ordinal order.
        first = 2131297962;
        first_blind_item = 2131297964;
        first_challenge = 2131297965;
        first_comment_count = 2131297967;
        first_divider = 2131297968;
        first_follow_btn = 2131297969;
        first_gift = 2131297970;
        first_head = 2131297971;
        first_item = 2131297972;
        first_item_layout = 2131297973;
        first_layout = 2131297974;
        first_msg = 2131297976;
        first_nick = 2131297977;
        first_praise_count = 2131297978;
        fl_channel_preview = 2131297985;
        fl_cover = 2131297986;
        fl_dialog_content = 2131297987;
        fl_fan_club_bottom_bar = 2131297989;
        fl_fan_club_fab = 2131297990;
        fl_fan_club_header = 2131297991;
        fl_fan_club_join_button = 2131297992;
        fl_level_progress = 2131297994;
        fl_playing_overlay = 2131297995;
        fl_plot = 2131297996;
        fl_privilege_content = 2131297997;
        fl_privilege_list = 2131297998;
        fl_root = 2131297999;
        fl_sign = 2131298000;
        flag = 2131298001;
        flag_layout = 2131298002;
        float_collection_layout = 2131298007;
        float_content = 2131298008;
        float_frame = 2131298009;
        float_layout = 2131298010;
        float_layout_small = 2131298011;
        float_reply_count_view = 2131298012;
        float_summary = 2131298013;
        float_watch = 2131298014;
        flow_layout = 2131298016;
        flower1 = 2131298017;
        flower2 = 2131298018;
        flower3 = 2131298019;
        flower_cover = 2131298020;
        flower_desc = 2131298021;
        flower_item = 2131298022;
        flower_layout = 2131298023;
        flower_length = 2131298024;
        flower_more = 2131298025;
        flower_title = 2131298026;
        flutter_debug_set = 2131298027;
        flutter_page = 2131298028;
        fold_layout = 2131298036;
        fold_msg_layout = 2131298037;
        follow_btn = 2131298040;
        follow_count = 2131298041;
        follow_icon = 2131298042;
        follow_icon_tips_anim = 2131298043;
        follow_layout = 2131298044;
        follow_red_point = 2131298045;
        foot_no_more = 2131298046;
        footer_view = 2131298052;
        forecast_container = 2131298053;
        forecast_icon = 2131298054;
        forecast_title = 2131298055;
        forever_title = 2131298057;
        forth_item = 2131298088;
        forward_content = 2131298092;
        forward_content_tv = 2131298093;
        fragment = 2131298107;
        fragment_container = 2131298108;
        fragment_top_header = 2131298111;
        frame = 2131298112;
        frame_cover_classify2 = 2131298113;
        free_icon = 2131298116;
        free_space_percent = 2131298117;
        free_title = 2131298119;
        // friday (2131298120) has a lower value than monday (2131299212). Across the weekday-named
        // fields, the value order is friday, monday, staday, sunday, thursday, tuesday, wenday. A
        // weekday cannot be turned into one of these ids by arithmetic.
        friday = 2131298120;
        friend_icon = 2131298121;
        friend_msg = 2131298122;
        friend_title = 2131298123;
        full_screen = 2131298127;
        fullscreen_container = 2131298128;
        gallery = 2131298130;
        gallery_indicator = 2131298131;
        game_click = 2131298132;
        game_icon = 2131298133;
        gdt_ad_debug_set = 2131298134;
        gdt_ad_error_report_set = 2131298135;
        gdt_ad_wuji_debug_set = 2131298136;
        gdt_media_view = 2131298137;
        gesture_progress = 2131298138;
        getVerifyCode = 2131298139;
        get_level_icon = 2131298140;
        get_level_reward = 2131298141;
        get_ticket_btn = 2131298142;
        gif_pic = 2131298145;
        gift = 2131298146;
        gift_container = 2131298169;
        gift_count = 2131298171;
        gift_count_unit = 2131298172;
        gift_desc = 2131298173;
        gift_group = 2131298174;
        gift_icon = 2131298175;
        gift_icon_iv = 2131298176;
        gift_layout = 2131298177;
        gift_msg = 2131298208;
        gift_mtp_msg = 2131298211;
        // gift_one_desc (2131298212), gift_three_desc (2131298218) and gift_two_desc (2131298226)
        // follow text order. "three" sorts before "two", so these ids do not rise in counting
        // order.
        gift_one_desc = 2131298212;
        gift_one_icon = 2131298213;
        gift_one_layout = 2131298214;
        gift_scroll = 2131298215;
        gift_three_desc = 2131298218;
        gift_three_icon = 2131298219;
        gift_three_layout = 2131298220;
        gift_tips_iv = 2131298221;
        gift_two_desc = 2131298226;
        gift_two_icon = 2131298227;
        gift_two_layout = 2131298228;
        gift_yd_msg = 2131298229;
        girl_select = 2131298230;
        go_detail = 2131298237;
        go_detail_back_action_bar = 2131298238;
        go_ground = 2131298239;
        go_icon = 2131298240;
        go_login = 2131298241;
        go_next_chapter = 2131298242;
        go_rank_list = 2131298243;
        go_to_buy = 2131298244;
        go_to_send_gift = 2131298245;
        go_use = 2131298246;
        go_web = 2131298247;
        go_web_shadow = 2131298248;
        good_container = 2131298250;
        good_count = 2131298251;
        good_count_layout = 2131298252;
        good_praise = 2131298253;
        got_frame = 2131298254;
        gotoread = 2131298255;
        grade_img = 2131298258;
        grade_text = 2131298259;
        gradient_view = 2131298260;
        grid = 2131298264;
        grid_container = 2131298265;
        ground = 2131298266;
        ground_viewpager = 2131298267;
        group = 2131298268;
        group2 = 2131298269;
        group_forward = 2131298271;
        group_receive_failed = 2131298274;
        group_waiting = 2131298276;
        guide = 2131298279;
        guide_content = 2131298280;
        guide_icon = 2131298284;
        guide_img_fragment = 2131298286;
        guide_layout = 2131298287;
        guide_next = 2131298292;
        guide_pag = 2131298293;
        guide_pag_fragment = 2131298294;
        guide_select_fragment = 2131298295;
        guide_text = 2131298296;
        guide_txt = 2131298305;
        guide_video = 2131298306;
        guide_video_fragment = 2131298307;
        guideline2 = 2131298309;
        guideline3 = 2131298310;
        hd_type = 2131298314;
        head = 2131298315;
        head_bg = 2131298317;
        head_empty = 2131298319;
        head_frame = 2131298320;
        head_img = 2131298321;
        head_iv = 2131298322;
        head_layout = 2131298323;
        head_msg = 2131298325;
        head_msg_with_bg = 2131298326;
        head_order_alreadly_buy = 2131298327;
        head_order_alreadly_buy_line = 2131298328;
        head_order_positive = 2131298329;
        head_order_reverse = 2131298330;
        head_pic = 2131298331;
        head_rank_layout = 2131298332;
        head_red_point = 2131298333;
        // head_three_wait_head_one, _three and _two take 2131298335, 2131298336 and 2131298337.
        // The middle value belongs to "three", not "two".
        head_three_wait_head_one = 2131298335;
        head_three_wait_head_three = 2131298336;
        head_three_wait_head_two = 2131298337;
        head_two_wait_head_one = 2131298339;
        head_two_wait_head_two = 2131298340;
        head_view = 2131298342;
        header = 2131298343;
        header_animation = 2131298344;
        header_chapter_count_msg = 2131298345;
        header_icon = 2131298347;
        header_image_view = 2131298348;
        header_layout = 2131298350;
        header_pic = 2131298351;
        header_score_star = 2131298352;
        header_time = 2131298353;
        header_title = 2131298354;
        header_title_summary = 2131298355;
        header_title_summary_margin = 2131298356;
        headview = 2131298363;
        heart = 2131298364;
        hegui_tips = 2131298365;
        hegui_tips_layout = 2131298366;
        heizi = 2131298368;
        hint_icon = 2131298372;
        history = 2131298375;
        history_layout = 2131298376;
        history_listview = 2131298377;
        history_recycler = 2131298378;
        history_text = 2131298379;
        history_txt = 2131298380;
        holder2 = 2131298381;
        holder_frame = 2131298382;
        home_page_layout = 2131298385;
        home_tab_gradient = 2131298388;
        home_tab_more = 2131298389;
        honor_medal = 2131298391;
        horizontalRoot = 2131298393;
        horizontalScrollView = 2131298394;
        host_reward = 2131298396;
        hot_list = 2131298398;
        hot_listview = 2131298399;
        hsv_badges = 2131298400;
        hsv_episode_tab = 2131298401;
        httpdns = 2131298402;
        httpdns_failed = 2131298403;
        ic_title_text = 2131298404;
        icon = 2131298405;
        iconLikeOnly = 2131298406;
        iconUpdateOnly = 2131298407;
        icon_arrow = 2131298410;
        icon_background = 2131298412;
        icon_bg = 2131298413;
        icon_buy = 2131298418;
        icon_container = 2131298422;
        icon_dianquan = 2131298424;
        icon_discount = 2131298425;
        icon_flag = 2131298426;
        icon_frame = 2131298427;
        icon_got = 2131298428;
        icon_img = 2131298430;
        icon_iv = 2131298431;
        icon_long_pic_selected = 2131298434;
        icon_over = 2131298439;
        icon_play = 2131298440;
        icon_playing = 2131298441;
        icon_praise = 2131298442;
        icon_rank = 2131298444;
        icon_txt = 2131298454;
        icon_view = 2131298455;
        icon_volume = 2131298456;
        icon_watch = 2131298457;
        icon_ydq = 2131298458;
        icon_yp = 2131298459;
        icon_yp_piece = 2131298460;
        icon_yuedian = 2131298461;
        image = 2131298465;
        imageView = 2131298466;
        image_button = 2131298467;
        image_container = 2131298468;
        image_header = 2131298469;
        image_header_mask = 2131298470;
        image_tag = 2131298479;
        image_text = 2131298480;
        image_view = 2131298482;
        img = 2131298483;
        img_album = 2131298484;
        img_expand = 2131298485;
        img_grade = 2131298486;
        img_head = 2131298487;
        img_icon = 2131298488;
        img_left = 2131298489;
        img_medal = 2131298491;
        img_right = 2131298492;
        img_select = 2131298493;
        img_star_first = 2131298494;
        img_star_second = 2131298495;
        img_star_third = 2131298496;
        img_trend = 2131298498;
        img_view = 2131298499;
        img_voted = 2131298500;
        index_tv = 2131298506;
        indicator = 2131298507;
        indicator_container = 2131298508;
        info_card = 2131298510;
        info_layout = 2131298511;
        interact_counter_container = 2131298519;
        brivaNexDetailsInfo = 2131298520;
        brivaNexInfo = 2131298521;
        interactive_msg = 2131298522;
        intercept_bottom_layer = 2131298523;
        intro = 2131298524;
        intro_iv = 2131298525;
        intro_txt = 2131298526;
        introduce = 2131298527;
        introduction = 2131298530;
        invalidFlagCenter = 2131298531;
        invalidFlagLeft = 2131298532;
        invalidFlagRight = 2131298533;
        invalid_icon = 2131298534;
        ip_shop_cancel = 2131298537;
        ip_shop_click = 2131298538;
        ip_shop_img = 2131298539;
        ir_bottom_float_collect_icon = 2131298540;
        ir_bottom_float_collect_layout = 2131298541;
        ir_bottom_float_collect_text = 2131298542;
        ir_bottom_float_start_read = 2131298543;
        iron_default_msg = 2131298544;
        iron_fans_bg = 2131298545;
        iron_fans_description = 2131298546;
        iron_fans_empty = 2131298547;
        iron_fans_layout = 2131298548;
        iron_fans_tag = 2131298549;
        item = 2131298552;
        item1 = 2131298553;
        item2 = 2131298554;
        item3 = 2131298555;
        itemContainer = 2131298556;
        item_basic_info = 2131298560;
        item_bg = 2131298561;
        item_bottom_float = 2131298562;
        item_cartoon = 2131298563;
        item_container = 2131298565;
        item_desc = 2131298567;
        item_first = 2131298569;
        item_image_key = 2131298572;
        item_layout = 2131298573;
        item_left_layout = 2131298575;
        item_list = 2131298576;
        item_recycler = 2131298580;
        item_reward_pic = 2131298581;
        item_reward_text = 2131298582;
        item_right_layout = 2131298583;
        item_second = 2131298587;
        item_select_all = 2131298588;
        item_text = 2131298589;
        item_third = 2131298590;
        item_title = 2131298591;
        ivComicCover = 2131298594;
        ivStar = 2131298595;
        iv_ai_check = 2131298596;
        iv_album = 2131298597;
        iv_album_vertical = 2131298600;
        iv_arrow = 2131298601;
        iv_author_reply_flag = 2131298602;
        iv_auto_buy = 2131298603;
        iv_avatar = 2131298604;
        iv_back = 2131298605;
        iv_badge_bg = 2131298606;
        iv_benefit_bg = 2131298607;
        iv_benefit_reward = 2131298608;
        iv_bottom_follow_icon = 2131298610;
        iv_card = 2131298611;
        iv_card_new_flag = 2131298612;
        iv_center_layout = 2131298613;
        iv_center_light = 2131298614;
        iv_center_volume = 2131298615;
        iv_check = 2131298622;
        iv_choose = 2131298623;
        iv_close = 2131298624;
        iv_club_icon = 2131298625;
        iv_collect = 2131298626;
        iv_collect_small = 2131298627;
        iv_collection = 2131298628;
        iv_copy_response = 2131298629;
        iv_copy_trace = 2131298630;
        iv_danmu_setting = 2131298632;
        iv_danmuku = 2131298633;
        iv_del = 2131298635;
        iv_del_vertical = 2131298636;
        iv_delete = 2131298637;
        iv_drama_progress_cover = 2131298638;
        iv_earn_more = 2131298639;
        iv_earn_more_close = 2131298640;
        iv_emoji = 2131298641;
        iv_emotion = 2131298642;
        iv_episode_cover = 2131298644;
        iv_error_back = 2131298645;
        iv_expand = 2131298646;
        iv_expand_list = 2131298647;
        iv_fan_club_arrow = 2131298649;
        iv_fan_club_icon = 2131298650;
        iv_fav = 2131298652;
        iv_favorite = 2131298653;
        iv_feedback = 2131298654;
        iv_fullscreen = 2131298655;
        iv_gift_icon = 2131298656;
        iv_gift_image = 2131298657;
        // iv_head1 to iv_head3 are consecutive (2131298659 to 2131298661). This holds only because
        // no other name sorts between them.
        iv_head1 = 2131298659;
        iv_head2 = 2131298660;
        iv_head3 = 2131298661;
        iv_host = 2131298662;
        iv_icon = 2131298663;
        iv_icon_vertical = 2131298664;
        iv_image = 2131298665;
        iv_left = 2131298667;
        iv_like = 2131298668;
        iv_limit_v_club_expire_time = 2131298669;
        iv_limit_v_club_expire_time_close = 2131298670;
        iv_lite_intro_pic = 2131298671;
        iv_lock = 2131298672;
        iv_lock_layout = 2131298673;
        iv_menu_chapter = 2131298677;
        iv_menu_mode_night = 2131298678;
        iv_menu_setting = 2131298679;
        iv_menu_slider = 2131298680;
        iv_more = 2131298681;
        iv_name_image = 2131298682;
        iv_next_set = 2131298683;
        iv_next_set_portrait = 2131298684;
        iv_offline = 2131298685;
        iv_open_v_club = 2131298687;
        iv_operation = 2131298688;
        iv_pause = 2131298690;
        iv_pause_portrait = 2131298691;
        iv_pay_badge = 2131298692;
        iv_phone_arrow = 2131298693;
        iv_phone_bind = 2131298694;
        iv_pic = 2131298695;
        iv_play_resume_icon = 2131298696;
        iv_playing = 2131298697;
        iv_position = 2131298698;
        iv_praise = 2131298699;
        iv_prize = 2131298700;
        iv_question = 2131298701;
        iv_rank_number = 2131298702;
        iv_recharge_gift = 2131298703;
        iv_red_packet_icon = 2131298704;
        iv_remember = 2131298705;
        iv_reward = 2131298706;
        iv_reward_arrow = 2131298707;
        iv_right = 2131298708;
        iv_select = 2131298709;
        iv_select_pic = 2131298710;
        iv_select_status = 2131298711;
        iv_sequence = 2131298712;
        iv_share = 2131298713;
        // The slot ids interleave by slot number. iv_slot1_check_done is 2131298716,
        // iv_slot1_yd_icon is 2131298717, and slot 2 starts at 2131298718. The two ids of one kind
        // are two apart, not one.
        iv_slot1_check_done = 2131298716;
        iv_slot1_yd_icon = 2131298717;
        iv_slot2_check_done = 2131298718;
        iv_slot2_yd_icon = 2131298719;
        iv_slot3_check_done = 2131298720;
        iv_slot3_yd_icon = 2131298721;
        iv_snap = 2131298722;
        iv_snapshot = 2131298723;
        iv_tag = 2131298727;
        iv_tips = 2131298728;
        iv_title_line_left = 2131298729;
        iv_title_line_right = 2131298730;
        iv_top = 2131298731;
        iv_welrotor_title = 2131298732;
        join_count = 2131298733;
        jump_btn = 2131298736;
        jump_detail = 2131298737;
        jump_line = 2131298738;
        jump_msg = 2131298741;
        keyword = 2131298744;
        know_btn = 2131298746;
        large_tv_vtt_text = 2131298750;
        last_recommend_view = 2131298752;
        layout = 2131298754;
        layoutItem = 2131298757;
        layout_actionbar = 2131298758;
        layout_already = 2131298764;
        layout_auto_buy = 2131298765;
        layout_auto_scroll = 2131298766;
        layout_back_pay = 2131298767;
        layout_back_to_intercept = 2131298768;
        layout_bottom = 2131298770;
        layout_bottom_msg = 2131298771;
        layout_button_group = 2131298772;
        layout_buy = 2131298773;
        layout_buy_one_ticket = 2131298774;
        layout_buy_ticket = 2131298775;
        layout_code = 2131298776;
        layout_comic_author = 2131298777;
        layout_comic_last = 2131298778;
        layout_debug = 2131298781;
        layout_detail = 2131298782;
        layout_discount = 2131298783;
        layout_earn_yd_container = 2131298784;
        layout_exit_auto_scroll = 2131298787;
        layout_favorite = 2131298788;
        layout_full = 2131298789;
        layout_go_detail = 2131298790;
        layout_jump_msg = 2131298791;
        layout_limit_card_tips = 2131298792;
        layout_main = 2131298794;
        layout_mirror = 2131298797;
        layout_msg2 = 2131298798;
        layout_normal_day_count = 2131298799;
        layout_normal_lottery = 2131298800;
        layout_normal_title = 2131298801;
        layout_normal_top = 2131298802;
        layout_one_btn = 2131298803;
        layout_one_items = 2131298804;
        layout_operation = 2131298805;
        layout_pag = 2131298806;
        layout_pag_snapshot = 2131298807;
        layout_phone = 2131298808;
        layout_price = 2131298809;
        layout_price_tab = 2131298810;
        layout_privilege_detail = 2131298811;
        layout_progress = 2131298812;
        layout_rank1 = 2131298813;
        layout_rank2 = 2131298814;
        layout_rank3 = 2131298815;
        layout_remember = 2131298817;
        layout_replay = 2131298818;
        layout_second = 2131298822;
        layout_selectall_delete = 2131298823;
        layout_send = 2131298824;
        layout_sign = 2131298826;
        layout_sign_item = 2131298827;
        layout_skip_title = 2131298828;
        layout_slots = 2131298829;
        layout_specific_env = 2131298830;
        layout_third = 2131298831;
        layout_title = 2131298832;
        layout_top = 2131298833;
        layout_topic = 2131298834;
        layout_two_btn = 2131298835;
        layout_two_items = 2131298836;
        layout_unlike_author = 2131298837;
        layout_unlike_topic = 2131298838;
        layout_update = 2131298839;
        layout_video_full = 2131298841;
        leak_mask1 = 2131298842;
        leak_mask2 = 2131298843;
        leak_option = 2131298844;
        left = 2131298845;
        left_btn = 2131298847;
        left_btn_icon = 2131298848;
        left_btn_num = 2131298849;
        left_btn_prize = 2131298850;
        left_button_pic = 2131298851;
        left_card = 2131298852;
        left_desc = 2131298853;
        left_icon = 2131298854;
        left_item = 2131298856;
        left_iv = 2131298857;
        left_label = 2131298858;
        left_layout = 2131298859;
        left_margin = 2131298860;
        left_msg = 2131298861;
        left_percent = 2131298862;
        left_percent_bg = 2131298863;
        left_pro = 2131298864;
        left_tag = 2131298866;
        left_time = 2131298867;
        left_title = 2131298869;
        level = 2131298874;
        level_msg = 2131298875;
        level_name_msg = 2131298876;
        level_text = 2131298877;
        level_tips = 2131298878;
        level_up_cancel = 2131298880;
        level_up_layout = 2131298881;
        level_view = 2131298882;
        license_display = 2131298883;
        likeEdit = 2131298884;
        likeEditCenter = 2131298885;
        likeEditLeft = 2131298886;
        likeEditRight = 2131298887;
        likeFlag = 2131298888;
        likeFlagCenter = 2131298889;
        likeFlagLeft = 2131298890;
        likeFlagRight = 2131298891;
        likeOnlyContainer = 2131298892;
        likeTextCenter = 2131298893;
        likeTextLeft = 2131298894;
        likeTextRight = 2131298895;
        like_icon = 2131298896;
        like_lottie = 2131298897;
        like_lottie_icon = 2131298898;
        like_text = 2131298899;
        limit_count = 2131298901;
        lin = 2131298903;
        lin_add_bookmark = 2131298905;
        lin_bookmark = 2131298908;
        lin_bottom_msg = 2131298909;
        lin_button = 2131298910;
        lin_cancel = 2131298911;
        lin_chapter_btn = 2131298912;
        lin_choose = 2131298913;
        lin_current_chapter = 2131298914;
        lin_download = 2131298915;
        lin_empty = 2131298916;
        lin_error = 2131298917;
        lin_fav = 2131298918;
        lin_friend = 2131298919;
        lin_praise = 2131298922;
        lin_read_bookmark = 2131298923;
        lin_read_or_add_bookmark = 2131298924;
        lin_report = 2131298925;
        lin_save = 2131298926;
        lin_share = 2131298927;
        lin_tab = 2131298929;
        lin_wait = 2131298931;
        lin_wait_time = 2131298932;
        line = 2131298933;
        line1 = 2131298934;
        line2 = 2131298935;
        line_count = 2131298937;
        line_top = 2131298941;
        link_action_btn = 2131298946;
        link_container = 2131298947;
        link_content = 2131298948;
        link_cover = 2131298949;
        list = 2131298951;
        list_view = 2131298958;
        listview = 2131298959;
        living_flag = 2131298962;
        ll = 2131298963;
        llClubInterceptParent = 2131298964;
        llClubIntercept_bottom_layer = 2131298965;
        llComicIntroductionTagList = 2131298966;
        ll_badge_row = 2131298969;
        ll_badge_row1 = 2131298970;
        ll_badge_row2 = 2131298971;
        ll_bottom_bar = 2131298972;
        ll_bottom_more = 2131298973;
        ll_channel_preview_section = 2131298975;
        ll_congrats_row = 2131298976;
        ll_content = 2131298977;
        ll_daily_layout_one = 2131298978;
        ll_daily_layout_two = 2131298979;
        ll_discount_list = 2131298980;
        ll_drama_header = 2131298981;
        ll_empty = 2131298982;
        ll_episode_header = 2131298983;
        ll_episode_tabs = 2131298984;
        ll_intercept_time_view = 2131298985;
        ll_joined = 2131298986;
        ll_open_v_club = 2131298987;
        ll_privilege_section = 2131298988;
        ll_privilege_title_row = 2131298989;
        ll_sheet_content = 2131298991;
        ll_slots = 2131298992;
        ll_tab_container = 2131298993;
        ll_tags = 2131298994;
        ll_title_row = 2131298996;
        ll_title_unlock_row = 2131298997;
        ll_tv_sign_title = 2131298998;
        ll_vip_banner = 2131298999;
        loadContainer = 2131299000;
        load_more_lottie = 2131299001;
        loading = 2131299002;
        loading_animation = 2131299003;
        loading_background = 2131299004;
        loading_btn_back = 2131299006;
        loading_cancel = 2131299007;
        loading_cat = 2131299008;
        loading_image = 2131299010;
        loading_layout = 2131299011;
        loading_liking_img = 2131299012;
        loading_logo = 2131299013;
        loading_lottie = 2131299014;
        loading_pag = 2131299016;
        loading_pro = 2131299017;
        loading_reading_view = 2131299018;
        loading_text = 2131299019;
        loading_view = 2131299020;
        local_log = 2131299021;
        local_mock = 2131299022;
        lock_img = 2131299024;
        log_record = 2131299025;
        log_setting = 2131299026;
        log_setting_debug = 2131299027;
        logo = 2131299028;
        logout_txt = 2131299029;
        long_img_tag = 2131299030;
        lottery_des = 2131299031;
        // lottery_item1, lottery_item2 and lottery_item3 are 10 apart (2131299032, 2131299042,
        // 2131299052) because each has nine sub-ids sorted right after it. That stride exists only
        // while the set of suffixes stays the same.
        lottery_item1 = 2131299032;
        lottery_item1_bg = 2131299033;
        lottery_item1_left_line = 2131299034;
        lottery_item1_line = 2131299035;
        lottery_item1_qb = 2131299036;
        lottery_item1_qb_icon = 2131299037;
        lottery_item1_qb_select = 2131299038;
        lottery_item1_right_line = 2131299039;
        lottery_item1_status_text = 2131299040;
        lottery_item1_text = 2131299041;
        lottery_item2 = 2131299042;
        lottery_item2_bg = 2131299043;
        lottery_item2_left_line = 2131299044;
        lottery_item2_line = 2131299045;
        lottery_item2_qb = 2131299046;
        lottery_item2_qb_icon = 2131299047;
        lottery_item2_qb_select = 2131299048;
        lottery_item2_right_line = 2131299049;
        lottery_item2_status_text = 2131299050;
        lottery_item2_text = 2131299051;
        lottery_item3 = 2131299052;
        lottery_item3_bg = 2131299053;
        lottery_item3_left_line = 2131299054;
        lottery_item3_line = 2131299055;
        lottery_item3_qb = 2131299056;
        lottery_item3_qb_icon = 2131299057;
        lottery_item3_qb_select = 2131299058;
        lottery_item3_right_line = 2131299059;
        lottery_item3_status_text = 2131299060;
        lottery_item3_text = 2131299061;
        lottery_middle = 2131299062;
        lottery_title = 2131299063;
        lottery_top_bg = 2131299064;
        lottery_top_lottery = 2131299065;
        lottie = 2131299066;
        lottie24Center = 2131299067;
        lottie24Left = 2131299068;
        lottie24Right = 2131299069;
        lottieLoading = 2131299070;
        lottie_center = 2131299071;
        lowest_use = 2131299073;
        lv_bookmark = 2131299075;
        lv_quality = 2131299076;
        main = 2131299077;
        main_container = 2131299079;
        main_dialog = 2131299080;
        main_info = 2131299081;
        main_layout = 2131299082;
        main_tab_free_chat_red_point = 2131299084;
        main_tab_red_point = 2131299085;
        main_tab_view = 2131299086;
        main_view = 2131299087;
        makesure_buy = 2131299088;
        mall_cover = 2131299089;
        mall_tip = 2131299090;
        mall_title = 2131299091;
        margin_bottom = 2131299092;
        mask = 2131299097;
        mask1 = 2131299098;
        mask2 = 2131299099;
        maskCenter = 2131299100;
        maskLeft = 2131299101;
        maskRight = 2131299102;
        mask_cover_module1 = 2131299103;
        mask_img = 2131299104;
        mask_view = 2131299105;
        masking_view = 2131299107;
        max_height_layout = 2131299130;
        may_like_title = 2131299132;
        medal_count_tv = 2131299135;
        medal_icon_iv = 2131299138;
        medal_icon_tv = 2131299139;
        mem_size = 2131299145;
        menu_collect = 2131299149;
        menu_detail = 2131299152;
        menu_layout = 2131299154;
        menu_share = 2131299162;
        menu_video = 2131299164;
        message_background = 2131299173;
        message_layout = 2131299178;
        message_unread_count = 2131299187;
        message_unread_point = 2131299188;
        method_hook = 2131299190;
        mid_divider = 2131299191;
        mid_divider1 = 2131299192;
        midas_test = 2131299193;
        middle_layout = 2131299195;
        middle_line = 2131299196;
        // Each mode and its disabled form has its own id: mode_ltr is 2131299202 and
        // mode_ltr_disable is 2131299203. Showing or hiding one does not touch the other.
        mode_ltr = 2131299202;
        mode_ltr_disable = 2131299203;
        mode_roll = 2131299204;
        mode_roll_disable = 2131299205;
        mode_rtl = 2131299206;
        mode_rtl_disable = 2131299207;
        module_image = 2131299209;
        module_title = 2131299210;
        modules_container = 2131299211;
        monday = 2131299212;
        money_count = 2131299213;
        money_icon = 2131299214;
        month_ticket_arrow_right = 2131299220;
        month_ticket_detail = 2131299221;
        month_ticket_empty_icon = 2131299222;
        month_ticket_empty_layout = 2131299223;
        month_ticket_empty_text = 2131299224;
        month_ticket_empty_tip = 2131299225;
        month_ticket_head_rank = 2131299226;
        month_ticket_layout = 2131299227;
        month_ticket_rank = 2131299228;
        month_ticket_title = 2131299229;
        month_ticket_title_iv = 2131299230;
        month_ticket_title_tv = 2131299231;
        more = 2131299233;
        more_btn = 2131299234;
        more_btn_container = 2131299235;
        more_button = 2131299236;
        more_channel = 2131299237;
        more_channel_header_layout = 2131299238;
        more_channel_recycler = 2131299239;
        more_icon = 2131299243;
        more_layout = 2131299246;
        more_mt_rank = 2131299249;
        more_text = 2131299251;
        msg = 2131299255;
        msg1 = 2131299256;
        msg2 = 2131299257;
        msg3 = 2131299258;
        msg_2 = 2131299259;
        msg_arrow = 2131299266;
        msg_background = 2131299267;
        msg_bg = 2131299268;
        msg_content = 2131299271;
        msg_content_layout = 2131299273;
        msg_content_pic = 2131299275;
        msg_frame = 2131299278;
        msg_from_content = 2131299279;
        msg_from_time = 2131299280;
        // msg_head_one, msg_head_three and msg_head_two are 2131299282, 2131299283 and 2131299284,
        // again in text order rather than counting order.
        msg_head_one = 2131299282;
        msg_head_three = 2131299283;
        msg_head_two = 2131299284;
        msg_icon = 2131299285;
        msg_layout = 2131299287;
        msg_red = 2131299290;
        msg_red_point = 2131299291;
        msg_reply_detail = 2131299292;
        msg_reply_layout = 2131299294;
        msg_save = 2131299296;
        msg_share = 2131299297;
        msg_time = 2131299299;
        msg_title = 2131299300;
        msg_title_content = 2131299301;
        msg_title_layout = 2131299302;
        mst_reply_pic = 2131299305;
        mt_account_msg = 2131299306;
        mt_circle_icon = 2131299307;
        mt_count = 2131299308;
        mt_title = 2131299309;
        multi_head = 2131299334;
        multi_head_view = 2131299335;
        mute = 2131299341;
        my_channel = 2131299343;
        my_channel_header_layout = 2131299344;
        my_channel_recycler = 2131299345;
        my_contribution = 2131299346;
        my_dq = 2131299347;
        my_message = 2131299348;
        my_message_center_point = 2131299349;
        my_rank_text = 2131299350;
        name = 2131299351;
        name_series_title = 2131299352;
        nation_list = 2131299355;
        nativeUnifiedAdView = 2131299356;
        nav_host_fragment = 2131299361;
        navigation = 2131299363;
        navigation_bar = 2131299364;
        need_pay = 2131299375;
        negative_btn = 2131299377;
        nestedScrollView = 2131299378;
        net_dect = 2131299379;
        net_work_check = 2131299380;
        network_error = 2131299381;
        network_error_btn = 2131299382;
        network_error_code = 2131299383;
        network_error_img = 2131299384;
        network_error_title = 2131299385;
        new_comic_reader_topic = 2131299389;
        new_discount_list = 2131299390;
        new_empty_btn_back = 2131299391;
        new_icon = 2131299392;
        new_level = 2131299393;
        new_tag = 2131299395;
        new_user_top_title = 2131299397;
        nick = 2131299400;
        nick_name = 2131299401;
        nick_name_tv = 2131299408;
        nickname = 2131299409;
        night_mode_cover = 2131299410;
        night_mode_view = 2131299411;
        no = 2131299412;
        no_login_head = 2131299417;
        no_login_layout = 2131299418;
        no_rank = 2131299419;
        nobility_container = 2131299421;
        nobility_text = 2131299422;
        normal_bg = 2131299425;
        normal_button = 2131299426;
        normal_current_day = 2131299427;
        normal_icon = 2131299428;
        normal_next_day = 2131299429;
        normal_prize_msg = 2131299431;
        normal_sign_7_day_title = 2131299432;
        normal_sign_double = 2131299433;
        normal_sign_icon = 2131299434;
        normal_sign_layout = 2131299435;
        normal_sign_recommend_bg = 2131299436;
        normal_sign_recommend_comic = 2131299437;
        normal_top_space = 2131299438;
        normal_top_title_left = 2131299439;
        normal_top_title_right = 2131299440;
        not_seen_chapter_count = 2131299447;
        not_use = 2131299448;
        not_use_bg = 2131299449;
        not_use_select = 2131299450;
        notch_height = 2131299451;
        notice_type = 2131299457;
        novel_home_tab_back = 2131299471;
        novel_home_tab_search = 2131299472;
        novel_home_tab_title = 2131299473;
        novel_score_detail = 2131299478;
        novel_tool_bar = 2131299480;
        now_type = 2131299482;
        now_version = 2131299483;
        num_text = 2131299485;
        numberPre = 2131299487;
        oaid = 2131299491;
        obtained = 2131299492;
        old_dq_count = 2131299494;
        old_level = 2131299495;
        one_btn = 2131299503;
        one_btn_back = 2131299504;
        one_btn_count = 2131299505;
        one_btn_label = 2131299506;
        one_btn_tag = 2131299507;
        one_btn_tag_for_welrotor = 2131299508;
        one_btn_tag_layout = 2131299509;
        one_btn_text = 2131299510;
        one_button = 2131299511;
        one_dq_count = 2131299512;
        one_dq_icon = 2131299513;
        one_reward_count = 2131299514;
        ope_btn = 2131299515;
        open_btn = 2131299518;
        open_tips = 2131299519;
        opera_container = 2131299520;
        operate_all_container = 2131299521;
        operate_divide = 2131299522;
        operate_icon = 2131299523;
        operation_ad_view = 2131299524;
        operation_all = 2131299525;
        operation_view = 2131299526;
        options_layout = 2131299528;
        orientation_landscape = 2131299535;
        orientation_layout = 2131299536;
        orientation_portrait = 2131299537;
        origin_topic = 2131299540;
        original_price = 2131299541;
        original_price_text = 2131299542;
        out = 2131299543;
        pag = 2131299551;
        pag_bg = 2131299553;
        pag_guide = 2131299554;
        pag_guide_background = 2131299555;
        pag_image_view = 2131299556;
        pag_v_club_tips = 2131299559;
        pag_view = 2131299560;
        page_count = 2131299582;
        page_indicator = 2131299584;
        page_leak = 2131299585;
        page_msg = 2131299586;
        page_num = 2131299587;
        page_state = 2131299588;
        page_state_iv_back = 2131299590;
        page_state_layout_top = 2131299591;
        page_state_tv_title = 2131299593;
        page_state_view = 2131299594;
        page_view = 2131299611;
        participate = 2131299620;
        password_container = 2131299621;
        password_input_view = 2131299622;
        path = 2131299624;
        pay = 2131299627;
        pay1 = 2131299628;
        pay2 = 2131299629;
        pay_back = 2131299630;
        pay_btn = 2131299631;
        pay_can_screenshot = 2131299632;
        pay_default_tips = 2131299633;
        pay_discount1 = 2131299634;
        pay_discount2 = 2131299635;
        pay_fragment_container = 2131299636;
        pay_frame = 2131299637;
        pay_frame_stub = 2131299638;
        pay_list = 2131299639;
        pay_loading = 2131299640;
        pay_loading_cat = 2131299641;
        pay_msg_layout = 2131299642;
        pay_one = 2131299643;
        pay_panel = 2131299644;
        pay_panel_back = 2131299645;
        pay_panel_frame = 2131299646;
        pay_state = 2131299648;
        pay_ten = 2131299649;
        pay_tip = 2131299650;
        pay_value = 2131299652;
        pay_view = 2131299653;
        pay_whole = 2131299654;
        pb_live = 2131299665;
        pb_loading = 2131299666;
        pgv_count = 2131299672;
        phoneBar = 2131299673;
        phoneNumber = 2131299674;
        phone_num = 2131299675;
        photoView = 2131299676;
        photo_setting = 2131299677;
        pic = 2131299680;
        pic_banner = 2131299681;
        pic_bg = 2131299682;
        pic_classify1 = 2131299683;
        pic_classify2 = 2131299684;
        pic_container = 2131299685;
        pic_count_tv = 2131299686;
        pic_grid = 2131299688;
        pic_icon_left = 2131299689;
        pic_icon_right = 2131299690;
        pic_img = 2131299691;
        pic_layout = 2131299692;
        pic_layout_bg = 2131299693;
        pic_layout_img = 2131299694;
        pic_layout_tag = 2131299695;
        pic_layout_title = 2131299696;
        pic_left = 2131299697;
        pic_right = 2131299698;
        pic_sub_title = 2131299699;
        pic_sub_title_mask = 2131299700;
        pic_tag_view = 2131299701;
        pic_tips_view = 2131299702;
        pic_type = 2131299703;
        place_holder_txt = 2131299706;
        // placeholderError (2131299708) and placeholder_error (2131299711) are different ids, as
        // are placeholderLoading (2131299709) and placeholder_loading (2131299712). The camel-case
        // and underscore forms are not aliases.
        placeholder = 2131299707;
        placeholderError = 2131299708;
        placeholderLoading = 2131299709;
        placeholder_empty = 2131299710;
        placeholder_error = 2131299711;
        placeholder_loading = 2131299712;
        placeholder_send_loading = 2131299713;
        platform_name = 2131299714;
        play = 2131299715;
        playText = 2131299717;
        play_count = 2131299720;
        play_icon = 2131299721;
        play_number = 2131299722;
        play_pause = 2131299723;
        play_upgrade_vip = 2131299725;
        play_video_background = 2131299726;
        play_video_grid = 2131299727;
        play_video_grid_title = 2131299728;
        play_video_set_title = 2131299729;
        play_video_sort = 2131299730;
        play_video_title_layout = 2131299731;
        play_vip_tips = 2131299732;
        player = 2131299733;
        player_container = 2131299734;
        player_frame = 2131299735;
        player_tip = 2131299736;
        // point, point_forth, point_second and point_third run 2131299738 to 2131299741. There is
        // no point_first, so point is the first of the four by value.
        point = 2131299738;
        point_forth = 2131299739;
        point_second = 2131299740;
        point_third = 2131299741;
        pop_close_img = 2131299742;
        pop_des = 2131299743;
        pop_img = 2131299745;
        pop_info_rating = 2131299746;
        pop_info_title = 2131299747;
        pop_introduction = 2131299748;
        pop_score = 2131299752;
        pop_title = 2131299753;
        popularity = 2131299754;
        popularity_container = 2131299755;
        portrait = 2131299760;
        positive_btn = 2131299763;
        post = 2131299764;
        praise_container = 2131299766;
        praise_count = 2131299767;
        praise_fireworks = 2131299768;
        praise_icon = 2131299769;
        praise_icon_center = 2131299770;
        praise_icon_right = 2131299771;
        praise_layout = 2131299772;
        praise_txt = 2131299773;
        praise_view = 2131299774;
        praise_widget = 2131299775;
        preview_layout = 2131299781;
        preview_top_title = 2131299782;
        price = 2131299783;
        price_bg = 2131299784;
        price_container = 2131299785;
        price_gear = 2131299786;
        price_layout = 2131299787;
        price_msg = 2131299788;
        price_pager = 2131299789;
        price_pre = 2131299790;
        price_text = 2131299791;
        privacyPolicy = 2131299792;
        private_browsing_setting = 2131299793;
        privilege_list = 2131299796;
        prize_end_tv = 2131299797;
        prize_get_tv = 2131299798;
        prize_progress = 2131299799;
        prize_progress_tv = 2131299800;
        prize_recycler_view = 2131299801;
        prize_start_tv = 2131299802;
        prizes_cancel = 2131299803;
        pro = 2131299804;
        process_bar = 2131299805;
        progress = 2131299808;
        progressIcon = 2131299810;
        progressText = 2131299811;
        progressView = 2131299812;
        progress_bar = 2131299813;
        progress_iv_thumbnail = 2131299817;
        progress_layout = 2131299818;
        progress_pb_bar = 2131299822;
        progress_text = 2131299824;
        progress_tips = 2131299826;
        progress_tv_time = 2131299830;
        protocol_btn = 2131299831;
        protocol_desc = 2131299832;
        protocol_layout = 2131299833;
        protocol_tips = 2131299834;
        proxy_set = 2131299835;
        pubjump_btn = 2131299838;
        pubjump_page = 2131299839;
        pubjump_text = 2131299840;
        publishBtn = 2131299841;
        publishState = 2131299842;
        publish_animation_view = 2131299843;
        publish_article = 2131299844;
        publish_edit_tag_select = 2131299846;
        publish_edit_vote = 2131299847;
        publish_entrance_layout = 2131299848;
        publish_header_close = 2131299849;
        publish_header_title = 2131299850;
        publish_layout = 2131299851;
        publish_short_comic_edit_tag_select = 2131299852;
        publish_time = 2131299854;
        publish_topic = 2131299855;
        publish_vote_tag_select = 2131299857;
        pull = 2131299858;
        pull_out_layout = 2131299860;
        push_btn = 2131299861;
        push_check = 2131299862;
        push_common_background = 2131299863;
        push_des_title = 2131299864;
        push_dialog_content = 2131299865;
        push_line = 2131299866;
        push_set_des = 2131299867;
        push_setting_layout = 2131299868;
        qimei = 2131299874;
        qq_friend = 2131299876;
        qq_zone = 2131299882;
        qqhead = 2131299883;
        question_pic = 2131299894;
        r_subscrip = 2131299901;
        radio_line = 2131299908;
        rank = 2131299909;
        rank_arrow_right = 2131299910;
        rank_bg = 2131299911;
        rank_change_img = 2131299912;
        rank_first = 2131299913;
        rank_header_layout = 2131299914;
        rank_icon = 2131299915;
        rank_index = 2131299916;
        rank_layout = 2131299917;
        rank_layout_3 = 2131299918;
        rank_more = 2131299919;
        rank_msg = 2131299920;
        rank_num = 2131299921;
        rank_num_container = 2131299922;
        rank_num_img = 2131299923;
        rank_num_text = 2131299924;
        rank_number_layout = 2131299925;
        rank_recycler = 2131299926;
        rank_rule = 2131299927;
        rank_second = 2131299928;
        rank_text = 2131299929;
        rank_third = 2131299930;
        rank_title = 2131299931;
        rank_type_tab = 2131299932;
        rank_view = 2131299933;
        rate = 2131299934;
        rate_text = 2131299935;
        rating = 2131299936;
        read_btn = 2131299941;
        read_comic_icon = 2131299942;
        read_comic_label = 2131299943;
        read_comic_layout = 2131299944;
        read_pay = 2131299948;
        read_pay_buy_tips_layout = 2131299949;
        read_pay_discount_type = 2131299950;
        read_pay_layout = 2131299951;
        read_pay_tips = 2131299952;
        read_pay_view = 2131299953;
        read_pay_view_container = 2131299954;
        read_pay_volume = 2131299955;
        read_time = 2131299957;
        read_tv = 2131299962;
        reader_mode_layout = 2131299963;
        readticket_discount_icon = 2131299965;
        real_money_count = 2131299966;
        real_pay_count = 2131299967;
        receive_failed_bottom_big = 2131299969;
        receive_failed_bottom_small = 2131299970;
        receive_failed_top = 2131299971;
        receive_img = 2131299972;
        recent_recycler = 2131299973;
        recent_txt = 2131299974;
        recharge_gift_pag = 2131299976;
        recharge_prize_top_bar = 2131299978;
        recharge_prize_view = 2131299979;
        recommend = 2131299980;
        recommend_b_left = 2131299983;
        recommend_button = 2131299984;
        recommend_cover = 2131299986;
        recommend_flag = 2131299987;
        recommend_item = 2131299989;
        recommend_layout = 2131299994;
        recommend_lin = 2131299995;
        recommend_msg = 2131299997;
        recommend_name = 2131299998;
        recommend_recycler = 2131299999;
        recommend_tab = 2131300000;
        recommend_tab_layout = 2131300001;
        recommend_tips = 2131300002;
        recommend_title = 2131300003;
        recommend_txt = 2131300004;
        // recycle, recycleView, recycle_view, recycler, recyclerView, recycler_view and
        // recyclerview each have their own value: 2131300008, 2131300009, 2131300010, 2131300011,
        // 2131300012, 2131300019 and 2131300021. Similar spelling is no sign of a shared view.
        recycle = 2131300008;
        recycleView = 2131300009;
        recycle_view = 2131300010;
        recycler = 2131300011;
        recyclerView = 2131300012;
        recycler_chapter = 2131300013;
        recycler_container = 2131300014;
        recycler_frame = 2131300015;
        recycler_pic = 2131300016;
        recycler_shadow = 2131300017;
        recycler_ticket = 2131300018;
        recycler_view = 2131300019;
        recycler_view_container = 2131300020;
        recyclerview = 2131300021;
        red_packet_entry = 2131300023;
        red_point = 2131300024;
        refresh_layout = 2131300027;
        refresh_recycler_view = 2131300028;
        rel_borrow = 2131300031;
        rel_chapter_msg = 2131300032;
        rel_coll = 2131300033;
        rel_comic = 2131300034;
        rel_comic_update = 2131300035;
        rel_comment = 2131300036;
        rel_cover = 2131300037;
        rel_dataflow_switch = 2131300038;
        rel_discount = 2131300039;
        rel_download_space = 2131300040;
        rel_feed_no_wifi_play_switch = 2131300041;
        rel_follow = 2131300042;
        rel_free = 2131300043;
        rel_header = 2131300044;
        rel_main = 2131300045;
        rel_msg = 2131300046;
        rel_phone_bind = 2131300047;
        rel_pic = 2131300048;
        rel_praise = 2131300049;
        rel_push = 2131300050;
        rel_set_auto_buy = 2131300051;
        rel_settings_title_about = 2131300052;
        rel_settings_title_authentication = 2131300053;
        rel_settings_title_check_update = 2131300054;
        rel_settings_title_clear_cache = 2131300055;
        rel_settings_title_score = 2131300056;
        rel_splash_bottom = 2131300057;
        rel_ticket = 2131300058;
        rel_ticket_msg = 2131300059;
        rel_used_volume_key = 2131300060;
        rel_v_club = 2131300061;
        rel_wait = 2131300062;
        rel_water_type = 2131300063;
        rel_watermask = 2131300064;
        related_arrow = 2131300065;
        related_tag_layout = 2131300067;
        related_title = 2131300068;
        remember_check = 2131300069;
        remember_text = 2131300070;
        remote_version_edittext = 2131300071;
        remove = 2131300072;
        reply_container = 2131300076;
        reply_count = 2131300078;
        reply_count_icon = 2131300079;
        reply_count_layout = 2131300080;
        reply_count_view = 2131300081;
        reply_frame = 2131300082;
        reply_icon = 2131300083;
        reply_list = 2131300086;
        reply_recycler = 2131300093;
        report_log = 2131300096;
        reserve = 2131300098;
        // resolution_sd (2131300101) and resolution_sd_disable (2131300102) are separate ids, like
        // the mode_* pairs.
        resolution_ld = 2131300100;
        resolution_sd = 2131300101;
        resolution_sd_disable = 2131300102;
        resolution_type_layout = 2131300103;
        retry_btn = 2131300106;
        retry_button = 2131300107;
        retry_text = 2131300108;
        return_button = 2131300109;
        reward = 2131300113;
        reward_amount = 2131300114;
        reward_amount_desc = 2131300115;
        reward_btn = 2131300116;
        reward_container = 2131300117;
        reward_count = 2131300118;
        reward_count_desc = 2131300119;
        reward_count_icon = 2131300120;
        reward_count_num = 2131300121;
        reward_desc = 2131300122;
        reward_empty_icon = 2131300123;
        reward_empty_layout = 2131300124;
        reward_empty_text = 2131300125;
        reward_head_rank = 2131300126;
        reward_icon = 2131300127;
        reward_layout = 2131300128;
        reward_medal_title_iv = 2131300129;
        reward_medal_title_tv = 2131300130;
        reward_name = 2131300131;
        reward_pager_view = 2131300132;
        reward_preview_layout = 2131300133;
        reward_progress = 2131300134;
        reward_progress_cur_text = 2131300135;
        reward_progress_total_text = 2131300136;
        reward_rank_layout = 2131300137;
        reward_title = 2131300138;
        rfix_page = 2131300139;
        right = 2131300141;
        rightContainer = 2131300143;
        rightIcon = 2131300144;
        right_arrow = 2131300146;
        right_barrier = 2131300147;
        right_btn = 2131300148;
        right_btn_group = 2131300149;
        right_btn_icon = 2131300150;
        right_btn_num = 2131300151;
        right_btn_prize = 2131300152;
        right_button_pic = 2131300153;
        right_card = 2131300154;
        right_icon = 2131300156;
        right_item = 2131300158;
        right_iv = 2131300159;
        right_label = 2131300160;
        right_layout = 2131300161;
        right_layout_container = 2131300162;
        right_msg = 2131300163;
        right_percent = 2131300164;
        right_percent_bg = 2131300165;
        right_pro = 2131300166;
        right_tag = 2131300168;
        right_tag_layout = 2131300169;
        right_tip = 2131300170;
        right_title = 2131300171;
        rl = 2131300197;
        rl_list = 2131300200;
        rl_title_size = 2131300203;
        rlc_tags_view = 2131300204;
        rlv_catalogue_list = 2131300205;
        rlv_episodes = 2131300206;
        role_avater_layout = 2131300208;
        roll_text_view = 2131300209;
        roll_text_view_icon = 2131300210;
        // root (2131300211), rootView (2131300212) and root_view (2131300213) are three ids.
        root = 2131300211;
        rootView = 2131300212;
        root_view = 2131300213;
        roundProgressBar = 2131300215;
        round_space = 2131300216;
        rp_card_intercept = 2131300221;
        rp_login = 2131300222;
        rp_login_container = 2131300223;
        rp_tip = 2131300224;
        rt_cover = 2131300225;
        rtv_msg_tip = 2131300227;
        rule = 2131300228;
        rule_entry = 2131300229;
        rule_text = 2131300230;
        rv_group_list = 2131300232;
        rv_item_list = 2131300233;
        rv_main = 2131300234;
        rv_privacy_items = 2131300235;
        rv_rank_list = 2131300236;
        rv_request_log = 2131300237;
        rv_settings = 2131300238;
        rv_sign_in_list = 2131300239;
        rv_task_list = 2131300240;
        same_series_view = 2131300242;
        score = 2131300251;
        scoreBtn = 2131300252;
        score_bottom_icon = 2131300261;
        score_bottom_layout = 2131300262;
        score_bottom_line = 2131300263;
        score_bottom_text = 2131300264;
        score_center_layout = 2131300265;
        score_commit_text = 2131300266;
        score_container = 2131300267;
        score_content_layout = 2131300268;
        score_desc = 2131300269;
        score_detail = 2131300274;
        score_detail_error = 2131300275;
        score_detail_error_close = 2131300276;
        score_detail_error_icon = 2131300277;
        score_detail_layout = 2131300278;
        score_finish_page_close = 2131300279;
        score_finish_page_title = 2131300280;
        score_finish_save = 2131300281;
        score_finish_share = 2131300282;
        score_finish_share_layout = 2131300283;
        score_header_detail_close = 2131300288;
        score_header_layout = 2131300289;
        score_header_star = 2131300290;
        score_layout = 2131300291;
        score_no_commit = 2131300297;
        score_no_commit_layout = 2131300298;
        score_no_commit_text_layout = 2131300299;
        score_num = 2131300300;
        score_num_des = 2131300301;
        score_num_ts = 2131300302;
        // The score_progress_* values rise as five, five_percent, four, four_percent, one,
        // one_percent, three, three_percent, two, two_percent. That gives five = 2131300303, four
        // = 2131300305, one = 2131300307, three = 2131300309 and two = 2131300311. Star count
        // cannot be mapped to these ids by offset.
        score_progress_five = 2131300303;
        score_progress_five_percent = 2131300304;
        score_progress_four = 2131300305;
        score_progress_four_percent = 2131300306;
        score_progress_one = 2131300307;
        score_progress_one_percent = 2131300308;
        score_progress_three = 2131300309;
        score_progress_three_percent = 2131300310;
        score_progress_two = 2131300311;
        score_progress_two_percent = 2131300312;
        score_share_card_top_layout = 2131300313;
        score_share_comic_name = 2131300314;
        score_share_cover = 2131300315;
        score_share_description = 2131300316;
        score_share_header_num = 2131300317;
        score_share_layout = 2131300318;
        score_share_logo = 2131300319;
        score_share_qr = 2131300320;
        score_share_qr_layout = 2131300321;
        score_share_star = 2131300322;
        // The score_star_* values also follow text order: five = 2131300323, four = 2131300325,
        // one = 2131300328, three = 2131300331 and two = 2131300333. The gaps are uneven because
        // only some stars have a _layout id right after them.
        score_star_five = 2131300323;
        score_star_five_layout = 2131300324;
        score_star_four = 2131300325;
        score_star_four_layout = 2131300326;
        score_star_num_layout = 2131300327;
        score_star_one = 2131300328;
        score_star_one_layout = 2131300329;
        score_star_state_layout = 2131300330;
        score_star_three = 2131300331;
        score_star_three_layout = 2131300332;
        score_star_two = 2131300333;
        score_star_two_layout = 2131300334;
        score_status = 2131300335;
        score_status_text = 2131300336;
        score_text = 2131300337;
        score_top_layout = 2131300338;
        score_top_line = 2131300339;
        score_top_text_layout = 2131300340;
        scroll_view = 2131300348;
        scroller_view = 2131300350;
        search = 2131300351;
        search_bar = 2131300353;
        search_bar_back = 2131300354;
        search_bar_back_icon = 2131300355;
        search_btn = 2131300371;
        search_container = 2131300374;
        search_edit = 2131300375;
        search_edit_bg = 2131300376;
        search_empty = 2131300378;
        search_icon = 2131300380;
        search_key = 2131300381;
        search_key_layout = 2131300382;
        search_layout = 2131300383;
        search_recyclerview = 2131300386;
        search_result = 2131300387;
        season_title = 2131300390;
        season_update_info = 2131300391;
        secendbar_container = 2131300392;
        second = 2131300393;
        second_blind_item = 2131300396;
        second_challenge = 2131300397;
        second_comment_count = 2131300398;
        second_divider = 2131300399;
        second_follow_btn = 2131300400;
        second_gift = 2131300401;
        second_head = 2131300402;
        second_item = 2131300403;
        second_item_layout = 2131300404;
        second_layout = 2131300405;
        second_msg = 2131300407;
        second_nick = 2131300408;
        second_praise_count = 2131300409;
        seekBar_audio = 2131300412;
        seekBar_light = 2131300413;
        seek_bar = 2131300414;
        seek_bar_thick = 2131300415;
        seek_bar_thick_interactive = 2131300416;
        seekbar = 2131300417;
        seekbar_alpha = 2131300418;
        seekbar_progress = 2131300419;
        seekbar_scroll_speed = 2131300420;
        seekbar_size = 2131300421;
        seekbar_speed = 2131300422;
        seekbar_trajectory = 2131300423;
        segment_load_left = 2131300424;
        segment_load_right = 2131300425;
        segment_title_recycler = 2131300426;
        segment_title_recycler_container = 2131300427;
        select = 2131300428;
        selectFlagCenter = 2131300429;
        selectFlagLeft = 2131300430;
        selectFlagRight = 2131300431;
        select_all_button = 2131300432;
        select_bg = 2131300433;
        select_btn = 2131300435;
        select_container = 2131300437;
        select_frame = 2131300439;
        select_icon = 2131300440;
        select_img = 2131300442;
        select_indicate = 2131300443;
        select_text = 2131300445;
        selected_recycler = 2131300451;
        send = 2131300453;
        send_btn = 2131300454;
        send_comment = 2131300456;
        send_danmu = 2131300457;
        send_edit = 2131300458;
        send_layout = 2131300459;
        send_log = 2131300460;
        send_topic = 2131300461;
        seq = 2131300464;
        seq_txt = 2131300465;
        set_item_root = 2131300466;
        set_push_layout = 2131300469;
        set_welrotor = 2131300470;
        setting_view = 2131300472;
        settings_title_check_update = 2131300473;
        sex = 2131300474;
        sex_switch = 2131300475;
        sex_switch_click = 2131300476;
        sex_switch_tip = 2131300477;
        shadow = 2131300478;
        shape = 2131300480;
        share = 2131300481;
        share_icon = 2131300483;
        share_layout = 2131300484;
        share_view = 2131300493;
        sharp_btn = 2131300496;
        shop_buy_order = 2131300498;
        shop_order_desc = 2131300499;
        shop_order_icon = 2131300500;
        shop_order_title = 2131300501;
        short_comic_follow_time = 2131300502;
        short_video_back_icon = 2131300504;
        short_video_bottom_layout = 2131300505;
        short_video_comment = 2131300506;
        short_video_comment_layout = 2131300507;
        short_video_follow = 2131300508;
        short_video_free_card_tag = 2131300509;
        short_video_fullscreen = 2131300510;
        short_video_hide_control = 2131300511;
        short_video_iv_more = 2131300512;
        short_video_landscape_set_icon = 2131300513;
        short_video_landscape_set_layout = 2131300514;
        short_video_landscape_set_text = 2131300515;
        short_video_landscape_view = 2131300516;
        short_video_last_video_tip = 2131300517;
        short_video_last_video_tip_bottom = 2131300518;
        short_video_last_video_tip_content = 2131300519;
        short_video_last_video_tip_icon = 2131300520;
        short_video_last_video_tip_text = 2131300521;
        short_video_last_video_tip_top = 2131300522;
        short_video_msg_view = 2131300523;
        short_video_player = 2131300524;
        short_video_progress_view = 2131300525;
        short_video_set_arrow = 2131300526;
        short_video_set_icon = 2131300527;
        short_video_set_layout = 2131300528;
        short_video_set_text = 2131300529;
        short_video_speed = 2131300530;
        short_video_title = 2131300531;
        short_video_user_head = 2131300532;
        short_video_user_name = 2131300533;
        show_count = 2131300659;
        show_layout = 2131300660;
        sign = 2131300662;
        sign_close = 2131300663;
        sign_close_layout = 2131300664;
        sign_earn_more = 2131300665;
        sign_flag = 2131300666;
        sign_icon = 2131300667;
        sign_in_list = 2131300668;
        sign_item1 = 2131300669;
        sign_item2 = 2131300670;
        sign_title = 2131300671;
        sign_title_day = 2131300672;
        sign_top_banner = 2131300673;
        simple_balance = 2131300674;
        simple_ticket_msg = 2131300675;
        single_btn_image = 2131300677;
        single_btn_layout = 2131300678;
        single_btn_text = 2131300679;
        single_icon = 2131300680;
        size_msg = 2131300687;
        size_text = 2131300688;
        skip = 2131300690;
        slider_group = 2131300694;
        slider_next = 2131300695;
        slider_pre = 2131300696;
        slider_seek_bar = 2131300697;
        slider_view = 2131300698;
        slot1 = 2131300699;
        slot2 = 2131300700;
        slot3 = 2131300701;
        sort_view = 2131300723;
        space = 2131300730;
        space1 = 2131300731;
        space2 = 2131300732;
        space3 = 2131300733;
        space_add = 2131300734;
        space_available = 2131300736;
        space_bar = 2131300737;
        space_progress_anchor = 2131300743;
        space_reward = 2131300744;
        space_top = 2131300745;
        space_used = 2131300747;
        space_view = 2131300748;
        special_gift_container = 2131300750;
        special_gift_red_point = 2131300751;
        special_gift_text = 2131300752;
        special_layout = 2131300753;
        speed = 2131300756;
        speed_msg = 2131300757;
        speed_text = 2131300758;
        spinner_env_type = 2131300761;
        spinner_specific_env = 2131300762;
        splash_ad_app_id_switch = 2131300763;
        splash_ad_hot_time = 2131300764;
        splash_ad_switch = 2131300765;
        splash_container = 2131300766;
        splash_hot_start_debug = 2131300767;
        splash_image = 2131300768;
        splash_pag = 2131300769;
        sps_close = 2131300777;
        staday = 2131300782;
        star = 2131300784;
        star_common_layout = 2131300785;
        star_first_layout = 2131300786;
        star_gifg_pic = 2131300787;
        star_gift_layout = 2131300788;
        star_gift_pag = 2131300789;
        star_second_layout = 2131300790;
        star_third_layout = 2131300791;
        star_top_layout = 2131300792;
        start = 2131300793;
        startFlag = 2131300794;
        state = 2131300799;
        state_icon = 2131300801;
        state_msg = 2131300802;
        state_page = 2131300803;
        state_view = 2131300804;
        statement = 2131300805;
        status_bar = 2131300809;
        sticker = 2131300812;
        sticker_pic = 2131300813;
        sticker_title = 2131300814;
        storage_space = 2131300816;
        // storage_space_one, _three and _two are 2131300817, 2131300818 and 2131300819. The id
        // ending in "two" is the largest.
        storage_space_one = 2131300817;
        storage_space_three = 2131300818;
        storage_space_two = 2131300819;
        stub_broadcast = 2131300831;
        stub_copyright_error = 2131300832;
        stub_danmu = 2131300833;
        stub_empty = 2131300834;
        stub_empty_view = 2131300835;
        stub_error = 2131300836;
        stub_last_recommend_view = 2131300837;
        stub_loading_cat = 2131300838;
        stub_page_state = 2131300839;
        stub_progress = 2131300840;
        stub_share = 2131300841;
        stub_temporary_loading = 2131300842;
        sub_desc = 2131300849;
        sub_text = 2131300851;
        sub_title = 2131300852;
        summary = 2131300857;
        sunday = 2131300858;
        sure = 2131300860;
        sure_btn = 2131300861;
        surprise_bg = 2131300862;
        surprise_center_point = 2131300863;
        surprise_icon = 2131300864;
        surprise_layout = 2131300865;
        surprise_pic = 2131300866;
        surprise_title = 2131300867;
        suspend_ad_img = 2131300868;
        suspend_close = 2131300869;
        sv_not_joined = 2131300870;
        svf_cover = 2131300871;
        svf_filing_no = 2131300872;
        svf_landscape_view = 2131300873;
        svf_msg_view = 2131300874;
        svf_player_container = 2131300875;
        svg_guide_pag = 2131300876;
        svg_guide_text = 2131300877;
        svl_back_btn = 2131300878;
        svl_follow_btn = 2131300879;
        svl_play_pause = 2131300880;
        svl_progress_view = 2131300881;
        svl_title = 2131300882;
        svl_top_bar = 2131300883;
        svl_user_head = 2131300884;
        svl_user_name = 2131300885;
        svlp_progress = 2131300886;
        svlp_seek_bar = 2131300887;
        svlp_tv_current = 2131300888;
        svlp_tv_duration = 2131300889;
        svm_action_wrap_bar = 2131300890;
        svm_action_wrap_chevron = 2131300891;
        svm_action_wrap_desc = 2131300892;
        svm_add_follow = 2131300893;
        svm_bottom_layer = 2131300894;
        svm_btn_layout = 2131300895;
        svm_comment_count = 2131300896;
        svm_comment_icon = 2131300897;
        svm_comment_layout = 2131300898;
        svm_desc_collapse_layout = 2131300899;
        svm_desc_collapse_text = 2131300900;
        svm_desc_expand_btn = 2131300901;
        svm_desc_expand_layout = 2131300902;
        svm_desc_expand_text = 2131300903;
        svm_exit_clear_screen_btn = 2131300904;
        svm_follow_count = 2131300905;
        svm_follow_icon = 2131300906;
        svm_follow_layout = 2131300907;
        svm_fullscreen_btn = 2131300908;
        svm_head_layout = 2131300909;
        svm_nick_name = 2131300910;
        svm_play_pause = 2131300911;
        svm_praise_center_pag = 2131300912;
        svm_praise_count = 2131300913;
        svm_praise_icon = 2131300914;
        svm_praise_icon_pag = 2131300915;
        svm_praise_layout = 2131300916;
        svm_progress_view = 2131300917;
        svm_search_btn = 2131300918;
        svm_share_icon = 2131300919;
        svm_share_layout = 2131300920;
        svm_speed_arrow = 2131300921;
        svm_speed_hint_main = 2131300922;
        svm_speed_hint_sub = 2131300923;
        svm_speed_sub_layout = 2131300924;
        svm_speed_toast = 2131300925;
        svm_speed_view = 2131300926;
        svm_user_head = 2131300927;
        svm_video_content_layout = 2131300928;
        svm_video_content_statement = 2131300929;
        svm_video_desc_layout = 2131300930;
        svm_video_title = 2131300931;
        svp_loading_pag = 2131300932;
        svp_progress = 2131300933;
        svp_progress_thumb = 2131300934;
        svp_seek_bar = 2131300935;
        svp_seek_bar_thick = 2131300936;
        svp_seek_bar_thick_interactive = 2131300937;
        svp_tv_progress_time = 2131300938;
        swipe_layout = 2131300940;
        swipe_refresh_layout = 2131300941;
        switch_accelerate = 2131300942;
        switch_mirror = 2131300944;
        switch_receive_all_notice = 2131300945;
        switch_skip_title = 2131300946;
        switch_user_layout = 2131300947;
        switch_video_full = 2131300948;
        switch_view = 2131300949;
        symbol = 2131300950;
        symbol_1 = 2131300951;
        symbol_2 = 2131300952;
        tab_borrow = 2131300957;
        tab_borrow_text = 2131300958;
        tab_cartoon = 2131300959;
        tab_coll = 2131300960;
        tab_comic = 2131300961;
        tab_comment = 2131300962;
        tab_container = 2131300963;
        tab_cursor = 2131300964;
        tab_day = 2131300965;
        tab_layout = 2131300968;
        tab_layout_bg = 2131300969;
        tab_limit = 2131300971;
        tab_line = 2131300972;
        tab_line2 = 2131300974;
        tab_month = 2131300975;
        tab_novel = 2131300976;
        tab_publish = 2131300977;
        tab_reward = 2131300978;
        tab_reward_icon = 2131300979;
        tab_reward_triangle = 2131300980;
        tab_ticket = 2131300983;
        tab_ticket_triangle = 2131300984;
        tab_title = 2131300985;
        tab_view = 2131300987;
        tab_week = 2131300988;
        tag = 2131300989;
        tag_1 = 2131300990;
        tag_2 = 2131300991;
        tag_bg = 2131300996;
        tag_category_title = 2131300997;
        tag_comic_reader_chapter_topic = 2131300998;
        tag_comic_reader_topic_item = 2131300999;
        tag_comic_reader_video_item_info = 2131301000;
        tag_comic_special = 2131301001;
        tag_container = 2131301002;
        tag_create_click = 2131301003;
        tag_detail_view = 2131301004;
        tag_frame = 2131301005;
        tag_group = 2131301006;
        tag_hot_uesr_layout = 2131301007;
        tag_icon = 2131301008;
        tag_info_layout = 2131301010;
        tag_layout = 2131301012;
        tag_left_icon = 2131301013;
        tag_list = 2131301014;
        tag_pic = 2131301020;
        tag_recently_played = 2131301021;
        tag_recycler = 2131301022;
        tag_right_icon = 2131301023;
        tag_search = 2131301025;
        tag_text = 2131301028;
        tag_title = 2131301029;
        tag_title_top = 2131301030;
        tag_tv = 2131301032;
        tag_txt = 2131301033;
        tag_type_title = 2131301034;
        tag_type_title_icon = 2131301035;
        tag_view = 2131301038;
        tags = 2131301040;
        tail_bar = 2131301041;
        tail_bg = 2131301042;
        tail_btn = 2131301043;
        tail_content = 2131301044;
        tail_icon = 2131301045;
        talent_ranking_entrance_text = 2131301046;
        talent_users = 2131301047;
        tbs = 2131301049;
        teen_mode_tv = 2131301050;
        ten_btn = 2131301058;
        ten_btn_count = 2131301059;
        ten_btn_text = 2131301060;
        ten_button = 2131301061;
        ten_dq_count = 2131301062;
        ten_dq_icon = 2131301063;
        ten_reward_count = 2131301064;
        test = 2131301068;
        test_netdetect = 2131301072;
        test_result_text = 2131301075;
        text = 2131301078;
        text_ad_logo = 2131301086;
        text_bottom_layout = 2131301087;
        text_float_layout = 2131301089;
        text_layout = 2131301097;
        text_task = 2131301105;
        text_view = 2131301107;
        theme = 2131301114;
        theme_no_pic = 2131301116;
        theme_number_view = 2131301117;
        theme_switch = 2131301118;
        theme_switch_click = 2131301119;
        theme_switch_tip = 2131301120;
        thinks_text = 2131301123;
        third = 2131301124;
        third_blind_item = 2131301126;
        third_comment_count = 2131301127;
        third_divider = 2131301128;
        third_follow_btn = 2131301129;
        third_head = 2131301130;
        third_item = 2131301131;
        third_layout = 2131301132;
        third_nick = 2131301134;
        third_praise_count = 2131301135;
        thumb_border = 2131301136;
        thumb_img = 2131301137;
        thumb_view = 2131301138;
        thumbnail = 2131301139;
        thursday = 2131301140;
        ticket_count = 2131301141;
        ticket_desc = 2131301142;
        ticket_discount = 2131301143;
        ticket_icon = 2131301144;
        ticket_layout = 2131301145;
        ticket_msg = 2131301146;
        ticket_title = 2131301147;
        ticket_type = 2131301148;
        tim_ui_page = 2131301149;
        time = 2131301150;
        time_desc = 2131301152;
        time_divider = 2131301153;
        time_hour = 2131301155;
        time_minute = 2131301157;
        time_second = 2131301158;
        time_title = 2131301159;
        tip = 2131301161;
        tip2 = 2131301163;
        tip_container = 2131301164;
        tip_icon = 2131301165;
        tip_module1 = 2131301166;
        tip_module2 = 2131301167;
        tip_tv = 2131301168;
        tips = 2131301169;
        tips_action_btn = 2131301170;
        tips_btn = 2131301171;
        tips_btn_layout = 2131301172;
        tips_close = 2131301173;
        tips_icon = 2131301174;
        tips_layout = 2131301175;
        tips_pic = 2131301176;
        tips_text = 2131301177;
        tips_top = 2131301179;
        tips_view = 2131301180;
        // title (2131301181) and title1 (2131301182) are different ids. title1 is not an alias for
        // title.
        title = 2131301181;
        title1 = 2131301182;
        title2 = 2131301183;
        title3 = 2131301184;
        titleBar = 2131301185;
        titleCenter = 2131301186;
        titleLeft = 2131301188;
        titlePre = 2131301189;
        titleRight = 2131301190;
        title_action_bar = 2131301191;
        title_background = 2131301192;
        title_bar = 2131301193;
        title_bg = 2131301194;
        title_bottom = 2131301195;
        title_container = 2131301196;
        title_desc = 2131301197;
        title_follow_btn = 2131301199;
        title_follow_text = 2131301200;
        title_frame = 2131301201;
        title_gift = 2131301202;
        title_layout = 2131301204;
        title_layout_scroll = 2131301205;
        title_level = 2131301206;
        title_list = 2131301207;
        title_more = 2131301209;
        title_prefix = 2131301210;
        title_share = 2131301212;
        title_size_one_line = 2131301213;
        title_size_three_line = 2131301214;
        title_size_two_line = 2131301215;
        title_suffix = 2131301216;
        title_text = 2131301218;
        title_top = 2131301221;
        title_tv = 2131301222;
        title_user_info = 2131301223;
        title_user_info_container = 2131301224;
        title_view = 2131301225;
        title_week = 2131301226;
        title_week_eng = 2131301227;
        to_left = 2131301230;
        to_right = 2131301231;
        toast_container = 2131301232;
        today_benefit_debug = 2131301234;
        today_gift_container = 2131301235;
        today_gift_red_point = 2131301236;
        today_gift_text = 2131301237;
        toggle = 2131301238;
        toggle_text = 2131301239;
        toolbar = 2131301240;
        toolbar_back = 2131301241;
        toolbar_download = 2131301243;
        toolbar_share = 2131301244;
        tools = 2131301245;
        top1 = 2131301247;
        top2 = 2131301248;
        top3 = 2131301249;
        top_account_msg = 2131301251;
        top_account_msg_tips_content = 2131301252;
        top_account_msg_tips_icon = 2131301253;
        top_banner = 2131301254;
        top_bar = 2131301255;
        top_bar_comment = 2131301256;
        top_bg = 2131301258;
        top_btn_container = 2131301259;
        top_content = 2131301260;
        top_desc = 2131301261;
        top_guide_line = 2131301262;
        top_icon = 2131301264;
        top_image = 2131301265;
        top_layout = 2131301268;
        top_logo = 2131301270;
        top_mask = 2131301271;
        top_msg_layout = 2131301274;
        top_novel_layout = 2131301276;
        top_pic = 2131301277;
        top_right_tool = 2131301278;
        top_system_layout = 2131301279;
        top_tab_layout = 2131301280;
        top_tag = 2131301281;
        top_tag_view = 2131301282;
        top_text = 2131301283;
        top_tips = 2131301284;
        top_title = 2131301285;
        top_title_layout = 2131301286;
        topic = 2131301287;
        topic_author_reply = 2131301288;
        topic_author_reply_preview = 2131301289;
        topic_backer_view = 2131301290;
        topic_count = 2131301291;
        topic_count_layout = 2131301292;
        topic_count_msg = 2131301293;
        topic_count_suffix = 2131301294;
        topic_edit = 2131301295;
        topic_empty = 2131301296;
        topic_item = 2131301300;
        topic_item_view = 2131301301;
        topic_layout = 2131301302;
        topic_list = 2131301303;
        topic_reward = 2131301305;
        topic_reward_check = 2131301306;
        topic_reward_title = 2131301309;
        topic_send_view = 2131301311;
        topic_user_count = 2131301312;
        topic_user_post = 2131301313;
        topic_view = 2131301314;
        topic_vote_view = 2131301315;
        total_price = 2131301319;
        trace_comic_update_item_layout = 2131301321;
        trajectory_msg = 2131301322;
        trajectory_text = 2131301323;
        transition_bg = 2131301326;
        transparent_view = 2131301335;
        trend_count = 2131301336;
        triangle = 2131301337;
        tuesday = 2131301358;
        // tv1, tv2 and tv3 are consecutive (2131301454 to 2131301456). tvComicAuthor follows at
        // 2131301457 because uppercase letters sort before lowercase ones.
        tv1 = 2131301454;
        tv2 = 2131301455;
        tv3 = 2131301456;
        tvComicAuthor = 2131301457;
        tvComicDes = 2131301458;
        tvComicIntroductionAuthor = 2131301459;
        tvComicIntroductionDes = 2131301460;
        tvComicIntroductionDesSpan = 2131301461;
        tvComicIntroductionTag = 2131301462;
        tvComicTag = 2131301463;
        tvComicTitle = 2131301464;
        tvTitle = 2131301466;
        // tv_title (2131301692), tvTitle (2131301466), title_tv (2131301222) and title
        // (2131301181) are four different ids.
        tv_actionbar_allread = 2131301467;
        tv_actionbar_edit = 2131301468;
        tv_actionbar_title = 2131301469;
        tv_already_add = 2131301471;
        tv_api_path = 2131301472;
        tv_author = 2131301474;
        tv_auto_scroll_tips = 2131301475;
        tv_back = 2131301476;
        tv_backToLive = 2131301477;
        tv_benefit_desc = 2131301479;
        tv_benefit_title = 2131301480;
        tv_binding_comic_desc = 2131301481;
        tv_bottom_follow_text = 2131301482;
        tv_bottom_txt = 2131301483;
        tv_boy = 2131301484;
        tv_buy_collection = 2131301485;
        tv_buy_ticket = 2131301486;
        tv_buy_volume_tips = 2131301487;
        tv_buy_whole = 2131301488;
        tv_card = 2131301489;
        tv_card_view_flag = 2131301490;
        tv_catalogue_count = 2131301491;
        tv_catalogue_status = 2131301492;
        tv_catalogue_title = 2131301493;
        tv_channel_preview_title = 2131301494;
        tv_chapter = 2131301495;
        tv_chapter_count = 2131301496;
        tv_chapter_id = 2131301497;
        tv_clear_log = 2131301499;
        tv_click_tip = 2131301500;
        tv_coll_tab_tips = 2131301502;
        tv_collect = 2131301503;
        tv_collect_small = 2131301504;
        tv_comic_catalogue_des = 2131301505;
        tv_comic_id = 2131301506;
        tv_comment_count = 2131301509;
        tv_confirm = 2131301510;
        tv_copy_response = 2131301512;
        tv_count = 2131301513;
        tv_creator_tip = 2131301517;
        tv_creator_title = 2131301518;
        tv_current = 2131301519;
        tv_current_title = 2131301520;
        tv_current_title_hint = 2131301521;
        tv_custom = 2131301522;
        tv_danmu = 2131301523;
        tv_day_night = 2131301524;
        tv_days = 2131301525;
        tv_des = 2131301526;
        tv_desc = 2131301527;
        tv_desc_main = 2131301528;
        tv_desc_sub = 2131301529;
        tv_desc_unit = 2131301530;
        tv_desc_update = 2131301531;
        tv_desc_vertical = 2131301532;
        tv_dialog_desc = 2131301533;
        tv_dialog_title = 2131301534;
        tv_discount = 2131301535;
        tv_discount_attention = 2131301536;
        tv_discount_content = 2131301537;
        tv_discuss = 2131301538;
        tv_discuss_prefix = 2131301539;
        tv_drama_intercept_tag = 2131301540;
        tv_drama_name = 2131301541;
        tv_duration = 2131301542;
        tv_editor = 2131301543;
        tv_emoji_name = 2131301544;
        tv_empty = 2131301545;
        tv_energy = 2131301546;
        tv_episode_title = 2131301547;
        tv_error = 2131301548;
        tv_error_code = 2131301549;
        tv_expand = 2131301552;
        tv_extra_tip = 2131301553;
        tv_fan_club_title = 2131301555;
        tv_fans = 2131301556;
        tv_fans_prefix = 2131301557;
        tv_fav = 2131301558;
        tv_favorite = 2131301559;
        tv_forward = 2131301560;
        tv_gdt_tips = 2131301561;
        tv_gift_text = 2131301562;
        tv_girl = 2131301563;
        tv_go_light = 2131301564;
        tv_gradient_banner = 2131301565;
        tv_group_name = 2131301566;
        tv_hint = 2131301568;
        tv_hint_desc = 2131301569;
        tv_hint_title = 2131301570;
        tv_http_code = 2131301571;
        tv_intercept_skip = 2131301573;
        tv_intercept_time = 2131301574;
        tv_introduce_info = 2131301575;
        tv_item_background = 2131301576;
        tv_join_content = 2131301577;
        tv_label = 2131301578;
        tv_left_tag = 2131301579;
        tv_level_name = 2131301580;
        tv_like_count = 2131301581;
        tv_limit_card_day = 2131301582;
        tv_limit_card_day_tips = 2131301583;
        tv_limit_card_hour_tips = 2131301584;
        tv_limit_card_hours = 2131301585;
        tv_limit_card_tips = 2131301586;
        tv_limit_title = 2131301587;
        tv_limit_v_club_expire_time_tips = 2131301588;
        tv_limit_v_club_tips = 2131301589;
        tv_lock_hint = 2131301590;
        tv_member_count = 2131301591;
        tv_member_desc = 2131301592;
        tv_menu_slider = 2131301593;
        tv_method = 2131301594;
        tv_name = 2131301595;
        tv_name_vertical = 2131301596;
        tv_network_empty_tips = 2131301597;
        tv_network_error_tips = 2131301598;
        tv_network_error_tips_2 = 2131301599;
        tv_nick = 2131301601;
        tv_nick_name = 2131301602;
        tv_night_mode = 2131301603;
        tv_none_v_club_discount = 2131301604;
        tv_open_v_club = 2131301605;
        tv_orientation = 2131301606;
        tv_page = 2131301607;
        tv_params = 2131301608;
        tv_phone_bind_status = 2131301610;
        tv_play_resume_text = 2131301611;
        tv_plot = 2131301612;
        tv_praise = 2131301613;
        tv_price_tips = 2131301614;
        tv_privilege_btn = 2131301615;
        tv_privilege_title = 2131301616;
        tv_progress = 2131301617;
        tv_progress_time = 2131301618;
        tv_push_msg = 2131301620;
        tv_quality = 2131301621;
        tv_rank = 2131301622;
        tv_rank1 = 2131301623;
        tv_rank2 = 2131301624;
        tv_rank3 = 2131301625;
        tv_rank_number = 2131301626;
        tv_read = 2131301627;
        tv_reader_mode = 2131301628;
        tv_receive_welfare_limit_time = 2131301629;
        tv_recommend = 2131301630;
        tv_remain_count = 2131301631;
        tv_request_headers = 2131301633;
        tv_resolution = 2131301634;
        tv_response = 2131301635;
        tv_response_headers = 2131301636;
        tv_reward = 2131301637;
        tv_rule = 2131301638;
        tv_same_series_title = 2131301639;
        tv_scroll_speed = 2131301640;
        tv_select_gender = 2131301642;
        tv_seq_no = 2131301644;
        tv_sequence = 2131301645;
        tv_set_buy = 2131301646;
        tv_sign_content = 2131301647;
        tv_sign_day = 2131301648;
        tv_sign_title_reset = 2131301649;
        tv_skip = 2131301650;
        // tv_slot1_order and tv_slot1_value come before slot 2's pair, so order ids for
        // consecutive slots are two apart: 2131301651, 2131301653 and 2131301655.
        tv_slot1_order = 2131301651;
        tv_slot1_value = 2131301652;
        tv_slot2_order = 2131301653;
        tv_slot2_value = 2131301654;
        tv_slot3_order = 2131301655;
        tv_slot3_value = 2131301656;
        tv_speed = 2131301657;
        // tv_speed_1 to tv_speed_5 run 2131301658 to 2131301662. This range sits between tv_speed
        // (2131301657) and tv_speed_title (2131301663).
        tv_speed_1 = 2131301658;
        tv_speed_2 = 2131301659;
        tv_speed_3 = 2131301660;
        tv_speed_4 = 2131301661;
        tv_speed_5 = 2131301662;
        tv_speed_title = 2131301663;
        tv_state = 2131301664;
        tv_subtitle = 2131301668;
        tv_success_text = 2131301672;
        tv_tab_qa = 2131301673;
        tv_tab_rank = 2131301674;
        tv_tab_search = 2131301675;
        tv_tab_task = 2131301676;
        tv_tab_title = 2131301677;
        tv_task_action = 2131301681;
        tv_task_desc = 2131301682;
        tv_task_name = 2131301683;
        tv_text = 2131301684;
        tv_threshold = 2131301685;
        tv_ticket = 2131301686;
        tv_time = 2131301687;
        tv_tip = 2131301688;
        tv_tips = 2131301689;
        tv_title = 2131301692;
        tv_title_prefix = 2131301695;
        tv_title_suffix = 2131301697;
        tv_to_open_push = 2131301698;
        tv_to_see_more_setting = 2131301699;
        tv_top_rank = 2131301700;
        tv_topic_count = 2131301701;
        tv_trace_comic_update = 2131301702;
        tv_trace_id = 2131301703;
        tv_type = 2131301704;
        tv_unlock_hint = 2131301705;
        tv_upgrade_hint = 2131301706;
        tv_use_count = 2131301710;
        tv_user_count = 2131301711;
        tv_v_club_discount = 2131301712;
        tv_v_club_tips = 2131301713;
        tv_welrotor = 2131301714;
        tv_video_collection = 2131301715;
        tv_video_des = 2131301716;
        tv_video_des_tag = 2131301717;
        tv_video_set = 2131301718;
        tv_video_statement = 2131301719;
        tv_video_statement_des = 2131301720;
        tv_video_title = 2131301721;
        tv_video_title_tag = 2131301722;
        tv_vip_banner_text = 2131301723;
        tv_volume_id = 2131301724;
        tv_volume_title = 2131301725;
        tv_watch = 2131301726;
        tv_watermask = 2131301727;
        tvk_collect = 2131301728;
        tvk_player_logout = 2131301729;
        tvk_playing_lottie = 2131301730;
        tvk_vip_tag = 2131301731;
        twinkle_view = 2131301732;
        // two_btn_image_1 and two_btn_image_2 are consecutive (2131301733, 2131301734). The
        // matching text ids start at 2131301738, so image n and text n are five apart only for
        // this exact set of names.
        two_btn_image_1 = 2131301733;
        two_btn_image_2 = 2131301734;
        two_btn_layout = 2131301735;
        two_btn_layout_1 = 2131301736;
        two_btn_layout_2 = 2131301737;
        two_btn_text_1 = 2131301738;
        two_btn_text_2 = 2131301739;
        two_icon_layout = 2131301740;
        txt = 2131301741;
        txtLikeOnly = 2131301742;
        txtUpdateOnly = 2131301743;
        txt_size = 2131301761;
        ty_player_frame = 2131301762;
        type = 2131301763;
        type_emotion = 2131301764;
        type_icon = 2131301765;
        type_layout = 2131301766;
        type_line = 2131301767;
        type_list = 2131301768;
        type_list_custom = 2131301769;
        type_list_view = 2131301770;
        type_msg = 2131301771;
        type_recycler = 2131301772;
        uin = 2131301773;
        un_select_btn = 2131301774;
        un_v_club_pag = 2131301775;
        un_v_club_pay_btn = 2131301776;
        un_v_club_pay_info = 2131301777;
        unfold_layout = 2131301779;
        unfold_msg_layout = 2131301780;
        union_vip = 2131301782;
        union_vip_portrait = 2131301783;
        up_reward_iv = 2131301792;
        up_reward_ly = 2131301793;
        up_reward_tv = 2131301794;
        updatable_load_more = 2131301795;
        update = 2131301796;
        updateFlag = 2131301797;
        updateFlagCenter = 2131301798;
        updateFlagLeft = 2131301799;
        updateFlagRight = 2131301800;
        updateOnlyContainer = 2131301801;
        update_btn = 2131301802;
        update_item = 2131301809;
        update_msg = 2131301810;
        update_progress = 2131301811;
        update_tag = 2131301813;
        update_time = 2131301814;
        update_time_gap = 2131301815;
        update_version = 2131301818;
        update_version_edittext = 2131301819;
        upload_state_layout = 2131301825;
        use_borrow = 2131301827;
        use_coll = 2131301828;
        use_dq_count = 2131301829;
        use_v_club = 2131301830;
        use_v_club_bg = 2131301831;
        use_v_club_select = 2131301832;
        used_volume_key = 2131301833;
        used_volume_key_check = 2131301834;
        userProtocol = 2131301835;
        user_bg = 2131301836;
        user_center = 2131301837;
        user_count = 2131301838;
        user_count_suffix = 2131301839;
        user_decoration = 2131301841;
        user_head = 2131301843;
        user_head_des = 2131301844;
        user_head_layout = 2131301845;
        user_head_pic = 2131301846;
        user_head_view = 2131301847;
        user_header = 2131301848;
        user_info_container = 2131301851;
        user_info_view = 2131301852;
        user_layout = 2131301853;
        user_name = 2131301854;
        user_nick = 2131301857;
        user_nick_container = 2131301858;
        user_rank = 2131301860;
        user_type_icon = 2131301865;
        user_vip_tag = 2131301866;
        user_wait_tips = 2131301867;
        uv_avatar = 2131301869;
        vDotsView = 2131301870;
        v_club = 2131301871;
        v_club_bg = 2131301872;
        v_club_btn = 2131301873;
        v_club_desc = 2131301874;
        v_club_discount_count = 2131301875;
        v_club_discount_layout = 2131301876;
        v_club_expire_time = 2131301877;
        v_club_icon = 2131301878;
        v_club_icon_discount = 2131301879;
        v_club_img = 2131301880;
        v_club_pag = 2131301881;
        v_club_pay_container = 2131301882;
        v_club_pay_info = 2131301883;
        v_club_pay_list = 2131301884;
        v_club_pay_list_gift = 2131301885;
        v_club_privilege_more_button = 2131301886;
        v_club_scroll_bar = 2131301888;
        v_club_tip = 2131301889;
        v_club_title = 2131301890;
        v_dot_current = 2131301891;
        v_dot_simple = 2131301892;
        v_drag_handle = 2131301893;
        v_gdt_btn = 2131301894;
        v_gradient_mask = 2131301895;
        v_icon = 2131301896;
        v_line_left = 2131301897;
        v_line_right = 2131301898;
        v_progress_fill = 2131301899;
        v_progress_track = 2131301900;
        valid_desc = 2131301901;
        welrotor_challenge_button = 2131301905;
        welrotor_challenge_desc = 2131301906;
        welrotor_challenge_layout = 2131301907;
        welrotor_challenge_title = 2131301908;
        welrotor_icon = 2131301914;
        welrotor_item_content = 2131301915;
        welrotor_item_list = 2131301916;
        verify = 2131301924;
        verifyCode = 2131301925;
        verify_flag = 2131301926;
        verify_tv = 2131301928;
        version = 2131301929;
        versionLayout = 2131301930;
        verticalRoot = 2131301932;
        vertical_line = 2131301933;
        videoContainer = 2131301935;
        videoCover = 2131301936;
        videoPlayIcon = 2131301937;
        video_comment_frame = 2131301939;
        video_content_collapse = 2131301940;
        video_content_collapse_btn = 2131301941;
        video_content_desc_expand_layout = 2131301942;
        video_content_desc_layout = 2131301943;
        video_content_expand = 2131301944;
        video_content_expand_btn = 2131301945;
        video_content_layout = 2131301946;
        video_content_play_size = 2131301947;
        video_content_statement = 2131301948;
        video_content_title = 2131301949;
        video_content_title_collapse_layout = 2131301950;
        video_cover = 2131301951;
        video_detail_layout = 2131301952;
        video_filter_icon = 2131301954;
        video_filter_select_background = 2131301955;
        video_free_card_tag = 2131301956;
        video_icon = 2131301957;
        video_layout = 2131301958;
        video_logo = 2131301959;
        video_page_state = 2131301960;
        video_page_toast = 2131301961;
        video_pause_view = 2131301962;
        video_progress = 2131301967;
        video_progress_layout = 2131301968;
        video_publish_header = 2131301969;
        video_publish_img = 2131301970;
        video_state = 2131301971;
        video_tag = 2131301972;
        video_text = 2131301973;
        video_toast = 2131301974;
        video_welrotor_title = 2131301975;
        video_welrotor_user_head = 2131301976;
        video_welrotor_user_nick_name = 2131301977;
        video_view = 2131301978;
        view = 2131301980;
        view_bottom_layer = 2131301987;
        view_count = 2131301990;
        view_count_tv = 2131301991;
        view_danmu_set = 2131301992;
        view_icon = 2131301998;
        view_item_account = 2131302000;
        view_item_account_cancel = 2131302001;
        view_item_ad_list = 2131302002;
        view_item_ad_manage = 2131302003;
        view_item_card = 2131302004;
        view_item_content = 2131302005;
        view_item_download = 2131302006;
        view_item_follow = 2131302007;
        view_item_follow_and_fans = 2131302008;
        view_item_identity = 2131302009;
        view_item_individuation = 2131302010;
        view_item_individuation_detail = 2131302011;
        view_item_information = 2131302012;
        view_item_introduce = 2131302013;
        view_item_kids_privacy_protect_statement = 2131302014;
        view_item_nick_name = 2131302015;
        view_item_permission_and_usage = 2131302016;
        view_item_personal_info = 2131302017;
        view_item_personal_info_catalog = 2131302018;
        view_item_phone = 2131302019;
        view_item_pic_header = 2131302020;
        view_item_platform_account = 2131302021;
        view_item_platform_service_protocol = 2131302022;
        view_item_platform_simple_protocol = 2131302023;
        view_item_post = 2131302024;
        view_item_privacy_protect_statement = 2131302025;
        view_item_privacy_protect_text = 2131302026;
        view_item_protocol_text = 2131302027;
        view_item_read_record = 2131302028;
        view_item_reading = 2131302029;
        view_item_record_number = 2131302030;
        view_item_search_record = 2131302031;
        view_item_sex = 2131302032;
        view_item_share_info_catalog = 2131302033;
        view_item_simple_protocol_text = 2131302034;
        view_item_social = 2131302035;
        view_item_system_access = 2131302036;
        view_item_third_party_info = 2131302037;
        view_item_topic = 2131302038;
        view_item_usage = 2131302039;
        view_layout = 2131302040;
        view_pager = 2131302046;
        view_share = 2131302049;
        view_stub = 2131302051;
        view_stub_discuss = 2131302052;
        view_stub_free_coupon = 2131302053;
        view_stub_limit_card = 2131302054;
        view_stub_lottery = 2131302055;
        view_stub_player = 2131302056;
        view_stub_privilege_info = 2131302057;
        view_stub_recharge_gift = 2131302058;
        view_stub_static = 2131302059;
        view_text = 2131302061;
        viewpage = 2131302067;
        viewpager = 2131302068;
        vip = 2131302069;
        vip_des = 2131302070;
        vip_flag = 2131302071;
        vip_keep = 2131302072;
        vip_promotion_btn = 2131302073;
        vip_promotion_text = 2131302074;
        vip_tag = 2131302075;
        vip_tips = 2131302076;
        virtual_layout = 2131302077;
        vodMoreView = 2131302080;
        vodQualityView = 2131302081;
        vod_set_view = 2131302082;
        vod_speed_view = 2131302083;
        voteBtn = 2131302089;
        vote_add = 2131302090;
        vote_btn = 2131302091;
        vote_container = 2131302092;
        vote_count = 2131302093;
        vote_del = 2131302094;
        vote_desc = 2131302095;
        vote_item1 = 2131302096;
        vote_item2 = 2131302097;
        vote_iv1 = 2131302098;
        vote_iv2 = 2131302099;
        vote_iv3 = 2131302100;
        vote_iv4 = 2131302101;
        vote_iv5 = 2131302102;
        vote_layout = 2131302103;
        vote_layout1 = 2131302104;
        vote_layout2 = 2131302105;
        vote_layout3 = 2131302106;
        vote_layout4 = 2131302107;
        vote_layout5 = 2131302108;
        // The number in a vote_mt_* name is not its value. vote_mt_10 is 2131302109, vote_mt_100
        // is 2131302110 and vote_mt_25 is 2131302111, so 100 sorts before 25.
        vote_mt_10 = 2131302109;
        vote_mt_100 = 2131302110;
        vote_mt_25 = 2131302111;
        vote_mt_all = 2131302112;
        vote_mt_bg = 2131302113;
        vote_mt_count = 2131302114;
        vote_mt_custom = 2131302115;
        vote_mt_mt = 2131302116;
        vote_mt_one = 2131302117;
        vote_people_num = 2131302118;
        vote_percent = 2131302119;
        vote_result_container = 2131302120;
        vote_status = 2131302121;
        vote_success_ad = 2131302122;
        vote_text = 2131302123;
        vote_ticket_tv = 2131302124;
        vote_time = 2131302125;
        vote_time_setting = 2131302126;
        vote_time_status = 2131302127;
        vp_fan_club = 2131302129;
        wait_bubble_background = 2131302130;
        wait_bubble_click = 2131302131;
        wait_bubble_text = 2131302132;
        wait_day = 2131302133;
        wait_day_icon = 2131302134;
        wait_head = 2131302135;
        // wait_head1 to wait_head3 are consecutive (2131302136 to 2131302138), right after
        // wait_head at 2131302135.
        wait_head1 = 2131302136;
        wait_head2 = 2131302137;
        wait_head3 = 2131302138;
        wait_icon = 2131302139;
        wait_layout = 2131302140;
        wait_left_time = 2131302141;
        wait_pro = 2131302142;
        wait_question = 2131302143;
        wait_question_icon = 2131302144;
        wait_title = 2131302145;
        waiting_text = 2131302146;
        watch_full_layout = 2131302148;
        watch_text = 2131302149;
        water_setting = 2131302150;
        water_status = 2131302151;
        watermask_check = 2131302152;
        web_container = 2131302156;
        webview = 2131302159;
        webview_container = 2131302160;
        webview_debug = 2131302161;
        wechat_circle = 2131302162;
        wechat_friend = 2131302163;
        wechat_mini_set = 2131302164;
        week_ticket_count = 2131302165;
        weex_frame = 2131302166;
        weibo_circle = 2131302167;
        wenday = 2131302169;
        whole_buy_img = 2131302180;
        whole_center_point = 2131302181;
        wifi_preload = 2131302183;
        wifi_to_other = 2131302184;
        wifi_to_other_btn = 2131302185;
        wifi_to_other_img = 2131302186;
        wifi_to_other_title = 2131302187;
        wordCount = 2131302190;
        wordCountContainer = 2131302191;
        work = 2131302192;
        work_circle_arrow_right = 2131302193;
        work_circle_comment_count = 2131302194;
        work_circle_more = 2131302195;
        work_circle_title = 2131302196;
        work_circle_title_layout = 2131302197;
        work_img = 2131302198;
        work_more_icon = 2131302200;
        work_more_txt = 2131302201;
        work_tag = 2131302202;
        work_title = 2131302203;
        x5_debug = 2131302215;
        yd_count = 2131302218;
        yd_icon = 2131302219;
        ydq_count = 2131302220;
        ydq_layout = 2131302221;
        yes = 2131302222;
        youzan = 2131302223;
        yp_count = 2131302224;
        yp_layout = 2131302225;
        yp_piece_count = 2131302226;
        yp_piece_label = 2131302227;
        yp_piece_layout = 2131302228;
        yue_dian = 2131302230;
        yuedian_count = 2131302231;
        yuedian_layout = 2131302232;
        yuedu_quan = 2131302233;
        yuntong_check = 2131302234;
        yw_pay_continuous_alipay = 2131302235;
        yw_pay_continuous_season_alipay = 2131302236;
        yw_pay_continuous_season_wechat = 2131302237;
        yw_pay_continuous_wechat = 2131302238;
        yw_pay_env_test = 2131302239;
        zhoubian_icon = 2131302246;
        zhoubian_label = 2131302247;
        zhoubian_layout = 2131302248;
        zhoubian_tip_layout = 2131302249;
        // zhoubian_title is the last assignment and holds the largest value, 2131302250.
        zhoubian_title = 2131302250;
    }
}
