/*
 * Gives typed access to the views of the dialog_user_center_welfare_guide_layout layout: a Lottie
 * animation view and two images. inflate produces the unattached root, attaches it to the parent
 * when asked, and passes it to bind. bind looks up the three children by ID and throws a
 * NullPointerException naming the first one absent. The root is held twice: privately for
 * getRoot() and publicly as rootView.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.qq.ac.android.R;

public final class DialogUserCenterWelfareGuideLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final LottieAnimationView ivLottieView;

  @NonNull
  public final ImageView ivTip;

  @NonNull
  public final ImageView ivWelfareArea;

  @NonNull
  public final RelativeLayout rootView;

  private DialogUserCenterWelfareGuideLayoutBinding(@NonNull RelativeLayout rootView_,
      @NonNull LottieAnimationView ivLottieView, @NonNull ImageView ivTip,
      @NonNull ImageView ivWelfareArea, @NonNull RelativeLayout rootView) {
    this.rootView_ = rootView_;
    this.ivLottieView = ivLottieView;
    this.ivTip = ivTip;
    this.ivWelfareArea = ivWelfareArea;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static DialogUserCenterWelfareGuideLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserCenterWelfareGuideLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout root, not the parent.
    View root = inflater.inflate(R.layout.dialog_user_center_welfare_guide_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null here; the one-argument inflate passes null with false, so it never
      // reaches this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserCenterWelfareGuideLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.iv_lottie_view;
      LottieAnimationView ivLottieView = rootView.findViewById(id);
      if (ivLottieView == null) {
        break missingId;
      }

      id = R.id.iv_tip;
      ImageView ivTip = rootView.findViewById(id);
      if (ivTip == null) {
        break missingId;
      }

      id = R.id.iv_welfare_area;
      ImageView ivWelfareArea = rootView.findViewById(id);
      if (ivWelfareArea == null) {
        break missingId;
      }

      // The root cast to RelativeLayout, not a lookup, so it cannot be missing but throws
      // ClassCastException for any other root type.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      return new DialogUserCenterWelfareGuideLayoutBinding((RelativeLayout) rootView, ivLottieView,
          ivTip, ivWelfareArea, rootLayout);
    }
    // id names the failing lookup; if iv_tip is absent, the message ends with that resource's name
    // rather than iv_welfare_area's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
