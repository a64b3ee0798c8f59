/*
 * Holds typed references to an arrow image, three round head images and two guidelines that sit
 * directly inside a caller-supplied container. inflate adds the layout's children into the given
 * parent, and then bind looks up each child by id under that parent. The resulting binding's root
 * is the parent itself, not a new view. If any child is not found, binding stops with a
 * NullPointerException that names the missing view's resource.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.RoundImageView;

import java.util.Objects;

public final class LayoutMultiHeadBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final RoundImageView ivHead1;

  @NonNull
  public final RoundImageView ivHead2;

  @NonNull
  public final RoundImageView ivHead3;

  @NonNull
  public final Guideline line1;

  @NonNull
  public final Guideline line2;

  private LayoutMultiHeadBinding(@NonNull View rootView, @NonNull ImageView arrow,
      @NonNull RoundImageView ivHead1, @NonNull RoundImageView ivHead2,
      @NonNull RoundImageView ivHead3, @NonNull Guideline line1, @NonNull Guideline line2) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.ivHead1 = ivHead1;
    this.ivHead2 = ivHead2;
    this.ivHead3 = ivHead3;
    this.line1 = line1;
    this.line2 = line2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMultiHeadBinding bind(@NonNull View view) {
    int id;
    // Each lookup stores its id in id before searching, so breaking out of this block leaves id
    // naming the first missing view. For example, if iv_head2 is absent, id holds ViewIds.iv_head2
    // and iv_head3 and both guidelines are never searched.
    missingId: {
      id = ViewIds.arrow;
      ImageView arrow = ViewBindings.findChildViewById(view, id);
      if (arrow == null) {
        break missingId;
      }

      id = ViewIds.iv_head1;
      RoundImageView ivHead1 = ViewBindings.findChildViewById(view, id);
      if (ivHead1 == null) {
        break missingId;
      }

      id = ViewIds.iv_head2;
      RoundImageView ivHead2 = ViewBindings.findChildViewById(view, id);
      if (ivHead2 == null) {
        break missingId;
      }

      id = ViewIds.iv_head3;
      RoundImageView ivHead3 = ViewBindings.findChildViewById(view, id);
      if (ivHead3 == null) {
        break missingId;
      }

      id = ViewIds.line1;
      Guideline line1 = ViewBindings.findChildViewById(view, id);
      if (line1 == null) {
        break missingId;
      }

      id = ViewIds.line2;
      Guideline line2 = ViewBindings.findChildViewById(view, id);
      if (line2 == null) {
        break missingId;
      }

      return new LayoutMultiHeadBinding(view, arrow, ivHead1, ivHead2, ivHead3, line1, line2);
    }
    // This line is reached only through a break. The numeric id is turned into its resource name
    // for the exception message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutMultiHeadBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The null check comes first, so a null parent fails with the message "parent" before any
    // inflation happens.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate with a non-null parent attaches the inflated children to it.
    // Because of that, bind must run after this call and must search the parent.
    inflater.inflate(LayoutRes2.layout_multi_head, parent);
    return bind(parent);
  }
}
