/*
 * Wraps the item_user_center_user_account layout, binding seventeen children of its root
 * ConstraintLayout. Five of them are included layouts, each wrapped in its own
 * ItemUserAccountBinding as soon as it is found, and the rest are kept as the views themselves.
 * Inflation always ends in bind, which checks ids in field order and throws, naming the first one
 * missing, so a partly built layout never yields a binding. The four welroTor fields are filled
 * from the v_club ids rather than from ids matching their own names.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.TScanTextView;

import org.libpag.PAGView;

public final class ItemUserCenterUserAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the included layout under the id account; that layout's own children are
   * reached through its fields rather than through this class.
   */
  @NonNull
  public final ItemUserAccountBinding account;

  @NonNull
  public final FrameLayout accountFrame;

  @NonNull
  public final View bgAccount;

  @NonNull
  public final View centerOfDianQuan;

  /**
   * A ConstraintLayout Group: it is found by id like any child view, and setting its visibility
   * changes the views it references.
   */
  @NonNull
  public final Group commonAdGroup;

  @NonNull
  public final ItemUserAccountBinding dianQuan;

  @NonNull
  public final ImageView dianQuanTag;

  /**
   * Must be a TScanTextView or a subclass under message_unread_count, or bind throws
   * ClassCastException on assignment.
   */
  @NonNull
  public final TScanTextView messageUnreadCount;

  @NonNull
  public final View messageUnreadPoint;

  @NonNull
  public final ItemUserAccountBinding myMessage;

  @NonNull
  public final View myMessageCenterPoint;

  /**
   * Filled from the id v_club_bg, not from one named after the field, as are the three fields
   * below from v_club_btn, v_club_desc and v_club_pag.
   */
  @NonNull
  public final ImageView welroTorBg;

  @NonNull
  public final TextView welroTorBtn;

  @NonNull
  public final TextView welroTorDesc;

  @NonNull
  public final PAGView welroTorPag;

  @NonNull
  public final ItemUserAccountBinding yueDian;

  @NonNull
  public final ItemUserAccountBinding yueduQuan;

  /**
   * Parameters follow field order, with nested bindings passed in place of their root views.
   */
  private ItemUserCenterUserAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemUserAccountBinding account, @NonNull FrameLayout accountFrame,
      @NonNull View bgAccount, @NonNull View centerOfDianQuan, @NonNull Group commonAdGroup,
      @NonNull ItemUserAccountBinding dianQuan, @NonNull ImageView dianQuanTag,
      @NonNull TScanTextView messageUnreadCount, @NonNull View messageUnreadPoint,
      @NonNull ItemUserAccountBinding myMessage, @NonNull View myMessageCenterPoint,
      @NonNull ImageView welroTorBg, @NonNull TextView welroTorBtn, @NonNull TextView welroTorDesc,
      @NonNull PAGView welroTorPag, @NonNull ItemUserAccountBinding yueDian,
      @NonNull ItemUserAccountBinding yueduQuan) {
    this.rootView = rootView;
    this.account = account;
    this.accountFrame = accountFrame;
    this.bgAccount = bgAccount;
    this.centerOfDianQuan = centerOfDianQuan;
    this.commonAdGroup = commonAdGroup;
    this.dianQuan = dianQuan;
    this.dianQuanTag = dianQuanTag;
    this.messageUnreadCount = messageUnreadCount;
    this.messageUnreadPoint = messageUnreadPoint;
    this.myMessage = myMessage;
    this.myMessageCenterPoint = myMessageCenterPoint;
    this.welroTorBg = welroTorBg;
    this.welroTorBtn = welroTorBtn;
    this.welroTorDesc = welroTorDesc;
    this.welroTorPag = welroTorPag;
    this.yueDian = yueDian;
    this.yueduQuan = yueduQuan;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserCenterUserAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserCenterUserAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the parent only supplies layout parameters; attachToParent true
    // then needs a non-null parent for addView.
    View root = inflater.inflate(LayoutRes2.item_user_center_user_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserCenterUserAccountBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id still set, for the error below.
    int id;
    missingId: {
      id = ViewIds.account;
      // Found as a plain View and only null-checked here; its type matters to the nested bind, not
      // to this lookup.
      View account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }
      // Wrapping happens right after the null check and before accountFrame is looked up; the
      // wrapped binding, not the view, goes to the constructor.
      ItemUserAccountBinding binding_account = ItemUserAccountBinding.bind(account);

      id = ViewIds.account_frame;
      FrameLayout accountFrame = ViewBindings.findChildViewById(rootView, id);
      if (accountFrame == null) {
        break missingId;
      }

      id = ViewIds.bg_account;
      View bgAccount = ViewBindings.findChildViewById(rootView, id);
      if (bgAccount == null) {
        break missingId;
      }

      id = ViewIds.center_of_dian_quan;
      View centerOfDianQuan = ViewBindings.findChildViewById(rootView, id);
      if (centerOfDianQuan == null) {
        break missingId;
      }

      id = ViewIds.common_ad_group;
      Group commonAdGroup = ViewBindings.findChildViewById(rootView, id);
      if (commonAdGroup == null) {
        break missingId;
      }

      id = ViewIds.dian_quan;
      View dianQuan = ViewBindings.findChildViewById(rootView, id);
      if (dianQuan == null) {
        break missingId;
      }
      // Same pattern as account: the raw view is not stored by this class, and only
      // binding_dianQuan is kept.
      ItemUserAccountBinding binding_dianQuan = ItemUserAccountBinding.bind(dianQuan);

      id = ViewIds.dian_quan_tag;
      ImageView dianQuanTag = ViewBindings.findChildViewById(rootView, id);
      if (dianQuanTag == null) {
        break missingId;
      }

      id = ViewIds.message_unread_count;
      TScanTextView messageUnreadCount = ViewBindings.findChildViewById(rootView, id);
      if (messageUnreadCount == null) {
        break missingId;
      }

      id = ViewIds.message_unread_point;
      View messageUnreadPoint = ViewBindings.findChildViewById(rootView, id);
      if (messageUnreadPoint == null) {
        break missingId;
      }

      id = ViewIds.my_message;
      View myMessage = ViewBindings.findChildViewById(rootView, id);
      if (myMessage == null) {
        break missingId;
      }
      ItemUserAccountBinding binding_myMessage = ItemUserAccountBinding.bind(myMessage);

      id = ViewIds.my_message_center_point;
      View myMessageCenterPoint = ViewBindings.findChildViewById(rootView, id);
      if (myMessageCenterPoint == null) {
        break missingId;
      }

      // Example: if everything up to my_message_center_point is found but v_club_bg is absent, id
      // holds ViewIds.v_club_bg at the break, so the exception names the v_club_bg id rather than
      // welroTorBg.
      id = ViewIds.v_club_bg;
      ImageView welroTorBg = ViewBindings.findChildViewById(rootView, id);
      if (welroTorBg == null) {
        break missingId;
      }

      id = ViewIds.v_club_btn;
      TextView welroTorBtn = ViewBindings.findChildViewById(rootView, id);
      if (welroTorBtn == null) {
        break missingId;
      }

      id = ViewIds.v_club_desc;
      TextView welroTorDesc = ViewBindings.findChildViewById(rootView, id);
      if (welroTorDesc == null) {
        break missingId;
      }

      id = ViewIds.v_club_pag;
      PAGView welroTorPag = ViewBindings.findChildViewById(rootView, id);
      if (welroTorPag == null) {
        break missingId;
      }

      id = ViewIds.yue_dian;
      View yueDian = ViewBindings.findChildViewById(rootView, id);
      if (yueDian == null) {
        break missingId;
      }
      ItemUserAccountBinding binding_yueDian = ItemUserAccountBinding.bind(yueDian);

      id = ViewIds.yuedu_quan;
      View yueduQuan = ViewBindings.findChildViewById(rootView, id);
      if (yueduQuan == null) {
        break missingId;
      }
      ItemUserAccountBinding binding_yueduQuan = ItemUserAccountBinding.bind(yueduQuan);

      // A root of any class other than ConstraintLayout throws ClassCastException here, and only
      // after all seventeen lookups have succeeded.
      return new ItemUserCenterUserAccountBinding((ConstraintLayout) rootView, binding_account,
          accountFrame, bgAccount, centerOfDianQuan, commonAdGroup, binding_dianQuan, dianQuanTag,
          messageUnreadCount, messageUnreadPoint, binding_myMessage, myMessageCenterPoint, welroTorBg,
          welroTorBtn, welroTorDesc, welroTorPag, binding_yueDian, binding_yueduQuan);
    }
    // getResourceName gives the "package:type/entry" form of the id held at the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
