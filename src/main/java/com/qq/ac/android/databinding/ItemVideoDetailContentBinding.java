/*
 * Wraps one inflated item layout and exposes its fifteen child views as typed fields, so callers
 * reach the comment, praise, reply and user views without repeated lookups. Either inflate
 * overload builds the view tree from LayoutRes2.item_video_detail_content and passes its root to
 * bind. bind finds every child by its ViewIds entry, casts the root to ThemeLinearLayout and
 * creates the binding. bind can also be called directly on a view inflated elsewhere. All fields
 * are final and set once in the private constructor, so an instance only ever refers to the views
 * of the single tree it was bound to.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.PatchedTextView;
import com.qq.ac.android.view.UserHeadView;
import com.qq.ac.android.view.UserNick;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeLine;
import com.qq.ac.android.view.themeview.ThemeLinearLayout;
import com.qq.ac.android.view.uistandard.text.T13TextView;

public final class ItemVideoDetailContentBinding implements ViewBinding {
  /**
   * The root of the bound tree, kept private and exposed only through getRoot; its type must match
   * the cast done in bind.
   */
  @NonNull
  private final ThemeLinearLayout rootView;

  @NonNull
  public final LinearLayout commentContainer;

  @NonNull
  public final T13TextView commentContent;

  @NonNull
  public final T13TextView commentMore;

  @NonNull
  public final LinearLayout commentMoreContainer;

  @NonNull
  public final PatchedTextView content;

  @NonNull
  public final T13TextView date;

  @NonNull
  public final T13TextView goodCount;

  @NonNull
  public final LinearLayout goodCountLayout;

  @NonNull
  public final ThemeIcon iconPraise;

  @NonNull
  public final ThemeLine lin;

  @NonNull
  public final UserHeadView qqhead;

  @NonNull
  public final T13TextView replyCount;

  @NonNull
  public final RelativeLayout replyFrame;

  @NonNull
  public final ThemeImageView replyIcon;

  @NonNull
  public final UserNick userNick;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded; the arguments
   * are stored as given, with no checks of their own.
   */
  private ItemVideoDetailContentBinding(@NonNull ThemeLinearLayout rootView,
      @NonNull LinearLayout commentContainer, @NonNull T13TextView commentContent,
      @NonNull T13TextView commentMore, @NonNull LinearLayout commentMoreContainer,
      @NonNull PatchedTextView content, @NonNull T13TextView date, @NonNull T13TextView goodCount,
      @NonNull LinearLayout goodCountLayout, @NonNull ThemeIcon iconPraise,
      @NonNull ThemeLine lin, @NonNull UserHeadView qqhead, @NonNull T13TextView replyCount,
      @NonNull RelativeLayout replyFrame, @NonNull ThemeImageView replyIcon,
      @NonNull UserNick userNick) {
    this.rootView = rootView;
    this.commentContainer = commentContainer;
    this.commentContent = commentContent;
    this.commentMore = commentMore;
    this.commentMoreContainer = commentMoreContainer;
    this.content = content;
    this.date = date;
    this.goodCount = goodCount;
    this.goodCountLayout = goodCountLayout;
    this.iconPraise = iconPraise;
    this.lin = lin;
    this.qqhead = qqhead;
    this.replyCount = replyCount;
    this.replyFrame = replyFrame;
    this.replyIcon = replyIcon;
    this.userNick = userNick;
  }

  @Override
  @NonNull
  public ThemeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoDetailContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container; use the
    // three-argument form when the parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoDetailContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the parent only supplies layout params
    // for the root. The returned view is therefore the layout's own root rather than the parent,
    // which is what bind expects.
    View root = inflater.inflate(LayoutRes2.item_video_detail_content, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoDetailContentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup reports its name.
    int id;
    // Labeled block: every failed lookup breaks out of it and skips the return, so control reaches
    // the throw with id still holding the identifier that was not found.
    missingId: {
      id = ViewIds.comment_container;
      // findChildViewById searches the descendants of rootView and returns null when none has the
      // id. Lookups run in field order and the first absent view stops the scan. For example, if
      // comment_container exists but comment_content does not, the second check breaks with id
      // equal to ViewIds.comment_content, and the later views are never searched.
      LinearLayout commentContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentContainer == null) {
        break missingId;
      }

      id = ViewIds.comment_content;
      T13TextView commentContent = ViewBindings.findChildViewById(rootView, id);
      if (commentContent == null) {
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
      PatchedTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ViewIds.date;
      T13TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = ViewIds.good_count;
      T13TextView goodCount = ViewBindings.findChildViewById(rootView, id);
      if (goodCount == null) {
        break missingId;
      }

      id = ViewIds.good_count_layout;
      LinearLayout goodCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (goodCountLayout == null) {
        break missingId;
      }

      id = ViewIds.icon_praise;
      ThemeIcon iconPraise = ViewBindings.findChildViewById(rootView, id);
      if (iconPraise == null) {
        break missingId;
      }

      id = ViewIds.lin;
      ThemeLine lin = ViewBindings.findChildViewById(rootView, id);
      if (lin == null) {
        break missingId;
      }

      id = ViewIds.qqhead;
      UserHeadView qqhead = ViewBindings.findChildViewById(rootView, id);
      if (qqhead == null) {
        break missingId;
      }

      id = ViewIds.reply_count;
      T13TextView replyCount = ViewBindings.findChildViewById(rootView, id);
      if (replyCount == null) {
        break missingId;
      }

      id = ViewIds.reply_frame;
      RelativeLayout replyFrame = ViewBindings.findChildViewById(rootView, id);
      if (replyFrame == null) {
        break missingId;
      }

      id = ViewIds.reply_icon;
      ThemeImageView replyIcon = ViewBindings.findChildViewById(rootView, id);
      if (replyIcon == null) {
        break missingId;
      }

      id = ViewIds.user_nick;
      UserNick userNick = ViewBindings.findChildViewById(rootView, id);
      if (userNick == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded. The root cast still throws
      // ClassCastException if the layout root is not a ThemeLinearLayout, even though every child
      // was found.
      return new ItemVideoDetailContentBinding((ThemeLinearLayout) rootView, commentContainer,
          commentContent, commentMore, commentMoreContainer, content, date, goodCount,
          goodCountLayout, iconPraise, lin, qqhead, replyCount, replyFrame, replyIcon, userNick);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, which becomes
    // the end of the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
