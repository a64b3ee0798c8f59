/*
 * Gives typed access to the views of the full vertical home item: a round cover image, a themed
 * icon, two message texts, a tag layout, a text layout and a title. inflate inflates
 * home_vertical_full_view and passes the root to bind, which looks up the seven children in field
 * order and fails on the first one not found. Every field is final and set once in the private
 * constructor, so a binding always holds all seven views.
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
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T11TextView;
import com.qq.ac.android.view.uistandard.text.T17TextView;

public final class HomeVerticalFullViewBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final RoundImageView coverImg;

  @NonNull
  public final ThemeImageView icon;

  @NonNull
  public final T11TextView msg1;

  @NonNull
  public final T11TextView msg2;

  /**
   * The tag layout is the one view this binding holds beyond HomeVerticalViewBinding, and bind
   * treats it as required like the rest.
   */
  @NonNull
  public final LinearLayout tagLayout;

  @NonNull
  public final RelativeLayout textLayout;

  @NonNull
  public final T17TextView title;

  private HomeVerticalFullViewBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull RoundImageView coverImg, @NonNull ThemeImageView icon, @NonNull T11TextView msg1,
      @NonNull T11TextView msg2, @NonNull LinearLayout tagLayout,
      @NonNull RelativeLayout textLayout, @NonNull T17TextView title) {
    this.rootView = rootView;
    this.coverImg = coverImg;
    this.icon = icon;
    this.msg1 = msg1;
    this.msg2 = msg2;
    this.tagLayout = tagLayout;
    this.textLayout = textLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeVerticalFullViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a parent, so the
    // caller must add it to a hierarchy later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeVerticalFullViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.home_vertical_full_view, parent, false);
    if (attachToParent) {
      // Attaching here instead of through inflate keeps root pointing at the inflated layout,
      // which is what bind needs. parent must be non-null on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeVerticalFullViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Lookups run in field order and stop at the first miss. With cover_img, icon and msg1 present
    // but msg2 absent, id is msg2 when the throw below runs.
    missingId: {
      id = ViewIds.cover_img;
      RoundImageView coverImg = ViewBindings.findChildViewById(rootView, id);
      if (coverImg == null) {
        break missingId;
      }

      id = ViewIds.icon;
      ThemeImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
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

      id = ViewIds.tag_layout;
      LinearLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      id = ViewIds.text_layout;
      RelativeLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      id = ViewIds.title;
      T17TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new HomeVerticalFullViewBinding((ThemeRelativeLayout) rootView, coverImg, icon, msg1,
          msg2, tagLayout, textLayout, title);
    }
    // getResourceName converts the stored id to its full resource name for the message. It throws
    // Resources.NotFoundException itself if the id does not belong to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
