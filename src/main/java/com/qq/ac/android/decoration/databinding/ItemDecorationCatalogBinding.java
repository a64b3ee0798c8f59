/*
 * Binds seventeen views of the item_decoration_catalog layout to typed final fields. Sixteen are
 * found beneath the root by id, and one, main, is the ConstraintLayout root itself. inflate
 * delegates to bind, which walks the ids in a fixed order and leaves through a labeled block on
 * the first null. bind then turns that id into a NullPointerException message, and only a complete
 * lookup reaches the private constructor. Callers then use getRoot or the public fields, none of
 * which are reassigned after construction.
 */
package com.qq.ac.android.decoration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.decoration.view.DecorationNumberSwitchView;
import com.qq.ac.android.decoration.view.DecorationPriceCountDown;
import com.qq.ac.android.decoration.view.DiscountTag;
import com.qq.ac.android.decoration.view.catalogview.DecorationBtn;
import com.qq.ac.android.decoration.view.catalogview.CytaVia;

import app.res4.LayoutIds;
import app.res4.ViewIds;

public final class ItemDecorationCatalogBinding implements ViewBinding {
  /**
   * Same object as main; both refer to the view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView comicTag;

  @NonNull
  public final DecorationPriceCountDown countDown;

  @NonNull
  public final DecorationBtn decorationBtn;

  @NonNull
  public final ImageView decorationPic;

  @NonNull
  public final TextView decorationTitle;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView discountPrice;

  @NonNull
  public final DiscountTag discountTag;

  /**
   * Filled from the view with id focus_pic_list, so the field name does not match the layout id;
   * look for focus_pic_list when tracing this view in the layout.
   */
  @NonNull
  public final CytaVia cytaViaList;

  @NonNull
  public final View focusShadow;

  /**
   * Not a separate child: it is the root layout, so main and getRoot() return the same view and
   * changes through either affect both.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView newTag;

  @NonNull
  public final DecorationNumberSwitchView numberSwitch;

  @NonNull
  public final TextView originalPrice;

  @NonNull
  public final TextView quantifier;

  @NonNull
  public final LinearLayout tagContainer;

  @NonNull
  public final LinearLayout tagLayout;

  /**
   * Private so instances come only from bind; rootView and main arrive as the same reference.
   */
  private ItemDecorationCatalogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView comicTag, @NonNull DecorationPriceCountDown countDown,
      @NonNull DecorationBtn decorationBtn, @NonNull ImageView decorationPic,
      @NonNull TextView decorationTitle, @NonNull TextView desc, @NonNull TextView discountPrice,
      @NonNull DiscountTag discountTag, @NonNull CytaVia cytaViaList,
      @NonNull View focusShadow, @NonNull ConstraintLayout main, @NonNull TextView newTag,
      @NonNull DecorationNumberSwitchView numberSwitch, @NonNull TextView originalPrice,
      @NonNull TextView quantifier, @NonNull LinearLayout tagContainer,
      @NonNull LinearLayout tagLayout) {
    this.rootView = rootView;
    this.comicTag = comicTag;
    this.countDown = countDown;
    this.decorationBtn = decorationBtn;
    this.decorationPic = decorationPic;
    this.decorationTitle = decorationTitle;
    this.desc = desc;
    this.discountPrice = discountPrice;
    this.discountTag = discountTag;
    this.cytaViaList = cytaViaList;
    this.focusShadow = focusShadow;
    this.main = main;
    this.newTag = newTag;
    this.numberSwitch = numberSwitch;
    this.originalPrice = originalPrice;
    this.quantifier = quantifier;
    this.tagContainer = tagContainer;
    this.tagLayout = tagLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDecorationCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDecorationCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the item root; a non-null parent only provides
    // layout params unless attachToParent adds it below.
    View root = inflater.inflate(LayoutIds.item_decoration_catalog, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, otherwise addView throws
    // a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDecorationCatalogBinding bind(@NonNull View rootView) {
    // Tracks the id being resolved so that, after a break, the error message names the view that
    // was not found.
    int id;
    missingId: {
      id = ViewIds.comic_tag;
      TextView comicTag = ViewBindings.findChildViewById(rootView, id);
      if (comicTag == null) {
        break missingId;
      }

      id = ViewIds.count_down;
      DecorationPriceCountDown countDown = ViewBindings.findChildViewById(rootView, id);
      if (countDown == null) {
        break missingId;
      }

      id = ViewIds.decoration_btn;
      DecorationBtn decorationBtn = ViewBindings.findChildViewById(rootView, id);
      if (decorationBtn == null) {
        break missingId;
      }

      id = ViewIds.decoration_pic;
      ImageView decorationPic = ViewBindings.findChildViewById(rootView, id);
      if (decorationPic == null) {
        break missingId;
      }

      id = ViewIds.decoration_title;
      TextView decorationTitle = ViewBindings.findChildViewById(rootView, id);
      if (decorationTitle == null) {
        break missingId;
      }

      id = ViewIds.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = ViewIds.discount_price;
      TextView discountPrice = ViewBindings.findChildViewById(rootView, id);
      if (discountPrice == null) {
        break missingId;
      }

      id = ViewIds.discount_tag;
      DiscountTag discountTag = ViewBindings.findChildViewById(rootView, id);
      if (discountTag == null) {
        break missingId;
      }

      // The lookup id differs from the field name here; a missing view is reported under the
      // focus_pic_list resource name.
      id = ViewIds.focus_pic_list;
      CytaVia cytaViaList = ViewBindings.findChildViewById(rootView, id);
      if (cytaViaList == null) {
        break missingId;
      }

      id = ViewIds.focus_shadow;
      View focusShadow = ViewBindings.findChildViewById(rootView, id);
      if (focusShadow == null) {
        break missingId;
      }

      // main is the root itself, taken by cast rather than a child lookup, so it has no null check
      // and id is not updated; a root that is not a ConstraintLayout fails here with a
      // ClassCastException before the remaining lookups run.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = ViewIds.new_tag;
      TextView newTag = ViewBindings.findChildViewById(rootView, id);
      if (newTag == null) {
        break missingId;
      }

      id = ViewIds.number_switch;
      DecorationNumberSwitchView numberSwitch = ViewBindings.findChildViewById(rootView, id);
      if (numberSwitch == null) {
        break missingId;
      }

      id = ViewIds.original_price;
      TextView originalPrice = ViewBindings.findChildViewById(rootView, id);
      if (originalPrice == null) {
        break missingId;
      }

      id = ViewIds.quantifier;
      TextView quantifier = ViewBindings.findChildViewById(rootView, id);
      if (quantifier == null) {
        break missingId;
      }

      id = ViewIds.tag_container;
      LinearLayout tagContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagContainer == null) {
        break missingId;
      }

      id = ViewIds.tag_layout;
      LinearLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      // rootView is cast again for the root field; by this point the cast for main has already
      // succeeded, so this one cannot fail.
      return new ItemDecorationCatalogBinding((ConstraintLayout) rootView, comicTag, countDown,
          decorationBtn, decorationPic, decorationTitle, desc, discountPrice, discountTag,
          cytaViaList, focusShadow, main, newTag, numberSwitch, originalPrice, quantifier,
          tagContainer, tagLayout);
    }
    // Example: if the layout lacked new_tag, lookups through focus_shadow succeed, main is cast,
    // id becomes ViewIds.new_tag, the null check breaks out, and the message ends with the
    // resource name for new_tag.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
