/*
 * Binds the item_user_center_footer_layout layout to eight child views: two ConstraintLayout
 * sections, a plain View named line, a RecyclerView and four text views, held next to the root
 * ConstraintLayout. inflate builds the view tree and passes it to bind, which resolves each id in
 * a fixed order and throws a NullPointerException naming the first one missing. Every field on a
 * returned binding is therefore non-null, and the root is reached through getRoot.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;

public final class ItemUserCenterFooterLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Here creatorCenter is a child found by the creator_center id, not the root itself as in the
   * author binding.
   */
  @NonNull
  public final ConstraintLayout creatorCenter;

  @NonNull
  public final ConstraintLayout dayNightGender;

  @NonNull
  public final View line;

  @NonNull
  public final RecyclerView rvSettings;

  @NonNull
  public final TextView tvCreatorTip;

  @NonNull
  public final TextView tvCreatorTitle;

  @NonNull
  public final TextView tvDayNight;

  @NonNull
  public final TextView tvSelectGender;

  private ItemUserCenterFooterLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout creatorCenter, @NonNull ConstraintLayout dayNightGender,
      @NonNull View line, @NonNull RecyclerView rvSettings, @NonNull TextView tvCreatorTip,
      @NonNull TextView tvCreatorTitle, @NonNull TextView tvDayNight,
      @NonNull TextView tvSelectGender) {
    this.rootView = rootView;
    this.creatorCenter = creatorCenter;
    this.dayNightGender = dayNightGender;
    this.line = line;
    this.rvSettings = rvSettings;
    this.tvCreatorTip = tvCreatorTip;
    this.tvCreatorTitle = tvCreatorTitle;
    this.tvDayNight = tvDayNight;
    this.tvSelectGender = tvSelectGender;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserCenterFooterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach; when attachToParent is true the view is added by addView,
   * which throws a NullPointerException if parent is null.
   */
  @NonNull
  public static ItemUserCenterFooterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.item_user_center_footer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs eight lookups in order, from creator_center to tv_select_gender, and leaves the block at
   * the first null. For instance, when rv_settings is absent, creator_center, day_night_gender and
   * line are found, the message names rv_settings, and the last four ids are never looked up.
   */
  @NonNull
  public static ItemUserCenterFooterLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can report it.
    int id;
    missingId: {
      id = ViewIds.creator_center;
      ConstraintLayout creatorCenter = ViewBindings.findChildViewById(rootView, id);
      if (creatorCenter == null) {
        break missingId;
      }

      id = ViewIds.day_night_gender;
      ConstraintLayout dayNightGender = ViewBindings.findChildViewById(rootView, id);
      if (dayNightGender == null) {
        break missingId;
      }

      id = ViewIds.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = ViewIds.rv_settings;
      RecyclerView rvSettings = ViewBindings.findChildViewById(rootView, id);
      if (rvSettings == null) {
        break missingId;
      }

      id = ViewIds.tv_creator_tip;
      TextView tvCreatorTip = ViewBindings.findChildViewById(rootView, id);
      if (tvCreatorTip == null) {
        break missingId;
      }

      id = ViewIds.tv_creator_title;
      TextView tvCreatorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCreatorTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_day_night;
      TextView tvDayNight = ViewBindings.findChildViewById(rootView, id);
      if (tvDayNight == null) {
        break missingId;
      }

      id = ViewIds.tv_select_gender;
      TextView tvSelectGender = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectGender == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; any other root type raises ClassCastException
      // here, only after all eight children were found.
      return new ItemUserCenterFooterLayoutBinding((ConstraintLayout) rootView, creatorCenter,
          dayNightGender, line, rvSettings, tvCreatorTip, tvCreatorTitle, tvDayNight,
          tvSelectGender);
    }
    // id holds the id whose lookup returned null; getResourceName gives its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
