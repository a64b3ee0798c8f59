/*
 * Gives typed access to the LayoutRes2.framelayout_longview layout, rooted in a FrameLayout, with
 * four child views found by id. The root is held twice: the private rootLayout backs getRoot, and
 * the public rootView field refers to the same FrameLayout. Both inflate overloads end in bind,
 * which throws naming the first of gif_pic, iv_pic, loading_pro and photoView that is missing.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.RoundProgressBar;
import com.qq.ac.android.view.longview.UpdateImageView;
import com.qq.ac.android.view.preimageview.SmoothImageView;

public final class FramelayoutLongviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final ImageView gifPic;

  @NonNull
  public final SmoothImageView ivPic;

  @NonNull
  public final RoundProgressBar loadingPro;

  @NonNull
  public final UpdateImageView photoView;

  @NonNull
  public final FrameLayout rootView;

  private FramelayoutLongviewBinding(@NonNull FrameLayout rootLayout, @NonNull ImageView gifPic,
      @NonNull SmoothImageView ivPic, @NonNull RoundProgressBar loadingPro,
      @NonNull UpdateImageView photoView, @NonNull FrameLayout rootView) {
    this.rootLayout = rootLayout;
    this.gifPic = gifPic;
    this.ivPic = ivPic;
    this.loadingPro = loadingPro;
    this.photoView = photoView;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FramelayoutLongviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, as addView is called on it.
   */
  @NonNull
  public static FramelayoutLongviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.framelayout_longview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is set before each lookup. So if gif_pic and iv_pic resolve but loading_pro is absent, the
   * exception names loading_pro and photoView is not checked.
   */
  @NonNull
  public static FramelayoutLongviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.gif_pic;
      ImageView gifPic = ViewBindings.findChildViewById(rootView, id);
      if (gifPic == null) {
        break missingId;
      }

      id = ViewIds.iv_pic;
      SmoothImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = ViewIds.loading_pro;
      RoundProgressBar loadingPro = ViewBindings.findChildViewById(rootView, id);
      if (loadingPro == null) {
        break missingId;
      }

      id = ViewIds.photoView;
      UpdateImageView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      // Taken from the root by cast rather than looked up by id, so it has no missing-id check of
      // its own.
      FrameLayout rootView1 = (FrameLayout) rootView;

      // The root must be a FrameLayout, or these casts throw ClassCastException.
      return new FramelayoutLongviewBinding((FrameLayout) rootView, gifPic, ivPic, loadingPro,
          photoView, rootView1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
