/*
 * Binds the dynamic_book_list layout: a content container, a title, the title's container and a
 * T13TextView "more" label. Both inflate overloads create the tree and route it through bind,
 * which can also wrap a tree that already exists. bind resolves the four children in order and
 * aborts on the first missing one. So a returned binding holds only non-null views, read through
 * its final fields.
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

public final class DynamicBookListBinding implements ViewBinding {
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

  private DynamicBookListBinding(@NonNull ThemeRelativeLayout rootView,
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
  public static DynamicBookListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicBookListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that parent only supplies layout parameters, and the addView below
    // decides attachment. Passing true for attachToParent with a null parent throws a
    // NullPointerException in addView.
    View root = inflater.inflate(R.layout.dynamic_book_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicBookListBinding bind(@NonNull View rootView) {
    // The first view that cannot be found is reported by its resource name.
    int id;
    // On any null lookup the code stores that view's id and breaks out of this block. The break
    // bypasses the return and reaches the reporting lines, so id is always set there.
    missingId: {
      ThemeRelativeLayout dyDefaultContent = rootView.findViewById(R.id.dy_default_content);
      if (dyDefaultContent == null) {
        id = R.id.dy_default_content;
        break missingId;
      }

      // Because of the fixed order, a layout lacking both dy_default_content and dy_default_title
      // reports only dy_default_content, and this lookup is not reached.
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

      T13TextView dyTitleMore = rootView.findViewById(R.id.dy_title_more);
      if (dyTitleMore == null) {
        id = R.id.dy_title_more;
        break missingId;
      }

      // The layout's root view must be a ThemeRelativeLayout, otherwise this cast throws
      // ClassCastException.
      return new DynamicBookListBinding((ThemeRelativeLayout) rootView, dyDefaultContent,
          dyDefaultTitle, dyDefaultTitleLayout, dyTitleMore);
    }
    // The full resource name, of the form package:id/entry, goes into the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
