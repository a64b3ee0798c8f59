package com.qq.ac.android;

/**
 * Every field here is a public static final int naming a view. A field written with a literal
 * value is a Java constant variable, so its number is copied into each class that reads it when
 * that class is compiled. Changing a value here without rebuilding those readers leaves them
 * holding the old number.
 */
public final class ViewIds {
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
}
