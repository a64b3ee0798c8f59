/*
 * Wraps the nine views of the activity_live_play_setting layout as typed fields under a
 * LinearLayout root, in three groups: the in-app floating window, out-of-app floating window and
 * background play settings. Each group is a clickable ThemeRelativeLayoutClick with a
 * ThemeImageView and a T15TextView. Either inflate overload builds the layout and hands its root
 * to bind. bind looks up all nine ids in order and constructs the object only when every one is
 * found; the first absent id ends the lookup with a NullPointerException naming it.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.R;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayoutClick;
import com.qq.ac.android.view.uistandard.text.T15TextView;

public final class ActivityLivePlaySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each setting takes three fields: the clickable row, its Btn image and its Tv text; bind
   * fetches them as a group in this same order.
   */
  @NonNull
  public final ThemeRelativeLayoutClick flowWindowInApp;

  @NonNull
  public final ThemeImageView flowWindowInAppBtn;

  @NonNull
  public final T15TextView flowWindowInAppTv;

  @NonNull
  public final ThemeRelativeLayoutClick flowWindowOutApp;

  @NonNull
  public final ThemeImageView flowWindowOutAppBtn;

  @NonNull
  public final T15TextView flowWindowOutAppTv;

  @NonNull
  public final ThemeRelativeLayoutClick livePlayerBackgroundPlay;

  @NonNull
  public final ThemeImageView livePlayerBackgroundPlayBtn;

  @NonNull
  public final T15TextView livePlayerBackgroundPlayTv;

  /**
   * Private, so instances come only from bind, which passes nine views it has already checked for
   * null.
   */
  private ActivityLivePlaySettingBinding(@NonNull LinearLayout rootView,
      @NonNull ThemeRelativeLayoutClick flowWindowInApp,
      @NonNull ThemeImageView flowWindowInAppBtn, @NonNull T15TextView flowWindowInAppTv,
      @NonNull ThemeRelativeLayoutClick flowWindowOutApp,
      @NonNull ThemeImageView flowWindowOutAppBtn, @NonNull T15TextView flowWindowOutAppTv,
      @NonNull ThemeRelativeLayoutClick livePlayerBackgroundPlay,
      @NonNull ThemeImageView livePlayerBackgroundPlayBtn,
      @NonNull T15TextView livePlayerBackgroundPlayTv) {
    this.rootView = rootView;
    this.flowWindowInApp = flowWindowInApp;
    this.flowWindowInAppBtn = flowWindowInAppBtn;
    this.flowWindowInAppTv = flowWindowInAppTv;
    this.flowWindowOutApp = flowWindowOutApp;
    this.flowWindowOutAppBtn = flowWindowOutAppBtn;
    this.flowWindowOutAppTv = flowWindowOutAppTv;
    this.livePlayerBackgroundPlay = livePlayerBackgroundPlay;
    this.livePlayerBackgroundPlayBtn = livePlayerBackgroundPlayBtn;
    this.livePlayerBackgroundPlayTv = livePlayerBackgroundPlayTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLivePlaySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false means no layout params are taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLivePlaySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the call returns the layout root itself; attaching by
    // hand afterwards needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_live_play_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLivePlaySettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first miss: if both flow_window_out_app and
      // flow_window_out_app_btn were absent, only flow_window_out_app would be reported.
      id = R.id.flow_window_in_app;
      ThemeRelativeLayoutClick flowWindowInApp = rootView.findViewById(id);
      if (flowWindowInApp == null) {
        break missingId;
      }

      id = R.id.flow_window_in_app_btn;
      ThemeImageView flowWindowInAppBtn = rootView.findViewById(id);
      if (flowWindowInAppBtn == null) {
        break missingId;
      }

      id = R.id.flow_window_in_app_tv;
      T15TextView flowWindowInAppTv = rootView.findViewById(id);
      if (flowWindowInAppTv == null) {
        break missingId;
      }

      id = R.id.flow_window_out_app;
      ThemeRelativeLayoutClick flowWindowOutApp = rootView.findViewById(id);
      if (flowWindowOutApp == null) {
        break missingId;
      }

      id = R.id.flow_window_out_app_btn;
      ThemeImageView flowWindowOutAppBtn = rootView.findViewById(id);
      if (flowWindowOutAppBtn == null) {
        break missingId;
      }

      id = R.id.flow_window_out_app_tv;
      T15TextView flowWindowOutAppTv = rootView.findViewById(id);
      if (flowWindowOutAppTv == null) {
        break missingId;
      }

      id = R.id.live_player_background_play;
      ThemeRelativeLayoutClick livePlayerBackgroundPlay = rootView.findViewById(id);
      if (livePlayerBackgroundPlay == null) {
        break missingId;
      }

      id = R.id.live_player_background_play_btn;
      ThemeImageView livePlayerBackgroundPlayBtn = rootView.findViewById(id);
      if (livePlayerBackgroundPlayBtn == null) {
        break missingId;
      }

      id = R.id.live_player_background_play_tv;
      T15TextView livePlayerBackgroundPlayTv = rootView.findViewById(id);
      if (livePlayerBackgroundPlayTv == null) {
        break missingId;
      }

      // The cast assumes the root passed in is a LinearLayout; a different view type throws
      // ClassCastException here.
      return new ActivityLivePlaySettingBinding((LinearLayout) rootView, flowWindowInApp,
          flowWindowInAppBtn, flowWindowInAppTv, flowWindowOutApp, flowWindowOutAppBtn,
          flowWindowOutAppTv, livePlayerBackgroundPlay, livePlayerBackgroundPlayBtn,
          livePlayerBackgroundPlayTv);
    }
    // Turns the numeric id into its package:id/name resource name so the message shows which view
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
