/*
 * Binds a rank row of the closeness character dialog. inflate builds the view tree and passes its
 * root to bind, which looks up six children in a fixed order and hands them, after the root, to
 * the private constructor. The final fields then hold those views for the life of the binding. A
 * missing child stops the lookups and ends in a NullPointerException that names it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.view.themeview.TScanTextView;

import app.resource.color.LayoutIds;
import app.resource.color.ViewIds;

public final class TuiDialogClosenessCharacterRankItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout characterRankContentLayout;

  @NonNull
  public final TextView characterRankDesc;

  @NonNull
  public final ImageView characterRankHeader;

  @NonNull
  public final FrameLayout characterRankHeaderLayout;

  @NonNull
  public final TextView characterRankName;

  /**
   * Typed as the app's TScanTextView, so the view under character_rank_num must be that class or a
   * subclass.
   */
  @NonNull
  public final TScanTextView characterRankNum;

  private TuiDialogClosenessCharacterRankItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout characterRankContentLayout, @NonNull TextView characterRankDesc,
      @NonNull ImageView characterRankHeader, @NonNull FrameLayout characterRankHeaderLayout,
      @NonNull TextView characterRankName, @NonNull TScanTextView characterRankNum) {
    this.rootView = rootView;
    this.characterRankContentLayout = characterRankContentLayout;
    this.characterRankDesc = characterRankDesc;
    this.characterRankHeader = characterRankHeader;
    this.characterRankHeaderLayout = characterRankHeaderLayout;
    this.characterRankName = characterRankName;
    this.characterRankNum = characterRankNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TuiDialogClosenessCharacterRankItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent nothing is attached, and the inflater has no container from which to
    // derive layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TuiDialogClosenessCharacterRankItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so it returns the inflated root rather than
    // parent; attaching is then done by hand below when asked.
    View root = inflater.inflate(LayoutIds.tui_dialog_closeness_character_rank_item, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TuiDialogClosenessCharacterRankItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Lookups follow the field order, and the first null breaks out, so only that id is reported
    // even if later views are missing too.
    missingId: {
      id = ViewIds.character_rank_content_layout;
      // findChildViewById searches below rootView, not rootView itself, and its generic result is
      // not type-checked until this assignment, where a view of another class throws
      // ClassCastException.
      ConstraintLayout characterRankContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (characterRankContentLayout == null) {
        break missingId;
      }

      id = ViewIds.character_rank_desc;
      TextView characterRankDesc = ViewBindings.findChildViewById(rootView, id);
      if (characterRankDesc == null) {
        break missingId;
      }

      id = ViewIds.character_rank_header;
      ImageView characterRankHeader = ViewBindings.findChildViewById(rootView, id);
      if (characterRankHeader == null) {
        break missingId;
      }

      id = ViewIds.character_rank_header_layout;
      FrameLayout characterRankHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (characterRankHeaderLayout == null) {
        break missingId;
      }

      id = ViewIds.character_rank_name;
      TextView characterRankName = ViewBindings.findChildViewById(rootView, id);
      if (characterRankName == null) {
        break missingId;
      }

      id = ViewIds.character_rank_num;
      TScanTextView characterRankNum = ViewBindings.findChildViewById(rootView, id);
      if (characterRankNum == null) {
        break missingId;
      }

      return new TuiDialogClosenessCharacterRankItemBinding((ConstraintLayout) rootView,
          characterRankContentLayout, characterRankDesc, characterRankHeader,
          characterRankHeaderLayout, characterRankName, characterRankNum);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
