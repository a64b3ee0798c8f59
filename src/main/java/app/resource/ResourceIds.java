/*
 * Holds named int constants and nothing else. Every field is a static final int set from a
 * literal, so Java inlines each value into the classes that read it, and a changed number only
 * takes effect in classes recompiled against this one. Values rise in the same order as the names
 * sort by character code, with gaps between many neighbours, so no constant can be derived from
 * another by adding an offset.
 */
package app.resource;

public final class ResourceIds {

/**
 * Smallest value here; action_bar follows at 2131296330, seven higher. Being compile-time
 * constants, these can serve as switch case labels.
 */
public static final int action0 = 2131296323;

public static final int action_bar = 2131296330;

/**
 * One above action_bar, yet action_bar_container is three above it, not two, so sibling names are
 * not consecutive numbers.
 */
public static final int action_bar_activity_content = 2131296331;

public static final int action_bar_container = 2131296334;

public static final int action_bar_root = 2131296337;

public static final int action_bar_spinner = 2131296338;

public static final int action_bar_subtitle = 2131296339;

public static final int action_bar_title = 2131296340;

public static final int action_container = 2131296345;

public static final int action_context_bar = 2131296346;

public static final int action_divider = 2131296347;

public static final int action_image = 2131296351;

public static final int action_menu_divider = 2131296353;

public static final int action_menu_presenter = 2131296354;

public static final int action_mode_bar = 2131296355;

public static final int action_mode_bar_stub = 2131296356;

public static final int action_mode_close_button = 2131296357;

public static final int action_text = 2131296361;

/**
 * actions is 2131296385, twenty-four above action_text at 2131296361, although the names differ by
 * a single character.
 */
public static final int actions = 2131296385;

public static final int activity_chooser_view_content = 2131296394;

public static final int add = 2131296402;

public static final int alertTitle = 2131296419;

public static final int async = 2131296475;

public static final int auto = 2131296499;

public static final int base_list = 2131296554;

/**
 * base_setting, its indication and its text take three consecutive values, 2131296555 to
 * 2131296557; global_setting and rit_setting repeat that pattern.
 */
public static final int base_setting = 2131296555;

public static final int base_setting_indication = 2131296556;

public static final int base_setting_text = 2131296557;

public static final int blocking = 2131296625;

public static final int bottom = 2131296660;

public static final int bt_feedback = 2131296735;

public static final int buttonPanel = 2131296889;

public static final int cancel_action = 2131296931;

public static final int cancel_tv = 2131296935;

public static final int checkbox = 2131297091;

public static final int chronometer = 2131297105;

public static final int close = 2131297162;

public static final int column_line = 2131297240;

public static final int confirm_tv = 2131297346;

public static final int constraintLayout = 2131297348;

public static final int container = 2131297350;

public static final int content = 2131297362;

/**
 * contentPanel (2131297365) and content_panel (2131297374) are distinct constants; P sorts before
 * underscore, matching their values.
 */
public static final int contentPanel = 2131297365;

public static final int content_panel = 2131297374;

public static final int custom = 2131297468;

public static final int customPanel = 2131297469;

public static final int decor_content_parent = 2131297547;

public static final int default_activity_button = 2131297567;

public static final int edit_query = 2131297776;

public static final int end = 2131297827;

public static final int end_padder = 2131297829;

public static final int et_feed = 2131297847;

public static final int expand_activities_button = 2131297866;

public static final int expanded_menu = 2131297869;

public static final int feedback = 2131297922;

/**
 * forever is 2131298056 and global_setting 2131298233, a gap of 177.
 */
public static final int forever = 2131298056;

/**
 * Same three-name pattern as base_setting, from 2131298233 to 2131298235.
 */
public static final int global_setting = 2131298233;

public static final int global_setting_indication = 2131298234;

public static final int global_setting_text = 2131298235;

public static final int group_divider = 2131298270;

public static final int home = 2131298383;

public static final int icon = 2131298405;

public static final int icon_group = 2131298429;

public static final int icon_ok = 2131298438;

public static final int image = 2131298465;

public static final int info = 2131298509;

public static final int italic = 2131298551;

public static final int item_content = 2131298566;

public static final int item_rit_id = 2131298584;

public static final int item_rit_root = 2131298585;

public static final int item_title = 2131298591;

public static final int label = 2131298747;

public static final int left = 2131298845;

public static final int line = 2131298933;

/**
 * line1 is 2131298934 and line3 is 2131298936; no constant here takes the value between them.
 */
public static final int line1 = 2131298934;

public static final int line3 = 2131298936;

public static final int listMode = 2131298952;

public static final int list_item = 2131298953;

public static final int live_loading = 2131298960;

public static final int live_progress_cancel = 2131298961;

public static final int media_actions = 2131299141;

public static final int message = 2131299170;

public static final int multiply = 2131299337;

public static final int navigation_header_icon = 2131299372;

public static final int navigation_header_text = 2131299373;

public static final int negative = 2131299376;

public static final int none = 2131299423;

public static final int normal = 2131299424;

/**
 * notification_background is 2131299458, while the two main-column names take 2131299461 and
 * 2131299462.
 */
public static final int notification_background = 2131299458;

public static final int notification_main_column = 2131299461;

public static final int notification_main_column_container = 2131299462;

public static final int open = 2131299516;

public static final int parentPanel = 2131299616;

public static final int positive = 2131299762;

/**
 * The five preview names run without a gap from 2131299776 to 2131299780.
 */
public static final int preview_dialog_cancel = 2131299776;

public static final int preview_dialog_ensure = 2131299777;

public static final int preview_dialog_lv = 2131299778;

public static final int preview_dialog_radio_group = 2131299779;

public static final int preview_input_title = 2131299780;

public static final int progress_bar = 2131299813;

public static final int progress_circular = 2131299814;

public static final int progress_horizontal = 2131299816;

/**
 * radio through radio_bar_title take 2131299902 to 2131299905, then radio_group skips to
 * 2131299907.
 */
public static final int radio = 2131299902;

public static final int radio_bar_button = 2131299903;

public static final int radio_bar_expand = 2131299904;

public static final int radio_bar_title = 2131299905;

public static final int radio_group = 2131299907;

public static final int right = 2131300141;

public static final int right_icon = 2131300156;

public static final int right_side = 2131300167;

/**
 * From here through rit_setting_text the values are consecutive, 2131300175 to 2131300196,
 * twenty-two constants in one run.
 */
public static final int rit_detail_ad_count = 2131300175;

public static final int rit_detail_ad_count_group = 2131300176;

public static final int rit_detail_et_aid = 2131300177;

public static final int rit_detail_et_cid = 2131300178;

public static final int rit_detail_express = 2131300179;

public static final int rit_detail_express_group = 2131300180;

public static final int rit_detail_id = 2131300181;

public static final int rit_detail_image = 2131300182;

public static final int rit_detail_image_group = 2131300183;

public static final int rit_detail_preview = 2131300184;

public static final int rit_detail_preview_clear = 2131300185;

public static final int rit_detail_preview_group = 2131300186;

public static final int rit_detail_preview_input = 2131300187;

public static final int rit_detail_preview_ok = 2131300188;

public static final int rit_detail_select_aid = 2131300189;

public static final int rit_detail_select_aid_et = 2131300190;

public static final int rit_detail_select_cid = 2131300191;

public static final int rit_detail_select_cid_et = 2131300192;

public static final int rit_detail_type = 2131300193;

/**
 * Continues the rit_detail run directly: 2131300193 is followed by 2131300194.
 */
public static final int rit_setting = 2131300194;

public static final int rit_setting_indication = 2131300195;

public static final int rit_setting_text = 2131300196;

public static final int screen = 2131300341;

public static final int scrollIndicatorDown = 2131300343;

public static final int scrollIndicatorUp = 2131300344;

public static final int scrollView = 2131300345;

public static final int search_badge = 2131300352;

/**
 * search_bar (2131300353) and search_button (2131300372) share a prefix yet sit nineteen apart.
 */
public static final int search_bar = 2131300353;

public static final int search_button = 2131300372;

public static final int search_close_btn = 2131300373;

public static final int search_edit_frame = 2131300377;

public static final int search_go_btn = 2131300379;

public static final int search_mag_icon = 2131300384;

public static final int search_plate = 2131300385;

public static final int search_src_text = 2131300388;

public static final int search_voice_btn = 2131300389;

public static final int section_label = 2131300410;

public static final int select_dialog_listview = 2131300438;

public static final int shortcut = 2131300534;

public static final int spacer = 2131300749;

public static final int split_action_bar = 2131300771;

/**
 * src_atop, src_in and src_over are consecutive, 2131300779 to 2131300781.
 */
public static final int src_atop = 2131300779;

public static final int src_in = 2131300780;

public static final int src_over = 2131300781;

public static final int start = 2131300793;

public static final int status_bar_latest_event_content = 2131300810;

public static final int submenuarrow = 2131300853;

public static final int submit_area = 2131300854;

public static final int tabMode = 2131300954;

public static final int tag_transition_group = 2131301031;

public static final int tag_unhandled_key_event_manager = 2131301036;

public static final int tag_unhandled_key_listeners = 2131301037;

public static final int text = 2131301078;

/**
 * text2 is 2131301079 and textSpacerNoButtons 2131301081; 2131301080 is not declared here.
 */
public static final int text2 = 2131301079;

public static final int textSpacerNoButtons = 2131301081;

public static final int textSpacerNoTitle = 2131301082;

public static final int time = 2131301150;

public static final int title = 2131301181;

public static final int titleDividerNoCustom = 2131301187;

public static final int title_bar = 2131301193;

public static final int title_template = 2131301217;

public static final int toolbar = 2131301240;

public static final int top = 2131301246;

public static final int topPanel = 2131301250;

/**
 * The twelve tt_appdownloader names occupy 2131301338 through 2131301349 with no gap.
 */
public static final int tt_appdownloader_action = 2131301338;

public static final int tt_appdownloader_desc = 2131301339;

public static final int tt_appdownloader_download_progress = 2131301340;

public static final int tt_appdownloader_download_progress_new = 2131301341;

public static final int tt_appdownloader_download_size = 2131301342;

public static final int tt_appdownloader_download_status = 2131301343;

public static final int tt_appdownloader_download_success = 2131301344;

public static final int tt_appdownloader_download_success_size = 2131301345;

public static final int tt_appdownloader_download_success_status = 2131301346;

public static final int tt_appdownloader_download_text = 2131301347;

public static final int tt_appdownloader_icon = 2131301348;

public static final int tt_appdownloader_root = 2131301349;

/**
 * Jumps to 2131301355, six past the end of that run.
 */
public static final int tt_item_select_img = 2131301355;

public static final int tv_empty = 2131301545;

/**
 * uniform is 2131301781 and value 2131301902, 121 apart.
 */
public static final int uniform = 2131301781;

public static final int up = 2131301790;

public static final int value = 2131301902;

/**
 * view_fold_spinner_icon and the two title constants take 2131301994 to 2131301996.
 */
public static final int view_fold_spinner_icon = 2131301994;

public static final int view_fold_spinner_title = 2131301995;

public static final int view_fold_spinner_title_group = 2131301996;

public static final int view_pager = 2131302046;

public static final int wb_content = 2131302153;

/**
 * Largest value in this class; every constant in ResourceStrings is larger, so the two classes
 * share no number.
 */
public static final int wrap_content = 2131302205;
}
