/*
 * Binds the rich editor fragment's layout to typed fields for twenty views, among them action
 * bars, album controls, several buttons, a PAG animation view, a toolbar, a content counter and a
 * nested binding for an included layout. inflate builds and optionally attaches the view tree,
 * then bind resolves the children by id in alphabetical order of their id names and wraps them
 * with the ConstraintLayout root. The first child not found stops binding and raises an exception
 * naming that id.
 */
package com.qq.ac.richeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.view.widget.ComicToolBar;

import org.libpag.PAGView;

import app.LayoutIds;
import app.ViewIds;

public final class FragmentRichEditorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class under this id passes the lookup; secondActionBar and
   * actionBold are held the same way.
   */
  @NonNull
  public final View actionBar;

  @NonNull
  public final View actionBold;

  @NonNull
  public final ImageView actionIndent;

  @NonNull
  public final FrameLayout albumContainer;

  @NonNull
  public final TextView btnComplete;

  @NonNull
  public final TextView btnDraft;

  @NonNull
  public final LinearLayout btnEnterAlbum;

  @NonNull
  public final LinearLayout btnNext;

  @NonNull
  public final LinearLayout btnSelectAlbum;

  @NonNull
  public final ImageView iconAlbum;

  @NonNull
  public final ConstraintLayout layoutAlbum;

  @NonNull
  public final Space layoutAlbumBottom;

  /**
   * Not a view but the binding of an included layout, built in bind from the view found under
   * layout_rich_editor; its own children are reached through it.
   */
  @NonNull
  public final ItemRichEditorMainBinding layoutRichEditor;

  /**
   * bind assigns this with an implicit cast, so a view of another class under this id throws
   * ClassCastException.
   */
  @NonNull
  public final PAGView pagNext;

  @NonNull
  public final View secondActionBar;

  @NonNull
  public final TextView text;

  @NonNull
  public final ComicToolBar toolbar;

  @NonNull
  public final TextView tvContentCount;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvSelectAlbum;

  /**
   * Private: instances come only from bind, after every required view has been found.
   */
  private FragmentRichEditorBinding(@NonNull ConstraintLayout rootView, @NonNull View actionBar,
      @NonNull View actionBold, @NonNull ImageView actionIndent,
      @NonNull FrameLayout albumContainer, @NonNull TextView btnComplete,
      @NonNull TextView btnDraft, @NonNull LinearLayout btnEnterAlbum,
      @NonNull LinearLayout btnNext, @NonNull LinearLayout btnSelectAlbum,
      @NonNull ImageView iconAlbum, @NonNull ConstraintLayout layoutAlbum,
      @NonNull Space layoutAlbumBottom, @NonNull ItemRichEditorMainBinding layoutRichEditor,
      @NonNull PAGView pagNext, @NonNull View secondActionBar, @NonNull TextView text,
      @NonNull ComicToolBar toolbar, @NonNull TextView tvContentCount, @NonNull TextView tvNext,
      @NonNull TextView tvSelectAlbum) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionBold = actionBold;
    this.actionIndent = actionIndent;
    this.albumContainer = albumContainer;
    this.btnComplete = btnComplete;
    this.btnDraft = btnDraft;
    this.btnEnterAlbum = btnEnterAlbum;
    this.btnNext = btnNext;
    this.btnSelectAlbum = btnSelectAlbum;
    this.iconAlbum = iconAlbum;
    this.layoutAlbum = layoutAlbum;
    this.layoutAlbumBottom = layoutAlbumBottom;
    this.layoutRichEditor = layoutRichEditor;
    this.pagNext = pagNext;
    this.secondActionBar = secondActionBar;
    this.text = text;
    this.toolbar = toolbar;
    this.tvContentCount = tvContentCount;
    this.tvNext = tvNext;
    this.tvSelectAlbum = tvSelectAlbum;
  }

  /**
   * Returns the view that bind was called on, already cast to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is left
   * unattached.
   */
  @NonNull
  public static FragmentRichEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRichEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because inflate would otherwise return the parent instead of the
    // new root that bind needs; attaching is done by hand, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds.fragment_rich_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRichEditorBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup id is set to that view's id, so a break at the first null leaves id
    // naming that view; the block returns only when all twenty are found.
    missingId: {
      id = ViewIds.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = ViewIds.action_bold;
      View actionBold = ViewBindings.findChildViewById(rootView, id);
      if (actionBold == null) {
        break missingId;
      }

      id = ViewIds.action_indent;
      ImageView actionIndent = ViewBindings.findChildViewById(rootView, id);
      if (actionIndent == null) {
        break missingId;
      }

      id = ViewIds.album_container;
      FrameLayout albumContainer = ViewBindings.findChildViewById(rootView, id);
      if (albumContainer == null) {
        break missingId;
      }

      id = ViewIds.btn_complete;
      TextView btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = ViewIds.btn_draft;
      TextView btnDraft = ViewBindings.findChildViewById(rootView, id);
      if (btnDraft == null) {
        break missingId;
      }

      id = ViewIds.btn_enter_album;
      LinearLayout btnEnterAlbum = ViewBindings.findChildViewById(rootView, id);
      if (btnEnterAlbum == null) {
        break missingId;
      }

      id = ViewIds.btn_next;
      LinearLayout btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = ViewIds.btn_select_album;
      LinearLayout btnSelectAlbum = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectAlbum == null) {
        break missingId;
      }

      id = ViewIds.icon_album;
      ImageView iconAlbum = ViewBindings.findChildViewById(rootView, id);
      if (iconAlbum == null) {
        break missingId;
      }

      id = ViewIds.layout_album;
      ConstraintLayout layoutAlbum = ViewBindings.findChildViewById(rootView, id);
      if (layoutAlbum == null) {
        break missingId;
      }

      id = ViewIds.layout_album_bottom;
      Space layoutAlbumBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutAlbumBottom == null) {
        break missingId;
      }

      id = ViewIds.layout_rich_editor;
      View layoutRichEditor = ViewBindings.findChildViewById(rootView, id);
      if (layoutRichEditor == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so any exception from the nested bind surfaces ahead of
      // the checks for pag_next and the later ids.
      ItemRichEditorMainBinding binding_layoutRichEditor = ItemRichEditorMainBinding.bind(layoutRichEditor);

      id = ViewIds.pag_next;
      PAGView pagNext = ViewBindings.findChildViewById(rootView, id);
      if (pagNext == null) {
        break missingId;
      }

      id = ViewIds.second_action_bar;
      View secondActionBar = ViewBindings.findChildViewById(rootView, id);
      if (secondActionBar == null) {
        break missingId;
      }

      id = ViewIds.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      ComicToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.tv_content_count;
      TextView tvContentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvContentCount == null) {
        break missingId;
      }

      id = ViewIds.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = ViewIds.tv_select_album;
      TextView tvSelectAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAlbum == null) {
        break missingId;
      }

      // The root cast happens here; a root of a different class throws ClassCastException rather
      // than the missing-view error.
      return new FragmentRichEditorBinding((ConstraintLayout) rootView, actionBar, actionBold,
          actionIndent, albumContainer, btnComplete, btnDraft, btnEnterAlbum, btnNext,
          btnSelectAlbum, iconAlbum, layoutAlbum, layoutAlbumBottom, binding_layoutRichEditor,
          pagNext, secondActionBar, text, toolbar, tvContentCount, tvNext, tvSelectAlbum);
    }
    // Reached only via break; for example, if tv_next is absent, id still holds ViewIds.tv_next
    // and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
