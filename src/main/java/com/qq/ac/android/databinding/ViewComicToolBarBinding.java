/*
 * Binds the navigation icon, the title and the menu controls of the view_comic_tool_bar layout to
 * fields, so a screen can set listeners and content on them directly. inflate adds the layout's
 * views into the supplied parent and binds against that parent. bind searches under the root for
 * seven ids in a fixed order and builds the binding only when all are found; otherwise it throws,
 * naming the first missing id.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

import java.util.Objects;

public final class ViewComicToolBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView menuCollect;

  @NonNull
  public final ImageView menuDetail;

  @NonNull
  public final LinearLayout menuLayout;

  @NonNull
  public final ImageView menuShare;

  /**
   * Unlike the other menu entries, this field is a LottieAnimationView, so the view under
   * menu_video must be of that type.
   */
  @NonNull
  public final LottieAnimationView menuVideo;

  @NonNull
  public final ImageView navigation;

  @NonNull
  public final TextView tvTitle;

  /**
   * Called only from bind with every view found, which keeps each public field non-null.
   */
  private ViewComicToolBarBinding(@NonNull View rootView, @NonNull ImageView menuCollect,
      @NonNull ImageView menuDetail, @NonNull LinearLayout menuLayout,
      @NonNull ImageView menuShare, @NonNull LottieAnimationView menuVideo,
      @NonNull ImageView navigation, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.menuCollect = menuCollect;
    this.menuDetail = menuDetail;
    this.menuLayout = menuLayout;
    this.menuShare = menuShare;
    this.menuVideo = menuVideo;
    this.navigation = navigation;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewComicToolBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // Attaches the inflated views to parent before binding, so the lookups in bind search parent.
    inflater.inflate(LayoutRes2.view_comic_tool_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewComicToolBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // With menu_collect and menu_detail present but menu_layout absent, the block exits after the
    // third lookup with id holding ViewIds.menu_layout, and that name goes into the exception
    // message.
    missingId: {
      id = ViewIds.menu_collect;
      ImageView menuCollect = ViewBindings.findChildViewById(rootView, id);
      if (menuCollect == null) {
        break missingId;
      }

      id = ViewIds.menu_detail;
      ImageView menuDetail = ViewBindings.findChildViewById(rootView, id);
      if (menuDetail == null) {
        break missingId;
      }

      id = ViewIds.menu_layout;
      LinearLayout menuLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuLayout == null) {
        break missingId;
      }

      id = ViewIds.menu_share;
      ImageView menuShare = ViewBindings.findChildViewById(rootView, id);
      if (menuShare == null) {
        break missingId;
      }

      id = ViewIds.menu_video;
      LottieAnimationView menuVideo = ViewBindings.findChildViewById(rootView, id);
      if (menuVideo == null) {
        break missingId;
      }

      id = ViewIds.navigation;
      ImageView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ViewComicToolBarBinding(rootView, menuCollect, menuDetail, menuLayout, menuShare,
          menuVideo, navigation, tvTitle);
    }
    // getResourceName gives the package-qualified name of the id, so the message shows a readable
    // name rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
