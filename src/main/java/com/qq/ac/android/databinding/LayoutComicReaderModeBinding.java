/*
 * Binds the reading-mode picker: inflate creates the layout, and bind looks up three mode views
 * plus a matching disable image for each. Each of ltr, roll and rtl is paired with an ImageView.
 * All six are required, and the first one not found in field order stops bind with a
 * NullPointerException naming it.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

/**
 * 漫画阅读器阅读模式选择
 */
public final class LayoutComicReaderModeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The mode entries are held as plain View while each Disable partner is an ImageView; the
   * binding itself sets no state between them.
   */
  @NonNull
  public final View modeLtr;

  @NonNull
  public final ImageView modeLtrDisable;

  @NonNull
  public final View modeRoll;

  @NonNull
  public final ImageView modeRollDisable;

  @NonNull
  public final View modeRtl;

  @NonNull
  public final ImageView modeRtlDisable;

  private LayoutComicReaderModeBinding(@NonNull ConstraintLayout rootView, @NonNull View modeLtr,
      @NonNull ImageView modeLtrDisable, @NonNull View modeRoll,
      @NonNull ImageView modeRollDisable, @NonNull View modeRtl,
      @NonNull ImageView modeRtlDisable) {
    this.rootView = rootView;
    this.modeLtr = modeLtr;
    this.modeLtrDisable = modeLtrDisable;
    this.modeRoll = modeRoll;
    this.modeRollDisable = modeRollDisable;
    this.modeRtl = modeRtl;
    this.modeRtlDisable = modeRtlDisable;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutComicReaderModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutComicReaderModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here; attachToParent true calls addView on
    // it, so it must then be non-null.
    View root = inflater.inflate(LayoutRes2.layout_comic_reader_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutComicReaderModeBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup so the throw below can name whichever view broke the chain;
    // for example, if mode_roll is missing, mode_roll_disable and the rtl views are never looked
    // up.
    missingId: {
      id = ViewIds.mode_ltr;
      View modeLtr = ViewBindings.findChildViewById(rootView, id);
      if (modeLtr == null) {
        break missingId;
      }

      id = ViewIds.mode_ltr_disable;
      ImageView modeLtrDisable = ViewBindings.findChildViewById(rootView, id);
      if (modeLtrDisable == null) {
        break missingId;
      }

      id = ViewIds.mode_roll;
      View modeRoll = ViewBindings.findChildViewById(rootView, id);
      if (modeRoll == null) {
        break missingId;
      }

      id = ViewIds.mode_roll_disable;
      ImageView modeRollDisable = ViewBindings.findChildViewById(rootView, id);
      if (modeRollDisable == null) {
        break missingId;
      }

      id = ViewIds.mode_rtl;
      View modeRtl = ViewBindings.findChildViewById(rootView, id);
      if (modeRtl == null) {
        break missingId;
      }

      id = ViewIds.mode_rtl_disable;
      ImageView modeRtlDisable = ViewBindings.findChildViewById(rootView, id);
      if (modeRtlDisable == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new LayoutComicReaderModeBinding((ConstraintLayout) rootView, modeLtr, modeLtrDisable,
          modeRoll, modeRollDisable, modeRtl, modeRtlDisable);
    }
    // Turns the saved id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
