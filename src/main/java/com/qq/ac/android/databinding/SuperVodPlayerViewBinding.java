/*
 * Binds the video player view: a RelativeLayout root holding four controller views, a danmaku
 * overlay, the pay panel containers and a toast container. Inflation and outside callers both go
 * through bind. It resolves the ten children beneath the root in a fixed order and throws on the
 * first one not found, so a returned binding has every field non-null. The binding holds no state
 * beyond these final references.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes;
import com.qq.ac.android.ViewIds;
import com.tencent.liteav.play.superplayer.controller.TCVodControllerFloat;
import com.tencent.liteav.play.superplayer.controller.TCVodControllerLarge;
import com.tencent.liteav.play.superplayer.controller.TCVodControllerPortraitLarge;
import com.tencent.liteav.play.superplayer.controller.TCVodControllerSmall;
import com.tencent.liteav.play.superplayer.danmu.TCDanmuView;

/**
 * Binding for the super_vod_player_view layout.
 *
 * @see ViewBinding
 */
public final class SuperVodPlayerViewBinding implements ViewBinding {
  /**
   * Root of the bound tree. getRoot returns it, and it is also the view bind searches beneath.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The four controller fields are separate views resolved by separate IDs. This class does not
   * choose which of them is shown.
   */
  @NonNull
  public final TCVodControllerFloat controllerFloat;

  @NonNull
  public final TCVodControllerLarge controllerLarge;

  @NonNull
  public final TCVodControllerPortraitLarge controllerLargeVertical;

  @NonNull
  public final TCVodControllerSmall controllerSmall;

  @NonNull
  public final TCDanmuView danmakuView;

  @NonNull
  public final FrameLayout payBtn;

  @NonNull
  public final FrameLayout payPanel;

  @NonNull
  public final RelativeLayout payPanelBack;

  @NonNull
  public final FrameLayout payPanelFrame;

  @NonNull
  public final FrameLayout toastContainer;

  /**
   * Only bind calls this, and only after every lookup has returned non-null.
   */
  private SuperVodPlayerViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TCVodControllerFloat controllerFloat, @NonNull TCVodControllerLarge controllerLarge,
      @NonNull TCVodControllerPortraitLarge controllerLargeVertical,
      @NonNull TCVodControllerSmall controllerSmall, @NonNull TCDanmuView danmakuView,
      @NonNull FrameLayout payBtn, @NonNull FrameLayout payPanel,
      @NonNull RelativeLayout payPanelBack, @NonNull FrameLayout payPanelFrame,
      @NonNull FrameLayout toastContainer) {
    this.rootView = rootView;
    this.controllerFloat = controllerFloat;
    this.controllerLarge = controllerLarge;
    this.controllerLargeVertical = controllerLargeVertical;
    this.controllerSmall = controllerSmall;
    this.danmakuView = danmakuView;
    this.payBtn = payBtn;
    this.payPanel = payPanel;
    this.payPanelBack = payPanelBack;
    this.payPanelFrame = payPanelFrame;
    this.toastContainer = toastContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuperVodPlayerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuperVodPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching leaves the attach step to the line below. With
    // attachToParent true, a null parent throws at addView.
    View root = inflater.inflate(LayoutRes.super_vod_player_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuperVodPlayerViewBinding bind(@NonNull View rootView) {
    // When the labeled block is left by break, id holds the ID that was looked up last. That ID
    // names the missing view in the message below.
    int id;
    missingId: {
      id = ViewIds.controller_float;
      // findChildViewById returns a generic type. A view of the wrong class under this ID
      // therefore shows up as a ClassCastException at this assignment, not as a null.
      TCVodControllerFloat controllerFloat = ViewBindings.findChildViewById(rootView, id);
      if (controllerFloat == null) {
        break missingId;
      }

      id = ViewIds.controller_large;
      TCVodControllerLarge controllerLarge = ViewBindings.findChildViewById(rootView, id);
      if (controllerLarge == null) {
        break missingId;
      }

      id = ViewIds.controller_large_vertical;
      TCVodControllerPortraitLarge controllerLargeVertical = ViewBindings.findChildViewById(rootView, id);
      if (controllerLargeVertical == null) {
        break missingId;
      }

      id = ViewIds.controller_small;
      TCVodControllerSmall controllerSmall = ViewBindings.findChildViewById(rootView, id);
      if (controllerSmall == null) {
        break missingId;
      }

      // Lookups continue in this fixed sequence. With several views missing, only the first in the
      // sequence is reported.
      id = ViewIds.danmaku_view;
      TCDanmuView danmakuView = ViewBindings.findChildViewById(rootView, id);
      if (danmakuView == null) {
        break missingId;
      }

      id = ViewIds.pay_btn;
      FrameLayout payBtn = ViewBindings.findChildViewById(rootView, id);
      if (payBtn == null) {
        break missingId;
      }

      id = ViewIds.pay_panel;
      FrameLayout payPanel = ViewBindings.findChildViewById(rootView, id);
      if (payPanel == null) {
        break missingId;
      }

      id = ViewIds.pay_panel_back;
      RelativeLayout payPanelBack = ViewBindings.findChildViewById(rootView, id);
      if (payPanelBack == null) {
        break missingId;
      }

      id = ViewIds.pay_panel_frame;
      FrameLayout payPanelFrame = ViewBindings.findChildViewById(rootView, id);
      if (payPanelFrame == null) {
        break missingId;
      }

      id = ViewIds.toast_container;
      FrameLayout toastContainer = ViewBindings.findChildViewById(rootView, id);
      if (toastContainer == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. A root that is not a RelativeLayout throws at
      // the cast.
      return new SuperVodPlayerViewBinding((RelativeLayout) rootView, controllerFloat,
          controllerLarge, controllerLargeVertical, controllerSmall, danmakuView, payBtn, payPanel,
          payPanelBack, payPanelFrame, toastContainer);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
