/*
 * Binds the children of the comic_reward_layout resource to typed, final fields, so callers can
 * reach them without their own findViewById calls. Either inflate overload builds the view tree
 * from LayoutRes2.comic_reward_layout and hands its root to bind. A caller can also pass an
 * already inflated root to bind directly. bind looks up twenty-six required children by their
 * ViewIds entries in a fixed order, and only then builds the binding through the private
 * constructor, so a returned instance has every field set. If any child is absent, bind throws
 * instead of returning a partial binding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class ComicRewardLayoutBinding implements ViewBinding {
  /**
   * The inflated layout's top view. It is private and exposed only through getRoot, and it is
   * typed as ConstraintLayout because bind casts the root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The constructor fills each public view field once, from the child that bind found under the
   * same-named ViewIds entry: balance from ViewIds.balance, blindBoxPayMsg from
   * ViewIds.blind_box_pay_msg, and so on. None is null in a constructed binding.
   */
  @NonNull
  public final TextView balance;

  @NonNull
  public final TextView blindBoxPayMsg;

  @NonNull
  public final ConstraintLayout buttonLayout;

  @NonNull
  public final TextView dqCount;

  @NonNull
  public final ImageView imageButton;

  @NonNull
  public final ImageView ironFansBg;

  @NonNull
  public final TextView ironFansDescription;

  @NonNull
  public final TextView ironFansEmpty;

  @NonNull
  public final ConstraintLayout ironFansLayout;

  /**
   * Only the RecyclerView itself is bound here; this class sets no adapter or layout manager on
   * it.
   */
  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final ImageView itemRewardPic;

  @NonNull
  public final TextView itemRewardText;

  @NonNull
  public final TextView needPay;

  @NonNull
  public final TextView normalButton;

  @NonNull
  public final ConstraintLayout oneButton;

  @NonNull
  public final TextView oneDqCount;

  @NonNull
  public final ImageView oneDqIcon;

  @NonNull
  public final TextView oneRewardCount;

  @NonNull
  public final ConstraintLayout payMsgLayout;

  @NonNull
  public final TextView payValue;

  @NonNull
  public final ImageView questionPic;

  /**
   * Typed as plain View, so bind accepts whatever view class the layout declares under
   * recycler_shadow.
   */
  @NonNull
  public final View recyclerShadow;

  @NonNull
  public final ConstraintLayout tenButton;

  @NonNull
  public final TextView tenDqCount;

  @NonNull
  public final ImageView tenDqIcon;

  @NonNull
  public final TextView tenRewardCount;

  /**
   * Private, so instances come only from bind. The arguments are positional and many share the
   * TextView or ImageView type, so swapping two in the call from bind would still compile but
   * would wire fields to the wrong views. Keep this parameter order in step with that call.
   */
  private ComicRewardLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView balance,
      @NonNull TextView blindBoxPayMsg, @NonNull ConstraintLayout buttonLayout,
      @NonNull TextView dqCount, @NonNull ImageView imageButton, @NonNull ImageView ironFansBg,
      @NonNull TextView ironFansDescription, @NonNull TextView ironFansEmpty,
      @NonNull ConstraintLayout ironFansLayout, @NonNull RecyclerView itemList,
      @NonNull ImageView itemRewardPic, @NonNull TextView itemRewardText,
      @NonNull TextView needPay, @NonNull TextView normalButton,
      @NonNull ConstraintLayout oneButton, @NonNull TextView oneDqCount,
      @NonNull ImageView oneDqIcon, @NonNull TextView oneRewardCount,
      @NonNull ConstraintLayout payMsgLayout, @NonNull TextView payValue,
      @NonNull ImageView questionPic, @NonNull View recyclerShadow,
      @NonNull ConstraintLayout tenButton, @NonNull TextView tenDqCount,
      @NonNull ImageView tenDqIcon, @NonNull TextView tenRewardCount) {
    this.rootView = rootView;
    this.balance = balance;
    this.blindBoxPayMsg = blindBoxPayMsg;
    this.buttonLayout = buttonLayout;
    this.dqCount = dqCount;
    this.imageButton = imageButton;
    this.ironFansBg = ironFansBg;
    this.ironFansDescription = ironFansDescription;
    this.ironFansEmpty = ironFansEmpty;
    this.ironFansLayout = ironFansLayout;
    this.itemList = itemList;
    this.itemRewardPic = itemRewardPic;
    this.itemRewardText = itemRewardText;
    this.needPay = needPay;
    this.normalButton = normalButton;
    this.oneButton = oneButton;
    this.oneDqCount = oneDqCount;
    this.oneDqIcon = oneDqIcon;
    this.oneRewardCount = oneRewardCount;
    this.payMsgLayout = payMsgLayout;
    this.payValue = payValue;
    this.questionPic = questionPic;
    this.recyclerShadow = recyclerShadow;
    this.tenButton = tenButton;
    this.tenDqCount = tenDqCount;
    this.tenDqIcon = tenDqIcon;
    this.tenRewardCount = tenRewardCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that was passed to bind, never the parent given to inflate.
    return rootView;
  }

  @NonNull
  public static ComicRewardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container, and the caller
    // must add getRoot to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComicRewardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. attachToRoot
    // stays false so that inflate returns the layout's own root rather than the parent, which is
    // what bind needs.
    View root = inflater.inflate(LayoutRes2.comic_reward_layout, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true. parent must then be non-null, or this call
      // throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComicRewardLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // break missingId skips the return and lands on the throw below, with id still holding the
    // lookup that failed. For example, if balance is found but blind_box_pay_msg is not, id equals
    // ViewIds.blind_box_pay_msg and none of the later children are looked up.
    missingId: {
      id = ViewIds.balance;
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = ViewIds.blind_box_pay_msg;
      TextView blindBoxPayMsg = ViewBindings.findChildViewById(rootView, id);
      if (blindBoxPayMsg == null) {
        break missingId;
      }

      id = ViewIds.button_layout;
      ConstraintLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = ViewIds.dq_count;
      TextView dqCount = ViewBindings.findChildViewById(rootView, id);
      if (dqCount == null) {
        break missingId;
      }

      id = ViewIds.image_button;
      ImageView imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = ViewIds.iron_fans_bg;
      ImageView ironFansBg = ViewBindings.findChildViewById(rootView, id);
      if (ironFansBg == null) {
        break missingId;
      }

      id = ViewIds.iron_fans_description;
      TextView ironFansDescription = ViewBindings.findChildViewById(rootView, id);
      if (ironFansDescription == null) {
        break missingId;
      }

      id = ViewIds.iron_fans_empty;
      TextView ironFansEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ironFansEmpty == null) {
        break missingId;
      }

      id = ViewIds.iron_fans_layout;
      ConstraintLayout ironFansLayout = ViewBindings.findChildViewById(rootView, id);
      if (ironFansLayout == null) {
        break missingId;
      }

      id = ViewIds.item_list;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = ViewIds.item_reward_pic;
      ImageView itemRewardPic = ViewBindings.findChildViewById(rootView, id);
      if (itemRewardPic == null) {
        break missingId;
      }

      id = ViewIds.item_reward_text;
      TextView itemRewardText = ViewBindings.findChildViewById(rootView, id);
      if (itemRewardText == null) {
        break missingId;
      }

      id = ViewIds.need_pay;
      TextView needPay = ViewBindings.findChildViewById(rootView, id);
      if (needPay == null) {
        break missingId;
      }

      id = ViewIds.normal_button;
      TextView normalButton = ViewBindings.findChildViewById(rootView, id);
      if (normalButton == null) {
        break missingId;
      }

      id = ViewIds.one_button;
      ConstraintLayout oneButton = ViewBindings.findChildViewById(rootView, id);
      if (oneButton == null) {
        break missingId;
      }

      id = ViewIds.one_dq_count;
      TextView oneDqCount = ViewBindings.findChildViewById(rootView, id);
      if (oneDqCount == null) {
        break missingId;
      }

      id = ViewIds.one_dq_icon;
      ImageView oneDqIcon = ViewBindings.findChildViewById(rootView, id);
      if (oneDqIcon == null) {
        break missingId;
      }

      id = ViewIds.one_reward_count;
      TextView oneRewardCount = ViewBindings.findChildViewById(rootView, id);
      if (oneRewardCount == null) {
        break missingId;
      }

      id = ViewIds.pay_msg_layout;
      ConstraintLayout payMsgLayout = ViewBindings.findChildViewById(rootView, id);
      if (payMsgLayout == null) {
        break missingId;
      }

      id = ViewIds.pay_value;
      TextView payValue = ViewBindings.findChildViewById(rootView, id);
      if (payValue == null) {
        break missingId;
      }

      id = ViewIds.question_pic;
      ImageView questionPic = ViewBindings.findChildViewById(rootView, id);
      if (questionPic == null) {
        break missingId;
      }

      id = ViewIds.recycler_shadow;
      View recyclerShadow = ViewBindings.findChildViewById(rootView, id);
      if (recyclerShadow == null) {
        break missingId;
      }

      id = ViewIds.ten_button;
      ConstraintLayout tenButton = ViewBindings.findChildViewById(rootView, id);
      if (tenButton == null) {
        break missingId;
      }

      id = ViewIds.ten_dq_count;
      TextView tenDqCount = ViewBindings.findChildViewById(rootView, id);
      if (tenDqCount == null) {
        break missingId;
      }

      id = ViewIds.ten_dq_icon;
      ImageView tenDqIcon = ViewBindings.findChildViewById(rootView, id);
      if (tenDqIcon == null) {
        break missingId;
      }

      id = ViewIds.ten_reward_count;
      TextView tenRewardCount = ViewBindings.findChildViewById(rootView, id);
      if (tenRewardCount == null) {
        break missingId;
      }

      // Reached only after every lookup succeeds. The cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout, even though every child was found.
      return new ComicRewardLayoutBinding((ConstraintLayout) rootView, balance, blindBoxPayMsg,
          buttonLayout, dqCount, imageButton, ironFansBg, ironFansDescription, ironFansEmpty,
          ironFansLayout, itemList, itemRewardPic, itemRewardText, needPay, normalButton, oneButton,
          oneDqCount, oneDqIcon, oneRewardCount, payMsgLayout, payValue, questionPic, recyclerShadow,
          tenButton, tenDqCount, tenDqIcon, tenRewardCount);
    }
    // The local String can share the name missingId with the label because Java keeps labels in a
    // separate namespace. getResourceName turns the numeric id into its package:type/entry name,
    // and throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null means callers never receive a binding with an unset
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
