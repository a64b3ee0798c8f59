/*
 * Binds a reward layout whose ConstraintLayout root is exposed both as the root and as
 * rewardLayout, with title and description TextViews found beneath it. bind looks up the
 * description first, reuses the cast root, then looks up the title. It throws naming the first
 * missing ID.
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

import com.qq.ac.android.LayoutRes;
import com.qq.ac.android.ViewIds;

/**
 * Binding for the ten_reward_layout layout.
 *
 * @see ViewBinding
 */
public final class TenRewardLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView desc;

  /**
   * Same instance as rootView, because bind fills both fields from the root.
   */
  @NonNull
  public final ConstraintLayout rewardLayout;

  @NonNull
  public final TextView title;

  private TenRewardLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView desc,
      @NonNull ConstraintLayout rewardLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.desc = desc;
    this.rewardLayout = rewardLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TenRewardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TenRewardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here. The addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutRes.ten_reward_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TenRewardLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // desc is checked before title, so a layout lacking both reports the desc ID.
      id = ViewIds.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      // A cast rather than a lookup, because findChildViewById searches only the root's
      // descendants and never the root itself. A root of another class throws ClassCastException
      // here.
      ConstraintLayout rewardLayout = (ConstraintLayout) rootView;

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new TenRewardLayoutBinding((ConstraintLayout) rootView, desc, rewardLayout, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
