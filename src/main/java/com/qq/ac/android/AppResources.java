/*
 * Re-exports resource ids of com.qq.ac.android.R under grouped holders: drawables, layouts (split
 * across LayoutIds and layout), one styleable array, one string, colors and view ids. Each field
 * is static final and takes the value of the R field of the same name and kind, so the two always
 * compare equal and either can be passed where the id is expected. The holders have private
 * constructors and no methods. The only mutable thing reachable here is the contents of the
 * styleable array, which is the same object as in R.
 */
package com.qq.ac.android;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class AppResources {

    /**
     * Drawable resource ids. Each constant is an int equal to its R.drawable field and carries no
     * drawable itself; it has to be resolved through Resources or a Context before use.
     */
    public static final class DrawableIds {
        /**
         * Each entry copies the R field named like it. These ints are constant expressions only
         * when the copied R fields are, and only then can they be used as switch case labels.
         */
        public static final int bg_read_pay_volume_discount = R.drawable.bg_read_pay_volume_discount;
        public static final int bg_read_pay_volume_discount_unselect = R.drawable.bg_read_pay_volume_discount_unselect;
        public static final int cut_bottom_left = R.drawable.cut_bottom_left;
        public static final int cut_bottom_right = R.drawable.cut_bottom_right;
        public static final int cut_top_left = R.drawable.cut_top_left;
        public static final int cut_top_right = R.drawable.cut_top_right;
        public static final int icon_cut_music = R.drawable.icon_cut_music;
        public static final int icon_music = R.drawable.icon_music;
        public static final int icon_music_pause = R.drawable.icon_music_pause;
        public static final int icon_music_play = R.drawable.icon_music_play;
        /**
         * The light_white and white variants are two separate R.drawable entries with different
         * ids; picking one selects only that drawable.
         */
        public static final int icon_none_music_light_white = R.drawable.icon_none_music_light_white;
        public static final int icon_none_music_white = R.drawable.icon_none_music_white;
        /**
         * The gray thumb is its own drawable id, separate from music_seek_bar_thumb; switching
         * between them means passing the other int.
         */
        public static final int music_seek_bar_thumb = R.drawable.music_seek_bar_thumb;
        public static final int music_seek_bar_thumb_gray = R.drawable.music_seek_bar_thumb_gray;
        public static final int read_pay_volume_btn_selelct_long = R.drawable.read_pay_volume_btn_selelct_long;
        /**
         * open and unopen are two separate drawables with their own ids; code that toggles between
         * them picks one of the two ints.
         */
        public static final int v_club_img_open = R.drawable.v_club_img_open;
        public static final int v_club_img_unopen = R.drawable.v_club_img_unopen;
        public static final int v_tag = R.drawable.v_tag;

        /**
         * Private so the holder cannot be instantiated outside AppResources; it only groups static
         * constants.
         */
        private DrawableIds() {
        }
    }

    /**
     * Layout resource ids in camel-case form. They are separate from the lower-case layout holder
     * further down, and no name appears in both, so a caller has to look in the right holder.
     */
    public static final class LayoutIds {
        /**
         * Each value equals the R.layout field of the same name; inflating with either one gives
         * the same layout.
         */
        public static final int activity_bg_preview = R.layout.activity_bg_preview;
        public static final int activity_community_record = R.layout.activity_community_record;
        public static final int activity_edit_profile = R.layout.activity_edit_profile;
        public static final int activity_header_pic_cut = R.layout.activity_header_pic_cut;
        public static final int activity_more_works = R.layout.activity_more_works;
        public static final int activity_music_select = R.layout.activity_music_select;
        public static final int activity_network_debug = R.layout.activity_network_debug;
        public static final int activity_user_header = R.layout.activity_user_header;
        public static final int activity_video_album = R.layout.activity_video_album;
        public static final int activity_video_cut = R.layout.activity_video_cut;
        public static final int activity_video_detail_new = R.layout.activity_video_detail_new;
        public static final int activity_video_edit = R.layout.activity_video_edit;
        public static final int activity_video_record = R.layout.activity_video_record;
        public static final int activity_vpcenter_bg = R.layout.activity_vpcenter_bg;
        public static final int activity_vpcenter_new = R.layout.activity_vpcenter_new;
        public static final int atlas_concat_view = R.layout.atlas_concat_view;
        public static final int comic_detail_comic_reward_medal_frame = R.layout.comic_detail_comic_reward_medal_frame;
        public static final int comic_detail_month_ticket_small = R.layout.comic_detail_month_ticket_small;
        public static final int comic_detail_reward_medal = R.layout.comic_detail_reward_medal;
        public static final int dialog_block_setting = R.layout.dialog_block_setting;
        public static final int dialog_community_publish_select = R.layout.dialog_community_publish_select;
        public static final int dialog_new_user_signin_layout = R.layout.dialog_new_user_signin_layout;
        public static final int dialog_privacy_setting = R.layout.dialog_privacy_setting;
        public static final int empty_layout = R.layout.empty_layout;
        public static final int fragment_music = R.layout.fragment_music;
        /**
         * home_v_club_un_opened and home_v_club_userinfo live here, while home_v_club_opened and
         * home_v_club_un_login live in the lower-case layout holder, so related names are split
         * across the two classes.
         */
        public static final int home_v_club_un_opened = R.layout.home_v_club_un_opened;
        public static final int home_v_club_userinfo = R.layout.home_v_club_userinfo;
        public static final int item_3_comic = R.layout.item_3_comic;
        public static final int item_fragment_indicate = R.layout.item_fragment_indicate;
        public static final int item_user_center_dynamic = R.layout.item_user_center_dynamic;
        /**
         * The 1x2 and 1x4 style layouts are distinct ids; each inflates only its own layout.
         */
        public static final int item_user_center_dynamic_1x2_style_layout = R.layout.item_user_center_dynamic_1x2_style_layout;
        public static final int item_user_center_dynamic_1x4_style_layout = R.layout.item_user_center_dynamic_1x4_style_layout;
        public static final int layout_channel_tab_title_view = R.layout.layout_channel_tab_title_view;
        public static final int layout_comic_last_header_grade = R.layout.layout_comic_last_header_grade;
        public static final int layout_comic_tool_bar = R.layout.layout_comic_tool_bar;
        public static final int layout_read_pay_volume = R.layout.layout_read_pay_volume;
        public static final int layout_read_pay_volume_detail = R.layout.layout_read_pay_volume_detail;
        public static final int layout_read_pay_volume_reader = R.layout.layout_read_pay_volume_reader;
        public static final int layout_reading_shop = R.layout.layout_reading_shop;
        public static final int layout_top_tab_image = R.layout.layout_top_tab_image;
        public static final int layout_top_tab_pag = R.layout.layout_top_tab_pag;
        public static final int layout_welrotor_join = R.layout.layout_welrotor_join;
        public static final int layout_welrotor_login = R.layout.layout_welrotor_login;
        /**
         * music_item and music_item_activity are distinct layouts with separate ids, as are
         * music_panel and music_panel_simple.
         */
        public static final int music_item = R.layout.music_item;
        public static final int music_item_activity = R.layout.music_item_activity;
        public static final int music_panel = R.layout.music_panel;
        public static final int music_panel_simple = R.layout.music_panel_simple;
        public static final int notification_download = R.layout.notification_download;
        public static final int tag_vp_center = R.layout.tag_vp_center;
        public static final int v_club_gift = R.layout.v_club_gift;
        public static final int v_club_gift_comnon_item = R.layout.v_club_gift_comnon_item;
        public static final int v_club_gift_item = R.layout.v_club_gift_item;
        public static final int video_filter_item = R.layout.video_filter_item;
        public static final int video_filter_slide = R.layout.video_filter_slide;
        public static final int view_animation_tab_layout = R.layout.view_animation_tab_layout;
        public static final int view_animation_tab_layout_item = R.layout.view_animation_tab_layout_item;

        /**
         * Blocks instances from outside AppResources; the class holds constants only.
         */
        private LayoutIds() {
        }
    }

    /**
     * Holds a styleable attribute array, not a single id. The int[] type differs from every other
     * holder here.
     */
    public static final class ReadingMenuAttrs {
        /**
         * Copies the array reference, not its contents, so this field, R.styleable.ReadingMenu and
         * AppIds.ThemeStyleable.ReadingMenu all point to one array. final stops reassigning the
         * field but not writing into the array, and any such write would be seen through every one
         * of these names.
         */
        public static final int[] ReadingMenu = R.styleable.ReadingMenu;

        private ReadingMenuAttrs() {
        }
    }

    /**
     * A single string resource id; getString on a Context or on Resources turns it into text in
     * the current locale.
     */
    public static final class StringIds {
        /**
         * Equal to R.string.net_error, so code may pass either value.
         */
        public static final int net_error = R.string.net_error;

        private StringIds() {
        }
    }

    /**
     * Color resource ids. The lower-case name matches R's own nested classes, so a file cannot
     * single-type-import both this color and R.color; one of them has to be written out in full.
     */
    public static final class color {
        public static final int divider = R.color.divider;
        public static final int forty_transparent = R.color.forty_transparent;
        public static final int read_pay_volume_discount = R.color.read_pay_volume_discount;
        public static final int read_pay_volume_select = R.color.read_pay_volume_select;
        public static final int text_color_3 = R.color.text_color_3;
        /**
         * Holds the same id as R.color.white and AppColor.white, since all three copy one R field.
         */
        public static final int white = R.color.white;

        /**
         * Private; the class only holds static constants.
         */
        private color() {
        }
    }

    /**
     * View ids, each equal to the R.id field of the same name. Any of them can be passed to
     * findViewById or a view binding lookup just like the R field.
     */
    public static final class id {
        /**
         * Entries here follow character-code order: uppercase letters sort before '_', and '_'
         * sorts before lowercase, which is why BGVolumeSeekBar comes first and action_bar follows
         * actionNext. Keeping that order puts near-twin names side by side.
         */
        public static final int BGVolumeSeekBar = R.id.BGVolumeSeekBar;
        public static final int FGVolumeSeekBar = R.id.FGVolumeSeekBar;
        /**
         * actionBack, actionBar, action_bar and actionbarBack are separate R.id entries with
         * different values. A lookup under the wrong one returns another view or null, never the
         * intended one.
         */
        public static final int actionBack = R.id.actionBack;
        public static final int actionBar = R.id.actionBar;
        public static final int actionNext = R.id.actionNext;
        public static final int action_bar = R.id.action_bar;
        public static final int action_bar_attention_container = R.id.action_bar_attention_container;
        public static final int action_bar_msg_container = R.id.action_bar_msg_container;
        public static final int action_bar_title = R.id.action_bar_title;
        public static final int actionbarBack = R.id.actionbarBack;
        public static final int actionbarTitle = R.id.actionbarTitle;
        public static final int actionbar_background = R.id.actionbar_background;
        public static final int active_layout = R.id.active_layout;
        public static final int addFilter = R.id.addFilter;
        public static final int addMusic = R.id.addMusic;
        public static final int album_tips_close = R.id.album_tips_close;
        public static final int album_tips_layout = R.id.album_tips_layout;
        public static final int album_tips_title = R.id.album_tips_title;
        public static final int app_bar = R.id.app_bar;
        public static final int atlas_record_layout = R.id.atlas_record_layout;
        public static final int attention_container = R.id.attention_container;
        public static final int authenticate = R.id.authenticate;
        public static final int author = R.id.author;
        public static final int avatar_box = R.id.avatar_box;
        /**
         * back, back_btn, back_icon and btn_back are four distinct ids; each matches only views
         * declared with that exact id.
         */
        public static final int back = R.id.back;
        public static final int back_btn = R.id.back_btn;
        public static final int back_icon = R.id.back_icon;
        public static final int be_v_club = R.id.be_v_club;
        public static final int be_v_club_tag = R.id.be_v_club_tag;
        public static final int bg = R.id.bg;
        public static final int bgContainer = R.id.bgContainer;
        public static final int bgMusicText = R.id.bgMusicText;
        public static final int bg_card = R.id.bg_card;
        public static final int bg_container = R.id.bg_container;
        public static final int bg_image = R.id.bg_image;
        public static final int brief_clear = R.id.brief_clear;
        public static final int brief_container = R.id.brief_container;
        public static final int brief_divide_line = R.id.brief_divide_line;
        public static final int brief_edit = R.id.brief_edit;
        public static final int brief_text = R.id.brief_text;
        /**
         * Same value as ActionBarIds.ViewIds.btn_actionbar_back, since both copy
         * R.id.btn_actionbar_back.
         */
        public static final int btn_actionbar_back = R.id.btn_actionbar_back;
        public static final int btn_actionbar_search = R.id.btn_actionbar_search;
        public static final int btn_back = R.id.btn_back;
        public static final int btn_buy_one_ticket = R.id.btn_buy_one_ticket;
        public static final int btn_buy_volume = R.id.btn_buy_volume;
        public static final int btn_close = R.id.btn_close;
        public static final int btn_concurrent_comic = R.id.btn_concurrent_comic;
        public static final int btn_concurrent_cronet = R.id.btn_concurrent_cronet;
        public static final int btn_concurrent_quic = R.id.btn_concurrent_quic;
        public static final int btn_face = R.id.btn_face;
        public static final int btn_frame = R.id.btn_frame;
        public static final int btn_go = R.id.btn_go;
        public static final int btn_send = R.id.btn_send;
        public static final int btn_serial_comic = R.id.btn_serial_comic;
        public static final int btn_serial_cronet = R.id.btn_serial_cronet;
        public static final int btn_serial_tquic = R.id.btn_serial_tquic;
        public static final int btn_sign = R.id.btn_sign;
        public static final int btn_single_cronet = R.id.btn_single_cronet;
        public static final int btn_single_okhttp = R.id.btn_single_okhttp;
        public static final int btn_single_tquic = R.id.btn_single_tquic;
        public static final int btn_test = R.id.btn_test;
        public static final int btn_view = R.id.btn_view;
        public static final int buttonContainer = R.id.buttonContainer;
        public static final int cancel = R.id.cancel;
        public static final int cancel_btn = R.id.cancel_btn;
        public static final int card_view = R.id.card_view;
        public static final int centerDot = R.id.centerDot;
        public static final int click_view = R.id.click_view;
        public static final int close_btn = R.id.close_btn;
        public static final int close_publish = R.id.close_publish;
        public static final int collapse_toolbar = R.id.collapse_toolbar;
        public static final int comic_container = R.id.comic_container;
        public static final int comic_last_grade_edit = R.id.comic_last_grade_edit;
        public static final int comic_last_grade_layout = R.id.comic_last_grade_layout;
        public static final int comic_last_grade_send_layout = R.id.comic_last_grade_send_layout;
        public static final int comic_last_grade_start = R.id.comic_last_grade_start;
        public static final int comic_last_grade_title = R.id.comic_last_grade_title;
        public static final int comic_last_grade_update_layout = R.id.comic_last_grade_update_layout;
        public static final int comic_last_grade_update_title = R.id.comic_last_grade_update_title;
        public static final int comic_tool_bar = R.id.comic_tool_bar;
        public static final int confirm = R.id.confirm;
        public static final int content = R.id.content;
        public static final int content_container = R.id.content_container;
        public static final int content_layout = R.id.content_layout;
        public static final int controlPanel = R.id.controlPanel;
        public static final int cover = R.id.cover;
        public static final int coverContainer = R.id.coverContainer;
        public static final int currentPosition = R.id.currentPosition;
        public static final int cutContainer = R.id.cutContainer;
        public static final int deleteBtn = R.id.deleteBtn;
        public static final int detailLevel = R.id.detailLevel;
        public static final int discount_img = R.id.discount_img;
        public static final int discount_layout = R.id.discount_layout;
        public static final int discount_timer = R.id.discount_timer;
        public static final int discount_up_arrow = R.id.discount_up_arrow;
        public static final int divider_line = R.id.divider_line;
        public static final int edit_comment = R.id.edit_comment;
        public static final int edit_header = R.id.edit_header;
        public static final int edit_hint = R.id.edit_hint;
        public static final int effectProgressbar = R.id.effectProgressbar;
        public static final int empty_pic = R.id.empty_pic;
        public static final int empty_view = R.id.empty_view;
        public static final int fans_count = R.id.fans_count;
        public static final int fast = R.id.fast;
        public static final int fast_speed_text = R.id.fast_speed_text;
        public static final int fgMusicText = R.id.fgMusicText;
        public static final int filterPanel = R.id.filterPanel;
        public static final int filter_recycleview = R.id.filter_recycleview;
        public static final int filter_slide_view = R.id.filter_slide_view;
        public static final int filter_title = R.id.filter_title;
        public static final int focus_image = R.id.focus_image;
        public static final int focus_indicator = R.id.focus_indicator;
        public static final int footer_has_nomore = R.id.footer_has_nomore;
        public static final int full_level_icon = R.id.full_level_icon;
        public static final int good_count_layout = R.id.good_count_layout;
        public static final int gridView = R.id.gridView;
        public static final int handlerLeft = R.id.handlerLeft;
        public static final int handlerRight = R.id.handlerRight;
        public static final int head = R.id.head;
        public static final int head_container = R.id.head_container;
        public static final int header_container = R.id.header_container;
        public static final int header_img = R.id.header_img;
        public static final int header_pic = R.id.header_pic;
        public static final int holderContainer = R.id.holderContainer;
        public static final int honor_icon = R.id.honor_icon;
        public static final int icon = R.id.icon;
        public static final int image = R.id.image;
        public static final int indicator = R.id.indicator;
        public static final int info_container = R.id.info_container;
        public static final int introduce = R.id.introduce;
        public static final int introduce_click = R.id.introduce_click;
        public static final int item1 = R.id.item1;
        public static final int item2 = R.id.item2;
        public static final int item3 = R.id.item3;
        public static final int item_fans_medal = R.id.item_fans_medal;
        public static final int item_mt_short = R.id.item_mt_short;
        public static final int iv_back = R.id.iv_back;
        public static final int iv_bg = R.id.iv_bg;
        public static final int iv_left = R.id.iv_left;
        public static final int iv_one = R.id.iv_one;
        public static final int iv_right = R.id.iv_right;
        public static final int iv_super_topic = R.id.iv_super_topic;
        public static final int last_grade_update_title_layout = R.id.last_grade_update_title_layout;
        public static final int lin_bg = R.id.lin_bg;
        public static final int lin_block = R.id.lin_block;
        public static final int lin_cancel = R.id.lin_cancel;
        public static final int lin_head_box = R.id.lin_head_box;
        public static final int lin_one = R.id.lin_one;
        public static final int lin_super_topic = R.id.lin_super_topic;
        public static final int lin_two = R.id.lin_two;
        public static final int lineBottom = R.id.lineBottom;
        public static final int lineTop = R.id.lineTop;
        public static final int listContainer = R.id.listContainer;
        public static final int list_topic_v = R.id.list_topic_v;
        public static final int loadingMask = R.id.loadingMask;
        public static final int loading_container = R.id.loading_container;
        public static final int loading_lottie = R.id.loading_lottie;
        public static final int loading_view = R.id.loading_view;
        public static final int login_btn = R.id.login_btn;
        public static final int login_days = R.id.login_days;
        public static final int main_dialog = R.id.main_dialog;
        public static final int mark = R.id.mark;
        public static final int mask = R.id.mask;
        public static final int more = R.id.more;
        public static final int more_icon = R.id.more_icon;
        public static final int more_point = R.id.more_point;
        public static final int msg_bg = R.id.msg_bg;
        public static final int msg_block = R.id.msg_block;
        public static final int msg_frame = R.id.msg_frame;
        public static final int msg_head_box = R.id.msg_head_box;
        public static final int msg_one = R.id.msg_one;
        public static final int msg_super_topic = R.id.msg_super_topic;
        public static final int mt_small_title_tv = R.id.mt_small_title_tv;
        public static final int mt_small_user_rank = R.id.mt_small_user_rank;
        public static final int mt_small_value_tv = R.id.mt_small_value_tv;
        public static final int musicName = R.id.musicName;
        public static final int musicPanel = R.id.musicPanel;
        public static final int musicView = R.id.musicView;
        public static final int name = R.id.name;
        public static final int nick_name_clear = R.id.nick_name_clear;
        public static final int nick_name_container = R.id.nick_name_container;
        public static final int nick_name_current_length = R.id.nick_name_current_length;
        public static final int nick_name_edit = R.id.nick_name_edit;
        public static final int nick_name_text = R.id.nick_name_text;
        public static final int nick_name_total_length = R.id.nick_name_total_length;
        public static final int normal = R.id.normal;
        public static final int normal_speed_text = R.id.normal_speed_text;
        public static final int notification_content = R.id.notification_content;
        public static final int notification_icon = R.id.notification_icon;
        public static final int notification_progressbar = R.id.notification_progressbar;
        public static final int open_btn = R.id.open_btn;
        public static final int pag = R.id.pag;
        public static final int page_erro = R.id.page_erro;
        public static final int page_state = R.id.page_state;
        public static final int pic_crop_view = R.id.pic_crop_view;
        public static final int placeLoading = R.id.placeLoading;
        public static final int placeholder_container = R.id.placeholder_container;
        public static final int placeholder_error = R.id.placeholder_error;
        public static final int placeholder_loading = R.id.placeholder_loading;
        public static final int playIcon = R.id.playIcon;
        public static final int player = R.id.player;
        public static final int preview = R.id.preview;
        public static final int progressView = R.id.progressView;
        public static final int publish_bottom_atlas = R.id.publish_bottom_atlas;
        public static final int publish_bottom_guide = R.id.publish_bottom_guide;
        public static final int publish_bottom_video = R.id.publish_bottom_video;
        public static final int quick_privacy_open = R.id.quick_privacy_open;
        public static final int range = R.id.range;
        public static final int record_bottom_layout = R.id.record_bottom_layout;
        public static final int record_close = R.id.record_close;
        public static final int record_music_layout = R.id.record_music_layout;
        public static final int record_pag = R.id.record_pag;
        public static final int record_pag_view = R.id.record_pag_view;
        public static final int record_pag_view_bg = R.id.record_pag_view_bg;
        public static final int record_progressbar = R.id.record_progressbar;
        public static final int record_top_layout = R.id.record_top_layout;
        /**
         * recycle, recycle_view, recycler and recyclerView are four distinct ids, so a layout and
         * the code reading it must use the same one.
         */
        public static final int recycle = R.id.recycle;
        public static final int recycle_view = R.id.recycle_view;
        public static final int recycler = R.id.recycler;
        public static final int recyclerView = R.id.recyclerView;
        public static final int red_point_view = R.id.red_point_view;
        public static final int renew = R.id.renew;
        public static final int renew_tag = R.id.renew_tag;
        public static final int retry_button = R.id.retry_button;
        public static final int reward_medal_title_tv = R.id.reward_medal_title_tv;
        public static final int reward_medal_value_tv = R.id.reward_medal_value_tv;
        public static final int reward_small_user_rank = R.id.reward_small_user_rank;
        public static final int rv_sign_in_list = R.id.rv_sign_in_list;
        public static final int save_btn = R.id.save_btn;
        public static final int save_money = R.id.save_money;
        public static final int save_pic = R.id.save_pic;
        public static final int score_update_star = R.id.score_update_star;
        /**
         * scrollView and scroll_view are different ids, which means a view declared with one is
         * not found under the other.
         */
        public static final int scrollLine = R.id.scrollLine;
        public static final int scrollView = R.id.scrollView;
        public static final int scroll_view = R.id.scroll_view;
        public static final int selectBtn = R.id.selectBtn;
        public static final int select_indicate = R.id.select_indicate;
        public static final int selectedMusic = R.id.selectedMusic;
        public static final int selectedPanel = R.id.selectedPanel;
        public static final int shadow_area = R.id.shadow_area;
        public static final int shape = R.id.shape;
        public static final int slow = R.id.slow;
        public static final int slow_speed_text = R.id.slow_speed_text;
        public static final int space_top = R.id.space_top;
        public static final int speedBtn = R.id.speedBtn;
        public static final int speedPanel = R.id.speedPanel;
        public static final int speedText = R.id.speedText;
        public static final int speed_change_layout = R.id.speed_change_layout;
        public static final int speed_layout = R.id.speed_layout;
        public static final int state = R.id.state;
        public static final int superFast = R.id.superFast;
        public static final int superSlow = R.id.superSlow;
        public static final int super_fast_speed_text = R.id.super_fast_speed_text;
        public static final int super_slow_speed_text = R.id.super_slow_speed_text;
        public static final int sure_btn = R.id.sure_btn;
        public static final int switch_camera = R.id.switch_camera;
        public static final int tab_container = R.id.tab_container;
        public static final int tag = R.id.tag;
        public static final int tag_container = R.id.tag_container;
        public static final int tag_view = R.id.tag_view;
        /**
         * title, title1, title2, title_tv, title_text_view and tv_title are all separate ids.
         */
        public static final int title = R.id.title;
        public static final int title1 = R.id.title1;
        public static final int title2 = R.id.title2;
        public static final int title_container = R.id.title_container;
        public static final int title_text_view = R.id.title_text_view;
        public static final int title_tv = R.id.title_tv;
        public static final int toolbar = R.id.toolbar;
        public static final int toolbar_content_container = R.id.toolbar_content_container;
        public static final int top_bar_comment = R.id.top_bar_comment;
        public static final int topic_erro = R.id.topic_erro;
        public static final int topic_good_count = R.id.topic_good_count;
        /**
         * Same value as ActionBarIds.ViewIds.tv_actionbar_title, both taken from
         * R.id.tv_actionbar_title.
         */
        public static final int tv_actionbar_title = R.id.tv_actionbar_title;
        public static final int tv_banned_tip = R.id.tv_banned_tip;
        public static final int tv_buy_volume = R.id.tv_buy_volume;
        public static final int tv_buy_volume_tips = R.id.tv_buy_volume_tips;
        public static final int tv_cronet_version = R.id.tv_cronet_version;
        public static final int tv_discount = R.id.tv_discount;
        public static final int tv_subtitle = R.id.tv_subtitle;
        public static final int tv_tag = R.id.tv_tag;
        public static final int tv_time = R.id.tv_time;
        public static final int tv_title = R.id.tv_title;
        public static final int tv_volume_title = R.id.tv_volume_title;
        public static final int txt = R.id.txt;
        public static final int update_button = R.id.update_button;
        public static final int update_button_layout = R.id.update_button_layout;
        public static final int update_close_btn = R.id.update_close_btn;
        public static final int update_content = R.id.update_content;
        public static final int update_content_layout = R.id.update_content_layout;
        public static final int update_free_cancel = R.id.update_free_cancel;
        public static final int update_free_download = R.id.update_free_download;
        public static final int update_free_download_layout = R.id.update_free_download_layout;
        public static final int use = R.id.use;
        public static final int user_header_pic = R.id.user_header_pic;
        public static final int user_qqhead = R.id.user_qqhead;
        public static final int v_club_icon = R.id.v_club_icon;
        public static final int v_club_img = R.id.v_club_img;
        public static final int video_coll_frame = R.id.video_coll_frame;
        public static final int video_coll_icon = R.id.video_coll_icon;
        public static final int video_coll_txt = R.id.video_coll_txt;
        public static final int video_comment_frame = R.id.video_comment_frame;
        public static final int video_publish_background = R.id.video_publish_background;
        public static final int video_publish_bottom_layout = R.id.video_publish_bottom_layout;
        public static final int video_publish_bottom_layout_view = R.id.video_publish_bottom_layout_view;
        public static final int video_publish_lottie = R.id.video_publish_lottie;
        public static final int video_publish_topic_view = R.id.video_publish_topic_view;
        public static final int video_publish_video_view = R.id.video_publish_video_view;
        public static final int video_record_album = R.id.video_record_album;
        public static final int video_record_album_layout = R.id.video_record_album_layout;
        public static final int video_record_concat = R.id.video_record_concat;
        public static final int video_record_concat_loading = R.id.video_record_concat_loading;
        public static final int video_record_concat_loading_layout = R.id.video_record_concat_loading_layout;
        public static final int video_record_del = R.id.video_record_del;
        public static final int video_record_filter = R.id.video_record_filter;
        public static final int video_record_layout = R.id.video_record_layout;
        public static final int video_record_music_pic = R.id.video_record_music_pic;
        public static final int video_record_speed_change = R.id.video_record_speed_change;
        public static final int video_record_speed_change_title = R.id.video_record_speed_change_title;
        public static final int video_record_top_layout = R.id.video_record_top_layout;
        public static final int video_share_frame = R.id.video_share_frame;
        /**
         * viewPager and view_pager are two ids; a lookup with the wrong spelling returns null for
         * that view.
         */
        public static final int viewPager = R.id.viewPager;
        public static final int view_pager = R.id.view_pager;
        public static final int view_share = R.id.view_share;
        public static final int view_stub = R.id.view_stub;
        public static final int view_stub_atlas = R.id.view_stub_atlas;
        public static final int view_stub_video = R.id.view_stub_video;
        public static final int volumeContainer = R.id.volumeContainer;
        public static final int watch_count = R.id.watch_count;
        public static final int welrotor_msg = R.id.welrotor_msg;
        public static final int work_list = R.id.work_list;

        /**
         * Private so the holder cannot be instantiated outside AppResources.
         */
        private id() {
        }
    }

    /**
     * A second holder of layout ids, in lower case like R.layout. Its names do not overlap with
     * LayoutIds, so a caller must know which of the two holders has the layout it needs.
     */
    public static final class layout {
        public static final int dialog_version_update = R.layout.dialog_version_update;
        public static final int footer_v_topic = R.layout.footer_v_topic;
        public static final int fragment_v_pcenter_topic = R.layout.fragment_v_pcenter_topic;
        /**
         * Its siblings home_v_club_un_opened and home_v_club_userinfo are in LayoutIds, not here.
         */
        public static final int home_v_club_opened = R.layout.home_v_club_opened;
        public static final int home_v_club_un_login = R.layout.home_v_club_un_login;

        private layout() {
        }
    }

    /**
     * AppResources only groups the nested holders, so it cannot be instantiated from outside.
     */
    private AppResources() {
    }
}
