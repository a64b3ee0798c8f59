/*
 * Binds the four required children of the limit card layout, whose root is a ConstraintLayout: a
 * description text, an icon, a picture and a rule view. inflate builds the layout from its
 * resource and passes the root to bind. bind checks the IDs in order and either returns a full
 * binding or throws, naming the first missing ID.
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

public final class ViewCustomLimitCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView pic;

  /**
   * rule is typed as a plain View, so through this binding callers get only the View methods on
   * it.
   */
  @NonNull
  public final View rule;

  private ViewCustomLimitCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull ImageView icon, @NonNull ImageView pic,
      @NonNull View rule) {
    this.rootView = rootView;
    this.description = description;
    this.icon = icon;
    this.pic = pic;
    this.rule = rule;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomLimitCardBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null and nothing is attached, so no parent layout params reach the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomLimitCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The flag is always false. parent only supplies layout params, and attaching is done below
    // with addView, which needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.view_custom_limit_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomLimitCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A failed lookup breaks out with id still set to the ID that was being searched.
    missingId: {
      id = ViewIds.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ViewIds.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.pic;
      ImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      // Example: if description, icon and pic are present but rule is not, the break leaves id at
      // ViewIds.rule and the message names it.
      id = ViewIds.rule;
      View rule = ViewBindings.findChildViewById(rootView, id);
      if (rule == null) {
        break missingId;
      }

      // This line runs only when all four views were found. The cast requires the root to be a
      // ConstraintLayout.
      return new ViewCustomLimitCardBinding((ConstraintLayout) rootView, description, icon, pic,
          rule);
    }
    // This line is reached only after a break. The numeric ID becomes its resource name in the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
