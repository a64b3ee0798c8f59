/*
 * Binds the main animation layout, a RelativeLayout that holds a themed image view. inflate
 * expands the layout, optionally attaches it, and calls bind. bind looks up only the image by ID.
 * It takes relPic from the root itself, so both relPic and rootView refer to the same
 * RelativeLayout.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutIds;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeImageView;

/**
 * A view binding class for the {@code R.layout.layout_main_animation} view.
 */
public final class LayoutMainAnimationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ThemeImageView pic;

  @NonNull
  public final RelativeLayout relPic;

  private LayoutMainAnimationBinding(@NonNull RelativeLayout rootView,
      @NonNull ThemeImageView pic, @NonNull RelativeLayout relPic) {
    this.rootView = rootView;
    this.pic = pic;
    this.relPic = relPic;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMainAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMainAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned root is the layout's RelativeLayout. When asked to attach,
    // addView does so afterwards.
    View root = inflater.inflate(LayoutIds.layout_main_animation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMainAnimationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Only pic needs a lookup, so the only ID this block can report as missing is pic.
    missingId: {
      id = ViewIds.pic;
      ThemeImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      // relPic is the root view itself, not a child, so it is never null and needs no lookup.
      RelativeLayout relPic = (RelativeLayout) rootView;

      // rootView and relPic are passed the same object. The root cast fails if the layout root is
      // not a RelativeLayout.
      return new LayoutMainAnimationBinding((RelativeLayout) rootView, pic, relPic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
