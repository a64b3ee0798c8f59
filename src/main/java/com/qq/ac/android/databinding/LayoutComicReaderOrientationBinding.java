/*
 * Binds the reader's orientation choice: inflate builds the layout, and bind looks up two
 * RadioButtons, landscape then portrait, under a ConstraintLayout root. If either is missing, bind
 * throws a NullPointerException naming it.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

/**
 * 漫画阅读器横竖屏选择
 */
public final class LayoutComicReaderOrientationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The two RadioButtons are only held here; any checked state or exclusivity between them comes
   * from the layout or from callers, not from this class.
   */
  @NonNull
  public final RadioButton orientationLandscape;

  @NonNull
  public final RadioButton orientationPortrait;

  private LayoutComicReaderOrientationBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton orientationLandscape, @NonNull RadioButton orientationPortrait) {
    this.rootView = rootView;
    this.orientationLandscape = orientationLandscape;
    this.orientationPortrait = orientationPortrait;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutComicReaderOrientationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutComicReaderOrientationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching keeps its layout params; addView below then
    // needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.layout_comic_reader_orientation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutComicReaderOrientationBinding bind(@NonNull View rootView) {
    int id;
    // If landscape is missing, the block is left at once and portrait is never looked up; id then
    // holds the landscape id for the message.
    missingId: {
      id = ViewIds.orientation_landscape;
      RadioButton orientationLandscape = ViewBindings.findChildViewById(rootView, id);
      if (orientationLandscape == null) {
        break missingId;
      }

      id = ViewIds.orientation_portrait;
      RadioButton orientationPortrait = ViewBindings.findChildViewById(rootView, id);
      if (orientationPortrait == null) {
        break missingId;
      }

      // Reached only when both buttons exist; the root cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new LayoutComicReaderOrientationBinding((ConstraintLayout) rootView,
          orientationLandscape, orientationPortrait);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
