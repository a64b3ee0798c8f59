/*
 * Binds the v_club_gift layout under a FrameLayout root. The root holds a background image, a
 * "more" text view, a recycler view and a title. inflate builds the tree and bind requires four
 * child IDs. The root field is not looked up: bind fills it with the root view itself.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.AppResources;
import com.qq.ac.android.view.ReportRecyclerView;
import com.qq.ac.android.view.RoundImageView;

public final class WelroTorGiftBinding implements ViewBinding {
  /**
   * Same object as the public root field; both come from the same cast in bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundImageView bgImage;

  @NonNull
  public final TextView more;

  @NonNull
  public final ReportRecyclerView recycleView;

  /**
   * Not looked up by ID: bind assigns it from rootView, so it always equals getRoot().
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView title;

  private WelroTorGiftBinding(@NonNull FrameLayout rootView, @NonNull RoundImageView bgImage,
      @NonNull TextView more, @NonNull ReportRecyclerView recycleView, @NonNull FrameLayout root,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.more = more;
    this.recycleView = recycleView;
    this.root = root;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for a detached inflate with a null parent.
   */
  @NonNull
  public static WelroTorGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Calling with attachToParent true and a null parent throws at addView.
   */
  @NonNull
  public static WelroTorGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so root is the layout's FrameLayout, and only then optionally
    // adds it to parent.
    View root = inflater.inflate(AppResources.LayoutIds.v_club_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Order of lookups: bg_image, more, recycle_view, then title.
   */
  @NonNull
  public static WelroTorGiftBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = AppResources.id.bg_image;
      RoundImageView bgImage = rootView.findViewById(id);
      if (bgImage == null) {
        break missingId;
      }

      id = AppResources.id.more;
      TextView more = rootView.findViewById(id);
      if (more == null) {
        break missingId;
      }

      id = AppResources.id.recycle_view;
      ReportRecyclerView recycleView = rootView.findViewById(id);
      if (recycleView == null) {
        break missingId;
      }

      // This cast runs partway through the lookups, so a root that is not a FrameLayout throws
      // ClassCastException here, before title is checked.
      FrameLayout root = (FrameLayout) rootView;

      id = AppResources.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The same FrameLayout reference is passed twice, once as rootView and once as root.
      return new WelroTorGiftBinding((FrameLayout) rootView, bgImage, more, recycleView, root, title);
    }
    // id never holds a value for root, so a missing-view message can only name one of the four
    // looked-up IDs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
