/*
 * Binds the sign layout, a RelativeLayout root holding a close icon, its surrounding
 * RelativeLayout, a title text view and a LinearLayout, to final fields. Both inflate overloads
 * inflate the layout and pass its root to bind. bind resolves the four children by id and throws a
 * NullPointerException naming the first one that is absent, so a returned binding never holds a
 * null view.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.uistandard.text.T11TextView;

public final class ViewSignLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ThemeImageView signClose;

  @NonNull
  public final RelativeLayout signCloseLayout;

  @NonNull
  public final T11TextView signTitle;

  @NonNull
  public final LinearLayout titleLayout;

  /**
   * Only bind calls this, and only after every lookup has succeeded.
   */
  private ViewSignLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ThemeImageView signClose,
      @NonNull RelativeLayout signCloseLayout, @NonNull T11TextView signTitle,
      @NonNull LinearLayout titleLayout) {
    this.rootView = rootView;
    this.signClose = signClose;
    this.signCloseLayout = signCloseLayout;
    this.signTitle = signTitle;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSignLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSignLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done separately so that inflate
    // returns the layout's own root, which is the view bind needs.
    View root = inflater.inflate(LayoutRes2.view_sign_layout, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSignLayoutBinding bind(@NonNull View rootView) {
    // On a missing child, the block is left with id holding that child's resource id.
    int id;
    // The order of the checks decides the message. With sign_close present and sign_close_layout
    // absent, id is left at ViewIds.sign_close_layout and that name is reported, whatever else is
    // missing after it.
    missingId: {
      id = ViewIds.sign_close;
      ThemeImageView signClose = ViewBindings.findChildViewById(rootView, id);
      if (signClose == null) {
        break missingId;
      }

      id = ViewIds.sign_close_layout;
      RelativeLayout signCloseLayout = ViewBindings.findChildViewById(rootView, id);
      if (signCloseLayout == null) {
        break missingId;
      }

      id = ViewIds.sign_title;
      T11TextView signTitle = ViewBindings.findChildViewById(rootView, id);
      if (signTitle == null) {
        break missingId;
      }

      id = ViewIds.title_layout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout.
      return new ViewSignLayoutBinding((RelativeLayout) rootView, signClose, signCloseLayout,
          signTitle, titleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
