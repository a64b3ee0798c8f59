/*
 * Binds the chapter topic send bar, whose views are inflated directly into a parent the caller
 * supplies rather than under a root of their own. inflate adds the layout's children to parent and
 * then calls bind on parent itself, so getRoot returns that same parent. bind resolves six
 * children, from the host image to the ticket layout. The class is constructed only when every one
 * of them is found.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.themeview.ThemeLinearLayout;
import com.qq.ac.android.view.themeview.ThemeTextView;

public final class LayoutChapterTopicSendBinding implements ViewBinding {
  /**
   * Typed as a plain View rather than a layout class because it is whatever container was bound;
   * bind does not cast it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RoundImageView ivHost;

  @NonNull
  public final ThemeTextView praiseCount;

  @NonNull
  public final ImageView praiseIcon;

  @NonNull
  public final LinearLayout praiseLayout;

  @NonNull
  public final ThemeLinearLayout sendEdit;

  @NonNull
  public final LinearLayout ticketLayout;

  private LayoutChapterTopicSendBinding(@NonNull View rootView, @NonNull RoundImageView ivHost,
      @NonNull ThemeTextView praiseCount, @NonNull ImageView praiseIcon,
      @NonNull LinearLayout praiseLayout, @NonNull ThemeLinearLayout sendEdit,
      @NonNull LinearLayout ticketLayout) {
    this.rootView = rootView;
    this.ivHost = ivHost;
    this.praiseCount = praiseCount;
    this.praiseIcon = praiseIcon;
    this.praiseLayout = praiseLayout;
    this.sendEdit = sendEdit;
    this.ticketLayout = ticketLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Unlike the other bindings, this one has no parentless overload and no attach flag; inflation
   * always attaches to parent.
   */
  @NonNull
  public static LayoutChapterTopicSendBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null passed from Java callers. This check fails fast
    // with a short message before the inflater is used.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent. Its return value is ignored
    // because bind searches parent directly.
    inflater.inflate(LayoutRes2.layout_chapter_topic_send, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutChapterTopicSendBinding bind(@NonNull View rootView) {
    // The ID of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Lookups run in the order iv_host, praise_count, praise_icon, praise_layout, send_edit,
    // ticket_layout. For example, if praise_icon and send_edit were both absent, only praise_icon
    // would be reported.
    missingId: {
      id = ViewIds.iv_host;
      RoundImageView ivHost = ViewBindings.findChildViewById(rootView, id);
      if (ivHost == null) {
        break missingId;
      }

      id = ViewIds.praise_count;
      ThemeTextView praiseCount = ViewBindings.findChildViewById(rootView, id);
      if (praiseCount == null) {
        break missingId;
      }

      id = ViewIds.praise_icon;
      ImageView praiseIcon = ViewBindings.findChildViewById(rootView, id);
      if (praiseIcon == null) {
        break missingId;
      }

      id = ViewIds.praise_layout;
      LinearLayout praiseLayout = ViewBindings.findChildViewById(rootView, id);
      if (praiseLayout == null) {
        break missingId;
      }

      id = ViewIds.send_edit;
      ThemeLinearLayout sendEdit = ViewBindings.findChildViewById(rootView, id);
      if (sendEdit == null) {
        break missingId;
      }

      id = ViewIds.ticket_layout;
      LinearLayout ticketLayout = ViewBindings.findChildViewById(rootView, id);
      if (ticketLayout == null) {
        break missingId;
      }

      // rootView is stored uncast, so any View that contains all six children is accepted here.
      return new LayoutChapterTopicSendBinding(rootView, ivHost, praiseCount, praiseIcon,
          praiseLayout, sendEdit, ticketLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
