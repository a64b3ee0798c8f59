/*
 * Binds the v_club_pay_gift_item layout, with a ConstraintLayout root, to typed references for
 * seven children: four TextViews, a plain contentLayout View, a cover ImageView and a libpag
 * PAGView. Both inflate overloads create the layout and pass its root to bind. bind resolves the
 * children in declaration order and builds the binding only if every one is present. A missing
 * child raises a NullPointerException carrying its resource name, so a returned binding never
 * holds a null field.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

import org.libpag.PAGView;

public final class WelroTorPayGiftItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnView;

  @NonNull
  public final View contentLayout;

  @NonNull
  public final ImageView cover;

  /**
   * Typed as a libpag PAGView, so the layout must declare splash_pag with that class or a
   * subclass, or bind fails on the assignment cast.
   */
  @NonNull
  public final PAGView splashPag;

  @NonNull
  public final TextView tagView;

  @NonNull
  public final TextView timeDesc;

  @NonNull
  public final TextView title;

  private WelroTorPayGiftItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnView,
      @NonNull View contentLayout, @NonNull ImageView cover, @NonNull PAGView splashPag,
      @NonNull TextView tagView, @NonNull TextView timeDesc, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnView = btnView;
    this.contentLayout = contentLayout;
    this.cover = cover;
    this.splashPag = splashPag;
    this.tagView = tagView;
    this.timeDesc = timeDesc;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelroTorPayGiftItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelroTorPayGiftItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the root layout params from parent
    // without adding it. addView then attaches it only on request, which needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.v_club_pay_gift_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelroTorPayGiftItemBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = ViewIds.btn_view;
      TextView btnView = ViewBindings.findChildViewById(rootView, id);
      if (btnView == null) {
        break missingId;
      }

      id = ViewIds.content_layout;
      // contentLayout is taken as a plain View, so any widget type under content_layout passes
      // this lookup. Only its absence stops bind.
      View contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = ViewIds.splash_pag;
      PAGView splashPag = ViewBindings.findChildViewById(rootView, id);
      if (splashPag == null) {
        break missingId;
      }

      id = ViewIds.tag_view;
      TextView tagView = ViewBindings.findChildViewById(rootView, id);
      if (tagView == null) {
        break missingId;
      }

      id = ViewIds.time_desc;
      TextView timeDesc = ViewBindings.findChildViewById(rootView, id);
      if (timeDesc == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new WelroTorPayGiftItemBinding((ConstraintLayout) rootView, btnView, contentLayout, cover,
          splashPag, tagView, timeDesc, title);
    }
    // getResourceName gives the id's full name in package:type/entry form. For example, a missing
    // title yields a message ending in the id/title entry of its package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
