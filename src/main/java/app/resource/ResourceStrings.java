/*
 * Holds named int constants only; values rise in the same order as the names sort, and as static
 * final literals they are inlined into the classes that read them.
 */
package app.resource;

public final class ResourceStrings {

/**
 * The abc_ names fill one unbroken run of twenty-seven values, 2131886444 to 2131886470.
 */
public static final int abc_action_bar_home_description = 2131886444;

public static final int abc_action_bar_up_description = 2131886445;

public static final int abc_action_menu_overflow_description = 2131886446;

public static final int abc_action_mode_done = 2131886447;

public static final int abc_activity_chooser_view_see_all = 2131886448;

public static final int abc_activitychooserview_choose_application = 2131886449;

public static final int abc_capital_off = 2131886450;

public static final int abc_capital_on = 2131886451;

public static final int abc_menu_alt_shortcut_label = 2131886452;

public static final int abc_menu_ctrl_shortcut_label = 2131886453;

public static final int abc_menu_delete_shortcut_label = 2131886454;

public static final int abc_menu_enter_shortcut_label = 2131886455;

public static final int abc_menu_function_shortcut_label = 2131886456;

public static final int abc_menu_meta_shortcut_label = 2131886457;

public static final int abc_menu_shift_shortcut_label = 2131886458;

public static final int abc_menu_space_shortcut_label = 2131886459;

public static final int abc_menu_sym_shortcut_label = 2131886460;

public static final int abc_prepend_shortcut_label = 2131886461;

public static final int abc_search_hint = 2131886462;

public static final int abc_searchview_description_clear = 2131886463;

public static final int abc_searchview_description_query = 2131886464;

public static final int abc_searchview_description_search = 2131886465;

public static final int abc_searchview_description_submit = 2131886466;

public static final int abc_searchview_description_voice = 2131886467;

public static final int abc_shareactionprovider_share_with = 2131886468;

public static final int abc_shareactionprovider_share_with_application = 2131886469;

public static final int abc_toolbar_collapse_description = 2131886470;

/**
 * Skips to 2131886539, sixty-nine past the last abc_ value.
 */
public static final int app_name = 2131886539;

/**
 * live_in_loading and live_in_loading_failed are consecutive, 2131887155 and 2131887156.
 */
public static final int live_in_loading = 2131887155;

public static final int live_in_loading_failed = 2131887156;

public static final int search_menu_title = 2131887541;

public static final int status_bar_notification_info_overflow = 2131887627;

/**
 * The three tab_text names run from 2131887640 to 2131887642 without a gap.
 */
public static final int tab_text_base = 2131887640;

public static final int tab_text_config = 2131887641;

public static final int tab_text_rit = 2131887642;

public static final int text_feed_back = 2131887670;

public static final int text_feedback_hint = 2131887671;

/**
 * Largest value here; even the smallest in this class, 2131886444, exceeds every value in
 * ResourceIds.
 */
public static final int title_activity_tools = 2131887681;
}
