package com.qq.ac.android.album;

/**
 * Integer ids of animation resources, for APIs that take an anim resource id. Each value has to
 * equal the id the app's resource table assigns to that name. A mismatch loads a different
 * animation, or fails at run time with a resource-not-found error.
 */
public final class AnimResources {

    /**
     * Fields given a value inline are compile-time constants and are copied into the classes that
     * read them. Changing one means rebuilding those classes too.
     */
    public static final int abc_fade_in = 2130771968;

    public static final int abc_fade_out = 2130771969;

    public static final int abc_grow_fade_in_from_bottom = 2130771970;

    public static final int abc_popup_enter = 2130771971;

    public static final int abc_popup_exit = 2130771972;

    public static final int abc_shrink_fade_out_from_bottom = 2130771973;

    public static final int abc_slide_in_bottom = 2130771974;

    public static final int abc_slide_in_top = 2130771975;

    public static final int abc_slide_out_bottom = 2130771976;

    public static final int abc_slide_out_top = 2130771977;

    public static final int abc_tooltip_enter = 2130771978;

    public static final int abc_tooltip_exit = 2130771979;

    public static final int alpha_int = 2130771982;

    public static final int alpha_out = 2130771983;

    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771988;

    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771989;

    public static final int btn_checkbox_to_checked_icon_null_animation = 2130771990;

    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771991;

    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771992;

    public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130771993;

    public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130771994;

    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130771995;

    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771996;

    public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130771997;

    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130771998;

    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130771999;

    public static final int design_bottom_sheet_slide_in = 2130772020;

    public static final int design_bottom_sheet_slide_out = 2130772021;

    public static final int design_snackbar_in = 2130772022;

    public static final int design_snackbar_out = 2130772023;

    public static final int fade_in = 2130772043;

    public static final int fragment_close_enter = 2130772047;

    public static final int fragment_close_exit = 2130772048;

    public static final int fragment_fade_enter = 2130772049;

    public static final int fragment_fade_exit = 2130772050;

    public static final int fragment_fast_out_extra_slow_in = 2130772051;

    public static final int fragment_open_enter = 2130772052;

    public static final int fragment_open_exit = 2130772053;

    public static final int mtrl_bottom_sheet_slide_in = 2130772087;

    public static final int mtrl_bottom_sheet_slide_out = 2130772088;

    public static final int mtrl_card_lowers_interpolator = 2130772089;

    public static final int nav_default_enter_anim = 2130772090;

    public static final int nav_default_exit_anim = 2130772091;

    public static final int nav_default_pop_enter_anim = 2130772092;

    public static final int nav_default_pop_exit_anim = 2130772093;

    /**
     * Assigned in the static block, so this is not a compile-time constant. Readers fetch it at
     * run time, and it cannot serve as a switch case label.
     */
    public static final int pic_gallery_scale_in;

    public static final int pic_gallery_scale_out;

    public static final int pop_enter_anim = 2130772100;

    public static final int pop_exit_anim = 2130772101;

    public static final int slide_left_in = 2130772112;

    public static final int slide_left_out = 2130772113;

    public static final int slide_right_in = 2130772115;

    public static final int slide_right_out = 2130772116;

    public static final int toast_anim_in = 2130772121;

    public static final int toast_anim_out = 2130772122;

    /**
     * Like pic_gallery_scale_in, this is set in the static block and is not a compile-time
     * constant.
     */
    public static final int translate_dialog_in;

    public static final int translate_dialog_out;

    static {
        // Runs once during class initialization, before any of these four fields can be read. Each
        // final field must be assigned here exactly once.
        pic_gallery_scale_in = 2130772098;
        pic_gallery_scale_out = 2130772099;
        translate_dialog_in = 2130772123;
        translate_dialog_out = 2130772124;
    }
}
