/*
 * Binds the views of the fragment_create_story layout to typed, non-null fields, so callers can
 * reach them without repeating id lookups. Callers either use one of the inflate methods, which
 * inflate the layout and hand its root to bind, or call bind directly on a view tree they already
 * have. bind looks up each required child id in a fixed order. It then either builds the binding
 * through the private constructor or throws, naming the first id it could not find. Once
 * constructed, the object only holds references, and getRoot returns the same root that bind
 * received.
 */
package com.qq.ac.ac.tuiugc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.view.edit.CommonEditText;
import com.tencent.qcloud.tuikit.timcommon.component.SwitchCustomWidth;

import resource.LayoutIds;
import app.resource2.ViewIds;

/**
 * The constructor is private, so instances exist only through bind, and every field refers to a
 * view that was found under the root.
 */
public final class FragmentCreateStoryBinding implements ViewBinding {
  /**
   * Stored as a ConstraintLayout because bind casts the view it receives to that type before
   * passing it here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final SwitchCustomWidth btnSettingSwitch;

  @NonNull
  public final CommonEditText etHideSettings;

  @NonNull
  public final CommonEditText etStoryDescribe;

  @NonNull
  public final CommonEditText etStoryPrologue;

  @NonNull
  public final CommonEditText etStoryTitle;

  @NonNull
  public final ConstraintLayout rlContent;

  @NonNull
  public final ConstraintLayout rlPublishSetting;

  @NonNull
  public final ConstraintLayout rlStoryDescribe;

  @NonNull
  public final TextView tvHideSettings;

  @NonNull
  public final TextView tvPublishSettingTitle;

  @NonNull
  public final TextView tvStoryDescribe;

  @NonNull
  public final TextView tvStoryPrologue;

  @NonNull
  public final TextView tvStoryTitle;

  /**
   * Typed as plain View, so the lookup accepts any kind of view carrying that id.
   */
  @NonNull
  public final View viewLine;

  /**
   * Only bind calls this, after each lookup has returned a non-null view, which is what makes the
   * NonNull annotations on the fields hold.
   */
  private FragmentCreateStoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnNext, @NonNull SwitchCustomWidth btnSettingSwitch,
      @NonNull CommonEditText etHideSettings, @NonNull CommonEditText etStoryDescribe,
      @NonNull CommonEditText etStoryPrologue, @NonNull CommonEditText etStoryTitle,
      @NonNull ConstraintLayout rlContent, @NonNull ConstraintLayout rlPublishSetting,
      @NonNull ConstraintLayout rlStoryDescribe, @NonNull TextView tvHideSettings,
      @NonNull TextView tvPublishSettingTitle, @NonNull TextView tvStoryDescribe,
      @NonNull TextView tvStoryPrologue, @NonNull TextView tvStoryTitle, @NonNull View viewLine) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnSettingSwitch = btnSettingSwitch;
    this.etHideSettings = etHideSettings;
    this.etStoryDescribe = etStoryDescribe;
    this.etStoryPrologue = etStoryPrologue;
    this.etStoryTitle = etStoryTitle;
    this.rlContent = rlContent;
    this.rlPublishSetting = rlPublishSetting;
    this.rlStoryDescribe = rlStoryDescribe;
    this.tvHideSettings = tvHideSettings;
    this.tvPublishSettingTitle = tvPublishSettingTitle;
    this.tvStoryDescribe = tvStoryDescribe;
    this.tvStoryPrologue = tvStoryPrologue;
    this.tvStoryTitle = tvStoryTitle;
    this.viewLine = viewLine;
  }

  /**
   * Returns the view passed to bind, which is also the view the inflate methods produced.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateStoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters are not resolved against any
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the attach is done by hand below, so bind
    // receives the inflated layout root rather than the parent the inflater would otherwise
    // return.
    View root = inflater.inflate(LayoutIds.fragment_create_story, parent, false);
    // When attachToParent is true, parent must not be null; with a null parent this addView call
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateStoryBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this order, so if btn_next and viewLine were both absent the error would
      // name btn_next, the first one checked.
      id = ViewIds.btn_next;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = ViewIds.btnSettingSwitch;
      SwitchCustomWidth btnSettingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnSettingSwitch == null) {
        break missingId;
      }

      id = ViewIds.et_hide_settings;
      CommonEditText etHideSettings = ViewBindings.findChildViewById(rootView, id);
      if (etHideSettings == null) {
        break missingId;
      }

      id = ViewIds.et_story_describe;
      CommonEditText etStoryDescribe = ViewBindings.findChildViewById(rootView, id);
      if (etStoryDescribe == null) {
        break missingId;
      }

      id = ViewIds.et_story_prologue;
      CommonEditText etStoryPrologue = ViewBindings.findChildViewById(rootView, id);
      if (etStoryPrologue == null) {
        break missingId;
      }

      id = ViewIds.et_story_title;
      CommonEditText etStoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (etStoryTitle == null) {
        break missingId;
      }

      id = ViewIds.rl_content;
      ConstraintLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = ViewIds.rl_publish_setting;
      ConstraintLayout rlPublishSetting = ViewBindings.findChildViewById(rootView, id);
      if (rlPublishSetting == null) {
        break missingId;
      }

      id = ViewIds.rl_story_describe;
      ConstraintLayout rlStoryDescribe = ViewBindings.findChildViewById(rootView, id);
      if (rlStoryDescribe == null) {
        break missingId;
      }

      id = ViewIds.tv_hide_settings;
      TextView tvHideSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvHideSettings == null) {
        break missingId;
      }

      id = ViewIds.tv_publish_setting_title;
      TextView tvPublishSettingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPublishSettingTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_story_describe;
      TextView tvStoryDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvStoryDescribe == null) {
        break missingId;
      }

      id = ViewIds.tv_story_prologue;
      TextView tvStoryPrologue = ViewBindings.findChildViewById(rootView, id);
      if (tvStoryPrologue == null) {
        break missingId;
      }

      id = ViewIds.tv_story_title;
      TextView tvStoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStoryTitle == null) {
        break missingId;
      }

      id = ViewIds.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type fails here
      // with a ClassCastException rather than through the missing-view path.
      return new FragmentCreateStoryBinding((ConstraintLayout) rootView, btnNext, btnSettingSwitch,
          etHideSettings, etStoryDescribe, etStoryPrologue, etStoryTitle, rlContent,
          rlPublishSetting, rlStoryDescribe, tvHideSettings, tvPublishSettingTitle, tvStoryDescribe,
          tvStoryPrologue, tvStoryTitle, viewLine);
    }
    // Reached only via a break, with id still holding the value set just before the failed lookup;
    // getResourceName turns that id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
