/*
 * Binds the network-debug layout to ten Buttons, a ComicToolBar, a content TextView, a ScrollView
 * and a second TextView, tvCronetVersion. inflate inflates the layout and hands the root to bind.
 * bind looks up fourteen ids in declaration order and either builds the binding or throws an
 * exception naming the first missing id. The binding holds view references only and sets no
 * listeners or text of its own.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.AppResources;
import com.qq.ac.android.view.widget.ComicToolBar;

/**
 * Every public field is non-null in a built instance, because bind reaches the private constructor
 * only after all fourteen lookups have succeeded.
 */
public final class ActivityNetworkDebugBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All ten button fields share the plain Button type, so passing the wrong id or argument order
   * would go unnoticed by the compiler.
   */
  @NonNull
  public final Button btnConcurrentComic;

  @NonNull
  public final Button btnConcurrentCronet;

  @NonNull
  public final Button btnConcurrentQuic;

  @NonNull
  public final Button btnSerialComic;

  @NonNull
  public final Button btnSerialCronet;

  @NonNull
  public final Button btnSerialTquic;

  @NonNull
  public final Button btnSingleCronet;

  @NonNull
  public final Button btnSingleOkhttp;

  @NonNull
  public final Button btnSingleTquic;

  @NonNull
  public final Button btnTest;

  @NonNull
  public final ComicToolBar comicToolBar;

  /**
   * content and tvCronetVersion are both TextViews found under separate ids.
   */
  @NonNull
  public final TextView content;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvCronetVersion;

  /**
   * Stores the references unchanged. The argument order must match the field order, because
   * several arguments share a type.
   */
  private ActivityNetworkDebugBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnConcurrentComic, @NonNull Button btnConcurrentCronet,
      @NonNull Button btnConcurrentQuic, @NonNull Button btnSerialComic,
      @NonNull Button btnSerialCronet, @NonNull Button btnSerialTquic,
      @NonNull Button btnSingleCronet, @NonNull Button btnSingleOkhttp,
      @NonNull Button btnSingleTquic, @NonNull Button btnTest, @NonNull ComicToolBar comicToolBar,
      @NonNull TextView content, @NonNull ScrollView scrollView, @NonNull TextView tvCronetVersion) {
    this.rootView = rootView;
    this.btnConcurrentComic = btnConcurrentComic;
    this.btnConcurrentCronet = btnConcurrentCronet;
    this.btnConcurrentQuic = btnConcurrentQuic;
    this.btnSerialComic = btnSerialComic;
    this.btnSerialCronet = btnSerialCronet;
    this.btnSerialTquic = btnSerialTquic;
    this.btnSingleCronet = btnSingleCronet;
    this.btnSingleOkhttp = btnSingleOkhttp;
    this.btnSingleTquic = btnSingleTquic;
    this.btnTest = btnTest;
    this.comicToolBar = comicToolBar;
    this.content = content;
    this.scrollView = scrollView;
    this.tvCronetVersion = tvCronetVersion;
  }

  /**
   * Returns the root that bind received, typed as LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNetworkDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNetworkDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and then adds the view by hand, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(AppResources.LayoutIds.activity_network_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Walks the ids in field order. If btn_test and scroll_view were both missing, the message would
   * name only btn_test.
   */
  @NonNull
  public static ActivityNetworkDebugBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block at the first missing view, whose id is then reported.
    int id;
    missingId: {
      id = AppResources.id.btn_concurrent_comic;
      Button btnConcurrentComic = rootView.findViewById(id);
      if (btnConcurrentComic == null) {
        break missingId;
      }

      id = AppResources.id.btn_concurrent_cronet;
      Button btnConcurrentCronet = rootView.findViewById(id);
      if (btnConcurrentCronet == null) {
        break missingId;
      }

      id = AppResources.id.btn_concurrent_quic;
      Button btnConcurrentQuic = rootView.findViewById(id);
      if (btnConcurrentQuic == null) {
        break missingId;
      }

      id = AppResources.id.btn_serial_comic;
      Button btnSerialComic = rootView.findViewById(id);
      if (btnSerialComic == null) {
        break missingId;
      }

      id = AppResources.id.btn_serial_cronet;
      Button btnSerialCronet = rootView.findViewById(id);
      if (btnSerialCronet == null) {
        break missingId;
      }

      id = AppResources.id.btn_serial_tquic;
      Button btnSerialTquic = rootView.findViewById(id);
      if (btnSerialTquic == null) {
        break missingId;
      }

      id = AppResources.id.btn_single_cronet;
      Button btnSingleCronet = rootView.findViewById(id);
      if (btnSingleCronet == null) {
        break missingId;
      }

      id = AppResources.id.btn_single_okhttp;
      Button btnSingleOkhttp = rootView.findViewById(id);
      if (btnSingleOkhttp == null) {
        break missingId;
      }

      id = AppResources.id.btn_single_tquic;
      Button btnSingleTquic = rootView.findViewById(id);
      if (btnSingleTquic == null) {
        break missingId;
      }

      id = AppResources.id.btn_test;
      Button btnTest = rootView.findViewById(id);
      if (btnTest == null) {
        break missingId;
      }

      id = AppResources.id.comic_tool_bar;
      ComicToolBar comicToolBar = rootView.findViewById(id);
      if (comicToolBar == null) {
        break missingId;
      }

      // This is the app's own id named content. findViewById searches rootView and its descendants
      // for it.
      id = AppResources.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = AppResources.id.scroll_view;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = AppResources.id.tv_cronet_version;
      TextView tvCronetVersion = rootView.findViewById(id);
      if (tvCronetVersion == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, after all views have been
      // found.
      return new ActivityNetworkDebugBinding((LinearLayout) rootView, btnConcurrentComic,
          btnConcurrentCronet, btnConcurrentQuic, btnSerialComic, btnSerialCronet, btnSerialTquic,
          btnSingleCronet, btnSingleOkhttp, btnSingleTquic, btnTest, comicToolBar, content,
          scrollView, tvCronetVersion);
    }
    // Reached only through a break, so id is the id of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
