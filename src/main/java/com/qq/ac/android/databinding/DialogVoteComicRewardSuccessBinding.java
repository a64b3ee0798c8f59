/*
 * Gives typed access to the views of the dialog_vote_comic_reward_success layout: two PAGView and
 * ImageView pairs, a ComicRewardVoteSuccessButtonLayout, a ComicRewardLevelUpLayout, a cancel
 * ImageView and an inner ConstraintLayout under a ConstraintLayout root. The inflate overloads
 * create the tree and hand it to bind. bind resolves all eight children by id before it builds an
 * instance. A missing child ends the call with a NullPointerException, so no partly filled binding
 * is ever returned.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.comicreward.ui.ComicRewardLevelUpLayout;
import com.qq.ac.android.comicreward.ui.ComicRewardVoteSuccessButtonLayout;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;

import org.libpag.PAGView;

/**
 * View binding for the {@code dialog_vote_comic_reward_success} layout.
 */
public final class DialogVoteComicRewardSuccessBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, as the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PAGView bgPag;

  @NonNull
  public final ImageView bgPagSnapshot;

  @NonNull
  public final ComicRewardVoteSuccessButtonLayout buttonLayout;

  @NonNull
  public final ImageView cancel;

  /**
   * This is a nested ConstraintLayout found by id inside the root. It is distinct from rootView.
   */
  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final PAGView layoutPag;

  @NonNull
  public final ImageView layoutPagSnapshot;

  @NonNull
  public final ComicRewardLevelUpLayout levelUpLayout;

  private DialogVoteComicRewardSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull PAGView bgPag, @NonNull ImageView bgPagSnapshot,
      @NonNull ComicRewardVoteSuccessButtonLayout buttonLayout, @NonNull ImageView cancel,
      @NonNull ConstraintLayout contentContainer, @NonNull PAGView layoutPag,
      @NonNull ImageView layoutPagSnapshot, @NonNull ComicRewardLevelUpLayout levelUpLayout) {
    this.rootView = rootView;
    this.bgPag = bgPag;
    this.bgPagSnapshot = bgPagSnapshot;
    this.buttonLayout = buttonLayout;
    this.cancel = cancel;
    this.contentContainer = contentContainer;
    this.layoutPag = layoutPag;
    this.layoutPagSnapshot = layoutPagSnapshot;
    this.levelUpLayout = levelUpLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVoteComicRewardSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated unattached so that parent, when given, only supplies layout
   * params. The optional addView then attaches it. A null parent with attachToParent true throws a
   * NullPointerException.
   */
  @NonNull
  public static DialogVoteComicRewardSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.dialog_vote_comic_reward_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVoteComicRewardSuccessBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The eight lookups run in a fixed order: bg_pag, bg_pag_snapshot, button_layout, cancel,
    // content_container, layout_pag, layout_pag_snapshot, level_up_layout. Only the first absent
    // one is reported. If both cancel and layout_pag are missing, the message names cancel.
    missingId: {
      id = ViewIds.bg_pag;
      // findChildViewById is generic, so a view that has the right id but a different class fails
      // here with ClassCastException, not with the missing-view message.
      PAGView bgPag = ViewBindings.findChildViewById(rootView, id);
      if (bgPag == null) {
        break missingId;
      }

      id = ViewIds.bg_pag_snapshot;
      ImageView bgPagSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (bgPagSnapshot == null) {
        break missingId;
      }

      id = ViewIds.button_layout;
      ComicRewardVoteSuccessButtonLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = ViewIds.cancel;
      ImageView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = ViewIds.content_container;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = ViewIds.layout_pag;
      PAGView layoutPag = ViewBindings.findChildViewById(rootView, id);
      if (layoutPag == null) {
        break missingId;
      }

      id = ViewIds.layout_pag_snapshot;
      ImageView layoutPagSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (layoutPagSnapshot == null) {
        break missingId;
      }

      id = ViewIds.level_up_layout;
      ComicRewardLevelUpLayout levelUpLayout = ViewBindings.findChildViewById(rootView, id);
      if (levelUpLayout == null) {
        break missingId;
      }

      return new DialogVoteComicRewardSuccessBinding((ConstraintLayout) rootView, bgPag,
          bgPagSnapshot, buttonLayout, cancel, contentContainer, layoutPag, layoutPagSnapshot,
          levelUpLayout);
    }
    // getResourceName yields the full resource name, package:id/entry, so the message names the
    // exact id. An id unknown to these resources would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
