/*
 * Binds the episode-list item layout. inflate builds the tree from
 * LayoutRes2.item_video_detail_episodes, and bind then locates the RecyclerView list, the title
 * row, the two season text views and the horizontal scroller by id, failing on the first one that
 * is absent. The episodeLayout field is not looked up; it is the root itself, so it and getRoot
 * return the same ThemeRelativeLayout object. Fields are final and filled once by the private
 * constructor, which is called only from bind.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T12TextView;
import com.qq.ac.android.view.uistandard.text.T17TextView;

public final class ItemVideoDetailEpisodesBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final RecyclerView cartoonList;

  @NonNull
  public final LinearLayout cartoonTitleLayout;

  @NonNull
  public final ThemeRelativeLayout episodeLayout;

  @NonNull
  public final T17TextView seasonTitle;

  @NonNull
  public final T12TextView seasonUpdateInfo;

  @NonNull
  public final HorizontalScrollView titleLayoutScroll;

  private ItemVideoDetailEpisodesBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull RecyclerView cartoonList, @NonNull LinearLayout cartoonTitleLayout,
      @NonNull ThemeRelativeLayout episodeLayout, @NonNull T17TextView seasonTitle,
      @NonNull T12TextView seasonUpdateInfo, @NonNull HorizontalScrollView titleLayoutScroll) {
    this.rootView = rootView;
    this.cartoonList = cartoonList;
    this.cartoonTitleLayout = cartoonTitleLayout;
    this.episodeLayout = episodeLayout;
    this.seasonTitle = seasonTitle;
    this.seasonUpdateInfo = seasonUpdateInfo;
    this.titleLayoutScroll = titleLayoutScroll;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoDetailEpisodesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoDetailEpisodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here; attaching happens separately so that
    // bind receives the item's own root.
    View root = inflater.inflate(LayoutRes2.item_video_detail_episodes, parent, false);
    // A true attachToParent with a null parent ends in a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoDetailEpisodesBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup reports its name.
    int id;
    // Any break leaves this block before the return and falls through to the throw, with id naming
    // the view that was missing.
    missingId: {
      id = ViewIds.cartoon_list;
      RecyclerView cartoonList = ViewBindings.findChildViewById(rootView, id);
      if (cartoonList == null) {
        break missingId;
      }

      id = ViewIds.cartoon_title_layout;
      LinearLayout cartoonTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (cartoonTitleLayout == null) {
        break missingId;
      }

      // episodeLayout is the root itself, cast rather than searched for, and id is not changed
      // here. If the layout root is not a ThemeRelativeLayout, this cast throws ClassCastException
      // before the remaining lookups run.
      ThemeRelativeLayout episodeLayout = (ThemeRelativeLayout) rootView;

      id = ViewIds.season_title;
      T17TextView seasonTitle = ViewBindings.findChildViewById(rootView, id);
      if (seasonTitle == null) {
        break missingId;
      }

      id = ViewIds.season_update_info;
      T12TextView seasonUpdateInfo = ViewBindings.findChildViewById(rootView, id);
      if (seasonUpdateInfo == null) {
        break missingId;
      }

      id = ViewIds.title_layout_scroll;
      HorizontalScrollView titleLayoutScroll = ViewBindings.findChildViewById(rootView, id);
      if (titleLayoutScroll == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field; both casts yield the same object,
      // so episodeLayout and getRoot() are identical.
      return new ItemVideoDetailEpisodesBinding((ThemeRelativeLayout) rootView, cartoonList,
          cartoonTitleLayout, episodeLayout, seasonTitle, seasonUpdateInfo, titleLayoutScroll);
    }
    // Example: if season_title is absent, id equals ViewIds.season_title at this point, and the
    // message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
