/*
 * Binds the eight required child views of the dialog_decoration_expire layout to typed fields
 * under a ConstraintLayout root. inflate turns the layout into a view tree without attaching it,
 * optionally adds it to the given parent, then passes it to bind. bind looks each child up by id
 * in field order and constructs the binding only when every lookup returns a view. The first null
 * stops the search and ends in a NullPointerException carrying that view's resource name.
 */
package com.qq.ac.android.decoration.databinding;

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

import com.qq.ac.android.view.RoundImageView;

import app.res4.LayoutIds;
import app.res4.ViewIds;

public final class DialogDecorationExpireBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bg and btnLine are typed as plain View, so only View methods are available on them without a
   * cast.
   */
  @NonNull
  public final View bg;

  @NonNull
  public final TextView btn;

  @NonNull
  public final View btnLine;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView expireDesc;

  @NonNull
  public final TextView expireTime;

  @NonNull
  public final RoundImageView pic;

  @NonNull
  public final ImageView sadImg;

  /**
   * Only bind calls this, after every argument has been checked non-null.
   */
  private DialogDecorationExpireBinding(@NonNull ConstraintLayout rootView, @NonNull View bg,
      @NonNull TextView btn, @NonNull View btnLine, @NonNull ImageView close,
      @NonNull TextView expireDesc, @NonNull TextView expireTime, @NonNull RoundImageView pic,
      @NonNull ImageView sadImg) {
    this.rootView = rootView;
    this.bg = bg;
    this.btn = btn;
    this.btnLine = btnLine;
    this.close = close;
    this.expireDesc = expireDesc;
    this.expireTime = expireTime;
    this.pic = pic;
    this.sadImg = sadImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDecorationExpireBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent-derived layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDecorationExpireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root, which bind needs; attaching, when
    // asked, happens through addView below.
    View root = inflater.inflate(LayoutIds.dialog_decoration_expire, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDecorationExpireBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookup order matters only for the error: with btn and sad_img both absent, the break after
    // the btn lookup reports btn, and sad_img is never searched.
    missingId: {
      id = ViewIds.bg;
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = ViewIds.btn;
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = ViewIds.btn_line;
      View btnLine = ViewBindings.findChildViewById(rootView, id);
      if (btnLine == null) {
        break missingId;
      }

      id = ViewIds.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = ViewIds.expire_desc;
      TextView expireDesc = ViewBindings.findChildViewById(rootView, id);
      if (expireDesc == null) {
        break missingId;
      }

      id = ViewIds.expire_time;
      TextView expireTime = ViewBindings.findChildViewById(rootView, id);
      if (expireTime == null) {
        break missingId;
      }

      id = ViewIds.pic;
      RoundImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      id = ViewIds.sad_img;
      ImageView sadImg = ViewBindings.findChildViewById(rootView, id);
      if (sadImg == null) {
        break missingId;
      }

      // Runs only after all eight views were found; a root other than ConstraintLayout fails the
      // cast here.
      return new DialogDecorationExpireBinding((ConstraintLayout) rootView, bg, btn, btnLine, close,
          expireDesc, expireTime, pic, sadImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
