/*
 * Gives names to fixed int values: each public static final int field maps one name to one number,
 * and the class has no methods or instance state. Most fields get their value straight from an
 * initializer. Seven are declared without one and are set once in the static block at the end. Any
 * class can read the fields directly, so the numbers are shared by everything that refers to this
 * class. The names are spelled in several styles (upper case, camelCase, snake_case) and sorted as
 * plain strings. In the parts checked here, the values rise in that same order but are not always
 * consecutive.
 */
package com.qq.ac.android.upgrade;

/**
 * The class is final, so it cannot be subclassed. It declares no constructor, so Java gives it an
 * implicit public no-argument constructor, but an instance would carry no state because every
 * member is static.
 */
public final class UpgradeResourceIds {
    /**
     * A field like this, with a literal initializer, is a compile-time constant in Java. javac
     * copies the number into every class that reads it instead of reading it at run time. If a
     * value here changes, each class that reads it must be recompiled, or it keeps the old number.
     * Such fields can also serve as switch case labels and annotation values. Between neighbouring
     * names the numbers can skip: BLOCK is 2131296257 and BOTH is 2131296260, a gap of 3. Code
     * must not assume that the next name holds the value plus one.
     */
    public static final int BLOCK = 2131296257;
    public static final int BOTH = 2131296260;
    public static final int BOTTOM = 2131296261;
    public static final int BOTTOM_END = 2131296262;
    public static final int BOTTOM_START = 2131296263;
    public static final int FILL = 2131296265;
    public static final int NONE = 2131296269;
    public static final int NORMAL = 2131296270;
    public static final int NO_DEBUG = 2131296271;
    public static final int SELECT = 2131296272;
    public static final int SHOW_ALL = 2131296274;
    public static final int SHOW_PATH = 2131296275;
    public static final int SHOW_PROGRESS = 2131296276;
    public static final int STROKE = 2131296277;
    public static final int TOP = 2131296279;
    public static final int TOP_END = 2131296280;
    public static final int TOP_START = 2131296281;
    public static final int TRIANGLE = 2131296282;
    /**
     * The lower-case names start here, after the upper-case block ending at TRIANGLE (2131296282).
     * In plain string order every upper-case letter sorts before every lower-case one, so
     * accelerate (2131296285) follows TRIANGLE and does not sit among the other names beginning
     * with a.
     */
    public static final int accelerate = 2131296285;
    public static final int accessibility_action_clickable_span = 2131296286;
    /**
     * These 32 names hold 32 consecutive values, 2131296287 to 2131296318, but in string order
     * rather than number order. For example, _0 is 2131296287, _1 is 2131296288, _10 is 2131296289
     * and _2 is 2131296299. Computing a value as _0 plus n therefore fails: _0 + 2 gives
     * 2131296289, which is _10, not _2. Look each one up by its field.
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
     * actionDown, actionDownUp and actionUp (2131296326 to 2131296328) come before action_bar
     * (2131296330) because '_' sorts after every upper-case letter in string order. A camelCase
     * name and a snake_case name sharing a prefix therefore do not end up next to each other.
     */
    public static final int action0 = 2131296323;
    public static final int actionDown = 2131296326;
    public static final int actionDownUp = 2131296327;
    public static final int actionUp = 2131296328;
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
    public static final int actionbar_edit = 2131296377;
    public static final int actions = 2131296385;
    public static final int activity_chooser_view_content = 2131296394;
    public static final int add = 2131296402;
    public static final int alertTitle = 2131296419;
    public static final int aligned = 2131296424;
    public static final int allStates = 2131296426;
    public static final int animateToEnd = 2131296448;
    public static final int animateToStart = 2131296449;
    public static final int animationView = 2131296450;
    public static final int antiClockwise = 2131296458;
    public static final int anticipate = 2131296459;
    public static final int arc = 2131296466;
    public static final int arrow_right = 2131296471;
    public static final int asConfigured = 2131296474;
    public static final int async = 2131296475;
    public static final int author_flag = 2131296489;
    public static final int auto = 2131296499;
    public static final int autoComplete = 2131296500;
    public static final int autoCompleteToEnd = 2131296501;
    public static final int autoCompleteToStart = 2131296502;
    public static final int automatic = 2131296506;
    public static final int back = 2131296513;
    /**
     * Like most neighbours in this list, barrier (2131296552) and baseline (2131296558) are not
     * adjacent numbers. Each field's value is stated on its own line and is not derived from any
     * other field.
     */
    public static final int barrier = 2131296552;
    public static final int baseline = 2131296558;
    public static final int below_section_mark = 2131296589;
    public static final int bestChoice = 2131296590;
    public static final int bg = 2131296591;
    public static final int bg_countdown_discount = 2131296599;
    public static final int bg_discount = 2131296600;
    public static final int bg_pic = 2131296611;
    public static final int big = 2131296616;
    public static final int blocking = 2131296625;
    public static final int book_list_layout = 2131296636;
    public static final int book_list_title_layout = 2131296637;
    /**
     * book_name_1 to book_name_3 are consecutive (2131296639 to 2131296641), and book_size follows
     * at 2131296642. Unlike the numbered series above, they have no two-digit suffixes, so here
     * string order and numeric order agree.
     */
    public static final int book_name_1 = 2131296639;
    public static final int book_name_2 = 2131296640;
    public static final int book_name_3 = 2131296641;
    public static final int book_size = 2131296642;
    public static final int booklist_backgorund = 2131296644;
    public static final int bool_list_title = 2131296652;
    /**
     * Java names are case-sensitive, so bottom (2131296660) and BOTTOM (2131296261) are two
     * different fields with two different values. The same applies to fill and FILL, none and
     * NONE, normal and NORMAL, top and TOP, and triangle and TRIANGLE. Picking the wrong case
     * gives a different number and raises no compile error.
     */
    public static final int bottom = 2131296660;
    public static final int bottom_btn = 2131296667;
    public static final int bottom_mark = 2131296708;
    public static final int bottom_sides = 2131296711;
    public static final int bottom_tag = 2131296714;
    public static final int bounce = 2131296719;
    public static final int btn_apply_local_patch = 2131296768;
    public static final int btn_back = 2131296770;
    public static final int btn_clean_patch = 2131296783;
    public static final int btn_exit = 2131296809;
    public static final int btn_jump = 2131296822;
    public static final int btn_positive = 2131296845;
    public static final int btn_request_config = 2131296854;
    public static final int btn_reserved_1 = 2131296855;
    public static final int btn_reserved_2 = 2131296856;
    public static final int btn_restart_app = 2131296857;
    public static final int buttonPanel = 2131296889;
    public static final int button_icon = 2131296892;
    public static final int button_icon_right = 2131296895;
    public static final int button_text = 2131296901;
    public static final int callMeasure = 2131296926;
    public static final int cancel_action = 2131296931;
    public static final int cancel_button = 2131296933;
    public static final int cancel_share = 2131296934;
    public static final int carryVelocity = 2131296961;
    public static final int center = 2131296990;
    public static final int centerCrop = 2131296991;
    public static final int centerInside = 2131296992;
    public static final int chain = 2131297000;
    public static final int chain2 = 2131297001;
    public static final int check_auto_verify = 2131297081;
    public static final int check_disable_config = 2131297085;
    public static final int check_test_env = 2131297089;
    public static final int checkbox = 2131297091;
    public static final int checked = 2131297092;
    public static final int chip = 2131297096;
    /**
     * chip1 to chip3 run 2131297097 to 2131297099, right after chip at 2131297096. The plain name
     * comes first because a shorter prefix sorts before its extensions. chip_group (2131297100)
     * follows, since '_' sorts after the digits.
     */
    public static final int chip1 = 2131297097;
    public static final int chip2 = 2131297098;
    public static final int chip3 = 2131297099;
    public static final int chip_group = 2131297100;
    public static final int chronometer = 2131297105;
    public static final int circle = 2131297106;
    public static final int circle_center = 2131297107;
    public static final int clear_text = 2131297147;
    public static final int clockwise = 2131297161;
    public static final int close = 2131297162;
    public static final int close_dialog = 2131297165;
    public static final int closest = 2131297180;
    public static final int column = 2131297239;
    public static final int column_reverse = 2131297241;
    public static final int comic = 2131297242;
    public static final int compress = 2131297341;
    public static final int confirm_button = 2131297345;
    public static final int constraint = 2131297347;
    public static final int container = 2131297350;
    public static final int content = 2131297362;
    public static final int contentPanel = 2131297365;
    public static final int content_layout = 2131297372;
    public static final int contiguous = 2131297377;
    public static final int continuousVelocity = 2131297379;
    public static final int coordinator = 2131297408;
    public static final int cos = 2131297413;
    public static final int counterclockwise = 2131297420;
    public static final int cover = 2131297421;
    public static final int cover_img = 2131297438;
    public static final int cover_img_layout = 2131297440;
    public static final int cover_title = 2131297449;
    public static final int currentState = 2131297465;
    public static final int custom = 2131297468;
    public static final int customPanel = 2131297469;
    public static final int cut = 2131297488;
    public static final int date_picker_actions = 2131297531;
    public static final int days = 2131297540;
    public static final int decelerate = 2131297545;
    public static final int decelerateAndComplete = 2131297546;
    public static final int decor_content_parent = 2131297547;
    public static final int decoration_icon = 2131297558;
    public static final int decoration_number = 2131297560;
    public static final int decoration_title = 2131297566;
    public static final int default_activity_button = 2131297567;
    public static final int delete_button = 2131297577;
    public static final int delete_img = 2131297581;
    public static final int delete_select_icon = 2131297582;
    public static final int delete_text = 2131297583;
    public static final int deltaRelative = 2131297584;
    public static final int design_bottom_sheet = 2131297607;
    public static final int design_menu_item_action_area = 2131297608;
    public static final int design_menu_item_action_area_stub = 2131297609;
    public static final int design_menu_item_text = 2131297610;
    public static final int design_navigation_view = 2131297611;
    public static final int detailLevel = 2131297612;
    public static final int dialog_button = 2131297615;
    public static final int dialog_loading = 2131297622;
    public static final int discount_card_button = 2131297642;
    public static final int disjoint = 2131297684;
    public static final int dot = 2131297694;
    public static final int dragAnticlockwise = 2131297715;
    public static final int dragClockwise = 2131297716;
    public static final int dragDown = 2131297717;
    public static final int dragEnd = 2131297718;
    public static final int dragLeft = 2131297719;
    public static final int dragRight = 2131297720;
    public static final int dragStart = 2131297721;
    public static final int dragUp = 2131297722;
    public static final int dropdown_editable = 2131297728;
    public static final int dropdown_menu = 2131297729;
    public static final int dropdown_noneditable = 2131297730;
    public static final int duration = 2131297731;
    public static final int dy_default_content = 2131297742;
    public static final int dy_default_title = 2131297743;
    public static final int dy_default_title_layout = 2131297744;
    public static final int dy_title_more = 2131297747;
    public static final int easeIn = 2131297748;
    public static final int easeInOut = 2131297749;
    public static final int easeOut = 2131297750;
    public static final int east = 2131297751;
    public static final int edit_dummy_app_version = 2131297765;
    public static final int edit_dummy_user_id = 2131297766;
    public static final int edit_layout = 2131297772;
    public static final int edit_query = 2131297776;
    public static final int edit_text = 2131297777;
    public static final int edittext_dropdown_editable = 2131297789;
    public static final int edittext_dropdown_noneditable = 2131297790;
    public static final int elastic = 2131297792;
    public static final int empty_btn_back = 2131297808;
    public static final int empty_pic = 2131297817;
    public static final int empty_refresh = 2131297818;
    public static final int empty_view = 2131297823;
    public static final int end = 2131297827;
    public static final int endToStart = 2131297828;
    public static final int end_padder = 2131297829;
    public static final int error_btn_back = 2131297839;
    public static final int etCommonEditInput = 2131297843;
    public static final int expand_activities_button = 2131297866;
    public static final int expanded_menu = 2131297869;
    public static final int fade = 2131297897;
    public static final int fan_club_badge = 2131297899;
    public static final int fans_medal_iv = 2131297907;
    public static final int fast = 2131297908;
    public static final int fastest = 2131297909;
    /**
     * fill here is 2131297943, while FILL further up is 2131296265. Both fields exist
     * independently, so a reader must pick the exact spelling it wants.
     */
    public static final int fill = 2131297943;
    public static final int filled = 2131297946;
    public static final int fitCenter = 2131297979;
    public static final int fitEnd = 2131297980;
    public static final int fitStart = 2131297981;
    public static final int fitXY = 2131297983;
    public static final int fixed = 2131297984;
    public static final int flex_end = 2131298003;
    public static final int flex_start = 2131298004;
    public static final int flip = 2131298006;
    public static final int floating = 2131298015;
    public static final int focus_image = 2131298029;
    public static final int foot_no_more = 2131298046;
    public static final int footer_frame = 2131298047;
    public static final int footer_icon = 2131298048;
    public static final int footer_image = 2131298049;
    public static final int footer_loading = 2131298050;
    public static final int footer_text = 2131298051;
    public static final int forever = 2131298056;
    public static final int fragment_container_view_tag = 2131298109;
    public static final int front = 2131298124;
    public static final int frost = 2131298125;
    public static final int full_screen = 2131298127;
    public static final int fullscreen_header = 2131298129;
    public static final int ghost_view = 2131298143;
    public static final int ghost_view_holder = 2131298144;
    public static final int glide_custom_view_target_tag = 2131298231;
    public static final int gone = 2131298249;
    public static final int group_divider = 2131298270;
    public static final int guideline = 2131298308;
    public static final int hardware = 2131298311;
    public static final int head_box = 2131298318;
    public static final int head_mask = 2131298324;
    public static final int head_tag = 2131298334;
    public static final int head_v_icon = 2131298341;
    /**
     * This field has no initializer, so it is a blank final that the static block must assign
     * exactly once; javac rejects the class otherwise. Because it is not a compile-time constant,
     * readers fetch it at run time, which first runs this class's static initialization. It cannot
     * appear in a switch case label or an annotation value. Its value, 2131298349, falls between
     * head_v_icon (2131298341) and header_title (2131298354), in line with its place in the list.
     */
    public static final int header_img;
    public static final int header_title = 2131298354;
    public static final int height = 2131298367;
    public static final int home = 2131298383;
    public static final int honorRequest = 2131298390;
    public static final int horizontal = 2131298392;
    public static final int horizontal_only = 2131298395;
    public static final int icon = 2131298405;
    public static final int icon_bottom = 2131298415;
    public static final int icon_group = 2131298429;
    public static final int icon_left = 2131298433;
    public static final int icon_right = 2131298445;
    public static final int icon_top = 2131298453;
    public static final int icon_view = 2131298455;
    public static final int ignore = 2131298463;
    public static final int ignoreRequest = 2131298464;
    public static final int image = 2131298465;
    public static final int immediateStop = 2131298501;
    public static final int immersion_fits_layout_overlap = 2131298502;
    public static final int immersion_navigation_bar_view = 2131298503;
    public static final int immersion_status_bar_view = 2131298504;
    public static final int included = 2131298505;
    public static final int info = 2131298509;
    public static final int invisible = 2131298535;
    public static final int inward = 2131298536;
    public static final int italic = 2131298551;
    public static final int item = 2131298552;
    /**
     * item1 to item3 are consecutive (2131298553 to 2131298555), just after item (2131298552).
     * item_touch_helper_previous_elevation jumps to 2131298592, so this run ends at item3.
     */
    public static final int item1 = 2131298553;
    public static final int item2 = 2131298554;
    public static final int item3 = 2131298555;
    public static final int item_touch_helper_previous_elevation = 2131298592;
    public static final int iv_back = 2131298605;
    public static final int iv_empty = 2131298643;
    public static final int iv_head = 2131298658;
    public static final int iv_icon = 2131298663;
    public static final int iv_offline = 2131298685;
    public static final int jumpToEnd = 2131298734;
    public static final int jumpToStart = 2131298735;
    public static final int key_data_package = 2131298743;
    public static final int labeled = 2131298748;
    public static final int layout = 2131298754;
    /**
     * layout1 and layout2 are consecutive (2131298755, 2131298756), directly after layout
     * (2131298754). layout_countdown then jumps to 2131298780.
     */
    public static final int layout1 = 2131298755;
    public static final int layout2 = 2131298756;
    public static final int layout_countdown = 2131298780;
    public static final int layout_msg2 = 2131298798;
    public static final int layout_receive = 2131298816;
    public static final int layout_root = 2131298820;
    public static final int left = 2131298845;
    public static final int leftToRight = 2131298846;
    public static final int left_icon = 2131298854;
    public static final int left_tip = 2131298868;
    public static final int level_tv = 2131298879;
    public static final int lin_button = 2131298910;
    public static final int lin_empty = 2131298916;
    public static final int lin_error = 2131298917;
    public static final int lin_share = 2131298927;
    public static final int line = 2131298933;
    /**
     * line1 is 2131298934 and line3 is 2131298936; no line2 field holds 2131298935. Code looping
     * over a numbered series must list the existing fields instead of deriving the missing one.
     */
    public static final int line1 = 2131298934;
    public static final int line3 = 2131298936;
    public static final int linear = 2131298942;
    public static final int listMode = 2131298952;
    public static final int list_item = 2131298953;
    public static final int loading = 2131299002;
    public static final int loading_btn_back = 2131299006;
    public static final int loading_cat = 2131299008;
    public static final int lottie = 2131299066;
    public static final int lottie_layer_name = 2131299072;
    public static final int main = 2131299077;
    public static final int main_dialog = 2131299080;
    public static final int margin_bottom = 2131299092;
    public static final int masked = 2131299106;
    public static final int match_constraint = 2131299108;
    public static final int match_parent = 2131299109;
    /**
     * The material_ names from material_clock_display to material_value_index hold 19 consecutive
     * values, 2131299110 to 2131299128, and matrix takes 2131299129. This is one of the longer
     * gap-free stretches, but the numbering between them still follows string order, not any
     * layout order.
     */
    public static final int material_clock_display = 2131299110;
    public static final int material_clock_face = 2131299111;
    public static final int material_clock_hand = 2131299112;
    public static final int material_clock_period_am_button = 2131299113;
    public static final int material_clock_period_pm_button = 2131299114;
    public static final int material_clock_period_toggle = 2131299115;
    public static final int material_hour_text_input = 2131299116;
    public static final int material_hour_tv = 2131299117;
    public static final int material_label = 2131299118;
    public static final int material_minute_text_input = 2131299119;
    public static final int material_minute_tv = 2131299120;
    public static final int material_textinput_timepicker = 2131299121;
    public static final int material_timepicker_cancel_button = 2131299122;
    public static final int material_timepicker_container = 2131299123;
    public static final int material_timepicker_edit_text = 2131299124;
    public static final int material_timepicker_mode_button = 2131299125;
    public static final int material_timepicker_ok_button = 2131299126;
    public static final int material_timepicker_view = 2131299127;
    public static final int material_value_index = 2131299128;
    public static final int matrix = 2131299129;
    public static final int media_actions = 2131299141;
    public static final int medium = 2131299144;
    public static final int message = 2131299170;
    public static final int middle = 2131299194;
    public static final int mini = 2131299199;
    public static final int month_grid = 2131299215;
    public static final int month_navigation_bar = 2131299216;
    public static final int month_navigation_fragment_toggle = 2131299217;
    public static final int month_navigation_next = 2131299218;
    public static final int month_navigation_previous = 2131299219;
    public static final int month_title = 2131299232;
    public static final int motion_base = 2131299254;
    public static final int msg = 2131299255;
    /**
     * msg1 to msg3 are consecutive (2131299256 to 2131299258), right after msg (2131299255). This
     * matches the pattern of chip and item, where the bare name sorts just before its numbered
     * forms.
     */
    public static final int msg1 = 2131299256;
    public static final int msg2 = 2131299257;
    public static final int msg3 = 2131299258;
    /**
     * The 23 mtrl_ names hold consecutive values from 2131299311 to 2131299333, ordered by full
     * name. mtrl_view_tag_bottom_padding is last at 2131299333, and multiply then skips to
     * 2131299337.
     */
    public static final int mtrl_anchor_parent = 2131299311;
    public static final int mtrl_calendar_day_selector_frame = 2131299312;
    public static final int mtrl_calendar_days_of_week = 2131299313;
    public static final int mtrl_calendar_frame = 2131299314;
    public static final int mtrl_calendar_main_pane = 2131299315;
    public static final int mtrl_calendar_months = 2131299316;
    public static final int mtrl_calendar_selection_frame = 2131299317;
    public static final int mtrl_calendar_text_input_frame = 2131299318;
    public static final int mtrl_calendar_year_selector_frame = 2131299319;
    public static final int mtrl_card_checked_layer_id = 2131299320;
    public static final int mtrl_child_content_container = 2131299321;
    public static final int mtrl_internal_children_alpha_tag = 2131299322;
    public static final int mtrl_motion_snapshot_view = 2131299323;
    public static final int mtrl_picker_fullscreen = 2131299324;
    public static final int mtrl_picker_header = 2131299325;
    public static final int mtrl_picker_header_selection_text = 2131299326;
    public static final int mtrl_picker_header_title_and_selection = 2131299327;
    public static final int mtrl_picker_header_toggle = 2131299328;
    public static final int mtrl_picker_text_input_date = 2131299329;
    public static final int mtrl_picker_text_input_range_end = 2131299330;
    public static final int mtrl_picker_text_input_range_start = 2131299331;
    public static final int mtrl_picker_title_text = 2131299332;
    public static final int mtrl_view_tag_bottom_padding = 2131299333;
    public static final int multiply = 2131299337;
    public static final int mute = 2131299341;
    public static final int mute_frame = 2131299342;
    public static final int nav_controller_view_tag = 2131299357;
    public static final int navigation_bar_item_active_indicator_view = 2131299365;
    public static final int navigation_bar_item_icon_container = 2131299366;
    public static final int navigation_bar_item_icon_view = 2131299367;
    public static final int navigation_bar_item_labels_group = 2131299368;
    public static final int navigation_bar_item_large_label_view = 2131299369;
    public static final int navigation_bar_item_small_label_view = 2131299370;
    public static final int navigation_header_container = 2131299371;
    public static final int nestedScrollView = 2131299378;
    public static final int neverCompleteToEnd = 2131299387;
    public static final int neverCompleteToStart = 2131299388;
    public static final int new_empty_btn_back = 2131299391;
    public static final int nickname = 2131299409;
    public static final int noState = 2131299414;
    /**
     * none (2131299423) and NONE (2131296269) are different fields, as are normal (2131299424) and
     * NORMAL (2131296270). The lower-case pair sits next to each other, one apart, while the
     * upper-case pair also differs by one.
     */
    public static final int none = 2131299423;
    public static final int normal = 2131299424;
    public static final int north = 2131299441;
    public static final int notification_background = 2131299458;
    /**
     * Blank final, set in the static block to 2131299459. That value lies between
     * notification_background (2131299458) and notification_icon (2131299460), so this name keeps
     * its slot in the sequence even though its assignment appears far below. Readers fetch it at
     * run time, not as an inlined constant.
     */
    public static final int notification_content;
    public static final int notification_icon = 2131299460;
    public static final int notification_main_column = 2131299461;
    public static final int notification_main_column_container = 2131299462;
    /**
     * Blank final, set in the static block to 2131299463, one above
     * notification_main_column_container (2131299462). Like the other six fields without
     * initializers, reading it triggers this class's static initialization if that has not yet
     * happened.
     */
    public static final int notification_progressbar;
    public static final int nowrap = 2131299484;
    public static final int num_text = 2131299485;
    public static final int obtained = 2131299492;
    public static final int off = 2131299493;
    public static final int on = 2131299498;
    public static final int outline = 2131299544;
    public static final int outward = 2131299545;
    public static final int overshoot = 2131299546;
    public static final int packed = 2131299550;
    public static final int pag = 2131299551;
    public static final int pag_view = 2131299560;
    public static final int page_state = 2131299588;
    public static final int parallax = 2131299614;
    public static final int parent = 2131299615;
    public static final int parentPanel = 2131299616;
    public static final int parentRelative = 2131299617;
    public static final int parent_matrix = 2131299619;
    public static final int password_toggle = 2131299623;
    public static final int path = 2131299624;
    public static final int pathRelative = 2131299625;
    public static final int percent = 2131299668;
    public static final int pic = 2131299680;
    public static final int pin = 2131299704;
    public static final int play_pause = 2131299723;
    public static final int position = 2131299761;
    public static final int postLayout = 2131299765;
    public static final int privilege_icon = 2131299795;
    public static final int progress = 2131299808;
    /**
     * progress1 (2131299809) directly follows progress (2131299808). progress_circular is
     * 2131299814, leaving a gap of four after progress1.
     */
    public static final int progress1 = 2131299809;
    public static final int progress_circular = 2131299814;
    public static final int progress_horizontal = 2131299816;
    public static final int r_subscrip = 2131299901;
    public static final int radio = 2131299902;
    public static final int reading_toast_content = 2131299964;
    public static final int rectangles = 2131300007;
    public static final int recycler = 2131300011;
    public static final int redEye = 2131300022;
    public static final int red_point_view = 2131300025;
    public static final int rel_header = 2131300044;
    public static final int rel_msg = 2131300046;
    public static final int restart = 2131300104;
    public static final int retry_button = 2131300107;
    public static final int retry_text = 2131300108;
    public static final int return_button = 2131300109;
    public static final int reverse = 2131300110;
    public static final int reverseSawtooth = 2131300111;
    public static final int right = 2131300141;
    public static final int rightToLeft = 2131300145;
    public static final int right_btn = 2131300148;
    public static final int right_icon = 2131300156;
    public static final int right_side = 2131300167;
    public static final int right_tip = 2131300170;
    /**
     * rootView (2131300212) and root_view (2131300213) differ only in spelling style, but they are
     * separate fields with separate values. Pick the spelling that matches the value the reader
     * expects.
     */
    public static final int rootView = 2131300212;
    public static final int root_view = 2131300213;
    public static final int round = 2131300214;
    public static final int rounded = 2131300217;
    public static final int row = 2131300218;
    public static final int row_index_key = 2131300219;
    public static final int row_reverse = 2131300220;
    public static final int save_non_transition_alpha = 2131300244;
    public static final int save_overlay_view = 2131300245;
    public static final int sawtooth = 2131300247;
    public static final int scale = 2131300248;
    public static final int score_bottom_layout = 2131300262;
    public static final int score_bottom_line = 2131300263;
    public static final int score_center_layout = 2131300265;
    public static final int score_commit_text = 2131300266;
    public static final int score_content_layout = 2131300268;
    public static final int score_detail_error = 2131300275;
    public static final int score_detail_error_close = 2131300276;
    public static final int score_detail_error_icon = 2131300277;
    public static final int score_detail_layout = 2131300278;
    public static final int score_header_detail_close = 2131300288;
    public static final int score_header_star = 2131300290;
    public static final int score_no_commit = 2131300297;
    public static final int score_no_commit_layout = 2131300298;
    public static final int score_no_commit_text_layout = 2131300299;
    public static final int score_num = 2131300300;
    public static final int score_num_des = 2131300301;
    public static final int score_num_ts = 2131300302;
    /**
     * The score_progress_ fields are ordered by word, not by count. five is 2131300303, four
     * 2131300305, one 2131300307, three 2131300309 and two 2131300311, and each _percent twin sits
     * exactly one above its partner. So one is not lower than two, and no star count maps to a
     * value by arithmetic.
     */
    public static final int score_progress_five = 2131300303;
    public static final int score_progress_five_percent = 2131300304;
    public static final int score_progress_four = 2131300305;
    public static final int score_progress_four_percent = 2131300306;
    public static final int score_progress_one = 2131300307;
    public static final int score_progress_one_percent = 2131300308;
    public static final int score_progress_three = 2131300309;
    public static final int score_progress_three_percent = 2131300310;
    public static final int score_progress_two = 2131300311;
    public static final int score_progress_two_percent = 2131300312;
    /**
     * The score_star_ fields also follow word order: five 2131300323, four 2131300325, num_layout
     * 2131300327, one 2131300328, state_layout 2131300330, three 2131300331, two 2131300333. Each
     * _layout sits one above its star. The num_ and state_ entries fall into the run
     * alphabetically, so the step from one star to the next is not fixed.
     */
    public static final int score_star_five = 2131300323;
    public static final int score_star_five_layout = 2131300324;
    public static final int score_star_four = 2131300325;
    public static final int score_star_four_layout = 2131300326;
    public static final int score_star_num_layout = 2131300327;
    public static final int score_star_one = 2131300328;
    public static final int score_star_one_layout = 2131300329;
    public static final int score_star_state_layout = 2131300330;
    public static final int score_star_three = 2131300331;
    public static final int score_star_three_layout = 2131300332;
    public static final int score_star_two = 2131300333;
    public static final int score_star_two_layout = 2131300334;
    public static final int score_text = 2131300337;
    public static final int score_top_layout = 2131300338;
    public static final int score_top_line = 2131300339;
    public static final int score_top_text_layout = 2131300340;
    public static final int screen = 2131300341;
    public static final int scrollIndicatorDown = 2131300343;
    public static final int scrollIndicatorUp = 2131300344;
    public static final int scrollView = 2131300345;
    public static final int scrollable = 2131300349;
    /**
     * search_bar is 2131300353, and the per-section fields run consecutively from
     * search_bar_classify (2131300356) to search_bar_v_club_icon_bg (2131300370). Each section
     * uses three values in the order name, _icon, _icon_bg; for example, classify is 2131300356,
     * 2131300357 and 2131300358.
     */
    public static final int search_badge = 2131300352;
    public static final int search_bar = 2131300353;
    public static final int search_bar_classify = 2131300356;
    public static final int search_bar_classify_icon = 2131300357;
    public static final int search_bar_classify_icon_bg = 2131300358;
    public static final int search_bar_game = 2131300359;
    public static final int search_bar_game_icon = 2131300360;
    public static final int search_bar_game_icon_bg = 2131300361;
    public static final int search_bar_mall = 2131300362;
    public static final int search_bar_mall_icon = 2131300363;
    public static final int search_bar_mall_icon_bg = 2131300364;
    public static final int search_bar_rank = 2131300365;
    public static final int search_bar_rank_icon = 2131300366;
    public static final int search_bar_rank_icon_bg = 2131300367;
    public static final int search_bar_v_club = 2131300368;
    public static final int search_bar_v_club_icon = 2131300369;
    public static final int search_bar_v_club_icon_bg = 2131300370;
    public static final int search_button = 2131300372;
    public static final int search_close_btn = 2131300373;
    public static final int search_edit_frame = 2131300377;
    public static final int search_go_btn = 2131300379;
    public static final int search_icon = 2131300380;
    public static final int search_mag_icon = 2131300384;
    public static final int search_plate = 2131300385;
    public static final int search_src_text = 2131300388;
    public static final int search_voice_btn = 2131300389;
    public static final int select_all_button = 2131300432;
    public static final int select_dialog_listview = 2131300438;
    public static final int select_img = 2131300442;
    public static final int select_indicate = 2131300443;
    public static final int select_text = 2131300445;
    public static final int selected = 2131300447;
    public static final int selection_type = 2131300452;
    public static final int sharedValueSet = 2131300494;
    public static final int sharedValueUnset = 2131300495;
    public static final int shortcut = 2131300534;
    public static final int sides = 2131300661;
    public static final int sin = 2131300676;
    public static final int skipped = 2131300692;
    public static final int slide = 2131300693;
    public static final int slow = 2131300702;
    public static final int slowest = 2131300703;
    public static final int small = 2131300704;
    public static final int small_msg = 2131300706;
    public static final int snackbar_action = 2131300707;
    public static final int snackbar_text = 2131300708;
    public static final int software = 2131300712;
    public static final int south = 2131300729;
    public static final int space = 2131300730;
    public static final int space_around = 2131300735;
    public static final int space_between = 2131300738;
    public static final int space_evenly = 2131300740;
    public static final int spacer = 2131300749;
    public static final int speed_title = 2131300759;
    public static final int speed_value = 2131300760;
    public static final int spline = 2131300770;
    public static final int split_action_bar = 2131300771;
    public static final int spread = 2131300773;
    public static final int spread_inside = 2131300774;
    public static final int spring = 2131300775;
    public static final int square = 2131300778;
    public static final int src_atop = 2131300779;
    public static final int src_in = 2131300780;
    public static final int src_over = 2131300781;
    public static final int standard = 2131300783;
    public static final int start = 2131300793;
    public static final int startHorizontal = 2131300795;
    public static final int startToEnd = 2131300796;
    public static final int startVertical = 2131300797;
    public static final int state_bar_view = 2131300800;
    public static final int staticLayout = 2131300806;
    public static final int staticPostLayout = 2131300807;
    public static final int status_bar_latest_event_content = 2131300810;
    public static final int stop = 2131300815;
    public static final int stretch = 2131300824;
    public static final int stub_copyright_error = 2131300832;
    public static final int stub_empty = 2131300834;
    public static final int stub_empty_view = 2131300835;
    public static final int stub_error = 2131300836;
    public static final int stub_loading_cat = 2131300838;
    public static final int stub_temporary_loading = 2131300842;
    /**
     * style_1 to style_3 are consecutive (2131300843 to 2131300845), but style_small is
     * 2131300847, not 2131300846. The numbered styles and the small one do not form one unbroken
     * run.
     */
    public static final int style_1 = 2131300843;
    public static final int style_2 = 2131300844;
    public static final int style_3 = 2131300845;
    public static final int style_small = 2131300847;
    public static final int submenuarrow = 2131300853;
    public static final int submit_area = 2131300854;
    public static final int tabMode = 2131300954;
    public static final int tab_container = 2131300963;
    public static final int tag = 2131300989;
    public static final int tag_accessibility_actions = 2131300992;
    public static final int tag_accessibility_clickable_spans = 2131300993;
    public static final int tag_accessibility_heading = 2131300994;
    public static final int tag_accessibility_pane_title = 2131300995;
    public static final int tag_keyboard_window_insets_listener = 2131301011;
    public static final int tag_layout = 2131301012;
    public static final int tag_list_item_data = 2131301015;
    public static final int tag_on_apply_window_listener = 2131301016;
    public static final int tag_on_receive_content_listener = 2131301017;
    public static final int tag_on_receive_content_mime_types = 2131301018;
    public static final int tag_pag_request = 2131301019;
    public static final int tag_screen_reader_focusable = 2131301024;
    public static final int tag_state_description = 2131301027;
    public static final int tag_text = 2131301028;
    public static final int tag_transition_group = 2131301031;
    public static final int tag_unhandled_key_event_manager = 2131301036;
    public static final int tag_unhandled_key_listeners = 2131301037;
    public static final int tag_view = 2131301038;
    public static final int tag_window_insets_animation_callback = 2131301039;
    public static final int tencent_video_pay_panel_web_id = 2131301065;
    public static final int tencent_video_toast_web_id = 2131301066;
    public static final int tencent_video_top_buy_btn_web_id = 2131301067;
    public static final int test_checkbox_android_button_tint = 2131301069;
    public static final int test_checkbox_app_button_tint = 2131301070;
    public static final int test_netdetect = 2131301072;
    public static final int test_radiobutton_android_button_tint = 2131301073;
    public static final int test_radiobutton_app_button_tint = 2131301074;
    public static final int text = 2131301078;
    /**
     * text2 (2131301079) directly follows text (2131301078), and no text1 field appears between
     * them. textSpacerNoButtons then follows at 2131301081.
     */
    public static final int text2 = 2131301079;
    public static final int textSpacerNoButtons = 2131301081;
    public static final int textSpacerNoTitle = 2131301082;
    public static final int text_input_end_icon = 2131301092;
    public static final int text_input_error_icon = 2131301093;
    public static final int text_input_start_icon = 2131301095;
    public static final int text_layout = 2131301097;
    public static final int text_view = 2131301107;
    public static final int textinput_counter = 2131301108;
    public static final int textinput_error = 2131301109;
    public static final int textinput_helper_text = 2131301110;
    public static final int textinput_placeholder = 2131301111;
    public static final int textinput_prefix_text = 2131301112;
    public static final int textinput_suffix_text = 2131301113;
    public static final int time = 2131301150;
    /**
     * Blank final, set in the static block to 2131301181. That falls between time (2131301150) and
     * titleDividerNoCustom (2131301187). It is read at run time, so changing its assignment takes
     * effect without recompiling the classes that read it, unlike the fields with literal
     * initializers.
     */
    public static final int title;
    public static final int titleDividerNoCustom = 2131301187;
    public static final int title_icon = 2131301203;
    public static final int title_layout = 2131301204;
    public static final int title_template = 2131301217;
    public static final int title_text_view = 2131301219;
    public static final int title_toast = 2131301220;
    public static final int title_tv = 2131301222;
    public static final int toast_main = 2131301233;
    /**
     * top here is 2131301246, while TOP is 2131296279; likewise triangle (2131301337) differs from
     * TRIANGLE (2131296282). Spelling is the only thing telling each pair apart.
     */
    public static final int top = 2131301246;
    public static final int topPanel = 2131301250;
    public static final int torch = 2131301316;
    public static final int touch_outside = 2131301320;
    public static final int transition_current_scene = 2131301327;
    public static final int transition_layout_save = 2131301328;
    public static final int transition_position = 2131301329;
    public static final int transition_scene_layoutid_cache = 2131301330;
    public static final int transition_transform = 2131301331;
    public static final int triangle = 2131301337;
    public static final int tvCommonEditLimitCount = 2131301465;
    public static final int tv_countdown_discount = 2131301515;
    public static final int tv_countdown_title = 2131301516;
    public static final int tv_discount = 2131301535;
    public static final int tv_network_empty_tips = 2131301597;
    public static final int tv_network_error_tips = 2131301598;
    public static final int tv_network_error_tips_2 = 2131301599;
    public static final int tv_nick_name = 2131301602;
    public static final int tv_tips = 2131301689;
    public static final int tv_title = 2131301692;
    public static final int tvk_vip_tag = 2131301731;
    /**
     * The txt_ fields hold 16 consecutive values, 2131301745 to 2131301760. Where a name has a
     * _result twin, the twin sits one above it; for example, txt_app_id is 2131301745 and
     * txt_app_id_result is 2131301746.
     */
    public static final int txt_app_id = 2131301745;
    public static final int txt_app_id_result = 2131301746;
    public static final int txt_app_info = 2131301747;
    public static final int txt_app_key = 2131301748;
    public static final int txt_app_key_result = 2131301749;
    public static final int txt_app_version = 2131301750;
    public static final int txt_app_version_result = 2131301751;
    public static final int txt_auto_verify_result = 2131301752;
    public static final int txt_dex_patch = 2131301753;
    public static final int txt_dex_patch_result = 2131301754;
    public static final int txt_lib_patch = 2131301755;
    public static final int txt_lib_patch_result = 2131301756;
    public static final int txt_log_info = 2131301757;
    public static final int txt_patch_info = 2131301758;
    public static final int txt_res_patch = 2131301759;
    public static final int txt_res_patch_result = 2131301760;
    public static final int type_layout = 2131301766;
    public static final int unchecked = 2131301778;
    public static final int uniform = 2131301781;
    public static final int unlabeled = 2131301784;
    public static final int up = 2131301790;
    public static final int updatable_load_more = 2131301795;
    /**
     * Blank final, set in the static block to 2131301803. That is one above updatable_load_more
     * (2131301795 plus gaps) range and one below update_button_layout (2131301804), so the button
     * and its layout stay adjacent.
     */
    public static final int update_button;
    public static final int update_button_layout = 2131301804;
    /**
     * Blank final, set in the static block to 2131301805, between update_button_layout
     * (2131301804) and update_content (2131301806). Because it is not a constant expression, it
     * cannot serve as a switch case label in other code.
     */
    public static final int update_close_btn;
    /**
     * Blank final, set in the static block to 2131301806, one below update_content_layout
     * (2131301807). Together with update_button (2131301803) and update_close_btn (2131301805),
     * the update_ names fill 2131301803 to 2131301807 with no gap.
     */
    public static final int update_content;
    public static final int update_content_layout = 2131301807;
    public static final int upgrade_content = 2131301820;
    public static final int upgrade_dialog_close_btn = 2131301821;
    public static final int upgrade_image = 2131301822;
    public static final int upgrade_process = 2131301823;
    public static final int upgrade_title = 2131301824;
    public static final int user_head_pic = 2131301846;
    public static final int user_score_detail = 2131301863;
    public static final int verify_tip = 2131301927;
    public static final int vertical = 2131301931;
    public static final int vertical_line = 2131301933;
    public static final int vertical_only = 2131301934;
    public static final int video_icon = 2131301957;
    public static final int view_offset_helper = 2131302043;
    public static final int view_transition = 2131302063;
    public static final int view_tree_lifecycle_owner = 2131302064;
    public static final int view_tree_saved_state_registry_owner = 2131302065;
    public static final int view_tree_view_model_store_owner = 2131302066;
    public static final int visible = 2131302078;
    public static final int visible_removing_fragment_view_tag = 2131302079;
    public static final int web_frame = 2131302157;
    public static final int web_view = 2131302158;
    public static final int webview_container = 2131302160;
    public static final int west = 2131302170;
    public static final int width = 2131302182;
    public static final int withinBounds = 2131302189;
    public static final int wrap = 2131302204;
    public static final int wrap_content = 2131302205;
    public static final int wrap_content_constrained = 2131302206;
    public static final int wrap_reverse = 2131302207;
    public static final int x_left = 2131302216;
    public static final int x_right = 2131302217;
    /**
     * zero_corner_chip is the last field, at 2131302245. From BLOCK at 2131296257 that is a span
     * of 5988. 2131302245 is still 16181402 below Integer.MAX_VALUE (2147483647), so these values
     * fit in a signed int and stay positive.
     */
    public static final int zero_corner_chip = 2131302245;

    static {
        // Runs once, when the JVM first initializes this class, which happens before the first
        // run-time read of any of these seven fields. Each blank final must be assigned exactly
        // once here; a second assignment or a missing one is a compile error. Reads of the
        // literal-initialized fields are inlined by javac and do not trigger this block.
        // header_img gets 2131298349.
        header_img = 2131298349;
        // notification_content gets 2131299459 and notification_progressbar gets 2131299463. Those
        // are the slots just after notification_background and just after
        // notification_main_column_container, which keeps string order and number order together.
        notification_content = 2131299459;
        notification_progressbar = 2131299463;
        // title gets 2131301181, between time and titleDividerNoCustom in both name and value.
        // update_button gets 2131301803, update_close_btn gets 2131301805 and update_content gets
        // 2131301806, each one step from its neighbours in the update_ run.
        title = 2131301181;
        update_button = 2131301803;
        update_close_btn = 2131301805;
        update_content = 2131301806;
    }
}
