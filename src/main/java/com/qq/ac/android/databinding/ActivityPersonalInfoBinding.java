/*
 * Gathers the toolbar and five RelativeLayout rows of LayoutRes2.activity_personal_info into one
 * binding. Both inflate overloads build the tree and hand its root to bind. bind fetches the six
 * children by id in a fixed order and constructs the instance only when every lookup succeeds. The
 * constructor is private and every field is final, so a returned binding keeps the same views for
 * its whole life. A child absent from the layout makes bind throw a NullPointerException that
 * names the resource of that child.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.widget.ComicToolBar;

public final class ActivityPersonalInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Widget Tool Bar
   * */
  @NonNull
  public final ComicToolBar comicToolBar;

  /**
   * Item Account
   * */
  @NonNull
  public final RelativeLayout viewItemAccount;

  /**
   * Item Download
   * */
  @NonNull
  public final RelativeLayout viewItemDownload;

  /**
   * Item Identity
   * */
  @NonNull
  public final RelativeLayout viewItemIdentity;

  /**
   * Item Social
   * */
  @NonNull
  public final RelativeLayout viewItemSocial;

  /**
   * Item Usage
   * */
  @NonNull
  public final RelativeLayout viewItemUsage;

  private ActivityPersonalInfoBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ComicToolBar comicToolBar, @NonNull RelativeLayout viewItemAccount,
      @NonNull RelativeLayout viewItemDownload, @NonNull RelativeLayout viewItemIdentity,
      @NonNull RelativeLayout viewItemSocial, @NonNull RelativeLayout viewItemUsage) {
    this.rootView = rootView;
    this.comicToolBar = comicToolBar;
    this.viewItemAccount = viewItemAccount;
    this.viewItemDownload = viewItemDownload;
    this.viewItemIdentity = viewItemIdentity;
    this.viewItemSocial = viewItemSocial;
    this.viewItemUsage = viewItemUsage;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching; the root then has no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false on purpose: with true, inflate would return the parent, and bind
    // would look for the rows in the wrong tree.
    View root = inflater.inflate(LayoutRes2.activity_personal_info, parent, false);
    if (attachToParent) {
      // A null parent together with attachToParent set to true fails here with a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The toolbar is looked up first, so a layout that lacks both it and any row reports
      // comic_tool_bar.
      id = ViewIds.comic_tool_bar;
      ComicToolBar comicToolBar = ViewBindings.findChildViewById(rootView, id);
      if (comicToolBar == null) {
        break missingId;
      }

      // Each step writes id before its lookup; that last written value is what the error path
      // below turns into a name.
      id = ViewIds.view_item_account;
      RelativeLayout viewItemAccount = ViewBindings.findChildViewById(rootView, id);
      if (viewItemAccount == null) {
        break missingId;
      }

      id = ViewIds.view_item_download;
      RelativeLayout viewItemDownload = ViewBindings.findChildViewById(rootView, id);
      if (viewItemDownload == null) {
        break missingId;
      }

      id = ViewIds.view_item_identity;
      RelativeLayout viewItemIdentity = ViewBindings.findChildViewById(rootView, id);
      if (viewItemIdentity == null) {
        break missingId;
      }

      id = ViewIds.view_item_social;
      RelativeLayout viewItemSocial = ViewBindings.findChildViewById(rootView, id);
      if (viewItemSocial == null) {
        break missingId;
      }

      id = ViewIds.view_item_usage;
      RelativeLayout viewItemUsage = ViewBindings.findChildViewById(rootView, id);
      if (viewItemUsage == null) {
        break missingId;
      }

      // All six lookups succeeded. The cast requires the layout's root to be a LinearLayoutCompat,
      // or a ClassCastException is thrown instead.
      return new ActivityPersonalInfoBinding((LinearLayoutCompat) rootView, comicToolBar,
          viewItemAccount, viewItemDownload, viewItemIdentity, viewItemSocial, viewItemUsage);
    }
    // Reached only through a break. If the first four lookups succeed and view_item_social is
    // null, id holds ViewIds.view_item_social, and that entry's full resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
