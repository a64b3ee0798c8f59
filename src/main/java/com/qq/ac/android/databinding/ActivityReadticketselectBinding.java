/*
 * Gives typed access to the views of the LayoutRes2.activity_readticketselect layout. Either
 * inflate overload inflates that layout and passes its root to bind. bind looks up nine required
 * descendants by id, wraps the error placeholder in its own PageErrorIndicatorBinding, and only
 * then builds the instance. If any view is missing, bind throws instead of returning a partly
 * filled binding, and a built binding holds only these references, fixed at construction.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.LoadingCat;
import com.qq.ac.android.view.themeview.ThemeActionBar;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T17TextView;

public final class ActivityReadticketselectBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. It is typed ThemeRelativeLayout because bind
   * casts the given root to that type.
   */
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final ThemeActionBar actionbar;

  @NonNull
  public final LinearLayout btnActionbarBack;

  @NonNull
  public final LinearLayout btnActionbarQuestion;

  @NonNull
  public final ThemeIcon ivBack;

  @NonNull
  public final ThemeIcon ivQuestion;

  /**
   * A nested binding rather than a View: the view found under placeholder_error becomes its root,
   * and its own fields reach that view's children.
   */
  @NonNull
  public final PageErrorIndicatorBinding placeholderError;

  @NonNull
  public final LoadingCat placeholderLoading;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final T17TextView tvActionbarTitle;

  /**
   * Private so that instances come only from bind, which has already null-checked every argument.
   */
  private ActivityReadticketselectBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull ThemeActionBar actionbar, @NonNull LinearLayout btnActionbarBack,
      @NonNull LinearLayout btnActionbarQuestion, @NonNull ThemeIcon ivBack,
      @NonNull ThemeIcon ivQuestion, @NonNull PageErrorIndicatorBinding placeholderError,
      @NonNull LoadingCat placeholderLoading, @NonNull RecyclerView recyclerview,
      @NonNull T17TextView tvActionbarTitle) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.btnActionbarBack = btnActionbarBack;
    this.btnActionbarQuestion = btnActionbarQuestion;
    this.ivBack = ivBack;
    this.ivQuestion = ivQuestion;
    this.placeholderError = placeholderError;
    this.placeholderLoading = placeholderLoading;
    this.recyclerview = recyclerview;
    this.tvActionbarTitle = tvActionbarTitle;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReadticketselectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes get no parent-made layout params
    // and the root stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReadticketselectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // while still returning the layout root, which is the view bind expects.
    View root = inflater.inflate(LayoutRes2.activity_readticketselect, parent, false);
    // parent must be non-null when attachToParent is true, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReadticketselectBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing; id then names it.
    int id;
    // Each lookup that finds nothing breaks out of this labeled block to the throw below. The
    // method reaches the return inside only when all nine views exist.
    missingId: {
      // id is set before each lookup so that after a break it still holds the failing id. For
      // example, if actionbar is found but btn_actionbar_back is not, the block exits with id
      // equal to ViewIds.btn_actionbar_back.
      id = ViewIds.actionbar;
      ThemeActionBar actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }

      id = ViewIds.btn_actionbar_back;
      LinearLayout btnActionbarBack = ViewBindings.findChildViewById(rootView, id);
      if (btnActionbarBack == null) {
        break missingId;
      }

      id = ViewIds.btn_actionbar_question;
      LinearLayout btnActionbarQuestion = ViewBindings.findChildViewById(rootView, id);
      if (btnActionbarQuestion == null) {
        break missingId;
      }

      id = ViewIds.iv_back;
      ThemeIcon ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = ViewIds.iv_question;
      ThemeIcon ivQuestion = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestion == null) {
        break missingId;
      }

      id = ViewIds.placeholder_error;
      // Looked up as a plain View, because the field stores the binding built from this view
      // rather than the view itself.
      View placeholderError = ViewBindings.findChildViewById(rootView, id);
      if (placeholderError == null) {
        break missingId;
      }
      // Bound only after the null check above, so PageErrorIndicatorBinding.bind never receives
      // null from here.
      PageErrorIndicatorBinding binding_placeholderError = PageErrorIndicatorBinding.bind(placeholderError);

      id = ViewIds.placeholder_loading;
      LoadingCat placeholderLoading = ViewBindings.findChildViewById(rootView, id);
      if (placeholderLoading == null) {
        break missingId;
      }

      id = ViewIds.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = ViewIds.tv_actionbar_title;
      T17TextView tvActionbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvActionbarTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ThemeRelativeLayout, even
      // when every child lookup succeeded.
      return new ActivityReadticketselectBinding((ThemeRelativeLayout) rootView, actionbar,
          btnActionbarBack, btnActionbarQuestion, ivBack, ivQuestion, binding_placeholderError,
          placeholderLoading, recyclerview, tvActionbarTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the missing view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
