/*
 * Binds the detail_share_layout layout, exposing its RelativeLayout root and five child views as
 * typed final fields. Either inflate overload builds the view tree and calls bind, which finds
 * each child by id in a fixed order. The first id that is not found is turned into its resource
 * name and reported in a NullPointerException. When all five are found, they are handed with the
 * root to the private constructor.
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

import com.qq.ac.android.R;
import com.qq.ac.android.view.themeview.ThemeLine;
import com.qq.ac.android.view.themeview.ThemeLinearLayout;
import com.qq.ac.android.view.uistandard.text.T15TextView;

public final class DetailShareLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final T15TextView cancelShare;

  @NonNull
  public final LinearLayout layout1;

  @NonNull
  public final LinearLayout layout2;

  @NonNull
  public final ThemeLinearLayout linShare;

  @NonNull
  public final ThemeLine line;

  private DetailShareLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull T15TextView cancelShare, @NonNull LinearLayout layout1,
      @NonNull LinearLayout layout2, @NonNull ThemeLinearLayout linShare,
      @NonNull ThemeLine line) {
    this.rootView = rootView;
    this.cancelShare = cancelShare;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.linShare = linShare;
    this.line = line;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailShareLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailShareLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation, so root is the layout's own root view; a
    // given parent only supplies its layout params.
    View root = inflater.inflate(R.layout.detail_share_layout, parent, false);
    // Attaching is done by hand here so that bind still receives the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailShareLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Checks run in this order, so if cancel_share and layout1 are both missing, only
      // cancel_share is named in the error.
      id = R.id.cancel_share;
      T15TextView cancelShare = rootView.findViewById(id);
      if (cancelShare == null) {
        break missingId;
      }

      id = R.id.layout1;
      LinearLayout layout1 = rootView.findViewById(id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout2;
      LinearLayout layout2 = rootView.findViewById(id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.lin_share;
      ThemeLinearLayout linShare = rootView.findViewById(id);
      if (linShare == null) {
        break missingId;
      }

      id = R.id.line;
      ThemeLine line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout, or it throws
      // ClassCastException once all five lookups have passed.
      return new DetailShareLayoutBinding((RelativeLayout) rootView, cancelShare, layout1, layout2,
          linShare, line);
    }
    // The failing id is turned into its resource name, so the message shows which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
