/*
 * Wraps the small-information layout with direct references to its message text, picture and tag
 * view. Each of the three is checked once when bound, so later code can use the fields without
 * further lookups. A caller either inflates the layout through an inflate overload, which ends in
 * bind, or passes an existing view to bind. The constructor is private, so bind is the only way to
 * get an instance.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.TagView;
import com.qq.ac.android.view.uistandard.text.T13TextView;

public final class LayoutCustomSmallInformationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final T13TextView msg;

  @NonNull
  public final RoundImageView pic;

  @NonNull
  public final TagView tagView;

  private LayoutCustomSmallInformationBinding(@NonNull RelativeLayout rootView,
      @NonNull T13TextView msg, @NonNull RoundImageView pic, @NonNull TagView tagView) {
    this.rootView = rootView;
    this.msg = msg;
    this.pic = pic;
    this.tagView = tagView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomSmallInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout parameters during inflation. The view is added by hand when
   * attachToParent is true, so parent must be non-null in that case or addView throws a
   * NullPointerException.
   */
  @NonNull
  public static LayoutCustomSmallInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, so root is the inflated layout
    // itself rather than parent, which bind needs for its cast.
    View root = inflater.inflate(LayoutRes2.layout_custom_small_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves msg, pic and tag_view in that order and stops at the first one that is absent. The
   * root must be a RelativeLayout or the cast throws ClassCastException.
   */
  @NonNull
  public static LayoutCustomSmallInformationBinding bind(@NonNull View rootView) {
    // id holds the last looked-up id so a missing view can be reported by name.
    int id;
    missingId: {
      id = ViewIds.msg;
      T13TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = ViewIds.pic;
      RoundImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      id = ViewIds.tag_view;
      TagView tagView = ViewBindings.findChildViewById(rootView, id);
      if (tagView == null) {
        break missingId;
      }

      return new LayoutCustomSmallInformationBinding((RelativeLayout) rootView, msg, pic, tagView);
    }
    // Reached only through a break, so id still holds the lookup that returned null. For example,
    // when msg and pic resolve but tag_view does not, the message names tag_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
