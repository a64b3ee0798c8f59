/*
 * Binds the reader catalog panel: inflate creates the view tree from the layout resource,
 * optionally adds it to a parent, and passes it to bind. bind looks up ten required child views by
 * id and stores them as final fields beside the ConstraintLayout root. Lookups run in field order
 * and stop at the first view not found, which is reported by resource name in a
 * NullPointerException, so a binding only exists when every child was found.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class LayoutComicReaderCatalogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * backgroundView, btnSequence and chapterBackground are held as plain View, so only View methods
   * are reachable on them without a cast.
   */
  @NonNull
  public final View backgroundView;

  @NonNull
  public final ImageView btnBottom;

  @NonNull
  public final ImageView btnCurrent;

  @NonNull
  public final View btnSequence;

  @NonNull
  public final View chapterBackground;

  @NonNull
  public final TextView comicName;

  @NonNull
  public final ImageView ivSequence;

  /**
   * The RecyclerView is only held here; setting an adapter or layout manager on it is left to
   * callers.
   */
  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView tvChapterCount;

  @NonNull
  public final TextView tvSequence;

  private LayoutComicReaderCatalogBinding(@NonNull ConstraintLayout rootView,
      @NonNull View backgroundView, @NonNull ImageView btnBottom, @NonNull ImageView btnCurrent,
      @NonNull View btnSequence, @NonNull View chapterBackground, @NonNull TextView comicName,
      @NonNull ImageView ivSequence, @NonNull RecyclerView recycler,
      @NonNull TextView tvChapterCount, @NonNull TextView tvSequence) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.btnBottom = btnBottom;
    this.btnCurrent = btnCurrent;
    this.btnSequence = btnSequence;
    this.chapterBackground = chapterBackground;
    this.comicName = comicName;
    this.ivSequence = ivSequence;
    this.recycler = recycler;
    this.tvChapterCount = tvChapterCount;
    this.tvSequence = tvSequence;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutComicReaderCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutComicReaderCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be resolved; attachToParent true needs a
    // non-null parent, since addView is called on it directly.
    View root = inflater.inflate(LayoutRes2.layout_comic_reader_catalog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutComicReaderCatalogBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before looking it up, so on break id names the first missing view in
    // this order; a later missing view is not reported until the earlier one is present.
    missingId: {
      id = ViewIds.background_view;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = ViewIds.btn_bottom;
      ImageView btnBottom = ViewBindings.findChildViewById(rootView, id);
      if (btnBottom == null) {
        break missingId;
      }

      id = ViewIds.btn_current;
      ImageView btnCurrent = ViewBindings.findChildViewById(rootView, id);
      if (btnCurrent == null) {
        break missingId;
      }

      id = ViewIds.btn_sequence;
      View btnSequence = ViewBindings.findChildViewById(rootView, id);
      if (btnSequence == null) {
        break missingId;
      }

      id = ViewIds.chapter_background;
      View chapterBackground = ViewBindings.findChildViewById(rootView, id);
      if (chapterBackground == null) {
        break missingId;
      }

      id = ViewIds.comic_name;
      TextView comicName = ViewBindings.findChildViewById(rootView, id);
      if (comicName == null) {
        break missingId;
      }

      id = ViewIds.iv_sequence;
      ImageView ivSequence = ViewBindings.findChildViewById(rootView, id);
      if (ivSequence == null) {
        break missingId;
      }

      id = ViewIds.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = ViewIds.tv_chapter_count;
      TextView tvChapterCount = ViewBindings.findChildViewById(rootView, id);
      if (tvChapterCount == null) {
        break missingId;
      }

      id = ViewIds.tv_sequence;
      TextView tvSequence = ViewBindings.findChildViewById(rootView, id);
      if (tvSequence == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new LayoutComicReaderCatalogBinding((ConstraintLayout) rootView, backgroundView,
          btnBottom, btnCurrent, btnSequence, chapterBackground, comicName, ivSequence, recycler,
          tvChapterCount, tvSequence);
    }
    // getResourceName turns the numeric id into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
