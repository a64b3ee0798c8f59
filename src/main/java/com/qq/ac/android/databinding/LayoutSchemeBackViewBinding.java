/*
 * Binds the scheme back view layout, rooted at a RelativeLayout with a button icon, a button name
 * text and a second icon. Both inflate overloads end in bind. bind resolves btn_icon, btn_name and
 * icon in that order and builds the binding, or throws a NullPointerException naming the first ID
 * it cannot find.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class LayoutSchemeBackViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnIcon;

  @NonNull
  public final TextView btnName;

  @NonNull
  public final ImageView icon;

  private LayoutSchemeBackViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnIcon,
      @NonNull TextView btnName, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.btnIcon = btnIcon;
    this.btnName = btnName;
    this.icon = icon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSchemeBackViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSchemeBackViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here; attachment happens solely through addView when
    // attachToParent is true.
    View root = inflater.inflate(LayoutRes2.layout_scheme_back_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSchemeBackViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up ID so a missing view can be reported by name.
    int id;
    // Breaking out of this block skips the return and leads to the error, with id holding the
    // lookup that failed.
    missingId: {
      id = ViewIds.btn_icon;
      ImageView btnIcon = ViewBindings.findChildViewById(rootView, id);
      if (btnIcon == null) {
        break missingId;
      }

      id = ViewIds.btn_name;
      TextView btnName = ViewBindings.findChildViewById(rootView, id);
      if (btnName == null) {
        break missingId;
      }

      id = ViewIds.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout, so passing bind a view of another root
      // type fails here.
      return new LayoutSchemeBackViewBinding((RelativeLayout) rootView, btnIcon, btnName, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
