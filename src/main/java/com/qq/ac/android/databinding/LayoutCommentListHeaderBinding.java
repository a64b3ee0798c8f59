/*
 * Binds the comment list header layout, which holds a head view and nickname, comment content, a
 * date, a good count with its layout and praise icon, a divider line, and a reply count, icon and
 * frame, all under a ThemeLinearLayout root. inflate creates the tree and bind looks up all eleven
 * children in a fixed order, stopping at the first null. The result is an immutable holder: every
 * field is final and set once by the private constructor, which only bind calls.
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

public final class LayoutCommentListHeaderBinding implements ViewBinding {
  @NonNull
  private final ThemeLinearLayout rootView;

  /**
   * content, date, goodCount and replyCount are text views of different classes; findChildViewById
   * returns a generic type that is cast on assignment in bind, so a view of another class at that
   * id throws ClassCastException.
   */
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
   * Parameters follow the same order as the fields and as the lookups in bind.
   */
  private LayoutCommentListHeaderBinding(@NonNull ThemeLinearLayout rootView,
      @NonNull PatchedTextView content, @NonNull T13TextView date,
      @NonNull T13TextView goodCount, @NonNull LinearLayout goodCountLayout,
      @NonNull ThemeIcon iconPraise, @NonNull ThemeLine lin, @NonNull UserHeadView qqhead,
      @NonNull T13TextView replyCount, @NonNull RelativeLayout replyFrame,
      @NonNull ThemeImageView replyIcon, @NonNull UserNick userNick) {
    this.rootView = rootView;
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
  public static LayoutCommentListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommentListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends its layout params to the root; attachment is a separate addView after
    // inflation, which fails if parent is null.
    View root = inflater.inflate(LayoutRes2.layout_comment_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommentListHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order follows the constructor parameters; when several views are missing, only the
    // first in this order, starting with content, is reported.
    missingId: {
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

      // This uses the same ViewIds.lin constant as LayoutCommentHeaderBinding, so both layouts
      // share that id entry.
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

      // Reached only when all eleven lookups returned non-null, so every @NonNull field holds a
      // real view.
      return new LayoutCommentListHeaderBinding((ThemeLinearLayout) rootView, content, date,
          goodCount, goodCountLayout, iconPraise, lin, qqhead, replyCount, replyFrame, replyIcon,
          userNick);
    }
    // Example: with content through qqhead found but reply_count absent, id equals
    // ViewIds.reply_count and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
