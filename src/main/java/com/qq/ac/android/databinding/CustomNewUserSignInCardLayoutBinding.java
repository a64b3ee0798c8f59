/*
 * Binds the new-user sign-in card layout to typed references. inflate expands the layout resource
 * and passes the root to bind, which looks up a list and two text children under it and wraps them
 * with the root in a holder of final fields. Both inflate overloads end in bind, so a layout that
 * lacks a required child fails when the binding is created, not on first use.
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

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class CustomNewUserSignInCardLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvSignInList;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  private CustomNewUserSignInCardLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvSignInList, @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rvSignInList = rvSignInList;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomNewUserSignInCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomNewUserSignInCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams for the root from its
    // layout_ attributes. Attachment is always false here and done by hand below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.custom_new_user_sign_in_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomNewUserSignInCardLayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is then reported.
    int id;
    // Lookups run in field order, so when several children are missing only the first is reported.
    // With tv_time and tv_title both absent, id holds tv_time when the break happens.
    missingId: {
      id = ViewIds.rv_sign_in_list;
      RecyclerView rvSignInList = ViewBindings.findChildViewById(rootView, id);
      if (rvSignInList == null) {
        break missingId;
      }

      id = ViewIds.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout root is a ConstraintLayout; this line
      // is reached only when all three lookups returned non-null.
      return new CustomNewUserSignInCardLayoutBinding((ConstraintLayout) rootView, rvSignInList,
          tvTime, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
