/*
 * Holds typed references to the seven child views of the view_emotion_editor layout, and this
 * layout has no root view of its own: its views are placed straight into the caller's parent.
 * inflate adds those views to the given parent and then passes that parent to bind, so the parent
 * becomes the binding's root. bind looks up each child by id in a fixed order and throws at the
 * first one it cannot find.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.community.PraiseWidget;

import java.util.Objects;

public final class ViewEmotionEditorBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever parent inflate received.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout commentContainer;

  @NonNull
  public final ImageView commentCountIcon;

  @NonNull
  public final TextView commentCountTv;

  /**
   * A ViewStub has no content until it is inflated, and inflating it replaces the stub in the
   * hierarchy.
   */
  @NonNull
  public final ViewStub editLayout;

  @NonNull
  public final PraiseWidget goodPraise;

  @NonNull
  public final ConstraintLayout showLayout;

  @NonNull
  public final TextView tvEditor;

  private ViewEmotionEditorBinding(@NonNull View rootView, @NonNull LinearLayout commentContainer,
      @NonNull ImageView commentCountIcon, @NonNull TextView commentCountTv,
      @NonNull ViewStub editLayout, @NonNull PraiseWidget goodPraise,
      @NonNull ConstraintLayout showLayout, @NonNull TextView tvEditor) {
    this.rootView = rootView;
    this.commentContainer = commentContainer;
    this.commentCountIcon = commentCountIcon;
    this.commentCountTv = commentCountTv;
    this.editLayout = editLayout;
    this.goodPraise = goodPraise;
    this.showLayout = showLayout;
    this.tvEditor = tvEditor;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmotionEditorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message parent, because the views have nowhere else to go.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the views to parent, so no addView call follows and the
    // returned view is ignored.
    inflater.inflate(LayoutRes2.view_emotion_editor, parent);
    // Binds the parent rather than the inflated result, because the layout's children now sit
    // directly under parent.
    return bind(parent);
  }

  @NonNull
  public static ViewEmotionEditorBinding bind(@NonNull View rootView) {
    // Set before each lookup, so on a miss it still holds the id that failed and the exception
    // names that view.
    int id;
    missingId: {
      id = ViewIds.comment_container;
      LinearLayout commentContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentContainer == null) {
        break missingId;
      }

      id = ViewIds.comment_count_icon;
      ImageView commentCountIcon = ViewBindings.findChildViewById(rootView, id);
      if (commentCountIcon == null) {
        break missingId;
      }

      id = ViewIds.comment_count_tv;
      TextView commentCountTv = ViewBindings.findChildViewById(rootView, id);
      if (commentCountTv == null) {
        break missingId;
      }

      id = ViewIds.edit_layout;
      ViewStub editLayout = ViewBindings.findChildViewById(rootView, id);
      if (editLayout == null) {
        break missingId;
      }

      id = ViewIds.good_praise;
      PraiseWidget goodPraise = ViewBindings.findChildViewById(rootView, id);
      if (goodPraise == null) {
        break missingId;
      }

      id = ViewIds.show_layout;
      ConstraintLayout showLayout = ViewBindings.findChildViewById(rootView, id);
      if (showLayout == null) {
        break missingId;
      }

      id = ViewIds.tv_editor;
      TextView tvEditor = ViewBindings.findChildViewById(rootView, id);
      if (tvEditor == null) {
        break missingId;
      }

      return new ViewEmotionEditorBinding(rootView, commentContainer, commentCountIcon,
          commentCountTv, editLayout, goodPraise, showLayout, tvEditor);
    }
    // Example: if comment_count_tv is absent, the first two lookups succeed and the third breaks
    // out, so the message carries that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
