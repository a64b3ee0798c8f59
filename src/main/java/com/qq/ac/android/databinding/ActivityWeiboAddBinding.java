/*
 * Binds the Weibo-add layout's views into typed fields. inflate builds the layout, optionally adds
 * it to a parent, and passes the root to bind. bind looks up each of the five required children by
 * ID in a fixed order and builds the binding only when every lookup succeeds. Otherwise it throws
 * a NullPointerException naming the view that failed.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutIds;
import com.qq.ac.android.WeiboAddViewIds;
import com.qq.ac.android.view.themeview.ThemeImageView;

public final class ActivityWeiboAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addCommentBtn;

  @NonNull
  public final LinearLayout btnActionbarBack;

  @NonNull
  public final ThemeImageView imgView;

  @NonNull
  public final EditText sendWeiboText;

  @NonNull
  public final TextView tvActionbarTitle;

  private ActivityWeiboAddBinding(@NonNull LinearLayout rootView, @NonNull TextView addCommentBtn,
      @NonNull LinearLayout btnActionbarBack, @NonNull ThemeImageView imgView,
      @NonNull EditText sendWeiboText, @NonNull TextView tvActionbarTitle) {
    this.rootView = rootView;
    this.addCommentBtn = addCommentBtn;
    this.btnActionbarBack = btnActionbarBack;
    this.imgView = imgView;
    this.sendWeiboText = sendWeiboText;
    this.tvActionbarTitle = tvActionbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWeiboAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWeiboAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the returned view is the layout's own root and not the
    // parent. The layout is then added by hand below.
    View root = inflater.inflate(LayoutIds.activity_weibo_add, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWeiboAddBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Labeled block: each break skips the constructor call and falls through to the error path. id
    // still holds the ID whose lookup just failed.
    missingId: {
      id = WeiboAddViewIds.add_comment_btn;
      TextView addCommentBtn = ViewBindings.findChildViewById(rootView, id);
      if (addCommentBtn == null) {
        break missingId;
      }

      id = WeiboAddViewIds.btn_actionbar_back;
      LinearLayout btnActionbarBack = ViewBindings.findChildViewById(rootView, id);
      if (btnActionbarBack == null) {
        break missingId;
      }

      id = WeiboAddViewIds.img_view;
      ThemeImageView imgView = ViewBindings.findChildViewById(rootView, id);
      if (imgView == null) {
        break missingId;
      }

      id = WeiboAddViewIds.sendWeibo_text;
      EditText sendWeiboText = ViewBindings.findChildViewById(rootView, id);
      if (sendWeiboText == null) {
        break missingId;
      }

      id = WeiboAddViewIds.tv_actionbar_title;
      TextView tvActionbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvActionbarTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups found their views. A root that is not a LinearLayout
      // would throw ClassCastException here.
      return new ActivityWeiboAddBinding((LinearLayout) rootView, addCommentBtn, btnActionbarBack,
          imgView, sendWeiboText, tvActionbarTitle);
    }
    // Turns the numeric ID left by the failing lookup into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
