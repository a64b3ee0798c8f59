/*
 * Binds the praise count text and the Lottie praise icon of the view_community_praise layout to
 * fields. inflate adds the layout's views into the given parent and binds against it, making the
 * parent the root; bind requires both views under the root and throws, naming the first one
 * missing.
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

public final class ViewCommunityPraiseBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Uses the project's T11TextView type, so the view under praise_count must be of that type.
   */
  @NonNull
  public final T11TextView praiseCount;

  @NonNull
  public final LottieAnimationView praiseIcon;

  private ViewCommunityPraiseBinding(@NonNull View rootView, @NonNull T11TextView praiseCount,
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
  public static ViewCommunityPraiseBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // Attaches the inflated views to parent, where bind then finds them.
    inflater.inflate(LayoutRes2.view_community_praise, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewCommunityPraiseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // praise_count is checked before praise_icon, so with both absent the message names
    // praise_count.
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

      return new ViewCommunityPraiseBinding(rootView, praiseCount, praiseIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
