/*
 * Binds the views of one inflated layout to typed fields, so callers reach each child without
 * calling findViewById. `inflate` builds the view tree from the `video_detail_new` layout resource
 * and hands its root to `bind`. `bind` looks up every required child by id, in a fixed order, and
 * wraps four included sub-layouts in their own `ItemAnimFlowerBinding`. If all lookups succeed it
 * returns one immutable holder. The first id that cannot be found stops the search and is reported
 * by resource name in a `NullPointerException`.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutIdConstants;
import com.qq.ac.android.ViewIdConstants;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T11TextView;
import com.qq.ac.android.view.uistandard.text.T13TextView;
import com.qq.ac.android.view.uistandard.text.T17TextView;
import com.qq.ac.android.view.uistandard.text.T20TextView;

/**
 * Instances only come from `bind`, so every public field refers to a view that existed under the
 * root when the binding was made.
 */
public final class VideoDetailNewBinding implements ViewBinding {
  /**
   * Private and read through `getRoot`; `bind` casts the view passed in to this type, so the
   * layout's root must be a `LinearLayout`.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView adRecycler;

  @NonNull
  public final T13TextView allComment;

  @NonNull
  public final T13TextView animDesc;

  @NonNull
  public final T13TextView animPlaycount;

  @NonNull
  public final T20TextView animTitle;

  @NonNull
  public final LinearLayout animTitleContainer;

  @NonNull
  public final T13TextView animType;

  @NonNull
  public final ThemeRelativeLayout cartoonLayout;

  @NonNull
  public final RecyclerView cartoonList;

  @NonNull
  public final TextView cartoonMore;

  @NonNull
  public final LinearLayout cartoonTitleLayout;

  @NonNull
  public final T11TextView episodeUpdate;

  /**
   * A nested binding rather than a view: `bind` finds the included view with id `flower1` and
   * binds it as an `ItemAnimFlowerBinding`, so its children are reached through this object.
   */
  @NonNull
  public final ItemAnimFlowerBinding flower1;

  @NonNull
  public final ItemAnimFlowerBinding flower2;

  @NonNull
  public final ItemAnimFlowerBinding flower3;

  @NonNull
  public final T11TextView flowerCount;

  @NonNull
  public final ThemeRelativeLayout flowerLayout;

  @NonNull
  public final TextView flowerMore;

  @NonNull
  public final T17TextView flowerTitle;

  @NonNull
  public final RelativeLayout flowerTitleContainer;

  @NonNull
  public final ThemeImageView flowerTitleIcon;

  @NonNull
  public final T13TextView juji;

  @NonNull
  public final LinearLayout jujiContainer;

  @NonNull
  public final RecyclerView mallRecycler;

  /**
   * Uses the same nested binding type as the three flower fields, built from the view with id
   * `positive`.
   */
  @NonNull
  public final ItemAnimFlowerBinding positive;

  @NonNull
  public final ThemeRelativeLayout positiveLayout;

  @NonNull
  public final T17TextView positiveTitle;

  @NonNull
  public final LinearLayout positiveTitleContainer;

  @NonNull
  public final LinearLayout relateContainer;

  @NonNull
  public final RecyclerView relateRecycler;

  @NonNull
  public final T17TextView relateTitle;

  @NonNull
  public final TextView singlePlay;

  @NonNull
  public final FrameLayout titleContainer;

  @NonNull
  public final ThemeRelativeLayout topBarComment;

  /**
   * Private so the null checks in `bind` cannot be skipped; it only stores the references it is
   * given.
   */
  private VideoDetailNewBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView adRecycler,
      @NonNull T13TextView allComment, @NonNull T13TextView animDesc,
      @NonNull T13TextView animPlaycount, @NonNull T20TextView animTitle,
      @NonNull LinearLayout animTitleContainer, @NonNull T13TextView animType,
      @NonNull ThemeRelativeLayout cartoonLayout, @NonNull RecyclerView cartoonList,
      @NonNull TextView cartoonMore, @NonNull LinearLayout cartoonTitleLayout,
      @NonNull T11TextView episodeUpdate, @NonNull ItemAnimFlowerBinding flower1,
      @NonNull ItemAnimFlowerBinding flower2, @NonNull ItemAnimFlowerBinding flower3,
      @NonNull T11TextView flowerCount, @NonNull ThemeRelativeLayout flowerLayout,
      @NonNull TextView flowerMore, @NonNull T17TextView flowerTitle,
      @NonNull RelativeLayout flowerTitleContainer, @NonNull ThemeImageView flowerTitleIcon,
      @NonNull T13TextView juji, @NonNull LinearLayout jujiContainer,
      @NonNull RecyclerView mallRecycler, @NonNull ItemAnimFlowerBinding positive,
      @NonNull ThemeRelativeLayout positiveLayout, @NonNull T17TextView positiveTitle,
      @NonNull LinearLayout positiveTitleContainer, @NonNull LinearLayout relateContainer,
      @NonNull RecyclerView relateRecycler, @NonNull T17TextView relateTitle,
      @NonNull TextView singlePlay, @NonNull FrameLayout titleContainer,
      @NonNull ThemeRelativeLayout topBarComment) {
    this.rootView = rootView;
    this.adRecycler = adRecycler;
    this.allComment = allComment;
    this.animDesc = animDesc;
    this.animPlaycount = animPlaycount;
    this.animTitle = animTitle;
    this.animTitleContainer = animTitleContainer;
    this.animType = animType;
    this.cartoonLayout = cartoonLayout;
    this.cartoonList = cartoonList;
    this.cartoonMore = cartoonMore;
    this.cartoonTitleLayout = cartoonTitleLayout;
    this.episodeUpdate = episodeUpdate;
    this.flower1 = flower1;
    this.flower2 = flower2;
    this.flower3 = flower3;
    this.flowerCount = flowerCount;
    this.flowerLayout = flowerLayout;
    this.flowerMore = flowerMore;
    this.flowerTitle = flowerTitle;
    this.flowerTitleContainer = flowerTitleContainer;
    this.flowerTitleIcon = flowerTitleIcon;
    this.juji = juji;
    this.jujiContainer = jujiContainer;
    this.mallRecycler = mallRecycler;
    this.positive = positive;
    this.positiveLayout = positiveLayout;
    this.positiveTitle = positiveTitle;
    this.positiveTitleContainer = positiveTitleContainer;
    this.relateContainer = relateContainer;
    this.relateRecycler = relateRecycler;
    this.relateTitle = relateTitle;
    this.singlePlay = singlePlay;
    this.titleContainer = titleContainer;
    this.topBarComment = topBarComment;
  }

  /**
   * Returns the same `LinearLayout` each time, the view to attach or set as content.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the layout's root is inflated without a parent and is not attached to
   * anything.
   */
  @NonNull
  public static VideoDetailNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoDetailNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, but passes the parent so the inflater can build
    // layout params of the parent's kind for the root; attaching is done by hand below.
    View root = inflater.inflate(LayoutIdConstants.video_detail_new, parent, false);
    // When `attachToParent` is true, `parent` must be non-null, since `addView` is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so the returned object wraps the same root that was just
    // added to the parent.
    return bind(root);
  }

  /**
   * Accepts any view but requires the layout's shape: every id looked up below must resolve under
   * `rootView`, and `rootView` itself must be a `LinearLayout`.
   */
  @NonNull
  public static VideoDetailNewBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a failed lookup the code past the labeled
    // block knows which id was missing.
    int id;
    // A labeled block. Each failed lookup leaves it with `break`, and the only normal exit is the
    // `return` at its end, so the code after the block runs only on failure.
    missingId: {
      id = ViewIdConstants.ad_recycler;
      // `findChildViewById` returns null when no view under `rootView` has this id. The generic
      // result is cast to the declared variable type, so a view of another type under this id
      // raises `ClassCastException` here instead of returning null.
      RecyclerView adRecycler = ViewBindings.findChildViewById(rootView, id);
      if (adRecycler == null) {
        break missingId;
      }

      id = ViewIdConstants.all_comment;
      T13TextView allComment = ViewBindings.findChildViewById(rootView, id);
      if (allComment == null) {
        break missingId;
      }

      id = ViewIdConstants.anim_desc;
      T13TextView animDesc = ViewBindings.findChildViewById(rootView, id);
      if (animDesc == null) {
        break missingId;
      }

      id = ViewIdConstants.anim_playcount;
      T13TextView animPlaycount = ViewBindings.findChildViewById(rootView, id);
      if (animPlaycount == null) {
        break missingId;
      }

      id = ViewIdConstants.anim_title;
      T20TextView animTitle = ViewBindings.findChildViewById(rootView, id);
      if (animTitle == null) {
        break missingId;
      }

      id = ViewIdConstants.anim_title_container;
      LinearLayout animTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (animTitleContainer == null) {
        break missingId;
      }

      id = ViewIdConstants.anim_type;
      T13TextView animType = ViewBindings.findChildViewById(rootView, id);
      if (animType == null) {
        break missingId;
      }

      id = ViewIdConstants.cartoon_layout;
      ThemeRelativeLayout cartoonLayout = ViewBindings.findChildViewById(rootView, id);
      if (cartoonLayout == null) {
        break missingId;
      }

      id = ViewIdConstants.cartoon_list;
      RecyclerView cartoonList = ViewBindings.findChildViewById(rootView, id);
      if (cartoonList == null) {
        break missingId;
      }

      id = ViewIdConstants.cartoon_more;
      TextView cartoonMore = ViewBindings.findChildViewById(rootView, id);
      if (cartoonMore == null) {
        break missingId;
      }

      id = ViewIdConstants.cartoon_title_layout;
      LinearLayout cartoonTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (cartoonTitleLayout == null) {
        break missingId;
      }

      id = ViewIdConstants.episode_update;
      T11TextView episodeUpdate = ViewBindings.findChildViewById(rootView, id);
      if (episodeUpdate == null) {
        break missingId;
      }

      id = ViewIdConstants.flower1;
      // Kept as a plain `View` because the id marks an included layout; the typed access comes
      // from the nested binding built just below.
      View flower1 = ViewBindings.findChildViewById(rootView, id);
      if (flower1 == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, so any failure inside it happens
      // before the later ids are checked.
      ItemAnimFlowerBinding binding_flower1 = ItemAnimFlowerBinding.bind(flower1);

      id = ViewIdConstants.flower2;
      View flower2 = ViewBindings.findChildViewById(rootView, id);
      if (flower2 == null) {
        break missingId;
      }
      ItemAnimFlowerBinding binding_flower2 = ItemAnimFlowerBinding.bind(flower2);

      id = ViewIdConstants.flower3;
      View flower3 = ViewBindings.findChildViewById(rootView, id);
      if (flower3 == null) {
        break missingId;
      }
      ItemAnimFlowerBinding binding_flower3 = ItemAnimFlowerBinding.bind(flower3);

      id = ViewIdConstants.flower_count;
      T11TextView flowerCount = ViewBindings.findChildViewById(rootView, id);
      if (flowerCount == null) {
        break missingId;
      }

      id = ViewIdConstants.flower_layout;
      ThemeRelativeLayout flowerLayout = ViewBindings.findChildViewById(rootView, id);
      if (flowerLayout == null) {
        break missingId;
      }

      id = ViewIdConstants.flower_more;
      TextView flowerMore = ViewBindings.findChildViewById(rootView, id);
      if (flowerMore == null) {
        break missingId;
      }

      id = ViewIdConstants.flower_title;
      T17TextView flowerTitle = ViewBindings.findChildViewById(rootView, id);
      if (flowerTitle == null) {
        break missingId;
      }

      id = ViewIdConstants.flower_title_container;
      RelativeLayout flowerTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (flowerTitleContainer == null) {
        break missingId;
      }

      id = ViewIdConstants.flower_title_icon;
      ThemeImageView flowerTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (flowerTitleIcon == null) {
        break missingId;
      }

      id = ViewIdConstants.juji;
      T13TextView juji = ViewBindings.findChildViewById(rootView, id);
      if (juji == null) {
        break missingId;
      }

      id = ViewIdConstants.juji_container;
      LinearLayout jujiContainer = ViewBindings.findChildViewById(rootView, id);
      if (jujiContainer == null) {
        break missingId;
      }

      id = ViewIdConstants.mall_recycler;
      RecyclerView mallRecycler = ViewBindings.findChildViewById(rootView, id);
      if (mallRecycler == null) {
        break missingId;
      }

      id = ViewIdConstants.positive;
      // Same pattern as the flower views: a plain lookup, then wrapped by
      // `ItemAnimFlowerBinding.bind`.
      View positive = ViewBindings.findChildViewById(rootView, id);
      if (positive == null) {
        break missingId;
      }
      ItemAnimFlowerBinding binding_positive = ItemAnimFlowerBinding.bind(positive);

      id = ViewIdConstants.positive_layout;
      ThemeRelativeLayout positiveLayout = ViewBindings.findChildViewById(rootView, id);
      if (positiveLayout == null) {
        break missingId;
      }

      id = ViewIdConstants.positive_title;
      T17TextView positiveTitle = ViewBindings.findChildViewById(rootView, id);
      if (positiveTitle == null) {
        break missingId;
      }

      id = ViewIdConstants.positive_title_container;
      LinearLayout positiveTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (positiveTitleContainer == null) {
        break missingId;
      }

      id = ViewIdConstants.relate_container;
      LinearLayout relateContainer = ViewBindings.findChildViewById(rootView, id);
      if (relateContainer == null) {
        break missingId;
      }

      id = ViewIdConstants.relate_recycler;
      RecyclerView relateRecycler = ViewBindings.findChildViewById(rootView, id);
      if (relateRecycler == null) {
        break missingId;
      }

      id = ViewIdConstants.relate_title;
      T17TextView relateTitle = ViewBindings.findChildViewById(rootView, id);
      if (relateTitle == null) {
        break missingId;
      }

      id = ViewIdConstants.single_play;
      TextView singlePlay = ViewBindings.findChildViewById(rootView, id);
      if (singlePlay == null) {
        break missingId;
      }

      id = ViewIdConstants.title_container;
      FrameLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      // This is the last lookup; ids are checked in declaration order, so when several views are
      // missing only the first in this sequence is reported.
      id = ViewIdConstants.top_bar_comment;
      ThemeRelativeLayout topBarComment = ViewBindings.findChildViewById(rootView, id);
      if (topBarComment == null) {
        break missingId;
      }

      // The cast is the only check on the root's own type; a root that is not a `LinearLayout`
      // fails with `ClassCastException` here, after all children were found.
      return new VideoDetailNewBinding((LinearLayout) rootView, adRecycler, allComment, animDesc,
          animPlaycount, animTitle, animTitleContainer, animType, cartoonLayout, cartoonList,
          cartoonMore, cartoonTitleLayout, episodeUpdate, binding_flower1, binding_flower2,
          binding_flower3, flowerCount, flowerLayout, flowerMore, flowerTitle, flowerTitleContainer,
          flowerTitleIcon, juji, jujiContainer, mallRecycler, binding_positive, positiveLayout,
          positiveTitle, positiveTitleContainer, relateContainer, relateRecycler, relateTitle,
          singlePlay, titleContainer, topBarComment);
    }
    // Reached only through a `break`, with `id` still set to the lookup that failed.
    // `getResourceName` turns the integer id into its full resource name, so the error shows a
    // readable name such as that of `cartoon_list` rather than a number. It throws if the id is
    // not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a layout that does not match this binding; callers get no partial binding, and views
    // found before the missing one are not kept.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
