/*
 * Binds the comic reader's auto-scroll dialog layout. inflate builds it from
 * LayoutRes2.layout_comic_reader_scroll_dialog, and bind resolves twelve child views, among them a
 * ScaleSeekBar for scroll speed, an exit button and five numbered speed labels. Each view is
 * looked up by id in a fixed order, and the first one that is absent ends binding with a
 * NullPointerException carrying its resource name. Callers get only public final references; the
 * root stays private and is reached through getRoot.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.ScaleSeekBar;

public final class LayoutComicReaderScrollDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final TextView btnExit;

  @NonNull
  public final View layoutExitAutoScroll;

  @NonNull
  public final ScaleSeekBar seekbarScrollSpeed;

  @NonNull
  public final TextView tvSpeed;

  /**
   * tvSpeed1 to tvSpeed5 are separate fields, one per numbered label, and each is filled from its
   * own id.
   */
  @NonNull
  public final TextView tvSpeed1;

  @NonNull
  public final TextView tvSpeed2;

  @NonNull
  public final TextView tvSpeed3;

  @NonNull
  public final TextView tvSpeed4;

  @NonNull
  public final TextView tvSpeed5;

  @NonNull
  public final TextView tvSpeedTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which passes each argument only after its lookup
   * returned non-null.
   */
  private LayoutComicReaderScrollDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull View background, @NonNull TextView btnExit, @NonNull View layoutExitAutoScroll,
      @NonNull ScaleSeekBar seekbarScrollSpeed, @NonNull TextView tvSpeed,
      @NonNull TextView tvSpeed1, @NonNull TextView tvSpeed2, @NonNull TextView tvSpeed3,
      @NonNull TextView tvSpeed4, @NonNull TextView tvSpeed5, @NonNull TextView tvSpeedTitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.background = background;
    this.btnExit = btnExit;
    this.layoutExitAutoScroll = layoutExitAutoScroll;
    this.seekbarScrollSpeed = seekbarScrollSpeed;
    this.tvSpeed = tvSpeed;
    this.tvSpeed1 = tvSpeed1;
    this.tvSpeed2 = tvSpeed2;
    this.tvSpeed3 = tvSpeed3;
    this.tvSpeed4 = tvSpeed4;
    this.tvSpeed5 = tvSpeed5;
    this.tvSpeedTitle = tvSpeedTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutComicReaderScrollDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutComicReaderScrollDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the return value equal to the new root; the optional attach
    // follows as a separate step.
    View root = inflater.inflate(LayoutRes2.layout_comic_reader_scroll_dialog, parent, false);
    // When attachToParent is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutComicReaderScrollDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The twelve lookups stop at the first null. If tv_speed_3 is absent, the seven views before
      // it are found, id holds ViewIds.tv_speed_3, and the later ids are never checked.
      id = ViewIds.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = ViewIds.btn_exit;
      TextView btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = ViewIds.layout_exit_auto_scroll;
      View layoutExitAutoScroll = ViewBindings.findChildViewById(rootView, id);
      if (layoutExitAutoScroll == null) {
        break missingId;
      }

      id = ViewIds.seekbar_scroll_speed;
      ScaleSeekBar seekbarScrollSpeed = ViewBindings.findChildViewById(rootView, id);
      if (seekbarScrollSpeed == null) {
        break missingId;
      }

      id = ViewIds.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = ViewIds.tv_speed_1;
      TextView tvSpeed1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed1 == null) {
        break missingId;
      }

      id = ViewIds.tv_speed_2;
      TextView tvSpeed2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed2 == null) {
        break missingId;
      }

      id = ViewIds.tv_speed_3;
      TextView tvSpeed3 = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed3 == null) {
        break missingId;
      }

      id = ViewIds.tv_speed_4;
      TextView tvSpeed4 = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed4 == null) {
        break missingId;
      }

      id = ViewIds.tv_speed_5;
      TextView tvSpeed5 = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed5 == null) {
        break missingId;
      }

      id = ViewIds.tv_speed_title;
      TextView tvSpeedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Built only after all twelve views are found; the cast assumes the root is a
      // ConstraintLayout and throws otherwise.
      return new LayoutComicReaderScrollDialogBinding((ConstraintLayout) rootView, background,
          btnExit, layoutExitAutoScroll, seekbarScrollSpeed, tvSpeed, tvSpeed1, tvSpeed2, tvSpeed3,
          tvSpeed4, tvSpeed5, tvSpeedTitle, tvTitle);
    }
    // Maps the id of the failed lookup to its resource name, so the message shows which layout
    // entry is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
