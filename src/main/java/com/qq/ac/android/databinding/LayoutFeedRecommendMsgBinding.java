/*
 * Binds the views of the layout_feed_recommend_msg layout to typed public fields so callers reach
 * them without their own lookups. The one-argument inflate delegates to the three-argument one,
 * which builds the view tree and hands it to bind; bind can also be called directly on a tree
 * inflated elsewhere. bind resolves every field by id under the root and calls the private
 * constructor only once all of them are found, so a binding never exists with a null field. The
 * root RelativeLayout is exposed both through getRoot and through the main field.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.selvenor.common.pag.PAGAnimationView;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.FeedContentView;
import com.qq.ac.android.view.FeedVideoProgressView;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.uistandard.text.T11TextView;
import com.qq.ac.android.view.uistandard.text.T12TextView;
import com.qq.ac.android.view.uistandard.text.T17TextView;

/**
 * Holds one final reference per id-bearing view of the layout, plus the root, all set once by the
 * constructor, so the binding keeps the views that were in the tree when bind ran even if children
 * are later replaced.
 */
public final class LayoutFeedRecommendMsgBinding implements ViewBinding {

  /**
   * Returned by getRoot; bind fills this field and main with the same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView addFollow;

  @NonNull
  public final LinearLayout bannerLayout;

  @NonNull
  public final ImageView bannerPic;

  @NonNull
  public final T12TextView bannerTitle;

  @NonNull
  public final LinearLayout btnLayout;

  @NonNull
  public final T11TextView commentCount;

  @NonNull
  public final ImageView commentIcon;

  @NonNull
  public final RelativeLayout commentLayout;

  @NonNull
  public final FeedContentView content;

  @NonNull
  public final FeedVideoProgressView feedProgress;

  @NonNull
  public final RelativeLayout headLayout;

  /**
   * Not looked up by id: bind casts the root view itself into this field, so it is the same
   * instance getRoot returns.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final T17TextView nickName;

  @NonNull
  public final ImageView playPause;

  @NonNull
  public final T11TextView praiseCount;

  /**
   * The two praise icons share one type and differ only by id; bind resolves praise_icon_center
   * before praise_icon_right.
   */
  @NonNull
  public final PAGAnimationView praiseIconCenter;

  @NonNull
  public final PAGAnimationView praiseIconRight;

  @NonNull
  public final RelativeLayout praiseLayout;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final RelativeLayout shareLayout;

  @NonNull
  public final LinearLayout topicLayout;

  @NonNull
  public final View transitionBg;

  @NonNull
  public final RoundImageView userHead;

  @NonNull
  public final ImageView vIcon;

  @NonNull
  public final ImageView viewBottomLayer;

  /**
   * Only bind calls this, after every lookup has returned non-null; adding a view means changing
   * the field list, these parameters and the call in bind together, keeping the same order.
   */
  private LayoutFeedRecommendMsgBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView addFollow, @NonNull LinearLayout bannerLayout,
      @NonNull ImageView bannerPic, @NonNull T12TextView bannerTitle,
      @NonNull LinearLayout btnLayout, @NonNull T11TextView commentCount,
      @NonNull ImageView commentIcon, @NonNull RelativeLayout commentLayout,
      @NonNull FeedContentView content, @NonNull FeedVideoProgressView feedProgress,
      @NonNull RelativeLayout headLayout, @NonNull RelativeLayout main,
      @NonNull T17TextView nickName, @NonNull ImageView playPause,
      @NonNull T11TextView praiseCount, @NonNull PAGAnimationView praiseIconCenter,
      @NonNull PAGAnimationView praiseIconRight, @NonNull RelativeLayout praiseLayout,
      @NonNull ImageView shareIcon, @NonNull RelativeLayout shareLayout,
      @NonNull LinearLayout topicLayout, @NonNull View transitionBg,
      @NonNull RoundImageView userHead, @NonNull ImageView vIcon,
      @NonNull ImageView viewBottomLayer) {
    this.rootView = rootView;
    this.addFollow = addFollow;
    this.bannerLayout = bannerLayout;
    this.bannerPic = bannerPic;
    this.bannerTitle = bannerTitle;
    this.btnLayout = btnLayout;
    this.commentCount = commentCount;
    this.commentIcon = commentIcon;
    this.commentLayout = commentLayout;
    this.content = content;
    this.feedProgress = feedProgress;
    this.headLayout = headLayout;
    this.main = main;
    this.nickName = nickName;
    this.playPause = playPause;
    this.praiseCount = praiseCount;
    this.praiseIconCenter = praiseIconCenter;
    this.praiseIconRight = praiseIconRight;
    this.praiseLayout = praiseLayout;
    this.shareIcon = shareIcon;
    this.shareLayout = shareLayout;
    this.topicLayout = topicLayout;
    this.transitionBg = transitionBg;
    this.userHead = userHead;
    this.vIcon = vIcon;
    this.viewBottomLayer = viewBottomLayer;
  }

  /**
   * Returns the RelativeLayout that was passed to bind, the top of the bound tree.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater ignores the layout_ attributes on the root element, so the
   * root gets no layout parameters from the resource.
   */
  @NonNull
  public static LayoutFeedRecommendMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced directly to
   * add the root.
   */
  @NonNull
  public static LayoutFeedRecommendMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build layout parameters of the
    // parent's type from the root's layout_ attributes without adding the view, so the returned
    // view is the inflated root, not the parent.
    View root = inflater.inflate(LayoutRes2.layout_feed_recommend_msg, parent, false);
    // Attaching by hand after inflation adds the view with the parameters computed above while
    // bind still receives the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    // If a child is missing, bind throws here after the root may already have been added to
    // parent.
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout, or the cast into main throws ClassCastException partway
   * through the lookups.
   */
  @NonNull
  public static LayoutFeedRecommendMsgBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out to the error path below; reaching the return inside this block
    // is the only way to build a binding, and id is reassigned before each lookup so that after a
    // break it holds the id of the missing view.
    missingId: {
      // findChildViewById searches the descendants of rootView, not rootView itself, and its
      // result is cast to the declared type, so a view with this id but another class fails with
      // ClassCastException instead of breaking.
      id = ViewIds.add_follow;
      LottieAnimationView addFollow = ViewBindings.findChildViewById(rootView, id);
      if (addFollow == null) {
        break missingId;
      }

      id = ViewIds.banner_layout;
      LinearLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = ViewIds.banner_pic;
      ImageView bannerPic = ViewBindings.findChildViewById(rootView, id);
      // Example: if banner_pic is absent while add_follow and banner_layout exist, the first two
      // checks pass, id still equals ViewIds.banner_pic when this break runs, and the exception
      // message names that resource.
      if (bannerPic == null) {
        break missingId;
      }

      id = ViewIds.banner_title;
      T12TextView bannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (bannerTitle == null) {
        break missingId;
      }

      id = ViewIds.btn_layout;
      LinearLayout btnLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnLayout == null) {
        break missingId;
      }

      id = ViewIds.comment_count;
      T11TextView commentCount = ViewBindings.findChildViewById(rootView, id);
      if (commentCount == null) {
        break missingId;
      }

      id = ViewIds.comment_icon;
      ImageView commentIcon = ViewBindings.findChildViewById(rootView, id);
      if (commentIcon == null) {
        break missingId;
      }

      id = ViewIds.comment_layout;
      RelativeLayout commentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }

      id = ViewIds.content;
      FeedContentView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ViewIds.feed_progress;
      FeedVideoProgressView feedProgress = ViewBindings.findChildViewById(rootView, id);
      if (feedProgress == null) {
        break missingId;
      }

      id = ViewIds.head_layout;
      RelativeLayout headLayout = ViewBindings.findChildViewById(rootView, id);
      if (headLayout == null) {
        break missingId;
      }

      // The root view itself is the "main" layout.
      RelativeLayout main = (RelativeLayout) rootView;

      // The lookups resume after main is taken from the root; their order only decides which id is
      // reported when several are missing, and the first in this sequence wins.
      id = ViewIds.nick_name;
      T17TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = ViewIds.play_pause;
      ImageView playPause = ViewBindings.findChildViewById(rootView, id);
      if (playPause == null) {
        break missingId;
      }

      id = ViewIds.praise_count;
      T11TextView praiseCount = ViewBindings.findChildViewById(rootView, id);
      if (praiseCount == null) {
        break missingId;
      }

      id = ViewIds.praise_icon_center;
      PAGAnimationView praiseIconCenter = ViewBindings.findChildViewById(rootView, id);
      if (praiseIconCenter == null) {
        break missingId;
      }

      id = ViewIds.praise_icon_right;
      PAGAnimationView praiseIconRight = ViewBindings.findChildViewById(rootView, id);
      if (praiseIconRight == null) {
        break missingId;
      }

      id = ViewIds.praise_layout;
      RelativeLayout praiseLayout = ViewBindings.findChildViewById(rootView, id);
      if (praiseLayout == null) {
        break missingId;
      }

      id = ViewIds.share_icon;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = ViewIds.share_layout;
      RelativeLayout shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }

      id = ViewIds.topic_layout;
      LinearLayout topicLayout = ViewBindings.findChildViewById(rootView, id);
      if (topicLayout == null) {
        break missingId;
      }

      id = ViewIds.transition_bg;
      View transitionBg = ViewBindings.findChildViewById(rootView, id);
      if (transitionBg == null) {
        break missingId;
      }

      id = ViewIds.user_head;
      RoundImageView userHead = ViewBindings.findChildViewById(rootView, id);
      if (userHead == null) {
        break missingId;
      }

      id = ViewIds.v_icon;
      ImageView vIcon = ViewBindings.findChildViewById(rootView, id);
      if (vIcon == null) {
        break missingId;
      }

      id = ViewIds.view_bottom_layer;
      ImageView viewBottomLayer = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomLayer == null) {
        break missingId;
      }

      // rootView is cast again here, so the rootView field and main end up holding one instance.
      return new LayoutFeedRecommendMsgBinding((RelativeLayout) rootView, addFollow, bannerLayout,
          bannerPic, bannerTitle, btnLayout, commentCount, commentIcon, commentLayout, content,
          feedProgress, headLayout, main, nickName, playPause, praiseCount, praiseIconCenter,
          praiseIconRight, praiseLayout, shareIcon, shareLayout, topicLayout, transitionBg, userHead,
          vIcon, viewBottomLayer);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry form so the message shows a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning a partial binding keeps every public field non-null for
    // callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
