/*
 * Holds typed references to the views of one request-log row: a LinearLayout root and sixteen
 * required descendants. Twelve are TextViews, three are ImageViews and one is an inner
 * LinearLayout. Both inflate overloads inflate item_request_log and end in bind. bind finds every
 * descendant by ID and constructs the binding only if none is absent; a failure throws before any
 * instance exists, so callers never see a partly bound object.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class ItemRequestLogBinding implements ViewBinding {
  /**
   * Root LinearLayout of the row; bind casts the passed view to this type, and getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCopyResponse;

  @NonNull
  public final ImageView ivCopyTrace;

  @NonNull
  public final ImageView ivExpand;

  @NonNull
  public final LinearLayout layoutDetail;

  @NonNull
  public final TextView tvApiPath;

  @NonNull
  public final TextView tvCopyResponse;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvErrorCode;

  @NonNull
  public final TextView tvHttpCode;

  @NonNull
  public final TextView tvMethod;

  @NonNull
  public final TextView tvParams;

  @NonNull
  public final TextView tvRequestHeaders;

  @NonNull
  public final TextView tvResponse;

  @NonNull
  public final TextView tvResponseHeaders;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTraceId;

  /**
   * Private; bind is the only caller, and it passes views already known to be non-null.
   */
  private ItemRequestLogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCopyResponse, @NonNull ImageView ivCopyTrace, @NonNull ImageView ivExpand,
      @NonNull LinearLayout layoutDetail, @NonNull TextView tvApiPath,
      @NonNull TextView tvCopyResponse, @NonNull TextView tvDuration,
      @NonNull TextView tvErrorCode, @NonNull TextView tvHttpCode, @NonNull TextView tvMethod,
      @NonNull TextView tvParams, @NonNull TextView tvRequestHeaders,
      @NonNull TextView tvResponse, @NonNull TextView tvResponseHeaders, @NonNull TextView tvTime,
      @NonNull TextView tvTraceId) {
    this.rootView = rootView;
    this.ivCopyResponse = ivCopyResponse;
    this.ivCopyTrace = ivCopyTrace;
    this.ivExpand = ivExpand;
    this.layoutDetail = layoutDetail;
    this.tvApiPath = tvApiPath;
    this.tvCopyResponse = tvCopyResponse;
    this.tvDuration = tvDuration;
    this.tvErrorCode = tvErrorCode;
    this.tvHttpCode = tvHttpCode;
    this.tvMethod = tvMethod;
    this.tvParams = tvParams;
    this.tvRequestHeaders = tvRequestHeaders;
    this.tvResponse = tvResponse;
    this.tvResponseHeaders = tvResponseHeaders;
    this.tvTime = tvTime;
    this.tvTraceId = tvTraceId;
  }

  /**
   * The narrowed return type lets callers use LinearLayout methods on the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching, so the root gets no
   * LayoutParams from a container.
   */
  @NonNull
  public static ItemRequestLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach. Attaching, if requested, happens in a separate
   * addView call, so parent must be non-null when attachToParent is true. A parent passed with
   * attachToParent false still lets the inflater build LayoutParams for the root.
   */
  @NonNull
  public static ItemRequestLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.item_request_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRequestLogBinding bind(@NonNull View rootView) {
    // Last ID tried; the code after the labeled block reads it to build the error message.
    int id;
    // Sixteen lookups run in a row; the first null result breaks out and the remaining IDs are not
    // checked. For instance, a layout lacking both tv_params and tv_time reports only tv_params,
    // since tv_params is looked up first.
    missingId: {
      id = ViewIds.iv_copy_response;
      ImageView ivCopyResponse = ViewBindings.findChildViewById(rootView, id);
      if (ivCopyResponse == null) {
        break missingId;
      }

      id = ViewIds.iv_copy_trace;
      ImageView ivCopyTrace = ViewBindings.findChildViewById(rootView, id);
      if (ivCopyTrace == null) {
        break missingId;
      }

      id = ViewIds.iv_expand;
      ImageView ivExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivExpand == null) {
        break missingId;
      }

      id = ViewIds.layout_detail;
      LinearLayout layoutDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetail == null) {
        break missingId;
      }

      id = ViewIds.tv_api_path;
      TextView tvApiPath = ViewBindings.findChildViewById(rootView, id);
      if (tvApiPath == null) {
        break missingId;
      }

      id = ViewIds.tv_copy_response;
      TextView tvCopyResponse = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyResponse == null) {
        break missingId;
      }

      id = ViewIds.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = ViewIds.tv_error_code;
      TextView tvErrorCode = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorCode == null) {
        break missingId;
      }

      id = ViewIds.tv_http_code;
      TextView tvHttpCode = ViewBindings.findChildViewById(rootView, id);
      if (tvHttpCode == null) {
        break missingId;
      }

      id = ViewIds.tv_method;
      TextView tvMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvMethod == null) {
        break missingId;
      }

      id = ViewIds.tv_params;
      TextView tvParams = ViewBindings.findChildViewById(rootView, id);
      if (tvParams == null) {
        break missingId;
      }

      id = ViewIds.tv_request_headers;
      TextView tvRequestHeaders = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestHeaders == null) {
        break missingId;
      }

      id = ViewIds.tv_response;
      TextView tvResponse = ViewBindings.findChildViewById(rootView, id);
      if (tvResponse == null) {
        break missingId;
      }

      id = ViewIds.tv_response_headers;
      TextView tvResponseHeaders = ViewBindings.findChildViewById(rootView, id);
      if (tvResponseHeaders == null) {
        break missingId;
      }

      id = ViewIds.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = ViewIds.tv_trace_id;
      TextView tvTraceId = ViewBindings.findChildViewById(rootView, id);
      if (tvTraceId == null) {
        break missingId;
      }

      // Runs only when every lookup above found its view; a root that is not a LinearLayout makes
      // this cast throw ClassCastException.
      return new ItemRequestLogBinding((LinearLayout) rootView, ivCopyResponse, ivCopyTrace,
          ivExpand, layoutDetail, tvApiPath, tvCopyResponse, tvDuration, tvErrorCode, tvHttpCode,
          tvMethod, tvParams, tvRequestHeaders, tvResponse, tvResponseHeaders, tvTime, tvTraceId);
    }
    // getResourceName turns the numeric ID into its resource name for the message; it throws
    // Resources.NotFoundException if the ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException signals the missing view, with the message ending in that resource
    // name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
