/*
 * Declares the integer view IDs that the rest of the program uses to look up views and tags, each
 * as a named, annotated constant. There is no logic and no state: callers read a field and pass
 * its value to an API that takes an ID, such as findViewById, View.getId comparisons or
 * View.setTag(int, Object). Every field is a static final int initialized with a literal, so each
 * is a compile-time constant that javac copies into the class files of the code that reads it.
 * Values rise strictly down the listing but leave gaps, so no value can be computed from another.
 */
package app.resources;

import androidx.annotation.IdRes;

/**
 * Holds only constants and declares no methods, so nothing here has to be called in any order or
 * set up first. Since the fields are compile-time constants, editing a value here changes only
 * classes that are recompiled against the new value; a class compiled earlier keeps the old number
 * inlined in its own bytecode. Each value must match the ID that the matching view or tag actually
 * carries at run time, or lookups by that constant find nothing or the wrong view. Every value is
 * positive, so none equals View.NO_ID, which is -1.
 */
public final class ViewIds {
  /**
   * The upper-case names come first and the lower-case names follow, matching plain character
   * order, where every capital letter sorts before every small letter. The numbers grow in the
   * same order as the names, with gaps: BLOCK is 2131296257 and BOTH is 2131296260, three apart,
   * while BOTH and BOTTOM are one apart. Nothing should depend on the size of these steps or on
   * two neighbouring names being adjacent numbers.
   */
  public static final @IdRes int BLOCK = 2131296257;
  public static final @IdRes int BOTH = 2131296260;
  public static final @IdRes int BOTTOM = 2131296261;
  public static final @IdRes int BOTTOM_END = 2131296262;
  public static final @IdRes int BOTTOM_START = 2131296263;
  /**
   * FILL and the lower-case fill further down are separate fields, because Java names are
   * case-sensitive, and they hold different values: 2131296265 here and 2131297943 there. Choosing
   * the wrong spelling compiles without complaint but gives a different ID, so a lookup by it
   * finds a different view or none.
   */
  public static final @IdRes int FILL = 2131296265;
  /**
   * NONE (2131296269) and none (2131299423) are likewise two distinct IDs, as are NORMAL and
   * normal on the next line. A switch on a view ID can use both as case labels because the values
   * differ; were two fields given the same value, that switch would stop compiling with a
   * duplicate case label.
   */
  public static final @IdRes int NONE = 2131296269;
  public static final @IdRes int NORMAL = 2131296270;
  public static final @IdRes int NO_DEBUG = 2131296271;
  public static final @IdRes int SELECT = 2131296272;
  public static final @IdRes int SHOW_ALL = 2131296274;
  public static final @IdRes int SHOW_PATH = 2131296275;
  public static final @IdRes int SHOW_PROGRESS = 2131296276;
  public static final @IdRes int STROKE = 2131296277;
  /**
   * TOP here and top further down differ in value, 2131296279 against 2131301246, the same
   * upper-case and lower-case split seen with FILL and NONE.
   */
  public static final @IdRes int TOP = 2131296279;
  public static final @IdRes int TOP_END = 2131296280;
  public static final @IdRes int TOP_START = 2131296281;
  /**
   * TRIANGLE (2131296282) is the last upper-case field; triangle near the end of the listing is a
   * separate ID with the value 2131301337.
   */
  public static final @IdRes int TRIANGLE = 2131296282;
  /**
   * From here on the names are lower case and listed in character order. The first value,
   * 2131296285, is larger than every upper-case value above, so the whole block keeps the rising
   * order.
   */
  public static final @IdRes int accelerate = 2131296285;
  public static final @IdRes int accessibility_action_clickable_span = 2131296286;
  /**
   * The numbered accessibility custom action fields follow text order, not numeric order: after _0
   * and _1 come _10 through _19 and only then _2. Their values follow that same text order, so the
   * suffix cannot be used as an offset. Worked example: accessibility_custom_action_0 is
   * 2131296287, and adding 2 gives 2131296289, which is accessibility_custom_action_10, not _2. A
   * loop that needs action n should pick its ID from an explicit array or switch built from these
   * fields.
   */
  public static final @IdRes int accessibility_custom_action_0 = 2131296287;
  public static final @IdRes int accessibility_custom_action_1 = 2131296288;
  public static final @IdRes int accessibility_custom_action_10 = 2131296289;
  public static final @IdRes int accessibility_custom_action_11 = 2131296290;
  public static final @IdRes int accessibility_custom_action_12 = 2131296291;
  public static final @IdRes int accessibility_custom_action_13 = 2131296292;
  public static final @IdRes int accessibility_custom_action_14 = 2131296293;
  public static final @IdRes int accessibility_custom_action_15 = 2131296294;
  public static final @IdRes int accessibility_custom_action_16 = 2131296295;
  public static final @IdRes int accessibility_custom_action_17 = 2131296296;
  public static final @IdRes int accessibility_custom_action_18 = 2131296297;
  public static final @IdRes int accessibility_custom_action_19 = 2131296298;
  /**
   * accessibility_custom_action_2 is 2131296299, one more than accessibility_custom_action_19
   * (2131296298), which confirms that the order is by text. Counting from _0 covers 32 fields, _0
   * through _31, each with its own value; fields may be added or removed without renumbering the
   * others.
   */
  public static final @IdRes int accessibility_custom_action_2 = 2131296299;
  public static final @IdRes int accessibility_custom_action_20 = 2131296300;
  public static final @IdRes int accessibility_custom_action_21 = 2131296301;
  public static final @IdRes int accessibility_custom_action_22 = 2131296302;
  public static final @IdRes int accessibility_custom_action_23 = 2131296303;
  public static final @IdRes int accessibility_custom_action_24 = 2131296304;
  public static final @IdRes int accessibility_custom_action_25 = 2131296305;
  public static final @IdRes int accessibility_custom_action_26 = 2131296306;
  public static final @IdRes int accessibility_custom_action_27 = 2131296307;
  public static final @IdRes int accessibility_custom_action_28 = 2131296308;
  public static final @IdRes int accessibility_custom_action_29 = 2131296309;
  public static final @IdRes int accessibility_custom_action_3 = 2131296310;
  public static final @IdRes int accessibility_custom_action_30 = 2131296311;
  public static final @IdRes int accessibility_custom_action_31 = 2131296312;
  public static final @IdRes int accessibility_custom_action_4 = 2131296313;
  public static final @IdRes int accessibility_custom_action_5 = 2131296314;
  public static final @IdRes int accessibility_custom_action_6 = 2131296315;
  public static final @IdRes int accessibility_custom_action_7 = 2131296316;
  public static final @IdRes int accessibility_custom_action_8 = 2131296317;
  public static final @IdRes int accessibility_custom_action_9 = 2131296318;
  /**
   * action0, with no underscore, is a different name from the action_ names that follow, and its
   * value 2131296323 sits below them all because a digit sorts before an underscore. The jump from
   * the last accessibility field (2131296318) to here is 5, which shows again that the listing
   * leaves numbers unused.
   */
  public static final @IdRes int action0 = 2131296323;
  /**
   * The action_bar names share a prefix but are independent IDs, and their values rise with gaps:
   * action_bar is 2131296330 and action_bar_activity_content is 2131296331, but
   * action_bar_container jumps to 2131296334. Looking up a view by one of these returns only the
   * view that carries exactly that ID; a prefix grants no parent or child link between views.
   */
  public static final @IdRes int action_bar = 2131296330;
  public static final @IdRes int action_bar_activity_content = 2131296331;
  public static final @IdRes int action_bar_container = 2131296334;
  public static final @IdRes int action_bar_root = 2131296337;
  public static final @IdRes int action_bar_spinner = 2131296338;
  public static final @IdRes int action_bar_subtitle = 2131296339;
  public static final @IdRes int action_bar_title = 2131296340;
  public static final @IdRes int action_container = 2131296345;
  public static final @IdRes int action_context_bar = 2131296346;
  public static final @IdRes int action_divider = 2131296347;
  public static final @IdRes int action_image = 2131296351;
  public static final @IdRes int action_menu_divider = 2131296353;
  public static final @IdRes int action_menu_presenter = 2131296354;
  public static final @IdRes int action_mode_bar = 2131296355;
  public static final @IdRes int action_mode_bar_stub = 2131296356;
  public static final @IdRes int action_mode_close_button = 2131296357;
  public static final @IdRes int action_text = 2131296361;
  public static final @IdRes int actions = 2131296385;
  public static final @IdRes int activity_chooser_view_content = 2131296394;
  public static final @IdRes int add = 2131296402;
  public static final @IdRes int alertTitle = 2131296419;
  public static final @IdRes int aligned = 2131296424;
  public static final @IdRes int animateToEnd = 2131296448;
  public static final @IdRes int animateToStart = 2131296449;
  public static final @IdRes int arc = 2131296466;
  public static final @IdRes int asConfigured = 2131296474;
  public static final @IdRes int async = 2131296475;
  public static final @IdRes int auto = 2131296499;
  public static final @IdRes int autoComplete = 2131296500;
  public static final @IdRes int autoCompleteToEnd = 2131296501;
  public static final @IdRes int autoCompleteToStart = 2131296502;
  public static final @IdRes int automatic = 2131296506;
  public static final @IdRes int back = 2131296513;
  public static final @IdRes int barrier = 2131296552;
  public static final @IdRes int baseline = 2131296558;
  public static final @IdRes int below_section_mark = 2131296589;
  public static final @IdRes int big = 2131296616;
  public static final @IdRes int blocking = 2131296625;
  /**
   * bottom (2131296660) is not BOTTOM (2131296261), and bottom_btn and bottom_sides are further
   * separate IDs. Code comparing View.getId() against these must choose the exact field that the
   * view was given, since none of them is derived from another.
   */
  public static final @IdRes int bottom = 2131296660;
  public static final @IdRes int bottom_btn = 2131296667;
  public static final @IdRes int bottom_sides = 2131296711;
  public static final @IdRes int bounce = 2131296719;
  public static final @IdRes int buttonPanel = 2131296889;
  public static final @IdRes int cancel_action = 2131296931;
  public static final @IdRes int cancel_button = 2131296933;
  public static final @IdRes int center = 2131296990;
  public static final @IdRes int centerCrop = 2131296991;
  public static final @IdRes int centerInside = 2131296992;
  public static final @IdRes int chain = 2131297000;
  public static final @IdRes int checkbox = 2131297091;
  public static final @IdRes int checked = 2131297092;
  public static final @IdRes int chip = 2131297096;
  /**
   * chip1, chip2 and chip3 happen to hold consecutive values, 2131297097 to 2131297099, right
   * after chip at 2131297096. That adjacency holds only for this listing as written; code that
   * needs all three should name each field rather than add 1 or 2 to chip1.
   */
  public static final @IdRes int chip1 = 2131297097;
  public static final @IdRes int chip2 = 2131297098;
  public static final @IdRes int chip3 = 2131297099;
  public static final @IdRes int chip_group = 2131297100;
  public static final @IdRes int chronometer = 2131297105;
  public static final @IdRes int circle = 2131297106;
  public static final @IdRes int circle_center = 2131297107;
  public static final @IdRes int clear_text = 2131297147;
  public static final @IdRes int clockwise = 2131297161;
  public static final @IdRes int column = 2131297239;
  public static final @IdRes int column_reverse = 2131297241;
  public static final @IdRes int compress = 2131297341;
  public static final @IdRes int confirm_button = 2131297345;
  public static final @IdRes int container = 2131297350;
  public static final @IdRes int content = 2131297362;
  public static final @IdRes int contentPanel = 2131297365;
  public static final @IdRes int contiguous = 2131297377;
  public static final @IdRes int coordinator = 2131297408;
  public static final @IdRes int cos = 2131297413;
  public static final @IdRes int counterclockwise = 2131297420;
  public static final @IdRes int custom = 2131297468;
  public static final @IdRes int customPanel = 2131297469;
  public static final @IdRes int cut = 2131297488;
  public static final @IdRes int date_picker_actions = 2131297531;
  public static final @IdRes int decelerate = 2131297545;
  public static final @IdRes int decelerateAndComplete = 2131297546;
  public static final @IdRes int decor_content_parent = 2131297547;
  public static final @IdRes int default_activity_button = 2131297567;
  public static final @IdRes int deltaRelative = 2131297584;
  public static final @IdRes int design_bottom_sheet = 2131297607;
  public static final @IdRes int design_menu_item_action_area = 2131297608;
  public static final @IdRes int design_menu_item_action_area_stub = 2131297609;
  public static final @IdRes int design_menu_item_text = 2131297610;
  public static final @IdRes int design_navigation_view = 2131297611;
  public static final @IdRes int dialog_button = 2131297615;
  public static final @IdRes int disjoint = 2131297684;
  public static final @IdRes int dragDown = 2131297717;
  public static final @IdRes int dragEnd = 2131297718;
  public static final @IdRes int dragLeft = 2131297719;
  public static final @IdRes int dragRight = 2131297720;
  public static final @IdRes int dragStart = 2131297721;
  public static final @IdRes int dragUp = 2131297722;
  public static final @IdRes int dropdown_editable = 2131297728;
  public static final @IdRes int dropdown_menu = 2131297729;
  public static final @IdRes int dropdown_noneditable = 2131297730;
  public static final @IdRes int easeIn = 2131297748;
  public static final @IdRes int easeInOut = 2131297749;
  public static final @IdRes int easeOut = 2131297750;
  public static final @IdRes int edit_query = 2131297776;
  public static final @IdRes int edittext_dropdown_editable = 2131297789;
  public static final @IdRes int edittext_dropdown_noneditable = 2131297790;
  public static final @IdRes int elastic = 2131297792;
  public static final @IdRes int end = 2131297827;
  public static final @IdRes int endToStart = 2131297828;
  public static final @IdRes int end_padder = 2131297829;
  public static final @IdRes int expand_activities_button = 2131297866;
  public static final @IdRes int expanded_menu = 2131297869;
  public static final @IdRes int fade = 2131297897;
  /**
   * fill and filled are two IDs, 2131297943 and 2131297946, with a gap of three. fill is also
   * distinct from the upper-case FILL near the top of the class.
   */
  public static final @IdRes int fill = 2131297943;
  public static final @IdRes int filled = 2131297946;
  public static final @IdRes int fitCenter = 2131297979;
  public static final @IdRes int fitEnd = 2131297980;
  public static final @IdRes int fitStart = 2131297981;
  public static final @IdRes int fitXY = 2131297983;
  public static final @IdRes int fixed = 2131297984;
  public static final @IdRes int flex_end = 2131298003;
  public static final @IdRes int flex_start = 2131298004;
  public static final @IdRes int flip = 2131298006;
  public static final @IdRes int floating = 2131298015;
  public static final @IdRes int forever = 2131298056;
  public static final @IdRes int fragment_container_view_tag = 2131298109;
  public static final @IdRes int front = 2131298124;
  public static final @IdRes int fullscreen_header = 2131298129;
  public static final @IdRes int ghost_view = 2131298143;
  public static final @IdRes int ghost_view_holder = 2131298144;
  /**
   * gone, invisible and visible are view ID constants and must not be confused with the visibility
   * flags View.GONE, View.INVISIBLE and View.VISIBLE, whose values are 8, 4 and 0. Passing
   * ViewIds.gone to setVisibility would hand it the value 2131298249 instead of one of those
   * flags.
   */
  public static final @IdRes int gone = 2131298249;
  public static final @IdRes int group_divider = 2131298270;
  public static final @IdRes int guideline = 2131298308;
  public static final @IdRes int hardware = 2131298311;
  public static final @IdRes int header_title = 2131298354;
  public static final @IdRes int height = 2131298367;
  public static final @IdRes int home = 2131298383;
  public static final @IdRes int honorRequest = 2131298390;
  public static final @IdRes int horizontal = 2131298392;
  public static final @IdRes int icon = 2131298405;
  public static final @IdRes int icon_bottom = 2131298415;
  public static final @IdRes int icon_group = 2131298429;
  public static final @IdRes int icon_left = 2131298433;
  public static final @IdRes int icon_right = 2131298445;
  public static final @IdRes int icon_top = 2131298453;
  public static final @IdRes int icon_view = 2131298455;
  public static final @IdRes int ignore = 2131298463;
  public static final @IdRes int ignoreRequest = 2131298464;
  /**
   * image is 2131298465, just above ignoreRequest at 2131298464. IDs placed next to each other by
   * character order often differ by one, but that is not something to rely on.
   */
  public static final @IdRes int image = 2131298465;
  public static final @IdRes int immersion_fits_layout_overlap = 2131298502;
  public static final @IdRes int immersion_navigation_bar_view = 2131298503;
  public static final @IdRes int immersion_status_bar_view = 2131298504;
  public static final @IdRes int info = 2131298509;
  public static final @IdRes int invisible = 2131298535;
  public static final @IdRes int inward = 2131298536;
  public static final @IdRes int italic = 2131298551;
  /**
   * item1, item2 and item3 are consecutive here, 2131298553 to 2131298555. The next field,
   * item_touch_helper_previous_elevation, jumps to 2131298592, so code must not treat these
   * numbered names as a range that runs past item3.
   */
  public static final @IdRes int item1 = 2131298553;
  public static final @IdRes int item2 = 2131298554;
  public static final @IdRes int item3 = 2131298555;
  public static final @IdRes int item_touch_helper_previous_elevation = 2131298592;
  public static final @IdRes int jumpToEnd = 2131298734;
  public static final @IdRes int jumpToStart = 2131298735;
  public static final @IdRes int key_data_package = 2131298743;
  public static final @IdRes int labeled = 2131298748;
  public static final @IdRes int layout = 2131298754;
  public static final @IdRes int left = 2131298845;
  public static final @IdRes int leftToRight = 2131298846;
  /**
   * line1 and line3 are declared but there is no line2 field, so line1 plus 1 (2131298935) is not
   * a constant of this class. Code wanting the third line uses line3 directly.
   */
  public static final @IdRes int line1 = 2131298934;
  public static final @IdRes int line3 = 2131298936;
  public static final @IdRes int linear = 2131298942;
  public static final @IdRes int listMode = 2131298952;
  public static final @IdRes int list_item = 2131298953;
  public static final @IdRes int lottie_layer_name = 2131299072;
  public static final @IdRes int masked = 2131299106;
  public static final @IdRes int material_clock_display = 2131299110;
  public static final @IdRes int material_clock_face = 2131299111;
  public static final @IdRes int material_clock_hand = 2131299112;
  public static final @IdRes int material_clock_period_am_button = 2131299113;
  public static final @IdRes int material_clock_period_pm_button = 2131299114;
  public static final @IdRes int material_clock_period_toggle = 2131299115;
  public static final @IdRes int material_hour_text_input = 2131299116;
  public static final @IdRes int material_hour_tv = 2131299117;
  public static final @IdRes int material_label = 2131299118;
  public static final @IdRes int material_minute_text_input = 2131299119;
  public static final @IdRes int material_minute_tv = 2131299120;
  public static final @IdRes int material_textinput_timepicker = 2131299121;
  public static final @IdRes int material_timepicker_cancel_button = 2131299122;
  public static final @IdRes int material_timepicker_container = 2131299123;
  public static final @IdRes int material_timepicker_edit_text = 2131299124;
  public static final @IdRes int material_timepicker_mode_button = 2131299125;
  public static final @IdRes int material_timepicker_ok_button = 2131299126;
  public static final @IdRes int material_timepicker_view = 2131299127;
  public static final @IdRes int material_value_index = 2131299128;
  public static final @IdRes int matrix = 2131299129;
  public static final @IdRes int media_actions = 2131299141;
  public static final @IdRes int medium = 2131299144;
  public static final @IdRes int message = 2131299170;
  public static final @IdRes int middle = 2131299194;
  public static final @IdRes int mini = 2131299199;
  public static final @IdRes int month_grid = 2131299215;
  public static final @IdRes int month_navigation_bar = 2131299216;
  public static final @IdRes int month_navigation_fragment_toggle = 2131299217;
  public static final @IdRes int month_navigation_next = 2131299218;
  public static final @IdRes int month_navigation_previous = 2131299219;
  public static final @IdRes int month_title = 2131299232;
  public static final @IdRes int motion_base = 2131299254;
  public static final @IdRes int msg = 2131299255;
  public static final @IdRes int mtrl_anchor_parent = 2131299311;
  public static final @IdRes int mtrl_calendar_day_selector_frame = 2131299312;
  public static final @IdRes int mtrl_calendar_days_of_week = 2131299313;
  public static final @IdRes int mtrl_calendar_frame = 2131299314;
  public static final @IdRes int mtrl_calendar_main_pane = 2131299315;
  public static final @IdRes int mtrl_calendar_months = 2131299316;
  public static final @IdRes int mtrl_calendar_selection_frame = 2131299317;
  public static final @IdRes int mtrl_calendar_text_input_frame = 2131299318;
  public static final @IdRes int mtrl_calendar_year_selector_frame = 2131299319;
  public static final @IdRes int mtrl_card_checked_layer_id = 2131299320;
  public static final @IdRes int mtrl_child_content_container = 2131299321;
  public static final @IdRes int mtrl_internal_children_alpha_tag = 2131299322;
  public static final @IdRes int mtrl_motion_snapshot_view = 2131299323;
  public static final @IdRes int mtrl_picker_fullscreen = 2131299324;
  public static final @IdRes int mtrl_picker_header = 2131299325;
  public static final @IdRes int mtrl_picker_header_selection_text = 2131299326;
  public static final @IdRes int mtrl_picker_header_title_and_selection = 2131299327;
  public static final @IdRes int mtrl_picker_header_toggle = 2131299328;
  public static final @IdRes int mtrl_picker_text_input_date = 2131299329;
  public static final @IdRes int mtrl_picker_text_input_range_end = 2131299330;
  public static final @IdRes int mtrl_picker_text_input_range_start = 2131299331;
  public static final @IdRes int mtrl_picker_title_text = 2131299332;
  public static final @IdRes int mtrl_view_tag_bottom_padding = 2131299333;
  public static final @IdRes int multiply = 2131299337;
  public static final @IdRes int nav_controller_view_tag = 2131299357;
  public static final @IdRes int navigation_bar_item_active_indicator_view = 2131299365;
  public static final @IdRes int navigation_bar_item_icon_container = 2131299366;
  public static final @IdRes int navigation_bar_item_icon_view = 2131299367;
  public static final @IdRes int navigation_bar_item_labels_group = 2131299368;
  public static final @IdRes int navigation_bar_item_large_label_view = 2131299369;
  public static final @IdRes int navigation_bar_item_small_label_view = 2131299370;
  public static final @IdRes int navigation_header_container = 2131299371;
  /**
   * none (2131299423) and normal (2131299424) on the next line are the lower-case partners of NONE
   * and NORMAL near the top and keep their own values.
   */
  public static final @IdRes int none = 2131299423;
  public static final @IdRes int normal = 2131299424;
  public static final @IdRes int notification_background = 2131299458;
  public static final @IdRes int notification_main_column = 2131299461;
  public static final @IdRes int notification_main_column_container = 2131299462;
  public static final @IdRes int nowrap = 2131299484;
  public static final @IdRes int off = 2131299493;
  public static final @IdRes int on = 2131299498;
  public static final @IdRes int outline = 2131299544;
  public static final @IdRes int outward = 2131299545;
  public static final @IdRes int packed = 2131299550;
  public static final @IdRes int parallax = 2131299614;
  public static final @IdRes int parent = 2131299615;
  public static final @IdRes int parentPanel = 2131299616;
  public static final @IdRes int parentRelative = 2131299617;
  public static final @IdRes int parent_matrix = 2131299619;
  public static final @IdRes int password_toggle = 2131299623;
  public static final @IdRes int path = 2131299624;
  public static final @IdRes int pathRelative = 2131299625;
  public static final @IdRes int percent = 2131299668;
  public static final @IdRes int pin = 2131299704;
  public static final @IdRes int position = 2131299761;
  public static final @IdRes int postLayout = 2131299765;
  public static final @IdRes int progress_circular = 2131299814;
  public static final @IdRes int progress_horizontal = 2131299816;
  public static final @IdRes int radio = 2131299902;
  /**
   * reading_toast_content and the other names in this run are separate IDs like every field above.
   * Each value is unique, so a lookup finds only a view that carries exactly that number.
   */
  public static final @IdRes int reading_toast_content = 2131299964;
  public static final @IdRes int rectangles = 2131300007;
  public static final @IdRes int redEye = 2131300022;
  public static final @IdRes int rel_msg = 2131300046;
  public static final @IdRes int restart = 2131300104;
  public static final @IdRes int reverse = 2131300110;
  public static final @IdRes int reverseSawtooth = 2131300111;
  public static final @IdRes int right = 2131300141;
  public static final @IdRes int rightToLeft = 2131300145;
  public static final @IdRes int right_btn = 2131300148;
  public static final @IdRes int right_icon = 2131300156;
  public static final @IdRes int right_side = 2131300167;
  public static final @IdRes int round = 2131300214;
  public static final @IdRes int rounded = 2131300217;
  public static final @IdRes int row = 2131300218;
  /**
   * row_index_key sits between row (2131300218) and row_reverse (2131300220) at 2131300219, so an
   * ID cannot be told apart from its neighbours by its role. Only the field name separates the
   * three.
   */
  public static final @IdRes int row_index_key = 2131300219;
  public static final @IdRes int row_reverse = 2131300220;
  public static final @IdRes int save_non_transition_alpha = 2131300244;
  public static final @IdRes int save_overlay_view = 2131300245;
  public static final @IdRes int sawtooth = 2131300247;
  public static final @IdRes int scale = 2131300248;
  public static final @IdRes int screen = 2131300341;
  public static final @IdRes int scrollIndicatorDown = 2131300343;
  public static final @IdRes int scrollIndicatorUp = 2131300344;
  public static final @IdRes int scrollView = 2131300345;
  public static final @IdRes int scrollable = 2131300349;
  public static final @IdRes int search_badge = 2131300352;
  public static final @IdRes int search_bar = 2131300353;
  public static final @IdRes int search_button = 2131300372;
  public static final @IdRes int search_close_btn = 2131300373;
  public static final @IdRes int search_edit_frame = 2131300377;
  public static final @IdRes int search_go_btn = 2131300379;
  public static final @IdRes int search_mag_icon = 2131300384;
  public static final @IdRes int search_plate = 2131300385;
  public static final @IdRes int search_src_text = 2131300388;
  public static final @IdRes int search_voice_btn = 2131300389;
  public static final @IdRes int select_dialog_listview = 2131300438;
  public static final @IdRes int selected = 2131300447;
  public static final @IdRes int selection_type = 2131300452;
  public static final @IdRes int shortcut = 2131300534;
  public static final @IdRes int sides = 2131300661;
  public static final @IdRes int sin = 2131300676;
  public static final @IdRes int slide = 2131300693;
  public static final @IdRes int small = 2131300704;
  public static final @IdRes int small_msg = 2131300706;
  public static final @IdRes int snackbar_action = 2131300707;
  public static final @IdRes int snackbar_text = 2131300708;
  public static final @IdRes int software = 2131300712;
  public static final @IdRes int space_around = 2131300735;
  public static final @IdRes int space_between = 2131300738;
  public static final @IdRes int space_evenly = 2131300740;
  public static final @IdRes int spacer = 2131300749;
  public static final @IdRes int spline = 2131300770;
  public static final @IdRes int split_action_bar = 2131300771;
  public static final @IdRes int spread = 2131300773;
  public static final @IdRes int spread_inside = 2131300774;
  public static final @IdRes int square = 2131300778;
  public static final @IdRes int src_atop = 2131300779;
  public static final @IdRes int src_in = 2131300780;
  public static final @IdRes int src_over = 2131300781;
  public static final @IdRes int standard = 2131300783;
  public static final @IdRes int start = 2131300793;
  public static final @IdRes int startHorizontal = 2131300795;
  public static final @IdRes int startToEnd = 2131300796;
  public static final @IdRes int startVertical = 2131300797;
  public static final @IdRes int state_bar_view = 2131300800;
  public static final @IdRes int staticLayout = 2131300806;
  public static final @IdRes int staticPostLayout = 2131300807;
  public static final @IdRes int status_bar_latest_event_content = 2131300810;
  public static final @IdRes int stop = 2131300815;
  public static final @IdRes int stretch = 2131300824;
  public static final @IdRes int style_1 = 2131300843;
  public static final @IdRes int style_2 = 2131300844;
  public static final @IdRes int style_3 = 2131300845;
  public static final @IdRes int style_small = 2131300847;
  public static final @IdRes int submenuarrow = 2131300853;
  public static final @IdRes int submit_area = 2131300854;
  public static final @IdRes int tabMode = 2131300954;
  public static final @IdRes int tag_accessibility_actions = 2131300992;
  public static final @IdRes int tag_accessibility_clickable_spans = 2131300993;
  public static final @IdRes int tag_accessibility_heading = 2131300994;
  public static final @IdRes int tag_accessibility_pane_title = 2131300995;
  public static final @IdRes int tag_keyboard_window_insets_listener = 2131301011;
  public static final @IdRes int tag_on_apply_window_listener = 2131301016;
  public static final @IdRes int tag_on_receive_content_listener = 2131301017;
  public static final @IdRes int tag_on_receive_content_mime_types = 2131301018;
  public static final @IdRes int tag_screen_reader_focusable = 2131301024;
  public static final @IdRes int tag_state_description = 2131301027;
  public static final @IdRes int tag_transition_group = 2131301031;
  public static final @IdRes int tag_unhandled_key_event_manager = 2131301036;
  public static final @IdRes int tag_unhandled_key_listeners = 2131301037;
  public static final @IdRes int tag_window_insets_animation_callback = 2131301039;
  /**
   * The four test_ fields are ordinary ID constants like the rest. Their values, 2131301069 to
   * 2131301074, skip 2131301071 and 2131301072, so they too cannot be reached by adding to a base
   * value.
   */
  public static final @IdRes int test_checkbox_android_button_tint = 2131301069;
  public static final @IdRes int test_checkbox_app_button_tint = 2131301070;
  public static final @IdRes int test_radiobutton_android_button_tint = 2131301073;
  public static final @IdRes int test_radiobutton_app_button_tint = 2131301074;
  /**
   * text is 2131301078 and text2 is 2131301079, consecutive here. The text_input fields that
   * follow start at 2131301092, leaving a gap of thirteen.
   */
  public static final @IdRes int text = 2131301078;
  public static final @IdRes int text2 = 2131301079;
  public static final @IdRes int textSpacerNoButtons = 2131301081;
  public static final @IdRes int textSpacerNoTitle = 2131301082;
  public static final @IdRes int text_input_end_icon = 2131301092;
  public static final @IdRes int text_input_error_icon = 2131301093;
  public static final @IdRes int text_input_start_icon = 2131301095;
  public static final @IdRes int text_view = 2131301107;
  public static final @IdRes int textinput_counter = 2131301108;
  public static final @IdRes int textinput_error = 2131301109;
  public static final @IdRes int textinput_helper_text = 2131301110;
  public static final @IdRes int textinput_placeholder = 2131301111;
  public static final @IdRes int textinput_prefix_text = 2131301112;
  public static final @IdRes int textinput_suffix_text = 2131301113;
  public static final @IdRes int time = 2131301150;
  public static final @IdRes int title = 2131301181;
  public static final @IdRes int titleDividerNoCustom = 2131301187;
  public static final @IdRes int title_template = 2131301217;
  public static final @IdRes int title_toast = 2131301220;
  public static final @IdRes int toast_main = 2131301233;
  /**
   * top (2131301246) is distinct from TOP (2131296279) near the start. topPanel on the next line
   * is yet another ID, 2131301250.
   */
  public static final @IdRes int top = 2131301246;
  public static final @IdRes int topPanel = 2131301250;
  public static final @IdRes int torch = 2131301316;
  public static final @IdRes int touch_outside = 2131301320;
  public static final @IdRes int transition_current_scene = 2131301327;
  public static final @IdRes int transition_layout_save = 2131301328;
  public static final @IdRes int transition_position = 2131301329;
  public static final @IdRes int transition_scene_layoutid_cache = 2131301330;
  public static final @IdRes int transition_transform = 2131301331;
  /**
   * triangle (2131301337) is separate from TRIANGLE (2131296282). The next field, unchecked, jumps
   * to 2131301778, the widest step seen in this part of the listing, so large jumps mean nothing
   * on their own.
   */
  public static final @IdRes int triangle = 2131301337;
  public static final @IdRes int unchecked = 2131301778;
  public static final @IdRes int uniform = 2131301781;
  public static final @IdRes int unlabeled = 2131301784;
  public static final @IdRes int up = 2131301790;
  public static final @IdRes int verify_tip = 2131301927;
  public static final @IdRes int vertical = 2131301931;
  public static final @IdRes int view_offset_helper = 2131302043;
  public static final @IdRes int view_tree_lifecycle_owner = 2131302064;
  public static final @IdRes int view_tree_saved_state_registry_owner = 2131302065;
  public static final @IdRes int view_tree_view_model_store_owner = 2131302066;
  /**
   * visible is an ID, 2131302078, not the flag View.VISIBLE, which is 0.
   * visible_removing_fragment_view_tag directly after it is a separate ID, 2131302079.
   */
  public static final @IdRes int visible = 2131302078;
  public static final @IdRes int visible_removing_fragment_view_tag = 2131302079;
  public static final @IdRes int width = 2131302182;
  public static final @IdRes int withinBounds = 2131302189;
  public static final @IdRes int wrap = 2131302204;
  public static final @IdRes int wrap_content = 2131302205;
  public static final @IdRes int wrap_reverse = 2131302207;
  /**
   * zero_corner_chip closes the listing with the largest value, 2131302245. That number is still
   * well below Integer.MAX_VALUE, 2147483647, so every field here fits a positive int with room to
   * spare. A field added later keeps to the order only if its name and value both sort after the
   * one it follows.
   */
  public static final @IdRes int zero_corner_chip = 2131302245;
}
