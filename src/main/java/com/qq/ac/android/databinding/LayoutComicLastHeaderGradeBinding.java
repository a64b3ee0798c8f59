/*
 * Binds the layout_comic_last_header_grade layout: a RelativeLayout root with ten required
 * descendants. These include three RelativeLayout containers, a fourth RelativeLayout holding the
 * update title, two CustomScoreStarView star views, two T16TextView titles, an edit image and a
 * hint text. The inflate overloads create the tree and pass its root to bind, or a caller can bind
 * a tree it already has. bind resolves the ten IDs in a fixed order and aborts on the first one
 * missing, so a returned binding has every field non-null. Callers use the fields directly instead
 * of repeated lookups.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.AppResources;
import com.qq.ac.android.view.CustomScoreStarView;
import com.qq.ac.android.view.uistandard.text.T16TextView;

public final class LayoutComicLastHeaderGradeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView comicLastGradeEdit;

  @NonNull
  public final RelativeLayout comicLastGradeLayout;

  @NonNull
  public final RelativeLayout comicLastGradeSendLayout;

  @NonNull
  public final CustomScoreStarView comicLastGradeStart;

  @NonNull
  public final T16TextView comicLastGradeTitle;

  @NonNull
  public final RelativeLayout comicLastGradeUpdateLayout;

  @NonNull
  public final T16TextView comicLastGradeUpdateTitle;

  @NonNull
  public final TextView editHint;

  @NonNull
  public final RelativeLayout lastGradeUpdateTitleLayout;

  @NonNull
  public final CustomScoreStarView scoreUpdateStar;

  private LayoutComicLastHeaderGradeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView comicLastGradeEdit, @NonNull RelativeLayout comicLastGradeLayout,
      @NonNull RelativeLayout comicLastGradeSendLayout,
      @NonNull CustomScoreStarView comicLastGradeStart,
      @NonNull T16TextView comicLastGradeTitle,
      @NonNull RelativeLayout comicLastGradeUpdateLayout,
      @NonNull T16TextView comicLastGradeUpdateTitle, @NonNull TextView editHint,
      @NonNull RelativeLayout lastGradeUpdateTitleLayout,
      @NonNull CustomScoreStarView scoreUpdateStar) {
    this.rootView = rootView;
    this.comicLastGradeEdit = comicLastGradeEdit;
    this.comicLastGradeLayout = comicLastGradeLayout;
    this.comicLastGradeSendLayout = comicLastGradeSendLayout;
    this.comicLastGradeStart = comicLastGradeStart;
    this.comicLastGradeTitle = comicLastGradeTitle;
    this.comicLastGradeUpdateLayout = comicLastGradeUpdateLayout;
    this.comicLastGradeUpdateTitle = comicLastGradeUpdateTitle;
    this.editHint = editHint;
    this.lastGradeUpdateTitleLayout = lastGradeUpdateTitleLayout;
    this.scoreUpdateStar = scoreUpdateStar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutComicLastHeaderGradeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root comes back detached; the caller adds it to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutComicLastHeaderGradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout params for the root, while attachToRoot false makes the
    // call return the layout's own root for bind. Attaching is done by addView only when
    // requested, and a null parent with attachToParent true throws there.
    View root = inflater.inflate(AppResources.LayoutIds.layout_comic_last_header_grade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutComicLastHeaderGradeBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in the order the fields are declared, so this order also decides which ID an
      // exception reports when several views are missing.
      id = AppResources.id.comic_last_grade_edit;
      ImageView comicLastGradeEdit = rootView.findViewById(id);
      if (comicLastGradeEdit == null) {
        break missingId;
      }

      id = AppResources.id.comic_last_grade_layout;
      RelativeLayout comicLastGradeLayout = rootView.findViewById(id);
      if (comicLastGradeLayout == null) {
        break missingId;
      }

      id = AppResources.id.comic_last_grade_send_layout;
      RelativeLayout comicLastGradeSendLayout = rootView.findViewById(id);
      if (comicLastGradeSendLayout == null) {
        break missingId;
      }

      // The field comicLastGradeStart is filled from the comic_last_grade_start ID, and the two
      // names match each other.
      id = AppResources.id.comic_last_grade_start;
      CustomScoreStarView comicLastGradeStart = rootView.findViewById(id);
      if (comicLastGradeStart == null) {
        break missingId;
      }

      id = AppResources.id.comic_last_grade_title;
      T16TextView comicLastGradeTitle = rootView.findViewById(id);
      if (comicLastGradeTitle == null) {
        break missingId;
      }

      id = AppResources.id.comic_last_grade_update_layout;
      RelativeLayout comicLastGradeUpdateLayout = rootView.findViewById(id);
      if (comicLastGradeUpdateLayout == null) {
        break missingId;
      }

      id = AppResources.id.comic_last_grade_update_title;
      T16TextView comicLastGradeUpdateTitle = rootView.findViewById(id);
      if (comicLastGradeUpdateTitle == null) {
        break missingId;
      }

      id = AppResources.id.edit_hint;
      TextView editHint = rootView.findViewById(id);
      if (editHint == null) {
        break missingId;
      }

      id = AppResources.id.last_grade_update_title_layout;
      RelativeLayout lastGradeUpdateTitleLayout = rootView.findViewById(id);
      if (lastGradeUpdateTitleLayout == null) {
        break missingId;
      }

      id = AppResources.id.score_update_star;
      CustomScoreStarView scoreUpdateStar = rootView.findViewById(id);
      if (scoreUpdateStar == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; a different root type throws
      // ClassCastException after all ten lookups succeed.
      return new LayoutComicLastHeaderGradeBinding((RelativeLayout) rootView, comicLastGradeEdit,
          comicLastGradeLayout, comicLastGradeSendLayout, comicLastGradeStart,
          comicLastGradeTitle, comicLastGradeUpdateLayout, comicLastGradeUpdateTitle, editHint,
          lastGradeUpdateTitleLayout, scoreUpdateStar);
    }
    // id holds the ID whose lookup broke out of the block. For example, if the first five views
    // resolve but comic_last_grade_update_layout does not, the message names that resource and the
    // remaining four lookups never run. getResourceName gives the full package, type and entry
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
