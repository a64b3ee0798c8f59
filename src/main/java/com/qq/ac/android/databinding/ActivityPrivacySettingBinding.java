/*
 * Binds the activity_privacy_setting layout: inflation yields a root that bind walks id by id,
 * collecting switch buttons, clickable rows and text views into final public fields. It fails with
 * a NullPointerException naming the first id it cannot find. One entry differs: the view under
 * actionbar_only_btn_back is not stored directly but is wrapped in its own
 * ActionbarOnlyBtnBackBinding, so that bar's children are reached through a nested object. The
 * root must be a LinearLayoutCompat, and instances come only from bind through the private
 * constructor.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.setting.view.PrivacySwitchButton;
import com.qq.ac.android.view.DrawableTextView;

public final class ActivityPrivacySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Holds a nested binding rather than a View; the bar's own root and children are reached through
   * this object, for example actionbarOnlyBtnBack.getRoot().
   */
  @NonNull
  public final ActionbarOnlyBtnBackBinding actionbarOnlyBtnBack;

  /**
   * The switch fields are typed as PrivacySwitchButton, so bind throws ClassCastException if the
   * layout places a different view class under any of their ids.
   */
  @NonNull
  public final PrivacySwitchButton btnSwitch;

  @NonNull
  public final PrivacySwitchButton btnSwitchCard;

  @NonNull
  public final PrivacySwitchButton btnSwitchFollowAndFans;

  @NonNull
  public final PrivacySwitchButton btnSwitchPost;

  @NonNull
  public final PrivacySwitchButton btnSwitchReading;

  @NonNull
  public final TextView homePageLayout;

  @NonNull
  public final RelativeLayout viewItemAccountCancel;

  @NonNull
  public final RelativeLayout viewItemAdList;

  @NonNull
  public final RelativeLayout viewItemAdManage;

  @NonNull
  public final RelativeLayout viewItemCard;

  @NonNull
  public final RelativeLayout viewItemFollowAndFans;

  @NonNull
  public final RelativeLayout viewItemIndividuation;

  /**
   * Typed as DrawableTextView rather than plain TextView, so the view under
   * view_item_individuation_detail must be that class or a subclass for bind to succeed.
   */
  @NonNull
  public final DrawableTextView viewItemIndividuationDetail;

  @NonNull
  public final RelativeLayout viewItemKidsPrivacyProtectStatement;

  @NonNull
  public final RelativeLayout viewItemPermissionAndUsage;

  @NonNull
  public final RelativeLayout viewItemPersonalInfo;

  @NonNull
  public final RelativeLayout viewItemPersonalInfoCatalog;

  @NonNull
  public final RelativeLayout viewItemPlatformServiceProtocol;

  @NonNull
  public final RelativeLayout viewItemPlatformSimpleProtocol;

  @NonNull
  public final RelativeLayout viewItemPost;

  @NonNull
  public final RelativeLayout viewItemPrivacyProtectStatement;

  @NonNull
  public final TextView viewItemPrivacyProtectText;

  @NonNull
  public final TextView viewItemProtocolText;

  @NonNull
  public final RelativeLayout viewItemReading;

  @NonNull
  public final RelativeLayout viewItemRecordNumber;

  @NonNull
  public final RelativeLayout viewItemShareInfoCatalog;

  @NonNull
  public final TextView viewItemSimpleProtocolText;

  @NonNull
  public final RelativeLayout viewItemSystemAccess;

  @NonNull
  public final RelativeLayout viewItemThirdPartyInfo;

  /**
   * Called only from bind once all thirty lookups have succeeded, so every argument is non-null
   * and a binding never holds a partly resolved tree.
   */
  private ActivityPrivacySettingBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ActionbarOnlyBtnBackBinding actionbarOnlyBtnBack,
      @NonNull PrivacySwitchButton btnSwitch, @NonNull PrivacySwitchButton btnSwitchCard,
      @NonNull PrivacySwitchButton btnSwitchFollowAndFans,
      @NonNull PrivacySwitchButton btnSwitchPost, @NonNull PrivacySwitchButton btnSwitchReading,
      @NonNull TextView homePageLayout, @NonNull RelativeLayout viewItemAccountCancel,
      @NonNull RelativeLayout viewItemAdList, @NonNull RelativeLayout viewItemAdManage,
      @NonNull RelativeLayout viewItemCard, @NonNull RelativeLayout viewItemFollowAndFans,
      @NonNull RelativeLayout viewItemIndividuation,
      @NonNull DrawableTextView viewItemIndividuationDetail,
      @NonNull RelativeLayout viewItemKidsPrivacyProtectStatement,
      @NonNull RelativeLayout viewItemPermissionAndUsage,
      @NonNull RelativeLayout viewItemPersonalInfo,
      @NonNull RelativeLayout viewItemPersonalInfoCatalog,
      @NonNull RelativeLayout viewItemPlatformServiceProtocol,
      @NonNull RelativeLayout viewItemPlatformSimpleProtocol, @NonNull RelativeLayout viewItemPost,
      @NonNull RelativeLayout viewItemPrivacyProtectStatement,
      @NonNull TextView viewItemPrivacyProtectText, @NonNull TextView viewItemProtocolText,
      @NonNull RelativeLayout viewItemReading, @NonNull RelativeLayout viewItemRecordNumber,
      @NonNull RelativeLayout viewItemShareInfoCatalog,
      @NonNull TextView viewItemSimpleProtocolText, @NonNull RelativeLayout viewItemSystemAccess,
      @NonNull RelativeLayout viewItemThirdPartyInfo) {
    this.rootView = rootView;
    this.actionbarOnlyBtnBack = actionbarOnlyBtnBack;
    this.btnSwitch = btnSwitch;
    this.btnSwitchCard = btnSwitchCard;
    this.btnSwitchFollowAndFans = btnSwitchFollowAndFans;
    this.btnSwitchPost = btnSwitchPost;
    this.btnSwitchReading = btnSwitchReading;
    this.homePageLayout = homePageLayout;
    this.viewItemAccountCancel = viewItemAccountCancel;
    this.viewItemAdList = viewItemAdList;
    this.viewItemAdManage = viewItemAdManage;
    this.viewItemCard = viewItemCard;
    this.viewItemFollowAndFans = viewItemFollowAndFans;
    this.viewItemIndividuation = viewItemIndividuation;
    this.viewItemIndividuationDetail = viewItemIndividuationDetail;
    this.viewItemKidsPrivacyProtectStatement = viewItemKidsPrivacyProtectStatement;
    this.viewItemPermissionAndUsage = viewItemPermissionAndUsage;
    this.viewItemPersonalInfo = viewItemPersonalInfo;
    this.viewItemPersonalInfoCatalog = viewItemPersonalInfoCatalog;
    this.viewItemPlatformServiceProtocol = viewItemPlatformServiceProtocol;
    this.viewItemPlatformSimpleProtocol = viewItemPlatformSimpleProtocol;
    this.viewItemPost = viewItemPost;
    this.viewItemPrivacyProtectStatement = viewItemPrivacyProtectStatement;
    this.viewItemPrivacyProtectText = viewItemPrivacyProtectText;
    this.viewItemProtocolText = viewItemProtocolText;
    this.viewItemReading = viewItemReading;
    this.viewItemRecordNumber = viewItemRecordNumber;
    this.viewItemShareInfoCatalog = viewItemShareInfoCatalog;
    this.viewItemSimpleProtocolText = viewItemSimpleProtocolText;
    this.viewItemSystemAccess = viewItemSystemAccess;
    this.viewItemThirdPartyInfo = viewItemThirdPartyInfo;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    // Narrows the View return type of ViewBinding.getRoot to LinearLayoutCompat; it is the same
    // object that bind received.
    return rootView;
  }

  @NonNull
  public static ActivityPrivacySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container-derived layout params and is attached nowhere;
    // the caller must place getRoot() in the hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is supplied only so LayoutInflater can build matching layout params; attachToRoot
    // stays false so the returned View is the layout root, not the parent, which is what bind must
    // receive.
    View root = inflater.inflate(LayoutRes2.activity_privacy_setting, parent, false);
    // Attachment is done by hand here, so a caller passing true must also pass a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field-declaration order, and each result is cast to its local's type on
   * assignment. A view present under the right id but of another class therefore fails with
   * ClassCastException rather than the missing-view message.
   */
  @NonNull
  public static ActivityPrivacySettingBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so on any break it names the first view not found. For
    // example, if every view through btn_switch_card is present but btn_switch_follow_and_fans is
    // absent, the block exits with id equal to ViewIds.btn_switch_follow_and_fans, and the
    // remaining lookups are skipped.
    missingId: {
      id = ViewIds.actionbar_only_btn_back;
      // Fetched as a plain View because its field type is another binding; the null check runs
      // before wrapping, so a missing bar is reported under actionbar_only_btn_back itself.
      View actionbarOnlyBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (actionbarOnlyBtnBack == null) {
        break missingId;
      }
      // Wrapping happens here, before any later lookup, so whatever
      // ActionbarOnlyBtnBackBinding.bind does with the bar's children runs first in the sequence.
      // Its result, not the raw View, is what the constructor receives.
      ActionbarOnlyBtnBackBinding binding_actionbarOnlyBtnBack = ActionbarOnlyBtnBackBinding.bind(actionbarOnlyBtnBack);

      id = ViewIds.btn_switch;
      PrivacySwitchButton btnSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitch == null) {
        break missingId;
      }

      id = ViewIds.btn_switch_card;
      PrivacySwitchButton btnSwitchCard = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchCard == null) {
        break missingId;
      }

      id = ViewIds.btn_switch_follow_and_fans;
      PrivacySwitchButton btnSwitchFollowAndFans = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchFollowAndFans == null) {
        break missingId;
      }

      id = ViewIds.btn_switch_post;
      PrivacySwitchButton btnSwitchPost = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchPost == null) {
        break missingId;
      }

      id = ViewIds.btn_switch_reading;
      PrivacySwitchButton btnSwitchReading = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchReading == null) {
        break missingId;
      }

      // The result is assigned to a TextView, so the view under home_page_layout must be a
      // TextView or a subclass of it.
      id = ViewIds.home_page_layout;
      TextView homePageLayout = ViewBindings.findChildViewById(rootView, id);
      if (homePageLayout == null) {
        break missingId;
      }

      id = ViewIds.view_item_account_cancel;
      RelativeLayout viewItemAccountCancel = ViewBindings.findChildViewById(rootView, id);
      if (viewItemAccountCancel == null) {
        break missingId;
      }

      id = ViewIds.view_item_ad_list;
      RelativeLayout viewItemAdList = ViewBindings.findChildViewById(rootView, id);
      if (viewItemAdList == null) {
        break missingId;
      }

      id = ViewIds.view_item_ad_manage;
      RelativeLayout viewItemAdManage = ViewBindings.findChildViewById(rootView, id);
      if (viewItemAdManage == null) {
        break missingId;
      }

      id = ViewIds.view_item_card;
      RelativeLayout viewItemCard = ViewBindings.findChildViewById(rootView, id);
      if (viewItemCard == null) {
        break missingId;
      }

      id = ViewIds.view_item_follow_and_fans;
      RelativeLayout viewItemFollowAndFans = ViewBindings.findChildViewById(rootView, id);
      if (viewItemFollowAndFans == null) {
        break missingId;
      }

      id = ViewIds.view_item_individuation;
      RelativeLayout viewItemIndividuation = ViewBindings.findChildViewById(rootView, id);
      if (viewItemIndividuation == null) {
        break missingId;
      }

      id = ViewIds.view_item_individuation_detail;
      // Assigning to DrawableTextView casts the found view; a plain TextView under this id would
      // raise ClassCastException here.
      DrawableTextView viewItemIndividuationDetail = ViewBindings.findChildViewById(rootView, id);
      if (viewItemIndividuationDetail == null) {
        break missingId;
      }

      id = ViewIds.view_item_kids_privacy_protect_statement;
      RelativeLayout viewItemKidsPrivacyProtectStatement = ViewBindings.findChildViewById(rootView, id);
      if (viewItemKidsPrivacyProtectStatement == null) {
        break missingId;
      }

      id = ViewIds.view_item_permission_and_usage;
      RelativeLayout viewItemPermissionAndUsage = ViewBindings.findChildViewById(rootView, id);
      if (viewItemPermissionAndUsage == null) {
        break missingId;
      }

      id = ViewIds.view_item_personal_info;
      RelativeLayout viewItemPersonalInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewItemPersonalInfo == null) {
        break missingId;
      }

      id = ViewIds.view_item_personal_info_catalog;
      RelativeLayout viewItemPersonalInfoCatalog = ViewBindings.findChildViewById(rootView, id);
      if (viewItemPersonalInfoCatalog == null) {
        break missingId;
      }

      id = ViewIds.view_item_platform_service_protocol;
      RelativeLayout viewItemPlatformServiceProtocol = ViewBindings.findChildViewById(rootView, id);
      if (viewItemPlatformServiceProtocol == null) {
        break missingId;
      }

      id = ViewIds.view_item_platform_simple_protocol;
      RelativeLayout viewItemPlatformSimpleProtocol = ViewBindings.findChildViewById(rootView, id);
      if (viewItemPlatformSimpleProtocol == null) {
        break missingId;
      }

      id = ViewIds.view_item_post;
      RelativeLayout viewItemPost = ViewBindings.findChildViewById(rootView, id);
      if (viewItemPost == null) {
        break missingId;
      }

      id = ViewIds.view_item_privacy_protect_statement;
      RelativeLayout viewItemPrivacyProtectStatement = ViewBindings.findChildViewById(rootView, id);
      if (viewItemPrivacyProtectStatement == null) {
        break missingId;
      }

      id = ViewIds.view_item_privacy_protect_text;
      TextView viewItemPrivacyProtectText = ViewBindings.findChildViewById(rootView, id);
      if (viewItemPrivacyProtectText == null) {
        break missingId;
      }

      id = ViewIds.view_item_protocol_text;
      TextView viewItemProtocolText = ViewBindings.findChildViewById(rootView, id);
      if (viewItemProtocolText == null) {
        break missingId;
      }

      id = ViewIds.view_item_reading;
      RelativeLayout viewItemReading = ViewBindings.findChildViewById(rootView, id);
      if (viewItemReading == null) {
        break missingId;
      }

      id = ViewIds.view_item_record_number;
      RelativeLayout viewItemRecordNumber = ViewBindings.findChildViewById(rootView, id);
      if (viewItemRecordNumber == null) {
        break missingId;
      }

      id = ViewIds.view_item_share_info_catalog;
      RelativeLayout viewItemShareInfoCatalog = ViewBindings.findChildViewById(rootView, id);
      if (viewItemShareInfoCatalog == null) {
        break missingId;
      }

      id = ViewIds.view_item_simple_protocol_text;
      TextView viewItemSimpleProtocolText = ViewBindings.findChildViewById(rootView, id);
      if (viewItemSimpleProtocolText == null) {
        break missingId;
      }

      id = ViewIds.view_item_system_access;
      RelativeLayout viewItemSystemAccess = ViewBindings.findChildViewById(rootView, id);
      if (viewItemSystemAccess == null) {
        break missingId;
      }

      // Last lookup in the chain; control reaches the constructor only when this and every earlier
      // one returned a view.
      id = ViewIds.view_item_third_party_info;
      RelativeLayout viewItemThirdPartyInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewItemThirdPartyInfo == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout's top element is a
      // LinearLayoutCompat. The argument order must match the constructor's parameters exactly:
      // many share the RelativeLayout or TextView type, so swapping two would still compile but
      // bind the wrong views to those fields.
      return new ActivityPrivacySettingBinding((LinearLayoutCompat) rootView,
          binding_actionbarOnlyBtnBack, btnSwitch, btnSwitchCard, btnSwitchFollowAndFans,
          btnSwitchPost, btnSwitchReading, homePageLayout, viewItemAccountCancel, viewItemAdList,
          viewItemAdManage, viewItemCard, viewItemFollowAndFans, viewItemIndividuation,
          viewItemIndividuationDetail, viewItemKidsPrivacyProtectStatement,
          viewItemPermissionAndUsage, viewItemPersonalInfo, viewItemPersonalInfoCatalog,
          viewItemPlatformServiceProtocol, viewItemPlatformSimpleProtocol, viewItemPost,
          viewItemPrivacyProtectStatement, viewItemPrivacyProtectText, viewItemProtocolText,
          viewItemReading, viewItemRecordNumber, viewItemShareInfoCatalog,
          viewItemSimpleProtocolText, viewItemSystemAccess, viewItemThirdPartyInfo);
    }
    // Turns the saved numeric id into its package:type/entry resource name, so the exception
    // message says which view the layout lacks instead of giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
