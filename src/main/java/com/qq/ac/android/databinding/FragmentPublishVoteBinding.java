/*
 * Binds the views of the vote-publishing layout to typed final fields, so callers skip repeated id
 * lookups and casts. inflate builds the layout from its resource and then defers to bind; bind can
 * also be called on a root the caller inflated. bind fetches each required child in a fixed
 * sequence and builds the binding only when none is missing. Otherwise it throws a
 * NullPointerException carrying the missing id's resource name. Every view here is bound directly,
 * with no nested binding, and the root must be a ThemeRelativeLayout.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.VoteItemLayout;
import com.qq.ac.android.view.themeview.ThemeActionBar;
import com.qq.ac.android.view.themeview.ThemeEditView;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.themeview.ThemeRelativeLayoutClick;
import com.qq.ac.android.view.uistandard.text.T12TextView;
import com.qq.ac.android.view.uistandard.text.T13TextView;
import com.qq.ac.android.view.uistandard.text.T15TextView;
import com.qq.ac.emoji.widget.EmojiPanelLayout;

/**
 * Reachable only through bind, so once a caller has an instance every field refers to a view that
 * was found.
 */
public final class FragmentPublishVoteBinding implements ViewBinding {
  /**
   * Private and reached through getRoot; its static type is fixed by the cast at the end of bind.
   */
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final T15TextView addCommentBtn;

  @NonNull
  public final LinearLayout btnActionbarBack;

  @NonNull
  public final ThemeImageView chooseBtn;

  @NonNull
  public final ThemeRelativeLayoutClick chooseItem;

  @NonNull
  public final T12TextView contentNum;

  @NonNull
  public final T12TextView convention;

  @NonNull
  public final RelativeLayout emoLayout;

  @NonNull
  public final EmojiPanelLayout emotionLayout;

  @NonNull
  public final ThemeEditView etContent;

  @NonNull
  public final LinearLayout etLayout;

  @NonNull
  public final ThemeActionBar headview;

  @NonNull
  public final LinearLayout publishLayout;

  @NonNull
  public final LinearLayout rankLayout3;

  /**
   * Declared as the framework TextView, so the layout may use any TextView subclass for this id
   * and still bind.
   */
  @NonNull
  public final TextView tvActionbarTitle;

  @NonNull
  public final ThemeIcon typeEmotion;

  @NonNull
  public final LinearLayout voteAdd;

  /**
   * voteItem1 and voteItem2 share a type and are told apart only by id, so swapping their ids in
   * the layout would swap these fields without any error.
   */
  @NonNull
  public final VoteItemLayout voteItem1;

  @NonNull
  public final VoteItemLayout voteItem2;

  @NonNull
  public final LinearLayout voteLayout;

  @NonNull
  public final ThemeRelativeLayoutClick voteTime;

  @NonNull
  public final ThemeImageView voteTimeSetting;

  @NonNull
  public final T13TextView voteTimeStatus;

  @NonNull
  public final ConstraintLayout wordCountContainer;

  /**
   * Invoked solely from bind once all lookups have succeeded; arguments are stored as given.
   */
  private FragmentPublishVoteBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull T15TextView addCommentBtn, @NonNull LinearLayout btnActionbarBack,
      @NonNull ThemeImageView chooseBtn, @NonNull ThemeRelativeLayoutClick chooseItem,
      @NonNull T12TextView contentNum, @NonNull T12TextView convention,
      @NonNull RelativeLayout emoLayout, @NonNull EmojiPanelLayout emotionLayout,
      @NonNull ThemeEditView etContent, @NonNull LinearLayout etLayout,
      @NonNull ThemeActionBar headview, @NonNull LinearLayout publishLayout,
      @NonNull LinearLayout rankLayout3, @NonNull TextView tvActionbarTitle,
      @NonNull ThemeIcon typeEmotion, @NonNull LinearLayout voteAdd,
      @NonNull VoteItemLayout voteItem1, @NonNull VoteItemLayout voteItem2,
      @NonNull LinearLayout voteLayout, @NonNull ThemeRelativeLayoutClick voteTime,
      @NonNull ThemeImageView voteTimeSetting, @NonNull T13TextView voteTimeStatus,
      @NonNull ConstraintLayout wordCountContainer) {
    this.rootView = rootView;
    this.addCommentBtn = addCommentBtn;
    this.btnActionbarBack = btnActionbarBack;
    this.chooseBtn = chooseBtn;
    this.chooseItem = chooseItem;
    this.contentNum = contentNum;
    this.convention = convention;
    this.emoLayout = emoLayout;
    this.emotionLayout = emotionLayout;
    this.etContent = etContent;
    this.etLayout = etLayout;
    this.headview = headview;
    this.publishLayout = publishLayout;
    this.rankLayout3 = rankLayout3;
    this.tvActionbarTitle = tvActionbarTitle;
    this.typeEmotion = typeEmotion;
    this.voteAdd = voteAdd;
    this.voteItem1 = voteItem1;
    this.voteItem2 = voteItem2;
    this.voteLayout = voteLayout;
    this.voteTime = voteTime;
    this.voteTimeSetting = voteTimeSetting;
    this.voteTimeStatus = voteTimeStatus;
    this.wordCountContainer = wordCountContainer;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    // Hands back the root given to bind, typed as ThemeRelativeLayout, which bind's cast
    // guarantees.
    return rootView;
  }

  /**
   * Inflates with no parent, so the returned root is detached and carries no container-generated
   * LayoutParams until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentPublishVoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPublishVoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can create LayoutParams for the root; attachment is delayed
    // so that bind receives the layout root and not the parent.
    View root = inflater.inflate(LayoutRes2.fragment_publish_vote, parent, false);
    // Requesting attachment requires a non-null parent, because addView is then called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPublishVoteBinding bind(@NonNull View rootView) {
    // Records the id currently being fetched; a break leaves it pointing at the absent view, which
    // the error message then names.
    int id;
    // A null result from any lookup jumps past the return to the error path; only a complete set
    // of views reaches the constructor.
    missingId: {
      id = ViewIds.add_comment_btn;
      // Lookups cover descendants of rootView but not rootView itself. A view found under this id
      // with an incompatible class fails with ClassCastException at this assignment, not with the
      // missing-view error.
      T15TextView addCommentBtn = ViewBindings.findChildViewById(rootView, id);
      if (addCommentBtn == null) {
        break missingId;
      }

      id = ViewIds.btn_actionbar_back;
      LinearLayout btnActionbarBack = ViewBindings.findChildViewById(rootView, id);
      if (btnActionbarBack == null) {
        break missingId;
      }

      id = ViewIds.choose_btn;
      ThemeImageView chooseBtn = ViewBindings.findChildViewById(rootView, id);
      if (chooseBtn == null) {
        break missingId;
      }

      id = ViewIds.choose_item;
      ThemeRelativeLayoutClick chooseItem = ViewBindings.findChildViewById(rootView, id);
      if (chooseItem == null) {
        break missingId;
      }

      id = ViewIds.content_num;
      T12TextView contentNum = ViewBindings.findChildViewById(rootView, id);
      if (contentNum == null) {
        break missingId;
      }

      id = ViewIds.convention;
      T12TextView convention = ViewBindings.findChildViewById(rootView, id);
      if (convention == null) {
        break missingId;
      }

      id = ViewIds.emo_layout;
      RelativeLayout emoLayout = ViewBindings.findChildViewById(rootView, id);
      if (emoLayout == null) {
        break missingId;
      }

      id = ViewIds.emotion_layout;
      EmojiPanelLayout emotionLayout = ViewBindings.findChildViewById(rootView, id);
      if (emotionLayout == null) {
        break missingId;
      }

      id = ViewIds.et_content;
      ThemeEditView etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = ViewIds.et_layout;
      LinearLayout etLayout = ViewBindings.findChildViewById(rootView, id);
      if (etLayout == null) {
        break missingId;
      }

      id = ViewIds.headview;
      ThemeActionBar headview = ViewBindings.findChildViewById(rootView, id);
      if (headview == null) {
        break missingId;
      }

      id = ViewIds.publish_layout;
      LinearLayout publishLayout = ViewBindings.findChildViewById(rootView, id);
      if (publishLayout == null) {
        break missingId;
      }

      id = ViewIds.rank_layout_3;
      LinearLayout rankLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (rankLayout3 == null) {
        break missingId;
      }

      id = ViewIds.tv_actionbar_title;
      TextView tvActionbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvActionbarTitle == null) {
        break missingId;
      }

      id = ViewIds.type_emotion;
      ThemeIcon typeEmotion = ViewBindings.findChildViewById(rootView, id);
      if (typeEmotion == null) {
        break missingId;
      }

      id = ViewIds.vote_add;
      LinearLayout voteAdd = ViewBindings.findChildViewById(rootView, id);
      if (voteAdd == null) {
        break missingId;
      }

      id = ViewIds.vote_item1;
      VoteItemLayout voteItem1 = ViewBindings.findChildViewById(rootView, id);
      if (voteItem1 == null) {
        break missingId;
      }

      id = ViewIds.vote_item2;
      VoteItemLayout voteItem2 = ViewBindings.findChildViewById(rootView, id);
      if (voteItem2 == null) {
        break missingId;
      }

      id = ViewIds.vote_layout;
      LinearLayout voteLayout = ViewBindings.findChildViewById(rootView, id);
      if (voteLayout == null) {
        break missingId;
      }

      id = ViewIds.vote_time;
      ThemeRelativeLayoutClick voteTime = ViewBindings.findChildViewById(rootView, id);
      if (voteTime == null) {
        break missingId;
      }

      id = ViewIds.vote_time_setting;
      ThemeImageView voteTimeSetting = ViewBindings.findChildViewById(rootView, id);
      if (voteTimeSetting == null) {
        break missingId;
      }

      id = ViewIds.vote_time_status;
      T13TextView voteTimeStatus = ViewBindings.findChildViewById(rootView, id);
      if (voteTimeStatus == null) {
        break missingId;
      }

      id = ViewIds.wordCountContainer;
      ConstraintLayout wordCountContainer = ViewBindings.findChildViewById(rootView, id);
      if (wordCountContainer == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a root that is not a ThemeRelativeLayout is
      // reported only when every child is present.
      return new FragmentPublishVoteBinding((ThemeRelativeLayout) rootView, addCommentBtn,
          btnActionbarBack, chooseBtn, chooseItem, contentNum, convention, emoLayout,
          emotionLayout, etContent, etLayout, headview, publishLayout, rankLayout3, tvActionbarTitle,
          typeEmotion, voteAdd, voteItem1, voteItem2, voteLayout, voteTime, voteTimeSetting,
          voteTimeStatus, wordCountContainer);
    }
    // getResourceName yields the package:type/name form of the id, and throws
    // Resources.NotFoundException if the id is not in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get the same exception type for every absent view and can tell which one only from
    // the appended resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
