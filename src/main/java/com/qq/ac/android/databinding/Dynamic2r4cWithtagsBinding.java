/*
 * Binds the dynamic_2r4c_withtags layout. It exposes two ThemeRelativeLayout content areas, a
 * title, the title's container and a "more" text. Either inflate overload creates the tree and
 * delegates to bind, and bind also accepts a tree that is already inflated. bind looks up five
 * children in a set order and stops at the first one that is absent. Only when all five are found
 * does it build the immutable holder whose fields callers then use directly.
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
import com.qq.ac.android.view.uistandard.text.T15TextView;
import com.qq.ac.android.view.uistandard.text.T17TextView;

public final class Dynamic2r4cWithtagsBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final ThemeRelativeLayout dy2r4cContent;

  @NonNull
  public final T17TextView dyDefaultTitle;

  @NonNull
  public final RelativeLayout dyDefaultTitleLayout;

  @NonNull
  public final ThemeRelativeLayout dyTagsContent;

  @NonNull
  public final T15TextView dyTitleMore;

  private Dynamic2r4cWithtagsBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull ThemeRelativeLayout dy2r4cContent, @NonNull T17TextView dyDefaultTitle,
      @NonNull RelativeLayout dyDefaultTitleLayout, @NonNull ThemeRelativeLayout dyTagsContent,
      @NonNull T15TextView dyTitleMore) {
    this.rootView = rootView;
    this.dy2r4cContent = dy2r4cContent;
    this.dyDefaultTitle = dyDefaultTitle;
    this.dyDefaultTitleLayout = dyDefaultTitleLayout;
    this.dyTagsContent = dyTagsContent;
    this.dyTitleMore = dyTitleMore;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Dynamic2r4cWithtagsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Dynamic2r4cWithtagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, parent only shapes the layout parameters, and attaching is
    // left to the explicit addView. When attachToParent is true, parent has to be non-null, or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dynamic_2r4c_withtags, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Dynamic2r4cWithtagsBinding bind(@NonNull View rootView) {
    // The first view that cannot be found is reported by its resource name.
    int id;
    // Every failed lookup sets id and breaks out of this labeled block. That jump skips the return
    // and lands on the error code after the block, where id is always assigned.
    missingId: {
      // Lookups run in field order. For example, if dy_default_title is missing but
      // dy_2r4c_content exists, the first check passes and the second sets id. The remaining three
      // views are never searched, and the error names dy_default_title.
      ThemeRelativeLayout dy2r4cContent = rootView.findViewById(R.id.dy_2r4c_content);
      if (dy2r4cContent == null) {
        id = R.id.dy_2r4c_content;
        break missingId;
      }

      T17TextView dyDefaultTitle = rootView.findViewById(R.id.dy_default_title);
      if (dyDefaultTitle == null) {
        id = R.id.dy_default_title;
        break missingId;
      }

      RelativeLayout dyDefaultTitleLayout = rootView.findViewById(R.id.dy_default_title_layout);
      if (dyDefaultTitleLayout == null) {
        id = R.id.dy_default_title_layout;
        break missingId;
      }

      ThemeRelativeLayout dyTagsContent = rootView.findViewById(R.id.dy_tags_content);
      if (dyTagsContent == null) {
        id = R.id.dy_tags_content;
        break missingId;
      }

      T15TextView dyTitleMore = rootView.findViewById(R.id.dy_title_more);
      if (dyTitleMore == null) {
        id = R.id.dy_title_more;
        break missingId;
      }

      // The inflated root must be a ThemeRelativeLayout, and any other type throws
      // ClassCastException here.
      return new Dynamic2r4cWithtagsBinding((ThemeRelativeLayout) rootView, dy2r4cContent,
          dyDefaultTitle, dyDefaultTitleLayout, dyTagsContent, dyTitleMore);
    }
    // getResourceName returns the full name, such as package:id/dy_title_more, which is appended
    // to the message of the thrown exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
