/*
 * Holds integer ids for color resources. There is one public static final int per color, each
 * tagged @ColorRes so that Android lint treats it as a reference to a color resource rather than
 * as a color value. Most fields are constant variables set in their declarations, and javac copies
 * those values into any class that reads them. Seven fields are left blank and filled in by the
 * static block at the end, so reading one of them loads and initializes this class at run time.
 * Every value starts with 0x7f06. Values rise strictly in declaration order, which is also the
 * character order of the names, so no two fields share a number.
 */
package app.res4;

import androidx.annotation.ColorRes;

/**
 * Final and made only of static fields, so callers read ids through the class name, as in
 * ColorResources.white, and no subclass can declare a field that hides one of these. Nothing here
 * can change after class initialization ends, because every field is final.
 */
public final class ColorResources {

    @ColorRes
    public static final int abc_background_cache_hint_selector_material_dark = 0x7f06000d;

    @ColorRes
    public static final int abc_background_cache_hint_selector_material_light = 0x7f06000e;

    /**
     * As a constant variable, this field has its 0x7f06000f copied into the bytecode of each class
     * that names it. Editing the number here leaves those classes holding the old value until they
     * are compiled again, so a changed id takes effect everywhere only after a full rebuild.
     */
    @ColorRes
    public static final int abc_btn_colored_borderless_text_material = 0x7f06000f;

    @ColorRes
    public static final int abc_btn_colored_text_material = 0x7f060010;

    /**
     * Constant fields like this one (0x7f060011) may serve as case labels when switching on an int
     * id. Labels within one switch must differ, and any set of these fields meets that, since all
     * values are distinct. A label naming one of the seven static-block fields is rejected by
     * javac because it is not a constant expression.
     */
    @ColorRes
    public static final int abc_color_highlight_material = 0x7f060011;

    @ColorRes
    public static final int abc_decor_view_status_guard = 0x7f060012;

    @ColorRes
    public static final int abc_decor_view_status_guard_light = 0x7f060013;

    /**
     * This _dark field (0x7f060014) and the _light field after it (0x7f060015) differ by one only
     * because their names are neighbours in sorted order. The same holds for the other abc_*_dark
     * and _light pairs between 0x7f06000d and 0x7f06001f, but nothing in the class enforces it.
     */
    @ColorRes
    public static final int abc_hint_foreground_material_dark = 0x7f060014;

    @ColorRes
    public static final int abc_hint_foreground_material_light = 0x7f060015;

    @ColorRes
    public static final int abc_primary_text_disable_only_material_dark = 0x7f060016;

    @ColorRes
    public static final int abc_primary_text_disable_only_material_light = 0x7f060017;

    @ColorRes
    public static final int abc_primary_text_material_dark = 0x7f060018;

    @ColorRes
    public static final int abc_primary_text_material_light = 0x7f060019;

    /**
     * abc_search_url_text (0x7f06001a) comes before its _normal, _pressed and _selected forms at
     * 0x1b, 0x1c and 0x1d. Here a name that is a prefix of longer names sorts, and so numbers,
     * below them, which shows where a new name of that shape would fall.
     */
    @ColorRes
    public static final int abc_search_url_text = 0x7f06001a;

    @ColorRes
    public static final int abc_search_url_text_normal = 0x7f06001b;

    @ColorRes
    public static final int abc_search_url_text_pressed = 0x7f06001c;

    @ColorRes
    public static final int abc_search_url_text_selected = 0x7f06001d;

    @ColorRes
    public static final int abc_secondary_text_material_dark = 0x7f06001e;

    @ColorRes
    public static final int abc_secondary_text_material_light = 0x7f06001f;

    @ColorRes
    public static final int abc_tint_btn_checkable = 0x7f060020;

    @ColorRes
    public static final int abc_tint_default = 0x7f060021;

    @ColorRes
    public static final int abc_tint_edittext = 0x7f060022;

    @ColorRes
    public static final int abc_tint_seek_thumb = 0x7f060023;

    @ColorRes
    public static final int abc_tint_spinner = 0x7f060024;

    @ColorRes
    public static final int abc_tint_switch_track = 0x7f060025;

    @ColorRes
    public static final int accent_material_dark = 0x7f060026;

    @ColorRes
    public static final int accent_material_light = 0x7f060027;

    /**
     * action_bar_color_default and action_bar_color_night hold 0x7f060028 and 0x7f060029. The
     * night id equals the default plus one here, but that offset comes from sorting, not from a
     * rule, and it fails elsewhere in the class, so fetch each variant by its own name.
     */
    @ColorRes
    public static final int action_bar_color_default = 0x7f060028;

    @ColorRes
    public static final int action_bar_color_night = 0x7f060029;

    @ColorRes
    public static final int androidx_core_ripple_material_light = 0x7f06002b;

    @ColorRes
    public static final int androidx_core_secondary_text_default_material_light = 0x7f06002c;

    /**
     * background_color (0x7f060030) has an id of its own, separate from background_color_default
     * and background_color_night at 0x31 and 0x32, so a caller naming the base field gets neither
     * variant's id. The _press_default and _press_night forms follow at 0x33 and 0x34.
     */
    @ColorRes
    public static final int background_color = 0x7f060030;

    @ColorRes
    public static final int background_color_default = 0x7f060031;

    @ColorRes
    public static final int background_color_night = 0x7f060032;

    @ColorRes
    public static final int background_color_press_default = 0x7f060033;

    @ColorRes
    public static final int background_color_press_night = 0x7f060034;

    @ColorRes
    public static final int background_floating_material_dark = 0x7f060035;

    @ColorRes
    public static final int background_floating_material_light = 0x7f060036;

    @ColorRes
    public static final int background_grey = 0x7f060037;

    @ColorRes
    public static final int background_material_dark = 0x7f060039;

    @ColorRes
    public static final int background_material_light = 0x7f06003a;

    @ColorRes
    public static final int background_waterfall = 0x7f06003b;

    /**
     * black sits at 0x7f060041 and black_1D1D1D at 0x7f060043, a step of two. The ids are ordered
     * but not always consecutive, so code must not step from one field's value to reach the next
     * field.
     */
    @ColorRes
    public static final int black = 0x7f060041;

    @ColorRes
    public static final int black_1D1D1D = 0x7f060043;

    @ColorRes
    public static final int black_20 = 0x7f060044;

    /**
     * black_3 (0x7f060045) follows black_20 (0x44) because names are compared character by
     * character and '2' comes before '3'. The number in a suffix is only text, so black_3,
     * black_40 and black_50 are not spaced in proportion to 3, 40 and 50.
     */
    @ColorRes
    public static final int black_3 = 0x7f060045;

    /**
     * black_40 is a blank final. Java requires it to be assigned exactly once in a static
     * initializer, which the block at the end of the class does, and its value 0x7f060048 keeps
     * the ascending order between black_3 (0x45) and black_50 (0x4a). Removing that assignment, or
     * adding a second one, fails compilation.
     */
    @ColorRes
    public static final int black_40;

    @ColorRes
    public static final int black_50 = 0x7f06004a;

    @ColorRes
    public static final int black_60 = 0x7f06004c;

    @ColorRes
    public static final int bright_foreground_disabled_material_dark = 0x7f060059;

    @ColorRes
    public static final int bright_foreground_disabled_material_light = 0x7f06005a;

    @ColorRes
    public static final int bright_foreground_inverse_material_dark = 0x7f06005b;

    @ColorRes
    public static final int bright_foreground_inverse_material_light = 0x7f06005c;

    @ColorRes
    public static final int bright_foreground_material_dark = 0x7f06005d;

    @ColorRes
    public static final int bright_foreground_material_light = 0x7f06005e;

    @ColorRes
    public static final int btn_white_color_normal_default = 0x7f060061;

    @ColorRes
    public static final int btn_white_color_normal_night = 0x7f060062;

    @ColorRes
    public static final int button_material_dark = 0x7f060064;

    @ColorRes
    public static final int button_material_light = 0x7f060065;

    /**
     * cardview_shadow_end_color (0x7f060068) precedes cardview_shadow_start_color (0x69) purely
     * because 'e' sorts before 's'. Id order carries no meaning about which of the two colors
     * applies first.
     */
    @ColorRes
    public static final int cardview_dark_background = 0x7f060066;

    @ColorRes
    public static final int cardview_light_background = 0x7f060067;

    @ColorRes
    public static final int cardview_shadow_end_color = 0x7f060068;

    @ColorRes
    public static final int cardview_shadow_start_color = 0x7f060069;

    /**
     * checkbox_themeable_attribute_color is 0x7f0600c2, 2131099842 in decimal, which is 89 above
     * cardview_shadow_start_color (0x69). Distances between neighbouring ids vary widely, so an id
     * cannot be computed from its place in this list.
     */
    @ColorRes
    public static final int checkbox_themeable_attribute_color = 0x7f0600c2;

    @ColorRes
    public static final int color_3 = 0x7f0600d3;

    @ColorRes
    public static final int color_6 = 0x7f0600da;

    @ColorRes
    public static final int color_9 = 0x7f0600e8;

    @ColorRes
    public static final int color_e2e2e2 = 0x7f06010d;

    @ColorRes
    public static final int color_f8f8f8 = 0x7f060115;

    @ColorRes
    public static final int color_fdce17 = 0x7f060119;

    /**
     * color_ff613e (0x11b) and color_ff613e_10 (0x11c) are different fields from ff613e, whose
     * value (0x1d0) is set in the static block. Names that share characters still carry unrelated
     * ids.
     */
    @ColorRes
    public static final int color_ff613e = 0x7f06011b;

    @ColorRes
    public static final int color_ff613e_10 = 0x7f06011c;

    @ColorRes
    public static final int color_ffefeb = 0x7f060122;

    @ColorRes
    public static final int dark_grey = 0x7f060194;

    @ColorRes
    public static final int design_bottom_navigation_shadow_color = 0x7f060196;

    @ColorRes
    public static final int design_box_stroke_color = 0x7f060197;

    /**
     * design_dark_default_color_background (0x7f060198) opens a run of 13 consecutive ids through
     * 0x1a4. design_default_color_background (0x1a5) opens a second run of 13 with the same
     * suffixes in the same order. Each suffix in the second run is therefore 13 above its match in
     * the first: design_dark_default_color_primary at 0x19f plus 13 gives 0x1ac,
     * design_default_color_primary.
     */
    @ColorRes
    public static final int design_dark_default_color_background = 0x7f060198;

    @ColorRes
    public static final int design_dark_default_color_error = 0x7f060199;

    @ColorRes
    public static final int design_dark_default_color_on_background = 0x7f06019a;

    @ColorRes
    public static final int design_dark_default_color_on_error = 0x7f06019b;

    @ColorRes
    public static final int design_dark_default_color_on_primary = 0x7f06019c;

    @ColorRes
    public static final int design_dark_default_color_on_secondary = 0x7f06019d;

    @ColorRes
    public static final int design_dark_default_color_on_surface = 0x7f06019e;

    @ColorRes
    public static final int design_dark_default_color_primary = 0x7f06019f;

    @ColorRes
    public static final int design_dark_default_color_primary_dark = 0x7f0601a0;

    @ColorRes
    public static final int design_dark_default_color_primary_variant = 0x7f0601a1;

    @ColorRes
    public static final int design_dark_default_color_secondary = 0x7f0601a2;

    @ColorRes
    public static final int design_dark_default_color_secondary_variant = 0x7f0601a3;

    @ColorRes
    public static final int design_dark_default_color_surface = 0x7f0601a4;

    @ColorRes
    public static final int design_default_color_background = 0x7f0601a5;

    @ColorRes
    public static final int design_default_color_error = 0x7f0601a6;

    @ColorRes
    public static final int design_default_color_on_background = 0x7f0601a7;

    @ColorRes
    public static final int design_default_color_on_error = 0x7f0601a8;

    @ColorRes
    public static final int design_default_color_on_primary = 0x7f0601a9;

    @ColorRes
    public static final int design_default_color_on_secondary = 0x7f0601aa;

    @ColorRes
    public static final int design_default_color_on_surface = 0x7f0601ab;

    @ColorRes
    public static final int design_default_color_primary = 0x7f0601ac;

    @ColorRes
    public static final int design_default_color_primary_dark = 0x7f0601ad;

    @ColorRes
    public static final int design_default_color_primary_variant = 0x7f0601ae;

    @ColorRes
    public static final int design_default_color_secondary = 0x7f0601af;

    @ColorRes
    public static final int design_default_color_secondary_variant = 0x7f0601b0;

    @ColorRes
    public static final int design_default_color_surface = 0x7f0601b1;

    @ColorRes
    public static final int design_error = 0x7f0601b2;

    /**
     * The three design_fab_shadow_* fields take 0x1b3 to 0x1b5 and the four design_fab_stroke_*
     * fields take 0x1b6 to 0x1b9, all consecutive. Within each group the order is alphabetical, so
     * end precedes mid and start, and the order says nothing about drawing.
     */
    @ColorRes
    public static final int design_fab_shadow_end_color = 0x7f0601b3;

    @ColorRes
    public static final int design_fab_shadow_mid_color = 0x7f0601b4;

    @ColorRes
    public static final int design_fab_shadow_start_color = 0x7f0601b5;

    @ColorRes
    public static final int design_fab_stroke_end_inner_color = 0x7f0601b6;

    @ColorRes
    public static final int design_fab_stroke_end_outer_color = 0x7f0601b7;

    @ColorRes
    public static final int design_fab_stroke_top_inner_color = 0x7f0601b8;

    @ColorRes
    public static final int design_fab_stroke_top_outer_color = 0x7f0601b9;

    @ColorRes
    public static final int design_icon_tint = 0x7f0601ba;

    @ColorRes
    public static final int design_snackbar_background_color = 0x7f0601bb;

    @ColorRes
    public static final int dim_foreground_disabled_material_dark = 0x7f0601bd;

    @ColorRes
    public static final int dim_foreground_disabled_material_light = 0x7f0601be;

    @ColorRes
    public static final int dim_foreground_material_dark = 0x7f0601bf;

    @ColorRes
    public static final int dim_foreground_material_light = 0x7f0601c0;

    @ColorRes
    public static final int divider_color_default = 0x7f0601c2;

    @ColorRes
    public static final int divider_color_night = 0x7f0601c3;

    @ColorRes
    public static final int dp_bg = 0x7f0601c4;

    @ColorRes
    public static final int dp_text = 0x7f0601c5;

    @ColorRes
    public static final int error_color_material_dark = 0x7f0601cb;

    @ColorRes
    public static final int error_color_material_light = 0x7f0601cc;

    /**
     * ff613e gets its value only in the static block, so a read such as ColorResources.ff613e is a
     * real field access that first makes sure this class is initialized. A read of ff8469 below
     * compiles to the literal 0x7f0601d3 and never touches the class.
     */
    @ColorRes
    public static final int ff613e;

    @ColorRes
    public static final int ff8469 = 0x7f0601d3;

    @ColorRes
    public static final int foreground_material_dark = 0x7f0601d5;

    @ColorRes
    public static final int foreground_material_light = 0x7f0601d6;

    @ColorRes
    public static final int forty_transparent = 0x7f0601de;

    @ColorRes
    public static final int full_transparent = 0x7f0601e2;

    @ColorRes
    public static final int grey_bg = 0x7f0601fa;

    @ColorRes
    public static final int grey_c5c5c5 = 0x7f0601fc;

    @ColorRes
    public static final int highlighted_text_material_dark = 0x7f06020b;

    @ColorRes
    public static final int highlighted_text_material_light = 0x7f06020c;

    /**
     * icon_color_decoration_default and _night are adjacent (0x20f, 0x210). icon_color_default is
     * 0x211 and icon_color_night is 0x214, with the two icon_color_grey_* fields between them. So
     * night is not always default plus one, and each variant must be looked up by name.
     */
    @ColorRes
    public static final int icon_color_decoration_default = 0x7f06020f;

    @ColorRes
    public static final int icon_color_decoration_night = 0x7f060210;

    @ColorRes
    public static final int icon_color_default = 0x7f060211;

    @ColorRes
    public static final int icon_color_grey_default = 0x7f060212;

    @ColorRes
    public static final int icon_color_grey_night = 0x7f060213;

    @ColorRes
    public static final int icon_color_night = 0x7f060214;

    /**
     * level_num_color_black through level_num_color_grey fill 0x7f060235 to 0x7f060240 without a
     * break. Grades 1 to 9 sit at 0x236 to 0x23e, so for n in 1..9, grade1 + (n - 1) equals
     * gradeN; for example, 0x236 + 4 = 0x23a, which is grade5. An n of 0 yields 0x235,
     * level_num_color_black, and n = 10 yields 0x23f, level_num_color_green, so arithmetic outside
     * 1..9 lands on other fields.
     */
    @ColorRes
    public static final int level_num_color_black = 0x7f060235;

    @ColorRes
    public static final int level_num_color_grade1 = 0x7f060236;

    @ColorRes
    public static final int level_num_color_grade2 = 0x7f060237;

    @ColorRes
    public static final int level_num_color_grade3 = 0x7f060238;

    @ColorRes
    public static final int level_num_color_grade4 = 0x7f060239;

    @ColorRes
    public static final int level_num_color_grade5 = 0x7f06023a;

    @ColorRes
    public static final int level_num_color_grade6 = 0x7f06023b;

    @ColorRes
    public static final int level_num_color_grade7 = 0x7f06023c;

    @ColorRes
    public static final int level_num_color_grade8 = 0x7f06023d;

    @ColorRes
    public static final int level_num_color_grade9 = 0x7f06023e;

    @ColorRes
    public static final int level_num_color_green = 0x7f06023f;

    @ColorRes
    public static final int level_num_color_grey = 0x7f060240;

    @ColorRes
    public static final int light_grey = 0x7f060246;

    @ColorRes
    public static final int line_color = 0x7f06024a;

    @ColorRes
    public static final int line_color_default = 0x7f06024b;

    @ColorRes
    public static final int line_color_night = 0x7f06024c;

    @ColorRes
    public static final int m3_appbar_overlay_color = 0x7f060250;

    @ColorRes
    public static final int m3_assist_chip_icon_tint_color = 0x7f060251;

    @ColorRes
    public static final int m3_assist_chip_stroke_color = 0x7f060252;

    @ColorRes
    public static final int m3_button_background_color_selector = 0x7f060253;

    @ColorRes
    public static final int m3_button_foreground_color_selector = 0x7f060254;

    @ColorRes
    public static final int m3_button_outline_color_selector = 0x7f060255;

    @ColorRes
    public static final int m3_button_ripple_color = 0x7f060256;

    @ColorRes
    public static final int m3_button_ripple_color_selector = 0x7f060257;

    @ColorRes
    public static final int m3_calendar_item_disabled_text = 0x7f060258;

    @ColorRes
    public static final int m3_calendar_item_stroke_color = 0x7f060259;

    @ColorRes
    public static final int m3_card_foreground_color = 0x7f06025a;

    @ColorRes
    public static final int m3_card_ripple_color = 0x7f06025b;

    @ColorRes
    public static final int m3_card_stroke_color = 0x7f06025c;

    @ColorRes
    public static final int m3_chip_assist_text_color = 0x7f06025d;

    @ColorRes
    public static final int m3_chip_background_color = 0x7f06025e;

    @ColorRes
    public static final int m3_chip_ripple_color = 0x7f06025f;

    @ColorRes
    public static final int m3_chip_stroke_color = 0x7f060260;

    @ColorRes
    public static final int m3_chip_text_color = 0x7f060261;

    @ColorRes
    public static final int m3_dark_default_color_primary_text = 0x7f060262;

    @ColorRes
    public static final int m3_dark_default_color_secondary_text = 0x7f060263;

    @ColorRes
    public static final int m3_dark_highlighted_text = 0x7f060264;

    @ColorRes
    public static final int m3_dark_hint_foreground = 0x7f060265;

    @ColorRes
    public static final int m3_dark_primary_text_disable_only = 0x7f060266;

    @ColorRes
    public static final int m3_default_color_primary_text = 0x7f060267;

    @ColorRes
    public static final int m3_default_color_secondary_text = 0x7f060268;

    @ColorRes
    public static final int m3_dynamic_dark_default_color_primary_text = 0x7f060269;

    @ColorRes
    public static final int m3_dynamic_dark_default_color_secondary_text = 0x7f06026a;

    @ColorRes
    public static final int m3_dynamic_dark_highlighted_text = 0x7f06026b;

    @ColorRes
    public static final int m3_dynamic_dark_hint_foreground = 0x7f06026c;

    @ColorRes
    public static final int m3_dynamic_dark_primary_text_disable_only = 0x7f06026d;

    @ColorRes
    public static final int m3_dynamic_default_color_primary_text = 0x7f06026e;

    @ColorRes
    public static final int m3_dynamic_default_color_secondary_text = 0x7f06026f;

    @ColorRes
    public static final int m3_dynamic_highlighted_text = 0x7f060270;

    @ColorRes
    public static final int m3_dynamic_hint_foreground = 0x7f060271;

    @ColorRes
    public static final int m3_dynamic_primary_text_disable_only = 0x7f060272;

    @ColorRes
    public static final int m3_elevated_chip_background_color = 0x7f060273;

    @ColorRes
    public static final int m3_highlighted_text = 0x7f060274;

    @ColorRes
    public static final int m3_hint_foreground = 0x7f060275;

    @ColorRes
    public static final int m3_navigation_bar_item_with_indicator_icon_tint = 0x7f060276;

    @ColorRes
    public static final int m3_navigation_bar_item_with_indicator_label_tint = 0x7f060277;

    @ColorRes
    public static final int m3_navigation_bar_ripple_color_selector = 0x7f060278;

    @ColorRes
    public static final int m3_navigation_item_background_color = 0x7f060279;

    @ColorRes
    public static final int m3_navigation_item_icon_tint = 0x7f06027a;

    @ColorRes
    public static final int m3_navigation_item_ripple_color = 0x7f06027b;

    @ColorRes
    public static final int m3_navigation_item_text_color = 0x7f06027c;

    @ColorRes
    public static final int m3_popupmenu_overlay_color = 0x7f06027d;

    @ColorRes
    public static final int m3_primary_text_disable_only = 0x7f06027e;

    @ColorRes
    public static final int m3_radiobutton_ripple_tint = 0x7f06027f;

    /**
     * m3_ref_palette_black is 0x7f060280 and m3_ref_palette_white is 0x7f060310. Every other
     * m3_ref_palette_* field lies strictly between those two values.
     */
    @ColorRes
    public static final int m3_ref_palette_black = 0x7f060280;

    /**
     * Tone suffixes sort as text, so the order runs 0, 10, 100, 20 and on to 99: dynamic_neutral0
     * is 0x281, 10 is 0x282, 100 is 0x283 and 20 is 0x284. Adding 2 to dynamic_neutral0 therefore
     * gives dynamic_neutral100, not the tone-20 field, so compute nothing from the number in a
     * name.
     */
    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral0 = 0x7f060281;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral10 = 0x7f060282;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral100 = 0x7f060283;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral20 = 0x7f060284;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral30 = 0x7f060285;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral40 = 0x7f060286;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral50 = 0x7f060287;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral60 = 0x7f060288;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral70 = 0x7f060289;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral80 = 0x7f06028a;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral90 = 0x7f06028b;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral95 = 0x7f06028c;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral99 = 0x7f06028d;

    /**
     * Each dynamic family has 13 tones, so families are 13 ids apart at matching suffixes.
     * dynamic_neutral_variant0 (0x28e) is dynamic_neutral0 (0x281) plus 13, and
     * dynamic_secondary40 (0x2ad) is dynamic_primary40 (0x2a0) plus 13.
     */
    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral_variant0 = 0x7f06028e;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral_variant10 = 0x7f06028f;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral_variant100 = 0x7f060290;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral_variant20 = 0x7f060291;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral_variant30 = 0x7f060292;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral_variant40 = 0x7f060293;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral_variant50 = 0x7f060294;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral_variant60 = 0x7f060295;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral_variant70 = 0x7f060296;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral_variant80 = 0x7f060297;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral_variant90 = 0x7f060298;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral_variant95 = 0x7f060299;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral_variant99 = 0x7f06029a;

    @ColorRes
    public static final int m3_ref_palette_dynamic_primary0 = 0x7f06029b;

    @ColorRes
    public static final int m3_ref_palette_dynamic_primary10 = 0x7f06029c;

    @ColorRes
    public static final int m3_ref_palette_dynamic_primary100 = 0x7f06029d;

    @ColorRes
    public static final int m3_ref_palette_dynamic_primary20 = 0x7f06029e;

    @ColorRes
    public static final int m3_ref_palette_dynamic_primary30 = 0x7f06029f;

    @ColorRes
    public static final int m3_ref_palette_dynamic_primary40 = 0x7f0602a0;

    @ColorRes
    public static final int m3_ref_palette_dynamic_primary50 = 0x7f0602a1;

    @ColorRes
    public static final int m3_ref_palette_dynamic_primary60 = 0x7f0602a2;

    @ColorRes
    public static final int m3_ref_palette_dynamic_primary70 = 0x7f0602a3;

    @ColorRes
    public static final int m3_ref_palette_dynamic_primary80 = 0x7f0602a4;

    @ColorRes
    public static final int m3_ref_palette_dynamic_primary90 = 0x7f0602a5;

    @ColorRes
    public static final int m3_ref_palette_dynamic_primary95 = 0x7f0602a6;

    @ColorRes
    public static final int m3_ref_palette_dynamic_primary99 = 0x7f0602a7;

    @ColorRes
    public static final int m3_ref_palette_dynamic_secondary0 = 0x7f0602a8;

    @ColorRes
    public static final int m3_ref_palette_dynamic_secondary10 = 0x7f0602a9;

    @ColorRes
    public static final int m3_ref_palette_dynamic_secondary100 = 0x7f0602aa;

    @ColorRes
    public static final int m3_ref_palette_dynamic_secondary20 = 0x7f0602ab;

    @ColorRes
    public static final int m3_ref_palette_dynamic_secondary30 = 0x7f0602ac;

    @ColorRes
    public static final int m3_ref_palette_dynamic_secondary40 = 0x7f0602ad;

    @ColorRes
    public static final int m3_ref_palette_dynamic_secondary50 = 0x7f0602ae;

    @ColorRes
    public static final int m3_ref_palette_dynamic_secondary60 = 0x7f0602af;

    @ColorRes
    public static final int m3_ref_palette_dynamic_secondary70 = 0x7f0602b0;

    @ColorRes
    public static final int m3_ref_palette_dynamic_secondary80 = 0x7f0602b1;

    @ColorRes
    public static final int m3_ref_palette_dynamic_secondary90 = 0x7f0602b2;

    @ColorRes
    public static final int m3_ref_palette_dynamic_secondary95 = 0x7f0602b3;

    @ColorRes
    public static final int m3_ref_palette_dynamic_secondary99 = 0x7f0602b4;

    @ColorRes
    public static final int m3_ref_palette_dynamic_tertiary0 = 0x7f0602b5;

    @ColorRes
    public static final int m3_ref_palette_dynamic_tertiary10 = 0x7f0602b6;

    @ColorRes
    public static final int m3_ref_palette_dynamic_tertiary100 = 0x7f0602b7;

    @ColorRes
    public static final int m3_ref_palette_dynamic_tertiary20 = 0x7f0602b8;

    @ColorRes
    public static final int m3_ref_palette_dynamic_tertiary30 = 0x7f0602b9;

    @ColorRes
    public static final int m3_ref_palette_dynamic_tertiary40 = 0x7f0602ba;

    @ColorRes
    public static final int m3_ref_palette_dynamic_tertiary50 = 0x7f0602bb;

    @ColorRes
    public static final int m3_ref_palette_dynamic_tertiary60 = 0x7f0602bc;

    @ColorRes
    public static final int m3_ref_palette_dynamic_tertiary70 = 0x7f0602bd;

    @ColorRes
    public static final int m3_ref_palette_dynamic_tertiary80 = 0x7f0602be;

    @ColorRes
    public static final int m3_ref_palette_dynamic_tertiary90 = 0x7f0602bf;

    @ColorRes
    public static final int m3_ref_palette_dynamic_tertiary95 = 0x7f0602c0;

    @ColorRes
    public static final int m3_ref_palette_dynamic_tertiary99 = 0x7f0602c1;

    /**
     * The six non-dynamic families error, neutral, neutral_variant, primary, secondary and
     * tertiary each hold 13 consecutive ids. Together they cover 0x2c2 to 0x30f, which is 78
     * values, with error first because it sorts first.
     */
    @ColorRes
    public static final int m3_ref_palette_error0 = 0x7f0602c2;

    @ColorRes
    public static final int m3_ref_palette_error10 = 0x7f0602c3;

    @ColorRes
    public static final int m3_ref_palette_error100 = 0x7f0602c4;

    @ColorRes
    public static final int m3_ref_palette_error20 = 0x7f0602c5;

    @ColorRes
    public static final int m3_ref_palette_error30 = 0x7f0602c6;

    @ColorRes
    public static final int m3_ref_palette_error40 = 0x7f0602c7;

    @ColorRes
    public static final int m3_ref_palette_error50 = 0x7f0602c8;

    @ColorRes
    public static final int m3_ref_palette_error60 = 0x7f0602c9;

    @ColorRes
    public static final int m3_ref_palette_error70 = 0x7f0602ca;

    @ColorRes
    public static final int m3_ref_palette_error80 = 0x7f0602cb;

    @ColorRes
    public static final int m3_ref_palette_error90 = 0x7f0602cc;

    @ColorRes
    public static final int m3_ref_palette_error95 = 0x7f0602cd;

    @ColorRes
    public static final int m3_ref_palette_error99 = 0x7f0602ce;

    @ColorRes
    public static final int m3_ref_palette_neutral0 = 0x7f0602cf;

    @ColorRes
    public static final int m3_ref_palette_neutral10 = 0x7f0602d0;

    @ColorRes
    public static final int m3_ref_palette_neutral100 = 0x7f0602d1;

    @ColorRes
    public static final int m3_ref_palette_neutral20 = 0x7f0602d2;

    @ColorRes
    public static final int m3_ref_palette_neutral30 = 0x7f0602d3;

    @ColorRes
    public static final int m3_ref_palette_neutral40 = 0x7f0602d4;

    @ColorRes
    public static final int m3_ref_palette_neutral50 = 0x7f0602d5;

    @ColorRes
    public static final int m3_ref_palette_neutral60 = 0x7f0602d6;

    @ColorRes
    public static final int m3_ref_palette_neutral70 = 0x7f0602d7;

    @ColorRes
    public static final int m3_ref_palette_neutral80 = 0x7f0602d8;

    @ColorRes
    public static final int m3_ref_palette_neutral90 = 0x7f0602d9;

    @ColorRes
    public static final int m3_ref_palette_neutral95 = 0x7f0602da;

    @ColorRes
    public static final int m3_ref_palette_neutral99 = 0x7f0602db;

    @ColorRes
    public static final int m3_ref_palette_neutral_variant0 = 0x7f0602dc;

    @ColorRes
    public static final int m3_ref_palette_neutral_variant10 = 0x7f0602dd;

    @ColorRes
    public static final int m3_ref_palette_neutral_variant100 = 0x7f0602de;

    @ColorRes
    public static final int m3_ref_palette_neutral_variant20 = 0x7f0602df;

    @ColorRes
    public static final int m3_ref_palette_neutral_variant30 = 0x7f0602e0;

    @ColorRes
    public static final int m3_ref_palette_neutral_variant40 = 0x7f0602e1;

    @ColorRes
    public static final int m3_ref_palette_neutral_variant50 = 0x7f0602e2;

    @ColorRes
    public static final int m3_ref_palette_neutral_variant60 = 0x7f0602e3;

    @ColorRes
    public static final int m3_ref_palette_neutral_variant70 = 0x7f0602e4;

    @ColorRes
    public static final int m3_ref_palette_neutral_variant80 = 0x7f0602e5;

    @ColorRes
    public static final int m3_ref_palette_neutral_variant90 = 0x7f0602e6;

    @ColorRes
    public static final int m3_ref_palette_neutral_variant95 = 0x7f0602e7;

    @ColorRes
    public static final int m3_ref_palette_neutral_variant99 = 0x7f0602e8;

    @ColorRes
    public static final int m3_ref_palette_primary0 = 0x7f0602e9;

    @ColorRes
    public static final int m3_ref_palette_primary10 = 0x7f0602ea;

    @ColorRes
    public static final int m3_ref_palette_primary100 = 0x7f0602eb;

    @ColorRes
    public static final int m3_ref_palette_primary20 = 0x7f0602ec;

    @ColorRes
    public static final int m3_ref_palette_primary30 = 0x7f0602ed;

    @ColorRes
    public static final int m3_ref_palette_primary40 = 0x7f0602ee;

    @ColorRes
    public static final int m3_ref_palette_primary50 = 0x7f0602ef;

    @ColorRes
    public static final int m3_ref_palette_primary60 = 0x7f0602f0;

    @ColorRes
    public static final int m3_ref_palette_primary70 = 0x7f0602f1;

    @ColorRes
    public static final int m3_ref_palette_primary80 = 0x7f0602f2;

    @ColorRes
    public static final int m3_ref_palette_primary90 = 0x7f0602f3;

    @ColorRes
    public static final int m3_ref_palette_primary95 = 0x7f0602f4;

    @ColorRes
    public static final int m3_ref_palette_primary99 = 0x7f0602f5;

    @ColorRes
    public static final int m3_ref_palette_secondary0 = 0x7f0602f6;

    @ColorRes
    public static final int m3_ref_palette_secondary10 = 0x7f0602f7;

    @ColorRes
    public static final int m3_ref_palette_secondary100 = 0x7f0602f8;

    @ColorRes
    public static final int m3_ref_palette_secondary20 = 0x7f0602f9;

    @ColorRes
    public static final int m3_ref_palette_secondary30 = 0x7f0602fa;

    @ColorRes
    public static final int m3_ref_palette_secondary40 = 0x7f0602fb;

    @ColorRes
    public static final int m3_ref_palette_secondary50 = 0x7f0602fc;

    @ColorRes
    public static final int m3_ref_palette_secondary60 = 0x7f0602fd;

    @ColorRes
    public static final int m3_ref_palette_secondary70 = 0x7f0602fe;

    @ColorRes
    public static final int m3_ref_palette_secondary80 = 0x7f0602ff;

    @ColorRes
    public static final int m3_ref_palette_secondary90 = 0x7f060300;

    @ColorRes
    public static final int m3_ref_palette_secondary95 = 0x7f060301;

    @ColorRes
    public static final int m3_ref_palette_secondary99 = 0x7f060302;

    @ColorRes
    public static final int m3_ref_palette_tertiary0 = 0x7f060303;

    @ColorRes
    public static final int m3_ref_palette_tertiary10 = 0x7f060304;

    @ColorRes
    public static final int m3_ref_palette_tertiary100 = 0x7f060305;

    @ColorRes
    public static final int m3_ref_palette_tertiary20 = 0x7f060306;

    @ColorRes
    public static final int m3_ref_palette_tertiary30 = 0x7f060307;

    @ColorRes
    public static final int m3_ref_palette_tertiary40 = 0x7f060308;

    @ColorRes
    public static final int m3_ref_palette_tertiary50 = 0x7f060309;

    @ColorRes
    public static final int m3_ref_palette_tertiary60 = 0x7f06030a;

    @ColorRes
    public static final int m3_ref_palette_tertiary70 = 0x7f06030b;

    @ColorRes
    public static final int m3_ref_palette_tertiary80 = 0x7f06030c;

    @ColorRes
    public static final int m3_ref_palette_tertiary90 = 0x7f06030d;

    @ColorRes
    public static final int m3_ref_palette_tertiary95 = 0x7f06030e;

    @ColorRes
    public static final int m3_ref_palette_tertiary99 = 0x7f06030f;

    @ColorRes
    public static final int m3_ref_palette_white = 0x7f060310;

    @ColorRes
    public static final int m3_selection_control_button_tint = 0x7f060311;

    @ColorRes
    public static final int m3_selection_control_ripple_color_selector = 0x7f060312;

    @ColorRes
    public static final int m3_slider_active_track_color = 0x7f060313;

    @ColorRes
    public static final int m3_slider_halo_color = 0x7f060314;

    @ColorRes
    public static final int m3_slider_inactive_track_color = 0x7f060315;

    @ColorRes
    public static final int m3_slider_thumb_color = 0x7f060316;

    @ColorRes
    public static final int m3_switch_thumb_tint = 0x7f060317;

    @ColorRes
    public static final int m3_switch_track_tint = 0x7f060318;

    /**
     * The m3_sys_color_dark_* run has 26 consecutive ids, 0x319 to 0x332, and m3_sys_color_light_*
     * repeats the same 26 suffixes from 0x35f. Each light field is therefore its dark counterpart
     * plus 70 (0x46): dark_primary at 0x32b plus 70 is 0x371, light_primary.
     */
    @ColorRes
    public static final int m3_sys_color_dark_background = 0x7f060319;

    @ColorRes
    public static final int m3_sys_color_dark_error = 0x7f06031a;

    @ColorRes
    public static final int m3_sys_color_dark_error_container = 0x7f06031b;

    @ColorRes
    public static final int m3_sys_color_dark_inverse_on_surface = 0x7f06031c;

    @ColorRes
    public static final int m3_sys_color_dark_inverse_primary = 0x7f06031d;

    @ColorRes
    public static final int m3_sys_color_dark_inverse_surface = 0x7f06031e;

    @ColorRes
    public static final int m3_sys_color_dark_on_background = 0x7f06031f;

    @ColorRes
    public static final int m3_sys_color_dark_on_error = 0x7f060320;

    @ColorRes
    public static final int m3_sys_color_dark_on_error_container = 0x7f060321;

    @ColorRes
    public static final int m3_sys_color_dark_on_primary = 0x7f060322;

    @ColorRes
    public static final int m3_sys_color_dark_on_primary_container = 0x7f060323;

    @ColorRes
    public static final int m3_sys_color_dark_on_secondary = 0x7f060324;

    @ColorRes
    public static final int m3_sys_color_dark_on_secondary_container = 0x7f060325;

    @ColorRes
    public static final int m3_sys_color_dark_on_surface = 0x7f060326;

    @ColorRes
    public static final int m3_sys_color_dark_on_surface_variant = 0x7f060327;

    @ColorRes
    public static final int m3_sys_color_dark_on_tertiary = 0x7f060328;

    @ColorRes
    public static final int m3_sys_color_dark_on_tertiary_container = 0x7f060329;

    @ColorRes
    public static final int m3_sys_color_dark_outline = 0x7f06032a;

    @ColorRes
    public static final int m3_sys_color_dark_primary = 0x7f06032b;

    @ColorRes
    public static final int m3_sys_color_dark_primary_container = 0x7f06032c;

    @ColorRes
    public static final int m3_sys_color_dark_secondary = 0x7f06032d;

    @ColorRes
    public static final int m3_sys_color_dark_secondary_container = 0x7f06032e;

    @ColorRes
    public static final int m3_sys_color_dark_surface = 0x7f06032f;

    @ColorRes
    public static final int m3_sys_color_dark_surface_variant = 0x7f060330;

    @ColorRes
    public static final int m3_sys_color_dark_tertiary = 0x7f060331;

    @ColorRes
    public static final int m3_sys_color_dark_tertiary_container = 0x7f060332;

    /**
     * The m3_sys_color_dynamic_dark_* run has 22 ids, 0x333 to 0x348, with no error-related names.
     * The step from a dark field to its dynamic_dark match is therefore not fixed: background goes
     * from 0x319 to 0x333 (+26), while primary goes from 0x32b to 0x341 (+22).
     */
    @ColorRes
    public static final int m3_sys_color_dynamic_dark_background = 0x7f060333;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_inverse_on_surface = 0x7f060334;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_inverse_primary = 0x7f060335;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_inverse_surface = 0x7f060336;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_on_background = 0x7f060337;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_on_primary = 0x7f060338;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_on_primary_container = 0x7f060339;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_on_secondary = 0x7f06033a;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_on_secondary_container = 0x7f06033b;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_on_surface = 0x7f06033c;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_on_surface_variant = 0x7f06033d;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_on_tertiary = 0x7f06033e;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_on_tertiary_container = 0x7f06033f;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_outline = 0x7f060340;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_primary = 0x7f060341;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_primary_container = 0x7f060342;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_secondary = 0x7f060343;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_secondary_container = 0x7f060344;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_surface = 0x7f060345;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_surface_variant = 0x7f060346;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_tertiary = 0x7f060347;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_tertiary_container = 0x7f060348;

    /**
     * dynamic_light repeats the 22 suffixes of dynamic_dark in the same order from 0x349, so a
     * dynamic_light field is its dynamic_dark match plus 22. For example, background gives 0x333 +
     * 22 = 0x349, and tertiary_container gives 0x348 + 22 = 0x35e.
     */
    @ColorRes
    public static final int m3_sys_color_dynamic_light_background = 0x7f060349;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_inverse_on_surface = 0x7f06034a;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_inverse_primary = 0x7f06034b;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_inverse_surface = 0x7f06034c;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_on_background = 0x7f06034d;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_on_primary = 0x7f06034e;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_on_primary_container = 0x7f06034f;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_on_secondary = 0x7f060350;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_on_secondary_container = 0x7f060351;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_on_surface = 0x7f060352;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_on_surface_variant = 0x7f060353;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_on_tertiary = 0x7f060354;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_on_tertiary_container = 0x7f060355;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_outline = 0x7f060356;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_primary = 0x7f060357;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_primary_container = 0x7f060358;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_secondary = 0x7f060359;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_secondary_container = 0x7f06035a;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_surface = 0x7f06035b;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_surface_variant = 0x7f06035c;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_tertiary = 0x7f06035d;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_tertiary_container = 0x7f06035e;

    @ColorRes
    public static final int m3_sys_color_light_background = 0x7f06035f;

    @ColorRes
    public static final int m3_sys_color_light_error = 0x7f060360;

    @ColorRes
    public static final int m3_sys_color_light_error_container = 0x7f060361;

    @ColorRes
    public static final int m3_sys_color_light_inverse_on_surface = 0x7f060362;

    @ColorRes
    public static final int m3_sys_color_light_inverse_primary = 0x7f060363;

    @ColorRes
    public static final int m3_sys_color_light_inverse_surface = 0x7f060364;

    @ColorRes
    public static final int m3_sys_color_light_on_background = 0x7f060365;

    @ColorRes
    public static final int m3_sys_color_light_on_error = 0x7f060366;

    @ColorRes
    public static final int m3_sys_color_light_on_error_container = 0x7f060367;

    @ColorRes
    public static final int m3_sys_color_light_on_primary = 0x7f060368;

    @ColorRes
    public static final int m3_sys_color_light_on_primary_container = 0x7f060369;

    @ColorRes
    public static final int m3_sys_color_light_on_secondary = 0x7f06036a;

    @ColorRes
    public static final int m3_sys_color_light_on_secondary_container = 0x7f06036b;

    @ColorRes
    public static final int m3_sys_color_light_on_surface = 0x7f06036c;

    @ColorRes
    public static final int m3_sys_color_light_on_surface_variant = 0x7f06036d;

    @ColorRes
    public static final int m3_sys_color_light_on_tertiary = 0x7f06036e;

    @ColorRes
    public static final int m3_sys_color_light_on_tertiary_container = 0x7f06036f;

    @ColorRes
    public static final int m3_sys_color_light_outline = 0x7f060370;

    @ColorRes
    public static final int m3_sys_color_light_primary = 0x7f060371;

    @ColorRes
    public static final int m3_sys_color_light_primary_container = 0x7f060372;

    @ColorRes
    public static final int m3_sys_color_light_secondary = 0x7f060373;

    @ColorRes
    public static final int m3_sys_color_light_secondary_container = 0x7f060374;

    @ColorRes
    public static final int m3_sys_color_light_surface = 0x7f060375;

    @ColorRes
    public static final int m3_sys_color_light_surface_variant = 0x7f060376;

    @ColorRes
    public static final int m3_sys_color_light_tertiary = 0x7f060377;

    @ColorRes
    public static final int m3_sys_color_light_tertiary_container = 0x7f060378;

    @ColorRes
    public static final int m3_tabs_icon_color = 0x7f060379;

    @ColorRes
    public static final int m3_tabs_ripple_color = 0x7f06037a;

    @ColorRes
    public static final int m3_text_button_background_color_selector = 0x7f06037b;

    @ColorRes
    public static final int m3_text_button_foreground_color_selector = 0x7f06037c;

    @ColorRes
    public static final int m3_text_button_ripple_color_selector = 0x7f06037d;

    @ColorRes
    public static final int m3_textfield_filled_background_color = 0x7f06037e;

    @ColorRes
    public static final int m3_textfield_indicator_text_color = 0x7f06037f;

    @ColorRes
    public static final int m3_textfield_input_text_color = 0x7f060380;

    @ColorRes
    public static final int m3_textfield_label_color = 0x7f060381;

    @ColorRes
    public static final int m3_textfield_stroke_color = 0x7f060382;

    @ColorRes
    public static final int m3_timepicker_button_background_color = 0x7f060383;

    @ColorRes
    public static final int m3_timepicker_button_ripple_color = 0x7f060384;

    @ColorRes
    public static final int m3_timepicker_button_text_color = 0x7f060385;

    @ColorRes
    public static final int m3_timepicker_clock_text_color = 0x7f060386;

    @ColorRes
    public static final int m3_timepicker_display_background_color = 0x7f060387;

    @ColorRes
    public static final int m3_timepicker_display_ripple_color = 0x7f060388;

    @ColorRes
    public static final int m3_timepicker_display_stroke_color = 0x7f060389;

    @ColorRes
    public static final int m3_timepicker_display_text_color = 0x7f06038a;

    @ColorRes
    public static final int m3_timepicker_secondary_text_button_ripple_color = 0x7f06038b;

    @ColorRes
    public static final int m3_timepicker_secondary_text_button_text_color = 0x7f06038c;

    @ColorRes
    public static final int m3_tonal_button_ripple_color_selector = 0x7f06038d;

    @ColorRes
    public static final int main_tab_video_bg = 0x7f06038e;

    @ColorRes
    public static final int material_blue_grey_800 = 0x7f06038f;

    @ColorRes
    public static final int material_blue_grey_900 = 0x7f060390;

    @ColorRes
    public static final int material_blue_grey_950 = 0x7f060391;

    @ColorRes
    public static final int material_cursor_color = 0x7f060392;

    @ColorRes
    public static final int material_deep_teal_200 = 0x7f060393;

    @ColorRes
    public static final int material_deep_teal_500 = 0x7f060394;

    @ColorRes
    public static final int material_divider_color = 0x7f060395;

    /**
     * material_dynamic_* spans 65 ids, 0x396 to 0x3d6, with the same five families and 13 tones as
     * m3_ref_palette_dynamic_* (0x281 to 0x2c1). Matching names therefore differ by 0x115, which
     * is 277: material_dynamic_primary40 is 0x2a0 + 0x115 = 0x3b5.
     */
    @ColorRes
    public static final int material_dynamic_neutral0 = 0x7f060396;

    @ColorRes
    public static final int material_dynamic_neutral10 = 0x7f060397;

    @ColorRes
    public static final int material_dynamic_neutral100 = 0x7f060398;

    @ColorRes
    public static final int material_dynamic_neutral20 = 0x7f060399;

    @ColorRes
    public static final int material_dynamic_neutral30 = 0x7f06039a;

    @ColorRes
    public static final int material_dynamic_neutral40 = 0x7f06039b;

    @ColorRes
    public static final int material_dynamic_neutral50 = 0x7f06039c;

    @ColorRes
    public static final int material_dynamic_neutral60 = 0x7f06039d;

    @ColorRes
    public static final int material_dynamic_neutral70 = 0x7f06039e;

    @ColorRes
    public static final int material_dynamic_neutral80 = 0x7f06039f;

    @ColorRes
    public static final int material_dynamic_neutral90 = 0x7f0603a0;

    @ColorRes
    public static final int material_dynamic_neutral95 = 0x7f0603a1;

    @ColorRes
    public static final int material_dynamic_neutral99 = 0x7f0603a2;

    @ColorRes
    public static final int material_dynamic_neutral_variant0 = 0x7f0603a3;

    @ColorRes
    public static final int material_dynamic_neutral_variant10 = 0x7f0603a4;

    @ColorRes
    public static final int material_dynamic_neutral_variant100 = 0x7f0603a5;

    @ColorRes
    public static final int material_dynamic_neutral_variant20 = 0x7f0603a6;

    @ColorRes
    public static final int material_dynamic_neutral_variant30 = 0x7f0603a7;

    @ColorRes
    public static final int material_dynamic_neutral_variant40 = 0x7f0603a8;

    @ColorRes
    public static final int material_dynamic_neutral_variant50 = 0x7f0603a9;

    @ColorRes
    public static final int material_dynamic_neutral_variant60 = 0x7f0603aa;

    @ColorRes
    public static final int material_dynamic_neutral_variant70 = 0x7f0603ab;

    @ColorRes
    public static final int material_dynamic_neutral_variant80 = 0x7f0603ac;

    @ColorRes
    public static final int material_dynamic_neutral_variant90 = 0x7f0603ad;

    @ColorRes
    public static final int material_dynamic_neutral_variant95 = 0x7f0603ae;

    @ColorRes
    public static final int material_dynamic_neutral_variant99 = 0x7f0603af;

    @ColorRes
    public static final int material_dynamic_primary0 = 0x7f0603b0;

    @ColorRes
    public static final int material_dynamic_primary10 = 0x7f0603b1;

    @ColorRes
    public static final int material_dynamic_primary100 = 0x7f0603b2;

    @ColorRes
    public static final int material_dynamic_primary20 = 0x7f0603b3;

    @ColorRes
    public static final int material_dynamic_primary30 = 0x7f0603b4;

    @ColorRes
    public static final int material_dynamic_primary40 = 0x7f0603b5;

    @ColorRes
    public static final int material_dynamic_primary50 = 0x7f0603b6;

    @ColorRes
    public static final int material_dynamic_primary60 = 0x7f0603b7;

    @ColorRes
    public static final int material_dynamic_primary70 = 0x7f0603b8;

    @ColorRes
    public static final int material_dynamic_primary80 = 0x7f0603b9;

    @ColorRes
    public static final int material_dynamic_primary90 = 0x7f0603ba;

    @ColorRes
    public static final int material_dynamic_primary95 = 0x7f0603bb;

    @ColorRes
    public static final int material_dynamic_primary99 = 0x7f0603bc;

    @ColorRes
    public static final int material_dynamic_secondary0 = 0x7f0603bd;

    @ColorRes
    public static final int material_dynamic_secondary10 = 0x7f0603be;

    @ColorRes
    public static final int material_dynamic_secondary100 = 0x7f0603bf;

    @ColorRes
    public static final int material_dynamic_secondary20 = 0x7f0603c0;

    @ColorRes
    public static final int material_dynamic_secondary30 = 0x7f0603c1;

    @ColorRes
    public static final int material_dynamic_secondary40 = 0x7f0603c2;

    @ColorRes
    public static final int material_dynamic_secondary50 = 0x7f0603c3;

    @ColorRes
    public static final int material_dynamic_secondary60 = 0x7f0603c4;

    @ColorRes
    public static final int material_dynamic_secondary70 = 0x7f0603c5;

    @ColorRes
    public static final int material_dynamic_secondary80 = 0x7f0603c6;

    @ColorRes
    public static final int material_dynamic_secondary90 = 0x7f0603c7;

    @ColorRes
    public static final int material_dynamic_secondary95 = 0x7f0603c8;

    @ColorRes
    public static final int material_dynamic_secondary99 = 0x7f0603c9;

    @ColorRes
    public static final int material_dynamic_tertiary0 = 0x7f0603ca;

    @ColorRes
    public static final int material_dynamic_tertiary10 = 0x7f0603cb;

    @ColorRes
    public static final int material_dynamic_tertiary100 = 0x7f0603cc;

    @ColorRes
    public static final int material_dynamic_tertiary20 = 0x7f0603cd;

    @ColorRes
    public static final int material_dynamic_tertiary30 = 0x7f0603ce;

    @ColorRes
    public static final int material_dynamic_tertiary40 = 0x7f0603cf;

    @ColorRes
    public static final int material_dynamic_tertiary50 = 0x7f0603d0;

    @ColorRes
    public static final int material_dynamic_tertiary60 = 0x7f0603d1;

    @ColorRes
    public static final int material_dynamic_tertiary70 = 0x7f0603d2;

    @ColorRes
    public static final int material_dynamic_tertiary80 = 0x7f0603d3;

    @ColorRes
    public static final int material_dynamic_tertiary90 = 0x7f0603d4;

    @ColorRes
    public static final int material_dynamic_tertiary95 = 0x7f0603d5;

    @ColorRes
    public static final int material_dynamic_tertiary99 = 0x7f0603d6;

    /**
     * material_grey_50 (0x3d9) comes after material_grey_300 (0x3d8) and before material_grey_600
     * (0x3da), because '5' sorts between '3' and '6'. The blue_grey_* and deep_teal_* fields above
     * follow numeric order only because their suffixes all have three digits.
     */
    @ColorRes
    public static final int material_grey_100 = 0x7f0603d7;

    @ColorRes
    public static final int material_grey_300 = 0x7f0603d8;

    @ColorRes
    public static final int material_grey_50 = 0x7f0603d9;

    @ColorRes
    public static final int material_grey_600 = 0x7f0603da;

    @ColorRes
    public static final int material_grey_800 = 0x7f0603db;

    @ColorRes
    public static final int material_grey_850 = 0x7f0603dc;

    @ColorRes
    public static final int material_grey_900 = 0x7f0603dd;

    /**
     * The four material_harmonized_color_* fields occupy 0x3de to 0x3e1 in sorted order. The plain
     * "error" name precedes "error_container", and both precede the two on_error forms.
     */
    @ColorRes
    public static final int material_harmonized_color_error = 0x7f0603de;

    @ColorRes
    public static final int material_harmonized_color_error_container = 0x7f0603df;

    @ColorRes
    public static final int material_harmonized_color_on_error = 0x7f0603e0;

    @ColorRes
    public static final int material_harmonized_color_on_error_container = 0x7f0603e1;

    @ColorRes
    public static final int material_on_background_disabled = 0x7f0603e2;

    @ColorRes
    public static final int material_on_background_emphasis_high_type = 0x7f0603e3;

    @ColorRes
    public static final int material_on_background_emphasis_medium = 0x7f0603e4;

    @ColorRes
    public static final int material_on_primary_disabled = 0x7f0603e5;

    @ColorRes
    public static final int material_on_primary_emphasis_high_type = 0x7f0603e6;

    @ColorRes
    public static final int material_on_primary_emphasis_medium = 0x7f0603e7;

    @ColorRes
    public static final int material_on_surface_disabled = 0x7f0603e8;

    @ColorRes
    public static final int material_on_surface_emphasis_high_type = 0x7f0603e9;

    @ColorRes
    public static final int material_on_surface_emphasis_medium = 0x7f0603ea;

    @ColorRes
    public static final int material_on_surface_stroke = 0x7f0603eb;

    @ColorRes
    public static final int material_slider_active_tick_marks_color = 0x7f0603ec;

    @ColorRes
    public static final int material_slider_active_track_color = 0x7f0603ed;

    @ColorRes
    public static final int material_slider_halo_color = 0x7f0603ee;

    @ColorRes
    public static final int material_slider_inactive_tick_marks_color = 0x7f0603ef;

    @ColorRes
    public static final int material_slider_inactive_track_color = 0x7f0603f0;

    @ColorRes
    public static final int material_slider_thumb_color = 0x7f0603f1;

    @ColorRes
    public static final int material_timepicker_button_background = 0x7f0603f2;

    @ColorRes
    public static final int material_timepicker_button_stroke = 0x7f0603f3;

    @ColorRes
    public static final int material_timepicker_clock_text_color = 0x7f0603f4;

    @ColorRes
    public static final int material_timepicker_clockface = 0x7f0603f5;

    @ColorRes
    public static final int material_timepicker_modebutton_tint = 0x7f0603f6;

    @ColorRes
    public static final int menu_background = 0x7f0603f7;

    /**
     * mtrl_btn_bg_color_selector starts a run of 51 consecutive ids, 0x3fb to 0x42d, ending at
     * mtrl_textinput_hovered_box_stroke_color. Its decimal value is 2131099648 + 1019 =
     * 2131100667.
     */
    @ColorRes
    public static final int mtrl_btn_bg_color_selector = 0x7f0603fb;

    @ColorRes
    public static final int mtrl_btn_ripple_color = 0x7f0603fc;

    @ColorRes
    public static final int mtrl_btn_stroke_color_selector = 0x7f0603fd;

    @ColorRes
    public static final int mtrl_btn_text_btn_bg_color_selector = 0x7f0603fe;

    @ColorRes
    public static final int mtrl_btn_text_btn_ripple_color = 0x7f0603ff;

    @ColorRes
    public static final int mtrl_btn_text_color_disabled = 0x7f060400;

    @ColorRes
    public static final int mtrl_btn_text_color_selector = 0x7f060401;

    @ColorRes
    public static final int mtrl_btn_transparent_bg_color = 0x7f060402;

    @ColorRes
    public static final int mtrl_calendar_item_stroke_color = 0x7f060403;

    @ColorRes
    public static final int mtrl_calendar_selected_range = 0x7f060404;

    @ColorRes
    public static final int mtrl_card_view_foreground = 0x7f060405;

    @ColorRes
    public static final int mtrl_card_view_ripple = 0x7f060406;

    @ColorRes
    public static final int mtrl_chip_background_color = 0x7f060407;

    @ColorRes
    public static final int mtrl_chip_close_icon_tint = 0x7f060408;

    @ColorRes
    public static final int mtrl_chip_surface_color = 0x7f060409;

    @ColorRes
    public static final int mtrl_chip_text_color = 0x7f06040a;

    @ColorRes
    public static final int mtrl_choice_chip_background_color = 0x7f06040b;

    @ColorRes
    public static final int mtrl_choice_chip_ripple_color = 0x7f06040c;

    @ColorRes
    public static final int mtrl_choice_chip_text_color = 0x7f06040d;

    @ColorRes
    public static final int mtrl_error = 0x7f06040e;

    @ColorRes
    public static final int mtrl_fab_bg_color_selector = 0x7f06040f;

    @ColorRes
    public static final int mtrl_fab_icon_text_color_selector = 0x7f060410;

    @ColorRes
    public static final int mtrl_fab_ripple_color = 0x7f060411;

    @ColorRes
    public static final int mtrl_filled_background_color = 0x7f060412;

    @ColorRes
    public static final int mtrl_filled_icon_tint = 0x7f060413;

    @ColorRes
    public static final int mtrl_filled_stroke_color = 0x7f060414;

    @ColorRes
    public static final int mtrl_indicator_text_color = 0x7f060415;

    @ColorRes
    public static final int mtrl_navigation_bar_colored_item_tint = 0x7f060416;

    @ColorRes
    public static final int mtrl_navigation_bar_colored_ripple_color = 0x7f060417;

    @ColorRes
    public static final int mtrl_navigation_bar_item_tint = 0x7f060418;

    @ColorRes
    public static final int mtrl_navigation_bar_ripple_color = 0x7f060419;

    @ColorRes
    public static final int mtrl_navigation_item_background_color = 0x7f06041a;

    @ColorRes
    public static final int mtrl_navigation_item_icon_tint = 0x7f06041b;

    @ColorRes
    public static final int mtrl_navigation_item_text_color = 0x7f06041c;

    @ColorRes
    public static final int mtrl_on_primary_text_btn_text_color_selector = 0x7f06041d;

    @ColorRes
    public static final int mtrl_on_surface_ripple_color = 0x7f06041e;

    @ColorRes
    public static final int mtrl_outlined_icon_tint = 0x7f06041f;

    @ColorRes
    public static final int mtrl_outlined_stroke_color = 0x7f060420;

    @ColorRes
    public static final int mtrl_popupmenu_overlay_color = 0x7f060421;

    @ColorRes
    public static final int mtrl_scrim_color = 0x7f060422;

    @ColorRes
    public static final int mtrl_tabs_colored_ripple_color = 0x7f060423;

    @ColorRes
    public static final int mtrl_tabs_icon_color_selector = 0x7f060424;

    @ColorRes
    public static final int mtrl_tabs_icon_color_selector_colored = 0x7f060425;

    @ColorRes
    public static final int mtrl_tabs_legacy_text_color_selector = 0x7f060426;

    @ColorRes
    public static final int mtrl_tabs_ripple_color = 0x7f060427;

    @ColorRes
    public static final int mtrl_text_btn_text_color_selector = 0x7f060428;

    @ColorRes
    public static final int mtrl_textinput_default_box_stroke_color = 0x7f060429;

    @ColorRes
    public static final int mtrl_textinput_disabled_color = 0x7f06042a;

    @ColorRes
    public static final int mtrl_textinput_filled_box_default_background_color = 0x7f06042b;

    @ColorRes
    public static final int mtrl_textinput_focused_box_stroke_color = 0x7f06042c;

    @ColorRes
    public static final int mtrl_textinput_hovered_box_stroke_color = 0x7f06042d;

    @ColorRes
    public static final int new_orange = 0x7f060431;

    @ColorRes
    public static final int night_mode_cover = 0x7f060433;

    @ColorRes
    public static final int normal_red = 0x7f060436;

    @ColorRes
    public static final int notification_action_color_filter = 0x7f060439;

    @ColorRes
    public static final int notification_icon_bg_color = 0x7f06043a;

    @ColorRes
    public static final int notification_material_background_media_default_color = 0x7f06043b;

    @ColorRes
    public static final int novel_color_default = 0x7f06043e;

    @ColorRes
    public static final int novel_color_night = 0x7f06043f;

    @ColorRes
    public static final int orange = 0x7f060442;

    /**
     * pic_cover_normal_default, _normal_night, _press_default and _press_night take 0x481 to 0x484
     * in that order. The normal pair comes first because "normal" sorts before "press".
     */
    @ColorRes
    public static final int pic_cover_normal_default = 0x7f060481;

    @ColorRes
    public static final int pic_cover_normal_night = 0x7f060482;

    @ColorRes
    public static final int pic_cover_press_default = 0x7f060483;

    @ColorRes
    public static final int pic_cover_press_night = 0x7f060484;

    @ColorRes
    public static final int popup_background_color_default = 0x7f060485;

    @ColorRes
    public static final int popup_background_color_night = 0x7f060486;

    @ColorRes
    public static final int primary_dark_material_dark = 0x7f060487;

    @ColorRes
    public static final int primary_dark_material_light = 0x7f060488;

    @ColorRes
    public static final int primary_material_dark = 0x7f060489;

    @ColorRes
    public static final int primary_material_light = 0x7f06048a;

    @ColorRes
    public static final int primary_text_default_material_dark = 0x7f06048b;

    @ColorRes
    public static final int primary_text_default_material_light = 0x7f06048c;

    @ColorRes
    public static final int primary_text_disabled_material_dark = 0x7f06048d;

    @ColorRes
    public static final int primary_text_disabled_material_light = 0x7f06048e;

    @ColorRes
    public static final int product_color_20 = 0x7f060490;

    @ColorRes
    public static final int product_color_30 = 0x7f060491;

    /**
     * product_color_default is set in the static block, so it cannot appear where Java demands a
     * constant expression, such as a switch case label or an annotation element value; using it
     * there is a compile error. Another static final initialized from it is not a constant
     * variable either. product_color_night works in all of these places.
     */
    @ColorRes
    public static final int product_color_default;

    @ColorRes
    public static final int product_color_night = 0x7f060495;

    @ColorRes
    public static final int product_color_press_default = 0x7f060496;

    @ColorRes
    public static final int product_color_press_night = 0x7f060497;

    @ColorRes
    public static final int radiobutton_themeable_attribute_color = 0x7f06049d;

    @ColorRes
    public static final int ripple_material_dark = 0x7f0604b6;

    @ColorRes
    public static final int ripple_material_light = 0x7f0604b7;

    @ColorRes
    public static final int secondary_text_default_material_dark = 0x7f0604bc;

    @ColorRes
    public static final int secondary_text_default_material_light = 0x7f0604bd;

    @ColorRes
    public static final int secondary_text_disabled_material_dark = 0x7f0604be;

    @ColorRes
    public static final int secondary_text_disabled_material_light = 0x7f0604bf;

    @ColorRes
    public static final int selector_333333_999999 = 0x7f0604c0;

    @ColorRes
    public static final int selector_ff613e_333333 = 0x7f0604c3;

    @ColorRes
    public static final int selector_ff613e_999999 = 0x7f0604c4;

    @ColorRes
    public static final int selector_orange_grey = 0x7f0604c5;

    @ColorRes
    public static final int selector_theme_30 = 0x7f0604c6;

    @ColorRes
    public static final int selector_white_color_9 = 0x7f0604c7;

    /**
     * support_color_blue_default, _blue_press_default, _bule_night and _bule_press_night are
     * consecutive at 0x4d3 to 0x4d6. The default and night forms of each state therefore sit two
     * apart here.
     */
    @ColorRes
    public static final int support_color_509ee2_default = 0x7f0604d0;

    @ColorRes
    public static final int support_color_509ee2_night = 0x7f0604d1;

    @ColorRes
    public static final int support_color_blue_69bfff = 0x7f0604d2;

    @ColorRes
    public static final int support_color_blue_default = 0x7f0604d3;

    @ColorRes
    public static final int support_color_blue_press_default = 0x7f0604d4;

    @ColorRes
    public static final int support_color_bule_night = 0x7f0604d5;

    @ColorRes
    public static final int support_color_bule_press_night = 0x7f0604d6;

    @ColorRes
    public static final int support_color_eaf6ff_default = 0x7f0604d7;

    @ColorRes
    public static final int support_color_eaf6ff_night = 0x7f0604d8;

    @ColorRes
    public static final int support_color_green_default = 0x7f0604d9;

    @ColorRes
    public static final int support_color_green_night = 0x7f0604da;

    @ColorRes
    public static final int support_color_green_press_default = 0x7f0604db;

    @ColorRes
    public static final int support_color_green_press_night = 0x7f0604dc;

    /**
     * support_color_grey_default is two below support_color_grey_night (0x4df) because
     * support_color_grey_f9, at 0x4de, sorts between them. Its own value comes from the static
     * block.
     */
    @ColorRes
    public static final int support_color_grey_default;

    @ColorRes
    public static final int support_color_grey_f9 = 0x7f0604de;

    @ColorRes
    public static final int support_color_grey_night = 0x7f0604df;

    @ColorRes
    public static final int support_color_pink_default = 0x7f0604e0;

    @ColorRes
    public static final int support_color_pink_night = 0x7f0604e1;

    @ColorRes
    public static final int support_color_pink_press_default = 0x7f0604e2;

    @ColorRes
    public static final int support_color_pink_press_night = 0x7f0604e3;

    /**
     * support_color_red_default is 0x4e4 and support_color_red_night is 0x4e8, four apart. The two
     * support_color_red_ff8449_* fields at 0x4e6 and 0x4e7 sort between them.
     */
    @ColorRes
    public static final int support_color_red_default = 0x7f0604e4;

    @ColorRes
    public static final int support_color_red_ff8449_default = 0x7f0604e6;

    @ColorRes
    public static final int support_color_red_ff8449_night = 0x7f0604e7;

    @ColorRes
    public static final int support_color_red_night = 0x7f0604e8;

    @ColorRes
    public static final int support_color_red_press_default = 0x7f0604e9;

    @ColorRes
    public static final int support_color_red_press_night = 0x7f0604ea;

    /**
     * support_color_yellow_FFEBE2 (0x4eb) comes before support_color_yellow_default (0x4ed)
     * because uppercase letters sort before lowercase ones in this order. A new mixed-case name
     * must be placed by that rule for values to stay ascending.
     */
    @ColorRes
    public static final int support_color_yellow_FFEBE2 = 0x7f0604eb;

    @ColorRes
    public static final int support_color_yellow_FFEBE2_night = 0x7f0604ec;

    @ColorRes
    public static final int support_color_yellow_default = 0x7f0604ed;

    @ColorRes
    public static final int support_color_yellow_ffcf25 = 0x7f0604ee;

    @ColorRes
    public static final int support_color_yellow_night = 0x7f0604ef;

    @ColorRes
    public static final int support_color_yellow_press_default = 0x7f0604f0;

    @ColorRes
    public static final int support_color_yellow_press_night = 0x7f0604f1;

    @ColorRes
    public static final int switch_thumb_disabled_material_dark = 0x7f0604f2;

    @ColorRes
    public static final int switch_thumb_disabled_material_light = 0x7f0604f3;

    @ColorRes
    public static final int switch_thumb_material_dark = 0x7f0604f4;

    @ColorRes
    public static final int switch_thumb_material_light = 0x7f0604f5;

    @ColorRes
    public static final int switch_thumb_normal_material_dark = 0x7f0604f6;

    @ColorRes
    public static final int switch_thumb_normal_material_light = 0x7f0604f7;

    /**
     * test_color (0x4fb) and the two test_mtrl_calendar_day fields (0x4fe, 0x4ff) are public
     * constants like the rest. Nothing in this class limits where they are read.
     */
    @ColorRes
    public static final int test_color = 0x7f0604fb;

    @ColorRes
    public static final int test_mtrl_calendar_day = 0x7f0604fe;

    @ColorRes
    public static final int test_mtrl_calendar_day_selected = 0x7f0604ff;

    @ColorRes
    public static final int text_anti_color_default = 0x7f060501;

    @ColorRes
    public static final int text_anti_color_night = 0x7f060502;

    /**
     * text_color_3 and color_3 (0x7f0600d3) are separate fields with different ids. Swapping one
     * name for the other changes which resource a caller refers to, even though both end in _3.
     */
    @ColorRes
    public static final int text_color_3;

    @ColorRes
    public static final int text_color_3_60 = 0x7f060507;

    @ColorRes
    public static final int text_color_3_default = 0x7f060508;

    @ColorRes
    public static final int text_color_3_night = 0x7f060509;

    @ColorRes
    public static final int text_color_6 = 0x7f06050a;

    @ColorRes
    public static final int text_color_6_default = 0x7f06050b;

    @ColorRes
    public static final int text_color_6_night = 0x7f06050c;

    /**
     * Changing text_color_9's value in the static block reaches every caller at the next run
     * without recompiling them, because callers read the field rather than a copied literal. Its
     * _default and _night neighbours are constants, so callers hold copied literals of those.
     */
    @ColorRes
    public static final int text_color_9;

    @ColorRes
    public static final int text_color_9_default = 0x7f06050e;

    @ColorRes
    public static final int text_color_9_night = 0x7f06050f;

    /**
     * text_color_c (0x511) is distinct from text_color_c_default (0x512) and text_color_c_night
     * (0x513). Unlike text_color_3 and text_color_9, this base field is a constant set in its
     * declaration.
     */
    @ColorRes
    public static final int text_color_c = 0x7f060511;

    @ColorRes
    public static final int text_color_c_default = 0x7f060512;

    @ColorRes
    public static final int text_color_c_night = 0x7f060513;

    @ColorRes
    public static final int text_color_e_default = 0x7f060514;

    @ColorRes
    public static final int text_color_e_night = 0x7f060515;

    @ColorRes
    public static final int text_color_my_gift_tab = 0x7f060517;

    @ColorRes
    public static final int text_color_orange = 0x7f060518;

    @ColorRes
    public static final int tooltip_background_dark = 0x7f060523;

    @ColorRes
    public static final int tooltip_background_light = 0x7f060524;

    @ColorRes
    public static final int top_navi_grey = 0x7f060525;

    /**
     * transwhite_10, _25 and _50 are 0x52b, 0x52c and 0x530, so the step after _25 is four. Here
     * too, suffix numbers do not predict the id.
     */
    @ColorRes
    public static final int transwhite = 0x7f06052a;

    @ColorRes
    public static final int transwhite_10 = 0x7f06052b;

    @ColorRes
    public static final int transwhite_25 = 0x7f06052c;

    @ColorRes
    public static final int transwhite_50 = 0x7f060530;

    /**
     * white is one of the seven fields assigned in the static block. A new field that should be
     * read from this class at run time, rather than inlined, is declared blank here and assigned
     * there exactly once, with a value that keeps the ascending order.
     */
    @ColorRes
    public static final int white;

    @ColorRes
    public static final int white_night = 0x7f06053e;

    // Assigned at class initialization, so these are not compile-time constants.
    static {
        // The seven assignments run once, in this order, while ColorResources is initialized, and
        // the first read of any of these seven fields triggers that. None reads another, so their
        // order can change freely. black_40 becomes 0x7f060048, which is 2131099720.
        black_40 = 0x7f060048;
        // ff613e becomes 0x7f0601d0: 0x7f060000 is 2131099648, and adding 0x1d0, which is 464,
        // gives 2131100112.
        ff613e = 0x7f0601d0;
        // product_color_default becomes 0x7f060494, which is 2131100820, one below
        // product_color_night (0x495).
        product_color_default = 0x7f060494;
        // support_color_grey_default becomes 0x7f0604dd, which is 2131099648 + 1245 = 2131100893.
        support_color_grey_default = 0x7f0604dd;
        // text_color_3 becomes 0x7f060504, which is 2131100932. That is three below
        // text_color_3_60 (0x507), and text_color_3_default and _night follow at 0x508 and 0x509.
        text_color_3 = 0x7f060504;
        // text_color_9 becomes 0x7f06050d, which is 2131100941. That is directly below
        // text_color_9_default (0x50e) and directly above text_color_6_night (0x50c).
        text_color_9 = 0x7f06050d;
        // white becomes 0x7f06053c, which is 2131100988, two below white_night (0x53e).
        white = 0x7f06053c;
    }
}
