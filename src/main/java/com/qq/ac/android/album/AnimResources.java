/*
 * Exposes animation resource ids from the app's generated R.anim class as int constants of the
 * album package. Each field holds the same value as the R.anim field of the same name. Most fields
 * are set at their declaration, and four blank finals get their values in the static initializer
 * at the end.
 */
package com.qq.ac.android.album;

public final class AnimResources {

    /**
     * Each value is read from R.anim rather than written as a number, so it follows whatever id
     * the resource build assigns. The name on the right must exist in R.anim, or the class does
     * not compile.
     */
    public static final int abc_fade_in = com.qq.ac.android.R.anim.abc_fade_in;

    public static final int abc_fade_out = com.qq.ac.android.R.anim.abc_fade_out;

    public static final int abc_grow_fade_in_from_bottom = com.qq.ac.android.R.anim.abc_grow_fade_in_from_bottom;

    public static final int abc_popup_enter = com.qq.ac.android.R.anim.abc_popup_enter;

    public static final int abc_popup_exit = com.qq.ac.android.R.anim.abc_popup_exit;

    public static final int abc_shrink_fade_out_from_bottom = com.qq.ac.android.R.anim.abc_shrink_fade_out_from_bottom;

    public static final int abc_slide_in_bottom = com.qq.ac.android.R.anim.abc_slide_in_bottom;

    public static final int abc_slide_in_top = com.qq.ac.android.R.anim.abc_slide_in_top;

    public static final int abc_slide_out_bottom = com.qq.ac.android.R.anim.abc_slide_out_bottom;

    public static final int abc_slide_out_top = com.qq.ac.android.R.anim.abc_slide_out_top;

    public static final int abc_tooltip_enter = com.qq.ac.android.R.anim.abc_tooltip_enter;

    public static final int abc_tooltip_exit = com.qq.ac.android.R.anim.abc_tooltip_exit;

    /**
     * alpha_int is used as it stands; it has to match the R.anim field spelled the same way.
     */
    public static final int alpha_int = com.qq.ac.android.R.anim.alpha_int;

    public static final int alpha_out = com.qq.ac.android.R.anim.alpha_out;

    /**
     * These long names mirror the resource names one to one, so renaming a resource means editing
     * both sides of the matching line.
     */
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = com.qq.ac.android.R.anim.btn_checkbox_to_checked_box_inner_merged_animation;

    public static final int btn_checkbox_to_checked_box_outer_merged_animation = com.qq.ac.android.R.anim.btn_checkbox_to_checked_box_outer_merged_animation;

    public static final int btn_checkbox_to_checked_icon_null_animation = com.qq.ac.android.R.anim.btn_checkbox_to_checked_icon_null_animation;

    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = com.qq.ac.android.R.anim.btn_checkbox_to_unchecked_box_inner_merged_animation;

    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = com.qq.ac.android.R.anim.btn_checkbox_to_unchecked_check_path_merged_animation;

    public static final int btn_checkbox_to_unchecked_icon_null_animation = com.qq.ac.android.R.anim.btn_checkbox_to_unchecked_icon_null_animation;

    public static final int btn_radio_to_off_mtrl_dot_group_animation = com.qq.ac.android.R.anim.btn_radio_to_off_mtrl_dot_group_animation;

    public static final int btn_radio_to_off_mtrl_ring_outer_animation = com.qq.ac.android.R.anim.btn_radio_to_off_mtrl_ring_outer_animation;

    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = com.qq.ac.android.R.anim.btn_radio_to_off_mtrl_ring_outer_path_animation;

    public static final int btn_radio_to_on_mtrl_dot_group_animation = com.qq.ac.android.R.anim.btn_radio_to_on_mtrl_dot_group_animation;

    public static final int btn_radio_to_on_mtrl_ring_outer_animation = com.qq.ac.android.R.anim.btn_radio_to_on_mtrl_ring_outer_animation;

    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = com.qq.ac.android.R.anim.btn_radio_to_on_mtrl_ring_outer_path_animation;

    /**
     * Prefixes such as design_ and mtrl_ are still read through com.qq.ac.android.R, the same
     * class as the app's own animations.
     */
    public static final int design_bottom_sheet_slide_in = com.qq.ac.android.R.anim.design_bottom_sheet_slide_in;

    public static final int design_bottom_sheet_slide_out = com.qq.ac.android.R.anim.design_bottom_sheet_slide_out;

    public static final int design_snackbar_in = com.qq.ac.android.R.anim.design_snackbar_in;

    public static final int design_snackbar_out = com.qq.ac.android.R.anim.design_snackbar_out;

    public static final int fade_in = com.qq.ac.android.R.anim.fade_in;

    public static final int fragment_close_enter = com.qq.ac.android.R.anim.fragment_close_enter;

    public static final int fragment_close_exit = com.qq.ac.android.R.anim.fragment_close_exit;

    public static final int fragment_fade_enter = com.qq.ac.android.R.anim.fragment_fade_enter;

    public static final int fragment_fade_exit = com.qq.ac.android.R.anim.fragment_fade_exit;

    public static final int fragment_fast_out_extra_slow_in = com.qq.ac.android.R.anim.fragment_fast_out_extra_slow_in;

    public static final int fragment_open_enter = com.qq.ac.android.R.anim.fragment_open_enter;

    public static final int fragment_open_exit = com.qq.ac.android.R.anim.fragment_open_exit;

    /**
     * An initializer in the declaration makes the field a compile-time constant only if the R.anim
     * field it copies is one itself.
     */
    public static final int mtrl_bottom_sheet_slide_in = com.qq.ac.android.R.anim.mtrl_bottom_sheet_slide_in;

    public static final int mtrl_bottom_sheet_slide_out = com.qq.ac.android.R.anim.mtrl_bottom_sheet_slide_out;

    public static final int mtrl_card_lowers_interpolator = com.qq.ac.android.R.anim.mtrl_card_lowers_interpolator;

    public static final int nav_default_enter_anim = com.qq.ac.android.R.anim.nav_default_enter_anim;

    public static final int nav_default_exit_anim = com.qq.ac.android.R.anim.nav_default_exit_anim;

    public static final int nav_default_pop_enter_anim = com.qq.ac.android.R.anim.nav_default_pop_enter_anim;

    public static final int nav_default_pop_exit_anim = com.qq.ac.android.R.anim.nav_default_pop_exit_anim;

    /**
     * Blank final with no initializer here; the static block at the end assigns it, and Java
     * rejects the class if that assignment is missing or repeated.
     */
    public static final int pic_gallery_scale_in;

    /**
     * Also assigned in the static block. Because it is not set by a declaration initializer, it is
     * never a compile-time constant and is read from this class at run time.
     */
    public static final int pic_gallery_scale_out;

    /**
     * From here on, fields again take their value at declaration, except translate_dialog_in and
     * translate_dialog_out.
     */
    public static final int pop_enter_anim = com.qq.ac.android.R.anim.pop_enter_anim;

    public static final int pop_exit_anim = com.qq.ac.android.R.anim.pop_exit_anim;

    /**
     * slide_left_in, slide_left_out, slide_right_in and slide_right_out are four separate ids,
     * each copied from the R.anim field with exactly that name.
     */
    public static final int slide_left_in = com.qq.ac.android.R.anim.slide_left_in;

    public static final int slide_left_out = com.qq.ac.android.R.anim.slide_left_out;

    public static final int slide_right_in = com.qq.ac.android.R.anim.slide_right_in;

    public static final int slide_right_out = com.qq.ac.android.R.anim.slide_right_out;

    public static final int toast_anim_in = com.qq.ac.android.R.anim.toast_anim_in;

    public static final int toast_anim_out = com.qq.ac.android.R.anim.toast_anim_out;

    /**
     * Third of the four blank finals filled in by the static block.
     */
    public static final int translate_dialog_in;

    /**
     * Last blank final; like the others, reading it makes the JVM initialize AnimResources first.
     */
    public static final int translate_dialog_out;

    static {
        // Runs once during class initialization and assigns each of the four blank finals exactly
        // once; the order of these lines does not matter, since none reads another.
        pic_gallery_scale_in = com.qq.ac.android.R.anim.pic_gallery_scale_in;
        pic_gallery_scale_out = com.qq.ac.android.R.anim.pic_gallery_scale_out;
        translate_dialog_in = com.qq.ac.android.R.anim.translate_dialog_in;
        translate_dialog_out = com.qq.ac.android.R.anim.translate_dialog_out;
    }
}
