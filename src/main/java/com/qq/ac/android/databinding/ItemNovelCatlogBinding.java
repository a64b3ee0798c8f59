/*
 * Keeps direct references to the views of the item_novel_catlog layout so callers can read them as
 * fields instead of searching the view tree. An instance is built by inflate, then bind. inflate
 * builds the layout and can add it to a parent. bind looks up all 25 child views by id in a fixed
 * order and passes them to the private constructor. Once an instance exists every field is
 * non-null, because bind throws instead of returning a partial binding when any id is absent.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.R;
import com.qq.ac.android.view.DynamicLayout;
import com.qq.ac.android.view.SimpleExpandTextView;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeIntroduceView;
import com.qq.ac.android.view.themeview.ThemeLine;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.themeview.ThemeTextView;
import com.qq.ac.android.view.uistandard.text.T13TextView;
import com.qq.ac.android.view.uistandard.text.T15TextView;
import com.qq.ac.android.view.uistandard.text.T17TextView;

/**
 * The class is final and its constructor private, so bind is the only way to get an instance,
 * which is what backs the non-null guarantee on every field.
 */
public final class ItemNovelCatlogBinding implements ViewBinding {
  /**
   * The outermost view of the layout. It is private and returned by getRoot, and it is the same
   * object that was passed to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ThemeIcon arrowRight;

  @NonNull
  public final ThemeRelativeLayout authorContainer;

  @NonNull
  public final T13TextView authorName;

  @NonNull
  public final T13TextView authorTxt;

  @NonNull
  public final ThemeIcon chapterArrowRight;

  @NonNull
  public final ThemeIcon chapterIcon;

  @NonNull
  public final RelativeLayout commentParent;

  @NonNull
  public final RelativeLayout firstComment;

  @NonNull
  public final T17TextView hot;

  @NonNull
  public final SimpleExpandTextView introduce;

  @NonNull
  public final RelativeLayout introduceFrame;

  @NonNull
  public final ThemeIntroduceView introduceIcon;

  @NonNull
  public final FrameLayout limitFreeContainer;

  @NonNull
  public final ThemeLine lin2;

  @NonNull
  public final T15TextView pubRecommend;

  @NonNull
  public final ThemeIcon pubRecommendIcon;

  @NonNull
  public final TextView readTips;

  @NonNull
  public final ThemeTextView recommendCount;

  /**
   * The binding only holds this reference and sets nothing on it, so any layout manager or adapter
   * the list needs must be supplied by the caller.
   */
  @NonNull
  public final RecyclerView recommendListContainer;

  @NonNull
  public final DynamicLayout tagContainer;

  @NonNull
  public final T13TextView tip;

  @NonNull
  public final T13TextView updateTips;

  @NonNull
  public final T13TextView viewAllChapter;

  @NonNull
  public final T15TextView viewAllRecommend;

  @NonNull
  public final ThemeRelativeLayout viewChapterContainer;

  /**
   * Only stores the references, with no lookups or checks of its own; it relies on bind having
   * already rejected every null.
   */
  private ItemNovelCatlogBinding(@NonNull RelativeLayout rootView, @NonNull ThemeIcon arrowRight,
      @NonNull ThemeRelativeLayout authorContainer, @NonNull T13TextView authorName,
      @NonNull T13TextView authorTxt, @NonNull ThemeIcon chapterArrowRight,
      @NonNull ThemeIcon chapterIcon, @NonNull RelativeLayout commentParent,
      @NonNull RelativeLayout firstComment, @NonNull T17TextView hot,
      @NonNull SimpleExpandTextView introduce, @NonNull RelativeLayout introduceFrame,
      @NonNull ThemeIntroduceView introduceIcon, @NonNull FrameLayout limitFreeContainer,
      @NonNull ThemeLine lin2, @NonNull T15TextView pubRecommend,
      @NonNull ThemeIcon pubRecommendIcon, @NonNull TextView readTips,
      @NonNull ThemeTextView recommendCount, @NonNull RecyclerView recommendListContainer,
      @NonNull DynamicLayout tagContainer, @NonNull T13TextView tip,
      @NonNull T13TextView updateTips, @NonNull T13TextView viewAllChapter,
      @NonNull T15TextView viewAllRecommend, @NonNull ThemeRelativeLayout viewChapterContainer) {
    this.rootView = rootView;
    this.arrowRight = arrowRight;
    this.authorContainer = authorContainer;
    this.authorName = authorName;
    this.authorTxt = authorTxt;
    this.chapterArrowRight = chapterArrowRight;
    this.chapterIcon = chapterIcon;
    this.commentParent = commentParent;
    this.firstComment = firstComment;
    this.hot = hot;
    this.introduce = introduce;
    this.introduceFrame = introduceFrame;
    this.introduceIcon = introduceIcon;
    this.limitFreeContainer = limitFreeContainer;
    this.lin2 = lin2;
    this.pubRecommend = pubRecommend;
    this.pubRecommendIcon = pubRecommendIcon;
    this.readTips = readTips;
    this.recommendCount = recommendCount;
    this.recommendListContainer = recommendListContainer;
    this.tagContainer = tagContainer;
    this.tip = tip;
    this.updateTips = updateTips;
    this.viewAllChapter = viewAllChapter;
    this.viewAllRecommend = viewAllRecommend;
    this.viewChapterContainer = viewChapterContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the view given to bind, the top of the tree that all the public fields point into.
    return rootView;
  }

  @NonNull
  public static ItemNovelCatlogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach step, so the root gets no layout params from a
    // container; use the three-argument form when a parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNovelCatlogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A given parent still supplies layout params for the root,
    // and attaching is done separately below, so the returned root, not the parent, is what gets
    // bound.
    View root = inflater.inflate(R.layout.item_novel_catlog, parent, false);
    // When attachToParent is true the parent must be non-null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNovelCatlogBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed.
    int id;
    // Each step assigns id first and then calls findViewById, which searches the root and its
    // descendants. The first null breaks out of the block and skips the constructor. For example,
    // if author_name is absent, id equals R.id.author_name after the break, and the 22 lookups
    // after it never run.
    missingId: {
      id = R.id.arrow_right;
      ThemeIcon arrowRight = rootView.findViewById(id);
      if (arrowRight == null) {
        break missingId;
      }

      id = R.id.author_container;
      ThemeRelativeLayout authorContainer = rootView.findViewById(id);
      if (authorContainer == null) {
        break missingId;
      }

      id = R.id.author_name;
      T13TextView authorName = rootView.findViewById(id);
      if (authorName == null) {
        break missingId;
      }

      id = R.id.author_txt;
      T13TextView authorTxt = rootView.findViewById(id);
      if (authorTxt == null) {
        break missingId;
      }

      id = R.id.chapter_arrow_right;
      ThemeIcon chapterArrowRight = rootView.findViewById(id);
      if (chapterArrowRight == null) {
        break missingId;
      }

      id = R.id.chapter_icon;
      ThemeIcon chapterIcon = rootView.findViewById(id);
      if (chapterIcon == null) {
        break missingId;
      }

      id = R.id.comment_parent;
      RelativeLayout commentParent = rootView.findViewById(id);
      if (commentParent == null) {
        break missingId;
      }

      id = R.id.first_comment;
      RelativeLayout firstComment = rootView.findViewById(id);
      if (firstComment == null) {
        break missingId;
      }

      id = R.id.hot;
      T17TextView hot = rootView.findViewById(id);
      if (hot == null) {
        break missingId;
      }

      id = R.id.introduce;
      SimpleExpandTextView introduce = rootView.findViewById(id);
      if (introduce == null) {
        break missingId;
      }

      id = R.id.introduce_frame;
      RelativeLayout introduceFrame = rootView.findViewById(id);
      if (introduceFrame == null) {
        break missingId;
      }

      id = R.id.introduce_icon;
      ThemeIntroduceView introduceIcon = rootView.findViewById(id);
      if (introduceIcon == null) {
        break missingId;
      }

      id = R.id.limit_free_container;
      FrameLayout limitFreeContainer = rootView.findViewById(id);
      if (limitFreeContainer == null) {
        break missingId;
      }

      id = R.id.lin2;
      ThemeLine lin2 = rootView.findViewById(id);
      if (lin2 == null) {
        break missingId;
      }

      id = R.id.pub_recommend;
      T15TextView pubRecommend = rootView.findViewById(id);
      if (pubRecommend == null) {
        break missingId;
      }

      id = R.id.pub_recommend_icon;
      ThemeIcon pubRecommendIcon = rootView.findViewById(id);
      if (pubRecommendIcon == null) {
        break missingId;
      }

      id = R.id.read_tips;
      TextView readTips = rootView.findViewById(id);
      if (readTips == null) {
        break missingId;
      }

      id = R.id.recommend_count;
      ThemeTextView recommendCount = rootView.findViewById(id);
      if (recommendCount == null) {
        break missingId;
      }

      id = R.id.recommend_list_container;
      RecyclerView recommendListContainer = rootView.findViewById(id);
      if (recommendListContainer == null) {
        break missingId;
      }

      id = R.id.tag_container;
      DynamicLayout tagContainer = rootView.findViewById(id);
      if (tagContainer == null) {
        break missingId;
      }

      id = R.id.tip;
      T13TextView tip = rootView.findViewById(id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.update_tips;
      T13TextView updateTips = rootView.findViewById(id);
      if (updateTips == null) {
        break missingId;
      }

      id = R.id.view_all_chapter;
      T13TextView viewAllChapter = rootView.findViewById(id);
      if (viewAllChapter == null) {
        break missingId;
      }

      id = R.id.view_all_recommend;
      T15TextView viewAllRecommend = rootView.findViewById(id);
      if (viewAllRecommend == null) {
        break missingId;
      }

      id = R.id.view_chapter_container;
      ThemeRelativeLayout viewChapterContainer = rootView.findViewById(id);
      if (viewChapterContainer == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; a root of another type throws
      // ClassCastException here even when every child was found.
      return new ItemNovelCatlogBinding((RelativeLayout) rootView, arrowRight, authorContainer,
          authorName, authorTxt, chapterArrowRight, chapterIcon, commentParent, firstComment, hot,
          introduce, introduceFrame, introduceIcon, limitFreeContainer, lin2, pubRecommend,
          pubRecommendIcon, readTips, recommendCount, recommendListContainer, tagContainer, tip,
          updateTips, viewAllChapter, viewAllRecommend, viewChapterContainer);
    }
    // Reached only through a break. getResourceName turns the failing id into its full name in the
    // form package:id/entry, so the message points at the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a binding with an unset
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
