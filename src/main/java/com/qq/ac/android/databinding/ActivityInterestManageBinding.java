/*
 * Holds typed references to the twelve required child views of one inflated layout whose root is a
 * NestedScrollView. inflate loads the layout and passes its root to bind, and bind alone can be
 * used on a view that is already inflated. The lookups run in a fixed order, and the first absent
 * ID stops the process with an exception. Otherwise every reference goes to the private
 * constructor, and the fields stay fixed from then on.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.RefreshRecyclerview;

public final class ActivityInterestManageBinding implements ViewBinding {
  /**
   * A NestedScrollView accepts only one direct child, so every view bound below is found inside
   * that single child by findChildViewById, which searches below the root's children.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView editMenu;

  @NonNull
  public final TextView emptyTips;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final TextView moreChannel;

  @NonNull
  public final ConstraintLayout moreChannelHeaderLayout;

  @NonNull
  public final RefreshRecyclerview moreChannelRecycler;

  @NonNull
  public final TextView myChannel;

  @NonNull
  public final ConstraintLayout myChannelHeaderLayout;

  @NonNull
  public final RefreshRecyclerview myChannelRecycler;

  @NonNull
  public final ImageView toggle;

  @NonNull
  public final TextView toggleText;

  /**
   * Private so that instances exist only after bind has confirmed all twelve views are present.
   */
  private ActivityInterestManageBinding(@NonNull NestedScrollView rootView, @NonNull ImageView back,
      @NonNull TextView editMenu, @NonNull TextView emptyTips,
      @NonNull ConstraintLayout headerLayout, @NonNull TextView moreChannel,
      @NonNull ConstraintLayout moreChannelHeaderLayout,
      @NonNull RefreshRecyclerview moreChannelRecycler, @NonNull TextView myChannel,
      @NonNull ConstraintLayout myChannelHeaderLayout,
      @NonNull RefreshRecyclerview myChannelRecycler, @NonNull ImageView toggle,
      @NonNull TextView toggleText) {
    this.rootView = rootView;
    this.back = back;
    this.editMenu = editMenu;
    this.emptyTips = emptyTips;
    this.headerLayout = headerLayout;
    this.moreChannel = moreChannel;
    this.moreChannelHeaderLayout = moreChannelHeaderLayout;
    this.moreChannelRecycler = moreChannelRecycler;
    this.myChannel = myChannel;
    this.myChannelHeaderLayout = myChannelHeaderLayout;
    this.myChannelRecycler = myChannelRecycler;
    this.toggle = toggle;
    this.toggleText = toggleText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not applied as layout params.
   */
  @NonNull
  public static ActivityInterestManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInterestManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params while still
    // returning the layout root itself, which bind needs.
    View root = inflater.inflate(LayoutRes2.activity_interest_manage, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInterestManageBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing ID is reported below.
    int id;
    // A break exits this labeled block and skips the return, so the throw below runs with id set
    // to the ID whose lookup just returned null.
    missingId: {
      id = ViewIds.back;
      // findChildViewById returns null when rootView is not a ViewGroup, so passing a bare view
      // fails at this first lookup and reports back.
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = ViewIds.edit_menu;
      TextView editMenu = ViewBindings.findChildViewById(rootView, id);
      if (editMenu == null) {
        break missingId;
      }

      id = ViewIds.empty_tips;
      TextView emptyTips = ViewBindings.findChildViewById(rootView, id);
      if (emptyTips == null) {
        break missingId;
      }

      id = ViewIds.header_layout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ViewIds.more_channel;
      TextView moreChannel = ViewBindings.findChildViewById(rootView, id);
      if (moreChannel == null) {
        break missingId;
      }

      id = ViewIds.more_channel_header_layout;
      ConstraintLayout moreChannelHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreChannelHeaderLayout == null) {
        break missingId;
      }

      id = ViewIds.more_channel_recycler;
      RefreshRecyclerview moreChannelRecycler = ViewBindings.findChildViewById(rootView, id);
      if (moreChannelRecycler == null) {
        break missingId;
      }

      id = ViewIds.my_channel;
      TextView myChannel = ViewBindings.findChildViewById(rootView, id);
      if (myChannel == null) {
        break missingId;
      }

      id = ViewIds.my_channel_header_layout;
      ConstraintLayout myChannelHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (myChannelHeaderLayout == null) {
        break missingId;
      }

      id = ViewIds.my_channel_recycler;
      RefreshRecyclerview myChannelRecycler = ViewBindings.findChildViewById(rootView, id);
      if (myChannelRecycler == null) {
        break missingId;
      }

      id = ViewIds.toggle;
      ImageView toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      id = ViewIds.toggle_text;
      TextView toggleText = ViewBindings.findChildViewById(rootView, id);
      if (toggleText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a NestedScrollView, even when
      // all twelve views were found.
      return new ActivityInterestManageBinding((NestedScrollView) rootView, back, editMenu,
          emptyTips, headerLayout, moreChannel, moreChannelHeaderLayout, moreChannelRecycler,
          myChannel, myChannelHeaderLayout, myChannelRecycler, toggle, toggleText);
    }
    // For example, if only toggle_text is absent, all eleven earlier lookups pass, id equals
    // ViewIds.toggle_text, and getResourceName turns it into a package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
