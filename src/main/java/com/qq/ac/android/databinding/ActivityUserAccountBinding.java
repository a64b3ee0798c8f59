/*
 * Looks up the child views of the layout LayoutRes2.activity_user_account and keeps them in typed
 * public fields, so callers reach each one without their own findViewById calls. Both inflate
 * overloads build the view tree from that layout and pass its root to bind, and bind can also be
 * called directly on a root inflated elsewhere. bind resolves every required id in a fixed order
 * and calls the private constructor only once all of them are found. The first absent id stops the
 * walk with a NullPointerException that names it. The placeholder_error child is stored as a
 * nested PageErrorIndicatorBinding rather than as a plain view.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.LoadingCat;
import com.qq.ac.android.view.themeview.ThemeActionBar;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.themeview.ThemeRelativeLayoutClick;
import com.qq.ac.android.view.uistandard.text.T13TextView;
import com.qq.ac.android.view.uistandard.text.T17TextView;

public final class ActivityUserAccountBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind casts the view it receives to
   * ThemeRelativeLayout, so any root passed to bind must be of that type.
   */
  @NonNull
  private final ThemeRelativeLayout rootView;

  /**
   * Every public field is final and set once in the constructor, so a binding describes one view
   * tree for its whole life. Rebinding a new tree requires a new instance from bind or inflate.
   */
  @NonNull
  public final ThemeActionBar actionbarAccount;

  /**
   * The field name alreadlyBuy and the id alreadly_buy are spelled the same way. Keep that
   * spelling when renaming either one, or the lookup in bind will no longer match the field.
   */
  @NonNull
  public final ThemeRelativeLayoutClick alreadlyBuy;

  @NonNull
  public final LinearLayout btnActionbarBack;

  @NonNull
  public final LinearLayout btnActionbarDocument;

  @NonNull
  public final LinearLayout btnActionbarQuestion;

  @NonNull
  public final TextView buyDqBtn;

  @NonNull
  public final RelativeLayout buyDqLayout;

  @NonNull
  public final T13TextView buyHistory;

  @NonNull
  public final ThemeImageView buyIcon;

  @NonNull
  public final T17TextView buyTitle;

  @NonNull
  public final RelativeLayout buyYpLayout;

  @NonNull
  public final ImageView cardTicketIcon;

  @NonNull
  public final TextView cardTicketLabel;

  @NonNull
  public final RelativeLayout cardTicketLayout;

  @NonNull
  public final TextView cardTicketTip;

  @NonNull
  public final TextView cardTicketTitle;

  @NonNull
  public final T17TextView dianquanCount;

  @NonNull
  public final ThemeRelativeLayoutClick dianquanLayout;

  @NonNull
  public final T17TextView discountCount;

  @NonNull
  public final ThemeRelativeLayoutClick discountLayout;

  @NonNull
  public final ThemeImageView iconDianquan;

  @NonNull
  public final ThemeImageView iconDiscount;

  @NonNull
  public final ThemeImageView iconYdq;

  @NonNull
  public final ThemeImageView iconYp;

  @NonNull
  public final ThemeImageView iconYpPiece;

  @NonNull
  public final ThemeImageView iconYuedian;

  @NonNull
  public final LinearLayout mainContainer;

  /**
   * Holds a binding, not a view. bind passes the view found under placeholder_error to
   * PageErrorIndicatorBinding.bind, and callers reach that subtree's own views through this
   * object.
   */
  @NonNull
  public final PageErrorIndicatorBinding placeholderError;

  /**
   * A LoadingCat view, kept alongside placeholderError so that callers can switch between the
   * loading and error placeholders.
   */
  @NonNull
  public final LoadingCat placeholderLoading;

  @NonNull
  public final RelativeLayout protocolLayout;

  @NonNull
  public final ThemeRelativeLayoutClick shopBuyOrder;

  @NonNull
  public final T13TextView shopOrderDesc;

  @NonNull
  public final ThemeImageView shopOrderIcon;

  @NonNull
  public final T17TextView shopOrderTitle;

  /**
   * The three welroTor fields are filled from the ids v_club_discount_count,
   * v_club_discount_layout and v_club_icon_discount. Field names and resource ids differ here, so
   * search by id when tracing these views back to the layout.
   */
  @NonNull
  public final T17TextView welroTorDiscountCount;

  @NonNull
  public final ThemeRelativeLayoutClick welroTorDiscountLayout;

  @NonNull
  public final ThemeImageView welroTorIconDiscount;

  @NonNull
  public final T17TextView ydqCount;

  @NonNull
  public final ThemeRelativeLayoutClick ydqLayout;

  @NonNull
  public final T17TextView ypCount;

  @NonNull
  public final ThemeRelativeLayoutClick ypLayout;

  @NonNull
  public final T17TextView ypPieceCount;

  @NonNull
  public final T13TextView ypPieceLabel;

  @NonNull
  public final ThemeRelativeLayoutClick ypPieceLayout;

  @NonNull
  public final T17TextView yuedianCount;

  @NonNull
  public final ThemeRelativeLayoutClick yuedianLayout;

  @NonNull
  public final ThemeImageView zhoubianIcon;

  @NonNull
  public final T13TextView zhoubianLabel;

  @NonNull
  public final ThemeRelativeLayoutClick zhoubianLayout;

  @NonNull
  public final T13TextView zhoubianTipLayout;

  @NonNull
  public final T17TextView zhoubianTitle;

  private ActivityUserAccountBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull ThemeActionBar actionbarAccount, @NonNull ThemeRelativeLayoutClick alreadlyBuy,
      @NonNull LinearLayout btnActionbarBack, @NonNull LinearLayout btnActionbarDocument,
      @NonNull LinearLayout btnActionbarQuestion, @NonNull TextView buyDqBtn,
      @NonNull RelativeLayout buyDqLayout, @NonNull T13TextView buyHistory,
      @NonNull ThemeImageView buyIcon, @NonNull T17TextView buyTitle,
      @NonNull RelativeLayout buyYpLayout, @NonNull ImageView cardTicketIcon,
      @NonNull TextView cardTicketLabel, @NonNull RelativeLayout cardTicketLayout,
      @NonNull TextView cardTicketTip, @NonNull TextView cardTicketTitle,
      @NonNull T17TextView dianquanCount, @NonNull ThemeRelativeLayoutClick dianquanLayout,
      @NonNull T17TextView discountCount, @NonNull ThemeRelativeLayoutClick discountLayout,
      @NonNull ThemeImageView iconDianquan, @NonNull ThemeImageView iconDiscount,
      @NonNull ThemeImageView iconYdq, @NonNull ThemeImageView iconYp,
      @NonNull ThemeImageView iconYpPiece, @NonNull ThemeImageView iconYuedian,
      @NonNull LinearLayout mainContainer, @NonNull PageErrorIndicatorBinding placeholderError,
      @NonNull LoadingCat placeholderLoading, @NonNull RelativeLayout protocolLayout,
      @NonNull ThemeRelativeLayoutClick shopBuyOrder, @NonNull T13TextView shopOrderDesc,
      @NonNull ThemeImageView shopOrderIcon, @NonNull T17TextView shopOrderTitle,
      @NonNull T17TextView welroTorDiscountCount, @NonNull ThemeRelativeLayoutClick welroTorDiscountLayout,
      @NonNull ThemeImageView welroTorIconDiscount, @NonNull T17TextView ydqCount,
      @NonNull ThemeRelativeLayoutClick ydqLayout, @NonNull T17TextView ypCount,
      @NonNull ThemeRelativeLayoutClick ypLayout, @NonNull T17TextView ypPieceCount,
      @NonNull T13TextView ypPieceLabel, @NonNull ThemeRelativeLayoutClick ypPieceLayout,
      @NonNull T17TextView yuedianCount, @NonNull ThemeRelativeLayoutClick yuedianLayout,
      @NonNull ThemeImageView zhoubianIcon, @NonNull T13TextView zhoubianLabel,
      @NonNull ThemeRelativeLayoutClick zhoubianLayout, @NonNull T13TextView zhoubianTipLayout,
      @NonNull T17TextView zhoubianTitle) {
    // Stores references only. No view is changed, listened to or checked here.
    this.rootView = rootView;
    this.actionbarAccount = actionbarAccount;
    this.alreadlyBuy = alreadlyBuy;
    this.btnActionbarBack = btnActionbarBack;
    this.btnActionbarDocument = btnActionbarDocument;
    this.btnActionbarQuestion = btnActionbarQuestion;
    this.buyDqBtn = buyDqBtn;
    this.buyDqLayout = buyDqLayout;
    this.buyHistory = buyHistory;
    this.buyIcon = buyIcon;
    this.buyTitle = buyTitle;
    this.buyYpLayout = buyYpLayout;
    this.cardTicketIcon = cardTicketIcon;
    this.cardTicketLabel = cardTicketLabel;
    this.cardTicketLayout = cardTicketLayout;
    this.cardTicketTip = cardTicketTip;
    this.cardTicketTitle = cardTicketTitle;
    this.dianquanCount = dianquanCount;
    this.dianquanLayout = dianquanLayout;
    this.discountCount = discountCount;
    this.discountLayout = discountLayout;
    this.iconDianquan = iconDianquan;
    this.iconDiscount = iconDiscount;
    this.iconYdq = iconYdq;
    this.iconYp = iconYp;
    this.iconYpPiece = iconYpPiece;
    this.iconYuedian = iconYuedian;
    this.mainContainer = mainContainer;
    this.placeholderError = placeholderError;
    this.placeholderLoading = placeholderLoading;
    this.protocolLayout = protocolLayout;
    this.shopBuyOrder = shopBuyOrder;
    this.shopOrderDesc = shopOrderDesc;
    this.shopOrderIcon = shopOrderIcon;
    this.shopOrderTitle = shopOrderTitle;
    this.welroTorDiscountCount = welroTorDiscountCount;
    this.welroTorDiscountLayout = welroTorDiscountLayout;
    this.welroTorIconDiscount = welroTorIconDiscount;
    this.ydqCount = ydqCount;
    this.ydqLayout = ydqLayout;
    this.ypCount = ypCount;
    this.ypLayout = ypLayout;
    this.ypPieceCount = ypPieceCount;
    this.ypPieceLabel = ypPieceLabel;
    this.ypPieceLayout = ypPieceLayout;
    this.yuedianCount = yuedianCount;
    this.yuedianLayout = yuedianLayout;
    this.zhoubianIcon = zhoubianIcon;
    this.zhoubianLabel = zhoubianLabel;
    this.zhoubianLayout = zhoubianLayout;
    this.zhoubianTipLayout = zhoubianTipLayout;
    this.zhoubianTitle = zhoubianTitle;
  }

  /**
   * Returns the same ThemeRelativeLayout instance that was cast and stored in bind. Callers
   * usually pass it to setContentView or add it to a container.
   */
  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Calls the three-argument overload with a null parent and attachToParent false. The resulting
   * tree is detached, and because there is no parent, the root's layout params are not derived
   * from a container.
   */
  @NonNull
  public static ActivityUserAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * directly. A false value with a non-null parent still lets the inflater use the parent to
   * create the root's layout params.
   */
  @NonNull
  public static ActivityUserAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when the caller asks to attach. With true,
    // LayoutInflater.inflate would return the parent rather than the layout's own root. bind needs
    // that root so it can cast it and search beneath it.
    View root = inflater.inflate(LayoutRes2.activity_user_account, parent, false);
    if (attachToParent) {
      // Attaching by hand here gives the same result as attaching during inflation. The returned
      // binding still wraps the layout root, not the parent.
      parent.addView(root);
    }
    // A tree inflated from this layout should contain every required id. A failure in bind
    // therefore points to a mismatch between the layout resource and this class.
    return bind(root);
  }

  /**
   * bind does not inflate anything or modify the views; it only finds and checks them. If it is
   * called twice on the same root, the two bindings share the same views.
   */
  @NonNull
  public static ActivityUserAccountBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    // The labelled block lets any failed lookup jump straight past the constructor call to the
    // error path. The local id keeps the value that was last tried. For example, if
    // actionbar_account is found but alreadly_buy is not, the break leaves id equal to
    // ViewIds.alreadly_buy, and the message names that resource.
    missingId: {
      // ViewBindings.findChildViewById returns null when no view beneath rootView has the id. Each
      // lookup below follows the same pattern: assign id, search, and break on null.
      id = ViewIds.actionbar_account;
      // The result is assigned to the declared field type without a cast check at this point. If
      // the layout placed a different view class under this id, a ClassCastException would be
      // raised here, not the missing-id error.
      ThemeActionBar actionbarAccount = ViewBindings.findChildViewById(rootView, id);
      if (actionbarAccount == null) {
        break missingId;
      }

      id = ViewIds.alreadly_buy;
      ThemeRelativeLayoutClick alreadlyBuy = ViewBindings.findChildViewById(rootView, id);
      if (alreadlyBuy == null) {
        break missingId;
      }

      id = ViewIds.btn_actionbar_back;
      LinearLayout btnActionbarBack = ViewBindings.findChildViewById(rootView, id);
      if (btnActionbarBack == null) {
        break missingId;
      }

      id = ViewIds.btn_actionbar_document;
      LinearLayout btnActionbarDocument = ViewBindings.findChildViewById(rootView, id);
      if (btnActionbarDocument == null) {
        break missingId;
      }

      id = ViewIds.btn_actionbar_question;
      LinearLayout btnActionbarQuestion = ViewBindings.findChildViewById(rootView, id);
      if (btnActionbarQuestion == null) {
        break missingId;
      }

      id = ViewIds.buy_dq_btn;
      TextView buyDqBtn = ViewBindings.findChildViewById(rootView, id);
      if (buyDqBtn == null) {
        break missingId;
      }

      id = ViewIds.buy_dq_layout;
      RelativeLayout buyDqLayout = ViewBindings.findChildViewById(rootView, id);
      if (buyDqLayout == null) {
        break missingId;
      }

      id = ViewIds.buy_history;
      T13TextView buyHistory = ViewBindings.findChildViewById(rootView, id);
      if (buyHistory == null) {
        break missingId;
      }

      id = ViewIds.buy_icon;
      ThemeImageView buyIcon = ViewBindings.findChildViewById(rootView, id);
      if (buyIcon == null) {
        break missingId;
      }

      id = ViewIds.buy_title;
      T17TextView buyTitle = ViewBindings.findChildViewById(rootView, id);
      if (buyTitle == null) {
        break missingId;
      }

      id = ViewIds.buy_yp_layout;
      RelativeLayout buyYpLayout = ViewBindings.findChildViewById(rootView, id);
      if (buyYpLayout == null) {
        break missingId;
      }

      id = ViewIds.card_ticket_icon;
      ImageView cardTicketIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardTicketIcon == null) {
        break missingId;
      }

      id = ViewIds.card_ticket_label;
      TextView cardTicketLabel = ViewBindings.findChildViewById(rootView, id);
      if (cardTicketLabel == null) {
        break missingId;
      }

      id = ViewIds.card_ticket_layout;
      RelativeLayout cardTicketLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardTicketLayout == null) {
        break missingId;
      }

      id = ViewIds.card_ticket_tip;
      TextView cardTicketTip = ViewBindings.findChildViewById(rootView, id);
      if (cardTicketTip == null) {
        break missingId;
      }

      id = ViewIds.card_ticket_title;
      TextView cardTicketTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTicketTitle == null) {
        break missingId;
      }

      id = ViewIds.dianquan_count;
      T17TextView dianquanCount = ViewBindings.findChildViewById(rootView, id);
      if (dianquanCount == null) {
        break missingId;
      }

      id = ViewIds.dianquan_layout;
      ThemeRelativeLayoutClick dianquanLayout = ViewBindings.findChildViewById(rootView, id);
      if (dianquanLayout == null) {
        break missingId;
      }

      id = ViewIds.discount_count;
      T17TextView discountCount = ViewBindings.findChildViewById(rootView, id);
      if (discountCount == null) {
        break missingId;
      }

      id = ViewIds.discount_layout;
      ThemeRelativeLayoutClick discountLayout = ViewBindings.findChildViewById(rootView, id);
      if (discountLayout == null) {
        break missingId;
      }

      id = ViewIds.icon_dianquan;
      ThemeImageView iconDianquan = ViewBindings.findChildViewById(rootView, id);
      if (iconDianquan == null) {
        break missingId;
      }

      id = ViewIds.icon_discount;
      ThemeImageView iconDiscount = ViewBindings.findChildViewById(rootView, id);
      if (iconDiscount == null) {
        break missingId;
      }

      id = ViewIds.icon_ydq;
      ThemeImageView iconYdq = ViewBindings.findChildViewById(rootView, id);
      if (iconYdq == null) {
        break missingId;
      }

      id = ViewIds.icon_yp;
      ThemeImageView iconYp = ViewBindings.findChildViewById(rootView, id);
      if (iconYp == null) {
        break missingId;
      }

      id = ViewIds.icon_yp_piece;
      ThemeImageView iconYpPiece = ViewBindings.findChildViewById(rootView, id);
      if (iconYpPiece == null) {
        break missingId;
      }

      id = ViewIds.icon_yuedian;
      ThemeImageView iconYuedian = ViewBindings.findChildViewById(rootView, id);
      if (iconYuedian == null) {
        break missingId;
      }

      // mainContainer is one of the required ids, like every other lookup in this block. If the
      // layout lacks it, bind fails here.
      id = ViewIds.main_container;
      LinearLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      // Looked up as a plain View because only its subtree's binding is stored. The null check
      // still comes first, so a missing placeholder_error is reported under its own id.
      id = ViewIds.placeholder_error;
      View placeholderError = ViewBindings.findChildViewById(rootView, id);
      if (placeholderError == null) {
        break missingId;
      }
      // The nested bind runs in the middle of the walk. Any exception it raises escapes bind
      // directly rather than through the missing-id path below.
      PageErrorIndicatorBinding binding_placeholderError =
          PageErrorIndicatorBinding.bind(placeholderError);

      // Resolved after the error placeholder is wrapped. The lookup order is fixed, and it decides
      // which id is named when several are missing, since only the first absent one is reported.
      id = ViewIds.placeholder_loading;
      LoadingCat placeholderLoading = ViewBindings.findChildViewById(rootView, id);
      if (placeholderLoading == null) {
        break missingId;
      }

      id = ViewIds.protocol_layout;
      RelativeLayout protocolLayout = ViewBindings.findChildViewById(rootView, id);
      if (protocolLayout == null) {
        break missingId;
      }

      id = ViewIds.shop_buy_order;
      ThemeRelativeLayoutClick shopBuyOrder = ViewBindings.findChildViewById(rootView, id);
      if (shopBuyOrder == null) {
        break missingId;
      }

      id = ViewIds.shop_order_desc;
      T13TextView shopOrderDesc = ViewBindings.findChildViewById(rootView, id);
      if (shopOrderDesc == null) {
        break missingId;
      }

      id = ViewIds.shop_order_icon;
      ThemeImageView shopOrderIcon = ViewBindings.findChildViewById(rootView, id);
      if (shopOrderIcon == null) {
        break missingId;
      }

      id = ViewIds.shop_order_title;
      T17TextView shopOrderTitle = ViewBindings.findChildViewById(rootView, id);
      if (shopOrderTitle == null) {
        break missingId;
      }

      // This id begins the v_club group that fills the welroTor fields. Its local variable takes
      // the field's name, not the id's.
      id = ViewIds.v_club_discount_count;
      T17TextView welroTorDiscountCount = ViewBindings.findChildViewById(rootView, id);
      if (welroTorDiscountCount == null) {
        break missingId;
      }

      id = ViewIds.v_club_discount_layout;
      ThemeRelativeLayoutClick welroTorDiscountLayout = ViewBindings.findChildViewById(rootView, id);
      if (welroTorDiscountLayout == null) {
        break missingId;
      }

      id = ViewIds.v_club_icon_discount;
      ThemeImageView welroTorIconDiscount = ViewBindings.findChildViewById(rootView, id);
      if (welroTorIconDiscount == null) {
        break missingId;
      }

      id = ViewIds.ydq_count;
      T17TextView ydqCount = ViewBindings.findChildViewById(rootView, id);
      if (ydqCount == null) {
        break missingId;
      }

      id = ViewIds.ydq_layout;
      ThemeRelativeLayoutClick ydqLayout = ViewBindings.findChildViewById(rootView, id);
      if (ydqLayout == null) {
        break missingId;
      }

      // The yp, yp_piece and ydq lookups each pair a count text view with a clickable layout. Each
      // id is still required on its own, so dropping either half of a pair from the layout breaks
      // bind.
      id = ViewIds.yp_count;
      T17TextView ypCount = ViewBindings.findChildViewById(rootView, id);
      if (ypCount == null) {
        break missingId;
      }

      id = ViewIds.yp_layout;
      ThemeRelativeLayoutClick ypLayout = ViewBindings.findChildViewById(rootView, id);
      if (ypLayout == null) {
        break missingId;
      }

      id = ViewIds.yp_piece_count;
      T17TextView ypPieceCount = ViewBindings.findChildViewById(rootView, id);
      if (ypPieceCount == null) {
        break missingId;
      }

      id = ViewIds.yp_piece_label;
      T13TextView ypPieceLabel = ViewBindings.findChildViewById(rootView, id);
      if (ypPieceLabel == null) {
        break missingId;
      }

      id = ViewIds.yp_piece_layout;
      ThemeRelativeLayoutClick ypPieceLayout = ViewBindings.findChildViewById(rootView, id);
      if (ypPieceLayout == null) {
        break missingId;
      }

      id = ViewIds.yuedian_count;
      T17TextView yuedianCount = ViewBindings.findChildViewById(rootView, id);
      if (yuedianCount == null) {
        break missingId;
      }

      id = ViewIds.yuedian_layout;
      ThemeRelativeLayoutClick yuedianLayout = ViewBindings.findChildViewById(rootView, id);
      if (yuedianLayout == null) {
        break missingId;
      }

      id = ViewIds.zhoubian_icon;
      ThemeImageView zhoubianIcon = ViewBindings.findChildViewById(rootView, id);
      if (zhoubianIcon == null) {
        break missingId;
      }

      id = ViewIds.zhoubian_label;
      T13TextView zhoubianLabel = ViewBindings.findChildViewById(rootView, id);
      if (zhoubianLabel == null) {
        break missingId;
      }

      id = ViewIds.zhoubian_layout;
      ThemeRelativeLayoutClick zhoubianLayout = ViewBindings.findChildViewById(rootView, id);
      if (zhoubianLayout == null) {
        break missingId;
      }

      id = ViewIds.zhoubian_tip_layout;
      T13TextView zhoubianTipLayout = ViewBindings.findChildViewById(rootView, id);
      if (zhoubianTipLayout == null) {
        break missingId;
      }

      // The last lookup. Reaching the return below means every required id resolved to a non-null
      // view.
      id = ViewIds.zhoubian_title;
      T17TextView zhoubianTitle = ViewBindings.findChildViewById(rootView, id);
      if (zhoubianTitle == null) {
        break missingId;
      }

      // Casts rootView to ThemeRelativeLayout before the constructor call. The arguments are
      // listed in the constructor's parameter order, with binding_placeholderError in the slot for
      // the nested binding.
      return new ActivityUserAccountBinding((ThemeRelativeLayout) rootView, actionbarAccount,
          alreadlyBuy, btnActionbarBack, btnActionbarDocument, btnActionbarQuestion, buyDqBtn,
          buyDqLayout, buyHistory, buyIcon, buyTitle, buyYpLayout, cardTicketIcon, cardTicketLabel,
          cardTicketLayout, cardTicketTip, cardTicketTitle, dianquanCount, dianquanLayout,
          discountCount, discountLayout, iconDianquan, iconDiscount, iconYdq, iconYp, iconYpPiece,
          iconYuedian, mainContainer, binding_placeholderError, placeholderLoading, protocolLayout,
          shopBuyOrder, shopOrderDesc, shopOrderIcon, shopOrderTitle, welroTorDiscountCount,
          welroTorDiscountLayout, welroTorIconDiscount, ydqCount, ydqLayout, ypCount, ypLayout,
          ypPieceCount, ypPieceLabel, ypPieceLayout, yuedianCount, yuedianLayout, zhoubianIcon,
          zhoubianLabel, zhoubianLayout, zhoubianTipLayout, zhoubianTitle);
    }
    // Reached only through a break, so id holds the first id that was not found. getResourceName
    // turns it into the resource's full name for the message. It throws
    // Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Raised as a NullPointerException carrying the resource name. For example, a missing
    // zhoubian_title gives a message that ends in that resource's full name, so the absent view
    // can be identified from a crash log.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
