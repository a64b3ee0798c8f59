/*
 * Binds the select fragment layout, a ConstraintLayout root with three child views, to public
 * final fields. inflate builds the layout, adds it to a parent if asked, and passes the root to
 * bind. bind looks up each child below the root in field order and builds the binding only when
 * every lookup succeeds. Otherwise it throws and names the first id that was not found.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class FragmentSelectCgGideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout albumContainer;

  @NonNull
  public final View bottomView;

  @NonNull
  public final TextView btnNext;

  /**
   * Private, so instances come only from bind, which has checked that each argument is non-null.
   */
  private FragmentSelectCgGideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout albumContainer, @NonNull View bottomView, @NonNull TextView btnNext) {
    this.rootView = rootView;
    this.albumContainer = albumContainer;
    this.bottomView = bottomView;
    this.btnNext = btnNext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectCgGideoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root keeps no XML layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectCgGideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that addView below does the attaching, and parent only supplies layout
    // params during inflation. A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(LayoutRes2.fragment_select_cg_gideo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectCgGideoBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      id = ViewIds.album_container;
      FrameLayout albumContainer = ViewBindings.findChildViewById(rootView, id);
      if (albumContainer == null) {
        break missingId;
      }

      id = ViewIds.bottom_view;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = ViewIds.btn_next;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentSelectCgGideoBinding((ConstraintLayout) rootView, albumContainer,
          bottomView, btnNext);
    }
    // Reports the first absent view in lookup order. If bottom_view and btn_next are both missing,
    // the break happens while id holds bottom_view, so only that name appears.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
