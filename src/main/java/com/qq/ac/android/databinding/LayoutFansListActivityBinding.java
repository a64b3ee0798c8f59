/*
 * Holds the fans list screen's views: a back-only action bar, a refreshable list, an empty-state
 * picture and message, and separate empty, error and loading placeholders. Both inflate overloads
 * resolve to bind, which looks up seven children in a fixed order. Two of them, the action bar and
 * the error placeholder, are wrapped by their own binding types' bind methods. The binding is
 * built only when every lookup succeeds, so every public field is non-null; the first absent id
 * instead aborts with an exception that names it.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.LoadingCat;
import com.qq.ac.android.view.RefreshRecyclerview;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeLinearLayout;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T15TextView;

public final class LayoutFansListActivityBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final ActionbarOnlyBtnBackBinding actionbar;

  @NonNull
  public final T15TextView emptyMsg;

  @NonNull
  public final ThemeImageView emptyPic;

  @NonNull
  public final RefreshRecyclerview fansList;

  @NonNull
  public final ThemeLinearLayout placeholderEmpty;

  /**
   * Also a nested binding, built from the placeholder_error child the same way as actionbar.
   */
  @NonNull
  public final PageErrorIndicatorBinding placeholderError;

  @NonNull
  public final LoadingCat placeholderLoading;

  private LayoutFansListActivityBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull ActionbarOnlyBtnBackBinding actionbar, @NonNull T15TextView emptyMsg,
      @NonNull ThemeImageView emptyPic, @NonNull RefreshRecyclerview fansList,
      @NonNull ThemeLinearLayout placeholderEmpty,
      @NonNull PageErrorIndicatorBinding placeholderError, @NonNull LoadingCat placeholderLoading) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.emptyMsg = emptyMsg;
    this.emptyPic = emptyPic;
    this.fansList = fansList;
    this.placeholderEmpty = placeholderEmpty;
    this.placeholderError = placeholderError;
    this.placeholderLoading = placeholderLoading;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFansListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFansListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachToRoot stays false; attaching happens only
    // through the flag, and attachToParent true with a null parent throws NullPointerException in
    // addView.
    View root = inflater.inflate(LayoutRes2.layout_fans_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFansListActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.actionbar;
      // Looked up as a plain View because it is only the input to the nested bind that follows the
      // null check. Any exception that nested bind throws is not caught here and leaves this bind
      // as is.
      View actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }
      ActionbarOnlyBtnBackBinding binding_actionbar = ActionbarOnlyBtnBackBinding.bind(actionbar);

      id = ViewIds.empty_msg;
      T15TextView emptyMsg = ViewBindings.findChildViewById(rootView, id);
      if (emptyMsg == null) {
        break missingId;
      }

      id = ViewIds.empty_pic;
      ThemeImageView emptyPic = ViewBindings.findChildViewById(rootView, id);
      if (emptyPic == null) {
        break missingId;
      }

      id = ViewIds.fans_list;
      RefreshRecyclerview fansList = ViewBindings.findChildViewById(rootView, id);
      if (fansList == null) {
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
      // Same pattern as the action bar: the raw child passes its null check first, then it is
      // handed to the nested binding's bind.
      PageErrorIndicatorBinding binding_placeholderError = PageErrorIndicatorBinding.bind(placeholderError);

      id = ViewIds.placeholder_loading;
      LoadingCat placeholderLoading = ViewBindings.findChildViewById(rootView, id);
      if (placeholderLoading == null) {
        break missingId;
      }

      // The root is cast to ThemeRelativeLayout only after all seven lookups pass, so a root of
      // another type fails here with ClassCastException.
      return new LayoutFansListActivityBinding((ThemeRelativeLayout) rootView, binding_actionbar,
          emptyMsg, emptyPic, fansList, placeholderEmpty, binding_placeholderError,
          placeholderLoading);
    }
    // getResourceName turns the numeric id into its resource name for the message. For example, if
    // actionbar and empty_msg are found but empty_pic is not, the break leaves id equal to
    // ViewIds.empty_pic, and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
