/*
 * Binds animtion_info_popupwindow, whose root is a ThemeRelativeLayout, to six children: a close
 * image, a description, a rating bar, a title, an introduction and a score text. Several of them
 * use app-specific text and theme classes. inflate turns the layout into a view tree and hands it
 * to bind. bind can also be called directly on a tree inflated elsewhere. Lookups run from
 * pop_close_img to pop_score, and the first null one decides the error message.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutIds;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.RatingBar;
import com.qq.ac.android.view.themeview.TScanTextView;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T12TextView;
import com.qq.ac.android.view.uistandard.text.T14TextView;
import com.qq.ac.android.view.uistandard.text.T18TextView;

public final class AnimtionInfoPopupwindowBinding implements ViewBinding {

  @NonNull
  private final ThemeRelativeLayout rootView;

  /**
   * 关闭弹窗
   */
  @NonNull
  public final ThemeImageView popCloseImg;

  @NonNull
  public final T12TextView popDes;

  /**
   * This RatingBar is the app's own com.qq.ac.android.view.RatingBar, not
   * android.widget.RatingBar.
   */
  @NonNull
  public final RatingBar popInfoRating;

  /**
   * 标题
   */
  @NonNull
  public final T18TextView popInfoTitle;

  @NonNull
  public final T14TextView popIntroduction;

  /**
   * 评分数
   */
  @NonNull
  public final TScanTextView popScore;

  /**
   * Private, so instances come only from bind, which has already checked that no argument is null.
   */
  private AnimtionInfoPopupwindowBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull ThemeImageView popCloseImg, @NonNull T12TextView popDes,
      @NonNull RatingBar popInfoRating, @NonNull T18TextView popInfoTitle,
      @NonNull T14TextView popIntroduction, @NonNull TScanTextView popScore) {
    this.rootView = rootView;
    this.popCloseImg = popCloseImg;
    this.popDes = popDes;
    this.popInfoRating = popInfoRating;
    this.popInfoTitle = popInfoTitle;
    this.popIntroduction = popIntroduction;
    this.popScore = popScore;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnimtionInfoPopupwindowBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument inflate with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnimtionInfoPopupwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.animtion_info_popupwindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnimtionInfoPopupwindowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step writes id before its lookup, so a break leaves id pointing at the view just
      // searched for. Moving the assignment after the lookup would make the message name the
      // previous id.
      id = ViewIds.pop_close_img;
      ThemeImageView popCloseImg = ViewBindings.findChildViewById(rootView, id);
      if (popCloseImg == null) {
        break missingId;
      }

      id = ViewIds.pop_des;
      T12TextView popDes = ViewBindings.findChildViewById(rootView, id);
      if (popDes == null) {
        break missingId;
      }

      id = ViewIds.pop_info_rating;
      RatingBar popInfoRating = ViewBindings.findChildViewById(rootView, id);
      if (popInfoRating == null) {
        break missingId;
      }

      id = ViewIds.pop_info_title;
      T18TextView popInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (popInfoTitle == null) {
        break missingId;
      }

      id = ViewIds.pop_introduction;
      T14TextView popIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (popIntroduction == null) {
        break missingId;
      }

      id = ViewIds.pop_score;
      TScanTextView popScore = ViewBindings.findChildViewById(rootView, id);
      if (popScore == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ThemeRelativeLayout. getRoot later returns this
      // same object.
      return new AnimtionInfoPopupwindowBinding((ThemeRelativeLayout) rootView, popCloseImg, popDes,
          popInfoRating, popInfoTitle, popIntroduction, popScore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound popup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
