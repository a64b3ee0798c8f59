/*
 * Creates a binding for the view_welrotor_unicon_vip_item layout. inflate produces the root and
 * bind checks four child IDs in order, then stores those views and the root in final fields. The
 * first ID not found ends binding with a NullPointerException that names it. No binding is ever
 * returned with some views missing.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.themeview.TScanTextView;

/**
 * originalPriceText and priceText share the TScanTextView type and differ only by ID. If the two
 * IDs are swapped in the layout, the fields swap with no error.
 */
public final class ViewWelrotorUniconVipItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView coverImg;

  @NonNull
  public final TextView openBtn;

  @NonNull
  public final TScanTextView originalPriceText;

  @NonNull
  public final TScanTextView priceText;

  private ViewWelrotorUniconVipItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView coverImg, @NonNull TextView openBtn,
      @NonNull TScanTextView originalPriceText, @NonNull TScanTextView priceText) {
    this.rootView = rootView;
    this.coverImg = coverImg;
    this.openBtn = openBtn;
    this.originalPriceText = originalPriceText;
    this.priceText = priceText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWelrotorUniconVipItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attaching, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWelrotorUniconVipItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false. Any attaching is done by hand below, so bind
    // receives the layout's own root.
    View root = inflater.inflate(LayoutRes2.view_welrotor_unicon_vip_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWelrotorUniconVipItemBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup jumps past the return to the exception code. The order is cover_img,
    // open_btn, original_price_text, then price_text.
    missingId: {
      id = ViewIds.cover_img;
      RoundImageView coverImg = ViewBindings.findChildViewById(rootView, id);
      if (coverImg == null) {
        break missingId;
      }

      id = ViewIds.open_btn;
      TextView openBtn = ViewBindings.findChildViewById(rootView, id);
      if (openBtn == null) {
        break missingId;
      }

      id = ViewIds.original_price_text;
      TScanTextView originalPriceText = ViewBindings.findChildViewById(rootView, id);
      if (originalPriceText == null) {
        break missingId;
      }

      id = ViewIds.price_text;
      TScanTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      // Runs only after all four lookups succeed. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new ViewWelrotorUniconVipItemBinding((ConstraintLayout) rootView, coverImg, openBtn,
          originalPriceText, priceText);
    }
    // Uses the ID from the failed step to build a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
