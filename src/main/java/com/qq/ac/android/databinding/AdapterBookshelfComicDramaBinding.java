/*
 * Binds a row layout whose LinearLayout root holds three cards, each resolved through the same
 * nested card binding type. bind looks the cards up in the order center, left, right, and binds
 * each card's own children right after finding it. The holder is built only when all three
 * succeed; otherwise bind throws with the id of the first missing card. Both inflate overloads end
 * in bind, so a root passed to bind directly gets the same checks.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class AdapterBookshelfComicDramaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All three card fields share one binding type; only the field name tells which slot a card
   * fills.
   */
  @NonNull
  public final LayoutBookshelfComicDramaBinding centerCard;

  @NonNull
  public final LayoutBookshelfComicDramaBinding leftCard;

  @NonNull
  public final LayoutBookshelfComicDramaBinding rightCard;

  private AdapterBookshelfComicDramaBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutBookshelfComicDramaBinding centerCard,
      @NonNull LayoutBookshelfComicDramaBinding leftCard,
      @NonNull LayoutBookshelfComicDramaBinding rightCard) {
    this.rootView = rootView;
    this.centerCard = centerCard;
    this.leftCard = leftCard;
    this.rightCard = rightCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterBookshelfComicDramaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterBookshelfComicDramaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the row itself. If attachToParent is true and
    // parent is null, the addView call below throws NullPointerException.
    View root = inflater.inflate(LayoutRes2.adapter_bookshelf_comic_drama, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterBookshelfComicDramaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookup order is center, left, right, which is not the left-to-right order. When several
    // cards are missing, the error names center_card.
    missingId: {
      id = ViewIds.center_card;
      View centerCard = ViewBindings.findChildViewById(rootView, id);
      if (centerCard == null) {
        break missingId;
      }
      // A card whose inner views are incomplete throws from this nested bind before left_card is
      // searched.
      LayoutBookshelfComicDramaBinding binding_centerCard = LayoutBookshelfComicDramaBinding.bind(centerCard);

      id = ViewIds.left_card;
      View leftCard = ViewBindings.findChildViewById(rootView, id);
      if (leftCard == null) {
        break missingId;
      }
      LayoutBookshelfComicDramaBinding binding_leftCard = LayoutBookshelfComicDramaBinding.bind(leftCard);

      id = ViewIds.right_card;
      View rightCard = ViewBindings.findChildViewById(rootView, id);
      if (rightCard == null) {
        break missingId;
      }
      LayoutBookshelfComicDramaBinding binding_rightCard = LayoutBookshelfComicDramaBinding.bind(rightCard);

      // The cast requires the inflated root to be a LinearLayout.
      return new AdapterBookshelfComicDramaBinding((LinearLayout) rootView, binding_centerCard,
          binding_leftCard, binding_rightCard);
    }
    // id still holds the card lookup that just failed, and getResourceName turns it into a
    // readable name such as package:id/right_card.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
