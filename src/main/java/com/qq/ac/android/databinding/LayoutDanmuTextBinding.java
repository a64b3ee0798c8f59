/*
 * Binds a ConstraintLayout-rooted layout holding an animation view, a background image, a
 * DanmuText, a round head picture and a right icon, each exposed as a final field. Both inflate
 * methods funnel into bind, which looks up the five ids in order. It builds the binding only when
 * all five are present, and otherwise throws with the name of the first missing id.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.qq.ac.android.R;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.danmu.DanmuText;

public final class LayoutDanmuTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView danmuAnimation;

  @NonNull
  public final ImageView danmuBg;

  @NonNull
  public final DanmuText danmuText;

  @NonNull
  public final RoundImageView headPic;

  @NonNull
  public final ImageView rightIcon;

  private LayoutDanmuTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView danmuAnimation, @NonNull ImageView danmuBg,
      @NonNull DanmuText danmuText, @NonNull RoundImageView headPic, @NonNull ImageView rightIcon) {
    this.rootView = rootView;
    this.danmuAnimation = danmuAnimation;
    this.danmuBg = danmuBg;
    this.danmuText = danmuText;
    this.headPic = headPic;
    this.rightIcon = rightIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDanmuTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDanmuTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, with the parent only supplying layout params; when attachToParent is
    // true, the parent must be non-null.
    View root = inflater.inflate(R.layout.layout_danmu_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Unlike the popup binding, the root is not cast until the constructor call. A root that is not
   * a ConstraintLayout but has all five children still passes every lookup and then fails with
   * ClassCastException.
   */
  @NonNull
  public static LayoutDanmuTextBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.danmu_animation;
      LottieAnimationView danmuAnimation = rootView.findViewById(id);
      if (danmuAnimation == null) {
        break missingId;
      }

      id = R.id.danmu_bg;
      ImageView danmuBg = rootView.findViewById(id);
      if (danmuBg == null) {
        break missingId;
      }

      id = R.id.danmu_text;
      DanmuText danmuText = rootView.findViewById(id);
      if (danmuText == null) {
        break missingId;
      }

      id = R.id.head_pic;
      RoundImageView headPic = rootView.findViewById(id);
      if (headPic == null) {
        break missingId;
      }

      id = R.id.right_icon;
      ImageView rightIcon = rootView.findViewById(id);
      if (rightIcon == null) {
        break missingId;
      }

      return new LayoutDanmuTextBinding((ConstraintLayout) rootView, danmuAnimation, danmuBg,
          danmuText, headPic, rightIcon);
    }
    // Example: if head_pic is absent, danmu_animation, danmu_bg and danmu_text pass, id is left at
    // head_pic, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
