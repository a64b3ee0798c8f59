/*
 * Wraps the teen-mode reader settings layout, which requires only a brightness seek bar. inflate
 * builds the layout and passes its root to bind. bind fetches the seek bar by id, casts the root
 * to ConstraintLayout and returns the binding, or throws if the seek bar is missing.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.reader.comic.ui.view.SettingsSeekBarView;

public final class LayoutComicReaderTeenSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SettingsSeekBarView brightnessSeekBar;

  private LayoutComicReaderTeenSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull SettingsSeekBarView brightnessSeekBar) {
    this.rootView = rootView;
    this.brightnessSeekBar = brightnessSeekBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutComicReaderTeenSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root stays detached and is added to no hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutComicReaderTeenSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; passing true for attachToParent with a null parent
    // fails at addView.
    View root = inflater.inflate(LayoutRes2.layout_comic_reader_teen_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutComicReaderTeenSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.brightness_seek_bar;
      SettingsSeekBarView brightnessSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (brightnessSeekBar == null) {
        break missingId;
      }

      return new LayoutComicReaderTeenSettingsBinding((ConstraintLayout) rootView,
          brightnessSeekBar);
    }
    // Reached only when brightness_seek_bar was not found, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
