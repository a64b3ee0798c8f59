/*
 * Exposes layout resource numbers as named int constants copied from the generated R.layout class,
 * the kind of id that LayoutInflater.inflate and Activity.setContentView take. There is no state
 * and there are no methods; each value is set when the class is initialised and does not change.
 * Several names also exist in sibling classes of this package, and where they do the two fields
 * copy the same R.layout entry, so either can be used and both follow the layout file if it is
 * renamed.
 */
package com.qq.ac.android;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class LayoutIds {
    /**
     * Fields are kept in alphabetical order of name; adding a layout in order makes doubles easy
     * to spot within this class, though not across the sibling classes.
     */
    public static final int activity_challenge_center = R.layout.activity_challenge_center;
    public static final int activity_comic_speed_reading = R.layout.activity_comic_speed_reading;
    public static final int activity_weibo_add = R.layout.activity_weibo_add;
    public static final int anim_welrotor_gdt_intercept = R.layout.anim_welrotor_gdt_intercept;
    public static final int anim_welrotor_pay_intercept = R.layout.anim_welrotor_pay_intercept;
    public static final int animation_player_item = R.layout.animation_player_item;
    /**
     * The R.layout references on these lines must match the layout file names exactly, spelling
     * included, or the class fails to compile; the field name on the left could differ but here
     * mirrors the right-hand side.
     */
    public static final int animtion_info_popupwindow = R.layout.animtion_info_popupwindow;
    public static final int animtion_popupwindow = R.layout.animtion_popupwindow;
    public static final int author_work = R.layout.author_work;
    public static final int author_work_more = R.layout.author_work_more;
    public static final int author_work_type = R.layout.author_work_type;
    /**
     * These bookshelf layouts are separate from bookshelf_recommend_a_layout and
     * bookshelf_recommend_b_layout, which sit in the nested ResourceIds.LayoutIds class instead.
     */
    public static final int bookshelf_cartoon_item = R.layout.bookshelf_cartoon_item;
    public static final int bookshelf_cartoon_layout = R.layout.bookshelf_cartoon_layout;
    public static final int bookshelf_cartoon_recommend_item = R.layout.bookshelf_cartoon_recommend_item;
    public static final int bookshelf_cartoon_recommend_title = R.layout.bookshelf_cartoon_recommend_title;
    public static final int bookshelf_recommend_item = R.layout.bookshelf_recommend_item;
    public static final int channel_tips_view = R.layout.channel_tips_view;
    public static final int comic_detail_bottom_float = R.layout.comic_detail_bottom_float;
    public static final int comic_detail_card_game = R.layout.comic_detail_card_game;
    public static final int comic_detail_card_game_item = R.layout.comic_detail_card_game_item;
    public static final int comic_detail_month_ticket = R.layout.comic_detail_month_ticket;
    public static final int comic_detail_rank = R.layout.comic_detail_rank;
    public static final int comic_detail_reward_medal_frame = R.layout.comic_detail_reward_medal_frame;
    public static final int community_card_content_view = R.layout.community_card_content_view;
    public static final int dialog_channel_tips = R.layout.dialog_channel_tips;
    public static final int dialog_fragment_storage = R.layout.dialog_fragment_storage;
    public static final int dialog_phone_bind_hint = R.layout.dialog_phone_bind_hint;
    public static final int dialog_phone_rebind = R.layout.dialog_phone_rebind;
    public static final int dialog_set_auto_buy = R.layout.dialog_set_auto_buy;
    public static final int fragment_community = R.layout.fragment_community;
    public static final int fragment_guide_img = R.layout.fragment_guide_img;
    public static final int fragment_tag_search = R.layout.fragment_tag_search;
    public static final int fragment_weex_default = R.layout.fragment_weex_default;
    public static final int home_tag_view = R.layout.home_tag_view;
    public static final int home_v_club_ad = R.layout.home_v_club_ad;
    public static final int item_animation_tab = R.layout.item_animation_tab;
    public static final int item_author_reply_comment = R.layout.item_author_reply_comment;
    public static final int item_book_list = R.layout.item_book_list;
    public static final int item_bookmark = R.layout.item_bookmark;
    /**
     * item_cartoon_1 to item_cartoon_3 are distinct from item_cartoon_1_new and item_cartoon_2_new
     * in LayoutIdConstants; each name reads its own R.layout entry, so the numbers differ and the
     * two sets are not interchangeable.
     */
    public static final int item_cartoon_1 = R.layout.item_cartoon_1;
    public static final int item_cartoon_2 = R.layout.item_cartoon_2;
    public static final int item_cartoon_3 = R.layout.item_cartoon_3;
    public static final int item_comic_last_card_game_entrance = R.layout.item_comic_last_card_game_entrance;
    public static final int item_comic_last_card_game_gift = R.layout.item_comic_last_card_game_gift;
    public static final int item_comic_last_creator = R.layout.item_comic_last_creator;
    public static final int item_comic_last_recommend = R.layout.item_comic_last_recommend;
    public static final int item_comic_last_recommend_default = R.layout.item_comic_last_recommend_default;
    public static final int item_comic_last_recommend_title = R.layout.item_comic_last_recommend_title;
    public static final int item_tag_search = R.layout.item_tag_search;
    public static final int item_tag_selected = R.layout.item_tag_selected;
    public static final int item_video_detail_comment_header = R.layout.item_video_detail_comment_header;
    public static final int item_video_detail_content = R.layout.item_video_detail_content;
    public static final int layout_comic_last_header = R.layout.layout_comic_last_header;
    public static final int layout_comic_last_header_ad = R.layout.layout_comic_last_header_ad;
    public static final int layout_comic_last_state = R.layout.layout_comic_last_state;
    public static final int layout_comic_month_ticket = R.layout.layout_comic_month_ticket;
    public static final int layout_comic_reader_topic_header = R.layout.layout_comic_reader_topic_header;
    public static final int layout_feed_recommend_msg = R.layout.layout_feed_recommend_msg;
    /**
     * The same R.layout entry is copied by LayoutIdConstants.layout_indoorsy_topic_list_fragment,
     * so both fields hold one number and either may be used.
     */
    public static final int layout_indoorsy_topic_list_fragment = R.layout.layout_indoorsy_topic_list_fragment;
    public static final int layout_limit_card_view = R.layout.layout_limit_card_view;
    public static final int layout_list_loading_errore_mpty = R.layout.layout_list_loading_errore_mpty;
    public static final int layout_live_banner = R.layout.layout_live_banner;
    public static final int layout_live_banner_item = R.layout.layout_live_banner_item;
    public static final int layout_lottery_view_stub = R.layout.layout_lottery_view_stub;
    public static final int layout_main_animation = R.layout.layout_main_animation;
    public static final int layout_menu_chapter_footer = R.layout.layout_menu_chapter_footer;
    public static final int layout_menu_chapter_volume = R.layout.layout_menu_chapter_volume;
    public static final int layout_month_buy_item = R.layout.layout_month_buy_item;
    public static final int layout_read_pay = R.layout.layout_read_pay;
    public static final int layout_read_pay_collection_detail = R.layout.layout_read_pay_collection_detail;
    public static final int layout_read_pay_collection_reader = R.layout.layout_read_pay_collection_reader;
    public static final int layout_search_nrnc_recommend_lite = R.layout.layout_search_nrnc_recommend_lite;
    public static final int layout_selectall_delete = R.layout.layout_selectall_delete;
    public static final int layout_unfold_related_tag = R.layout.layout_unfold_related_tag;
    public static final int search_list_animation_item = R.layout.search_list_animation_item;
    public static final int search_list_comic_item = R.layout.search_list_comic_item;
    public static final int search_list_container_title_item = R.layout.search_list_container_title_item;
    public static final int search_list_more_btn_item = R.layout.search_list_more_btn_item;
    /**
     * tag_topic_layout is copied by LayoutRes as well; the two fields always hold the same number
     * since both read R.layout.tag_topic_layout.
     */
    public static final int tag_topic_layout = R.layout.tag_topic_layout;
    public static final int view_short_video_landscape_progress = R.layout.view_short_video_landscape_progress;
    public static final int view_short_video_msg = R.layout.view_short_video_msg;

    /**
     * The private constructor keeps this class from being instantiated. ResourceIds declares a
     * nested class also named LayoutIds; inside ResourceIds the plain name means the nested one,
     * while elsewhere in this package it means this class.
     */
    private LayoutIds() {
    }
}
