/*
 * Holds references to the views of the fellow list screen under a ThemeRelativeLayout root: the
 * list, an empty-state text, picture, button and container, a loading view, and an action bar and
 * an error page that are included layouts with their own bindings. inflate builds the tree and
 * hands it to bind. bind looks each view up by id in a fixed order and either builds the binding
 * or throws on the first missing id. The nested bindings are created during bind, before the later
 * views here are looked up.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.LoadingCat;
import com.qq.ac.android.view.RefreshRecyclerview;
import com.qq.ac.android.view.themeview.ThemeButton2;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeLinearLayout;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T13TextView;

public final class LayoutFellowListActivityBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final ActionbarOnlyBtnBackBinding actionbar;

  @NonNull
  public final T13TextView emptyMsg;

  @NonNull
  public final ThemeImageView emptyPic;

  @NonNull
  public final RefreshRecyclerview fellowList;

  @NonNull
  public final ThemeButton2 goGround;

  @NonNull
  public final ThemeLinearLayout placeholderEmpty;

  @NonNull
  public final PageErrorIndicatorBinding placeholderError;

  @NonNull
  public final LoadingCat placeholderLoading;

  private LayoutFellowListActivityBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull ActionbarOnlyBtnBackBinding actionbar, @NonNull T13TextView emptyMsg,
      @NonNull ThemeImageView emptyPic, @NonNull RefreshRecyclerview fellowList,
      @NonNull ThemeButton2 goGround, @NonNull ThemeLinearLayout placeholderEmpty,
      @NonNull PageErrorIndicatorBinding placeholderError,
      @NonNull LoadingCat placeholderLoading) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.emptyMsg = emptyMsg;
    this.emptyPic = emptyPic;
    this.fellowList = fellowList;
    this.goGround = goGround;
    this.placeholderEmpty = placeholderEmpty;
    this.placeholderError = placeholderError;
    this.placeholderLoading = placeholderLoading;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, leaving attachment of getRoot() to the caller.
   */
  @NonNull
  public static LayoutFellowListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attaching off, so the returned root is the layout's own, and it is
   * added to parent afterwards only when attachToParent is true; that case requires a non-null
   * parent.
   */
  @NonNull
  public static LayoutFellowListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.layout_fellow_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFellowListActivityBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up; breaking out of the labeled block leaves it at the
    // missing one for the error message.
    int id;
    missingId: {
      id = ViewIds.actionbar;
      View actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }
      // The found view is handed to the included layout's own binding, and that binding, not the
      // view, is what the actionbar field stores.
      ActionbarOnlyBtnBackBinding binding_actionbar = ActionbarOnlyBtnBackBinding.bind(actionbar);

      id = ViewIds.empty_msg;
      T13TextView emptyMsg = ViewBindings.findChildViewById(rootView, id);
      if (emptyMsg == null) {
        break missingId;
      }

      id = ViewIds.empty_pic;
      ThemeImageView emptyPic = ViewBindings.findChildViewById(rootView, id);
      if (emptyPic == null) {
        break missingId;
      }

      id = ViewIds.fellow_list;
      RefreshRecyclerview fellowList = ViewBindings.findChildViewById(rootView, id);
      if (fellowList == null) {
        break missingId;
      }

      id = ViewIds.go_ground;
      ThemeButton2 goGround = ViewBindings.findChildViewById(rootView, id);
      if (goGround == null) {
        break missingId;
      }

      id = ViewIds.placeholder_empty;
      ThemeLinearLayout placeholderEmpty = ViewBindings.findChildViewById(rootView, id);
      if (placeholderEmpty == null) {
        break missingId;
      }

      id = ViewIds.placeholder_error;
      View placeholderError = ViewBindings.findChildViewById(rootView, id);
      if (placeholderError == null) {
        break missingId;
      }
      // The same pattern applies to the error placeholder: the field keeps the nested
      // PageErrorIndicatorBinding built from the found view.
      PageErrorIndicatorBinding binding_placeholderError = PageErrorIndicatorBinding.bind(placeholderError);

      id = ViewIds.placeholder_loading;
      LoadingCat placeholderLoading = ViewBindings.findChildViewById(rootView, id);
      if (placeholderLoading == null) {
        break missingId;
      }

      // The root is cast only after all eight lookups succeed; a root of another type fails with
      // ClassCastException.
      return new LayoutFellowListActivityBinding((ThemeRelativeLayout) rootView, binding_actionbar,
          emptyMsg, emptyPic, fellowList, goGround, placeholderEmpty, binding_placeholderError,
          placeholderLoading);
    }
    // Only the first missing view is named, because the block is left at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
