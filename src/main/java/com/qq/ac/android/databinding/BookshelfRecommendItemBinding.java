/*
 * Binds the recommended-item layout, whose views are inflated straight into a parent supplied by
 * the caller rather than into a root of their own. inflate adds the layout's views to parent and
 * then binds parent itself, so getRoot returns that parent. bind resolves six children in a fixed
 * order: cover image, desc, discount button, fav, tag view and title. It throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.CustomDiscountCardButtonBig;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.TagView;

public final class BookshelfRecommendItemBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever view was handed to bind, not a type fixed by
   * the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RoundImageView coverImg;

  @NonNull
  public final TextView desc;

  @NonNull
  public final CustomDiscountCardButtonBig discountCardButton;

  @NonNull
  public final ImageView fav;

  @NonNull
  public final TagView tagView;

  @NonNull
  public final TextView title;

  private BookshelfRecommendItemBinding(@NonNull View rootView, @NonNull RoundImageView coverImg,
      @NonNull TextView desc, @NonNull CustomDiscountCardButtonBig discountCardButton,
      @NonNull ImageView fav, @NonNull TagView tagView, @NonNull TextView title) {
    this.rootView = rootView;
    this.coverImg = coverImg;
    this.desc = desc;
    this.discountCardButton = discountCardButton;
    this.fav = fav;
    this.tagView = tagView;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BookshelfRecommendItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The inflated views are added to parent, so a null parent is rejected before inflating, and
    // there is no overload without a parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so bind is then called on
    // parent to find them.
    inflater.inflate(LayoutRes2.bookshelf_recommend_item, parent);
    return bind(parent);
  }

  @NonNull
  public static BookshelfRecommendItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.cover_img;
      RoundImageView coverImg = ViewBindings.findChildViewById(rootView, id);
      if (coverImg == null) {
        break missingId;
      }

      id = ViewIds.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = ViewIds.discount_card_button;
      CustomDiscountCardButtonBig discountCardButton = ViewBindings.findChildViewById(rootView, id);
      if (discountCardButton == null) {
        break missingId;
      }

      id = ViewIds.fav;
      ImageView fav = ViewBindings.findChildViewById(rootView, id);
      if (fav == null) {
        break missingId;
      }

      id = ViewIds.tag_view;
      TagView tagView = ViewBindings.findChildViewById(rootView, id);
      if (tagView == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView is not cast, so any View that contains all six ids can be bound.
      return new BookshelfRecommendItemBinding(rootView, coverImg, desc, discountCardButton, fav,
          tagView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
