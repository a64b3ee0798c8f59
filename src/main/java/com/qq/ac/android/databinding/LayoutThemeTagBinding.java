/*
 * Binds the layout_theme_tag layout: a RelativeLayout root with a ProgressBar, two ThemeIcon views
 * and a T11TextView. inflate creates the view tree and passes its root to bind, which looks up the
 * four IDs in order and builds the binding only when all of them are present.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.R;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.uistandard.text.T11TextView;

public final class LayoutThemeTagBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This field is typed as ProgressBar, so a view with the ID bg of another type throws
   * ClassCastException in bind instead of the missing-view exception.
   */
  @NonNull
  public final ProgressBar bg;

  @NonNull
  public final ThemeIcon leftIcon;

  @NonNull
  public final ThemeIcon rightIcon;

  @NonNull
  public final T11TextView tagText;

  private LayoutThemeTagBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar bg,
      @NonNull ThemeIcon leftIcon, @NonNull ThemeIcon rightIcon, @NonNull T11TextView tagText) {
    this.rootView = rootView;
    this.bg = bg;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.tagText = tagText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutThemeTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutThemeTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching follows in the next step, and
    // only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_theme_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutThemeTagBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress so a missing view can be named in the exception.
    int id;
    // tag_text is checked last, so a missing tag_text is reported only when bg, left_icon and
    // right_icon were all found. Any earlier miss is reported instead, and the lookups after it
    // are skipped.
    missingId: {
      id = R.id.bg;
      ProgressBar bg = rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.left_icon;
      ThemeIcon leftIcon = rootView.findViewById(id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.right_icon;
      ThemeIcon rightIcon = rootView.findViewById(id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.tag_text;
      T11TextView tagText = rootView.findViewById(id);
      if (tagText == null) {
        break missingId;
      }

      return new LayoutThemeTagBinding((RelativeLayout) rootView, bg, leftIcon, rightIcon, tagText);
    }
    // The id left from the failed step is turned into a package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
