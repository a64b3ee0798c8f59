/*
 * Binds the fragment_teen_pwd_setting_guide layout to typed fields for 22 required child views
 * under a ConstraintLayout root. Callers use inflate, which inflates the layout and passes its
 * root to bind, or call bind directly on a tree that is already inflated. bind walks the ids in
 * field order and records each id before its lookup, so a failed lookup leaves that id set. At the
 * first null it breaks out of the labeled block and throws with that id's resource name. When
 * every lookup succeeds, the private constructor stores the views in final fields, so the
 * references never change after creation.
 */
package com.qq.ac.android.databinding;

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

import com.qq.ac.android.R;

public final class FragmentTeenPwdSettingGuideBinding implements ViewBinding {
  /**
   * Private and final; only getRoot exposes it, typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionTitle;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView btn;

  @NonNull
  public final TextView checkTxt;

  @NonNull
  public final TextView des;

  @NonNull
  public final ImageView guideContentImage;

  /**
   * Three RelativeLayout containers are bound, for the content, limit and time-duration views. The
   * time-lock image, title and description have no container field here.
   */
  @NonNull
  public final RelativeLayout guideContentLayout;

  @NonNull
  public final TextView guideContentTitle;

  @NonNull
  public final ImageView guideImg;

  @NonNull
  public final TextView guideLimitDes;

  @NonNull
  public final ImageView guideLimitImage;

  @NonNull
  public final RelativeLayout guideLimitLayout;

  @NonNull
  public final TextView guideLimitTitle;

  @NonNull
  public final TextView guideTimeDurDes;

  @NonNull
  public final ImageView guideTimeDurImage;

  @NonNull
  public final RelativeLayout guideTimeDurLayout;

  @NonNull
  public final TextView guideTimeDurTitle;

  @NonNull
  public final TextView guideTimeLockDes;

  @NonNull
  public final ImageView guideTimeLockImage;

  @NonNull
  public final TextView guideTimeLockTitle;

  /**
   * Has no matching image, title or layout field, unlike the grouped views above it.
   */
  @NonNull
  public final TextView guideTotalTimeDes;

  @NonNull
  public final TextView kidsLink;

  /**
   * The parameter order matches both the field order and bind's lookup order. With 22 views of
   * only four types, swapping two arguments of the same type would still compile, so the call in
   * bind must keep this exact order.
   */
  private FragmentTeenPwdSettingGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionTitle, @NonNull ImageView back, @NonNull TextView btn,
      @NonNull TextView checkTxt, @NonNull TextView des, @NonNull ImageView guideContentImage,
      @NonNull RelativeLayout guideContentLayout, @NonNull TextView guideContentTitle,
      @NonNull ImageView guideImg, @NonNull TextView guideLimitDes,
      @NonNull ImageView guideLimitImage, @NonNull RelativeLayout guideLimitLayout,
      @NonNull TextView guideLimitTitle, @NonNull TextView guideTimeDurDes,
      @NonNull ImageView guideTimeDurImage, @NonNull RelativeLayout guideTimeDurLayout,
      @NonNull TextView guideTimeDurTitle, @NonNull TextView guideTimeLockDes,
      @NonNull ImageView guideTimeLockImage, @NonNull TextView guideTimeLockTitle,
      @NonNull TextView guideTotalTimeDes, @NonNull TextView kidsLink) {
    this.rootView = rootView;
    this.actionTitle = actionTitle;
    this.back = back;
    this.btn = btn;
    this.checkTxt = checkTxt;
    this.des = des;
    this.guideContentImage = guideContentImage;
    this.guideContentLayout = guideContentLayout;
    this.guideContentTitle = guideContentTitle;
    this.guideImg = guideImg;
    this.guideLimitDes = guideLimitDes;
    this.guideLimitImage = guideLimitImage;
    this.guideLimitLayout = guideLimitLayout;
    this.guideLimitTitle = guideLimitTitle;
    this.guideTimeDurDes = guideTimeDurDes;
    this.guideTimeDurImage = guideTimeDurImage;
    this.guideTimeDurLayout = guideTimeDurLayout;
    this.guideTimeDurTitle = guideTimeDurTitle;
    this.guideTimeLockDes = guideTimeLockDes;
    this.guideTimeLockImage = guideTimeLockImage;
    this.guideTimeLockTitle = guideTimeLockTitle;
    this.guideTotalTimeDes = guideTotalTimeDes;
    this.kidsLink = kidsLink;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTeenPwdSettingGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so no layout params come from a container and attaching is off.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTeenPwdSettingGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true; the view is added by hand
    // afterwards, which requires a non-null parent in that case.
    View root = inflater.inflate(R.layout.fragment_teen_pwd_setting_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTeenPwdSettingGuideBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step sets id before its lookup, so after a break id names the view that failed.
      id = R.id.action_title;
      TextView actionTitle = rootView.findViewById(id);
      if (actionTitle == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btn;
      TextView btn = rootView.findViewById(id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.check_txt;
      TextView checkTxt = rootView.findViewById(id);
      if (checkTxt == null) {
        break missingId;
      }

      id = R.id.des;
      TextView des = rootView.findViewById(id);
      if (des == null) {
        break missingId;
      }

      id = R.id.guide_content_image;
      ImageView guideContentImage = rootView.findViewById(id);
      if (guideContentImage == null) {
        break missingId;
      }

      // A view of the wrong type at this id, such as one that is not a RelativeLayout, surfaces as
      // a ClassCastException rather than the missing-view exception.
      id = R.id.guide_content_layout;
      RelativeLayout guideContentLayout = rootView.findViewById(id);
      if (guideContentLayout == null) {
        break missingId;
      }

      id = R.id.guide_content_title;
      TextView guideContentTitle = rootView.findViewById(id);
      if (guideContentTitle == null) {
        break missingId;
      }

      id = R.id.guide_img;
      ImageView guideImg = rootView.findViewById(id);
      if (guideImg == null) {
        break missingId;
      }

      id = R.id.guide_limit_des;
      TextView guideLimitDes = rootView.findViewById(id);
      if (guideLimitDes == null) {
        break missingId;
      }

      id = R.id.guide_limit_image;
      ImageView guideLimitImage = rootView.findViewById(id);
      if (guideLimitImage == null) {
        break missingId;
      }

      id = R.id.guide_limit_layout;
      RelativeLayout guideLimitLayout = rootView.findViewById(id);
      if (guideLimitLayout == null) {
        break missingId;
      }

      id = R.id.guide_limit_title;
      TextView guideLimitTitle = rootView.findViewById(id);
      if (guideLimitTitle == null) {
        break missingId;
      }

      id = R.id.guide_time_dur_des;
      TextView guideTimeDurDes = rootView.findViewById(id);
      if (guideTimeDurDes == null) {
        break missingId;
      }

      id = R.id.guide_time_dur_image;
      ImageView guideTimeDurImage = rootView.findViewById(id);
      if (guideTimeDurImage == null) {
        break missingId;
      }

      id = R.id.guide_time_dur_layout;
      RelativeLayout guideTimeDurLayout = rootView.findViewById(id);
      if (guideTimeDurLayout == null) {
        break missingId;
      }

      id = R.id.guide_time_dur_title;
      TextView guideTimeDurTitle = rootView.findViewById(id);
      if (guideTimeDurTitle == null) {
        break missingId;
      }

      id = R.id.guide_time_lock_des;
      TextView guideTimeLockDes = rootView.findViewById(id);
      if (guideTimeLockDes == null) {
        break missingId;
      }

      id = R.id.guide_time_lock_image;
      ImageView guideTimeLockImage = rootView.findViewById(id);
      if (guideTimeLockImage == null) {
        break missingId;
      }

      id = R.id.guide_time_lock_title;
      TextView guideTimeLockTitle = rootView.findViewById(id);
      if (guideTimeLockTitle == null) {
        break missingId;
      }

      id = R.id.guide_total_time_des;
      TextView guideTotalTimeDes = rootView.findViewById(id);
      if (guideTotalTimeDes == null) {
        break missingId;
      }

      id = R.id.kids_link;
      TextView kidsLink = rootView.findViewById(id);
      if (kidsLink == null) {
        break missingId;
      }

      // All 22 lookups succeeded to get here; the root cast requires the layout's top element to
      // be a ConstraintLayout, or it throws ClassCastException.
      return new FragmentTeenPwdSettingGuideBinding((ConstraintLayout) rootView, actionTitle, back,
          btn, checkTxt, des, guideContentImage, guideContentLayout, guideContentTitle, guideImg,
          guideLimitDes, guideLimitImage, guideLimitLayout, guideLimitTitle, guideTimeDurDes,
          guideTimeDurImage, guideTimeDurLayout, guideTimeDurTitle, guideTimeLockDes,
          guideTimeLockImage, guideTimeLockTitle, guideTotalTimeDes, kidsLink);
    }
    // For example, if the layout lacks kids_link but has the other 21 views, every earlier lookup
    // passes and id holds kids_link's id. The message is then the fixed prefix followed by that
    // id's full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
