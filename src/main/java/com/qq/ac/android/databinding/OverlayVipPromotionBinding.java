/*
 * Binds a promotion overlay whose LinearLayout root contains a button and a text view. Both
 * inflate overloads end in bind. bind looks up the button and then the text by id, builds the
 * binding only if both exist, and otherwise throws with the missing view's resource name.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

/**
 * A view binding class for the layout LayoutRes2.overlay_vip_promotion
 *
 * @see ViewBinding
 */
public final class OverlayVipPromotionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button vipPromotionBtn;

  @NonNull
  public final TextView vipPromotionText;

  private OverlayVipPromotionBinding(@NonNull LinearLayout rootView, @NonNull Button vipPromotionBtn,
      @NonNull TextView vipPromotionText) {
    this.rootView = rootView;
    this.vipPromotionBtn = vipPromotionBtn;
    this.vipPromotionText = vipPromotionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlayVipPromotionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so the root carries no container layout params until
    // it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverlayVipPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; when attachToParent is true it must not be null.
    View root = inflater.inflate(LayoutRes2.overlay_vip_promotion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlayVipPromotionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The button is checked before the text, so if both are missing the exception names
      // vip_promotion_btn.
      id = ViewIds.vip_promotion_btn;
      Button vipPromotionBtn = ViewBindings.findChildViewById(rootView, id);
      if (vipPromotionBtn == null) {
        break missingId;
      }

      id = ViewIds.vip_promotion_text;
      TextView vipPromotionText = ViewBindings.findChildViewById(rootView, id);
      if (vipPromotionText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both children are found, so a wrong root type
      // surfaces as a ClassCastException rather than a missing-view error.
      return new OverlayVipPromotionBinding((LinearLayout) rootView, vipPromotionBtn,
          vipPromotionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
