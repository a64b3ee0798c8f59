/*
 * Binds the item_video_ad layout, whose RelativeLayout root holds a T13TextView title and a
 * ThemeImageView play icon. inflate builds the view tree and hands it to bind, which resolves both
 * children by id and stores them with the root in final fields. If either id cannot be found, bind
 * throws a NullPointerException naming the first such id.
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
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.uistandard.text.T13TextView;

public final class ItemVideoAdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final T13TextView adTitle;

  @NonNull
  public final ThemeImageView currentPlayIcon;

  private ItemVideoAdBinding(@NonNull RelativeLayout rootView, @NonNull T13TextView adTitle,
      @NonNull ThemeImageView currentPlayIcon) {
    this.rootView = rootView;
    this.adTitle = adTitle;
    this.currentPlayIcon = currentPlayIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to create layout params. When attachToParent is true, addView
    // is called on parent directly, so parent must not be null.
    View root = inflater.inflate(LayoutRes2.item_video_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoAdBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // ad_title is looked up before current_play_icon, so when both are absent the error names
    // ad_title and the second lookup never runs.
    missingId: {
      id = ViewIds.ad_title;
      T13TextView adTitle = ViewBindings.findChildViewById(rootView, id);
      if (adTitle == null) {
        break missingId;
      }

      id = ViewIds.current_play_icon;
      ThemeImageView currentPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (currentPlayIcon == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException after both
      // lookups have succeeded.
      return new ItemVideoAdBinding((RelativeLayout) rootView, adTitle, currentPlayIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
