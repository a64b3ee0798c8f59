/*
 * Binds the layout_teen_comic_detail_chapter layout, whose root is a ThemeRelativeLayoutClick, to
 * sixteen typed view fields: text views, icons, images, layouts and a ThemeLine. inflate builds
 * the view tree and passes its root to bind. bind resolves every ID in a fixed order and calls the
 * private constructor only when all sixteen lookups succeed, so every public field is non-null
 * once an instance exists. The fields are final, so a binding stays tied to the one view tree it
 * was made from.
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
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.R;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeLine;
import com.qq.ac.android.view.themeview.ThemeRelativeLayoutClick;
import com.qq.ac.android.view.uistandard.text.T11TextView;
import com.qq.ac.android.view.uistandard.text.T15TextView;

public final class LayoutTeenComicDetailChapterBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayoutClick rootView;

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
  public final T11TextView pageCount;

  @NonNull
  public final T11TextView praiseCount;

  @NonNull
  public final ThemeIcon praiseIcon;

  @NonNull
  public final RelativeLayout relCover;

  @NonNull
  public final RelativeLayout relMsg;

  @NonNull
  public final RelativeLayout tagFrame;

  @NonNull
  public final ImageView tagIcon;

  @NonNull
  public final TextView tagTxt;

  @NonNull
  public final T11TextView updateTime;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * every argument was found. The arguments follow the lookup order used in bind.
   */
  private LayoutTeenComicDetailChapterBinding(@NonNull ThemeRelativeLayoutClick rootView,
      @NonNull T15TextView chapterSeq, @NonNull T15TextView chapterTitle,
      @NonNull RoundImageView cover, @NonNull T11TextView leftTime,
      @NonNull LinearLayout linBottomMsg, @NonNull LinearLayout linPraise,
      @NonNull ThemeLine line, @NonNull T11TextView pageCount, @NonNull T11TextView praiseCount,
      @NonNull ThemeIcon praiseIcon, @NonNull RelativeLayout relCover,
      @NonNull RelativeLayout relMsg, @NonNull RelativeLayout tagFrame, @NonNull ImageView tagIcon,
      @NonNull TextView tagTxt, @NonNull T11TextView updateTime) {
    this.rootView = rootView;
    this.chapterSeq = chapterSeq;
    this.chapterTitle = chapterTitle;
    this.cover = cover;
    this.leftTime = leftTime;
    this.linBottomMsg = linBottomMsg;
    this.linPraise = linPraise;
    this.line = line;
    this.pageCount = pageCount;
    this.praiseCount = praiseCount;
    this.praiseIcon = praiseIcon;
    this.relCover = relCover;
    this.relMsg = relMsg;
    this.tagFrame = tagFrame;
    this.tagIcon = tagIcon;
    this.tagTxt = tagTxt;
    this.updateTime = updateTime;
  }

  @Override
  @NonNull
  public ThemeRelativeLayoutClick getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTeenComicDetailChapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTeenComicDetailChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters for the root without attaching it. Attaching is done
    // by hand below, so a true attachToParent needs a non-null parent, while the default overload
    // passes null and false.
    View root = inflater.inflate(R.layout.layout_teen_comic_detail_chapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTeenComicDetailChapterBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress so a missing view can be named in the exception.
    int id;
    // Lookups run in the order below and stop at the first miss. For example, if cover is absent,
    // chapter_seq and chapter_title have already been found, id holds R.id.cover when the break
    // runs, and the remaining thirteen IDs are never checked.
    missingId: {
      id = R.id.chapter_seq;
      T15TextView chapterSeq = rootView.findViewById(id);
      if (chapterSeq == null) {
        break missingId;
      }

      id = R.id.chapter_title;
      T15TextView chapterTitle = rootView.findViewById(id);
      if (chapterTitle == null) {
        break missingId;
      }

      id = R.id.cover;
      // findViewById returns whatever type is assigned, so a view with this ID that is not a
      // RoundImageView throws ClassCastException here instead of reaching the missing-view
      // exception.
      RoundImageView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.left_time;
      T11TextView leftTime = rootView.findViewById(id);
      if (leftTime == null) {
        break missingId;
      }

      id = R.id.lin_bottom_msg;
      LinearLayout linBottomMsg = rootView.findViewById(id);
      if (linBottomMsg == null) {
        break missingId;
      }

      id = R.id.lin_praise;
      LinearLayout linPraise = rootView.findViewById(id);
      if (linPraise == null) {
        break missingId;
      }

      id = R.id.line;
      ThemeLine line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.page_count;
      T11TextView pageCount = rootView.findViewById(id);
      if (pageCount == null) {
        break missingId;
      }

      id = R.id.praise_count;
      T11TextView praiseCount = rootView.findViewById(id);
      if (praiseCount == null) {
        break missingId;
      }

      id = R.id.praise_icon;
      ThemeIcon praiseIcon = rootView.findViewById(id);
      if (praiseIcon == null) {
        break missingId;
      }

      id = R.id.rel_cover;
      RelativeLayout relCover = rootView.findViewById(id);
      if (relCover == null) {
        break missingId;
      }

      id = R.id.rel_msg;
      RelativeLayout relMsg = rootView.findViewById(id);
      if (relMsg == null) {
        break missingId;
      }

      id = R.id.tag_frame;
      RelativeLayout tagFrame = rootView.findViewById(id);
      if (tagFrame == null) {
        break missingId;
      }

      id = R.id.tag_icon;
      ImageView tagIcon = rootView.findViewById(id);
      if (tagIcon == null) {
        break missingId;
      }

      id = R.id.tag_txt;
      TextView tagTxt = rootView.findViewById(id);
      if (tagTxt == null) {
        break missingId;
      }

      id = R.id.update_time;
      T11TextView updateTime = rootView.findViewById(id);
      if (updateTime == null) {
        break missingId;
      }

      // The cast assumes the root is a ThemeRelativeLayoutClick. Any other root type throws
      // ClassCastException here, even after every lookup has succeeded.
      return new LayoutTeenComicDetailChapterBinding((ThemeRelativeLayoutClick) rootView,
          chapterSeq, chapterTitle, cover, leftTime, linBottomMsg, linPraise, line, pageCount,
          praiseCount, praiseIcon, relCover, relMsg, tagFrame, tagIcon, tagTxt, updateTime);
    }
    // getResourceName turns the numeric ID into a readable name of the form package:id/entry, so
    // the message names the missing view rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
