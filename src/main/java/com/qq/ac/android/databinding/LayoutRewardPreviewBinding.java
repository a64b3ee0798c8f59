/*
 * Binds the reward preview layout: a ConstraintLayout root with a top title TextView and three
 * RewardPreView items named first, second and third. inflate creates the view tree detached,
 * attaches it only on request, and hands it to bind. bind fetches the four children by ID in a
 * fixed order. It returns a binding whose final fields hold those views, or throws a
 * NullPointerException naming the first ID it could not find.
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

import com.qq.ac.android.comicreward.ui.RewardPreView;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class LayoutRewardPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RewardPreView firstBlindItem;

  @NonNull
  public final TextView previewTopTitle;

  @NonNull
  public final RewardPreView secondBlindItem;

  @NonNull
  public final RewardPreView thirdBlindItem;

  private LayoutRewardPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RewardPreView firstBlindItem, @NonNull TextView previewTopTitle,
      @NonNull RewardPreView secondBlindItem, @NonNull RewardPreView thirdBlindItem) {
    this.rootView = rootView;
    this.firstBlindItem = firstBlindItem;
    this.previewTopTitle = previewTopTitle;
    this.secondBlindItem = secondBlindItem;
    this.thirdBlindItem = thirdBlindItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRewardPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRewardPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params. The
    // addView below then attaches the root, which requires parent to be non-null.
    View root = inflater.inflate(LayoutRes2.layout_reward_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRewardPreviewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up ID so a missing view can be reported by name.
    int id;
    // A break from this labeled block bypasses the return and falls through to the error report.
    missingId: {
      id = ViewIds.first_blind_item;
      // The result is cast to the variable's type on assignment, so a view under this ID that is
      // not a RewardPreView throws a ClassCastException rather than the missing-view error.
      RewardPreView firstBlindItem = ViewBindings.findChildViewById(rootView, id);
      if (firstBlindItem == null) {
        break missingId;
      }

      id = ViewIds.preview_top_title;
      TextView previewTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (previewTopTitle == null) {
        break missingId;
      }

      id = ViewIds.second_blind_item;
      RewardPreView secondBlindItem = ViewBindings.findChildViewById(rootView, id);
      if (secondBlindItem == null) {
        break missingId;
      }

      id = ViewIds.third_blind_item;
      RewardPreView thirdBlindItem = ViewBindings.findChildViewById(rootView, id);
      if (thirdBlindItem == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded, so every field of the new binding is
      // non-null.
      return new LayoutRewardPreviewBinding((ConstraintLayout) rootView, firstBlindItem,
          previewTopTitle, secondBlindItem, thirdBlindItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
