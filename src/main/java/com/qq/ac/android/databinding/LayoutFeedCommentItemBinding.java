/*
 * Holds typed references to the views of one feed comment item: a ComplexTextView, theme layouts,
 * T11 and T13 text views, a ThemeIcon, a UserHeadView, a UserNick, a nested RecyclerView and a
 * LottieAnimationView. Callers get an instance from inflate, which builds the layout and passes
 * its root to bind. They can also call bind directly on a tree that is already inflated. bind
 * resolves fifteen child ids in a fixed order and either returns an object whose public fields are
 * all non-null or throws, naming the first id it could not find.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.ComplexTextView;
import com.qq.ac.android.view.UserHeadView;
import com.qq.ac.android.view.UserNick;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeLinearLayout;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T11TextView;
import com.qq.ac.android.view.uistandard.text.T13TextView;

public final class LayoutFeedCommentItemBinding implements ViewBinding {
  @NonNull
  private final ThemeLinearLayout rootView;

  @NonNull
  public final ComplexTextView content;

  @NonNull
  public final ThemeRelativeLayout contentContainer;

  @NonNull
  public final T11TextView date;

  @NonNull
  public final RelativeLayout goodContainer;

  @NonNull
  public final T11TextView goodCount;

  @NonNull
  public final RelativeLayout headFrame;

  @NonNull
  public final ThemeIcon iconPraise;

  @NonNull
  public final LottieAnimationView loadMoreLottie;

  @NonNull
  public final UserHeadView qqhead;

  @NonNull
  public final ThemeRelativeLayout replyContainer;

  @NonNull
  public final T13TextView replyCount;

  @NonNull
  public final ImageView replyCountIcon;

  @NonNull
  public final RelativeLayout replyCountLayout;

  @NonNull
  public final RecyclerView replyRecycler;

  @NonNull
  public final UserNick userNick;

  /**
   * Private, so instances come only from bind, after every argument has been found in the tree;
   * all fields are final and set once here.
   */
  private LayoutFeedCommentItemBinding(@NonNull ThemeLinearLayout rootView,
      @NonNull ComplexTextView content, @NonNull ThemeRelativeLayout contentContainer,
      @NonNull T11TextView date, @NonNull RelativeLayout goodContainer,
      @NonNull T11TextView goodCount, @NonNull RelativeLayout headFrame,
      @NonNull ThemeIcon iconPraise, @NonNull LottieAnimationView loadMoreLottie,
      @NonNull UserHeadView qqhead, @NonNull ThemeRelativeLayout replyContainer,
      @NonNull T13TextView replyCount, @NonNull ImageView replyCountIcon,
      @NonNull RelativeLayout replyCountLayout, @NonNull RecyclerView replyRecycler,
      @NonNull UserNick userNick) {
    this.rootView = rootView;
    this.content = content;
    this.contentContainer = contentContainer;
    this.date = date;
    this.goodContainer = goodContainer;
    this.goodCount = goodCount;
    this.headFrame = headFrame;
    this.iconPraise = iconPraise;
    this.loadMoreLottie = loadMoreLottie;
    this.qqhead = qqhead;
    this.replyContainer = replyContainer;
    this.replyCount = replyCount;
    this.replyCountIcon = replyCountIcon;
    this.replyCountLayout = replyCountLayout;
    this.replyRecycler = replyRecycler;
    this.userNick = userNick;
  }

  @Override
  @NonNull
  public ThemeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFeedCommentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFeedCommentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true: inflate then returns the layout's own root
    // instead of parent, which is what bind needs, while parent still supplies the root's
    // LayoutParams.
    View root = inflater.inflate(LayoutRes2.layout_feed_comment_item, parent, false);
    // Attaching is done here by hand, so parent must be non-null whenever attachToParent is true,
    // or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFeedCommentItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so when a lookup returns null and breaks out of
    // this labelled block, id still holds the missing view's id. Example: if content_container is
    // absent, content is found, id becomes content_container, that lookup fails and the code below
    // reports its name; date and the later ids are never checked.
    missingId: {
      id = ViewIds.content;
      // findChildViewById searches the descendants of rootView, not rootView itself. The result is
      // cast to the declared type through generic inference, so a view with the right id but the
      // wrong class throws ClassCastException here.
      ComplexTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ViewIds.content_container;
      ThemeRelativeLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = ViewIds.date;
      T11TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = ViewIds.good_container;
      RelativeLayout goodContainer = ViewBindings.findChildViewById(rootView, id);
      if (goodContainer == null) {
        break missingId;
      }

      id = ViewIds.good_count;
      T11TextView goodCount = ViewBindings.findChildViewById(rootView, id);
      if (goodCount == null) {
        break missingId;
      }

      id = ViewIds.head_frame;
      RelativeLayout headFrame = ViewBindings.findChildViewById(rootView, id);
      if (headFrame == null) {
        break missingId;
      }

      id = ViewIds.icon_praise;
      ThemeIcon iconPraise = ViewBindings.findChildViewById(rootView, id);
      if (iconPraise == null) {
        break missingId;
      }

      id = ViewIds.load_more_lottie;
      LottieAnimationView loadMoreLottie = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreLottie == null) {
        break missingId;
      }

      id = ViewIds.qqhead;
      UserHeadView qqhead = ViewBindings.findChildViewById(rootView, id);
      if (qqhead == null) {
        break missingId;
      }

      id = ViewIds.reply_container;
      ThemeRelativeLayout replyContainer = ViewBindings.findChildViewById(rootView, id);
      if (replyContainer == null) {
        break missingId;
      }

      id = ViewIds.reply_count;
      T13TextView replyCount = ViewBindings.findChildViewById(rootView, id);
      if (replyCount == null) {
        break missingId;
      }

      id = ViewIds.reply_count_icon;
      ImageView replyCountIcon = ViewBindings.findChildViewById(rootView, id);
      if (replyCountIcon == null) {
        break missingId;
      }

      id = ViewIds.reply_count_layout;
      RelativeLayout replyCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (replyCountLayout == null) {
        break missingId;
      }

      id = ViewIds.reply_recycler;
      RecyclerView replyRecycler = ViewBindings.findChildViewById(rootView, id);
      if (replyRecycler == null) {
        break missingId;
      }

      id = ViewIds.user_nick;
      UserNick userNick = ViewBindings.findChildViewById(rootView, id);
      if (userNick == null) {
        break missingId;
      }

      return new LayoutFeedCommentItemBinding((ThemeLinearLayout) rootView, content,
          contentContainer, date, goodContainer, goodCount, headFrame, iconPraise, loadMoreLottie,
          qqhead, replyContainer, replyCount, replyCountIcon, replyCountLayout, replyRecycler,
          userNick);
    }
    // Reached only through a break; getResourceName gives the full package:type/entry name of the
    // failing id for the message, and throws Resources.NotFoundException if these resources do not
    // know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
