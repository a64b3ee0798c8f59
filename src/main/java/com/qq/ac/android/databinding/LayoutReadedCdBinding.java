/*
 * Binds the layout_readed_cd layout: a ConstraintLayout root with four TextViews and two
 * ImageViews. inflate creates the view tree and forwards it to bind. bind resolves the children by
 * id one after another and fails fast on the first one that is absent. The binding keeps only
 * final references, and its private constructor is reached only after all six lookups succeed.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class LayoutReadedCdBinding implements ViewBinding {
  /**
   * Exposed through getRoot. bind performs an unchecked cast to ConstraintLayout, so a different
   * root type throws a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buyBtn;

  @NonNull
  public final TextView cdBtn;

  @NonNull
  public final ImageView jumpLine;

  @NonNull
  public final TextView jumpMsg;

  @NonNull
  public final ImageView leftLabel;

  /**
   * Unlike the right_label siblings in nearby layouts, right_tag is looked up and typed as a
   * TextView, so the layout must declare it as one.
   */
  @NonNull
  public final TextView rightTag;

  private LayoutReadedCdBinding(@NonNull ConstraintLayout rootView, @NonNull TextView buyBtn,
      @NonNull TextView cdBtn, @NonNull ImageView jumpLine, @NonNull TextView jumpMsg,
      @NonNull ImageView leftLabel, @NonNull TextView rightTag) {
    this.rootView = rootView;
    this.buyBtn = buyBtn;
    this.cdBtn = cdBtn;
    this.jumpLine = jumpLine;
    this.jumpMsg = jumpMsg;
    this.leftLabel = leftLabel;
    this.rightTag = rightTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReadedCdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only provides layout params during inflation, because attachToRoot is always false.
   * A true attachToParent with a null parent fails on addView.
   */
  @NonNull
  public static LayoutReadedCdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.layout_readed_cd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReadedCdBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // buy_btn is checked first, so if both buy_btn and cd_btn are missing, the error names
    // buy_btn.
    missingId: {
      id = ViewIds.buy_btn;
      TextView buyBtn = ViewBindings.findChildViewById(rootView, id);
      if (buyBtn == null) {
        break missingId;
      }

      id = ViewIds.cd_btn;
      TextView cdBtn = ViewBindings.findChildViewById(rootView, id);
      if (cdBtn == null) {
        break missingId;
      }

      id = ViewIds.jump_line;
      ImageView jumpLine = ViewBindings.findChildViewById(rootView, id);
      if (jumpLine == null) {
        break missingId;
      }

      id = ViewIds.jump_msg;
      TextView jumpMsg = ViewBindings.findChildViewById(rootView, id);
      if (jumpMsg == null) {
        break missingId;
      }

      id = ViewIds.left_label;
      ImageView leftLabel = ViewBindings.findChildViewById(rootView, id);
      if (leftLabel == null) {
        break missingId;
      }

      id = ViewIds.right_tag;
      TextView rightTag = ViewBindings.findChildViewById(rootView, id);
      if (rightTag == null) {
        break missingId;
      }

      return new LayoutReadedCdBinding((ConstraintLayout) rootView, buyBtn, cdBtn, jumpLine, jumpMsg,
          leftLabel, rightTag);
    }
    // Converts the id of the failed lookup into its package:type/entry resource name so that the
    // exception text identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
