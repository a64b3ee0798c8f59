/*
 * Wraps the dynamic_1rnc_danmu layout and its DanmuView child, danmu_container. Both inflate
 * overloads build the view tree and hand it to bind. bind can also be called on a tree that is
 * already inflated. bind looks up the child once and stores it in an immutable holder, so callers
 * avoid repeated lookups. If the child is absent, bind throws a NullPointerException that names
 * its id.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.R;
import com.qq.ac.android.view.dynamicview.danmu.DanmuView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;

public final class Dynamic1rncDanmuBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final DanmuView danmuContainer;

  private Dynamic1rncDanmuBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull DanmuView danmuContainer) {
    this.rootView = rootView;
    this.danmuContainer = danmuContainer;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Dynamic1rncDanmuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Dynamic1rncDanmuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here lets parent supply layout parameters without attaching the view, so the
    // addView below is the only attach step. If attachToParent is true, parent must not be null,
    // or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dynamic_1rnc_danmu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Dynamic1rncDanmuBinding bind(@NonNull View rootView) {
    // The first view that cannot be found is reported by its resource name.
    int id;
    // A break out of this labeled block skips the return, so the reporting code after the block
    // runs only when the lookup failed and id has been set.
    missingId: {
      DanmuView danmuContainer = rootView.findViewById(R.id.danmu_container);
      if (danmuContainer == null) {
        id = R.id.danmu_container;
        break missingId;
      }

      // The layout's root must be a ThemeRelativeLayout, otherwise this cast throws
      // ClassCastException.
      return new Dynamic1rncDanmuBinding((ThemeRelativeLayout) rootView, danmuContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
