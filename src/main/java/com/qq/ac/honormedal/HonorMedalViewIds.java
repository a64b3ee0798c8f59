/*
 * Holds a fixed set of named int values in one final class with no methods and no instance state.
 * Every value is a hex literal that begins 0x7f09. Most fields get their value in the declaration.
 * Nine are declared without one and receive it from the static block at the end, so they hold
 * their numbers only once the class has been initialized. Entries are listed in character-code
 * name order, uppercase before lowercase, and in each stretch compared in these comments the
 * numbers rise with that order.
 */
package com.qq.ac.honormedal;

/**
 * Every member is static and there are no methods, so the class only groups names, and being final
 * it cannot be extended. Fields set by a literal in their declaration are constant variables in
 * Java terms. Other classes that refer to them take in the number when those classes are compiled,
 * so changing such a value here reaches them only after they are rebuilt as well. The nine blank
 * fields filled in the static block are read at run time instead, and the first such read triggers
 * initialization of this class.
 */
public final class HonorMedalViewIds {
    /**
     * Uppercase letters have lower character codes than any lowercase letter, so the all-caps
     * names open the list. BLOCK is 0x7f090001 and the next field, BOTH, is 0x7f090004, so
     * 0x7f090002 and 0x7f090003 are not held by any field in this class.
     */
    public static final int BLOCK = 0x7f090001;
    public static final int BOTH = 0x7f090004;
    /**
     * BOTTOM (0x7f090005) and the lowercase bottom further down (0x7f090194) are separate fields
     * with separate values, because Java names are case-sensitive. Writing one where the other was
     * meant still compiles but hands over a different number.
     */
    public static final int BOTTOM = 0x7f090005;
    /**
     * BOTTOM_END sorts before BOTTOM_START because 'E' precedes 'S', and the values follow the
     * same order: 0x7f090006, then 0x7f090007.
     */
    public static final int BOTTOM_END = 0x7f090006;
    public static final int BOTTOM_START = 0x7f090007;
    public static final int FILL = 0x7f090009;
    /**
     * NONE here is 0x7f09000d while lowercase none is 0x7f090c5f. The same split holds for NORMAL
     * (0x7f09000e) and normal (0x7f090c60), so the case of the name decides which value a caller
     * gets.
     */
    public static final int NONE = 0x7f09000d;
    public static final int NORMAL = 0x7f09000e;
    /**
     * NO_DEBUG follows NORMAL because '_' (code 95) sorts after 'R' (code 82). Its value,
     * 0x7f09000f, is accordingly one above NORMAL's 0x7f09000e.
     */
    public static final int NO_DEBUG = 0x7f09000f;
    public static final int SELECT = 0x7f090010;
    /**
     * SHOW_ALL is 0x7f090012, two above SELECT's 0x7f090010, so 0x7f090011 is another number left
     * without a name in this class.
     */
    public static final int SHOW_ALL = 0x7f090012;
    public static final int SHOW_PATH = 0x7f090013;
    public static final int SHOW_PROGRESS = 0x7f090014;
    public static final int STROKE = 0x7f090015;
    /**
     * TOP (0x7f090017) and lowercase top (0x7f09137e, decimal 2131301246) are distinct fields,
     * just like the BOTTOM and bottom pair above.
     */
    public static final int TOP = 0x7f090017;
    public static final int TOP_END = 0x7f090018;
    public static final int TOP_START = 0x7f090019;
    /**
     * TRIANGLE, at 0x7f09001a, is the last all-caps entry. The lowercase triangle is a different
     * field holding 0x7f0913d9.
     */
    public static final int TRIANGLE = 0x7f09001a;
    /**
     * The lowercase names start here, and the numbers keep rising across the case boundary:
     * TRIANGLE is 0x7f09001a and accelerate is 0x7f09001d.
     */
    public static final int accelerate = 0x7f09001d;
    /**
     * This entry sorts ahead of the numbered custom actions because "action_" beats "custom_" at
     * the 'a' versus 'c' character. Its value, 0x7f09001e, sits one below
     * accessibility_custom_action_0.
     */
    public static final int accessibility_action_clickable_span = 0x7f09001e;
    /**
     * The numbered suffixes are ordered as text, not as numbers, so the value of action n cannot
     * be computed as the value of action 0 plus n. Trace: _0 is 0x7f09001f, _1 is 0x7f090020, and
     * _10 is 0x7f090021, because "10" sorts right after "1". Callers that need action n by index
     * must name each field or build their own table from these constants.
     */
    public static final int accessibility_custom_action_0 = 0x7f09001f;
    public static final int accessibility_custom_action_1 = 0x7f090020;
    public static final int accessibility_custom_action_10 = 0x7f090021;
    public static final int accessibility_custom_action_11 = 0x7f090022;
    public static final int accessibility_custom_action_12 = 0x7f090023;
    public static final int accessibility_custom_action_13 = 0x7f090024;
    public static final int accessibility_custom_action_14 = 0x7f090025;
    public static final int accessibility_custom_action_15 = 0x7f090026;
    public static final int accessibility_custom_action_16 = 0x7f090027;
    public static final int accessibility_custom_action_17 = 0x7f090028;
    public static final int accessibility_custom_action_18 = 0x7f090029;
    public static final int accessibility_custom_action_19 = 0x7f09002a;
    /**
     * Suffix 2 comes only after 10 through 19, so accessibility_custom_action_2 is 0x7f09002b.
     * That is 12 above _0 (0x7f09001f), not 2.
     */
    public static final int accessibility_custom_action_2 = 0x7f09002b;
    public static final int accessibility_custom_action_20 = 0x7f09002c;
    public static final int accessibility_custom_action_21 = 0x7f09002d;
    public static final int accessibility_custom_action_22 = 0x7f09002e;
    public static final int accessibility_custom_action_23 = 0x7f09002f;
    public static final int accessibility_custom_action_24 = 0x7f090030;
    public static final int accessibility_custom_action_25 = 0x7f090031;
    public static final int accessibility_custom_action_26 = 0x7f090032;
    public static final int accessibility_custom_action_27 = 0x7f090033;
    public static final int accessibility_custom_action_28 = 0x7f090034;
    public static final int accessibility_custom_action_29 = 0x7f090035;
    /**
     * Suffix 3 follows 29 (0x7f090035) as text, so _3 is 0x7f090036, with _30 and _31 right after
     * it at 0x7f090037 and 0x7f090038.
     */
    public static final int accessibility_custom_action_3 = 0x7f090036;
    public static final int accessibility_custom_action_30 = 0x7f090037;
    public static final int accessibility_custom_action_31 = 0x7f090038;
    /**
     * Single digits 4 through 9 close the run with 0x7f090039 to 0x7f09003e, one apart. That gives
     * 32 custom action fields, numbered 0 to 31.
     */
    public static final int accessibility_custom_action_4 = 0x7f090039;
    public static final int accessibility_custom_action_5 = 0x7f09003a;
    public static final int accessibility_custom_action_6 = 0x7f09003b;
    public static final int accessibility_custom_action_7 = 0x7f09003c;
    public static final int accessibility_custom_action_8 = 0x7f09003d;
    public static final int accessibility_custom_action_9 = 0x7f09003e;
    /**
     * action0 comes after every accessibility_ name because "action0" versus "accessibility"
     * differs at the third character, 't' after 'c'. Its value, 0x7f090043, is 5 above _9's
     * 0x7f09003e.
     */
    public static final int action0 = 0x7f090043;
    /**
     * Inside the camel-case trio, actionDown (0x7f090046), actionDownUp (0x7f090047) and actionUp
     * (0x7f090048) follow character order, with the shorter name first when one is a prefix of the
     * other.
     */
    public static final int actionDown = 0x7f090046;
    public static final int actionDownUp = 0x7f090047;
    public static final int actionUp = 0x7f090048;
    /**
     * Underscore (95) sorts after uppercase letters but before lowercase ones. So action_bar, at
     * 0x7f09004a, comes after actionUp (0x7f090048) but before actionbar_edit further down.
     */
    public static final int action_bar = 0x7f09004a;
    public static final int action_bar_activity_content = 0x7f09004b;
    public static final int action_bar_container = 0x7f09004e;
    public static final int action_bar_root = 0x7f090051;
    public static final int action_bar_spinner = 0x7f090052;
    public static final int action_bar_subtitle = 0x7f090053;
    public static final int action_bar_title = 0x7f090054;
    public static final int action_container = 0x7f090059;
    public static final int action_context_bar = 0x7f09005a;
    public static final int action_divider = 0x7f09005b;
    public static final int action_image = 0x7f09005f;
    public static final int action_menu_divider = 0x7f090061;
    public static final int action_menu_presenter = 0x7f090062;
    public static final int action_mode_bar = 0x7f090063;
    public static final int action_mode_bar_stub = 0x7f090064;
    public static final int action_mode_close_button = 0x7f090065;
    public static final int action_text = 0x7f090069;
    /**
     * actionbar_edit follows every action_ entry because 'b' (98) is above '_' (95). Its
     * 0x7f090079 is above action_text's 0x7f090069.
     */
    public static final int actionbar_edit = 0x7f090079;
    /**
     * actions follows actionbar_edit on 's' versus 'b', and its value, 0x7f090081, keeps the
     * rising order.
     */
    public static final int actions = 0x7f090081;
    public static final int activity_chooser_view_content = 0x7f09008a;
    public static final int add = 0x7f090092;
    public static final int alertTitle = 0x7f0900a3;
    public static final int aligned = 0x7f0900a8;
    public static final int allStates = 0x7f0900aa;
    public static final int animateToEnd = 0x7f0900c0;
    public static final int animateToStart = 0x7f0900c1;
    public static final int animationView = 0x7f0900c2;
    public static final int antiClockwise = 0x7f0900ca;
    public static final int anticipate = 0x7f0900cb;
    public static final int arc = 0x7f0900d2;
    public static final int arrow_right = 0x7f0900d7;
    public static final int asConfigured = 0x7f0900da;
    public static final int async = 0x7f0900db;
    public static final int author_flag = 0x7f0900e9;
    public static final int auto = 0x7f0900f3;
    public static final int autoComplete = 0x7f0900f4;
    public static final int autoCompleteToEnd = 0x7f0900f5;
    public static final int autoCompleteToStart = 0x7f0900f6;
    public static final int automatic = 0x7f0900fa;
    public static final int back = 0x7f090101;
    /**
     * This field has no initializer. It is a blank final filled in by the static block with
     * 0x7f090113, which is decimal 2131296531. Because of that it is not a constant expression. A
     * switch case label written with it does not compile, while one written with bottom does, and
     * each read of it happens at run time.
     */
    public static final int background;
    /**
     * barrier (0x7f090128) sits just above the value the static block gives background
     * (0x7f090113), which is itself above back (0x7f090101). So the blank field still fits the
     * rising order where its name falls.
     */
    public static final int barrier = 0x7f090128;
    public static final int baseline = 0x7f09012e;
    public static final int below_section_mark = 0x7f09014d;
    public static final int bestChoice = 0x7f09014e;
    public static final int bg = 0x7f09014f;
    public static final int bg_countdown_discount = 0x7f090157;
    public static final int bg_discount = 0x7f090158;
    public static final int bg_pic = 0x7f090163;
    public static final int big = 0x7f090168;
    public static final int blocking = 0x7f090171;
    public static final int book_list_layout = 0x7f09017c;
    public static final int book_list_title_layout = 0x7f09017d;
    /**
     * The three book_name_ values are consecutive, 0x7f09017f to 0x7f090181. With single digits 1
     * to 3 there is no text-versus-number reordering, so suffix and value step together here,
     * unlike the custom actions once suffix 10 appears.
     */
    public static final int book_name_1 = 0x7f09017f;
    public static final int book_name_2 = 0x7f090180;
    public static final int book_name_3 = 0x7f090181;
    public static final int book_size = 0x7f090182;
    public static final int booklist_backgorund = 0x7f090184;
    public static final int bool_list_title = 0x7f09018c;
    /**
     * Lowercase bottom, 0x7f090194, is the counterpart of the uppercase BOTTOM (0x7f090005) but
     * shares nothing with it except the spelling.
     */
    public static final int bottom = 0x7f090194;
    public static final int bottom_btn = 0x7f09019b;
    public static final int bottom_mark = 0x7f0901c4;
    public static final int bottom_sides = 0x7f0901c7;
    public static final int bottom_tag = 0x7f0901ca;
    public static final int bounce = 0x7f0901cf;
    public static final int btn_apply_local_patch = 0x7f090200;
    public static final int btn_back = 0x7f090202;
    public static final int btn_clean_patch = 0x7f09020f;
    /**
     * This field is assigned 0x7f090211 in the static block. That value lies between
     * btn_clean_patch (0x7f09020f) and btn_exit (0x7f090229), matching its place in the name
     * order.
     */
    public static final int btn_close;
    public static final int btn_exit = 0x7f090229;
    public static final int btn_jump = 0x7f090236;
    public static final int btn_request_config = 0x7f090256;
    public static final int btn_reserved_1 = 0x7f090257;
    public static final int btn_reserved_2 = 0x7f090258;
    public static final int btn_restart_app = 0x7f090259;
    /**
     * This field is filled in later with 0x7f090278, one below buttonPanel's 0x7f090279.
     * button_icon and the other button_ names come after buttonPanel because '_' sorts above 'P'.
     */
    public static final int button;
    public static final int buttonPanel = 0x7f090279;
    public static final int button_icon = 0x7f09027c;
    public static final int button_icon_right = 0x7f09027f;
    public static final int button_text = 0x7f090285;
    public static final int callMeasure = 0x7f09029e;
    public static final int cancel_action = 0x7f0902a3;
    public static final int cancel_button = 0x7f0902a5;
    public static final int cancel_share = 0x7f0902a6;
    public static final int carryVelocity = 0x7f0902c1;
    public static final int center = 0x7f0902de;
    public static final int centerCrop = 0x7f0902df;
    public static final int centerInside = 0x7f0902e0;
    public static final int chain = 0x7f0902e8;
    /**
     * chain is a prefix of chain2, so it sorts first: chain holds 0x7f0902e8 and chain2 holds
     * 0x7f0902e9.
     */
    public static final int chain2 = 0x7f0902e9;
    public static final int check_auto_verify = 0x7f090339;
    public static final int check_disable_config = 0x7f09033d;
    public static final int check_test_env = 0x7f090341;
    public static final int checkbox = 0x7f090343;
    public static final int checked = 0x7f090344;
    public static final int chip = 0x7f090348;
    /**
     * chip1 to chip3 hold 0x7f090349 to 0x7f09034b, just after chip's 0x7f090348. chip_group
     * follows at 0x7f09034c because '_' sorts above the digit '3'.
     */
    public static final int chip1 = 0x7f090349;
    public static final int chip2 = 0x7f09034a;
    public static final int chip3 = 0x7f09034b;
    public static final int chip_group = 0x7f09034c;
    public static final int chronometer = 0x7f090351;
    public static final int circle = 0x7f090352;
    public static final int circle_center = 0x7f090353;
    public static final int clear_text = 0x7f09037b;
    public static final int clockwise = 0x7f090389;
    public static final int close = 0x7f09038a;
    public static final int close_dialog = 0x7f09038d;
    public static final int closest = 0x7f09039c;
    public static final int column = 0x7f0903d7;
    public static final int column_reverse = 0x7f0903d9;
    public static final int comic = 0x7f0903da;
    public static final int compress = 0x7f09043d;
    public static final int confirm_button = 0x7f090441;
    public static final int constraint = 0x7f090443;
    public static final int container = 0x7f090446;
    public static final int content = 0x7f090452;
    public static final int contentPanel = 0x7f090455;
    public static final int content_layout = 0x7f09045c;
    public static final int contiguous = 0x7f090461;
    public static final int continuousVelocity = 0x7f090463;
    public static final int coordinator = 0x7f090480;
    public static final int cos = 0x7f090485;
    public static final int counterclockwise = 0x7f09048c;
    public static final int cover = 0x7f09048d;
    public static final int cover_img = 0x7f09049e;
    public static final int cover_img_layout = 0x7f0904a0;
    public static final int cover_title = 0x7f0904a9;
    public static final int currentState = 0x7f0904b9;
    public static final int custom = 0x7f0904bc;
    public static final int customPanel = 0x7f0904bd;
    public static final int cut = 0x7f0904d0;
    public static final int date_picker_actions = 0x7f0904fb;
    public static final int days = 0x7f090504;
    public static final int decelerate = 0x7f090509;
    public static final int decelerateAndComplete = 0x7f09050a;
    public static final int decor_content_parent = 0x7f09050b;
    public static final int decoration_icon = 0x7f090516;
    public static final int decoration_number = 0x7f090518;
    public static final int decoration_title = 0x7f09051e;
    public static final int default_activity_button = 0x7f09051f;
    public static final int delete_button = 0x7f090529;
    public static final int delete_img = 0x7f09052d;
    public static final int delete_select_icon = 0x7f09052e;
    public static final int delete_text = 0x7f09052f;
    public static final int deltaRelative = 0x7f090530;
    public static final int design_bottom_sheet = 0x7f090547;
    public static final int design_menu_item_action_area = 0x7f090548;
    public static final int design_menu_item_action_area_stub = 0x7f090549;
    public static final int design_menu_item_text = 0x7f09054a;
    public static final int design_navigation_view = 0x7f09054b;
    public static final int detailLevel = 0x7f09054c;
    public static final int dialog_button = 0x7f09054f;
    public static final int dialog_loading = 0x7f090556;
    public static final int discount_card_button = 0x7f09056a;
    public static final int disjoint = 0x7f090594;
    public static final int dot = 0x7f09059e;
    public static final int dragAnticlockwise = 0x7f0905b3;
    public static final int dragClockwise = 0x7f0905b4;
    public static final int dragDown = 0x7f0905b5;
    public static final int dragEnd = 0x7f0905b6;
    public static final int dragLeft = 0x7f0905b7;
    public static final int dragRight = 0x7f0905b8;
    public static final int dragStart = 0x7f0905b9;
    public static final int dragUp = 0x7f0905ba;
    public static final int dropdown_editable = 0x7f0905c0;
    public static final int dropdown_menu = 0x7f0905c1;
    public static final int dropdown_noneditable = 0x7f0905c2;
    public static final int duration = 0x7f0905c3;
    public static final int dy_default_content = 0x7f0905ce;
    public static final int dy_default_title = 0x7f0905cf;
    public static final int dy_default_title_layout = 0x7f0905d0;
    public static final int dy_title_more = 0x7f0905d3;
    public static final int easeIn = 0x7f0905d4;
    public static final int easeInOut = 0x7f0905d5;
    public static final int easeOut = 0x7f0905d6;
    public static final int east = 0x7f0905d7;
    public static final int edit_dummy_app_version = 0x7f0905e5;
    public static final int edit_dummy_user_id = 0x7f0905e6;
    public static final int edit_layout = 0x7f0905ec;
    public static final int edit_query = 0x7f0905f0;
    public static final int edit_text = 0x7f0905f1;
    public static final int edittext_dropdown_editable = 0x7f0905fd;
    public static final int edittext_dropdown_noneditable = 0x7f0905fe;
    public static final int elastic = 0x7f090600;
    public static final int empty_btn_back = 0x7f090610;
    public static final int empty_pic = 0x7f090619;
    public static final int empty_refresh = 0x7f09061a;
    public static final int empty_view = 0x7f09061f;
    public static final int end = 0x7f090623;
    public static final int endToStart = 0x7f090624;
    public static final int end_padder = 0x7f090625;
    public static final int error_btn_back = 0x7f09062f;
    public static final int etCommonEditInput = 0x7f090633;
    public static final int expand_activities_button = 0x7f09064a;
    public static final int expanded_menu = 0x7f09064d;
    public static final int fade = 0x7f090669;
    public static final int fan_club_badge = 0x7f09066b;
    public static final int fans_medal_iv = 0x7f090673;
    public static final int fast = 0x7f090674;
    public static final int fastest = 0x7f090675;
    public static final int fill = 0x7f090697;
    public static final int filled = 0x7f09069a;
    public static final int fitCenter = 0x7f0906bb;
    public static final int fitEnd = 0x7f0906bc;
    public static final int fitStart = 0x7f0906bd;
    public static final int fitXY = 0x7f0906bf;
    public static final int fixed = 0x7f0906c0;
    public static final int flex_end = 0x7f0906d3;
    public static final int flex_start = 0x7f0906d4;
    public static final int flip = 0x7f0906d6;
    public static final int floating = 0x7f0906df;
    public static final int focus_image = 0x7f0906ed;
    public static final int foot_no_more = 0x7f0906fe;
    public static final int footer_frame = 0x7f0906ff;
    public static final int footer_icon = 0x7f090700;
    public static final int footer_image = 0x7f090701;
    public static final int footer_loading = 0x7f090702;
    public static final int footer_text = 0x7f090703;
    public static final int forever = 0x7f090708;
    public static final int fragment_container_view_tag = 0x7f09073d;
    public static final int front = 0x7f09074c;
    public static final int frost = 0x7f09074d;
    public static final int full_screen = 0x7f09074f;
    public static final int fullscreen_header = 0x7f090751;
    public static final int ghost_view = 0x7f09075f;
    public static final int ghost_view_holder = 0x7f090760;
    public static final int glide_custom_view_target_tag = 0x7f0907b7;
    public static final int gone = 0x7f0907c9;
    public static final int group_divider = 0x7f0907de;
    /**
     * This field is left blank here and set to 0x7f090804 in the static block. That keeps it
     * between group_divider (0x7f0907de) and hardware (0x7f090807), where the name order puts it.
     */
    public static final int guideline;
    public static final int hardware = 0x7f090807;
    public static final int head_box = 0x7f09080e;
    public static final int head_mask = 0x7f090814;
    public static final int head_tag = 0x7f09081e;
    public static final int head_v_icon = 0x7f090825;
    public static final int header_title = 0x7f090832;
    public static final int height = 0x7f09083f;
    public static final int home = 0x7f09084f;
    public static final int honorRequest = 0x7f090856;
    public static final int horizontal = 0x7f090858;
    public static final int horizontal_only = 0x7f09085b;
    public static final int icon = 0x7f090865;
    public static final int icon_bottom = 0x7f09086f;
    public static final int icon_group = 0x7f09087d;
    public static final int icon_left = 0x7f090881;
    public static final int icon_right = 0x7f09088d;
    public static final int icon_top = 0x7f090895;
    public static final int icon_view = 0x7f090897;
    public static final int ignore = 0x7f09089f;
    public static final int ignoreRequest = 0x7f0908a0;
    public static final int image = 0x7f0908a1;
    public static final int immediateStop = 0x7f0908c5;
    public static final int immersion_fits_layout_overlap = 0x7f0908c6;
    public static final int immersion_navigation_bar_view = 0x7f0908c7;
    public static final int immersion_status_bar_view = 0x7f0908c8;
    public static final int included = 0x7f0908c9;
    public static final int info = 0x7f0908cd;
    public static final int invisible = 0x7f0908e7;
    public static final int inward = 0x7f0908e8;
    public static final int italic = 0x7f0908f7;
    public static final int item = 0x7f0908f8;
    /**
     * item1 to item3 are consecutive at 0x7f0908f9 to 0x7f0908fb. The longer
     * item_touch_helper_previous_elevation comes after them at 0x7f090920 because its '_' outranks
     * the digits.
     */
    public static final int item1 = 0x7f0908f9;
    public static final int item2 = 0x7f0908fa;
    public static final int item3 = 0x7f0908fb;
    public static final int item_touch_helper_previous_elevation = 0x7f090920;
    public static final int iv_back = 0x7f09092d;
    public static final int iv_empty = 0x7f090953;
    public static final int iv_head = 0x7f090962;
    public static final int iv_icon = 0x7f090967;
    /**
     * This field is another blank final, given 0x7f090974 in the static block. That falls between
     * iv_icon (0x7f090967) and iv_offline (0x7f09097d).
     */
    public static final int iv_medal;
    public static final int iv_offline = 0x7f09097d;
    public static final int jumpToEnd = 0x7f0909ae;
    public static final int jumpToStart = 0x7f0909af;
    public static final int key_data_package = 0x7f0909b7;
    public static final int labeled = 0x7f0909bc;
    public static final int layout = 0x7f0909c2;
    /**
     * layout1 (0x7f0909c3) and layout2 (0x7f0909c4) sit directly after layout (0x7f0909c2). The
     * layout_ names follow them.
     */
    public static final int layout1 = 0x7f0909c3;
    public static final int layout2 = 0x7f0909c4;
    public static final int layout_countdown = 0x7f0909dc;
    public static final int layout_msg2 = 0x7f0909ee;
    public static final int layout_receive = 0x7f090a00;
    public static final int layout_root = 0x7f090a04;
    public static final int left = 0x7f090a1d;
    public static final int leftToRight = 0x7f090a1e;
    public static final int left_icon = 0x7f090a26;
    public static final int left_tip = 0x7f090a34;
    public static final int level_tv = 0x7f090a3f;
    public static final int lin_button = 0x7f090a5e;
    public static final int lin_empty = 0x7f090a64;
    public static final int lin_error = 0x7f090a65;
    public static final int lin_share = 0x7f090a6f;
    public static final int line = 0x7f090a75;
    /**
     * line1 is 0x7f090a76 and line3 is 0x7f090a78. No line2 field exists, and 0x7f090a77 is held
     * by nothing in this class, so code that steps from one number to the next would miss line3.
     */
    public static final int line1 = 0x7f090a76;
    public static final int line3 = 0x7f090a78;
    public static final int linear = 0x7f090a7e;
    public static final int listMode = 0x7f090a88;
    public static final int list_item = 0x7f090a89;
    public static final int loading = 0x7f090aba;
    public static final int loading_btn_back = 0x7f090abe;
    public static final int loading_cat = 0x7f090ac0;
    public static final int lottie = 0x7f090afa;
    public static final int lottie_layer_name = 0x7f090b00;
    public static final int margin_bottom = 0x7f090b14;
    public static final int masked = 0x7f090b22;
    public static final int match_constraint = 0x7f090b24;
    public static final int match_parent = 0x7f090b25;
    public static final int material_clock_display = 0x7f090b26;
    public static final int material_clock_face = 0x7f090b27;
    public static final int material_clock_hand = 0x7f090b28;
    public static final int material_clock_period_am_button = 0x7f090b29;
    public static final int material_clock_period_pm_button = 0x7f090b2a;
    public static final int material_clock_period_toggle = 0x7f090b2b;
    public static final int material_hour_text_input = 0x7f090b2c;
    public static final int material_hour_tv = 0x7f090b2d;
    public static final int material_label = 0x7f090b2e;
    public static final int material_minute_text_input = 0x7f090b2f;
    public static final int material_minute_tv = 0x7f090b30;
    public static final int material_textinput_timepicker = 0x7f090b31;
    public static final int material_timepicker_cancel_button = 0x7f090b32;
    public static final int material_timepicker_container = 0x7f090b33;
    public static final int material_timepicker_edit_text = 0x7f090b34;
    public static final int material_timepicker_mode_button = 0x7f090b35;
    public static final int material_timepicker_ok_button = 0x7f090b36;
    public static final int material_timepicker_view = 0x7f090b37;
    public static final int material_value_index = 0x7f090b38;
    public static final int matrix = 0x7f090b39;
    public static final int media_actions = 0x7f090b45;
    public static final int medium = 0x7f090b48;
    public static final int message = 0x7f090b62;
    public static final int middle = 0x7f090b7a;
    public static final int mini = 0x7f090b7f;
    public static final int month_grid = 0x7f090b8f;
    public static final int month_navigation_bar = 0x7f090b90;
    public static final int month_navigation_fragment_toggle = 0x7f090b91;
    public static final int month_navigation_next = 0x7f090b92;
    public static final int month_navigation_previous = 0x7f090b93;
    public static final int month_title = 0x7f090ba0;
    public static final int motion_base = 0x7f090bb6;
    public static final int msg = 0x7f090bb7;
    /**
     * msg1 to msg3 (0x7f090bb8 to 0x7f090bba) follow the plain msg field at 0x7f090bb7, one apart.
     */
    public static final int msg1 = 0x7f090bb8;
    public static final int msg2 = 0x7f090bb9;
    public static final int msg3 = 0x7f090bba;
    public static final int mtrl_anchor_parent = 0x7f090bef;
    public static final int mtrl_calendar_day_selector_frame = 0x7f090bf0;
    public static final int mtrl_calendar_days_of_week = 0x7f090bf1;
    public static final int mtrl_calendar_frame = 0x7f090bf2;
    public static final int mtrl_calendar_main_pane = 0x7f090bf3;
    public static final int mtrl_calendar_months = 0x7f090bf4;
    public static final int mtrl_calendar_selection_frame = 0x7f090bf5;
    public static final int mtrl_calendar_text_input_frame = 0x7f090bf6;
    public static final int mtrl_calendar_year_selector_frame = 0x7f090bf7;
    public static final int mtrl_card_checked_layer_id = 0x7f090bf8;
    public static final int mtrl_child_content_container = 0x7f090bf9;
    public static final int mtrl_internal_children_alpha_tag = 0x7f090bfa;
    public static final int mtrl_motion_snapshot_view = 0x7f090bfb;
    public static final int mtrl_picker_fullscreen = 0x7f090bfc;
    public static final int mtrl_picker_header = 0x7f090bfd;
    public static final int mtrl_picker_header_selection_text = 0x7f090bfe;
    public static final int mtrl_picker_header_title_and_selection = 0x7f090bff;
    public static final int mtrl_picker_header_toggle = 0x7f090c00;
    public static final int mtrl_picker_text_input_date = 0x7f090c01;
    public static final int mtrl_picker_text_input_range_end = 0x7f090c02;
    public static final int mtrl_picker_text_input_range_start = 0x7f090c03;
    public static final int mtrl_picker_title_text = 0x7f090c04;
    public static final int mtrl_view_tag_bottom_padding = 0x7f090c05;
    public static final int multiply = 0x7f090c09;
    public static final int mute = 0x7f090c0d;
    public static final int mute_frame = 0x7f090c0e;
    public static final int nav_controller_view_tag = 0x7f090c1d;
    public static final int navigation_bar_item_active_indicator_view = 0x7f090c25;
    public static final int navigation_bar_item_icon_container = 0x7f090c26;
    public static final int navigation_bar_item_icon_view = 0x7f090c27;
    public static final int navigation_bar_item_labels_group = 0x7f090c28;
    public static final int navigation_bar_item_large_label_view = 0x7f090c29;
    public static final int navigation_bar_item_small_label_view = 0x7f090c2a;
    public static final int navigation_header_container = 0x7f090c2b;
    public static final int nestedScrollView = 0x7f090c32;
    public static final int neverCompleteToEnd = 0x7f090c3b;
    public static final int neverCompleteToStart = 0x7f090c3c;
    public static final int new_empty_btn_back = 0x7f090c3f;
    public static final int nickname = 0x7f090c51;
    public static final int noState = 0x7f090c56;
    public static final int none = 0x7f090c5f;
    public static final int normal = 0x7f090c60;
    public static final int north = 0x7f090c71;
    public static final int notification_background = 0x7f090c82;
    public static final int notification_main_column = 0x7f090c85;
    public static final int notification_main_column_container = 0x7f090c86;
    public static final int nowrap = 0x7f090c9c;
    public static final int num_text = 0x7f090c9d;
    public static final int obtained = 0x7f090ca4;
    public static final int off = 0x7f090ca5;
    public static final int on = 0x7f090caa;
    public static final int outline = 0x7f090cd8;
    public static final int outward = 0x7f090cd9;
    public static final int overshoot = 0x7f090cda;
    public static final int packed = 0x7f090cde;
    public static final int pag = 0x7f090cdf;
    public static final int pag_view = 0x7f090ce8;
    public static final int page_state = 0x7f090d04;
    public static final int parallax = 0x7f090d1e;
    public static final int parent = 0x7f090d1f;
    public static final int parentPanel = 0x7f090d20;
    public static final int parentRelative = 0x7f090d21;
    public static final int parent_matrix = 0x7f090d23;
    public static final int password_toggle = 0x7f090d27;
    public static final int path = 0x7f090d28;
    public static final int pathRelative = 0x7f090d29;
    public static final int percent = 0x7f090d54;
    public static final int pic = 0x7f090d60;
    public static final int pin = 0x7f090d78;
    public static final int play_pause = 0x7f090d8b;
    public static final int position = 0x7f090db1;
    public static final int postLayout = 0x7f090db5;
    public static final int privilege_icon = 0x7f090dd3;
    public static final int progress = 0x7f090de0;
    public static final int progress1 = 0x7f090de1;
    public static final int progress_circular = 0x7f090de6;
    public static final int progress_horizontal = 0x7f090de8;
    public static final int r_subscrip = 0x7f090e3d;
    public static final int radio = 0x7f090e3e;
    public static final int reading_toast_content = 0x7f090e7c;
    public static final int rectangles = 0x7f090ea7;
    public static final int recycler = 0x7f090eab;
    /**
     * This field is set to 0x7f090eb3 in the static block. It is distinct from recycler, two lines
     * up, which holds 0x7f090eab, so the two names cannot be used for each other.
     */
    public static final int recycler_view;
    public static final int redEye = 0x7f090eb6;
    public static final int red_point_view = 0x7f090eb9;
    public static final int rel_header = 0x7f090ecc;
    public static final int rel_msg = 0x7f090ece;
    public static final int restart = 0x7f090f08;
    public static final int retry_button = 0x7f090f0b;
    public static final int retry_text = 0x7f090f0c;
    public static final int return_button = 0x7f090f0d;
    public static final int reverse = 0x7f090f0e;
    public static final int reverseSawtooth = 0x7f090f0f;
    public static final int right = 0x7f090f2d;
    public static final int rightToLeft = 0x7f090f31;
    public static final int right_btn = 0x7f090f34;
    public static final int right_icon = 0x7f090f3c;
    public static final int right_side = 0x7f090f47;
    public static final int right_tip = 0x7f090f4a;
    /**
     * rootView (0x7f090f74) and root_view (0x7f090f75) differ only in spelling style yet are
     * separate fields one value apart. Uppercase 'V' sorts before '_', so rootView comes first.
     */
    public static final int rootView = 0x7f090f74;
    public static final int root_view = 0x7f090f75;
    public static final int round = 0x7f090f76;
    public static final int rounded = 0x7f090f79;
    public static final int row = 0x7f090f7a;
    public static final int row_index_key = 0x7f090f7b;
    public static final int row_reverse = 0x7f090f7c;
    public static final int save_non_transition_alpha = 0x7f090f94;
    public static final int save_overlay_view = 0x7f090f95;
    public static final int sawtooth = 0x7f090f97;
    public static final int scale = 0x7f090f98;
    public static final int score_bottom_layout = 0x7f090fa6;
    public static final int score_bottom_line = 0x7f090fa7;
    public static final int score_center_layout = 0x7f090fa9;
    public static final int score_commit_text = 0x7f090faa;
    public static final int score_content_layout = 0x7f090fac;
    public static final int score_detail_error = 0x7f090fb3;
    public static final int score_detail_error_close = 0x7f090fb4;
    public static final int score_detail_error_icon = 0x7f090fb5;
    public static final int score_detail_layout = 0x7f090fb6;
    public static final int score_header_detail_close = 0x7f090fc0;
    public static final int score_header_star = 0x7f090fc2;
    public static final int score_no_commit = 0x7f090fc9;
    public static final int score_no_commit_layout = 0x7f090fca;
    public static final int score_no_commit_text_layout = 0x7f090fcb;
    public static final int score_num = 0x7f090fcc;
    public static final int score_num_des = 0x7f090fcd;
    public static final int score_num_ts = 0x7f090fce;
    /**
     * The word ordinals sort as text, so numeric rank and value disagree. five is 0x7f090fcf and
     * four is 0x7f090fd1, while one is 0x7f090fd3, three is 0x7f090fd5 and two is 0x7f090fd7. Each
     * _percent partner sits one above its base, for example five_percent at 0x7f090fd0.
     */
    public static final int score_progress_five = 0x7f090fcf;
    public static final int score_progress_five_percent = 0x7f090fd0;
    public static final int score_progress_four = 0x7f090fd1;
    public static final int score_progress_four_percent = 0x7f090fd2;
    public static final int score_progress_one = 0x7f090fd3;
    public static final int score_progress_one_percent = 0x7f090fd4;
    public static final int score_progress_three = 0x7f090fd5;
    public static final int score_progress_three_percent = 0x7f090fd6;
    public static final int score_progress_two = 0x7f090fd7;
    public static final int score_progress_two_percent = 0x7f090fd8;
    /**
     * The same text ordering applies to the star fields, and two other names fall among them.
     * score_star_num_layout (0x7f090fe7) lands between the four and one groups, and
     * score_star_state_layout (0x7f090fea) lands between one_layout (0x7f090fe9) and three
     * (0x7f090feb).
     */
    public static final int score_star_five = 0x7f090fe3;
    public static final int score_star_five_layout = 0x7f090fe4;
    public static final int score_star_four = 0x7f090fe5;
    public static final int score_star_four_layout = 0x7f090fe6;
    public static final int score_star_num_layout = 0x7f090fe7;
    public static final int score_star_one = 0x7f090fe8;
    public static final int score_star_one_layout = 0x7f090fe9;
    public static final int score_star_state_layout = 0x7f090fea;
    public static final int score_star_three = 0x7f090feb;
    public static final int score_star_three_layout = 0x7f090fec;
    public static final int score_star_two = 0x7f090fed;
    public static final int score_star_two_layout = 0x7f090fee;
    public static final int score_text = 0x7f090ff1;
    public static final int score_top_layout = 0x7f090ff2;
    public static final int score_top_line = 0x7f090ff3;
    public static final int score_top_text_layout = 0x7f090ff4;
    public static final int screen = 0x7f090ff5;
    public static final int scrollIndicatorDown = 0x7f090ff7;
    public static final int scrollIndicatorUp = 0x7f090ff8;
    public static final int scrollView = 0x7f090ff9;
    public static final int scrollable = 0x7f090ffd;
    public static final int search_badge = 0x7f091000;
    public static final int search_bar = 0x7f091001;
    public static final int search_bar_classify = 0x7f091004;
    public static final int search_bar_classify_icon = 0x7f091005;
    public static final int search_bar_classify_icon_bg = 0x7f091006;
    public static final int search_bar_game = 0x7f091007;
    public static final int search_bar_game_icon = 0x7f091008;
    public static final int search_bar_game_icon_bg = 0x7f091009;
    public static final int search_bar_mall = 0x7f09100a;
    public static final int search_bar_mall_icon = 0x7f09100b;
    public static final int search_bar_mall_icon_bg = 0x7f09100c;
    public static final int search_bar_rank = 0x7f09100d;
    public static final int search_bar_rank_icon = 0x7f09100e;
    public static final int search_bar_rank_icon_bg = 0x7f09100f;
    public static final int search_bar_v_club = 0x7f091010;
    public static final int search_bar_v_club_icon = 0x7f091011;
    public static final int search_bar_v_club_icon_bg = 0x7f091012;
    public static final int search_button = 0x7f091014;
    public static final int search_close_btn = 0x7f091015;
    public static final int search_edit_frame = 0x7f091019;
    public static final int search_go_btn = 0x7f09101b;
    public static final int search_icon = 0x7f09101c;
    public static final int search_mag_icon = 0x7f091020;
    public static final int search_plate = 0x7f091021;
    public static final int search_src_text = 0x7f091024;
    public static final int search_voice_btn = 0x7f091025;
    public static final int select_all_button = 0x7f091050;
    public static final int select_dialog_listview = 0x7f091056;
    public static final int select_img = 0x7f09105a;
    public static final int select_indicate = 0x7f09105b;
    public static final int select_text = 0x7f09105d;
    public static final int selected = 0x7f09105f;
    public static final int selection_type = 0x7f091064;
    public static final int sharedValueSet = 0x7f09108e;
    public static final int sharedValueUnset = 0x7f09108f;
    public static final int shortcut = 0x7f0910b6;
    public static final int sides = 0x7f091135;
    public static final int sin = 0x7f091144;
    public static final int skipped = 0x7f091154;
    public static final int slide = 0x7f091155;
    public static final int slow = 0x7f09115e;
    public static final int slowest = 0x7f09115f;
    public static final int small = 0x7f091160;
    public static final int small_msg = 0x7f091162;
    public static final int snackbar_action = 0x7f091163;
    public static final int snackbar_text = 0x7f091164;
    public static final int software = 0x7f091168;
    public static final int south = 0x7f091179;
    public static final int space = 0x7f09117a;
    public static final int space_around = 0x7f09117f;
    public static final int space_between = 0x7f091182;
    public static final int space_evenly = 0x7f091184;
    public static final int spacer = 0x7f09118d;
    public static final int speed_title = 0x7f091197;
    public static final int speed_value = 0x7f091198;
    public static final int spline = 0x7f0911a2;
    public static final int split_action_bar = 0x7f0911a3;
    public static final int spread = 0x7f0911a5;
    public static final int spread_inside = 0x7f0911a6;
    public static final int spring = 0x7f0911a7;
    public static final int square = 0x7f0911aa;
    public static final int src_atop = 0x7f0911ab;
    public static final int src_in = 0x7f0911ac;
    public static final int src_over = 0x7f0911ad;
    public static final int standard = 0x7f0911af;
    public static final int start = 0x7f0911b9;
    public static final int startHorizontal = 0x7f0911bb;
    public static final int startToEnd = 0x7f0911bc;
    public static final int startVertical = 0x7f0911bd;
    public static final int state_bar_view = 0x7f0911c0;
    public static final int staticLayout = 0x7f0911c6;
    public static final int staticPostLayout = 0x7f0911c7;
    public static final int status_bar_latest_event_content = 0x7f0911ca;
    public static final int stop = 0x7f0911cf;
    public static final int stretch = 0x7f0911d8;
    public static final int stub_copyright_error = 0x7f0911e0;
    public static final int stub_empty = 0x7f0911e2;
    public static final int stub_empty_view = 0x7f0911e3;
    public static final int stub_error = 0x7f0911e4;
    public static final int stub_loading_cat = 0x7f0911e6;
    public static final int stub_temporary_loading = 0x7f0911ea;
    /**
     * style_1 to style_3 hold 0x7f0911eb to 0x7f0911ed. style_small follows at 0x7f0911ef, so
     * 0x7f0911ee has no name in this class.
     */
    public static final int style_1 = 0x7f0911eb;
    public static final int style_2 = 0x7f0911ec;
    public static final int style_3 = 0x7f0911ed;
    public static final int style_small = 0x7f0911ef;
    public static final int submenuarrow = 0x7f0911f5;
    public static final int submit_area = 0x7f0911f6;
    public static final int tabMode = 0x7f09125a;
    public static final int tab_container = 0x7f091263;
    public static final int tag = 0x7f09127d;
    public static final int tag_accessibility_actions = 0x7f091280;
    public static final int tag_accessibility_clickable_spans = 0x7f091281;
    public static final int tag_accessibility_heading = 0x7f091282;
    public static final int tag_accessibility_pane_title = 0x7f091283;
    public static final int tag_keyboard_window_insets_listener = 0x7f091293;
    public static final int tag_layout = 0x7f091294;
    public static final int tag_list_item_data = 0x7f091297;
    public static final int tag_on_apply_window_listener = 0x7f091298;
    public static final int tag_on_receive_content_listener = 0x7f091299;
    public static final int tag_on_receive_content_mime_types = 0x7f09129a;
    public static final int tag_pag_request = 0x7f09129b;
    public static final int tag_screen_reader_focusable = 0x7f0912a0;
    public static final int tag_state_description = 0x7f0912a3;
    public static final int tag_text = 0x7f0912a4;
    public static final int tag_transition_group = 0x7f0912a7;
    public static final int tag_unhandled_key_event_manager = 0x7f0912ac;
    public static final int tag_unhandled_key_listeners = 0x7f0912ad;
    public static final int tag_view = 0x7f0912ae;
    public static final int tag_window_insets_animation_callback = 0x7f0912af;
    public static final int tencent_video_pay_panel_web_id = 0x7f0912c9;
    public static final int tencent_video_toast_web_id = 0x7f0912ca;
    public static final int tencent_video_top_buy_btn_web_id = 0x7f0912cb;
    public static final int test_checkbox_android_button_tint = 0x7f0912cd;
    public static final int test_checkbox_app_button_tint = 0x7f0912ce;
    public static final int test_netdetect = 0x7f0912d0;
    public static final int test_radiobutton_android_button_tint = 0x7f0912d1;
    public static final int test_radiobutton_app_button_tint = 0x7f0912d2;
    public static final int text = 0x7f0912d6;
    public static final int text2 = 0x7f0912d7;
    public static final int textSpacerNoButtons = 0x7f0912d9;
    public static final int textSpacerNoTitle = 0x7f0912da;
    public static final int text_input_end_icon = 0x7f0912e4;
    public static final int text_input_error_icon = 0x7f0912e5;
    public static final int text_input_start_icon = 0x7f0912e7;
    public static final int text_layout = 0x7f0912e9;
    public static final int text_view = 0x7f0912f3;
    public static final int textinput_counter = 0x7f0912f4;
    public static final int textinput_error = 0x7f0912f5;
    public static final int textinput_helper_text = 0x7f0912f6;
    public static final int textinput_placeholder = 0x7f0912f7;
    public static final int textinput_prefix_text = 0x7f0912f8;
    public static final int textinput_suffix_text = 0x7f0912f9;
    public static final int time = 0x7f09131e;
    public static final int title = 0x7f09133d;
    public static final int titleDividerNoCustom = 0x7f091343;
    public static final int title_icon = 0x7f091353;
    public static final int title_layout = 0x7f091354;
    public static final int title_template = 0x7f091361;
    public static final int title_text_view = 0x7f091363;
    public static final int title_toast = 0x7f091364;
    public static final int title_tv = 0x7f091366;
    public static final int toast_main = 0x7f091371;
    public static final int top = 0x7f09137e;
    public static final int topPanel = 0x7f091382;
    public static final int torch = 0x7f0913c4;
    public static final int touch_outside = 0x7f0913c8;
    public static final int transition_current_scene = 0x7f0913cf;
    public static final int transition_layout_save = 0x7f0913d0;
    public static final int transition_position = 0x7f0913d1;
    public static final int transition_scene_layoutid_cache = 0x7f0913d2;
    public static final int transition_transform = 0x7f0913d3;
    public static final int triangle = 0x7f0913d9;
    /**
     * tvCommonEditLimitCount (0x7f091459) precedes every tv_ name because 'C' (67) is below '_'
     * (95). This is why it appears ahead of tv_code despite the shared "tv" start.
     */
    public static final int tvCommonEditLimitCount = 0x7f091459;
    /**
     * This field is filled in by the static block with 0x7f09147d. That lies between
     * tvCommonEditLimitCount (0x7f091459) and tv_countdown_discount (0x7f09148b).
     */
    public static final int tv_code;
    public static final int tv_countdown_discount = 0x7f09148b;
    public static final int tv_countdown_title = 0x7f09148c;
    /**
     * This field is assigned 0x7f091497 in the static block, between tv_countdown_title
     * (0x7f09148c) and tv_discount (0x7f09149f).
     */
    public static final int tv_desc;
    public static final int tv_discount = 0x7f09149f;
    public static final int tv_network_empty_tips = 0x7f0914dd;
    public static final int tv_network_error_tips = 0x7f0914de;
    public static final int tv_network_error_tips_2 = 0x7f0914df;
    public static final int tv_nick_name = 0x7f0914e2;
    public static final int tv_tips = 0x7f091539;
    public static final int tv_title = 0x7f09153c;
    public static final int tvk_vip_tag = 0x7f091563;
    public static final int txt_app_id = 0x7f091571;
    public static final int txt_app_id_result = 0x7f091572;
    public static final int txt_app_info = 0x7f091573;
    public static final int txt_app_key = 0x7f091574;
    public static final int txt_app_key_result = 0x7f091575;
    public static final int txt_app_version = 0x7f091576;
    public static final int txt_app_version_result = 0x7f091577;
    public static final int txt_auto_verify_result = 0x7f091578;
    public static final int txt_dex_patch = 0x7f091579;
    public static final int txt_dex_patch_result = 0x7f09157a;
    public static final int txt_lib_patch = 0x7f09157b;
    public static final int txt_lib_patch_result = 0x7f09157c;
    public static final int txt_log_info = 0x7f09157d;
    public static final int txt_patch_info = 0x7f09157e;
    public static final int txt_res_patch = 0x7f09157f;
    public static final int txt_res_patch_result = 0x7f091580;
    public static final int type_layout = 0x7f091586;
    public static final int unchecked = 0x7f091592;
    public static final int uniform = 0x7f091595;
    public static final int unlabeled = 0x7f091598;
    public static final int up = 0x7f09159e;
    public static final int updatable_load_more = 0x7f0915a3;
    public static final int user_head_pic = 0x7f0915d6;
    public static final int user_score_detail = 0x7f0915e7;
    public static final int verify_tip = 0x7f091627;
    public static final int vertical = 0x7f09162b;
    public static final int vertical_line = 0x7f09162d;
    public static final int vertical_only = 0x7f09162e;
    public static final int video_icon = 0x7f091645;
    public static final int view_offset_helper = 0x7f09169b;
    /**
     * The last of the nine blank finals, it gets 0x7f0916ae from the static block. That is just
     * under view_transition's 0x7f0916af and above view_offset_helper's 0x7f09169b.
     */
    public static final int view_top;
    public static final int view_transition = 0x7f0916af;
    public static final int view_tree_lifecycle_owner = 0x7f0916b0;
    public static final int view_tree_saved_state_registry_owner = 0x7f0916b1;
    public static final int view_tree_view_model_store_owner = 0x7f0916b2;
    public static final int visible = 0x7f0916be;
    public static final int visible_removing_fragment_view_tag = 0x7f0916bf;
    public static final int web_frame = 0x7f09170d;
    public static final int webview_container = 0x7f091710;
    public static final int west = 0x7f09171a;
    public static final int width = 0x7f091726;
    public static final int withinBounds = 0x7f09172d;
    public static final int wrap = 0x7f09173c;
    public static final int wrap_content = 0x7f09173d;
    public static final int wrap_content_constrained = 0x7f09173e;
    public static final int wrap_reverse = 0x7f09173f;
    public static final int x_left = 0x7f091748;
    public static final int x_right = 0x7f091749;
    /**
     * This is the highest value in the class, 0x7f091765, which is decimal 2131302245. Every
     * literal here starts with 0x7f, so each one is below Integer.MAX_VALUE (0x7fffffff) and is
     * positive as an int, with no sign flip when printed or compared.
     */
    public static final int zero_corner_chip = 0x7f091765;

    static {
        // The static block runs once, when the class is initialized, and gives each of the nine
        // blank finals declared above its only value. Java requires every blank static final to be
        // assigned exactly once before the block ends. Deleting one of these lines makes
        // compilation fail, and assigning the same field twice is rejected as well. Until
        // initialization finishes these fields would read as 0, so their numbers are only
        // available after the class has been initialized.
        background = 0x7f090113;
        // btn_close takes 0x7f090211 here. Like the other eight in this block, it cannot serve as
        // a switch case label or annotation value, because it is not a constant expression.
        btn_close = 0x7f090211;
        button = 0x7f090278;
        guideline = 0x7f090804;
        iv_medal = 0x7f090974;
        // recycler_view receives 0x7f090eb3, which is kept apart from recycler's 0x7f090eab so
        // that the two names do not collide.
        recycler_view = 0x7f090eb3;
        tv_code = 0x7f09147d;
        tv_desc = 0x7f091497;
        // view_top is the last assignment. The order of lines inside this block does not matter,
        // because each one sets a different field from a literal and none reads another.
        view_top = 0x7f0916ae;
    }
}
