/*
 * Collects typed references to the views of an ad layout whose root is a LinearLayout. The fields
 * come in pairs with and without a Vertical suffix, plus an ad container, a media view, an upgrade
 * image and an intercept row with time and skip texts. bind looks up twenty children by id in a
 * fixed order and stops at the first one it cannot find, throwing a NullPointerException that
 * names its resource. Both inflate overloads inflate the layout without attaching it, optionally
 * add it to a parent, and then bind the new root.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.RoundImageView;
import com.qq.e.tg.nativ.MediaView;
import com.qq.e.tg.nativ.widget.NativeAdContainer;

public final class LayoutNativeUnifiedAdViewBinding implements ViewBinding {
  /**
   * This is the view the binding was made from. bind casts the passed view to LinearLayout, so
   * getRoot returns that same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnDetail;

  @NonNull
  public final TextView btnDetailVertical;

  @NonNull
  public final ImageView btnUpgradeVip;

  /**
   * Field types are enforced by the assignments in bind. findChildViewById is generic, so a view
   * with a matching id but a different class fails with ClassCastException rather than the
   * missing-id exception.
   */
  @NonNull
  public final NativeAdContainer container;

  @NonNull
  public final MediaView gdtMediaView;

  @NonNull
  public final ConstraintLayout horizontalRoot;

  @NonNull
  public final ImageView ivAlbum;

  @NonNull
  public final ImageView ivAlbumVertical;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final ImageView ivDelVertical;

  @NonNull
  public final RoundImageView ivIcon;

  @NonNull
  public final RoundImageView ivIconVertical;

  @NonNull
  public final LinearLayout llInterceptTimeView;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvDescVertical;

  @NonNull
  public final TextView tvInterceptSkip;

  @NonNull
  public final TextView tvInterceptTime;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNameVertical;

  @NonNull
  public final ConstraintLayout verticalRoot;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null.
   */
  private LayoutNativeUnifiedAdViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnDetail, @NonNull TextView btnDetailVertical,
      @NonNull ImageView btnUpgradeVip, @NonNull NativeAdContainer container,
      @NonNull MediaView gdtMediaView, @NonNull ConstraintLayout horizontalRoot,
      @NonNull ImageView ivAlbum, @NonNull ImageView ivAlbumVertical, @NonNull ImageView ivDel,
      @NonNull ImageView ivDelVertical, @NonNull RoundImageView ivIcon,
      @NonNull RoundImageView ivIconVertical, @NonNull LinearLayout llInterceptTimeView,
      @NonNull TextView tvDesc, @NonNull TextView tvDescVertical,
      @NonNull TextView tvInterceptSkip, @NonNull TextView tvInterceptTime,
      @NonNull TextView tvName, @NonNull TextView tvNameVertical,
      @NonNull ConstraintLayout verticalRoot) {
    this.rootView = rootView;
    this.btnDetail = btnDetail;
    this.btnDetailVertical = btnDetailVertical;
    this.btnUpgradeVip = btnUpgradeVip;
    this.container = container;
    this.gdtMediaView = gdtMediaView;
    this.horizontalRoot = horizontalRoot;
    this.ivAlbum = ivAlbum;
    this.ivAlbumVertical = ivAlbumVertical;
    this.ivDel = ivDel;
    this.ivDelVertical = ivDelVertical;
    this.ivIcon = ivIcon;
    this.ivIconVertical = ivIconVertical;
    this.llInterceptTimeView = llInterceptTimeView;
    this.tvDesc = tvDesc;
    this.tvDescVertical = tvDescVertical;
    this.tvInterceptSkip = tvInterceptSkip;
    this.tvInterceptTime = tvInterceptTime;
    this.tvName = tvName;
    this.tvNameVertical = tvNameVertical;
    this.verticalRoot = verticalRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNativeUnifiedAdViewBinding bind(@NonNull View view) {
    int id;
    // Lookups run in the same order as the constructor's parameters. Each one sets id first, so
    // the exit below reports the first view that was not found. For example, if
    // ll_intercept_time_view is absent, the twelve earlier views were found, id holds
    // ViewIds.ll_intercept_time_view, and the remaining seven lookups are skipped.
    missingId: {
      id = ViewIds.btn_detail;
      TextView btnDetail = ViewBindings.findChildViewById(view, id);
      if (btnDetail == null) {
        break missingId;
      }

      id = ViewIds.btn_detail_vertical;
      TextView btnDetailVertical = ViewBindings.findChildViewById(view, id);
      if (btnDetailVertical == null) {
        break missingId;
      }

      id = ViewIds.btn_upgrade_vip;
      ImageView btnUpgradeVip = ViewBindings.findChildViewById(view, id);
      if (btnUpgradeVip == null) {
        break missingId;
      }

      id = ViewIds.container;
      NativeAdContainer container = ViewBindings.findChildViewById(view, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.gdt_media_view;
      MediaView gdtMediaView = ViewBindings.findChildViewById(view, id);
      if (gdtMediaView == null) {
        break missingId;
      }

      id = ViewIds.horizontalRoot;
      ConstraintLayout horizontalRoot = ViewBindings.findChildViewById(view, id);
      if (horizontalRoot == null) {
        break missingId;
      }

      id = ViewIds.iv_album;
      ImageView ivAlbum = ViewBindings.findChildViewById(view, id);
      if (ivAlbum == null) {
        break missingId;
      }

      id = ViewIds.iv_album_vertical;
      ImageView ivAlbumVertical = ViewBindings.findChildViewById(view, id);
      if (ivAlbumVertical == null) {
        break missingId;
      }

      id = ViewIds.iv_del;
      ImageView ivDel = ViewBindings.findChildViewById(view, id);
      if (ivDel == null) {
        break missingId;
      }

      id = ViewIds.iv_del_vertical;
      ImageView ivDelVertical = ViewBindings.findChildViewById(view, id);
      if (ivDelVertical == null) {
        break missingId;
      }

      id = ViewIds.iv_icon;
      RoundImageView ivIcon = ViewBindings.findChildViewById(view, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = ViewIds.iv_icon_vertical;
      RoundImageView ivIconVertical = ViewBindings.findChildViewById(view, id);
      if (ivIconVertical == null) {
        break missingId;
      }

      id = ViewIds.ll_intercept_time_view;
      LinearLayout llInterceptTimeView = ViewBindings.findChildViewById(view, id);
      if (llInterceptTimeView == null) {
        break missingId;
      }

      id = ViewIds.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(view, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = ViewIds.tv_desc_vertical;
      TextView tvDescVertical = ViewBindings.findChildViewById(view, id);
      if (tvDescVertical == null) {
        break missingId;
      }

      id = ViewIds.tv_intercept_skip;
      TextView tvInterceptSkip = ViewBindings.findChildViewById(view, id);
      if (tvInterceptSkip == null) {
        break missingId;
      }

      id = ViewIds.tv_intercept_time;
      TextView tvInterceptTime = ViewBindings.findChildViewById(view, id);
      if (tvInterceptTime == null) {
        break missingId;
      }

      id = ViewIds.tv_name;
      TextView tvName = ViewBindings.findChildViewById(view, id);
      if (tvName == null) {
        break missingId;
      }

      id = ViewIds.tv_name_vertical;
      TextView tvNameVertical = ViewBindings.findChildViewById(view, id);
      if (tvNameVertical == null) {
        break missingId;
      }

      id = ViewIds.verticalRoot;
      ConstraintLayout verticalRoot = ViewBindings.findChildViewById(view, id);
      if (verticalRoot == null) {
        break missingId;
      }

      // The cast requires the bound view to be a LinearLayout. Any other root type fails here with
      // ClassCastException, even after all twenty lookups have succeeded.
      return new LayoutNativeUnifiedAdViewBinding((LinearLayout) view, btnDetail, btnDetailVertical,
          btnUpgradeVip, container, gdtMediaView, horizontalRoot, ivAlbum, ivAlbumVertical, ivDel,
          ivDelVertical, ivIcon, ivIconVertical, llInterceptTimeView, tvDesc, tvDescVertical,
          tvInterceptSkip, tvInterceptTime, tvName, tvNameVertical, verticalRoot);
    }
    // This is reached only through a break, when id still holds the missing view's id. The message
    // ends with that id's full resource name.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutNativeUnifiedAdViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the returned root stands alone until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNativeUnifiedAdViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here while parent is still passed. The root therefore gets
    // layout params built for parent but is not added yet. This call returns the inflated root
    // rather than parent, which is the view bind needs.
    View root = inflater.inflate(LayoutRes2.layout_native_unified_ad_view, parent, false);
    // When attachToParent is true, parent is dereferenced here, so it must be non-null in that
    // case.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding the new root rather than parent keeps the id lookups inside this layout.
    return bind(root);
  }
}
