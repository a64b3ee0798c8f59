/*
 * Binds the item_user_center_gdt_native_ad_view layout, whose root is a NativeAdContainer, to its
 * album image, delete icon and description text. The root is exposed both by getRoot and by the
 * container field. inflate builds the tree and passes it to bind, which resolves the three child
 * ids in order and throws a NullPointerException naming the first one missing.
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

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.RoundImageView;
import com.qq.e.tg.nativ.widget.NativeAdContainer;

public final class ItemUserCenterGdtNativeAdViewBinding implements ViewBinding {
  /**
   * getRoot is typed as NativeAdContainer, so callers get the container without a cast.
   */
  @NonNull
  private final NativeAdContainer rootView;

  @NonNull
  public final NativeAdContainer container;

  @NonNull
  public final RoundImageView ivAlbum;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final TextView tvDesc;

  private ItemUserCenterGdtNativeAdViewBinding(@NonNull NativeAdContainer rootView,
      @NonNull NativeAdContainer container, @NonNull RoundImageView ivAlbum,
      @NonNull ImageView ivDel, @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.container = container;
    this.ivAlbum = ivAlbum;
    this.ivDel = ivDel;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public NativeAdContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserCenterGdtNativeAdViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params to the inflater; attachToParent true with a null parent
   * throws a NullPointerException at addView.
   */
  @NonNull
  public static ItemUserCenterGdtNativeAdViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.item_user_center_gdt_native_ad_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserCenterGdtNativeAdViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can report it.
    int id;
    missingId: {
      // The root itself serves as container; this cast runs before any lookup, so a root of
      // another type fails with ClassCastException before any id is checked.
      NativeAdContainer container = (NativeAdContainer) rootView;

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

      id = ViewIds.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      return new ItemUserCenterGdtNativeAdViewBinding((NativeAdContainer) rootView, container,
          ivAlbum, ivDel, tvDesc);
    }
    // id holds iv_album, iv_del or tv_desc, whichever lookup returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
