/*
 * Gives each animation resource in R.anim a public int constant of the same name in AnimResources,
 * copying the id unchanged. Nothing here loads or plays an animation: a field holds only the
 * number the resource build assigned. That number can shift from one build to the next as
 * resources are added or removed, so these values suit lookups in the running app rather than
 * anything stored. The class has no methods or mutable state, so there is no call order to keep.
 */
package com.qq.ac.android;

/**
 * Animation resource ids, one constant per name, sorted by name. Each value is the id that the
 * app's resource table gives that name (R.anim): the build's aapt keeps type 0x01 for attr, so the
 * 0x7f01.... numbers of the first version can't be pinned.
 */
public final class AnimResources {
  /**
   * Every initializer names a field of com.qq.ac.android.R.anim. Renaming or deleting an anim
   * resource stops this file compiling until the matching constant is renamed or removed too. A
   * newly added resource likewise needs its own line here before AnimResources can offer it.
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
   * New names go where plain character order puts them. For example, activity_in_from_bottom
   * follows every abc_ entry because at the second letter 'b' comes before 'c'.
   */
  public static final int activity_in_from_bottom = com.qq.ac.android.R.anim.activity_in_from_bottom;

  public static final int alpha_int = com.qq.ac.android.R.anim.alpha_int;

  public static final int alpha_out = com.qq.ac.android.R.anim.alpha_out;

  public static final int anim_guide_in = com.qq.ac.android.R.anim.anim_guide_in;

  public static final int anim_guide_out = com.qq.ac.android.R.anim.anim_guide_out;

  public static final int anim_main_in = com.qq.ac.android.R.anim.anim_main_in;

  public static final int anim_scale = com.qq.ac.android.R.anim.anim_scale;

  /**
   * These twelve btn_ ids, six btn_checkbox and six btn_radio, are separate resources even where
   * their names differ only in inner, outer or path, and each carries its own R.anim value.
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

  public static final int bullet_bottom_dialog_enter = com.qq.ac.android.R.anim.bullet_bottom_dialog_enter;

  public static final int bullet_bottom_dialog_exit = com.qq.ac.android.R.anim.bullet_bottom_dialog_exit;

  public static final int chat_bottom_select_sheet_enter = com.qq.ac.android.R.anim.chat_bottom_select_sheet_enter;

  public static final int chat_bottom_select_sheet_exit = com.qq.ac.android.R.anim.chat_bottom_select_sheet_exit;

  public static final int chat_pop_menu_in_anim = com.qq.ac.android.R.anim.chat_pop_menu_in_anim;

  public static final int chat_pop_menu_out_anim = com.qq.ac.android.R.anim.chat_pop_menu_out_anim;

  /**
   * The eleven cj_pay_ entries all read from R.anim like the rest, whatever their names end with.
   */
  public static final int cj_pay_activity_add_in_animation = com.qq.ac.android.R.anim.cj_pay_activity_add_in_animation;

  public static final int cj_pay_activity_fade_in_animation = com.qq.ac.android.R.anim.cj_pay_activity_fade_in_animation;

  public static final int cj_pay_activity_fade_out_animation = com.qq.ac.android.R.anim.cj_pay_activity_fade_out_animation;

  public static final int cj_pay_activity_remove_out_animation = com.qq.ac.android.R.anim.cj_pay_activity_remove_out_animation;

  /**
   * A name ending in interpolator still yields a plain int from R.anim. The field type does not
   * set this id or cj_pay_quadratic_easein_interpolator apart from the animation ids around them,
   * so code using one must pick a loader that fits the resource.
   */
  public static final int cj_pay_expo_easeout_interpolator = com.qq.ac.android.R.anim.cj_pay_expo_easeout_interpolator;

  public static final int cj_pay_fragment_down_out_animation = com.qq.ac.android.R.anim.cj_pay_fragment_down_out_animation;

  public static final int cj_pay_fragment_up_in_animation = com.qq.ac.android.R.anim.cj_pay_fragment_up_in_animation;

  public static final int cj_pay_quadratic_easein_interpolator = com.qq.ac.android.R.anim.cj_pay_quadratic_easein_interpolator;

  public static final int cj_pay_slide_in_from_bottom_with_bezier = com.qq.ac.android.R.anim.cj_pay_slide_in_from_bottom_with_bezier;

  public static final int cj_pay_slide_out_to_bottom_with_bezier = com.qq.ac.android.R.anim.cj_pay_slide_out_to_bottom_with_bezier;

  public static final int cj_pay_slide_right_in = com.qq.ac.android.R.anim.cj_pay_slide_right_in;

  /**
   * core_popup_in_anim and core_popup_out_anim sit after the cj_pay_ block because 'o' comes after
   * 'j' at the second letter.
   */
  public static final int core_popup_in_anim = com.qq.ac.android.R.anim.core_popup_in_anim;

  public static final int core_popup_out_anim = com.qq.ac.android.R.anim.core_popup_out_anim;

  public static final int design_bottom_sheet_slide_in = com.qq.ac.android.R.anim.design_bottom_sheet_slide_in;

  public static final int design_bottom_sheet_slide_out = com.qq.ac.android.R.anim.design_bottom_sheet_slide_out;

  public static final int design_snackbar_in = com.qq.ac.android.R.anim.design_snackbar_in;

  public static final int design_snackbar_out = com.qq.ac.android.R.anim.design_snackbar_out;

  /**
   * Most ec_ entries come in pairs named in and out or enter and exit, such as ec_alpha_in with
   * ec_alpha_out. ec_commerce_pre_out stands alone, and each half of a pair is its own id.
   */
  public static final int ec_alpha_in = com.qq.ac.android.R.anim.ec_alpha_in;

  public static final int ec_alpha_out = com.qq.ac.android.R.anim.ec_alpha_out;

  public static final int ec_base_enter = com.qq.ac.android.R.anim.ec_base_enter;

  public static final int ec_base_exit = com.qq.ac.android.R.anim.ec_base_exit;

  public static final int ec_bottom_in = com.qq.ac.android.R.anim.ec_bottom_in;

  public static final int ec_bottom_out = com.qq.ac.android.R.anim.ec_bottom_out;

  public static final int ec_commerce_activity_in = com.qq.ac.android.R.anim.ec_commerce_activity_in;

  public static final int ec_commerce_activity_out = com.qq.ac.android.R.anim.ec_commerce_activity_out;

  public static final int ec_commerce_pre_out = com.qq.ac.android.R.anim.ec_commerce_pre_out;

  public static final int ec_pop_bottom_in = com.qq.ac.android.R.anim.ec_pop_bottom_in;

  public static final int ec_pop_bottom_out = com.qq.ac.android.R.anim.ec_pop_bottom_out;

  public static final int ec_pop_slide_in = com.qq.ac.android.R.anim.ec_pop_slide_in;

  public static final int ec_pop_slide_out = com.qq.ac.android.R.anim.ec_pop_slide_out;

  public static final int ec_slide_in = com.qq.ac.android.R.anim.ec_slide_in;

  public static final int ec_slide_out = com.qq.ac.android.R.anim.ec_slide_out;

  public static final int ec_zoom_in = com.qq.ac.android.R.anim.ec_zoom_in;

  public static final int ec_zoom_out = com.qq.ac.android.R.anim.ec_zoom_out;

  /**
   * fade_in and fade_in_300 are different resources with different ids. The 300 is only text in
   * the name, so no field here gives it as a number.
   */
  public static final int fade_in = com.qq.ac.android.R.anim.fade_in;

  public static final int fade_in_300 = com.qq.ac.android.R.anim.fade_in_300;

  public static final int fade_out = com.qq.ac.android.R.anim.fade_out;

  public static final int fade_out_300 = com.qq.ac.android.R.anim.fade_out_300;

  public static final int fragment_close_enter = com.qq.ac.android.R.anim.fragment_close_enter;

  public static final int fragment_close_exit = com.qq.ac.android.R.anim.fragment_close_exit;

  public static final int fragment_fade_enter = com.qq.ac.android.R.anim.fragment_fade_enter;

  public static final int fragment_fade_exit = com.qq.ac.android.R.anim.fragment_fade_exit;

  public static final int fragment_fast_out_extra_slow_in = com.qq.ac.android.R.anim.fragment_fast_out_extra_slow_in;

  public static final int fragment_open_enter = com.qq.ac.android.R.anim.fragment_open_enter;

  public static final int fragment_open_exit = com.qq.ac.android.R.anim.fragment_open_exit;

  /**
   * in_from_bottom and in_from_top sort ahead of interpolator_overshoot because the underscore
   * after in comes before the letter t in character order.
   */
  public static final int in_from_bottom = com.qq.ac.android.R.anim.in_from_bottom;

  public static final int in_from_top = com.qq.ac.android.R.anim.in_from_top;

  public static final int interpolator_overshoot = com.qq.ac.android.R.anim.interpolator_overshoot;

  public static final int loading_out = com.qq.ac.android.R.anim.loading_out;

  /**
   * mtrl_bottom_sheet_slide_in and mtrl_bottom_sheet_slide_out share the rest of their names with
   * the design_bottom_sheet_ pair above, but they are distinct resources with distinct ids.
   */
  public static final int mtrl_bottom_sheet_slide_in = com.qq.ac.android.R.anim.mtrl_bottom_sheet_slide_in;

  public static final int mtrl_bottom_sheet_slide_out = com.qq.ac.android.R.anim.mtrl_bottom_sheet_slide_out;

  public static final int mtrl_card_lowers_interpolator = com.qq.ac.android.R.anim.mtrl_card_lowers_interpolator;

  /**
   * The four nav_default_ ids are separate constants for enter, exit, pop enter and pop exit.
   * Nothing ties them together, so a caller setting all four passes each one by name.
   */
  public static final int nav_default_enter_anim = com.qq.ac.android.R.anim.nav_default_enter_anim;

  public static final int nav_default_exit_anim = com.qq.ac.android.R.anim.nav_default_exit_anim;

  public static final int nav_default_pop_enter_anim = com.qq.ac.android.R.anim.nav_default_pop_enter_anim;

  public static final int nav_default_pop_exit_anim = com.qq.ac.android.R.anim.nav_default_pop_exit_anim;

  /**
   * none is an ordinary id like the rest, and not 0. Code that checks for 0 to mean no
   * animation will not match it.
   */
  public static final int none = com.qq.ac.android.R.anim.none;

  /**
   * novel_title_in_from_bottom_trans follows none because their third letters are 'n' and 'v'.
   */
  public static final int novel_title_in_from_bottom_trans = com.qq.ac.android.R.anim.novel_title_in_from_bottom_trans;

  public static final int novel_title_out_to_bottom_trans = com.qq.ac.android.R.anim.novel_title_out_to_bottom_trans;

  public static final int out_to_bottom = com.qq.ac.android.R.anim.out_to_bottom;

  public static final int out_to_top = com.qq.ac.android.R.anim.out_to_top;

  public static final int pic_gallery_scale_in = com.qq.ac.android.R.anim.pic_gallery_scale_in;

  public static final int pic_gallery_scale_out = com.qq.ac.android.R.anim.pic_gallery_scale_out;

  public static final int pop_enter_anim = com.qq.ac.android.R.anim.pop_enter_anim;

  public static final int pop_exit_anim = com.qq.ac.android.R.anim.pop_exit_anim;

  /**
   * pull_list_pop_ entries sort after the pop_ entries since 'o' precedes 'u' at the second
   * letter. They are distinct from pop_enter_anim and pop_exit_anim.
   */
  public static final int pull_list_pop_in_anim = com.qq.ac.android.R.anim.pull_list_pop_in_anim;

  public static final int pull_list_pop_out_anim = com.qq.ac.android.R.anim.pull_list_pop_out_anim;

  /**
   * push_bottom_in and push_up_out are the only push_ entries. Their names differ in more than the
   * in or out ending, so neither is found from the other by swapping a suffix.
   */
  public static final int push_bottom_in = com.qq.ac.android.R.anim.push_bottom_in;

  public static final int push_up_out = com.qq.ac.android.R.anim.push_up_out;

  public static final int reading_dark_in = com.qq.ac.android.R.anim.reading_dark_in;

  public static final int reading_light_out = com.qq.ac.android.R.anim.reading_light_out;

  public static final int rotate_refresh = com.qq.ac.android.R.anim.rotate_refresh;

  public static final int shopping_popup_fade_in = com.qq.ac.android.R.anim.shopping_popup_fade_in;

  public static final int shopping_popup_fade_out = com.qq.ac.android.R.anim.shopping_popup_fade_out;

  /**
   * Within slide_, the word after the prefix sets the order: in, left, out, right. So
   * slide_out_to_top sits between slide_left_out and slide_right_in.
   */
  public static final int slide_in_from_top = com.qq.ac.android.R.anim.slide_in_from_top;

  public static final int slide_left_in = com.qq.ac.android.R.anim.slide_left_in;

  public static final int slide_left_out = com.qq.ac.android.R.anim.slide_left_out;

  public static final int slide_out_to_top = com.qq.ac.android.R.anim.slide_out_to_top;

  public static final int slide_right_in = com.qq.ac.android.R.anim.slide_right_in;

  public static final int slide_right_out = com.qq.ac.android.R.anim.slide_right_out;

  /**
   * The 45 and 90 in the spin_ names are only name text; these four constants hold resource ids,
   * not those numbers.
   */
  public static final int spin_left_45 = com.qq.ac.android.R.anim.spin_left_45;

  public static final int spin_left_90 = com.qq.ac.android.R.anim.spin_left_90;

  public static final int spin_right_45 = com.qq.ac.android.R.anim.spin_right_45;

  public static final int spin_right_90 = com.qq.ac.android.R.anim.spin_right_90;

  public static final int toast_anim_in = com.qq.ac.android.R.anim.toast_anim_in;

  public static final int toast_anim_out = com.qq.ac.android.R.anim.toast_anim_out;

  /**
   * translate_dialog_ comes before translate_in_ and translate_out_ because 'd' precedes 'i' and
   * 'o'. Within those two pairs, end sorts before start.
   */
  public static final int translate_dialog_in = com.qq.ac.android.R.anim.translate_dialog_in;

  public static final int translate_dialog_out = com.qq.ac.android.R.anim.translate_dialog_out;

  public static final int translate_in_end = com.qq.ac.android.R.anim.translate_in_end;

  public static final int translate_in_start = com.qq.ac.android.R.anim.translate_in_start;

  public static final int translate_out_end = com.qq.ac.android.R.anim.translate_out_end;

  public static final int translate_out_start = com.qq.ac.android.R.anim.translate_out_start;

  public static final int video_publish_anim = com.qq.ac.android.R.anim.video_publish_anim;

  /**
   * wait_bubble_anim is the last entry, so a new name that sorts after it goes below this line to
   * keep the order.
   */
  public static final int wait_bubble_anim = com.qq.ac.android.R.anim.wait_bubble_anim;
}
