/*
 * Wraps the reader topic footer, whose only required child is an included send section. bind finds
 * that section's root by id, wraps it in its own binding and stores it, so the footer's inner
 * controls are reached through layoutSend. inflate builds the layout and hands its root to bind.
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

public final class LayoutComicReaderTopicFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding rather than a view, built from the view found under the layout_send id.
   */
  @NonNull
  public final LayoutChapterTopicSendBinding layoutSend;

  private LayoutComicReaderTopicFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutChapterTopicSendBinding layoutSend) {
    this.rootView = rootView;
    this.layoutSend = layoutSend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutComicReaderTopicFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutComicReaderTopicFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.layout_comic_reader_topic_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutComicReaderTopicFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.layout_send;
      View layoutSend = ViewBindings.findChildViewById(rootView, id);
      if (layoutSend == null) {
        break missingId;
      }
      // Called only after the null check, so the nested bind never receives null; any exception it
      // throws passes straight through this method.
      LayoutChapterTopicSendBinding binding_layoutSend = LayoutChapterTopicSendBinding.bind(layoutSend);

      return new LayoutComicReaderTopicFooterBinding((ConstraintLayout) rootView,
          binding_layoutSend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
