/*
 * Binds the new video detail screen layout to typed final fields. Its ThemeRelativeLayout root
 * holds a player frame, a refreshable recycler, a comment bar with an edit field and face and send
 * buttons, coll, comment and share frames, a loading view, and an included error layout wrapped in
 * its own binding. inflate builds the tree and hands its root to bind. bind checks eighteen
 * children in a fixed order and passes them to the private constructor, with the nested
 * PageErrorIndicatorBinding in place of the raw error view. A missing child ends binding with an
 * exception that names the first absent id.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.AppResources;
import com.qq.ac.android.view.LoadingCat;
import com.qq.ac.android.view.RefreshRecyclerview;
import com.qq.ac.android.view.ShareBtnView;
import com.qq.ac.android.view.themeview.ThemeEditView;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.themeview.ThemeTextView;
import com.qq.ac.android.view.uistandard.text.T15TextView;

public final class ActivityVideoDetailNewBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final RelativeLayout actionbarBackground;

  @NonNull
  public final FrameLayout back;

  @NonNull
  public final ThemeImageView btnFace;

  @NonNull
  public final LinearLayout btnFrame;

  @NonNull
  public final T15TextView btnSend;

  @NonNull
  public final RelativeLayout clickView;

  @NonNull
  public final ThemeEditView editComment;

  /**
   * A nested binding rather than a View: callers reach the error layout's children through it, and
   * its root is the view found under placeholder_error.
   */
  @NonNull
  public final PageErrorIndicatorBinding placeholderError;

  @NonNull
  public final LoadingCat placeholderLoading;

  @NonNull
  public final FrameLayout player;

  @NonNull
  public final RefreshRecyclerview recycler;

  @NonNull
  public final ThemeRelativeLayout topBarComment;

  @NonNull
  public final LinearLayout videoCollFrame;

  @NonNull
  public final ThemeImageView videoCollIcon;

  @NonNull
  public final ThemeTextView videoCollTxt;

  @NonNull
  public final LinearLayout videoCommentFrame;

  @NonNull
  public final LinearLayout videoShareFrame;

  @NonNull
  public final ShareBtnView viewShare;

  /**
   * Private, so bind is the only way to create an instance, and every argument it receives has
   * already passed a null check.
   */
  private ActivityVideoDetailNewBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull RelativeLayout actionbarBackground, @NonNull FrameLayout back,
      @NonNull ThemeImageView btnFace, @NonNull LinearLayout btnFrame,
      @NonNull T15TextView btnSend, @NonNull RelativeLayout clickView,
      @NonNull ThemeEditView editComment, @NonNull PageErrorIndicatorBinding placeholderError,
      @NonNull LoadingCat placeholderLoading, @NonNull FrameLayout player,
      @NonNull RefreshRecyclerview recycler, @NonNull ThemeRelativeLayout topBarComment,
      @NonNull LinearLayout videoCollFrame, @NonNull ThemeImageView videoCollIcon,
      @NonNull ThemeTextView videoCollTxt, @NonNull LinearLayout videoCommentFrame,
      @NonNull LinearLayout videoShareFrame, @NonNull ShareBtnView viewShare) {
    this.rootView = rootView;
    this.actionbarBackground = actionbarBackground;
    this.back = back;
    this.btnFace = btnFace;
    this.btnFrame = btnFrame;
    this.btnSend = btnSend;
    this.clickView = clickView;
    this.editComment = editComment;
    this.placeholderError = placeholderError;
    this.placeholderLoading = placeholderLoading;
    this.player = player;
    this.recycler = recycler;
    this.topBarComment = topBarComment;
    this.videoCollFrame = videoCollFrame;
    this.videoCollIcon = videoCollIcon;
    this.videoCollTxt = videoCollTxt;
    this.videoCommentFrame = videoCommentFrame;
    this.videoShareFrame = videoShareFrame;
    this.viewShare = viewShare;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoDetailNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from one and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoDetailNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false: the parent only supplies layout params, and the returned root
    // is the inflated view itself, attached in the next step if asked.
    View root = inflater.inflate(AppResources.LayoutIds.activity_video_detail_new, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoDetailNewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each null lookup breaks to the throw below with id still set to the failing id, so later
    // lookups never run. If btn_send and view_share are both absent, only btn_send is reported.
    missingId: {
      id = AppResources.id.actionbar_background;
      RelativeLayout actionbarBackground = rootView.findViewById(id);
      if (actionbarBackground == null) {
        break missingId;
      }

      id = AppResources.id.back;
      FrameLayout back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = AppResources.id.btn_face;
      ThemeImageView btnFace = rootView.findViewById(id);
      if (btnFace == null) {
        break missingId;
      }

      id = AppResources.id.btn_frame;
      LinearLayout btnFrame = rootView.findViewById(id);
      if (btnFrame == null) {
        break missingId;
      }

      id = AppResources.id.btn_send;
      T15TextView btnSend = rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      id = AppResources.id.click_view;
      RelativeLayout clickView = rootView.findViewById(id);
      if (clickView == null) {
        break missingId;
      }

      id = AppResources.id.edit_comment;
      ThemeEditView editComment = rootView.findViewById(id);
      if (editComment == null) {
        break missingId;
      }

      // The included error layout is fetched as a plain View; this check covers only the include's
      // root, and its children are checked by the nested bind.
      id = AppResources.id.placeholder_error;
      View placeholderError = rootView.findViewById(id);
      if (placeholderError == null) {
        break missingId;
      }
      // Binding the include sits between edit_comment and placeholder_loading, so anything this
      // call throws surfaces before placeholder_loading and the later views are checked.
      PageErrorIndicatorBinding binding_placeholderError = PageErrorIndicatorBinding.bind(placeholderError);

      id = AppResources.id.placeholder_loading;
      LoadingCat placeholderLoading = rootView.findViewById(id);
      if (placeholderLoading == null) {
        break missingId;
      }

      id = AppResources.id.player;
      FrameLayout player = rootView.findViewById(id);
      if (player == null) {
        break missingId;
      }

      id = AppResources.id.recycler;
      RefreshRecyclerview recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = AppResources.id.top_bar_comment;
      ThemeRelativeLayout topBarComment = rootView.findViewById(id);
      if (topBarComment == null) {
        break missingId;
      }

      id = AppResources.id.video_coll_frame;
      LinearLayout videoCollFrame = rootView.findViewById(id);
      if (videoCollFrame == null) {
        break missingId;
      }

      id = AppResources.id.video_coll_icon;
      ThemeImageView videoCollIcon = rootView.findViewById(id);
      if (videoCollIcon == null) {
        break missingId;
      }

      id = AppResources.id.video_coll_txt;
      ThemeTextView videoCollTxt = rootView.findViewById(id);
      if (videoCollTxt == null) {
        break missingId;
      }

      id = AppResources.id.video_comment_frame;
      LinearLayout videoCommentFrame = rootView.findViewById(id);
      if (videoCommentFrame == null) {
        break missingId;
      }

      id = AppResources.id.video_share_frame;
      LinearLayout videoShareFrame = rootView.findViewById(id);
      if (videoShareFrame == null) {
        break missingId;
      }

      id = AppResources.id.view_share;
      ShareBtnView viewShare = rootView.findViewById(id);
      if (viewShare == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ThemeRelativeLayout; any other root type throws
      // ClassCastException here, after all eighteen lookups have succeeded.
      return new ActivityVideoDetailNewBinding((ThemeRelativeLayout) rootView, actionbarBackground,
          back, btnFace, btnFrame, btnSend, clickView, editComment, binding_placeholderError,
          placeholderLoading, player, recycler, topBarComment, videoCollFrame, videoCollIcon,
          videoCollTxt, videoCommentFrame, videoShareFrame, viewShare);
    }
    // Reached only through a break; getResourceName gives the full name of the failing id for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
