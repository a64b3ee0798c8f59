/*
 * Binds the album_folder_list_item layout. inflate creates the tree, and bind looks up fileImage
 * and then name under the root, casting the root to ThemeRelativeLayout only after both exist.
 * Each instance thus holds two non-null child views; if either is missing, bind throws a
 * NullPointerException with that view's resource name.
 */
package com.qq.ac.android.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.album.AlbumIds;
import com.qq.ac.android.album.AlbumLayouts;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;

public final class AlbumFolderListItemBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final ThemeImageView fileImage;

  @NonNull
  public final TextView name;

  private AlbumFolderListItemBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull ThemeImageView fileImage, @NonNull TextView name) {
    this.rootView = rootView;
    this.fileImage = fileImage;
    this.name = name;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumFolderListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumFolderListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root LayoutParams from that parent, but
    // adding it is left to the caller or to the attachToParent branch.
    View root = inflater.inflate(AlbumLayouts.album_folder_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumFolderListItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = AlbumIds.file_image;
      ThemeImageView fileImage = ViewBindings.findChildViewById(rootView, id);
      if (fileImage == null) {
        break missingId;
      }

      id = AlbumIds.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new AlbumFolderListItemBinding((ThemeRelativeLayout) rootView, fileImage, name);
    }
    // If file_image is missing, the break fires at the first check, so id is AlbumIds.file_image
    // and name is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
