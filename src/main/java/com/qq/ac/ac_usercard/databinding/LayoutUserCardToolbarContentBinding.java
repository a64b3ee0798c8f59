/*
 * Gives typed fields for the children of the user card toolbar content layout, so callers don't
 * look each one up themselves. Both inflate methods inflate the layout and pass its root to bind,
 * and bind can also be called on a view already inflated from this layout. bind checks fourteen
 * ids in a fixed order and wraps the msg_frame block in its own nested binding. It either returns
 * an instance with every field set or throws, naming the first id it could not find.
 */
package com.qq.ac.ac_usercard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.view.UserHeadView;
import com.qq.ac.android.view.cardview.CardView;
import com.qq.ac.android.view.themeview.ThemeButton2;

import app.resource4.ViewIds;
import app.resource4.LayoutIds;

public final class LayoutUserCardToolbarContentBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind fills it by casting the incoming view, so the layout's top element
   * must be a LinearLayoutCompat.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ThemeButton2 attentionContainer;

  @NonNull
  public final RelativeLayout bgCard;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout layoutMedal;

  /**
   * This field holds a nested binding, not a view. It is built from the view found under
   * msg_frame, so that block's children are reached through it instead of being looked up here.
   */
  @NonNull
  public final LayoutUserCardProfileBinding msgFrame;

  @NonNull
  public final Space spaceEnd;

  @NonNull
  public final Space spaceHeadBottom;

  @NonNull
  public final Space spaceHeadTop;

  @NonNull
  public final Space spaceTop;

  @NonNull
  public final Space spaceTop2;

  @NonNull
  public final Space topGuideLine;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final TextView tvBannedTip;

  @NonNull
  public final UserHeadView userQqhead;

  /**
   * The constructor is private, so every instance comes from bind, and bind calls it only after
   * all lookups have returned non-null views.
   */
  private LayoutUserCardToolbarContentBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ThemeButton2 attentionContainer, @NonNull RelativeLayout bgCard,
      @NonNull CardView cardView, @NonNull LinearLayout layoutMedal,
      @NonNull LayoutUserCardProfileBinding msgFrame, @NonNull Space spaceEnd,
      @NonNull Space spaceHeadBottom, @NonNull Space spaceHeadTop, @NonNull Space spaceTop,
      @NonNull Space spaceTop2, @NonNull Space topGuideLine, @NonNull ConstraintLayout topLayout,
      @NonNull TextView tvBannedTip, @NonNull UserHeadView userQqhead) {
    this.rootView = rootView;
    this.attentionContainer = attentionContainer;
    this.bgCard = bgCard;
    this.cardView = cardView;
    this.layoutMedal = layoutMedal;
    this.msgFrame = msgFrame;
    this.spaceEnd = spaceEnd;
    this.spaceHeadBottom = spaceHeadBottom;
    this.spaceHeadTop = spaceHeadTop;
    this.spaceTop = spaceTop;
    this.spaceTop2 = spaceTop2;
    this.topGuideLine = topGuideLine;
    this.topLayout = topLayout;
    this.tvBannedTip = tvBannedTip;
    this.userQqhead = userQqhead;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUserCardToolbarContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no LayoutParams from the root's layout_ attributes.
    // Use the three-argument form when the parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUserCardToolbarContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching LayoutParams. Attaching is kept
    // false here and done by hand below, because with attach true the inflater returns the parent
    // instead of the inflated root that bind needs.
    View root = inflater.inflate(LayoutIds.layout_user_card_toolbar_content, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUserCardToolbarContentBinding bind(@NonNull View rootView) {
    int id;
    // This is a labeled block. Each failed lookup breaks out while id still holds the id that
    // failed, so the code after the block can name it.
    missingId: {
      id = ViewIds.attention_container;
      ThemeButton2 attentionContainer = ViewBindings.findChildViewById(rootView, id);
      if (attentionContainer == null) {
        break missingId;
      }

      id = ViewIds.bg_card;
      RelativeLayout bgCard = ViewBindings.findChildViewById(rootView, id);
      if (bgCard == null) {
        break missingId;
      }

      id = ViewIds.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ViewIds.layout_medal;
      LinearLayout layoutMedal = ViewBindings.findChildViewById(rootView, id);
      if (layoutMedal == null) {
        break missingId;
      }

      id = ViewIds.msg_frame;
      // Looked up as a plain View because it goes to the nested binding's bind instead of being
      // stored.
      View msgFrame = ViewBindings.findChildViewById(rootView, id);
      if (msgFrame == null) {
        break missingId;
      }
      // The nested layout is bound before the remaining lookups. If something inside it is
      // missing, the exception comes from that nested bind, even if later ids here are missing
      // too.
      LayoutUserCardProfileBinding binding_msgFrame = LayoutUserCardProfileBinding.bind(msgFrame);

      id = ViewIds.space_end;
      Space spaceEnd = ViewBindings.findChildViewById(rootView, id);
      if (spaceEnd == null) {
        break missingId;
      }

      id = ViewIds.space_head_bottom;
      Space spaceHeadBottom = ViewBindings.findChildViewById(rootView, id);
      if (spaceHeadBottom == null) {
        break missingId;
      }

      id = ViewIds.space_head_top;
      Space spaceHeadTop = ViewBindings.findChildViewById(rootView, id);
      if (spaceHeadTop == null) {
        break missingId;
      }

      id = ViewIds.space_top;
      Space spaceTop = ViewBindings.findChildViewById(rootView, id);
      if (spaceTop == null) {
        break missingId;
      }

      id = ViewIds.space_top_2;
      Space spaceTop2 = ViewBindings.findChildViewById(rootView, id);
      if (spaceTop2 == null) {
        break missingId;
      }

      id = ViewIds.top_guide_line;
      Space topGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (topGuideLine == null) {
        break missingId;
      }

      id = ViewIds.top_layout;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = ViewIds.tv_banned_tip;
      TextView tvBannedTip = ViewBindings.findChildViewById(rootView, id);
      if (tvBannedTip == null) {
        break missingId;
      }

      id = ViewIds.user_qqhead;
      UserHeadView userQqhead = ViewBindings.findChildViewById(rootView, id);
      if (userQqhead == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed. The cast throws ClassCastException if the
      // root is not a LinearLayoutCompat.
      return new LayoutUserCardToolbarContentBinding((LinearLayoutCompat) rootView,
          attentionContainer, bgCard, cardView, layoutMedal, binding_msgFrame, spaceEnd,
          spaceHeadBottom, spaceHeadTop, spaceTop, spaceTop2, topGuideLine, topLayout, tvBannedTip,
          userQqhead);
    }
    // Example: if space_top is absent, id equals ViewIds.space_top here. The message then carries
    // that id's resource name in package:type/entry form, and ids checked after it are never
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
