/*
 * Collects layout resource IDs, each copied from the R.layout entry of the same name and listed
 * alphabetically, so callers inflate views through one class. Some names are also held elsewhere,
 * and each such pair holds the same R value: activity_score_popupwindow is also in
 * LayoutResources, and empty_layout is also in app.resource4.LayoutIds. The class keeps no state.
 */
package app.resources4;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class LayoutRes2 {
    public static final int activity_score_popupwindow = R.layout.activity_score_popupwindow;
    public static final int detail_share_layout = R.layout.detail_share_layout;
    public static final int dynamic_book_list = R.layout.dynamic_book_list;
    public static final int dynamic_booklist_item = R.layout.dynamic_booklist_item;
    /**
     * empty_layout and empty_view are two different layouts with their own IDs, and the
     * page_state_ layouts below are separate again.
     */
    public static final int empty_layout = R.layout.empty_layout;
    public static final int empty_view = R.layout.empty_view;
    public static final int layout_ai_chat_user_head_view = R.layout.layout_ai_chat_user_head_view;
    public static final int layout_channel_tab_title_view = R.layout.layout_channel_tab_title_view;
    public static final int layout_common_edit_text = R.layout.layout_common_edit_text;
    public static final int layout_page_state = R.layout.layout_page_state;
    public static final int layout_refresh_header = R.layout.layout_refresh_header;
    public static final int layout_selectall_delete = R.layout.layout_selectall_delete;
    public static final int layout_share_button = R.layout.layout_share_button;
    public static final int layout_share_speed_button = R.layout.layout_share_speed_button;
    public static final int layout_swip_recycler_view = R.layout.layout_swip_recycler_view;
    public static final int layout_tag_view = R.layout.layout_tag_view;
    public static final int layout_theme_tag = R.layout.layout_theme_tag;
    /**
     * The three layout_top_tab_ entries (image, pag, title_bg) are separate layouts with separate
     * IDs.
     */
    public static final int layout_top_tab_image = R.layout.layout_top_tab_image;
    public static final int layout_top_tab_pag = R.layout.layout_top_tab_pag;
    public static final int layout_top_tab_title_bg = R.layout.layout_top_tab_title_bg;
    /**
     * layout_universal_loading, loading_cat and page_loading_indicator are three distinct layouts,
     * each with its own ID.
     */
    public static final int layout_universal_loading = R.layout.layout_universal_loading;
    public static final int layout_user_head_view = R.layout.layout_user_head_view;
    public static final int layout_user_video_card = R.layout.layout_user_video_card;
    public static final int layout_vertical_list = R.layout.layout_vertical_list;
    public static final int layout_vertical_type_list = R.layout.layout_vertical_type_list;
    /**
     * list_footer and recyclerview_footer are two different footer layouts.
     */
    public static final int list_footer = R.layout.list_footer;
    public static final int loading_cat = R.layout.loading_cat;
    public static final int page_loading_indicator = R.layout.page_loading_indicator;
    public static final int page_state_copyright_error = R.layout.page_state_copyright_error;
    public static final int page_state_empty = R.layout.page_state_empty;
    public static final int page_state_error = R.layout.page_state_error;
    public static final int page_state_temporary_loading = R.layout.page_state_temporary_loading;
    public static final int recyclerview_footer = R.layout.recyclerview_footer;
    public static final int score_star_finish_view = R.layout.score_star_finish_view;
    public static final int user_nick = R.layout.user_nick;
    public static final int view_animation_tab_layout = R.layout.view_animation_tab_layout;
    /**
     * view_animation_tab_layout and view_animation_tab_layout_item are separate layouts with
     * distinct IDs.
     */
    public static final int view_animation_tab_layout_item = R.layout.view_animation_tab_layout_item;
    public static final int view_channel_sarch_bar = R.layout.view_channel_sarch_bar;
    public static final int view_custom_discount_card_button = R.layout.view_custom_discount_card_button;
    public static final int view_decoration_number = R.layout.view_decoration_number;
    public static final int view_vertical_grid_layout = R.layout.view_vertical_grid_layout;

    /**
     * Private constructor, since the class only carries constants.
     */
    private LayoutRes2() {
    }
}
