/*
 * Binds a ConstraintLayout root that must contain two children: an image and a TextView used as a
 * click area. inflate builds the layout and hands the root to bind, which looks up click_rect and
 * then image. bind throws with the resource name of the first one absent.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

/**
 * The binding is immutable. Both view fields are final, non-null and set only by bind through the
 * private constructor.
 */
public final class ViewCustomImageWithHotClickBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView clickRect;

  @NonNull
  public final ImageView image;

  private ViewCustomImageWithHotClickBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView clickRect, @NonNull ImageView image) {
    this.rootView = rootView;
    this.clickRect = clickRect;
    this.image = image;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomImageWithHotClickBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null and nothing is attached, so the root is inflated without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomImageWithHotClickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The flag is always false. Attaching, if asked for, happens through addView below, and that
    // requires a non-null parent.
    View root = inflater.inflate(LayoutRes2.view_custom_image_with_hot_click, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomImageWithHotClickBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup, so after a break it holds the missing ID. For example, a
    // layout without image leaves id at ViewIds.image.
    missingId: {
      id = ViewIds.click_rect;
      TextView clickRect = ViewBindings.findChildViewById(rootView, id);
      if (clickRect == null) {
        break missingId;
      }

      id = ViewIds.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, which throws ClassCastException for any other root
      // type.
      return new ViewCustomImageWithHotClickBinding((ConstraintLayout) rootView, clickRect, image);
    }
    // This line runs only after a break. It reports the missing view by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
