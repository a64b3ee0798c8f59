/*
 * Binds the chapter menu footer, a LinearLayout holding a chapter count text view. inflate expands
 * the layout and optionally attaches it, and bind looks up the text view by ID. bind either
 * returns the binding or throws a NullPointerException naming the missing ID.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutIds;
import com.qq.ac.android.ViewIds;

/**
 * A view binding class for the {@code R.layout.layout_menu_chapter_footer} view.
 */
public final class LayoutMenuChapterFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chapterCount;

  private LayoutMenuChapterFooterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView chapterCount) {
    this.rootView = rootView;
    this.chapterCount = chapterCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMenuChapterFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMenuChapterFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so that the returned view is the footer's own
    // LinearLayout. Attaching is done explicitly below.
    View root = inflater.inflate(LayoutIds.layout_menu_chapter_footer, parent, false);
    // A true flag needs a non-null parent, otherwise addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMenuChapterFooterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With a single lookup, a break here always means chapter_count was not found under rootView.
    missingId: {
      id = ViewIds.chapter_count;
      TextView chapterCount = ViewBindings.findChildViewById(rootView, id);
      if (chapterCount == null) {
        break missingId;
      }

      // The cast requires the footer root to be a LinearLayout and throws ClassCastException
      // otherwise.
      return new LayoutMenuChapterFooterBinding((LinearLayout) rootView, chapterCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
