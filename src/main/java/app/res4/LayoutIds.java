/*
 * Maps thirty-two layout names under R.layout to fields of the same name, so code in app.res4
 * reads each layout number from here; a field whose name disappears under R.layout stops this
 * class from compiling, so a missing layout shows up at build time.
 */
package app.res4;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class LayoutIds {
    /**
     * activity_decocation_detail is spelled as it stands under R.layout; it is a different name
     * from the activity_decoration_ entries below, and a reference must use this exact spelling.
     */
    public static final int activity_decocation_detail = R.layout.activity_decocation_detail;
    public static final int activity_decoration_catalog = R.layout.activity_decoration_catalog;
    public static final int activity_decoration_index = R.layout.activity_decoration_index;
    public static final int activity_decoration_tag_index = R.layout.activity_decoration_tag_index;
    public static final int activity_user_decoration = R.layout.activity_user_decoration;
    /**
     * decoration_price_count_down has no prefix like its neighbours; the fields are sorted by
     * name, not grouped by kind.
     */
    public static final int decoration_price_count_down = R.layout.decoration_price_count_down;
    public static final int delegate_decoration_catalog = R.layout.delegate_decoration_catalog;
    public static final int delegate_theme_tag_item = R.layout.delegate_theme_tag_item;
    public static final int dialog_buy_success = R.layout.dialog_buy_success;
    public static final int dialog_decoration_discount = R.layout.dialog_decoration_discount;
    public static final int dialog_decoration_expire = R.layout.dialog_decoration_expire;
    public static final int dialog_select_decoration_number = R.layout.dialog_select_decoration_number;
    public static final int fragment_my_props_decoration = R.layout.fragment_my_props_decoration;
    public static final int fragment_my_suits_decoration = R.layout.fragment_my_suits_decoration;
    public static final int fragment_sub_tab = R.layout.fragment_sub_tab;
    public static final int item_decoration_catalog = R.layout.item_decoration_catalog;
    public static final int item_decoration_detail = R.layout.item_decoration_detail;
    public static final int item_decoration_detail_gallery = R.layout.item_decoration_detail_gallery;
    public static final int item_decoration_focus_pic = R.layout.item_decoration_focus_pic;
    public static final int item_decoration_image = R.layout.item_decoration_image;
    public static final int item_props_tab = R.layout.item_props_tab;
    public static final int item_test = R.layout.item_test;
    public static final int item_user_decoration_info = R.layout.item_user_decoration_info;
    public static final int layout_decoration_fragment = R.layout.layout_decoration_fragment;
    public static final int tab_index_hot = R.layout.tab_index_hot;
    public static final int tab_index_tab_title = R.layout.tab_index_tab_title;
    public static final int tab_index_theme = R.layout.tab_index_theme;
    public static final int user_decoration_recommend = R.layout.user_decoration_recommend;
    public static final int view_decoration_btn = R.layout.view_decoration_btn;
    /**
     * view_decoration_number_switch and view_decoration_number_swtich_item are two names with
     * different spellings of the middle word; each must be referred to exactly as written.
     */
    public static final int view_decoration_number_switch = R.layout.view_decoration_number_switch;
    public static final int view_decoration_number_swtich_item = R.layout.view_decoration_number_swtich_item;
    public static final int view_theme_list = R.layout.view_theme_list;

    /**
     * The private constructor leaves the class with no instances; only its static fields are used.
     */
    private LayoutIds() {
    }
}
