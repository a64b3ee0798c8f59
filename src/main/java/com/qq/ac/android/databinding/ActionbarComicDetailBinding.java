/*
 * Binds the actionbar_comic_detail layout, with a RelativeLayout root, to seven views: a frame,
 * back container, title text, download and share containers, and back and share icons. inflate
 * creates and optionally attaches the view, then hands it to bind. bind resolves each id in order
 * and throws on the first lookup that returns null.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeTextView;

public final class ActionbarComicDetailBinding implements ViewBinding {
  /**
   * The layout root; actionBarFrame below is a separate view found by its own id.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout actionBarFrame;

  @NonNull
  public final LinearLayout btnBack;

  @NonNull
  public final ThemeTextView comicActionbarTitle;

  @NonNull
  public final LinearLayout download;

  @NonNull
  public final ThemeIcon ivBack;

  @NonNull
  public final ThemeIcon ivShare;

  @NonNull
  public final LinearLayout share;

  private ActionbarComicDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout actionBarFrame, @NonNull LinearLayout btnBack,
      @NonNull ThemeTextView comicActionbarTitle, @NonNull LinearLayout download,
      @NonNull ThemeIcon ivBack, @NonNull ThemeIcon ivShare, @NonNull LinearLayout share) {
    this.rootView = rootView;
    this.actionBarFrame = actionBarFrame;
    this.btnBack = btnBack;
    this.comicActionbarTitle = comicActionbarTitle;
    this.download = download;
    this.ivBack = ivBack;
    this.ivShare = ivShare;
    this.share = share;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionbarComicDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionbarComicDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done manually after inflation, so attachToParent true with a null parent fails
    // at addView.
    View root = inflater.inflate(LayoutRes2.actionbar_comic_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionbarComicDetailBinding bind(@NonNull View rootView) {
    int id;
    // All seven lookups share one exit: any null breaks out with id naming that view, and later
    // lookups are skipped.
    missingId: {
      id = ViewIds.action_bar_frame;
      RelativeLayout actionBarFrame = ViewBindings.findChildViewById(rootView, id);
      if (actionBarFrame == null) {
        break missingId;
      }

      // btn_back is a LinearLayout container, distinct from the ThemeIcon found under iv_back.
      id = ViewIds.btn_back;
      LinearLayout btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = ViewIds.comic_actionbar_title;
      ThemeTextView comicActionbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (comicActionbarTitle == null) {
        break missingId;
      }

      id = ViewIds.download;
      LinearLayout download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = ViewIds.iv_back;
      ThemeIcon ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // iv_share is the icon and share is the LinearLayout container; both ids must be present.
      id = ViewIds.iv_share;
      ThemeIcon ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = ViewIds.share;
      LinearLayout share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the root must be a RelativeLayout for the
      // cast to work.
      return new ActionbarComicDetailBinding((RelativeLayout) rootView, actionBarFrame, btnBack,
          comicActionbarTitle, download, ivBack, ivShare, share);
    }
    // Example: with download missing, the message names the download id, and iv_back, iv_share and
    // share are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
