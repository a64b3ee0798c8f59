/*
 * Binds a button layout whose root is a LinearLayout containing a single title TextView; inflate
 * creates the root, optionally adds it to a parent, and bind finds the tv_title child or throws a
 * NullPointerException naming it.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class ViewCustomDiscountButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  private ViewCustomDiscountButtonBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomDiscountButtonBinding bind(@NonNull View rootView) {
    int id;
    // Only one lookup, so a failure here always reports tv_title.
    missingId: {
      id = ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a root of another type fails with ClassCastException
      // after tv_title was found.
      return new ViewCustomDiscountButtonBinding((LinearLayout) rootView, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewCustomDiscountButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from the XML and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomDiscountButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.view_custom_discount_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
