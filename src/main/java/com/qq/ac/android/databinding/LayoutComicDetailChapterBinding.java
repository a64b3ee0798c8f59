/*
 * Gives typed access to the twenty child views of a layout whose root is a FrameLayout. Each view
 * is held in a final field set once in the private constructor. The inflate overloads create the
 * layout detached, optionally add it to the parent, and pass its root to bind. bind resolves the
 * children by id in one pass and stops at the first one that is absent, throwing with that id's
 * resource name. Only when all twenty are found does it cast the root and build the holder.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.reader.comic.drama.DramaEntryButton;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeLine;
import com.qq.ac.android.view.uistandard.text.T11TextView;
import com.qq.ac.android.view.uistandard.text.T15TextView;

public final class LayoutComicDetailChapterBinding implements ViewBinding {
  /**
   * The inflated layout's root, returned by getRoot; it is not the field named root below.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DramaEntryButton btnChapterDrama;

  @NonNull
  public final T15TextView chapterSeq;

  @NonNull
  public final T15TextView chapterTitle;

  @NonNull
  public final RoundImageView cover;

  @NonNull
  public final T11TextView leftTime;

  @NonNull
  public final LinearLayout linBottomMsg;

  @NonNull
  public final LinearLayout linPraise;

  @NonNull
  public final ThemeLine line;

  @NonNull
  public final ThemeLine lineTop;

  @NonNull
  public final T11TextView pageCount;

  @NonNull
  public final T11TextView praiseCount;

  @NonNull
  public final ThemeIcon praiseIcon;

  @NonNull
  public final RelativeLayout relCover;

  @NonNull
  public final RelativeLayout relMsg;

  /**
   * A child RelativeLayout found by the id root, not the binding's root view; getRoot returns the
   * FrameLayout in rootView instead.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView shadow;

  @NonNull
  public final RelativeLayout tagFrame;

  @NonNull
  public final ImageView tagIcon;

  @NonNull
  public final TextView tagTxt;

  @NonNull
  public final T11TextView updateTime;

  /**
   * Private so that instances come only from bind, which has found every argument; all fields
   * therefore stay non-null for the binding's lifetime.
   */
  private LayoutComicDetailChapterBinding(@NonNull FrameLayout rootView,
      @NonNull DramaEntryButton btnChapterDrama, @NonNull T15TextView chapterSeq,
      @NonNull T15TextView chapterTitle, @NonNull RoundImageView cover,
      @NonNull T11TextView leftTime, @NonNull LinearLayout linBottomMsg,
      @NonNull LinearLayout linPraise, @NonNull ThemeLine line, @NonNull ThemeLine lineTop,
      @NonNull T11TextView pageCount, @NonNull T11TextView praiseCount,
      @NonNull ThemeIcon praiseIcon, @NonNull RelativeLayout relCover,
      @NonNull RelativeLayout relMsg, @NonNull RelativeLayout root, @NonNull ImageView shadow,
      @NonNull RelativeLayout tagFrame, @NonNull ImageView tagIcon, @NonNull TextView tagTxt,
      @NonNull T11TextView updateTime) {
    this.rootView = rootView;
    this.btnChapterDrama = btnChapterDrama;
    this.chapterSeq = chapterSeq;
    this.chapterTitle = chapterTitle;
    this.cover = cover;
    this.leftTime = leftTime;
    this.linBottomMsg = linBottomMsg;
    this.linPraise = linPraise;
    this.line = line;
    this.lineTop = lineTop;
    this.pageCount = pageCount;
    this.praiseCount = praiseCount;
    this.praiseIcon = praiseIcon;
    this.relCover = relCover;
    this.relMsg = relMsg;
    this.root = root;
    this.shadow = shadow;
    this.tagFrame = tagFrame;
    this.tagIcon = tagIcon;
    this.tagTxt = tagTxt;
    this.updateTime = updateTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutComicDetailChapterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the returned root has no parent and adding it is
    // left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutComicDetailChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater use parent for the root's layout
    // params without adding it. The add below happens only when asked, and that path needs a
    // non-null parent.
    View root = inflater.inflate(LayoutRes2.layout_comic_detail_chapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutComicDetailChapterBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and each sets id first, so a break leaves id at the first
    // absent view. For example, if chapter_title is missing, btn_chapter_drama and chapter_seq are
    // found and id becomes chapter_title. No later views, such as cover, are looked up.
    missingId: {
      id = ViewIds.btn_chapter_drama;
      // findChildViewById's result is cast to the declared type at this assignment, so a view of
      // another class under this id throws ClassCastException instead of breaking out.
      DramaEntryButton btnChapterDrama = ViewBindings.findChildViewById(rootView, id);
      if (btnChapterDrama == null) {
        break missingId;
      }

      id = ViewIds.chapter_seq;
      T15TextView chapterSeq = ViewBindings.findChildViewById(rootView, id);
      if (chapterSeq == null) {
        break missingId;
      }

      id = ViewIds.chapter_title;
      T15TextView chapterTitle = ViewBindings.findChildViewById(rootView, id);
      if (chapterTitle == null) {
        break missingId;
      }

      id = ViewIds.cover;
      RoundImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = ViewIds.left_time;
      T11TextView leftTime = ViewBindings.findChildViewById(rootView, id);
      if (leftTime == null) {
        break missingId;
      }

      id = ViewIds.lin_bottom_msg;
      LinearLayout linBottomMsg = ViewBindings.findChildViewById(rootView, id);
      if (linBottomMsg == null) {
        break missingId;
      }

      id = ViewIds.lin_praise;
      LinearLayout linPraise = ViewBindings.findChildViewById(rootView, id);
      if (linPraise == null) {
        break missingId;
      }

      id = ViewIds.line;
      ThemeLine line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = ViewIds.line_top;
      ThemeLine lineTop = ViewBindings.findChildViewById(rootView, id);
      if (lineTop == null) {
        break missingId;
      }

      id = ViewIds.page_count;
      T11TextView pageCount = ViewBindings.findChildViewById(rootView, id);
      if (pageCount == null) {
        break missingId;
      }

      id = ViewIds.praise_count;
      T11TextView praiseCount = ViewBindings.findChildViewById(rootView, id);
      if (praiseCount == null) {
        break missingId;
      }

      id = ViewIds.praise_icon;
      ThemeIcon praiseIcon = ViewBindings.findChildViewById(rootView, id);
      if (praiseIcon == null) {
        break missingId;
      }

      id = ViewIds.rel_cover;
      RelativeLayout relCover = ViewBindings.findChildViewById(rootView, id);
      if (relCover == null) {
        break missingId;
      }

      id = ViewIds.rel_msg;
      RelativeLayout relMsg = ViewBindings.findChildViewById(rootView, id);
      if (relMsg == null) {
        break missingId;
      }

      id = ViewIds.root;
      RelativeLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = ViewIds.shadow;
      ImageView shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = ViewIds.tag_frame;
      RelativeLayout tagFrame = ViewBindings.findChildViewById(rootView, id);
      if (tagFrame == null) {
        break missingId;
      }

      id = ViewIds.tag_icon;
      ImageView tagIcon = ViewBindings.findChildViewById(rootView, id);
      if (tagIcon == null) {
        break missingId;
      }

      id = ViewIds.tag_txt;
      TextView tagTxt = ViewBindings.findChildViewById(rootView, id);
      if (tagTxt == null) {
        break missingId;
      }

      id = ViewIds.update_time;
      T11TextView updateTime = ViewBindings.findChildViewById(rootView, id);
      if (updateTime == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a root that is not a FrameLayout
      // shows up as a ClassCastException rather than a missing-view message.
      return new LayoutComicDetailChapterBinding((FrameLayout) rootView, btnChapterDrama,
          chapterSeq, chapterTitle, cover, leftTime, linBottomMsg, linPraise, line, lineTop,
          pageCount, praiseCount, praiseIcon, relCover, relMsg, root, shadow, tagFrame, tagIcon,
          tagTxt, updateTime);
    }
    // The message carries the resource name of the id left by the last lookup attempted, which is
    // the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
