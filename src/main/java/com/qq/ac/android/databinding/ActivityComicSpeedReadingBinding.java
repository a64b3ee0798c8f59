/*
 * Binds the speed reading screen's layout, rooted in a RelativeLayout, to typed fields for twelve
 * child views, among them an action bar, a recycler, a loading view, a share button and a
 * ViewStub. inflate loads the layout and passes its root to bind. bind looks up each id in a fixed
 * order and builds the binding only when all are found. Otherwise it throws, naming the first
 * missing id.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.BaseRecycleView;
import com.qq.ac.android.view.LoadingCat;
import com.qq.ac.android.view.ShareBtnView;
import com.qq.ac.android.view.uistandard.text.T17TextView;

public final class ActivityComicSpeedReadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout actionBarFrame;

  @NonNull
  public final FrameLayout backActionBar;

  @NonNull
  public final RelativeLayout contentView;

  @NonNull
  public final View cover;

  @NonNull
  public final TextView goDetailBackActionBar;

  @NonNull
  public final LoadingCat loadingCat;

  @NonNull
  public final BaseRecycleView recycler;

  @NonNull
  public final View shadow;

  @NonNull
  public final View statusBar;

  /**
   * Holds the stub, not the view it inflates. Once inflated, the stub removes itself from its
   * parent, so callers need the view returned by inflate to reach the new content.
   */
  @NonNull
  public final ViewStub stubCopyrightError;

  @NonNull
  public final T17TextView titleActionBar;

  @NonNull
  public final ShareBtnView viewShare;

  /**
   * Called only from bind, with every argument already checked for null.
   */
  private ActivityComicSpeedReadingBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout actionBarFrame, @NonNull FrameLayout backActionBar,
      @NonNull RelativeLayout contentView, @NonNull View cover,
      @NonNull TextView goDetailBackActionBar, @NonNull LoadingCat loadingCat,
      @NonNull BaseRecycleView recycler, @NonNull View shadow, @NonNull View statusBar,
      @NonNull ViewStub stubCopyrightError, @NonNull T17TextView titleActionBar,
      @NonNull ShareBtnView viewShare) {
    this.rootView = rootView;
    this.actionBarFrame = actionBarFrame;
    this.backActionBar = backActionBar;
    this.contentView = contentView;
    this.cover = cover;
    this.goDetailBackActionBar = goDetailBackActionBar;
    this.loadingCat = loadingCat;
    this.recycler = recycler;
    this.shadow = shadow;
    this.statusBar = statusBar;
    this.stubCopyrightError = stubCopyrightError;
    this.titleActionBar = titleActionBar;
    this.viewShare = viewShare;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityComicSpeedReadingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes cannot be turned into layout params and
    // are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityComicSpeedReadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params of the parent's type,
    // while attachment stays under attachToParent. That flag requires a non-null parent when true.
    View root = inflater.inflate(LayoutRes2.activity_comic_speed_reading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityComicSpeedReadingBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    // Checks run in field order. The first absent id stops the search, and id then holds that id
    // for the error message.
    missingId: {
      id = ViewIds.action_bar_frame;
      RelativeLayout actionBarFrame = ViewBindings.findChildViewById(rootView, id);
      if (actionBarFrame == null) {
        break missingId;
      }

      id = ViewIds.back_action_bar;
      FrameLayout backActionBar = ViewBindings.findChildViewById(rootView, id);
      if (backActionBar == null) {
        break missingId;
      }

      id = ViewIds.content_view;
      RelativeLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = ViewIds.cover;
      View cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = ViewIds.go_detail_back_action_bar;
      TextView goDetailBackActionBar = ViewBindings.findChildViewById(rootView, id);
      if (goDetailBackActionBar == null) {
        break missingId;
      }

      id = ViewIds.loading_cat;
      LoadingCat loadingCat = ViewBindings.findChildViewById(rootView, id);
      if (loadingCat == null) {
        break missingId;
      }

      id = ViewIds.recycler;
      BaseRecycleView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = ViewIds.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = ViewIds.status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = ViewIds.stub_copyright_error;
      // Once the stub is inflated it leaves the tree, so a bind after that finds no view with this
      // id unless the inflated content carries it, and throws.
      ViewStub stubCopyrightError = ViewBindings.findChildViewById(rootView, id);
      if (stubCopyrightError == null) {
        break missingId;
      }

      id = ViewIds.title_action_bar;
      T17TextView titleActionBar = ViewBindings.findChildViewById(rootView, id);
      if (titleActionBar == null) {
        break missingId;
      }

      id = ViewIds.view_share;
      ShareBtnView viewShare = ViewBindings.findChildViewById(rootView, id);
      if (viewShare == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type fails with
      // ClassCastException.
      return new ActivityComicSpeedReadingBinding((RelativeLayout) rootView, actionBarFrame,
          backActionBar, contentView, cover, goDetailBackActionBar, loadingCat, recycler, shadow,
          statusBar, stubCopyrightError, titleActionBar, viewShare);
    }
    // The numeric id is turned into its resource name so the exception names the missing view, for
    // example view_share if the share button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
