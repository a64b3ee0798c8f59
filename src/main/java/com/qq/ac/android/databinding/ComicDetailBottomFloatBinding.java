/*
 * Holds typed references to the nineteen child views of the comic_detail_bottom_float layout,
 * whose root is a ConstraintLayout, so callers can reach them without their own id lookups. Either
 * inflate overload builds the view tree and hands its root to bind. bind looks up each child by id
 * in a fixed order and passes them all to the private constructor. The instance keeps only these
 * final references and does nothing further with the views. If any required child is missing, bind
 * throws instead of returning a partial binding.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutIds;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.TScanTextView;

/**
 * Every public field is final and set once in the constructor, so each binding mirrors exactly one
 * inflated view tree; binding another tree needs another bind call.
 */
public final class ComicDetailBottomFloatBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomFloatAudioBtn;

  @NonNull
  public final ImageView bottomFloatAudioIcon;

  @NonNull
  public final TextView bottomFloatAudioText;

  @NonNull
  public final TextView bottomFloatCollectCount;

  @NonNull
  public final ConstraintLayout bottomFloatCollectGroupLayout;

  @NonNull
  public final ImageView bottomFloatCollectIcon;

  @NonNull
  public final ConstraintLayout bottomFloatCollectIconTextGroup;

  @NonNull
  public final TextView bottomFloatCollectText;

  @NonNull
  public final TextView bottomFloatComment;

  @NonNull
  public final LinearLayout bottomFloatCommentGroup;

  @NonNull
  public final ImageView bottomFloatCommentIcon;

  @NonNull
  public final ConstraintLayout bottomFloatIronLayout;

  /**
   * Typed as TScanTextView, so the layout must declare this id and bottom_float_iron_rank_no with
   * that class or a subclass, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final TScanTextView bottomFloatIronRank;

  @NonNull
  public final TScanTextView bottomFloatIronRankNo;

  @NonNull
  public final TextView bottomFloatIronText;

  @NonNull
  public final TextView bottomFloatIronUnrank;

  @NonNull
  public final LinearLayout bottomFloatLeftGroup;

  /**
   * A Barrier is a ConstraintLayout helper rather than a drawn view, yet it is still looked up by
   * id and must be present for bind to succeed.
   */
  @NonNull
  public final Barrier bottomFloatRightBarrier;

  @NonNull
  public final TextView bottomFloatStartRead;

  /**
   * Private, so instances come only from bind, which passes an argument here only after checking
   * that it is non-null.
   */
  private ComicDetailBottomFloatBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomFloatAudioBtn, @NonNull ImageView bottomFloatAudioIcon,
      @NonNull TextView bottomFloatAudioText, @NonNull TextView bottomFloatCollectCount,
      @NonNull ConstraintLayout bottomFloatCollectGroupLayout,
      @NonNull ImageView bottomFloatCollectIcon,
      @NonNull ConstraintLayout bottomFloatCollectIconTextGroup,
      @NonNull TextView bottomFloatCollectText, @NonNull TextView bottomFloatComment,
      @NonNull LinearLayout bottomFloatCommentGroup, @NonNull ImageView bottomFloatCommentIcon,
      @NonNull ConstraintLayout bottomFloatIronLayout,
      @NonNull TScanTextView bottomFloatIronRank, @NonNull TScanTextView bottomFloatIronRankNo,
      @NonNull TextView bottomFloatIronText, @NonNull TextView bottomFloatIronUnrank,
      @NonNull LinearLayout bottomFloatLeftGroup, @NonNull Barrier bottomFloatRightBarrier,
      @NonNull TextView bottomFloatStartRead) {
    this.rootView = rootView;
    this.bottomFloatAudioBtn = bottomFloatAudioBtn;
    this.bottomFloatAudioIcon = bottomFloatAudioIcon;
    this.bottomFloatAudioText = bottomFloatAudioText;
    this.bottomFloatCollectCount = bottomFloatCollectCount;
    this.bottomFloatCollectGroupLayout = bottomFloatCollectGroupLayout;
    this.bottomFloatCollectIcon = bottomFloatCollectIcon;
    this.bottomFloatCollectIconTextGroup = bottomFloatCollectIconTextGroup;
    this.bottomFloatCollectText = bottomFloatCollectText;
    this.bottomFloatComment = bottomFloatComment;
    this.bottomFloatCommentGroup = bottomFloatCommentGroup;
    this.bottomFloatCommentIcon = bottomFloatCommentIcon;
    this.bottomFloatIronLayout = bottomFloatIronLayout;
    this.bottomFloatIronRank = bottomFloatIronRank;
    this.bottomFloatIronRankNo = bottomFloatIronRankNo;
    this.bottomFloatIronText = bottomFloatIronText;
    this.bottomFloatIronUnrank = bottomFloatIronUnrank;
    this.bottomFloatLeftGroup = bottomFloatLeftGroup;
    this.bottomFloatRightBarrier = bottomFloatRightBarrier;
    this.bottomFloatStartRead = bottomFloatStartRead;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the top view of the bound tree, for the caller to place in its own hierarchy.
    return rootView;
  }

  @NonNull
  public static ComicDetailBottomFloatBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a parent and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComicDetailBottomFloatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent still supplies layout params, and inflate returns the
    // layout's own root rather than the parent; bind needs that root to find the children and to
    // cast it to ConstraintLayout.
    View root = inflater.inflate(LayoutIds.comic_detail_bottom_float, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and then parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComicDetailBottomFloatBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break out of this labeled block skips the return and falls through to the throw, with id
    // still holding the lookup that failed. For example, if bottom_float_audio_btn is found but
    // bottom_float_audio_icon is not, the message names bottom_float_audio_icon and the later
    // lookups are never tried.
    missingId: {
      id = ViewIds.bottom_float_audio_btn;
      // findChildViewById searches the children of rootView, not rootView itself, and returns null
      // when nothing matches.
      LinearLayout bottomFloatAudioBtn = ViewBindings.findChildViewById(rootView, id);
      if (bottomFloatAudioBtn == null) {
        break missingId;
      }

      id = ViewIds.bottom_float_audio_icon;
      ImageView bottomFloatAudioIcon = ViewBindings.findChildViewById(rootView, id);
      if (bottomFloatAudioIcon == null) {
        break missingId;
      }

      id = ViewIds.bottom_float_audio_text;
      TextView bottomFloatAudioText = ViewBindings.findChildViewById(rootView, id);
      if (bottomFloatAudioText == null) {
        break missingId;
      }

      id = ViewIds.bottom_float_collect_count;
      TextView bottomFloatCollectCount = ViewBindings.findChildViewById(rootView, id);
      if (bottomFloatCollectCount == null) {
        break missingId;
      }

      id = ViewIds.bottom_float_collect_group_layout;
      ConstraintLayout bottomFloatCollectGroupLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomFloatCollectGroupLayout == null) {
        break missingId;
      }

      id = ViewIds.bottom_float_collect_icon;
      ImageView bottomFloatCollectIcon = ViewBindings.findChildViewById(rootView, id);
      if (bottomFloatCollectIcon == null) {
        break missingId;
      }

      id = ViewIds.bottom_float_collect_icon_text_group;
      ConstraintLayout bottomFloatCollectIconTextGroup = ViewBindings.findChildViewById(rootView, id);
      if (bottomFloatCollectIconTextGroup == null) {
        break missingId;
      }

      id = ViewIds.bottom_float_collect_text;
      TextView bottomFloatCollectText = ViewBindings.findChildViewById(rootView, id);
      if (bottomFloatCollectText == null) {
        break missingId;
      }

      id = ViewIds.bottom_float_comment;
      TextView bottomFloatComment = ViewBindings.findChildViewById(rootView, id);
      if (bottomFloatComment == null) {
        break missingId;
      }

      id = ViewIds.bottom_float_comment_group;
      LinearLayout bottomFloatCommentGroup = ViewBindings.findChildViewById(rootView, id);
      if (bottomFloatCommentGroup == null) {
        break missingId;
      }

      id = ViewIds.bottom_float_comment_icon;
      ImageView bottomFloatCommentIcon = ViewBindings.findChildViewById(rootView, id);
      if (bottomFloatCommentIcon == null) {
        break missingId;
      }

      id = ViewIds.bottom_float_iron_layout;
      ConstraintLayout bottomFloatIronLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomFloatIronLayout == null) {
        break missingId;
      }

      id = ViewIds.bottom_float_iron_rank;
      TScanTextView bottomFloatIronRank = ViewBindings.findChildViewById(rootView, id);
      if (bottomFloatIronRank == null) {
        break missingId;
      }

      id = ViewIds.bottom_float_iron_rank_no;
      TScanTextView bottomFloatIronRankNo = ViewBindings.findChildViewById(rootView, id);
      if (bottomFloatIronRankNo == null) {
        break missingId;
      }

      id = ViewIds.bottom_float_iron_text;
      TextView bottomFloatIronText = ViewBindings.findChildViewById(rootView, id);
      if (bottomFloatIronText == null) {
        break missingId;
      }

      id = ViewIds.bottom_float_iron_unrank;
      TextView bottomFloatIronUnrank = ViewBindings.findChildViewById(rootView, id);
      if (bottomFloatIronUnrank == null) {
        break missingId;
      }

      id = ViewIds.bottom_float_left_group;
      LinearLayout bottomFloatLeftGroup = ViewBindings.findChildViewById(rootView, id);
      if (bottomFloatLeftGroup == null) {
        break missingId;
      }

      id = ViewIds.bottom_float_right_barrier;
      // Typed as Barrier, so the layout must declare bottom_float_right_barrier as a Barrier for
      // this assignment to succeed.
      Barrier bottomFloatRightBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomFloatRightBarrier == null) {
        break missingId;
      }

      id = ViewIds.bottom_float_start_read;
      TextView bottomFloatStartRead = ViewBindings.findChildViewById(rootView, id);
      if (bottomFloatStartRead == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups returned non-null; the cast needs the layout's
      // root element to be a ConstraintLayout.
      return new ComicDetailBottomFloatBinding((ConstraintLayout) rootView, bottomFloatAudioBtn,
          bottomFloatAudioIcon, bottomFloatAudioText, bottomFloatCollectCount,
          bottomFloatCollectGroupLayout, bottomFloatCollectIcon, bottomFloatCollectIconTextGroup,
          bottomFloatCollectText, bottomFloatComment, bottomFloatCommentGroup,
          bottomFloatCommentIcon, bottomFloatIronLayout, bottomFloatIronRank, bottomFloatIronRankNo,
          bottomFloatIronText, bottomFloatIronUnrank, bottomFloatLeftGroup,
          bottomFloatRightBarrier, bottomFloatStartRead);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals the missing view with a NullPointerException, so a caller never receives a binding
    // with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
