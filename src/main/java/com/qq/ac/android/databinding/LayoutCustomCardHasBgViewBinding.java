/*
 * Binds the card-with-background layout, LayoutRes2.layout_custom_card_has_bg_view, to the typed
 * fields card, pic and title. The inflate overloads inflate that layout and pass the root to bind.
 * bind finds the three children by ViewIds and throws NullPointerException naming the first one
 * that is absent.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.uistandard.text.T15TextView;

public final class LayoutCustomCardHasBgViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final RoundImageView pic;

  @NonNull
  public final T15TextView title;

  private LayoutCustomCardHasBgViewBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView card, @NonNull RoundImageView pic, @NonNull T15TextView title) {
    this.rootView = rootView;
    this.card = card;
    this.pic = pic;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomCardHasBgViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching, so placing the returned root is up to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomCardHasBgViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.layout_custom_card_has_bg_view, parent, false);
    // parent must be non-null when this is true; inflate above never attaches, so the root is
    // added only here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomCardHasBgViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order card, pic, title. A break leaves id on the missing view, so a
    // layout lacking pic reports ViewIds.pic even though card was found.
    missingId: {
      id = ViewIds.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = ViewIds.pic;
      RoundImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      id = ViewIds.title;
      T15TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout, so binding a root of another type throws
      // ClassCastException.
      return new LayoutCustomCardHasBgViewBinding((RelativeLayout) rootView, card, pic, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
