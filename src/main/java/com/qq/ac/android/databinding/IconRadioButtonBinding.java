/*
 * Binds the icon radio button layout, a LinearLayout root holding an IconTextView and an intro
 * TextView. inflate creates the layout from icon_radio_button and hands its root to bind. bind
 * resolves both children by id and throws a NullPointerException naming the first one missing.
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
import com.qq.ac.android.view.IconTextView;

public final class IconRadioButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconTextView iconTxt;

  @NonNull
  public final TextView introTxt;

  private IconRadioButtonBinding(@NonNull LinearLayout rootView, @NonNull IconTextView iconTxt,
      @NonNull TextView introTxt) {
    this.rootView = rootView;
    this.iconTxt = iconTxt;
    this.introTxt = introTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconRadioButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IconRadioButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root layout params from it, while keeping
    // root as the inflated layout that is returned to bind.
    View root = inflater.inflate(LayoutRes2.icon_radio_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconRadioButtonBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // icon_txt is tried before intro_txt, so if both are missing the message names icon_txt.
    missingId: {
      id = ViewIds.icon_txt;
      IconTextView iconTxt = ViewBindings.findChildViewById(rootView, id);
      if (iconTxt == null) {
        break missingId;
      }

      id = ViewIds.intro_txt;
      TextView introTxt = ViewBindings.findChildViewById(rootView, id);
      if (introTxt == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException, even when both
      // children were found.
      return new IconRadioButtonBinding((LinearLayout) rootView, iconTxt, introTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
