package app.viewid;

public final class ViewIds {
    /**
     * The ID of the 'BLOCK' view.
     */
    public static final int BLOCK = 2131296257;

    /**
     * The ID of the 'BOTH' view.
     */
    public static final int BOTH = 2131296260;

    /**
     * The ID of the 'BOTTOM' view.
     */
    public static final int BOTTOM = 2131296261;

    /**
     * The ID of the 'BOTTOM_END' view.
     */
    public static final int BOTTOM_END = 2131296262;

    /**
     * The ID of the 'BOTTOM_START' view.
     */
    public static final int BOTTOM_START = 2131296263;

    /**
     * The ID of the 'FILL' view.
     */
    public static final int FILL = 2131296265;

    /**
     * The ID of the 'NONE' view.
     */
    public static final int NONE = 2131296269;

    /**
     * The ID of the 'NORMAL' view.
     */
    public static final int NORMAL = 2131296270;

    /**
     * The ID of the 'NO_DEBUG' view.
     */
    public static final int NO_DEBUG = 2131296271;

    /**
     * The ID of the 'SELECT' view.
     */
    public static final int SELECT = 2131296272;

    /**
     * The ID of the 'SHOW_ALL' view.
     */
    public static final int SHOW_ALL = 2131296274;

    /**
     * The ID of the 'SHOW_PATH' view.
     */
    public static final int SHOW_PATH = 2131296275;

    /**
     * The ID of the 'SHOW_PROGRESS' view.
     */
    public static final int SHOW_PROGRESS = 2131296276;

    /**
     * The ID of the 'STROKE' view.
     */
    public static final int STROKE = 2131296277;

    /**
     * The ID of the 'TOP' view.
     */
    public static final int TOP = 2131296279;

    /**
     * The ID of the 'TOP_END' view.
     */
    public static final int TOP_END = 2131296280;

    /**
     * The ID of the 'TOP_START' view.
     */
    public static final int TOP_START = 2131296281;

    /**
     * The ID of the 'TRIANGLE' view.
     */
    public static final int TRIANGLE = 2131296282;

    /**
     * The ID of the 'accelerate' view.
     */
    public static final int accelerate = 2131296285;

    /**
     * The ID of the 'accessibility_action_clickable_span' view.
     */
    public static final int accessibility_action_clickable_span = 2131296286;

    /**
     * The ID of the 'accessibility_custom_action_0' view.
     */
    public static final int accessibility_custom_action_0 = 2131296287;

    /**
     * The ID of the 'accessibility_custom_action_1' view.
     */
    public static final int accessibility_custom_action_1 = 2131296288;

    /**
     * The ID of the 'accessibility_custom_action_10' view.
     */
    public static final int accessibility_custom_action_10 = 2131296289;

    /**
     * The ID of the 'accessibility_custom_action_11' view.
     */
    public static final int accessibility_custom_action_11 = 2131296290;

    /**
     * The ID of the 'accessibility_custom_action_12' view.
     */
    public static final int accessibility_custom_action_12 = 2131296291;

    /**
     * The ID of the 'accessibility_custom_action_13' view.
     */
    public static final int accessibility_custom_action_13 = 2131296292;

    /**
     * The ID of the 'accessibility_custom_action_14' view.
     */
    public static final int accessibility_custom_action_14 = 2131296293;

    /**
     * The ID of the 'accessibility_custom_action_15' view.
     */
    public static final int accessibility_custom_action_15 = 2131296294;

    /**
     * The ID of the 'accessibility_custom_action_16' view.
     */
    public static final int accessibility_custom_action_16 = 2131296295;

    /**
     * The ID of the 'accessibility_custom_action_17' view.
     */
    public static final int accessibility_custom_action_17 = 2131296296;

    /**
     * The ID of the 'accessibility_custom_action_18' view.
     */
    public static final int accessibility_custom_action_18 = 2131296297;

    /**
     * The ID of the 'accessibility_custom_action_19' view.
     */
    public static final int accessibility_custom_action_19 = 2131296298;

    /**
     * The ID of the 'accessibility_custom_action_2' view.
     */
    public static final int accessibility_custom_action_2 = 2131296299;

    /**
     * The ID of the 'accessibility_custom_action_20' view.
     */
    public static final int accessibility_custom_action_20 = 2131296300;

    /**
     * The ID of the 'accessibility_custom_action_21' view.
     */
    public static final int accessibility_custom_action_21 = 2131296301;

    /**
     * The ID of the 'accessibility_custom_action_22' view.
     */
    public static final int accessibility_custom_action_22 = 2131296302;

    /**
     * The ID of the 'accessibility_custom_action_23' view.
     */
    public static final int accessibility_custom_action_23 = 2131296303;

    /**
     * The ID of the 'accessibility_custom_action_24' view.
     */
    public static final int accessibility_custom_action_24 = 2131296304;

    /**
     * The ID of the 'accessibility_custom_action_25' view.
     */
    public static final int accessibility_custom_action_25 = 2131296305;

    /**
     * The ID of the 'accessibility_custom_action_26' view.
     */
    public static final int accessibility_custom_action_26 = 2131296306;

    /**
     * The ID of the 'accessibility_custom_action_27' view.
     */
    public static final int accessibility_custom_action_27 = 2131296307;

    /**
     * The ID of the 'accessibility_custom_action_28' view.
     */
    public static final int accessibility_custom_action_28 = 2131296308;

    /**
     * The ID of the 'accessibility_custom_action_29' view.
     */
    public static final int accessibility_custom_action_29 = 2131296309;

    /**
     * The ID of the 'accessibility_custom_action_3' view.
     */
    public static final int accessibility_custom_action_3 = 2131296310;

    /**
     * The ID of the 'accessibility_custom_action_30' view.
     */
    public static final int accessibility_custom_action_30 = 2131296311;

    /**
     * The ID of the 'accessibility_custom_action_31' view.
     */
    public static final int accessibility_custom_action_31 = 2131296312;

    /**
     * The ID of the 'accessibility_custom_action_4' view.
     */
    public static final int accessibility_custom_action_4 = 2131296313;

    /**
     * The ID of the 'accessibility_custom_action_5' view.
     */
    public static final int accessibility_custom_action_5 = 2131296314;

    /**
     * The ID of the 'accessibility_custom_action_6' view.
     */
    public static final int accessibility_custom_action_6 = 2131296315;

    /**
     * The ID of the 'accessibility_custom_action_7' view.
     */
    public static final int accessibility_custom_action_7 = 2131296316;

    /**
     * The ID of the 'accessibility_custom_action_8' view.
     */
    public static final int accessibility_custom_action_8 = 2131296317;

    /**
     * The ID of the 'accessibility_custom_action_9' view.
     */
    public static final int accessibility_custom_action_9 = 2131296318;

    /**
     * The ID of the 'action0' view.
     */
    public static final int action0 = 2131296323;

    /**
     * The ID of the 'actionDown' view.
     */
    public static final int actionDown = 2131296326;

    /**
     * The ID of the 'actionDownUp' view.
     */
    public static final int actionDownUp = 2131296327;

    /**
     * The ID of the 'actionUp' view.
     */
    public static final int actionUp = 2131296328;

    /**
     * The ID of the 'action_bar' view.
     */
    public static final int action_bar = 2131296330;

    /**
     * The ID of the 'action_bar_activity_content' view.
     */
    public static final int action_bar_activity_content = 2131296331;

    /**
     * The ID of the 'action_bar_container' view.
     */
    public static final int action_bar_container = 2131296334;

    /**
     * The ID of the 'action_bar_root' view.
     */
    public static final int action_bar_root = 2131296337;

    /**
     * The ID of the 'action_bar_spinner' view.
     */
    public static final int action_bar_spinner = 2131296338;

    /**
     * The ID of the 'action_bar_subtitle' view.
     */
    public static final int action_bar_subtitle = 2131296339;

    /**
     * The ID of the 'action_bar_title' view.
     */
    public static final int action_bar_title = 2131296340;

    /**
     * The ID of the 'action_container' view.
     */
    public static final int action_container = 2131296345;

    /**
     * The ID of the 'action_context_bar' view.
     */
    public static final int action_context_bar = 2131296346;

    /**
     * The ID of the 'action_divider' view.
     */
    public static final int action_divider = 2131296347;

    /**
     * The ID of the 'action_image' view.
     */
    public static final int action_image = 2131296351;

    /**
     * The ID of the 'action_menu_divider' view.
     */
    public static final int action_menu_divider = 2131296353;

    /**
     * The ID of the 'action_menu_presenter' view.
     */
    public static final int action_menu_presenter = 2131296354;

    /**
     * The ID of the 'action_mode_bar' view.
     */
    public static final int action_mode_bar = 2131296355;

    /**
     * The ID of the 'action_mode_bar_stub' view.
     */
    public static final int action_mode_bar_stub = 2131296356;

    /**
     * The ID of the 'action_mode_close_button' view.
     */
    public static final int action_mode_close_button = 2131296357;

    /**
     * The ID of the 'action_text' view.
     */
    public static final int action_text = 2131296361;

    /**
     * The ID of the 'actionbar_edit' view.
     */
    public static final int actionbar_edit = 2131296377;

    /**
     * The ID of the 'actions' view.
     */
    public static final int actions = 2131296385;

    /**
     * The ID of the 'activity_chooser_view_content' view.
     */
    public static final int activity_chooser_view_content = 2131296394;

    /**
     * The ID of the 'add' view.
     */
    public static final int add = 2131296402;

    /**
     * The ID of the 'alertTitle' view.
     */
    public static final int alertTitle = 2131296419;

    /**
     * The ID of the 'alert_cancel_btn' view.
     */
    public static final int alert_cancel_btn = 2131296420;

    /**
     * The ID of the 'alert_confirm_btn' view.
     */
    public static final int alert_confirm_btn = 2131296421;

    /**
     * The ID of the 'alert_message' view.
     */
    public static final int alert_message = 2131296422;

    /**
     * The ID of the 'alert_title' view.
     */
    public static final int alert_title = 2131296423;

    /**
     * The ID of the 'aligned' view.
     */
    public static final int aligned = 2131296424;

    /**
     * The ID of the 'allStates' view.
     */
    public static final int allStates = 2131296426;

    /**
     * The ID of the 'animateToEnd' view.
     */
    public static final int animateToEnd = 2131296448;

    /**
     * The ID of the 'animateToStart' view.
     */
    public static final int animateToStart = 2131296449;

    /**
     * The ID of the 'animationView' view.
     */
    public static final int animationView = 2131296450;

    /**
     * The ID of the 'antiClockwise' view.
     */
    public static final int antiClockwise = 2131296458;

    /**
     * The ID of the 'anticipate' view.
     */
    public static final int anticipate = 2131296459;

    /**
     * The ID of the 'arc' view.
     */
    public static final int arc = 2131296466;

    /**
     * The ID of the 'arrow_right' view.
     */
    public static final int arrow_right = 2131296471;

    /**
     * The ID of the 'asConfigured' view.
     */
    public static final int asConfigured = 2131296474;

    /**
     * The ID of the 'async' view.
     */
    public static final int async = 2131296475;

    /**
     * The ID of the 'authentication_edit_view' view.
     */
    public static final int authentication_edit_view = 2131296484;

    /**
     * The ID of the 'authentication_success_view' view.
     */
    public static final int authentication_success_view = 2131296485;

    /**
     * The ID of the 'authentication_title' view.
     */
    public static final int authentication_title = 2131296486;

    /**
     * The ID of the 'author_flag' view.
     */
    public static final int author_flag = 2131296489;

    /**
     * The ID of the 'auto' view.
     */
    public static final int auto = 2131296499;

    /**
     * The ID of the 'autoComplete' view.
     */
    public static final int autoComplete = 2131296500;

    /**
     * The ID of the 'autoCompleteToEnd' view.
     */
    public static final int autoCompleteToEnd = 2131296501;

    /**
     * The ID of the 'autoCompleteToStart' view.
     */
    public static final int autoCompleteToStart = 2131296502;

    /**
     * The ID of the 'automatic' view.
     */
    public static final int automatic = 2131296506;

    /**
     * The ID of the 'back' view.
     */
    public static final int back = 2131296513;

    /**
     * The ID of the 'background' view.
     */
    public static final int background = 2131296531;

    /**
     * The ID of the 'barrier' view.
     */
    public static final int barrier = 2131296552;

    /**
     * The ID of the 'baseline' view.
     */
    public static final int baseline = 2131296558;

    /**
     * The ID of the 'below_section_mark' view.
     */
    public static final int below_section_mark = 2131296589;

    /**
     * The ID of the 'bestChoice' view.
     */
    public static final int bestChoice = 2131296590;

    /**
     * The ID of the 'bg' view.
     */
    public static final int bg = 2131296591;

    /**
     * The ID of the 'bg_countdown_discount' view.
     */
    public static final int bg_countdown_discount = 2131296599;

    /**
     * The ID of the 'bg_discount' view.
     */
    public static final int bg_discount = 2131296600;

    /**
     * The ID of the 'bg_pic' view.
     */
    public static final int bg_pic = 2131296611;

    /**
     * The ID of the 'big' view.
     */
    public static final int big = 2131296616;

    /**
     * The ID of the 'blocking' view.
     */
    public static final int blocking = 2131296625;

    /**
     * The ID of the 'book_list_layout' view.
     */
    public static final int book_list_layout = 2131296636;

    /**
     * The ID of the 'book_list_title_layout' view.
     */
    public static final int book_list_title_layout = 2131296637;

    /**
     * The ID of the 'book_name_1' view.
     */
    public static final int book_name_1 = 2131296639;

    /**
     * The ID of the 'book_name_2' view.
     */
    public static final int book_name_2 = 2131296640;

    /**
     * The ID of the 'book_name_3' view.
     */
    public static final int book_name_3 = 2131296641;

    /**
     * The ID of the 'book_size' view.
     */
    public static final int book_size = 2131296642;

    /**
     * The ID of the 'booklist_backgorund' view.
     */
    public static final int booklist_backgorund = 2131296644;

    /**
     * The ID of the 'bool_list_title' view.
     */
    public static final int bool_list_title = 2131296652;

    /**
     * The ID of the 'bottom' view.
     */
    public static final int bottom = 2131296660;

    /**
     * The ID of the 'bottom_btn' view.
     */
    public static final int bottom_btn = 2131296667;

    /**
     * The ID of the 'bottom_mark' view.
     */
    public static final int bottom_mark = 2131296708;

    /**
     * The ID of the 'bottom_sides' view.
     */
    public static final int bottom_sides = 2131296711;

    /**
     * The ID of the 'bottom_tag' view.
     */
    public static final int bottom_tag = 2131296714;

    /**
     * The ID of the 'bounce' view.
     */
    public static final int bounce = 2131296719;

    /**
     * The ID of the 'btn_actionbar_account' view.
     */
    public static final int btn_actionbar_account = 2131296757;

    /**
     * The ID of the 'btn_actionbar_back' view.
     */
    public static final int btn_actionbar_back = 2131296758;

    /**
     * The ID of the 'btn_actionbar_right' view.
     */
    public static final int btn_actionbar_right = 2131296763;

    /**
     * The ID of the 'btn_apply_local_patch' view.
     */
    public static final int btn_apply_local_patch = 2131296768;

    /**
     * The ID of the 'btn_back' view.
     */
    public static final int btn_back = 2131296770;

    /**
     * The ID of the 'btn_clean_patch' view.
     */
    public static final int btn_clean_patch = 2131296783;

    /**
     * The ID of the 'btn_confirm' view.
     */
    public static final int btn_confirm = 2131296789;

    /**
     * The ID of the 'btn_exit' view.
     */
    public static final int btn_exit = 2131296809;

    /**
     * The ID of the 'btn_jump' view.
     */
    public static final int btn_jump = 2131296822;

    /**
     * The ID of the 'btn_request_config' view.
     */
    public static final int btn_request_config = 2131296854;

    /**
     * The ID of the 'btn_reserved_1' view.
     */
    public static final int btn_reserved_1 = 2131296855;

    /**
     * The ID of the 'btn_reserved_2' view.
     */
    public static final int btn_reserved_2 = 2131296856;

    /**
     * The ID of the 'btn_restart_app' view.
     */
    public static final int btn_restart_app = 2131296857;

    /**
     * The ID of the 'buttonPanel' view.
     */
    public static final int buttonPanel = 2131296889;

    /**
     * The ID of the 'button_icon' view.
     */
    public static final int button_icon = 2131296892;

    /**
     * The ID of the 'button_icon_right' view.
     */
    public static final int button_icon_right = 2131296895;

    /**
     * The ID of the 'button_text' view.
     */
    public static final int button_text = 2131296901;

    /**
     * The ID of the 'buy_button' view.
     */
    public static final int buy_button = 2131296910;

    /**
     * The ID of the 'callMeasure' view.
     */
    public static final int callMeasure = 2131296926;

    /**
     * The ID of the 'cancel_action' view.
     */
    public static final int cancel_action = 2131296931;

    /**
     * The ID of the 'cancel_button' view.
     */
    public static final int cancel_button = 2131296933;

    /**
     * The ID of the 'cancel_share' view.
     */
    public static final int cancel_share = 2131296934;

    /**
     * The ID of the 'carryVelocity' view.
     */
    public static final int carryVelocity = 2131296961;

    /**
     * The ID of the 'cashPurchase_alipay' view.
     */
    public static final int cashPurchase_alipay = 2131296967;

    /**
     * The ID of the 'cashPurchase_buy' view.
     */
    public static final int cashPurchase_buy = 2131296968;

    /**
     * The ID of the 'cashPurchase_input' view.
     */
    public static final int cashPurchase_input = 2131296969;

    /**
     * The ID of the 'cashPurchase_orderNo' view.
     */
    public static final int cashPurchase_orderNo = 2131296970;

    /**
     * The ID of the 'cashPurchase_result' view.
     */
    public static final int cashPurchase_result = 2131296971;

    /**
     * The ID of the 'cashPurchase_wxpay' view.
     */
    public static final int cashPurchase_wxpay = 2131296972;

    /**
     * The ID of the 'center' view.
     */
    public static final int center = 2131296990;

    /**
     * The ID of the 'centerCrop' view.
     */
    public static final int centerCrop = 2131296991;

    /**
     * The ID of the 'centerInside' view.
     */
    public static final int centerInside = 2131296992;

    /**
     * The ID of the 'chain' view.
     */
    public static final int chain = 2131297000;

    /**
     * The ID of the 'chain2' view.
     */
    public static final int chain2 = 2131297001;

    /**
     * The ID of the 'check_auto_verify' view.
     */
    public static final int check_auto_verify = 2131297081;

    /**
     * The ID of the 'check_disable_config' view.
     */
    public static final int check_disable_config = 2131297085;

    /**
     * The ID of the 'check_test_env' view.
     */
    public static final int check_test_env = 2131297089;

    /**
     * The ID of the 'checkbox' view.
     */
    public static final int checkbox = 2131297091;

    /**
     * The ID of the 'checked' view.
     */
    public static final int checked = 2131297092;

    /**
     * The ID of the 'chip' view.
     */
    public static final int chip = 2131297096;

    /**
     * The ID of the 'chip1' view.
     */
    public static final int chip1 = 2131297097;

    /**
     * The ID of the 'chip2' view.
     */
    public static final int chip2 = 2131297098;

    /**
     * The ID of the 'chip3' view.
     */
    public static final int chip3 = 2131297099;

    /**
     * The ID of the 'chip_group' view.
     */
    public static final int chip_group = 2131297100;

    /**
     * The ID of the 'chronometer' view.
     */
    public static final int chronometer = 2131297105;

    /**
     * The ID of the 'circle' view.
     */
    public static final int circle = 2131297106;

    /**
     * The ID of the 'circle_center' view.
     */
    public static final int circle_center = 2131297107;

    /**
     * The ID of the 'clear_text' view.
     */
    public static final int clear_text = 2131297147;

    /**
     * The ID of the 'clockwise' view.
     */
    public static final int clockwise = 2131297161;

    /**
     * The ID of the 'close' view.
     */
    public static final int close = 2131297162;

    /**
     * The ID of the 'close_btn' view.
     */
    public static final int close_btn = 2131297163;

    /**
     * The ID of the 'close_dialog' view.
     */
    public static final int close_dialog = 2131297165;

    /**
     * The ID of the 'closest' view.
     */
    public static final int closest = 2131297180;

    /**
     * The ID of the 'coin_amount_input' view.
     */
    public static final int coin_amount_input = 2131297182;

    /**
     * The ID of the 'coin_amount_label' view.
     */
    public static final int coin_amount_label = 2131297183;

    /**
     * The ID of the 'column' view.
     */
    public static final int column = 2131297239;

    /**
     * The ID of the 'column_reverse' view.
     */
    public static final int column_reverse = 2131297241;

    /**
     * The ID of the 'comic' view.
     */
    public static final int comic = 2131297242;

    /**
     * The ID of the 'comic_tool_bar' view.
     */
    public static final int comic_tool_bar = 2131297276;

    /**
     * The ID of the 'complete_btn' view.
     */
    public static final int complete_btn = 2131297340;

    /**
     * The ID of the 'compress' view.
     */
    public static final int compress = 2131297341;

    /**
     * The ID of the 'confirm_button' view.
     */
    public static final int confirm_button = 2131297345;

    /**
     * The ID of the 'constraint' view.
     */
    public static final int constraint = 2131297347;

    /**
     * The ID of the 'container' view.
     */
    public static final int container = 2131297350;

    /**
     * The ID of the 'content' view.
     */
    public static final int content = 2131297362;

    /**
     * The ID of the 'contentPanel' view.
     */
    public static final int contentPanel = 2131297365;

    /**
     * The ID of the 'content_area' view.
     */
    public static final int content_area = 2131297366;

    /**
     * The ID of the 'content_container' view.
     */
    public static final int content_container = 2131297368;

    /**
     * The ID of the 'content_layout' view.
     */
    public static final int content_layout = 2131297372;

    /**
     * The ID of the 'contiguous' view.
     */
    public static final int contiguous = 2131297377;

    /**
     * The ID of the 'continuousVelocity' view.
     */
    public static final int continuousVelocity = 2131297379;

    /**
     * The ID of the 'coordinator' view.
     */
    public static final int coordinator = 2131297408;

    /**
     * The ID of the 'cos' view.
     */
    public static final int cos = 2131297413;

    /**
     * The ID of the 'counterclockwise' view.
     */
    public static final int counterclockwise = 2131297420;

    /**
     * The ID of the 'cover' view.
     */
    public static final int cover = 2131297421;

    /**
     * The ID of the 'cover_img' view.
     */
    public static final int cover_img = 2131297438;

    /**
     * The ID of the 'cover_img_layout' view.
     */
    public static final int cover_img_layout = 2131297440;

    /**
     * The ID of the 'cover_title' view.
     */
    public static final int cover_title = 2131297449;

    /**
     * The ID of the 'currentState' view.
     */
    public static final int currentState = 2131297465;

    /**
     * The ID of the 'custom' view.
     */
    public static final int custom = 2131297468;

    /**
     * The ID of the 'customPanel' view.
     */
    public static final int customPanel = 2131297469;

    /**
     * The ID of the 'cut' view.
     */
    public static final int cut = 2131297488;

    /**
     * The ID of the 'date_picker_actions' view.
     */
    public static final int date_picker_actions = 2131297531;

    /**
     * The ID of the 'days' view.
     */
    public static final int days = 2131297540;

    /**
     * The ID of the 'decelerate' view.
     */
    public static final int decelerate = 2131297545;

    /**
     * The ID of the 'decelerateAndComplete' view.
     */
    public static final int decelerateAndComplete = 2131297546;

    /**
     * The ID of the 'decor_content_parent' view.
     */
    public static final int decor_content_parent = 2131297547;

    /**
     * The ID of the 'decoration_icon' view.
     */
    public static final int decoration_icon = 2131297558;

    /**
     * The ID of the 'decoration_number' view.
     */
    public static final int decoration_number = 2131297560;

    /**
     * The ID of the 'decoration_title' view.
     */
    public static final int decoration_title = 2131297566;

    /**
     * The ID of the 'default_activity_button' view.
     */
    public static final int default_activity_button = 2131297567;

    /**
     * The ID of the 'delete_button' view.
     */
    public static final int delete_button = 2131297577;

    /**
     * The ID of the 'delete_img' view.
     */
    public static final int delete_img = 2131297581;

    /**
     * The ID of the 'delete_select_icon' view.
     */
    public static final int delete_select_icon = 2131297582;

    /**
     * The ID of the 'delete_text' view.
     */
    public static final int delete_text = 2131297583;

    /**
     * The ID of the 'deltaRelative' view.
     */
    public static final int deltaRelative = 2131297584;

    /**
     * The ID of the 'design_bottom_sheet' view.
     */
    public static final int design_bottom_sheet = 2131297607;

    /**
     * The ID of the 'design_menu_item_action_area' view.
     */
    public static final int design_menu_item_action_area = 2131297608;

    /**
     * The ID of the 'design_menu_item_action_area_stub' view.
     */
    public static final int design_menu_item_action_area_stub = 2131297609;

    /**
     * The ID of the 'design_menu_item_text' view.
     */
    public static final int design_menu_item_text = 2131297610;

    /**
     * The ID of the 'design_navigation_view' view.
     */
    public static final int design_navigation_view = 2131297611;

    /**
     * The ID of the 'detailLevel' view.
     */
    public static final int detailLevel = 2131297612;

    /**
     * The ID of the 'dialog_button' view.
     */
    public static final int dialog_button = 2131297615;

    /**
     * The ID of the 'dialog_loading' view.
     */
    public static final int dialog_loading = 2131297622;

    /**
     * The ID of the 'discount_card_button' view.
     */
    public static final int discount_card_button = 2131297642;

    /**
     * The ID of the 'disjoint' view.
     */
    public static final int disjoint = 2131297684;

    /**
     * The ID of the 'divider' view.
     */
    public static final int divider = 2131297686;

    /**
     * The ID of the 'divider1' view.
     */
    public static final int divider1 = 2131297687;

    /**
     * The ID of the 'divider2' view.
     */
    public static final int divider2 = 2131297688;

    /**
     * The ID of the 'dot' view.
     */
    public static final int dot = 2131297694;

    /**
     * The ID of the 'dragAnticlockwise' view.
     */
    public static final int dragAnticlockwise = 2131297715;

    /**
     * The ID of the 'dragClockwise' view.
     */
    public static final int dragClockwise = 2131297716;

    /**
     * The ID of the 'dragDown' view.
     */
    public static final int dragDown = 2131297717;

    /**
     * The ID of the 'dragEnd' view.
     */
    public static final int dragEnd = 2131297718;

    /**
     * The ID of the 'dragLeft' view.
     */
    public static final int dragLeft = 2131297719;

    /**
     * The ID of the 'dragRight' view.
     */
    public static final int dragRight = 2131297720;

    /**
     * The ID of the 'dragStart' view.
     */
    public static final int dragStart = 2131297721;

    /**
     * The ID of the 'dragUp' view.
     */
    public static final int dragUp = 2131297722;

    /**
     * The ID of the 'dropdown_editable' view.
     */
    public static final int dropdown_editable = 2131297728;

    /**
     * The ID of the 'dropdown_menu' view.
     */
    public static final int dropdown_menu = 2131297729;

    /**
     * The ID of the 'dropdown_noneditable' view.
     */
    public static final int dropdown_noneditable = 2131297730;

    /**
     * The ID of the 'duration' view.
     */
    public static final int duration = 2131297731;

    /**
     * The ID of the 'dy_default_content' view.
     */
    public static final int dy_default_content = 2131297742;

    /**
     * The ID of the 'dy_default_title' view.
     */
    public static final int dy_default_title = 2131297743;

    /**
     * The ID of the 'dy_default_title_layout' view.
     */
    public static final int dy_default_title_layout = 2131297744;

    /**
     * The ID of the 'dy_title_more' view.
     */
    public static final int dy_title_more = 2131297747;

    /**
     * The ID of the 'easeIn' view.
     */
    public static final int easeIn = 2131297748;

    /**
     * The ID of the 'easeInOut' view.
     */
    public static final int easeInOut = 2131297749;

    /**
     * The ID of the 'easeOut' view.
     */
    public static final int easeOut = 2131297750;

    /**
     * The ID of the 'east' view.
     */
    public static final int east = 2131297751;

    /**
     * The ID of the 'edit_dummy_app_version' view.
     */
    public static final int edit_dummy_app_version = 2131297765;

    /**
     * The ID of the 'edit_dummy_user_id' view.
     */
    public static final int edit_dummy_user_id = 2131297766;

    /**
     * The ID of the 'edit_id_card' view.
     */
    public static final int edit_id_card = 2131297770;

    /**
     * The ID of the 'edit_id_card_clear' view.
     */
    public static final int edit_id_card_clear = 2131297771;

    /**
     * The ID of the 'edit_layout' view.
     */
    public static final int edit_layout = 2131297772;

    /**
     * The ID of the 'edit_name' view.
     */
    public static final int edit_name = 2131297774;

    /**
     * The ID of the 'edit_name_clear' view.
     */
    public static final int edit_name_clear = 2131297775;

    /**
     * The ID of the 'edit_query' view.
     */
    public static final int edit_query = 2131297776;

    /**
     * The ID of the 'edit_text' view.
     */
    public static final int edit_text = 2131297777;

    /**
     * The ID of the 'edittext_dropdown_editable' view.
     */
    public static final int edittext_dropdown_editable = 2131297789;

    /**
     * The ID of the 'edittext_dropdown_noneditable' view.
     */
    public static final int edittext_dropdown_noneditable = 2131297790;

    /**
     * The ID of the 'elastic' view.
     */
    public static final int elastic = 2131297792;

    /**
     * The ID of the 'empty_btn_back' view.
     */
    public static final int empty_btn_back = 2131297808;

    /**
     * The ID of the 'empty_pic' view.
     */
    public static final int empty_pic = 2131297817;

    /**
     * The ID of the 'empty_refresh' view.
     */
    public static final int empty_refresh = 2131297818;

    /**
     * The ID of the 'empty_view' view.
     */
    public static final int empty_view = 2131297823;

    /**
     * The ID of the 'end' view.
     */
    public static final int end = 2131297827;

    /**
     * The ID of the 'endToStart' view.
     */
    public static final int endToStart = 2131297828;

    /**
     * The ID of the 'end_padder' view.
     */
    public static final int end_padder = 2131297829;

    /**
     * The ID of the 'error_btn_back' view.
     */
    public static final int error_btn_back = 2131297839;

    /**
     * The ID of the 'etCommonEditInput' view.
     */
    public static final int etCommonEditInput = 2131297843;

    /**
     * The ID of the 'expand_activities_button' view.
     */
    public static final int expand_activities_button = 2131297866;

    /**
     * The ID of the 'expanded_menu' view.
     */
    public static final int expanded_menu = 2131297869;

    /**
     * The ID of the 'fade' view.
     */
    public static final int fade = 2131297897;

    /**
     * The ID of the 'fan_club_badge' view.
     */
    public static final int fan_club_badge = 2131297899;

    /**
     * The ID of the 'fans_medal_iv' view.
     */
    public static final int fans_medal_iv = 2131297907;

    /**
     * The ID of the 'fast' view.
     */
    public static final int fast = 2131297908;

    /**
     * The ID of the 'fastest' view.
     */
    public static final int fastest = 2131297909;

    /**
     * The ID of the 'fill' view.
     */
    public static final int fill = 2131297943;

    /**
     * The ID of the 'filled' view.
     */
    public static final int filled = 2131297946;

    /**
     * The ID of the 'fitCenter' view.
     */
    public static final int fitCenter = 2131297979;

    /**
     * The ID of the 'fitEnd' view.
     */
    public static final int fitEnd = 2131297980;

    /**
     * The ID of the 'fitStart' view.
     */
    public static final int fitStart = 2131297981;

    /**
     * The ID of the 'fitXY' view.
     */
    public static final int fitXY = 2131297983;

    /**
     * The ID of the 'fixed' view.
     */
    public static final int fixed = 2131297984;

    /**
     * The ID of the 'flex_end' view.
     */
    public static final int flex_end = 2131298003;

    /**
     * The ID of the 'flex_start' view.
     */
    public static final int flex_start = 2131298004;

    /**
     * The ID of the 'flip' view.
     */
    public static final int flip = 2131298006;

    /**
     * The ID of the 'floating' view.
     */
    public static final int floating = 2131298015;

    /**
     * The ID of the 'focus_image' view.
     */
    public static final int focus_image = 2131298029;

    /**
     * The ID of the 'foot_no_more' view.
     */
    public static final int foot_no_more = 2131298046;

    /**
     * The ID of the 'footer_frame' view.
     */
    public static final int footer_frame = 2131298047;

    /**
     * The ID of the 'footer_icon' view.
     */
    public static final int footer_icon = 2131298048;

    /**
     * The ID of the 'footer_image' view.
     */
    public static final int footer_image = 2131298049;

    /**
     * The ID of the 'footer_loading' view.
     */
    public static final int footer_loading = 2131298050;

    /**
     * The ID of the 'footer_text' view.
     */
    public static final int footer_text = 2131298051;

    /**
     * The ID of the 'forever' view.
     */
    public static final int forever = 2131298056;

    /**
     * The ID of the 'fragment_container_view_tag' view.
     */
    public static final int fragment_container_view_tag = 2131298109;

    /**
     * The ID of the 'front' view.
     */
    public static final int front = 2131298124;

    /**
     * The ID of the 'frost' view.
     */
    public static final int frost = 2131298125;

    /**
     * The ID of the 'full_screen' view.
     */
    public static final int full_screen = 2131298127;

    /**
     * The ID of the 'fullscreen_header' view.
     */
    public static final int fullscreen_header = 2131298129;

    /**
     * The ID of the 'ghost_view' view.
     */
    public static final int ghost_view = 2131298143;

    /**
     * The ID of the 'ghost_view_holder' view.
     */
    public static final int ghost_view_holder = 2131298144;

    /**
     * The ID of the 'glide_custom_view_target_tag' view.
     */
    public static final int glide_custom_view_target_tag = 2131298231;

    /**
     * The ID of the 'gone' view.
     */
    public static final int gone = 2131298249;

    /**
     * The ID of the 'group_divider' view.
     */
    public static final int group_divider = 2131298270;

    /**
     * The ID of the 'guideline' view.
     */
    public static final int guideline = 2131298308;

    /**
     * The ID of the 'hardware' view.
     */
    public static final int hardware = 2131298311;

    /**
     * The ID of the 'head_box' view.
     */
    public static final int head_box = 2131298318;

    /**
     * The ID of the 'head_mask' view.
     */
    public static final int head_mask = 2131298324;

    /**
     * The ID of the 'head_tag' view.
     */
    public static final int head_tag = 2131298334;

    /**
     * The ID of the 'head_v_icon' view.
     */
    public static final int head_v_icon = 2131298341;

    /**
     * The ID of the 'header_title' view.
     */
    public static final int header_title = 2131298354;

    /**
     * The ID of the 'height' view.
     */
    public static final int height = 2131298367;

    /**
     * The ID of the 'hint_message' view.
     */
    public static final int hint_message = 2131298373;

    /**
     * The ID of the 'hint_title' view.
     */
    public static final int hint_title = 2131298374;

    /**
     * The ID of the 'home' view.
     */
    public static final int home = 2131298383;

    /**
     * The ID of the 'honorRequest' view.
     */
    public static final int honorRequest = 2131298390;

    /**
     * The ID of the 'horizontal' view.
     */
    public static final int horizontal = 2131298392;

    /**
     * The ID of the 'horizontal_only' view.
     */
    public static final int horizontal_only = 2131298395;

    /**
     * The ID of the 'icon' view.
     */
    public static final int icon = 2131298405;

    /**
     * The ID of the 'icon_bottom' view.
     */
    public static final int icon_bottom = 2131298415;

    /**
     * The ID of the 'icon_group' view.
     */
    public static final int icon_group = 2131298429;

    /**
     * The ID of the 'icon_left' view.
     */
    public static final int icon_left = 2131298433;

    /**
     * The ID of the 'icon_right' view.
     */
    public static final int icon_right = 2131298445;

    /**
     * The ID of the 'icon_top' view.
     */
    public static final int icon_top = 2131298453;

    /**
     * The ID of the 'icon_view' view.
     */
    public static final int icon_view = 2131298455;

    /**
     * The ID of the 'ignore' view.
     */
    public static final int ignore = 2131298463;

    /**
     * The ID of the 'ignoreRequest' view.
     */
    public static final int ignoreRequest = 2131298464;

    /**
     * The ID of the 'image' view.
     */
    public static final int image = 2131298465;

    /**
     * The ID of the 'immediateStop' view.
     */
    public static final int immediateStop = 2131298501;

    /**
     * The ID of the 'immersion_fits_layout_overlap' view.
     */
    public static final int immersion_fits_layout_overlap = 2131298502;

    /**
     * The ID of the 'immersion_navigation_bar_view' view.
     */
    public static final int immersion_navigation_bar_view = 2131298503;

    /**
     * The ID of the 'immersion_status_bar_view' view.
     */
    public static final int immersion_status_bar_view = 2131298504;

    /**
     * The ID of the 'included' view.
     */
    public static final int included = 2131298505;

    /**
     * The ID of the 'info' view.
     */
    public static final int info = 2131298509;

    /**
     * The ID of the 'invisible' view.
     */
    public static final int invisible = 2131298535;

    /**
     * The ID of the 'inward' view.
     */
    public static final int inward = 2131298536;

    /**
     * The ID of the 'italic' view.
     */
    public static final int italic = 2131298551;

    /**
     * The ID of the 'item' view.
     */
    public static final int item = 2131298552;

    /**
     * The ID of the 'item1' view.
     */
    public static final int item1 = 2131298553;

    /**
     * The ID of the 'item2' view.
     */
    public static final int item2 = 2131298554;

    /**
     * The ID of the 'item3' view.
     */
    public static final int item3 = 2131298555;

    /**
     * The ID of the 'item_touch_helper_previous_elevation' view.
     */
    public static final int item_touch_helper_previous_elevation = 2131298592;

    /**
     * The ID of the 'iv_back' view.
     */
    public static final int iv_back = 2131298605;

    /**
     * The ID of the 'iv_empty' view.
     */
    public static final int iv_empty = 2131298643;

    /**
     * The ID of the 'iv_head' view.
     */
    public static final int iv_head = 2131298658;

    /**
     * The ID of the 'iv_icon' view.
     */
    public static final int iv_icon = 2131298663;

    /**
     * The ID of the 'iv_offline' view.
     */
    public static final int iv_offline = 2131298685;

    /**
     * The ID of the 'iv_select' view.
     */
    public static final int iv_select = 2131298709;

    /**
     * The ID of the 'iv_success' view.
     */
    public static final int iv_success = 2131298725;

    /**
     * The ID of the 'jumpToEnd' view.
     */
    public static final int jumpToEnd = 2131298734;

    /**
     * The ID of the 'jumpToStart' view.
     */
    public static final int jumpToStart = 2131298735;

    /**
     * The ID of the 'key_data_package' view.
     */
    public static final int key_data_package = 2131298743;

    /**
     * The ID of the 'labeled' view.
     */
    public static final int labeled = 2131298748;

    /**
     * The ID of the 'layout' view.
     */
    public static final int layout = 2131298754;

    /**
     * The ID of the 'layout1' view.
     */
    public static final int layout1 = 2131298755;

    /**
     * The ID of the 'layout2' view.
     */
    public static final int layout2 = 2131298756;

    /**
     * The ID of the 'layout_countdown' view.
     */
    public static final int layout_countdown = 2131298780;

    /**
     * The ID of the 'layout_msg2' view.
     */
    public static final int layout_msg2 = 2131298798;

    /**
     * The ID of the 'layout_receive' view.
     */
    public static final int layout_receive = 2131298816;

    /**
     * The ID of the 'layout_root' view.
     */
    public static final int layout_root = 2131298820;

    /**
     * The ID of the 'left' view.
     */
    public static final int left = 2131298845;

    /**
     * The ID of the 'leftToRight' view.
     */
    public static final int leftToRight = 2131298846;

    /**
     * The ID of the 'left_icon' view.
     */
    public static final int left_icon = 2131298854;

    /**
     * The ID of the 'left_tip' view.
     */
    public static final int left_tip = 2131298868;

    /**
     * The ID of the 'level_tv' view.
     */
    public static final int level_tv = 2131298879;

    /**
     * The ID of the 'lin_button' view.
     */
    public static final int lin_button = 2131298910;

    /**
     * The ID of the 'lin_empty' view.
     */
    public static final int lin_empty = 2131298916;

    /**
     * The ID of the 'lin_error' view.
     */
    public static final int lin_error = 2131298917;

    /**
     * The ID of the 'lin_share' view.
     */
    public static final int lin_share = 2131298927;

    /**
     * The ID of the 'line' view.
     */
    public static final int line = 2131298933;

    /**
     * The ID of the 'line1' view.
     */
    public static final int line1 = 2131298934;

    /**
     * The ID of the 'line3' view.
     */
    public static final int line3 = 2131298936;

    /**
     * The ID of the 'line_id_card' view.
     */
    public static final int line_id_card = 2131298939;

    /**
     * The ID of the 'line_name' view.
     */
    public static final int line_name = 2131298940;

    /**
     * The ID of the 'linear' view.
     */
    public static final int linear = 2131298942;

    /**
     * The ID of the 'listMode' view.
     */
    public static final int listMode = 2131298952;

    /**
     * The ID of the 'list_item' view.
     */
    public static final int list_item = 2131298953;

    /**
     * The ID of the 'loading' view.
     */
    public static final int loading = 2131299002;

    /**
     * The ID of the 'loading_btn_back' view.
     */
    public static final int loading_btn_back = 2131299006;

    /**
     * The ID of the 'loading_cat' view.
     */
    public static final int loading_cat = 2131299008;

    /**
     * The ID of the 'loading_lottie' view.
     */
    public static final int loading_lottie = 2131299014;

    /**
     * The ID of the 'loading_overlay' view.
     */
    public static final int loading_overlay = 2131299015;

    /**
     * The ID of the 'loading_text' view.
     */
    public static final int loading_text = 2131299019;

    /**
     * The ID of the 'lottie' view.
     */
    public static final int lottie = 2131299066;

    /**
     * The ID of the 'lottie_layer_name' view.
     */
    public static final int lottie_layer_name = 2131299072;

    /**
     * The ID of the 'margin_bottom' view.
     */
    public static final int margin_bottom = 2131299092;

    /**
     * The ID of the 'masked' view.
     */
    public static final int masked = 2131299106;

    /**
     * The ID of the 'match_constraint' view.
     */
    public static final int match_constraint = 2131299108;

    /**
     * The ID of the 'match_parent' view.
     */
    public static final int match_parent = 2131299109;

    /**
     * The ID of the 'material_clock_display' view.
     */
    public static final int material_clock_display = 2131299110;

    /**
     * The ID of the 'material_clock_face' view.
     */
    public static final int material_clock_face = 2131299111;

    /**
     * The ID of the 'material_clock_hand' view.
     */
    public static final int material_clock_hand = 2131299112;

    /**
     * The ID of the 'material_clock_period_am_button' view.
     */
    public static final int material_clock_period_am_button = 2131299113;

    /**
     * The ID of the 'material_clock_period_pm_button' view.
     */
    public static final int material_clock_period_pm_button = 2131299114;

    /**
     * The ID of the 'material_clock_period_toggle' view.
     */
    public static final int material_clock_period_toggle = 2131299115;

    /**
     * The ID of the 'material_hour_text_input' view.
     */
    public static final int material_hour_text_input = 2131299116;

    /**
     * The ID of the 'material_hour_tv' view.
     */
    public static final int material_hour_tv = 2131299117;

    /**
     * The ID of the 'material_label' view.
     */
    public static final int material_label = 2131299118;

    /**
     * The ID of the 'material_minute_text_input' view.
     */
    public static final int material_minute_text_input = 2131299119;

    /**
     * The ID of the 'material_minute_tv' view.
     */
    public static final int material_minute_tv = 2131299120;

    /**
     * The ID of the 'material_textinput_timepicker' view.
     */
    public static final int material_textinput_timepicker = 2131299121;

    /**
     * The ID of the 'material_timepicker_cancel_button' view.
     */
    public static final int material_timepicker_cancel_button = 2131299122;

    /**
     * The ID of the 'material_timepicker_container' view.
     */
    public static final int material_timepicker_container = 2131299123;

    /**
     * The ID of the 'material_timepicker_edit_text' view.
     */
    public static final int material_timepicker_edit_text = 2131299124;

    /**
     * The ID of the 'material_timepicker_mode_button' view.
     */
    public static final int material_timepicker_mode_button = 2131299125;

    /**
     * The ID of the 'material_timepicker_ok_button' view.
     */
    public static final int material_timepicker_ok_button = 2131299126;

    /**
     * The ID of the 'material_timepicker_view' view.
     */
    public static final int material_timepicker_view = 2131299127;

    /**
     * The ID of the 'material_value_index' view.
     */
    public static final int material_value_index = 2131299128;

    /**
     * The ID of the 'matrix' view.
     */
    public static final int matrix = 2131299129;

    /**
     * The ID of the 'media_actions' view.
     */
    public static final int media_actions = 2131299141;

    /**
     * The ID of the 'medium' view.
     */
    public static final int medium = 2131299144;

    /**
     * The ID of the 'message' view.
     */
    public static final int message = 2131299170;

    /**
     * The ID of the 'middle' view.
     */
    public static final int middle = 2131299194;

    /**
     * The ID of the 'mini' view.
     */
    public static final int mini = 2131299199;

    /**
     * The ID of the 'month_grid' view.
     */
    public static final int month_grid = 2131299215;

    /**
     * The ID of the 'month_navigation_bar' view.
     */
    public static final int month_navigation_bar = 2131299216;

    /**
     * The ID of the 'month_navigation_fragment_toggle' view.
     */
    public static final int month_navigation_fragment_toggle = 2131299217;

    /**
     * The ID of the 'month_navigation_next' view.
     */
    public static final int month_navigation_next = 2131299218;

    /**
     * The ID of the 'month_navigation_previous' view.
     */
    public static final int month_navigation_previous = 2131299219;

    /**
     * The ID of the 'month_title' view.
     */
    public static final int month_title = 2131299232;

    /**
     * The ID of the 'motion_base' view.
     */
    public static final int motion_base = 2131299254;

    /**
     * The ID of the 'msg' view.
     */
    public static final int msg = 2131299255;

    /**
     * The ID of the 'msg1' view.
     */
    public static final int msg1 = 2131299256;

    /**
     * The ID of the 'msg2' view.
     */
    public static final int msg2 = 2131299257;

    /**
     * The ID of the 'msg3' view.
     */
    public static final int msg3 = 2131299258;

    /**
     * The ID of the 'mtrl_anchor_parent' view.
     */
    public static final int mtrl_anchor_parent = 2131299311;

    /**
     * The ID of the 'mtrl_calendar_day_selector_frame' view.
     */
    public static final int mtrl_calendar_day_selector_frame = 2131299312;

    /**
     * The ID of the 'mtrl_calendar_days_of_week' view.
     */
    public static final int mtrl_calendar_days_of_week = 2131299313;

    /**
     * The ID of the 'mtrl_calendar_frame' view.
     */
    public static final int mtrl_calendar_frame = 2131299314;

    /**
     * The ID of the 'mtrl_calendar_main_pane' view.
     */
    public static final int mtrl_calendar_main_pane = 2131299315;

    /**
     * The ID of the 'mtrl_calendar_months' view.
     */
    public static final int mtrl_calendar_months = 2131299316;

    /**
     * The ID of the 'mtrl_calendar_selection_frame' view.
     */
    public static final int mtrl_calendar_selection_frame = 2131299317;

    /**
     * The ID of the 'mtrl_calendar_text_input_frame' view.
     */
    public static final int mtrl_calendar_text_input_frame = 2131299318;

    /**
     * The ID of the 'mtrl_calendar_year_selector_frame' view.
     */
    public static final int mtrl_calendar_year_selector_frame = 2131299319;

    /**
     * The ID of the 'mtrl_card_checked_layer_id' view.
     */
    public static final int mtrl_card_checked_layer_id = 2131299320;

    /**
     * The ID of the 'mtrl_child_content_container' view.
     */
    public static final int mtrl_child_content_container = 2131299321;

    /**
     * The ID of the 'mtrl_internal_children_alpha_tag' view.
     */
    public static final int mtrl_internal_children_alpha_tag = 2131299322;

    /**
     * The ID of the 'mtrl_motion_snapshot_view' view.
     */
    public static final int mtrl_motion_snapshot_view = 2131299323;

    /**
     * The ID of the 'mtrl_picker_fullscreen' view.
     */
    public static final int mtrl_picker_fullscreen = 2131299324;

    /**
     * The ID of the 'mtrl_picker_header' view.
     */
    public static final int mtrl_picker_header = 2131299325;

    /**
     * The ID of the 'mtrl_picker_header_selection_text' view.
     */
    public static final int mtrl_picker_header_selection_text = 2131299326;

    /**
     * The ID of the 'mtrl_picker_header_title_and_selection' view.
     */
    public static final int mtrl_picker_header_title_and_selection = 2131299327;

    /**
     * The ID of the 'mtrl_picker_header_toggle' view.
     */
    public static final int mtrl_picker_header_toggle = 2131299328;

    /**
     * The ID of the 'mtrl_picker_text_input_date' view.
     */
    public static final int mtrl_picker_text_input_date = 2131299329;

    /**
     * The ID of the 'mtrl_picker_text_input_range_end' view.
     */
    public static final int mtrl_picker_text_input_range_end = 2131299330;

    /**
     * The ID of the 'mtrl_picker_text_input_range_start' view.
     */
    public static final int mtrl_picker_text_input_range_start = 2131299331;

    /**
     * The ID of the 'mtrl_picker_title_text' view.
     */
    public static final int mtrl_picker_title_text = 2131299332;

    /**
     * The ID of the 'mtrl_view_tag_bottom_padding' view.
     */
    public static final int mtrl_view_tag_bottom_padding = 2131299333;

    /**
     * The ID of the 'multiply' view.
     */
    public static final int multiply = 2131299337;

    /**
     * The ID of the 'mute' view.
     */
    public static final int mute = 2131299341;

    /**
     * The ID of the 'mute_frame' view.
     */
    public static final int mute_frame = 2131299342;

    /**
     * The ID of the 'nav_controller_view_tag' view.
     */
    public static final int nav_controller_view_tag = 2131299357;

    /**
     * The ID of the 'navigation_bar_item_active_indicator_view' view.
     */
    public static final int navigation_bar_item_active_indicator_view = 2131299365;

    /**
     * The ID of the 'navigation_bar_item_icon_container' view.
     */
    public static final int navigation_bar_item_icon_container = 2131299366;

    /**
     * The ID of the 'navigation_bar_item_icon_view' view.
     */
    public static final int navigation_bar_item_icon_view = 2131299367;

    /**
     * The ID of the 'navigation_bar_item_labels_group' view.
     */
    public static final int navigation_bar_item_labels_group = 2131299368;

    /**
     * The ID of the 'navigation_bar_item_large_label_view' view.
     */
    public static final int navigation_bar_item_large_label_view = 2131299369;

    /**
     * The ID of the 'navigation_bar_item_small_label_view' view.
     */
    public static final int navigation_bar_item_small_label_view = 2131299370;

    /**
     * The ID of the 'navigation_header_container' view.
     */
    public static final int navigation_header_container = 2131299371;

    /**
     * The ID of the 'nestedScrollView' view.
     */
    public static final int nestedScrollView = 2131299378;

    /**
     * The ID of the 'neverCompleteToEnd' view.
     */
    public static final int neverCompleteToEnd = 2131299387;

    /**
     * The ID of the 'neverCompleteToStart' view.
     */
    public static final int neverCompleteToStart = 2131299388;

    /**
     * The ID of the 'new_empty_btn_back' view.
     */
    public static final int new_empty_btn_back = 2131299391;

    /**
     * The ID of the 'nickname' view.
     */
    public static final int nickname = 2131299409;

    /**
     * The ID of the 'noState' view.
     */
    public static final int noState = 2131299414;

    /**
     * The ID of the 'none' view.
     */
    public static final int none = 2131299423;

    /**
     * The ID of the 'normal' view.
     */
    public static final int normal = 2131299424;

    /**
     * The ID of the 'north' view.
     */
    public static final int north = 2131299441;

    /**
     * The ID of the 'notification_background' view.
     */
    public static final int notification_background = 2131299458;

    /**
     * The ID of the 'notification_main_column' view.
     */
    public static final int notification_main_column = 2131299461;

    /**
     * The ID of the 'notification_main_column_container' view.
     */
    public static final int notification_main_column_container = 2131299462;

    /**
     * The ID of the 'nowrap' view.
     */
    public static final int nowrap = 2131299484;

    /**
     * The ID of the 'num_text' view.
     */
    public static final int num_text = 2131299485;

    /**
     * The ID of the 'obtained' view.
     */
    public static final int obtained = 2131299492;

    /**
     * The ID of the 'off' view.
     */
    public static final int off = 2131299493;

    /**
     * The ID of the 'old_payment_midas' view.
     */
    public static final int old_payment_midas = 2131299496;

    /**
     * The ID of the 'old_payment_midas_text' view.
     */
    public static final int old_payment_midas_text = 2131299497;

    /**
     * The ID of the 'on' view.
     */
    public static final int on = 2131299498;

    /**
     * The ID of the 'one_btn_back' view.
     */
    public static final int one_btn_back = 2131299504;

    /**
     * The ID of the 'order_amount' view.
     */
    public static final int order_amount = 2131299530;

    /**
     * The ID of the 'order_amount_container' view.
     */
    public static final int order_amount_container = 2131299531;

    /**
     * The ID of the 'outline' view.
     */
    public static final int outline = 2131299544;

    /**
     * The ID of the 'outward' view.
     */
    public static final int outward = 2131299545;

    /**
     * The ID of the 'overshoot' view.
     */
    public static final int overshoot = 2131299546;

    /**
     * The ID of the 'packed' view.
     */
    public static final int packed = 2131299550;

    /**
     * The ID of the 'pag' view.
     */
    public static final int pag = 2131299551;

    /**
     * The ID of the 'pag_view' view.
     */
    public static final int pag_view = 2131299560;

    /**
     * The ID of the 'page_state' view.
     */
    public static final int page_state = 2131299588;

    /**
     * The ID of the 'paid_btn' view.
     */
    public static final int paid_btn = 2131299612;

    /**
     * The ID of the 'parallax' view.
     */
    public static final int parallax = 2131299614;

    /**
     * The ID of the 'parent' view.
     */
    public static final int parent = 2131299615;

    /**
     * The ID of the 'parentPanel' view.
     */
    public static final int parentPanel = 2131299616;

    /**
     * The ID of the 'parentRelative' view.
     */
    public static final int parentRelative = 2131299617;

    /**
     * The ID of the 'parent_matrix' view.
     */
    public static final int parent_matrix = 2131299619;

    /**
     * The ID of the 'password_toggle' view.
     */
    public static final int password_toggle = 2131299623;

    /**
     * The ID of the 'path' view.
     */
    public static final int path = 2131299624;

    /**
     * The ID of the 'pathRelative' view.
     */
    public static final int pathRelative = 2131299625;

    /**
     * The ID of the 'payment_confirm_amount_container' view.
     */
    public static final int payment_confirm_amount_container = 2131299655;

    /**
     * The ID of the 'payment_confirm_close_btn' view.
     */
    public static final int payment_confirm_close_btn = 2131299656;

    /**
     * The ID of the 'payment_confirm_coin_amount' view.
     */
    public static final int payment_confirm_coin_amount = 2131299657;

    /**
     * The ID of the 'payment_confirm_divider1' view.
     */
    public static final int payment_confirm_divider1 = 2131299658;

    /**
     * The ID of the 'payment_confirm_divider2' view.
     */
    public static final int payment_confirm_divider2 = 2131299659;

    /**
     * The ID of the 'payment_confirm_price' view.
     */
    public static final int payment_confirm_price = 2131299660;

    /**
     * The ID of the 'payment_confirm_title' view.
     */
    public static final int payment_confirm_title = 2131299661;

    /**
     * The ID of the 'payment_container' view.
     */
    public static final int payment_container = 2131299662;

    /**
     * The ID of the 'payment_method_alipay' view.
     */
    public static final int payment_method_alipay = 2131299663;

    /**
     * The ID of the 'payment_method_wechat' view.
     */
    public static final int payment_method_wechat = 2131299664;

    /**
     * The ID of the 'percent' view.
     */
    public static final int percent = 2131299668;

    /**
     * The ID of the 'pic' view.
     */
    public static final int pic = 2131299680;

    /**
     * The ID of the 'pin' view.
     */
    public static final int pin = 2131299704;

    /**
     * The ID of the 'play_pause' view.
     */
    public static final int play_pause = 2131299723;

    /**
     * The ID of the 'position' view.
     */
    public static final int position = 2131299761;

    /**
     * The ID of the 'postLayout' view.
     */
    public static final int postLayout = 2131299765;

    /**
     * The ID of the 'privilege_icon' view.
     */
    public static final int privilege_icon = 2131299795;

    /**
     * The ID of the 'progress' view.
     */
    public static final int progress = 2131299808;

    /**
     * The ID of the 'progress1' view.
     */
    public static final int progress1 = 2131299809;

    /**
     * The ID of the 'progress_circular' view.
     */
    public static final int progress_circular = 2131299814;

    /**
     * The ID of the 'progress_horizontal' view.
     */
    public static final int progress_horizontal = 2131299816;

    /**
     * The ID of the 'qrcode_back_btn' view.
     */
    public static final int qrcode_back_btn = 2131299884;

    /**
     * The ID of the 'qrcode_container' view.
     */
    public static final int qrcode_container = 2131299885;

    /**
     * The ID of the 'qrcode_hint_container' view.
     */
    public static final int qrcode_hint_container = 2131299886;

    /**
     * The ID of the 'qrcode_hint_icon' view.
     */
    public static final int qrcode_hint_icon = 2131299887;

    /**
     * The ID of the 'qrcode_hint_text' view.
     */
    public static final int qrcode_hint_text = 2131299888;

    /**
     * The ID of the 'qrcode_image' view.
     */
    public static final int qrcode_image = 2131299889;

    /**
     * The ID of the 'qrcode_loading_lottie' view.
     */
    public static final int qrcode_loading_lottie = 2131299890;

    /**
     * The ID of the 'qrcode_loading_overlay' view.
     */
    public static final int qrcode_loading_overlay = 2131299891;

    /**
     * The ID of the 'qrcode_title' view.
     */
    public static final int qrcode_title = 2131299892;

    /**
     * The ID of the 'r_subscrip' view.
     */
    public static final int r_subscrip = 2131299901;

    /**
     * The ID of the 'radio' view.
     */
    public static final int radio = 2131299902;

    /**
     * The ID of the 'reading_toast_content' view.
     */
    public static final int reading_toast_content = 2131299964;

    /**
     * The ID of the 'rectangles' view.
     */
    public static final int rectangles = 2131300007;

    /**
     * The ID of the 'recycler' view.
     */
    public static final int recycler = 2131300011;

    /**
     * The ID of the 'redEye' view.
     */
    public static final int redEye = 2131300022;

    /**
     * The ID of the 'red_point_view' view.
     */
    public static final int red_point_view = 2131300025;

    /**
     * The ID of the 'rel_header' view.
     */
    public static final int rel_header = 2131300044;

    /**
     * The ID of the 'rel_msg' view.
     */
    public static final int rel_msg = 2131300046;

    /**
     * The ID of the 'rescan_btn' view.
     */
    public static final int rescan_btn = 2131300097;

    /**
     * The ID of the 'restart' view.
     */
    public static final int restart = 2131300104;

    /**
     * The ID of the 'retry_button' view.
     */
    public static final int retry_button = 2131300107;

    /**
     * The ID of the 'retry_text' view.
     */
    public static final int retry_text = 2131300108;

    /**
     * The ID of the 'return_button' view.
     */
    public static final int return_button = 2131300109;

    /**
     * The ID of the 'reverse' view.
     */
    public static final int reverse = 2131300110;

    /**
     * The ID of the 'reverseSawtooth' view.
     */
    public static final int reverseSawtooth = 2131300111;

    /**
     * The ID of the 'right' view.
     */
    public static final int right = 2131300141;

    /**
     * The ID of the 'rightToLeft' view.
     */
    public static final int rightToLeft = 2131300145;

    /**
     * The ID of the 'right_btn' view.
     */
    public static final int right_btn = 2131300148;

    /**
     * The ID of the 'right_icon' view.
     */
    public static final int right_icon = 2131300156;

    /**
     * The ID of the 'right_side' view.
     */
    public static final int right_side = 2131300167;

    /**
     * The ID of the 'right_tip' view.
     */
    public static final int right_tip = 2131300170;

    /**
     * The ID of the 'rootView' view.
     */
    public static final int rootView = 2131300212;

    /**
     * The ID of the 'root_view' view.
     */
    public static final int root_view = 2131300213;

    /**
     * The ID of the 'round' view.
     */
    public static final int round = 2131300214;

    /**
     * The ID of the 'rounded' view.
     */
    public static final int rounded = 2131300217;

    /**
     * The ID of the 'row' view.
     */
    public static final int row = 2131300218;

    /**
     * The ID of the 'row_index_key' view.
     */
    public static final int row_index_key = 2131300219;

    /**
     * The ID of the 'row_reverse' view.
     */
    public static final int row_reverse = 2131300220;

    /**
     * The ID of the 'save_non_transition_alpha' view.
     */
    public static final int save_non_transition_alpha = 2131300244;

    /**
     * The ID of the 'save_overlay_view' view.
     */
    public static final int save_overlay_view = 2131300245;

    /**
     * The ID of the 'sawtooth' view.
     */
    public static final int sawtooth = 2131300247;

    /**
     * The ID of the 'scale' view.
     */
    public static final int scale = 2131300248;

    /**
     * The ID of the 'score_bottom_layout' view.
     */
    public static final int score_bottom_layout = 2131300262;

    /**
     * The ID of the 'score_bottom_line' view.
     */
    public static final int score_bottom_line = 2131300263;

    /**
     * The ID of the 'score_center_layout' view.
     */
    public static final int score_center_layout = 2131300265;

    /**
     * The ID of the 'score_commit_text' view.
     */
    public static final int score_commit_text = 2131300266;

    /**
     * The ID of the 'score_content_layout' view.
     */
    public static final int score_content_layout = 2131300268;

    /**
     * The ID of the 'score_detail_error' view.
     */
    public static final int score_detail_error = 2131300275;

    /**
     * The ID of the 'score_detail_error_close' view.
     */
    public static final int score_detail_error_close = 2131300276;

    /**
     * The ID of the 'score_detail_error_icon' view.
     */
    public static final int score_detail_error_icon = 2131300277;

    /**
     * The ID of the 'score_detail_layout' view.
     */
    public static final int score_detail_layout = 2131300278;

    /**
     * The ID of the 'score_header_detail_close' view.
     */
    public static final int score_header_detail_close = 2131300288;

    /**
     * The ID of the 'score_header_star' view.
     */
    public static final int score_header_star = 2131300290;

    /**
     * The ID of the 'score_no_commit' view.
     */
    public static final int score_no_commit = 2131300297;

    /**
     * The ID of the 'score_no_commit_layout' view.
     */
    public static final int score_no_commit_layout = 2131300298;

    /**
     * The ID of the 'score_no_commit_text_layout' view.
     */
    public static final int score_no_commit_text_layout = 2131300299;

    /**
     * The ID of the 'score_num' view.
     */
    public static final int score_num = 2131300300;

    /**
     * The ID of the 'score_num_des' view.
     */
    public static final int score_num_des = 2131300301;

    /**
     * The ID of the 'score_num_ts' view.
     */
    public static final int score_num_ts = 2131300302;

    /**
     * The ID of the 'score_progress_five' view.
     */
    public static final int score_progress_five = 2131300303;

    /**
     * The ID of the 'score_progress_five_percent' view.
     */
    public static final int score_progress_five_percent = 2131300304;

    /**
     * The ID of the 'score_progress_four' view.
     */
    public static final int score_progress_four = 2131300305;

    /**
     * The ID of the 'score_progress_four_percent' view.
     */
    public static final int score_progress_four_percent = 2131300306;

    /**
     * The ID of the 'score_progress_one' view.
     */
    public static final int score_progress_one = 2131300307;

    /**
     * The ID of the 'score_progress_one_percent' view.
     */
    public static final int score_progress_one_percent = 2131300308;

    /**
     * The ID of the 'score_progress_three' view.
     */
    public static final int score_progress_three = 2131300309;

    /**
     * The ID of the 'score_progress_three_percent' view.
     */
    public static final int score_progress_three_percent = 2131300310;

    /**
     * The ID of the 'score_progress_two' view.
     */
    public static final int score_progress_two = 2131300311;

    /**
     * The ID of the 'score_progress_two_percent' view.
     */
    public static final int score_progress_two_percent = 2131300312;

    /**
     * The ID of the 'score_star_five' view.
     */
    public static final int score_star_five = 2131300323;

    /**
     * The ID of the 'score_star_five_layout' view.
     */
    public static final int score_star_five_layout = 2131300324;

    /**
     * The ID of the 'score_star_four' view.
     */
    public static final int score_star_four = 2131300325;

    /**
     * The ID of the 'score_star_four_layout' view.
     */
    public static final int score_star_four_layout = 2131300326;

    /**
     * The ID of the 'score_star_num_layout' view.
     */
    public static final int score_star_num_layout = 2131300327;

    /**
     * The ID of the 'score_star_one' view.
     */
    public static final int score_star_one = 2131300328;

    /**
     * The ID of the 'score_star_one_layout' view.
     */
    public static final int score_star_one_layout = 2131300329;

    /**
     * The ID of the 'score_star_state_layout' view.
     */
    public static final int score_star_state_layout = 2131300330;

    /**
     * The ID of the 'score_star_three' view.
     */
    public static final int score_star_three = 2131300331;

    /**
     * The ID of the 'score_star_three_layout' view.
     */
    public static final int score_star_three_layout = 2131300332;

    /**
     * The ID of the 'score_star_two' view.
     */
    public static final int score_star_two = 2131300333;

    /**
     * The ID of the 'score_star_two_layout' view.
     */
    public static final int score_star_two_layout = 2131300334;

    /**
     * The ID of the 'score_text' view.
     */
    public static final int score_text = 2131300337;

    /**
     * The ID of the 'score_top_layout' view.
     */
    public static final int score_top_layout = 2131300338;

    /**
     * The ID of the 'score_top_line' view.
     */
    public static final int score_top_line = 2131300339;

    /**
     * The ID of the 'score_top_text_layout' view.
     */
    public static final int score_top_text_layout = 2131300340;

    /**
     * The ID of the 'screen' view.
     */
    public static final int screen = 2131300341;

    /**
     * The ID of the 'scrollIndicatorDown' view.
     */
    public static final int scrollIndicatorDown = 2131300343;

    /**
     * The ID of the 'scrollIndicatorUp' view.
     */
    public static final int scrollIndicatorUp = 2131300344;

    /**
     * The ID of the 'scrollView' view.
     */
    public static final int scrollView = 2131300345;

    /**
     * The ID of the 'scrollable' view.
     */
    public static final int scrollable = 2131300349;

    /**
     * The ID of the 'search_badge' view.
     */
    public static final int search_badge = 2131300352;

    /**
     * The ID of the 'search_bar' view.
     */
    public static final int search_bar = 2131300353;

    /**
     * The ID of the 'search_bar_classify' view.
     */
    public static final int search_bar_classify = 2131300356;

    /**
     * The ID of the 'search_bar_classify_icon' view.
     */
    public static final int search_bar_classify_icon = 2131300357;

    /**
     * The ID of the 'search_bar_classify_icon_bg' view.
     */
    public static final int search_bar_classify_icon_bg = 2131300358;

    /**
     * The ID of the 'search_bar_game' view.
     */
    public static final int search_bar_game = 2131300359;

    /**
     * The ID of the 'search_bar_game_icon' view.
     */
    public static final int search_bar_game_icon = 2131300360;

    /**
     * The ID of the 'search_bar_game_icon_bg' view.
     */
    public static final int search_bar_game_icon_bg = 2131300361;

    /**
     * The ID of the 'search_bar_mall' view.
     */
    public static final int search_bar_mall = 2131300362;

    /**
     * The ID of the 'search_bar_mall_icon' view.
     */
    public static final int search_bar_mall_icon = 2131300363;

    /**
     * The ID of the 'search_bar_mall_icon_bg' view.
     */
    public static final int search_bar_mall_icon_bg = 2131300364;

    /**
     * The ID of the 'search_bar_rank' view.
     */
    public static final int search_bar_rank = 2131300365;

    /**
     * The ID of the 'search_bar_rank_icon' view.
     */
    public static final int search_bar_rank_icon = 2131300366;

    /**
     * The ID of the 'search_bar_rank_icon_bg' view.
     */
    public static final int search_bar_rank_icon_bg = 2131300367;

    /**
     * The ID of the 'search_bar_v_club' view.
     */
    public static final int search_bar_v_club = 2131300368;

    /**
     * The ID of the 'search_bar_v_club_icon' view.
     */
    public static final int search_bar_v_club_icon = 2131300369;

    /**
     * The ID of the 'search_bar_v_club_icon_bg' view.
     */
    public static final int search_bar_v_club_icon_bg = 2131300370;

    /**
     * The ID of the 'search_button' view.
     */
    public static final int search_button = 2131300372;

    /**
     * The ID of the 'search_close_btn' view.
     */
    public static final int search_close_btn = 2131300373;

    /**
     * The ID of the 'search_edit_frame' view.
     */
    public static final int search_edit_frame = 2131300377;

    /**
     * The ID of the 'search_go_btn' view.
     */
    public static final int search_go_btn = 2131300379;

    /**
     * The ID of the 'search_icon' view.
     */
    public static final int search_icon = 2131300380;

    /**
     * The ID of the 'search_mag_icon' view.
     */
    public static final int search_mag_icon = 2131300384;

    /**
     * The ID of the 'search_plate' view.
     */
    public static final int search_plate = 2131300385;

    /**
     * The ID of the 'search_src_text' view.
     */
    public static final int search_src_text = 2131300388;

    /**
     * The ID of the 'search_voice_btn' view.
     */
    public static final int search_voice_btn = 2131300389;

    /**
     * The ID of the 'select_all_button' view.
     */
    public static final int select_all_button = 2131300432;

    /**
     * The ID of the 'select_dialog_listview' view.
     */
    public static final int select_dialog_listview = 2131300438;

    /**
     * The ID of the 'select_img' view.
     */
    public static final int select_img = 2131300442;

    /**
     * The ID of the 'select_indicate' view.
     */
    public static final int select_indicate = 2131300443;

    /**
     * The ID of the 'select_text' view.
     */
    public static final int select_text = 2131300445;

    /**
     * The ID of the 'selected' view.
     */
    public static final int selected = 2131300447;

    /**
     * The ID of the 'selection_type' view.
     */
    public static final int selection_type = 2131300452;

    /**
     * The ID of the 'sharedValueSet' view.
     */
    public static final int sharedValueSet = 2131300494;

    /**
     * The ID of the 'sharedValueUnset' view.
     */
    public static final int sharedValueUnset = 2131300495;

    /**
     * The ID of the 'shortcut' view.
     */
    public static final int shortcut = 2131300534;

    /**
     * The ID of the 'sides' view.
     */
    public static final int sides = 2131300661;

    /**
     * The ID of the 'sin' view.
     */
    public static final int sin = 2131300676;

    /**
     * The ID of the 'skipped' view.
     */
    public static final int skipped = 2131300692;

    /**
     * The ID of the 'slide' view.
     */
    public static final int slide = 2131300693;

    /**
     * The ID of the 'slow' view.
     */
    public static final int slow = 2131300702;

    /**
     * The ID of the 'slowest' view.
     */
    public static final int slowest = 2131300703;

    /**
     * The ID of the 'small' view.
     */
    public static final int small = 2131300704;

    /**
     * The ID of the 'small_msg' view.
     */
    public static final int small_msg = 2131300706;

    /**
     * The ID of the 'snackbar_action' view.
     */
    public static final int snackbar_action = 2131300707;

    /**
     * The ID of the 'snackbar_text' view.
     */
    public static final int snackbar_text = 2131300708;

    /**
     * The ID of the 'software' view.
     */
    public static final int software = 2131300712;

    /**
     * The ID of the 'south' view.
     */
    public static final int south = 2131300729;

    /**
     * The ID of the 'space' view.
     */
    public static final int space = 2131300730;

    /**
     * The ID of the 'space_around' view.
     */
    public static final int space_around = 2131300735;

    /**
     * The ID of the 'space_between' view.
     */
    public static final int space_between = 2131300738;

    /**
     * The ID of the 'space_evenly' view.
     */
    public static final int space_evenly = 2131300740;

    /**
     * The ID of the 'spacer' view.
     */
    public static final int spacer = 2131300749;

    /**
     * The ID of the 'speed_title' view.
     */
    public static final int speed_title = 2131300759;

    /**
     * The ID of the 'speed_value' view.
     */
    public static final int speed_value = 2131300760;

    /**
     * The ID of the 'spline' view.
     */
    public static final int spline = 2131300770;

    /**
     * The ID of the 'split_action_bar' view.
     */
    public static final int split_action_bar = 2131300771;

    /**
     * The ID of the 'spread' view.
     */
    public static final int spread = 2131300773;

    /**
     * The ID of the 'spread_inside' view.
     */
    public static final int spread_inside = 2131300774;

    /**
     * The ID of the 'spring' view.
     */
    public static final int spring = 2131300775;

    /**
     * The ID of the 'square' view.
     */
    public static final int square = 2131300778;

    /**
     * The ID of the 'src_atop' view.
     */
    public static final int src_atop = 2131300779;

    /**
     * The ID of the 'src_in' view.
     */
    public static final int src_in = 2131300780;

    /**
     * The ID of the 'src_over' view.
     */
    public static final int src_over = 2131300781;

    /**
     * The ID of the 'standard' view.
     */
    public static final int standard = 2131300783;

    /**
     * The ID of the 'start' view.
     */
    public static final int start = 2131300793;

    /**
     * The ID of the 'startHorizontal' view.
     */
    public static final int startHorizontal = 2131300795;

    /**
     * The ID of the 'startToEnd' view.
     */
    public static final int startToEnd = 2131300796;

    /**
     * The ID of the 'startVertical' view.
     */
    public static final int startVertical = 2131300797;

    /**
     * The ID of the 'state_bar_view' view.
     */
    public static final int state_bar_view = 2131300800;

    /**
     * The ID of the 'staticLayout' view.
     */
    public static final int staticLayout = 2131300806;

    /**
     * The ID of the 'staticPostLayout' view.
     */
    public static final int staticPostLayout = 2131300807;

    /**
     * The ID of the 'status_bar_latest_event_content' view.
     */
    public static final int status_bar_latest_event_content = 2131300810;

    /**
     * The ID of the 'stop' view.
     */
    public static final int stop = 2131300815;

    /**
     * The ID of the 'stretch' view.
     */
    public static final int stretch = 2131300824;

    /**
     * The ID of the 'stub_copyright_error' view.
     */
    public static final int stub_copyright_error = 2131300832;

    /**
     * The ID of the 'stub_empty' view.
     */
    public static final int stub_empty = 2131300834;

    /**
     * The ID of the 'stub_empty_view' view.
     */
    public static final int stub_empty_view = 2131300835;

    /**
     * The ID of the 'stub_error' view.
     */
    public static final int stub_error = 2131300836;

    /**
     * The ID of the 'stub_loading_cat' view.
     */
    public static final int stub_loading_cat = 2131300838;

    /**
     * The ID of the 'stub_temporary_loading' view.
     */
    public static final int stub_temporary_loading = 2131300842;

    /**
     * The ID of the 'style_1' view.
     */
    public static final int style_1 = 2131300843;

    /**
     * The ID of the 'style_2' view.
     */
    public static final int style_2 = 2131300844;

    /**
     * The ID of the 'style_3' view.
     */
    public static final int style_3 = 2131300845;

    /**
     * The ID of the 'style_small' view.
     */
    public static final int style_small = 2131300847;

    /**
     * The ID of the 'submenuarrow' view.
     */
    public static final int submenuarrow = 2131300853;

    /**
     * The ID of the 'submit_area' view.
     */
    public static final int submit_area = 2131300854;

    /**
     * The ID of the 'success_header' view.
     */
    public static final int success_header = 2131300856;

    /**
     * The ID of the 'tabMode' view.
     */
    public static final int tabMode = 2131300954;

    /**
     * The ID of the 'tab_container' view.
     */
    public static final int tab_container = 2131300963;

    /**
     * The ID of the 'tag' view.
     */
    public static final int tag = 2131300989;

    /**
     * The ID of the 'tag_accessibility_actions' view.
     */
    public static final int tag_accessibility_actions = 2131300992;

    /**
     * The ID of the 'tag_accessibility_clickable_spans' view.
     */
    public static final int tag_accessibility_clickable_spans = 2131300993;

    /**
     * The ID of the 'tag_accessibility_heading' view.
     */
    public static final int tag_accessibility_heading = 2131300994;

    /**
     * The ID of the 'tag_accessibility_pane_title' view.
     */
    public static final int tag_accessibility_pane_title = 2131300995;

    /**
     * The ID of the 'tag_keyboard_window_insets_listener' view.
     */
    public static final int tag_keyboard_window_insets_listener = 2131301011;

    /**
     * The ID of the 'tag_layout' view.
     */
    public static final int tag_layout = 2131301012;

    /**
     * The ID of the 'tag_list_item_data' view.
     */
    public static final int tag_list_item_data = 2131301015;

    /**
     * The ID of the 'tag_on_apply_window_listener' view.
     */
    public static final int tag_on_apply_window_listener = 2131301016;

    /**
     * The ID of the 'tag_on_receive_content_listener' view.
     */
    public static final int tag_on_receive_content_listener = 2131301017;

    /**
     * The ID of the 'tag_on_receive_content_mime_types' view.
     */
    public static final int tag_on_receive_content_mime_types = 2131301018;

    /**
     * The ID of the 'tag_pag_request' view.
     */
    public static final int tag_pag_request = 2131301019;

    /**
     * The ID of the 'tag_screen_reader_focusable' view.
     */
    public static final int tag_screen_reader_focusable = 2131301024;

    /**
     * The ID of the 'tag_state_description' view.
     */
    public static final int tag_state_description = 2131301027;

    /**
     * The ID of the 'tag_text' view.
     */
    public static final int tag_text = 2131301028;

    /**
     * The ID of the 'tag_transition_group' view.
     */
    public static final int tag_transition_group = 2131301031;

    /**
     * The ID of the 'tag_unhandled_key_event_manager' view.
     */
    public static final int tag_unhandled_key_event_manager = 2131301036;

    /**
     * The ID of the 'tag_unhandled_key_listeners' view.
     */
    public static final int tag_unhandled_key_listeners = 2131301037;

    /**
     * The ID of the 'tag_view' view.
     */
    public static final int tag_view = 2131301038;

    /**
     * The ID of the 'tag_window_insets_animation_callback' view.
     */
    public static final int tag_window_insets_animation_callback = 2131301039;

    /**
     * The ID of the video pay panel web view.
     */
    public static final int tencent_video_pay_panel_web_id = 2131301065;

    /**
     * The ID of the video toast web view.
     */
    public static final int tencent_video_toast_web_id = 2131301066;

    /**
     * The ID of the video top buy button web view.
     */
    public static final int tencent_video_top_buy_btn_web_id = 2131301067;

    /**
     * The ID of the 'test_checkbox_android_button_tint' view.
     */
    public static final int test_checkbox_android_button_tint = 2131301069;

    /**
     * The ID of the 'test_checkbox_app_button_tint' view.
     */
    public static final int test_checkbox_app_button_tint = 2131301070;

    /**
     * The ID of the 'test_netdetect' view.
     */
    public static final int test_netdetect = 2131301072;

    /**
     * The ID of the 'test_radiobutton_android_button_tint' view.
     */
    public static final int test_radiobutton_android_button_tint = 2131301073;

    /**
     * The ID of the 'test_radiobutton_app_button_tint' view.
     */
    public static final int test_radiobutton_app_button_tint = 2131301074;

    /**
     * The ID of the 'text' view.
     */
    public static final int text = 2131301078;

    /**
     * The ID of the 'text2' view.
     */
    public static final int text2 = 2131301079;

    /**
     * The ID of the 'textSpacerNoButtons' view.
     */
    public static final int textSpacerNoButtons = 2131301081;

    /**
     * The ID of the 'textSpacerNoTitle' view.
     */
    public static final int textSpacerNoTitle = 2131301082;

    /**
     * The ID of the 'text_input_end_icon' view.
     */
    public static final int text_input_end_icon = 2131301092;

    /**
     * The ID of the 'text_input_error_icon' view.
     */
    public static final int text_input_error_icon = 2131301093;

    /**
     * The ID of the 'text_input_start_icon' view.
     */
    public static final int text_input_start_icon = 2131301095;

    /**
     * The ID of the 'text_layout' view.
     */
    public static final int text_layout = 2131301097;

    /**
     * The ID of the 'text_view' view.
     */
    public static final int text_view = 2131301107;

    /**
     * The ID of the 'textinput_counter' view.
     */
    public static final int textinput_counter = 2131301108;

    /**
     * The ID of the 'textinput_error' view.
     */
    public static final int textinput_error = 2131301109;

    /**
     * The ID of the 'textinput_helper_text' view.
     */
    public static final int textinput_helper_text = 2131301110;

    /**
     * The ID of the 'textinput_placeholder' view.
     */
    public static final int textinput_placeholder = 2131301111;

    /**
     * The ID of the 'textinput_prefix_text' view.
     */
    public static final int textinput_prefix_text = 2131301112;

    /**
     * The ID of the 'textinput_suffix_text' view.
     */
    public static final int textinput_suffix_text = 2131301113;

    /**
     * The ID of the 'time' view.
     */
    public static final int time = 2131301150;

    /**
     * The ID of the 'title' view.
     */
    public static final int title = 2131301181;

    /**
     * The ID of the 'titleDividerNoCustom' view.
     */
    public static final int titleDividerNoCustom = 2131301187;

    /**
     * The ID of the 'title_divider' view.
     */
    public static final int title_divider = 2131301198;

    /**
     * The ID of the 'title_icon' view.
     */
    public static final int title_icon = 2131301203;

    /**
     * The ID of the 'title_layout' view.
     */
    public static final int title_layout = 2131301204;

    /**
     * The ID of the 'title_template' view.
     */
    public static final int title_template = 2131301217;

    /**
     * The ID of the 'title_text_view' view.
     */
    public static final int title_text_view = 2131301219;

    /**
     * The ID of the 'title_toast' view.
     */
    public static final int title_toast = 2131301220;

    /**
     * The ID of the 'title_tv' view.
     */
    public static final int title_tv = 2131301222;

    /**
     * The ID of the 'toast_main' view.
     */
    public static final int toast_main = 2131301233;

    /**
     * The ID of the 'top' view.
     */
    public static final int top = 2131301246;

    /**
     * The ID of the 'topPanel' view.
     */
    public static final int topPanel = 2131301250;

    /**
     * The ID of the 'top_bar' view.
     */
    public static final int top_bar = 2131301255;

    /**
     * The ID of the 'torch' view.
     */
    public static final int torch = 2131301316;

    /**
     * The ID of the 'touch_outside' view.
     */
    public static final int touch_outside = 2131301320;

    /**
     * The ID of the 'transition_current_scene' view.
     */
    public static final int transition_current_scene = 2131301327;

    /**
     * The ID of the 'transition_layout_save' view.
     */
    public static final int transition_layout_save = 2131301328;

    /**
     * The ID of the 'transition_position' view.
     */
    public static final int transition_position = 2131301329;

    /**
     * The ID of the 'transition_scene_layoutid_cache' view.
     */
    public static final int transition_scene_layoutid_cache = 2131301330;

    /**
     * The ID of the 'transition_transform' view.
     */
    public static final int transition_transform = 2131301331;

    /**
     * The ID of the 'triangle' view.
     */
    public static final int triangle = 2131301337;

    /**
     * The ID of the 'tvCommonEditLimitCount' view.
     */
    public static final int tvCommonEditLimitCount = 2131301465;

    /**
     * The ID of the 'tv_actionbar_title' view.
     */
    public static final int tv_actionbar_title = 2131301469;

    /**
     * The ID of the 'tv_agree_text' view.
     */
    public static final int tv_agree_text = 2131301470;

    /**
     * The ID of the 'tv_authentication_tips' view.
     */
    public static final int tv_authentication_tips = 2131301473;

    /**
     * The ID of the 'tv_countdown' view.
     */
    public static final int tv_countdown = 2131301514;

    /**
     * The ID of the 'tv_countdown_discount' view.
     */
    public static final int tv_countdown_discount = 2131301515;

    /**
     * The ID of the 'tv_countdown_title' view.
     */
    public static final int tv_countdown_title = 2131301516;

    /**
     * The ID of the 'tv_discount' view.
     */
    public static final int tv_discount = 2131301535;

    /**
     * The ID of the 'tv_error_id_card' view.
     */
    public static final int tv_error_id_card = 2131301550;

    /**
     * The ID of the 'tv_error_name' view.
     */
    public static final int tv_error_name = 2131301551;

    /**
     * The ID of the 'tv_network_empty_tips' view.
     */
    public static final int tv_network_empty_tips = 2131301597;

    /**
     * The ID of the 'tv_network_error_tips' view.
     */
    public static final int tv_network_error_tips = 2131301598;

    /**
     * The ID of the 'tv_network_error_tips_2' view.
     */
    public static final int tv_network_error_tips_2 = 2131301599;

    /**
     * The ID of the 'tv_nick_name' view.
     */
    public static final int tv_nick_name = 2131301602;

    /**
     * The ID of the 'tv_success' view.
     */
    public static final int tv_success = 2131301671;

    /**
     * The ID of the 'tv_tips' view.
     */
    public static final int tv_tips = 2131301689;

    /**
     * The ID of the 'tv_tips_id_card' view.
     */
    public static final int tv_tips_id_card = 2131301690;

    /**
     * The ID of the 'tv_tips_name' view.
     */
    public static final int tv_tips_name = 2131301691;

    /**
     * The ID of the 'tv_title' view.
     */
    public static final int tv_title = 2131301692;

    /**
     * The ID of the 'tvk_vip_tag' view.
     */
    public static final int tvk_vip_tag = 2131301731;

    /**
     * The ID of the 'txt_app_id' view.
     */
    public static final int txt_app_id = 2131301745;

    /**
     * The ID of the 'txt_app_id_result' view.
     */
    public static final int txt_app_id_result = 2131301746;

    /**
     * The ID of the 'txt_app_info' view.
     */
    public static final int txt_app_info = 2131301747;

    /**
     * The ID of the 'txt_app_key' view.
     */
    public static final int txt_app_key = 2131301748;

    /**
     * The ID of the 'txt_app_key_result' view.
     */
    public static final int txt_app_key_result = 2131301749;

    /**
     * The ID of the 'txt_app_version' view.
     */
    public static final int txt_app_version = 2131301750;

    /**
     * The ID of the 'txt_app_version_result' view.
     */
    public static final int txt_app_version_result = 2131301751;

    /**
     * The ID of the 'txt_auto_verify_result' view.
     */
    public static final int txt_auto_verify_result = 2131301752;

    /**
     * The ID of the 'txt_dex_patch' view.
     */
    public static final int txt_dex_patch = 2131301753;

    /**
     * The ID of the 'txt_dex_patch_result' view.
     */
    public static final int txt_dex_patch_result = 2131301754;

    /**
     * The ID of the 'txt_lib_patch' view.
     */
    public static final int txt_lib_patch = 2131301755;

    /**
     * The ID of the 'txt_lib_patch_result' view.
     */
    public static final int txt_lib_patch_result = 2131301756;

    /**
     * The ID of the 'txt_log_info' view.
     */
    public static final int txt_log_info = 2131301757;

    /**
     * The ID of the 'txt_patch_info' view.
     */
    public static final int txt_patch_info = 2131301758;

    /**
     * The ID of the 'txt_res_patch' view.
     */
    public static final int txt_res_patch = 2131301759;

    /**
     * The ID of the 'txt_res_patch_result' view.
     */
    public static final int txt_res_patch_result = 2131301760;

    /**
     * The ID of the 'type_layout' view.
     */
    public static final int type_layout = 2131301766;

    /**
     * The ID of the 'unchecked' view.
     */
    public static final int unchecked = 2131301778;

    /**
     * The ID of the 'uniform' view.
     */
    public static final int uniform = 2131301781;

    /**
     * The ID of the 'unlabeled' view.
     */
    public static final int unlabeled = 2131301784;

    /**
     * The ID of the 'up' view.
     */
    public static final int up = 2131301790;

    /**
     * The ID of the 'updatable_load_more' view.
     */
    public static final int updatable_load_more = 2131301795;

    /**
     * The ID of the 'user_head_pic' view.
     */
    public static final int user_head_pic = 2131301846;

    /**
     * The ID of the 'user_score_detail' view.
     */
    public static final int user_score_detail = 2131301863;

    /**
     * The ID of the 'welrotor_alipay_btn' view.
     */
    public static final int welrotor_alipay_btn = 2131301903;

    /**
     * The ID of the 'welrotor_close_btn' view.
     */
    public static final int welrotor_close_btn = 2131301909;

    /**
     * The ID of the 'welrotor_divider' view.
     */
    public static final int welrotor_divider = 2131301910;

    /**
     * The ID of the 'welrotor_divider_right' view.
     */
    public static final int welrotor_divider_right = 2131301911;

    /**
     * The ID of the 'welrotor_fallback_btn' view.
     */
    public static final int welrotor_fallback_btn = 2131301912;

    /**
     * The ID of the 'welrotor_fallback_text' view.
     */
    public static final int welrotor_fallback_text = 2131301913;

    /**
     * The ID of the 'welrotor_loading_lottie' view.
     */
    public static final int welrotor_loading_lottie = 2131301917;

    /**
     * The ID of the 'welrotor_loading_overlay' view.
     */
    public static final int welrotor_loading_overlay = 2131301918;

    /**
     * The ID of the 'welrotor_payment_container' view.
     */
    public static final int welrotor_payment_container = 2131301919;

    /**
     * The ID of the 'welrotor_payment_method_title' view.
     */
    public static final int welrotor_payment_method_title = 2131301920;

    /**
     * The ID of the 'welrotor_price_text' view.
     */
    public static final int welrotor_price_text = 2131301921;

    /**
     * The ID of the 'welrotor_title_text' view.
     */
    public static final int welrotor_title_text = 2131301922;

    /**
     * The ID of the 'welrotor_wechat_pay_btn' view.
     */
    public static final int welrotor_wechat_pay_btn = 2131301923;

    /**
     * The ID of the 'verify_tip' view.
     */
    public static final int verify_tip = 2131301927;

    /**
     * The ID of the 'vertical' view.
     */
    public static final int vertical = 2131301931;

    /**
     * The ID of the 'vertical_line' view.
     */
    public static final int vertical_line = 2131301933;

    /**
     * The ID of the 'vertical_only' view.
     */
    public static final int vertical_only = 2131301934;

    /**
     * The ID of the 'video_icon' view.
     */
    public static final int video_icon = 2131301957;

    /**
     * The ID of the 'view_offset_helper' view.
     */
    public static final int view_offset_helper = 2131302043;

    /**
     * The ID of the 'view_transition' view.
     */
    public static final int view_transition = 2131302063;

    /**
     * The ID of the 'view_tree_lifecycle_owner' view.
     */
    public static final int view_tree_lifecycle_owner = 2131302064;

    /**
     * The ID of the 'view_tree_saved_state_registry_owner' view.
     */
    public static final int view_tree_saved_state_registry_owner = 2131302065;

    /**
     * The ID of the 'view_tree_view_model_store_owner' view.
     */
    public static final int view_tree_view_model_store_owner = 2131302066;

    /**
     * The ID of the 'visible' view.
     */
    public static final int visible = 2131302078;

    /**
     * The ID of the 'visible_removing_fragment_view_tag' view.
     */
    public static final int visible_removing_fragment_view_tag = 2131302079;

    /**
     * The ID of the 'web_frame' view.
     */
    public static final int web_frame = 2131302157;

    /**
     * The ID of the 'webview_container' view.
     */
    public static final int webview_container = 2131302160;

    /**
     * The ID of the 'west' view.
     */
    public static final int west = 2131302170;

    /**
     * The ID of the 'width' view.
     */
    public static final int width = 2131302182;

    /**
     * The ID of the 'withinBounds' view.
     */
    public static final int withinBounds = 2131302189;

    /**
     * The ID of the 'wrap' view.
     */
    public static final int wrap = 2131302204;

    /**
     * The ID of the 'wrap_content' view.
     */
    public static final int wrap_content = 2131302205;

    /**
     * The ID of the 'wrap_content_constrained' view.
     */
    public static final int wrap_content_constrained = 2131302206;

    /**
     * The ID of the 'wrap_reverse' view.
     */
    public static final int wrap_reverse = 2131302207;

    /**
     * The ID of the 'x_left' view.
     */
    public static final int x_left = 2131302216;

    /**
     * The ID of the 'x_right' view.
     */
    public static final int x_right = 2131302217;

    /**
     * The ID of the 'zero_corner_chip' view.
     */
    public static final int zero_corner_chip = 2131302245;
}
