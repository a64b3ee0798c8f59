/*
 * Binds the layout_feed_recommend_share layout to ten typed child fields under a
 * ThemeRelativeLayout root. The one-argument inflate delegates to the three-argument one, which
 * inflates the layout, optionally adds it to a parent and passes the root to bind. bind resolves
 * each child by id under the root in a fixed order and builds the binding only if all are present;
 * otherwise it throws NullPointerException naming the first id not found.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeLine;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T13TextView;
import com.qq.ac.android.view.uistandard.text.T15TextView;

/**
 * Seven of the fields are plain LinearLayouts told apart only by their ids, so code that wires up
 * click handling must pick the field, not the type.
 */
public final class LayoutFeedRecommendShareBinding implements ViewBinding {

  /**
   * Declared as ThemeRelativeLayout, so getRoot returns that type and bind requires the layout
   * root to be one.
   */
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final T15TextView cancelShare;

  @NonNull
  public final LinearLayout featuresLayout;

  @NonNull
  public final ThemeLine line;

  @NonNull
  public final LinearLayout qqFriend;

  @NonNull
  public final LinearLayout qqZone;

  /**
   * This shareLayout is a LinearLayout; a field of the same name in another binding has a
   * different type, because each binding only knows its own layout.
   */
  @NonNull
  public final LinearLayout shareLayout;

  @NonNull
  public final T13TextView title;

  @NonNull
  public final LinearLayout wechatCircle;

  @NonNull
  public final LinearLayout wechatFriend;

  @NonNull
  public final LinearLayout weiboCircle;

  /**
   * Called only from bind after all ten lookups succeed; parameter order must match the argument
   * order in bind.
   */
  private LayoutFeedRecommendShareBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull T15TextView cancelShare, @NonNull LinearLayout featuresLayout,
      @NonNull ThemeLine line, @NonNull LinearLayout qqFriend, @NonNull LinearLayout qqZone,
      @NonNull LinearLayout shareLayout, @NonNull T13TextView title,
      @NonNull LinearLayout wechatCircle, @NonNull LinearLayout wechatFriend,
      @NonNull LinearLayout weiboCircle) {
    this.rootView = rootView;
    this.cancelShare = cancelShare;
    this.featuresLayout = featuresLayout;
    this.line = line;
    this.qqFriend = qqFriend;
    this.qqZone = qqZone;
    this.shareLayout = shareLayout;
    this.title = title;
    this.wechatCircle = wechatCircle;
    this.wechatFriend = wechatFriend;
    this.weiboCircle = weiboCircle;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFeedRecommendShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFeedRecommendShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take layout parameters of the
    // parent's type while the returned view is still the layout root.
    View root = inflater.inflate(LayoutRes2.layout_feed_recommend_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFeedRecommendShareBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup assigns id first, so after any break id holds the id that was missing; ids are
    // checked in field order, starting with cancel_share.
    missingId: {
      id = ViewIds.cancel_share;
      // findChildViewById searches only the descendants of rootView, and the result is cast to the
      // declared type, so a view with this id but another class throws ClassCastException.
      T15TextView cancelShare = ViewBindings.findChildViewById(rootView, id);
      if (cancelShare == null) {
        break missingId;
      }

      id = ViewIds.features_layout;
      LinearLayout featuresLayout = ViewBindings.findChildViewById(rootView, id);
      if (featuresLayout == null) {
        break missingId;
      }

      id = ViewIds.line;
      // The view with id line must be a ThemeLine for the implicit cast to succeed.
      ThemeLine line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = ViewIds.qq_friend;
      LinearLayout qqFriend = ViewBindings.findChildViewById(rootView, id);
      if (qqFriend == null) {
        break missingId;
      }

      id = ViewIds.qq_zone;
      LinearLayout qqZone = ViewBindings.findChildViewById(rootView, id);
      if (qqZone == null) {
        break missingId;
      }

      id = ViewIds.share_layout;
      LinearLayout shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }

      id = ViewIds.title;
      T13TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.wechat_circle;
      LinearLayout wechatCircle = ViewBindings.findChildViewById(rootView, id);
      if (wechatCircle == null) {
        break missingId;
      }

      id = ViewIds.wechat_friend;
      LinearLayout wechatFriend = ViewBindings.findChildViewById(rootView, id);
      if (wechatFriend == null) {
        break missingId;
      }

      id = ViewIds.weibo_circle;
      LinearLayout weiboCircle = ViewBindings.findChildViewById(rootView, id);
      if (weiboCircle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of the bound tree is not a ThemeRelativeLayout.
      return new LayoutFeedRecommendShareBinding((ThemeRelativeLayout) rootView, cancelShare,
          featuresLayout, line, qqFriend, qqZone, shareLayout, title, wechatCircle, wechatFriend,
          weiboCircle);
    }
    // getResourceName converts the missing numeric id to its package:type/entry form for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
