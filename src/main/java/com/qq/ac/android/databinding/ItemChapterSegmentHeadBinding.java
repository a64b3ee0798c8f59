/*
 * Binds the item_chapter_segment_head layout: a ConstraintLayout root and six required children
 * (arrow, desc, head_empty, pay, pic, title). Inflation goes through bind, which resolves the
 * children in that order. bind stops at the first null lookup and throws a NullPointerException
 * carrying that id's resource name. headEmpty is held as a plain View, so a view of any class with
 * that id satisfies it.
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
import com.qq.ac.android.view.RoundImageView;

public final class ItemChapterSegmentHeadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView desc;

  @NonNull
  public final View headEmpty;

  @NonNull
  public final TextView pay;

  @NonNull
  public final RoundImageView pic;

  @NonNull
  public final TextView title;

  private ItemChapterSegmentHeadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrow, @NonNull TextView desc, @NonNull View headEmpty,
      @NonNull TextView pay, @NonNull RoundImageView pic, @NonNull TextView title) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.desc = desc;
    this.headEmpty = headEmpty;
    this.pay = pay;
    this.pic = pic;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChapterSegmentHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the caller must add the returned root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChapterSegmentHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded; a true value triggers the addView below and needs a
    // non-null parent.
    View root = inflater.inflate(LayoutRes2.item_chapter_segment_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChapterSegmentHeadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = ViewIds.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = ViewIds.head_empty;
      // Typed as View, so this lookup cannot fail by class mismatch, only by absence.
      View headEmpty = ViewBindings.findChildViewById(rootView, id);
      if (headEmpty == null) {
        break missingId;
      }

      id = ViewIds.pay;
      TextView pay = ViewBindings.findChildViewById(rootView, id);
      if (pay == null) {
        break missingId;
      }

      id = ViewIds.pic;
      RoundImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Only reached when all six children are non-null; the ConstraintLayout cast is the last
      // check and throws ClassCastException for a root of another type.
      return new ItemChapterSegmentHeadBinding((ConstraintLayout) rootView, arrow, desc, headEmpty,
          pay, pic, title);
    }
    // Example: if desc is found but head_empty is not, id holds ViewIds.head_empty and its
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
