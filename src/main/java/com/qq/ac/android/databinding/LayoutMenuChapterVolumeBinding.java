/*
 * Binds the chapter menu volume row, a ConstraintLayout with a volume icon and a volume title.
 * inflate expands the layout, optionally adds it to a parent and passes the root to bind. bind
 * finds the icon and then the title by ID, and builds the binding only when both are present.
 * Otherwise it throws a NullPointerException naming the first ID it did not find.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutIds;
import com.qq.ac.android.ViewIds;

/**
 * A view binding class for the {@code R.layout.layout_menu_chapter_volume} view.
 */
public final class LayoutMenuChapterVolumeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconVolume;

  @NonNull
  public final TextView tvVolumeTitle;

  private LayoutMenuChapterVolumeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconVolume, @NonNull TextView tvVolumeTitle) {
    this.rootView = rootView;
    this.iconVolume = iconVolume;
    this.tvVolumeTitle = tvVolumeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMenuChapterVolumeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMenuChapterVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the row's own root even when a parent is given.
    View root = inflater.inflate(LayoutIds.layout_menu_chapter_volume, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMenuChapterVolumeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The icon is checked first. If both views are missing, the message names icon_volume, because
    // id is not advanced past the first failed lookup.
    missingId: {
      id = ViewIds.icon_volume;
      ImageView iconVolume = ViewBindings.findChildViewById(rootView, id);
      if (iconVolume == null) {
        break missingId;
      }

      id = ViewIds.tv_volume_title;
      TextView tvVolumeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVolumeTitle == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The root must be a ConstraintLayout for the cast
      // to pass.
      return new LayoutMenuChapterVolumeBinding((ConstraintLayout) rootView, iconVolume,
          tvVolumeTitle);
    }
    // Turns the numeric ID left in id into a readable resource name for the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
