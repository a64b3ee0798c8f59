/*
 * Holds typed references to the views of the activity_proxy_select layout under a LinearLayout
 * root: a back image, a layout, two spinners, a progress container, a request log list and a
 * clear-log text. Both inflate overloads funnel into bind. bind resolves the seven child ids in a
 * fixed order and throws if any is absent. The constructor is private and called only from bind
 * after every lookup succeeds, so a returned instance always has every field set.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class ActivityProxySelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout layoutSpecificEnv;

  @NonNull
  public final RelativeLayout progress;

  @NonNull
  public final RecyclerView rvRequestLog;

  @NonNull
  public final Spinner spinnerEnvType;

  @NonNull
  public final Spinner spinnerSpecificEnv;

  @NonNull
  public final TextView tvClearLog;

  private ActivityProxySelectBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull LinearLayout layoutSpecificEnv, @NonNull RelativeLayout progress,
      @NonNull RecyclerView rvRequestLog, @NonNull Spinner spinnerEnvType,
      @NonNull Spinner spinnerSpecificEnv, @NonNull TextView tvClearLog) {
    this.rootView = rootView;
    this.back = back;
    this.layoutSpecificEnv = layoutSpecificEnv;
    this.progress = progress;
    this.rvRequestLog = rvRequestLog;
    this.spinnerEnvType = spinnerEnvType;
    this.spinnerSpecificEnv = spinnerSpecificEnv;
    this.tvClearLog = tvClearLog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProxySelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root: no parent is given, so the root's XML layout width and height
    // are not applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProxySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. When attachToParent is true the root is added below
    // instead, and a null parent then throws a NullPointerException.
    View root = inflater.inflate(LayoutRes2.activity_proxy_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProxySelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup stores its id before searching, so on a failed check id still holds the view
    // that was not found. Example: if back and layout_specific_env are found but progress is not,
    // the block exits with id equal to ViewIds.progress. The four later ids are then never
    // searched.
    missingId: {
      id = ViewIds.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = ViewIds.layout_specific_env;
      LinearLayout layoutSpecificEnv = ViewBindings.findChildViewById(rootView, id);
      if (layoutSpecificEnv == null) {
        break missingId;
      }

      id = ViewIds.progress;
      RelativeLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ViewIds.rv_request_log;
      RecyclerView rvRequestLog = ViewBindings.findChildViewById(rootView, id);
      if (rvRequestLog == null) {
        break missingId;
      }

      id = ViewIds.spinner_env_type;
      Spinner spinnerEnvType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerEnvType == null) {
        break missingId;
      }

      id = ViewIds.spinner_specific_env;
      Spinner spinnerSpecificEnv = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSpecificEnv == null) {
        break missingId;
      }

      id = ViewIds.tv_clear_log;
      TextView tvClearLog = ViewBindings.findChildViewById(rootView, id);
      if (tvClearLog == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The root is cast to LinearLayout, so binding
      // a view of another type throws ClassCastException.
      return new ActivityProxySelectBinding((LinearLayout) rootView, back, layoutSpecificEnv,
          progress, rvRequestLog, spinnerEnvType, spinnerSpecificEnv, tvClearLog);
    }
    // getResourceName gives the full name of the missing id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
