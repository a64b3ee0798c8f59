/*
 * Bundles the download button, the toolbar and two LinearLayout sections of
 * LayoutRes2.activity_personal_info_download. inflate builds the tree and passes its root to bind.
 * bind looks up the four children by id, one after another, and builds the binding only when none
 * is missing. The public final fields are then read directly by whoever holds the instance.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.widget.ComicToolBar;

public final class ActivityPersonalInfoDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Widget Download
   * */
  @NonNull
  public final TextView btnDownload;

  /**
   * Widget Tool Bar
   * */
  @NonNull
  public final ComicToolBar comicToolBar;

  /**
   * View Item Content
   * */
  @NonNull
  public final LinearLayout viewItemContent;

  /**
   * View Item Information
   * */
  @NonNull
  public final LinearLayout viewItemInformation;

  /**
   * Private constructor: instances come only from bind, after every view was found.
   */
  private ActivityPersonalInfoDownloadBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView btnDownload, @NonNull ComicToolBar comicToolBar,
      @NonNull LinearLayout viewItemContent, @NonNull LinearLayout viewItemInformation) {
    this.rootView = rootView;
    this.btnDownload = btnDownload;
    this.comicToolBar = comicToolBar;
    this.viewItemContent = viewItemContent;
    this.viewItemInformation = viewItemInformation;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalInfoDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalInfoDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so that inflate returns this layout's root rather than the
    // parent; attaching, if asked for, is done by hand just below.
    View root = inflater.inflate(LayoutRes2.activity_personal_info_download, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalInfoDownloadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // btn_download is checked first, so when it and a later view are both absent, the message
      // names btn_download.
      id = ViewIds.btn_download;
      TextView btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = ViewIds.comic_tool_bar;
      ComicToolBar comicToolBar = ViewBindings.findChildViewById(rootView, id);
      if (comicToolBar == null) {
        break missingId;
      }

      id = ViewIds.view_item_content;
      // The generic result is cast to the declared type. A view that has this id but is not a
      // LinearLayout throws ClassCastException instead of ending at the null check.
      LinearLayout viewItemContent = ViewBindings.findChildViewById(rootView, id);
      if (viewItemContent == null) {
        break missingId;
      }

      id = ViewIds.view_item_information;
      LinearLayout viewItemInformation = ViewBindings.findChildViewById(rootView, id);
      if (viewItemInformation == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayoutCompat; any other root type fails
      // here.
      return new ActivityPersonalInfoDownloadBinding((LinearLayoutCompat) rootView, btnDownload,
          comicToolBar, viewItemContent, viewItemInformation);
    }
    // Reached only through a break, with id holding the first id that was not found; it is turned
    // into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
