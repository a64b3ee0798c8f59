/*
 * Binds the settings screen layout to typed references, so callers reach each row, label and icon
 * through a field instead of looking it up by id. Callers get an instance from one of the two
 * inflate methods, or call bind directly on a view tree already inflated from the same layout. The
 * inflate methods load the layout and pass its root to bind. bind looks up each required view in a
 * fixed order and either returns a binding holding all of them or throws, naming the first id that
 * was absent. The instance holds nothing beyond final references, each set once by the private
 * constructor.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeLine;
import com.qq.ac.android.view.themeview.ThemeLinearLayout;
import com.qq.ac.android.view.themeview.ThemeLinearLayoutClick;
import com.qq.ac.android.view.themeview.ThemeRelativeLayoutClick;
import com.qq.ac.android.view.uistandard.text.T13TextView;
import com.qq.ac.android.view.uistandard.text.T15TextView;

/**
 * Instances exist only through bind, because the constructor is private; every public field is
 * final and never reassigned after construction.
 */
public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the view it receives to
   * ThemeLinearLayout, so the layout's outermost element must be of that class.
   */
  @NonNull
  private final ThemeLinearLayout rootView;

  @NonNull
  public final T15TextView dataflowTip;

  @NonNull
  public final ThemeImageView dataflowTips;

  @NonNull
  public final T15TextView downloadSpace;

  @NonNull
  public final T13TextView downloadSpaceText;

  @NonNull
  public final ThemeImageView feedNoWifiPlayTips;

  /**
   * One of two fields typed as a plain ImageView rather than a theme class; the other is
   * waterSetting.
   */
  @NonNull
  public final ImageView ivPhoneArrow;

  @NonNull
  public final T15TextView logoutTxt;

  @NonNull
  public final T13TextView nowVersion;

  @NonNull
  public final ThemeLine pushLine;

  @NonNull
  public final ThemeRelativeLayoutClick pushSettingLayout;

  @NonNull
  public final ThemeRelativeLayoutClick relDataflowSwitch;

  @NonNull
  public final ThemeRelativeLayoutClick relDownloadSpace;

  @NonNull
  public final ThemeRelativeLayoutClick relFeedNoWifiPlaySwitch;

  @NonNull
  public final ThemeRelativeLayoutClick relPhoneBind;

  @NonNull
  public final ThemeRelativeLayoutClick relSetAutoBuy;

  @NonNull
  public final T15TextView relSettingsTitleAbout;

  @NonNull
  public final T15TextView relSettingsTitleAuthentication;

  /**
   * relSettingsTitleCheckUpdate and relSettingsTitleClearCache are ThemeLinearLayoutClick
   * containers, most other rel-prefixed fields are ThemeRelativeLayoutClick, and the About,
   * Authentication and Score ones are T15TextView labels, so the prefix does not tell the type.
   */
  @NonNull
  public final ThemeLinearLayoutClick relSettingsTitleCheckUpdate;

  @NonNull
  public final ThemeLinearLayoutClick relSettingsTitleClearCache;

  @NonNull
  public final T15TextView relSettingsTitleScore;

  @NonNull
  public final ThemeRelativeLayoutClick relUsedVolumeKey;

  @NonNull
  public final ThemeRelativeLayoutClick relWaterType;

  @NonNull
  public final ThemeRelativeLayoutClick relWatermask;

  @NonNull
  public final T15TextView settingsTitleCheckUpdate;

  @NonNull
  public final ThemeRelativeLayoutClick topicReward;

  @NonNull
  public final ThemeImageView topicRewardCheck;

  @NonNull
  public final T15TextView topicRewardTitle;

  @NonNull
  public final T13TextView tvPhoneBindStatus;

  @NonNull
  public final T15TextView tvSetBuy;

  @NonNull
  public final T15TextView tvWatermask;

  @NonNull
  public final T15TextView usedVolumeKey;

  @NonNull
  public final ThemeImageView usedVolumeKeyCheck;

  @NonNull
  public final ImageView waterSetting;

  @NonNull
  public final T13TextView waterStatus;

  @NonNull
  public final ThemeImageView watermaskCheck;

  /**
   * Takes the views already found by bind and stores them as given. bind passes them positionally,
   * so the parameter order must match the order of its arguments, and two neighbouring parameters
   * of the same type would not be caught by the compiler if swapped.
   */
  private ActivitySettingBinding(@NonNull ThemeLinearLayout rootView,
      @NonNull T15TextView dataflowTip, @NonNull ThemeImageView dataflowTips,
      @NonNull T15TextView downloadSpace, @NonNull T13TextView downloadSpaceText,
      @NonNull ThemeImageView feedNoWifiPlayTips, @NonNull ImageView ivPhoneArrow,
      @NonNull T15TextView logoutTxt, @NonNull T13TextView nowVersion,
      @NonNull ThemeLine pushLine, @NonNull ThemeRelativeLayoutClick pushSettingLayout,
      @NonNull ThemeRelativeLayoutClick relDataflowSwitch,
      @NonNull ThemeRelativeLayoutClick relDownloadSpace,
      @NonNull ThemeRelativeLayoutClick relFeedNoWifiPlaySwitch,
      @NonNull ThemeRelativeLayoutClick relPhoneBind,
      @NonNull ThemeRelativeLayoutClick relSetAutoBuy, @NonNull T15TextView relSettingsTitleAbout,
      @NonNull T15TextView relSettingsTitleAuthentication,
      @NonNull ThemeLinearLayoutClick relSettingsTitleCheckUpdate,
      @NonNull ThemeLinearLayoutClick relSettingsTitleClearCache,
      @NonNull T15TextView relSettingsTitleScore,
      @NonNull ThemeRelativeLayoutClick relUsedVolumeKey,
      @NonNull ThemeRelativeLayoutClick relWaterType,
      @NonNull ThemeRelativeLayoutClick relWatermask,
      @NonNull T15TextView settingsTitleCheckUpdate,
      @NonNull ThemeRelativeLayoutClick topicReward, @NonNull ThemeImageView topicRewardCheck,
      @NonNull T15TextView topicRewardTitle, @NonNull T13TextView tvPhoneBindStatus,
      @NonNull T15TextView tvSetBuy, @NonNull T15TextView tvWatermask,
      @NonNull T15TextView usedVolumeKey, @NonNull ThemeImageView usedVolumeKeyCheck,
      @NonNull ImageView waterSetting, @NonNull T13TextView waterStatus,
      @NonNull ThemeImageView watermaskCheck) {
    // Plain assignments with no lookups or checks; non-null, correctly typed views are the
    // caller's responsibility, and only bind calls this.
    this.rootView = rootView;
    this.dataflowTip = dataflowTip;
    this.dataflowTips = dataflowTips;
    this.downloadSpace = downloadSpace;
    this.downloadSpaceText = downloadSpaceText;
    this.feedNoWifiPlayTips = feedNoWifiPlayTips;
    this.ivPhoneArrow = ivPhoneArrow;
    this.logoutTxt = logoutTxt;
    this.nowVersion = nowVersion;
    this.pushLine = pushLine;
    this.pushSettingLayout = pushSettingLayout;
    this.relDataflowSwitch = relDataflowSwitch;
    this.relDownloadSpace = relDownloadSpace;
    this.relFeedNoWifiPlaySwitch = relFeedNoWifiPlaySwitch;
    this.relPhoneBind = relPhoneBind;
    this.relSetAutoBuy = relSetAutoBuy;
    this.relSettingsTitleAbout = relSettingsTitleAbout;
    this.relSettingsTitleAuthentication = relSettingsTitleAuthentication;
    this.relSettingsTitleCheckUpdate = relSettingsTitleCheckUpdate;
    this.relSettingsTitleClearCache = relSettingsTitleClearCache;
    this.relSettingsTitleScore = relSettingsTitleScore;
    this.relUsedVolumeKey = relUsedVolumeKey;
    this.relWaterType = relWaterType;
    this.relWatermask = relWatermask;
    this.settingsTitleCheckUpdate = settingsTitleCheckUpdate;
    this.topicReward = topicReward;
    this.topicRewardCheck = topicRewardCheck;
    this.topicRewardTitle = topicRewardTitle;
    this.tvPhoneBindStatus = tvPhoneBindStatus;
    this.tvSetBuy = tvSetBuy;
    this.tvWatermask = tvWatermask;
    this.usedVolumeKey = usedVolumeKey;
    this.usedVolumeKeyCheck = usedVolumeKeyCheck;
    this.waterSetting = waterSetting;
    this.waterStatus = waterStatus;
    this.watermaskCheck = watermaskCheck;
  }

  /**
   * Returns exactly the view that was passed to bind, with the narrower ThemeLinearLayout type in
   * place of the View the interface declares.
   */
  @Override
  @NonNull
  public ThemeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is not in any
    // hierarchy until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets the inflater build layout parameters from
    // parent and leaves attachment to the next step. With a null parent, the root's own layout
    // attributes have no container to resolve against.
    View root = inflater.inflate(LayoutRes2.activity_setting, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException; when it is false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attachment happens before bind, so if a required view is missing, the exception is thrown
    // with the root already added to parent.
    return bind(root);
  }

  /**
   * Works on any view tree built from this layout, not only one made by inflate. The returned
   * binding's getRoot gives back this same rootView.
   */
  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    // Every successful lookup falls through toward the return at the end of the block, and any
    // break skips it. The code after the block therefore runs only on failure.
    missingId: {
      // The id is stored before each lookup, so at a break it still names the view just searched
      // for. For example, if dataflow_tip is found but dataflow_tips is not, the break occurs with
      // id equal to ViewIds.dataflow_tips.
      id = ViewIds.dataflow_tip;
      // findChildViewById is generic, so its result is cast to the declared type at this
      // assignment. A view of another class under this id throws ClassCastException here instead
      // of leading to the missing-view message. The search covers the views below rootView, not
      // rootView itself.
      T15TextView dataflowTip = ViewBindings.findChildViewById(rootView, id);
      if (dataflowTip == null) {
        break missingId;
      }

      // Lookups run in field order and stop at the first absence. When several views are missing,
      // only the first in this order is reported, and the later ones are never searched.
      id = ViewIds.dataflow_tips;
      ThemeImageView dataflowTips = ViewBindings.findChildViewById(rootView, id);
      if (dataflowTips == null) {
        break missingId;
      }

      id = ViewIds.download_space;
      T15TextView downloadSpace = ViewBindings.findChildViewById(rootView, id);
      if (downloadSpace == null) {
        break missingId;
      }

      id = ViewIds.download_space_text;
      T13TextView downloadSpaceText = ViewBindings.findChildViewById(rootView, id);
      if (downloadSpaceText == null) {
        break missingId;
      }

      id = ViewIds.feed_no_wifi_play_tips;
      ThemeImageView feedNoWifiPlayTips = ViewBindings.findChildViewById(rootView, id);
      if (feedNoWifiPlayTips == null) {
        break missingId;
      }

      id = ViewIds.iv_phone_arrow;
      ImageView ivPhoneArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoneArrow == null) {
        break missingId;
      }

      id = ViewIds.logout_txt;
      T15TextView logoutTxt = ViewBindings.findChildViewById(rootView, id);
      if (logoutTxt == null) {
        break missingId;
      }

      id = ViewIds.now_version;
      T13TextView nowVersion = ViewBindings.findChildViewById(rootView, id);
      if (nowVersion == null) {
        break missingId;
      }

      id = ViewIds.push_line;
      ThemeLine pushLine = ViewBindings.findChildViewById(rootView, id);
      if (pushLine == null) {
        break missingId;
      }

      id = ViewIds.push_setting_layout;
      ThemeRelativeLayoutClick pushSettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (pushSettingLayout == null) {
        break missingId;
      }

      id = ViewIds.rel_dataflow_switch;
      ThemeRelativeLayoutClick relDataflowSwitch = ViewBindings.findChildViewById(rootView, id);
      if (relDataflowSwitch == null) {
        break missingId;
      }

      id = ViewIds.rel_download_space;
      ThemeRelativeLayoutClick relDownloadSpace = ViewBindings.findChildViewById(rootView, id);
      if (relDownloadSpace == null) {
        break missingId;
      }

      id = ViewIds.rel_feed_no_wifi_play_switch;
      ThemeRelativeLayoutClick relFeedNoWifiPlaySwitch = ViewBindings.findChildViewById(rootView, id);
      if (relFeedNoWifiPlaySwitch == null) {
        break missingId;
      }

      id = ViewIds.rel_phone_bind;
      ThemeRelativeLayoutClick relPhoneBind = ViewBindings.findChildViewById(rootView, id);
      if (relPhoneBind == null) {
        break missingId;
      }

      id = ViewIds.rel_set_auto_buy;
      ThemeRelativeLayoutClick relSetAutoBuy = ViewBindings.findChildViewById(rootView, id);
      if (relSetAutoBuy == null) {
        break missingId;
      }

      id = ViewIds.rel_settings_title_about;
      T15TextView relSettingsTitleAbout = ViewBindings.findChildViewById(rootView, id);
      if (relSettingsTitleAbout == null) {
        break missingId;
      }

      id = ViewIds.rel_settings_title_authentication;
      T15TextView relSettingsTitleAuthentication = ViewBindings.findChildViewById(rootView, id);
      if (relSettingsTitleAuthentication == null) {
        break missingId;
      }

      // This id and settings_title_check_update are bound with different types,
      // ThemeLinearLayoutClick here and T15TextView further down. Changing either element's class
      // in the layout means changing the type declared at its lookup.
      id = ViewIds.rel_settings_title_check_update;
      ThemeLinearLayoutClick relSettingsTitleCheckUpdate = ViewBindings.findChildViewById(rootView, id);
      if (relSettingsTitleCheckUpdate == null) {
        break missingId;
      }

      id = ViewIds.rel_settings_title_clear_cache;
      ThemeLinearLayoutClick relSettingsTitleClearCache = ViewBindings.findChildViewById(rootView, id);
      if (relSettingsTitleClearCache == null) {
        break missingId;
      }

      id = ViewIds.rel_settings_title_score;
      T15TextView relSettingsTitleScore = ViewBindings.findChildViewById(rootView, id);
      if (relSettingsTitleScore == null) {
        break missingId;
      }

      id = ViewIds.rel_used_volume_key;
      ThemeRelativeLayoutClick relUsedVolumeKey = ViewBindings.findChildViewById(rootView, id);
      if (relUsedVolumeKey == null) {
        break missingId;
      }

      id = ViewIds.rel_water_type;
      ThemeRelativeLayoutClick relWaterType = ViewBindings.findChildViewById(rootView, id);
      if (relWaterType == null) {
        break missingId;
      }

      id = ViewIds.rel_watermask;
      ThemeRelativeLayoutClick relWatermask = ViewBindings.findChildViewById(rootView, id);
      if (relWatermask == null) {
        break missingId;
      }

      id = ViewIds.settings_title_check_update;
      T15TextView settingsTitleCheckUpdate = ViewBindings.findChildViewById(rootView, id);
      if (settingsTitleCheckUpdate == null) {
        break missingId;
      }

      id = ViewIds.topic_reward;
      ThemeRelativeLayoutClick topicReward = ViewBindings.findChildViewById(rootView, id);
      if (topicReward == null) {
        break missingId;
      }

      id = ViewIds.topic_reward_check;
      ThemeImageView topicRewardCheck = ViewBindings.findChildViewById(rootView, id);
      if (topicRewardCheck == null) {
        break missingId;
      }

      id = ViewIds.topic_reward_title;
      T15TextView topicRewardTitle = ViewBindings.findChildViewById(rootView, id);
      if (topicRewardTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_phone_bind_status;
      T13TextView tvPhoneBindStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneBindStatus == null) {
        break missingId;
      }

      id = ViewIds.tv_set_buy;
      T15TextView tvSetBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvSetBuy == null) {
        break missingId;
      }

      id = ViewIds.tv_watermask;
      T15TextView tvWatermask = ViewBindings.findChildViewById(rootView, id);
      if (tvWatermask == null) {
        break missingId;
      }

      id = ViewIds.used_volume_key;
      T15TextView usedVolumeKey = ViewBindings.findChildViewById(rootView, id);
      if (usedVolumeKey == null) {
        break missingId;
      }

      id = ViewIds.used_volume_key_check;
      ThemeImageView usedVolumeKeyCheck = ViewBindings.findChildViewById(rootView, id);
      if (usedVolumeKeyCheck == null) {
        break missingId;
      }

      // Bound as a plain ImageView, so any ImageView subclass under water_setting is accepted.
      id = ViewIds.water_setting;
      ImageView waterSetting = ViewBindings.findChildViewById(rootView, id);
      if (waterSetting == null) {
        break missingId;
      }

      id = ViewIds.water_status;
      T13TextView waterStatus = ViewBindings.findChildViewById(rootView, id);
      if (waterStatus == null) {
        break missingId;
      }

      id = ViewIds.watermask_check;
      ThemeImageView watermaskCheck = ViewBindings.findChildViewById(rootView, id);
      if (watermaskCheck == null) {
        break missingId;
      }

      // Reached only after all thirty-five lookups returned non-null views. The root cast comes
      // last, so a root that is not a ThemeLinearLayout throws ClassCastException only once every
      // child was found.
      return new ActivitySettingBinding((ThemeLinearLayout) rootView, dataflowTip, dataflowTips,
          downloadSpace, downloadSpaceText, feedNoWifiPlayTips, ivPhoneArrow, logoutTxt, nowVersion,
          pushLine, pushSettingLayout, relDataflowSwitch, relDownloadSpace,
          relFeedNoWifiPlaySwitch, relPhoneBind, relSetAutoBuy, relSettingsTitleAbout,
          relSettingsTitleAuthentication, relSettingsTitleCheckUpdate, relSettingsTitleClearCache,
          relSettingsTitleScore, relUsedVolumeKey, relWaterType, relWatermask,
          settingsTitleCheckUpdate, topicReward, topicRewardCheck, topicRewardTitle,
          tvPhoneBindStatus, tvSetBuy, tvWatermask, usedVolumeKey, usedVolumeKeyCheck, waterSetting,
          waterStatus, watermaskCheck);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. It
    // throws Resources.NotFoundException if the id is not a resource the app can resolve.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is reported by throwing rather than returning null, so callers never receive a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
