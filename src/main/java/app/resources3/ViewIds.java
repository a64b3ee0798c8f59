/*
 * Holds named int constants, each set from a literal, and nothing else; nothing here computes or
 * changes them.
 */
package app.resources3;

/**
 * Every field is public static final int set from a literal, so javac copies the value into each
 * class that reads it; a changed value only reaches a caller once that caller is compiled again.
 */
public final class ViewIds {
   /**
    * Fields are listed in character-code order of their names, and the values rise strictly down
    * the whole list, so no two names share a value and any switch using them as case labels has no
    * duplicate labels.
    */
   public static final int accessibility_action_clickable_span = 2131296286;
   /**
    * The thirty-two accessibility_custom_action fields, _0 to _31, sort as strings, so _10 to _19
    * sit between _1 and _2; adding n to _0 does not give _n, for example 2131296287 + 2 =
    * 2131296289, which is _10, while _2 is 2131296299.
    */
   public static final int accessibility_custom_action_0 = 2131296287;
   public static final int accessibility_custom_action_1 = 2131296288;
   public static final int accessibility_custom_action_10 = 2131296289;
   public static final int accessibility_custom_action_11 = 2131296290;
   public static final int accessibility_custom_action_12 = 2131296291;
   public static final int accessibility_custom_action_13 = 2131296292;
   public static final int accessibility_custom_action_14 = 2131296293;
   public static final int accessibility_custom_action_15 = 2131296294;
   public static final int accessibility_custom_action_16 = 2131296295;
   public static final int accessibility_custom_action_17 = 2131296296;
   public static final int accessibility_custom_action_18 = 2131296297;
   public static final int accessibility_custom_action_19 = 2131296298;
   /**
    * _2 follows right after _19, because 2131296298 + 1 = 2131296299, and _20 through _29 then
    * come before _3.
    */
   public static final int accessibility_custom_action_2 = 2131296299;
   public static final int accessibility_custom_action_20 = 2131296300;
   public static final int accessibility_custom_action_21 = 2131296301;
   public static final int accessibility_custom_action_22 = 2131296302;
   public static final int accessibility_custom_action_23 = 2131296303;
   public static final int accessibility_custom_action_24 = 2131296304;
   public static final int accessibility_custom_action_25 = 2131296305;
   public static final int accessibility_custom_action_26 = 2131296306;
   public static final int accessibility_custom_action_27 = 2131296307;
   public static final int accessibility_custom_action_28 = 2131296308;
   public static final int accessibility_custom_action_29 = 2131296309;
   public static final int accessibility_custom_action_3 = 2131296310;
   public static final int accessibility_custom_action_30 = 2131296311;
   public static final int accessibility_custom_action_31 = 2131296312;
   public static final int accessibility_custom_action_4 = 2131296313;
   public static final int accessibility_custom_action_5 = 2131296314;
   public static final int accessibility_custom_action_6 = 2131296315;
   public static final int accessibility_custom_action_7 = 2131296316;
   public static final int accessibility_custom_action_8 = 2131296317;
   public static final int accessibility_custom_action_9 = 2131296318;
   /**
    * Values are not contiguous: action_bar is 2131296330, twelve above the last
    * accessibility_custom_action value 2131296318, and later steps vary in size, so no constant
    * can be derived from another by a fixed offset.
    */
   public static final int action_bar = 2131296330;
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
   public static final int actions = 2131296385;
   public static final int activity_chooser_view_content = 2131296394;
   public static final int add = 2131296402;
   public static final int alertTitle = 2131296419;
   public static final int async = 2131296475;
   public static final int blocking = 2131296625;
   public static final int buttonPanel = 2131296889;
   /**
    * Neighbouring values come from neighbouring names in the sorted list, as with checkbox and
    * checked at 2131297091 and 2131297092.
    */
   public static final int checkbox = 2131297091;
   public static final int checked = 2131297092;
   public static final int chronometer = 2131297105;
   public static final int content = 2131297362;
   public static final int contentPanel = 2131297365;
   public static final int custom = 2131297468;
   public static final int customPanel = 2131297469;
   public static final int decor_content_parent = 2131297547;
   public static final int default_activity_button = 2131297567;
   public static final int dialog_button = 2131297615;
   public static final int edit_query = 2131297776;
   public static final int expand_activities_button = 2131297866;
   public static final int expanded_menu = 2131297869;
   public static final int fast = 2131297908;
   public static final int fastest = 2131297909;
   public static final int forever = 2131298056;
   public static final int group_divider = 2131298270;
   public static final int home = 2131298383;
   public static final int icon = 2131298405;
   public static final int icon_group = 2131298429;
   public static final int image = 2131298465;
   public static final int immersion_navigation_bar_view = 2131298503;
   public static final int info = 2131298509;
   public static final int italic = 2131298551;
   public static final int line1 = 2131298934;
   public static final int line3 = 2131298936;
   /**
    * Sorting is by character code, so an uppercase letter comes before an underscore: listMode
    * (2131298952) precedes list_item (2131298953), and titleDividerNoCustom likewise precedes
    * title_template further down.
    */
   public static final int listMode = 2131298952;
   public static final int list_item = 2131298953;
   public static final int message = 2131299170;
   public static final int multiply = 2131299337;
   public static final int none = 2131299423;
   public static final int normal = 2131299424;
   public static final int notification_background = 2131299458;
   public static final int notification_main_column = 2131299461;
   public static final int notification_main_column_container = 2131299462;
   /**
    * off (2131299493) and on (2131299498) are separate constants five apart, not a 0/1 pair, so
    * compare against the fields rather than literals.
    */
   public static final int off = 2131299493;
   public static final int on = 2131299498;
   public static final int parentPanel = 2131299616;
   public static final int progress_circular = 2131299814;
   public static final int progress_horizontal = 2131299816;
   public static final int radio = 2131299902;
   public static final int right_icon = 2131300156;
   public static final int right_side = 2131300167;
   public static final int screen = 2131300341;
   public static final int scrollIndicatorDown = 2131300343;
   public static final int scrollIndicatorUp = 2131300344;
   public static final int scrollView = 2131300345;
   public static final int search_badge = 2131300352;
   public static final int search_bar = 2131300353;
   public static final int search_button = 2131300372;
   public static final int search_close_btn = 2131300373;
   public static final int search_edit_frame = 2131300377;
   public static final int search_go_btn = 2131300379;
   public static final int search_mag_icon = 2131300384;
   public static final int search_plate = 2131300385;
   public static final int search_src_text = 2131300388;
   public static final int search_voice_btn = 2131300389;
   public static final int select_dialog_listview = 2131300438;
   public static final int shortcut = 2131300534;
   public static final int slow = 2131300702;
   public static final int slowest = 2131300703;
   public static final int spacer = 2131300749;
   public static final int split_action_bar = 2131300771;
   /**
    * src_atop, src_in and src_over take three consecutive values, 2131300779 to 2131300781, again
    * from their sorted positions.
    */
   public static final int src_atop = 2131300779;
   public static final int src_in = 2131300780;
   public static final int src_over = 2131300781;
   public static final int standard = 2131300783;
   public static final int submenuarrow = 2131300853;
   public static final int submit_area = 2131300854;
   public static final int tabMode = 2131300954;
   public static final int tag_accessibility_actions = 2131300992;
   public static final int tag_accessibility_clickable_spans = 2131300993;
   public static final int tag_accessibility_heading = 2131300994;
   public static final int tag_accessibility_pane_title = 2131300995;
   public static final int tag_screen_reader_focusable = 2131301024;
   public static final int tag_transition_group = 2131301031;
   public static final int tag_unhandled_key_event_manager = 2131301036;
   public static final int tag_unhandled_key_listeners = 2131301037;
   /**
    * text, text2 and textSpacerNoButtons are 2131301078, 2131301079 and 2131301081; no name in
    * this class holds 2131301080.
    */
   public static final int text = 2131301078;
   public static final int text2 = 2131301079;
   public static final int textSpacerNoButtons = 2131301081;
   public static final int textSpacerNoTitle = 2131301082;
   public static final int time = 2131301150;
   public static final int title = 2131301181;
   public static final int titleDividerNoCustom = 2131301187;
   public static final int title_template = 2131301217;
   public static final int topPanel = 2131301250;
   public static final int unchecked = 2131301778;
   public static final int uniform = 2131301781;
   public static final int up = 2131301790;
   /**
    * This is last by name and largest in value, so all values here lie between 2131296286 and
    * 2131302205.
    */
   public static final int wrap_content = 2131302205;
}
