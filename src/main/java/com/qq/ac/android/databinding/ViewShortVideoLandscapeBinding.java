/*
 * Binds the landscape short-video layout: inflate inflates the layout resource and hands its root
 * to bind, which looks up eight required child views by ID in a fixed order and wraps them, with
 * the root, in a holder exposing them as final public fields. The first lookup that returns null
 * ends the search and throws a NullPointerException naming that resource ID, so a binding exists
 * only when every view was found.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.shortvideoflow.view.ShortVideoLandscapeProgressView;

public final class ViewShortVideoLandscapeBinding implements ViewBinding {
  /**
   * Root of the bound layout, kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout svlBackBtn;

  @NonNull
  public final TextView svlFollowBtn;

  @NonNull
  public final ImageView svlPlayPause;

  @NonNull
  public final ShortVideoLandscapeProgressView svlProgressView;

  @NonNull
  public final TextView svlTitle;

  @NonNull
  public final LinearLayout svlTopBar;

  @NonNull
  public final RoundImageView svlUserHead;

  @NonNull
  public final TextView svlUserName;

  /**
   * Private, so instances come only from bind after every lookup succeeded; it just stores the
   * references.
   */
  private ViewShortVideoLandscapeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout svlBackBtn, @NonNull TextView svlFollowBtn,
      @NonNull ImageView svlPlayPause, @NonNull ShortVideoLandscapeProgressView svlProgressView,
      @NonNull TextView svlTitle, @NonNull LinearLayout svlTopBar,
      @NonNull RoundImageView svlUserHead, @NonNull TextView svlUserName) {
    this.rootView = rootView;
    this.svlBackBtn = svlBackBtn;
    this.svlFollowBtn = svlFollowBtn;
    this.svlPlayPause = svlPlayPause;
    this.svlProgressView = svlProgressView;
    this.svlTitle = svlTitle;
    this.svlTopBar = svlTopBar;
    this.svlUserHead = svlUserHead;
    this.svlUserName = svlUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewShortVideoLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewShortVideoLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent with false so the inflater can build layout params from it without attaching;
    // when attachToParent is true, parent must be non-null and addView attaches the root instead.
    View root = inflater.inflate(LayoutRes2.view_short_video_landscape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewShortVideoLandscapeBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: id is set before each lookup, and a null result breaks out with id still
    // holding that ID. For example, if the top bar is absent, the first five lookups pass, id
    // becomes svl_top_bar, and the break skips the constructor.
    missingId: {
      id = ViewIds.svl_back_btn;
      RelativeLayout svlBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (svlBackBtn == null) {
        break missingId;
      }

      id = ViewIds.svl_follow_btn;
      TextView svlFollowBtn = ViewBindings.findChildViewById(rootView, id);
      if (svlFollowBtn == null) {
        break missingId;
      }

      id = ViewIds.svl_play_pause;
      ImageView svlPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (svlPlayPause == null) {
        break missingId;
      }

      id = ViewIds.svl_progress_view;
      ShortVideoLandscapeProgressView svlProgressView = ViewBindings.findChildViewById(rootView, id);
      if (svlProgressView == null) {
        break missingId;
      }

      id = ViewIds.svl_title;
      TextView svlTitle = ViewBindings.findChildViewById(rootView, id);
      if (svlTitle == null) {
        break missingId;
      }

      id = ViewIds.svl_top_bar;
      LinearLayout svlTopBar = ViewBindings.findChildViewById(rootView, id);
      if (svlTopBar == null) {
        break missingId;
      }

      id = ViewIds.svl_user_head;
      RoundImageView svlUserHead = ViewBindings.findChildViewById(rootView, id);
      if (svlUserHead == null) {
        break missingId;
      }

      id = ViewIds.svl_user_name;
      TextView svlUserName = ViewBindings.findChildViewById(rootView, id);
      if (svlUserName == null) {
        break missingId;
      }

      // Reached only when all eight views were found; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ViewShortVideoLandscapeBinding((ConstraintLayout) rootView, svlBackBtn,
          svlFollowBtn, svlPlayPause, svlProgressView, svlTitle, svlTopBar, svlUserHead,
          svlUserName);
    }
    // Turns the numeric ID into its package:type/entry resource name for a readable error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
