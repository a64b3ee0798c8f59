/*
 * Binds the item_user_center_ai_chat_detail layout to typed references for its nine child views,
 * held next to the root ConstraintLayout. Callers either call inflate, which builds the view tree
 * and passes it to bind, or call bind on a tree they already have. bind looks up every child id
 * once and fails with a NullPointerException naming the first id it cannot find, so every field on
 * a returned binding is non-null.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.AiChatUserHeadView;
import com.qq.ac.android.view.ComplexTextView;

/**
 * Instances come only from bind, because the constructor is private; all fields are final and set
 * once.
 */
public final class ItemUserCenterAiChatDetailBinding implements ViewBinding {
  /**
   * The tree root returned by getRoot; it is the very view passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComplexTextView aiChatContent;

  @NonNull
  public final TextView aiChatNum;

  @NonNull
  public final ImageView aiChatNumIcon;

  @NonNull
  public final ImageView arrowRight;

  @NonNull
  public final ConstraintLayout moduleTitle;

  @NonNull
  public final AiChatUserHeadView qqhead;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleMore;

  @NonNull
  public final TextView userNick;

  private ItemUserCenterAiChatDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComplexTextView aiChatContent, @NonNull TextView aiChatNum,
      @NonNull ImageView aiChatNumIcon, @NonNull ImageView arrowRight,
      @NonNull ConstraintLayout moduleTitle, @NonNull AiChatUserHeadView qqhead,
      @NonNull TextView title, @NonNull TextView titleMore, @NonNull TextView userNick) {
    this.rootView = rootView;
    this.aiChatContent = aiChatContent;
    this.aiChatNum = aiChatNum;
    this.aiChatNumIcon = aiChatNumIcon;
    this.arrowRight = arrowRight;
    this.moduleTitle = moduleTitle;
    this.qqhead = qqhead;
    this.title = title;
    this.titleMore = titleMore;
    this.userNick = userNick;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so nothing is attached and there is no parent to build layout params
   * from; the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static ItemUserCenterAiChatDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is handed to the inflater only for layout params, with attach forced to false; the
   * view is then added by hand when attachToParent is true, so it is added exactly once. Passing
   * true with a null parent fails at parent.addView with a NullPointerException.
   */
  @NonNull
  public static ItemUserCenterAiChatDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.item_user_center_ai_chat_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the children under rootView in a fixed order, from ai_chat_content down to user_nick,
   * and stops at the first miss. For example, if only title is absent, the first six lookups
   * succeed, the block is left at title, and the message carries the resource name of the title
   * id.
   */
  @NonNull
  public static ItemUserCenterAiChatDetailBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can report it.
    int id;
    missingId: {
      id = ViewIds.ai_chat_content;
      ComplexTextView aiChatContent = ViewBindings.findChildViewById(rootView, id);
      if (aiChatContent == null) {
        break missingId;
      }

      id = ViewIds.ai_chat_num;
      TextView aiChatNum = ViewBindings.findChildViewById(rootView, id);
      if (aiChatNum == null) {
        break missingId;
      }

      id = ViewIds.ai_chat_num_icon;
      ImageView aiChatNumIcon = ViewBindings.findChildViewById(rootView, id);
      if (aiChatNumIcon == null) {
        break missingId;
      }

      id = ViewIds.arrow_right;
      ImageView arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      id = ViewIds.module_title;
      ConstraintLayout moduleTitle = ViewBindings.findChildViewById(rootView, id);
      if (moduleTitle == null) {
        break missingId;
      }

      id = ViewIds.qqhead;
      AiChatUserHeadView qqhead = ViewBindings.findChildViewById(rootView, id);
      if (qqhead == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.title_more;
      TextView titleMore = ViewBindings.findChildViewById(rootView, id);
      if (titleMore == null) {
        break missingId;
      }

      id = ViewIds.user_nick;
      TextView userNick = ViewBindings.findChildViewById(rootView, id);
      if (userNick == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root raises
      // ClassCastException here, after all nine children were found.
      return new ItemUserCenterAiChatDetailBinding((ConstraintLayout) rootView, aiChatContent,
          aiChatNum, aiChatNumIcon, arrowRight, moduleTitle, qqhead, title, titleMore, userNick);
    }
    // Reached only through a break, so id still holds the value whose lookup returned null;
    // getResourceName turns it into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
