/*
 * Holds the dynamic_1rnc_slide layout's root together with its RecyclerView list and its
 * T17TextView title. Either inflate overload builds the tree and passes it to bind, or bind runs
 * on a tree that already exists. bind resolves both children in a fixed order and fails on the
 * first one that is missing, so a successful binding always has both non-null.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.R;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T17TextView;

public final class Dynamic1rncSlideBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final RecyclerView dy1rncSlidList;

  @NonNull
  public final T17TextView dyDefaultTitleLayout;

  private Dynamic1rncSlideBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull RecyclerView dy1rncSlidList, @NonNull T17TextView dyDefaultTitleLayout) {
    this.rootView = rootView;
    this.dy1rncSlidList = dy1rncSlidList;
    this.dyDefaultTitleLayout = dyDefaultTitleLayout;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Dynamic1rncSlideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Dynamic1rncSlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout parameters (attachToRoot is false), and the attach
    // happens in the next step. A true attachToParent with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.dynamic_1rnc_slide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Dynamic1rncSlideBinding bind(@NonNull View rootView) {
    // The first view that cannot be found is reported by its resource name.
    int id;
    // Each failed lookup records its id and breaks out of this block. The return is skipped and
    // only the throw after the block runs.
    missingId: {
      RecyclerView dy1rncSlidList = rootView.findViewById(R.id.dy_1rnc_slid_list);
      if (dy1rncSlidList == null) {
        id = R.id.dy_1rnc_slid_list;
        break missingId;
      }

      // The list is checked first, so if both views are absent the error names dy_1rnc_slid_list
      // and this lookup never runs.
      T17TextView dyDefaultTitleLayout = rootView.findViewById(R.id.dy_default_title_layout);
      if (dyDefaultTitleLayout == null) {
        id = R.id.dy_default_title_layout;
        break missingId;
      }

      // The cast requires the inflated root to be a ThemeRelativeLayout and throws
      // ClassCastException for any other root type.
      return new Dynamic1rncSlideBinding((ThemeRelativeLayout) rootView, dy1rncSlidList,
          dyDefaultTitleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
