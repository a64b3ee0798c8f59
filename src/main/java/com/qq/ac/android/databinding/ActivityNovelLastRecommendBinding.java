/*
 * Binds a page layout with a ThemeRelativeLayout root: an action bar with back and title views, a
 * share button, a page state view, a refreshable list and a send button. inflate creates the tree
 * and passes it to bind. bind looks up the seven IDs in a fixed order and either builds the
 * binding or throws, naming the first missing one. The fields are final, so they keep pointing at
 * the same views for as long as the binding exists.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.R;
import com.qq.ac.android.view.PageStateView;
import com.qq.ac.android.view.RefreshRecyclerview;
import com.qq.ac.android.view.ShareBtnView;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T17TextView;

public final class ActivityNovelLastRecommendBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  /**
   * The action bar container. Its back and title views are bound as separate fields, not reached
   * through it.
   */
  @NonNull
  public final RelativeLayout actionbar;

  @NonNull
  public final ThemeIcon actionbarBack;

  @NonNull
  public final T17TextView actionbarTitle;

  @NonNull
  public final ShareBtnView layoutShare;

  @NonNull
  public final PageStateView pageStateView;

  @NonNull
  public final RefreshRecyclerview recycler;

  /**
   * Typed as a plain RelativeLayout, so bind accepts any RelativeLayout with the send_btn ID.
   */
  @NonNull
  public final RelativeLayout sendBtn;

  /**
   * Private; only bind calls it, after every lookup has returned non-null.
   */
  private ActivityNovelLastRecommendBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull RelativeLayout actionbar, @NonNull ThemeIcon actionbarBack,
      @NonNull T17TextView actionbarTitle, @NonNull ShareBtnView layoutShare,
      @NonNull PageStateView pageStateView, @NonNull RefreshRecyclerview recycler,
      @NonNull RelativeLayout sendBtn) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.actionbarBack = actionbarBack;
    this.actionbarTitle = actionbarTitle;
    this.layoutShare = layoutShare;
    this.pageStateView = pageStateView;
    this.recycler = recycler;
    this.sendBtn = sendBtn;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNovelLastRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNovelLastRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the view passed to bind is the layout root. Any parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_novel_last_recommend, parent, false);
    if (attachToParent) {
      // A null parent together with a true attachToParent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNovelLastRecommendBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // Unlike the other bindings here, this page has no nested error binding. If actionbar_title
    // alone is missing, the break leaves id equal to R.id.actionbar_title, and the share, state,
    // list and send lookups never run.
    missingId: {
      id = R.id.actionbar;
      RelativeLayout actionbar = rootView.findViewById(R.id.actionbar);
      if (actionbar == null) {
        break missingId;
      }

      id = R.id.actionbar_back;
      ThemeIcon actionbarBack = rootView.findViewById(R.id.actionbar_back);
      if (actionbarBack == null) {
        break missingId;
      }

      id = R.id.actionbar_title;
      T17TextView actionbarTitle = rootView.findViewById(R.id.actionbar_title);
      if (actionbarTitle == null) {
        break missingId;
      }

      id = R.id.layout_share;
      ShareBtnView layoutShare = rootView.findViewById(R.id.layout_share);
      if (layoutShare == null) {
        break missingId;
      }

      id = R.id.page_state_view;
      PageStateView pageStateView = rootView.findViewById(R.id.page_state_view);
      if (pageStateView == null) {
        break missingId;
      }

      id = R.id.recycler;
      RefreshRecyclerview recycler = rootView.findViewById(R.id.recycler);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.send_btn;
      RelativeLayout sendBtn = rootView.findViewById(R.id.send_btn);
      if (sendBtn == null) {
        break missingId;
      }

      // The root cast throws ClassCastException for any root that is not a ThemeRelativeLayout.
      return new ActivityNovelLastRecommendBinding((ThemeRelativeLayout) rootView, actionbar,
          actionbarBack, actionbarTitle, layoutShare, pageStateView, recycler, sendBtn);
    }
    // Only a break leads here. The stored ID is turned into its package:type/entry resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
