/*
 * Binds the views of the activity_set_push layout to typed final fields. These are five
 * ThemeImageView fields named check*, five ThemeRelativeLayoutClick fields named rel*, a
 * ThemeActionBar, a ThemeIcon, two LinearLayouts, and loading and error placeholders. Both inflate
 * overloads end in bind, which looks up all sixteen child ids in a fixed order and passes them to
 * the private constructor, so a binding exists only when every view was found. The error
 * placeholder is held as a nested PageErrorIndicatorBinding rather than a raw View.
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

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.LoadingCat;
import com.qq.ac.android.view.themeview.ThemeActionBar;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.themeview.ThemeRelativeLayoutClick;

public final class ActivitySetPushBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final LinearLayout btnActionbarBack;

  @NonNull
  public final ThemeImageView checkComicUpdate;

  @NonNull
  public final ThemeImageView checkComment;

  @NonNull
  public final ThemeImageView checkFollow;

  @NonNull
  public final ThemeImageView checkPraise;

  @NonNull
  public final ThemeImageView checkPush;

  @NonNull
  public final ThemeIcon ivBack;

  @NonNull
  public final ThemeActionBar oneBtnBack;

  /**
   * Nested binding over the included error view; its inner views are reached through this object's
   * fields.
   */
  @NonNull
  public final PageErrorIndicatorBinding placeholderError;

  @NonNull
  public final LoadingCat placeholderLoading;

  @NonNull
  public final ThemeRelativeLayoutClick relComicUpdate;

  @NonNull
  public final ThemeRelativeLayoutClick relComment;

  @NonNull
  public final ThemeRelativeLayoutClick relFollow;

  @NonNull
  public final ThemeRelativeLayoutClick relPraise;

  @NonNull
  public final ThemeRelativeLayoutClick relPush;

  @NonNull
  public final LinearLayout setPushLayout;

  /**
   * Private so instances come only from bind, which has already rejected nulls. The argument order
   * here must match the call in bind: the five ThemeImageView and five ThemeRelativeLayoutClick
   * parameters share types, so swapping two would still compile but wire the wrong views.
   */
  private ActivitySetPushBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull LinearLayout btnActionbarBack, @NonNull ThemeImageView checkComicUpdate,
      @NonNull ThemeImageView checkComment, @NonNull ThemeImageView checkFollow,
      @NonNull ThemeImageView checkPraise, @NonNull ThemeImageView checkPush,
      @NonNull ThemeIcon ivBack, @NonNull ThemeActionBar oneBtnBack,
      @NonNull PageErrorIndicatorBinding placeholderError, @NonNull LoadingCat placeholderLoading,
      @NonNull ThemeRelativeLayoutClick relComicUpdate,
      @NonNull ThemeRelativeLayoutClick relComment, @NonNull ThemeRelativeLayoutClick relFollow,
      @NonNull ThemeRelativeLayoutClick relPraise, @NonNull ThemeRelativeLayoutClick relPush,
      @NonNull LinearLayout setPushLayout) {
    this.rootView = rootView;
    this.btnActionbarBack = btnActionbarBack;
    this.checkComicUpdate = checkComicUpdate;
    this.checkComment = checkComment;
    this.checkFollow = checkFollow;
    this.checkPraise = checkPraise;
    this.checkPush = checkPush;
    this.ivBack = ivBack;
    this.oneBtnBack = oneBtnBack;
    this.placeholderError = placeholderError;
    this.placeholderLoading = placeholderLoading;
    this.relComicUpdate = relComicUpdate;
    this.relComment = relComment;
    this.relFollow = relFollow;
    this.relPraise = relPraise;
    this.relPush = relPush;
    this.setPushLayout = setPushLayout;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetPushBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetPushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout-param generation and attaching is left to addView below,
    // keeping one bind path for both cases. When attachToParent is true, parent must be non-null
    // or addView throws.
    View root = inflater.inflate(LayoutRes2.activity_set_push, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetPushBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block with id still set, reaching the throw after
    // it. Only the first absent view in this order is reported; if check_comment and rel_push are
    // both missing, the message names check_comment.
    missingId: {
      id = ViewIds.btn_actionbar_back;
      LinearLayout btnActionbarBack = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnActionbarBack == null) {
        break missingId;
      }

      // The five check_* lookups run before the rel_* rows, so a missing image view is reported
      // ahead of a missing row.
      id = ViewIds.check_comic_update;
      ThemeImageView checkComicUpdate = (ThemeImageView) ViewBindings.findChildViewById(rootView, id);
      if (checkComicUpdate == null) {
        break missingId;
      }

      id = ViewIds.check_comment;
      ThemeImageView checkComment = (ThemeImageView) ViewBindings.findChildViewById(rootView, id);
      if (checkComment == null) {
        break missingId;
      }

      id = ViewIds.check_follow;
      ThemeImageView checkFollow = (ThemeImageView) ViewBindings.findChildViewById(rootView, id);
      if (checkFollow == null) {
        break missingId;
      }

      id = ViewIds.check_praise;
      ThemeImageView checkPraise = (ThemeImageView) ViewBindings.findChildViewById(rootView, id);
      if (checkPraise == null) {
        break missingId;
      }

      id = ViewIds.check_push;
      ThemeImageView checkPush = (ThemeImageView) ViewBindings.findChildViewById(rootView, id);
      if (checkPush == null) {
        break missingId;
      }

      id = ViewIds.iv_back;
      ThemeIcon ivBack = (ThemeIcon) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = ViewIds.one_btn_back;
      // Each cast assumes the layout declares the matching class for its id; a different class
      // fails here with ClassCastException, not the missing-view exception.
      ThemeActionBar oneBtnBack = (ThemeActionBar) ViewBindings.findChildViewById(rootView, id);
      if (oneBtnBack == null) {
        break missingId;
      }

      id = ViewIds.placeholder_error;
      View placeholderError = ViewBindings.findChildViewById(rootView, id);
      if (placeholderError == null) {
        break missingId;
      }
      // The error placeholder's view is bound as the root of its own layout before the remaining
      // lookups continue.
      PageErrorIndicatorBinding binding_placeholderError = PageErrorIndicatorBinding.bind(placeholderError);

      id = ViewIds.placeholder_loading;
      LoadingCat placeholderLoading = (LoadingCat) ViewBindings.findChildViewById(rootView, id);
      if (placeholderLoading == null) {
        break missingId;
      }

      // The rel_* lookups follow the same null check and break as the views above; any one absent
      // stops the whole bind.
      id = ViewIds.rel_comic_update;
      ThemeRelativeLayoutClick relComicUpdate = (ThemeRelativeLayoutClick) ViewBindings.findChildViewById(rootView, id);
      if (relComicUpdate == null) {
        break missingId;
      }

      id = ViewIds.rel_comment;
      ThemeRelativeLayoutClick relComment = (ThemeRelativeLayoutClick) ViewBindings.findChildViewById(rootView, id);
      if (relComment == null) {
        break missingId;
      }

      id = ViewIds.rel_follow;
      ThemeRelativeLayoutClick relFollow = (ThemeRelativeLayoutClick) ViewBindings.findChildViewById(rootView, id);
      if (relFollow == null) {
        break missingId;
      }

      id = ViewIds.rel_praise;
      ThemeRelativeLayoutClick relPraise = (ThemeRelativeLayoutClick) ViewBindings.findChildViewById(rootView, id);
      if (relPraise == null) {
        break missingId;
      }

      id = ViewIds.rel_push;
      ThemeRelativeLayoutClick relPush = (ThemeRelativeLayoutClick) ViewBindings.findChildViewById(rootView, id);
      if (relPush == null) {
        break missingId;
      }

      id = ViewIds.set_push_layout;
      LinearLayout setPushLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (setPushLayout == null) {
        break missingId;
      }

      // rootView itself must be a ThemeRelativeLayout for this cast to succeed; the sixteen
      // children are already non-null at this point.
      return new ActivitySetPushBinding((ThemeRelativeLayout) rootView, btnActionbarBack,
          checkComicUpdate, checkComment, checkFollow, checkPraise, checkPush, ivBack, oneBtnBack,
          binding_placeholderError, placeholderLoading, relComicUpdate, relComment, relFollow,
          relPraise, relPush, setPushLayout);
    }
    // getResourceName converts the id left by the failed lookup into a name of the form
    // package:id/set_push_layout, which the exception message appends.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
