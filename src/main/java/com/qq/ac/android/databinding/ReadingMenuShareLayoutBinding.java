/*
 * Holds typed references to the views of the reading_menu_share_layout resource, so callers reach
 * each view without a lookup of their own. An instance comes either from inflate, which builds the
 * view tree from that layout and passes it to bind, or from bind alone for a tree inflated
 * elsewhere. bind searches for fifteen child IDs one after another and throws on the first that is
 * absent. Only when all are found does it call the private constructor, so every public field of a
 * returned instance is non-null.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeLine;
import com.qq.ac.android.view.uistandard.text.T11TextView;
import com.qq.ac.android.view.uistandard.text.T15TextView;

/**
 * The constructor is private, so the static bind method is the only path to an instance here, and
 * each field is assigned exactly once.
 */
public final class ReadingMenuShareLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed from View to
   * RelativeLayout so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final T15TextView cancelShare;

  @NonNull
  public final ImageView ivFav;

  @NonNull
  public final LinearLayout linBookmark;

  @NonNull
  public final LinearLayout linDownload;

  @NonNull
  public final LinearLayout linFav;

  @NonNull
  public final LinearLayout linReport;

  @NonNull
  public final LinearLayout linShare;

  @NonNull
  public final ThemeLine line;

  @NonNull
  public final LinearLayout qqFriend;

  @NonNull
  public final LinearLayout qqZone;

  @NonNull
  public final T11TextView tvFav;

  @NonNull
  public final LinearLayout wechatCircle;

  @NonNull
  public final LinearLayout wechatFriend;

  @NonNull
  public final LinearLayout weiboCircle;

  /**
   * Stores views that bind has already checked; it does no lookups or null checks of its own and
   * relies on bind for non-null arguments.
   */
  private ReadingMenuShareLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull T15TextView cancelShare,
      @NonNull ImageView ivFav, @NonNull LinearLayout linBookmark,
      @NonNull LinearLayout linDownload, @NonNull LinearLayout linFav,
      @NonNull LinearLayout linReport, @NonNull LinearLayout linShare, @NonNull ThemeLine line,
      @NonNull LinearLayout qqFriend, @NonNull LinearLayout qqZone, @NonNull T11TextView tvFav,
      @NonNull LinearLayout wechatCircle, @NonNull LinearLayout wechatFriend,
      @NonNull LinearLayout weiboCircle) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.cancelShare = cancelShare;
    this.ivFav = ivFav;
    this.linBookmark = linBookmark;
    this.linDownload = linDownload;
    this.linFav = linFav;
    this.linReport = linReport;
    this.linShare = linShare;
    this.line = line;
    this.qqFriend = qqFriend;
    this.qqZone = qqZone;
    this.tvFav = tvFav;
    this.wechatCircle = wechatCircle;
    this.wechatFriend = wechatFriend;
    this.weiboCircle = weiboCircle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadingMenuShareLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment. With a null parent, LayoutInflater cannot build
    // layout params for the root, so the root's layout_ attributes from the XML are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadingMenuShareLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can create matching layout params for the root, but
    // attachToRoot is false, leaving attachment to the next step.
    View root = inflater.inflate(LayoutRes2.reading_menu_share_layout, parent, false);
    // Attaching by hand after inflation keeps the returned view the layout root rather than the
    // parent, which is what bind expects. A true flag with a null parent fails here with
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadingMenuShareLayoutBinding bind(@NonNull View rootView) {
    int id;
    // All lookups sit inside this labeled block. Any null breaks out to the throw below, while
    // success returns from inside, so the code after the block runs only on failure.
    missingId: {
      // id is reassigned before every lookup so that, after a break, it still holds the ID that
      // was not found. When several are missing, this fixed order decides which one is reported.
      id = ViewIds.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = ViewIds.cancel_share;
      T15TextView cancelShare = ViewBindings.findChildViewById(rootView, id);
      if (cancelShare == null) {
        break missingId;
      }

      id = ViewIds.iv_fav;
      ImageView ivFav = ViewBindings.findChildViewById(rootView, id);
      if (ivFav == null) {
        break missingId;
      }

      id = ViewIds.lin_bookmark;
      LinearLayout linBookmark = ViewBindings.findChildViewById(rootView, id);
      if (linBookmark == null) {
        break missingId;
      }

      id = ViewIds.lin_download;
      LinearLayout linDownload = ViewBindings.findChildViewById(rootView, id);
      if (linDownload == null) {
        break missingId;
      }

      id = ViewIds.lin_fav;
      LinearLayout linFav = ViewBindings.findChildViewById(rootView, id);
      if (linFav == null) {
        break missingId;
      }

      id = ViewIds.lin_report;
      LinearLayout linReport = ViewBindings.findChildViewById(rootView, id);
      if (linReport == null) {
        break missingId;
      }

      id = ViewIds.lin_share;
      LinearLayout linShare = ViewBindings.findChildViewById(rootView, id);
      if (linShare == null) {
        break missingId;
      }

      id = ViewIds.line;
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

      id = ViewIds.tv_fav;
      T11TextView tvFav = ViewBindings.findChildViewById(rootView, id);
      if (tvFav == null) {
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

      // The cast assumes the root of the passed tree is a RelativeLayout. A root of another type
      // fails here with ClassCastException even when every child was found.
      return new ReadingMenuShareLayoutBinding((RelativeLayout) rootView, bottomLayout,
          cancelShare, ivFav, linBookmark, linDownload, linFav, linReport, linShare, line, qqFriend,
          qqZone, tvFav, wechatCircle, wechatFriend, weiboCircle);
    }
    // getResourceName turns the numeric ID into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
