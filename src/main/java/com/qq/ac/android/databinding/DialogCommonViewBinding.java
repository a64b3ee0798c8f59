/*
 * Binds the dialog_common_view layout to typed fields. inflate loads the layout from LayoutRes2,
 * may attach it to a parent, and always hands the new view to bind. bind looks up eleven child
 * views by id in a fixed order and throws NullPointerException naming the first one it cannot
 * find, so a returned instance has every field set. The root must be a FrameLayout, and it fills
 * both the private root and the public main field.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.RoundImageView;

import org.libpag.PAGView;

public final class DialogCommonViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ScrollView descLayout;

  @NonNull
  public final RoundImageView dialogHead;

  @NonNull
  public final ImageView dialogMood;

  @NonNull
  public final LinearLayout frame;

  /**
   * Holds the same object that getRoot returns. bind fills it by casting the root, not by an id
   * lookup.
   */
  @NonNull
  public final FrameLayout main;

  @NonNull
  public final TextView negativeBtn;

  @NonNull
  public final View operateDivide;

  @NonNull
  public final PAGView pagView;

  @NonNull
  public final TextView positiveBtn;

  @NonNull
  public final TextView title;

  private DialogCommonViewBinding(@NonNull FrameLayout rootView, @NonNull ImageView close,
      @NonNull TextView desc, @NonNull ScrollView descLayout, @NonNull RoundImageView dialogHead,
      @NonNull ImageView dialogMood, @NonNull LinearLayout frame, @NonNull FrameLayout main,
      @NonNull TextView negativeBtn, @NonNull View operateDivide, @NonNull PAGView pagView,
      @NonNull TextView positiveBtn, @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.desc = desc;
    this.descLayout = descLayout;
    this.dialogHead = dialogHead;
    this.dialogMood = dialogMood;
    this.frame = frame;
    this.main = main;
    this.negativeBtn = negativeBtn;
    this.operateDivide = operateDivide;
    this.pagView = pagView;
    this.positiveBtn = positiveBtn;
    this.title = title;
  }

  /**
   * Returns the view bind received, which is also the main field.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not attached
    // to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so that inflate returns the inflated view itself rather than
    // parent, while parent still supplies layout params. Attaching is done by hand below, so bind
    // always gets the inflated root.
    View root = inflater.inflate(LayoutRes2.dialog_common_view, parent, false);
    // A true attachToParent needs a non-null parent, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id; it is reported if that view is missing.
    int id;
    // Each lookup sets id before searching and breaks out of this block on null. Control then
    // falls to the throw with id naming the first missing view, and later views are never checked.
    missingId: {
      id = ViewIds.close;
      // findChildViewById searches the views under rootView, not rootView itself.
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = ViewIds.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = ViewIds.desc_layout;
      ScrollView descLayout = ViewBindings.findChildViewById(rootView, id);
      if (descLayout == null) {
        break missingId;
      }

      id = ViewIds.dialog_head;
      RoundImageView dialogHead = ViewBindings.findChildViewById(rootView, id);
      if (dialogHead == null) {
        break missingId;
      }

      id = ViewIds.dialog_mood;
      ImageView dialogMood = ViewBindings.findChildViewById(rootView, id);
      if (dialogMood == null) {
        break missingId;
      }

      id = ViewIds.frame;
      LinearLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      // main is the root itself, cast rather than looked up. A root that is not a FrameLayout
      // throws ClassCastException here, after the first six lookups have passed.
      FrameLayout main = (FrameLayout) rootView;

      id = ViewIds.negative_btn;
      TextView negativeBtn = ViewBindings.findChildViewById(rootView, id);
      if (negativeBtn == null) {
        break missingId;
      }

      id = ViewIds.operate_divide;
      View operateDivide = ViewBindings.findChildViewById(rootView, id);
      if (operateDivide == null) {
        break missingId;
      }

      id = ViewIds.pag_view;
      PAGView pagView = ViewBindings.findChildViewById(rootView, id);
      if (pagView == null) {
        break missingId;
      }

      id = ViewIds.positive_btn;
      TextView positiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (positiveBtn == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all eleven lookups return non-null views.
      return new DialogCommonViewBinding((FrameLayout) rootView, close, desc, descLayout,
          dialogHead, dialogMood, frame, main, negativeBtn, operateDivide, pagView, positiveBtn,
          title);
    }
    // getResourceName turns the numeric id into its package:type/entry name. For example, if close
    // is found but desc is missing, the message ends with the resource name of ViewIds.desc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
