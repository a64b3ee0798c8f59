/*
 * Connects one layout's required child views to typed final fields, so callers can reach them
 * without looking them up again. inflate turns the layout resource into a view tree, can add that
 * tree to a parent, and then passes the root to bind. bind can also be called directly on a root
 * that was inflated elsewhere. bind searches for each view by ID under the root and stops at the
 * first one that is absent, throwing a NullPointerException that names that ID's resource. If
 * every view is found, it passes all of them to the private constructor. The root must be a
 * ConstraintLayout, and it is reachable through both getRoot and the main field.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.selvenor.common.pag.PAGAnimationView;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.RoundImageView;

/**
 * Implements the ViewBinding contract, whose only method is getRoot. Only bind creates instances.
 * Every field is final, so a binding stays tied to the one view tree it was built from, and a new
 * tree needs a new binding.
 */
public final class FeedShortVideoFragmentMsgViewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object that bind also stores in main.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The annotation is not checked at runtime. These fields are non-null because bind throws before
   * it calls the constructor if any lookup returns null.
   */
  @NonNull
  public final LottieAnimationView addFollow;

  @NonNull
  public final ConstraintLayout bindingComicBar;

  @NonNull
  public final LinearLayout btnLayout;

  @NonNull
  public final TextView btnReadComic;

  @NonNull
  public final TextView commentCount;

  @NonNull
  public final ImageView commentIcon;

  @NonNull
  public final RelativeLayout commentLayout;

  @NonNull
  public final TextView followCount;

  @NonNull
  public final ImageView followIcon;

  @NonNull
  public final PAGAnimationView followIconTipsAnim;

  @NonNull
  public final RelativeLayout followLayout;

  @NonNull
  public final RelativeLayout headLayout;

  /**
   * This is not found by an ID lookup. bind stores the cast root view here, so main and getRoot()
   * return the same instance.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final ImageView playPause;

  @NonNull
  public final TextView praiseCount;

  @NonNull
  public final ImageView praiseIcon;

  @NonNull
  public final PAGAnimationView praiseIconCenter;

  @NonNull
  public final PAGAnimationView praiseIconRight;

  @NonNull
  public final RelativeLayout praiseLayout;

  @NonNull
  public final RoundImageView readComicIcon;

  @NonNull
  public final TextView readComicLabel;

  @NonNull
  public final RelativeLayout readComicLayout;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final RelativeLayout shareLayout;

  @NonNull
  public final RelativeLayout shortVideoBackIcon;

  @NonNull
  public final ImageView shortVideoIvMore;

  @NonNull
  public final TextView shortVideoTitle;

  @NonNull
  public final RoundImageView shortVideoUserHead;

  /**
   * Declared as plain View, so bind accepts whatever view type carries this ID, and callers that
   * need a narrower type must cast it.
   */
  @NonNull
  public final View spaceProgressAnchor;

  @NonNull
  public final ConstraintLayout topTitleLayout;

  @NonNull
  public final TextView tvBindingComicDesc;

  @NonNull
  public final RoundImageView userHead;

  @NonNull
  public final TextView videoContentCollapse;

  @NonNull
  public final TextView videoContentCollapseBtn;

  @NonNull
  public final ConstraintLayout videoContentDescExpandLayout;

  @NonNull
  public final ConstraintLayout videoContentDescLayout;

  @NonNull
  public final TextView videoContentExpand;

  @NonNull
  public final TextView videoContentExpandBtn;

  @NonNull
  public final ConstraintLayout videoContentLayout;

  @NonNull
  public final TextView videoContentPlaySize;

  @NonNull
  public final TextView videoContentStatement;

  @NonNull
  public final TextView videoContentTitle;

  @NonNull
  public final ConstraintLayout videoContentTitleCollapseLayout;

  /**
   * Private, so bind is its only caller. It stores what it is given and checks nothing. Many
   * parameters share a type, for example TextView or RelativeLayout, so two swapped arguments in
   * the call from bind would still compile and would quietly connect the wrong view to a field.
   */
  private FeedShortVideoFragmentMsgViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView addFollow, @NonNull ConstraintLayout bindingComicBar,
      @NonNull LinearLayout btnLayout, @NonNull TextView btnReadComic,
      @NonNull TextView commentCount, @NonNull ImageView commentIcon,
      @NonNull RelativeLayout commentLayout, @NonNull TextView followCount,
      @NonNull ImageView followIcon, @NonNull PAGAnimationView followIconTipsAnim,
      @NonNull RelativeLayout followLayout, @NonNull RelativeLayout headLayout,
      @NonNull ConstraintLayout main, @NonNull TextView nickName, @NonNull ImageView playPause,
      @NonNull TextView praiseCount, @NonNull ImageView praiseIcon,
      @NonNull PAGAnimationView praiseIconCenter, @NonNull PAGAnimationView praiseIconRight,
      @NonNull RelativeLayout praiseLayout, @NonNull RoundImageView readComicIcon,
      @NonNull TextView readComicLabel, @NonNull RelativeLayout readComicLayout,
      @NonNull ImageView shareIcon, @NonNull RelativeLayout shareLayout,
      @NonNull RelativeLayout shortVideoBackIcon, @NonNull ImageView shortVideoIvMore,
      @NonNull TextView shortVideoTitle, @NonNull RoundImageView shortVideoUserHead,
      @NonNull View spaceProgressAnchor, @NonNull ConstraintLayout topTitleLayout,
      @NonNull TextView tvBindingComicDesc, @NonNull RoundImageView userHead,
      @NonNull TextView videoContentCollapse, @NonNull TextView videoContentCollapseBtn,
      @NonNull ConstraintLayout videoContentDescExpandLayout,
      @NonNull ConstraintLayout videoContentDescLayout, @NonNull TextView videoContentExpand,
      @NonNull TextView videoContentExpandBtn, @NonNull ConstraintLayout videoContentLayout,
      @NonNull TextView videoContentPlaySize, @NonNull TextView videoContentStatement,
      @NonNull TextView videoContentTitle,
      @NonNull ConstraintLayout videoContentTitleCollapseLayout) {
    // Plain reference stores: the binding shares these views with the view tree and does not copy
    // them.
    this.rootView = rootView;
    this.addFollow = addFollow;
    this.bindingComicBar = bindingComicBar;
    this.btnLayout = btnLayout;
    this.btnReadComic = btnReadComic;
    this.commentCount = commentCount;
    this.commentIcon = commentIcon;
    this.commentLayout = commentLayout;
    this.followCount = followCount;
    this.followIcon = followIcon;
    this.followIconTipsAnim = followIconTipsAnim;
    this.followLayout = followLayout;
    this.headLayout = headLayout;
    // Receives the same reference as rootView, because bind passes the cast root for both
    // parameters.
    this.main = main;
    this.nickName = nickName;
    this.playPause = playPause;
    this.praiseCount = praiseCount;
    this.praiseIcon = praiseIcon;
    this.praiseIconCenter = praiseIconCenter;
    this.praiseIconRight = praiseIconRight;
    this.praiseLayout = praiseLayout;
    this.readComicIcon = readComicIcon;
    this.readComicLabel = readComicLabel;
    this.readComicLayout = readComicLayout;
    this.shareIcon = shareIcon;
    this.shareLayout = shareLayout;
    this.shortVideoBackIcon = shortVideoBackIcon;
    this.shortVideoIvMore = shortVideoIvMore;
    this.shortVideoTitle = shortVideoTitle;
    this.shortVideoUserHead = shortVideoUserHead;
    this.spaceProgressAnchor = spaceProgressAnchor;
    this.topTitleLayout = topTitleLayout;
    this.tvBindingComicDesc = tvBindingComicDesc;
    this.userHead = userHead;
    this.videoContentCollapse = videoContentCollapse;
    this.videoContentCollapseBtn = videoContentCollapseBtn;
    this.videoContentDescExpandLayout = videoContentDescExpandLayout;
    this.videoContentDescLayout = videoContentDescLayout;
    this.videoContentExpand = videoContentExpand;
    this.videoContentExpandBtn = videoContentExpandBtn;
    this.videoContentLayout = videoContentLayout;
    this.videoContentPlaySize = videoContentPlaySize;
    this.videoContentStatement = videoContentStatement;
    this.videoContentTitle = videoContentTitle;
    this.videoContentTitleCollapseLayout = videoContentTitleCollapseLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedShortVideoFragmentMsgViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedShortVideoFragmentMsgViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false as the attach flag, so inflate returns the layout's own root and not the
    // parent. The parent is still supplied so that LayoutInflater can build the root's layout
    // params from it.
    View root = inflater.inflate(LayoutRes2.feed_short_video_fragment_msg_view, parent, false);
    // Attaching is done here by hand, after inflation. Calling with attachToParent true therefore
    // needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView. If bind throws, a root that was already added to parent stays
    // attached to it.
    return bind(root);
  }

  @NonNull
  public static FeedShortVideoFragmentMsgViewBinding bind(@NonNull View rootView) {
    // Any missing required view leaves the block; id then holds the missing view's ID.
    int id;
    // Every break jumps past the final return and reaches the error code after the block. Control
    // never falls off the end of the block normally, because the block ends in a return.
    missingId: {
      // id is set before each lookup, so at any break it holds the ID that just failed. The
      // lookups run in this fixed order, so when both follow_count and nick_name are absent, only
      // follow_count is reported.
      id = ViewIds.add_follow;
      // ViewBindings.findChildViewById searches the views under rootView, and the result is cast
      // to the declared type through generic inference. A view that exists under this ID but has
      // another type causes a ClassCastException, not the missing-view exception.
      LottieAnimationView addFollow = ViewBindings.findChildViewById(rootView, id);
      if (addFollow == null) {
        break missingId;
      }

      id = ViewIds.binding_comic_bar;
      ConstraintLayout bindingComicBar = ViewBindings.findChildViewById(rootView, id);
      if (bindingComicBar == null) {
        break missingId;
      }

      id = ViewIds.btn_layout;
      LinearLayout btnLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnLayout == null) {
        break missingId;
      }

      id = ViewIds.btn_read_comic;
      TextView btnReadComic = ViewBindings.findChildViewById(rootView, id);
      if (btnReadComic == null) {
        break missingId;
      }

      id = ViewIds.comment_count;
      TextView commentCount = ViewBindings.findChildViewById(rootView, id);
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

      id = ViewIds.follow_count;
      TextView followCount = ViewBindings.findChildViewById(rootView, id);
      if (followCount == null) {
        break missingId;
      }

      id = ViewIds.follow_icon;
      ImageView followIcon = ViewBindings.findChildViewById(rootView, id);
      if (followIcon == null) {
        break missingId;
      }

      id = ViewIds.follow_icon_tips_anim;
      PAGAnimationView followIconTipsAnim = ViewBindings.findChildViewById(rootView, id);
      if (followIconTipsAnim == null) {
        break missingId;
      }

      id = ViewIds.follow_layout;
      RelativeLayout followLayout = ViewBindings.findChildViewById(rootView, id);
      if (followLayout == null) {
        break missingId;
      }

      id = ViewIds.head_layout;
      RelativeLayout headLayout = ViewBindings.findChildViewById(rootView, id);
      if (headLayout == null) {
        break missingId;
      }

      // The root is taken by a cast and not by a lookup, because the search looks among the root's
      // descendants and not at the root itself. A root that is not a ConstraintLayout throws
      // ClassCastException here, but only after the lookups above it have passed. For example, a
      // FrameLayout root that also lacks add_follow ends with the missing-view exception for
      // add_follow.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = ViewIds.nick_name;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = ViewIds.play_pause;
      ImageView playPause = ViewBindings.findChildViewById(rootView, id);
      if (playPause == null) {
        break missingId;
      }

      id = ViewIds.praise_count;
      TextView praiseCount = ViewBindings.findChildViewById(rootView, id);
      if (praiseCount == null) {
        break missingId;
      }

      id = ViewIds.praise_icon;
      ImageView praiseIcon = ViewBindings.findChildViewById(rootView, id);
      if (praiseIcon == null) {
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

      id = ViewIds.read_comic_icon;
      RoundImageView readComicIcon = ViewBindings.findChildViewById(rootView, id);
      if (readComicIcon == null) {
        break missingId;
      }

      id = ViewIds.read_comic_label;
      TextView readComicLabel = ViewBindings.findChildViewById(rootView, id);
      if (readComicLabel == null) {
        break missingId;
      }

      id = ViewIds.read_comic_layout;
      RelativeLayout readComicLayout = ViewBindings.findChildViewById(rootView, id);
      if (readComicLayout == null) {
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

      id = ViewIds.short_video_back_icon;
      RelativeLayout shortVideoBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (shortVideoBackIcon == null) {
        break missingId;
      }

      id = ViewIds.short_video_iv_more;
      ImageView shortVideoIvMore = ViewBindings.findChildViewById(rootView, id);
      if (shortVideoIvMore == null) {
        break missingId;
      }

      id = ViewIds.short_video_title;
      TextView shortVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (shortVideoTitle == null) {
        break missingId;
      }

      id = ViewIds.short_video_user_head;
      RoundImageView shortVideoUserHead = ViewBindings.findChildViewById(rootView, id);
      if (shortVideoUserHead == null) {
        break missingId;
      }

      // Typed as View, so any view class with this ID satisfies the check, and only its presence
      // is tested.
      id = ViewIds.space_progress_anchor;
      View spaceProgressAnchor = ViewBindings.findChildViewById(rootView, id);
      if (spaceProgressAnchor == null) {
        break missingId;
      }

      id = ViewIds.top_title_layout;
      ConstraintLayout topTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (topTitleLayout == null) {
        break missingId;
      }

      id = ViewIds.tv_binding_comic_desc;
      TextView tvBindingComicDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvBindingComicDesc == null) {
        break missingId;
      }

      id = ViewIds.user_head;
      RoundImageView userHead = ViewBindings.findChildViewById(rootView, id);
      if (userHead == null) {
        break missingId;
      }

      id = ViewIds.video_content_collapse;
      TextView videoContentCollapse = ViewBindings.findChildViewById(rootView, id);
      if (videoContentCollapse == null) {
        break missingId;
      }

      id = ViewIds.video_content_collapse_btn;
      TextView videoContentCollapseBtn = ViewBindings.findChildViewById(rootView, id);
      if (videoContentCollapseBtn == null) {
        break missingId;
      }

      id = ViewIds.video_content_desc_expand_layout;
      ConstraintLayout videoContentDescExpandLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoContentDescExpandLayout == null) {
        break missingId;
      }

      id = ViewIds.video_content_desc_layout;
      ConstraintLayout videoContentDescLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoContentDescLayout == null) {
        break missingId;
      }

      id = ViewIds.video_content_expand;
      TextView videoContentExpand = ViewBindings.findChildViewById(rootView, id);
      if (videoContentExpand == null) {
        break missingId;
      }

      id = ViewIds.video_content_expand_btn;
      TextView videoContentExpandBtn = ViewBindings.findChildViewById(rootView, id);
      if (videoContentExpandBtn == null) {
        break missingId;
      }

      id = ViewIds.video_content_layout;
      ConstraintLayout videoContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoContentLayout == null) {
        break missingId;
      }

      id = ViewIds.video_content_play_size;
      TextView videoContentPlaySize = ViewBindings.findChildViewById(rootView, id);
      if (videoContentPlaySize == null) {
        break missingId;
      }

      id = ViewIds.video_content_statement;
      TextView videoContentStatement = ViewBindings.findChildViewById(rootView, id);
      if (videoContentStatement == null) {
        break missingId;
      }

      id = ViewIds.video_content_title;
      TextView videoContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoContentTitle == null) {
        break missingId;
      }

      id = ViewIds.video_content_title_collapse_layout;
      ConstraintLayout videoContentTitleCollapseLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoContentTitleCollapseLayout == null) {
        break missingId;
      }

      // Reached only when no lookup broke out of the block. The second cast of rootView cannot
      // fail at this point, because the same cast already succeeded when main was set.
      return new FeedShortVideoFragmentMsgViewBinding((ConstraintLayout) rootView, addFollow,
          bindingComicBar, btnLayout, btnReadComic, commentCount, commentIcon, commentLayout,
          followCount, followIcon, followIconTipsAnim, followLayout, headLayout, main, nickName,
          playPause, praiseCount, praiseIcon, praiseIconCenter, praiseIconRight, praiseLayout,
          readComicIcon, readComicLabel, readComicLayout, shareIcon, shareLayout,
          shortVideoBackIcon, shortVideoIvMore, shortVideoTitle, shortVideoUserHead,
          spaceProgressAnchor, topTitleLayout, tvBindingComicDesc, userHead, videoContentCollapse,
          videoContentCollapseBtn, videoContentDescExpandLayout, videoContentDescLayout,
          videoContentExpand, videoContentExpandBtn, videoContentLayout, videoContentPlaySize,
          videoContentStatement, videoContentTitle, videoContentTitleCollapseLayout);
    }
    // Reached only through a break, with id still holding the ID that failed. getResourceName
    // turns that number into the full resource name for the message. If the number has no resource
    // entry, this call throws Resources.NotFoundException instead of the exception below.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so neither bind nor inflate declares it, and callers are
    // not made to catch it. The message is a fixed prefix joined to the resource name of the first
    // missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
