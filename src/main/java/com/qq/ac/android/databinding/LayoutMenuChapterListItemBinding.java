/*
 * Holds typed references into one layout_menu_chapter_list_item row under a RelativeLayout root: a
 * ThemeTextView chapterSeq, two ImageViews (downloaded, videoTag), a TextView leftTime, a
 * LinearLayout linState and a ThemeButton2 vipKeep. inflate builds the tree and hands the root to
 * bind, which resolves all six children by id before the private constructor stores them. A
 * missing child stops bind with a NullPointerException naming that id, so a holder is never
 * returned with a null field.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.R;
import com.qq.ac.android.view.themeview.ThemeButton2;
import com.qq.ac.android.view.themeview.ThemeTextView;

public final class LayoutMenuChapterListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ThemeTextView chapterSeq;

  @NonNull
  public final ImageView downloaded;

  @NonNull
  public final TextView leftTime;

  @NonNull
  public final LinearLayout linState;

  @NonNull
  public final ImageView videoTag;

  @NonNull
  public final ThemeButton2 vipKeep;

  /**
   * downloaded and videoTag are both ImageViews. Swapping them here or in the call from bind would
   * compile and bind each field to the other view.
   */
  private LayoutMenuChapterListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ThemeTextView chapterSeq, @NonNull ImageView downloaded, @NonNull TextView leftTime,
      @NonNull LinearLayout linState, @NonNull ImageView videoTag, @NonNull ThemeButton2 vipKeep) {
    this.rootView = rootView;
    this.chapterSeq = chapterSeq;
    this.downloaded = downloaded;
    this.leftTime = leftTime;
    this.linState = linState;
    this.videoTag = videoTag;
    this.vipKeep = vipKeep;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMenuChapterListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMenuChapterListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params without attaching it. The root is added below
    // only when attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_menu_chapter_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMenuChapterListItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Checks run in the order chapter_seq, downloaded, left_time, lin_state, video_tag, vip_keep.
    // With both left_time and vip_keep absent, only left_time is reported.
    missingId: {
      id = R.id.chapter_seq;
      ThemeTextView chapterSeq = rootView.findViewById(id);
      if (chapterSeq == null) {
        break missingId;
      }

      id = R.id.downloaded;
      ImageView downloaded = rootView.findViewById(id);
      if (downloaded == null) {
        break missingId;
      }

      id = R.id.left_time;
      TextView leftTime = rootView.findViewById(id);
      if (leftTime == null) {
        break missingId;
      }

      id = R.id.lin_state;
      LinearLayout linState = rootView.findViewById(id);
      if (linState == null) {
        break missingId;
      }

      id = R.id.video_tag;
      ImageView videoTag = rootView.findViewById(id);
      if (videoTag == null) {
        break missingId;
      }

      id = R.id.vip_keep;
      ThemeButton2 vipKeep = rootView.findViewById(id);
      if (vipKeep == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout without a check, so any other root type throws
      // ClassCastException.
      return new LayoutMenuChapterListItemBinding((RelativeLayout) rootView, chapterSeq, downloaded,
          leftTime, linState, videoTag, vipKeep);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
