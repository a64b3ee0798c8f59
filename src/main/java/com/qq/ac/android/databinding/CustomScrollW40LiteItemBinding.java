/*
 * Binds one W40 lite item, a ConstraintLayout root with a flag icon, a message text and its
 * background view, a RoundImageView picture, a title and a video icon. Either inflate overload
 * expands the item layout and ends in bind, which resolves the six children in the order
 * icon_flag, msg, msg_bg, pic, title, video_icon. A missing child stops the chain at that point,
 * and the NullPointerException names it. When all six are found, the root and the children go into
 * final public fields.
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

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.RoundImageView;

public final class CustomScrollW40LiteItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconFlag;

  @NonNull
  public final TextView msg;

  /**
   * Typed as a plain View, so the msg_bg lookup accepts any view class.
   */
  @NonNull
  public final View msgBg;

  @NonNull
  public final RoundImageView pic;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView videoIcon;

  private CustomScrollW40LiteItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconFlag, @NonNull TextView msg, @NonNull View msgBg,
      @NonNull RoundImageView pic, @NonNull TextView title, @NonNull ImageView videoIcon) {
    this.rootView = rootView;
    this.iconFlag = iconFlag;
    this.msg = msg;
    this.msgBg = msgBg;
    this.pic = pic;
    this.title = title;
    this.videoIcon = videoIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomScrollW40LiteItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent form returns a detached root whose XML layout_ attributes are not turned into
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomScrollW40LiteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.custom_scroll_w40_lite_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomScrollW40LiteItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = ViewIds.icon_flag;
      ImageView iconFlag = ViewBindings.findChildViewById(rootView, id);
      if (iconFlag == null) {
        break missingId;
      }

      id = ViewIds.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = ViewIds.msg_bg;
      View msgBg = ViewBindings.findChildViewById(rootView, id);
      if (msgBg == null) {
        break missingId;
      }

      id = ViewIds.pic;
      // The declared type is RoundImageView, so the view under pic must be that class or a
      // subclass, or the assignment throws ClassCastException.
      RoundImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Checked last. If msg and video_icon are both missing, for example, the report names msg
      // because its break comes first.
      id = ViewIds.video_icon;
      ImageView videoIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoIcon == null) {
        break missingId;
      }

      return new CustomScrollW40LiteItemBinding((ConstraintLayout) rootView, iconFlag, msg, msgBg,
          pic, title, videoIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
