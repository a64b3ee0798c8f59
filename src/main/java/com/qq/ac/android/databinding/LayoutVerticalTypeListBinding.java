/*
 * Binds the vertical list-item layout, whose root is a ThemeRelativeLayout, to typed fields for a
 * cover image, a title, two message text views, a message container, a tag view and a type
 * container. Both inflate methods produce a root view and pass it to bind. bind finds all seven
 * children by id and only then builds the instance, so each field is non-null for the binding's
 * lifetime.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.TagView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T11TextView;
import com.qq.ac.android.view.uistandard.text.T15TextView;

public final class LayoutVerticalTypeListBinding implements ViewBinding {
  /**
   * Returned by getRoot with its own type. bind casts to ThemeRelativeLayout, so the layout's
   * outer element must be that class or a subclass of it.
   */
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final RoundImageView coverImg;

  /**
   * layoutMsg2 and msg2 are looked up separately by their own ids, so each must exist under the
   * root on its own.
   */
  @NonNull
  public final RelativeLayout layoutMsg2;

  @NonNull
  public final T11TextView msg1;

  @NonNull
  public final T11TextView msg2;

  @NonNull
  public final TagView tagView;

  @NonNull
  public final T15TextView title;

  @NonNull
  public final LinearLayout typeLayout;

  private LayoutVerticalTypeListBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull RoundImageView coverImg, @NonNull RelativeLayout layoutMsg2,
      @NonNull T11TextView msg1, @NonNull T11TextView msg2, @NonNull TagView tagView,
      @NonNull T15TextView title, @NonNull LinearLayout typeLayout) {
    this.rootView = rootView;
    this.coverImg = coverImg;
    this.layoutMsg2 = layoutMsg2;
    this.msg1 = msg1;
    this.msg2 = msg2;
    this.tagView = tagView;
    this.title = title;
    this.typeLayout = typeLayout;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVerticalTypeListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container and does not attach the result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVerticalTypeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the returned view is the layout's root, not parent. parent, if
    // given, only provides layout params.
    View root = inflater.inflate(LayoutRes2.layout_vertical_type_list, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because it is used directly here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVerticalTypeListBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing id is reported.
    int id;
    // A null from any lookup breaks to the throw, and id still names the failed lookup.
    missingId: {
      id = ViewIds.cover_img;
      RoundImageView coverImg = ViewBindings.findChildViewById(rootView, id);
      if (coverImg == null) {
        break missingId;
      }

      id = ViewIds.layout_msg2;
      RelativeLayout layoutMsg2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutMsg2 == null) {
        break missingId;
      }

      id = ViewIds.msg1;
      T11TextView msg1 = ViewBindings.findChildViewById(rootView, id);
      if (msg1 == null) {
        break missingId;
      }

      id = ViewIds.msg2;
      T11TextView msg2 = ViewBindings.findChildViewById(rootView, id);
      if (msg2 == null) {
        break missingId;
      }

      id = ViewIds.tag_view;
      TagView tagView = ViewBindings.findChildViewById(rootView, id);
      if (tagView == null) {
        break missingId;
      }

      id = ViewIds.title;
      T15TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.type_layout;
      LinearLayout typeLayout = ViewBindings.findChildViewById(rootView, id);
      if (typeLayout == null) {
        break missingId;
      }

      // Built only when all seven lookups succeeded. The root cast throws ClassCastException for
      // any other root type.
      return new LayoutVerticalTypeListBinding((ThemeRelativeLayout) rootView, coverImg, layoutMsg2,
          msg1, msg2, tagView, title, typeLayout);
    }
    // If tagView is missing, for example, id is ViewIds.tag_view, so the exception reports that
    // entry, and title and typeLayout are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
