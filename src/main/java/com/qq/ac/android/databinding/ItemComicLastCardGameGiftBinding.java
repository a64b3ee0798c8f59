/*
 * Binds item_comic_last_card_game_gift, a card whose picture area is a nested ConstraintLayout
 * with its own background, image, tag and title. The outer level adds a button, a title and a
 * background view. All ten lookups go through ViewBindings.findChildViewById from the root, so the
 * views inside pic_layout are found by searching the whole tree rather than from picLayout. As in
 * the other bindings here, inflate funnels into bind, which either returns a fully populated
 * binding or throws for the first missing ID.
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

public final class ItemComicLastCardGameGiftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btn;

  @NonNull
  public final View msgBg;

  @NonNull
  public final ImageView pic;

  @NonNull
  public final ImageView picBg;

  /**
   * The picture area is exposed both as this container and through its four children below, so one
   * view covers the whole area.
   */
  @NonNull
  public final ConstraintLayout picLayout;

  @NonNull
  public final ImageView picLayoutBg;

  @NonNull
  public final ImageView picLayoutImg;

  @NonNull
  public final ImageView picLayoutTag;

  @NonNull
  public final TextView picLayoutTitle;

  @NonNull
  public final TextView title;

  private ItemComicLastCardGameGiftBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btn, @NonNull View msgBg, @NonNull ImageView pic, @NonNull ImageView picBg,
      @NonNull ConstraintLayout picLayout, @NonNull ImageView picLayoutBg,
      @NonNull ImageView picLayoutImg, @NonNull ImageView picLayoutTag,
      @NonNull TextView picLayoutTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.btn = btn;
    this.msgBg = msgBg;
    this.pic = pic;
    this.picBg = picBg;
    this.picLayout = picLayout;
    this.picLayoutBg = picLayoutBg;
    this.picLayoutImg = picLayoutImg;
    this.picLayoutTag = picLayoutTag;
    this.picLayoutTitle = picLayoutTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemComicLastCardGameGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout params cannot be resolved at inflation; a caller adding it
    // to a container later has to supply them then.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemComicLastCardGameGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.item_comic_last_card_game_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemComicLastCardGameGiftBinding bind(@NonNull View rootView) {
    int id;
    // Ten lookups run in declaration order, and the first null result breaks out with id pointing
    // at it. Supplying one missing view can therefore expose the next missing one on the following
    // run.
    missingId: {
      id = ViewIds.btn;
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = ViewIds.msg_bg;
      View msgBg = ViewBindings.findChildViewById(rootView, id);
      if (msgBg == null) {
        break missingId;
      }

      id = ViewIds.pic;
      ImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      id = ViewIds.pic_bg;
      ImageView picBg = ViewBindings.findChildViewById(rootView, id);
      if (picBg == null) {
        break missingId;
      }

      // Typed ConstraintLayout, so a different container type under pic_layout fails with
      // ClassCastException rather than the missing-view exception.
      id = ViewIds.pic_layout;
      ConstraintLayout picLayout = ViewBindings.findChildViewById(rootView, id);
      if (picLayout == null) {
        break missingId;
      }

      id = ViewIds.pic_layout_bg;
      ImageView picLayoutBg = ViewBindings.findChildViewById(rootView, id);
      if (picLayoutBg == null) {
        break missingId;
      }

      id = ViewIds.pic_layout_img;
      ImageView picLayoutImg = ViewBindings.findChildViewById(rootView, id);
      if (picLayoutImg == null) {
        break missingId;
      }

      id = ViewIds.pic_layout_tag;
      ImageView picLayoutTag = ViewBindings.findChildViewById(rootView, id);
      if (picLayoutTag == null) {
        break missingId;
      }

      id = ViewIds.pic_layout_title;
      TextView picLayoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (picLayoutTitle == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemComicLastCardGameGiftBinding((ConstraintLayout) rootView, btn, msgBg, pic,
          picBg, picLayout, picLayoutBg, picLayoutImg, picLayoutTag, picLayoutTitle, title);
    }
    // Builds the message from the resource name; for example, a missing pic_bg yields its
    // package-qualified id/pic_bg name appended to the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
