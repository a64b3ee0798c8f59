/*
 * Holds the four required children of a state layout rooted in a ThemeRelativeLayout: an error
 * container, a cancel icon, a Lottie animation view and a message text. Callers obtain it through
 * either inflate overload, both of which end in bind, and then show, hide or fill those views
 * through the final fields; no lookup happens after construction.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T13TextView;

public final class LayoutComicLastStateBinding implements ViewBinding {
  /**
   * Returned by getRoot with its concrete type, so callers can add or style it without casting.
   */
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final ThemeIcon loadingCancel;

  @NonNull
  public final LottieAnimationView loadingLottie;

  @NonNull
  public final T13TextView stateMsg;

  private LayoutComicLastStateBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull LinearLayout errorLayout, @NonNull ThemeIcon loadingCancel,
      @NonNull LottieAnimationView loadingLottie, @NonNull T13TextView stateMsg) {
    this.rootView = rootView;
    this.errorLayout = errorLayout;
    this.loadingCancel = loadingCancel;
    this.loadingLottie = loadingLottie;
    this.stateMsg = stateMsg;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutComicLastStateBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent; the returned root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutComicLastStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the view is attached by addView below, which needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(LayoutRes2.layout_comic_last_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutComicLastStateBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // Checked in field order; the first null ends the block with id naming that view, e.g. a
      // layout lacking state_msg passes the first three checks and fails on the fourth.
      id = ViewIds.error_layout;
      LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = ViewIds.loading_cancel;
      ThemeIcon loadingCancel = ViewBindings.findChildViewById(rootView, id);
      if (loadingCancel == null) {
        break missingId;
      }

      id = ViewIds.loading_lottie;
      LottieAnimationView loadingLottie = ViewBindings.findChildViewById(rootView, id);
      if (loadingLottie == null) {
        break missingId;
      }

      id = ViewIds.state_msg;
      T13TextView stateMsg = ViewBindings.findChildViewById(rootView, id);
      if (stateMsg == null) {
        break missingId;
      }

      // The cast requires the root to be a ThemeRelativeLayout; any other root type throws
      // ClassCastException even when all four children were found.
      return new LayoutComicLastStateBinding((ThemeRelativeLayout) rootView, errorLayout,
          loadingCancel, loadingLottie, stateMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
