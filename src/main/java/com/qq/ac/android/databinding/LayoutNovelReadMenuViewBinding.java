/*
 * Gives typed, final references to the thirty-seven child views of the layout_novel_read_menu_view
 * layout plus its ThemeLinearLayout root. The inflate overloads inflate the layout detached,
 * optionally add it to a parent, and pass the root to bind. bind resolves every child by ID in a
 * fixed order and builds the instance only when all lookups succeed. If any lookup fails, bind
 * throws a NullPointerException naming the first missing ID. The fields are final and set once, so
 * a binding keeps pointing at the same view objects for as long as it is held.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.R;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeLinearLayout;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.themeview.ThemeTextView;

public final class LayoutNovelReadMenuViewBinding implements ViewBinding {
  /**
   * The layout root. Unlike the other fields it is not found by ID; bind casts the view it was
   * given when it calls the constructor.
   */
  @NonNull
  private final ThemeLinearLayout rootView;

  @NonNull
  public final ThemeRelativeLayout autoBuyLayout;

  @NonNull
  public final LinearLayout brightnessLabel;

  /**
   * brightnessSeekBar, progressSeekBar and textSeekBar are all plain android SeekBar instances
   * found under separate IDs, so each needs its own listener and range setup by the caller.
   */
  @NonNull
  public final SeekBar brightnessSeekBar;

  @NonNull
  public final ThemeImageView iconAutoBuy;

  @NonNull
  public final ThemeIcon iconBrightnessBig;

  @NonNull
  public final ThemeIcon iconBrightnessSmall;

  @NonNull
  public final ThemeIcon iconComment;

  @NonNull
  public final ThemeIcon iconDetail;

  @NonNull
  public final ThemeIcon iconModeCover;

  @NonNull
  public final ThemeIcon iconModeScroll;

  @NonNull
  public final ThemeIcon iconShare;

  /**
   * The three numbered style views are bound independently to icon_style0, icon_style1 and
   * icon_style2. Nothing here groups them, so code that treats them as a set must name all three.
   */
  @NonNull
  public final ThemeImageView iconStyle0;

  @NonNull
  public final ThemeImageView iconStyle1;

  @NonNull
  public final ThemeImageView iconStyle2;

  /**
   * Bound as a plain LinearLayout, not a ThemeIcon, so only LinearLayout and View methods are
   * available on it; the same holds for iconTextSmall.
   */
  @NonNull
  public final LinearLayout iconTextBig;

  @NonNull
  public final LinearLayout iconTextSmall;

  @NonNull
  public final ThemeRelativeLayout menuComment;

  @NonNull
  public final ThemeRelativeLayout menuDetail;

  @NonNull
  public final ThemeRelativeLayout menuNextChapter;

  @NonNull
  public final ThemeRelativeLayout menuPreChapter;

  @NonNull
  public final ThemeRelativeLayout menuShare;

  @NonNull
  public final ThemeRelativeLayout modeCover;

  @NonNull
  public final LinearLayout modeLabel;

  @NonNull
  public final ThemeRelativeLayout modeScroll;

  @NonNull
  public final ThemeRelativeLayout moreMenuContainer;

  /**
   * Typed only as View, because bind does not cast it, so it accepts any view class under its ID;
   * progressMenuNight and setMenuNight are handled the same way.
   */
  @NonNull
  public final View moreMenuNight;

  @NonNull
  public final ThemeRelativeLayout progressMenuContainer;

  @NonNull
  public final View progressMenuNight;

  @NonNull
  public final SeekBar progressSeekBar;

  @NonNull
  public final LinearLayout setMenuLayout;

  @NonNull
  public final View setMenuNight;

  @NonNull
  public final ThemeRelativeLayout settingMenuContainer;

  @NonNull
  public final LinearLayout styleLabel;

  @NonNull
  public final LinearLayout textLabel;

  @NonNull
  public final ThemeTextView textModeCover;

  @NonNull
  public final ThemeTextView textModeScroll;

  @NonNull
  public final SeekBar textSeekBar;

  /**
   * Private: only bind calls it, passing the root plus the thirty-seven looked-up children in the
   * same order as these parameters.
   */
  private LayoutNovelReadMenuViewBinding(@NonNull ThemeLinearLayout rootView,
      @NonNull ThemeRelativeLayout autoBuyLayout, @NonNull LinearLayout brightnessLabel,
      @NonNull SeekBar brightnessSeekBar, @NonNull ThemeImageView iconAutoBuy,
      @NonNull ThemeIcon iconBrightnessBig, @NonNull ThemeIcon iconBrightnessSmall,
      @NonNull ThemeIcon iconComment, @NonNull ThemeIcon iconDetail,
      @NonNull ThemeIcon iconModeCover, @NonNull ThemeIcon iconModeScroll,
      @NonNull ThemeIcon iconShare, @NonNull ThemeImageView iconStyle0,
      @NonNull ThemeImageView iconStyle1, @NonNull ThemeImageView iconStyle2,
      @NonNull LinearLayout iconTextBig, @NonNull LinearLayout iconTextSmall,
      @NonNull ThemeRelativeLayout menuComment, @NonNull ThemeRelativeLayout menuDetail,
      @NonNull ThemeRelativeLayout menuNextChapter, @NonNull ThemeRelativeLayout menuPreChapter,
      @NonNull ThemeRelativeLayout menuShare, @NonNull ThemeRelativeLayout modeCover,
      @NonNull LinearLayout modeLabel, @NonNull ThemeRelativeLayout modeScroll,
      @NonNull ThemeRelativeLayout moreMenuContainer, @NonNull View moreMenuNight,
      @NonNull ThemeRelativeLayout progressMenuContainer, @NonNull View progressMenuNight,
      @NonNull SeekBar progressSeekBar, @NonNull LinearLayout setMenuLayout,
      @NonNull View setMenuNight, @NonNull ThemeRelativeLayout settingMenuContainer,
      @NonNull LinearLayout styleLabel, @NonNull LinearLayout textLabel,
      @NonNull ThemeTextView textModeCover, @NonNull ThemeTextView textModeScroll,
      @NonNull SeekBar textSeekBar) {
    // Many parameters share a type, for example the ThemeRelativeLayout and LinearLayout ones. If
    // the argument order in bind and this parameter list ever differed, the code would still
    // compile but would wire fields to the wrong views.
    this.rootView = rootView;
    this.autoBuyLayout = autoBuyLayout;
    this.brightnessLabel = brightnessLabel;
    this.brightnessSeekBar = brightnessSeekBar;
    this.iconAutoBuy = iconAutoBuy;
    this.iconBrightnessBig = iconBrightnessBig;
    this.iconBrightnessSmall = iconBrightnessSmall;
    this.iconComment = iconComment;
    this.iconDetail = iconDetail;
    this.iconModeCover = iconModeCover;
    this.iconModeScroll = iconModeScroll;
    this.iconShare = iconShare;
    this.iconStyle0 = iconStyle0;
    this.iconStyle1 = iconStyle1;
    this.iconStyle2 = iconStyle2;
    this.iconTextBig = iconTextBig;
    this.iconTextSmall = iconTextSmall;
    this.menuComment = menuComment;
    this.menuDetail = menuDetail;
    this.menuNextChapter = menuNextChapter;
    this.menuPreChapter = menuPreChapter;
    this.menuShare = menuShare;
    this.modeCover = modeCover;
    this.modeLabel = modeLabel;
    this.modeScroll = modeScroll;
    this.moreMenuContainer = moreMenuContainer;
    this.moreMenuNight = moreMenuNight;
    this.progressMenuContainer = progressMenuContainer;
    this.progressMenuNight = progressMenuNight;
    this.progressSeekBar = progressSeekBar;
    this.setMenuLayout = setMenuLayout;
    this.setMenuNight = setMenuNight;
    this.settingMenuContainer = settingMenuContainer;
    this.styleLabel = styleLabel;
    this.textLabel = textLabel;
    this.textModeCover = textModeCover;
    this.textModeScroll = textModeScroll;
    this.textSeekBar = textSeekBar;
  }

  /**
   * Narrows ViewBinding's View return type to ThemeLinearLayout, so callers can use the root's own
   * methods without casting.
   */
  @Override
  @NonNull
  public ThemeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNovelReadMenuViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root keeps default layout params and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNovelReadMenuViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's own root, which bind
    // needs; parent only shapes the root's layout params.
    View root = inflater.inflate(R.layout.layout_novel_read_menu_view, parent, false);
    if (attachToParent) {
      // Attachment is done manually after inflation, so a true attachToParent with a null parent
      // fails here before any binding starts.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNovelReadMenuViewBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that, after a break, it identifies the view that could not be
    // found.
    int id;
    // Every null result breaks out of this labeled block and skips the return, which is the only
    // way the block can end without an exception.
    missingId: {
      // The root's class is not checked first. It is cast only when the constructor is called, so
      // a root that is not a ThemeLinearLayout fails with ClassCastException only after all
      // thirty-seven lookups succeed.
      id = R.id.auto_buy_layout;
      // findViewById searches the root and its descendants and returns the first match, so a
      // duplicate ID elsewhere in the tree could bind a different view than intended.
      ThemeRelativeLayout autoBuyLayout = (ThemeRelativeLayout) rootView.findViewById(id);
      if (autoBuyLayout == null) {
        break missingId;
      }

      id = R.id.brightness_label;
      LinearLayout brightnessLabel = (LinearLayout) rootView.findViewById(id);
      if (brightnessLabel == null) {
        break missingId;
      }

      id = R.id.brightness_seek_bar;
      // A view present under this ID but not a SeekBar fails the cast with ClassCastException, not
      // with the missing-ID exception below.
      SeekBar brightnessSeekBar = (SeekBar) rootView.findViewById(id);
      if (brightnessSeekBar == null) {
        break missingId;
      }

      id = R.id.icon_auto_buy;
      ThemeImageView iconAutoBuy = (ThemeImageView) rootView.findViewById(id);
      if (iconAutoBuy == null) {
        break missingId;
      }

      id = R.id.icon_brightness_big;
      ThemeIcon iconBrightnessBig = (ThemeIcon) rootView.findViewById(id);
      if (iconBrightnessBig == null) {
        break missingId;
      }

      id = R.id.icon_brightness_small;
      ThemeIcon iconBrightnessSmall = (ThemeIcon) rootView.findViewById(id);
      if (iconBrightnessSmall == null) {
        break missingId;
      }

      id = R.id.icon_comment;
      ThemeIcon iconComment = (ThemeIcon) rootView.findViewById(id);
      if (iconComment == null) {
        break missingId;
      }

      id = R.id.icon_detail;
      ThemeIcon iconDetail = (ThemeIcon) rootView.findViewById(id);
      if (iconDetail == null) {
        break missingId;
      }

      id = R.id.icon_mode_cover;
      ThemeIcon iconModeCover = (ThemeIcon) rootView.findViewById(id);
      if (iconModeCover == null) {
        break missingId;
      }

      id = R.id.icon_mode_scroll;
      ThemeIcon iconModeScroll = (ThemeIcon) rootView.findViewById(id);
      if (iconModeScroll == null) {
        break missingId;
      }

      id = R.id.icon_share;
      ThemeIcon iconShare = (ThemeIcon) rootView.findViewById(id);
      if (iconShare == null) {
        break missingId;
      }

      id = R.id.icon_style0;
      ThemeImageView iconStyle0 = (ThemeImageView) rootView.findViewById(id);
      if (iconStyle0 == null) {
        break missingId;
      }

      id = R.id.icon_style1;
      ThemeImageView iconStyle1 = (ThemeImageView) rootView.findViewById(id);
      if (iconStyle1 == null) {
        break missingId;
      }

      id = R.id.icon_style2;
      ThemeImageView iconStyle2 = (ThemeImageView) rootView.findViewById(id);
      if (iconStyle2 == null) {
        break missingId;
      }

      id = R.id.icon_text_big;
      LinearLayout iconTextBig = (LinearLayout) rootView.findViewById(id);
      if (iconTextBig == null) {
        break missingId;
      }

      id = R.id.icon_text_small;
      LinearLayout iconTextSmall = (LinearLayout) rootView.findViewById(id);
      if (iconTextSmall == null) {
        break missingId;
      }

      id = R.id.menu_comment;
      ThemeRelativeLayout menuComment = (ThemeRelativeLayout) rootView.findViewById(id);
      if (menuComment == null) {
        break missingId;
      }

      id = R.id.menu_detail;
      ThemeRelativeLayout menuDetail = (ThemeRelativeLayout) rootView.findViewById(id);
      if (menuDetail == null) {
        break missingId;
      }

      id = R.id.menu_next_chapter;
      ThemeRelativeLayout menuNextChapter = (ThemeRelativeLayout) rootView.findViewById(id);
      if (menuNextChapter == null) {
        break missingId;
      }

      id = R.id.menu_pre_chapter;
      ThemeRelativeLayout menuPreChapter = (ThemeRelativeLayout) rootView.findViewById(id);
      if (menuPreChapter == null) {
        break missingId;
      }

      id = R.id.menu_share;
      ThemeRelativeLayout menuShare = (ThemeRelativeLayout) rootView.findViewById(id);
      if (menuShare == null) {
        break missingId;
      }

      id = R.id.mode_cover;
      ThemeRelativeLayout modeCover = (ThemeRelativeLayout) rootView.findViewById(id);
      if (modeCover == null) {
        break missingId;
      }

      id = R.id.mode_label;
      LinearLayout modeLabel = (LinearLayout) rootView.findViewById(id);
      if (modeLabel == null) {
        break missingId;
      }

      id = R.id.mode_scroll;
      ThemeRelativeLayout modeScroll = (ThemeRelativeLayout) rootView.findViewById(id);
      if (modeScroll == null) {
        break missingId;
      }

      id = R.id.more_menu_container;
      ThemeRelativeLayout moreMenuContainer = (ThemeRelativeLayout) rootView.findViewById(id);
      if (moreMenuContainer == null) {
        break missingId;
      }

      id = R.id.more_menu_night;
      // No cast, so any view class under more_menu_night passes; only a null result stops binding.
      View moreMenuNight = rootView.findViewById(id);
      if (moreMenuNight == null) {
        break missingId;
      }

      id = R.id.progress_menu_container;
      ThemeRelativeLayout progressMenuContainer = (ThemeRelativeLayout) rootView.findViewById(id);
      if (progressMenuContainer == null) {
        break missingId;
      }

      id = R.id.progress_menu_night;
      View progressMenuNight = rootView.findViewById(id);
      if (progressMenuNight == null) {
        break missingId;
      }

      id = R.id.progress_seek_bar;
      SeekBar progressSeekBar = (SeekBar) rootView.findViewById(id);
      if (progressSeekBar == null) {
        break missingId;
      }

      id = R.id.set_menu_layout;
      LinearLayout setMenuLayout = (LinearLayout) rootView.findViewById(id);
      if (setMenuLayout == null) {
        break missingId;
      }

      id = R.id.set_menu_night;
      View setMenuNight = rootView.findViewById(id);
      if (setMenuNight == null) {
        break missingId;
      }

      id = R.id.setting_menu_container;
      ThemeRelativeLayout settingMenuContainer = (ThemeRelativeLayout) rootView.findViewById(id);
      if (settingMenuContainer == null) {
        break missingId;
      }

      id = R.id.style_label;
      LinearLayout styleLabel = (LinearLayout) rootView.findViewById(id);
      if (styleLabel == null) {
        break missingId;
      }

      id = R.id.text_label;
      LinearLayout textLabel = (LinearLayout) rootView.findViewById(id);
      if (textLabel == null) {
        break missingId;
      }

      id = R.id.text_mode_cover;
      ThemeTextView textModeCover = (ThemeTextView) rootView.findViewById(id);
      if (textModeCover == null) {
        break missingId;
      }

      id = R.id.text_mode_scroll;
      ThemeTextView textModeScroll = (ThemeTextView) rootView.findViewById(id);
      if (textModeScroll == null) {
        break missingId;
      }

      id = R.id.text_seek_bar;
      // Last lookup: once it is non-null, every field the constructor needs is available.
      SeekBar textSeekBar = (SeekBar) rootView.findViewById(id);
      if (textSeekBar == null) {
        break missingId;
      }

      // The root cast is deferred to this point, so an unexpected root type surfaces as
      // ClassCastException here instead of a missing-ID message.
      return new LayoutNovelReadMenuViewBinding((ThemeLinearLayout) rootView, autoBuyLayout,
          brightnessLabel, brightnessSeekBar, iconAutoBuy, iconBrightnessBig, iconBrightnessSmall,
          iconComment, iconDetail, iconModeCover, iconModeScroll, iconShare, iconStyle0, iconStyle1,
          iconStyle2, iconTextBig, iconTextSmall, menuComment, menuDetail, menuNextChapter,
          menuPreChapter, menuShare, modeCover, modeLabel, modeScroll, moreMenuContainer,
          moreMenuNight, progressMenuContainer, progressMenuNight, progressSeekBar, setMenuLayout,
          setMenuNight, settingMenuContainer, styleLabel, textLabel, textModeCover, textModeScroll,
          textSeekBar);
    }
    // Reached only through a break, with id still holding the failed lookup. For example, if
    // brightness_seek_bar were absent, id would hold R.id.brightness_seek_bar, and getResourceName
    // would give its package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports only the first missing ID in lookup order. Any later missing views surface one at a
    // time after earlier ones are restored.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
