/*
 * Binds a ConstraintLayout-rooted layout to typed, non-null fields for its TextView, a plain View
 * and an ImageView. Both inflate overloads end in bind. The constructor sets every public field
 * once, from views that bind has already checked for null.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class DanmuWelrotorSelectViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView colorName;

  /**
   * Kept as a plain View, so callers get no subtype methods without a cast.
   */
  @NonNull
  public final View selectBg;

  @NonNull
  public final ImageView selectIcon;

  private DanmuWelrotorSelectViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView colorName, @NonNull View selectBg, @NonNull ImageView selectIcon) {
    this.rootView = rootView;
    this.colorName = colorName;
    this.selectBg = selectBg;
    this.selectIcon = selectIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DanmuWelrotorSelectViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from one and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DanmuWelrotorSelectViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.danmu_welrotor_select_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks color_name, then select_bg, then select_icon; a later child is looked up only after
   * every earlier one was found.
   */
  @NonNull
  public static DanmuWelrotorSelectViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = ViewIds.color_name;
      TextView colorName = ViewBindings.findChildViewById(rootView, id);
      if (colorName == null) {
        break missingId;
      }

      id = ViewIds.select_bg;
      View selectBg = ViewBindings.findChildViewById(rootView, id);
      if (selectBg == null) {
        break missingId;
      }

      id = ViewIds.select_icon;
      ImageView selectIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectIcon == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a view of another type fails with
      // ClassCastException.
      return new DanmuWelrotorSelectViewBinding((ConstraintLayout) rootView, colorName, selectBg,
          selectIcon);
    }
    // getResourceName turns the int id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
