/*
 * Binds a ConstraintLayout-rooted layout that holds an ImageView, a BlindBoxRewardView, a
 * PageStateView and an included sub-layout. bind looks up the four ids in order. The fourth view
 * is not kept itself: it is passed to LayoutBlindBoxPreviewBinding.bind, and the field holds the
 * binding that returns. inflate creates the tree, optionally attaches it and then binds.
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
import com.qq.ac.android.comicreward.ui.BlindBoxRewardView;
import com.qq.ac.android.view.PageStateView;

public final class DialogBlindBoxRewardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final BlindBoxRewardView contentLayout;

  @NonNull
  public final PageStateView loading;

  /**
   * Holds a binding object for the included layout rather than a View.
   */
  @NonNull
  public final LayoutBlindBoxPreviewBinding previewLayout;

  private DialogBlindBoxRewardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView close, @NonNull BlindBoxRewardView contentLayout,
      @NonNull PageStateView loading, @NonNull LayoutBlindBoxPreviewBinding previewLayout) {
    this.rootView = rootView;
    this.close = close;
    this.contentLayout = contentLayout;
    this.loading = loading;
    this.previewLayout = previewLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBlindBoxRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBlindBoxRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.dialog_blind_box_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBlindBoxRewardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = ViewIds.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = ViewIds.content_layout;
      // Typed as BlindBoxRewardView, so the view under content_layout must be that class or a
      // subclass.
      BlindBoxRewardView contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.loading;
      PageStateView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = ViewIds.preview_layout;
      // Looked up as a plain View because only its children are bound, below.
      View previewLayout = ViewBindings.findChildViewById(rootView, id);
      if (previewLayout == null) {
        break missingId;
      }
      // Any exception thrown by this nested bind passes straight out, untouched by the missingId
      // handling below.
      LayoutBlindBoxPreviewBinding binding_previewLayout = LayoutBlindBoxPreviewBinding.bind(previewLayout);

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new DialogBlindBoxRewardBinding((ConstraintLayout) rootView, close, contentLayout,
          loading, binding_previewLayout);
    }
    // id here is one of close, content_layout, loading or preview_layout, whichever was found
    // absent first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
