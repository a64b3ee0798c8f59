/*
 * Binds the dialog_first_today_welfare_push_layout view tree to typed, final references: inflate
 * creates the root and hands it to bind, which looks up six child views by ID and builds the
 * object only when every lookup succeeds.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.R;

public final class DialogFirstTodayWelfarePushLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bg2;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final Button btnToGet;

  @NonNull
  public final TextView tvBottomTxt;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView tvTips;

  private DialogFirstTodayWelfarePushLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull View bg2, @NonNull ImageButton btnClose, @NonNull Button btnToGet,
      @NonNull TextView tvBottomTxt, @NonNull TextView tvCountDown, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.bg2 = bg2;
    this.btnClose = btnClose;
    this.btnToGet = btnToGet;
    this.tvBottomTxt = tvBottomTxt;
    this.tvCountDown = tvCountDown;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFirstTodayWelfarePushLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from any container and stays
    // detached until the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFirstTodayWelfarePushLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with attach set to false still builds layout params for that
    // container; addView then does the attaching, and it needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_first_today_welfare_push_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFirstTodayWelfarePushLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block to the exception below, and id still holds the ID
    // just tried; with bg2 and btn_close found but btn_to_get absent, the message names
    // btn_to_get.
    missingId: {
      id = R.id.bg2;
      View bg2 = rootView.findViewById(id);
      if (bg2 == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageButton btnClose = (ImageButton) rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_to_get;
      Button btnToGet = (Button) rootView.findViewById(id);
      if (btnToGet == null) {
        break missingId;
      }

      id = R.id.tv_bottom_txt;
      TextView tvBottomTxt = (TextView) rootView.findViewById(id);
      if (tvBottomTxt == null) {
        break missingId;
      }

      id = R.id.tv_count_down;
      TextView tvCountDown = (TextView) rootView.findViewById(id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = (TextView) rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a RelativeLayout, otherwise
      // ClassCastException is thrown here.
      return new DialogFirstTodayWelfarePushLayoutBinding((RelativeLayout) rootView, bg2, btnClose,
          btnToGet, tvBottomTxt, tvCountDown, tvTips);
    }
    // getResourceName turns the failing numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
