/*
 * Connects the landscape reader-settings layout to typed references for its brightness seek bar,
 * four switches, two constraint containers, a middle line view, two plain layout views and three
 * labels. Both inflate overloads end in bind, and callers that already hold the view tree can call
 * bind directly. bind looks up each required view by id in a fixed order and wraps the included
 * danmu section in its own binding. It builds the object only after every lookup succeeds, so
 * every field of a constructed binding is final and non-null.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.reader.comic.ui.view.SettingsSeekBarView;
import com.qq.ac.android.reader.comic.ui.widget.ComicReaderSwitch;

public final class LayoutComicReaderSettingsLandscapeBinding implements ViewBinding {
  /**
   * The root is typed as ConstraintLayout because bind casts the view it receives to that class,
   * so a root of any other type makes bind fail with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SettingsSeekBarView brightnessSeekBar;

  @NonNull
  public final ComicReaderSwitch chapterAutoReaderSwitch;

  @NonNull
  public final ComicReaderSwitch chapterTopicSwitch;

  @NonNull
  public final ComicReaderSwitch clickSwitch;

  @NonNull
  public final ConstraintLayout container;

  /**
   * Holds a binding for the included section instead of a plain view; bind creates it from the
   * view found under the danmu_setting id.
   */
  @NonNull
  public final LayoutComicReaderDanmuSettingBinding danmuSetting;

  @NonNull
  public final ComicReaderSwitch danmuSwitch;

  @NonNull
  public final ConstraintLayout leftLayout;

  @NonNull
  public final View middleLine;

  @NonNull
  public final View orientationLayout;

  @NonNull
  public final View resolutionTypeLayout;

  @NonNull
  public final TextView tvOrientation;

  @NonNull
  public final TextView tvReaderMode;

  @NonNull
  public final TextView tvResolution;

  /**
   * Private so that instances come only from bind, which has already confirmed that each argument
   * was found.
   */
  private LayoutComicReaderSettingsLandscapeBinding(@NonNull ConstraintLayout rootView,
      @NonNull SettingsSeekBarView brightnessSeekBar,
      @NonNull ComicReaderSwitch chapterAutoReaderSwitch,
      @NonNull ComicReaderSwitch chapterTopicSwitch, @NonNull ComicReaderSwitch clickSwitch,
      @NonNull ConstraintLayout container, @NonNull LayoutComicReaderDanmuSettingBinding danmuSetting,
      @NonNull ComicReaderSwitch danmuSwitch, @NonNull ConstraintLayout leftLayout,
      @NonNull View middleLine, @NonNull View orientationLayout,
      @NonNull View resolutionTypeLayout, @NonNull TextView tvOrientation,
      @NonNull TextView tvReaderMode, @NonNull TextView tvResolution) {
    this.rootView = rootView;
    this.brightnessSeekBar = brightnessSeekBar;
    this.chapterAutoReaderSwitch = chapterAutoReaderSwitch;
    this.chapterTopicSwitch = chapterTopicSwitch;
    this.clickSwitch = clickSwitch;
    this.container = container;
    this.danmuSetting = danmuSetting;
    this.danmuSwitch = danmuSwitch;
    this.leftLayout = leftLayout;
    this.middleLine = middleLine;
    this.orientationLayout = orientationLayout;
    this.resolutionTypeLayout = resolutionTypeLayout;
    this.tvOrientation = tvOrientation;
    this.tvReaderMode = tvReaderMode;
    this.tvResolution = tvResolution;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutComicReaderSettingsLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and stays
    // detached; the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutComicReaderSettingsLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater build layout params
    // that match the parent's type. The call still returns the layout's own root rather than the
    // parent, and bind needs that root.
    View root = inflater.inflate(LayoutRes2.layout_comic_reader_settings_landscape, parent, false);
    // When attachToParent is true, parent must be non-null, because addView on a null parent
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutComicReaderSettingsLandscapeBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump past the constructor call, and because id is
    // set before every lookup, it still holds the id of the first view not found. For example, if
    // click_switch is absent, the first three lookups succeed, id stays at click_switch and that
    // name goes into the message.
    missingId: {
      id = ViewIds.brightness_seek_bar;
      SettingsSeekBarView brightnessSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (brightnessSeekBar == null) {
        break missingId;
      }

      id = ViewIds.chapter_auto_reader_switch;
      ComicReaderSwitch chapterAutoReaderSwitch = ViewBindings.findChildViewById(rootView, id);
      if (chapterAutoReaderSwitch == null) {
        break missingId;
      }

      id = ViewIds.chapter_topic_switch;
      ComicReaderSwitch chapterTopicSwitch = ViewBindings.findChildViewById(rootView, id);
      if (chapterTopicSwitch == null) {
        break missingId;
      }

      id = ViewIds.click_switch;
      ComicReaderSwitch clickSwitch = ViewBindings.findChildViewById(rootView, id);
      if (clickSwitch == null) {
        break missingId;
      }

      id = ViewIds.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.danmu_setting;
      View danmuSetting = ViewBindings.findChildViewById(rootView, id);
      if (danmuSetting == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind always receives a real view; any
      // exception it throws passes straight out of this method.
      LayoutComicReaderDanmuSettingBinding binding_danmuSetting = LayoutComicReaderDanmuSettingBinding.bind(danmuSetting);

      id = ViewIds.danmu_switch;
      ComicReaderSwitch danmuSwitch = ViewBindings.findChildViewById(rootView, id);
      if (danmuSwitch == null) {
        break missingId;
      }

      id = ViewIds.left_layout;
      ConstraintLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = ViewIds.middle_line;
      View middleLine = ViewBindings.findChildViewById(rootView, id);
      if (middleLine == null) {
        break missingId;
      }

      id = ViewIds.orientation_layout;
      View orientationLayout = ViewBindings.findChildViewById(rootView, id);
      if (orientationLayout == null) {
        break missingId;
      }

      id = ViewIds.resolution_type_layout;
      View resolutionTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (resolutionTypeLayout == null) {
        break missingId;
      }

      id = ViewIds.tv_orientation;
      TextView tvOrientation = ViewBindings.findChildViewById(rootView, id);
      if (tvOrientation == null) {
        break missingId;
      }

      id = ViewIds.tv_reader_mode;
      TextView tvReaderMode = ViewBindings.findChildViewById(rootView, id);
      if (tvReaderMode == null) {
        break missingId;
      }

      id = ViewIds.tv_resolution;
      TextView tvResolution = ViewBindings.findChildViewById(rootView, id);
      if (tvResolution == null) {
        break missingId;
      }

      // All lookups passed; the cast still depends on the layout's root being a ConstraintLayout.
      return new LayoutComicReaderSettingsLandscapeBinding((ConstraintLayout) rootView,
          brightnessSeekBar, chapterAutoReaderSwitch, chapterTopicSwitch, clickSwitch, container,
          binding_danmuSetting, danmuSwitch, leftLayout, middleLine, orientationLayout,
          resolutionTypeLayout, tvOrientation, tvReaderMode, tvResolution);
    }
    // Turns the numeric id into its full resource name so that the exception names the missing
    // view as declared in resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
