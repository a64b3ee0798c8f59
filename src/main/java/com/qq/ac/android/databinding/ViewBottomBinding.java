/*
 * Binds the bottom bar's danmu controls and an operation ad view for a layout whose content is
 * inflated straight into a caller-supplied parent. inflate attaches the layout's views to that
 * parent, then binds the parent itself. As a result, getRoot returns the caller's container, not a
 * view created by the inflater. bind checks five IDs in order and throws on the first that is
 * absent.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.reader.comic.ui.view.OperationADView;

import java.util.Objects;

public final class ViewBottomBinding implements ViewBinding {
  /**
   * When created through inflate, this is the caller's parent, so getRoot hands back the container
   * the layout was inflated into.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView danmuFire;

  @NonNull
  public final LinearLayout danmuLayout;

  @NonNull
  public final TextView danmuNum;

  @NonNull
  public final ImageView danmuSwitch;

  @NonNull
  public final OperationADView operationAdView;

  private ViewBottomBinding(@NonNull View rootView, @NonNull ImageView danmuFire,
      @NonNull LinearLayout danmuLayout, @NonNull TextView danmuNum,
      @NonNull ImageView danmuSwitch, @NonNull OperationADView operationAdView) {
    this.rootView = rootView;
    this.danmuFire = danmuFire;
    this.danmuLayout = danmuLayout;
    this.danmuNum = danmuNum;
    this.danmuSwitch = danmuSwitch;
    this.operationAdView = operationAdView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBottomBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with message "parent" before any inflation. This overload has
    // nowhere to put the inflated views without one.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate with a non-null parent adds the layout's views to parent.
    // bind(parent) below then finds them as children of that parent.
    inflater.inflate(LayoutRes2.view_bottom, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewBottomBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // Lookups go danmu_fire, danmu_layout, danmu_num, danmu_switch, operation_ad_view. The first
    // null stops the sequence, and that ID is the one reported.
    missingId: {
      id = ViewIds.danmu_fire;
      ImageView danmuFire = ViewBindings.findChildViewById(rootView, id);
      if (danmuFire == null) {
        break missingId;
      }

      id = ViewIds.danmu_layout;
      LinearLayout danmuLayout = ViewBindings.findChildViewById(rootView, id);
      if (danmuLayout == null) {
        break missingId;
      }

      id = ViewIds.danmu_num;
      TextView danmuNum = ViewBindings.findChildViewById(rootView, id);
      if (danmuNum == null) {
        break missingId;
      }

      id = ViewIds.danmu_switch;
      ImageView danmuSwitch = ViewBindings.findChildViewById(rootView, id);
      if (danmuSwitch == null) {
        break missingId;
      }

      id = ViewIds.operation_ad_view;
      OperationADView operationAdView = ViewBindings.findChildViewById(rootView, id);
      if (operationAdView == null) {
        break missingId;
      }

      return new ViewBottomBinding(rootView, danmuFire, danmuLayout, danmuNum, danmuSwitch,
          operationAdView);
    }
    // Reached only by break. id is the last ID assigned, which is the one that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
