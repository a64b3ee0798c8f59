/*
 * Binds the comic_detail_card_game layout, whose ConstraintLayout root holds two TextViews, three
 * ImageViews, a plain View and a RecyclerView, to typed final fields. inflate builds the tree and
 * delegates to bind. bind fetches the seven children by id in field order and hands them to the
 * private constructor, or throws naming the first id it could not find.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutIds;
import com.qq.ac.android.ViewIds;

public final class ComicDetailCardGameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cardDesc;

  @NonNull
  public final TextView cardMsg;

  @NonNull
  public final ImageView cardMsgArrow;

  @NonNull
  public final ImageView cardMsgBg;

  @NonNull
  public final ImageView goWeb;

  /**
   * Typed only as View, so any view class declared under go_web_shadow satisfies the lookup.
   */
  @NonNull
  public final View goWebShadow;

  /**
   * Only the view itself is held; this binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recycler;

  private ComicDetailCardGameBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cardDesc, @NonNull TextView cardMsg, @NonNull ImageView cardMsgArrow,
      @NonNull ImageView cardMsgBg, @NonNull ImageView goWeb, @NonNull View goWebShadow,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.cardDesc = cardDesc;
    this.cardMsg = cardMsg;
    this.cardMsgArrow = cardMsgArrow;
    this.cardMsgBg = cardMsgBg;
    this.goWeb = goWeb;
    this.goWebShadow = goWebShadow;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComicDetailCardGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComicDetailCardGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false lets the parent supply layout params while returning the layout's own
    // root, which bind needs; attaching is done by hand just below.
    View root = inflater.inflate(LayoutIds.comic_detail_card_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComicDetailCardGameBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // On the first null lookup the break leaves id at that view's id. For example, with card_desc
    // and card_msg found but card_msg_arrow missing, the message names card_msg_arrow.
    missingId: {
      id = ViewIds.card_desc;
      TextView cardDesc = ViewBindings.findChildViewById(rootView, id);
      if (cardDesc == null) {
        break missingId;
      }

      id = ViewIds.card_msg;
      TextView cardMsg = ViewBindings.findChildViewById(rootView, id);
      if (cardMsg == null) {
        break missingId;
      }

      id = ViewIds.card_msg_arrow;
      ImageView cardMsgArrow = ViewBindings.findChildViewById(rootView, id);
      if (cardMsgArrow == null) {
        break missingId;
      }

      id = ViewIds.card_msg_bg;
      ImageView cardMsgBg = ViewBindings.findChildViewById(rootView, id);
      if (cardMsgBg == null) {
        break missingId;
      }

      id = ViewIds.go_web;
      ImageView goWeb = ViewBindings.findChildViewById(rootView, id);
      if (goWeb == null) {
        break missingId;
      }

      id = ViewIds.go_web_shadow;
      View goWebShadow = ViewBindings.findChildViewById(rootView, id);
      if (goWebShadow == null) {
        break missingId;
      }

      id = ViewIds.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout.
      return new ComicDetailCardGameBinding((ConstraintLayout) rootView, cardDesc, cardMsg,
          cardMsgArrow, cardMsgBg, goWeb, goWebShadow, recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName expands the failing id into its full resource name for the exception
    // message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
