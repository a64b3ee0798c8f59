/*
 * Binds the item_short_video_flow layout, exposing a cover image, a filing number text, a
 * landscape view, a message view and a player container that sit under a ConstraintLayout root.
 * inflate inflates the layout, attaches it on request and hands the root to bind, which looks up
 * the five children by id in a fixed order. The first child not found stops the lookups, and bind
 * throws a NullPointerException naming its resource. A binding is built only when all five exist.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.shortvideoflow.view.ShortVideoLandscapeView;
import com.qq.ac.android.view.shortvideoflow.view.ShortVideoMsgView;

public final class ItemShortVideoFlowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView svfCover;

  @NonNull
  public final TextView svfFilingNo;

  @NonNull
  public final ShortVideoLandscapeView svfLandscapeView;

  @NonNull
  public final ShortVideoMsgView svfMsgView;

  @NonNull
  public final FrameLayout svfPlayerContainer;

  private ItemShortVideoFlowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView svfCover,
      @NonNull TextView svfFilingNo, @NonNull ShortVideoLandscapeView svfLandscapeView,
      @NonNull ShortVideoMsgView svfMsgView, @NonNull FrameLayout svfPlayerContainer) {
    this.rootView = rootView;
    this.svfCover = svfCover;
    this.svfFilingNo = svfFilingNo;
    this.svfLandscapeView = svfLandscapeView;
    this.svfMsgView = svfMsgView;
    this.svfPlayerContainer = svfPlayerContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShortVideoFlowBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShortVideoFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets its LayoutParams apply to the root without adding it. The
    // addView below does the attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.item_short_video_flow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShortVideoFlowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    // id always holds the id tried last, so after a break it names the missing view. For example,
    // if svf_cover is found but svf_filing_no is not, the exception names svf_filing_no and the
    // later three are never looked up.
    missingId: {
      id = ViewIds.svf_cover;
      ImageView svfCover = ViewBindings.findChildViewById(rootView, id);
      if (svfCover == null) {
        break missingId;
      }

      id = ViewIds.svf_filing_no;
      TextView svfFilingNo = ViewBindings.findChildViewById(rootView, id);
      if (svfFilingNo == null) {
        break missingId;
      }

      id = ViewIds.svf_landscape_view;
      ShortVideoLandscapeView svfLandscapeView = ViewBindings.findChildViewById(rootView, id);
      if (svfLandscapeView == null) {
        break missingId;
      }

      id = ViewIds.svf_msg_view;
      ShortVideoMsgView svfMsgView = ViewBindings.findChildViewById(rootView, id);
      if (svfMsgView == null) {
        break missingId;
      }

      id = ViewIds.svf_player_container;
      FrameLayout svfPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (svfPlayerContainer == null) {
        break missingId;
      }

      return new ItemShortVideoFlowBinding((ConstraintLayout) rootView, svfCover, svfFilingNo,
          svfLandscapeView, svfMsgView, svfPlayerContainer);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
