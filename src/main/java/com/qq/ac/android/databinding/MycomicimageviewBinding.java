/*
 * Binds the views of a comic page layout that is inflated straight into a caller-supplied parent.
 * The layout has an image view, a larger update image view, a danmu view, a click area, a loading
 * logo and text, and a page state view. Only a two-argument inflate exists: it adds the inflated
 * content to parent and then binds against parent itself. bind finds each of the seven children by
 * id and throws if any is absent, so a returned binding always holds non-null references.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.PageStateView;
import com.qq.ac.android.view.danmu.DanmuView;
import com.qq.ac.android.view.longview.UpdateImageView;

/**
 * A view binding class for the layout LayoutRes2.mycomicimageview
 *
 * @see ViewBinding
 */
public final class MycomicimageviewBinding implements ViewBinding {
  /**
   * Holds whatever view bind received; when reached through inflate, this is the parent container
   * rather than a view created by this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView comicImageview;

  @NonNull
  public final UpdateImageView comicImageviewLarger;

  @NonNull
  public final DanmuView danmuView;

  @NonNull
  public final View gameClick;

  @NonNull
  public final ImageView loadingLogo;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final PageStateView pageStateView;

  private MycomicimageviewBinding(@NonNull View rootView, @NonNull ImageView comicImageview,
      @NonNull UpdateImageView comicImageviewLarger, @NonNull DanmuView danmuView,
      @NonNull View gameClick, @NonNull ImageView loadingLogo, @NonNull TextView loadingText,
      @NonNull PageStateView pageStateView) {
    this.rootView = rootView;
    this.comicImageview = comicImageview;
    this.comicImageviewLarger = comicImageviewLarger;
    this.danmuView = danmuView;
    this.gameClick = gameClick;
    this.loadingLogo = loadingLogo;
    this.loadingText = loadingText;
    this.pageStateView = pageStateView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MycomicimageviewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the content is placed inside it and becomes the binding's root; a
    // null parent fails here at once with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent because parent is non-null,
    // so no separate addView is needed.
    inflater.inflate(LayoutRes2.mycomicimageview, parent);
    // Binding against parent means the lookups search all of parent's children, including any
    // views it held before this inflate.
    return bind(parent);
  }

  @NonNull
  public static MycomicimageviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // comic_imageview is checked first, so if several views are missing, the error names the
      // earliest one in this order.
      id = ViewIds.comic_imageview;
      ImageView comicImageview = ViewBindings.findChildViewById(rootView, id);
      if (comicImageview == null) {
        break missingId;
      }

      id = ViewIds.comic_imageview_larger;
      UpdateImageView comicImageviewLarger = ViewBindings.findChildViewById(rootView, id);
      if (comicImageviewLarger == null) {
        break missingId;
      }

      id = ViewIds.danmu_view;
      DanmuView danmuView = ViewBindings.findChildViewById(rootView, id);
      if (danmuView == null) {
        break missingId;
      }

      id = ViewIds.game_click;
      View gameClick = ViewBindings.findChildViewById(rootView, id);
      if (gameClick == null) {
        break missingId;
      }

      id = ViewIds.loading_logo;
      ImageView loadingLogo = ViewBindings.findChildViewById(rootView, id);
      if (loadingLogo == null) {
        break missingId;
      }

      id = ViewIds.loading_text;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = ViewIds.page_state_view;
      PageStateView pageStateView = ViewBindings.findChildViewById(rootView, id);
      if (pageStateView == null) {
        break missingId;
      }

      return new MycomicimageviewBinding(rootView, comicImageview, comicImageviewLarger, danmuView, gameClick, loadingLogo, loadingText, pageStateView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
