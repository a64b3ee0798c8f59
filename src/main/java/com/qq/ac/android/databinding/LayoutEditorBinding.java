/*
 * Binds an editor layout whose ConstraintLayout root holds a plain View, a Space, a
 * ThemeImageView, a TextView, an EditText and an EmojiPanelLayout. Both inflate overloads produce
 * the tree and delegate to bind. bind resolves the six children in declaration order and aborts on
 * the first absent one with a NullPointerException naming it. The fields are final and set only by
 * the private constructor, so any binding that exists has all six views present.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.emoji.widget.EmojiPanelLayout;

public final class LayoutEditorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so the lookup accepts any widget class placed under ViewIds.background.
   */
  @NonNull
  public final View background;

  /**
   * A Space draws nothing, but it is still required: bind fails if the layout omits it.
   */
  @NonNull
  public final Space bottomLine;

  @NonNull
  public final ThemeImageView btnFace;

  @NonNull
  public final TextView btnSend;

  @NonNull
  public final EditText editor;

  @NonNull
  public final EmojiPanelLayout emotionPanel;

  private LayoutEditorBinding(@NonNull ConstraintLayout rootView, @NonNull View background,
      @NonNull Space bottomLine, @NonNull ThemeImageView btnFace, @NonNull TextView btnSend,
      @NonNull EditText editor, @NonNull EmojiPanelLayout emotionPanel) {
    this.rootView = rootView;
    this.background = background;
    this.bottomLine = bottomLine;
    this.btnFace = btnFace;
    this.btnSend = btnSend;
    this.editor = editor;
    this.emotionPanel = emotionPanel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used twice: as the inflater's source of layout params, and as the container for
   * addView when attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static LayoutEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.layout_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditorBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The label names the block that the breaks exit. The String declared after the block shares
    // its spelling without conflict, since Java keeps labels and local variables in separate
    // namespaces.
    missingId: {
      id = ViewIds.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = ViewIds.bottom_line;
      Space bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = ViewIds.btn_face;
      ThemeImageView btnFace = ViewBindings.findChildViewById(rootView, id);
      if (btnFace == null) {
        break missingId;
      }

      id = ViewIds.btn_send;
      TextView btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = ViewIds.editor;
      EditText editor = ViewBindings.findChildViewById(rootView, id);
      if (editor == null) {
        break missingId;
      }

      // Last lookup; its failure message names emotion_panel only when the five views before it
      // were all found.
      id = ViewIds.emotion_panel;
      EmojiPanelLayout emotionPanel = ViewBindings.findChildViewById(rootView, id);
      if (emotionPanel == null) {
        break missingId;
      }

      // Because the cast comes after all lookups, a root of the wrong type is only reported once
      // all six children have been found.
      return new LayoutEditorBinding((ConstraintLayout) rootView, background, bottomLine, btnFace,
          btnSend, editor, emotionPanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
