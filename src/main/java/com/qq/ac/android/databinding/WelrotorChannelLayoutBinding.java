/*
 * Binds the welrotor_channel_layout layout, a RelativeLayout root holding a frame header, a
 * pull-out container, a recycler, a page-state view, a text button and two PAG views. Inflating
 * produces the tree, optionally attaches it to a parent, and passes it to bind. bind resolves the
 * seven children in a fixed order, from decoration_expire_tips to recycler, and throws on the
 * first that is absent. Callers therefore get either every view or an exception naming one id.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.welrotor.PullOutLayout;
import com.qq.ac.android.view.PageStateView;
import com.qq.ac.android.view.ReportRecyclerView;

import org.libpag.PAGView;

/**
 * Holds the views of LayoutRes2.welrotor_channel_layout under a RelativeLayout root. Both PAGView
 * fields come from the libpag library.
 */
public final class WelrotorChannelLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind stores here the view it was given, after casting it to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PAGView decorationExpireTips;

  @NonNull
  public final TextView discountOpenBtn;

  @NonNull
  public final PAGView discountPag;

  @NonNull
  public final FrameLayout headView;

  @NonNull
  public final PageStateView pageState;

  @NonNull
  public final PullOutLayout pullOutLayout;

  @NonNull
  public final ReportRecyclerView recycler;

  private WelrotorChannelLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull PAGView decorationExpireTips, @NonNull TextView discountOpenBtn,
      @NonNull PAGView discountPag, @NonNull FrameLayout headView, @NonNull PageStateView pageState,
      @NonNull PullOutLayout pullOutLayout, @NonNull ReportRecyclerView recycler) {
    this.rootView = rootView;
    this.decorationExpireTips = decorationExpireTips;
    this.discountOpenBtn = discountOpenBtn;
    this.discountPag = discountPag;
    this.headView = headView;
    this.pageState = pageState;
    this.pullOutLayout = pullOutLayout;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelrotorChannelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout params from, so the root's
    // layout_ attributes are dropped. The caller supplies params when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelrotorChannelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true. Adding happens separately, so
    // this call returns the new root rather than the parent.
    View root = inflater.inflate(LayoutRes2.welrotor_channel_layout, parent, false);
    if (attachToParent) {
      // Needs a non-null parent: attachToParent true with parent null throws here, before any
      // binding happens.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelrotorChannelLayoutBinding bind(@NonNull View rootView) {
    // On a missing child view, breaks out with id holding that view's id.
    int id;
    missingId: {
      id = ViewIds.decoration_expire_tips;
      // The lookup is generic, so a view with this id that is not a PAGView fails with
      // ClassCastException on assignment, not with the missing-view exception.
      PAGView decorationExpireTips = ViewBindings.findChildViewById(rootView, id);
      if (decorationExpireTips == null) {
        break missingId;
      }

      id = ViewIds.discount_open_btn;
      TextView discountOpenBtn = ViewBindings.findChildViewById(rootView, id);
      if (discountOpenBtn == null) {
        break missingId;
      }

      id = ViewIds.discount_pag;
      PAGView discountPag = ViewBindings.findChildViewById(rootView, id);
      if (discountPag == null) {
        break missingId;
      }

      id = ViewIds.head_view;
      FrameLayout headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }

      id = ViewIds.page_state;
      PageStateView pageState = ViewBindings.findChildViewById(rootView, id);
      if (pageState == null) {
        break missingId;
      }

      id = ViewIds.pull_out_layout;
      PullOutLayout pullOutLayout = ViewBindings.findChildViewById(rootView, id);
      if (pullOutLayout == null) {
        break missingId;
      }

      id = ViewIds.recycler;
      ReportRecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only once all seven views are found; another root type fails
      // here with ClassCastException.
      return new WelrotorChannelLayoutBinding((RelativeLayout) rootView, decorationExpireTips,
          discountOpenBtn, discountPag, headView, pageState, pullOutLayout, recycler);
    }
    // If pull_out_layout is absent, for example, the checks before it pass, id was last set to
    // ViewIds.pull_out_layout, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
