/*
 * Wraps a constraint-layout preview section containing a title text view and three RewardPreView
 * items. Callers get an instance from inflate or bind; inflate delegates to bind after building
 * the tree. bind resolves the four ids in a fixed order, stopping at the first one missing, and
 * otherwise passes all four views plus the cast root to the private constructor. All public fields
 * are final, so the three items and the title stay tied to this one inflated tree.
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
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;

/**
 * Interact with views contained in R.layout.layout_blind_box_preview.
 */
public final class LayoutBlindBoxPreviewBinding implements ViewBinding {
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

  /**
   * Parameters follow the field order, not the visual order of the three items; bind passes them
   * in the same sequence.
   */
  private LayoutBlindBoxPreviewBinding(@NonNull ConstraintLayout rootView,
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
  public static LayoutBlindBoxPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, producing a root that is not yet in any hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBlindBoxPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then adding by hand keeps the return value a binding in both cases,
    // while still letting a given parent provide layout parameters.
    View root = inflater.inflate(LayoutRes2.layout_blind_box_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBlindBoxPreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order checked is first, title, second, third; if both second and third items are
      // missing, the exception names second_blind_item only.
      id = ViewIds.first_blind_item;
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

      // A root of any type other than ConstraintLayout makes this cast throw ClassCastException
      // rather than the missing-view NullPointerException.
      return new LayoutBlindBoxPreviewBinding((ConstraintLayout) rootView, firstBlindItem,
          previewTopTitle, secondBlindItem, thirdBlindItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
