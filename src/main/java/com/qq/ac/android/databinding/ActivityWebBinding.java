/*
 * Gives typed access to the views of the activity_web layout, whose FrameLayout root holds an
 * included action bar, a ThemeEditView, a TextView, several FrameLayout and RelativeLayout
 * containers, a LoadingCat, a LinearLayout placeholder and a ShareBtnView. Callers inflate through
 * either overload, both of which end in bind. bind walks the ids in a fixed order, binds the
 * included action bar as soon as it is found, and builds the holder only when every lookup
 * succeeds, otherwise throwing with the missing id's resource name.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.LoadingCat;
import com.qq.ac.android.view.ShareBtnView;
import com.qq.ac.android.view.themeview.ThemeEditView;

/**
 * View binding for the activity_web layout.
 */
public final class ActivityWebBinding implements ViewBinding {
  /**
   * Backing field for getRoot, typed as FrameLayout to match the cast in bind.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * A nested binding for an included layout, not a view itself; bind creates it from the view
   * found under the actionbar id.
   */
  @NonNull
  public final ActionbarOnlyBtnBackBinding actionbar;

  @NonNull
  public final ThemeEditView commentEdit;

  @NonNull
  public final RelativeLayout editorLayout;

  @NonNull
  public final FrameLayout floatFrame;

  @NonNull
  public final FrameLayout fullscreenContainer;

  @NonNull
  public final LoadingCat loadingCat;

  /**
   * Held as a plain LinearLayout, not wrapped in a nested binding, so no typed fields exist for
   * the views inside it.
   */
  @NonNull
  public final LinearLayout placeholderError;

  @NonNull
  public final TextView sendComment;

  @NonNull
  public final ShareBtnView viewShare;

  @NonNull
  public final RelativeLayout webContainer;

  @NonNull
  public final RelativeLayout webviewContainer;

  private ActivityWebBinding(@NonNull FrameLayout rootView,
      @NonNull ActionbarOnlyBtnBackBinding actionbar, @NonNull ThemeEditView commentEdit,
      @NonNull RelativeLayout editorLayout, @NonNull FrameLayout floatFrame,
      @NonNull FrameLayout fullscreenContainer, @NonNull LoadingCat loadingCat,
      @NonNull LinearLayout placeholderError, @NonNull TextView sendComment,
      @NonNull ShareBtnView viewShare, @NonNull RelativeLayout webContainer,
      @NonNull RelativeLayout webviewContainer) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.commentEdit = commentEdit;
    this.editorLayout = editorLayout;
    this.floatFrame = floatFrame;
    this.fullscreenContainer = fullscreenContainer;
    this.loadingCat = loadingCat;
    this.placeholderError = placeholderError;
    this.sendComment = sendComment;
    this.viewShare = viewShare;
    this.webContainer = webContainer;
    this.webviewContainer = webviewContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the root's layout params are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the FrameLayout root itself rather than the parent;
    // attaching, when asked for, is done by the explicit addView below.
    View root = inflater.inflate(LayoutRes2.activity_web, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = ViewIds.actionbar;
      View actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }
      // Bound immediately after its lookup, before comment_edit and the later ids are checked.
      ActionbarOnlyBtnBackBinding binding_actionbar = ActionbarOnlyBtnBackBinding.bind(actionbar);

      id = ViewIds.comment_edit;
      ThemeEditView commentEdit = ViewBindings.findChildViewById(rootView, id);
      if (commentEdit == null) {
        break missingId;
      }

      id = ViewIds.editor_layout;
      RelativeLayout editorLayout = ViewBindings.findChildViewById(rootView, id);
      if (editorLayout == null) {
        break missingId;
      }

      id = ViewIds.float_frame;
      FrameLayout floatFrame = ViewBindings.findChildViewById(rootView, id);
      if (floatFrame == null) {
        break missingId;
      }

      id = ViewIds.fullscreen_container;
      FrameLayout fullscreenContainer = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenContainer == null) {
        break missingId;
      }

      id = ViewIds.loading_cat;
      LoadingCat loadingCat = ViewBindings.findChildViewById(rootView, id);
      if (loadingCat == null) {
        break missingId;
      }

      id = ViewIds.placeholder_error;
      // Looked up by the same placeholder_error id as in other layouts, but here the found view is
      // kept as it is, with no sub-binding.
      LinearLayout placeholderError = ViewBindings.findChildViewById(rootView, id);
      if (placeholderError == null) {
        break missingId;
      }

      id = ViewIds.send_comment;
      TextView sendComment = ViewBindings.findChildViewById(rootView, id);
      if (sendComment == null) {
        break missingId;
      }

      id = ViewIds.view_share;
      ShareBtnView viewShare = ViewBindings.findChildViewById(rootView, id);
      if (viewShare == null) {
        break missingId;
      }

      id = ViewIds.web_container;
      RelativeLayout webContainer = ViewBindings.findChildViewById(rootView, id);
      if (webContainer == null) {
        break missingId;
      }

      id = ViewIds.webview_container;
      RelativeLayout webviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webviewContainer == null) {
        break missingId;
      }

      // Reached only when all the lookups above found their views; a root that is not a
      // FrameLayout fails this cast with ClassCastException.
      return new ActivityWebBinding((FrameLayout) rootView, binding_actionbar, commentEdit,
          editorLayout, floatFrame, fullscreenContainer, loadingCat, placeholderError, sendComment,
          viewShare, webContainer, webviewContainer);
    }
    // id holds the first id missing in lookup order; e.g. if view_share and web_container are both
    // absent, the message names view_share.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
