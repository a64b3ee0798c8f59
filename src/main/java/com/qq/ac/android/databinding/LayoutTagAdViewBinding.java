/*
 * Binds the tag ad layout, a LinearLayout with two TextViews for the ad title and the notice type.
 * inflate creates the view tree, then bind fetches ad_title and then notice_type from the root's
 * descendants. It throws NullPointerException naming the first absent id, so only a fully resolved
 * tree yields a binding.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class LayoutTagAdViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView adTitle;

  @NonNull
  public final TextView noticeType;

  private LayoutTagAdViewBinding(@NonNull LinearLayout rootView, @NonNull TextView adTitle,
      @NonNull TextView noticeType) {
    this.rootView = rootView;
    this.adTitle = adTitle;
    this.noticeType = noticeType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTagAdViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root is detached and has no
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTagAdViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent explicitly below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(LayoutRes2.layout_tag_ad_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTagAdViewBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that is missing.
    int id;
    missingId: {
      id = ViewIds.ad_title;
      TextView adTitle = ViewBindings.findChildViewById(rootView, id);
      if (adTitle == null) {
        break missingId;
      }

      id = ViewIds.notice_type;
      TextView noticeType = ViewBindings.findChildViewById(rootView, id);
      if (noticeType == null) {
        break missingId;
      }

      return new LayoutTagAdViewBinding((LinearLayout) rootView, adTitle, noticeType);
    }
    // id still holds the lookup that failed, which keeps the message pointing at the exact missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
