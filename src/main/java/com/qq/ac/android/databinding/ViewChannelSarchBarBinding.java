/*
 * Turns the view_channel_sarch_bar layout into a typed holder. The inflate overloads build the
 * view tree and hand its root to bind. bind looks up fifteen child views by id in a fixed order
 * and keeps them in final fields. If any lookup comes back null, bind throws instead of returning
 * a partly filled binding, so a caller that receives a binding can rely on every field being set.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.R;
import com.qq.ac.android.view.themeview.ThemeEditView;
import com.qq.ac.android.view.themeview.ThemeIcon;

/**
 * Holds direct references to the layout root and its child views, so callers skip repeated
 * findViewById calls. Instances only come from bind, because the constructor is private.
 */
public final class ViewChannelSarchBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThemeEditView actionbarEdit;

  @NonNull
  public final TextView editText;

  @NonNull
  public final FrameLayout searchBarClassify;

  @NonNull
  public final ThemeIcon searchBarClassifyIcon;

  @NonNull
  public final ThemeIcon searchBarClassifyIconBg;

  @NonNull
  public final FrameLayout searchBarMall;

  @NonNull
  public final ThemeIcon searchBarMallIcon;

  @NonNull
  public final ThemeIcon searchBarMallIconBg;

  @NonNull
  public final FrameLayout searchBarRank;

  @NonNull
  public final ThemeIcon searchBarRankIcon;

  @NonNull
  public final ThemeIcon searchBarRankIconBg;

  /**
   * Filled from the search_bar_v_club id, and the two fields after it come from the matching
   * v_club icon ids.
   */
  @NonNull
  public final FrameLayout searchBarWelroTor;

  @NonNull
  public final ThemeIcon searchBarWelroTorIcon;

  @NonNull
  public final ThemeIcon searchBarWelroTorIconBg;

  @NonNull
  public final ThemeIcon searchIcon;

  private ViewChannelSarchBarBinding(@NonNull LinearLayout rootView,
      @NonNull ThemeEditView actionbarEdit, @NonNull TextView editText,
      @NonNull FrameLayout searchBarClassify, @NonNull ThemeIcon searchBarClassifyIcon,
      @NonNull ThemeIcon searchBarClassifyIconBg, @NonNull FrameLayout searchBarMall,
      @NonNull ThemeIcon searchBarMallIcon, @NonNull ThemeIcon searchBarMallIconBg,
      @NonNull FrameLayout searchBarRank, @NonNull ThemeIcon searchBarRankIcon,
      @NonNull ThemeIcon searchBarRankIconBg, @NonNull FrameLayout searchBarWelroTor,
      @NonNull ThemeIcon searchBarWelroTorIcon, @NonNull ThemeIcon searchBarWelroTorIconBg,
      @NonNull ThemeIcon searchIcon) {
    this.rootView = rootView;
    this.actionbarEdit = actionbarEdit;
    this.editText = editText;
    this.searchBarClassify = searchBarClassify;
    this.searchBarClassifyIcon = searchBarClassifyIcon;
    this.searchBarClassifyIconBg = searchBarClassifyIconBg;
    this.searchBarMall = searchBarMall;
    this.searchBarMallIcon = searchBarMallIcon;
    this.searchBarMallIconBg = searchBarMallIconBg;
    this.searchBarRank = searchBarRank;
    this.searchBarRankIcon = searchBarRankIcon;
    this.searchBarRankIconBg = searchBarRankIconBg;
    this.searchBarWelroTor = searchBarWelroTor;
    this.searchBarWelroTorIcon = searchBarWelroTorIcon;
    this.searchBarWelroTorIconBg = searchBarWelroTorIconBg;
    this.searchIcon = searchIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the exact view that was handed to bind, ready to attach or set as content.
    return rootView;
  }

  @NonNull
  public static ViewChannelSarchBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container, so a caller that adds it
    // later must supply its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChannelSarchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the returned view is the layout root rather than the
    // parent, which bind needs. The parent, when given, still supplies the root's layout params.
    View root = inflater.inflate(R.layout.view_channel_sarch_bar, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChannelSarchBarBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.actionbar_edit;
      // findViewById searches rootView and its descendants. A view with this id but of another
      // class fails the assignment with ClassCastException rather than giving null.
      ThemeEditView actionbarEdit = rootView.findViewById(id);
      if (actionbarEdit == null) {
        break missingId;
      }

      id = R.id.edit_text;
      TextView editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.search_bar_classify;
      FrameLayout searchBarClassify = rootView.findViewById(id);
      if (searchBarClassify == null) {
        break missingId;
      }

      id = R.id.search_bar_classify_icon;
      ThemeIcon searchBarClassifyIcon = rootView.findViewById(id);
      if (searchBarClassifyIcon == null) {
        break missingId;
      }

      id = R.id.search_bar_classify_icon_bg;
      ThemeIcon searchBarClassifyIconBg = rootView.findViewById(id);
      if (searchBarClassifyIconBg == null) {
        break missingId;
      }

      id = R.id.search_bar_mall;
      FrameLayout searchBarMall = rootView.findViewById(id);
      if (searchBarMall == null) {
        break missingId;
      }

      id = R.id.search_bar_mall_icon;
      ThemeIcon searchBarMallIcon = rootView.findViewById(id);
      if (searchBarMallIcon == null) {
        break missingId;
      }

      id = R.id.search_bar_mall_icon_bg;
      ThemeIcon searchBarMallIconBg = rootView.findViewById(id);
      if (searchBarMallIconBg == null) {
        break missingId;
      }

      // For example, if search_bar_rank is absent, the eight earlier lookups pass and id equals
      // R.id.search_bar_rank. The break then fires, and the seven later lookups are never tried.
      id = R.id.search_bar_rank;
      FrameLayout searchBarRank = rootView.findViewById(id);
      if (searchBarRank == null) {
        break missingId;
      }

      id = R.id.search_bar_rank_icon;
      ThemeIcon searchBarRankIcon = rootView.findViewById(id);
      if (searchBarRankIcon == null) {
        break missingId;
      }

      id = R.id.search_bar_rank_icon_bg;
      ThemeIcon searchBarRankIconBg = rootView.findViewById(id);
      if (searchBarRankIconBg == null) {
        break missingId;
      }

      id = R.id.search_bar_v_club;
      FrameLayout searchBarWelroTor = rootView.findViewById(id);
      if (searchBarWelroTor == null) {
        break missingId;
      }

      id = R.id.search_bar_v_club_icon;
      ThemeIcon searchBarWelroTorIcon = rootView.findViewById(id);
      if (searchBarWelroTorIcon == null) {
        break missingId;
      }

      id = R.id.search_bar_v_club_icon_bg;
      ThemeIcon searchBarWelroTorIconBg = rootView.findViewById(id);
      if (searchBarWelroTorIconBg == null) {
        break missingId;
      }

      id = R.id.search_icon;
      ThemeIcon searchIcon = rootView.findViewById(id);
      if (searchIcon == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded. The cast requires the view passed to bind
      // to be a LinearLayout.
      return new ViewChannelSarchBarBinding((LinearLayout) rootView, actionbarEdit, editText,
          searchBarClassify, searchBarClassifyIcon, searchBarClassifyIconBg, searchBarMall,
          searchBarMallIcon, searchBarMallIconBg, searchBarRank, searchBarRankIcon,
          searchBarRankIconBg, searchBarWelroTor, searchBarWelroTorIcon, searchBarWelroTorIconBg, searchIcon);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the layout id. An id that the resources do not know raises Resources.NotFoundException here
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
