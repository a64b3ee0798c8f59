/*
 * Gives typed access to the sign-in button layout: a ThemeRelativeLayout root with a FrameLayout,
 * two ThemeImageViews, a T13TextView, a T11TextView and a CDotsView. inflate builds the view tree
 * and hands its root to bind. bind looks up the six children by id one after another. It either
 * returns a binding holding all of them or throws a NullPointerException with the resource name of
 * the first child not found.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.CDotsView;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T11TextView;
import com.qq.ac.android.view.uistandard.text.T13TextView;

public final class ViewSigninButtonBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final FrameLayout flSign;

  @NonNull
  public final ThemeImageView ivStar;

  @NonNull
  public final ThemeImageView signFlag;

  @NonNull
  public final T13TextView tvBottomTxt;

  @NonNull
  public final T11TextView tvSignDay;

  @NonNull
  public final CDotsView vDotsView;

  /**
   * Receives views that bind has already checked for null; it does no checking of its own.
   */
  private ViewSigninButtonBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull FrameLayout flSign, @NonNull ThemeImageView ivStar,
      @NonNull ThemeImageView signFlag, @NonNull T13TextView tvBottomTxt,
      @NonNull T11TextView tvSignDay, @NonNull CDotsView vDotsView) {
    this.rootView = rootView;
    this.flSign = flSign;
    this.ivStar = ivStar;
    this.signFlag = signFlag;
    this.tvBottomTxt = tvBottomTxt;
    this.tvSignDay = tvSignDay;
    this.vDotsView = vDotsView;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSigninButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for an inflate with no parent and no attachment; the root then carries no layout
    // params taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSigninButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the return value as the inflated root
    // rather than parent, so bind searches the right view.
    View root = inflater.inflate(LayoutRes2.view_signin_button, parent, false);
    // Calling with attachToParent true and a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSigninButtonBinding bind(@NonNull View rootView) {
    // On a missing child, the block is left with id holding that child's resource id.
    int id;
    // id is reassigned before each lookup, so on a break it still holds the id just searched. If
    // fl_sign and ivStar resolve but sign_flag does not, the message names sign_flag.
    missingId: {
      id = ViewIds.fl_sign;
      FrameLayout flSign = ViewBindings.findChildViewById(rootView, id);
      if (flSign == null) {
        break missingId;
      }

      id = ViewIds.ivStar;
      ThemeImageView ivStar = ViewBindings.findChildViewById(rootView, id);
      if (ivStar == null) {
        break missingId;
      }

      id = ViewIds.sign_flag;
      ThemeImageView signFlag = ViewBindings.findChildViewById(rootView, id);
      if (signFlag == null) {
        break missingId;
      }

      id = ViewIds.tv_bottom_txt;
      T13TextView tvBottomTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomTxt == null) {
        break missingId;
      }

      id = ViewIds.tv_sign_day;
      T11TextView tvSignDay = ViewBindings.findChildViewById(rootView, id);
      if (tvSignDay == null) {
        break missingId;
      }

      id = ViewIds.vDotsView;
      CDotsView vDotsView = ViewBindings.findChildViewById(rootView, id);
      if (vDotsView == null) {
        break missingId;
      }

      // Requires the layout root to be a ThemeRelativeLayout; any other type throws
      // ClassCastException.
      return new ViewSigninButtonBinding((ThemeRelativeLayout) rootView, flSign, ivStar, signFlag,
          tvBottomTxt, tvSignDay, vDotsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
