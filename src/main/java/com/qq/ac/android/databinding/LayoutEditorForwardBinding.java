/*
 * Binds an editor layout with a forward option and exposes eleven fields besides the root,
 * including a Space, buttons, a check ImageView, a constraint Group, two text views, the EditText
 * and an emoji panel. Inflation delegates to bind, which fetches the children one by one and
 * throws on the first missing id. Unlike the other fields, editLayout is not searched for: it is
 * the root itself, so editLayout and getRoot return the same ConstraintLayout object. Every field
 * is final and non-null once the constructor runs.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.emoji.widget.EmojiPanelLayout;

public final class LayoutEditorForwardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomBackground;

  @NonNull
  public final Space bottomLine;

  @NonNull
  public final ThemeImageView btnFace;

  @NonNull
  public final TextView btnSend;

  @NonNull
  public final ImageView checkBoxForward;

  /**
   * Same object as rootView, so any change made through this field also affects the view that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout editLayout;

  @NonNull
  public final EditText editor;

  @NonNull
  public final EmojiPanelLayout emotionPanel;

  /**
   * A ConstraintLayout Group, which applies visibility changes to the views it references in the
   * layout; this class only holds it.
   */
  @NonNull
  public final Group groupForward;

  @NonNull
  public final TextView tvForward;

  @NonNull
  public final TextView tvTips;

  private LayoutEditorForwardBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomBackground, @NonNull Space bottomLine, @NonNull ThemeImageView btnFace,
      @NonNull TextView btnSend, @NonNull ImageView checkBoxForward,
      @NonNull ConstraintLayout editLayout, @NonNull EditText editor,
      @NonNull EmojiPanelLayout emotionPanel, @NonNull Group groupForward,
      @NonNull TextView tvForward, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.bottomBackground = bottomBackground;
    this.bottomLine = bottomLine;
    this.btnFace = btnFace;
    this.btnSend = btnSend;
    this.checkBoxForward = checkBoxForward;
    this.editLayout = editLayout;
    this.editor = editor;
    this.emotionPanel = emotionPanel;
    this.groupForward = groupForward;
    this.tvForward = tvForward;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditorForwardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Shared by both overloads. The root gets layout params from parent if one is given, and
   * attaching needs a non-null parent.
   */
  @NonNull
  public static LayoutEditorForwardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.layout_editor_forward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditorForwardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run from bottom_background through tv_tips, and the first absent id in that order is
    // the one reported, so two missing views still yield a single message.
    missingId: {
      id = ViewIds.bottom_background;
      View bottomBackground = ViewBindings.findChildViewById(rootView, id);
      if (bottomBackground == null) {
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

      id = ViewIds.check_box_forward;
      ImageView checkBoxForward = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxForward == null) {
        break missingId;
      }

      // Taken by cast instead of a lookup, because findChildViewById searches beneath the root and
      // would not return the root itself. A root that is not a ConstraintLayout fails here, before
      // the remaining lookups.
      ConstraintLayout editLayout = (ConstraintLayout) rootView;

      id = ViewIds.editor;
      EditText editor = ViewBindings.findChildViewById(rootView, id);
      if (editor == null) {
        break missingId;
      }

      id = ViewIds.emotion_panel;
      EmojiPanelLayout emotionPanel = ViewBindings.findChildViewById(rootView, id);
      if (emotionPanel == null) {
        break missingId;
      }

      // Group is a ConstraintHelper rather than a visible widget, but it is looked up by id the
      // same way.
      id = ViewIds.group_forward;
      Group groupForward = ViewBindings.findChildViewById(rootView, id);
      if (groupForward == null) {
        break missingId;
      }

      id = ViewIds.tv_forward;
      TextView tvForward = ViewBindings.findChildViewById(rootView, id);
      if (tvForward == null) {
        break missingId;
      }

      id = ViewIds.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The root is effectively passed twice, once as rootView and once as editLayout.
      return new LayoutEditorForwardBinding((ConstraintLayout) rootView, bottomBackground,
          bottomLine, btnFace, btnSend, checkBoxForward, editLayout, editor, emotionPanel,
          groupForward, tvForward, tvTips);
    }
    // Reached after any of the ten breaks, with id still holding the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
