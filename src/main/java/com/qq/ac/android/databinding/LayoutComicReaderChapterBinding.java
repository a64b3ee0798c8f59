/*
 * Binds one chapter row of the comic reader: inflate creates the view tree from the layout
 * resource, optionally attaches it to a parent, and calls bind. bind resolves six required
 * children, among them a DramaEntryButton, theme-aware text and button views and a Barrier, and
 * keeps them as final fields. bind fails with a NullPointerException naming the first child not
 * found.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.reader.comic.drama.DramaEntryButton;
import com.qq.ac.android.view.themeview.ThemeButton2;
import com.qq.ac.android.view.themeview.ThemeTextView;

/**
 * Comic Reader Chapter
 */
public final class LayoutComicReaderChapterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DramaEntryButton btnChapterDrama;

  @NonNull
  public final ThemeTextView chapterSeq;

  @NonNull
  public final ImageView downloaded;

  @NonNull
  public final TextView leftTime;

  /**
   * A Barrier is a constraint helper rather than a drawn widget, but it is bound like the others,
   * and if it is absent bind fails just the same.
   */
  @NonNull
  public final Barrier rightBarrier;

  @NonNull
  public final ThemeButton2 vipKeep;

  private LayoutComicReaderChapterBinding(@NonNull ConstraintLayout rootView,
      @NonNull DramaEntryButton btnChapterDrama, @NonNull ThemeTextView chapterSeq,
      @NonNull ImageView downloaded, @NonNull TextView leftTime, @NonNull Barrier rightBarrier,
      @NonNull ThemeButton2 vipKeep) {
    this.rootView = rootView;
    this.btnChapterDrama = btnChapterDrama;
    this.chapterSeq = chapterSeq;
    this.downloaded = downloaded;
    this.leftTime = leftTime;
    this.rightBarrier = rightBarrier;
    this.vipKeep = vipKeep;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutComicReaderChapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutComicReaderChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take layout params from the parent;
    // addView below does the attaching and needs parent to be non-null.
    View root = inflater.inflate(LayoutRes2.layout_comic_reader_chapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutComicReaderChapterBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow the field order, and id is updated before each one; for example, if
    // chapter_seq is missing, btn_chapter_drama was already found and id holds chapter_seq's id
    // when the block is left.
    missingId: {
      id = ViewIds.btn_chapter_drama;
      DramaEntryButton btnChapterDrama = ViewBindings.findChildViewById(rootView, id);
      if (btnChapterDrama == null) {
        break missingId;
      }

      id = ViewIds.chapter_seq;
      ThemeTextView chapterSeq = ViewBindings.findChildViewById(rootView, id);
      if (chapterSeq == null) {
        break missingId;
      }

      id = ViewIds.downloaded;
      ImageView downloaded = ViewBindings.findChildViewById(rootView, id);
      if (downloaded == null) {
        break missingId;
      }

      id = ViewIds.left_time;
      TextView leftTime = ViewBindings.findChildViewById(rootView, id);
      if (leftTime == null) {
        break missingId;
      }

      id = ViewIds.right_barrier;
      Barrier rightBarrier = ViewBindings.findChildViewById(rootView, id);
      if (rightBarrier == null) {
        break missingId;
      }

      id = ViewIds.vip_keep;
      ThemeButton2 vipKeep = ViewBindings.findChildViewById(rootView, id);
      if (vipKeep == null) {
        break missingId;
      }

      // Only reached once all six children are found; the root must actually be a ConstraintLayout
      // or the cast throws.
      return new LayoutComicReaderChapterBinding((ConstraintLayout) rootView, btnChapterDrama,
          chapterSeq, downloaded, leftTime, rightBarrier, vipKeep);
    }
    // The id is converted to its resource name so the message shows a readable name instead of a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
