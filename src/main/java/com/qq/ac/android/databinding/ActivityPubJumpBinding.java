/*
 * Binds the activity_pub_jump layout, a ConstraintLayout root holding a back image, a button
 * image, a text, a recycler list and a title text, to final fields. inflate builds the tree from
 * the layout resource and hands the root to bind. bind can also be called on a tree inflated
 * elsewhere. bind checks the five ids one after another and constructs the binding only when none
 * is missing.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class ActivityPubJumpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView pubjumpBtn;

  @NonNull
  public final TextView pubjumpText;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView title;

  private ActivityPubJumpBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull ImageView pubjumpBtn, @NonNull TextView pubjumpText, @NonNull RecyclerView recycler,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.pubjumpBtn = pubjumpBtn;
    this.pubjumpText = pubjumpText;
    this.recycler = recycler;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPubJumpBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching; the caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPubJumpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so attaching happens only through addView below. A true
    // attachToParent with a null parent ends in a NullPointerException there.
    View root = inflater.inflate(LayoutRes2.activity_pub_jump, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPubJumpBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order and the first null stops the checks. Example: a missing
      // recycler leaves id at ViewIds.recycler, and title is never searched.
      id = ViewIds.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = ViewIds.pubjump_btn;
      ImageView pubjumpBtn = ViewBindings.findChildViewById(rootView, id);
      if (pubjumpBtn == null) {
        break missingId;
      }

      id = ViewIds.pubjump_text;
      TextView pubjumpText = ViewBindings.findChildViewById(rootView, id);
      if (pubjumpText == null) {
        break missingId;
      }

      id = ViewIds.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast to ConstraintLayout must match this layout's root. All five children are known to
      // be non-null at this point.
      return new ActivityPubJumpBinding((ConstraintLayout) rootView, back, pubjumpBtn, pubjumpText,
          recycler, title);
    }
    // Converts the id left from the failed check into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
