/*
 * Same pattern for the small praise layout: inflate attaches the layout's views to the parent it
 * is given, and bind collects the count text and Lottie icon found under that parent into final
 * fields. The binding exists only when both views were found; otherwise bind throws a
 * NullPointerException carrying the resource name of the first missing id.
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

public final class ViewCommunityPraiseSmallBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final T11TextView praiseCount;

  @NonNull
  public final LottieAnimationView praiseIcon;

  private ViewCommunityPraiseSmallBinding(@NonNull View rootView,
      @NonNull T11TextView praiseCount, @NonNull LottieAnimationView praiseIcon) {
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
  public static ViewCommunityPraiseSmallBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump to the shared error path with id still set,
    // e.g. a missing praise_icon yields a message ending in its resource name.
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

      return new ViewCommunityPraiseSmallBinding(rootView, praiseCount, praiseIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewCommunityPraiseSmallBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent" before any inflation.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(LayoutRes2.view_community_praise_small, parent);
    return ViewCommunityPraiseSmallBinding.bind(parent);
  }
}
