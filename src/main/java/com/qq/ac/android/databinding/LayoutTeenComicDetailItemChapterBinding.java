/*
 * Binds the layout_teen_comic_detail_item_chapter layout, a RelativeLayout root that holds
 * fourteen views, among them a CoordinatorLayout, an AppBarLayout, a CollapsingToolbarLayout, a
 * RecyclerView and several plain View and LinearLayout children. inflate creates the tree and
 * passes its root to bind. bind resolves each ID in order and constructs the binding only when
 * every lookup succeeds; a miss ends in a NullPointerException naming that ID. The fields are
 * final and public, so callers read the views directly and never repeat findViewById.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.qq.ac.android.R;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.uistandard.text.T11TextView;

public final class LayoutTeenComicDetailItemChapterBinding implements ViewBinding {
  /**
   * The root is exposed only through getRoot, as the RelativeLayout type that the cast in bind
   * requires.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView actionTitle;

  @NonNull
  public final CollapsingToolbarLayout actionbar;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageView close;

  @NonNull
  public final CoordinatorLayout contentView;

  @NonNull
  public final LinearLayout guide;

  @NonNull
  public final ThemeIcon guideIcon;

  @NonNull
  public final T11TextView guideTxt;

  @NonNull
  public final LinearLayout linChapterBtn;

  @NonNull
  public final LinearLayout linCurrentChapter;

  /**
   * This field is typed only as View, so any widget with this ID satisfies the lookup. The same
   * holds for shadow and space.
   */
  @NonNull
  public final View placeholder;

  @NonNull
  public final RecyclerView recyclerChapter;

  @NonNull
  public final View shadow;

  @NonNull
  public final View space;

  /**
   * The constructor is private so that every instance passes through the null checks in bind. Its
   * parameters follow the lookup order there.
   */
  private LayoutTeenComicDetailItemChapterBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView actionTitle, @NonNull CollapsingToolbarLayout actionbar,
      @NonNull AppBarLayout appbar, @NonNull ImageView close,
      @NonNull CoordinatorLayout contentView, @NonNull LinearLayout guide,
      @NonNull ThemeIcon guideIcon, @NonNull T11TextView guideTxt,
      @NonNull LinearLayout linChapterBtn, @NonNull LinearLayout linCurrentChapter,
      @NonNull View placeholder, @NonNull RecyclerView recyclerChapter, @NonNull View shadow,
      @NonNull View space) {
    this.rootView = rootView;
    this.actionTitle = actionTitle;
    this.actionbar = actionbar;
    this.appbar = appbar;
    this.close = close;
    this.contentView = contentView;
    this.guide = guide;
    this.guideIcon = guideIcon;
    this.guideTxt = guideTxt;
    this.linChapterBtn = linChapterBtn;
    this.linCurrentChapter = linCurrentChapter;
    this.placeholder = placeholder;
    this.recyclerChapter = recyclerChapter;
    this.shadow = shadow;
    this.space = space;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTeenComicDetailItemChapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTeenComicDetailItemChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build LayoutParams for the root. The root is attached in the next
    // step when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_teen_comic_detail_item_chapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTeenComicDetailItemChapterBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress so a missing view can be named in the exception.
    int id;
    // The first missing ID stops the chain. For example, if recycler_chapter is the first one
    // missing, the eleven lookups before it have succeeded, id is R.id.recycler_chapter when the
    // break runs, and shadow and space are never looked up.
    missingId: {
      id = R.id.action_title;
      TextView actionTitle = rootView.findViewById(id);
      if (actionTitle == null) {
        break missingId;
      }

      id = R.id.actionbar;
      CollapsingToolbarLayout actionbar = rootView.findViewById(id);
      if (actionbar == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.content_view;
      CoordinatorLayout contentView = rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.guide;
      LinearLayout guide = rootView.findViewById(id);
      if (guide == null) {
        break missingId;
      }

      id = R.id.guide_icon;
      ThemeIcon guideIcon = rootView.findViewById(id);
      if (guideIcon == null) {
        break missingId;
      }

      id = R.id.guide_txt;
      T11TextView guideTxt = rootView.findViewById(id);
      if (guideTxt == null) {
        break missingId;
      }

      id = R.id.lin_chapter_btn;
      LinearLayout linChapterBtn = rootView.findViewById(id);
      if (linChapterBtn == null) {
        break missingId;
      }

      id = R.id.lin_current_chapter;
      LinearLayout linCurrentChapter = rootView.findViewById(id);
      if (linCurrentChapter == null) {
        break missingId;
      }

      id = R.id.placeholder;
      View placeholder = rootView.findViewById(id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.recycler_chapter;
      // The result of findViewById is cast to RecyclerView on assignment, so a view with this ID
      // of another type throws ClassCastException instead of breaking out to the missing-view
      // message.
      RecyclerView recyclerChapter = rootView.findViewById(id);
      if (recyclerChapter == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = rootView.findViewById(id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.space;
      View space = rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root passed in is not a RelativeLayout.
      return new LayoutTeenComicDetailItemChapterBinding((RelativeLayout) rootView, actionTitle,
          actionbar, appbar, close, contentView, guide, guideIcon, guideTxt, linChapterBtn,
          linCurrentChapter, placeholder, recyclerChapter, shadow, space);
    }
    // The value id held at the break becomes a package:id/entry name, so the exception identifies
    // which of the fourteen views was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
