package com.qq.ac.android;

/**
 * Values run from 2130771968 to 2130772133, one per field in declaration order, with no gaps or
 * repeats, counting those set in the static block. Fields with an initializer are compile-time
 * constants and are copied into callers at compile time. A changed value only reaches callers once
 * they are recompiled.
 */
public final class AnimRes {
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
    public static final int accelerate_cubic_interpolator = 2130771980;
    public static final int activity_in_from_bottom = 2130771981;
    public static final int alpha_int = 2130771982;
    public static final int alpha_out = 2130771983;
    /**
     * No initializer here; the value is set in the static block. So this field is not a
     * compile-time constant: callers read it at runtime, and it cannot be a switch case label.
     */
    public static final int anim_guide_in;
    public static final int anim_guide_out;
    public static final int anim_main_in;
    public static final int anim_scale = 2130771987;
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
    public static final int bullet_bottom_dialog_enter = 2130772000;
    public static final int bullet_bottom_dialog_exit = 2130772001;
    public static final int chat_bottom_select_sheet_enter = 2130772002;
    public static final int chat_bottom_select_sheet_exit = 2130772003;
    public static final int chat_pop_menu_in_anim = 2130772004;
    public static final int chat_pop_menu_out_anim = 2130772005;
    public static final int cj_pay_activity_add_in_animation = 2130772006;
    public static final int cj_pay_activity_fade_in_animation = 2130772007;
    public static final int cj_pay_activity_fade_out_animation = 2130772008;
    public static final int cj_pay_activity_remove_out_animation = 2130772009;
    public static final int cj_pay_expo_easeout_interpolator = 2130772010;
    public static final int cj_pay_fragment_down_out_animation = 2130772011;
    public static final int cj_pay_fragment_up_in_animation = 2130772012;
    public static final int cj_pay_quadratic_easein_interpolator = 2130772013;
    public static final int cj_pay_slide_in_from_bottom_with_bezier = 2130772014;
    public static final int cj_pay_slide_out_to_bottom_with_bezier = 2130772015;
    public static final int cj_pay_slide_right_in = 2130772016;
    public static final int core_popup_in_anim = 2130772017;
    public static final int core_popup_out_anim = 2130772018;
    public static final int decelerate_cubic_interpolator = 2130772019;
    public static final int design_bottom_sheet_slide_in = 2130772020;
    public static final int design_bottom_sheet_slide_out = 2130772021;
    public static final int design_snackbar_in = 2130772022;
    public static final int design_snackbar_out = 2130772023;
    public static final int dialog_enter = 2130772024;
    public static final int dialog_exit = 2130772025;
    public static final int ec_alpha_in = 2130772026;
    public static final int ec_alpha_out = 2130772027;
    public static final int ec_base_enter = 2130772028;
    public static final int ec_base_exit = 2130772029;
    public static final int ec_bottom_in = 2130772030;
    public static final int ec_bottom_out = 2130772031;
    public static final int ec_commerce_activity_in = 2130772032;
    public static final int ec_commerce_activity_out = 2130772033;
    public static final int ec_commerce_pre_out = 2130772034;
    public static final int ec_pop_bottom_in = 2130772035;
    public static final int ec_pop_bottom_out = 2130772036;
    public static final int ec_pop_slide_in = 2130772037;
    public static final int ec_pop_slide_out = 2130772038;
    public static final int ec_slide_in = 2130772039;
    public static final int ec_slide_out = 2130772040;
    public static final int ec_zoom_in = 2130772041;
    public static final int ec_zoom_out = 2130772042;
    /**
     * Set in the static block like anim_guide_in, so callers read it at runtime.
     */
    public static final int fade_in;
    public static final int fade_in_300 = 2130772044;
    public static final int fade_out = 2130772045;
    public static final int fade_out_300 = 2130772046;
    public static final int fragment_close_enter = 2130772047;
    public static final int fragment_close_exit = 2130772048;
    public static final int fragment_fade_enter = 2130772049;
    public static final int fragment_fade_exit = 2130772050;
    public static final int fragment_fast_out_extra_slow_in = 2130772051;
    public static final int fragment_open_enter = 2130772052;
    public static final int fragment_open_exit = 2130772053;
    public static final int in_from_bottom = 2130772054;
    public static final int in_from_top;
    public static final int inner_shake = 2130772056;
    public static final int interpolator_overshoot = 2130772057;
    public static final int loading_out = 2130772058;
    public static final int mini_sdk_actionsheet_enter = 2130772059;
    public static final int mini_sdk_actionsheet_exit = 2130772060;
    public static final int mini_sdk_activity_slide_in_from_bottom = 2130772061;
    public static final int mini_sdk_activity_slide_in_from_right = 2130772062;
    public static final int mini_sdk_activity_slide_out_to_back = 2130772063;
    public static final int mini_sdk_activity_slide_out_to_bottom = 2130772064;
    public static final int mini_sdk_activity_stay = 2130772065;
    public static final int mini_sdk_close_enter = 2130772066;
    public static final int mini_sdk_close_exit = 2130772067;
    public static final int mini_sdk_decelerate_cubic = 2130772068;
    public static final int mini_sdk_dialog_enter = 2130772069;
    public static final int mini_sdk_dialog_exit = 2130772070;
    public static final int mini_sdk_enter_exit = 2130772071;
    public static final int mini_sdk_open_enter = 2130772072;
    public static final int mini_sdk_page_slide_in_from_right = 2130772073;
    public static final int mini_sdk_page_slide_out_to_right = 2130772074;
    public static final int mini_sdk_slide_in_down = 2130772075;
    public static final int mini_sdk_slide_in_from_bottom = 2130772076;
    public static final int mini_sdk_slide_in_left = 2130772077;
    public static final int mini_sdk_slide_in_right = 2130772078;
    public static final int mini_sdk_slide_in_up = 2130772079;
    public static final int mini_sdk_slide_out_down = 2130772080;
    public static final int mini_sdk_slide_out_left = 2130772081;
    public static final int mini_sdk_slide_out_right = 2130772082;
    public static final int mini_sdk_slide_out_up = 2130772083;
    public static final int mini_sdk_toast_enter_anim = 2130772084;
    public static final int mini_sdk_toast_exit_anim = 2130772085;
    public static final int mini_sdk_up_to_down = 2130772086;
    public static final int mtrl_bottom_sheet_slide_in = 2130772087;
    public static final int mtrl_bottom_sheet_slide_out = 2130772088;
    public static final int mtrl_card_lowers_interpolator = 2130772089;
    public static final int nav_default_enter_anim = 2130772090;
    public static final int nav_default_exit_anim = 2130772091;
    public static final int nav_default_pop_enter_anim = 2130772092;
    public static final int nav_default_pop_exit_anim = 2130772093;
    public static final int none;
    public static final int novel_title_in_from_bottom_trans = 2130772095;
    public static final int novel_title_out_to_bottom_trans = 2130772096;
    public static final int out_to_top;
    public static final int pic_gallery_scale_in = 2130772098;
    public static final int pic_gallery_scale_out = 2130772099;
    public static final int pop_enter_anim = 2130772100;
    public static final int pop_exit_anim = 2130772101;
    public static final int pull_list_pop_in_anim = 2130772102;
    public static final int pull_list_pop_out_anim = 2130772103;
    public static final int push_bottom_in = 2130772104;
    public static final int push_up_out = 2130772105;
    public static final int reading_dark_in = 2130772106;
    public static final int reading_light_out = 2130772107;
    public static final int shake = 2130772108;
    public static final int shopping_popup_fade_in = 2130772109;
    public static final int shopping_popup_fade_out = 2130772110;
    public static final int slide_in_from_top;
    public static final int slide_left_in;
    public static final int slide_left_out;
    public static final int slide_out_to_top;
    public static final int slide_right_in;
    public static final int slide_right_out;
    public static final int spin_left_45 = 2130772117;
    public static final int spin_left_90 = 2130772118;
    public static final int spin_right_45 = 2130772119;
    public static final int spin_right_90 = 2130772120;
    public static final int toast_anim_in = 2130772121;
    public static final int toast_anim_out = 2130772122;
    public static final int translate_dialog_in;
    public static final int translate_dialog_out;
    public static final int translate_in_end = 2130772125;
    public static final int translate_in_start = 2130772126;
    public static final int translate_out_end = 2130772127;
    public static final int translate_out_start = 2130772128;
    public static final int tt_text_animation_x_in = 2130772129;
    public static final int tt_text_animation_y_in = 2130772130;
    public static final int tt_text_animation_y_out = 2130772131;
    public static final int video_publish_anim = 2130772132;
    public static final int wait_bubble_anim;

    static {
        // Each value fills its field's slot in the sequence. alpha_out is 2130771983 and
        // anim_scale 2130771987, so anim_guide_in, anim_guide_out and anim_main_in take 2130771984
        // to 2130771986.
        anim_guide_in = 2130771984;
        anim_guide_out = 2130771985;
        anim_main_in = 2130771986;
        fade_in = 2130772043;
        in_from_top = 2130772055;
        none = 2130772094;
        out_to_top = 2130772097;
        slide_in_from_top = 2130772111;
        slide_left_in = 2130772112;
        slide_left_out = 2130772113;
        slide_out_to_top = 2130772114;
        slide_right_in = 2130772115;
        slide_right_out = 2130772116;
        translate_dialog_in = 2130772123;
        translate_dialog_out = 2130772124;
        wait_bubble_anim = 2130772133;
    }
}
