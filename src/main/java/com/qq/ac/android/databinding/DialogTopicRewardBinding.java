/*
 * Binds the 23 views of the dialog_topic_reward layout into typed public fields for the code that
 * fills and wires up the dialog. Either inflate overload builds the hierarchy from the layout and
 * hands its root to bind, which is also callable directly on an already-inflated root. bind looks
 * up every child by id in a fixed order and stops at the first one that is missing, throwing with
 * that view's resource name. Only when every lookup succeeds does it call the private constructor,
 * which stores each reference unchanged alongside the root.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.qq.ac.android.community.TopicBackerListView;
import com.qq.ac.android.view.PageStateView;

public final class DialogTopicRewardBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the given view to ConstraintLayout, so any other root type
   * throws a ClassCastException after the lookups succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound as an ImageView despite its name, so only image APIs are reachable through it without a
   * cast.
   */
  @NonNull
  public final ImageView backerCount;

  /**
   * Typed as TopicBackerListView, so the layout must declare that class for this id, or the typed
   * lookup in bind fails with a ClassCastException.
   */
  @NonNull
  public final TopicBackerListView backerView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView headBg;

  @NonNull
  public final View indicator;

  /**
   * Typed as a plain View, so only View APIs such as click listeners and visibility are available
   * without a cast. The same holds for rightBtn and indicator.
   */
  @NonNull
  public final View leftBtn;

  @NonNull
  public final ImageView leftBtnIcon;

  @NonNull
  public final TextView leftBtnNum;

  @NonNull
  public final TextView leftBtnPrize;

  @NonNull
  public final PageStateView loading;

  @NonNull
  public final TextView protocolBtn;

  @NonNull
  public final TextView protocolDesc;

  @NonNull
  public final TextView rewardCountDesc;

  @NonNull
  public final ImageView rewardCountIcon;

  @NonNull
  public final TextView rewardCountNum;

  @NonNull
  public final ImageView rewardIcon;

  @NonNull
  public final TextView rewardTitle;

  @NonNull
  public final View rightBtn;

  /**
   * A ConstraintLayout Group. Changing its visibility applies to every view it references in the
   * layout, so showing or hiding the right-hand controls through it overrides the visibility set
   * on those views one by one.
   */
  @NonNull
  public final Group rightBtnGroup;

  @NonNull
  public final ImageView rightBtnIcon;

  @NonNull
  public final TextView rightBtnNum;

  @NonNull
  public final TextView rightBtnPrize;

  /**
   * Bound as an ImageView even though it is named title, so text setters are not available on it.
   */
  @NonNull
  public final ImageView title;

  /**
   * Many parameters share a type: eleven are TextViews and seven are ImageViews. The call in bind
   * must pass them in this exact order, because swapping two of the same type would still compile
   * but fill the wrong fields.
   */
  private DialogTopicRewardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backerCount, @NonNull TopicBackerListView backerView,
      @NonNull TextView desc, @NonNull ImageView headBg, @NonNull View indicator,
      @NonNull View leftBtn, @NonNull ImageView leftBtnIcon, @NonNull TextView leftBtnNum,
      @NonNull TextView leftBtnPrize, @NonNull PageStateView loading,
      @NonNull TextView protocolBtn, @NonNull TextView protocolDesc,
      @NonNull TextView rewardCountDesc, @NonNull ImageView rewardCountIcon,
      @NonNull TextView rewardCountNum, @NonNull ImageView rewardIcon,
      @NonNull TextView rewardTitle, @NonNull View rightBtn, @NonNull Group rightBtnGroup,
      @NonNull ImageView rightBtnIcon, @NonNull TextView rightBtnNum,
      @NonNull TextView rightBtnPrize, @NonNull ImageView title) {
    this.rootView = rootView;
    this.backerCount = backerCount;
    this.backerView = backerView;
    this.desc = desc;
    this.headBg = headBg;
    this.indicator = indicator;
    this.leftBtn = leftBtn;
    this.leftBtnIcon = leftBtnIcon;
    this.leftBtnNum = leftBtnNum;
    this.leftBtnPrize = leftBtnPrize;
    this.loading = loading;
    this.protocolBtn = protocolBtn;
    this.protocolDesc = protocolDesc;
    this.rewardCountDesc = rewardCountDesc;
    this.rewardCountIcon = rewardCountIcon;
    this.rewardCountNum = rewardCountNum;
    this.rewardIcon = rewardIcon;
    this.rewardTitle = rewardTitle;
    this.rightBtn = rightBtn;
    this.rightBtnGroup = rightBtnGroup;
    this.rightBtnIcon = rightBtnIcon;
    this.rightBtnNum = rightBtnNum;
    this.rightBtnPrize = rightBtnPrize;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTopicRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's layout params are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  /**
   * The parent, if given, only shapes the root's layout params during inflation. Attaching is done
   * separately by addView, so attachToParent true needs a non-null parent or the call throws a
   * NullPointerException.
   */
  @NonNull
  public static DialogTopicRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.dialog_topic_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every one of the 23 ids is required. There is no optional view here, so a layout variant
   * lacking any of them cannot be bound at all.
   */
  @NonNull
  public static DialogTopicRewardBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Lookups run in this order, and only the first missing view is reported. Example: if both
      // desc and title are absent, the exception names desc, because the block is left before
      // title is ever searched.
      id = ViewIds.backer_count;
      ImageView backerCount = ViewBindings.findChildViewById(rootView, id);
      if (backerCount == null) {
        break missingId;
      }

      id = ViewIds.backer_view;
      TopicBackerListView backerView = ViewBindings.findChildViewById(rootView, id);
      if (backerView == null) {
        break missingId;
      }

      id = ViewIds.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = ViewIds.head_bg;
      ImageView headBg = ViewBindings.findChildViewById(rootView, id);
      if (headBg == null) {
        break missingId;
      }

      id = ViewIds.indicator;
      View indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = ViewIds.left_btn;
      View leftBtn = ViewBindings.findChildViewById(rootView, id);
      if (leftBtn == null) {
        break missingId;
      }

      id = ViewIds.left_btn_icon;
      ImageView leftBtnIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftBtnIcon == null) {
        break missingId;
      }

      id = ViewIds.left_btn_num;
      TextView leftBtnNum = ViewBindings.findChildViewById(rootView, id);
      if (leftBtnNum == null) {
        break missingId;
      }

      id = ViewIds.left_btn_prize;
      TextView leftBtnPrize = ViewBindings.findChildViewById(rootView, id);
      if (leftBtnPrize == null) {
        break missingId;
      }

      id = ViewIds.loading;
      PageStateView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = ViewIds.protocol_btn;
      TextView protocolBtn = ViewBindings.findChildViewById(rootView, id);
      if (protocolBtn == null) {
        break missingId;
      }

      id = ViewIds.protocol_desc;
      TextView protocolDesc = ViewBindings.findChildViewById(rootView, id);
      if (protocolDesc == null) {
        break missingId;
      }

      id = ViewIds.reward_count_desc;
      TextView rewardCountDesc = ViewBindings.findChildViewById(rootView, id);
      if (rewardCountDesc == null) {
        break missingId;
      }

      id = ViewIds.reward_count_icon;
      ImageView rewardCountIcon = ViewBindings.findChildViewById(rootView, id);
      if (rewardCountIcon == null) {
        break missingId;
      }

      id = ViewIds.reward_count_num;
      TextView rewardCountNum = ViewBindings.findChildViewById(rootView, id);
      if (rewardCountNum == null) {
        break missingId;
      }

      id = ViewIds.reward_icon;
      ImageView rewardIcon = ViewBindings.findChildViewById(rootView, id);
      if (rewardIcon == null) {
        break missingId;
      }

      id = ViewIds.reward_title;
      TextView rewardTitle = ViewBindings.findChildViewById(rootView, id);
      if (rewardTitle == null) {
        break missingId;
      }

      id = ViewIds.right_btn;
      View rightBtn = ViewBindings.findChildViewById(rootView, id);
      if (rightBtn == null) {
        break missingId;
      }

      id = ViewIds.right_btn_group;
      // A Group is found like any other child view here, so it needs its own id in the layout just
      // as the views it controls do.
      Group rightBtnGroup = ViewBindings.findChildViewById(rootView, id);
      if (rightBtnGroup == null) {
        break missingId;
      }

      id = ViewIds.right_btn_icon;
      ImageView rightBtnIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightBtnIcon == null) {
        break missingId;
      }

      id = ViewIds.right_btn_num;
      TextView rightBtnNum = ViewBindings.findChildViewById(rootView, id);
      if (rightBtnNum == null) {
        break missingId;
      }

      id = ViewIds.right_btn_prize;
      TextView rightBtnPrize = ViewBindings.findChildViewById(rootView, id);
      if (rightBtnPrize == null) {
        break missingId;
      }

      id = ViewIds.title;
      ImageView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all 23 lookups returned non-null. The argument order mirrors the
      // constructor's parameter list one to one.
      return new DialogTopicRewardBinding((ConstraintLayout) rootView, backerCount, backerView,
          desc, headBg, indicator, leftBtn, leftBtnIcon, leftBtnNum, leftBtnPrize, loading,
          protocolBtn, protocolDesc, rewardCountDesc, rewardCountIcon, rewardCountNum, rewardIcon,
          rewardTitle, rightBtn, rightBtnGroup, rightBtnIcon, rightBtnNum, rightBtnPrize, title);
    }
    // id still holds the value assigned just before the failed lookup. Resolving it to a resource
    // name makes the message say which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
