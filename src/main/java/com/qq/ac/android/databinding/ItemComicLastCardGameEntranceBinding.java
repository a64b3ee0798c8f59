/*
 * Binds item_comic_last_card_game_entrance, a card made of a picture, a new-item icon, a
 * background view, a progress bar, two rate labels, a title and a button. The two inflate methods
 * create the root and pass it to bind. bind walks eight ID lookups in order and either constructs
 * the binding or throws for the first lookup that returned null. The resulting fields are final
 * and point into that one view tree.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class ItemComicLastCardGameEntranceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btn;

  @NonNull
  public final View msgBg;

  @NonNull
  public final ImageView newIcon;

  @NonNull
  public final ImageView pic;

  /**
   * Typed ProgressBar, so the view under this ID must be a ProgressBar or a subclass; the generic
   * result of findChildViewById is cast at assignment and would otherwise throw
   * ClassCastException.
   */
  @NonNull
  public final ProgressBar pro;

  @NonNull
  public final TextView rate;

  @NonNull
  public final TextView rateText;

  @NonNull
  public final TextView title;

  private ItemComicLastCardGameEntranceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btn, @NonNull View msgBg, @NonNull ImageView newIcon,
      @NonNull ImageView pic, @NonNull ProgressBar pro, @NonNull TextView rate,
      @NonNull TextView rateText, @NonNull TextView title) {
    this.rootView = rootView;
    this.btn = btn;
    this.msgBg = msgBg;
    this.newIcon = newIcon;
    this.pic = pic;
    this.pro = pro;
    this.rate = rate;
    this.rateText = rateText;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemComicLastCardGameEntranceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemComicLastCardGameEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout_ attributes be resolved against it, while false keeps
    // inflate from adding the view, leaving the attach decision to the flag below.
    View root = inflater.inflate(LayoutRes2.item_comic_last_card_game_entrance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemComicLastCardGameEntranceBinding bind(@NonNull View rootView) {
    int id;
    // Control leaves this labeled block either by return with a full binding or by break with id
    // set to the lookup that failed.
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

      id = ViewIds.new_icon;
      ImageView newIcon = ViewBindings.findChildViewById(rootView, id);
      if (newIcon == null) {
        break missingId;
      }

      id = ViewIds.pic;
      ImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      // Example: if pro is missing, id equals ViewIds.pro at the break and the message names that
      // resource.
      id = ViewIds.pro;
      ProgressBar pro = ViewBindings.findChildViewById(rootView, id);
      if (pro == null) {
        break missingId;
      }

      id = ViewIds.rate;
      TextView rate = ViewBindings.findChildViewById(rootView, id);
      if (rate == null) {
        break missingId;
      }

      id = ViewIds.rate_text;
      TextView rateText = ViewBindings.findChildViewById(rootView, id);
      if (rateText == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemComicLastCardGameEntranceBinding((ConstraintLayout) rootView, btn, msgBg,
          newIcon, pic, pro, rate, rateText, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
