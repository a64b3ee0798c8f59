/*
 * Binds the main tab red point layout: a ConstraintLayout root holding a text view and a
 * ThemeRelativeLayout-free ThemeRedPoint view. inflate builds the layout without attaching it,
 * optionally adds it to a parent, and passes it to bind. bind looks up both children by id. A
 * binding is returned only when both are found; otherwise the exception names the first id not
 * found.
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
import com.qq.ac.android.view.themeview.ThemeRedPoint;

/**
 * Instances exist only through bind, after both lookups succeeded, so neither public field is ever
 * null.
 */
public final class MainTabRedPointViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView mainTabFreeChatRedPoint;

  @NonNull
  public final ThemeRedPoint mainTabRedPoint;

  private MainTabRedPointViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView mainTabFreeChatRedPoint, @NonNull ThemeRedPoint mainTabRedPoint) {
    this.rootView = rootView;
    this.mainTabFreeChatRedPoint = mainTabFreeChatRedPoint;
    this.mainTabRedPoint = mainTabRedPoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainTabRedPointViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainTabRedPointViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even with a parent, so the parent only shapes LayoutParams. The
    // addView below attaches the view and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutRes2.main_tab_red_point_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainTabRedPointViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    // Each step sets id first, so a break carries the failing id. For example, if
    // main_tab_free_chat_red_point is missing, that resource is named and main_tab_red_point is
    // not checked.
    missingId: {
      id = ViewIds.main_tab_free_chat_red_point;
      TextView mainTabFreeChatRedPoint = ViewBindings.findChildViewById(rootView, id);
      if (mainTabFreeChatRedPoint == null) {
        break missingId;
      }

      id = ViewIds.main_tab_red_point;
      ThemeRedPoint mainTabRedPoint = ViewBindings.findChildViewById(rootView, id);
      if (mainTabRedPoint == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after both
      // children were found.
      return new MainTabRedPointViewBinding((ConstraintLayout) rootView, mainTabFreeChatRedPoint,
          mainTabRedPoint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
