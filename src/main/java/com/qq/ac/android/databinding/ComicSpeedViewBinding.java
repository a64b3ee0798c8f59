/*
 * Binds the four required children of comic_speed_view (two ThemeImageViews, an UpdateImageView
 * and a TextView) to final fields on a ThemeRelativeLayout root. inflate builds the tree from
 * LayoutRes2 and passes its root to bind. bind looks up comic_imageview, comic_imageview_larger,
 * loading_logo and loading_text in that order. It returns a binding only when all four are found,
 * and otherwise throws, naming the first missing id.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.longview.UpdateImageView;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;

public final class ComicSpeedViewBinding implements ViewBinding {
  /**
   * getRoot returns this field typed as ThemeRelativeLayout, because bind casts the root to that
   * class.
   */
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final ThemeImageView comicImageview;

  @NonNull
  public final UpdateImageView comicImageviewLarger;

  @NonNull
  public final ThemeImageView loadingLogo;

  @NonNull
  public final TextView loadingText;

  private ComicSpeedViewBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull ThemeImageView comicImageview, @NonNull UpdateImageView comicImageviewLarger,
      @NonNull ThemeImageView loadingLogo, @NonNull TextView loadingText) {
    this.rootView = rootView;
    this.comicImageview = comicImageview;
    this.comicImageviewLarger = comicImageviewLarger;
    this.loadingLogo = loadingLogo;
    this.loadingText = loadingText;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComicSpeedViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComicSpeedViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as the layout root for bind. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.comic_speed_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComicSpeedViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // If only loading_logo is absent, the first two lookups succeed, id stays at
    // ViewIds.loading_logo, and loading_text is never searched before the throw.
    missingId: {
      id = ViewIds.comic_imageview;
      ThemeImageView comicImageview = ViewBindings.findChildViewById(rootView, id);
      if (comicImageview == null) {
        break missingId;
      }

      id = ViewIds.comic_imageview_larger;
      UpdateImageView comicImageviewLarger = ViewBindings.findChildViewById(rootView, id);
      if (comicImageviewLarger == null) {
        break missingId;
      }

      id = ViewIds.loading_logo;
      ThemeImageView loadingLogo = ViewBindings.findChildViewById(rootView, id);
      if (loadingLogo == null) {
        break missingId;
      }

      id = ViewIds.loading_text;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top view is not a ThemeRelativeLayout.
      return new ComicSpeedViewBinding((ThemeRelativeLayout) rootView, comicImageview,
          comicImageviewLarger, loadingLogo, loadingText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
