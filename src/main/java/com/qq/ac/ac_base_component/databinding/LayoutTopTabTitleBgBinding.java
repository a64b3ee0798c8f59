/*
 * Binds a title TextView inflated directly into a caller's container, and treats that container as
 * the root returned by getRoot. inflate rejects a null parent, inflates the layout into it and
 * runs bind on the parent. bind returns a binding only when a tv_title view is found beneath it;
 * otherwise it throws NullPointerException with that ID's resource name.
 */
package com.qq.ac.ac_base_component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources4.IdResources;
import app.resources4.LayoutRes2;

public final class LayoutTopTabTitleBgBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvTitle;

  private LayoutTopTabTitleBgBinding(@NonNull View rootView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTopTabTitleBgBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches to parent because parent is non-null. The return value is not needed, since bind is
    // given parent itself.
    inflater.inflate(LayoutRes2.layout_top_tab_title_bg, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutTopTabTitleBgBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = IdResources.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is stored uncast, so any View type can serve as the root.
      return new LayoutTopTabTitleBgBinding(rootView, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
