/*
 * Supplies twenty-nine layout numbers for app.resource.ids code, each field named and valued after
 * the member of the same name under R.layout and kept in name order; a field whose name is gone
 * from R.layout stops the build here.
 */
package app.resource.ids;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class LayoutRes2 {
    /**
     * Nine activity_novel_ names make up the first entries; activity_novel_home_more and
     * activity_novel_home_more_item are separate layouts.
     */
    public static final int activity_novel_comment_list = R.layout.activity_novel_comment_list;
    public static final int activity_novel_detail = R.layout.activity_novel_detail;
    public static final int activity_novel_home = R.layout.activity_novel_home;
    public static final int activity_novel_home_booklist_detail = R.layout.activity_novel_home_booklist_detail;
    public static final int activity_novel_home_booklist_more_top = R.layout.activity_novel_home_booklist_more_top;
    public static final int activity_novel_home_more = R.layout.activity_novel_home_more;
    public static final int activity_novel_home_more_item = R.layout.activity_novel_home_more_item;
    public static final int activity_novel_last_recommend = R.layout.activity_novel_last_recommend;
    public static final int activity_novel_search = R.layout.activity_novel_search;
    public static final int dlg_novel_pay_intercept = R.layout.dlg_novel_pay_intercept;
    /**
     * The dynamic_ names keep digits and letters in them, as in dynamic_1rnc_danmu and
     * dynamic_2r4c_withtags; they are used exactly as spelled.
     */
    public static final int dynamic_1rnc_danmu = R.layout.dynamic_1rnc_danmu;
    public static final int dynamic_1rnc_slide = R.layout.dynamic_1rnc_slide;
    public static final int dynamic_2r4c_withtags = R.layout.dynamic_2r4c_withtags;
    /**
     * dynamic_book_list and dynamic_booklist_item differ in the underscore; both spellings are
     * names here.
     */
    public static final int dynamic_book_list = R.layout.dynamic_book_list;
    public static final int dynamic_booklist_item = R.layout.dynamic_booklist_item;
    public static final int dynamic_view_adapt_3c = R.layout.dynamic_view_adapt_3c;
    public static final int dynamic_view_default = R.layout.dynamic_view_default;
    public static final int item_hint_keyword = R.layout.item_hint_keyword;
    /**
     * item_novel_catlog is written as it appears under R.layout; item_novel_chapter and
     * item_novel_chapter_msg follow as their own entries.
     */
    public static final int item_novel_catlog = R.layout.item_novel_catlog;
    public static final int item_novel_chapter = R.layout.item_novel_chapter;
    public static final int item_novel_chapter_msg = R.layout.item_novel_chapter_msg;
    public static final int item_search_history = R.layout.item_search_history;
    public static final int layout_comment_list_header = R.layout.layout_comment_list_header;
    public static final int layout_novel_last_recommend_header = R.layout.layout_novel_last_recommend_header;
    public static final int layout_novel_read_menu_view = R.layout.layout_novel_read_menu_view;
    public static final int layout_novel_search_result = R.layout.layout_novel_search_result;
    /**
     * The three novel_ entries at the end sort after the layout_ ones by plain character order.
     */
    public static final int novel_home_indicator_item = R.layout.novel_home_indicator_item;
    public static final int novel_home_layout_banner = R.layout.novel_home_layout_banner;
    public static final int novel_tags_layout = R.layout.novel_tags_layout;

    private LayoutRes2() {
    }
}
