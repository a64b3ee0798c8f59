/*
 * Wraps the inflated topic header layout and exposes its icon, user count text and title text as
 * typed fields. The inflate methods create the root and delegate to bind. bind resolves fire_icon,
 * topic_user_count and work_circle_title in that order beneath the root. It returns a holder only
 * when all three are present, and otherwise throws with the resource name of the first one
 * missing.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.uistandard.text.T13TextView;
import com.qq.ac.android.view.uistandard.text.T17TextView;

public final class ItemComicLastTopicHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView fireIcon;

  @NonNull
  public final T13TextView topicUserCount;

  @NonNull
  public final T17TextView workCircleTitle;

  private ItemComicLastTopicHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView fireIcon, @NonNull T13TextView topicUserCount,
      @NonNull T17TextView workCircleTitle) {
    this.rootView = rootView;
    this.fireIcon = fireIcon;
    this.topicUserCount = topicUserCount;
    this.workCircleTitle = workCircleTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemComicLastTopicHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemComicLastTopicHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only shapes the layout params. Attaching happens in the
    // next step if requested, and then the parent must be non-null.
    View root = inflater.inflate(LayoutRes2.item_comic_last_topic_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemComicLastTopicHeaderBinding bind(@NonNull View rootView) {
    // The current id is kept so a missing view can be named in the exception.
    int id;
    // Each lookup overwrites id before searching, so when the block is exited the variable holds
    // exactly the id that failed. For example, if topic_user_count is absent, the message ends
    // with id/topic_user_count.
    missingId: {
      id = ViewIds.fire_icon;
      ImageView fireIcon = ViewBindings.findChildViewById(rootView, id);
      if (fireIcon == null) {
        break missingId;
      }

      id = ViewIds.topic_user_count;
      T13TextView topicUserCount = ViewBindings.findChildViewById(rootView, id);
      if (topicUserCount == null) {
        break missingId;
      }

      id = ViewIds.work_circle_title;
      T17TextView workCircleTitle = ViewBindings.findChildViewById(rootView, id);
      if (workCircleTitle == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs last, so a root of another type passes the lookups and
      // then fails with ClassCastException.
      return new ItemComicLastTopicHeaderBinding((RelativeLayout) rootView, fireIcon, topicUserCount,
          workCircleTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
