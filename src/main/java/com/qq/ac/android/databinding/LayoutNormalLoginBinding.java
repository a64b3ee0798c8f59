/*
 * Wraps a layout rooted in a ConstraintLayout with a single text view, open_btn, exposed as
 * openBtn. bind fails with a NullPointerException naming open_btn when that view is missing. It
 * fails with ClassCastException when the root is not a ConstraintLayout. inflate builds the layout
 * unattached and binds the new root after optionally adding it to parent.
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

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class LayoutNormalLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView openBtn;

  private LayoutNormalLoginBinding(@NonNull ConstraintLayout rootView, @NonNull TextView openBtn) {
    this.rootView = rootView;
    this.openBtn = openBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNormalLoginBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = ViewIds.open_btn;
      // The result is typed as TextView, so a view of a different class under this id fails on
      // assignment rather than returning null.
      TextView openBtn = ViewBindings.findChildViewById(view, id);
      if (openBtn == null) {
        break missingId;
      }

      return new LayoutNormalLoginBinding((ConstraintLayout) view, openBtn);
    }
    // Only open_btn can be named here, because it is the only lookup.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutNormalLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNormalLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is this layout's root. A true attachToParent
    // requires a non-null parent for the addView below.
    View root = inflater.inflate(LayoutRes2.layout_normal_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
