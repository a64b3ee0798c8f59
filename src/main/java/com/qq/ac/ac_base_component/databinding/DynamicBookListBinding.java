/*
 * Turns the dynamic_book_list layout into a typed handle over its ThemeRelativeLayout root and
 * four required children: a nested ThemeRelativeLayout, two TextViews and a RelativeLayout.
 * Callers inflate through either overload or pass an existing root to bind. bind resolves each
 * child by id under that root and builds the binding only when all four exist; otherwise it
 * throws.
 */
package com.qq.ac.ac_base_component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.view.themeview.ThemeRelativeLayout;

import app.resources4.IdResources;
import app.resources4.LayoutRes2;

public final class DynamicBookListBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final ThemeRelativeLayout dyDefaultContent;

  @NonNull
  public final TextView dyDefaultTitle;

  @NonNull
  public final RelativeLayout dyDefaultTitleLayout;

  @NonNull
  public final TextView dyTitleMore;

  private DynamicBookListBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull ThemeRelativeLayout dyDefaultContent, @NonNull TextView dyDefaultTitle,
      @NonNull RelativeLayout dyDefaultTitleLayout, @NonNull TextView dyTitleMore) {
    this.rootView = rootView;
    this.dyDefaultContent = dyDefaultContent;
    this.dyDefaultTitle = dyDefaultTitle;
    this.dyDefaultTitleLayout = dyDefaultTitleLayout;
    this.dyTitleMore = dyTitleMore;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicBookListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated detached and without a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicBookListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false takes layout params from parent while leaving the view
    // detached. A true attachToParent needs a non-null parent, or addView throws.
    View root = inflater.inflate(LayoutRes2.dynamic_book_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicBookListBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first miss, report its resource name.
    int id;
    // Leaving this block early skips the constructor and falls to the throw. For example, when
    // dy_default_content and dy_default_title resolve but dy_default_title_layout does not, id
    // holds that third id, its resource name goes into the message, and dy_title_more is not
    // looked up.
    missingId: {
      id = IdResources.dy_default_content;
      ThemeRelativeLayout dyDefaultContent = ViewBindings.findChildViewById(rootView, id);
      if (dyDefaultContent == null) {
        break missingId;
      }

      id = IdResources.dy_default_title;
      TextView dyDefaultTitle = ViewBindings.findChildViewById(rootView, id);
      if (dyDefaultTitle == null) {
        break missingId;
      }

      id = IdResources.dy_default_title_layout;
      RelativeLayout dyDefaultTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (dyDefaultTitleLayout == null) {
        break missingId;
      }

      id = IdResources.dy_title_more;
      TextView dyTitleMore = ViewBindings.findChildViewById(rootView, id);
      if (dyTitleMore == null) {
        break missingId;
      }

      // Requires the inflated root to be a ThemeRelativeLayout; a different root class makes this
      // cast throw ClassCastException.
      return new DynamicBookListBinding((ThemeRelativeLayout) rootView, dyDefaultContent,
          dyDefaultTitle, dyDefaultTitleLayout, dyTitleMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
