/*
 * Binds the share topic dialog layout, whose root is a RelativeLayout, to that root under a second
 * name, main, and to one FeedRecommendShareView child. inflate creates the tree and passes it to
 * bind. bind looks up only the share view by id and throws naming that id if it is absent.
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
import com.qq.ac.android.view.FeedRecommendShareView;

public final class LayoutShareTopicDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object that getRoot returns, exposed under its own field name.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final FeedRecommendShareView mainDialog;

  private LayoutShareTopicDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout main, @NonNull FeedRecommendShareView mainDialog) {
    this.rootView = rootView;
    this.main = main;
    this.mainDialog = mainDialog;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShareTopicDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShareTopicDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params. Attaching happens below when requested, and
    // that needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.layout_share_topic_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShareTopicDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root layout itself is the "main" view.
      RelativeLayout main = (RelativeLayout) rootView;

      // This is the only lookup. If it fails, id holds main_dialog when the block is left.
      id = ViewIds.main_dialog;
      FeedRecommendShareView mainDialog = ViewBindings.findChildViewById(rootView, id);
      if (mainDialog == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout twice, so root and main always refer to one view. A
      // root of another type already fails at the first cast, before any lookup.
      return new LayoutShareTopicDialogBinding((RelativeLayout) rootView, main, mainDialog);
    }
    // Used only when the main_dialog lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
