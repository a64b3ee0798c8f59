/*
 * Binds the double-flow topic card layout: inflate builds the view tree from
 * LayoutRes2.double_flow_topic_content and passes its root to bind. bind resolves eighteen
 * required children by id and keeps them in public final fields next to the LinearLayout root. The
 * children are text, image, video, tag, vote, praise and tail-bar views that callers fill directly
 * through those fields. Any one absent child aborts binding with a NullPointerException naming
 * that id, so a binding that is returned never holds a null view.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.community.PraiseWidget;
import com.qq.ac.android.community.TopicTagView;
import com.qq.ac.android.community.topic.doubleflow.FitHeightImageView;
import com.qq.ac.android.community.topic.doubleflow.VoteContainerView;
import com.qq.ac.android.view.ComplexTextView;
import com.qq.ac.android.view.RoundImageView;

public final class DoubleFlowTopicContentBinding implements ViewBinding {
  /**
   * Root of the card; bind casts the incoming view to LinearLayout, which fails with
   * ClassCastException for any other root type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contentTv;

  /**
   * Typed as FitHeightImageView, so the view at cover_img must be that class or a subclass; any
   * other type fails the cast when bind assigns the lookup result.
   */
  @NonNull
  public final FitHeightImageView coverImg;

  @NonNull
  public final RoundImageView headPic;

  @NonNull
  public final TextView longImgTag;

  @NonNull
  public final TextView nickNameTv;

  @NonNull
  public final TextView pageView;

  @NonNull
  public final TextView picCountTv;

  @NonNull
  public final PraiseWidget praiseWidget;

  @NonNull
  public final TopicTagView tagContainer;

  @NonNull
  public final LinearLayout tailBar;

  @NonNull
  public final TextView tailBtn;

  @NonNull
  public final ComplexTextView tailContent;

  @NonNull
  public final ImageView tailIcon;

  @NonNull
  public final ComplexTextView titleTv;

  @NonNull
  public final TextView topTag;

  @NonNull
  public final FrameLayout videoCover;

  @NonNull
  public final ImageView videoIcon;

  @NonNull
  public final VoteContainerView voteContainer;

  /**
   * Private, so instances are made only by bind after every lookup has succeeded. Several
   * parameters share the TextView, ComplexTextView or ImageView types. Swapping two of them in the
   * call from bind would still compile but wire the wrong views to the fields.
   */
  private DoubleFlowTopicContentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView contentTv, @NonNull FitHeightImageView coverImg,
      @NonNull RoundImageView headPic, @NonNull TextView longImgTag, @NonNull TextView nickNameTv,
      @NonNull TextView pageView, @NonNull TextView picCountTv, @NonNull PraiseWidget praiseWidget,
      @NonNull TopicTagView tagContainer, @NonNull LinearLayout tailBar, @NonNull TextView tailBtn,
      @NonNull ComplexTextView tailContent, @NonNull ImageView tailIcon,
      @NonNull ComplexTextView titleTv, @NonNull TextView topTag, @NonNull FrameLayout videoCover,
      @NonNull ImageView videoIcon, @NonNull VoteContainerView voteContainer) {
    this.rootView = rootView;
    this.contentTv = contentTv;
    this.coverImg = coverImg;
    this.headPic = headPic;
    this.longImgTag = longImgTag;
    this.nickNameTv = nickNameTv;
    this.pageView = pageView;
    this.picCountTv = picCountTv;
    this.praiseWidget = praiseWidget;
    this.tagContainer = tagContainer;
    this.tailBar = tailBar;
    this.tailBtn = tailBtn;
    this.tailContent = tailContent;
    this.tailIcon = tailIcon;
    this.titleTv = titleTv;
    this.topTag = topTag;
    this.videoCover = videoCover;
    this.videoIcon = videoIcon;
    this.voteContainer = voteContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DoubleFlowTopicContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DoubleFlowTopicContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params for the root. Attachment is decided by the
    // check below, not by the inflater.
    View root = inflater.inflate(LayoutRes2.double_flow_topic_content, parent, false);
    // attachToParent true requires a non-null parent; addView then appends the root after the
    // parent's existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DoubleFlowTopicContentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in the order of the fields. If, say, tail_btn and vote_container are both
      // absent, the block is left with id at tail_btn, and vote_container is never checked.
      id = ViewIds.content_tv;
      // findChildViewById searches the descendants of rootView and returns null when no view
      // carries the id; that null is what sends control to the throw below.
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = ViewIds.cover_img;
      FitHeightImageView coverImg = ViewBindings.findChildViewById(rootView, id);
      if (coverImg == null) {
        break missingId;
      }

      id = ViewIds.head_pic;
      RoundImageView headPic = ViewBindings.findChildViewById(rootView, id);
      if (headPic == null) {
        break missingId;
      }

      id = ViewIds.long_img_tag;
      TextView longImgTag = ViewBindings.findChildViewById(rootView, id);
      if (longImgTag == null) {
        break missingId;
      }

      id = ViewIds.nick_name_tv;
      TextView nickNameTv = ViewBindings.findChildViewById(rootView, id);
      if (nickNameTv == null) {
        break missingId;
      }

      id = ViewIds.page_view;
      TextView pageView = ViewBindings.findChildViewById(rootView, id);
      if (pageView == null) {
        break missingId;
      }

      id = ViewIds.pic_count_tv;
      TextView picCountTv = ViewBindings.findChildViewById(rootView, id);
      if (picCountTv == null) {
        break missingId;
      }

      id = ViewIds.praise_widget;
      PraiseWidget praiseWidget = ViewBindings.findChildViewById(rootView, id);
      if (praiseWidget == null) {
        break missingId;
      }

      id = ViewIds.tag_container;
      TopicTagView tagContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagContainer == null) {
        break missingId;
      }

      id = ViewIds.tail_bar;
      LinearLayout tailBar = ViewBindings.findChildViewById(rootView, id);
      if (tailBar == null) {
        break missingId;
      }

      id = ViewIds.tail_btn;
      TextView tailBtn = ViewBindings.findChildViewById(rootView, id);
      if (tailBtn == null) {
        break missingId;
      }

      id = ViewIds.tail_content;
      ComplexTextView tailContent = ViewBindings.findChildViewById(rootView, id);
      if (tailContent == null) {
        break missingId;
      }

      id = ViewIds.tail_icon;
      ImageView tailIcon = ViewBindings.findChildViewById(rootView, id);
      if (tailIcon == null) {
        break missingId;
      }

      id = ViewIds.title_tv;
      ComplexTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = ViewIds.top_tag;
      TextView topTag = ViewBindings.findChildViewById(rootView, id);
      if (topTag == null) {
        break missingId;
      }

      id = ViewIds.video_cover;
      FrameLayout videoCover = ViewBindings.findChildViewById(rootView, id);
      if (videoCover == null) {
        break missingId;
      }

      id = ViewIds.video_icon;
      ImageView videoIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoIcon == null) {
        break missingId;
      }

      id = ViewIds.vote_container;
      VoteContainerView voteContainer = ViewBindings.findChildViewById(rootView, id);
      if (voteContainer == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups found a view, in the same order as the
      // constructor's parameters.
      return new DoubleFlowTopicContentBinding((LinearLayout) rootView, contentTv, coverImg,
          headPic, longImgTag, nickNameTv, pageView, picCountTv, praiseWidget, tagContainer,
          tailBar, tailBtn, tailContent, tailIcon, titleTv, topTag, videoCover, videoIcon,
          voteContainer);
    }
    // getResourceName turns the numeric id left by the failed lookup into its package:type/entry
    // name, so the message identifies the missing view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
