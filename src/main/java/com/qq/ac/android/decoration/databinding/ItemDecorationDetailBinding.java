/*
 * Holds typed references to the twenty-two child views of the item_decoration_detail layout, plus
 * its ConstraintLayout root. The inflate overloads create that layout and pass it to bind. bind
 * looks up each child by id in a fixed order, stops at the first that is absent and throws with
 * that id's resource name. A binding object therefore only exists when every field was found.
 * Fields are final and set once in the private constructor, and getRoot returns the same root each
 * time.
 */
package com.qq.ac.android.decoration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.decoration.view.DiscountTag;
import com.qq.ac.android.decoration.view.catalogview.DecorationBtn;
import com.qq.ac.android.view.BannerCircleIndicator;
import com.qq.ac.android.view.LoadingCat;
import com.qq.ac.android.view.gallery.Gallery;

import app.res4.ViewIds;
import app.res4.LayoutIds;

public final class ItemDecorationDetailBinding implements ViewBinding {
  /**
   * The root is kept private and exposed only through getRoot. It is typed as ConstraintLayout
   * because bind casts the given view to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomFrame;

  @NonNull
  public final TextView btn;

  @NonNull
  public final ConstraintLayout btnContainer;

  @NonNull
  public final TextView curPrice;

  @NonNull
  public final View dash;

  @NonNull
  public final TextView desc;

  @NonNull
  public final DiscountTag discountTag;

  /**
   * This field and several others are declared with the project's own Gallery, DiscountTag,
   * BannerCircleIndicator, LoadingCat and DecorationBtn types. findChildViewById's generic result
   * is cast to these on assignment in bind. A view with a matching id but another class therefore
   * fails with ClassCastException, not with the missing-view message.
   */
  @NonNull
  public final Gallery gallery;

  @NonNull
  public final BannerCircleIndicator indicator;

  @NonNull
  public final LoadingCat loadingCat;

  @NonNull
  public final TextView moreTheme;

  @NonNull
  public final TextView nextGuid;

  @NonNull
  public final TextView nextTitle;

  @NonNull
  public final TextView normalNumber;

  @NonNull
  public final TextView originPrice;

  @NonNull
  public final ImageView reinputTip;

  @NonNull
  public final TextView specialNumber;

  @NonNull
  public final RelativeLayout specialNumberFrame;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView title;

  @NonNull
  public final DecorationBtn welrotorBtn;

  @NonNull
  public final TextView yuan;

  /**
   * The private constructor only stores references and all checking happens in bind, so instances
   * are obtained only through bind or inflate.
   */
  private ItemDecorationDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomFrame, @NonNull TextView btn,
      @NonNull ConstraintLayout btnContainer, @NonNull TextView curPrice, @NonNull View dash,
      @NonNull TextView desc, @NonNull DiscountTag discountTag, @NonNull Gallery gallery,
      @NonNull BannerCircleIndicator indicator, @NonNull LoadingCat loadingCat,
      @NonNull TextView moreTheme, @NonNull TextView nextGuid, @NonNull TextView nextTitle,
      @NonNull TextView normalNumber, @NonNull TextView originPrice,
      @NonNull ImageView reinputTip, @NonNull TextView specialNumber,
      @NonNull RelativeLayout specialNumberFrame, @NonNull TextView tag, @NonNull TextView title,
      @NonNull DecorationBtn welrotorBtn, @NonNull TextView yuan) {
    this.rootView = rootView;
    this.bottomFrame = bottomFrame;
    this.btn = btn;
    this.btnContainer = btnContainer;
    this.curPrice = curPrice;
    this.dash = dash;
    this.desc = desc;
    this.discountTag = discountTag;
    this.gallery = gallery;
    this.indicator = indicator;
    this.loadingCat = loadingCat;
    this.moreTheme = moreTheme;
    this.nextGuid = nextGuid;
    this.nextTitle = nextTitle;
    this.normalNumber = normalNumber;
    this.originPrice = originPrice;
    this.reinputTip = reinputTip;
    this.specialNumber = specialNumber;
    this.specialNumberFrame = specialNumberFrame;
    this.tag = tag;
    this.title = title;
    this.welrotorBtn = welrotorBtn;
    this.yuan = yuan;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDecorationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout's own root layout_ attributes are not turned into layout
    // params, and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDecorationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true, so inflate returns the layout's
    // own root rather than parent. The parent still supplies layout params, and addView below does
    // the attaching.
    View root = inflater.inflate(LayoutIds.item_decoration_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDecorationDetailBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that it survives the break and still names the
    // lookup that failed.
    int id;
    missingId: {
      // Lookups run in the order the fields are declared, and if several views are missing only
      // the first in this order is reported. For example, with both gallery and yuan absent, the
      // exception names gallery.
      id = ViewIds.bottom_frame;
      ConstraintLayout bottomFrame = ViewBindings.findChildViewById(rootView, id);
      if (bottomFrame == null) {
        break missingId;
      }

      id = ViewIds.btn;
      // btn and welrotorBtn are separate views. btn is a plain TextView found by the btn id, while
      // welrotorBtn is looked up by welrotor_btn as a DecorationBtn.
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = ViewIds.btn_container;
      ConstraintLayout btnContainer = ViewBindings.findChildViewById(rootView, id);
      if (btnContainer == null) {
        break missingId;
      }

      id = ViewIds.cur_price;
      TextView curPrice = ViewBindings.findChildViewById(rootView, id);
      if (curPrice == null) {
        break missingId;
      }

      id = ViewIds.dash;
      View dash = ViewBindings.findChildViewById(rootView, id);
      if (dash == null) {
        break missingId;
      }

      id = ViewIds.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = ViewIds.discount_tag;
      DiscountTag discountTag = ViewBindings.findChildViewById(rootView, id);
      if (discountTag == null) {
        break missingId;
      }

      id = ViewIds.gallery;
      Gallery gallery = ViewBindings.findChildViewById(rootView, id);
      if (gallery == null) {
        break missingId;
      }

      id = ViewIds.indicator;
      BannerCircleIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = ViewIds.loading_cat;
      LoadingCat loadingCat = ViewBindings.findChildViewById(rootView, id);
      if (loadingCat == null) {
        break missingId;
      }

      id = ViewIds.more_theme;
      TextView moreTheme = ViewBindings.findChildViewById(rootView, id);
      if (moreTheme == null) {
        break missingId;
      }

      id = ViewIds.next_guid;
      TextView nextGuid = ViewBindings.findChildViewById(rootView, id);
      if (nextGuid == null) {
        break missingId;
      }

      id = ViewIds.next_title;
      TextView nextTitle = ViewBindings.findChildViewById(rootView, id);
      if (nextTitle == null) {
        break missingId;
      }

      id = ViewIds.normal_number;
      TextView normalNumber = ViewBindings.findChildViewById(rootView, id);
      if (normalNumber == null) {
        break missingId;
      }

      id = ViewIds.origin_price;
      TextView originPrice = ViewBindings.findChildViewById(rootView, id);
      if (originPrice == null) {
        break missingId;
      }

      id = ViewIds.reinput_tip;
      ImageView reinputTip = ViewBindings.findChildViewById(rootView, id);
      if (reinputTip == null) {
        break missingId;
      }

      id = ViewIds.special_number;
      TextView specialNumber = ViewBindings.findChildViewById(rootView, id);
      if (specialNumber == null) {
        break missingId;
      }

      id = ViewIds.special_number_frame;
      RelativeLayout specialNumberFrame = ViewBindings.findChildViewById(rootView, id);
      if (specialNumberFrame == null) {
        break missingId;
      }

      id = ViewIds.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.welrotor_btn;
      DecorationBtn welrotorBtn = ViewBindings.findChildViewById(rootView, id);
      if (welrotorBtn == null) {
        break missingId;
      }

      id = ViewIds.yuan;
      TextView yuan = ViewBindings.findChildViewById(rootView, id);
      if (yuan == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups returned non-null, so every @NonNull field holds
      // a real view. The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemDecorationDetailBinding((ConstraintLayout) rootView, bottomFrame, btn,
          btnContainer, curPrice, dash, desc, discountTag, gallery, indicator, loadingCat,
          moreTheme, nextGuid, nextTitle, normalNumber, originPrice, reinputTip, specialNumber,
          specialNumberFrame, tag, title, welrotorBtn, yuan);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable. This line runs only after a break out of the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
