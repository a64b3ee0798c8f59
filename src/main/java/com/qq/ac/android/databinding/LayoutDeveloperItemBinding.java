/*
 * Binds the developer-item layout to its single ThemeButton2, named developerName. The inflate
 * overloads create the view and pass it to bind, which throws a NullPointerException naming
 * developer_name when that button is absent, and otherwise wraps the RelativeLayout root.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeButton2;

public final class LayoutDeveloperItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ThemeButton2 developerName;

  private LayoutDeveloperItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ThemeButton2 developerName) {
    this.rootView = rootView;
    this.developerName = developerName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDeveloperItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDeveloperItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach, so root is the item layout itself. A true attachToParent with a
    // null parent fails at addView.
    View root = inflater.inflate(LayoutRes2.layout_developer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDeveloperItemBinding bind(@NonNull View rootView) {
    // A single lookup needs no labelled block. This id also supplies the resource name in the
    // failure message.
    int id = ViewIds.developer_name;
    ThemeButton2 developerName = ViewBindings.findChildViewById(rootView, id);
    if (developerName == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // rootView must be a RelativeLayout, or the cast throws ClassCastException.
    return new LayoutDeveloperItemBinding((RelativeLayout) rootView, developerName);
  }
}
