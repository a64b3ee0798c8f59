/*
 * Binds a PAGView from the libpag library and a text view inside a FrameLayout root. The inflate
 * overloads create the root without attaching it, optionally add it to a parent and delegate to
 * bind. bind requires both children before it builds the binding.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

import org.libpag.PAGView;

public final class ViewShortVideoGuideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * If a view with this id is not a PAGView, the lookup's assignment throws ClassCastException.
   */
  @NonNull
  public final PAGView svgGuidePag;

  @NonNull
  public final TextView svgGuideText;

  private ViewShortVideoGuideBinding(@NonNull FrameLayout rootView, @NonNull PAGView svgGuidePag,
      @NonNull TextView svgGuideText) {
    this.rootView = rootView;
    this.svgGuidePag = svgGuidePag;
    this.svgGuideText = svgGuideText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewShortVideoGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewShortVideoGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the returned view is the layout root that bind
    // expects. With a null parent, the root gets no parent layout params.
    View root = inflater.inflate(LayoutRes2.view_short_video_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewShortVideoGuideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.svg_guide_pag;
      PAGView svgGuidePag = ViewBindings.findChildViewById(rootView, id);
      if (svgGuidePag == null) {
        break missingId;
      }

      id = ViewIds.svg_guide_text;
      TextView svgGuideText = ViewBindings.findChildViewById(rootView, id);
      if (svgGuideText == null) {
        break missingId;
      }

      return new ViewShortVideoGuideBinding((FrameLayout) rootView, svgGuidePag, svgGuideText);
    }
    // Reached only through a break, with id set to the lookup that returned null, for example
    // svg_guide_text when only the PAGView was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
