package com.qq.ac.android;

/**
 * Holds only static int identifiers, one per name, and cannot be subclassed. Where values are
 * given, they rise as the names go up in plain character-code order. So an upper-case letter sorts
 * before '_', and '_' sorts before a lower-case letter. That is why callMeasure comes before
 * calling_layout, and buttonPanel before button_arrow. Keep new entries in that order so a value
 * can be checked against its neighbours.
 */
public final class ViewIds {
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
}
