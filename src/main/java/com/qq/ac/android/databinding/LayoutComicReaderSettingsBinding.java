/*
 * Binds the comic reader's settings panel. inflate builds it from
 * LayoutRes2.layout_comic_reader_settings, and bind resolves its switches, brightness seek bar,
 * container and three layout sections by id. The danmu settings block is a nested layout, so bind
 * wraps it in its own LayoutComicReaderDanmuSettingBinding and stores that binding instead of the
 * raw view. When a lookup in this method finds nothing, binding ends with a NullPointerException
 * naming that id.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.reader.comic.ui.view.SettingsSeekBarView;
import com.qq.ac.android.reader.comic.ui.widget.ComicReaderSwitch;

public final class LayoutComicReaderSettingsBinding implements ViewBinding {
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
   * Holds a binding, not a view. The danmu block's views are reached through that binding's
   * fields, and its top view through its getRoot.
   */
  @NonNull
  public final LayoutComicReaderDanmuSettingBinding danmuSetting;

  @NonNull
  public final ComicReaderSwitch danmuSwitch;

  /**
   * This and the two fields below are typed as plain View, so only View methods apply without a
   * cast.
   */
  @NonNull
  public final View orientationLayout;

  @NonNull
  public final View readerModeLayout;

  @NonNull
  public final View resolutionTypeLayout;

  private LayoutComicReaderSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull SettingsSeekBarView brightnessSeekBar,
      @NonNull ComicReaderSwitch chapterAutoReaderSwitch,
      @NonNull ComicReaderSwitch chapterTopicSwitch, @NonNull ComicReaderSwitch clickSwitch,
      @NonNull ConstraintLayout container,
      @NonNull LayoutComicReaderDanmuSettingBinding danmuSetting,
      @NonNull ComicReaderSwitch danmuSwitch, @NonNull View orientationLayout,
      @NonNull View readerModeLayout, @NonNull View resolutionTypeLayout) {
    this.rootView = rootView;
    this.brightnessSeekBar = brightnessSeekBar;
    this.chapterAutoReaderSwitch = chapterAutoReaderSwitch;
    this.chapterTopicSwitch = chapterTopicSwitch;
    this.clickSwitch = clickSwitch;
    this.container = container;
    this.danmuSetting = danmuSetting;
    this.danmuSwitch = danmuSwitch;
    this.orientationLayout = orientationLayout;
    this.readerModeLayout = readerModeLayout;
    this.resolutionTypeLayout = resolutionTypeLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutComicReaderSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutComicReaderSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation makes inflate return the new root, which is what bind has to receive.
    View root = inflater.inflate(LayoutRes2.layout_comic_reader_settings, parent, false);
    // A true attachToParent needs a non-null parent to add the root to.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutComicReaderSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups follow this order and stop at the first null. If click_switch is missing, id is
      // ViewIds.click_switch at the break, and container and the later views are never looked up.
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
      // Found as a plain View first, because the nested binding's bind needs the view at the top
      // of that layout.
      View danmuSetting = ViewBindings.findChildViewById(rootView, id);
      if (danmuSetting == null) {
        break missingId;
      }
      // Bound at once, before danmu_switch is looked up. Any exception from the nested bind
      // therefore stops this method here, and the id-based message below is not produced.
      LayoutComicReaderDanmuSettingBinding binding_danmuSetting = LayoutComicReaderDanmuSettingBinding.bind(danmuSetting);

      id = ViewIds.danmu_switch;
      ComicReaderSwitch danmuSwitch = ViewBindings.findChildViewById(rootView, id);
      if (danmuSwitch == null) {
        break missingId;
      }

      id = ViewIds.orientation_layout;
      View orientationLayout = ViewBindings.findChildViewById(rootView, id);
      if (orientationLayout == null) {
        break missingId;
      }

      id = ViewIds.reader_mode_layout;
      View readerModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (readerModeLayout == null) {
        break missingId;
      }

      id = ViewIds.resolution_type_layout;
      View resolutionTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (resolutionTypeLayout == null) {
        break missingId;
      }

      // Passes the nested binding rather than the danmu_setting view; the cast requires the root
      // to be a ConstraintLayout.
      return new LayoutComicReaderSettingsBinding((ConstraintLayout) rootView, brightnessSeekBar,
          chapterAutoReaderSwitch, chapterTopicSwitch, clickSwitch, container,
          binding_danmuSetting, danmuSwitch, orientationLayout, readerModeLayout,
          resolutionTypeLayout);
    }
    // Turns the id left by the failed lookup into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
