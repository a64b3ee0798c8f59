/*
 * Binds a praise layout holding a count text and a Lottie icon: inflate adds the layout's views
 * into a given parent, then bind finds both views by id beneath that parent and keeps them in
 * final fields. Any failed lookup throws a NullPointerException naming the missing id.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.uistandard.text.T11TextView;

import java.util.Objects;

public final class ViewCommunityPraiseRightBinding implements ViewBinding {
  /**
   * Whatever view bind received; after inflate it is the parent itself.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final T11TextView praiseCount;

  @NonNull
  public final LottieAnimationView praiseIcon;

  private ViewCommunityPraiseRightBinding(@NonNull View rootView, @NonNull T11TextView praiseCount,
      @NonNull LottieAnimationView praiseIcon) {
    this.rootView = rootView;
    this.praiseCount = praiseCount;
    this.praiseIcon = praiseIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommunityPraiseRightBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup so a break leaves id naming the missing view; if both
    // are absent, praise_count is reported.
    missingId: {
      id = ViewIds.praise_count;
      T11TextView praiseCount = ViewBindings.findChildViewById(rootView, id);
      if (praiseCount == null) {
        break missingId;
      }

      id = ViewIds.praise_icon;
      LottieAnimationView praiseIcon = ViewBindings.findChildViewById(rootView, id);
      if (praiseIcon == null) {
        break missingId;
      }

      return new ViewCommunityPraiseRightBinding(rootView, praiseCount, praiseIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewCommunityPraiseRightBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // With a parent given, inflate attaches the views to it, so bind then searches parent instead
    // of a returned child.
    inflater.inflate(LayoutRes2.view_community_praise_right, parent);
    return ViewCommunityPraiseRightBinding.bind(parent);
  }
}
