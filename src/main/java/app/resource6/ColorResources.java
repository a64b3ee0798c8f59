/*
 * Maps 750 names to distinct int values. Nothing here has methods or mutable state, so other code
 * only reads these fields and compares or passes the numbers on. The values rise in the same order
 * as the names sort by character code, from 2131099661 to 2131100990, and some numbers in that
 * span have no name. Most fields are constant variables, so Java copies their values into any code
 * that uses them at compile time. Sixteen are blank finals filled in by the static block: black
 * and the fifteen danmu_ names. Reading one of those loads and initializes this class first.
 */
package app.resource6;

/**
 * Declared final, so no subclass can add or hide fields. With no constructor written, Java
 * supplies a public no-argument one, but an instance carries no state because every field is
 * static. Callers read values by class name; for example, ColorResources.white yields 2131100988.
 */
public final class ColorResources {

    /**
     * Smallest value in the class. The largest, white_night at 2131100990, is 1329 above it, so
     * the difference of any two values fits easily in an int. The sum of two does not: 2131099661
     * + 2131099661 wraps to -32767974.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099661;
    /**
     * A _dark name sorts just before its _light twin, so such pairs sit one apart here, as
     * 2131099661 and 2131099662 show. Adding 1 to get the twin works only while no other name
     * sorts between the two.
     */
    public static final int abc_background_cache_hint_selector_material_light = 2131099662;
    /**
     * borderless_text sorts before text because 'b' precedes 't' at the first differing character,
     * which gives 2131099663 and 2131099664. The order comes from character codes, not from
     * meaning.
     */
    public static final int abc_btn_colored_borderless_text_material = 2131099663;
    public static final int abc_btn_colored_text_material = 2131099664;
    /**
     * From abc_background_cache_hint_selector_material_dark down to action_bar_color_night the
     * values run without a hole: 29 names hold the 29 numbers 2131099661 to 2131099689.
     */
    public static final int abc_color_highlight_material = 2131099665;
    public static final int abc_decor_view_status_guard = 2131099666;
    public static final int abc_decor_view_status_guard_light = 2131099667;
    public static final int abc_hint_foreground_material_dark = 2131099668;
    public static final int abc_hint_foreground_material_light = 2131099669;
    /**
     * The disable_only names sort ahead of the plain abc_primary_text_material pair because 'd'
     * precedes 'm'. They therefore hold 2131099670 and 2131099671, and the shorter names get
     * 2131099672 and 2131099673.
     */
    public static final int abc_primary_text_disable_only_material_dark = 2131099670;
    public static final int abc_primary_text_disable_only_material_light = 2131099671;
    public static final int abc_primary_text_material_dark = 2131099672;
    public static final int abc_primary_text_material_light = 2131099673;
    /**
     * abc_search_url_text takes 2131099674, and its normal, pressed and selected forms follow at
     * 2131099675 to 2131099677. A name always sorts before any longer name it is a prefix of.
     */
    public static final int abc_search_url_text = 2131099674;
    public static final int abc_search_url_text_normal = 2131099675;
    public static final int abc_search_url_text_pressed = 2131099676;
    public static final int abc_search_url_text_selected = 2131099677;
    /**
     * abc_search sorts before abc_secondary because 'a' precedes 'c' after "se". The secondary
     * pair therefore lands on 2131099678 and 2131099679 instead of next to abc_primary.
     */
    public static final int abc_secondary_text_material_dark = 2131099678;
    public static final int abc_secondary_text_material_light = 2131099679;
    /**
     * The six abc_tint_ names hold 2131099680 to 2131099685 in text order: btn_checkable, default,
     * edittext, seek_thumb, spinner, switch_track. spinner follows seek_thumb because 'e' precedes
     * 'p'.
     */
    public static final int abc_tint_btn_checkable = 2131099680;
    public static final int abc_tint_default = 2131099681;
    public static final int abc_tint_edittext = 2131099682;
    public static final int abc_tint_seek_thumb = 2131099683;
    public static final int abc_tint_spinner = 2131099684;
    public static final int abc_tint_switch_track = 2131099685;
    public static final int accent_material_dark = 2131099686;
    public static final int accent_material_light = 2131099687;
    /**
     * action_bar_color_default and action_bar_color_night are one apart, at 2131099688 and
     * 2131099689, because nothing sorts between them. In other pairs, such as icon_color_default
     * and icon_color_night, names fall between and the gap widens.
     */
    public static final int action_bar_color_default = 2131099688;
    public static final int action_bar_color_night = 2131099689;
    /**
     * No field here holds 2131099690, which lies between action_bar_color_night and this value. A
     * value therefore cannot be found by counting fields from a known one.
     */
    public static final int androidx_core_ripple_material_light = 2131099691;
    public static final int androidx_core_secondary_text_default_material_light = 2131099692;
    /**
     * This follows 2131099692 after a hole of three numbers. background_color and its _default,
     * _night, _press_default and _press_night forms are five separate values, 2131099696 to
     * 2131099700. Choosing a form means choosing a field, not adjusting a number.
     */
    public static final int background_color = 2131099696;
    public static final int background_color_default = 2131099697;
    public static final int background_color_night = 2131099698;
    public static final int background_color_press_default = 2131099699;
    public static final int background_color_press_night = 2131099700;
    public static final int background_floating_material_dark = 2131099701;
    public static final int background_floating_material_light = 2131099702;
    /**
     * background_grey is 2131099703 and background_material_dark is 2131099705; no field holds
     * 2131099704.
     */
    public static final int background_grey = 2131099703;
    public static final int background_material_dark = 2131099705;
    public static final int background_material_light = 2131099706;
    public static final int background_waterfall = 2131099707;
    /**
     * Declared without an initializer; the static block sets it to 2131099713. Because it is not a
     * constant variable, its value is not copied into callers. Each read is a field access that
     * first triggers this class's initialization. Unlike its neighbours, it cannot serve as a
     * switch case label or as an annotation element value.
     */
    public static final int black;
    /**
     * Suffixes sort as text: '1' precedes '2', so black_1D1D1D is 2131099715, black_20 is
     * 2131099716 and black_3 is 2131099717. black_40 comes after a hole at 2131099718 and
     * 2131099719.
     */
    public static final int black_1D1D1D = 2131099715;
    public static final int black_20 = 2131099716;
    public static final int black_3 = 2131099717;
    public static final int black_40 = 2131099720;
    /**
     * black_40, black_50 and black_60 sit two apart, at 2131099720, 2131099722 and 2131099724. No
     * name here holds the odd numbers between them.
     */
    public static final int black_50 = 2131099722;
    public static final int black_60 = 2131099724;
    /**
     * After black_60 at 2131099724 the next value is 2131099737, leaving twelve numbers with no
     * name. The six bright_foreground_ names then fill 2131099737 to 2131099742 without a hole.
     */
    public static final int bright_foreground_disabled_material_dark = 2131099737;
    public static final int bright_foreground_disabled_material_light = 2131099738;
    public static final int bright_foreground_inverse_material_dark = 2131099739;
    public static final int bright_foreground_inverse_material_light = 2131099740;
    public static final int bright_foreground_material_dark = 2131099741;
    public static final int bright_foreground_material_light = 2131099742;
    /**
     * The btn_white_color_normal_ pair is 2131099745 and 2131099746. btn sorts before button
     * because 'n' precedes 'u' at the third character.
     */
    public static final int btn_white_color_normal_default = 2131099745;
    public static final int btn_white_color_normal_night = 2131099746;
    public static final int button_material_dark = 2131099748;
    public static final int button_material_light = 2131099749;
    /**
     * The four cardview_ names are consecutive, 2131099750 to 2131099753. shadow_end_color comes
     * before shadow_start_color because 'e' precedes 's'.
     */
    public static final int cardview_dark_background = 2131099750;
    public static final int cardview_light_background = 2131099751;
    public static final int cardview_shadow_end_color = 2131099752;
    public static final int cardview_shadow_start_color = 2131099753;
    /**
     * cardview_shadow_start_color is 2131099753 and this is 2131099842, so the 88 numbers
     * 2131099754 to 2131099841 have no name in this class.
     */
    public static final int checkbox_themeable_attribute_color = 2131099842;
    /**
     * color_3, color_6 and color_9 are 2131099859, 2131099866 and 2131099880, with holes of 6 and
     * 13 numbers between them. The digits in a name have no arithmetic link to its value.
     */
    public static final int color_3 = 2131099859;
    public static final int color_6 = 2131099866;
    public static final int color_9 = 2131099880;
    /**
     * Letter-and-digit suffixes sort as text. color_e2e2e2 (2131099917) therefore precedes
     * color_fdce17 (2131099929) and color_ff613e (2131099931). Nothing in this class parses these
     * suffixes.
     */
    public static final int color_e2e2e2 = 2131099917;
    public static final int color_fdce17 = 2131099929;
    public static final int color_ff613e = 2131099931;
    /**
     * color_ff613e_10 is one above color_ff613e because it extends that name and nothing sorts
     * between them. The separate ff613e, at 2131100112, is 181 higher, so the two names cannot be
     * swapped.
     */
    public static final int color_ff613e_10 = 2131099932;
    /**
     * First of fifteen danmu_ blank finals, which the static block assigns the contiguous run
     * 2131100037 to 2131100051. They are read at run time, so a changed value there reaches
     * callers without recompiling them. A changed value in an initialized neighbour reaches
     * callers only after they are rebuilt.
     */
    public static final int danmu_blue;
    /**
     * danmu_green (2131100038) sorts ahead of its longer forms. Within each gradient trio the
     * suffixes come in text order end, shadow, start, here 2131100039, 2131100040 and 2131100041.
     */
    public static final int danmu_green;
    public static final int danmu_green_to_blue_end;
    public static final int danmu_green_to_blue_shadow;
    public static final int danmu_green_to_blue_start;
    /**
     * danmu_orange takes 2131100042, directly after the green trio. danmu_pink and its
     * pink_to_purple trio follow at 2131100043 to 2131100046.
     */
    public static final int danmu_orange;
    public static final int danmu_pink;
    public static final int danmu_pink_to_purple_end;
    public static final int danmu_pink_to_purple_shadow;
    public static final int danmu_pink_to_purple_start;
    /**
     * danmu_white (2131100047) precedes danmu_yellow (2131100048) and the yellow_to_golden trio,
     * 2131100049 to 2131100051, which closes the run.
     */
    public static final int danmu_white;
    public static final int danmu_yellow;
    public static final int danmu_yellow_to_golden_end;
    public static final int danmu_yellow_to_golden_shadow;
    public static final int danmu_yellow_to_golden_start;
    /**
     * Between color_ff613e_10 (2131099932) and the first danmu_ value (2131100037) lie 104 numbers
     * with no name. dark_grey continues right after the danmu_ run, so the blank finals keep their
     * sorted place in the numbering even though they are assigned later.
     */
    public static final int dark_grey = 2131100052;
    /**
     * From design_bottom_navigation_shadow_color to design_snackbar_background_color, 38 names
     * hold the 38 consecutive values 2131100054 to 2131100091. No field holds 2131100053.
     */
    public static final int design_bottom_navigation_shadow_color = 2131100054;
    public static final int design_box_stroke_color = 2131100055;
    /**
     * design_dark_default_ names sort before design_default_ ones because 'a' in dark precedes 'e'
     * in default. The two groups of thirteen therefore take 2131100056 to 2131100068 and
     * 2131100069 to 2131100081.
     */
    public static final int design_dark_default_color_background = 2131100056;
    public static final int design_dark_default_color_error = 2131100057;
    public static final int design_dark_default_color_on_background = 2131100058;
    public static final int design_dark_default_color_on_error = 2131100059;
    public static final int design_dark_default_color_on_primary = 2131100060;
    public static final int design_dark_default_color_on_secondary = 2131100061;
    public static final int design_dark_default_color_on_surface = 2131100062;
    public static final int design_dark_default_color_primary = 2131100063;
    /**
     * primary, primary_dark and primary_variant are three distinct values, 2131100063 to
     * 2131100065. The shortest name comes first, and _dark precedes _variant.
     */
    public static final int design_dark_default_color_primary_dark = 2131100064;
    public static final int design_dark_default_color_primary_variant = 2131100065;
    public static final int design_dark_default_color_secondary = 2131100066;
    public static final int design_dark_default_color_secondary_variant = 2131100067;
    public static final int design_dark_default_color_surface = 2131100068;
    public static final int design_default_color_background = 2131100069;
    public static final int design_default_color_error = 2131100070;
    public static final int design_default_color_on_background = 2131100071;
    public static final int design_default_color_on_error = 2131100072;
    public static final int design_default_color_on_primary = 2131100073;
    public static final int design_default_color_on_secondary = 2131100074;
    public static final int design_default_color_on_surface = 2131100075;
    public static final int design_default_color_primary = 2131100076;
    public static final int design_default_color_primary_dark = 2131100077;
    public static final int design_default_color_primary_variant = 2131100078;
    public static final int design_default_color_secondary = 2131100079;
    public static final int design_default_color_secondary_variant = 2131100080;
    public static final int design_default_color_surface = 2131100081;
    public static final int design_error = 2131100082;
    /**
     * The fab_shadow_ names run end, mid, start by text (2131100083 to 2131100085). The four
     * fab_stroke_ names follow as end_inner, end_outer, top_inner, top_outer, at 2131100086 to
     * 2131100089.
     */
    public static final int design_fab_shadow_end_color = 2131100083;
    public static final int design_fab_shadow_mid_color = 2131100084;
    public static final int design_fab_shadow_start_color = 2131100085;
    public static final int design_fab_stroke_end_inner_color = 2131100086;
    public static final int design_fab_stroke_end_outer_color = 2131100087;
    public static final int design_fab_stroke_top_inner_color = 2131100088;
    public static final int design_fab_stroke_top_outer_color = 2131100089;
    public static final int design_icon_tint = 2131100090;
    public static final int design_snackbar_background_color = 2131100091;
    /**
     * The dim_foreground_ quartet fills 2131100093 to 2131100096. No field holds 2131100092, the
     * number just before the run.
     */
    public static final int dim_foreground_disabled_material_dark = 2131100093;
    public static final int dim_foreground_disabled_material_light = 2131100094;
    public static final int dim_foreground_material_dark = 2131100095;
    public static final int dim_foreground_material_light = 2131100096;
    /**
     * The divider_color_ pair sits at 2131100098 and 2131100099, then dp_bg and dp_text at
     * 2131100100 and 2131100101. No field holds 2131100097.
     */
    public static final int divider_color_default = 2131100098;
    public static final int divider_color_night = 2131100099;
    public static final int dp_bg = 2131100100;
    public static final int dp_text = 2131100101;
    /**
     * The error_color_material_ pair is 2131100107 and 2131100108, after a hole of five numbers
     * from 2131100102 to 2131100106.
     */
    public static final int error_color_material_dark = 2131100107;
    public static final int error_color_material_light = 2131100108;
    /**
     * ff613e (2131100112) and ff8469 (2131100115) begin with letters, so they sort among the f
     * names, after error_ and before foreground_.
     */
    public static final int ff613e = 2131100112;
    public static final int ff8469 = 2131100115;
    public static final int foreground_material_dark = 2131100117;
    public static final int foreground_material_light = 2131100118;
    /**
     * forty_transparent is 2131100126 and full_transparent is 2131100130. forty sorts first
     * because 'o' precedes 'u', and the three numbers between them have no name.
     */
    public static final int forty_transparent = 2131100126;
    public static final int full_transparent = 2131100130;
    /**
     * grey_bg (2131100154) precedes grey_c5c5c5 (2131100156) because 'b' precedes 'c'. No field
     * holds 2131100155.
     */
    public static final int grey_bg = 2131100154;
    public static final int grey_c5c5c5 = 2131100156;
    public static final int highlighted_text_material_dark = 2131100171;
    public static final int highlighted_text_material_light = 2131100172;
    /**
     * The icon_color_decoration_ names come first, at 2131100175 and 2131100176, because "dec"
     * precedes "def". icon_color_default (2131100177) and icon_color_night (2131100180) are three
     * apart because the grey_ forms sort between them.
     */
    public static final int icon_color_decoration_default = 2131100175;
    public static final int icon_color_decoration_night = 2131100176;
    public static final int icon_color_default = 2131100177;
    public static final int icon_color_grey_default = 2131100178;
    public static final int icon_color_grey_night = 2131100179;
    public static final int icon_color_night = 2131100180;
    /**
     * Twelve level_num_color_ names occupy 2131100213 to 2131100224 without a hole. _black sorts
     * first and grade1 to grade9 follow. green precedes grey because 'e' precedes 'y'.
     */
    public static final int level_num_color_black = 2131100213;
    /**
     * For grade1 to grade9, grade n has the value 2131100213 + n; for example, grade5 gives
     * 2131100218. This holds only because no other name sorts inside that run. A grade10 name
     * would sort between grade1 and grade2.
     */
    public static final int level_num_color_grade1 = 2131100214;
    public static final int level_num_color_grade2 = 2131100215;
    public static final int level_num_color_grade3 = 2131100216;
    public static final int level_num_color_grade4 = 2131100217;
    public static final int level_num_color_grade5 = 2131100218;
    public static final int level_num_color_grade6 = 2131100219;
    public static final int level_num_color_grade7 = 2131100220;
    public static final int level_num_color_grade8 = 2131100221;
    public static final int level_num_color_grade9 = 2131100222;
    public static final int level_num_color_green = 2131100223;
    public static final int level_num_color_grey = 2131100224;
    /**
     * light_grey (2131100230) sorts before line_color because 'g' precedes 'n'. line_color,
     * line_color_default and line_color_night then take 2131100234 to 2131100236, with the plain
     * name first because it is their prefix.
     */
    public static final int light_grey = 2131100230;
    public static final int line_color = 2131100234;
    public static final int line_color_default = 2131100235;
    public static final int line_color_night = 2131100236;
    /**
     * The m3_ names run through m3_tonal_button_ripple_color_selector as 318 consecutive values,
     * 2131100240 to 2131100557. m3_ sorts before main_ and material_ because the digit '3'
     * precedes every letter.
     */
    public static final int m3_appbar_overlay_color = 2131100240;
    public static final int m3_assist_chip_icon_tint_color = 2131100241;
    public static final int m3_assist_chip_stroke_color = 2131100242;
    public static final int m3_button_background_color_selector = 2131100243;
    public static final int m3_button_foreground_color_selector = 2131100244;
    public static final int m3_button_outline_color_selector = 2131100245;
    /**
     * m3_button_ripple_color (2131100246) and m3_button_ripple_color_selector (2131100247) are
     * distinct values despite the shared prefix. Both are plain ints, so using one where the other
     * is meant gives the wrong number with no compile error.
     */
    public static final int m3_button_ripple_color = 2131100246;
    public static final int m3_button_ripple_color_selector = 2131100247;
    public static final int m3_calendar_item_disabled_text = 2131100248;
    public static final int m3_calendar_item_stroke_color = 2131100249;
    public static final int m3_card_foreground_color = 2131100250;
    public static final int m3_card_ripple_color = 2131100251;
    public static final int m3_card_stroke_color = 2131100252;
    public static final int m3_chip_assist_text_color = 2131100253;
    public static final int m3_chip_background_color = 2131100254;
    public static final int m3_chip_ripple_color = 2131100255;
    public static final int m3_chip_stroke_color = 2131100256;
    public static final int m3_chip_text_color = 2131100257;
    /**
     * m3_dark_ names sort before m3_default_ ('a' precedes 'e'), and m3_default_ before
     * m3_dynamic_ ('e' precedes 'y'). That gives 2131100258 to 2131100262, then 2131100263 and
     * 2131100264, then 2131100265 onward.
     */
    public static final int m3_dark_default_color_primary_text = 2131100258;
    public static final int m3_dark_default_color_secondary_text = 2131100259;
    public static final int m3_dark_highlighted_text = 2131100260;
    public static final int m3_dark_hint_foreground = 2131100261;
    public static final int m3_dark_primary_text_disable_only = 2131100262;
    public static final int m3_default_color_primary_text = 2131100263;
    public static final int m3_default_color_secondary_text = 2131100264;
    public static final int m3_dynamic_dark_default_color_primary_text = 2131100265;
    public static final int m3_dynamic_dark_default_color_secondary_text = 2131100266;
    public static final int m3_dynamic_dark_highlighted_text = 2131100267;
    public static final int m3_dynamic_dark_hint_foreground = 2131100268;
    public static final int m3_dynamic_dark_primary_text_disable_only = 2131100269;
    public static final int m3_dynamic_default_color_primary_text = 2131100270;
    public static final int m3_dynamic_default_color_secondary_text = 2131100271;
    public static final int m3_dynamic_highlighted_text = 2131100272;
    public static final int m3_dynamic_hint_foreground = 2131100273;
    public static final int m3_dynamic_primary_text_disable_only = 2131100274;
    public static final int m3_elevated_chip_background_color = 2131100275;
    public static final int m3_highlighted_text = 2131100276;
    public static final int m3_hint_foreground = 2131100277;
    /**
     * m3_navigation_bar_ names precede m3_navigation_item_ because 'b' precedes 'i'. The bar names
     * hold 2131100278 to 2131100280 and the item names 2131100281 to 2131100284.
     */
    public static final int m3_navigation_bar_item_with_indicator_icon_tint = 2131100278;
    public static final int m3_navigation_bar_item_with_indicator_label_tint = 2131100279;
    public static final int m3_navigation_bar_ripple_color_selector = 2131100280;
    public static final int m3_navigation_item_background_color = 2131100281;
    public static final int m3_navigation_item_icon_tint = 2131100282;
    public static final int m3_navigation_item_ripple_color = 2131100283;
    public static final int m3_navigation_item_text_color = 2131100284;
    public static final int m3_popupmenu_overlay_color = 2131100285;
    public static final int m3_primary_text_disable_only = 2131100286;
    public static final int m3_radiobutton_ripple_tint = 2131100287;
    /**
     * m3_ref_palette_black (2131100288) comes before the dynamic_ palettes because 'b' precedes
     * 'd'. m3_ref_palette_white, at 2131100432, sorts after tertiary because 'w' follows 't'.
     */
    public static final int m3_ref_palette_black = 2131100288;
    /**
     * Tone suffixes sort as text, not as numbers: neutral0 is 2131100289, neutral10 is 2131100290,
     * neutral100 is 2131100291 and neutral20 is 2131100292. Adding 1 to the neutral10 value lands
     * on neutral100, not neutral20, so each tone must be looked up by name.
     */
    public static final int m3_ref_palette_dynamic_neutral0 = 2131100289;
    public static final int m3_ref_palette_dynamic_neutral10 = 2131100290;
    public static final int m3_ref_palette_dynamic_neutral100 = 2131100291;
    public static final int m3_ref_palette_dynamic_neutral20 = 2131100292;
    public static final int m3_ref_palette_dynamic_neutral30 = 2131100293;
    public static final int m3_ref_palette_dynamic_neutral40 = 2131100294;
    public static final int m3_ref_palette_dynamic_neutral50 = 2131100295;
    public static final int m3_ref_palette_dynamic_neutral60 = 2131100296;
    public static final int m3_ref_palette_dynamic_neutral70 = 2131100297;
    public static final int m3_ref_palette_dynamic_neutral80 = 2131100298;
    public static final int m3_ref_palette_dynamic_neutral90 = 2131100299;
    public static final int m3_ref_palette_dynamic_neutral95 = 2131100300;
    /**
     * Each palette has thirteen tones in the text order 0, 10, 100, 20, 30, 40, 50, 60, 70, 80,
     * 90, 95, 99, on thirteen consecutive values. neutral99 at 2131100301 closes this palette, and
     * neutral_variant0 starts the next at 2131100302.
     */
    public static final int m3_ref_palette_dynamic_neutral99 = 2131100301;
    /**
     * neutral_variant sorts after every neutral tone because '_' has a higher character code than
     * any digit. The variant palette therefore follows neutral99 rather than neutral0.
     */
    public static final int m3_ref_palette_dynamic_neutral_variant0 = 2131100302;
    public static final int m3_ref_palette_dynamic_neutral_variant10 = 2131100303;
    public static final int m3_ref_palette_dynamic_neutral_variant100 = 2131100304;
    public static final int m3_ref_palette_dynamic_neutral_variant20 = 2131100305;
    public static final int m3_ref_palette_dynamic_neutral_variant30 = 2131100306;
    public static final int m3_ref_palette_dynamic_neutral_variant40 = 2131100307;
    public static final int m3_ref_palette_dynamic_neutral_variant50 = 2131100308;
    public static final int m3_ref_palette_dynamic_neutral_variant60 = 2131100309;
    public static final int m3_ref_palette_dynamic_neutral_variant70 = 2131100310;
    public static final int m3_ref_palette_dynamic_neutral_variant80 = 2131100311;
    public static final int m3_ref_palette_dynamic_neutral_variant90 = 2131100312;
    public static final int m3_ref_palette_dynamic_neutral_variant95 = 2131100313;
    public static final int m3_ref_palette_dynamic_neutral_variant99 = 2131100314;
    /**
     * dynamic_primary0 to dynamic_primary99 fill 2131100315 to 2131100327. For a tone at position
     * i in the text order, the value is 2131100315 + i; tone 100 is at position 2, giving
     * 2131100317.
     */
    public static final int m3_ref_palette_dynamic_primary0 = 2131100315;
    public static final int m3_ref_palette_dynamic_primary10 = 2131100316;
    public static final int m3_ref_palette_dynamic_primary100 = 2131100317;
    public static final int m3_ref_palette_dynamic_primary20 = 2131100318;
    public static final int m3_ref_palette_dynamic_primary30 = 2131100319;
    public static final int m3_ref_palette_dynamic_primary40 = 2131100320;
    public static final int m3_ref_palette_dynamic_primary50 = 2131100321;
    public static final int m3_ref_palette_dynamic_primary60 = 2131100322;
    public static final int m3_ref_palette_dynamic_primary70 = 2131100323;
    public static final int m3_ref_palette_dynamic_primary80 = 2131100324;
    public static final int m3_ref_palette_dynamic_primary90 = 2131100325;
    public static final int m3_ref_palette_dynamic_primary95 = 2131100326;
    public static final int m3_ref_palette_dynamic_primary99 = 2131100327;
    public static final int m3_ref_palette_dynamic_secondary0 = 2131100328;
    public static final int m3_ref_palette_dynamic_secondary10 = 2131100329;
    public static final int m3_ref_palette_dynamic_secondary100 = 2131100330;
    public static final int m3_ref_palette_dynamic_secondary20 = 2131100331;
    public static final int m3_ref_palette_dynamic_secondary30 = 2131100332;
    public static final int m3_ref_palette_dynamic_secondary40 = 2131100333;
    public static final int m3_ref_palette_dynamic_secondary50 = 2131100334;
    public static final int m3_ref_palette_dynamic_secondary60 = 2131100335;
    public static final int m3_ref_palette_dynamic_secondary70 = 2131100336;
    public static final int m3_ref_palette_dynamic_secondary80 = 2131100337;
    public static final int m3_ref_palette_dynamic_secondary90 = 2131100338;
    public static final int m3_ref_palette_dynamic_secondary95 = 2131100339;
    public static final int m3_ref_palette_dynamic_secondary99 = 2131100340;
    public static final int m3_ref_palette_dynamic_tertiary0 = 2131100341;
    public static final int m3_ref_palette_dynamic_tertiary10 = 2131100342;
    public static final int m3_ref_palette_dynamic_tertiary100 = 2131100343;
    public static final int m3_ref_palette_dynamic_tertiary20 = 2131100344;
    public static final int m3_ref_palette_dynamic_tertiary30 = 2131100345;
    public static final int m3_ref_palette_dynamic_tertiary40 = 2131100346;
    public static final int m3_ref_palette_dynamic_tertiary50 = 2131100347;
    public static final int m3_ref_palette_dynamic_tertiary60 = 2131100348;
    public static final int m3_ref_palette_dynamic_tertiary70 = 2131100349;
    public static final int m3_ref_palette_dynamic_tertiary80 = 2131100350;
    public static final int m3_ref_palette_dynamic_tertiary90 = 2131100351;
    public static final int m3_ref_palette_dynamic_tertiary95 = 2131100352;
    public static final int m3_ref_palette_dynamic_tertiary99 = 2131100353;
    /**
     * The plain palettes start with error0 at 2131100354 because 'e' precedes 'n', 'p', 's' and
     * 't'. All dynamic_ palettes come before them because 'd' precedes 'e'.
     */
    public static final int m3_ref_palette_error0 = 2131100354;
    public static final int m3_ref_palette_error10 = 2131100355;
    public static final int m3_ref_palette_error100 = 2131100356;
    public static final int m3_ref_palette_error20 = 2131100357;
    public static final int m3_ref_palette_error30 = 2131100358;
    public static final int m3_ref_palette_error40 = 2131100359;
    public static final int m3_ref_palette_error50 = 2131100360;
    public static final int m3_ref_palette_error60 = 2131100361;
    public static final int m3_ref_palette_error70 = 2131100362;
    public static final int m3_ref_palette_error80 = 2131100363;
    public static final int m3_ref_palette_error90 = 2131100364;
    public static final int m3_ref_palette_error95 = 2131100365;
    public static final int m3_ref_palette_error99 = 2131100366;
    /**
     * Plain neutral0 (2131100367) is exactly 78 above dynamic_neutral0 (2131100289). Six palettes
     * of thirteen lie in between: dynamic neutral itself, dynamic neutral_variant, primary,
     * secondary and tertiary, then error. That offset would shift if a palette sorting between
     * them were added or removed.
     */
    public static final int m3_ref_palette_neutral0 = 2131100367;
    public static final int m3_ref_palette_neutral10 = 2131100368;
    public static final int m3_ref_palette_neutral100 = 2131100369;
    public static final int m3_ref_palette_neutral20 = 2131100370;
    public static final int m3_ref_palette_neutral30 = 2131100371;
    public static final int m3_ref_palette_neutral40 = 2131100372;
    public static final int m3_ref_palette_neutral50 = 2131100373;
    public static final int m3_ref_palette_neutral60 = 2131100374;
    public static final int m3_ref_palette_neutral70 = 2131100375;
    public static final int m3_ref_palette_neutral80 = 2131100376;
    public static final int m3_ref_palette_neutral90 = 2131100377;
    public static final int m3_ref_palette_neutral95 = 2131100378;
    public static final int m3_ref_palette_neutral99 = 2131100379;
    public static final int m3_ref_palette_neutral_variant0 = 2131100380;
    public static final int m3_ref_palette_neutral_variant10 = 2131100381;
    public static final int m3_ref_palette_neutral_variant100 = 2131100382;
    public static final int m3_ref_palette_neutral_variant20 = 2131100383;
    public static final int m3_ref_palette_neutral_variant30 = 2131100384;
    public static final int m3_ref_palette_neutral_variant40 = 2131100385;
    public static final int m3_ref_palette_neutral_variant50 = 2131100386;
    public static final int m3_ref_palette_neutral_variant60 = 2131100387;
    public static final int m3_ref_palette_neutral_variant70 = 2131100388;
    public static final int m3_ref_palette_neutral_variant80 = 2131100389;
    public static final int m3_ref_palette_neutral_variant90 = 2131100390;
    public static final int m3_ref_palette_neutral_variant95 = 2131100391;
    public static final int m3_ref_palette_neutral_variant99 = 2131100392;
    public static final int m3_ref_palette_primary0 = 2131100393;
    public static final int m3_ref_palette_primary10 = 2131100394;
    public static final int m3_ref_palette_primary100 = 2131100395;
    public static final int m3_ref_palette_primary20 = 2131100396;
    public static final int m3_ref_palette_primary30 = 2131100397;
    public static final int m3_ref_palette_primary40 = 2131100398;
    public static final int m3_ref_palette_primary50 = 2131100399;
    public static final int m3_ref_palette_primary60 = 2131100400;
    public static final int m3_ref_palette_primary70 = 2131100401;
    public static final int m3_ref_palette_primary80 = 2131100402;
    public static final int m3_ref_palette_primary90 = 2131100403;
    public static final int m3_ref_palette_primary95 = 2131100404;
    public static final int m3_ref_palette_primary99 = 2131100405;
    public static final int m3_ref_palette_secondary0 = 2131100406;
    public static final int m3_ref_palette_secondary10 = 2131100407;
    public static final int m3_ref_palette_secondary100 = 2131100408;
    public static final int m3_ref_palette_secondary20 = 2131100409;
    public static final int m3_ref_palette_secondary30 = 2131100410;
    public static final int m3_ref_palette_secondary40 = 2131100411;
    public static final int m3_ref_palette_secondary50 = 2131100412;
    public static final int m3_ref_palette_secondary60 = 2131100413;
    public static final int m3_ref_palette_secondary70 = 2131100414;
    public static final int m3_ref_palette_secondary80 = 2131100415;
    public static final int m3_ref_palette_secondary90 = 2131100416;
    public static final int m3_ref_palette_secondary95 = 2131100417;
    public static final int m3_ref_palette_secondary99 = 2131100418;
    public static final int m3_ref_palette_tertiary0 = 2131100419;
    public static final int m3_ref_palette_tertiary10 = 2131100420;
    public static final int m3_ref_palette_tertiary100 = 2131100421;
    public static final int m3_ref_palette_tertiary20 = 2131100422;
    public static final int m3_ref_palette_tertiary30 = 2131100423;
    public static final int m3_ref_palette_tertiary40 = 2131100424;
    public static final int m3_ref_palette_tertiary50 = 2131100425;
    public static final int m3_ref_palette_tertiary60 = 2131100426;
    public static final int m3_ref_palette_tertiary70 = 2131100427;
    public static final int m3_ref_palette_tertiary80 = 2131100428;
    public static final int m3_ref_palette_tertiary90 = 2131100429;
    public static final int m3_ref_palette_tertiary95 = 2131100430;
    public static final int m3_ref_palette_tertiary99 = 2131100431;
    public static final int m3_ref_palette_white = 2131100432;
    /**
     * The selection-control, slider and switch names take 2131100433 to 2131100440. slider sorts
     * before switch because 'l' precedes 'w'.
     */
    public static final int m3_selection_control_button_tint = 2131100433;
    public static final int m3_selection_control_ripple_color_selector = 2131100434;
    public static final int m3_slider_active_track_color = 2131100435;
    public static final int m3_slider_halo_color = 2131100436;
    public static final int m3_slider_inactive_track_color = 2131100437;
    public static final int m3_slider_thumb_color = 2131100438;
    public static final int m3_switch_thumb_tint = 2131100439;
    public static final int m3_switch_track_tint = 2131100440;
    /**
     * The m3_sys_color_ names form four sorted groups: dark, dynamic_dark, dynamic_light and
     * light. The dark and light groups each have 26 names, including four error names. The dynamic
     * groups have 22 names and none of those four, so a given suffix does not sit at the same
     * offset in every group.
     */
    public static final int m3_sys_color_dark_background = 2131100441;
    public static final int m3_sys_color_dark_error = 2131100442;
    public static final int m3_sys_color_dark_error_container = 2131100443;
    public static final int m3_sys_color_dark_inverse_on_surface = 2131100444;
    public static final int m3_sys_color_dark_inverse_primary = 2131100445;
    public static final int m3_sys_color_dark_inverse_surface = 2131100446;
    public static final int m3_sys_color_dark_on_background = 2131100447;
    public static final int m3_sys_color_dark_on_error = 2131100448;
    public static final int m3_sys_color_dark_on_error_container = 2131100449;
    public static final int m3_sys_color_dark_on_primary = 2131100450;
    public static final int m3_sys_color_dark_on_primary_container = 2131100451;
    public static final int m3_sys_color_dark_on_secondary = 2131100452;
    public static final int m3_sys_color_dark_on_secondary_container = 2131100453;
    public static final int m3_sys_color_dark_on_surface = 2131100454;
    public static final int m3_sys_color_dark_on_surface_variant = 2131100455;
    public static final int m3_sys_color_dark_on_tertiary = 2131100456;
    public static final int m3_sys_color_dark_on_tertiary_container = 2131100457;
    public static final int m3_sys_color_dark_outline = 2131100458;
    public static final int m3_sys_color_dark_primary = 2131100459;
    public static final int m3_sys_color_dark_primary_container = 2131100460;
    public static final int m3_sys_color_dark_secondary = 2131100461;
    public static final int m3_sys_color_dark_secondary_container = 2131100462;
    public static final int m3_sys_color_dark_surface = 2131100463;
    public static final int m3_sys_color_dark_surface_variant = 2131100464;
    public static final int m3_sys_color_dark_tertiary = 2131100465;
    public static final int m3_sys_color_dark_tertiary_container = 2131100466;
    /**
     * dynamic_dark_background (2131100467) is 26 above dark_background (2131100441).
     * dynamic_dark_on_primary (2131100472) is only 22 above dark_on_primary (2131100450), because
     * the four error names sort ahead of on_primary in the dark group only.
     */
    public static final int m3_sys_color_dynamic_dark_background = 2131100467;
    public static final int m3_sys_color_dynamic_dark_inverse_on_surface = 2131100468;
    public static final int m3_sys_color_dynamic_dark_inverse_primary = 2131100469;
    public static final int m3_sys_color_dynamic_dark_inverse_surface = 2131100470;
    public static final int m3_sys_color_dynamic_dark_on_background = 2131100471;
    public static final int m3_sys_color_dynamic_dark_on_primary = 2131100472;
    public static final int m3_sys_color_dynamic_dark_on_primary_container = 2131100473;
    public static final int m3_sys_color_dynamic_dark_on_secondary = 2131100474;
    public static final int m3_sys_color_dynamic_dark_on_secondary_container = 2131100475;
    public static final int m3_sys_color_dynamic_dark_on_surface = 2131100476;
    public static final int m3_sys_color_dynamic_dark_on_surface_variant = 2131100477;
    public static final int m3_sys_color_dynamic_dark_on_tertiary = 2131100478;
    public static final int m3_sys_color_dynamic_dark_on_tertiary_container = 2131100479;
    public static final int m3_sys_color_dynamic_dark_outline = 2131100480;
    public static final int m3_sys_color_dynamic_dark_primary = 2131100481;
    public static final int m3_sys_color_dynamic_dark_primary_container = 2131100482;
    public static final int m3_sys_color_dynamic_dark_secondary = 2131100483;
    public static final int m3_sys_color_dynamic_dark_secondary_container = 2131100484;
    public static final int m3_sys_color_dynamic_dark_surface = 2131100485;
    public static final int m3_sys_color_dynamic_dark_surface_variant = 2131100486;
    public static final int m3_sys_color_dynamic_dark_tertiary = 2131100487;
    public static final int m3_sys_color_dynamic_dark_tertiary_container = 2131100488;
    /**
     * dynamic_light matches dynamic_dark suffix for suffix, so matching names are exactly 22
     * apart. For example, dynamic_dark_primary is 2131100481 and dynamic_light_primary is
     * 2131100503.
     */
    public static final int m3_sys_color_dynamic_light_background = 2131100489;
    public static final int m3_sys_color_dynamic_light_inverse_on_surface = 2131100490;
    public static final int m3_sys_color_dynamic_light_inverse_primary = 2131100491;
    public static final int m3_sys_color_dynamic_light_inverse_surface = 2131100492;
    public static final int m3_sys_color_dynamic_light_on_background = 2131100493;
    public static final int m3_sys_color_dynamic_light_on_primary = 2131100494;
    public static final int m3_sys_color_dynamic_light_on_primary_container = 2131100495;
    public static final int m3_sys_color_dynamic_light_on_secondary = 2131100496;
    public static final int m3_sys_color_dynamic_light_on_secondary_container = 2131100497;
    public static final int m3_sys_color_dynamic_light_on_surface = 2131100498;
    public static final int m3_sys_color_dynamic_light_on_surface_variant = 2131100499;
    public static final int m3_sys_color_dynamic_light_on_tertiary = 2131100500;
    public static final int m3_sys_color_dynamic_light_on_tertiary_container = 2131100501;
    public static final int m3_sys_color_dynamic_light_outline = 2131100502;
    public static final int m3_sys_color_dynamic_light_primary = 2131100503;
    public static final int m3_sys_color_dynamic_light_primary_container = 2131100504;
    public static final int m3_sys_color_dynamic_light_secondary = 2131100505;
    public static final int m3_sys_color_dynamic_light_secondary_container = 2131100506;
    public static final int m3_sys_color_dynamic_light_surface = 2131100507;
    public static final int m3_sys_color_dynamic_light_surface_variant = 2131100508;
    public static final int m3_sys_color_dynamic_light_tertiary = 2131100509;
    public static final int m3_sys_color_dynamic_light_tertiary_container = 2131100510;
    /**
     * The light group matches the dark group name for name, so each light value is the dark value
     * plus 70 (26 + 22 + 22). For example, dark_primary is 2131100459 and light_primary is
     * 2131100529.
     */
    public static final int m3_sys_color_light_background = 2131100511;
    public static final int m3_sys_color_light_error = 2131100512;
    public static final int m3_sys_color_light_error_container = 2131100513;
    public static final int m3_sys_color_light_inverse_on_surface = 2131100514;
    public static final int m3_sys_color_light_inverse_primary = 2131100515;
    public static final int m3_sys_color_light_inverse_surface = 2131100516;
    public static final int m3_sys_color_light_on_background = 2131100517;
    public static final int m3_sys_color_light_on_error = 2131100518;
    public static final int m3_sys_color_light_on_error_container = 2131100519;
    public static final int m3_sys_color_light_on_primary = 2131100520;
    public static final int m3_sys_color_light_on_primary_container = 2131100521;
    public static final int m3_sys_color_light_on_secondary = 2131100522;
    public static final int m3_sys_color_light_on_secondary_container = 2131100523;
    public static final int m3_sys_color_light_on_surface = 2131100524;
    public static final int m3_sys_color_light_on_surface_variant = 2131100525;
    public static final int m3_sys_color_light_on_tertiary = 2131100526;
    public static final int m3_sys_color_light_on_tertiary_container = 2131100527;
    public static final int m3_sys_color_light_outline = 2131100528;
    public static final int m3_sys_color_light_primary = 2131100529;
    public static final int m3_sys_color_light_primary_container = 2131100530;
    public static final int m3_sys_color_light_secondary = 2131100531;
    public static final int m3_sys_color_light_secondary_container = 2131100532;
    public static final int m3_sys_color_light_surface = 2131100533;
    public static final int m3_sys_color_light_surface_variant = 2131100534;
    public static final int m3_sys_color_light_tertiary = 2131100535;
    public static final int m3_sys_color_light_tertiary_container = 2131100536;
    /**
     * m3_tabs_ names (2131100537, 2131100538) precede m3_text_button_ because 'a' precedes 'e'.
     * m3_text_button_ precedes m3_textfield_ because '_' (95) has a lower code than 'f' (102).
     */
    public static final int m3_tabs_icon_color = 2131100537;
    public static final int m3_tabs_ripple_color = 2131100538;
    public static final int m3_text_button_background_color_selector = 2131100539;
    public static final int m3_text_button_foreground_color_selector = 2131100540;
    public static final int m3_text_button_ripple_color_selector = 2131100541;
    public static final int m3_textfield_filled_background_color = 2131100542;
    public static final int m3_textfield_indicator_text_color = 2131100543;
    public static final int m3_textfield_input_text_color = 2131100544;
    public static final int m3_textfield_label_color = 2131100545;
    public static final int m3_textfield_stroke_color = 2131100546;
    /**
     * The ten m3_timepicker_ names take 2131100547 to 2131100556 in the order button_, clock_,
     * display_, secondary_. The m3_ run ends at m3_tonal_button_ripple_color_selector (2131100557)
     * because 'i' precedes 'o'.
     */
    public static final int m3_timepicker_button_background_color = 2131100547;
    public static final int m3_timepicker_button_ripple_color = 2131100548;
    public static final int m3_timepicker_button_text_color = 2131100549;
    public static final int m3_timepicker_clock_text_color = 2131100550;
    public static final int m3_timepicker_display_background_color = 2131100551;
    public static final int m3_timepicker_display_ripple_color = 2131100552;
    public static final int m3_timepicker_display_stroke_color = 2131100553;
    public static final int m3_timepicker_display_text_color = 2131100554;
    public static final int m3_timepicker_secondary_text_button_ripple_color = 2131100555;
    public static final int m3_timepicker_secondary_text_button_text_color = 2131100556;
    public static final int m3_tonal_button_ripple_color_selector = 2131100557;
    /**
     * Follows the last m3_ value with no hole and starts a run of 106 consecutive values that ends
     * at menu_background, 2131100663.
     */
    public static final int main_tab_video_bg = 2131100558;
    /**
     * material_blue_grey_800, _900 and _950 are 2131100559 to 2131100561. As elsewhere, the suffix
     * is text and has no numeric link to the value.
     */
    public static final int material_blue_grey_800 = 2131100559;
    public static final int material_blue_grey_900 = 2131100560;
    public static final int material_blue_grey_950 = 2131100561;
    public static final int material_cursor_color = 2131100562;
    public static final int material_deep_teal_200 = 2131100563;
    public static final int material_deep_teal_500 = 2131100564;
    public static final int material_divider_color = 2131100565;
    /**
     * The material_dynamic_ palettes repeat the thirteen-tone text order for neutral,
     * neutral_variant, primary, secondary and tertiary. Together they fill 65 values, 2131100566
     * to 2131100630.
     */
    public static final int material_dynamic_neutral0 = 2131100566;
    public static final int material_dynamic_neutral10 = 2131100567;
    public static final int material_dynamic_neutral100 = 2131100568;
    public static final int material_dynamic_neutral20 = 2131100569;
    public static final int material_dynamic_neutral30 = 2131100570;
    public static final int material_dynamic_neutral40 = 2131100571;
    public static final int material_dynamic_neutral50 = 2131100572;
    public static final int material_dynamic_neutral60 = 2131100573;
    public static final int material_dynamic_neutral70 = 2131100574;
    public static final int material_dynamic_neutral80 = 2131100575;
    public static final int material_dynamic_neutral90 = 2131100576;
    public static final int material_dynamic_neutral95 = 2131100577;
    public static final int material_dynamic_neutral99 = 2131100578;
    public static final int material_dynamic_neutral_variant0 = 2131100579;
    public static final int material_dynamic_neutral_variant10 = 2131100580;
    public static final int material_dynamic_neutral_variant100 = 2131100581;
    public static final int material_dynamic_neutral_variant20 = 2131100582;
    public static final int material_dynamic_neutral_variant30 = 2131100583;
    public static final int material_dynamic_neutral_variant40 = 2131100584;
    public static final int material_dynamic_neutral_variant50 = 2131100585;
    public static final int material_dynamic_neutral_variant60 = 2131100586;
    public static final int material_dynamic_neutral_variant70 = 2131100587;
    public static final int material_dynamic_neutral_variant80 = 2131100588;
    public static final int material_dynamic_neutral_variant90 = 2131100589;
    public static final int material_dynamic_neutral_variant95 = 2131100590;
    public static final int material_dynamic_neutral_variant99 = 2131100591;
    public static final int material_dynamic_primary0 = 2131100592;
    public static final int material_dynamic_primary10 = 2131100593;
    public static final int material_dynamic_primary100 = 2131100594;
    public static final int material_dynamic_primary20 = 2131100595;
    public static final int material_dynamic_primary30 = 2131100596;
    public static final int material_dynamic_primary40 = 2131100597;
    public static final int material_dynamic_primary50 = 2131100598;
    public static final int material_dynamic_primary60 = 2131100599;
    public static final int material_dynamic_primary70 = 2131100600;
    public static final int material_dynamic_primary80 = 2131100601;
    public static final int material_dynamic_primary90 = 2131100602;
    public static final int material_dynamic_primary95 = 2131100603;
    public static final int material_dynamic_primary99 = 2131100604;
    public static final int material_dynamic_secondary0 = 2131100605;
    public static final int material_dynamic_secondary10 = 2131100606;
    public static final int material_dynamic_secondary100 = 2131100607;
    public static final int material_dynamic_secondary20 = 2131100608;
    public static final int material_dynamic_secondary30 = 2131100609;
    public static final int material_dynamic_secondary40 = 2131100610;
    public static final int material_dynamic_secondary50 = 2131100611;
    public static final int material_dynamic_secondary60 = 2131100612;
    public static final int material_dynamic_secondary70 = 2131100613;
    public static final int material_dynamic_secondary80 = 2131100614;
    public static final int material_dynamic_secondary90 = 2131100615;
    public static final int material_dynamic_secondary95 = 2131100616;
    public static final int material_dynamic_secondary99 = 2131100617;
    public static final int material_dynamic_tertiary0 = 2131100618;
    public static final int material_dynamic_tertiary10 = 2131100619;
    public static final int material_dynamic_tertiary100 = 2131100620;
    public static final int material_dynamic_tertiary20 = 2131100621;
    public static final int material_dynamic_tertiary30 = 2131100622;
    public static final int material_dynamic_tertiary40 = 2131100623;
    public static final int material_dynamic_tertiary50 = 2131100624;
    public static final int material_dynamic_tertiary60 = 2131100625;
    public static final int material_dynamic_tertiary70 = 2131100626;
    public static final int material_dynamic_tertiary80 = 2131100627;
    public static final int material_dynamic_tertiary90 = 2131100628;
    public static final int material_dynamic_tertiary95 = 2131100629;
    public static final int material_dynamic_tertiary99 = 2131100630;
    /**
     * The grey tones sort as 100, 300, 50, 600, 800, 850, 900, so material_grey_50 (2131100633) is
     * above material_grey_300 (2131100632). Ordering by value does not give numeric tone order.
     */
    public static final int material_grey_100 = 2131100631;
    public static final int material_grey_300 = 2131100632;
    public static final int material_grey_50 = 2131100633;
    public static final int material_grey_600 = 2131100634;
    public static final int material_grey_800 = 2131100635;
    public static final int material_grey_850 = 2131100636;
    public static final int material_grey_900 = 2131100637;
    /**
     * The four material_harmonized_color_ names take 2131100638 to 2131100641 in the order error,
     * error_container, on_error, on_error_container.
     */
    public static final int material_harmonized_color_error = 2131100638;
    public static final int material_harmonized_color_error_container = 2131100639;
    public static final int material_harmonized_color_on_error = 2131100640;
    public static final int material_harmonized_color_on_error_container = 2131100641;
    /**
     * Ten material_on_ names take 2131100642 to 2131100651. background, primary and surface each
     * come with disabled, emphasis_high_type and emphasis_medium, followed by
     * material_on_surface_stroke.
     */
    public static final int material_on_background_disabled = 2131100642;
    public static final int material_on_background_emphasis_high_type = 2131100643;
    public static final int material_on_background_emphasis_medium = 2131100644;
    public static final int material_on_primary_disabled = 2131100645;
    public static final int material_on_primary_emphasis_high_type = 2131100646;
    public static final int material_on_primary_emphasis_medium = 2131100647;
    public static final int material_on_surface_disabled = 2131100648;
    public static final int material_on_surface_emphasis_high_type = 2131100649;
    public static final int material_on_surface_emphasis_medium = 2131100650;
    public static final int material_on_surface_stroke = 2131100651;
    /**
     * The six material_slider_ names take 2131100652 to 2131100657, ordered active_, halo_,
     * inactive_, thumb_. Within active_ and inactive_, tick_marks_ comes before track_.
     */
    public static final int material_slider_active_tick_marks_color = 2131100652;
    public static final int material_slider_active_track_color = 2131100653;
    public static final int material_slider_halo_color = 2131100654;
    public static final int material_slider_inactive_tick_marks_color = 2131100655;
    public static final int material_slider_inactive_track_color = 2131100656;
    public static final int material_slider_thumb_color = 2131100657;
    /**
     * material_timepicker_ names take 2131100658 to 2131100662.
     * material_timepicker_clock_text_color (2131100660) differs from
     * m3_timepicker_clock_text_color (2131100550), so the prefix decides which value a caller
     * gets.
     */
    public static final int material_timepicker_button_background = 2131100658;
    public static final int material_timepicker_button_stroke = 2131100659;
    public static final int material_timepicker_clock_text_color = 2131100660;
    public static final int material_timepicker_clockface = 2131100661;
    public static final int material_timepicker_modebutton_tint = 2131100662;
    /**
     * Closes the run that began at main_tab_video_bg. The three numbers 2131100664 to 2131100666
     * before mtrl_btn_bg_color_selector have no name.
     */
    public static final int menu_background = 2131100663;
    /**
     * The 51 mtrl_ names run without a hole from 2131100667 to 2131100717 in text order: btn_,
     * calendar_, card_, chip_ and so on.
     */
    public static final int mtrl_btn_bg_color_selector = 2131100667;
    public static final int mtrl_btn_ripple_color = 2131100668;
    public static final int mtrl_btn_stroke_color_selector = 2131100669;
    public static final int mtrl_btn_text_btn_bg_color_selector = 2131100670;
    public static final int mtrl_btn_text_btn_ripple_color = 2131100671;
    public static final int mtrl_btn_text_color_disabled = 2131100672;
    public static final int mtrl_btn_text_color_selector = 2131100673;
    public static final int mtrl_btn_transparent_bg_color = 2131100674;
    public static final int mtrl_calendar_item_stroke_color = 2131100675;
    public static final int mtrl_calendar_selected_range = 2131100676;
    public static final int mtrl_card_view_foreground = 2131100677;
    public static final int mtrl_card_view_ripple = 2131100678;
    public static final int mtrl_chip_background_color = 2131100679;
    public static final int mtrl_chip_close_icon_tint = 2131100680;
    public static final int mtrl_chip_surface_color = 2131100681;
    public static final int mtrl_chip_text_color = 2131100682;
    /**
     * mtrl_chip_ names (2131100679 to 2131100682) precede mtrl_choice_chip_ (2131100683 to
     * 2131100685) because 'i' precedes 'o' at the third letter.
     */
    public static final int mtrl_choice_chip_background_color = 2131100683;
    public static final int mtrl_choice_chip_ripple_color = 2131100684;
    public static final int mtrl_choice_chip_text_color = 2131100685;
    /**
     * mtrl_error, at 2131100686, is distinct from design_error (2131100082) and from every error
     * palette tone.
     */
    public static final int mtrl_error = 2131100686;
    public static final int mtrl_fab_bg_color_selector = 2131100687;
    public static final int mtrl_fab_icon_text_color_selector = 2131100688;
    public static final int mtrl_fab_ripple_color = 2131100689;
    public static final int mtrl_filled_background_color = 2131100690;
    public static final int mtrl_filled_icon_tint = 2131100691;
    public static final int mtrl_filled_stroke_color = 2131100692;
    public static final int mtrl_indicator_text_color = 2131100693;
    public static final int mtrl_navigation_bar_colored_item_tint = 2131100694;
    public static final int mtrl_navigation_bar_colored_ripple_color = 2131100695;
    public static final int mtrl_navigation_bar_item_tint = 2131100696;
    public static final int mtrl_navigation_bar_ripple_color = 2131100697;
    public static final int mtrl_navigation_item_background_color = 2131100698;
    public static final int mtrl_navigation_item_icon_tint = 2131100699;
    public static final int mtrl_navigation_item_text_color = 2131100700;
    public static final int mtrl_on_primary_text_btn_text_color_selector = 2131100701;
    public static final int mtrl_on_surface_ripple_color = 2131100702;
    public static final int mtrl_outlined_icon_tint = 2131100703;
    public static final int mtrl_outlined_stroke_color = 2131100704;
    public static final int mtrl_popupmenu_overlay_color = 2131100705;
    public static final int mtrl_scrim_color = 2131100706;
    public static final int mtrl_tabs_colored_ripple_color = 2131100707;
    public static final int mtrl_tabs_icon_color_selector = 2131100708;
    public static final int mtrl_tabs_icon_color_selector_colored = 2131100709;
    public static final int mtrl_tabs_legacy_text_color_selector = 2131100710;
    public static final int mtrl_tabs_ripple_color = 2131100711;
    public static final int mtrl_text_btn_text_color_selector = 2131100712;
    /**
     * Five mtrl_textinput_ names close the mtrl_ run at 2131100713 to 2131100717. The next value
     * is 2131100721, so 2131100718 to 2131100720 have no name.
     */
    public static final int mtrl_textinput_default_box_stroke_color = 2131100713;
    public static final int mtrl_textinput_disabled_color = 2131100714;
    public static final int mtrl_textinput_filled_box_default_background_color = 2131100715;
    public static final int mtrl_textinput_focused_box_stroke_color = 2131100716;
    public static final int mtrl_textinput_hovered_box_stroke_color = 2131100717;
    /**
     * new_orange (2131100721) and orange (2131100738) are separate values 17 apart.
     */
    public static final int new_orange = 2131100721;
    public static final int night_mode_cover = 2131100723;
    public static final int normal_red = 2131100726;
    /**
     * The notification_ names take 2131100729 to 2131100731 in the text order action, icon,
     * material.
     */
    public static final int notification_action_color_filter = 2131100729;
    public static final int notification_icon_bg_color = 2131100730;
    public static final int notification_material_background_media_default_color = 2131100731;
    /**
     * The novel_color_default and novel_color_night pair is consecutive, at 2131100734 and
     * 2131100735, because the names differ only in their last word and nothing sorts between them.
     */
    public static final int novel_color_default = 2131100734;
    public static final int novel_color_night = 2131100735;
    public static final int orange = 2131100738;
    /**
     * orange (2131100738) and this value (2131100801) leave 62 numbers without a name. From here
     * to primary_text_disabled_material_light, 14 names run without a hole.
     */
    public static final int pic_cover_normal_default = 2131100801;
    public static final int pic_cover_normal_night = 2131100802;
    /**
     * pic_cover_ sorts normal before press and default before night, giving normal_default
     * 2131100801, normal_night 2131100802, press_default 2131100803 and press_night 2131100804.
     */
    public static final int pic_cover_press_default = 2131100803;
    public static final int pic_cover_press_night = 2131100804;
    public static final int popup_background_color_default = 2131100805;
    public static final int popup_background_color_night = 2131100806;
    /**
     * primary_dark_material_ precedes primary_material_ because 'd' precedes 'm'. The
     * primary_text_ names come next because 't' follows 'm'.
     */
    public static final int primary_dark_material_dark = 2131100807;
    public static final int primary_dark_material_light = 2131100808;
    public static final int primary_material_dark = 2131100809;
    public static final int primary_material_light = 2131100810;
    public static final int primary_text_default_material_dark = 2131100811;
    public static final int primary_text_default_material_light = 2131100812;
    public static final int primary_text_disabled_material_dark = 2131100813;
    public static final int primary_text_disabled_material_light = 2131100814;
    /**
     * product_color_20 (2131100816) and product_color_30 (2131100817) sort before default because
     * digits precede letters. product_color_default is 2131100820, so 2131100818 and 2131100819
     * have no name.
     */
    public static final int product_color_20 = 2131100816;
    public static final int product_color_30 = 2131100817;
    public static final int product_color_default = 2131100820;
    public static final int product_color_night = 2131100821;
    public static final int product_color_press_default = 2131100822;
    public static final int product_color_press_night = 2131100823;
    /**
     * radiobutton_themeable_attribute_color (2131100829) and checkbox_themeable_attribute_color
     * (2131099842) share a suffix but are 987 apart, because their names sort far from each other.
     */
    public static final int radiobutton_themeable_attribute_color = 2131100829;
    /**
     * The ripple_material_ pair is 2131100854 and 2131100855, after 24 numbers with no name
     * following radiobutton_themeable_attribute_color.
     */
    public static final int ripple_material_dark = 2131100854;
    public static final int ripple_material_light = 2131100855;
    public static final int secondary_text_default_material_dark = 2131100860;
    public static final int secondary_text_default_material_light = 2131100861;
    public static final int secondary_text_disabled_material_dark = 2131100862;
    public static final int secondary_text_disabled_material_light = 2131100863;
    /**
     * selector_orange_grey (2131100869) and selector_theme_30 (2131100870) follow the secondary_
     * names after a hole of five numbers, 2131100864 to 2131100868.
     */
    public static final int selector_orange_grey = 2131100869;
    public static final int selector_theme_30 = 2131100870;
    /**
     * The support_color_ names begin ten above selector_theme_30. The first 21 are consecutive, up
     * to support_color_red_default at 2131100900.
     */
    public static final int support_color_509ee2_default = 2131100880;
    public static final int support_color_509ee2_night = 2131100881;
    /**
     * Suffixes sort as plain text. 509ee2 precedes blue because '5' precedes 'b', and blue
     * precedes bule because 'l' precedes 'u'. As a result, support_color_blue_default (2131100883)
     * and support_color_bule_night (2131100885) have support_color_blue_press_default between
     * them.
     */
    public static final int support_color_blue_69bfff = 2131100882;
    public static final int support_color_blue_default = 2131100883;
    public static final int support_color_blue_press_default = 2131100884;
    public static final int support_color_bule_night = 2131100885;
    public static final int support_color_bule_press_night = 2131100886;
    public static final int support_color_eaf6ff_default = 2131100887;
    public static final int support_color_eaf6ff_night = 2131100888;
    public static final int support_color_green_default = 2131100889;
    public static final int support_color_green_night = 2131100890;
    public static final int support_color_green_press_default = 2131100891;
    public static final int support_color_green_press_night = 2131100892;
    /**
     * support_color_grey_f9 (2131100894) sorts between grey_default and grey_night because 'd'
     * precedes 'f' and 'f' precedes 'n'.
     */
    public static final int support_color_grey_default = 2131100893;
    public static final int support_color_grey_f9 = 2131100894;
    public static final int support_color_grey_night = 2131100895;
    public static final int support_color_pink_default = 2131100896;
    public static final int support_color_pink_night = 2131100897;
    public static final int support_color_pink_press_default = 2131100898;
    public static final int support_color_pink_press_night = 2131100899;
    public static final int support_color_red_default = 2131100900;
    /**
     * No field holds 2131100901, so this is two above support_color_red_default. The ff8449 pair
     * precedes support_color_red_night (2131100904) because 'f' precedes 'n'.
     */
    public static final int support_color_red_ff8449_default = 2131100902;
    public static final int support_color_red_ff8449_night = 2131100903;
    public static final int support_color_red_night = 2131100904;
    public static final int support_color_red_press_default = 2131100905;
    public static final int support_color_red_press_night = 2131100906;
    /**
     * Uppercase letters have lower codes than lowercase ones. support_color_yellow_FFEBE2
     * (2131100907) and its _night form therefore come before support_color_yellow_default
     * (2131100909). Lowercasing the suffix would move where the name sorts but not its stored
     * value.
     */
    public static final int support_color_yellow_FFEBE2 = 2131100907;
    public static final int support_color_yellow_FFEBE2_night = 2131100908;
    public static final int support_color_yellow_default = 2131100909;
    public static final int support_color_yellow_ffcf25 = 2131100910;
    public static final int support_color_yellow_night = 2131100911;
    public static final int support_color_yellow_press_default = 2131100912;
    public static final int support_color_yellow_press_night = 2131100913;
    /**
     * The six switch_thumb_ names fill 2131100914 to 2131100919, right after the last
     * support_color_ value. disabled precedes material, which precedes normal.
     */
    public static final int switch_thumb_disabled_material_dark = 2131100914;
    public static final int switch_thumb_disabled_material_light = 2131100915;
    public static final int switch_thumb_material_dark = 2131100916;
    public static final int switch_thumb_material_light = 2131100917;
    public static final int switch_thumb_normal_material_dark = 2131100918;
    public static final int switch_thumb_normal_material_light = 2131100919;
    /**
     * test_color is 2131100923, and the two test_mtrl_calendar_day names are 2131100926 and
     * 2131100927. test_ sorts before text_ because 's' precedes 'x'.
     */
    public static final int test_color = 2131100923;
    public static final int test_mtrl_calendar_day = 2131100926;
    public static final int test_mtrl_calendar_day_selected = 2131100927;
    /**
     * The text_anti_color_ pair is 2131100929 and 2131100930. The text_color_ family starts after
     * a one-number hole.
     */
    public static final int text_anti_color_default = 2131100929;
    public static final int text_anti_color_night = 2131100930;
    /**
     * text_color_3 (2131100932) is followed by _60 (2131100935), _default (2131100936) and _night
     * (2131100937); the digits 60 sort before default. It is distinct from color_3 at 2131099859.
     */
    public static final int text_color_3 = 2131100932;
    public static final int text_color_3_60 = 2131100935;
    public static final int text_color_3_default = 2131100936;
    public static final int text_color_3_night = 2131100937;
    /**
     * text_color_6 and text_color_9 each have plain, _default and _night forms on three
     * consecutive values: 2131100938 to 2131100940 and 2131100941 to 2131100943.
     */
    public static final int text_color_6 = 2131100938;
    public static final int text_color_6_default = 2131100939;
    public static final int text_color_6_night = 2131100940;
    public static final int text_color_9 = 2131100941;
    public static final int text_color_9_default = 2131100942;
    public static final int text_color_9_night = 2131100943;
    /**
     * text_color_c comes after 2131100944, which has no name. Its _default and _night forms follow
     * at 2131100946 and 2131100947.
     */
    public static final int text_color_c = 2131100945;
    public static final int text_color_c_default = 2131100946;
    public static final int text_color_c_night = 2131100947;
    public static final int text_color_e_default = 2131100948;
    public static final int text_color_e_night = 2131100949;
    /**
     * text_color_my_gift_tab (2131100951) and text_color_orange (2131100952) sort after the
     * single-character suffixes because 'm' and 'o' follow 'e'. text_color_orange differs from
     * orange (2131100738) and new_orange (2131100721).
     */
    public static final int text_color_my_gift_tab = 2131100951;
    public static final int text_color_orange = 2131100952;
    /**
     * The tooltip_background_ pair is 2131100963 and 2131100964, after ten numbers with no name.
     * top_navi_grey follows directly at 2131100965.
     */
    public static final int tooltip_background_dark = 2131100963;
    public static final int tooltip_background_light = 2131100964;
    public static final int top_navi_grey = 2131100965;
    /**
     * transwhite is 2131100970, followed by its _10, _25 and _50 forms. Three numbers between
     * transwhite_25 (2131100972) and transwhite_50 (2131100976) have no name, so no formula maps
     * the suffix to the value.
     */
    public static final int transwhite = 2131100970;
    public static final int transwhite_10 = 2131100971;
    public static final int transwhite_25 = 2131100972;
    public static final int transwhite_50 = 2131100976;
    /**
     * Eleven numbers with no name lie between transwhite_50 and this value. Being a constant
     * variable, unlike black, white can serve as a switch case label.
     */
    public static final int white = 2131100988;
    /**
     * The largest value, two above white and 16382657 below Integer.MAX_VALUE. Every value in the
     * class therefore lies in 2131099661 to 2131100990 and none is negative.
     */
    public static final int white_night = 2131100990;

    static {
        // Runs once, when the class is initialized, and assigns each of the sixteen blank finals
        // exactly once; Java's definite-assignment rules make a missing or doubled assignment a
        // compile error. Under circular initialization, code that reads black from another class
        // before this block completes sees 0.
        black = 2131099713;
        // The fifteen danmu_ assignments use 2131100037 to 2131100051 in declaration order, so the
        // run stays contiguous. Editing a value here changes what every caller reads at run time,
        // without recompiling the callers.
        danmu_blue = 2131100037;
        danmu_green = 2131100038;
        danmu_green_to_blue_end = 2131100039;
        danmu_green_to_blue_shadow = 2131100040;
        danmu_green_to_blue_start = 2131100041;
        danmu_orange = 2131100042;
        danmu_pink = 2131100043;
        danmu_pink_to_purple_end = 2131100044;
        danmu_pink_to_purple_shadow = 2131100045;
        danmu_pink_to_purple_start = 2131100046;
        danmu_white = 2131100047;
        danmu_yellow = 2131100048;
        danmu_yellow_to_golden_end = 2131100049;
        danmu_yellow_to_golden_shadow = 2131100050;
        // Last assignment, one below dark_grey at 2131100052. Nothing here checks for duplicates.
        // If two names shared a value they could not be told apart, and a switch using both as
        // case labels would not compile.
        danmu_yellow_to_golden_start = 2131100051;
    }
}
