/*
 * Binds the danmu layout: a RelativeLayout root with one required ReadingDanmuShowView child.
 * Control flows from either inflate overload into bind, which either returns a fully populated
 * binding or throws.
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

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.ReadingDanmuShowView;

public final class ReadingDanmuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ReadingDanmuShowView danmuShow;

  private ReadingDanmuBinding(@NonNull RelativeLayout rootView,
      @NonNull ReadingDanmuShowView danmuShow) {
    this.rootView = rootView;
    this.danmuShow = danmuShow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadingDanmuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadingDanmuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by hand. Inflation never attaches, and addView runs only when
    // requested, which needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.reading_danmu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadingDanmuBinding bind(@NonNull View rootView) {
    int id;
    // Each missing view breaks out of this labeled block. The block ends in a return, so it never
    // completes normally, and the code after it runs only on failure.
    missingId: {
      id = ViewIds.danmu_show;
      ReadingDanmuShowView danmuShow = ViewBindings.findChildViewById(rootView, id);
      if (danmuShow == null) {
        break missingId;
      }

      return new ReadingDanmuBinding((RelativeLayout) rootView, danmuShow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
