/*
 * Binds LayoutRes2.layout_custom_card_view to its card, pic, two message text views and tagLayout.
 * Callers inflate through either overload, which passes the new root to bind; bind can also be
 * called on a root inflated elsewhere. bind checks the five children in a fixed order and throws
 * NullPointerException naming the first absent id. Because of that, every binding that is created
 * has all its fields set.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.uistandard.text.T11TextView;
import com.qq.ac.android.view.uistandard.text.T13TextView;

public final class LayoutCustomCardViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final T13TextView msg1;

  @NonNull
  public final T11TextView msg2;

  @NonNull
  public final RoundImageView pic;

  @NonNull
  public final LinearLayout tagLayout;

  private LayoutCustomCardViewBinding(@NonNull RelativeLayout rootView, @NonNull CardView card,
      @NonNull T13TextView msg1, @NonNull T11TextView msg2, @NonNull RoundImageView pic,
      @NonNull LinearLayout tagLayout) {
    this.rootView = rootView;
    this.card = card;
    this.msg1 = msg1;
    this.msg2 = msg2;
    this.pic = pic;
    this.tagLayout = tagLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the layout's root. Attaching, when asked, is
    // done by addView below and needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.layout_custom_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomCardViewBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps past the return with id still holding the failed lookup; for example, a
    // missing msg2 gives a message built from ViewIds.msg2.
    missingId: {
      id = ViewIds.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = ViewIds.msg1;
      T13TextView msg1 = ViewBindings.findChildViewById(rootView, id);
      if (msg1 == null) {
        break missingId;
      }

      id = ViewIds.msg2;
      T11TextView msg2 = ViewBindings.findChildViewById(rootView, id);
      if (msg2 == null) {
        break missingId;
      }

      id = ViewIds.pic;
      RoundImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      id = ViewIds.tag_layout;
      LinearLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; all five views passed in are non-null at this
      // point.
      return new LayoutCustomCardViewBinding((RelativeLayout) rootView, card, msg1, msg2, pic,
          tagLayout);
    }
    // getResourceName returns the full resource name of the id, which is appended to the fixed
    // message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
