/*
 * Holds int identifiers as public static final fields so that other code can refer to each one by
 * name instead of by a raw number. Most fields have an inline literal initializer, which makes
 * them constant variables: the Java compiler copies their values into every class that reads them.
 * Twenty-seven fields are blank finals that the static initializer at the end assigns once, while
 * the class is being initialized. The class has no methods and no mutable state. The only ordering
 * rule is that the static initializer must run before anyone reads those twenty-seven fields, and
 * Java's class initialization guarantees that. Several names differ only in letter case or in a
 * separator, and each of them still carries its own value.
 */
package app.resources2;

/**
 * View id constants.
 */
public final class ViewIds {
    /**
     * Constant variable. Because its initializer is a literal, the Java compiler copies 2131296257
     * into every class that reads ViewIds.BLOCK. Changing the number here does not reach those
     * readers until they are recompiled as well. This holds for every field in this class that is
     * declared with an inline initializer.
     */
    public static final int BLOCK = 2131296257;
    /**
     * The values are not evenly spaced. BLOCK (2131296257) to BOTH (2131296260) skips two numbers,
     * while BOTH to BOTTOM (2131296261) skips none. No id can be worked out from a neighbour by
     * adding a fixed step, so always use the field itself.
     */
    public static final int BOTH = 2131296260;
    /**
     * Java names are case-sensitive, so BOTTOM (2131296261) and the lower-case bottom (2131296660)
     * are separate fields with different values. A value equal to bottom compared against BOTTOM
     * never matches, and the reverse is also true.
     */
    public static final int BOTTOM = 2131296261;
    /**
     * BOTTOM_END (2131296262) comes before BOTTOM_START (2131296263) because END sorts before
     * START as a string. The relative size of the two numbers says nothing about start or end
     * meaning, so code should rely on the names only.
     */
    public static final int BOTTOM_END = 2131296262;
    public static final int BOTTOM_START = 2131296263;
    /**
     * FILL (2131296265) is a different value from the lower-case fill (2131297943) and also from
     * filled (2131297946). Picking the wrong case silently gives a different int, and the compiler
     * cannot catch it because both are valid names.
     */
    public static final int FILL = 2131296265;
    /**
     * NONE (2131296269) and the lower-case none (2131299423) are two independent ids. A check
     * written against one of them never matches the other.
     */
    public static final int NONE = 2131296269;
    /**
     * NORMAL (2131296270) pairs with the lower-case normal (2131299424) in the same way as NONE
     * and none. The two values differ by more than three thousand, so neither can be derived from
     * the other.
     */
    public static final int NORMAL = 2131296270;
    /**
     * NO_DEBUG (2131296271) follows NORMAL (2131296270) because the underscore, code 95, sorts
     * after every upper-case letter. In the same way NO_ comes after NON and NOR, and the values
     * follow that order.
     */
    public static final int NO_DEBUG = 2131296271;
    public static final int SELECT = 2131296272;
    /**
     * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS take three consecutive values, 2131296274 to
     * 2131296276. SELECT (2131296272) sits one step further back, so that group is not contiguous
     * with its neighbours.
     */
    public static final int SHOW_ALL = 2131296274;
    public static final int SHOW_PATH = 2131296275;
    public static final int SHOW_PROGRESS = 2131296276;
    public static final int STROKE = 2131296277;
    /**
     * TOP (2131296279) and the lower-case top (2131301246) are distinct ids. TOP_END (2131296280)
     * and TOP_START (2131296281) follow it directly, in the same END-before-START string order as
     * the BOTTOM_ pair.
     */
    public static final int TOP = 2131296279;
    public static final int TOP_END = 2131296280;
    public static final int TOP_START = 2131296281;
    /**
     * TRIANGLE (2131296282) is the last upper-case name, and its lower-case counterpart triangle
     * (2131301337) is a separate value. Matching an incoming id against TRIANGLE never catches
     * triangle.
     */
    public static final int TRIANGLE = 2131296282;
    /**
     * The lower-case names start here. In string order every upper-case letter sorts before every
     * lower-case one, which is why accelerate (2131296285) follows TRIANGLE (2131296282) and does
     * not sit among the A names.
     */
    public static final int accelerate = 2131296285;
    public static final int accessibility_action_clickable_span = 2131296286;
    /**
     * The thirty-two custom-action ids are in string order, not numeric order. _0 is 2131296287
     * and _1 is 2131296288, but the next value, 2131296289, belongs to _10, not _2. Adding an
     * action number to the _0 value therefore gives the wrong field for every index from 2 upward.
     */
    public static final int accessibility_custom_action_0 = 2131296287;
    public static final int accessibility_custom_action_1 = 2131296288;
    /**
     * _10 through _19 take 2131296289 to 2131296298 because "1" followed by any character sorts
     * before "2". _2 only appears after them.
     */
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
     * _2 is 2131296299, ten steps above _1 (2131296288) rather than one. _0 plus 2 would give
     * 2131296289, which is _10.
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
    /**
     * _30 (2131296311) and _31 (2131296312) sit between _3 (2131296310) and _4 (2131296313). This
     * is another result of sorting the suffix as text rather than as a number.
     */
    public static final int accessibility_custom_action_30 = 2131296311;
    public static final int accessibility_custom_action_31 = 2131296312;
    public static final int accessibility_custom_action_4 = 2131296313;
    public static final int accessibility_custom_action_5 = 2131296314;
    public static final int accessibility_custom_action_6 = 2131296315;
    public static final int accessibility_custom_action_7 = 2131296316;
    public static final int accessibility_custom_action_8 = 2131296317;
    /**
     * _9 (2131296318) closes a run with no gaps. _0 through _31 fill exactly the 32 values from
     * 2131296287 to 2131296318. To map an index to an id, code needs an explicit table of these
     * fields, because the numeric suffix does not match the position in the run.
     */
    public static final int accessibility_custom_action_9 = 2131296318;
    /**
     * action0 (2131296323) precedes actionDown (2131296326), which in turn precedes action_area
     * (2131296329). In character codes a digit sorts before an upper-case letter, and an
     * upper-case letter sorts before the underscore.
     */
    public static final int action0 = 2131296323;
    /**
     * actionDown (2131296326) is a prefix of actionDownUp (2131296327), and a prefix sorts before
     * any longer name that starts with it. actionUp (2131296328) follows, so the three take
     * consecutive values.
     */
    public static final int actionDown = 2131296326;
    public static final int actionDownUp = 2131296327;
    public static final int actionUp = 2131296328;
    /**
     * action_area opens the underscore group of action fields. Those fields run up to action_text
     * (2131296361) before any actionbar name appears.
     */
    public static final int action_area = 2131296329;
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
    public static final int action_icon = 2131296350;
    public static final int action_image = 2131296351;
    public static final int action_menu_divider = 2131296353;
    public static final int action_menu_presenter = 2131296354;
    public static final int action_mode_bar = 2131296355;
    public static final int action_mode_bar_stub = 2131296356;
    public static final int action_mode_close_button = 2131296357;
    public static final int action_name = 2131296359;
    public static final int action_text = 2131296361;
    /**
     * actionbar_edit (2131296377) sorts after every action_ field, for example action_text
     * (2131296361). The lower-case b, code 98, sorts after the underscore, code 95, although the
     * two names look alike.
     */
    public static final int actionbar_edit = 2131296377;
    public static final int actions = 2131296385;
    public static final int activity_chooser_view_content = 2131296394;
    public static final int add = 2131296402;
    public static final int ai_chat_input_layout = 2131296409;
    public static final int alertTitle = 2131296419;
    public static final int alert_cancel_btn = 2131296420;
    public static final int alert_confirm_btn = 2131296421;
    public static final int alert_message = 2131296422;
    public static final int alert_title = 2131296423;
    public static final int aligned = 2131296424;
    public static final int allStates = 2131296426;
    public static final int animateToEnd = 2131296448;
    public static final int animateToStart = 2131296449;
    /**
     * animationView (2131296450) is declared right before animation_mask because upper-case V
     * sorts before the underscore. The blank final that follows keeps that position in the list
     * even though it has no initializer.
     */
    public static final int animationView = 2131296450;
    /**
     * Blank final: not a constant expression, so it cannot be a switch case label or an annotation
     * element value, and readers fetch it from the class when they run rather than having a copy
     * built in. Comparisons against it have to use if tests. Its value, 2131296455, lies between
     * animationView (2131296450) and antiClockwise (2131296458).
     */
    public static final int animation_mask;
    public static final int antiClockwise = 2131296458;
    public static final int anticipate = 2131296459;
    public static final int arc = 2131296466;
    public static final int arrow_icon = 2131296470;
    public static final int arrow_right = 2131296471;
    public static final int asConfigured = 2131296474;
    public static final int async = 2131296475;
    public static final int audio_content_ll = 2131296478;
    public static final int audio_play_iv = 2131296479;
    public static final int audio_time_tv = 2131296480;
    public static final int audio_unread = 2131296481;
    public static final int authentication_edit_view = 2131296484;
    public static final int authentication_success_view = 2131296485;
    public static final int authentication_title = 2131296486;
    public static final int author_flag = 2131296489;
    public static final int auto = 2131296499;
    public static final int autoComplete = 2131296500;
    public static final int autoCompleteToEnd = 2131296501;
    public static final int autoCompleteToStart = 2131296502;
    public static final int automatic = 2131296506;
    public static final int avatar_img = 2131296511;
    public static final int back = 2131296513;
    public static final int back_btn = 2131296515;
    public static final int back_btn_area = 2131296516;
    public static final int back_icon = 2131296518;
    public static final int background = 2131296531;
    public static final int bar_chart = 2131296551;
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
    public static final int book_name_1 = 2131296639;
    public static final int book_name_2 = 2131296640;
    public static final int book_name_3 = 2131296641;
    public static final int book_size = 2131296642;
    public static final int booklist_backgorund = 2131296644;
    public static final int bool_list_title = 2131296652;
    public static final int bottom = 2131296660;
    public static final int bottom_btn = 2131296667;
    public static final int bottom_content_area = 2131296673;
    public static final int bottom_content_fl = 2131296674;
    public static final int bottom_failed_iv = 2131296675;
    public static final int bottom_layout = 2131296704;
    public static final int bottom_line = 2131296705;
    public static final int bottom_mark = 2131296708;
    public static final int bottom_sides = 2131296711;
    public static final int bottom_tag = 2131296714;
    public static final int bottom_wrapper_2 = 2131296717;
    public static final int bounce = 2131296719;
    public static final int btnSwitch = 2131296738;
    public static final int btn_actionbar_account = 2131296757;
    public static final int btn_actionbar_back = 2131296758;
    public static final int btn_actionbar_right = 2131296763;
    public static final int btn_apply_local_patch = 2131296768;
    public static final int btn_back = 2131296770;
    public static final int btn_clean_patch = 2131296783;
    public static final int btn_confirm = 2131296789;
    public static final int btn_exit = 2131296809;
    public static final int btn_jump = 2131296822;
    public static final int btn_msg_ok = 2131296833;
    public static final int btn_neg = 2131296836;
    public static final int btn_pos = 2131296844;
    public static final int btn_request_config = 2131296854;
    public static final int btn_reserved_1 = 2131296855;
    public static final int btn_reserved_2 = 2131296856;
    public static final int btn_restart_app = 2131296857;
    public static final int buttonPanel = 2131296889;
    public static final int button_icon = 2131296892;
    public static final int button_icon_right = 2131296895;
    public static final int button_text = 2131296901;
    public static final int buy_button = 2131296910;
    public static final int callMeasure = 2131296926;
    public static final int calling_layout = 2131296927;
    public static final int camera_view = 2131296928;
    public static final int cancel_action = 2131296931;
    public static final int cancel_btn = 2131296932;
    public static final int cancel_button = 2131296933;
    public static final int cancel_share = 2131296934;
    public static final int cancel_tv = 2131296935;
    public static final int capture_btn = 2131296936;
    public static final int capture_layout = 2131296937;
    public static final int card_album_icon = 2131296939;
    public static final int card_album_new_arrow = 2131296940;
    public static final int card_album_new_msg = 2131296941;
    public static final int card_album_text = 2131296942;
    public static final int carryVelocity = 2131296961;
    public static final int cashPurchase_alipay = 2131296967;
    public static final int cashPurchase_buy = 2131296968;
    public static final int cashPurchase_input = 2131296969;
    public static final int cashPurchase_orderNo = 2131296970;
    public static final int cashPurchase_result = 2131296971;
    public static final int cashPurchase_wxpay = 2131296972;
    public static final int center = 2131296990;
    public static final int centerCrop = 2131296991;
    public static final int centerInside = 2131296992;
    public static final int center_image = 2131296995;
    public static final int chain = 2131297000;
    public static final int chain2 = 2131297001;
    /**
     * Blank final with the value 2131297041. Together with character_icon (2131297042) it comes
     * directly before the constant character_rank_content_layout (2131297043). That neighbour can
     * be a case label, but these two cannot.
     */
    public static final int character_animation;
    /**
     * Blank final holding 2131297042. It follows character_animation by exactly one, which fits
     * the string order animation before icon.
     */
    public static final int character_icon;
    /**
     * Constant variable. Its value, 2131297043, is one above the blank final character_icon. Two
     * adjacent values can still differ in kind: one is inlined into readers and the other is read
     * from the class when the code runs.
     */
    public static final int character_rank_content_layout = 2131297043;
    public static final int character_rank_desc = 2131297044;
    public static final int character_rank_header = 2131297045;
    public static final int character_rank_header_layout = 2131297046;
    public static final int character_rank_name = 2131297047;
    public static final int character_rank_num = 2131297048;
    public static final int chart_face_gv = 2131297049;
    public static final int chat_background_view = 2131297050;
    public static final int chat_bottom_background_layout = 2131297051;
    public static final int chat_brief_layout = 2131297052;
    public static final int chat_brief_text = 2131297053;
    public static final int chat_card_album_layout = 2131297054;
    public static final int chat_description = 2131297055;
    public static final int chat_gift_tips = 2131297056;
    public static final int chat_group_apply_layout = 2131297057;
    public static final int chat_header = 2131297058;
    public static final int chat_header_text = 2131297059;
    public static final int chat_input_layout = 2131297060;
    public static final int chat_layout = 2131297061;
    public static final int chat_loading_progress_bar = 2131297062;
    public static final int chat_message_input = 2131297063;
    public static final int chat_message_layout = 2131297064;
    public static final int chat_multi_select_title = 2131297065;
    public static final int chat_name = 2131297066;
    public static final int chat_notice_layout = 2131297067;
    public static final int chat_pop_menu_action_view = 2131297068;
    public static final int chat_pop_menu_content_view = 2131297069;
    public static final int chat_record_tv = 2131297070;
    public static final int chat_story_title = 2131297071;
    public static final int chat_tips_tv = 2131297072;
    public static final int chat_title_bar = 2131297073;
    public static final int chat_title_layout = 2131297074;
    public static final int chat_top_extension_layout = 2131297075;
    public static final int chat_tv_tips_content = 2131297076;
    public static final int chat_tv_tips_desc = 2131297077;
    public static final int chat_voice_input = 2131297078;
    public static final int chat_voice_input_layout = 2131297079;
    public static final int chat_whisper_layout = 2131297080;
    public static final int check_auto_verify = 2131297081;
    public static final int check_disable_config = 2131297085;
    public static final int check_test_env = 2131297089;
    public static final int checkbox = 2131297091;
    public static final int checked = 2131297092;
    public static final int chip = 2131297096;
    public static final int chip1 = 2131297097;
    public static final int chip2 = 2131297098;
    public static final int chip3 = 2131297099;
    public static final int chip_group = 2131297100;
    public static final int chronometer = 2131297105;
    public static final int circle = 2131297106;
    public static final int circle_center = 2131297107;
    /**
     * Blank final, value 2131297112. It opens five cl_ fields, four of them blank finals. A switch
     * over these ids can name cl_mask as a case but none of the other four.
     */
    public static final int cl_bottom;
    /**
     * Blank final, value 2131297114. Together with cl_bottom (2131297112) it leaves a one-number
     * gap, so these ids are not consecutive either.
     */
    public static final int cl_chat;
    /**
     * Constant variable 2131297125, and the only cl_ field here with an inline initializer.
     * Because its value is inlined, changing it needs readers to be recompiled, while the cl_
     * blank finals around it are picked up again when the program runs.
     */
    public static final int cl_mask = 2131297125;
    /**
     * Blank final holding 2131297126, directly after cl_mask (2131297125) in both name and value.
     */
    public static final int cl_partner;
    /**
     * Blank final holding 2131297130. It is the last cl_ field and sits four numbers above
     * cl_partner.
     */
    public static final int cl_title;
    public static final int clear_button = 2131297145;
    public static final int clear_text = 2131297147;
    public static final int clockwise = 2131297161;
    public static final int close = 2131297162;
    public static final int close_btn = 2131297163;
    public static final int close_button = 2131297164;
    public static final int close_dialog = 2131297165;
    public static final int closeness_rank_header_layout = 2131297170;
    public static final int closeness_rank_header_rank_list = 2131297171;
    public static final int closeness_rank_header_title = 2131297172;
    public static final int closeness_rank_header_title_line = 2131297173;
    public static final int closeness_rank_header_title_rank_time = 2131297174;
    public static final int closeness_rank_header_title_text = 2131297175;
    public static final int closeness_rank_header_title_text_rank = 2131297176;
    public static final int closeness_rank_header_title_text_rank_icon = 2131297177;
    public static final int closeness_rank_tab_layout = 2131297178;
    public static final int closeness_rank_tab_title = 2131297179;
    public static final int closest = 2131297180;
    public static final int coin_amount_input = 2131297182;
    public static final int coin_amount_label = 2131297183;
    public static final int column = 2131297239;
    public static final int column_reverse = 2131297241;
    public static final int comic = 2131297242;
    public static final int comic_tool_bar = 2131297276;
    public static final int common_dialog_assist_text = 2131297304;
    public static final int common_dialog_button_gap = 2131297305;
    public static final int common_dialog_button_group = 2131297306;
    public static final int common_dialog_close_btn = 2131297307;
    public static final int common_dialog_content_container = 2131297308;
    public static final int common_dialog_main_content = 2131297309;
    public static final int common_dialog_main_layout = 2131297310;
    public static final int common_dialog_main_title = 2131297311;
    public static final int common_dialog_negative_button = 2131297312;
    public static final int common_dialog_positive_button = 2131297313;
    public static final int common_dialog_second_content = 2131297314;
    public static final int common_dialog_secondary_content = 2131297315;
    public static final int common_dialog_top_right_close = 2131297316;
    public static final int complete_btn = 2131297340;
    public static final int compress = 2131297341;
    public static final int confirm_btn = 2131297344;
    public static final int confirm_button = 2131297345;
    public static final int confirm_tv = 2131297346;
    public static final int constraint = 2131297347;
    public static final int container = 2131297350;
    public static final int content = 2131297362;
    public static final int contentPanel = 2131297365;
    public static final int content_area = 2131297366;
    public static final int content_container = 2131297368;
    public static final int content_image = 2131297370;
    public static final int content_image_iv = 2131297371;
    public static final int content_layout = 2131297372;
    public static final int content_tv = 2131297375;
    public static final int content_view = 2131297376;
    public static final int contiguous = 2131297377;
    public static final int continuousVelocity = 2131297379;
    public static final int control_button_area = 2131297380;
    public static final int conversation_at_all = 2131297386;
    public static final int conversation_at_me = 2131297387;
    public static final int conversation_draft = 2131297388;
    public static final int conversation_group_setting = 2131297389;
    public static final int conversation_icon = 2131297390;
    public static final int conversation_last_msg = 2131297391;
    public static final int conversation_layout = 2131297392;
    public static final int conversation_list = 2131297393;
    public static final int conversation_name_tv = 2131297394;
    public static final int conversation_no_text_desc = 2131297395;
    public static final int conversation_no_text_jump = 2131297396;
    public static final int conversation_no_text_title = 2131297397;
    public static final int conversation_not_disturb_unread = 2131297398;
    public static final int conversation_risk = 2131297399;
    public static final int conversation_search_layout = 2131297400;
    public static final int conversation_tab_layout = 2131297401;
    public static final int conversation_tabs = 2131297402;
    public static final int conversation_time = 2131297403;
    public static final int conversation_title = 2131297404;
    public static final int conversation_unread = 2131297405;
    public static final int conversation_user_icon_view = 2131297406;
    public static final int converstion_viewpager = 2131297407;
    public static final int coordinator = 2131297408;
    public static final int cos = 2131297413;
    public static final int counterclockwise = 2131297420;
    public static final int cover = 2131297421;
    public static final int cover_img = 2131297438;
    public static final int cover_img_layout = 2131297440;
    public static final int cover_title = 2131297449;
    public static final int create_new_button = 2131297455;
    public static final int currentState = 2131297465;
    public static final int custom = 2131297468;
    public static final int customPanel = 2131297469;
    public static final int custom_card_content_img = 2131297470;
    public static final int custom_card_content_img_bg = 2131297471;
    public static final int custom_card_content_img_layout = 2131297472;
    public static final int custom_card_content_msg = 2131297473;
    public static final int custom_card_content_open_btn = 2131297474;
    public static final int custom_card_content_text = 2131297475;
    public static final int custom_layout = 2131297476;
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
    public static final int default_image_layout = 2131297569;
    public static final int delete_button = 2131297577;
    public static final int delete_chat = 2131297578;
    public static final int delete_image = 2131297580;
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
    public static final int dialog_content = 2131297619;
    public static final int dialog_content_layout = 2131297620;
    public static final int dialog_loading = 2131297622;
    public static final int disable_mask = 2131297636;
    public static final int discount_card_button = 2131297642;
    public static final int disjoint = 2131297684;
    public static final int divide_line = 2131297685;
    public static final int divider = 2131297686;
    public static final int divider1 = 2131297687;
    public static final int divider2 = 2131297688;
    public static final int dot = 2131297694;
    public static final int download_button = 2131297700;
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
    public static final int edit_button = 2131297759;
    public static final int edit_content_et = 2131297763;
    public static final int edit_done = 2131297764;
    public static final int edit_dummy_app_version = 2131297765;
    public static final int edit_dummy_user_id = 2131297766;
    public static final int edit_id_card = 2131297770;
    public static final int edit_id_card_clear = 2131297771;
    public static final int edit_layout = 2131297772;
    public static final int edit_name = 2131297774;
    public static final int edit_name_clear = 2131297775;
    public static final int edit_query = 2131297776;
    public static final int edit_text = 2131297777;
    public static final int edit_title_bar = 2131297784;
    public static final int edittext_dropdown_editable = 2131297789;
    public static final int edittext_dropdown_noneditable = 2131297790;
    public static final int elastic = 2131297792;
    public static final int emoji_group_pages = 2131297795;
    public static final int emoji_group_tabs = 2131297796;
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
    public static final int extension_area = 2131297877;
    public static final int extension_item = 2131297878;
    public static final int extension_scroll_area = 2131297879;
    public static final int extra_info_area = 2131297880;
    public static final int face_btn = 2131297882;
    public static final int face_group_list = 2131297883;
    public static final int face_group_name = 2131297884;
    public static final int face_group_tab_icon = 2131297885;
    public static final int face_image = 2131297886;
    public static final int face_indicator = 2131297887;
    public static final int face_message_content_layout = 2131297891;
    public static final int face_recent_use_list = 2131297892;
    public static final int face_scroll_view = 2131297893;
    public static final int face_viewPager = 2131297895;
    public static final int face_view_group = 2131297896;
    public static final int fade = 2131297897;
    public static final int fan_club_badge = 2131297899;
    public static final int fans_medal_iv = 2131297907;
    public static final int fast = 2131297908;
    public static final int fastest = 2131297909;
    public static final int file_content = 2131297928;
    public static final int file_icon_iv = 2131297929;
    public static final int file_msg_area = 2131297931;
    public static final int file_msg_icon_iv = 2131297932;
    public static final int file_msg_layout = 2131297933;
    public static final int file_msg_name_tv = 2131297934;
    public static final int file_msg_time_in_line_text = 2131297935;
    public static final int file_name_tv = 2131297936;
    public static final int file_progress_bar = 2131297937;
    public static final int file_progress_icon = 2131297938;
    public static final int file_progress_text = 2131297939;
    public static final int file_size_tv = 2131297940;
    public static final int file_status_iv = 2131297941;
    public static final int file_status_tv = 2131297942;
    /**
     * The lower-case fill (2131297943) is unrelated in value to FILL (2131296265), even though the
     * names differ only in case. filled (2131297946) is a third, separate id three steps higher.
     */
    public static final int fill = 2131297943;
    public static final int filled = 2131297946;
    public static final int first_avatar = 2131297963;
    public static final int first_line = 2131297975;
    public static final int fitCenter = 2131297979;
    public static final int fitEnd = 2131297980;
    public static final int fitStart = 2131297981;
    public static final int fitXY = 2131297983;
    public static final int fixed = 2131297984;
    public static final int fl_fake_bg = 2131297988;
    public static final int fl_input_float = 2131297993;
    public static final int flex_end = 2131298003;
    public static final int flex_start = 2131298004;
    public static final int flip = 2131298006;
    public static final int floating = 2131298015;
    public static final int focus_image = 2131298029;
    public static final int focus_view = 2131298033;
    public static final int fold_group_name = 2131298034;
    public static final int fold_group_name_divider = 2131298035;
    public static final int folded_conversation_layout = 2131298038;
    public static final int folded_conversation_list = 2131298039;
    public static final int foot_no_more = 2131298046;
    public static final int footer_frame = 2131298047;
    public static final int footer_icon = 2131298048;
    public static final int footer_image = 2131298049;
    public static final int footer_loading = 2131298050;
    public static final int footer_text = 2131298051;
    public static final int forever = 2131298056;
    public static final int forward_area = 2131298089;
    public static final int forward_arrow = 2131298090;
    public static final int forward_cancel_btn = 2131298091;
    public static final int forward_conversation_layout = 2131298094;
    public static final int forward_image = 2131298095;
    public static final int forward_label = 2131298096;
    public static final int forward_list_layout = 2131298097;
    public static final int forward_merge = 2131298098;
    public static final int forward_msg_content = 2131298099;
    public static final int forward_msg_layout = 2131298100;
    public static final int forward_one_by_one = 2131298101;
    public static final int forward_select_layout = 2131298102;
    public static final int forward_select_list = 2131298103;
    public static final int forward_select_list_layout = 2131298104;
    public static final int forward_select_text = 2131298105;
    public static final int forward_title = 2131298106;
    /**
     * Blank final, value 2131298108. The constant fragment_container_view_tag (2131298109) follows
     * directly. The two differ in name only by a suffix, but only the longer one is a compile-time
     * constant.
     */
    public static final int fragment_container;
    /**
     * Constant variable one above the blank final fragment_container. Usable as a switch case
     * label, unlike fragment_container.
     */
    public static final int fragment_container_view_tag = 2131298109;
    public static final int front = 2131298124;
    public static final int frost = 2131298125;
    public static final int full_screen = 2131298127;
    public static final int fullscreen_header = 2131298129;
    public static final int ghost_view = 2131298143;
    public static final int ghost_view_holder = 2131298144;
    public static final int gift_brief_album_desc = 2131298147;
    public static final int gift_brief_album_layout = 2131298148;
    public static final int gift_brief_album_list = 2131298149;
    public static final int gift_brief_album_open_btn = 2131298150;
    public static final int gift_brief_album_title = 2131298151;
    public static final int gift_brief_album_title_layout = 2131298152;
    public static final int gift_brief_content_layout = 2131298153;
    public static final int gift_brief_header_character_img = 2131298154;
    public static final int gift_brief_header_character_img_layout = 2131298155;
    public static final int gift_brief_header_layout = 2131298156;
    public static final int gift_brief_header_left_btn = 2131298157;
    public static final int gift_brief_header_left_content = 2131298158;
    public static final int gift_brief_header_left_des = 2131298159;
    public static final int gift_brief_header_left_layout = 2131298160;
    public static final int gift_brief_header_left_title = 2131298161;
    public static final int gift_brief_header_right_layout = 2131298162;
    public static final int gift_brief_header_user_img = 2131298163;
    public static final int gift_brief_rank_gift_img = 2131298164;
    public static final int gift_brief_rank_list = 2131298165;
    public static final int gift_btn = 2131298166;
    public static final int gift_btn_layout = 2131298167;
    public static final int gift_btn_pag = 2131298168;
    public static final int gift_content_layout = 2131298170;
    public static final int gift_layout_header = 2131298178;
    public static final int gift_layout_header_full_level_img = 2131298179;
    public static final int gift_layout_header_img = 2131298180;
    public static final int gift_layout_header_progress = 2131298181;
    public static final int gift_layout_header_progress_bar = 2131298182;
    public static final int gift_layout_header_progress_bar_back = 2131298183;
    public static final int gift_layout_header_progress_layout = 2131298184;
    public static final int gift_layout_header_progress_text = 2131298185;
    public static final int gift_layout_header_rank_1 = 2131298186;
    public static final int gift_layout_header_rank_1_icon = 2131298187;
    public static final int gift_layout_header_rank_1_layout = 2131298188;
    public static final int gift_layout_header_rank_2 = 2131298189;
    public static final int gift_layout_header_rank_2_icon = 2131298190;
    public static final int gift_layout_header_rank_2_layout = 2131298191;
    public static final int gift_layout_header_rank_3 = 2131298192;
    public static final int gift_layout_header_rank_3_icon = 2131298193;
    public static final int gift_layout_header_rank_3_layout = 2131298194;
    public static final int gift_layout_header_rank_4 = 2131298195;
    public static final int gift_layout_header_rank_4_icon = 2131298196;
    public static final int gift_layout_header_rank_4_layout = 2131298197;
    public static final int gift_layout_header_rank_5 = 2131298198;
    public static final int gift_layout_header_rank_5_icon = 2131298199;
    public static final int gift_layout_header_rank_5_layout = 2131298200;
    public static final int gift_layout_header_rank_layout = 2131298201;
    public static final int gift_layout_header_rank_text = 2131298202;
    public static final int gift_layout_header_rule_arrow = 2131298203;
    public static final int gift_layout_header_rule_text = 2131298204;
    public static final int gift_layout_header_sub_text = 2131298205;
    public static final int gift_layout_header_text = 2131298206;
    public static final int gift_layout_header_top = 2131298207;
    public static final int gift_msg_btn = 2131298209;
    public static final int gift_msg_tip = 2131298210;
    public static final int gift_tab_header_layout = 2131298216;
    public static final int gift_tab_layout = 2131298217;
    public static final int gift_title_arrow = 2131298222;
    public static final int gift_title_icon = 2131298223;
    public static final int gift_title_layout = 2131298224;
    public static final int gift_title_text = 2131298225;
    public static final int glide_custom_view_target_tag = 2131298231;
    public static final int gone = 2131298249;
    public static final int group_divider = 2131298270;
    public static final int group_pinned_message_view = 2131298272;
    public static final int group_read_details = 2131298273;
    public static final int guideline = 2131298308;
    public static final int hardware = 2131298311;
    public static final int head_box = 2131298318;
    public static final int head_mask = 2131298324;
    public static final int head_tag = 2131298334;
    public static final int head_v_icon = 2131298341;
    public static final int header_title = 2131298354;
    public static final int height = 2131298367;
    public static final int hint_message = 2131298373;
    public static final int hint_title = 2131298374;
    public static final int home = 2131298383;
    public static final int home_rtcube = 2131298387;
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
    /**
     * imageView (2131298466) and image_view (2131298482) differ only in the separator and the case
     * of the v, yet they are separate ids 16 apart. Code has to use the exact name the matching
     * value was assigned to.
     */
    public static final int imageView = 2131298466;
    public static final int image_msg_iv = 2131298471;
    public static final int image_msg_time_in_line_text = 2131298472;
    public static final int image_photo = 2131298473;
    public static final int image_round_container = 2131298475;
    public static final int image_select_grid = 2131298476;
    public static final int image_select_title = 2131298477;
    public static final int image_switch = 2131298478;
    public static final int image_video_msg_area = 2131298481;
    public static final int image_view = 2131298482;
    public static final int img_line = 2131298490;
    public static final int immediateStop = 2131298501;
    public static final int immersion_fits_layout_overlap = 2131298502;
    public static final int immersion_navigation_bar_view = 2131298503;
    public static final int immersion_status_bar_view = 2131298504;
    public static final int included = 2131298505;
    public static final int info = 2131298509;
    public static final int input_edit_text = 2131298513;
    public static final int input_extra_area = 2131298514;
    public static final int input_face_btn = 2131298515;
    public static final int input_image_btn = 2131298516;
    public static final int input_more_btn = 2131298517;
    public static final int input_voice_btn = 2131298518;
    public static final int invisible = 2131298535;
    public static final int inward = 2131298536;
    public static final int is_read_tv = 2131298550;
    public static final int italic = 2131298551;
    public static final int item = 2131298552;
    public static final int item1 = 2131298553;
    public static final int item2 = 2131298554;
    public static final int item3 = 2131298555;
    public static final int itemTextView = 2131298557;
    public static final int item_content = 2131298566;
    public static final int item_icon = 2131298570;
    public static final int item_layout = 2131298573;
    public static final int item_left = 2131298574;
    public static final int item_list = 2131298576;
    public static final int item_text = 2131298589;
    public static final int item_touch_helper_previous_elevation = 2131298592;
    public static final int iv_back = 2131298605;
    /**
     * Blank final, 2131298616. The three constants that follow (iv_character_header_heart,
     * iv_character_header_img and iv_character_host_img, 2131298617 to 2131298619) sit between it
     * and the blank final iv_character_title. Constants and blank finals therefore alternate
     * within one name prefix.
     */
    public static final int iv_character;
    public static final int iv_character_header_heart = 2131298617;
    public static final int iv_character_header_img = 2131298618;
    public static final int iv_character_host_img = 2131298619;
    /**
     * Blank final, 2131298620, one above the constant iv_character_host_img (2131298619). Because
     * its name extends iv_character, it sorts after the three iv_character_h fields.
     */
    public static final int iv_character_title;
    /**
     * Blank final holding 2131298621. It comes right after iv_character_title, since character
     * sorts before chat and values rise with the names here.
     */
    public static final int iv_chat;
    /**
     * Blank final holding 2131298624. It leaves a gap of two after iv_chat, and iv_empty
     * (2131298643) is the next constant above it.
     */
    public static final int iv_close;
    public static final int iv_empty = 2131298643;
    public static final int iv_fake_avatar = 2131298648;
    public static final int iv_head = 2131298658;
    public static final int iv_icon = 2131298663;
    public static final int iv_offline = 2131298685;
    /**
     * Blank final, 2131298689. It falls between the constants iv_offline (2131298685) and
     * iv_select (2131298709), so a range check over these neighbours would include it.
     */
    public static final int iv_partner;
    public static final int iv_select = 2131298709;
    public static final int iv_success = 2131298725;
    public static final int jumpToEnd = 2131298734;
    public static final int jumpToStart = 2131298735;
    public static final int jump_message_content = 2131298739;
    public static final int jump_message_layout = 2131298740;
    public static final int jump_view_layout = 2131298742;
    public static final int key_data_package = 2131298743;
    public static final int labeled = 2131298748;
    public static final int lay_down = 2131298753;
    public static final int layout = 2131298754;
    public static final int layout1 = 2131298755;
    public static final int layout2 = 2131298756;
    public static final int layout_actions = 2131298759;
    public static final int layout_countdown = 2131298780;
    /**
     * Blank final holding 2131298793. It lies between the constants layout_countdown (2131298780)
     * and layout_msg2 (2131298798).
     */
    public static final int layout_loading;
    public static final int layout_msg2 = 2131298798;
    public static final int layout_receive = 2131298816;
    public static final int layout_root = 2131298820;
    public static final int left = 2131298845;
    public static final int leftToRight = 2131298846;
    public static final int left_icon = 2131298854;
    public static final int left_right = 2131298865;
    public static final int left_tip = 2131298868;
    public static final int left_user_card_icon_view = 2131298870;
    public static final int left_user_icon_view = 2131298871;
    public static final int left_user_name_tv = 2131298872;
    public static final int level_tv = 2131298879;
    public static final int lin_button = 2131298910;
    public static final int lin_empty = 2131298916;
    public static final int lin_error = 2131298917;
    public static final int lin_share = 2131298927;
    public static final int line = 2131298933;
    public static final int line1 = 2131298934;
    public static final int line3 = 2131298936;
    public static final int line_graph = 2131298938;
    public static final int line_id_card = 2131298939;
    public static final int line_name = 2131298940;
    public static final int linear = 2131298942;
    public static final int link_tv = 2131298950;
    public static final int listMode = 2131298952;
    public static final int list_item = 2131298953;
    public static final int ll_alert = 2131298967;
    public static final int ll_background = 2131298968;
    public static final int ll_tips_container = 2131298995;
    public static final int loading = 2131299002;
    public static final int loading_btn_back = 2131299006;
    public static final int loading_cat = 2131299008;
    /**
     * Blank final: loading_lottie (2131299014) comes directly before the constant loading_overlay
     * (2131299015). The similarly named qrcode_loading_lottie and welrotor_loading_lottie are
     * ordinary constants.
     */
    public static final int loading_lottie;
    /**
     * Constant variable 2131299015. qrcode_loading_overlay (2131299891) and
     * welrotor_loading_overlay (2131301918) are separate ids, so a check against one of the three
     * overlay names never matches the others.
     */
    public static final int loading_overlay = 2131299015;
    public static final int loading_text = 2131299019;
    public static final int lottie = 2131299066;
    public static final int lottie_layer_name = 2131299072;
    public static final int main_page_btn = 2131299083;
    public static final int margin_bottom = 2131299092;
    public static final int mark_banner = 2131299093;
    public static final int mark_read = 2131299094;
    public static final int mark_read_image = 2131299095;
    public static final int mark_read_text = 2131299096;
    public static final int masked = 2131299106;
    public static final int match_constraint = 2131299108;
    public static final int match_parent = 2131299109;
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
    public static final int menu_content_layout = 2131299151;
    public static final int menu_icon = 2131299153;
    public static final int menu_pop_list = 2131299158;
    public static final int menu_title = 2131299163;
    public static final int merge_msg_content = 2131299166;
    public static final int merge_msg_layout = 2131299167;
    public static final int merge_msg_time_in_line_text = 2131299168;
    public static final int merge_msg_title = 2131299169;
    public static final int message = 2131299170;
    public static final int message_abstract = 2131299171;
    public static final int message_area = 2131299172;
    public static final int message_content = 2131299174;
    public static final int message_content_empty_layout = 2131299175;
    public static final int message_content_layout = 2131299176;
    public static final int message_frame = 2131299177;
    public static final int message_reaction_area = 2131299179;
    public static final int message_sender_name = 2131299180;
    public static final int message_sending_pb = 2131299181;
    public static final int message_status_failed = 2131299182;
    public static final int message_status_iv = 2131299183;
    public static final int message_status_layout = 2131299184;
    public static final int message_status_sending = 2131299185;
    public static final int message_top_time_tv = 2131299186;
    public static final int message_view = 2131299189;
    public static final int middle = 2131299194;
    public static final int middle_title = 2131299197;
    public static final int mini = 2131299199;
    public static final int month_grid = 2131299215;
    public static final int month_navigation_bar = 2131299216;
    public static final int month_navigation_fragment_toggle = 2131299217;
    public static final int month_navigation_next = 2131299218;
    public static final int month_navigation_previous = 2131299219;
    public static final int month_title = 2131299232;
    public static final int more_btn = 2131299234;
    public static final int more_groups = 2131299242;
    public static final int more_image = 2131299244;
    public static final int more_items_button = 2131299245;
    public static final int more_layout = 2131299246;
    public static final int more_text = 2131299251;
    public static final int more_view = 2131299253;
    public static final int motion_base = 2131299254;
    public static final int msg = 2131299255;
    public static final int msg1 = 2131299256;
    public static final int msg2 = 2131299257;
    public static final int msg3 = 2131299258;
    public static final int msg_abstract = 2131299260;
    public static final int msg_abstract_area = 2131299261;
    public static final int msg_abstract_iv = 2131299262;
    public static final int msg_abstract_tv = 2131299263;
    public static final int msg_area = 2131299264;
    public static final int msg_area_and_reply = 2131299265;
    public static final int msg_body_tv = 2131299270;
    public static final int msg_content = 2131299271;
    public static final int msg_content_fl = 2131299272;
    public static final int msg_content_layout = 2131299273;
    public static final int msg_content_ll = 2131299274;
    public static final int msg_detail_time_tv = 2131299276;
    public static final int msg_forward_title = 2131299277;
    public static final int msg_image_iv = 2131299286;
    public static final int msg_play_iv = 2131299289;
    public static final int msg_reply_detail_fl = 2131299293;
    public static final int msg_reply_preview = 2131299295;
    public static final int msg_time = 2131299299;
    public static final int msg_tv_live_name = 2131299303;
    public static final int msg_tv_live_status = 2131299304;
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
    public static final int multi_select_cancel = 2131299336;
    public static final int multiply = 2131299337;
    public static final int mute = 2131299341;
    public static final int mute_frame = 2131299342;
    public static final int name = 2131299351;
    public static final int name_tv = 2131299353;
    public static final int nav_controller_view_tag = 2131299357;
    public static final int navigation_bar_item_active_indicator_view = 2131299365;
    public static final int navigation_bar_item_icon_container = 2131299366;
    public static final int navigation_bar_item_icon_view = 2131299367;
    public static final int navigation_bar_item_labels_group = 2131299368;
    public static final int navigation_bar_item_large_label_view = 2131299369;
    public static final int navigation_bar_item_small_label_view = 2131299370;
    public static final int navigation_header_container = 2131299371;
    public static final int negative_btn = 2131299377;
    public static final int nestedScrollView = 2131299378;
    public static final int neverCompleteToEnd = 2131299387;
    public static final int neverCompleteToStart = 2131299388;
    public static final int new_empty_btn_back = 2131299391;
    public static final int new_message_total_unread = 2131299394;
    public static final int nickname = 2131299409;
    public static final int noState = 2131299414;
    public static final int none = 2131299423;
    /**
     * The lower-case normal (2131299424) sits right after none (2131299423), mirroring the
     * upper-case NONE and NORMAL pair (2131296269, 2131296270). The two pairs share no values.
     */
    public static final int normal = 2131299424;
    public static final int north = 2131299441;
    public static final int not_display = 2131299442;
    public static final int not_disturb = 2131299443;
    public static final int notice_content = 2131299453;
    public static final int notice_content_extra = 2131299454;
    public static final int notice_layout = 2131299456;
    public static final int notification_background = 2131299458;
    public static final int notification_main_column = 2131299461;
    public static final int notification_main_column_container = 2131299462;
    public static final int nowrap = 2131299484;
    public static final int num_text = 2131299485;
    public static final int obtained = 2131299492;
    public static final int off = 2131299493;
    public static final int old_payment_midas = 2131299496;
    public static final int old_payment_midas_text = 2131299497;
    public static final int on = 2131299498;
    public static final int one_btn_back = 2131299504;
    public static final int opreview_ratingbar = 2131299527;
    public static final int order_amount = 2131299530;
    public static final int order_amount_container = 2131299531;
    public static final int order_description = 2131299532;
    public static final int order_price = 2131299533;
    public static final int order_title = 2131299534;
    public static final int origin_msg_abs_layout = 2131299538;
    public static final int outline = 2131299544;
    public static final int outward = 2131299545;
    public static final int overshoot = 2131299546;
    public static final int packed = 2131299550;
    public static final int pag = 2131299551;
    public static final int pag_tts_audio_icon = 2131299558;
    public static final int pag_view = 2131299560;
    public static final int pag_view_fake_waiting = 2131299561;
    public static final int page_chat_ad_icon = 2131299565;
    public static final int page_chat_ad_layout = 2131299566;
    public static final int page_chat_ad_text = 2131299567;
    public static final int page_chat_more_icon = 2131299568;
    public static final int page_chat_right_layout = 2131299569;
    public static final int page_chat_share_layout = 2131299570;
    public static final int page_chat_story_layout = 2131299571;
    public static final int page_chat_story_line = 2131299572;
    public static final int page_chat_title = 2131299573;
    public static final int page_chat_title_story_icon = 2131299574;
    public static final int page_chat_title_story_text = 2131299575;
    public static final int page_chat_title_tree_hold_icon = 2131299576;
    public static final int page_chat_title_tree_hold_line = 2131299577;
    public static final int page_chat_title_tree_hold_share_icon = 2131299578;
    public static final int page_chat_title_tree_hold_text = 2131299579;
    public static final int page_chat_title_tree_share_text = 2131299580;
    public static final int page_chat_voice_icon = 2131299581;
    /**
     * Blank final holding 2131299588. It falls between the constants page_chat_voice_icon
     * (2131299581) and page_title (2131299595).
     */
    public static final int page_state;
    public static final int page_title = 2131299595;
    public static final int page_title_closeness_count = 2131299596;
    public static final int page_title_closeness_icon = 2131299597;
    public static final int page_title_closeness_icon_layout = 2131299598;
    public static final int page_title_layout = 2131299599;
    public static final int page_title_left_flag = 2131299600;
    public static final int page_title_left_group = 2131299601;
    public static final int page_title_left_icon = 2131299602;
    public static final int page_title_left_layout = 2131299603;
    public static final int page_title_left_text = 2131299604;
    public static final int page_title_right_first_group = 2131299605;
    public static final int page_title_right_first_icon = 2131299606;
    public static final int page_title_right_first_text = 2131299607;
    public static final int page_title_right_group = 2131299608;
    public static final int page_title_right_icon = 2131299609;
    public static final int page_title_right_text = 2131299610;
    public static final int paid_btn = 2131299612;
    public static final int parallax = 2131299614;
    public static final int parent = 2131299615;
    public static final int parentPanel = 2131299616;
    public static final int parentRelative = 2131299617;
    public static final int parent_matrix = 2131299619;
    public static final int password_toggle = 2131299623;
    public static final int path = 2131299624;
    public static final int pathRelative = 2131299625;
    public static final int pause_button_center = 2131299626;
    public static final int payment_confirm_amount_container = 2131299655;
    public static final int payment_confirm_close_btn = 2131299656;
    public static final int payment_confirm_coin_amount = 2131299657;
    public static final int payment_confirm_divider1 = 2131299658;
    public static final int payment_confirm_divider2 = 2131299659;
    public static final int payment_confirm_price = 2131299660;
    public static final int payment_confirm_title = 2131299661;
    public static final int payment_container = 2131299662;
    public static final int payment_method_alipay = 2131299663;
    public static final int payment_method_wechat = 2131299664;
    public static final int percent = 2131299668;
    public static final int permission_icon = 2131299669;
    public static final int permission_reason = 2131299670;
    public static final int permission_reason_title = 2131299671;
    public static final int photo_view = 2131299678;
    public static final int photo_view_layout = 2131299679;
    public static final int pic = 2131299680;
    public static final int pin = 2131299704;
    public static final int pinned_list = 2131299705;
    /**
     * Blank final, 2131299712. Its neighbours are the constants pinned_list (2131299705) and
     * play_button (2131299718).
     */
    public static final int placeholder_loading;
    public static final int play_button = 2131299718;
    public static final int play_control_layout = 2131299719;
    public static final int play_pause = 2131299723;
    public static final int play_seek = 2131299724;
    public static final int pop_dialog_text = 2131299744;
    public static final int pop_menu_icon = 2131299749;
    public static final int pop_menu_label = 2131299750;
    public static final int pop_menu_list = 2131299751;
    public static final int popup_card_description = 2131299756;
    public static final int popup_card_edit = 2131299757;
    public static final int popup_card_positive_btn = 2131299758;
    public static final int popup_card_title = 2131299759;
    public static final int position = 2131299761;
    public static final int positive_btn = 2131299763;
    public static final int postLayout = 2131299765;
    public static final int privilege_icon = 2131299795;
    public static final int profile_icon = 2131299806;
    public static final int profile_icon_group = 2131299807;
    public static final int progress = 2131299808;
    public static final int progress1 = 2131299809;
    public static final int progress_circular = 2131299814;
    public static final int progress_container = 2131299815;
    public static final int progress_horizontal = 2131299816;
    public static final int pull_out = 2131299859;
    public static final int qrcode_back_btn = 2131299884;
    public static final int qrcode_container = 2131299885;
    public static final int qrcode_hint_container = 2131299886;
    public static final int qrcode_hint_icon = 2131299887;
    public static final int qrcode_hint_text = 2131299888;
    public static final int qrcode_image = 2131299889;
    public static final int qrcode_loading_lottie = 2131299890;
    public static final int qrcode_loading_overlay = 2131299891;
    public static final int qrcode_title = 2131299892;
    public static final int quote_close_btn = 2131299896;
    public static final int quote_content_fl = 2131299897;
    public static final int quote_frame_layout = 2131299898;
    public static final int quote_preview_bar = 2131299899;
    public static final int quote_text = 2131299900;
    public static final int r_subscrip = 2131299901;
    public static final int radio = 2131299902;
    public static final int re_edit = 2131299938;
    public static final int react_frame = 2131299939;
    public static final int reaction_area = 2131299940;
    public static final int read_list = 2131299945;
    public static final int read_status_area = 2131299956;
    public static final int read_title = 2131299959;
    public static final int read_title_line = 2131299960;
    public static final int read_title_tv = 2131299961;
    public static final int reading_toast_content = 2131299964;
    public static final int receipt_title = 2131299968;
    public static final int recent_use_text = 2131299975;
    public static final int recording_icon = 2131300005;
    public static final int recording_tips = 2131300006;
    public static final int rectangles = 2131300007;
    /**
     * recycler (2131300011) and recyclerView (2131300012) are consecutive but distinct ids. Using
     * one name where the other was assigned gives a value off by one, which no type check reports.
     */
    public static final int recycler = 2131300011;
    public static final int recyclerView = 2131300012;
    public static final int redEye = 2131300022;
    public static final int red_point_view = 2131300025;
    public static final int refresh_layout = 2131300027;
    public static final int rel_header = 2131300044;
    public static final int rel_msg = 2131300046;
    public static final int replies_detail = 2131300073;
    public static final int replies_list = 2131300074;
    public static final int reply_close_btn = 2131300075;
    public static final int reply_container = 2131300076;
    public static final int reply_content_tv = 2131300077;
    public static final int reply_input_layout = 2131300084;
    public static final int reply_line = 2131300085;
    public static final int reply_num = 2131300087;
    public static final int reply_preview_bar = 2131300088;
    public static final int reply_preview_bar_close_btn = 2131300089;
    public static final int reply_preview_bar_line = 2131300090;
    public static final int reply_preview_bar_name = 2131300091;
    public static final int reply_preview_bar_text = 2131300092;
    public static final int reply_text = 2131300094;
    public static final int reply_title = 2131300095;
    public static final int rescan_btn = 2131300097;
    public static final int restart = 2131300104;
    public static final int retry_button = 2131300107;
    public static final int retry_text = 2131300108;
    public static final int return_button = 2131300109;
    public static final int reverse = 2131300110;
    public static final int reverseSawtooth = 2131300111;
    public static final int right = 2131300141;
    public static final int rightArrow = 2131300142;
    public static final int rightToLeft = 2131300145;
    public static final int right_btn = 2131300148;
    public static final int right_group_layout = 2131300155;
    public static final int right_icon = 2131300156;
    public static final int right_side = 2131300167;
    public static final int right_tip = 2131300170;
    public static final int right_user_icon_view = 2131300172;
    public static final int risk_content_line = 2131300173;
    public static final int risk_content_text = 2131300174;
    /**
     * rootView (2131300212) and root_view (2131300213) differ only in spelling style and by one in
     * value. Each lookup must use the exact field that was assigned to the target.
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
    /**
     * scrollView (2131300345) and scroll_view (2131300348) are separate ids three apart.
     * scroll_container (2131300346) sits between them because the underscore sorts after
     * upper-case V.
     */
    public static final int scrollView = 2131300345;
    public static final int scroll_container = 2131300346;
    public static final int scroll_view = 2131300348;
    public static final int scrollable = 2131300349;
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
    public static final int search_layout = 2131300383;
    public static final int search_mag_icon = 2131300384;
    public static final int search_plate = 2131300385;
    public static final int search_src_text = 2131300388;
    public static final int search_voice_btn = 2131300389;
    public static final int second_avatar = 2131300395;
    public static final int second_line = 2131300406;
    public static final int select_all_button = 2131300432;
    public static final int select_border = 2131300434;
    public static final int select_checkbox = 2131300436;
    public static final int select_dialog_listview = 2131300438;
    public static final int select_image_btn = 2131300441;
    public static final int select_img = 2131300442;
    public static final int select_indicate = 2131300443;
    public static final int select_list = 2131300444;
    public static final int select_text = 2131300445;
    public static final int selectable_contact_item = 2131300446;
    public static final int selected = 2131300447;
    public static final int selected_border_area = 2131300448;
    public static final int selected_icon = 2131300449;
    public static final int selection_type = 2131300452;
    public static final int send_btn = 2131300454;
    public static final int send_button = 2131300455;
    public static final int sender_name_tv = 2131300462;
    public static final int sender_tv = 2131300463;
    public static final int share_tree_hole = 2131300485;
    public static final int share_tree_hole_close = 2131300486;
    public static final int share_tree_hole_layout = 2131300487;
    public static final int share_tree_hole_pic = 2131300488;
    public static final int share_tree_hole_pic_loading = 2131300489;
    public static final int share_tree_hole_send = 2131300490;
    public static final int share_tree_hole_title = 2131300491;
    public static final int share_tree_loading_bg = 2131300492;
    public static final int sharedValueSet = 2131300494;
    public static final int sharedValueUnset = 2131300495;
    public static final int sheet_item = 2131300497;
    public static final int shortcut = 2131300534;
    public static final int shortcut_container = 2131300548;
    public static final int shortcut_item = 2131300591;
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
    public static final int soft_input_layout = 2131300711;
    public static final int software = 2131300712;
    public static final int sound_msg_area = 2131300724;
    public static final int sound_msg_icon_iv = 2131300725;
    public static final int sound_msg_layout = 2131300726;
    public static final int sound_msg_time_tv = 2131300727;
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
    public static final int split_tv = 2131300772;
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
    public static final int status_area = 2131300808;
    public static final int status_bar_latest_event_content = 2131300810;
    public static final int status_icon = 2131300811;
    public static final int stop = 2131300815;
    public static final int story_msg_tip = 2131300820;
    public static final int story_name_msg = 2131300821;
    public static final int story_title = 2131300822;
    public static final int story_title_tip = 2131300823;
    public static final int stretch = 2131300824;
    public static final int stub_copyright_error = 2131300832;
    public static final int stub_empty = 2131300834;
    public static final int stub_empty_view = 2131300835;
    public static final int stub_error = 2131300836;
    public static final int stub_loading_cat = 2131300838;
    public static final int stub_temporary_loading = 2131300842;
    public static final int style_1 = 2131300843;
    public static final int style_2 = 2131300844;
    public static final int style_3 = 2131300845;
    public static final int style_small = 2131300847;
    public static final int sub_name = 2131300850;
    public static final int submenuarrow = 2131300853;
    public static final int submit_area = 2131300854;
    public static final int success_header = 2131300856;
    public static final int swipe = 2131300939;
    public static final int tabMode = 2131300954;
    public static final int tab_container = 2131300963;
    public static final int tab_item = 2131300966;
    public static final int tab_item_icon = 2131300967;
    public static final int tab_title = 2131300985;
    public static final int tab_unread = 2131300986;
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
    public static final int test_custom_message_tv = 2131301071;
    public static final int test_netdetect = 2131301072;
    public static final int test_radiobutton_android_button_tint = 2131301073;
    public static final int test_radiobutton_app_button_tint = 2131301074;
    public static final int test_send_message_btn1 = 2131301076;
    public static final int test_send_message_btn2 = 2131301077;
    public static final int text = 2131301078;
    public static final int text2 = 2131301079;
    public static final int textSpacerNoButtons = 2131301081;
    public static final int textSpacerNoTitle = 2131301082;
    /**
     * textView (2131301085) and text_view (2131301107) are two independent ids, 22 apart, with the
     * text_ group declared in between.
     */
    public static final int textView = 2131301085;
    public static final int text_frame = 2131301090;
    public static final int text_input_end_icon = 2131301092;
    public static final int text_input_error_icon = 2131301093;
    public static final int text_input_layout = 2131301094;
    public static final int text_input_start_icon = 2131301095;
    public static final int text_layout = 2131301097;
    public static final int text_message_layout = 2131301098;
    public static final int text_msg_area = 2131301101;
    public static final int text_quote_tv = 2131301103;
    public static final int text_tips = 2131301106;
    public static final int text_view = 2131301107;
    public static final int textinput_counter = 2131301108;
    public static final int textinput_error = 2131301109;
    public static final int textinput_helper_text = 2131301110;
    public static final int textinput_placeholder = 2131301111;
    public static final int textinput_prefix_text = 2131301112;
    public static final int textinput_suffix_text = 2131301113;
    public static final int third_avatar = 2131301125;
    public static final int third_line = 2131301133;
    public static final int time = 2131301150;
    public static final int time_begin = 2131301151;
    public static final int time_end = 2131301154;
    public static final int time_in_line_text = 2131301156;
    public static final int time_tv = 2131301160;
    public static final int tips = 2131301169;
    public static final int tips_title = 2131301178;
    public static final int title = 2131301181;
    public static final int titleDividerNoCustom = 2131301187;
    public static final int title_divider = 2131301198;
    public static final int title_icon = 2131301203;
    public static final int title_layout = 2131301204;
    public static final int title_rtcube = 2131301211;
    public static final int title_template = 2131301217;
    public static final int title_text_view = 2131301219;
    public static final int title_toast = 2131301220;
    public static final int title_tv = 2131301222;
    public static final int toast_main = 2131301233;
    /**
     * The lower-case top (2131301246) is separate from TOP (2131296279). top_bar and the other
     * top_ fields follow it because a name sorts before any longer name it prefixes.
     */
    public static final int top = 2131301246;
    public static final int topPanel = 2131301250;
    public static final int top_bar = 2131301255;
    public static final int top_barrier = 2131301257;
    public static final int top_holder = 2131301263;
    public static final int top_line = 2131301269;
    public static final int top_system_layout = 2131301279;
    public static final int torch = 2131301316;
    public static final int touch_outside = 2131301320;
    public static final int transition_current_scene = 2131301327;
    public static final int transition_layout_save = 2131301328;
    public static final int transition_position = 2131301329;
    public static final int transition_scene_layoutid_cache = 2131301330;
    public static final int transition_transform = 2131301331;
    /**
     * The lower-case triangle (2131301337) is distinct from TRIANGLE (2131296282). As with the
     * other case-only pairs, nothing links the two numbers.
     */
    public static final int triangle = 2131301337;
    public static final int tts_audio_icon = 2131301356;
    public static final int tts_audio_layout = 2131301357;
    public static final int tui_chat_brief_dialog_bg = 2131301359;
    public static final int tui_chat_brief_dialog_bg_mask = 2131301360;
    public static final int tui_chat_brief_dialog_close = 2131301361;
    public static final int tui_chat_brief_dialog_desc = 2131301362;
    public static final int tui_chat_brief_dialog_desc_scroll = 2131301363;
    public static final int tui_chat_brief_dialog_title = 2131301364;
    /**
     * Blank final, 2131301365. It fills the single gap between the constants
     * tui_chat_brief_dialog_title (2131301364) and tui_chat_more_cancel_layout (2131301366), so
     * the run of values stays contiguous even though the kinds of field change.
     */
    public static final int tui_chat_gift_pag;
    public static final int tui_chat_more_cancel_layout = 2131301366;
    public static final int tui_chat_more_cancel_text = 2131301367;
    public static final int tui_chat_more_restart_icon = 2131301368;
    public static final int tui_chat_more_restart_icon_layout = 2131301369;
    public static final int tui_chat_more_restart_layout = 2131301370;
    public static final int tui_chat_more_restart_text = 2131301371;
    public static final int tui_chat_title_closeness_level_pag = 2131301372;
    public static final int tui_chat_title_closeness_pag = 2131301373;
    public static final int tui_closeness_rank_empty_image = 2131301374;
    public static final int tui_closeness_rank_empty_layout = 2131301375;
    public static final int tui_closeness_rank_empty_text = 2131301376;
    public static final int tui_closeness_rank_item_closeness_value = 2131301377;
    public static final int tui_closeness_rank_item_icon = 2131301378;
    public static final int tui_closeness_rank_item_name = 2131301379;
    public static final int tui_closeness_rank_item_num = 2131301380;
    public static final int tui_closeness_rank_recycler = 2131301381;
    public static final int tui_closeness_rank_top_1_desc = 2131301382;
    public static final int tui_closeness_rank_top_1_layout = 2131301383;
    public static final int tui_closeness_rank_top_1_level_icon = 2131301384;
    public static final int tui_closeness_rank_top_1_name = 2131301385;
    public static final int tui_closeness_rank_top_2_desc = 2131301386;
    public static final int tui_closeness_rank_top_2_layout = 2131301387;
    public static final int tui_closeness_rank_top_2_level_icon = 2131301388;
    public static final int tui_closeness_rank_top_2_name = 2131301389;
    public static final int tui_closeness_rank_top_3_desc = 2131301390;
    public static final int tui_closeness_rank_top_3_layout = 2131301391;
    public static final int tui_closeness_rank_top_3_level_icon = 2131301392;
    public static final int tui_closeness_rank_top_3_name = 2131301393;
    public static final int tui_closeness_rank_user_header = 2131301394;
    public static final int tui_closeness_rank_user_line = 2131301395;
    public static final int tui_closeness_user_rank = 2131301396;
    public static final int tui_closeness_user_rank_btn = 2131301397;
    public static final int tui_closeness_user_rank_desc = 2131301398;
    public static final int tui_closeness_user_rank_layout = 2131301399;
    public static final int tui_closeness_user_rank_name = 2131301400;
    public static final int tui_gift_back_img = 2131301401;
    public static final int tui_gift_back_name = 2131301402;
    public static final int tui_gift_brief_card_bg = 2131301403;
    public static final int tui_gift_brief_card_flag = 2131301404;
    public static final int tui_gift_brief_card_img = 2131301405;
    public static final int tui_gift_brief_card_layout = 2131301406;
    public static final int tui_gift_brief_card_size = 2131301407;
    public static final int tui_gift_brief_card_title = 2131301408;
    public static final int tui_gift_brief_card_unown = 2131301409;
    public static final int tui_gift_brief_rank_bottom_layout = 2131301410;
    public static final int tui_gift_brief_rank_divider_left = 2131301411;
    public static final int tui_gift_brief_rank_divider_right = 2131301412;
    public static final int tui_gift_brief_rank_icon = 2131301413;
    public static final int tui_gift_brief_rank_top_layout = 2131301414;
    public static final int tui_gift_content_layout = 2131301415;
    public static final int tui_gift_desc = 2131301416;
    public static final int tui_gift_dialog_item_desc = 2131301417;
    public static final int tui_gift_dialog_item_desc_layout = 2131301418;
    public static final int tui_gift_dialog_item_desc_note = 2131301419;
    public static final int tui_gift_dialog_item_icon = 2131301420;
    public static final int tui_gift_dialog_item_img = 2131301421;
    public static final int tui_gift_dialog_item_layout = 2131301422;
    public static final int tui_gift_dialog_item_lock_img = 2131301423;
    public static final int tui_gift_dialog_item_name = 2131301424;
    public static final int tui_gift_dialog_item_price = 2131301425;
    public static final int tui_gift_dialog_tips = 2131301426;
    /**
     * Blank final, 2131301427. The first of five consecutive blank finals (2131301427 to
     * 2131301431) between the constants tui_gift_dialog_tips (2131301426) and tui_gift_receive
     * (2131301432). None of the five can be a switch case label.
     */
    public static final int tui_gift_dialog_tips_gift_des;
    public static final int tui_gift_dialog_tips_gift_icon;
    public static final int tui_gift_dialog_tips_gift_user;
    public static final int tui_gift_dialog_tips_gift_user_icon;
    /**
     * Blank final holding 2131301431. The header comes after the four tips_gift_ names because g
     * sorts before h, so it has the highest value of the five.
     */
    public static final int tui_gift_dialog_tips_header;
    public static final int tui_gift_receive = 2131301432;
    public static final int tui_gift_recharge = 2131301433;
    public static final int tui_gift_recycler = 2131301434;
    public static final int tui_gift_send = 2131301435;
    public static final int tui_gift_send_item_img = 2131301436;
    public static final int tui_gift_send_item_name = 2131301437;
    public static final int tui_gift_success_back_title = 2131301438;
    public static final int tui_gift_success_desc = 2131301439;
    public static final int tui_gift_tab_icon = 2131301440;
    public static final int tui_gift_tab_title = 2131301441;
    public static final int tui_gift_title = 2131301442;
    public static final int tui_gift_title_close = 2131301443;
    public static final int tui_rank_tab_icon = 2131301444;
    public static final int tui_rank_tab_title = 2131301445;
    public static final int tui_receiver_chat_card_pic_close = 2131301446;
    public static final int tui_receiver_gift_item_img = 2131301447;
    public static final int tui_receiver_gift_layout = 2131301448;
    public static final int tui_receiver_gift_title = 2131301449;
    public static final int tui_receiver_gift_title_desc = 2131301450;
    public static final int tui_send_gift_back_layout = 2131301451;
    public static final int tui_send_gift_layout = 2131301452;
    public static final int tuicore_permission_layout = 2131301453;
    public static final int tvCommonEditLimitCount = 2131301465;
    public static final int tv_actionbar_title = 2131301469;
    public static final int tv_agree_text = 2131301470;
    public static final int tv_authentication_tips = 2131301473;
    /**
     * Blank final, 2131301498. It falls between the constants tv_authentication_tips (2131301473)
     * and tv_countdown (2131301514).
     */
    public static final int tv_chat;
    public static final int tv_countdown = 2131301514;
    public static final int tv_countdown_discount = 2131301515;
    public static final int tv_countdown_title = 2131301516;
    public static final int tv_discount = 2131301535;
    public static final int tv_error_id_card = 2131301550;
    public static final int tv_error_name = 2131301551;
    public static final int tv_fake_nickname = 2131301554;
    public static final int tv_network_empty_tips = 2131301597;
    public static final int tv_network_error_tips = 2131301598;
    public static final int tv_network_error_tips_2 = 2131301599;
    public static final int tv_nick_name = 2131301602;
    /**
     * Blank final holding 2131301609. It lies between tv_nick_name (2131301602) and tv_success
     * (2131301671).
     */
    public static final int tv_partner_text;
    public static final int tv_success = 2131301671;
    public static final int tv_tips = 2131301689;
    public static final int tv_tips_id_card = 2131301690;
    public static final int tv_tips_name = 2131301691;
    /**
     * Blank final holding 2131301692, one above the constant tv_tips_name (2131301691). tv_title
     * sorts after every tv_tips_ name because ti comes before tit.
     */
    public static final int tv_title;
    public static final int tvk_vip_tag = 2131301731;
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
    public static final int unread_audio_text = 2131301785;
    public static final int unread_list = 2131301786;
    public static final int unread_title = 2131301787;
    public static final int unread_title_line = 2131301788;
    public static final int unread_title_tv = 2131301789;
    public static final int up = 2131301790;
    public static final int up_down = 2131301791;
    public static final int updatable_load_more = 2131301795;
    public static final int user_face = 2131301842;
    public static final int user_head_pic = 2131301846;
    public static final int user_icon = 2131301850;
    public static final int user_name_area = 2131301855;
    public static final int user_name_tv = 2131301856;
    public static final int user_read_detail = 2131301861;
    public static final int user_read_status = 2131301862;
    public static final int user_score_detail = 2131301863;
    public static final int user_status = 2131301864;
    /**
     * Here the declaration order follows the values, not the alphabet. The welrotor_ fields
     * (2131301903 to 2131301923) are declared before verify_tip (2131301927) although w sorts
     * after v. To find a field by its number, search by value rather than relying on where its
     * name would fall alphabetically.
     */
    public static final int welrotor_alipay_btn = 2131301903;
    public static final int welrotor_close_btn = 2131301909;
    public static final int welrotor_divider = 2131301910;
    public static final int welrotor_divider_right = 2131301911;
    public static final int welrotor_fallback_btn = 2131301912;
    public static final int welrotor_fallback_text = 2131301913;
    public static final int welrotor_loading_lottie = 2131301917;
    public static final int welrotor_loading_overlay = 2131301918;
    public static final int welrotor_payment_container = 2131301919;
    public static final int welrotor_payment_method_title = 2131301920;
    public static final int welrotor_price_text = 2131301921;
    public static final int welrotor_title_text = 2131301922;
    public static final int welrotor_wechat_pay_btn = 2131301923;
    /**
     * verify_tip (2131301927) is four above welrotor_wechat_pay_btn (2131301923), the last
     * welrotor_ value. The numbers keep rising through the out-of-alphabet stretch.
     */
    public static final int verify_tip = 2131301927;
    public static final int vertical = 2131301931;
    public static final int vertical_line = 2131301933;
    public static final int vertical_only = 2131301934;
    public static final int video_duration_tv = 2131301953;
    public static final int video_icon = 2131301957;
    public static final int video_play_btn = 2131301963;
    public static final int video_play_iv = 2131301964;
    public static final int video_play_view = 2131301965;
    public static final int video_preview = 2131301966;
    public static final int video_view_layout = 2131301979;
    /**
     * viewPager (2131301982), the blank final view_pager (2131302046) and converstion_viewpager
     * (2131297407) are three separate ids with similar names. Only viewPager and
     * converstion_viewpager are compile-time constants.
     */
    public static final int viewPager = 2131301982;
    public static final int view_container = 2131301989;
    public static final int view_line = 2131302042;
    public static final int view_offset_helper = 2131302043;
    public static final int view_original_btn = 2131302045;
    /**
     * Blank final, 2131302046. It is one above the constant view_original_btn (2131302045), and
     * view_transition (2131302063) is the next constant.
     */
    public static final int view_pager;
    public static final int view_transition = 2131302063;
    public static final int view_tree_lifecycle_owner = 2131302064;
    public static final int view_tree_saved_state_registry_owner = 2131302065;
    public static final int view_tree_view_model_store_owner = 2131302066;
    public static final int visible = 2131302078;
    public static final int visible_removing_fragment_view_tag = 2131302079;
    public static final int voice_count_down_tv = 2131302084;
    public static final int voice_delete = 2131302085;
    public static final int voice_input_switch = 2131302086;
    public static final int voice_recording_view = 2131302087;
    public static final int voice_wave_view = 2131302088;
    public static final int web_frame = 2131302157;
    public static final int webview = 2131302159;
    public static final int webview_container = 2131302160;
    public static final int west = 2131302170;
    public static final int whisper_bottom_view = 2131302171;
    public static final int whisper_btn = 2131302172;
    public static final int whisper_content = 2131302173;
    public static final int whisper_empty_icon = 2131302174;
    public static final int whisper_empty_layout = 2131302175;
    public static final int whisper_empty_refresh = 2131302176;
    public static final int whisper_empty_tip = 2131302177;
    public static final int whisper_loading_view = 2131302178;
    public static final int whisper_msg_tip = 2131302179;
    public static final int width = 2131302182;
    public static final int withinBounds = 2131302189;
    public static final int wrap = 2131302204;
    public static final int wrap_content = 2131302205;
    public static final int wrap_content_constrained = 2131302206;
    public static final int wrap_reverse = 2131302207;
    public static final int wrapping_btn = 2131302208;
    public static final int x_left = 2131302216;
    public static final int x_right = 2131302217;
    /**
     * zero_corner_chip ends the list at 2131302245. Like every value here it is a positive int
     * starting 21312 or 21313, so it stays 16181402 below Integer.MAX_VALUE (2147483647). It
     * cannot overflow or turn negative when stored in an int.
     */
    public static final int zero_corner_chip = 2131302245;

    // These ids are assigned at class initialization, so they are not compile-time constants.
    static {
        // Java definite assignment requires each blank final declared above to be assigned exactly
        // once in this block. Removing one of these lines, or assigning a field twice, stops the
        // class from compiling. The assigned values can never be changed afterwards.
        animation_mask = 2131296455;
        // Java's class initialization makes any other thread that touches ViewIds wait until this
        // block finishes. Readers elsewhere therefore see every value below, never a partial set.
        character_animation = 2131297041;
        character_icon = 2131297042;
        // The four cl_ assignments match the declaration order: 2131297112, 2131297114, 2131297126
        // and 2131297130. None of them depends on another field, so the block's order affects
        // nothing except readability.
        cl_bottom = 2131297112;
        cl_chat = 2131297114;
        cl_partner = 2131297126;
        cl_title = 2131297130;
        // This is written as a literal but is still not a constant. A static final field is a
        // constant variable only if its declaration carries the initializer. Moving 2131298108 up
        // to the declaration would make readers compile the number into their own code.
        fragment_container = 2131298108;
        // The five iv_ values assigned here (2131298616, 2131298620, 2131298621, 2131298624 and
        // 2131298689) rise in the same order as their declarations.
        iv_character = 2131298616;
        iv_character_title = 2131298620;
        iv_chat = 2131298621;
        iv_close = 2131298624;
        iv_partner = 2131298689;
        layout_loading = 2131298793;
        loading_lottie = 2131299014;
        page_state = 2131299588;
        placeholder_loading = 2131299712;
        // Assigned one number below tui_chat_more_cancel_layout (2131301366). Any new blank final
        // must get its own line in this block, or the class will not compile.
        tui_chat_gift_pag = 2131301365;
        // Five consecutive values, 2131301427 to 2131301431. They are assigned in the same des,
        // icon, user, user_icon, header order as the declarations.
        tui_gift_dialog_tips_gift_des = 2131301427;
        tui_gift_dialog_tips_gift_icon = 2131301428;
        tui_gift_dialog_tips_gift_user = 2131301429;
        tui_gift_dialog_tips_gift_user_icon = 2131301430;
        tui_gift_dialog_tips_header = 2131301431;
        tv_chat = 2131301498;
        tv_partner_text = 2131301609;
        tv_title = 2131301692;
        // The last assignment; once it runs, class initialization is complete. Before this block
        // has run, each blank final holds the int default 0. Only code triggered while ViewIds is
        // still initializing could observe that 0.
        view_pager = 2131302046;
    }
}
