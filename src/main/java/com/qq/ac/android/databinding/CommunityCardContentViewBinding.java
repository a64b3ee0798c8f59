/*
 * Holds typed references to the seventeen child views of the community card content layout, whose
 * root is a LinearLayout, so callers reach them without repeated id lookups. Both inflate
 * overloads inflate the layout and pass the new root to bind. bind resolves each child by id in a
 * fixed order and throws on the first one it cannot find. The constructor is private and only bind
 * calls it, so a returned binding never holds a null view.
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
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.community.ArticleContentView;
import com.qq.ac.android.community.TopicAdLinkView;
import com.qq.ac.android.community.TopicPicGridView;
import com.qq.ac.android.community.TopicPicView;
import com.qq.ac.android.community.TopicTagView;
import com.qq.ac.android.view.CardVideoView;
import com.qq.ac.android.view.ComplexTextView;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T13TextView;

public final class CommunityCardContentViewBinding implements ViewBinding {
  /**
   * Kept private and typed as LinearLayout because bind casts the root to that type before storing
   * it; getRoot is the only way to reach it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThemeIcon arrow;

  @NonNull
  public final ArticleContentView articleContent;

  @NonNull
  public final LinearLayout commentContainer;

  @NonNull
  public final T13TextView commentContent;

  @NonNull
  public final T13TextView commentContent2;

  @NonNull
  public final T13TextView commentMore;

  @NonNull
  public final LinearLayout commentMoreContainer;

  @NonNull
  public final ComplexTextView content;

  @NonNull
  public final FrameLayout extraLayout;

  @NonNull
  public final TopicAdLinkView linkContainer;

  @NonNull
  public final TopicPicView picBanner;

  @NonNull
  public final TopicPicGridView picGrid;

  @NonNull
  public final TopicTagView tagContainer;

  @NonNull
  public final TextView verifyTv;

  @NonNull
  public final CardVideoView videoView;

  @NonNull
  public final ThemeRelativeLayout voteLayout;

  @NonNull
  public final TextView voteText;

  private CommunityCardContentViewBinding(@NonNull LinearLayout rootView,
      @NonNull ThemeIcon arrow, @NonNull ArticleContentView articleContent,
      @NonNull LinearLayout commentContainer, @NonNull T13TextView commentContent,
      @NonNull T13TextView commentContent2, @NonNull T13TextView commentMore,
      @NonNull LinearLayout commentMoreContainer, @NonNull ComplexTextView content,
      @NonNull FrameLayout extraLayout, @NonNull TopicAdLinkView linkContainer,
      @NonNull TopicPicView picBanner, @NonNull TopicPicGridView picGrid,
      @NonNull TopicTagView tagContainer, @NonNull TextView verifyTv,
      @NonNull CardVideoView videoView, @NonNull ThemeRelativeLayout voteLayout,
      @NonNull TextView voteText) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.articleContent = articleContent;
    this.commentContainer = commentContainer;
    this.commentContent = commentContent;
    this.commentContent2 = commentContent2;
    this.commentMore = commentMore;
    this.commentMoreContainer = commentMoreContainer;
    this.content = content;
    this.extraLayout = extraLayout;
    this.linkContainer = linkContainer;
    this.picBanner = picBanner;
    this.picGrid = picGrid;
    this.tagContainer = tagContainer;
    this.verifyTv = verifyTv;
    this.videoView = videoView;
    this.voteLayout = voteLayout;
    this.voteText = voteText;
  }

  /**
   * Returns the narrowed LinearLayout type rather than plain View, so callers can use LinearLayout
   * methods on the root without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflater does not turn the root's own layout_ attributes into
   * LayoutParams; whoever adds the root to a container later supplies or generates them.
   */
  @NonNull
  public static CommunityCardContentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityCardContentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build matching LayoutParams, but attachment is
    // always false here. The root is added by hand below, so the view handed to bind is the
    // inflated layout itself.
    View root = inflater.inflate(LayoutRes2.community_card_content_view, parent, false);
    // With attachToParent true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-inflated tree containing these ids. rootView must be a LinearLayout, or
   * the cast in the return fails even after every lookup succeeds.
   */
  @NonNull
  public static CommunityCardContentViewBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // The labeled block is an early exit. The return inside it runs only when every lookup
    // succeeds, and any break jumps past it to the error path with id still holding the failed
    // lookup's value.
    missingId: {
      id = ViewIds.arrow;
      // findChildViewById searches rootView's children for the id. A view with this id but a
      // different class fails with ClassCastException on the assignment instead of breaking out.
      ThemeIcon arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = ViewIds.article_content;
      ArticleContentView articleContent = ViewBindings.findChildViewById(rootView, id);
      if (articleContent == null) {
        break missingId;
      }

      id = ViewIds.comment_container;
      LinearLayout commentContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentContainer == null) {
        break missingId;
      }

      id = ViewIds.comment_content;
      T13TextView commentContent = ViewBindings.findChildViewById(rootView, id);
      if (commentContent == null) {
        break missingId;
      }

      id = ViewIds.comment_content_2;
      T13TextView commentContent2 = ViewBindings.findChildViewById(rootView, id);
      if (commentContent2 == null) {
        break missingId;
      }

      id = ViewIds.comment_more;
      T13TextView commentMore = ViewBindings.findChildViewById(rootView, id);
      if (commentMore == null) {
        break missingId;
      }

      id = ViewIds.comment_more_container;
      LinearLayout commentMoreContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentMoreContainer == null) {
        break missingId;
      }

      id = ViewIds.content;
      ComplexTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ViewIds.extra_layout;
      FrameLayout extraLayout = ViewBindings.findChildViewById(rootView, id);
      if (extraLayout == null) {
        break missingId;
      }

      id = ViewIds.link_container;
      TopicAdLinkView linkContainer = ViewBindings.findChildViewById(rootView, id);
      if (linkContainer == null) {
        break missingId;
      }

      id = ViewIds.pic_banner;
      TopicPicView picBanner = ViewBindings.findChildViewById(rootView, id);
      if (picBanner == null) {
        break missingId;
      }

      id = ViewIds.pic_grid;
      TopicPicGridView picGrid = ViewBindings.findChildViewById(rootView, id);
      if (picGrid == null) {
        break missingId;
      }

      id = ViewIds.tag_container;
      TopicTagView tagContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagContainer == null) {
        break missingId;
      }

      id = ViewIds.verify_tv;
      TextView verifyTv = ViewBindings.findChildViewById(rootView, id);
      if (verifyTv == null) {
        break missingId;
      }

      id = ViewIds.video_view;
      CardVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = ViewIds.vote_layout;
      ThemeRelativeLayout voteLayout = ViewBindings.findChildViewById(rootView, id);
      if (voteLayout == null) {
        break missingId;
      }

      id = ViewIds.vote_text;
      TextView voteText = ViewBindings.findChildViewById(rootView, id);
      if (voteText == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly; swapping two views of the same
      // type, such as commentContent and commentContent2, would compile but bind the wrong views.
      return new CommunityCardContentViewBinding((LinearLayout) rootView, arrow, articleContent,
          commentContainer, commentContent, commentContent2, commentMore, commentMoreContainer,
          content, extraLayout, linkContainer, picBanner, picGrid, tagContainer, verifyTv,
          videoView, voteLayout, voteText);
    }
    // Converts the numeric id into its full resource name for the message. If arrow and vote_text
    // were both absent, the message names arrow, because its lookup runs first and breaks before
    // the others are tried.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view fails here at bind time with the view's name, rather
    // than yielding a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
