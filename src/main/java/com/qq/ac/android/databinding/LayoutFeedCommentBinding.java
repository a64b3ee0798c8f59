/*
 * Binds the feed comment panel: a refreshable comment list, a comment count, a notice row, an edit
 * area with a topic send view, empty and state areas, a loading view, a long-press menu and a stub
 * for an error view. Both inflate overloads reach bind, and an already inflated root can be passed
 * to bind directly. bind checks eighteen child ids in a fixed order, wraps two of them in nested
 * bindings and takes the main field straight from the root. Only when all of them succeed is the
 * holder built; otherwise the first missing id is reported in a NullPointerException.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.topic.widget.TopicSendView;
import com.qq.ac.android.view.RefreshRecyclerview;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T13TextView;

public final class LayoutFeedCommentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, like emptyAnchor, so callers get only the base View API unless they cast.
   */
  @NonNull
  public final View bottomView;

  @NonNull
  public final ImageView cancel;

  @NonNull
  public final T13TextView commentCount;

  /**
   * A nested binding created from the comment_long_click_menu child by that binding type's own
   * bind.
   */
  @NonNull
  public final LayoutCommentLongClickMenuBinding commentLongClickMenu;

  @NonNull
  public final TextView commentNoticeIcon;

  @NonNull
  public final RelativeLayout commentNoticeLayout;

  @NonNull
  public final TextView commentNoticeText;

  @NonNull
  public final RefreshRecyclerview commentRecycler;

  @NonNull
  public final ThemeRelativeLayout commentView;

  @NonNull
  public final RelativeLayout editBg;

  @NonNull
  public final View emptyAnchor;

  @NonNull
  public final LinearLayout emptyContent;

  @NonNull
  public final RelativeLayout emptyLayout;

  /**
   * A nested binding for the loading_lottie child, built after that child passes its null check.
   */
  @NonNull
  public final LayoutUniversalLoadingBinding loadingLottie;

  /**
   * The same object as rootView, so getRoot and main return one and the same view.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final T13TextView stateMsg;

  @NonNull
  public final ThemeRelativeLayout stateView;

  /**
   * A ViewStub that is inflated replaces itself in the hierarchy, so after inflation this field
   * still points to the detached stub. A fresh bind would then find stub_error only if the
   * inflated view carries that id.
   */
  @NonNull
  public final ViewStub stubError;

  @NonNull
  public final TopicSendView topicSendView;

  private LayoutFeedCommentBinding(@NonNull RelativeLayout rootView, @NonNull View bottomView,
      @NonNull ImageView cancel, @NonNull T13TextView commentCount,
      @NonNull LayoutCommentLongClickMenuBinding commentLongClickMenu,
      @NonNull TextView commentNoticeIcon, @NonNull RelativeLayout commentNoticeLayout,
      @NonNull TextView commentNoticeText, @NonNull RefreshRecyclerview commentRecycler,
      @NonNull ThemeRelativeLayout commentView, @NonNull RelativeLayout editBg,
      @NonNull View emptyAnchor, @NonNull LinearLayout emptyContent,
      @NonNull RelativeLayout emptyLayout, @NonNull LayoutUniversalLoadingBinding loadingLottie,
      @NonNull RelativeLayout main, @NonNull T13TextView stateMsg,
      @NonNull ThemeRelativeLayout stateView, @NonNull ViewStub stubError,
      @NonNull TopicSendView topicSendView) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.cancel = cancel;
    this.commentCount = commentCount;
    this.commentLongClickMenu = commentLongClickMenu;
    this.commentNoticeIcon = commentNoticeIcon;
    this.commentNoticeLayout = commentNoticeLayout;
    this.commentNoticeText = commentNoticeText;
    this.commentRecycler = commentRecycler;
    this.commentView = commentView;
    this.editBg = editBg;
    this.emptyAnchor = emptyAnchor;
    this.emptyContent = emptyContent;
    this.emptyLayout = emptyLayout;
    this.loadingLottie = loadingLottie;
    this.main = main;
    this.stateMsg = stateMsg;
    this.stateView = stateView;
    this.stubError = stubError;
    this.topicSendView = topicSendView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFeedCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFeedCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params while attachToRoot stays false; attaching is driven only
    // by attachToParent, which requires a non-null parent.
    View root = inflater.inflate(LayoutRes2.layout_feed_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFeedCommentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.bottom_view;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = ViewIds.cancel;
      ImageView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = ViewIds.comment_count;
      T13TextView commentCount = ViewBindings.findChildViewById(rootView, id);
      if (commentCount == null) {
        break missingId;
      }

      id = ViewIds.comment_long_click_menu;
      // Fetched as a plain View because it is only the input to the nested bind below. An
      // exception from that bind is not caught and propagates from this method.
      View commentLongClickMenu = ViewBindings.findChildViewById(rootView, id);
      if (commentLongClickMenu == null) {
        break missingId;
      }
      LayoutCommentLongClickMenuBinding binding_commentLongClickMenu = LayoutCommentLongClickMenuBinding.bind(commentLongClickMenu);

      id = ViewIds.comment_notice_icon;
      TextView commentNoticeIcon = ViewBindings.findChildViewById(rootView, id);
      if (commentNoticeIcon == null) {
        break missingId;
      }

      id = ViewIds.comment_notice_layout;
      RelativeLayout commentNoticeLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentNoticeLayout == null) {
        break missingId;
      }

      id = ViewIds.comment_notice_text;
      TextView commentNoticeText = ViewBindings.findChildViewById(rootView, id);
      if (commentNoticeText == null) {
        break missingId;
      }

      id = ViewIds.comment_recycler;
      RefreshRecyclerview commentRecycler = ViewBindings.findChildViewById(rootView, id);
      if (commentRecycler == null) {
        break missingId;
      }

      id = ViewIds.comment_view;
      ThemeRelativeLayout commentView = ViewBindings.findChildViewById(rootView, id);
      if (commentView == null) {
        break missingId;
      }

      id = ViewIds.edit_bg;
      RelativeLayout editBg = ViewBindings.findChildViewById(rootView, id);
      if (editBg == null) {
        break missingId;
      }

      id = ViewIds.empty_anchor;
      View emptyAnchor = ViewBindings.findChildViewById(rootView, id);
      if (emptyAnchor == null) {
        break missingId;
      }

      id = ViewIds.empty_content;
      LinearLayout emptyContent = ViewBindings.findChildViewById(rootView, id);
      if (emptyContent == null) {
        break missingId;
      }

      id = ViewIds.empty_layout;
      RelativeLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = ViewIds.loading_lottie;
      View loadingLottie = ViewBindings.findChildViewById(rootView, id);
      if (loadingLottie == null) {
        break missingId;
      }
      LayoutUniversalLoadingBinding binding_loadingLottie = LayoutUniversalLoadingBinding.bind(loadingLottie);

      // Taken by cast rather than searched for, because findChildViewById looks only below
      // rootView and would not return the root itself. id is not reassigned since this step cannot
      // hit the missing branch; a wrong root type throws ClassCastException instead.
      RelativeLayout main = (RelativeLayout) rootView;

      id = ViewIds.state_msg;
      T13TextView stateMsg = ViewBindings.findChildViewById(rootView, id);
      if (stateMsg == null) {
        break missingId;
      }

      id = ViewIds.state_view;
      ThemeRelativeLayout stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = ViewIds.stub_error;
      // The lookup succeeds only while the stub is still in place, so this bind has to run before
      // the stub is inflated.
      ViewStub stubError = ViewBindings.findChildViewById(rootView, id);
      if (stubError == null) {
        break missingId;
      }

      id = ViewIds.topic_send_view;
      TopicSendView topicSendView = ViewBindings.findChildViewById(rootView, id);
      if (topicSendView == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, with the two nested bindings in
      // place of their raw views, and main is the same root cast a second time.
      return new LayoutFeedCommentBinding((RelativeLayout) rootView, bottomView, cancel,
          commentCount, binding_commentLongClickMenu, commentNoticeIcon, commentNoticeLayout,
          commentNoticeText, commentRecycler, commentView, editBg, emptyAnchor, emptyContent,
          emptyLayout, binding_loadingLottie, main, stateMsg, stateView, stubError, topicSendView);
    }
    // The reported id is the first absent one in lookup order. For example, if both cancel and
    // edit_bg were missing, the break after the cancel lookup stops the search there, so only
    // cancel is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
