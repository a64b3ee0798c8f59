/*
 * Wraps the reader share layout, whose single required child is a ReadingMenuShareView. Either
 * inflate overload ends in bind, which looks that child up by id and builds the binding. If the
 * child is absent, bind throws a NullPointerException naming the id.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.ReadingMenuShareView;

public final class LayoutComicReaderShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ReadingMenuShareView shareView;

  private LayoutComicReaderShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull ReadingMenuShareView shareView) {
    this.rootView = rootView;
    this.shareView = shareView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutComicReaderShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutComicReaderShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other inflate overloads, parent only supplies layout params here; attaching
    // happens below and needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.layout_comic_reader_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutComicReaderShareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.share_view;
      ReadingMenuShareView shareView = ViewBindings.findChildViewById(rootView, id);
      if (shareView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new LayoutComicReaderShareBinding((ConstraintLayout) rootView, shareView);
    }
    // id can only hold share_view here, since it is the one lookup in the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
