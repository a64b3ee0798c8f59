package com.qq.ac.android;

// Resource identifiers of views.
public final class ViewIds {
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
}
