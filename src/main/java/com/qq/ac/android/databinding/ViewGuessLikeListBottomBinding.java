/*
 * Binds the view_guess_like_list_bottom layout, a LinearLayout root that holds a single text view.
 * inflate creates the view detached, optionally adds it to a parent, and passes it to bind. bind
 * requires bottom_text and throws, naming that id, if it is absent.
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

public final class ViewGuessLikeListBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bottomText;

  private ViewGuessLikeListBottomBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bottomText) {
    this.rootView = rootView;
    this.bottomText = bottomText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGuessLikeListBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGuessLikeListBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the parent contributes only layout params, and attaching is left to the
    // explicit addView below, which needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.view_guess_like_list_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGuessLikeListBottomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.bottom_text;
      TextView bottomText = ViewBindings.findChildViewById(rootView, id);
      if (bottomText == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root and fails with ClassCastException for any other type.
      return new ViewGuessLikeListBottomBinding((LinearLayout) rootView, bottomText);
    }
    // Only one lookup happens, so a failure here always names bottom_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
