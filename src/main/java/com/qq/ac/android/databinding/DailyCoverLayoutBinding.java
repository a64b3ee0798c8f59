/*
 * Binds a card layout rooted at a ThemeRelativeLayout to seventeen child views, among them image
 * and text views, several LinearLayout containers, a FrameLayout and a DailyTYPlayerFrame. inflate
 * loads the layout and hands the root to bind. bind resolves each child by id in declaration order
 * and builds the binding only when all of them are present. Fields are final and assigned once in
 * the private constructor, so a returned binding never holds a null view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.covergrid.DailyTYPlayerFrame;

public final class DailyCoverLayoutBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final ImageView arrowRight;

  @NonNull
  public final ImageView collectImg;

  @NonNull
  public final TextView collectText;

  @NonNull
  public final TextView comment;

  /**
   * coverImg and coverImgLayout are looked up separately, each anywhere beneath the root; the
   * binding does not rely on one containing the other.
   */
  @NonNull
  public final RoundImageView coverImg;

  @NonNull
  public final FrameLayout coverImgLayout;

  @NonNull
  public final ImageView coverImgTag;

  @NonNull
  public final LinearLayout descContainer;

  @NonNull
  public final ImageView gradeImg;

  @NonNull
  public final TextView gradeText;

  /**
   * The lookup result is assigned to this type, so a view under the player_frame id that is of
   * another class fails with ClassCastException in bind.
   */
  @NonNull
  public final DailyTYPlayerFrame playerFrame;

  @NonNull
  public final LinearLayout playerTip;

  @NonNull
  public final TextView tag1;

  @NonNull
  public final TextView tag2;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final TextView updateProgress;

  /**
   * Being private, this constructor is reached only through bind, which passes it the eighteen
   * references only after every one was found.
   */
  private DailyCoverLayoutBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull ImageView arrowRight, @NonNull ImageView collectImg, @NonNull TextView collectText,
      @NonNull TextView comment, @NonNull RoundImageView coverImg,
      @NonNull FrameLayout coverImgLayout, @NonNull ImageView coverImgTag,
      @NonNull LinearLayout descContainer, @NonNull ImageView gradeImg, @NonNull TextView gradeText,
      @NonNull DailyTYPlayerFrame playerFrame, @NonNull LinearLayout playerTip,
      @NonNull TextView tag1, @NonNull TextView tag2, @NonNull TextView title,
      @NonNull LinearLayout titleContainer, @NonNull TextView updateProgress) {
    this.rootView = rootView;
    this.arrowRight = arrowRight;
    this.collectImg = collectImg;
    this.collectText = collectText;
    this.comment = comment;
    this.coverImg = coverImg;
    this.coverImgLayout = coverImgLayout;
    this.coverImgTag = coverImgTag;
    this.descContainer = descContainer;
    this.gradeImg = gradeImg;
    this.gradeText = gradeText;
    this.playerFrame = playerFrame;
    this.playerTip = playerTip;
    this.tag1 = tag1;
    this.tag2 = tag2;
    this.title = title;
    this.titleContainer = titleContainer;
    this.updateProgress = updateProgress;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DailyCoverLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // This form uses no parent and no attachment; callers that need layout params from a container
    // should use the three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DailyCoverLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater only uses the parent for layout params; the
    // explicit addView below does the attaching, and a null parent with attachToParent true would
    // fail there.
    View root = inflater.inflate(LayoutRes2.daily_cover_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DailyCoverLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id, then breaks on null; because the lookups run from
    // arrow_right to update_progress, a layout missing both tag_1 and title reports tag_1, the
    // earlier of the two.
    missingId: {
      id = ViewIds.arrow_right;
      ImageView arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      id = ViewIds.collect_img;
      ImageView collectImg = ViewBindings.findChildViewById(rootView, id);
      if (collectImg == null) {
        break missingId;
      }

      id = ViewIds.collect_text;
      TextView collectText = ViewBindings.findChildViewById(rootView, id);
      if (collectText == null) {
        break missingId;
      }

      id = ViewIds.comment;
      TextView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = ViewIds.cover_img;
      RoundImageView coverImg = ViewBindings.findChildViewById(rootView, id);
      if (coverImg == null) {
        break missingId;
      }

      id = ViewIds.cover_img_layout;
      FrameLayout coverImgLayout = ViewBindings.findChildViewById(rootView, id);
      if (coverImgLayout == null) {
        break missingId;
      }

      id = ViewIds.cover_img_tag;
      ImageView coverImgTag = ViewBindings.findChildViewById(rootView, id);
      if (coverImgTag == null) {
        break missingId;
      }

      id = ViewIds.desc_container;
      LinearLayout descContainer = ViewBindings.findChildViewById(rootView, id);
      if (descContainer == null) {
        break missingId;
      }

      id = ViewIds.grade_img;
      ImageView gradeImg = ViewBindings.findChildViewById(rootView, id);
      if (gradeImg == null) {
        break missingId;
      }

      id = ViewIds.grade_text;
      TextView gradeText = ViewBindings.findChildViewById(rootView, id);
      if (gradeText == null) {
        break missingId;
      }

      id = ViewIds.player_frame;
      DailyTYPlayerFrame playerFrame = ViewBindings.findChildViewById(rootView, id);
      if (playerFrame == null) {
        break missingId;
      }

      id = ViewIds.player_tip;
      LinearLayout playerTip = ViewBindings.findChildViewById(rootView, id);
      if (playerTip == null) {
        break missingId;
      }

      id = ViewIds.tag_1;
      TextView tag1 = ViewBindings.findChildViewById(rootView, id);
      if (tag1 == null) {
        break missingId;
      }

      id = ViewIds.tag_2;
      TextView tag2 = ViewBindings.findChildViewById(rootView, id);
      if (tag2 == null) {
        break missingId;
      }

      // title is checked after tag_2, so it is searched only if all fourteen earlier views were
      // found.
      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.title_container;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = ViewIds.update_progress;
      TextView updateProgress = ViewBindings.findChildViewById(rootView, id);
      if (updateProgress == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeed; the root cast to ThemeRelativeLayout
      // comes last, so a root of the wrong type with all children present throws
      // ClassCastException here rather than the missing-view exception.
      return new DailyCoverLayoutBinding((ThemeRelativeLayout) rootView, arrowRight, collectImg,
          collectText, comment, coverImg, coverImgLayout, coverImgTag, descContainer, gradeImg,
          gradeText, playerFrame, playerTip, tag1, tag2, title, titleContainer, updateProgress);
    }
    // getResourceName turns the saved numeric id into its package:type/entry name for the message;
    // the exception is a NullPointerException even though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
