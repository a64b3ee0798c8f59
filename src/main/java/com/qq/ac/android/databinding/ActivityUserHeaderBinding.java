/*
 * Binds the user-header screen layout to typed fields, so callers reach its views through final
 * fields instead of repeated lookups. inflate builds the view tree from the layout resource and
 * hands the root to bind. bind looks up eight required children in a fixed order, checks each for
 * null and passes them all to the private constructor. If any child is absent, binding stops with
 * an exception that names the first missing id.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.AppResources;
import com.qq.ac.android.view.LoadingCat;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.themeview.ThemeButton2;

public final class ActivityUserHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ThemeButton2 avatarBox;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final ThemeButton2 editHeader;

  @NonNull
  public final RoundImageView headerPic;

  @NonNull
  public final LoadingCat loadingView;

  @NonNull
  public final ImageView savePic;

  @NonNull
  public final View shadowArea;

  /**
   * Private, so bind is the only way to get an instance, and it passes only views it has already
   * checked for null.
   */
  private ActivityUserHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull ThemeButton2 avatarBox, @NonNull ImageView closeBtn,
      @NonNull LinearLayout contentContainer, @NonNull ThemeButton2 editHeader,
      @NonNull RoundImageView headerPic, @NonNull LoadingCat loadingView,
      @NonNull ImageView savePic, @NonNull View shadowArea) {
    this.rootView = rootView;
    this.avatarBox = avatarBox;
    this.closeBtn = closeBtn;
    this.contentContainer = contentContainer;
    this.editHeader = editHeader;
    this.headerPic = headerPic;
    this.loadingView = loadingView;
    this.savePic = savePic;
    this.shadowArea = shadowArea;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params and the
    // returned view is the inflated root itself. Attaching it, when asked, happens in the next
    // step.
    View root = inflater.inflate(AppResources.LayoutIds.activity_user_header, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed check breaks past the return to the throw below, with id still holding the id that
    // failed. Lookups run in field order, so if close_btn and save_pic are both absent, only
    // close_btn is reported.
    missingId: {
      id = AppResources.id.avatar_box;
      ThemeButton2 avatarBox = rootView.findViewById(id);
      if (avatarBox == null) {
        break missingId;
      }

      id = AppResources.id.close_btn;
      ImageView closeBtn = rootView.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      id = AppResources.id.content_container;
      LinearLayout contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = AppResources.id.edit_header;
      ThemeButton2 editHeader = rootView.findViewById(id);
      if (editHeader == null) {
        break missingId;
      }

      id = AppResources.id.header_pic;
      RoundImageView headerPic = rootView.findViewById(id);
      if (headerPic == null) {
        break missingId;
      }

      id = AppResources.id.loading_view;
      LoadingCat loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = AppResources.id.save_pic;
      ImageView savePic = rootView.findViewById(id);
      if (savePic == null) {
        break missingId;
      }

      id = AppResources.id.shadow_area;
      View shadowArea = rootView.findViewById(id);
      if (shadowArea == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; any other root type throws
      // ClassCastException here, after every lookup has passed.
      return new ActivityUserHeaderBinding((FrameLayout) rootView, avatarBox, closeBtn,
          contentContainer, editHeader, headerPic, loadingView, savePic, shadowArea);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
