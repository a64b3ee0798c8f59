/*
 * Binds the comment-list action bar layout to typed view fields. inflate builds the layout with
 * the given inflater, optionally adds it to a parent, then hands the root to bind. bind looks up
 * each required child by ID and throws if any is absent. The root view is itself a ThemeActionBar
 * and fills both the root and the actionbar field.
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
import com.qq.ac.android.view.themeview.ThemeActionBar;
import com.qq.ac.android.view.uistandard.text.T17TextView;

public final class ActionbarCommentListBinding implements ViewBinding {
  @NonNull
  private final ThemeActionBar rootView;

  @NonNull
  public final ThemeActionBar actionbar;

  @NonNull
  public final RelativeLayout actionbarRightLayout;

  @NonNull
  public final LinearLayout btnActionbarBack;

  @NonNull
  public final LinearLayout btnActionbarMore;

  @NonNull
  public final ImageView iconActionbarBack;

  @NonNull
  public final T17TextView originTopic;

  @NonNull
  public final TextView tvActionbarTitle;

  private ActionbarCommentListBinding(@NonNull ThemeActionBar rootView,
                                      @NonNull ThemeActionBar actionbar, @NonNull RelativeLayout actionbarRightLayout,
                                      @NonNull LinearLayout btnActionbarBack,
                                      @NonNull LinearLayout btnActionbarMore,
                                      @NonNull ImageView iconActionbarBack,
                                      @NonNull T17TextView originTopic,
                                      @NonNull TextView tvActionbarTitle) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.actionbarRightLayout = actionbarRightLayout;
    this.btnActionbarBack = btnActionbarBack;
    this.btnActionbarMore = btnActionbarMore;
    this.iconActionbarBack = iconActionbarBack;
    this.originTopic = originTopic;
    this.tvActionbarTitle = tvActionbarTitle;
  }

  @Override
  @NonNull
  public ThemeActionBar getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionbarCommentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionbarCommentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params; attaching is done by
    // addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.actionbar_comment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionbarCommentListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break out of this labeled block
    // leaves id naming the first child not found, in declaration order.
    missingId: {
      // The root is cast directly, so a root that is not a ThemeActionBar fails here with a
      // ClassCastException rather than with the missing-ID error below.
      ThemeActionBar actionbar = (ThemeActionBar) rootView;

      id = R.id.actionbar_right_layout;
      RelativeLayout actionbarRightLayout = rootView.findViewById(R.id.actionbar_right_layout);
      if (actionbarRightLayout == null) {
        break missingId;
      }

      id = R.id.btn_actionbar_back;
      LinearLayout btnActionbarBack = rootView.findViewById(R.id.btn_actionbar_back);
      if (btnActionbarBack == null) {
        break missingId;
      }

      id = R.id.btn_actionbar_more;
      LinearLayout btnActionbarMore = rootView.findViewById(R.id.btn_actionbar_more);
      if (btnActionbarMore == null) {
        break missingId;
      }

      id = R.id.icon_actionbar_back;
      ImageView iconActionbarBack = rootView.findViewById(R.id.icon_actionbar_back);
      if (iconActionbarBack == null) {
        break missingId;
      }

      id = R.id.origin_topic;
      T17TextView originTopic = rootView.findViewById(R.id.origin_topic);
      if (originTopic == null) {
        break missingId;
      }

      id = R.id.tv_actionbar_title;
      TextView tvActionbarTitle = rootView.findViewById(R.id.tv_actionbar_title);
      if (tvActionbarTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the same root object is passed for both
      // rootView and actionbar.
      return new ActionbarCommentListBinding((ThemeActionBar) rootView, actionbar,
          actionbarRightLayout, btnActionbarBack, btnActionbarMore, iconActionbarBack, originTopic,
          tvActionbarTitle);
    }
    // Turns the numeric ID into its resource name so the exception message tells which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
