/*
 * Wraps the item_auchor_rank_header layout. It keeps the ConstraintLayout root and six child views
 * as final fields: a Lottie follow button, two icons, a rounded picture and two text views.
 * Callers either inflate the layout through inflate, which then calls bind, or pass an already
 * inflated view straight to bind. bind looks up each child once and fails at once if any is
 * absent, so every field a caller reads is non-null.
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

import com.airbnb.lottie.LottieAnimationView;
import com.qq.ac.android.R;
import com.qq.ac.android.view.RoundImageView;

public final class ItemAuchorRankHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView followBtn;

  @NonNull
  public final ImageView headIcon;

  @NonNull
  public final RoundImageView headPic;

  @NonNull
  public final ImageView livingIcon;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final TextView scoreText;

  private ItemAuchorRankHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView followBtn, @NonNull ImageView headIcon,
      @NonNull RoundImageView headPic, @NonNull ImageView livingIcon, @NonNull TextView nickName,
      @NonNull TextView scoreText) {
    this.rootView = rootView;
    this.followBtn = followBtn;
    this.headIcon = headIcon;
    this.headPic = headPic;
    this.livingIcon = livingIcon;
    this.nickName = nickName;
    this.scoreText = scoreText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAuchorRankHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAuchorRankHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes the call return the layout's own root rather than the
    // parent, which is the view bind needs. The parent is still passed so that its layout params
    // are generated. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_auchor_rank_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAuchorRankHeaderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error names the first one that is missing.
    int id;
    // Each lookup stores its ID before searching, so a break leaves id naming the failing view and
    // skips the constructor.
    missingId: {
      id = R.id.follow_btn;
      LottieAnimationView followBtn = rootView.findViewById(id);
      if (followBtn == null) {
        break missingId;
      }

      id = R.id.head_icon;
      ImageView headIcon = rootView.findViewById(id);
      if (headIcon == null) {
        break missingId;
      }

      id = R.id.head_pic;
      RoundImageView headPic = rootView.findViewById(id);
      if (headPic == null) {
        break missingId;
      }

      id = R.id.living_icon;
      ImageView livingIcon = rootView.findViewById(id);
      if (livingIcon == null) {
        break missingId;
      }

      id = R.id.nick_name;
      TextView nickName = rootView.findViewById(id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.score_text;
      TextView scoreText = rootView.findViewById(id);
      if (scoreText == null) {
        break missingId;
      }

      // This is reached only when all six lookups succeed, and the cast assumes the passed view is
      // the layout's ConstraintLayout root.
      return new ItemAuchorRankHeaderBinding((ConstraintLayout) rootView, followBtn, headIcon,
          headPic, livingIcon, nickName, scoreText);
    }
    // For example, if head_pic is absent, the message ends with the full resource name of
    // R.id.head_pic.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
