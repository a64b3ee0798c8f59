package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.thirdlibs.qiniu.ui.ObservableScrollView;
import com.qq.ac.android.view.uistandard.custom.welrotor.WelroTorADImageView;
import com.qq.ac.android.view.uistandard.custom.welrotor.WelroTorScrollBar;

/**
 * Binds home_v_club_ad. Fields are final and set once, so a binding stays tied to the view tree it
 * was built from.
 */
public final class HomeWelroTorAdBinding implements ViewBinding {

   /**
 * The root view
 */
@NonNull
  private final LinearLayout rootView;

   /**
 * The ad
 */
@NonNull
  public final WelroTorADImageView ad;

   /**
 * The layout title
 */
@NonNull
  public final LinearLayout layoutTitle;

   /**
 * The scroll view
 */
@NonNull
  public final ObservableScrollView scrollView;

   /**
 * The v club scroll bar
 */
@NonNull
  public final WelroTorScrollBar welroTorScrollBar;

  /**
   * Constructor
   * @param rootView The root view
   * @param ad The ad
   * @param layoutTitle The layout title
   * @param scrollView The scroll view
   * @param welroTorScrollBar The v club scroll bar
   */
  private HomeWelroTorAdBinding(@NonNull LinearLayout rootView, @NonNull WelroTorADImageView ad,
      @NonNull LinearLayout layoutTitle, @NonNull ObservableScrollView scrollView,
      @NonNull WelroTorScrollBar welroTorScrollBar) {
    this.rootView = rootView;
    this.ad = ad;
    this.layoutTitle = layoutTitle;
    this.scrollView = scrollView;
    this.welroTorScrollBar = welroTorScrollBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Bind
   * @param rootView The root view
   * @return HomeWelroTorAdBinding
   */
  @NonNull
  public static HomeWelroTorAdBinding bind(@NonNull View rootView) {
    int id;
    // Four IDs are checked in this order: ad, layout_title, scroll_view, v_club_scroll_bar. The
    // exception reports only the first absent one, so fixing it may expose the next.
    missingId: {
      id = ViewIds.ad;
      // The result is cast to the declared type. A view of another class under this ID throws
      // ClassCastException here instead of producing the missing-view error.
      WelroTorADImageView ad = ViewBindings.findChildViewById(rootView, id);
      if (ad == null) {
        break missingId;
      }

      id = ViewIds.layout_title;
      LinearLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = ViewIds.scroll_view;
      ObservableScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.v_club_scroll_bar;
      WelroTorScrollBar welroTorScrollBar = ViewBindings.findChildViewById(rootView, id);
      if (welroTorScrollBar == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The root must be a LinearLayout or the cast
      // throws.
      return new HomeWelroTorAdBinding((LinearLayout) rootView, ad, layoutTitle, scrollView,
          welroTorScrollBar);
    }
    // getResourceName throws Resources.NotFoundException if the ID cannot be resolved, which would
    // replace the intended message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflate
   * @param inflater The inflater
   * @return HomeWelroTorAdBinding
   */
  @NonNull
  public static HomeWelroTorAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate
   * @param inflater The inflater
   * @param parent The parent
   * @param attachToParent The attach to parent
   * @return HomeWelroTorAdBinding
   */
  @NonNull
  public static HomeWelroTorAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so layout params are resolved. Attaching happens below, so bind always
    // receives the layout root.
    View root = inflater.inflate(LayoutRes2.home_v_club_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
