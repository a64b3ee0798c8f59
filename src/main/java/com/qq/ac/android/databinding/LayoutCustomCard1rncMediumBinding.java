/*
 * Binds a medium card layout, holding its ThemeRelativeLayout root, a top LinearLayout, a
 * T15TextView title and a RecyclerView. Both inflate overloads end in bind, which resolves
 * layout_top, recycler and title_top in that order. The binding is returned only when all three
 * are present, and otherwise bind throws naming the first one missing.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T15TextView;

public final class LayoutCustomCard1rncMediumBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final LinearLayout layoutTop;

  /**
   * Only the view reference is held here; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final T15TextView titleTop;

  private LayoutCustomCard1rncMediumBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull LinearLayout layoutTop, @NonNull RecyclerView recycler,
      @NonNull T15TextView titleTop) {
    this.rootView = rootView;
    this.layoutTop = layoutTop;
    this.recycler = recycler;
    this.titleTop = titleTop;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomCard1rncMediumBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and returns the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomCard1rncMediumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by addView only when requested. That path
    // requires a non-null parent.
    View root = inflater.inflate(LayoutRes2.layout_custom_card_1rnc_medium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomCard1rncMediumBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The lookup order sets which id the error reports. For example, if layout_top resolves but
    // recycler does not, the exception names recycler and title_top is not searched.
    missingId: {
      id = ViewIds.layout_top;
      LinearLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = ViewIds.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = ViewIds.title_top;
      T15TextView titleTop = ViewBindings.findChildViewById(rootView, id);
      if (titleTop == null) {
        break missingId;
      }

      // The root must be a ThemeRelativeLayout, or this cast throws ClassCastException.
      return new LayoutCustomCard1rncMediumBinding((ThemeRelativeLayout) rootView, layoutTop,
          recycler, titleTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
