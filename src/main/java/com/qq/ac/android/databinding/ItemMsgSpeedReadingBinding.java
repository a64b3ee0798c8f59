/*
 * Builds a holder for one inflated layout and exposes its fourteen required child views as public
 * final fields. Both inflate overloads inflate the layout and hand the new view to bind. bind
 * looks up each child by ID in a fixed sequence and stops at the first one that is absent. The
 * result is either a complete holder or a NullPointerException that names the missing ID. The
 * holder is built only through bind, and its fields never change after construction.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.reader.comic.drama.DramaEntryButton;
import com.qq.ac.android.view.RadiusFrame;
import com.qq.ac.android.view.blur.BlurLayout;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeLinearLayout;
import com.qq.ac.android.view.uistandard.text.T13TextView;
import com.qq.ac.android.view.uistandard.text.T17TextView;

public final class ItemMsgSpeedReadingBinding implements ViewBinding {
  /**
   * The top view of the layout, returned by getRoot. bind casts whatever view it receives to
   * RadiusFrame, so another root type fails there with a ClassCastException.
   */
  @NonNull
  private final RadiusFrame rootView;

  @NonNull
  public final ImageView bgPic;

  @NonNull
  public final BlurLayout blur;

  @NonNull
  public final DramaEntryButton btnDrama;

  @NonNull
  public final T17TextView chapterTip;

  @NonNull
  public final RelativeLayout close;

  @NonNull
  public final ThemeIcon closeIcon;

  @NonNull
  public final T13TextView description;

  @NonNull
  public final FrameLayout flPlot;

  @NonNull
  public final ThemeLinearLayout goDetail;

  @NonNull
  public final FrameLayout playerFrame;

  @NonNull
  public final LinearLayout tipContainer;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleFrame;

  @NonNull
  public final TextView tvPlot;

  /**
   * The arguments are positional and several share a type: close and titleFrame, flPlot and
   * playerFrame, and title and tvPlot. Swapping either pair in the call from bind would still
   * compile, so the order here and in that call must be kept in step.
   */
  private ItemMsgSpeedReadingBinding(@NonNull RadiusFrame rootView, @NonNull ImageView bgPic,
      @NonNull BlurLayout blur, @NonNull DramaEntryButton btnDrama,
      @NonNull T17TextView chapterTip, @NonNull RelativeLayout close,
      @NonNull ThemeIcon closeIcon, @NonNull T13TextView description, @NonNull FrameLayout flPlot,
      @NonNull ThemeLinearLayout goDetail, @NonNull FrameLayout playerFrame,
      @NonNull LinearLayout tipContainer, @NonNull TextView title,
      @NonNull RelativeLayout titleFrame, @NonNull TextView tvPlot) {
    this.rootView = rootView;
    this.bgPic = bgPic;
    this.blur = blur;
    this.btnDrama = btnDrama;
    this.chapterTip = chapterTip;
    this.close = close;
    this.closeIcon = closeIcon;
    this.description = description;
    this.flPlot = flPlot;
    this.goDetail = goDetail;
    this.playerFrame = playerFrame;
    this.tipContainer = tipContainer;
    this.title = title;
    this.titleFrame = titleFrame;
    this.tvPlot = tvPlot;
  }

  /**
   * Returns the same view bind received, already narrowed to RadiusFrame, so callers need no cast.
   */
  @Override
  @NonNull
  public RadiusFrame getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMsgSpeedReadingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMsgSpeedReadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so the inflater only uses parent to build layout
    // params. Attaching happens below, and it requires a non-null parent when the flag is true.
    View root = inflater.inflate(LayoutRes2.item_msg_speed_reading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMsgSpeedReadingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its ID into id before searching. A break therefore leaves id naming
    // exactly the view that was not found, and later lookups are never attempted.
    missingId: {
      id = ViewIds.bg_pic;
      // If a view with this ID exists but is not an ImageView, the generic lookup result fails its
      // cast here with a ClassCastException, not the missing-view error.
      ImageView bgPic = ViewBindings.findChildViewById(rootView, id);
      if (bgPic == null) {
        break missingId;
      }

      id = ViewIds.blur;
      BlurLayout blur = ViewBindings.findChildViewById(rootView, id);
      if (blur == null) {
        break missingId;
      }

      id = ViewIds.btn_drama;
      DramaEntryButton btnDrama = ViewBindings.findChildViewById(rootView, id);
      if (btnDrama == null) {
        break missingId;
      }

      id = ViewIds.chapter_tip;
      T17TextView chapterTip = ViewBindings.findChildViewById(rootView, id);
      if (chapterTip == null) {
        break missingId;
      }

      id = ViewIds.close;
      RelativeLayout close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = ViewIds.close_icon;
      ThemeIcon closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = ViewIds.description;
      T13TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ViewIds.fl_plot;
      FrameLayout flPlot = ViewBindings.findChildViewById(rootView, id);
      if (flPlot == null) {
        break missingId;
      }

      id = ViewIds.go_detail;
      ThemeLinearLayout goDetail = ViewBindings.findChildViewById(rootView, id);
      if (goDetail == null) {
        break missingId;
      }

      id = ViewIds.player_frame;
      FrameLayout playerFrame = ViewBindings.findChildViewById(rootView, id);
      if (playerFrame == null) {
        break missingId;
      }

      id = ViewIds.tip_container;
      LinearLayout tipContainer = ViewBindings.findChildViewById(rootView, id);
      if (tipContainer == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.title_frame;
      RelativeLayout titleFrame = ViewBindings.findChildViewById(rootView, id);
      if (titleFrame == null) {
        break missingId;
      }

      id = ViewIds.tv_plot;
      TextView tvPlot = ViewBindings.findChildViewById(rootView, id);
      if (tvPlot == null) {
        break missingId;
      }

      // This is reached only after all fourteen lookups returned non-null views, which is what
      // lets every field be NonNull.
      return new ItemMsgSpeedReadingBinding((RadiusFrame) rootView, bgPic, blur, btnDrama,
          chapterTip, close, closeIcon, description, flPlot, goDetail, playerFrame, tipContainer,
          title, titleFrame, tvPlot);
    }
    // For example, if tip_container is absent, eleven lookups pass, id holds ViewIds.tip_container
    // at the break, and getResourceName turns it into the full package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
