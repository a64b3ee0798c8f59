/*
 * Binds the chapter topic count layout to typed fields: two plain views, a ThemeButton2, and the
 * RelativeLayout root, which is also exposed as topicCountLayout. The inflate methods build the
 * tree detached, optionally add it to a parent, and pass its root to bind. bind looks up three
 * children and throws, naming the first absent one.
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

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.themeview.ThemeButton2;

public final class LayoutChapterTopicCountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View chapterTopicBottom;

  @NonNull
  public final View chapterTopicMore;

  /**
   * Same object as the root; bind fills it from rootView itself, not from a lookup.
   */
  @NonNull
  public final RelativeLayout topicCountLayout;

  @NonNull
  public final ThemeButton2 topicCountMsg;

  private LayoutChapterTopicCountBinding(@NonNull RelativeLayout rootView,
      @NonNull View chapterTopicBottom, @NonNull View chapterTopicMore,
      @NonNull RelativeLayout topicCountLayout, @NonNull ThemeButton2 topicCountMsg) {
    this.rootView = rootView;
    this.chapterTopicBottom = chapterTopicBottom;
    this.chapterTopicMore = chapterTopicMore;
    this.topicCountLayout = topicCountLayout;
    this.topicCountMsg = topicCountMsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChapterTopicCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterTopicCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Adding happens below when attachToParent is true,
    // which needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.layout_chapter_topic_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterTopicCountBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.chapter_topic_bottom;
      View chapterTopicBottom = ViewBindings.findChildViewById(rootView, id);
      if (chapterTopicBottom == null) {
        break missingId;
      }

      id = ViewIds.chapter_topic_more;
      View chapterTopicMore = ViewBindings.findChildViewById(rootView, id);
      if (chapterTopicMore == null) {
        break missingId;
      }

      // The root is reused rather than looked up, so this step cannot fail and leaves id
      // unchanged. The cast throws ClassCastException if rootView is not a RelativeLayout.
      RelativeLayout topicCountLayout = (RelativeLayout) rootView;

      id = ViewIds.topic_count_msg;
      ThemeButton2 topicCountMsg = ViewBindings.findChildViewById(rootView, id);
      if (topicCountMsg == null) {
        break missingId;
      }

      // rootView is cast again for the private root field, so getRoot and topicCountLayout return
      // the same view.
      return new LayoutChapterTopicCountBinding((RelativeLayout) rootView, chapterTopicBottom,
          chapterTopicMore, topicCountLayout, topicCountMsg);
    }
    // Reached only after a break; id then holds chapter_topic_bottom, chapter_topic_more or
    // topic_count_msg, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
