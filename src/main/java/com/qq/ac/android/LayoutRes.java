/*
 * Exposes a further set of layout resource numbers as int constants copied from R.layout, for use
 * wherever a layout id is inflated, such as LayoutInflater.inflate. It keeps no state and has no
 * methods; each value is fixed when the class is initialised.
 */
package com.qq.ac.android;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class LayoutRes {
    /**
     * Fields are in alphabetical order of name; keeping new entries in order lets a duplicate
     * within this class stay visible.
     */
    public static final int activity_feed_recommend = R.layout.activity_feed_recommend;
    public static final int challenge_options = R.layout.challenge_options;
    public static final int challenge_tab_layout = R.layout.challenge_tab_layout;
    public static final int custom_special_rank_pic_header_view = R.layout.custom_special_rank_pic_header_view;
    public static final int custom_square_pic_rank_card_view = R.layout.custom_square_pic_rank_card_view;
    public static final int daily_recycler_view = R.layout.daily_recycler_view;
    public static final int dialog_common_view = R.layout.dialog_common_view;
    public static final int fragment_guide_sex_select = R.layout.fragment_guide_sex_select;
    public static final int fragment_guide_video = R.layout.fragment_guide_video;
    public static final int item_privacy_select_setting = R.layout.item_privacy_select_setting;
    public static final int item_privacy_setting = R.layout.item_privacy_setting;
    public static final int layout_challenge_center_today_receive = R.layout.layout_challenge_center_today_receive;
    public static final int layout_classify = R.layout.layout_classify;
    public static final int layout_classify_head = R.layout.layout_classify_head;
    public static final int layout_comic_chapter_topic = R.layout.layout_comic_chapter_topic;
    public static final int layout_guide_and_sexual = R.layout.layout_guide_and_sexual;
    public static final int layout_read_pay_dq_item = R.layout.layout_read_pay_dq_item;
    /**
     * The page_state_* layouts and the placeholder_* layouts below are separate resources with
     * different numbers, so swapping one family for the other changes which layout file is
     * inflated even where the names look alike.
     */
    public static final int page_state_copyright_error = R.layout.page_state_copyright_error;
    public static final int page_state_empty = R.layout.page_state_empty;
    public static final int page_state_error = R.layout.page_state_error;
    public static final int page_state_temporary_loading = R.layout.page_state_temporary_loading;
    public static final int pay_anim_intercept_page_state = R.layout.pay_anim_intercept_page_state;
    public static final int placeholder_empty = R.layout.placeholder_empty;
    public static final int placeholder_error = R.layout.placeholder_error;
    public static final int placeholder_loading = R.layout.placeholder_loading;
    public static final int search_list_user_item = R.layout.search_list_user_item;
    public static final int see_more_right = R.layout.see_more_right;
    public static final int segment_title_comic_detail = R.layout.segment_title_comic_detail;
    public static final int sps_btn = R.layout.sps_btn;
    public static final int super_vod_player_view = R.layout.super_vod_player_view;
    public static final int tab_item = R.layout.tab_item;
    /**
     * tag_topic_layout is also copied in LayoutIds; both read R.layout.tag_topic_layout, so both
     * hold the same number.
     */
    public static final int tag_topic_layout = R.layout.tag_topic_layout;
    public static final int ten_reward_layout = R.layout.ten_reward_layout;
    public static final int thumb_item_layout = R.layout.thumb_item_layout;
    public static final int v_club_pay_list = R.layout.v_club_pay_list;
    public static final int video_volume_brightness_progress_layout = R.layout.video_volume_brightness_progress_layout;

    /**
     * The private constructor and the final class together keep this type from being instantiated
     * or subclassed.
     */
    private LayoutRes() {
    }
}
