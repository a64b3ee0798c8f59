/*
 * Binds the bottom menu layout, whose views are inflated straight into a parent supplied by the
 * caller. inflate adds the layout's children to parent and then binds parent itself, so the
 * binding's root is that container rather than a node created from the layout file. bind looks up
 * sixteen required views in a fixed order and wraps the drama entry bar in its own nested binding.
 * It throws on the first ID it cannot find.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class LayoutBottomMenuBinding implements ViewBinding {
  /**
   * Typed as View, not a layout class, because it is whatever parent was given to inflate or
   * whatever view was passed to bind; bind never casts it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Space bottomGroup;

  @NonNull
  public final View chapterView;

  /**
   * Holds the ViewStub itself; inflating a stub replaces it in the hierarchy with the stub's
   * layout, so this reference does not point at the inflated content.
   */
  @NonNull
  public final ViewStub comicChapterSliderView;

  /**
   * Nested binding for the included entry bar, built in bind from the view with ID
   * drama_entry_bar_ab.
   */
  @NonNull
  public final LayoutComicDramaEntryBarBinding dramaEntryBarAb;

  @NonNull
  public final ImageView ivMenuChapter;

  @NonNull
  public final ImageView ivMenuModeNight;

  @NonNull
  public final ImageView ivMenuSetting;

  @NonNull
  public final ImageView ivMenuSlider;

  @NonNull
  public final ConstraintLayout menuLayout;

  @NonNull
  public final View nightModeView;

  @NonNull
  public final View settingView;

  /**
   * A ConstraintLayout Group helper; it is a View in the hierarchy, so it is found like any other
   * child.
   */
  @NonNull
  public final Group sliderGroup;

  @NonNull
  public final View sliderView;

  @NonNull
  public final TextView tvDanmu;

  @NonNull
  public final TextView tvMenuSlider;

  @NonNull
  public final TextView tvNightMode;

  private LayoutBottomMenuBinding(@NonNull View rootView, @NonNull Space bottomGroup,
      @NonNull View chapterView, @NonNull ViewStub comicChapterSliderView,
      @NonNull LayoutComicDramaEntryBarBinding dramaEntryBarAb, @NonNull ImageView ivMenuChapter,
      @NonNull ImageView ivMenuModeNight, @NonNull ImageView ivMenuSetting,
      @NonNull ImageView ivMenuSlider, @NonNull ConstraintLayout menuLayout,
      @NonNull View nightModeView, @NonNull View settingView, @NonNull Group sliderGroup,
      @NonNull View sliderView, @NonNull TextView tvDanmu, @NonNull TextView tvMenuSlider,
      @NonNull TextView tvNightMode) {
    this.rootView = rootView;
    this.bottomGroup = bottomGroup;
    this.chapterView = chapterView;
    this.comicChapterSliderView = comicChapterSliderView;
    this.dramaEntryBarAb = dramaEntryBarAb;
    this.ivMenuChapter = ivMenuChapter;
    this.ivMenuModeNight = ivMenuModeNight;
    this.ivMenuSetting = ivMenuSetting;
    this.ivMenuSlider = ivMenuSlider;
    this.menuLayout = menuLayout;
    this.nightModeView = nightModeView;
    this.settingView = settingView;
    this.sliderGroup = sliderGroup;
    this.sliderView = sliderView;
    this.tvDanmu = tvDanmu;
    this.tvMenuSlider = tvMenuSlider;
    this.tvNightMode = tvNightMode;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Has no standalone overload and no attach flag, so this layout can only be inflated into an
   * existing parent.
   */
  @NonNull
  public static LayoutBottomMenuBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checks explicitly despite the @NonNull annotation, which is not enforced at run time;
    // without a parent there would be nothing to inflate into or bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so the layout's views become children of
    // parent, and bind then searches parent for them.
    inflater.inflate(LayoutRes2.layout_bottom_menu, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutBottomMenuBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its resource name.
    int id;
    missingId: {
      id = ViewIds.bottom_group;
      Space bottomGroup = ViewBindings.findChildViewById(rootView, id);
      if (bottomGroup == null) {
        break missingId;
      }

      id = ViewIds.chapter_view;
      View chapterView = ViewBindings.findChildViewById(rootView, id);
      if (chapterView == null) {
        break missingId;
      }

      id = ViewIds.comic_chapter_slider_view;
      ViewStub comicChapterSliderView = ViewBindings.findChildViewById(rootView, id);
      if (comicChapterSliderView == null) {
        break missingId;
      }

      id = ViewIds.drama_entry_bar_ab;
      View dramaEntryBarAb = ViewBindings.findChildViewById(rootView, id);
      if (dramaEntryBarAb == null) {
        break missingId;
      }
      // The nested bind runs right after the lookup, before the later IDs are checked, and the
      // constructor receives this binding rather than the raw view.
      LayoutComicDramaEntryBarBinding binddramaEntryBarAb = LayoutComicDramaEntryBarBinding.bind(dramaEntryBarAb);

      id = ViewIds.iv_menu_chapter;
      ImageView ivMenuChapter = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuChapter == null) {
        break missingId;
      }

      id = ViewIds.iv_menu_mode_night;
      ImageView ivMenuModeNight = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuModeNight == null) {
        break missingId;
      }

      id = ViewIds.iv_menu_setting;
      ImageView ivMenuSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuSetting == null) {
        break missingId;
      }

      id = ViewIds.iv_menu_slider;
      ImageView ivMenuSlider = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuSlider == null) {
        break missingId;
      }

      id = ViewIds.menu_layout;
      ConstraintLayout menuLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuLayout == null) {
        break missingId;
      }

      id = ViewIds.night_mode_view;
      View nightModeView = ViewBindings.findChildViewById(rootView, id);
      if (nightModeView == null) {
        break missingId;
      }

      id = ViewIds.setting_view;
      View settingView = ViewBindings.findChildViewById(rootView, id);
      if (settingView == null) {
        break missingId;
      }

      id = ViewIds.slider_group;
      Group sliderGroup = ViewBindings.findChildViewById(rootView, id);
      if (sliderGroup == null) {
        break missingId;
      }

      id = ViewIds.slider_view;
      View sliderView = ViewBindings.findChildViewById(rootView, id);
      if (sliderView == null) {
        break missingId;
      }

      id = ViewIds.tv_danmu;
      TextView tvDanmu = ViewBindings.findChildViewById(rootView, id);
      if (tvDanmu == null) {
        break missingId;
      }

      id = ViewIds.tv_menu_slider;
      TextView tvMenuSlider = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuSlider == null) {
        break missingId;
      }

      id = ViewIds.tv_night_mode;
      TextView tvNightMode = ViewBindings.findChildViewById(rootView, id);
      if (tvNightMode == null) {
        break missingId;
      }

      // rootView is stored uncast, which matches the View return type of getRoot.
      return new LayoutBottomMenuBinding(rootView, bottomGroup, chapterView,
          comicChapterSliderView, binddramaEntryBarAb, ivMenuChapter, ivMenuModeNight, ivMenuSetting,
          ivMenuSlider, menuLayout, nightModeView, settingView, sliderGroup, sliderView, tvDanmu,
          tvMenuSlider, tvNightMode);
    }
    // Only reachable through a break, with id still holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
