/*
 * Binds the settings seek bar layout to two side icons, a SeekBar and a title text. Unlike inflate
 * methods that create a fresh root, inflate requires a parent, puts the layout's content straight
 * into it, and binds against that parent. The binding's root is therefore the caller's ViewGroup,
 * and bind searches its subtree for the four children.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class LayoutSettingsSeekBarViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvTitle;

  private LayoutSettingsSeekBarViewBinding(@NonNull View rootView, @NonNull ImageView ivLeft,
      @NonNull ImageView ivRight, @NonNull SeekBar seekBar, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.seekBar = seekBar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSettingsSeekBarViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The NonNull annotation alone does not stop a null at runtime. This check throws with the
    // parameter name before the inflater is touched.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent, and the returned view is discarded.
    // bind receives parent itself, so the lookups below search parent's children.
    inflater.inflate(LayoutRes2.layout_settings_seek_bar_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutSettingsSeekBarViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run as iv_left, iv_right, seek_bar, tv_title, and the first one not found is the one
    // reported.
    missingId: {
      id = ViewIds.iv_left;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = ViewIds.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = ViewIds.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is kept as a plain View with no cast, so any parent type is accepted as the root.
      return new LayoutSettingsSeekBarViewBinding(rootView, ivLeft, ivRight, seekBar, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
