/*
 * Wraps layout_user_card_1r1c_creator, whose root is a ThemeRelativeLayout, exposing an arrow
 * ThemeImageView, a new-icon image and three texts: subtitle, tip and title. inflate builds the
 * tree and hands it to bind; bind looks up the five children in order and returns a holder only
 * when all exist, otherwise it throws naming the first absent one.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;

public final class LayoutUserCard1r1cCreatorBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final ThemeImageView arrow;

  @NonNull
  public final ImageView newIcon;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView title;

  private LayoutUserCard1r1cCreatorBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull ThemeImageView arrow, @NonNull ImageView newIcon, @NonNull TextView subTitle,
      @NonNull TextView tip, @NonNull TextView title) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.newIcon = newIcon;
    this.subTitle = subTitle;
    this.tip = tip;
    this.title = title;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUserCard1r1cCreatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUserCard1r1cCreatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return this card's root instead of parent, so bind can cast it
    // to ThemeRelativeLayout; attaching is done by hand below.
    View root = inflater.inflate(LayoutRes2.layout_user_card_1r1c_creator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUserCard1r1cCreatorBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress; e.g. if arrow, new_icon and sub_title are found but tip is
    // missing, the break leaves id at tip, and title is never searched.
    missingId: {
      id = ViewIds.arrow;
      ThemeImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = ViewIds.new_icon;
      ImageView newIcon = ViewBindings.findChildViewById(rootView, id);
      if (newIcon == null) {
        break missingId;
      }

      id = ViewIds.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = ViewIds.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Unlike the children, the root is not looked up but cast, so a root of another class throws
      // ClassCastException.
      return new LayoutUserCard1r1cCreatorBinding((ThemeRelativeLayout) rootView, arrow, newIcon,
          subTitle, tip, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
