/*
 * Wraps the inflated comic detail layout, whose root is a FrameLayout, in one object that holds
 * typed references to its app bar, cover views, animation views, list, page state view and share
 * button, plus nested bindings for the action bar, basic info and bottom float sections. Callers
 * either inflate the layout through inflate, which hands the new view to bind, or call bind on a
 * view that is already inflated. bind looks up each required child by id in a fixed order and
 * builds the binding only when every lookup succeeds. The first absent id stops the search and is
 * reported by resource name in a NullPointerException.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.reader.comic.drama.DramaEntryButton;
import com.qq.ac.android.view.PageStateView;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.ShareBtnView;
import com.qq.ac.android.view.blur.BlurLayout;

import org.libpag.PAGView;

/**
 * Every field is final and set once, so a binding keeps pointing at the view tree it was built
 * from for its whole life.
 */
public final class ActivityComicDetailBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot; the public root field refers to this same object.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the nested binding built from the action_bar child, so the action bar's own views are
   * reached through it rather than through a raw View.
   */
  @NonNull
  public final ActionbarComicDetailBinding actionBar;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * This button and btnEnterDramaPlayer share the DramaEntryButton type but are found under two
   * different ids, btn_enter_drama and btn_enter_drama_player.
   */
  @NonNull
  public final DramaEntryButton btnEnterDrama;

  @NonNull
  public final DramaEntryButton btnEnterDramaPlayer;

  @NonNull
  public final CollapsingToolbarLayout collapsing;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final BlurLayout coverBlur;

  /**
   * Bound as a plain View, so only the base View API is available on it without a cast.
   */
  @NonNull
  public final View coverMask;

  @NonNull
  public final RoundImageView coverSmall;

  @NonNull
  public final PAGView famousComicEffect;

  @NonNull
  public final LottieAnimationView iconPlay;

  /**
   * Nested bindings for the item_basic_info and item_bottom_float children; bind stores these
   * binding objects rather than the views they were built from.
   */
  @NonNull
  public final ComicDetailBasicInfoBinding itemBasicInfo;

  @NonNull
  public final ComicDetailBottomFloatBinding itemBottomFloat;

  @NonNull
  public final PageStateView pageState;

  @NonNull
  public final RecyclerView recycle;

  /**
   * Not found by id: bind fills it with rootView itself, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final PAGView starGiftPag;

  @NonNull
  public final FrameLayout tyPlayerFrame;

  @NonNull
  public final ShareBtnView viewShare;

  /**
   * Only stores what bind has already located and checks nothing itself, so every argument must be
   * a view or binding that bind has found.
   */
  private ActivityComicDetailBinding(@NonNull FrameLayout rootView,
      @NonNull ActionbarComicDetailBinding actionBar, @NonNull AppBarLayout appbar,
      @NonNull DramaEntryButton btnEnterDrama, @NonNull DramaEntryButton btnEnterDramaPlayer,
      @NonNull CollapsingToolbarLayout collapsing, @NonNull ImageView cover,
      @NonNull BlurLayout coverBlur, @NonNull View coverMask, @NonNull RoundImageView coverSmall,
      @NonNull PAGView famousComicEffect, @NonNull LottieAnimationView iconPlay,
      @NonNull ComicDetailBasicInfoBinding itemBasicInfo,
      @NonNull ComicDetailBottomFloatBinding itemBottomFloat, @NonNull PageStateView pageState,
      @NonNull RecyclerView recycle, @NonNull FrameLayout root, @NonNull PAGView starGiftPag,
      @NonNull FrameLayout tyPlayerFrame, @NonNull ShareBtnView viewShare) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.appbar = appbar;
    this.btnEnterDrama = btnEnterDrama;
    this.btnEnterDramaPlayer = btnEnterDramaPlayer;
    this.collapsing = collapsing;
    this.cover = cover;
    this.coverBlur = coverBlur;
    this.coverMask = coverMask;
    this.coverSmall = coverSmall;
    this.famousComicEffect = famousComicEffect;
    this.iconPlay = iconPlay;
    this.itemBasicInfo = itemBasicInfo;
    this.itemBottomFloat = itemBottomFloat;
    this.pageState = pageState;
    this.recycle = recycle;
    this.root = root;
    this.starGiftPag = starGiftPag;
    this.tyPlayerFrame = tyPlayerFrame;
    this.viewShare = viewShare;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityComicDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityComicDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params from it, while false keeps the view
    // detached; attaching happens just below through addView, so when attachToParent is true
    // parent must not be null.
    View root = inflater.inflate(LayoutRes2.activity_comic_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Whether or not the view was attached, the same id lookups in bind run on the new root.
    return bind(root);
  }

  @NonNull
  public static ActivityComicDetailBinding bind(@NonNull View rootView) {
    // Always holds the id most recently tried, so after a break it names the view that was not
    // found.
    int id;
    // Each failed lookup breaks out of this labeled block to the error path after it; the return
    // inside is reached only when all eighteen lookups succeed.
    missingId: {
      id = ViewIds.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The found view is handed to the nested binding's bind, and that binding, not the raw view,
      // is kept for the actionBar field.
      ActionbarComicDetailBinding binding_actionBar = ActionbarComicDetailBinding.bind(actionBar);

      id = ViewIds.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = ViewIds.btn_enter_drama;
      DramaEntryButton btnEnterDrama = ViewBindings.findChildViewById(rootView, id);
      if (btnEnterDrama == null) {
        break missingId;
      }

      id = ViewIds.btn_enter_drama_player;
      DramaEntryButton btnEnterDramaPlayer = ViewBindings.findChildViewById(rootView, id);
      if (btnEnterDramaPlayer == null) {
        break missingId;
      }

      id = ViewIds.collapsing;
      CollapsingToolbarLayout collapsing = ViewBindings.findChildViewById(rootView, id);
      if (collapsing == null) {
        break missingId;
      }

      id = ViewIds.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = ViewIds.cover_blur;
      BlurLayout coverBlur = ViewBindings.findChildViewById(rootView, id);
      if (coverBlur == null) {
        break missingId;
      }

      id = ViewIds.cover_mask;
      View coverMask = ViewBindings.findChildViewById(rootView, id);
      if (coverMask == null) {
        break missingId;
      }

      id = ViewIds.cover_small;
      RoundImageView coverSmall = ViewBindings.findChildViewById(rootView, id);
      if (coverSmall == null) {
        break missingId;
      }

      id = ViewIds.famous_comic_effect;
      PAGView famousComicEffect = ViewBindings.findChildViewById(rootView, id);
      if (famousComicEffect == null) {
        break missingId;
      }

      id = ViewIds.icon_play;
      LottieAnimationView iconPlay = ViewBindings.findChildViewById(rootView, id);
      if (iconPlay == null) {
        break missingId;
      }

      id = ViewIds.item_basic_info;
      // Fetched as a plain View because it is only used as the root passed to
      // ComicDetailBasicInfoBinding.bind, which runs only after the null check.
      View itemBasicInfo = ViewBindings.findChildViewById(rootView, id);
      if (itemBasicInfo == null) {
        break missingId;
      }
      ComicDetailBasicInfoBinding binding_itemBasicInfo = ComicDetailBasicInfoBinding.bind(itemBasicInfo);

      id = ViewIds.item_bottom_float;
      View itemBottomFloat = ViewBindings.findChildViewById(rootView, id);
      if (itemBottomFloat == null) {
        break missingId;
      }
      ComicDetailBottomFloatBinding binding_itemBottomFloat = ComicDetailBottomFloatBinding.bind(itemBottomFloat);

      id = ViewIds.page_state;
      PageStateView pageState = ViewBindings.findChildViewById(rootView, id);
      if (pageState == null) {
        break missingId;
      }

      id = ViewIds.recycle;
      RecyclerView recycle = ViewBindings.findChildViewById(rootView, id);
      if (recycle == null) {
        break missingId;
      }

      // No lookup here: the root view itself fills the root field, and the cast throws
      // ClassCastException if rootView is not a FrameLayout.
      FrameLayout root = (FrameLayout) rootView;

      id = ViewIds.star_gift_pag;
      PAGView starGiftPag = ViewBindings.findChildViewById(rootView, id);
      if (starGiftPag == null) {
        break missingId;
      }

      id = ViewIds.ty_player_frame;
      FrameLayout tyPlayerFrame = ViewBindings.findChildViewById(rootView, id);
      if (tyPlayerFrame == null) {
        break missingId;
      }

      id = ViewIds.view_share;
      ShareBtnView viewShare = ViewBindings.findChildViewById(rootView, id);
      if (viewShare == null) {
        break missingId;
      }

      // rootView is passed twice, once as the private root returned by getRoot and once as the
      // public root field.
      return new ActivityComicDetailBinding((FrameLayout) rootView, binding_actionBar, appbar,
          btnEnterDrama, btnEnterDramaPlayer, collapsing, cover, coverBlur, coverMask, coverSmall,
          famousComicEffect, iconPlay, binding_itemBasicInfo, binding_itemBottomFloat, pageState,
          recycle, root, starGiftPag, tyPlayerFrame, viewShare);
    }
    // Turns the numeric id into its resource name for the message. For example, if cover_blur is
    // absent, the search stops there and the message names cover_blur, even if later views are
    // missing too.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is treated as a fatal layout mismatch, so bind never returns a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
