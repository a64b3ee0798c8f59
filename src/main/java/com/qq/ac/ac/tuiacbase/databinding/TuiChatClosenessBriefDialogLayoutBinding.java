/*
 * Gives typed access to the views of the tui_chat_closeness_brief_dialog_layout layout, so callers
 * do not have to look up ids again and again. Both inflate overloads build the view tree and then
 * hand it to bind. bind looks up 26 child ids in a fixed order and passes the results to the
 * private constructor, which only stores them. Instances come only from bind, so every public
 * field holds a view found in the tree. If any id is absent, no binding is made and bind throws.
 */
package com.qq.ac.ac.tuiacbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.view.PageStateView;
import com.qq.ac.android.view.RoundImageView;

import app.resource.color.LayoutIds;
import app.resource.color.ViewIds;

/**
 * All fields are final and set once by the private constructor, so bind is the only way to get an
 * instance and the references never change afterwards.
 */
public final class TuiChatClosenessBriefDialogLayoutBinding implements ViewBinding {
  /**
   * This is the same object passed to bind, cast to ConstraintLayout, and it is exposed only
   * through getRoot to meet the ViewBinding contract.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field below is non-null because bind throws before the constructor runs if
   * any lookup returns null. Each field name is the camel-case form of its view id, for example
   * card_album_new_arrow becomes cardAlbumNewArrow.
   */
  @NonNull
  public final ImageView cardAlbumNewArrow;

  @NonNull
  public final TextView cardAlbumNewMsg;

  @NonNull
  public final TextView giftBriefAlbumDesc;

  @NonNull
  public final ConstraintLayout giftBriefAlbumLayout;

  @NonNull
  public final RecyclerView giftBriefAlbumList;

  @NonNull
  public final ImageView giftBriefAlbumOpenBtn;

  @NonNull
  public final TextView giftBriefAlbumTitle;

  @NonNull
  public final ConstraintLayout giftBriefAlbumTitleLayout;

  @NonNull
  public final ConstraintLayout giftBriefContentLayout;

  @NonNull
  public final RoundImageView giftBriefHeaderCharacterImg;

  @NonNull
  public final FrameLayout giftBriefHeaderCharacterImgLayout;

  @NonNull
  public final ConstraintLayout giftBriefHeaderLayout;

  @NonNull
  public final TextView giftBriefHeaderLeftBtn;

  @NonNull
  public final TextView giftBriefHeaderLeftContent;

  @NonNull
  public final ConstraintLayout giftBriefHeaderLeftLayout;

  @NonNull
  public final TextView giftBriefHeaderLeftTitle;

  @NonNull
  public final ConstraintLayout giftBriefHeaderRightLayout;

  @NonNull
  public final RoundImageView giftBriefHeaderUserImg;

  @NonNull
  public final RecyclerView giftBriefRankList;

  @NonNull
  public final ImageView giftLayoutHeaderFullLevelImg;

  @NonNull
  public final ConstraintLayout giftLayoutHeaderProgress;

  /**
   * Typed as plain View, so a caller that needs a narrower type must cast it.
   */
  @NonNull
  public final View giftLayoutHeaderProgressBar;

  @NonNull
  public final View giftLayoutHeaderProgressBarBack;

  @NonNull
  public final TextView giftLayoutHeaderProgressText;

  @NonNull
  public final PageStateView pageState;

  @NonNull
  public final ConstraintLayout tuiGiftDialogItemLayout;

  /**
   * Only stores references, with no lookups or checks of its own, and relies on bind for a
   * non-null view in each position. Many parameters share a type (TextView, ConstraintLayout), so
   * the compiler would not catch two swapped arguments.
   */
  private TuiChatClosenessBriefDialogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cardAlbumNewArrow, @NonNull TextView cardAlbumNewMsg,
      @NonNull TextView giftBriefAlbumDesc, @NonNull ConstraintLayout giftBriefAlbumLayout,
      @NonNull RecyclerView giftBriefAlbumList, @NonNull ImageView giftBriefAlbumOpenBtn,
      @NonNull TextView giftBriefAlbumTitle, @NonNull ConstraintLayout giftBriefAlbumTitleLayout,
      @NonNull ConstraintLayout giftBriefContentLayout,
      @NonNull RoundImageView giftBriefHeaderCharacterImg,
      @NonNull FrameLayout giftBriefHeaderCharacterImgLayout,
      @NonNull ConstraintLayout giftBriefHeaderLayout, @NonNull TextView giftBriefHeaderLeftBtn,
      @NonNull TextView giftBriefHeaderLeftContent,
      @NonNull ConstraintLayout giftBriefHeaderLeftLayout,
      @NonNull TextView giftBriefHeaderLeftTitle,
      @NonNull ConstraintLayout giftBriefHeaderRightLayout,
      @NonNull RoundImageView giftBriefHeaderUserImg, @NonNull RecyclerView giftBriefRankList,
      @NonNull ImageView giftLayoutHeaderFullLevelImg,
      @NonNull ConstraintLayout giftLayoutHeaderProgress, @NonNull View giftLayoutHeaderProgressBar,
      @NonNull View giftLayoutHeaderProgressBarBack,
      @NonNull TextView giftLayoutHeaderProgressText, @NonNull PageStateView pageState,
      @NonNull ConstraintLayout tuiGiftDialogItemLayout) {
    this.rootView = rootView;
    this.cardAlbumNewArrow = cardAlbumNewArrow;
    this.cardAlbumNewMsg = cardAlbumNewMsg;
    this.giftBriefAlbumDesc = giftBriefAlbumDesc;
    this.giftBriefAlbumLayout = giftBriefAlbumLayout;
    this.giftBriefAlbumList = giftBriefAlbumList;
    this.giftBriefAlbumOpenBtn = giftBriefAlbumOpenBtn;
    this.giftBriefAlbumTitle = giftBriefAlbumTitle;
    this.giftBriefAlbumTitleLayout = giftBriefAlbumTitleLayout;
    this.giftBriefContentLayout = giftBriefContentLayout;
    this.giftBriefHeaderCharacterImg = giftBriefHeaderCharacterImg;
    this.giftBriefHeaderCharacterImgLayout = giftBriefHeaderCharacterImgLayout;
    this.giftBriefHeaderLayout = giftBriefHeaderLayout;
    this.giftBriefHeaderLeftBtn = giftBriefHeaderLeftBtn;
    this.giftBriefHeaderLeftContent = giftBriefHeaderLeftContent;
    this.giftBriefHeaderLeftLayout = giftBriefHeaderLeftLayout;
    this.giftBriefHeaderLeftTitle = giftBriefHeaderLeftTitle;
    this.giftBriefHeaderRightLayout = giftBriefHeaderRightLayout;
    this.giftBriefHeaderUserImg = giftBriefHeaderUserImg;
    this.giftBriefRankList = giftBriefRankList;
    this.giftLayoutHeaderFullLevelImg = giftLayoutHeaderFullLevelImg;
    this.giftLayoutHeaderProgress = giftLayoutHeaderProgress;
    this.giftLayoutHeaderProgressBar = giftLayoutHeaderProgressBar;
    this.giftLayoutHeaderProgressBarBack = giftLayoutHeaderProgressBarBack;
    this.giftLayoutHeaderProgressText = giftLayoutHeaderProgressText;
    this.pageState = pageState;
    this.tuiGiftDialogItemLayout = tuiGiftDialogItemLayout;
  }

  /**
   * Returns the top of the bound tree, which is the view to attach or show. The child fields all
   * live inside it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's XML layout attributes are not resolved against a container and
   * nothing is attached.
   */
  @NonNull
  public static TuiChatClosenessBriefDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TuiChatClosenessBriefDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true, so the inflater returns the layout's own root
    // rather than parent. A non-null parent still supplies layout params, and attaching is done
    // separately below.
    View root = inflater.inflate(LayoutIds.tui_chat_closeness_brief_dialog_layout, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a view is missing, the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Works on a tree that was inflated elsewhere. rootView must be a ConstraintLayout, or the cast
   * at the return throws ClassCastException, and only after all lookups have succeeded.
   */
  @NonNull
  public static TuiChatClosenessBriefDialogLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the exception can name the missing view.
    int id;
    // Each step sets id first and then breaks out of this block on null. The only normal exit is
    // the return at the end, so reaching the code after the block means the current id was not
    // found. Lookups run in field order, so when several views are missing only the first in this
    // sequence is reported. Example: if card_album_new_arrow is present but card_album_new_msg is
    // not, the second check breaks with id equal to ViewIds.card_album_new_msg, and the message
    // names that resource.
    missingId: {
      id = ViewIds.card_album_new_arrow;
      // findChildViewById returns null when no view with this id is found under rootView. A found
      // view of a different class fails the generic assignment with ClassCastException rather than
      // yielding null.
      ImageView cardAlbumNewArrow = ViewBindings.findChildViewById(rootView, id);
      if (cardAlbumNewArrow == null) {
        break missingId;
      }

      id = ViewIds.card_album_new_msg;
      TextView cardAlbumNewMsg = ViewBindings.findChildViewById(rootView, id);
      if (cardAlbumNewMsg == null) {
        break missingId;
      }

      id = ViewIds.gift_brief_album_desc;
      TextView giftBriefAlbumDesc = ViewBindings.findChildViewById(rootView, id);
      if (giftBriefAlbumDesc == null) {
        break missingId;
      }

      id = ViewIds.gift_brief_album_layout;
      ConstraintLayout giftBriefAlbumLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftBriefAlbumLayout == null) {
        break missingId;
      }

      id = ViewIds.gift_brief_album_list;
      RecyclerView giftBriefAlbumList = ViewBindings.findChildViewById(rootView, id);
      if (giftBriefAlbumList == null) {
        break missingId;
      }

      id = ViewIds.gift_brief_album_open_btn;
      ImageView giftBriefAlbumOpenBtn = ViewBindings.findChildViewById(rootView, id);
      if (giftBriefAlbumOpenBtn == null) {
        break missingId;
      }

      id = ViewIds.gift_brief_album_title;
      TextView giftBriefAlbumTitle = ViewBindings.findChildViewById(rootView, id);
      if (giftBriefAlbumTitle == null) {
        break missingId;
      }

      id = ViewIds.gift_brief_album_title_layout;
      ConstraintLayout giftBriefAlbumTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftBriefAlbumTitleLayout == null) {
        break missingId;
      }

      id = ViewIds.gift_brief_content_layout;
      ConstraintLayout giftBriefContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftBriefContentLayout == null) {
        break missingId;
      }

      id = ViewIds.gift_brief_header_character_img;
      RoundImageView giftBriefHeaderCharacterImg = ViewBindings.findChildViewById(rootView, id);
      if (giftBriefHeaderCharacterImg == null) {
        break missingId;
      }

      id = ViewIds.gift_brief_header_character_img_layout;
      FrameLayout giftBriefHeaderCharacterImgLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftBriefHeaderCharacterImgLayout == null) {
        break missingId;
      }

      id = ViewIds.gift_brief_header_layout;
      ConstraintLayout giftBriefHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftBriefHeaderLayout == null) {
        break missingId;
      }

      id = ViewIds.gift_brief_header_left_btn;
      TextView giftBriefHeaderLeftBtn = ViewBindings.findChildViewById(rootView, id);
      if (giftBriefHeaderLeftBtn == null) {
        break missingId;
      }

      id = ViewIds.gift_brief_header_left_content;
      TextView giftBriefHeaderLeftContent = ViewBindings.findChildViewById(rootView, id);
      if (giftBriefHeaderLeftContent == null) {
        break missingId;
      }

      id = ViewIds.gift_brief_header_left_layout;
      ConstraintLayout giftBriefHeaderLeftLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftBriefHeaderLeftLayout == null) {
        break missingId;
      }

      id = ViewIds.gift_brief_header_left_title;
      TextView giftBriefHeaderLeftTitle = ViewBindings.findChildViewById(rootView, id);
      if (giftBriefHeaderLeftTitle == null) {
        break missingId;
      }

      id = ViewIds.gift_brief_header_right_layout;
      ConstraintLayout giftBriefHeaderRightLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftBriefHeaderRightLayout == null) {
        break missingId;
      }

      id = ViewIds.gift_brief_header_user_img;
      RoundImageView giftBriefHeaderUserImg = ViewBindings.findChildViewById(rootView, id);
      if (giftBriefHeaderUserImg == null) {
        break missingId;
      }

      id = ViewIds.gift_brief_rank_list;
      RecyclerView giftBriefRankList = ViewBindings.findChildViewById(rootView, id);
      if (giftBriefRankList == null) {
        break missingId;
      }

      id = ViewIds.gift_layout_header_full_level_img;
      ImageView giftLayoutHeaderFullLevelImg = ViewBindings.findChildViewById(rootView, id);
      if (giftLayoutHeaderFullLevelImg == null) {
        break missingId;
      }

      id = ViewIds.gift_layout_header_progress;
      ConstraintLayout giftLayoutHeaderProgress = ViewBindings.findChildViewById(rootView, id);
      if (giftLayoutHeaderProgress == null) {
        break missingId;
      }

      id = ViewIds.gift_layout_header_progress_bar;
      // Requested as plain View, so any view class carrying this id passes the lookup.
      View giftLayoutHeaderProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (giftLayoutHeaderProgressBar == null) {
        break missingId;
      }

      id = ViewIds.gift_layout_header_progress_bar_back;
      View giftLayoutHeaderProgressBarBack = ViewBindings.findChildViewById(rootView, id);
      if (giftLayoutHeaderProgressBarBack == null) {
        break missingId;
      }

      id = ViewIds.gift_layout_header_progress_text;
      TextView giftLayoutHeaderProgressText = ViewBindings.findChildViewById(rootView, id);
      if (giftLayoutHeaderProgressText == null) {
        break missingId;
      }

      id = ViewIds.page_state;
      PageStateView pageState = ViewBindings.findChildViewById(rootView, id);
      if (pageState == null) {
        break missingId;
      }

      id = ViewIds.tui_gift_dialog_item_layout;
      ConstraintLayout tuiGiftDialogItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (tuiGiftDialogItemLayout == null) {
        break missingId;
      }

      // Reached only when all 26 lookups returned non-null. The arguments must stay in the
      // constructor's parameter order, since same-typed views could be swapped without a compile
      // error.
      return new TuiChatClosenessBriefDialogLayoutBinding((ConstraintLayout) rootView,
          cardAlbumNewArrow, cardAlbumNewMsg, giftBriefAlbumDesc, giftBriefAlbumLayout,
          giftBriefAlbumList, giftBriefAlbumOpenBtn, giftBriefAlbumTitle, giftBriefAlbumTitleLayout,
          giftBriefContentLayout, giftBriefHeaderCharacterImg, giftBriefHeaderCharacterImgLayout,
          giftBriefHeaderLayout, giftBriefHeaderLeftBtn, giftBriefHeaderLeftContent,
          giftBriefHeaderLeftLayout, giftBriefHeaderLeftTitle, giftBriefHeaderRightLayout,
          giftBriefHeaderUserImg, giftBriefRankList, giftLayoutHeaderFullLevelImg,
          giftLayoutHeaderProgress, giftLayoutHeaderProgressBar, giftLayoutHeaderProgressBarBack,
          giftLayoutHeaderProgressText, pageState, tuiGiftDialogItemLayout);
    }
    // Converts the numeric id into its full resource name (package:type/entry) for the message.
    // This line runs only after a break out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a caller never receives a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
