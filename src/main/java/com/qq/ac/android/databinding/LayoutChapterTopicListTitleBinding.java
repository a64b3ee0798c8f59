/*
 * Wraps the chapter topic list title layout, whose root is a LinearLayout, and exposes its
 * divider, placeholder and title children as typed fields. Both inflate overloads build the view
 * tree and pass it to bind. bind looks up each child and builds the binding. The fields are final,
 * so a binding keeps the views it found when it was bound.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeDivider;
import com.qq.ac.android.view.uistandard.text.T14TextView;

public final class LayoutChapterTopicListTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThemeDivider divider;

  @NonNull
  public final View placeholder;

  @NonNull
  public final T14TextView title;

  private LayoutChapterTopicListTitleBinding(@NonNull LinearLayout rootView,
      @NonNull ThemeDivider divider, @NonNull View placeholder, @NonNull T14TextView title) {
    this.rootView = rootView;
    this.divider = divider;
    this.placeholder = placeholder;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChapterTopicListTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterTopicListTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // always left to the addView below, so a true attachToParent with a null parent fails there
    // with NullPointerException.
    View root = inflater.inflate(LayoutRes2.layout_chapter_topic_list_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterTopicListTitleBinding bind(@NonNull View rootView) {
    // The ID of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Children are looked up in a fixed order, and the first missing one ends the block. Only that
    // ID is named in the error, even if later ones are also missing.
    missingId: {
      id = ViewIds.divider;
      ThemeDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.placeholder;
      View placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = ViewIds.title;
      T14TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new LayoutChapterTopicListTitleBinding((LinearLayout) rootView, divider, placeholder,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
