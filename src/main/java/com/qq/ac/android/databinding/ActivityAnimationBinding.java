/*
 * Gives typed access to the views of the activity_animation layout. inflate builds the layout and
 * hands its root to bind. bind looks up each required child by id, wraps the two included layouts
 * in their own bindings, and passes everything to the private constructor. Lookups run in a fixed
 * order, and the first id that is not found stops binding with a NullPointerException naming that
 * resource. A binding object therefore exists only when every listed view was present, and it
 * holds references only: it creates or changes no view after bind returns.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.EvroVikView;
import com.qq.ac.android.view.LoadingCat;
import com.qq.ac.android.view.RefreshRecyclerview;
import com.qq.ac.android.view.ShareBtnView;
import com.qq.ac.android.view.activity.videodetail.view.PageSnapView;
import com.qq.ac.android.view.themeview.ThemeLinearLayout;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T12TextView;
import com.qq.ac.android.view.uistandard.text.T18TextView;

/**
 * Instances do not change: every field is final and is assigned once in the constructor, so a
 * holder can keep the binding for as long as the view tree lives.
 */
public final class ActivityAnimationBinding implements ViewBinding {
  /**
   * The inflated layout root. getRoot returns it, and the public root field stores the same
   * instance again.
   */
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final ImageView animCover;

  @NonNull
  public final View animCoverMask;

  /**
   * A ViewStub replaces itself when inflated, so bind can find this stub only while it is still in
   * the tree, before anyone inflates it.
   */
  @NonNull
  public final ViewStub animCoverPageStateStub;

  @NonNull
  public final T12TextView animDesc;

  @NonNull
  public final TextView animFilingNo;

  @NonNull
  public final T18TextView animTitle;

  /**
   * A nested binding over the included tips layout rather than a raw view, so that layout's
   * children are reached through this object.
   */
  @NonNull
  public final AnimPlayTipsBinding animVideoPlayTips;

  @NonNull
  public final ThemeLinearLayout animationDetail;

  @NonNull
  public final FrameLayout payFragmentContainer;

  @NonNull
  public final ViewStub payFrameStub;

  @NonNull
  public final LoadingCat payLoadingCat;

  /**
   * Also a nested binding, built from the view found under placeholder_error.
   */
  @NonNull
  public final PageErrorIndicatorBinding placeholderError;

  @NonNull
  public final LoadingCat placeholderLoading;

  @NonNull
  public final PageSnapView player;

  /**
   * Bound to the view whose id is read_pay_view, so searching the layout for the field name will
   * not find it.
   */
  @NonNull
  public final EvroVikView evroVikView;

  @NonNull
  public final RelativeLayout evroVikViewContainer;

  @NonNull
  public final RefreshRecyclerview recyclerview;

  /**
   * The same object as rootView with the same type, not a separate child view.
   */
  @NonNull
  public final ThemeRelativeLayout root;

  @NonNull
  public final ThemeRelativeLayout titleLayout;

  @NonNull
  public final T12TextView titleShare;

  @NonNull
  public final T12TextView tvkCollect;

  @NonNull
  public final ShareBtnView viewShare;

  /**
   * Private, so instances come only from bind, which has already checked that every view argument
   * was found; the constructor only stores references.
   */
  private ActivityAnimationBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull ImageView animCover, @NonNull View animCoverMask,
      @NonNull ViewStub animCoverPageStateStub, @NonNull T12TextView animDesc,
      @NonNull TextView animFilingNo, @NonNull T18TextView animTitle,
      @NonNull AnimPlayTipsBinding animVideoPlayTips, @NonNull ThemeLinearLayout animationDetail,
      @NonNull FrameLayout payFragmentContainer, @NonNull ViewStub payFrameStub,
      @NonNull LoadingCat payLoadingCat, @NonNull PageErrorIndicatorBinding placeholderError,
      @NonNull LoadingCat placeholderLoading, @NonNull PageSnapView player,
      @NonNull EvroVikView evroVikView, @NonNull RelativeLayout evroVikViewContainer,
      @NonNull RefreshRecyclerview recyclerview, @NonNull ThemeRelativeLayout root,
      @NonNull ThemeRelativeLayout titleLayout, @NonNull T12TextView titleShare,
      @NonNull T12TextView tvkCollect, @NonNull ShareBtnView viewShare) {
    this.rootView = rootView;
    this.animCover = animCover;
    this.animCoverMask = animCoverMask;
    this.animCoverPageStateStub = animCoverPageStateStub;
    this.animDesc = animDesc;
    this.animFilingNo = animFilingNo;
    this.animTitle = animTitle;
    this.animVideoPlayTips = animVideoPlayTips;
    this.animationDetail = animationDetail;
    this.payFragmentContainer = payFragmentContainer;
    this.payFrameStub = payFrameStub;
    this.payLoadingCat = payLoadingCat;
    this.placeholderError = placeholderError;
    this.placeholderLoading = placeholderLoading;
    this.player = player;
    this.evroVikView = evroVikView;
    this.evroVikViewContainer = evroVikViewContainer;
    this.recyclerview = recyclerview;
    this.root = root;
    this.titleLayout = titleLayout;
    this.titleShare = titleShare;
    this.tvkCollect = tvkCollect;
    this.viewShare = viewShare;
  }

  /**
   * Returns the narrowed root type so callers can use ThemeRelativeLayout members without a cast.
   */
  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and the caller must attach
    // it, for example as an activity's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false: the parent still shapes the layout params, but the
    // call returns the layout's own root rather than the parent. The view is then added by hand if
    // asked.
    View root = inflater.inflate(LayoutRes2.activity_animation, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAnimationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Example: if anim_cover and anim_cover_mask are found but anim_cover_page_state_stub is not,
    // id holds ViewIds.anim_cover_page_state_stub at the break. The code after the block then
    // names that resource in the exception.
    missingId: {
      id = ViewIds.anim_cover;
      ImageView animCover = ViewBindings.findChildViewById(rootView, id);
      if (animCover == null) {
        break missingId;
      }

      id = ViewIds.anim_cover_mask;
      View animCoverMask = ViewBindings.findChildViewById(rootView, id);
      if (animCoverMask == null) {
        break missingId;
      }

      id = ViewIds.anim_cover_page_state_stub;
      ViewStub animCoverPageStateStub = ViewBindings.findChildViewById(rootView, id);
      if (animCoverPageStateStub == null) {
        break missingId;
      }

      id = ViewIds.anim_desc;
      T12TextView animDesc = ViewBindings.findChildViewById(rootView, id);
      if (animDesc == null) {
        break missingId;
      }

      id = ViewIds.anim_filing_no;
      TextView animFilingNo = ViewBindings.findChildViewById(rootView, id);
      if (animFilingNo == null) {
        break missingId;
      }

      id = ViewIds.anim_title;
      T18TextView animTitle = ViewBindings.findChildViewById(rootView, id);
      if (animTitle == null) {
        break missingId;
      }

      id = ViewIds.anim_video_play_tips;
      View animVideoPlayTips = ViewBindings.findChildViewById(rootView, id);
      if (animVideoPlayTips == null) {
        break missingId;
      }
      // The included layout's binding is built here, before the next lookup, so any exception from
      // that call surfaces from here rather than through the missing-id path below.
      AnimPlayTipsBinding bindingAnimVideoPlayTips = AnimPlayTipsBinding.bind(animVideoPlayTips);

      id = ViewIds.animation_detail;
      ThemeLinearLayout animationDetail = ViewBindings.findChildViewById(rootView, id);
      if (animationDetail == null) {
        break missingId;
      }

      id = ViewIds.pay_fragment_container;
      FrameLayout payFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (payFragmentContainer == null) {
        break missingId;
      }

      id = ViewIds.pay_frame_stub;
      ViewStub payFrameStub = ViewBindings.findChildViewById(rootView, id);
      if (payFrameStub == null) {
        break missingId;
      }

      id = ViewIds.pay_loading_cat;
      LoadingCat payLoadingCat = ViewBindings.findChildViewById(rootView, id);
      if (payLoadingCat == null) {
        break missingId;
      }

      id = ViewIds.placeholder_error;
      View placeholderError = ViewBindings.findChildViewById(rootView, id);
      if (placeholderError == null) {
        break missingId;
      }
      PageErrorIndicatorBinding bindingPlaceholderError = PageErrorIndicatorBinding.bind(placeholderError);

      id = ViewIds.placeholder_loading;
      LoadingCat placeholderLoading = ViewBindings.findChildViewById(rootView, id);
      if (placeholderLoading == null) {
        break missingId;
      }

      id = ViewIds.player;
      PageSnapView player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      id = ViewIds.read_pay_view;
      EvroVikView evroVikView = ViewBindings.findChildViewById(rootView, id);
      if (evroVikView == null) {
        break missingId;
      }

      id = ViewIds.read_pay_view_container;
      RelativeLayout evroVikViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (evroVikViewContainer == null) {
        break missingId;
      }

      id = ViewIds.recyclerview;
      RefreshRecyclerview recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // This cast runs after the recyclerview lookup, so a root of another type fails with
      // ClassCastException only once all earlier children were found.
      ThemeRelativeLayout root = (ThemeRelativeLayout) rootView;

      id = ViewIds.title_layout;
      ThemeRelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = ViewIds.title_share;
      T12TextView titleShare = ViewBindings.findChildViewById(rootView, id);
      if (titleShare == null) {
        break missingId;
      }

      id = ViewIds.tvk_collect;
      T12TextView tvkCollect = ViewBindings.findChildViewById(rootView, id);
      if (tvkCollect == null) {
        break missingId;
      }

      id = ViewIds.view_share;
      ShareBtnView viewShare = ViewBindings.findChildViewById(rootView, id);
      if (viewShare == null) {
        break missingId;
      }

      // The root appears twice, as rootView and as root, and both arguments are the same instance.
      return new ActivityAnimationBinding((ThemeRelativeLayout) rootView, animCover, animCoverMask,
          animCoverPageStateStub, animDesc, animFilingNo, animTitle, bindingAnimVideoPlayTips,
          animationDetail, payFragmentContainer, payFrameStub, payLoadingCat,
          bindingPlaceholderError, placeholderLoading, player, evroVikView, evroVikViewContainer,
          recyclerview, root, titleLayout, titleShare, tvkCollect, viewShare);
    }
    // Reached only through a break, so id holds the first id whose lookup returned null.
    // getResourceName turns it into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout missing a required view reaches callers as a NullPointerException whose message
    // carries the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
