/*
 * Binds a pre-inflated decoration number-switch item layout to typed fields for its LinearLayout
 * root, a RoundImageView and a TextView. Both inflate overloads end in bind, which looks up each
 * child by id and throws if one is absent, so a binding never holds a null view.
 */
package com.qq.ac.android.decoration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.view.RoundImageView;

import app.res4.LayoutIds;
import app.res4.ViewIds;

public final class ViewDecorationNumberSwtichItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout frame;

  @NonNull
  public final RoundImageView headPic;

  @NonNull
  public final TextView headTitle;

  private ViewDecorationNumberSwtichItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout frame, @NonNull RoundImageView headPic, @NonNull TextView headTitle) {
    this.rootView = rootView;
    this.frame = frame;
    this.headPic = headPic;
    this.headTitle = headTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDecorationNumberSwtichItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDecorationNumberSwtichItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root rather than the parent;
    // the parent is still used for layout params. When attachToParent is true the parent must be
    // non-null, or addView throws.
    View root = inflater.inflate(LayoutIds.view_decoration_number_swtich_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDecorationNumberSwtichItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the view id that
    // was not found, so a single error path below can name it.
    missingId: {
      // frame is the root view itself, not a child, so the layout's root must be a LinearLayout or
      // this cast throws ClassCastException.
      LinearLayout frame = (LinearLayout) rootView;

      id = ViewIds.head_pic;
      RoundImageView headPic = ViewBindings.findChildViewById(rootView, id);
      if (headPic == null) {
        break missingId;
      }

      id = ViewIds.head_title;
      TextView headTitle = ViewBindings.findChildViewById(rootView, id);
      if (headTitle == null) {
        break missingId;
      }

      return new ViewDecorationNumberSwtichItemBinding((LinearLayout) rootView, frame, headPic,
          headTitle);
    }
    // getResourceName turns the numeric id into its full resource name, so the message identifies
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
