/*
 * Binds the toolbar and one RelativeLayout row of LayoutRes2.activity_personal_social to their
 * LinearLayoutCompat root. Both inflate overloads build the tree and pass its root to bind. bind
 * fetches both children by id and constructs the binding only when both exist. Otherwise it
 * throws, naming the view it could not find.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.widget.ComicToolBar;

public final class ActivityPersonalSocialBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Widget Tool Bar
   * */
  @NonNull
  public final ComicToolBar comicToolBar;

  /**
   * View Item Follow
   * */
  @NonNull
  public final RelativeLayout viewItemFollow;

  /**
   * Private, so only bind builds instances, and only after both lookups succeeded.
   */
  private ActivityPersonalSocialBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ComicToolBar comicToolBar, @NonNull RelativeLayout viewItemFollow) {
    this.rootView = rootView;
    this.comicToolBar = comicToolBar;
    this.viewItemFollow = viewItemFollow;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalSocialBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalSocialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's root and not the parent;
    // attachToParent set to true with a null parent fails at addView.
    View root = inflater.inflate(LayoutRes2.activity_personal_social, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalSocialBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // With only two lookups, the message can name only comic_tool_bar or view_item_follow,
      // whichever absent one comes first in this order.
      id = ViewIds.comic_tool_bar;
      ComicToolBar comicToolBar = ViewBindings.findChildViewById(rootView, id);
      if (comicToolBar == null) {
        break missingId;
      }

      id = ViewIds.view_item_follow;
      RelativeLayout viewItemFollow = ViewBindings.findChildViewById(rootView, id);
      if (viewItemFollow == null) {
        break missingId;
      }

      // Requires the layout's root to be a LinearLayoutCompat; another root type throws
      // ClassCastException here.
      return new ActivityPersonalSocialBinding((LinearLayoutCompat) rootView, comicToolBar,
          viewItemFollow);
    }
    // Runs only after a break and turns the id written last into its resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
