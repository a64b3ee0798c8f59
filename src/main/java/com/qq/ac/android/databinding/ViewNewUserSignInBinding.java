/*
 * Binds a ConstraintLayout-rooted layout with three TextViews and a RecyclerView, exposing each as
 * a final field. inflate inflates the layout and passes the root to bind. bind finds the four
 * children by id in order and throws a NullPointerException naming the first missing one. All
 * references are set once, and the binding keeps no other state.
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

public final class ViewNewUserSignInBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnSign;

  @NonNull
  public final RecyclerView signInList;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  private ViewNewUserSignInBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnSign,
      @NonNull RecyclerView signInList, @NonNull TextView subTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnSign = btnSign;
    this.signInList = signInList;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNewUserSignInBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root has no parent and is attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNewUserSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.view_new_user_sign_in, parent, false);
    // Needs a non-null parent when attachToParent is true; the view is added before bind runs, so
    // it stays in the parent even if bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNewUserSignInBinding bind(@NonNull View rootView) {
    int id;
    // id holds the id being checked, so after a break it names the missing view; for example, a
    // layout lacking sub_title exits with id equal to ViewIds.sub_title, and title is never
    // checked.
    missingId: {
      id = ViewIds.btn_sign;
      TextView btnSign = ViewBindings.findChildViewById(rootView, id);
      if (btnSign == null) {
        break missingId;
      }

      id = ViewIds.sign_in_list;
      RecyclerView signInList = ViewBindings.findChildViewById(rootView, id);
      if (signInList == null) {
        break missingId;
      }

      id = ViewIds.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a ConstraintLayout throws
      // ClassCastException, and only after all four children were found.
      return new ViewNewUserSignInBinding((ConstraintLayout) rootView, btnSign, signInList,
          subTitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
