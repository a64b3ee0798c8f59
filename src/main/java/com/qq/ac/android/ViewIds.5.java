package com.qq.ac.android;

/**
 * Resource identifiers for views whose names run from iv_* through mtrl_*,
 * declared as public static final ints.
 */
public final class ViewIds {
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
}
