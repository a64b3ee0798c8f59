/*
 * Binds a FrameLayout-rooted layout with six required children: two ThemeImageViews, two
 * RelativeLayouts, a VerticalList and a TextView. Creation always runs through bind, which reads
 * the children by id in field order. It throws a NullPointerException naming the first id not
 * found, so a returned binding never holds a null view. Reading the root or children later does no
 * lookups, since all references are fixed in the private constructor.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.uistandard.covergrid.VerticalList;

public final class ItemDownloadComicBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ThemeImageView bookCoverDownloadStatus;

  @NonNull
  public final RelativeLayout bookCoverMaskLayout;

  @NonNull
  public final ThemeImageView deleteSelectIcon;

  /**
   * Bound to ViewIds.item, the same id the sign-dialog bindings use, but typed here as
   * VerticalList, so the view under that id in this layout must be one.
   */
  @NonNull
  public final VerticalList item;

  @NonNull
  public final RelativeLayout layoutMain;

  /**
   * Typed as TextView; the lookup result is cast to it, so the view under its id must be a
   * TextView or one of its subclasses.
   */
  @NonNull
  public final TextView welroTorIcon;

  private ItemDownloadComicBinding(@NonNull FrameLayout rootView,
      @NonNull ThemeImageView bookCoverDownloadStatus,
      @NonNull RelativeLayout bookCoverMaskLayout, @NonNull ThemeImageView deleteSelectIcon,
      @NonNull VerticalList item, @NonNull RelativeLayout layoutMain,
      @NonNull TextView welroTorIcon) {
    this.rootView = rootView;
    this.bookCoverDownloadStatus = bookCoverDownloadStatus;
    this.bookCoverMaskLayout = bookCoverMaskLayout;
    this.deleteSelectIcon = deleteSelectIcon;
    this.item = item;
    this.layoutMain = layoutMain;
    this.welroTorIcon = welroTorIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDownloadComicBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params; the caller must add the root to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDownloadComicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.item_download_comic, parent, false);
    // Attachment happens after inflation with attachToRoot false, so inflate always returns the
    // new root rather than the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDownloadComicBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so its resource name can be reported.
    int id;
    missingId: {
      id = ViewIds.book_cover_download_status;
      ThemeImageView bookCoverDownloadStatus = ViewBindings.findChildViewById(rootView, id);
      if (bookCoverDownloadStatus == null) {
        break missingId;
      }

      id = ViewIds.book_cover_mask_layout;
      RelativeLayout bookCoverMaskLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookCoverMaskLayout == null) {
        break missingId;
      }

      id = ViewIds.delete_select_icon;
      ThemeImageView deleteSelectIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteSelectIcon == null) {
        break missingId;
      }

      id = ViewIds.item;
      VerticalList item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      id = ViewIds.layout_main;
      RelativeLayout layoutMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutMain == null) {
        break missingId;
      }

      // This lookup uses v_club_icon, so a layout without that id fails here with v_club_icon in
      // the message even though the field is named welroTorIcon.
      id = ViewIds.v_club_icon;
      TextView welroTorIcon = ViewBindings.findChildViewById(rootView, id);
      if (welroTorIcon == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the root cast requires a FrameLayout.
      return new ItemDownloadComicBinding((FrameLayout) rootView, bookCoverDownloadStatus,
          bookCoverMaskLayout, deleteSelectIcon, item, layoutMain, welroTorIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
