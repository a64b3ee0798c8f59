/*
 * Binds the notification_download layout. It exposes a content text view, an icon and a progress
 * bar under a RelativeLayout root. inflate creates the tree and passes it to bind, which requires
 * all three IDs and throws if any is absent.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.AppResources;

public final class NotificationDownloadBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts it to RelativeLayout, and getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView notificationContent;

  @NonNull
  public final ImageView notificationIcon;

  @NonNull
  public final ProgressBar notificationProgressbar;

  private NotificationDownloadBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView notificationContent, @NonNull ImageView notificationIcon,
      @NonNull ProgressBar notificationProgressbar) {
    this.rootView = rootView;
    this.notificationContent = notificationContent;
    this.notificationIcon = notificationIcon;
    this.notificationProgressbar = notificationProgressbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching.
   */
  @NonNull
  public static NotificationDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is needed only when attachToParent is true, because addView is then called
   * on it.
   */
  @NonNull
  public static NotificationDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root, so bind below searches from that root and
    // not from parent.
    View root = inflater.inflate(AppResources.LayoutIds.notification_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout and must contain all three IDs. Lookups run content, icon,
   * then progress bar.
   */
  @NonNull
  public static NotificationDownloadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = AppResources.id.notification_content;
      TextView notificationContent = rootView.findViewById(id);
      if (notificationContent == null) {
        break missingId;
      }

      id = AppResources.id.notification_icon;
      ImageView notificationIcon = rootView.findViewById(id);
      if (notificationIcon == null) {
        break missingId;
      }

      id = AppResources.id.notification_progressbar;
      ProgressBar notificationProgressbar = rootView.findViewById(id);
      if (notificationProgressbar == null) {
        break missingId;
      }

      return new NotificationDownloadBinding((RelativeLayout) rootView, notificationContent,
          notificationIcon, notificationProgressbar);
    }
    // If the icon is missing, id still holds AppResources.id.notification_icon and the progress
    // bar is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
