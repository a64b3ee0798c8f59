/*
 * Binds the native ad layout, whose root is a NativeAdContainer, to typed references for its album
 * image, delete icon, icon, description and name views. Both inflate overloads funnel into bind,
 * which checks each child ID in turn and throws, naming the first missing one.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.RoundImageView;
import com.qq.e.tg.nativ.widget.NativeAdContainer;

public final class ComicDetailGdtNativeAdViewBinding implements ViewBinding {
  @NonNull
  private final NativeAdContainer rootView;

  /**
   * Same object as rootView: bind assigns it from the root cast, not from an ID lookup, so a
   * public handle to the root exists alongside getRoot().
   */
  @NonNull
  public final NativeAdContainer container;

  @NonNull
  public final RoundImageView ivAlbum;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final RoundImageView ivIcon;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvName;

  private ComicDetailGdtNativeAdViewBinding(@NonNull NativeAdContainer rootView,
      @NonNull NativeAdContainer container, @NonNull RoundImageView ivAlbum,
      @NonNull ImageView ivDel, @NonNull RoundImageView ivIcon, @NonNull TextView tvDesc,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.container = container;
    this.ivAlbum = ivAlbum;
    this.ivDel = ivDel;
    this.ivIcon = ivIcon;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public NativeAdContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static ComicDetailGdtNativeAdViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComicDetailGdtNativeAdViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so inflate returns this layout's root rather than the parent. A true
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(LayoutRes2.comic_detail_gdt_native_ad_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComicDetailGdtNativeAdViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast happens before any lookup, so a root of another type fails with
      // ClassCastException before any missing ID is checked.
      NativeAdContainer container = (NativeAdContainer) rootView;

      // Each lookup sets id first, so the throw below can name the ID that broke out of the block.
      id = ViewIds.iv_album;
      RoundImageView ivAlbum = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbum == null) {
        break missingId;
      }

      id = ViewIds.iv_del;
      ImageView ivDel = ViewBindings.findChildViewById(rootView, id);
      if (ivDel == null) {
        break missingId;
      }

      id = ViewIds.iv_icon;
      RoundImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = ViewIds.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = ViewIds.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ComicDetailGdtNativeAdViewBinding((NativeAdContainer) rootView, container, ivAlbum,
          ivDel, ivIcon, tvDesc, tvName);
    }
    // Reached only through a break. For example, a missing tv_desc leaves id at ViewIds.tv_desc,
    // and the message gives that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
