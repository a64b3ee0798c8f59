/*
 * Binds the debug screen layout, a RelativeLayout root with four DebugItemView entries. inflate
 * loads the layout, attaches it to parent only when attachToParent is true, and always passes the
 * root to bind. bind looks the four views up in order. It either returns a binding holding all of
 * them or throws a NullPointerException naming the first id it could not find.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.activity.debug.DebugItemView;

public final class ActivitySurpriseDebugBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DebugItemView localLog;

  @NonNull
  public final DebugItemView localMock;

  @NonNull
  public final DebugItemView logRecord;

  @NonNull
  public final DebugItemView sendLog;

  private ActivitySurpriseDebugBinding(@NonNull RelativeLayout rootView,
      @NonNull DebugItemView localLog, @NonNull DebugItemView localMock,
      @NonNull DebugItemView logRecord, @NonNull DebugItemView sendLog) {
    this.rootView = rootView;
    this.localLog = localLog;
    this.localMock = localMock;
    this.logRecord = logRecord;
    this.sendLog = sendLog;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySurpriseDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySurpriseDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.activity_surprise_debug, parent, false);
    // A true attachToParent with a null parent fails inside addView. Because the root is added
    // before bind runs, a bind failure leaves it attached to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySurpriseDebugBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    missingId: {
      // Each id is set before its lookup so that a break reports that exact view. If local_log and
      // local_mock are found but log_record is not, the message names log_record and send_log is
      // never searched.
      id = ViewIds.local_log;
      DebugItemView localLog = ViewBindings.findChildViewById(rootView, id);
      if (localLog == null) {
        break missingId;
      }

      id = ViewIds.local_mock;
      DebugItemView localMock = ViewBindings.findChildViewById(rootView, id);
      if (localMock == null) {
        break missingId;
      }

      id = ViewIds.log_record;
      DebugItemView logRecord = ViewBindings.findChildViewById(rootView, id);
      if (logRecord == null) {
        break missingId;
      }

      id = ViewIds.send_log;
      DebugItemView sendLog = ViewBindings.findChildViewById(rootView, id);
      if (sendLog == null) {
        break missingId;
      }

      // Built only after all four lookups succeed; the cast throws ClassCastException if the root
      // is not a RelativeLayout.
      return new ActivitySurpriseDebugBinding((RelativeLayout) rootView, localLog, localMock,
          logRecord, sendLog);
    }
    // getResourceName throws Resources.NotFoundException if the id is not among the app's
    // resources. Otherwise the message below carries the full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
