/*
 * Binds the empty speed reading item layout, a RelativeLayout root with a single required close
 * icon of type ThemeIcon. The inflate overloads delegate to bind, which either returns a full
 * binding or throws naming the close id.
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
import com.qq.ac.android.view.themeview.ThemeIcon;

public final class ItemEmptySpeedReadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Required child found by the close id; bind never builds a binding without it.
   */
  @NonNull
  public final ThemeIcon close;

  private ItemEmptySpeedReadingBinding(@NonNull RelativeLayout rootView,
      @NonNull ThemeIcon close) {
    this.rootView = rootView;
    this.close = close;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmptySpeedReadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmptySpeedReadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.item_empty_speed_reading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmptySpeedReadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // There is only one lookup, so if the block breaks, id is always close and the message names
      // it.
      id = ViewIds.close;
      ThemeIcon close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // The cast of the root to RelativeLayout comes after the lookup, so a wrong root type throws
      // ClassCastException only once close was found.
      return new ItemEmptySpeedReadingBinding((RelativeLayout) rootView, close);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
