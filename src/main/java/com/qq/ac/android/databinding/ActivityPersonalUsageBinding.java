/*
 * Binds the toolbar and three RelativeLayout rows of LayoutRes2.activity_personal_usage to their
 * LinearLayoutCompat root. The inflate overloads build the tree and hand its root to bind. bind
 * fetches each child by id in field order and stops at the first null. A returned binding
 * therefore holds all four views, and a missing one surfaces as a NullPointerException with its
 * resource name.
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

public final class ActivityPersonalUsageBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Widget Tool Bar
   * */
  @NonNull
  public final ComicToolBar comicToolBar;

  /**
   * View Item Read Record
   * */
  @NonNull
  public final RelativeLayout viewItemReadRecord;

  /**
   * View Item Search Record
   * */
  @NonNull
  public final RelativeLayout viewItemSearchRecord;

  /**
   * View Item Topic
   * */
  @NonNull
  public final RelativeLayout viewItemTopic;

  /**
   * Called only by bind, after all four lookups returned views, so no field is ever null.
   */
  private ActivityPersonalUsageBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ComicToolBar comicToolBar, @NonNull RelativeLayout viewItemReadRecord,
      @NonNull RelativeLayout viewItemSearchRecord, @NonNull RelativeLayout viewItemTopic) {
    this.rootView = rootView;
    this.comicToolBar = comicToolBar;
    this.viewItemReadRecord = viewItemReadRecord;
    this.viewItemSearchRecord = viewItemSearchRecord;
    this.viewItemTopic = viewItemTopic;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalUsageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is attached nowhere and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalUsageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false: with true, inflate would return the parent, and bind would cast
    // and search that instead of this layout's root.
    View root = inflater.inflate(LayoutRes2.activity_personal_usage, parent, false);
    if (attachToParent) {
      // parent must be non-null here, since this line runs only when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalUsageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The toolbar is checked before the rows, so its absence is reported even if rows are
      // missing too.
      id = ViewIds.comic_tool_bar;
      ComicToolBar comicToolBar = ViewBindings.findChildViewById(rootView, id);
      if (comicToolBar == null) {
        break missingId;
      }

      id = ViewIds.view_item_read_record;
      RelativeLayout viewItemReadRecord = ViewBindings.findChildViewById(rootView, id);
      if (viewItemReadRecord == null) {
        break missingId;
      }

      // Example: toolbar and read-record row found, this lookup null; the break leaves id at
      // ViewIds.view_item_search_record, and view_item_topic is never looked up.
      id = ViewIds.view_item_search_record;
      RelativeLayout viewItemSearchRecord = ViewBindings.findChildViewById(rootView, id);
      if (viewItemSearchRecord == null) {
        break missingId;
      }

      id = ViewIds.view_item_topic;
      RelativeLayout viewItemTopic = ViewBindings.findChildViewById(rootView, id);
      if (viewItemTopic == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayoutCompat; a different root type
      // throws ClassCastException here.
      return new ActivityPersonalUsageBinding((LinearLayoutCompat) rootView, comicToolBar,
          viewItemReadRecord, viewItemSearchRecord, viewItemTopic);
    }
    // Reached only through a break. The id written last becomes a full resource name, so the
    // message points at the exact layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
