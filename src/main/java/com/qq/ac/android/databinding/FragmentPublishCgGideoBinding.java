/*
 * Binds a form layout of two CommonEditText inputs, a RoundImageView, a LinearLayout, two
 * ImageViews and many TextViews to typed public fields. inflate builds
 * LayoutRes2.fragment_publish_cg_gideo and passes the root to bind. bind resolves seventeen
 * required child ids one after another and builds the instance only if all are present. The first
 * absent id ends the search and is reported by name in a NullPointerException, so no partly filled
 * binding is ever returned. Fields are final and set once by the private constructor, and getRoot
 * returns the ConstraintLayout that all of them sit under.
 */
package com.qq.ac.android.databinding;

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

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.edit.CommonEditText;

public final class FragmentPublishCgGideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as LinearLayout, so the view under btn_ai_check must be one; the generic result of
   * findChildViewById is checked on assignment, and a different class throws ClassCastException.
   */
  @NonNull
  public final LinearLayout btnAiCheck;

  @NonNull
  public final TextView btnModifyCover;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final TextView btnVideoCollection;

  @NonNull
  public final CommonEditText etVideoDes;

  @NonNull
  public final CommonEditText etVideoTitle;

  @NonNull
  public final ImageView ivAiCheck;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final TextView tvBottomTxt;

  @NonNull
  public final TextView tvVideoCollection;

  @NonNull
  public final TextView tvVideoDes;

  @NonNull
  public final TextView tvVideoDesTag;

  @NonNull
  public final TextView tvVideoStatement;

  @NonNull
  public final TextView tvVideoStatementDes;

  @NonNull
  public final TextView tvVideoTitle;

  @NonNull
  public final TextView tvVideoTitleTag;

  /**
   * Typed as RoundImageView and looked up by the camelCase id videoCover, unlike the snake_case
   * ids of the other sixteen.
   */
  @NonNull
  public final RoundImageView videoCover;

  private FragmentPublishCgGideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnAiCheck, @NonNull TextView btnModifyCover, @NonNull TextView btnNext,
      @NonNull TextView btnVideoCollection, @NonNull CommonEditText etVideoDes,
      @NonNull CommonEditText etVideoTitle, @NonNull ImageView ivAiCheck,
      @NonNull ImageView ivDelete, @NonNull TextView tvBottomTxt,
      @NonNull TextView tvVideoCollection, @NonNull TextView tvVideoDes,
      @NonNull TextView tvVideoDesTag, @NonNull TextView tvVideoStatement,
      @NonNull TextView tvVideoStatementDes, @NonNull TextView tvVideoTitle,
      @NonNull TextView tvVideoTitleTag, @NonNull RoundImageView videoCover) {
    this.rootView = rootView;
    this.btnAiCheck = btnAiCheck;
    this.btnModifyCover = btnModifyCover;
    this.btnNext = btnNext;
    this.btnVideoCollection = btnVideoCollection;
    this.etVideoDes = etVideoDes;
    this.etVideoTitle = etVideoTitle;
    this.ivAiCheck = ivAiCheck;
    this.ivDelete = ivDelete;
    this.tvBottomTxt = tvBottomTxt;
    this.tvVideoCollection = tvVideoCollection;
    this.tvVideoDes = tvVideoDes;
    this.tvVideoDesTag = tvVideoDesTag;
    this.tvVideoStatement = tvVideoStatement;
    this.tvVideoStatementDes = tvVideoStatementDes;
    this.tvVideoTitle = tvVideoTitle;
    this.tvVideoTitleTag = tvVideoTitleTag;
    this.videoCover = videoCover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPublishCgGideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the caller gets a detached root and must add it to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPublishCgGideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout's root, not parent; attaching then
    // happens by addView, and bind always sees the form's own root.
    View root = inflater.inflate(LayoutRes2.fragment_publish_cg_gideo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a failed lookup throws with the root already inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentPublishCgGideoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Checks run in field order: if the first sixteen succeed and only videoCover is missing, id
    // holds ViewIds.videoCover at the break and the message names it.
    missingId: {
      id = ViewIds.btn_ai_check;
      LinearLayout btnAiCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnAiCheck == null) {
        break missingId;
      }

      id = ViewIds.btn_modify_cover;
      TextView btnModifyCover = ViewBindings.findChildViewById(rootView, id);
      if (btnModifyCover == null) {
        break missingId;
      }

      id = ViewIds.btn_next;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = ViewIds.btn_video_collection;
      TextView btnVideoCollection = ViewBindings.findChildViewById(rootView, id);
      if (btnVideoCollection == null) {
        break missingId;
      }

      // Both edit inputs are looked up as CommonEditText, so a view under these ids that is not a
      // CommonEditText fails the typed assignment.
      id = ViewIds.et_video_des;
      CommonEditText etVideoDes = ViewBindings.findChildViewById(rootView, id);
      if (etVideoDes == null) {
        break missingId;
      }

      id = ViewIds.et_video_title;
      CommonEditText etVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (etVideoTitle == null) {
        break missingId;
      }

      id = ViewIds.iv_ai_check;
      ImageView ivAiCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivAiCheck == null) {
        break missingId;
      }

      id = ViewIds.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = ViewIds.tv_bottom_txt;
      TextView tvBottomTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomTxt == null) {
        break missingId;
      }

      id = ViewIds.tv_video_collection;
      TextView tvVideoCollection = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoCollection == null) {
        break missingId;
      }

      id = ViewIds.tv_video_des;
      TextView tvVideoDes = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoDes == null) {
        break missingId;
      }

      id = ViewIds.tv_video_des_tag;
      TextView tvVideoDesTag = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoDesTag == null) {
        break missingId;
      }

      id = ViewIds.tv_video_statement;
      TextView tvVideoStatement = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoStatement == null) {
        break missingId;
      }

      id = ViewIds.tv_video_statement_des;
      TextView tvVideoStatementDes = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoStatementDes == null) {
        break missingId;
      }

      id = ViewIds.tv_video_title;
      TextView tvVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_video_title_tag;
      TextView tvVideoTitleTag = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTitleTag == null) {
        break missingId;
      }

      id = ViewIds.videoCover;
      RoundImageView videoCover = ViewBindings.findChildViewById(rootView, id);
      if (videoCover == null) {
        break missingId;
      }

      // Arguments follow the constructor's order exactly; since many are TextView, swapping two of
      // the same type would still compile but bind the wrong views.
      return new FragmentPublishCgGideoBinding((ConstraintLayout) rootView, btnAiCheck,
          btnModifyCover, btnNext, btnVideoCollection, etVideoDes, etVideoTitle, ivAiCheck,
          ivDelete, tvBottomTxt, tvVideoCollection, tvVideoDes, tvVideoDesTag, tvVideoStatement,
          tvVideoStatementDes, tvVideoTitle, tvVideoTitleTag, videoCover);
    }
    // Runs only after a break; getResourceName gives the id's package:type/entry name, and it
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
