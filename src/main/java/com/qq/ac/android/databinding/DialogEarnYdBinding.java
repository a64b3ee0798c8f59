/*
 * Builds typed references to the views of the dialog_earn_yd layout: a FrameLayout root, a
 * call-to-action text, a subtitle, two containers and three parallel slots. Each slot has a frame,
 * a check-done image, an icon image, an order text and a value text. The inflate overloads create
 * the view tree and hand its root to bind. bind looks up all 19 ids in a fixed order and only then
 * calls the private constructor, so an instance exists only when every view was found. The object
 * is immutable after construction and holds strong references to the views, so keeping it alive
 * keeps the whole tree alive.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;

/**
 * ViewBinding view binding for LayoutRes2.dialog_earn_yd<br>
 * Layout 19 elements start===>><p>
 * &bull; android.widget.TextView with id = btn_cta<p>
 * &bull; android.widget.ImageView with id = iv_slot1_check_done<p>
 * &bull; android.widget.ImageView with id = iv_slot1_yd_icon<p>
 * &bull; android.widget.ImageView with id = iv_slot2_check_done<p>
 * &bull; android.widget.ImageView with id = iv_slot2_yd_icon<p>
 * &bull; android.widget.ImageView with id = iv_slot3_check_done<p>
 * &bull; android.widget.ImageView with id = iv_slot3_yd_icon<p>
 * &bull; androidx.constraintlayout.widget.ConstraintLayout with id = layout_earn_yd_container<p>
 * &bull; android.widget.LinearLayout with id = layout_slots<p>
 * &bull; android.widget.FrameLayout with id = slot1<p>
 * &bull; android.widget.FrameLayout with id = slot2<p>
 * &bull; android.widget.FrameLayout with id = slot3<p>
 * &bull; android.widget.TextView with id = tv_slot1_order<p>
 * &bull; android.widget.TextView with id = tv_slot1_value<p>
 * &bull; android.widget.TextView with id = tv_slot2_order<p>
 * &bull; android.widget.TextView with id = tv_slot2_value<p>
 * &bull; android.widget.TextView with id = tv_slot3_order<p>
 * &bull; android.widget.TextView with id = tv_slot3_value<p>
 * &bull; android.widget.TextView with id = tv_subtitle<p>
 * Layout 19 elements end===<br>
 */
public final class DialogEarnYdBinding implements ViewBinding {
  /**
   * The view given to bind, cast to FrameLayout; getRoot returns it, and every other field refers
   * to a view somewhere beneath it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnCta;

  /**
   * The slot views come in three sets named slot1 to slot3, not an array, so code that updates a
   * slot by number must pick the matching fields by name.
   */
  @NonNull
  public final ImageView ivSlot1CheckDone;

  @NonNull
  public final ImageView ivSlot1YdIcon;

  @NonNull
  public final ImageView ivSlot2CheckDone;

  @NonNull
  public final ImageView ivSlot2YdIcon;

  @NonNull
  public final ImageView ivSlot3CheckDone;

  @NonNull
  public final ImageView ivSlot3YdIcon;

  @NonNull
  public final ConstraintLayout layoutEarnYdContainer;

  @NonNull
  public final LinearLayout layoutSlots;

  @NonNull
  public final FrameLayout slot1;

  @NonNull
  public final FrameLayout slot2;

  @NonNull
  public final FrameLayout slot3;

  @NonNull
  public final TextView tvSlot1Order;

  @NonNull
  public final TextView tvSlot1Value;

  @NonNull
  public final TextView tvSlot2Order;

  @NonNull
  public final TextView tvSlot2Value;

  @NonNull
  public final TextView tvSlot3Order;

  @NonNull
  public final TextView tvSlot3Value;

  @NonNull
  public final TextView tvSubtitle;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so no field of a
   * constructed instance is ever null.
   */
  private DialogEarnYdBinding(@NonNull FrameLayout rootView, @NonNull TextView btnCta,
      @NonNull ImageView ivSlot1CheckDone, @NonNull ImageView ivSlot1YdIcon,
      @NonNull ImageView ivSlot2CheckDone, @NonNull ImageView ivSlot2YdIcon,
      @NonNull ImageView ivSlot3CheckDone, @NonNull ImageView ivSlot3YdIcon,
      @NonNull ConstraintLayout layoutEarnYdContainer, @NonNull LinearLayout layoutSlots,
      @NonNull FrameLayout slot1, @NonNull FrameLayout slot2, @NonNull FrameLayout slot3,
      @NonNull TextView tvSlot1Order, @NonNull TextView tvSlot1Value, @NonNull TextView tvSlot2Order,
      @NonNull TextView tvSlot2Value, @NonNull TextView tvSlot3Order, @NonNull TextView tvSlot3Value,
      @NonNull TextView tvSubtitle) {
    this.rootView = rootView;
    this.btnCta = btnCta;
    this.ivSlot1CheckDone = ivSlot1CheckDone;
    this.ivSlot1YdIcon = ivSlot1YdIcon;
    this.ivSlot2CheckDone = ivSlot2CheckDone;
    this.ivSlot2YdIcon = ivSlot2YdIcon;
    this.ivSlot3CheckDone = ivSlot3CheckDone;
    this.ivSlot3YdIcon = ivSlot3YdIcon;
    this.layoutEarnYdContainer = layoutEarnYdContainer;
    this.layoutSlots = layoutSlots;
    this.slot1 = slot1;
    this.slot2 = slot2;
    this.slot3 = slot3;
    this.tvSlot1Order = tvSlot1Order;
    this.tvSlot1Value = tvSlot1Value;
    this.tvSlot2Order = tvSlot2Order;
    this.tvSlot2Value = tvSlot2Value;
    this.tvSlot3Order = tvSlot3Order;
    this.tvSlot3Value = tvSlot3Value;
    this.tvSubtitle = tvSubtitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEarnYdBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the layout_* attributes on the layout's root element are not
    // turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, it is used only to build the root's LayoutParams, and the view is
   * attached by addView afterwards. attachToParent true requires a non-null parent, since addView
   * is called on it.
   */
  @NonNull
  public static DialogEarnYdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false because with true LayoutInflater returns parent instead of the
    // layout root, and bind would then search and cast the wrong view.
    View root = inflater.inflate(LayoutRes2.dialog_earn_yd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a view tree inflated elsewhere. It either returns a fully filled binding or
   * throws, and never returns null.
   */
  @NonNull
  public static DialogEarnYdBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each break jumps past the return to the throw below, and id still holds the id of the lookup
    // that failed.
    missingId: {
      id = ViewIds.btn_cta;
      // The view's type is inferred from the variable, so a view with this id but of another class
      // throws ClassCastException here rather than the missing-view error.
      TextView btnCta = ViewBindings.findChildViewById(rootView, id);
      if (btnCta == null) {
        break missingId;
      }

      id = ViewIds.iv_slot1_check_done;
      ImageView ivSlot1CheckDone = ViewBindings.findChildViewById(rootView, id);
      if (ivSlot1CheckDone == null) {
        break missingId;
      }

      id = ViewIds.iv_slot1_yd_icon;
      ImageView ivSlot1YdIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSlot1YdIcon == null) {
        break missingId;
      }

      id = ViewIds.iv_slot2_check_done;
      ImageView ivSlot2CheckDone = ViewBindings.findChildViewById(rootView, id);
      if (ivSlot2CheckDone == null) {
        break missingId;
      }

      id = ViewIds.iv_slot2_yd_icon;
      ImageView ivSlot2YdIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSlot2YdIcon == null) {
        break missingId;
      }

      id = ViewIds.iv_slot3_check_done;
      ImageView ivSlot3CheckDone = ViewBindings.findChildViewById(rootView, id);
      if (ivSlot3CheckDone == null) {
        break missingId;
      }

      id = ViewIds.iv_slot3_yd_icon;
      ImageView ivSlot3YdIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSlot3YdIcon == null) {
        break missingId;
      }

      id = ViewIds.layout_earn_yd_container;
      ConstraintLayout layoutEarnYdContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutEarnYdContainer == null) {
        break missingId;
      }

      id = ViewIds.layout_slots;
      LinearLayout layoutSlots = ViewBindings.findChildViewById(rootView, id);
      if (layoutSlots == null) {
        break missingId;
      }

      id = ViewIds.slot1;
      FrameLayout slot1 = ViewBindings.findChildViewById(rootView, id);
      if (slot1 == null) {
        break missingId;
      }

      id = ViewIds.slot2;
      FrameLayout slot2 = ViewBindings.findChildViewById(rootView, id);
      if (slot2 == null) {
        break missingId;
      }

      id = ViewIds.slot3;
      FrameLayout slot3 = ViewBindings.findChildViewById(rootView, id);
      if (slot3 == null) {
        break missingId;
      }

      id = ViewIds.tv_slot1_order;
      TextView tvSlot1Order = ViewBindings.findChildViewById(rootView, id);
      if (tvSlot1Order == null) {
        break missingId;
      }

      id = ViewIds.tv_slot1_value;
      TextView tvSlot1Value = ViewBindings.findChildViewById(rootView, id);
      if (tvSlot1Value == null) {
        break missingId;
      }

      id = ViewIds.tv_slot2_order;
      TextView tvSlot2Order = ViewBindings.findChildViewById(rootView, id);
      if (tvSlot2Order == null) {
        break missingId;
      }

      id = ViewIds.tv_slot2_value;
      TextView tvSlot2Value = ViewBindings.findChildViewById(rootView, id);
      if (tvSlot2Value == null) {
        break missingId;
      }

      id = ViewIds.tv_slot3_order;
      TextView tvSlot3Order = ViewBindings.findChildViewById(rootView, id);
      if (tvSlot3Order == null) {
        break missingId;
      }

      id = ViewIds.tv_slot3_value;
      TextView tvSlot3Value = ViewBindings.findChildViewById(rootView, id);
      if (tvSlot3Value == null) {
        break missingId;
      }

      id = ViewIds.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      // The root is cast only after all 19 lookups pass, so a root that is not a FrameLayout
      // throws ClassCastException here, not the missing-view error.
      return new DialogEarnYdBinding((FrameLayout) rootView, btnCta, ivSlot1CheckDone, ivSlot1YdIcon,
          ivSlot2CheckDone, ivSlot2YdIcon, ivSlot3CheckDone, ivSlot3YdIcon, layoutEarnYdContainer,
          layoutSlots, slot1, slot2, slot3, tvSlot1Order, tvSlot1Value, tvSlot2Order, tvSlot2Value,
          tvSlot3Order, tvSlot3Value, tvSubtitle);
    }
    // Example: if only tv_subtitle is absent, the first 18 lookups succeed, id is
    // ViewIds.tv_subtitle, and the message names that resource. An id that is unknown to the
    // resources makes getResourceName throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
