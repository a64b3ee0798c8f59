/*
 * Holds typed references to the child views of the layout resource
 * LayoutRes2.comic_detail_basic_info, so callers can reach them without repeated lookups. The
 * inflate overloads inflate that layout and pass its root to bind. Callers can also call bind
 * directly on a root that is already inflated. bind looks up twenty-nine child views by ID and
 * calls the private constructor only when every lookup succeeds, so all public fields are non-null
 * once an instance exists. The root must be a ConstraintLayout, which getRoot returns, and no
 * field changes after construction.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.ExpandableTextView;
import com.qq.ac.android.view.IronFansTagView;
import com.qq.ac.android.view.RatingBar;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.blur.BlurLayout;
import com.qq.ac.android.view.cardview.CardView;
import com.qq.ac.android.view.themeview.TScanTextView;
import com.qq.ac.android.view.themeview.ThemeIntroduceView;

public final class ComicDetailBasicInfoBinding implements ViewBinding {
  /**
   * The layout root, kept private and exposed through getRoot. bind casts the passed view to
   * ConstraintLayout, so a layout with a different root type fails there with a
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public child reference is final and assigned once in the constructor. bind rejects nulls
   * before construction, so callers can use these fields without null checks for the binding's
   * lifetime.
   */
  @NonNull
  public final TextView basicInfoAuthor;

  @NonNull
  public final RecyclerView basicInfoAuthorRecycle;

  @NonNull
  public final LinearLayout basicInfoAuthorRecycleFrame;

  @NonNull
  public final BlurLayout basicInfoBlur;

  @NonNull
  public final FrameLayout basicInfoCard;

  @NonNull
  public final ConstraintLayout basicInfoCardHolder;

  @NonNull
  public final View basicInfoCardShadowTopPlaceholder;

  @NonNull
  public final CardView basicInfoCardview;

  @NonNull
  public final ExpandableTextView basicInfoComicDesc;

  @NonNull
  public final ConstraintLayout basicInfoComicDescFrame;

  @NonNull
  public final ImageView basicInfoComicFans;

  @NonNull
  public final TextView basicInfoComicTitle;

  @NonNull
  public final TextView basicInfoCommentCount;

  @NonNull
  public final ThemeIntroduceView basicInfoDescExpandIcon;

  @NonNull
  public final FrameLayout basicInfoDropDown;

  @NonNull
  public final TextView basicInfoOperationDesc;

  @NonNull
  public final RoundImageView basicInfoOperationIcon;

  @NonNull
  public final ConstraintLayout basicInfoOperationLayout;

  @NonNull
  public final View basicInfoOperationMask;

  @NonNull
  public final RatingBar basicInfoRating;

  @NonNull
  public final TScanTextView basicInfoScore;

  @NonNull
  public final View basicInfoSpace;

  /**
   * The three tag text views are looked up separately, so removing any one of them from the layout
   * makes bind fail even if the other two are present.
   */
  @NonNull
  public final TextView basicInfoTag1;

  @NonNull
  public final TextView basicInfoTag2;

  @NonNull
  public final TextView basicInfoTag3;

  @NonNull
  public final FrameLayout comicSpecialBg;

  @NonNull
  public final IronFansTagView ironFansTag;

  @NonNull
  public final ImageView tagComicSpecial;

  @NonNull
  public final View verticalLine;

  /**
   * Private, so bind is the only way to build an instance. The parameter order must match the call
   * in bind. Many parameters share a type (TextView, View, FrameLayout, ConstraintLayout), so a
   * swapped pair would still compile but wire the wrong view into a field.
   */
  private ComicDetailBasicInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView basicInfoAuthor, @NonNull RecyclerView basicInfoAuthorRecycle,
      @NonNull LinearLayout basicInfoAuthorRecycleFrame, @NonNull BlurLayout basicInfoBlur,
      @NonNull FrameLayout basicInfoCard, @NonNull ConstraintLayout basicInfoCardHolder,
      @NonNull View basicInfoCardShadowTopPlaceholder, @NonNull CardView basicInfoCardview,
      @NonNull ExpandableTextView basicInfoComicDesc,
      @NonNull ConstraintLayout basicInfoComicDescFrame, @NonNull ImageView basicInfoComicFans,
      @NonNull TextView basicInfoComicTitle, @NonNull TextView basicInfoCommentCount,
      @NonNull ThemeIntroduceView basicInfoDescExpandIcon,
      @NonNull FrameLayout basicInfoDropDown, @NonNull TextView basicInfoOperationDesc,
      @NonNull RoundImageView basicInfoOperationIcon,
      @NonNull ConstraintLayout basicInfoOperationLayout, @NonNull View basicInfoOperationMask,
      @NonNull RatingBar basicInfoRating, @NonNull TScanTextView basicInfoScore,
      @NonNull View basicInfoSpace, @NonNull TextView basicInfoTag1,
      @NonNull TextView basicInfoTag2, @NonNull TextView basicInfoTag3,
      @NonNull FrameLayout comicSpecialBg, @NonNull IronFansTagView ironFansTag,
      @NonNull ImageView tagComicSpecial, @NonNull View verticalLine) {
    // Stores each reference unchanged with no validation here, because bind has already rejected
    // every null.
    this.rootView = rootView;
    this.basicInfoAuthor = basicInfoAuthor;
    this.basicInfoAuthorRecycle = basicInfoAuthorRecycle;
    this.basicInfoAuthorRecycleFrame = basicInfoAuthorRecycleFrame;
    this.basicInfoBlur = basicInfoBlur;
    this.basicInfoCard = basicInfoCard;
    this.basicInfoCardHolder = basicInfoCardHolder;
    this.basicInfoCardShadowTopPlaceholder = basicInfoCardShadowTopPlaceholder;
    this.basicInfoCardview = basicInfoCardview;
    this.basicInfoComicDesc = basicInfoComicDesc;
    this.basicInfoComicDescFrame = basicInfoComicDescFrame;
    this.basicInfoComicFans = basicInfoComicFans;
    this.basicInfoComicTitle = basicInfoComicTitle;
    this.basicInfoCommentCount = basicInfoCommentCount;
    this.basicInfoDescExpandIcon = basicInfoDescExpandIcon;
    this.basicInfoDropDown = basicInfoDropDown;
    this.basicInfoOperationDesc = basicInfoOperationDesc;
    this.basicInfoOperationIcon = basicInfoOperationIcon;
    this.basicInfoOperationLayout = basicInfoOperationLayout;
    this.basicInfoOperationMask = basicInfoOperationMask;
    this.basicInfoRating = basicInfoRating;
    this.basicInfoScore = basicInfoScore;
    this.basicInfoSpace = basicInfoSpace;
    this.basicInfoTag1 = basicInfoTag1;
    this.basicInfoTag2 = basicInfoTag2;
    this.basicInfoTag3 = basicInfoTag3;
    this.comicSpecialBg = comicSpecialBg;
    this.ironFansTag = ironFansTag;
    this.tagComicSpecial = tagComicSpecial;
    this.verticalLine = verticalLine;
  }

  /**
   * Returns the same view that was passed to bind, typed as ConstraintLayout, which lets code
   * written against ViewBinding handle the whole block through one root.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout parameters are not
   * generated from any container. The caller must add the returned root to a parent itself.
   */
  @NonNull
  public static ComicDetailBasicInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComicDetailBasicInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater so that, whatever the flag, this returns the layout's
    // own root rather than the parent. A non-null parent still lets the inflater build layout
    // params for the root that match that parent.
    View root = inflater.inflate(LayoutRes2.comic_detail_basic_info, parent, false);
    // Attaching happens only after inflation, so attachToParent true requires a non-null parent.
    // bind then runs on the root, whether or not it is attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose hierarchy holds the expected IDs, for example one inflated elsewhere.
   * The passed view itself must be a ConstraintLayout.
   */
  @NonNull
  public static ComicDetailBasicInfoBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing ends in an exception naming its ID.
    int id;
    // Labeled block: a failed lookup breaks out to the code after the block and skips the
    // constructor call. id is assigned before every lookup so that, after a break, it still holds
    // the ID that was not found.
    missingId: {
      id = ViewIds.basic_info_author;
      // findChildViewById searches below rootView and skips rootView itself. The result is cast to
      // the type of the variable it is assigned to, so a view with the right ID but an
      // incompatible class throws ClassCastException here instead of yielding null.
      TextView basicInfoAuthor = ViewBindings.findChildViewById(rootView, id);
      if (basicInfoAuthor == null) {
        break missingId;
      }

      // Lookups run in this fixed order, so when several views are missing only the earliest is
      // reported, e.g. basic_info_author rather than vertical_line.
      id = ViewIds.basic_info_author_recycle;
      RecyclerView basicInfoAuthorRecycle = ViewBindings.findChildViewById(rootView, id);
      if (basicInfoAuthorRecycle == null) {
        break missingId;
      }

      id = ViewIds.basic_info_author_recycle_frame;
      LinearLayout basicInfoAuthorRecycleFrame = ViewBindings.findChildViewById(rootView, id);
      if (basicInfoAuthorRecycleFrame == null) {
        break missingId;
      }

      id = ViewIds.basic_info_blur;
      BlurLayout basicInfoBlur = ViewBindings.findChildViewById(rootView, id);
      if (basicInfoBlur == null) {
        break missingId;
      }

      id = ViewIds.basic_info_card;
      FrameLayout basicInfoCard = ViewBindings.findChildViewById(rootView, id);
      if (basicInfoCard == null) {
        break missingId;
      }

      id = ViewIds.basic_info_card_holder;
      ConstraintLayout basicInfoCardHolder = ViewBindings.findChildViewById(rootView, id);
      if (basicInfoCardHolder == null) {
        break missingId;
      }

      id = ViewIds.basic_info_card_shadow_top_placeholder;
      View basicInfoCardShadowTopPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (basicInfoCardShadowTopPlaceholder == null) {
        break missingId;
      }

      id = ViewIds.basic_info_cardview;
      CardView basicInfoCardview = ViewBindings.findChildViewById(rootView, id);
      if (basicInfoCardview == null) {
        break missingId;
      }

      id = ViewIds.basic_info_comic_desc;
      ExpandableTextView basicInfoComicDesc = ViewBindings.findChildViewById(rootView, id);
      if (basicInfoComicDesc == null) {
        break missingId;
      }

      id = ViewIds.basic_info_comic_desc_frame;
      ConstraintLayout basicInfoComicDescFrame = ViewBindings.findChildViewById(rootView, id);
      if (basicInfoComicDescFrame == null) {
        break missingId;
      }

      id = ViewIds.basic_info_comic_fans;
      ImageView basicInfoComicFans = ViewBindings.findChildViewById(rootView, id);
      if (basicInfoComicFans == null) {
        break missingId;
      }

      id = ViewIds.basic_info_comic_title;
      TextView basicInfoComicTitle = ViewBindings.findChildViewById(rootView, id);
      if (basicInfoComicTitle == null) {
        break missingId;
      }

      id = ViewIds.basic_info_comment_count;
      TextView basicInfoCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (basicInfoCommentCount == null) {
        break missingId;
      }

      id = ViewIds.basic_info_desc_expand_icon;
      ThemeIntroduceView basicInfoDescExpandIcon = ViewBindings.findChildViewById(rootView, id);
      if (basicInfoDescExpandIcon == null) {
        break missingId;
      }

      id = ViewIds.basic_info_drop_down;
      FrameLayout basicInfoDropDown = ViewBindings.findChildViewById(rootView, id);
      if (basicInfoDropDown == null) {
        break missingId;
      }

      id = ViewIds.basic_info_operation_desc;
      TextView basicInfoOperationDesc = ViewBindings.findChildViewById(rootView, id);
      if (basicInfoOperationDesc == null) {
        break missingId;
      }

      // Each lookup narrows to its declared class, here RoundImageView, so the layout must use
      // that class or a subclass for this ID.
      id = ViewIds.basic_info_operation_icon;
      RoundImageView basicInfoOperationIcon = ViewBindings.findChildViewById(rootView, id);
      if (basicInfoOperationIcon == null) {
        break missingId;
      }

      id = ViewIds.basic_info_operation_layout;
      ConstraintLayout basicInfoOperationLayout = ViewBindings.findChildViewById(rootView, id);
      if (basicInfoOperationLayout == null) {
        break missingId;
      }

      id = ViewIds.basic_info_operation_mask;
      View basicInfoOperationMask = ViewBindings.findChildViewById(rootView, id);
      if (basicInfoOperationMask == null) {
        break missingId;
      }

      id = ViewIds.basic_info_rating;
      RatingBar basicInfoRating = ViewBindings.findChildViewById(rootView, id);
      if (basicInfoRating == null) {
        break missingId;
      }

      id = ViewIds.basic_info_score;
      TScanTextView basicInfoScore = ViewBindings.findChildViewById(rootView, id);
      if (basicInfoScore == null) {
        break missingId;
      }

      id = ViewIds.basic_info_space;
      View basicInfoSpace = ViewBindings.findChildViewById(rootView, id);
      if (basicInfoSpace == null) {
        break missingId;
      }

      id = ViewIds.basic_info_tag_1;
      TextView basicInfoTag1 = ViewBindings.findChildViewById(rootView, id);
      if (basicInfoTag1 == null) {
        break missingId;
      }

      id = ViewIds.basic_info_tag_2;
      TextView basicInfoTag2 = ViewBindings.findChildViewById(rootView, id);
      if (basicInfoTag2 == null) {
        break missingId;
      }

      id = ViewIds.basic_info_tag_3;
      TextView basicInfoTag3 = ViewBindings.findChildViewById(rootView, id);
      if (basicInfoTag3 == null) {
        break missingId;
      }

      // comic_special_bg and the IDs after it lack the basic_info_ prefix, but they are checked
      // the same way and are just as required.
      id = ViewIds.comic_special_bg;
      FrameLayout comicSpecialBg = ViewBindings.findChildViewById(rootView, id);
      if (comicSpecialBg == null) {
        break missingId;
      }

      id = ViewIds.iron_fans_tag;
      IronFansTagView ironFansTag = ViewBindings.findChildViewById(rootView, id);
      if (ironFansTag == null) {
        break missingId;
      }

      id = ViewIds.tag_comic_special;
      ImageView tagComicSpecial = ViewBindings.findChildViewById(rootView, id);
      if (tagComicSpecial == null) {
        break missingId;
      }

      // Last required view; getting past this check means all twenty-nine lookups succeeded.
      id = ViewIds.vertical_line;
      View verticalLine = ViewBindings.findChildViewById(rootView, id);
      if (verticalLine == null) {
        break missingId;
      }

      // Reached only when no check broke out. The cast assumes the layout root is a
      // ConstraintLayout, and the argument order mirrors the constructor's parameter list.
      return new ComicDetailBasicInfoBinding((ConstraintLayout) rootView, basicInfoAuthor,
          basicInfoAuthorRecycle, basicInfoAuthorRecycleFrame, basicInfoBlur, basicInfoCard,
          basicInfoCardHolder, basicInfoCardShadowTopPlaceholder, basicInfoCardview,
          basicInfoComicDesc, basicInfoComicDescFrame, basicInfoComicFans, basicInfoComicTitle,
          basicInfoCommentCount, basicInfoDescExpandIcon, basicInfoDropDown, basicInfoOperationDesc,
          basicInfoOperationIcon, basicInfoOperationLayout, basicInfoOperationMask, basicInfoRating,
          basicInfoScore, basicInfoSpace, basicInfoTag1, basicInfoTag2, basicInfoTag3,
          comicSpecialBg, ironFansTag, tagComicSpecial, verticalLine);
    }
    // Reached only after a break, so id is the ID of the first missing view. getResourceName turns
    // it into the package:type/entry form, e.g. ending in id/vertical_line when that view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound instance.
    // concat joins the fixed prefix with the resource name to form the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
