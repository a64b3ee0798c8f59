/*
 * Copies view ids into one holder with no state. Each field equals the R.id value of the same
 * name, so the holder changes only where the value is reached from, never the value itself.
 */
package na;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class ResId {
    /**
     * The fields are listed alphabetically by name, as in the other holders; a new id goes in its
     * sorted place.
     */
    public static final int bm_content = R.id.bm_content;
    public static final int bm_divider = R.id.bm_divider;
    public static final int bm_time = R.id.bm_time;
    public static final int bm_title = R.id.bm_title;
    public static final int book_state = R.id.book_state;
    public static final int bookmark_content_layout = R.id.bookmark_content_layout;
    public static final int bookmark_layout = R.id.bookmark_layout;
    public static final int bookmark_read = R.id.bookmark_read;
    public static final int bookmark_txt = R.id.bookmark_txt;
    public static final int bottom_menu = R.id.bottom_menu;
    /**
     * The _night ids are separate R entries from the ids of the same stem, so views carrying each
     * need their own lookup.
     */
    public static final int bottom_menu_night = R.id.bottom_menu_night;
    public static final int chapter_bottom_container = R.id.chapter_bottom_container;
    public static final int chapter_current_container = R.id.chapter_current_container;
    public static final int chapter_menu_night = R.id.chapter_menu_night;
    public static final int chapter_num = R.id.chapter_num;
    public static final int chapter_title = R.id.chapter_title;
    /**
     * container and fragment_container are distinct ids. findViewById with an id that the inflated
     * layout lacks returns null, so a wrong choice shows up only at run time.
     */
    public static final int container = R.id.container;
    public static final int drawer_container = R.id.drawer_container;
    public static final int drawer_side_container = R.id.drawer_side_container;
    public static final int fragment_container = R.id.fragment_container;
    public static final int icon_bookmark = R.id.icon_bookmark;
    public static final int icon_collect = R.id.icon_collect;
    public static final int icon_night_mode = R.id.icon_night_mode;
    public static final int ll = R.id.ll;
    public static final int menu_back = R.id.menu_back;
    public static final int menu_bookmark = R.id.menu_bookmark;
    public static final int menu_catalog = R.id.menu_catalog;
    public static final int menu_collect = R.id.menu_collect;
    public static final int menu_more = R.id.menu_more;
    public static final int menu_night_mode = R.id.menu_night_mode;
    public static final int menu_progress = R.id.menu_progress;
    public static final int menu_setting = R.id.menu_setting;
    public static final int menu_view = R.id.menu_view;
    public static final int more_menu_night = R.id.more_menu_night;
    public static final int mulu_content_layout = R.id.mulu_content_layout;
    public static final int mulu_layout = R.id.mulu_layout;
    public static final int mulu_txt = R.id.mulu_txt;
    /**
     * navigation_height and notch_height are view ids, not dimensions; their values name views and
     * say nothing about any height.
     */
    public static final int navigation_height = R.id.navigation_height;
    public static final int notch_height = R.id.notch_height;
    public static final int pag_v_club_tips = R.id.pag_v_club_tips;
    public static final int page_bottom = R.id.page_bottom;
    public static final int page_state = R.id.page_state;
    public static final int page_state_night = R.id.page_state_night;
    public static final int page_title = R.id.page_title;
    public static final int pay_state = R.id.pay_state;
    public static final int progress_menu_night = R.id.progress_menu_night;
    public static final int progress_tip_menu_night = R.id.progress_tip_menu_night;
    public static final int progress_tips_container = R.id.progress_tips_container;
    public static final int progress_tips_percent = R.id.progress_tips_percent;
    public static final int progress_tips_title = R.id.progress_tips_title;
    public static final int read_page = R.id.read_page;
    public static final int rv_bookmark = R.id.rv_bookmark;
    public static final int set_menu_night = R.id.set_menu_night;
    public static final int tab_line1 = R.id.tab_line1;
    public static final int tab_line2 = R.id.tab_line2;
    public static final int text_night_mode = R.id.text_night_mode;
    public static final int title_layout = R.id.title_layout;
    public static final int top_menu = R.id.top_menu;
    public static final int top_menu_night = R.id.top_menu_night;
    public static final int up_down = R.id.up_down;
    /**
     * A new field must name an id that the resources declare, or its R reference here stops the
     * build.
     */
    public static final int view_share = R.id.view_share;

    /**
     * The private constructor keeps the holder from being instantiated; only the static fields are
     * read.
     */
    private ResId() {
    }
}
