/*
 * Binds the reader's danmu settings row: inflate builds the layout and passes its root to bind,
 * which requires a single ImageView child, danmuSetArrow, under a ConstraintLayout root.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class LayoutComicReaderDanmuSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView danmuSetArrow;

  private LayoutComicReaderDanmuSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView danmuSetArrow) {
    this.rootView = rootView;
    this.danmuSetArrow = danmuSetArrow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutComicReaderDanmuSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutComicReaderDanmuSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to resolve layout params; attaching happens below, and parent must not
    // be null when it does.
    View root = inflater.inflate(LayoutRes2.layout_comic_reader_danmu_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutComicReaderDanmuSettingBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is left by break when the arrow is not found, so control skips the return
    // and reaches the throw with id still set.
    missingId: {
      id = ViewIds.danmu_set_arrow;
      ImageView danmuSetArrow = ViewBindings.findChildViewById(rootView, id);
      if (danmuSetArrow == null) {
        break missingId;
      }

      return new LayoutComicReaderDanmuSettingBinding((ConstraintLayout) rootView, danmuSetArrow);
    }
    // The message names the missing view by its resource name, such as the entry for
    // danmu_set_arrow, rather than by its integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
