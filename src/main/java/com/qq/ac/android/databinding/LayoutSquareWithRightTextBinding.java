/*
 * Gives typed, non-null access to the seven children of a row layout whose root is a LinearLayout:
 * a RoundImageView cover, four TextViews and two plain Views. inflate builds the tree from
 * LayoutRes2.layout_square_with_right_text and hands it to bind. bind looks up each child by its
 * ViewIds id in a fixed order and builds the binding only after all seven are found. If one is
 * missing, no binding is returned and a NullPointerException names the first absent id.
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
import com.qq.ac.android.view.RoundImageView;

public final class LayoutSquareWithRightTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundImageView coverImg;

  @NonNull
  public final TextView descTv;

  /**
   * dividerLine and spaceView are typed only as View, so any view class in the layout satisfies
   * them, but bind still requires both to be present.
   */
  @NonNull
  public final View dividerLine;

  @NonNull
  public final TextView indexTv;

  @NonNull
  public final TextView readBtn;

  @NonNull
  public final View spaceView;

  @NonNull
  public final TextView titleTv;

  private LayoutSquareWithRightTextBinding(@NonNull LinearLayout rootView,
      @NonNull RoundImageView coverImg, @NonNull TextView descTv, @NonNull View dividerLine,
      @NonNull TextView indexTv, @NonNull TextView readBtn, @NonNull View spaceView,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.coverImg = coverImg;
    this.descTv = descTv;
    this.dividerLine = dividerLine;
    this.indexTv = indexTv;
    this.readBtn = readBtn;
    this.spaceView = spaceView;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSquareWithRightTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSquareWithRightTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned root equal to the inflated layout; a non-null parent is
    // still used to build its LayoutParams.
    View root = inflater.inflate(LayoutRes2.layout_square_with_right_text, parent, false);
    // parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSquareWithRightTextBinding bind(@NonNull View rootView) {
    // After a break, id holds the failed lookup's id. For example, if read_btn is missing,
    // cover_img through index_tv are found, id is ViewIds.read_btn, and the message names
    // read_btn.
    int id;
    missingId: {
      id = ViewIds.cover_img;
      RoundImageView coverImg = ViewBindings.findChildViewById(rootView, id);
      if (coverImg == null) {
        break missingId;
      }

      id = ViewIds.desc_tv;
      TextView descTv = ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = ViewIds.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = ViewIds.index_tv;
      TextView indexTv = ViewBindings.findChildViewById(rootView, id);
      if (indexTv == null) {
        break missingId;
      }

      id = ViewIds.read_btn;
      TextView readBtn = ViewBindings.findChildViewById(rootView, id);
      if (readBtn == null) {
        break missingId;
      }

      id = ViewIds.space_view;
      View spaceView = ViewBindings.findChildViewById(rootView, id);
      if (spaceView == null) {
        break missingId;
      }

      id = ViewIds.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other top element causes a ClassCastException here.
      return new LayoutSquareWithRightTextBinding((LinearLayout) rootView, coverImg, descTv,
          dividerLine, indexTv, readBtn, spaceView, titleTv);
    }
    // getResourceName converts the numeric id into a readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
