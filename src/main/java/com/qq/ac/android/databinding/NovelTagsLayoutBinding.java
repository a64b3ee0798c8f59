/*
 * Binds the novel_tags_layout layout's single ThemeButton2 to a final field, with the
 * RelativeLayout root kept for getRoot. Both inflate overloads route the inflated root through
 * bind. bind requires novel_type_text to be present and otherwise throws a NullPointerException
 * naming that id.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.R;
import com.qq.ac.android.view.themeview.ThemeButton2;

public final class NovelTagsLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ThemeButton2 novelTypeText;

  private NovelTagsLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ThemeButton2 novelTypeText) {
    this.rootView = rootView;
    this.novelTypeText = novelTypeText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NovelTagsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NovelTagsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent shapes the layout params without attaching; adding happens only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.novel_tags_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NovelTagsLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.novel_type_text;
      ThemeButton2 novelTypeText = rootView.findViewById(id);
      if (novelTypeText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws ClassCastException.
      return new NovelTagsLayoutBinding((RelativeLayout) rootView, novelTypeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
