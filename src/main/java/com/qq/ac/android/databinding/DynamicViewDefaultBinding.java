/*
 * Binds the dynamic_view_default layout: a ThemeRelativeLayout content area, a T17TextView title,
 * the title's RelativeLayout container and a T13TextView "more" label. Both inflate overloads
 * create the tree and hand it to bind, and bind can also be called on views that are already
 * inflated. bind finds the four children in a fixed order and throws on the first one that is
 * absent. A returned binding therefore holds four non-null views.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.R;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T13TextView;
import com.qq.ac.android.view.uistandard.text.T17TextView;

public final class DynamicViewDefaultBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final ThemeRelativeLayout dyDefaultContent;

  @NonNull
  public final T17TextView dyDefaultTitle;

  @NonNull
  public final RelativeLayout dyDefaultTitleLayout;

  @NonNull
  public final T13TextView dyTitleMore;

  private DynamicViewDefaultBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull ThemeRelativeLayout dyDefaultContent, @NonNull T17TextView dyDefaultTitle,
      @NonNull RelativeLayout dyDefaultTitleLayout, @NonNull T13TextView dyTitleMore) {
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
  public static DynamicViewDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicViewDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout parameters because attachToRoot is false, and attaching
    // is done by the addView below. With attachToParent true, parent must not be null, or a
    // NullPointerException is thrown.
    View root = inflater.inflate(R.layout.dynamic_view_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicViewDefaultBinding bind(@NonNull View rootView) {
    // The first view that cannot be found is reported by its resource name.
    int id;
    // Each missing view sets id and breaks out of the block. This skips the return, so the throw
    // after the block runs exactly when a lookup failed.
    missingId: {
      ThemeRelativeLayout dyDefaultContent = rootView.findViewById(R.id.dy_default_content);
      if (dyDefaultContent == null) {
        id = R.id.dy_default_content;
        break missingId;
      }

      T17TextView dyDefaultTitle = rootView.findViewById(R.id.dy_default_title);
      if (dyDefaultTitle == null) {
        id = R.id.dy_default_title;
        break missingId;
      }

      // The title container is looked up after the title itself. If both are missing, the
      // exception names dy_default_title, because the first failure ends the search.
      RelativeLayout dyDefaultTitleLayout = rootView.findViewById(R.id.dy_default_title_layout);
      if (dyDefaultTitleLayout == null) {
        id = R.id.dy_default_title_layout;
        break missingId;
      }

      T13TextView dyTitleMore = rootView.findViewById(R.id.dy_title_more);
      if (dyTitleMore == null) {
        id = R.id.dy_title_more;
        break missingId;
      }

      // The root must be a ThemeRelativeLayout, and any other type throws ClassCastException here.
      return new DynamicViewDefaultBinding((ThemeRelativeLayout) rootView, dyDefaultContent,
          dyDefaultTitle, dyDefaultTitleLayout, dyTitleMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
