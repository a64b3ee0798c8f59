/*
 * Holds a fixed table of named int constants in one final class, with no methods and no state that
 * can change. Each name has its own value. The values rise in declaration order, and that order
 * follows the character codes of the names. All but three fields get their value in the
 * declaration, so the Java compiler copies those numbers into every class that reads them. The
 * three blank finals are set in the static block at the bottom, and other code reads them from
 * this class at run time, once the class is initialized.
 */
package app.resources2;

/**
 * Because the class is final, no subclass can declare a field with one of these names to hide it.
 * The class has no constructor of its own and no instance fields, so an instance would carry
 * nothing. Callers use the values only through static reads such as ColorResources.white.
 */
public final class ColorResources {
  /**
   * This is the smallest value in the class. The largest is 2131100992, on
   * window_background_color, so every value lies in a span of 1332 integers, but not every integer
   * in that span belongs to a field. The initializer is a constant expression, which makes this a
   * constant variable: javac writes 2131099661 straight into each class that reads it. A new
   * number here does not reach callers that are already compiled until they are rebuilt.
   */
  public static final int abc_background_cache_hint_selector_material_dark = 2131099661;
  
  /**
   * The values here are one apart: this field is 2131099661 + 1. The unbroken stretch runs through
   * action_bar_color_night at 2131099689, which is 29 fields on 29 consecutive values. A value
   * between those two ends belongs to one of these fields, but the stretch does not go past either
   * end.
   */
  public static final int abc_background_cache_hint_selector_material_light = 2131099662;
  
  public static final int abc_btn_colored_borderless_text_material = 2131099663;
  
  public static final int abc_btn_colored_text_material = 2131099664;
  
  /**
   * Each constant variable can be a case label in a switch over an int, or an annotation element
   * value. A switch that uses any mix of these constants never gets a duplicate-label error,
   * because no two fields in the class share a number.
   */
  public static final int abc_color_highlight_material = 2131099665;
  
  public static final int abc_decor_view_status_guard = 2131099666;
  
  public static final int abc_decor_view_status_guard_light = 2131099667;
  
  public static final int abc_hint_foreground_material_dark = 2131099668;
  
  public static final int abc_hint_foreground_material_light = 2131099669;
  
  /**
   * In each _dark/_light pair in this block, the two values are adjacent and _dark comes first,
   * for example 2131099670 then 2131099671. The order comes from the names, since "d" sorts before
   * "l". Nothing in the class links one member of a pair to the other except their position.
   */
  public static final int abc_primary_text_disable_only_material_dark = 2131099670;
  
  public static final int abc_primary_text_disable_only_material_light = 2131099671;
  
  public static final int abc_primary_text_material_dark = 2131099672;
  
  public static final int abc_primary_text_material_light = 2131099673;
  
  /**
   * The four abc_search_url_text fields take 2131099674 through 2131099677. The bare name comes
   * first because a string that is a prefix of another sorts ahead of it. The same rule puts every
   * base name ahead of its suffixed forms elsewhere in the class.
   */
  public static final int abc_search_url_text = 2131099674;
  
  public static final int abc_search_url_text_normal = 2131099675;
  
  public static final int abc_search_url_text_pressed = 2131099676;
  
  public static final int abc_search_url_text_selected = 2131099677;
  
  public static final int abc_secondary_text_material_dark = 2131099678;
  
  public static final int abc_secondary_text_material_light = 2131099679;
  
  /**
   * Another class can read any of these constant variables without starting initialization of
   * ColorResources, because the value was already copied in at compile time. Only a read of one of
   * the three blank finals set in the static block makes this class initialize.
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
   * In a _default/_night pair, _default gets the lower value, here 2131099688 against 2131099689,
   * because "d" comes before "n" in character order. Since the declarations are sorted this way,
   * the same holds for background_color, divider_color, line_color and the other pairs further
   * down.
   */
  public static final int action_bar_color_default = 2131099688;
  
  public static final int action_bar_color_night = 2131099689;
  
  /**
   * The values skip here. action_bar_color_night is 2131099689 and this field is 2131099691, so
   * 2131099690 belongs to no field. Code that walks the constants by adding one, or that sizes an
   * array as last minus first, has to allow for such holes.
   */
  public static final int androidx_core_ripple_material_light = 2131099691;
  
  public static final int androidx_core_secondary_text_default_material_light = 2131099692;
  
  /**
   * Two more holes sit around this field. After 2131099692 comes 2131099694, so 2131099693 belongs
   * to no field, and 2131099695 lies between this value and background_color's 2131099696.
   */
  public static final int avatar_circle_mask_color = 2131099694;
  
  /**
   * The five background_color fields fill 2131099696 to 2131099700 with no holes. The plain name
   * comes first. The _press_ forms come after the plain _default and _night forms, because "p"
   * sorts after both "d" and "n".
   */
  public static final int background_color = 2131099696;
  
  public static final int background_color_default = 2131099697;
  
  public static final int background_color_night = 2131099698;
  
  public static final int background_color_press_default = 2131099699;
  
  public static final int background_color_press_night = 2131099700;
  
  public static final int background_floating_material_dark = 2131099701;
  
  public static final int background_floating_material_light = 2131099702;
  
  public static final int background_grey = 2131099703;
  
  /**
   * background_grey is 2131099703 and this field is 2131099705. The difference is 2131099705 −
   * 2131099703 = 2, so one value lies between them with no field.
   */
  public static final int background_material_dark = 2131099705;
  
  public static final int background_material_light = 2131099706;
  
  public static final int background_waterfall = 2131099707;
  
  /**
   * From background_waterfall's 2131099707 to this field's 2131099711 is a step of four. The
   * distance between neighbouring fields is not fixed, so a difference between two constants does
   * not tell how many fields lie between them.
   */
  public static final int bg_positive_btn = 2131099711;
  
  public static final int black = 2131099713;
  
  public static final int black_1D1D1D = 2131099715;
  
  public static final int black_20 = 2131099716;
  
  /**
   * The black group is ordered by characters, not by the numbers in its names. black_1D1D1D comes
   * before black_20 because "1" precedes "2". black_3, at 2131099717, sits between black_20 and
   * black_40 because "3" follows "2" but precedes "4". Sorting these fields by the number after
   * the underscore gives a different order than sorting by value.
   */
  public static final int black_3 = 2131099717;
  
  /**
   * The black group's values are unevenly spaced: 2131099716, 2131099717, 2131099720, 2131099722,
   * 2131099724, then 2131099729 for black_font_color. Fields that share a prefix and differ only
   * in a number still have values that cannot be computed from that number.
   */
  public static final int black_40 = 2131099720;
  
  public static final int black_50 = 2131099722;
  
  public static final int black_60 = 2131099724;
  
  public static final int black_font_color = 2131099729;
  
  /**
   * The six bright_foreground fields fill 2131099737 to 2131099742 without a break. The _disabled
   * and _inverse forms come before the plain _material forms, because "d" and "i" sort before "m".
   */
  public static final int bright_foreground_disabled_material_dark = 2131099737;
  
  public static final int bright_foreground_disabled_material_light = 2131099738;
  
  public static final int bright_foreground_inverse_material_dark = 2131099739;
  
  public static final int bright_foreground_inverse_material_light = 2131099740;
  
  public static final int bright_foreground_material_dark = 2131099741;
  
  public static final int bright_foreground_material_light = 2131099742;
  
  /**
   * btn_positive and btn_positive_hover are 2131099743 and 2131099744. Together with the btn_white
   * pair they follow straight on from the bright_foreground fields, so every value from 2131099737
   * to 2131099746 has a field.
   */
  public static final int btn_positive = 2131099743;
  
  public static final int btn_positive_hover = 2131099744;
  
  public static final int btn_white_color_normal_default = 2131099745;
  
  public static final int btn_white_color_normal_night = 2131099746;
  
  public static final int button_material_dark = 2131099748;
  
  public static final int button_material_light = 2131099749;
  
  /**
   * The four cardview fields take 2131099750 to 2131099753. shadow_end_color comes before
   * shadow_start_color because "e" sorts before "s", so the order follows the characters rather
   * than the meaning of the words.
   */
  public static final int cardview_dark_background = 2131099750;
  
  public static final int cardview_light_background = 2131099751;
  
  public static final int cardview_shadow_end_color = 2131099752;
  
  public static final int cardview_shadow_start_color = 2131099753;
  
  /**
   * This field starts the longest unbroken stretch in the first part of the class. Every value
   * from 2131099755 through 2131099842 belongs to a field declared between here and
   * checkbox_themeable_attribute_color, which is 88 fields on 88 consecutive values.
   */
  public static final int chat_background_color = 2131099755;
  
  /**
   * In the chat_bubble_other and chat_bubble_self families, the plain _color comes first. _light,
   * _lively and _serious follow on the next three values, for example 2131099756 through
   * 2131099759. _light comes before _lively because "g" sorts before "v" after the shared "li".
   */
  public static final int chat_bubble_other_color = 2131099756;
  
  public static final int chat_bubble_other_color_light = 2131099757;
  
  public static final int chat_bubble_other_color_lively = 2131099758;
  
  public static final int chat_bubble_other_color_serious = 2131099759;
  
  public static final int chat_bubble_self_color = 2131099760;
  
  public static final int chat_bubble_self_color_light = 2131099761;
  
  public static final int chat_bubble_self_color_lively = 2131099762;
  
  public static final int chat_bubble_self_color_serious = 2131099763;
  
  public static final int chat_clickable_text_color = 2131099764;
  
  public static final int chat_custom_msg_link_color_lively = 2131099765;
  
  public static final int chat_custom_msg_text_color_lively = 2131099766;
  
  /**
   * Many families here form _light, _lively, _serious triples. If the _light member is n, the
   * other two are n + 1 and n + 2, because no other name sorts between them. Across families the
   * spacing changes: chat_input_layout_bg_serious at 2131099769 is followed by
   * chat_message_bubble_bg_stoke_color at 2131099770, a single field that belongs to no triple.
   */
  public static final int chat_input_layout_bg_light = 2131099767;
  
  public static final int chat_input_layout_bg_lively = 2131099768;
  
  public static final int chat_input_layout_bg_serious = 2131099769;
  
  public static final int chat_message_bubble_bg_stoke_color = 2131099770;
  
  public static final int chat_message_bubble_high_light_dark_color = 2131099771;
  
  public static final int chat_message_bubble_high_light_light_color = 2131099772;
  
  /**
   * The left and right minimalist bubble fields take 2131099773 and 2131099774. "left" comes
   * before "right" only because "l" precedes "r". Declaration order tracks the characters of the
   * names, and nothing ties the two fields together.
   */
  public static final int chat_minimalist_left_message_bubble_color = 2131099773;
  
  public static final int chat_minimalist_right_message_bubble_color = 2131099774;
  
  public static final int chat_other_custom_msg_link_color_light = 2131099775;
  
  public static final int chat_other_custom_msg_link_color_lively = 2131099776;
  
  public static final int chat_other_custom_msg_link_color_serious = 2131099777;
  
  public static final int chat_other_custom_msg_text_color_light = 2131099778;
  
  public static final int chat_other_custom_msg_text_color_lively = 2131099779;
  
  public static final int chat_other_custom_msg_text_color_serious = 2131099780;
  
  public static final int chat_other_msg_text_color_light = 2131099781;
  
  public static final int chat_other_msg_text_color_lively = 2131099782;
  
  public static final int chat_other_msg_text_color_serious = 2131099783;
  
  public static final int chat_other_reply_line_bg_color_light = 2131099784;
  
  public static final int chat_other_reply_line_bg_color_lively = 2131099785;
  
  public static final int chat_other_reply_line_bg_color_serious = 2131099786;
  
  public static final int chat_other_reply_quote_bg_color_light = 2131099787;
  
  public static final int chat_other_reply_quote_bg_color_lively = 2131099788;
  
  public static final int chat_other_reply_quote_bg_color_serious = 2131099789;
  
  public static final int chat_other_reply_quote_text_color_light = 2131099790;
  
  public static final int chat_other_reply_quote_text_color_lively = 2131099791;
  
  public static final int chat_other_reply_quote_text_color_serious = 2131099792;
  
  public static final int chat_other_reply_text_color_light = 2131099793;
  
  public static final int chat_other_reply_text_color_lively = 2131099794;
  
  public static final int chat_other_reply_text_color_serious = 2131099795;
  
  /**
   * From here, the chat_pressed, chat_react, chat_read_receipt and chat_self families each take
   * three consecutive values in _light, _lively, _serious order, such as 2131099796 to 2131099798
   * for chat_pressed_bg_color. chat_react_other_text comes before chat_react_text because "o"
   * precedes "t".
   */
  public static final int chat_pressed_bg_color_light = 2131099796;
  
  public static final int chat_pressed_bg_color_lively = 2131099797;
  
  public static final int chat_pressed_bg_color_serious = 2131099798;
  
  public static final int chat_react_other_text_color_light = 2131099799;
  
  public static final int chat_react_other_text_color_lively = 2131099800;
  
  public static final int chat_react_other_text_color_serious = 2131099801;
  
  public static final int chat_react_text_color_light = 2131099802;
  
  public static final int chat_react_text_color_lively = 2131099803;
  
  public static final int chat_react_text_color_serious = 2131099804;
  
  public static final int chat_read_receipt_text_color_light = 2131099805;
  
  public static final int chat_read_receipt_text_color_lively = 2131099806;
  
  public static final int chat_read_receipt_text_color_serious = 2131099807;
  
  public static final int chat_self_custom_msg_link_color_light = 2131099808;
  
  public static final int chat_self_custom_msg_link_color_lively = 2131099809;
  
  public static final int chat_self_custom_msg_link_color_serious = 2131099810;
  
  public static final int chat_self_custom_msg_text_color_light = 2131099811;
  
  public static final int chat_self_custom_msg_text_color_lively = 2131099812;
  
  public static final int chat_self_custom_msg_text_color_serious = 2131099813;
  
  public static final int chat_self_msg_text_color_light = 2131099814;
  
  public static final int chat_self_msg_text_color_lively = 2131099815;
  
  public static final int chat_self_msg_text_color_serious = 2131099816;
  
  public static final int chat_self_reply_line_bg_color_light = 2131099817;
  
  public static final int chat_self_reply_line_bg_color_lively = 2131099818;
  
  public static final int chat_self_reply_line_bg_color_serious = 2131099819;
  
  public static final int chat_self_reply_quote_bg_color_light = 2131099820;
  
  public static final int chat_self_reply_quote_bg_color_lively = 2131099821;
  
  public static final int chat_self_reply_quote_bg_color_serious = 2131099822;
  
  public static final int chat_self_reply_quote_text_color_light = 2131099823;
  
  public static final int chat_self_reply_quote_text_color_lively = 2131099824;
  
  public static final int chat_self_reply_quote_text_color_serious = 2131099825;
  
  public static final int chat_self_reply_text_color_light = 2131099826;
  
  public static final int chat_self_reply_text_color_lively = 2131099827;
  
  public static final int chat_self_reply_text_color_serious = 2131099828;
  
  public static final int chat_share_tree_text_color = 2131099829;
  
  public static final int chat_share_tree_text_color_gray = 2131099830;
  
  /**
   * chat_text_color, at 2131099831, comes before chat_tip_text_color_light at 2131099832 because
   * "te" sorts before "ti". The chat_share_tree fields just above come before both because "s"
   * precedes "t".
   */
  public static final int chat_text_color = 2131099831;
  
  public static final int chat_tip_text_color_light = 2131099832;
  
  public static final int chat_tip_text_color_lively = 2131099833;
  
  public static final int chat_tip_text_color_serious = 2131099834;
  
  public static final int chat_title_bar_bg = 2131099835;
  
  public static final int chat_title_line_color = 2131099836;
  
  /**
   * chat_unread_dot_text_color_light has no _lively or _serious sibling among these fields, unlike
   * the chat_unread_dot_bg triple above it. A lookup by name that adds either of those suffixes to
   * this base finds no field.
   */
  public static final int chat_unread_count_tip_color = 2131099837;
  
  public static final int chat_unread_dot_bg_color_light = 2131099838;
  
  public static final int chat_unread_dot_bg_color_lively = 2131099839;
  
  public static final int chat_unread_dot_bg_color_serious = 2131099840;
  
  public static final int chat_unread_dot_text_color_light = 2131099841;
  
  /**
   * This field ends the 88-value stretch. The next value in declaration order is colorBackground's
   * 2131099847, set in the static block, so 2131099843 through 2131099846 belong to no field.
   */
  public static final int checkbox_themeable_attribute_color = 2131099842;
  
  /**
   * colorBackground is a blank final. Its declaration has no initializer, and the static block at
   * the end gives it 2131099847. That means it is not a constant variable. Callers read it from
   * this class at run time, the first read starts this class's initialization, and unlike the
   * fields around it, it cannot be a switch case label or an annotation value.
   */
  public static final int colorBackground;
  
  /**
   * colorDividingLine holds 2131099848, one above colorBackground's 2131099847. Upper-case letters
   * sort before "_", so every name that goes straight from "color" into a capital letter comes
   * ahead of color_3 and the fields after it.
   */
  public static final int colorDividingLine = 2131099848;
  
  /**
   * colorTabSelect is another blank final, given 2131099851 in the static block. The Java
   * definite-assignment rules require that block to assign it exactly once. Removing its
   * assignment there, or adding a second one, stops the class from compiling.
   */
  public static final int colorTabSelect;
  
  /**
   * colorTabUnSelect gets 2131099852 in the static block, the value right after colorTabSelect,
   * since "S" sorts before "U". Like the other two blank finals, a changed value here reaches
   * callers without a rebuild, because they read the field instead of holding a copied number.
   */
  public static final int colorTabUnSelect;
  
  /**
   * The color_ fields with short suffixes are not spaced in any way tied to those suffixes:
   * 2131099859, 2131099866, 2131099870, 2131099880. The step from colorTabUnSelect's 2131099852 to
   * this field is seven.
   */
  public static final int color_3 = 2131099859;
  
  public static final int color_6 = 2131099866;
  
  public static final int color_666666 = 2131099870;
  
  public static final int color_9 = 2131099880;
  
  /**
   * color_e2e2e2 is 2131099917, which is 37 above color_9's 2131099880, the widest step between
   * neighbouring fields so far. It sorts after color_9 because the letter "e" comes after every
   * digit.
   */
  public static final int color_e2e2e2 = 2131099917;
  
  public static final int color_fdce17 = 2131099929;
  
  public static final int color_ff613e = 2131099931;
  
  public static final int color_ff613e_10 = 2131099932;
  
  /**
   * After color_ff613e_10 at 2131099932, the values jump 18 to this field's 2131099950. From here
   * the conversation and core families, and custom_transparent after them, run without a break to
   * 2131100036: 87 fields on 87 consecutive values.
   */
  public static final int conversation_bottom_bg = 2131099950;
  
  public static final int conversation_delete_swipe_bg = 2131099951;
  
  public static final int conversation_divide_line_color = 2131099952;
  
  public static final int conversation_hide_swipe_bg = 2131099953;
  
  public static final int conversation_item_clicked_color = 2131099954;
  
  public static final int conversation_item_time_color = 2131099955;
  
  public static final int conversation_item_top_color = 2131099956;
  
  public static final int conversation_mark_swipe_bg = 2131099957;
  
  /**
   * The two conversation_mark_swipe fields take 2131099957 and 2131099958. The shorter "bg" name
   * comes first because "b" sorts before "d". Each adds one more value to the unbroken run.
   */
  public static final int conversation_mark_swipe_dark_bg = 2131099958;
  
  public static final int conversation_page_bg = 2131099959;
  
  public static final int conversation_page_black_bg = 2131099960;
  
  public static final int conversation_story_text_color = 2131099961;
  
  public static final int conversation_tab_bg_color = 2131099962;
  
  public static final int conversation_tab_selected_light = 2131099963;
  
  public static final int conversation_tab_selected_lively = 2131099964;
  
  public static final int conversation_tab_selected_serious = 2131099965;
  
  /**
   * Every core family with _light, _lively and _serious forms puts them on three consecutive
   * values. core_bg_color has 2131099966, 2131099967 and 2131099968. In core_header_text_color the
   * triple crosses a round number, 2131099999, 2131100000, 2131100001, and the one-apart rule
   * still holds.
   */
  public static final int core_bg_color_light = 2131099966;
  
  public static final int core_bg_color_lively = 2131099967;
  
  public static final int core_bg_color_serious = 2131099968;
  
  public static final int core_border_color_light = 2131099969;
  
  public static final int core_border_color_lively = 2131099970;
  
  public static final int core_border_color_serious = 2131099971;
  
  public static final int core_btn_disable_color_light = 2131099972;
  
  public static final int core_btn_disable_color_lively = 2131099973;
  
  public static final int core_btn_disable_color_serious = 2131099974;
  
  public static final int core_btn_normal_color_light = 2131099975;
  
  public static final int core_btn_normal_color_lively = 2131099976;
  
  public static final int core_btn_normal_color_serious = 2131099977;
  
  public static final int core_btn_pressed_color_light = 2131099978;
  
  public static final int core_btn_pressed_color_lively = 2131099979;
  
  public static final int core_btn_pressed_color_serious = 2131099980;
  
  public static final int core_bubble_bg_color_light = 2131099981;
  
  public static final int core_bubble_bg_color_lively = 2131099982;
  
  public static final int core_bubble_bg_color_serious = 2131099983;
  
  public static final int core_dark_bg_primary_text_color_light = 2131099984;
  
  public static final int core_dark_bg_primary_text_color_lively = 2131099985;
  
  public static final int core_dark_bg_primary_text_color_serious = 2131099986;
  
  public static final int core_divide_color_light = 2131099987;
  
  public static final int core_divide_color_lively = 2131099988;
  
  public static final int core_divide_color_serious = 2131099989;
  
  public static final int core_error_tip_color_light = 2131099990;
  
  public static final int core_error_tip_color_lively = 2131099991;
  
  public static final int core_error_tip_color_serious = 2131099992;
  
  public static final int core_header_end_color_light = 2131099993;
  
  public static final int core_header_end_color_lively = 2131099994;
  
  public static final int core_header_end_color_serious = 2131099995;
  
  public static final int core_header_start_color_light = 2131099996;
  
  public static final int core_header_start_color_lively = 2131099997;
  
  public static final int core_header_start_color_serious = 2131099998;
  
  public static final int core_header_text_color_light = 2131099999;
  
  public static final int core_header_text_color_lively = 2131100000;
  
  public static final int core_header_text_color_serious = 2131100001;
  
  public static final int core_light_bg_disable_text_color_light = 2131100002;
  
  public static final int core_light_bg_disable_text_color_lively = 2131100003;
  
  public static final int core_light_bg_disable_text_color_serious = 2131100004;
  
  public static final int core_light_bg_primary_text_color_light = 2131100005;
  
  public static final int core_light_bg_primary_text_color_lively = 2131100006;
  
  public static final int core_light_bg_primary_text_color_serious = 2131100007;
  
  public static final int core_light_bg_secondary2_text_color_light = 2131100008;
  
  public static final int core_light_bg_secondary2_text_color_lively = 2131100009;
  
  public static final int core_light_bg_secondary2_text_color_serious = 2131100010;
  
  public static final int core_light_bg_secondary_text_color_light = 2131100011;
  
  public static final int core_light_bg_secondary_text_color_lively = 2131100012;
  
  public static final int core_light_bg_secondary_text_color_serious = 2131100013;
  
  public static final int core_light_bg_title_text_color_light = 2131100014;
  
  public static final int core_light_bg_title_text_color_lively = 2131100015;
  
  public static final int core_light_bg_title_text_color_serious = 2131100016;
  
  /**
   * The core_line_controller and core_popup_card fields come singly, with no triples. They take
   * 2131100017 through 2131100023 between two triple families, so stepping through this block in
   * threes from core_bg_color would fall out of step here.
   */
  public static final int core_line_controller_content_color = 2131100017;
  
  public static final int core_line_controller_title_color = 2131100018;
  
  public static final int core_line_controller_white_translucent_color = 2131100019;
  
  public static final int core_popup_card_bg = 2131100020;
  
  public static final int core_popup_card_line_bg = 2131100021;
  
  public static final int core_popup_card_positive_normal_bg = 2131100022;
  
  public static final int core_popup_card_positive_pressed_bg = 2131100023;
  
  public static final int core_primary_bg_color_light = 2131100024;
  
  public static final int core_primary_bg_color_lively = 2131100025;
  
  public static final int core_primary_bg_color_serious = 2131100026;
  
  public static final int core_primary_color_light = 2131100027;
  
  public static final int core_primary_color_lively = 2131100028;
  
  public static final int core_primary_color_serious = 2131100029;
  
  public static final int core_success_tip_color_light = 2131100030;
  
  public static final int core_success_tip_color_lively = 2131100031;
  
  public static final int core_success_tip_color_serious = 2131100032;
  
  public static final int core_title_bar_text_bg_light = 2131100033;
  
  public static final int core_title_bar_text_bg_lively = 2131100034;
  
  public static final int core_title_bar_text_bg_serious = 2131100035;
  
  /**
   * custom_transparent ends the 87-value run. The next field, dark_grey, is 2131100052, which is
   * 16 higher, so the 15 values 2131100037 through 2131100051 belong to no field.
   */
  public static final int custom_transparent = 2131100036;
  
  public static final int dark_grey = 2131100052;
  
  /**
   * Every value from 2131100054 to 2131100096 belongs to a field declared between here and
   * dim_foreground_material_light, which is 43 fields with no holes. 2131100053, between dark_grey
   * and this field, has no field.
   */
  public static final int design_bottom_navigation_shadow_color = 2131100054;
  
  public static final int design_box_stroke_color = 2131100055;
  
  /**
   * The design_dark_default_color fields, 13 of them, come before the design_default_color fields,
   * also 13, because "da" sorts before "de". Both lists use the same suffixes in the same order,
   * so each design_default_color value is 13 above its dark counterpart. For example, primary is
   * 2131100063 in the first list and 2131100076 in the second.
   */
  public static final int design_dark_default_color_background = 2131100056;
  
  public static final int design_dark_default_color_error = 2131100057;
  
  public static final int design_dark_default_color_on_background = 2131100058;
  
  public static final int design_dark_default_color_on_error = 2131100059;
  
  public static final int design_dark_default_color_on_primary = 2131100060;
  
  public static final int design_dark_default_color_on_secondary = 2131100061;
  
  public static final int design_dark_default_color_on_surface = 2131100062;
  
  public static final int design_dark_default_color_primary = 2131100063;
  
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
   * The fab shadow fields are ordered end, mid, start, and the stroke fields end_inner, end_outer,
   * top_inner, top_outer. In both cases the order comes from the first letters, so it does not
   * match any reading order of the words.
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
  
  public static final int dialog_line_bg = 2131100092;
  
  public static final int dim_foreground_disabled_material_dark = 2131100093;
  
  public static final int dim_foreground_disabled_material_light = 2131100094;
  
  public static final int dim_foreground_material_dark = 2131100095;
  
  public static final int dim_foreground_material_light = 2131100096;
  
  /**
   * divider_color_default, at 2131100098, comes after dim_foreground_material_light at 2131100096,
   * leaving one hole at 2131100097. The _night partner is next at 2131100099.
   */
  public static final int divider_color_default = 2131100098;
  
  public static final int divider_color_night = 2131100099;
  
  public static final int dp_bg = 2131100100;
  
  public static final int dp_text = 2131100101;
  
  /**
   * Between dp_text at 2131100101 and this field at 2131100107 lie five values, 2131100102 through
   * 2131100106, that belong to no field. The _dark/_light pair here then takes two adjacent
   * values.
   */
  public static final int error_color_material_dark = 2131100107;
  
  public static final int error_color_material_light = 2131100108;
  
  /**
   * ff613e is 2131100112, while color_ff613e, near the top, is 2131099931. Two names with the same
   * ending still have different values, so one cannot stand in for the other.
   */
  public static final int ff613e = 2131100112;
  
  public static final int ff8469 = 2131100115;
  
  public static final int font_blue = 2131100116;
  
  public static final int foreground_material_dark = 2131100117;
  
  public static final int foreground_material_light = 2131100118;
  
  /**
   * Five fields have names ending in "transparent": custom_transparent (2131100036),
   * forty_transparent (2131100126), full_transparent (2131100130), timcommon_transparent
   * (2131100960) and transparent (2131100968). All five values differ.
   */
  public static final int forty_transparent = 2131100126;
  
  public static final int full_transparent = 2131100130;
  
  public static final int gray_400 = 2131100131;
  
  public static final int gray_600 = 2131100132;
  
  public static final int green = 2131100134;
  
  /**
   * The 15 grey fields fill 2131100136 through 2131100150 in character order, not numeric order.
   * grey100 is 2131100138, between grey10 and grey20, and grey90, grey91, grey95, grey98 and
   * grey99 end the run. A loop over these names in numeric order would visit the values out of
   * sequence.
   */
  public static final int grey0 = 2131100136;
  
  public static final int grey10 = 2131100137;
  
  public static final int grey100 = 2131100138;
  
  public static final int grey20 = 2131100139;
  
  public static final int grey30 = 2131100140;
  
  public static final int grey40 = 2131100141;
  
  public static final int grey50 = 2131100142;
  
  public static final int grey60 = 2131100143;
  
  public static final int grey70 = 2131100144;
  
  public static final int grey80 = 2131100145;
  
  public static final int grey90 = 2131100146;
  
  public static final int grey91 = 2131100147;
  
  public static final int grey95 = 2131100148;
  
  public static final int grey98 = 2131100149;
  
  public static final int grey99 = 2131100150;
  
  /**
   * grey_bg and grey_c5c5c5 come after grey99 because "_" sorts after every digit. They take
   * 2131100154 and 2131100156, leaving 2131100151 through 2131100153 and 2131100155 with no field.
   */
  public static final int grey_bg = 2131100154;
  
  public static final int grey_c5c5c5 = 2131100156;
  
  public static final int highlighted_text_material_dark = 2131100171;
  
  public static final int highlighted_text_material_light = 2131100172;
  
  /**
   * In the icon_color group, icon_color_default is 2131100177 and icon_color_night is 2131100180,
   * three apart, because the two icon_color_grey fields sort between them. A _default and its
   * _night are not always adjacent.
   */
  public static final int icon_color_decoration_default = 2131100175;
  
  public static final int icon_color_decoration_night = 2131100176;
  
  public static final int icon_color_default = 2131100177;
  
  public static final int icon_color_grey_default = 2131100178;
  
  public static final int icon_color_grey_night = 2131100179;
  
  public static final int icon_color_night = 2131100180;
  
  /**
   * input_title_line_color and jum_message_text_color take 2131100182 and 2131100183, following
   * icon_color_night at 2131100180. The value 2131100181 between them has no field.
   */
  public static final int input_title_line_color = 2131100182;
  
  public static final int jum_message_text_color = 2131100183;
  
  /**
   * The 25 keep_ fields fill 2131100184 through 2131100208 with no holes. keep_gray50, at
   * 2131100196, sits between keep_gray400 and keep_gray500 because "5" sorts after "4" and "50" is
   * a prefix of "500". keep_gray901 follows keep_gray900 as 2131100202.
   */
  public static final int keep_blue500 = 2131100184;
  
  public static final int keep_blue600 = 2131100185;
  
  public static final int keep_gold100 = 2131100186;
  
  public static final int keep_gold400 = 2131100187;
  
  public static final int keep_gold500 = 2131100188;
  
  public static final int keep_gold700 = 2131100189;
  
  public static final int keep_gray0 = 2131100190;
  
  public static final int keep_gray1 = 2131100191;
  
  public static final int keep_gray100 = 2131100192;
  
  public static final int keep_gray200 = 2131100193;
  
  public static final int keep_gray300 = 2131100194;
  
  public static final int keep_gray400 = 2131100195;
  
  public static final int keep_gray50 = 2131100196;
  
  public static final int keep_gray500 = 2131100197;
  
  public static final int keep_gray600 = 2131100198;
  
  public static final int keep_gray700 = 2131100199;
  
  public static final int keep_gray800 = 2131100200;
  
  public static final int keep_gray900 = 2131100201;
  
  public static final int keep_gray901 = 2131100202;
  
  public static final int keep_green400 = 2131100203;
  
  public static final int keep_green500 = 2131100204;
  
  public static final int keep_green600 = 2131100205;
  
  public static final int keep_red200 = 2131100206;
  
  public static final int keep_red500 = 2131100207;
  
  public static final int keep_red600 = 2131100208;
  
  /**
   * Here character order and numeric order agree because each grade number is one digit.
   * level_num_color_gradeN equals 2131100213 + N for N from 1 to 9. For example, grade4 is
   * 2131100213 + 4 = 2131100217. The green and grey fields follow at 2131100223 and 2131100224.
   */
  public static final int level_num_color_black = 2131100213;
  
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
   * The light_blue and light_grey fields sit at 2131100226, 2131100228 and 2131100230, each two
   * apart. That leaves 2131100225, 2131100227 and 2131100229 with no field. light_blue comes
   * before light_grey because "b" sorts before "g".
   */
  public static final int light_blue_400 = 2131100226;
  
  public static final int light_blue_600 = 2131100228;
  
  public static final int light_grey = 2131100230;
  
  /**
   * line, line_color, line_color_default and line_color_night take 2131100233 through 2131100236.
   * The shortest name comes first, and each longer name that starts with it follows in turn.
   */
  public static final int line = 2131100233;
  
  public static final int line_color = 2131100234;
  
  public static final int line_color_default = 2131100235;
  
  public static final int line_color_night = 2131100236;
  
  public static final int list_bottom_text_bg = 2131100238;
  
  /**
   * From this field, every value up to 2131100665, on minimalist_voice_pressed, belongs to a
   * field, which is 426 consecutive values. The long run starts after 2131100239 and ends before
   * 2131100666, each of which has no field.
   */
  public static final int m3_appbar_overlay_color = 2131100240;
  
  public static final int m3_assist_chip_icon_tint_color = 2131100241;
  
  public static final int m3_assist_chip_stroke_color = 2131100242;
  
  public static final int m3_button_background_color_selector = 2131100243;
  
  public static final int m3_button_foreground_color_selector = 2131100244;
  
  public static final int m3_button_outline_color_selector = 2131100245;
  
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
   * Each m3_ref_palette tone group has 13 fields, with tones in character order: 0, 10, 100, 20,
   * 30, 40, 50, 60, 70, 80, 90, 95, 99. One group's first value is 13 above the previous group's.
   * For example, m3_ref_palette_dynamic_primary50 is its group's base 2131100315 plus position 6,
   * which is 2131100321.
   */
  public static final int m3_ref_palette_black = 2131100288;
  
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
  
  public static final int m3_ref_palette_dynamic_neutral99 = 2131100301;
  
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
   * The plain error, neutral, primary, secondary and tertiary groups come after all the dynamic
   * groups because "d" sorts before "e", "n", "p", "s" and "t". The 13-value stride still holds:
   * error0 is 2131100354, which is 13 above dynamic_tertiary0's 2131100341.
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
  
  /**
   * m3_ref_palette_white, at 2131100432, comes after tertiary99's 2131100431, and
   * m3_ref_palette_black, at 2131100288, comes before the first dynamic group. The two single
   * fields therefore bracket all ten tone groups.
   */
  public static final int m3_ref_palette_white = 2131100432;
  
  public static final int m3_selection_control_button_tint = 2131100433;
  
  public static final int m3_selection_control_ripple_color_selector = 2131100434;
  
  public static final int m3_slider_active_track_color = 2131100435;
  
  public static final int m3_slider_halo_color = 2131100436;
  
  public static final int m3_slider_inactive_track_color = 2131100437;
  
  public static final int m3_slider_thumb_color = 2131100438;
  
  public static final int m3_switch_thumb_tint = 2131100439;
  
  public static final int m3_switch_track_tint = 2131100440;
  
  /**
   * The m3_sys_color groups are dark (26 fields), dynamic_dark (22), dynamic_light (22) and light
   * (26). The dynamic groups have no error, error_container, on_error or on_error_container names,
   * so the offset to a counterpart changes with the suffix. dark_background to
   * dynamic_dark_background is 2131100467 − 2131100441 = 26, but dark_primary to
   * dynamic_dark_primary is 2131100481 − 2131100459 = 22.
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
   * The m3_tabs, m3_text_button, m3_textfield, m3_timepicker and m3_tonal fields keep the run
   * going to 2131100557. m3_tabs comes before m3_text because "a" precedes "e", and m3_text before
   * m3_timepicker because "e" precedes "i".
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
   * main_tab_video_bg, at 2131100558, sits between the last m3_ field and the first material_
   * field. "m3" sorts before "ma" because the digit "3" comes before the letter "a", and "mai"
   * sorts before "mat".
   */
  public static final int main_tab_video_bg = 2131100558;
  
  public static final int material_blue_grey_800 = 2131100559;
  
  public static final int material_blue_grey_900 = 2131100560;
  
  public static final int material_blue_grey_950 = 2131100561;
  
  public static final int material_cursor_color = 2131100562;
  
  public static final int material_deep_teal_200 = 2131100563;
  
  public static final int material_deep_teal_500 = 2131100564;
  
  public static final int material_divider_color = 2131100565;
  
  /**
   * material_dynamic uses the same 13-tone order as m3_ref_palette, in five groups starting at
   * 2131100566, 2131100579, 2131100592, 2131100605 and 2131100618. For example,
   * material_dynamic_primary50 is 2131100592 + 6 = 2131100598, and the last group ends with
   * tertiary99 at 2131100630.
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
   * The material_grey fields are ordered 100, 300, 50, 600, 800, 850, 900 on 2131100631 through
   * 2131100637. 50 comes after 300 only because "5" sorts after "3", so the numbers in the names
   * do not follow the values.
   */
  public static final int material_grey_100 = 2131100631;
  
  public static final int material_grey_300 = 2131100632;
  
  public static final int material_grey_50 = 2131100633;
  
  public static final int material_grey_600 = 2131100634;
  
  public static final int material_grey_800 = 2131100635;
  
  public static final int material_grey_850 = 2131100636;
  
  public static final int material_grey_900 = 2131100637;
  
  public static final int material_harmonized_color_error = 2131100638;
  
  public static final int material_harmonized_color_error_container = 2131100639;
  
  public static final int material_harmonized_color_on_error = 2131100640;
  
  public static final int material_harmonized_color_on_error_container = 2131100641;
  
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
  
  public static final int material_slider_active_tick_marks_color = 2131100652;
  
  public static final int material_slider_active_track_color = 2131100653;
  
  public static final int material_slider_halo_color = 2131100654;
  
  public static final int material_slider_inactive_tick_marks_color = 2131100655;
  
  public static final int material_slider_inactive_track_color = 2131100656;
  
  public static final int material_slider_thumb_color = 2131100657;
  
  public static final int material_timepicker_button_background = 2131100658;
  
  public static final int material_timepicker_button_stroke = 2131100659;
  
  public static final int material_timepicker_clock_text_color = 2131100660;
  
  public static final int material_timepicker_clockface = 2131100661;
  
  public static final int material_timepicker_modebutton_tint = 2131100662;
  
  /**
   * menu_background and the two minimalist_voice fields close the 426-value run at 2131100663
   * through 2131100665. The next field, mtrl_btn_bg_color_selector, starts again at 2131100667.
   */
  public static final int menu_background = 2131100663;
  
  public static final int minimalist_voice_normal = 2131100664;
  
  public static final int minimalist_voice_pressed = 2131100665;
  
  /**
   * From this field to neutral_nonadaptive_content_on_inverse, every value from 2131100667 through
   * 2131100719 belongs to a field, which is 53 in a row. The mtrl_ names come before navigation_
   * and neutral_ because "m" precedes "n".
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
  
  public static final int mtrl_choice_chip_background_color = 2131100683;
  
  public static final int mtrl_choice_chip_ripple_color = 2131100684;
  
  public static final int mtrl_choice_chip_text_color = 2131100685;
  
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
  
  public static final int mtrl_textinput_default_box_stroke_color = 2131100713;
  
  public static final int mtrl_textinput_disabled_color = 2131100714;
  
  public static final int mtrl_textinput_filled_box_default_background_color = 2131100715;
  
  public static final int mtrl_textinput_focused_box_stroke_color = 2131100716;
  
  public static final int mtrl_textinput_hovered_box_stroke_color = 2131100717;
  
  public static final int navigation_bar_color = 2131100718;
  
  public static final int neutral_nonadaptive_content_on_inverse = 2131100719;
  
  /**
   * After the mtrl run the steps between neighbours are uneven: 2131100719 to 2131100721 to
   * 2131100723, then steps of three to 2131100726, 2131100729, 2131100734 and 2131100738, and four
   * to order_message_color at 2131100742.
   */
  public static final int new_orange = 2131100721;
  
  public static final int night_mode_cover = 2131100723;
  
  public static final int normal_red = 2131100726;
  
  public static final int notification_action_color_filter = 2131100729;
  
  public static final int notification_icon_bg_color = 2131100730;
  
  public static final int notification_material_background_media_default_color = 2131100731;
  
  public static final int novel_color_default = 2131100734;
  
  public static final int novel_color_night = 2131100735;
  
  public static final int orange = 2131100738;
  
  public static final int order_message_color = 2131100742;
  
  /**
   * The palette_blue and palette_neutral fields fill 2131100743 through 2131100799, which is 57
   * values in a row. palette_blue_5 comes between 40 and 50, and each _p20 form follows its plain
   * tone because the plain name is a prefix of it.
   */
  public static final int palette_blue_0 = 2131100743;
  
  public static final int palette_blue_10 = 2131100744;
  
  public static final int palette_blue_100 = 2131100745;
  
  public static final int palette_blue_20 = 2131100746;
  
  public static final int palette_blue_24 = 2131100747;
  
  public static final int palette_blue_30 = 2131100748;
  
  public static final int palette_blue_40 = 2131100749;
  
  public static final int palette_blue_5 = 2131100750;
  
  public static final int palette_blue_50 = 2131100751;
  
  public static final int palette_blue_50_p20 = 2131100752;
  
  public static final int palette_blue_60 = 2131100753;
  
  public static final int palette_blue_70 = 2131100754;
  
  public static final int palette_blue_70_p20 = 2131100755;
  
  public static final int palette_blue_80 = 2131100756;
  
  public static final int palette_blue_90 = 2131100757;
  
  public static final int palette_blue_94 = 2131100758;
  
  public static final int palette_blue_97 = 2131100759;
  
  /**
   * Within the palette_neutral_0 forms, _p4, at 2131100765, comes between _p36 and _p40 because
   * "4" is a prefix of "40". The same rule puts _100_p6 between _100_p56 and _100_p60.
   */
  public static final int palette_neutral_0 = 2131100760;
  
  public static final int palette_neutral_0_p10 = 2131100761;
  
  public static final int palette_neutral_0_p12 = 2131100762;
  
  public static final int palette_neutral_0_p32 = 2131100763;
  
  public static final int palette_neutral_0_p36 = 2131100764;
  
  public static final int palette_neutral_0_p4 = 2131100765;
  
  public static final int palette_neutral_0_p40 = 2131100766;
  
  public static final int palette_neutral_0_p56 = 2131100767;
  
  public static final int palette_neutral_0_p64 = 2131100768;
  
  public static final int palette_neutral_0_p72 = 2131100769;
  
  public static final int palette_neutral_0_p8 = 2131100770;
  
  public static final int palette_neutral_0_p88 = 2131100771;
  
  public static final int palette_neutral_10 = 2131100772;
  
  public static final int palette_neutral_100 = 2131100773;
  
  public static final int palette_neutral_100_p12 = 2131100774;
  
  public static final int palette_neutral_100_p32 = 2131100775;
  
  public static final int palette_neutral_100_p56 = 2131100776;
  
  public static final int palette_neutral_100_p6 = 2131100777;
  
  public static final int palette_neutral_100_p60 = 2131100778;
  
  public static final int palette_neutral_100_p64 = 2131100779;
  
  public static final int palette_neutral_100_p8 = 2131100780;
  
  public static final int palette_neutral_20 = 2131100781;
  
  public static final int palette_neutral_30 = 2131100782;
  
  public static final int palette_neutral_40 = 2131100783;
  
  /**
   * palette_neutral_5 (2131100784), palette_neutral_50 (2131100785) and palette_neutral_5_af4
   * (2131100786) follow one another. 50 comes before 5_af4 because "0" has a lower character code
   * than "_".
   */
  public static final int palette_neutral_5 = 2131100784;
  
  public static final int palette_neutral_50 = 2131100785;
  
  public static final int palette_neutral_5_af4 = 2131100786;
  
  public static final int palette_neutral_5_p40 = 2131100787;
  
  public static final int palette_neutral_5_p48 = 2131100788;
  
  public static final int palette_neutral_5_p56 = 2131100789;
  
  public static final int palette_neutral_5_p64 = 2131100790;
  
  public static final int palette_neutral_60 = 2131100791;
  
  public static final int palette_neutral_70 = 2131100792;
  
  public static final int palette_neutral_80 = 2131100793;
  
  public static final int palette_neutral_90 = 2131100794;
  
  public static final int palette_neutral_94 = 2131100795;
  
  public static final int palette_neutral_97 = 2131100796;
  
  public static final int palette_neutral_97_p48 = 2131100797;
  
  public static final int palette_neutral_97_p56 = 2131100798;
  
  public static final int palette_neutral_97_p72 = 2131100799;
  
  /**
   * The four pic_cover fields take 2131100801 through 2131100804. 2131100800, after
   * palette_neutral_97_p72's 2131100799, belongs to no field. The _normal_ pair comes before the
   * _press_ pair because "n" sorts before "p".
   */
  public static final int pic_cover_normal_default = 2131100801;
  
  public static final int pic_cover_normal_night = 2131100802;
  
  public static final int pic_cover_press_default = 2131100803;
  
  public static final int pic_cover_press_night = 2131100804;
  
  public static final int popup_background_color_default = 2131100805;
  
  public static final int popup_background_color_night = 2131100806;
  
  public static final int primary_dark_material_dark = 2131100807;
  
  public static final int primary_dark_material_light = 2131100808;
  
  public static final int primary_material_dark = 2131100809;
  
  public static final int primary_material_light = 2131100810;
  
  public static final int primary_text_default_material_dark = 2131100811;
  
  public static final int primary_text_default_material_light = 2131100812;
  
  public static final int primary_text_disabled_material_dark = 2131100813;
  
  public static final int primary_text_disabled_material_light = 2131100814;
  
  /**
   * The product_color fields sit at 2131100816, 2131100817, then 2131100820 through 2131100823.
   * The two values 2131100818 and 2131100819 between the _30 form and _default have no field.
   * 2131100815, between this field and primary_text_disabled_material_light, also has no field.
   */
  public static final int product_color_20 = 2131100816;
  
  public static final int product_color_30 = 2131100817;
  
  public static final int product_color_default = 2131100820;
  
  public static final int product_color_night = 2131100821;
  
  public static final int product_color_press_default = 2131100822;
  
  public static final int product_color_press_night = 2131100823;
  
  /**
   * radiobutton_themeable_attribute_color is 2131100829, six above product_color_press_night.
   * read_dot_bg is six higher again at 2131100835, and reply_abstract_bg is 13 above that, so the
   * gaps widen with no rule that predicts them.
   */
  public static final int radiobutton_themeable_attribute_color = 2131100829;
  
  public static final int read_dot_bg = 2131100835;
  
  /**
   * The six reply_ fields and the two ripple_material fields fill 2131100848 through 2131100855
   * with no holes. The two reply_abstract fields come first because "a" sorts before "m" and "p".
   */
  public static final int reply_abstract_bg = 2131100848;
  
  public static final int reply_abstract_line_bg = 2131100849;
  
  public static final int reply_msg_abstract_text_color = 2131100850;
  
  public static final int reply_msg_sender_text_color = 2131100851;
  
  public static final int reply_msg_text = 2131100852;
  
  public static final int reply_preview_text_color = 2131100853;
  
  public static final int ripple_material_dark = 2131100854;
  
  public static final int ripple_material_light = 2131100855;
  
  /**
   * The four secondary_text fields take 2131100860 through 2131100863. In each _default/_disabled
   * pairing, _default comes first because "de" sorts before "di".
   */
  public static final int secondary_text_default_material_dark = 2131100860;
  
  public static final int secondary_text_default_material_light = 2131100861;
  
  public static final int secondary_text_disabled_material_dark = 2131100862;
  
  public static final int secondary_text_disabled_material_light = 2131100863;
  
  /**
   * selector_orange_grey and selector_theme_30 are adjacent at 2131100869 and 2131100870.
   * split_lint_color follows six higher at 2131100876, and status_bar_color is right after it at
   * 2131100877.
   */
  public static final int selector_orange_grey = 2131100869;
  
  public static final int selector_theme_30 = 2131100870;
  
  public static final int split_lint_color = 2131100876;
  
  public static final int status_bar_color = 2131100877;
  
  /**
   * The 33 support_color fields run from 2131100880 to 2131100913 with one hole, at 2131100901,
   * and the six switch_thumb fields continue the run to 2131100919. The two names spelled "bule",
   * at 2131100885 and 2131100886, come after every "blue" field because "l" sorts before "u".
   */
  public static final int support_color_509ee2_default = 2131100880;
  
  public static final int support_color_509ee2_night = 2131100881;
  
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
  
  public static final int support_color_grey_default = 2131100893;
  
  public static final int support_color_grey_f9 = 2131100894;
  
  public static final int support_color_grey_night = 2131100895;
  
  public static final int support_color_pink_default = 2131100896;
  
  public static final int support_color_pink_night = 2131100897;
  
  public static final int support_color_pink_press_default = 2131100898;
  
  public static final int support_color_pink_press_night = 2131100899;
  
  public static final int support_color_red_default = 2131100900;
  
  public static final int support_color_red_ff8449_default = 2131100902;
  
  public static final int support_color_red_ff8449_night = 2131100903;
  
  public static final int support_color_red_night = 2131100904;
  
  public static final int support_color_red_press_default = 2131100905;
  
  public static final int support_color_red_press_night = 2131100906;
  
  /**
   * support_color_yellow_FFEBE2, at 2131100907, comes before support_color_yellow_default at
   * 2131100909 because upper-case letters have lower character codes than lower-case.
   * support_color_yellow_ffcf25, at 2131100910, comes after _default because "f" follows "d".
   */
  public static final int support_color_yellow_FFEBE2 = 2131100907;
  
  public static final int support_color_yellow_FFEBE2_night = 2131100908;
  
  public static final int support_color_yellow_default = 2131100909;
  
  public static final int support_color_yellow_ffcf25 = 2131100910;
  
  public static final int support_color_yellow_night = 2131100911;
  
  public static final int support_color_yellow_press_default = 2131100912;
  
  public static final int support_color_yellow_press_night = 2131100913;
  
  public static final int switch_thumb_disabled_material_dark = 2131100914;
  
  public static final int switch_thumb_disabled_material_light = 2131100915;
  
  public static final int switch_thumb_material_dark = 2131100916;
  
  public static final int switch_thumb_material_light = 2131100917;
  
  public static final int switch_thumb_normal_material_dark = 2131100918;
  
  public static final int switch_thumb_normal_material_light = 2131100919;
  
  /**
   * The test_ fields sit at 2131100922, 2131100923, 2131100926 and 2131100927. The values
   * 2131100920, 2131100921, 2131100924 and 2131100925 around them belong to no field.
   */
  public static final int test_blue = 2131100922;
  
  public static final int test_color = 2131100923;
  
  public static final int test_mtrl_calendar_day = 2131100926;
  
  public static final int test_mtrl_calendar_day_selected = 2131100927;
  
  public static final int text_anti_color_default = 2131100929;
  
  public static final int text_anti_color_night = 2131100930;
  
  /**
   * Even inside one family the values can have holes. text_color_3 is 2131100932 but
   * text_color_3_60 is 2131100935, so 2131100933 and 2131100934 belong to no field, while _default
   * and _night follow at 2131100936 and 2131100937.
   */
  public static final int text_color_3 = 2131100932;
  
  public static final int text_color_3_60 = 2131100935;
  
  public static final int text_color_3_default = 2131100936;
  
  public static final int text_color_3_night = 2131100937;
  
  public static final int text_color_6 = 2131100938;
  
  public static final int text_color_6_default = 2131100939;
  
  public static final int text_color_6_night = 2131100940;
  
  public static final int text_color_9 = 2131100941;
  
  public static final int text_color_9_default = 2131100942;
  
  public static final int text_color_9_night = 2131100943;
  
  /**
   * text_color_c and its _default and _night forms take 2131100945 through 2131100947. The
   * text_color_e names that follow have only _default and _night forms, on 2131100948 and
   * 2131100949, with no bare text_color_e.
   */
  public static final int text_color_c = 2131100945;
  
  public static final int text_color_c_default = 2131100946;
  
  public static final int text_color_c_night = 2131100947;
  
  public static final int text_color_e_default = 2131100948;
  
  public static final int text_color_e_night = 2131100949;
  
  /**
   * text_color_gray, text_color_my_gift_tab and text_color_orange take 2131100950 through
   * 2131100952, and text_gray1 is 2131100953. Every "text_color_" name comes before it because "c"
   * precedes "g". The next field, text_select_color, is three higher.
   */
  public static final int text_color_gray = 2131100950;
  
  public static final int text_color_my_gift_tab = 2131100951;
  
  public static final int text_color_orange = 2131100952;
  
  public static final int text_gray1 = 2131100953;
  
  public static final int text_select_color = 2131100956;
  
  public static final int text_tips_color = 2131100957;
  
  /**
   * The three timcommon fields fill 2131100958 through 2131100960. The tooltip pair follows three
   * higher, at 2131100963 and 2131100964, leaving 2131100961 and 2131100962 with no field.
   */
  public static final int timcommon_item_pressed_color = 2131100958;
  
  public static final int timcommon_text_highlight_color = 2131100959;
  
  public static final int timcommon_transparent = 2131100960;
  
  /**
   * top_navi_grey, at 2131100965, comes right after the tooltip pair because "too" sorts before
   * "top". transparent then skips two values to 2131100968.
   */
  public static final int tooltip_background_dark = 2131100963;
  
  public static final int tooltip_background_light = 2131100964;
  
  public static final int top_navi_grey = 2131100965;
  
  public static final int transparent = 2131100968;
  
  /**
   * transwhite and its _10 and _25 forms take 2131100970 through 2131100972. transwhite_50 is
   * 2131100976, which leaves 2131100973 through 2131100975 with no field, so these suffixes give
   * no way to compute the values.
   */
  public static final int transwhite = 2131100970;
  
  public static final int transwhite_10 = 2131100971;
  
  public static final int transwhite_25 = 2131100972;
  
  public static final int transwhite_50 = 2131100976;
  
  /**
   * tuichat_face_view_bg is 2131100981, five above transwhite_50, and
   * tuiemoji_divide_line_bg_color is next at 2131100982. "tuic" sorts before "tuie".
   */
  public static final int tuichat_face_view_bg = 2131100981;
  
  public static final int tuiemoji_divide_line_bg_color = 2131100982;
  
  /**
   * voice_normal and voice_pressed are 2131100986 and 2131100987. They are separate from
   * minimalist_voice_normal and minimalist_voice_pressed at 2131100664 and 2131100665, even though
   * the names end the same way.
   */
  public static final int voice_normal = 2131100986;
  
  public static final int voice_pressed = 2131100987;
  
  /**
   * white is 2131100988 and white_night is 2131100990, two apart. In this pair the plain name and
   * its _night form are not adjacent, unlike line_color_default and line_color_night.
   */
  public static final int white = 2131100988;
  
  public static final int white_night = 2131100990;
  
  /**
   * At 2131100992 this is the largest value in the class. Java ints stop at 2147483647, so adding
   * more than 2147483647 − 2131100992 = 16382655 to this value overflows to a negative number. The
   * smallest value, 2131099661, is also positive, so ordinary signed comparisons sort every field
   * the same way as its declaration.
   */
  public static final int window_background_color = 2131100992;
  
  static {
    // The block runs once, during class initialization, and gives values to the three blank
    // finals. None of the three assignments reads another field, so their order inside the block
    // does not matter. 2131099847 falls between checkbox_themeable_attribute_color's 2131099842
    // and colorDividingLine's 2131099848, so this field keeps the class's rising order.
    colorBackground = 2131099847;
    // colorTabSelect and colorTabUnSelect get 2131099851 and 2131099852, both between
    // colorDividingLine's 2131099848 and color_3's 2131099859. Moving these values into the
    // declarations would keep the order, but it would make the fields constant variables that
    // callers copy at compile time instead of reading here.
    colorTabSelect = 2131099851;
    colorTabUnSelect = 2131099852;
  }
}
