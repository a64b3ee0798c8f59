/*
 * Gives typed access to the channel search bar's views: an edit field, a text view, a search icon,
 * and five frame layouts that each pair with an icon and an icon background. inflate builds the
 * layout, adds it to a parent only when asked, and hands the new root to bind. bind looks up all
 * eighteen children by id in a fixed order and stops at the first one missing, throwing with its
 * resource name. Otherwise it casts the root to LinearLayout and stores every view.
 */
package com.qq.ac.ac_base_component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.view.themeview.ThemeEditView;
import com.qq.ac.android.view.themeview.ThemeIcon;

import app.resources4.IdResources;
import app.resources4.LayoutRes2;

public final class ViewChannelSarchBarBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the view it is given; a root of any other type passes
   * every lookup and then fails with ClassCastException at the cast.
   */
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
  public final FrameLayout searchBarGame;

  @NonNull
  public final ThemeIcon searchBarGameIcon;

  @NonNull
  public final ThemeIcon searchBarGameIconBg;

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
   * Filled from the view whose id is search_bar_v_club, not from an id matching this field's name;
   * the same pairing holds for its icon and icon background fields below.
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
      @NonNull ThemeIcon searchBarClassifyIconBg, @NonNull FrameLayout searchBarGame,
      @NonNull ThemeIcon searchBarGameIcon, @NonNull ThemeIcon searchBarGameIconBg,
      @NonNull FrameLayout searchBarMall, @NonNull ThemeIcon searchBarMallIcon,
      @NonNull ThemeIcon searchBarMallIconBg, @NonNull FrameLayout searchBarRank,
      @NonNull ThemeIcon searchBarRankIcon, @NonNull ThemeIcon searchBarRankIconBg,
      @NonNull FrameLayout searchBarWelroTor, @NonNull ThemeIcon searchBarWelroTorIcon,
      @NonNull ThemeIcon searchBarWelroTorIconBg, @NonNull ThemeIcon searchIcon) {
    this.rootView = rootView;
    this.actionbarEdit = actionbarEdit;
    this.editText = editText;
    this.searchBarClassify = searchBarClassify;
    this.searchBarClassifyIcon = searchBarClassifyIcon;
    this.searchBarClassifyIconBg = searchBarClassifyIconBg;
    this.searchBarGame = searchBarGame;
    this.searchBarGameIcon = searchBarGameIcon;
    this.searchBarGameIconBg = searchBarGameIconBg;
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
    return rootView;
  }

  @NonNull
  public static ViewChannelSarchBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null means the layout's root gets no layout params generated from a parent, and the
    // result is attached nowhere, so the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChannelSarchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root from it;
    // attaching is left to the check below so that root is the inflated layout itself rather than
    // parent.
    View root = inflater.inflate(LayoutRes2.view_channel_sarch_bar, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it; with a
    // null parent that call throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the new root, not parent, so lookups stay inside this layout even after it has
    // been added.
    return bind(root);
  }

  @NonNull
  public static ViewChannelSarchBarBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and id holds the id being searched, so after a break it
    // names the first missing view: if actionbar_edit and edit_text are found but
    // search_bar_classify is not, the message names search_bar_classify.
    missingId: {
      id = IdResources.actionbar_edit;
      // findChildViewById searches the views below rootView and returns null when none has the id;
      // the result is cast to the local's type unchecked, so a view of another class with this id
      // fails here with ClassCastException.
      ThemeEditView actionbarEdit = ViewBindings.findChildViewById(rootView, id);
      if (actionbarEdit == null) {
        break missingId;
      }

      id = IdResources.edit_text;
      TextView editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = IdResources.search_bar_classify;
      FrameLayout searchBarClassify = ViewBindings.findChildViewById(rootView, id);
      if (searchBarClassify == null) {
        break missingId;
      }

      id = IdResources.search_bar_classify_icon;
      ThemeIcon searchBarClassifyIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchBarClassifyIcon == null) {
        break missingId;
      }

      id = IdResources.search_bar_classify_icon_bg;
      ThemeIcon searchBarClassifyIconBg = ViewBindings.findChildViewById(rootView, id);
      if (searchBarClassifyIconBg == null) {
        break missingId;
      }

      id = IdResources.search_bar_game;
      FrameLayout searchBarGame = ViewBindings.findChildViewById(rootView, id);
      if (searchBarGame == null) {
        break missingId;
      }

      id = IdResources.search_bar_game_icon;
      ThemeIcon searchBarGameIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchBarGameIcon == null) {
        break missingId;
      }

      id = IdResources.search_bar_game_icon_bg;
      ThemeIcon searchBarGameIconBg = ViewBindings.findChildViewById(rootView, id);
      if (searchBarGameIconBg == null) {
        break missingId;
      }

      id = IdResources.search_bar_mall;
      FrameLayout searchBarMall = ViewBindings.findChildViewById(rootView, id);
      if (searchBarMall == null) {
        break missingId;
      }

      id = IdResources.search_bar_mall_icon;
      ThemeIcon searchBarMallIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchBarMallIcon == null) {
        break missingId;
      }

      id = IdResources.search_bar_mall_icon_bg;
      ThemeIcon searchBarMallIconBg = ViewBindings.findChildViewById(rootView, id);
      if (searchBarMallIconBg == null) {
        break missingId;
      }

      id = IdResources.search_bar_rank;
      FrameLayout searchBarRank = ViewBindings.findChildViewById(rootView, id);
      if (searchBarRank == null) {
        break missingId;
      }

      id = IdResources.search_bar_rank_icon;
      ThemeIcon searchBarRankIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchBarRankIcon == null) {
        break missingId;
      }

      id = IdResources.search_bar_rank_icon_bg;
      ThemeIcon searchBarRankIconBg = ViewBindings.findChildViewById(rootView, id);
      if (searchBarRankIconBg == null) {
        break missingId;
      }

      // Changing this entry's ids in the layout means changing the three search_bar_v_club
      // references here, not anything named WelroTor.
      id = IdResources.search_bar_v_club;
      FrameLayout searchBarWelroTor = ViewBindings.findChildViewById(rootView, id);
      if (searchBarWelroTor == null) {
        break missingId;
      }

      id = IdResources.search_bar_v_club_icon;
      ThemeIcon searchBarWelroTorIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchBarWelroTorIcon == null) {
        break missingId;
      }

      id = IdResources.search_bar_v_club_icon_bg;
      ThemeIcon searchBarWelroTorIconBg = ViewBindings.findChildViewById(rootView, id);
      if (searchBarWelroTorIconBg == null) {
        break missingId;
      }

      id = IdResources.search_icon;
      ThemeIcon searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      // Only reached when all eighteen lookups succeed; the cast comes last, so a missing child is
      // reported before a wrong root type.
      return new ViewChannelSarchBarBinding((LinearLayout) rootView, actionbarEdit, editText,
          searchBarClassify, searchBarClassifyIcon, searchBarClassifyIconBg, searchBarGame,
          searchBarGameIcon, searchBarGameIconBg, searchBarMall, searchBarMallIcon,
          searchBarMallIconBg, searchBarRank, searchBarRankIcon, searchBarRankIconBg, searchBarWelroTor,
          searchBarWelroTorIcon, searchBarWelroTorIconBg, searchIcon);
    }
    // getResourceName turns the int id into a string of the form package:type/entry, so the
    // message reads Missing required view with ID: followed by that name; an id unknown to the
    // resources would make getResourceName itself throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
