/*
 * Binds the dialog_main_newbie_guide_layout view tree to typed references to its root
 * RelativeLayout and sixteen child views. inflate creates the root from the layout resource and
 * passes it to bind, and bind also accepts a root inflated elsewhere. bind checks the IDs one at a
 * time in a fixed order and stops at the first absent one, so an instance exists only when all
 * sixteen views were found. All fields are final and set once in the private constructor.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.qq.ac.android.R;

public final class DialogMainNewbieGuideLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View anchorMask;

  @NonNull
  public final LottieAnimationView ivVipLottieView;

  @NonNull
  public final LottieAnimationView ivWelfareLottieView;

  @NonNull
  public final View line;

  @NonNull
  public final RelativeLayout rlVipContent;

  @NonNull
  public final RelativeLayout rlVipLayout;

  @NonNull
  public final RelativeLayout rlWelfareContent;

  @NonNull
  public final RelativeLayout rlWelfareLayout;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView tvVipContent;

  @NonNull
  public final View tvVipHeightLingArea;

  @NonNull
  public final TextView tvVipStartNewComic;

  @NonNull
  public final TextView tvVipTip;

  @NonNull
  public final TextView tvWelfareNextStep;

  @NonNull
  public final TextView tvWelfareSkip;

  @NonNull
  public final TextView tvWelfareTip;

  /**
   * Private, so within this class only bind creates instances, after every argument has passed its
   * null check.
   */
  private DialogMainNewbieGuideLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull View anchorMask, @NonNull LottieAnimationView ivVipLottieView,
      @NonNull LottieAnimationView ivWelfareLottieView, @NonNull View line,
      @NonNull RelativeLayout rlVipContent, @NonNull RelativeLayout rlVipLayout,
      @NonNull RelativeLayout rlWelfareContent, @NonNull RelativeLayout rlWelfareLayout,
      @NonNull Space space, @NonNull TextView tvVipContent, @NonNull View tvVipHeightLingArea,
      @NonNull TextView tvVipStartNewComic, @NonNull TextView tvVipTip,
      @NonNull TextView tvWelfareNextStep, @NonNull TextView tvWelfareSkip,
      @NonNull TextView tvWelfareTip) {
    this.rootView = rootView;
    this.anchorMask = anchorMask;
    this.ivVipLottieView = ivVipLottieView;
    this.ivWelfareLottieView = ivWelfareLottieView;
    this.line = line;
    this.rlVipContent = rlVipContent;
    this.rlVipLayout = rlVipLayout;
    this.rlWelfareContent = rlWelfareContent;
    this.rlWelfareLayout = rlWelfareLayout;
    this.space = space;
    this.tvVipContent = tvVipContent;
    this.tvVipHeightLingArea = tvVipHeightLingArea;
    this.tvVipStartNewComic = tvVipStartNewComic;
    this.tvVipTip = tvVipTip;
    this.tvWelfareNextStep = tvWelfareNextStep;
    this.tvWelfareSkip = tvWelfareSkip;
    this.tvWelfareTip = tvWelfareTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMainNewbieGuideLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMainNewbieGuideLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the parent only supplies layout
    // params; addView below does the attaching and needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialog_main_newbie_guide_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMainNewbieGuideLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id before calling findViewById, so on a break id identifies
    // the first view not found; if the lottie views and line exist but rl_vip_content does not,
    // the exception names rl_vip_content and the later IDs are never checked.
    missingId: {
      id = R.id.anchor_mask;
      // anchor_mask, line and tv_vip_height_ling_area are taken as plain View with no cast, so any
      // view class in the layout satisfies them.
      View anchorMask = rootView.findViewById(id);
      if (anchorMask == null) {
        break missingId;
      }

      id = R.id.iv_vip_lottie_view;
      // Typed lookups cast the found view; if the layout declares a different class under this ID,
      // ClassCastException is thrown instead of the missing-view error.
      LottieAnimationView ivVipLottieView = (LottieAnimationView) rootView.findViewById(id);
      if (ivVipLottieView == null) {
        break missingId;
      }

      id = R.id.iv_welfare_lottie_view;
      LottieAnimationView ivWelfareLottieView = (LottieAnimationView) rootView.findViewById(id);
      if (ivWelfareLottieView == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.rl_vip_content;
      RelativeLayout rlVipContent = (RelativeLayout) rootView.findViewById(id);
      if (rlVipContent == null) {
        break missingId;
      }

      id = R.id.rl_vip_layout;
      RelativeLayout rlVipLayout = (RelativeLayout) rootView.findViewById(id);
      if (rlVipLayout == null) {
        break missingId;
      }

      id = R.id.rl_welfare_content;
      RelativeLayout rlWelfareContent = (RelativeLayout) rootView.findViewById(id);
      if (rlWelfareContent == null) {
        break missingId;
      }

      id = R.id.rl_welfare_layout;
      RelativeLayout rlWelfareLayout = (RelativeLayout) rootView.findViewById(id);
      if (rlWelfareLayout == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = (Space) rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tv_vip_content;
      TextView tvVipContent = (TextView) rootView.findViewById(id);
      if (tvVipContent == null) {
        break missingId;
      }

      id = R.id.tv_vip_height_ling_area;
      View tvVipHeightLingArea = rootView.findViewById(id);
      if (tvVipHeightLingArea == null) {
        break missingId;
      }

      id = R.id.tv_vip_start_new_comic;
      TextView tvVipStartNewComic = (TextView) rootView.findViewById(id);
      if (tvVipStartNewComic == null) {
        break missingId;
      }

      id = R.id.tv_vip_tip;
      TextView tvVipTip = (TextView) rootView.findViewById(id);
      if (tvVipTip == null) {
        break missingId;
      }

      id = R.id.tv_welfare_next_step;
      TextView tvWelfareNextStep = (TextView) rootView.findViewById(id);
      if (tvWelfareNextStep == null) {
        break missingId;
      }

      id = R.id.tv_welfare_skip;
      TextView tvWelfareSkip = (TextView) rootView.findViewById(id);
      if (tvWelfareSkip == null) {
        break missingId;
      }

      id = R.id.tv_welfare_tip;
      TextView tvWelfareTip = (TextView) rootView.findViewById(id);
      if (tvWelfareTip == null) {
        break missingId;
      }

      // The root cast means the layout's top element must be a RelativeLayout, and the argument
      // order must match the constructor's parameter order, because several parameters share a
      // type and a swap would still compile.
      return new DialogMainNewbieGuideLayoutBinding((RelativeLayout) rootView, anchorMask,
          ivVipLottieView, ivWelfareLottieView, line, rlVipContent, rlVipLayout, rlWelfareContent,
          rlWelfareLayout, space, tvVipContent, tvVipHeightLingArea, tvVipStartNewComic, tvVipTip,
          tvWelfareNextStep, tvWelfareSkip, tvWelfareTip);
    }
    // Reached only through a break: getResourceName converts the failing numeric ID into its full
    // resource name, and it throws Resources.NotFoundException if these resources do not know the
    // ID.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws rather than returning null, so callers never receive a partly bound
    // object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
