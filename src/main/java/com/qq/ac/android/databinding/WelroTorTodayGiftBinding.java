/*
 * Wraps the inflated v_club_today_gift layout so callers reach its child views through typed
 * fields. Either inflate overload creates the view tree and passes it to bind. bind can also take
 * a tree inflated elsewhere. It finds each required child by id in a fixed order and builds the
 * binding through the private constructor. The first lookup that finds nothing stops the search
 * and throws, so a binding never exists half filled.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.ReportRecyclerView;
import com.qq.ac.android.view.RoundImageView;

public final class WelroTorTodayGiftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView bgImage;

  @NonNull
  public final ReportRecyclerView recycleView;

  /**
   * Holds the same object as rootView, because bind passes the root view, cast to
   * ConstraintLayout, for both.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView title;

  @NonNull
  public final View titleBottom;

  @NonNull
  public final View titleTop;

  private WelroTorTodayGiftBinding(@NonNull ConstraintLayout rootView, @NonNull RoundImageView bgImage,
      @NonNull ReportRecyclerView recycleView, @NonNull ConstraintLayout root,
      @NonNull TextView title, @NonNull View titleBottom, @NonNull View titleTop) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.recycleView = recycleView;
    this.root = root;
    this.title = title;
    this.titleBottom = titleBottom;
    this.titleTop = titleTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelroTorTodayGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelroTorTodayGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets it supply layout params without attaching the
    // view. Attaching is left to the next step, and attachToParent true with a null parent fails
    // at addView.
    View root = inflater.inflate(LayoutRes2.v_club_today_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelroTorTodayGiftBinding bind(@NonNull View rootView) {
    // On a missing child view, breaks out with id holding that view's id.
    int id;
    missingId: {
      id = ViewIds.bg_image;
      RoundImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = ViewIds.recycle_view;
      ReportRecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      // This cast runs only after the first two lookups pass, so a root that is not a
      // ConstraintLayout throws ClassCastException only when bg_image and recycle_view were both
      // found.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.title_bottom;
      View titleBottom = ViewBindings.findChildViewById(rootView, id);
      if (titleBottom == null) {
        break missingId;
      }

      id = ViewIds.title_top;
      View titleTop = ViewBindings.findChildViewById(rootView, id);
      if (titleTop == null) {
        break missingId;
      }

      return new WelroTorTodayGiftBinding((ConstraintLayout) rootView, bgImage, recycleView, root,
          title, titleBottom, titleTop);
    }
    // If title is absent, for example, id still holds ViewIds.title and the message carries its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
