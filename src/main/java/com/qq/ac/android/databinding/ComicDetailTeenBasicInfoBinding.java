/*
 * Wraps the comic_detail_teen_basic_info layout so callers reach its child views through typed
 * final fields instead of repeated lookups. Either inflate overload builds the view tree and hands
 * its root to bind. bind looks up each child by id in a fixed order and stops at the first one
 * that is absent. Otherwise it passes every found view, with the root, to the private constructor.
 * The resulting object only holds references that are set once, so every field can be read as soon
 * as a factory method returns.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.R;
import com.qq.ac.android.view.ExpandableTextView;
import com.qq.ac.android.view.RatingBar;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.blur.BlurLayout;
import com.qq.ac.android.view.cardview.CardView;
import com.qq.ac.android.view.themeview.TScanTextView;
import com.qq.ac.android.view.themeview.ThemeIntroduceView;

public final class ComicDetailTeenBasicInfoBinding implements ViewBinding {
  /**
   * Outermost view of the layout; it is kept private and reached through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView basicInfoAuthor;

  @NonNull
  public final RoundImageView basicInfoAuthorHead;

  @NonNull
  public final TextView basicInfoAuthorTitle;

  @NonNull
  public final BlurLayout basicInfoBlur;

  @NonNull
  public final CardView basicInfoCard;

  @NonNull
  public final ConstraintLayout basicInfoCardHolder;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View basicInfoCardShadowTopPlaceholder;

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
  public final ImageView basicInfoOperationIcon;

  @NonNull
  public final ConstraintLayout basicInfoOperationLayout;

  @NonNull
  public final RatingBar basicInfoRating;

  @NonNull
  public final TScanTextView basicInfoScore;

  @NonNull
  public final View basicInfoSpace;

  @NonNull
  public final TextView basicInfoTag1;

  @NonNull
  public final TextView basicInfoTag2;

  @NonNull
  public final TextView basicInfoTag3;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null before calling here.
   */
  private ComicDetailTeenBasicInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView basicInfoAuthor, @NonNull RoundImageView basicInfoAuthorHead,
      @NonNull TextView basicInfoAuthorTitle, @NonNull BlurLayout basicInfoBlur,
      @NonNull CardView basicInfoCard, @NonNull ConstraintLayout basicInfoCardHolder,
      @NonNull View basicInfoCardShadowTopPlaceholder,
      @NonNull ExpandableTextView basicInfoComicDesc,
      @NonNull ConstraintLayout basicInfoComicDescFrame, @NonNull ImageView basicInfoComicFans,
      @NonNull TextView basicInfoComicTitle, @NonNull TextView basicInfoCommentCount,
      @NonNull ThemeIntroduceView basicInfoDescExpandIcon, @NonNull FrameLayout basicInfoDropDown,
      @NonNull TextView basicInfoOperationDesc, @NonNull ImageView basicInfoOperationIcon,
      @NonNull ConstraintLayout basicInfoOperationLayout, @NonNull RatingBar basicInfoRating,
      @NonNull TScanTextView basicInfoScore, @NonNull View basicInfoSpace,
      @NonNull TextView basicInfoTag1, @NonNull TextView basicInfoTag2,
      @NonNull TextView basicInfoTag3) {
    this.rootView = rootView;
    this.basicInfoAuthor = basicInfoAuthor;
    this.basicInfoAuthorHead = basicInfoAuthorHead;
    this.basicInfoAuthorTitle = basicInfoAuthorTitle;
    this.basicInfoBlur = basicInfoBlur;
    this.basicInfoCard = basicInfoCard;
    this.basicInfoCardHolder = basicInfoCardHolder;
    this.basicInfoCardShadowTopPlaceholder = basicInfoCardShadowTopPlaceholder;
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
    this.basicInfoRating = basicInfoRating;
    this.basicInfoScore = basicInfoScore;
    this.basicInfoSpace = basicInfoSpace;
    this.basicInfoTag1 = basicInfoTag1;
    this.basicInfoTag2 = basicInfoTag2;
    this.basicInfoTag3 = basicInfoTag3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComicDetailTeenBasicInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no layout params from a parent, and the
    // caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComicDetailTeenBasicInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root rather than the parent;
    // a given parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.comic_detail_teen_basic_info, parent, false);
    // Attaching is done here, after inflation, so that bind below still receives the layout root
    // and not the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // All lookups happen in bind, so a layout that lacks one of the ids fails here rather than
    // later when a field is used.
    return bind(root);
  }

  @NonNull
  public static ComicDetailTeenBasicInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // A successful run returns from inside this block, so the code after it runs only when a
    // lookup broke out, with id still holding the id that failed.
    missingId: {
      // Lookups run in this order; for example, if basic_info_author is found but
      // basic_info_author_head is not, id holds basic_info_author_head at the break, and only that
      // name is reported even if later views are also missing.
      id = R.id.basic_info_author;
      TextView basicInfoAuthor = rootView.findViewById(id);
      if (basicInfoAuthor == null) {
        break missingId;
      }

      id = R.id.basic_info_author_head;
      RoundImageView basicInfoAuthorHead = rootView.findViewById(id);
      if (basicInfoAuthorHead == null) {
        break missingId;
      }

      id = R.id.basic_info_author_title;
      TextView basicInfoAuthorTitle = rootView.findViewById(id);
      if (basicInfoAuthorTitle == null) {
        break missingId;
      }

      id = R.id.basic_info_blur;
      BlurLayout basicInfoBlur = rootView.findViewById(id);
      if (basicInfoBlur == null) {
        break missingId;
      }

      id = R.id.basic_info_card;
      CardView basicInfoCard = rootView.findViewById(id);
      if (basicInfoCard == null) {
        break missingId;
      }

      id = R.id.basic_info_card_holder;
      ConstraintLayout basicInfoCardHolder = rootView.findViewById(id);
      if (basicInfoCardHolder == null) {
        break missingId;
      }

      id = R.id.basic_info_card_shadow_top_placeholder;
      // Typed as View, so any view class under this id passes the lookup.
      View basicInfoCardShadowTopPlaceholder = rootView.findViewById(id);
      if (basicInfoCardShadowTopPlaceholder == null) {
        break missingId;
      }

      id = R.id.basic_info_comic_desc;
      ExpandableTextView basicInfoComicDesc = rootView.findViewById(id);
      if (basicInfoComicDesc == null) {
        break missingId;
      }

      id = R.id.basic_info_comic_desc_frame;
      ConstraintLayout basicInfoComicDescFrame = rootView.findViewById(id);
      if (basicInfoComicDescFrame == null) {
        break missingId;
      }

      id = R.id.basic_info_comic_fans;
      ImageView basicInfoComicFans = rootView.findViewById(id);
      if (basicInfoComicFans == null) {
        break missingId;
      }

      id = R.id.basic_info_comic_title;
      TextView basicInfoComicTitle = rootView.findViewById(id);
      if (basicInfoComicTitle == null) {
        break missingId;
      }

      id = R.id.basic_info_comment_count;
      TextView basicInfoCommentCount = rootView.findViewById(id);
      if (basicInfoCommentCount == null) {
        break missingId;
      }

      id = R.id.basic_info_desc_expand_icon;
      ThemeIntroduceView basicInfoDescExpandIcon = rootView.findViewById(id);
      if (basicInfoDescExpandIcon == null) {
        break missingId;
      }

      id = R.id.basic_info_drop_down;
      FrameLayout basicInfoDropDown = rootView.findViewById(id);
      if (basicInfoDropDown == null) {
        break missingId;
      }

      id = R.id.basic_info_operation_desc;
      TextView basicInfoOperationDesc = rootView.findViewById(id);
      if (basicInfoOperationDesc == null) {
        break missingId;
      }

      id = R.id.basic_info_operation_icon;
      ImageView basicInfoOperationIcon = rootView.findViewById(id);
      if (basicInfoOperationIcon == null) {
        break missingId;
      }

      id = R.id.basic_info_operation_layout;
      ConstraintLayout basicInfoOperationLayout = rootView.findViewById(id);
      if (basicInfoOperationLayout == null) {
        break missingId;
      }

      id = R.id.basic_info_rating;
      RatingBar basicInfoRating = rootView.findViewById(id);
      if (basicInfoRating == null) {
        break missingId;
      }

      id = R.id.basic_info_score;
      TScanTextView basicInfoScore = rootView.findViewById(id);
      if (basicInfoScore == null) {
        break missingId;
      }

      id = R.id.basic_info_space;
      View basicInfoSpace = rootView.findViewById(id);
      if (basicInfoSpace == null) {
        break missingId;
      }

      id = R.id.basic_info_tag_1;
      TextView basicInfoTag1 = rootView.findViewById(id);
      if (basicInfoTag1 == null) {
        break missingId;
      }

      id = R.id.basic_info_tag_2;
      TextView basicInfoTag2 = rootView.findViewById(id);
      if (basicInfoTag2 == null) {
        break missingId;
      }

      id = R.id.basic_info_tag_3;
      TextView basicInfoTag3 = rootView.findViewById(id);
      if (basicInfoTag3 == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, after all the lookups have succeeded.
      return new ComicDetailTeenBasicInfoBinding((ConstraintLayout) rootView, basicInfoAuthor,
          basicInfoAuthorHead, basicInfoAuthorTitle, basicInfoBlur, basicInfoCard,
          basicInfoCardHolder, basicInfoCardShadowTopPlaceholder, basicInfoComicDesc,
          basicInfoComicDescFrame, basicInfoComicFans, basicInfoComicTitle, basicInfoCommentCount,
          basicInfoDescExpandIcon, basicInfoDropDown, basicInfoOperationDesc, basicInfoOperationIcon,
          basicInfoOperationLayout, basicInfoRating, basicInfoScore, basicInfoSpace, basicInfoTag1,
          basicInfoTag2, basicInfoTag3);
    }
    // Turns the numeric id into its full resource name, so the message names the view that the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports a layout that does not match this binding as a NullPointerException, so it fails at
    // bind time instead of at a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
