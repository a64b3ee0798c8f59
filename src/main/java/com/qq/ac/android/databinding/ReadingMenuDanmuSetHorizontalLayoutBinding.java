/*
 * Binds the horizontal danmu settings panel. Under a RelativeLayout root it resolves sixteen
 * required children: four seek bars (three ScaleSeekBar and one plain SeekBar), paired TextViews
 * for alpha, size, speed and trajectory, a title TextView, two ThemeLine views and a
 * ConstraintLayout container. Either inflate overload produces the tree and passes it to bind.
 * bind fetches each child by ID in a fixed sequence and constructs the binding only when all are
 * present. The result exposes each view as a public final field.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.ScaleSeekBar;
import com.qq.ac.android.view.themeview.ThemeLine;

public final class ReadingMenuDanmuSetHorizontalLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView alphaMsg;

  @NonNull
  public final TextView alphaText;

  @NonNull
  public final ThemeLine centerLine;

  @NonNull
  public final ThemeLine line;

  @NonNull
  public final SeekBar seekbarAlpha;

  @NonNull
  public final ScaleSeekBar seekbarSize;

  @NonNull
  public final ScaleSeekBar seekbarSpeed;

  @NonNull
  public final ScaleSeekBar seekbarTrajectory;

  @NonNull
  public final TextView sizeMsg;

  @NonNull
  public final TextView sizeText;

  @NonNull
  public final TextView speedMsg;

  @NonNull
  public final TextView speedText;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView trajectoryMsg;

  @NonNull
  public final TextView trajectoryText;

  /**
   * A child ConstraintLayout looked up by ID, separate from the RelativeLayout root returned by
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout viewDanmuSet;

  /**
   * The constructor is private, so instances come only from bind, which passes every argument
   * after a successful null check. The constructor itself stores the references without checking
   * them.
   */
  private ReadingMenuDanmuSetHorizontalLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView alphaMsg, @NonNull TextView alphaText, @NonNull ThemeLine centerLine,
      @NonNull ThemeLine line, @NonNull SeekBar seekbarAlpha, @NonNull ScaleSeekBar seekbarSize,
      @NonNull ScaleSeekBar seekbarSpeed, @NonNull ScaleSeekBar seekbarTrajectory,
      @NonNull TextView sizeMsg, @NonNull TextView sizeText, @NonNull TextView speedMsg,
      @NonNull TextView speedText, @NonNull TextView title, @NonNull TextView trajectoryMsg,
      @NonNull TextView trajectoryText, @NonNull ConstraintLayout viewDanmuSet) {
    this.rootView = rootView;
    this.alphaMsg = alphaMsg;
    this.alphaText = alphaText;
    this.centerLine = centerLine;
    this.line = line;
    this.seekbarAlpha = seekbarAlpha;
    this.seekbarSize = seekbarSize;
    this.seekbarSpeed = seekbarSpeed;
    this.seekbarTrajectory = seekbarTrajectory;
    this.sizeMsg = sizeMsg;
    this.sizeText = sizeText;
    this.speedMsg = speedMsg;
    this.speedText = speedText;
    this.title = title;
    this.trajectoryMsg = trajectoryMsg;
    this.trajectoryText = trajectoryText;
    this.viewDanmuSet = viewDanmuSet;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadingMenuDanmuSetHorizontalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching. The root is then detached and has
    // no parent-supplied layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadingMenuDanmuSetHorizontalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here, so inflation itself never attaches. addView below does that
    // only on request, so attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(LayoutRes2.reading_menu_danmu_set_horizontal_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadingMenuDanmuSetHorizontalLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so whichever lookup breaks out leaves its own ID in
    // id. Checks stop at the first failure, so later views are never looked up.
    missingId: {
      id = ViewIds.alpha_msg;
      TextView alphaMsg = ViewBindings.findChildViewById(rootView, id);
      if (alphaMsg == null) {
        break missingId;
      }

      id = ViewIds.alpha_text;
      TextView alphaText = ViewBindings.findChildViewById(rootView, id);
      if (alphaText == null) {
        break missingId;
      }

      id = ViewIds.center_line;
      // The ThemeLine type is inferred from the assignment. If the view found under this ID is of
      // another class, a ClassCastException is thrown instead of taking the missing-view path.
      ThemeLine centerLine = ViewBindings.findChildViewById(rootView, id);
      if (centerLine == null) {
        break missingId;
      }

      id = ViewIds.line;
      ThemeLine line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = ViewIds.seekbar_alpha;
      // seekbar_alpha is typed as a plain SeekBar, while the size, speed and trajectory bars below
      // are ScaleSeekBar. A layout change must keep each view's class compatible with these
      // declared types.
      SeekBar seekbarAlpha = ViewBindings.findChildViewById(rootView, id);
      if (seekbarAlpha == null) {
        break missingId;
      }

      id = ViewIds.seekbar_size;
      ScaleSeekBar seekbarSize = ViewBindings.findChildViewById(rootView, id);
      if (seekbarSize == null) {
        break missingId;
      }

      id = ViewIds.seekbar_speed;
      ScaleSeekBar seekbarSpeed = ViewBindings.findChildViewById(rootView, id);
      if (seekbarSpeed == null) {
        break missingId;
      }

      id = ViewIds.seekbar_trajectory;
      ScaleSeekBar seekbarTrajectory = ViewBindings.findChildViewById(rootView, id);
      if (seekbarTrajectory == null) {
        break missingId;
      }

      id = ViewIds.size_msg;
      TextView sizeMsg = ViewBindings.findChildViewById(rootView, id);
      if (sizeMsg == null) {
        break missingId;
      }

      id = ViewIds.size_text;
      TextView sizeText = ViewBindings.findChildViewById(rootView, id);
      if (sizeText == null) {
        break missingId;
      }

      id = ViewIds.speed_msg;
      TextView speedMsg = ViewBindings.findChildViewById(rootView, id);
      if (speedMsg == null) {
        break missingId;
      }

      id = ViewIds.speed_text;
      TextView speedText = ViewBindings.findChildViewById(rootView, id);
      if (speedText == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.trajectory_msg;
      TextView trajectoryMsg = ViewBindings.findChildViewById(rootView, id);
      if (trajectoryMsg == null) {
        break missingId;
      }

      id = ViewIds.trajectory_text;
      TextView trajectoryText = ViewBindings.findChildViewById(rootView, id);
      if (trajectoryText == null) {
        break missingId;
      }

      id = ViewIds.view_danmu_set;
      ConstraintLayout viewDanmuSet = ViewBindings.findChildViewById(rootView, id);
      if (viewDanmuSet == null) {
        break missingId;
      }

      // The root cast happens only after all sixteen lookups succeed. A root that is not a
      // RelativeLayout throws ClassCastException at this point.
      return new ReadingMenuDanmuSetHorizontalLayoutBinding((RelativeLayout) rootView, alphaMsg,
          alphaText, centerLine, line, seekbarAlpha, seekbarSize, seekbarSpeed, seekbarTrajectory,
          sizeMsg, sizeText, speedMsg, speedText, title, trajectoryMsg, trajectoryText,
          viewDanmuSet);
    }
    // For example, if every view up to speed_text is found but title is missing, id was last set
    // to title, so the message names that resource as returned by getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
