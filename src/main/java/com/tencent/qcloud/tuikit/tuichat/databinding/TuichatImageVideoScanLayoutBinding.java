/*
 * Binds the tuichat_image_video_scan_layout layout, whose RelativeLayout root must contain an
 * ImageView with id download_button and a RecyclerView with id recycler. inflate builds the tree
 * and hands the root to bind. bind checks both ids in that order and returns a holder only when
 * both exist; otherwise it throws a NullPointerException that names the first missing id.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.qcloud.tuikit.tuichat.R;

public final class TuichatImageVideoScanLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView downloadButton;

  @NonNull
  public final RecyclerView recycler;

  private TuichatImageVideoScanLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView downloadButton, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.downloadButton = downloadButton;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TuichatImageVideoScanLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TuichatImageVideoScanLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take LayoutParams from that parent.
    // Attaching, when requested, happens on the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.tuichat_image_video_scan_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TuichatImageVideoScanLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.download_button;
      ImageView downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after both lookups succeed, so a root of the wrong
      // type fails with ClassCastException, not with the missing-id error.
      return new TuichatImageVideoScanLayoutBinding((RelativeLayout) rootView, downloadButton,
          recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
