/*
 * Binds the layout_feed_recommend_video layout, a RelativeLayout root with an ImageView, a
 * FeedRecommendMsgView and a FeedFullScreenPlayer, to typed fields. inflate builds the tree and
 * hands it to bind, which finds the three children by id in order and either returns a binding
 * with every field non-null or throws NullPointerException naming the first id it could not find.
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

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.FeedRecommendMsgView;
import com.qq.ac.lib.player.controller.view.FeedFullScreenPlayer;

public final class LayoutFeedRecommendVideoBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView defaultPic;

  @NonNull
  public final FeedRecommendMsgView msgLayout;

  @NonNull
  public final FeedFullScreenPlayer shortVideoPlayer;

  /**
   * Called only from bind once all three children have been found.
   */
  private LayoutFeedRecommendVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView defaultPic, @NonNull FeedRecommendMsgView msgLayout,
      @NonNull FeedFullScreenPlayer shortVideoPlayer) {
    this.rootView = rootView;
    this.defaultPic = defaultPic;
    this.msgLayout = msgLayout;
    this.shortVideoPlayer = shortVideoPlayer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFeedRecommendVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFeedRecommendVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false gives the root layout parameters of the parent's
    // type without adding it.
    View root = inflater.inflate(LayoutRes2.layout_feed_recommend_video, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFeedRecommendVideoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run default_pic, msg_layout, short_video_player; id is set before each so a break
    // leaves it on the missing view.
    missingId: {
      id = ViewIds.default_pic;
      ImageView defaultPic = ViewBindings.findChildViewById(rootView, id);
      if (defaultPic == null) {
        break missingId;
      }

      id = ViewIds.msg_layout;
      FeedRecommendMsgView msgLayout = ViewBindings.findChildViewById(rootView, id);
      if (msgLayout == null) {
        break missingId;
      }

      id = ViewIds.short_video_player;
      // The result is cast to FeedFullScreenPlayer, so a view with this id of another class throws
      // ClassCastException rather than breaking.
      FeedFullScreenPlayer shortVideoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (shortVideoPlayer == null) {
        break missingId;
      }

      // The cast requires the root of the bound tree to be a RelativeLayout.
      return new LayoutFeedRecommendVideoBinding((RelativeLayout) rootView, defaultPic, msgLayout,
          shortVideoPlayer);
    }
    // Reached only after a break; the readable resource name of id goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
