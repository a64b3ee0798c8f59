/*
 * Binds three views, bg, btn and title, from LayoutRes2.layout_custom_card_v_club into
 * LayoutCustomCardWelroTorBinding. The layout name and the class name differ, so searching for one
 * will not find the other. Creation follows the same path as the other bindings: inflate, an
 * optional addView, then bind with checked lookups.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeButton2;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T12TextView;

public final class LayoutCustomCardWelroTorBinding implements ViewBinding {
  /**
   * Private and exposed by getRoot as ThemeRelativeLayout. bind casts the root to that type, so a
   * root of another class throws ClassCastException.
   */
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final ThemeButton2 btn;

  @NonNull
  public final T12TextView title;

  private LayoutCustomCardWelroTorBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull ImageView bg, @NonNull ThemeButton2 btn, @NonNull T12TextView title) {
    this.rootView = rootView;
    this.bg = bg;
    this.btn = btn;
    this.title = title;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomCardWelroTorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomCardWelroTorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.layout_custom_card_v_club, parent, false);
    // parent must be non-null here; inflate above used it only for layout params.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomCardWelroTorBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first missing view. If bg and btn exist but title does not, id equals
    // ViewIds.title when the exception is built.
    missingId: {
      id = ViewIds.bg;
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = ViewIds.btn;
      ThemeButton2 btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = ViewIds.title;
      T12TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new LayoutCustomCardWelroTorBinding((ThemeRelativeLayout) rootView, bg, btn, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers that catch that type also catch a missing-view
    // failure.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
