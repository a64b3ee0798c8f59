/*
 * Binds the novel chapter screen's layout to typed view references, so callers reach its action
 * bar, chapter containers, fast-scroll list, page state view and up-down image without looking
 * them up themselves. Either inflate overload inflates the layout and then calls bind. bind looks
 * up every required child by id, casts each to its declared type and passes them all to the
 * private constructor. The object holds only references into the inflated tree.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.R;
import com.qq.ac.android.view.FastScrollRecyclerView;
import com.qq.ac.android.view.PageStateView;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T17TextView;

public final class ActivityNovelChapterBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind enforces its static type with a cast.
   */
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final FrameLayout actionBarBack;

  @NonNull
  public final ThemeRelativeLayout actionBarFrame;

  @NonNull
  public final T17TextView actionBarTitle;

  @NonNull
  public final RelativeLayout chapterBottomClick;

  @NonNull
  public final RelativeLayout chapterBottomContainer;

  @NonNull
  public final RelativeLayout chapterCurrentClick;

  @NonNull
  public final RelativeLayout chapterCurrentContainer;

  @NonNull
  public final FastScrollRecyclerView container;

  @NonNull
  public final PageStateView pageState;

  @NonNull
  public final ThemeImageView upDown;

  private ActivityNovelChapterBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull FrameLayout actionBarBack, @NonNull ThemeRelativeLayout actionBarFrame,
      @NonNull T17TextView actionBarTitle, @NonNull RelativeLayout chapterBottomClick,
      @NonNull RelativeLayout chapterBottomContainer, @NonNull RelativeLayout chapterCurrentClick,
      @NonNull RelativeLayout chapterCurrentContainer, @NonNull FastScrollRecyclerView container,
      @NonNull PageStateView pageState, @NonNull ThemeImageView upDown) {
    this.rootView = rootView;
    this.actionBarBack = actionBarBack;
    this.actionBarFrame = actionBarFrame;
    this.actionBarTitle = actionBarTitle;
    this.chapterBottomClick = chapterBottomClick;
    this.chapterBottomContainer = chapterBottomContainer;
    this.chapterCurrentClick = chapterCurrentClick;
    this.chapterCurrentContainer = chapterCurrentContainer;
    this.container = container;
    this.pageState = pageState;
    this.upDown = upDown;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout params and is left detached.
   */
  @NonNull
  public static ActivityNovelChapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater with attachToRoot false, so it only shapes layout params
   * and the inflater returns the layout's own root, not the parent. Attaching is then done by
   * hand. When attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static ActivityNovelChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_novel_chapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order, and the first id not found ends the search. Each view is cast to
   * its field type, so a view of another class with a matching id raises ClassCastException
   * instead of the missing-view error.
   */
  @NonNull
  public static ActivityNovelChapterBinding bind(@NonNull View rootView) {
    // id is set before every lookup, so after a break it still holds the id of the view that was
    // not found.
    int id;
    missingId: {
      id = R.id.action_bar_back;
      FrameLayout actionBarBack = (FrameLayout) rootView.findViewById(id);
      if (actionBarBack == null) {
        break missingId;
      }

      id = R.id.action_bar_frame;
      ThemeRelativeLayout actionBarFrame = (ThemeRelativeLayout) rootView.findViewById(id);
      if (actionBarFrame == null) {
        break missingId;
      }

      id = R.id.action_bar_title;
      T17TextView actionBarTitle = (T17TextView) rootView.findViewById(id);
      if (actionBarTitle == null) {
        break missingId;
      }

      id = R.id.chapter_bottom_click;
      RelativeLayout chapterBottomClick = (RelativeLayout) rootView.findViewById(id);
      if (chapterBottomClick == null) {
        break missingId;
      }

      id = R.id.chapter_bottom_container;
      RelativeLayout chapterBottomContainer = (RelativeLayout) rootView.findViewById(id);
      if (chapterBottomContainer == null) {
        break missingId;
      }

      id = R.id.chapter_current_click;
      RelativeLayout chapterCurrentClick = (RelativeLayout) rootView.findViewById(id);
      if (chapterCurrentClick == null) {
        break missingId;
      }

      id = R.id.chapter_current_container;
      RelativeLayout chapterCurrentContainer = (RelativeLayout) rootView.findViewById(id);
      if (chapterCurrentContainer == null) {
        break missingId;
      }

      id = R.id.container;
      FastScrollRecyclerView container = (FastScrollRecyclerView) rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.page_state;
      PageStateView pageState = (PageStateView) rootView.findViewById(id);
      if (pageState == null) {
        break missingId;
      }

      id = R.id.up_down;
      ThemeImageView upDown = (ThemeImageView) rootView.findViewById(id);
      if (upDown == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view, so no constructor argument is null. A root
      // that is not a ThemeRelativeLayout fails the cast here.
      return new ActivityNovelChapterBinding((ThemeRelativeLayout) rootView, actionBarBack,
          actionBarFrame, actionBarTitle, chapterBottomClick, chapterBottomContainer,
          chapterCurrentClick, chapterCurrentContainer, container, pageState, upDown);
    }
    // getResourceName turns the numeric id into its full name. For example, with no up_down view
    // the message ends with the package name followed by ":id/up_down".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
