/*
 * Binds the item_wait_comic layout to typed fields: two text views of different styles, a title, a
 * rounded cover with a mask image over it, a plain image tag, and two themed icons. inflate
 * creates the layout and forwards its root to bind. bind takes the container directly from the
 * root and finds the other eight views by id in a fixed order. A failed lookup ends the search and
 * throws a NullPointerException naming that id; otherwise all nine fields are filled and getRoot
 * returns the same FrameLayout held in container.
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
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.uistandard.text.T11TextView;
import com.qq.ac.android.view.uistandard.text.T13TextView;

public final class ItemWaitComicBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final T11TextView animationTitle;

  /**
   * Holds the same object as rootView. bind assigns it from the root rather than by id lookup, so
   * it can never be the view reported as missing.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RoundImageView cover;

  @NonNull
  public final ImageView coverImgTag;

  @NonNull
  public final T11TextView desc;

  @NonNull
  public final ThemeImageView iconArrow;

  @NonNull
  public final RoundImageView maskImg;

  @NonNull
  public final T13TextView title;

  @NonNull
  public final ThemeImageView waitIcon;

  private ItemWaitComicBinding(@NonNull FrameLayout rootView,
      @NonNull T11TextView animationTitle, @NonNull FrameLayout container,
      @NonNull RoundImageView cover, @NonNull ImageView coverImgTag, @NonNull T11TextView desc,
      @NonNull ThemeImageView iconArrow, @NonNull RoundImageView maskImg,
      @NonNull T13TextView title, @NonNull ThemeImageView waitIcon) {
    this.rootView = rootView;
    this.animationTitle = animationTitle;
    this.container = container;
    this.cover = cover;
    this.coverImgTag = coverImgTag;
    this.desc = desc;
    this.iconArrow = iconArrow;
    this.maskImg = maskImg;
    this.title = title;
    this.waitIcon = waitIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWaitComicBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWaitComicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout params be built for that container without attaching
    // it. The attach happens only through addView below, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(LayoutRes2.item_wait_comic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWaitComicBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // On any null lookup, break jumps here past the return to the error path, with id still
    // holding the id that failed.
    missingId: {
      id = ViewIds.animation_title;
      T11TextView animationTitle = ViewBindings.findChildViewById(rootView, id);
      if (animationTitle == null) {
        break missingId;
      }

      // The container is the root itself, so no lookup is needed. This cast runs between the first
      // and second lookups, so a non-FrameLayout root throws ClassCastException before cover is
      // searched.
      FrameLayout container = (FrameLayout) rootView;

      id = ViewIds.cover;
      RoundImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = ViewIds.cover_img_tag;
      ImageView coverImgTag = ViewBindings.findChildViewById(rootView, id);
      if (coverImgTag == null) {
        break missingId;
      }

      id = ViewIds.desc;
      T11TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = ViewIds.icon_arrow;
      ThemeImageView iconArrow = ViewBindings.findChildViewById(rootView, id);
      if (iconArrow == null) {
        break missingId;
      }

      id = ViewIds.mask_img;
      RoundImageView maskImg = ViewBindings.findChildViewById(rootView, id);
      if (maskImg == null) {
        break missingId;
      }

      id = ViewIds.title;
      T13TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.wait_icon;
      ThemeImageView waitIcon = ViewBindings.findChildViewById(rootView, id);
      if (waitIcon == null) {
        break missingId;
      }

      // Both rootView and container refer to the root, so getRoot() and the container field return
      // the same view.
      return new ItemWaitComicBinding((FrameLayout) rootView, animationTitle, container, cover,
          coverImgTag, desc, iconArrow, maskImg, title, waitIcon);
    }
    // For example, if every view through mask_img is found but title is missing, id holds
    // ViewIds.title and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
