/*
 * Binds the views of one inflated dialog layout to typed, final fields so callers can reach each
 * view without looking it up by id. The inflate methods turn the layout resource into a view tree
 * and pass its root to bind. bind then finds every required child by its id resource, in a fixed
 * order, and hands them all to the private constructor. If any child is absent, no binding object
 * is built. Instead the first missing id found is reported by name in a NullPointerException. The
 * object holds no state beyond the views found at bind time and never changes them.
 */
package com.qq.ac.ac.tuiacbase.databinding;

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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.qq.ac.android.view.RoundImageView;

import app.resource.color.ViewIds;
import app.resource.color.LayoutIds;

import org.libpag.PAGView;

/**
 * Holds one reference per required view. Instances come only from bind, so every field is non-null
 * once an object exists. To add a view, add a field, a constructor parameter, its assignment, a
 * lookup block in bind and a constructor argument, all in the same relative order.
 */
public final class TuiChatGiftDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout giftContentLayout;

  @NonNull
  public final ConstraintLayout giftLayoutHeader;

  @NonNull
  public final ImageView giftLayoutHeaderFullLevelImg;

  @NonNull
  public final ConstraintLayout giftLayoutHeaderImg;

  @NonNull
  public final ConstraintLayout giftLayoutHeaderProgress;

  /**
   * Typed as plain View, so callers get no widget-specific methods here. Any sizing or colouring
   * of this bar has to go through the generic View API.
   */
  @NonNull
  public final View giftLayoutHeaderProgressBar;

  /**
   * Also a plain View. Like the bar above, bind only requires that it exists, whatever widget
   * class the layout gives it.
   */
  @NonNull
  public final View giftLayoutHeaderProgressBarBack;

  @NonNull
  public final ConstraintLayout giftLayoutHeaderProgressLayout;

  @NonNull
  public final TextView giftLayoutHeaderProgressText;

  /**
   * First of five rank groups, numbered 1 to 5. Each group is a RoundImageView, an ImageView whose
   * name ends in Icon and a RelativeLayout whose name ends in Layout, all looked up the same way
   * in bind.
   */
  @NonNull
  public final RoundImageView giftLayoutHeaderRank1;

  @NonNull
  public final ImageView giftLayoutHeaderRank1Icon;

  @NonNull
  public final RelativeLayout giftLayoutHeaderRank1Layout;

  @NonNull
  public final RoundImageView giftLayoutHeaderRank2;

  @NonNull
  public final ImageView giftLayoutHeaderRank2Icon;

  @NonNull
  public final RelativeLayout giftLayoutHeaderRank2Layout;

  @NonNull
  public final RoundImageView giftLayoutHeaderRank3;

  @NonNull
  public final ImageView giftLayoutHeaderRank3Icon;

  @NonNull
  public final RelativeLayout giftLayoutHeaderRank3Layout;

  @NonNull
  public final RoundImageView giftLayoutHeaderRank4;

  @NonNull
  public final ImageView giftLayoutHeaderRank4Icon;

  @NonNull
  public final RelativeLayout giftLayoutHeaderRank4Layout;

  @NonNull
  public final RoundImageView giftLayoutHeaderRank5;

  @NonNull
  public final ImageView giftLayoutHeaderRank5Icon;

  @NonNull
  public final RelativeLayout giftLayoutHeaderRank5Layout;

  @NonNull
  public final ConstraintLayout giftLayoutHeaderRankLayout;

  @NonNull
  public final TextView giftLayoutHeaderRankText;

  @NonNull
  public final ImageView giftLayoutHeaderRuleArrow;

  @NonNull
  public final TextView giftLayoutHeaderRuleText;

  @NonNull
  public final TextView giftLayoutHeaderSubText;

  @NonNull
  public final TextView giftLayoutHeaderText;

  @NonNull
  public final ConstraintLayout giftLayoutHeaderTop;

  @NonNull
  public final ConstraintLayout giftTabHeaderLayout;

  @NonNull
  public final TabLayout giftTabLayout;

  @NonNull
  public final ImageView giftTitleArrow;

  @NonNull
  public final ImageView giftTitleIcon;

  @NonNull
  public final ConstraintLayout giftTitleLayout;

  @NonNull
  public final TextView giftTitleText;

  @NonNull
  public final ImageView ivCharacterHeaderHeart;

  @NonNull
  public final RoundImageView ivCharacterHeaderImg;

  @NonNull
  public final RoundImageView ivCharacterHostImg;

  /**
   * Typed as the libpag PAGView, so the layout must declare this id with that class or a subclass.
   * Otherwise the assignment in bind fails with a ClassCastException rather than the missing-view
   * exception.
   */
  @NonNull
  public final PAGView tuiChatGiftPag;

  @NonNull
  public final ConstraintLayout tuiGiftDialogItemLayout;

  /**
   * Last field and last lookup in bind. Any view added after it must also go last in the
   * constructor's parameters and in the call that builds the object.
   */
  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private so that only bind can build an instance, after checking each view. Parameters are
   * positional and many share a type, such as ConstraintLayout, ImageView or TextView. An argument
   * swapped with another of the same type still compiles but wires the wrong view to the field.
   */
  private TuiChatGiftDialogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout giftContentLayout,
      @NonNull ConstraintLayout giftLayoutHeader, @NonNull ImageView giftLayoutHeaderFullLevelImg,
      @NonNull ConstraintLayout giftLayoutHeaderImg,
      @NonNull ConstraintLayout giftLayoutHeaderProgress,
      @NonNull View giftLayoutHeaderProgressBar, @NonNull View giftLayoutHeaderProgressBarBack,
      @NonNull ConstraintLayout giftLayoutHeaderProgressLayout,
      @NonNull TextView giftLayoutHeaderProgressText,
      @NonNull RoundImageView giftLayoutHeaderRank1, @NonNull ImageView giftLayoutHeaderRank1Icon,
      @NonNull RelativeLayout giftLayoutHeaderRank1Layout,
      @NonNull RoundImageView giftLayoutHeaderRank2, @NonNull ImageView giftLayoutHeaderRank2Icon,
      @NonNull RelativeLayout giftLayoutHeaderRank2Layout,
      @NonNull RoundImageView giftLayoutHeaderRank3, @NonNull ImageView giftLayoutHeaderRank3Icon,
      @NonNull RelativeLayout giftLayoutHeaderRank3Layout,
      @NonNull RoundImageView giftLayoutHeaderRank4, @NonNull ImageView giftLayoutHeaderRank4Icon,
      @NonNull RelativeLayout giftLayoutHeaderRank4Layout,
      @NonNull RoundImageView giftLayoutHeaderRank5, @NonNull ImageView giftLayoutHeaderRank5Icon,
      @NonNull RelativeLayout giftLayoutHeaderRank5Layout,
      @NonNull ConstraintLayout giftLayoutHeaderRankLayout,
      @NonNull TextView giftLayoutHeaderRankText, @NonNull ImageView giftLayoutHeaderRuleArrow,
      @NonNull TextView giftLayoutHeaderRuleText, @NonNull TextView giftLayoutHeaderSubText,
      @NonNull TextView giftLayoutHeaderText, @NonNull ConstraintLayout giftLayoutHeaderTop,
      @NonNull ConstraintLayout giftTabHeaderLayout, @NonNull TabLayout giftTabLayout,
      @NonNull ImageView giftTitleArrow, @NonNull ImageView giftTitleIcon,
      @NonNull ConstraintLayout giftTitleLayout, @NonNull TextView giftTitleText,
      @NonNull ImageView ivCharacterHeaderHeart, @NonNull RoundImageView ivCharacterHeaderImg,
      @NonNull RoundImageView ivCharacterHostImg, @NonNull PAGView tuiChatGiftPag,
      @NonNull ConstraintLayout tuiGiftDialogItemLayout, @NonNull ViewPager2 viewPager) {
    // Stores each argument unchanged. The constructor does no null check of its own and relies on
    // bind having rejected any missing view first.
    this.rootView = rootView;
    this.giftContentLayout = giftContentLayout;
    this.giftLayoutHeader = giftLayoutHeader;
    this.giftLayoutHeaderFullLevelImg = giftLayoutHeaderFullLevelImg;
    this.giftLayoutHeaderImg = giftLayoutHeaderImg;
    this.giftLayoutHeaderProgress = giftLayoutHeaderProgress;
    this.giftLayoutHeaderProgressBar = giftLayoutHeaderProgressBar;
    this.giftLayoutHeaderProgressBarBack = giftLayoutHeaderProgressBarBack;
    this.giftLayoutHeaderProgressLayout = giftLayoutHeaderProgressLayout;
    this.giftLayoutHeaderProgressText = giftLayoutHeaderProgressText;
    this.giftLayoutHeaderRank1 = giftLayoutHeaderRank1;
    this.giftLayoutHeaderRank1Icon = giftLayoutHeaderRank1Icon;
    this.giftLayoutHeaderRank1Layout = giftLayoutHeaderRank1Layout;
    this.giftLayoutHeaderRank2 = giftLayoutHeaderRank2;
    this.giftLayoutHeaderRank2Icon = giftLayoutHeaderRank2Icon;
    this.giftLayoutHeaderRank2Layout = giftLayoutHeaderRank2Layout;
    this.giftLayoutHeaderRank3 = giftLayoutHeaderRank3;
    this.giftLayoutHeaderRank3Icon = giftLayoutHeaderRank3Icon;
    this.giftLayoutHeaderRank3Layout = giftLayoutHeaderRank3Layout;
    this.giftLayoutHeaderRank4 = giftLayoutHeaderRank4;
    this.giftLayoutHeaderRank4Icon = giftLayoutHeaderRank4Icon;
    this.giftLayoutHeaderRank4Layout = giftLayoutHeaderRank4Layout;
    this.giftLayoutHeaderRank5 = giftLayoutHeaderRank5;
    this.giftLayoutHeaderRank5Icon = giftLayoutHeaderRank5Icon;
    this.giftLayoutHeaderRank5Layout = giftLayoutHeaderRank5Layout;
    this.giftLayoutHeaderRankLayout = giftLayoutHeaderRankLayout;
    this.giftLayoutHeaderRankText = giftLayoutHeaderRankText;
    this.giftLayoutHeaderRuleArrow = giftLayoutHeaderRuleArrow;
    this.giftLayoutHeaderRuleText = giftLayoutHeaderRuleText;
    this.giftLayoutHeaderSubText = giftLayoutHeaderSubText;
    this.giftLayoutHeaderText = giftLayoutHeaderText;
    this.giftLayoutHeaderTop = giftLayoutHeaderTop;
    this.giftTabHeaderLayout = giftTabHeaderLayout;
    this.giftTabLayout = giftTabLayout;
    this.giftTitleArrow = giftTitleArrow;
    this.giftTitleIcon = giftTitleIcon;
    this.giftTitleLayout = giftTitleLayout;
    this.giftTitleText = giftTitleText;
    this.ivCharacterHeaderHeart = ivCharacterHeaderHeart;
    this.ivCharacterHeaderImg = ivCharacterHeaderImg;
    this.ivCharacterHostImg = ivCharacterHostImg;
    this.tuiChatGiftPag = tuiChatGiftPag;
    this.tuiGiftDialogItemLayout = tuiGiftDialogItemLayout;
    this.viewPager = viewPager;
  }

  /**
   * Returns the root passed to bind. With inflate it is the newly inflated root, not the parent it
   * may have been added to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument inflate with a null parent and attachToParent false. The
   * root is returned unattached, and its layout params are not resolved against any parent.
   */
  @NonNull
  public static TuiChatGiftDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TuiChatGiftDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, because an attaching inflate returns the parent
    // instead of the new root, and bind needs the root. The parent, when non-null, still lets the
    // inflater build layout params for the root.
    View root = inflater.inflate(LayoutIds.tui_chat_gift_dialog_layout, parent, false);
    // Attaching is done by hand after inflation. parent must be non-null whenever attachToParent
    // is true, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView. So if a required view is missing, the exception comes after the
    // root has already been added to the parent.
    return bind(root);
  }

  /**
   * Takes a root that must already contain every required child and must itself be a
   * ConstraintLayout. Works on any tree with matching ids, whether it came from inflate or from
   * elsewhere.
   */
  @NonNull
  public static TuiChatGiftDialogLayoutBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so it still holds the id of the failed lookup after a
    // break. The error path uses it to name that id.
    int id;
    // Each break leaves this block early and skips the constructor call. Control falls through to
    // the exception at the end, so only a complete set of views ever reaches the return.
    missingId: {
      id = ViewIds.gift_content_layout;
      // ViewBindings.findChildViewById searches below rootView for the id and returns null when it
      // is not found. The result is cast to the declared type by generic inference, so a view of
      // the wrong class throws ClassCastException here, not the missing-view error.
      ConstraintLayout giftContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftContentLayout == null) {
        break missingId;
      }

      id = ViewIds.gift_layout_header;
      ConstraintLayout giftLayoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (giftLayoutHeader == null) {
        break missingId;
      }

      id = ViewIds.gift_layout_header_full_level_img;
      ImageView giftLayoutHeaderFullLevelImg = ViewBindings.findChildViewById(rootView, id);
      if (giftLayoutHeaderFullLevelImg == null) {
        break missingId;
      }

      id = ViewIds.gift_layout_header_img;
      ConstraintLayout giftLayoutHeaderImg = ViewBindings.findChildViewById(rootView, id);
      if (giftLayoutHeaderImg == null) {
        break missingId;
      }

      id = ViewIds.gift_layout_header_progress;
      ConstraintLayout giftLayoutHeaderProgress = ViewBindings.findChildViewById(rootView, id);
      if (giftLayoutHeaderProgress == null) {
        break missingId;
      }

      id = ViewIds.gift_layout_header_progress_bar;
      View giftLayoutHeaderProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (giftLayoutHeaderProgressBar == null) {
        break missingId;
      }

      id = ViewIds.gift_layout_header_progress_bar_back;
      View giftLayoutHeaderProgressBarBack = ViewBindings.findChildViewById(rootView, id);
      if (giftLayoutHeaderProgressBarBack == null) {
        break missingId;
      }

      id = ViewIds.gift_layout_header_progress_layout;
      ConstraintLayout giftLayoutHeaderProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftLayoutHeaderProgressLayout == null) {
        break missingId;
      }

      id = ViewIds.gift_layout_header_progress_text;
      TextView giftLayoutHeaderProgressText = ViewBindings.findChildViewById(rootView, id);
      if (giftLayoutHeaderProgressText == null) {
        break missingId;
      }

      // Rank lookups go in the order view, icon, layout, for rank 1 through rank 5. If both a rank
      // 2 icon and a rank 3 view are missing, only the rank 2 icon is named, since the first null
      // stops the search.
      id = ViewIds.gift_layout_header_rank_1;
      RoundImageView giftLayoutHeaderRank1 = ViewBindings.findChildViewById(rootView, id);
      if (giftLayoutHeaderRank1 == null) {
        break missingId;
      }

      id = ViewIds.gift_layout_header_rank_1_icon;
      ImageView giftLayoutHeaderRank1Icon = ViewBindings.findChildViewById(rootView, id);
      if (giftLayoutHeaderRank1Icon == null) {
        break missingId;
      }

      id = ViewIds.gift_layout_header_rank_1_layout;
      RelativeLayout giftLayoutHeaderRank1Layout = ViewBindings.findChildViewById(rootView, id);
      if (giftLayoutHeaderRank1Layout == null) {
        break missingId;
      }

      id = ViewIds.gift_layout_header_rank_2;
      RoundImageView giftLayoutHeaderRank2 = ViewBindings.findChildViewById(rootView, id);
      if (giftLayoutHeaderRank2 == null) {
        break missingId;
      }

      id = ViewIds.gift_layout_header_rank_2_icon;
      ImageView giftLayoutHeaderRank2Icon = ViewBindings.findChildViewById(rootView, id);
      if (giftLayoutHeaderRank2Icon == null) {
        break missingId;
      }

      id = ViewIds.gift_layout_header_rank_2_layout;
      RelativeLayout giftLayoutHeaderRank2Layout = ViewBindings.findChildViewById(rootView, id);
      if (giftLayoutHeaderRank2Layout == null) {
        break missingId;
      }

      id = ViewIds.gift_layout_header_rank_3;
      RoundImageView giftLayoutHeaderRank3 = ViewBindings.findChildViewById(rootView, id);
      if (giftLayoutHeaderRank3 == null) {
        break missingId;
      }

      id = ViewIds.gift_layout_header_rank_3_icon;
      ImageView giftLayoutHeaderRank3Icon = ViewBindings.findChildViewById(rootView, id);
      if (giftLayoutHeaderRank3Icon == null) {
        break missingId;
      }

      id = ViewIds.gift_layout_header_rank_3_layout;
      RelativeLayout giftLayoutHeaderRank3Layout = ViewBindings.findChildViewById(rootView, id);
      if (giftLayoutHeaderRank3Layout == null) {
        break missingId;
      }

      id = ViewIds.gift_layout_header_rank_4;
      RoundImageView giftLayoutHeaderRank4 = ViewBindings.findChildViewById(rootView, id);
      if (giftLayoutHeaderRank4 == null) {
        break missingId;
      }

      id = ViewIds.gift_layout_header_rank_4_icon;
      ImageView giftLayoutHeaderRank4Icon = ViewBindings.findChildViewById(rootView, id);
      if (giftLayoutHeaderRank4Icon == null) {
        break missingId;
      }

      id = ViewIds.gift_layout_header_rank_4_layout;
      RelativeLayout giftLayoutHeaderRank4Layout = ViewBindings.findChildViewById(rootView, id);
      if (giftLayoutHeaderRank4Layout == null) {
        break missingId;
      }

      id = ViewIds.gift_layout_header_rank_5;
      RoundImageView giftLayoutHeaderRank5 = ViewBindings.findChildViewById(rootView, id);
      if (giftLayoutHeaderRank5 == null) {
        break missingId;
      }

      id = ViewIds.gift_layout_header_rank_5_icon;
      ImageView giftLayoutHeaderRank5Icon = ViewBindings.findChildViewById(rootView, id);
      if (giftLayoutHeaderRank5Icon == null) {
        break missingId;
      }

      id = ViewIds.gift_layout_header_rank_5_layout;
      RelativeLayout giftLayoutHeaderRank5Layout = ViewBindings.findChildViewById(rootView, id);
      if (giftLayoutHeaderRank5Layout == null) {
        break missingId;
      }

      id = ViewIds.gift_layout_header_rank_layout;
      ConstraintLayout giftLayoutHeaderRankLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftLayoutHeaderRankLayout == null) {
        break missingId;
      }

      id = ViewIds.gift_layout_header_rank_text;
      TextView giftLayoutHeaderRankText = ViewBindings.findChildViewById(rootView, id);
      if (giftLayoutHeaderRankText == null) {
        break missingId;
      }

      id = ViewIds.gift_layout_header_rule_arrow;
      ImageView giftLayoutHeaderRuleArrow = ViewBindings.findChildViewById(rootView, id);
      if (giftLayoutHeaderRuleArrow == null) {
        break missingId;
      }

      id = ViewIds.gift_layout_header_rule_text;
      TextView giftLayoutHeaderRuleText = ViewBindings.findChildViewById(rootView, id);
      if (giftLayoutHeaderRuleText == null) {
        break missingId;
      }

      id = ViewIds.gift_layout_header_sub_text;
      TextView giftLayoutHeaderSubText = ViewBindings.findChildViewById(rootView, id);
      if (giftLayoutHeaderSubText == null) {
        break missingId;
      }

      id = ViewIds.gift_layout_header_text;
      TextView giftLayoutHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (giftLayoutHeaderText == null) {
        break missingId;
      }

      id = ViewIds.gift_layout_header_top;
      ConstraintLayout giftLayoutHeaderTop = ViewBindings.findChildViewById(rootView, id);
      if (giftLayoutHeaderTop == null) {
        break missingId;
      }

      id = ViewIds.gift_tab_header_layout;
      ConstraintLayout giftTabHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftTabHeaderLayout == null) {
        break missingId;
      }

      // Requires a material TabLayout under this id. Any pairing of this tab bar with the
      // ViewPager2 found below is left to callers, as bind only looks the two views up.
      id = ViewIds.gift_tab_layout;
      TabLayout giftTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftTabLayout == null) {
        break missingId;
      }

      id = ViewIds.gift_title_arrow;
      ImageView giftTitleArrow = ViewBindings.findChildViewById(rootView, id);
      if (giftTitleArrow == null) {
        break missingId;
      }

      id = ViewIds.gift_title_icon;
      ImageView giftTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (giftTitleIcon == null) {
        break missingId;
      }

      id = ViewIds.gift_title_layout;
      ConstraintLayout giftTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftTitleLayout == null) {
        break missingId;
      }

      id = ViewIds.gift_title_text;
      TextView giftTitleText = ViewBindings.findChildViewById(rootView, id);
      if (giftTitleText == null) {
        break missingId;
      }

      id = ViewIds.iv_character_header_heart;
      ImageView ivCharacterHeaderHeart = ViewBindings.findChildViewById(rootView, id);
      if (ivCharacterHeaderHeart == null) {
        break missingId;
      }

      id = ViewIds.iv_character_header_img;
      RoundImageView ivCharacterHeaderImg = ViewBindings.findChildViewById(rootView, id);
      if (ivCharacterHeaderImg == null) {
        break missingId;
      }

      id = ViewIds.iv_character_host_img;
      RoundImageView ivCharacterHostImg = ViewBindings.findChildViewById(rootView, id);
      if (ivCharacterHostImg == null) {
        break missingId;
      }

      // The animation view is found like any other child. A layout variant without it makes bind
      // fail as a whole rather than return a binding with a null field.
      id = ViewIds.tui_chat_gift_pag;
      PAGView tuiChatGiftPag = ViewBindings.findChildViewById(rootView, id);
      if (tuiChatGiftPag == null) {
        break missingId;
      }

      id = ViewIds.tui_gift_dialog_item_layout;
      ConstraintLayout tuiGiftDialogItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (tuiGiftDialogItemLayout == null) {
        break missingId;
      }

      id = ViewIds.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. The root is cast to
      // ConstraintLayout here, so a root of another class throws ClassCastException at this line,
      // after all children were found. Arguments follow the constructor's parameter order exactly.
      return new TuiChatGiftDialogLayoutBinding((ConstraintLayout) rootView, giftContentLayout,
          giftLayoutHeader, giftLayoutHeaderFullLevelImg, giftLayoutHeaderImg,
          giftLayoutHeaderProgress, giftLayoutHeaderProgressBar, giftLayoutHeaderProgressBarBack,
          giftLayoutHeaderProgressLayout, giftLayoutHeaderProgressText, giftLayoutHeaderRank1,
          giftLayoutHeaderRank1Icon, giftLayoutHeaderRank1Layout, giftLayoutHeaderRank2,
          giftLayoutHeaderRank2Icon, giftLayoutHeaderRank2Layout, giftLayoutHeaderRank3,
          giftLayoutHeaderRank3Icon, giftLayoutHeaderRank3Layout, giftLayoutHeaderRank4,
          giftLayoutHeaderRank4Icon, giftLayoutHeaderRank4Layout, giftLayoutHeaderRank5,
          giftLayoutHeaderRank5Icon, giftLayoutHeaderRank5Layout, giftLayoutHeaderRankLayout,
          giftLayoutHeaderRankText, giftLayoutHeaderRuleArrow, giftLayoutHeaderRuleText,
          giftLayoutHeaderSubText, giftLayoutHeaderText, giftLayoutHeaderTop, giftTabHeaderLayout,
          giftTabLayout, giftTitleArrow, giftTitleIcon, giftTitleLayout, giftTitleText,
          ivCharacterHeaderHeart, ivCharacterHeaderImg, ivCharacterHostImg, tuiChatGiftPag,
          tuiGiftDialogItemLayout, viewPager);
    }
    // Reached only by a break, with id set to the id being looked up at that moment. For example,
    // if gift_layout_header_img is absent, the earlier lookups succeed, id is set to
    // ViewIds.gift_layout_header_img and the null check breaks out. getResourceName then returns
    // its full name, in the form package:id/gift_layout_header_img. If the id is unknown to these
    // Resources, this call throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException whose message ends with the resource
    // name. Callers catching it see only the first missing view, never the full list.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
