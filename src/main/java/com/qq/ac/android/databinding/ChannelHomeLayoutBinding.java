/*
 * Gives typed access to the channel_home_layout resource: a RelativeLayout root and eight
 * descendant views, among them a PageStateView, a RefreshRecyclerview, a ChannelSearchBarView, a
 * RedPacketEntryView and a SwipeLinearLayout. The inflate overloads inflate the layout and pass
 * the root to bind. bind resolves the ids in alphabetical order from bg_header to swipe_layout. It
 * builds the binding only when all eight are found and otherwise throws, naming the missing id.
 * The binding holds only these final references, so every field is non-null for its whole life.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.main.widget.ChannelSearchBarView;
import com.qq.ac.android.view.PageStateView;
import com.qq.ac.android.view.RefreshRecyclerview;
import com.qq.ac.android.view.SwipeLinearLayout;
import com.qq.ac.android.view.uistandard.custom.RedPacketEntryView;

public final class ChannelHomeLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bgHeader;

  @NonNull
  public final PageStateView pageState;

  @NonNull
  public final RefreshRecyclerview recycler;

  @NonNull
  public final RedPacketEntryView redPacketEntry;

  @NonNull
  public final ChannelSearchBarView searchBar;

  @NonNull
  public final View spaceView;

  @NonNull
  public final RelativeLayout specialLayout;

  @NonNull
  public final SwipeLinearLayout swipeLayout;

  private ChannelHomeLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bgHeader,
      @NonNull PageStateView pageState, @NonNull RefreshRecyclerview recycler,
      @NonNull RedPacketEntryView redPacketEntry, @NonNull ChannelSearchBarView searchBar,
      @NonNull View spaceView, @NonNull RelativeLayout specialLayout,
      @NonNull SwipeLinearLayout swipeLayout) {
    this.rootView = rootView;
    this.bgHeader = bgHeader;
    this.pageState = pageState;
    this.recycler = recycler;
    this.redPacketEntry = redPacketEntry;
    this.searchBar = searchBar;
    this.spaceView = spaceView;
    this.specialLayout = specialLayout;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelHomeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes wait until the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelHomeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching gives the root LayoutParams suited to a
    // RelativeLayout, FrameLayout or other parent, while still returning the root. The addView
    // below then needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.channel_home_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelHomeLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    // Each id is written before its search, so a break leaves id on the first failure. For
    // example, if bg_header and page_state are present but recycler is absent, the throw names
    // recycler and the remaining five are never searched.
    missingId: {
      id = ViewIds.bg_header;
      ImageView bgHeader = ViewBindings.findChildViewById(rootView, id);
      if (bgHeader == null) {
        break missingId;
      }

      id = ViewIds.page_state;
      // The search covers only the views beneath rootView and casts the match on assignment; a
      // view of another type under page_state throws ClassCastException.
      PageStateView pageState = ViewBindings.findChildViewById(rootView, id);
      if (pageState == null) {
        break missingId;
      }

      id = ViewIds.recycler;
      RefreshRecyclerview recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = ViewIds.red_packet_entry;
      RedPacketEntryView redPacketEntry = ViewBindings.findChildViewById(rootView, id);
      if (redPacketEntry == null) {
        break missingId;
      }

      id = ViewIds.search_bar;
      ChannelSearchBarView searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = ViewIds.space_view;
      // Stored as a plain View, so any view type under space_view passes.
      View spaceView = ViewBindings.findChildViewById(rootView, id);
      if (spaceView == null) {
        break missingId;
      }

      id = ViewIds.special_layout;
      RelativeLayout specialLayout = ViewBindings.findChildViewById(rootView, id);
      if (specialLayout == null) {
        break missingId;
      }

      id = ViewIds.swipe_layout;
      SwipeLinearLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException.
      return new ChannelHomeLayoutBinding((RelativeLayout) rootView, bgHeader, pageState, recycler,
          redPacketEntry, searchBar, spaceView, specialLayout, swipeLayout);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
