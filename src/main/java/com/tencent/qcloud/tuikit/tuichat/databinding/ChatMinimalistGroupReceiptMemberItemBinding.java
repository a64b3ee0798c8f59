/*
 * Binds a member row in the group receipt list: an avatar image and a name text inside a
 * LinearLayout root. inflate builds the row from its layout resource and passes the root to bind.
 * bind looks up the avatar and then the name, and throws a NullPointerException naming the first
 * one it cannot find. The selectable item field is never looked up: it is the root itself, so it
 * and getRoot refer to the same LinearLayout.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.qcloud.tuikit.timcommon.component.gatherimage.ShadeImageView;
import com.tencent.qcloud.tuikit.tuichat.R;

public final class ChatMinimalistGroupReceiptMemberItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShadeImageView avatarImg;

  @NonNull
  public final TextView nameTv;

  /**
   * Same object as rootView, so any change made through either field affects the whole row.
   */
  @NonNull
  public final LinearLayout selectableContactItem;

  private ChatMinimalistGroupReceiptMemberItemBinding(@NonNull LinearLayout rootView,
      @NonNull ShadeImageView avatarImg, @NonNull TextView nameTv,
      @NonNull LinearLayout selectableContactItem) {
    this.rootView = rootView;
    this.avatarImg = avatarImg;
    this.nameTv = nameTv;
    this.selectableContactItem = selectableContactItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMinimalistGroupReceiptMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMinimalistGroupReceiptMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so that bind gets the row root and not parent. When attachToParent is
    // true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.chat_minimalist_group_receipt_member_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMinimalistGroupReceiptMemberItemBinding bind(@NonNull View rootView) {
    // On a missing child view, throws with that view's resource name.
    int id;
    missingId: {
      // If the avatar is missing, the name is never searched and the message names avatar_img.
      id = R.ViewIds.avatar_img;
      ShadeImageView avatarImg = ViewBindings.findChildViewById(rootView, id);
      if (avatarImg == null) {
        break missingId;
      }

      id = R.ViewIds.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      // No id lookup or null check is needed, because the root is the view this field names. A
      // root that is not a LinearLayout fails this cast with a ClassCastException before the
      // constructor runs.
      LinearLayout selectableContactItem = (LinearLayout) rootView;

      return new ChatMinimalistGroupReceiptMemberItemBinding((LinearLayout) rootView, avatarImg,
          nameTv, selectableContactItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
