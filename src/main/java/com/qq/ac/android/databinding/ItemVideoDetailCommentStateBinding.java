/*
 * Binds the item_video_detail_comment_state layout: a FrameLayout root holding an empty-state
 * text, a loading text and a retry button. inflate builds the tree, and bind looks up each child
 * by id, returning a holder only when all three exist. Otherwise bind throws a
 * NullPointerException naming the first id that is absent. bind changes no view state such as
 * visibility; it only resolves references.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeButton2;
import com.qq.ac.android.view.uistandard.text.T13TextView;
import com.qq.ac.android.view.uistandard.text.T15TextView;

public final class ItemVideoDetailCommentStateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final T13TextView emptyText;

  @NonNull
  public final T15TextView loadingText;

  @NonNull
  public final ThemeButton2 retryBtn;

  private ItemVideoDetailCommentStateBinding(@NonNull FrameLayout rootView,
      @NonNull T13TextView emptyText, @NonNull T15TextView loadingText,
      @NonNull ThemeButton2 retryBtn) {
    this.rootView = rootView;
    this.emptyText = emptyText;
    this.loadingText = loadingText;
    this.retryBtn = retryBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoDetailCommentStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoDetailCommentStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation. Attaching happens solely through
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutRes2.item_video_detail_comment_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoDetailCommentStateBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Checks run in the order empty_text, loading_text, retry_btn. A layout missing only retry_btn
    // passes the first two lookups and then reports retry_btn.
    missingId: {
      id = ViewIds.empty_text;
      T13TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = ViewIds.loading_text;
      T15TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = ViewIds.retry_btn;
      ThemeButton2 retryBtn = ViewBindings.findChildViewById(rootView, id);
      if (retryBtn == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException even though every
      // child was found.
      return new ItemVideoDetailCommentStateBinding((FrameLayout) rootView, emptyText, loadingText,
          retryBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
