/*
 * Binds the views of the feed_short_video_fragment_landscape_view layout to typed final fields.
 * The inflate overloads inflate that layout and pass its root to bind. bind first casts the root
 * to ConstraintLayout, then looks up eleven child views in a fixed order and throws, naming the
 * first one absent. The root itself fills two fields: the private rootView behind getRoot and the
 * public main, so both refer to the same view.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.shortcomicvideo.view.FeedShortVideoProgressView;

public final class FeedShortVideoFragmentLandscapeViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Always the same object as rootView, because bind passes the root for both; it is never looked
   * up by ID.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ImageView playPause;

  @NonNull
  public final RelativeLayout shortVideoBackIcon;

  @NonNull
  public final TextView shortVideoFollow;

  @NonNull
  public final ImageView shortVideoLandscapeSetIcon;

  @NonNull
  public final ConstraintLayout shortVideoLandscapeSetLayout;

  @NonNull
  public final TextView shortVideoLandscapeSetText;

  @NonNull
  public final FeedShortVideoProgressView shortVideoProgressView;

  @NonNull
  public final TextView shortVideoTitle;

  @NonNull
  public final TextView shortVideoUserName;

  @NonNull
  public final ConstraintLayout topTitleLayout;

  @NonNull
  public final RoundImageView userHead;

  /**
   * Private; only bind calls it, after every lookup has succeeded, so no field is ever null.
   */
  private FeedShortVideoFragmentLandscapeViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout main, @NonNull ImageView playPause,
      @NonNull RelativeLayout shortVideoBackIcon, @NonNull TextView shortVideoFollow,
      @NonNull ImageView shortVideoLandscapeSetIcon,
      @NonNull ConstraintLayout shortVideoLandscapeSetLayout,
      @NonNull TextView shortVideoLandscapeSetText,
      @NonNull FeedShortVideoProgressView shortVideoProgressView,
      @NonNull TextView shortVideoTitle, @NonNull TextView shortVideoUserName,
      @NonNull ConstraintLayout topTitleLayout, @NonNull RoundImageView userHead) {
    this.rootView = rootView;
    this.main = main;
    this.playPause = playPause;
    this.shortVideoBackIcon = shortVideoBackIcon;
    this.shortVideoFollow = shortVideoFollow;
    this.shortVideoLandscapeSetIcon = shortVideoLandscapeSetIcon;
    this.shortVideoLandscapeSetLayout = shortVideoLandscapeSetLayout;
    this.shortVideoLandscapeSetText = shortVideoLandscapeSetText;
    this.shortVideoProgressView = shortVideoProgressView;
    this.shortVideoTitle = shortVideoTitle;
    this.shortVideoUserName = shortVideoUserName;
    this.topTitleLayout = topTitleLayout;
    this.userHead = userHead;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedShortVideoFragmentLandscapeViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached, and the root's XML layout params have no container to
    // resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedShortVideoFragmentLandscapeViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout's own root comes back instead of parent. parent
    // still supplies the layout params, and attaching is done separately below.
    View root = inflater.inflate(LayoutRes2.feed_short_video_fragment_landscape_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedShortVideoFragmentLandscapeViewBinding bind(@NonNull View rootView) {
    // The cast happens before any lookup, unlike in FeedShortVideoFragmentBinding, which casts at
    // construction. A root that is not a ConstraintLayout therefore fails here with
    // ClassCastException before any child is searched.
    ConstraintLayout rootView_ = (ConstraintLayout) rootView;

    // Records the ID being looked up; a failed lookup breaks out with it still set, so the throw
    // below reports exactly that ID.
    int id;
    // Lookups stop at the first miss. For example, with play_pause and short_video_back_icon
    // present but short_video_follow absent, the third check breaks out and the message names
    // short_video_follow.
    missingId: {
      id = ViewIds.play_pause;
      // findChildViewById searches the descendants of rootView but not rootView itself, so the
      // root's own ID could never match; main is filled from the root directly instead.
      ImageView playPause = ViewBindings.findChildViewById(rootView, id);
      if (playPause == null) {
        break missingId;
      }

      id = ViewIds.short_video_back_icon;
      RelativeLayout shortVideoBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (shortVideoBackIcon == null) {
        break missingId;
      }

      id = ViewIds.short_video_follow;
      TextView shortVideoFollow = ViewBindings.findChildViewById(rootView, id);
      if (shortVideoFollow == null) {
        break missingId;
      }

      id = ViewIds.short_video_landscape_set_icon;
      ImageView shortVideoLandscapeSetIcon = ViewBindings.findChildViewById(rootView, id);
      if (shortVideoLandscapeSetIcon == null) {
        break missingId;
      }

      id = ViewIds.short_video_landscape_set_layout;
      ConstraintLayout shortVideoLandscapeSetLayout = ViewBindings.findChildViewById(rootView, id);
      if (shortVideoLandscapeSetLayout == null) {
        break missingId;
      }

      id = ViewIds.short_video_landscape_set_text;
      TextView shortVideoLandscapeSetText = ViewBindings.findChildViewById(rootView, id);
      if (shortVideoLandscapeSetText == null) {
        break missingId;
      }

      id = ViewIds.short_video_progress_view;
      FeedShortVideoProgressView shortVideoProgressView = ViewBindings.findChildViewById(rootView, id);
      if (shortVideoProgressView == null) {
        break missingId;
      }

      id = ViewIds.short_video_title;
      TextView shortVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (shortVideoTitle == null) {
        break missingId;
      }

      id = ViewIds.short_video_user_name;
      TextView shortVideoUserName = ViewBindings.findChildViewById(rootView, id);
      if (shortVideoUserName == null) {
        break missingId;
      }

      id = ViewIds.top_title_layout;
      ConstraintLayout topTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (topTitleLayout == null) {
        break missingId;
      }

      id = ViewIds.user_head;
      RoundImageView userHead = ViewBindings.findChildViewById(rootView, id);
      if (userHead == null) {
        break missingId;
      }

      // Argument order must follow the constructor: the root twice, then the children in field
      // declaration order.
      return new FeedShortVideoFragmentLandscapeViewBinding(rootView_, rootView_, playPause,
          shortVideoBackIcon, shortVideoFollow, shortVideoLandscapeSetIcon,
          shortVideoLandscapeSetLayout, shortVideoLandscapeSetText, shortVideoProgressView,
          shortVideoTitle, shortVideoUserName, topTitleLayout, userHead);
    }
    // Reached only after a break; getResourceName gives the package:type/name form of the failed
    // ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
