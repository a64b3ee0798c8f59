/*
 * Binds the vpcenter_decoration_bg layout to typed fields for a PAGImageView background, an icon
 * ImageView and a DecorationNumberView. inflate loads the layout without attaching, adds it to the
 * parent only when asked, and passes the root to bind. bind requires all three children and checks
 * them in the order bg_container, decoration_number_icon, decoration_number_txt. It reports only
 * the first one that is missing.
 */
package com.qq.ac.ac_usercard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.pag.PAGImageView;
import com.qq.ac.android.view.decoration.DecorationNumberView;

import app.resource4.LayoutIds;
import app.resource4.ViewIds;

public final class VpcenterDecorationBgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PAGImageView bgContainer;

  @NonNull
  public final ImageView decorationNumberIcon;

  @NonNull
  public final DecorationNumberView decorationNumberTxt;

  private VpcenterDecorationBgBinding(@NonNull ConstraintLayout rootView,
      @NonNull PAGImageView bgContainer, @NonNull ImageView decorationNumberIcon,
      @NonNull DecorationNumberView decorationNumberTxt) {
    this.rootView = rootView;
    this.bgContainer = bgContainer;
    this.decorationNumberIcon = decorationNumberIcon;
    this.decorationNumberTxt = decorationNumberTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VpcenterDecorationBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VpcenterDecorationBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The no-parent overload reaches here with parent null and attachToParent false, so addView is
    // skipped and the root comes back with no layout params from a parent.
    View root = inflater.inflate(LayoutIds.vpcenter_decoration_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VpcenterDecorationBgBinding bind(@NonNull View rootView) {
    // Tracks the id of the first required child that is missing.
    int id;
    missingId: {
      id = ViewIds.bg_container;
      PAGImageView bgContainer = ViewBindings.findChildViewById(rootView, id);
      if (bgContainer == null) {
        break missingId;
      }

      id = ViewIds.decoration_number_icon;
      ImageView decorationNumberIcon = ViewBindings.findChildViewById(rootView, id);
      if (decorationNumberIcon == null) {
        break missingId;
      }

      id = ViewIds.decoration_number_txt;
      DecorationNumberView decorationNumberTxt = ViewBindings.findChildViewById(rootView, id);
      if (decorationNumberTxt == null) {
        break missingId;
      }

      // The cast assumes the layout's root view is a ConstraintLayout. If bind is given some other
      // view that holds these three ids, this line throws ClassCastException rather than the
      // missing-view error.
      return new VpcenterDecorationBgBinding((ConstraintLayout) rootView, bgContainer,
          decorationNumberIcon, decorationNumberTxt);
    }
    // getResourceName throws Resources.NotFoundException if id has no resource name, and that
    // exception then replaces the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
