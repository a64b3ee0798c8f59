/*
 * Gives typed access to a static video item: a RoundImageView album, favorite and watch TextViews,
 * a right-hand ConstraintLayout, title and summary texts, and two vip LinearLayouts. Either
 * inflate overload inflates the item layout and passes the root to bind, and bind can also be
 * called on an existing view. bind checks eight IDs in the order the fields are declared and
 * throws a NullPointerException naming the first absent one, so it never returns a partly filled
 * binding.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.RoundImageView;

public final class ComicReaderVideoStaticItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView album;

  /**
   * Declared as TextView, so btn_favorite must be a TextView or a subclass in the layout. Any
   * other class makes bind fail.
   */
  @NonNull
  public final TextView btnFavorite;

  @NonNull
  public final TextView btnWatch;

  /**
   * A nested ConstraintLayout distinct from rootView. findChildViewById does not match the root
   * itself, so right_layout cannot be the root's own ID.
   */
  @NonNull
  public final ConstraintLayout rightLayout;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout vip;

  @NonNull
  public final LinearLayout vipTips;

  private ComicReaderVideoStaticItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView album, @NonNull TextView btnFavorite, @NonNull TextView btnWatch,
      @NonNull ConstraintLayout rightLayout, @NonNull TextView summary, @NonNull TextView title,
      @NonNull LinearLayout vip, @NonNull LinearLayout vipTips) {
    this.rootView = rootView;
    this.album = album;
    this.btnFavorite = btnFavorite;
    this.btnWatch = btnWatch;
    this.rightLayout = rightLayout;
    this.summary = summary;
    this.title = title;
    this.vip = vip;
    this.vipTips = vipTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComicReaderVideoStaticItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComicReaderVideoStaticItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the parent's layout params apply. Attaching is a
    // separate, explicit step.
    View root = inflater.inflate(LayoutRes2.comic_reader_video_static_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComicReaderVideoStaticItemBinding bind(@NonNull View rootView) {
    // Holds the ID being checked, and a break keeps it. For example, with album through summary
    // found but title missing, the thrown message names title.
    int id;
    missingId: {
      id = ViewIds.album;
      RoundImageView album = ViewBindings.findChildViewById(rootView, id);
      if (album == null) {
        break missingId;
      }

      id = ViewIds.btn_favorite;
      TextView btnFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnFavorite == null) {
        break missingId;
      }

      id = ViewIds.btn_watch;
      TextView btnWatch = ViewBindings.findChildViewById(rootView, id);
      if (btnWatch == null) {
        break missingId;
      }

      id = ViewIds.right_layout;
      ConstraintLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = ViewIds.summary;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.vip;
      LinearLayout vip = ViewBindings.findChildViewById(rootView, id);
      if (vip == null) {
        break missingId;
      }

      id = ViewIds.vip_tips;
      LinearLayout vipTips = ViewBindings.findChildViewById(rootView, id);
      if (vipTips == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The root cast throws ClassCastException for a
      // root that is not a ConstraintLayout.
      return new ComicReaderVideoStaticItemBinding((ConstraintLayout) rootView, album, btnFavorite,
          btnWatch, rightLayout, summary, title, vip, vipTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
