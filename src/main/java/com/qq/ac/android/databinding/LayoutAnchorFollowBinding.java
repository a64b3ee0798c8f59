/*
 * Binds the views of layout_anchor_follow, a layout that is inflated straight into an existing
 * parent and not returned as its own root. inflate requires a non-null parent, inflates the layout
 * into it and then calls bind on that parent, so the root held here is the parent itself. bind
 * finds six child views by id in a fixed order. It builds an instance only when all are present,
 * so every public field is non-null, and otherwise throws a NullPointerException naming the first
 * missing id.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.R;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.themeview.ThemeLottieAnimationView;

import java.util.Objects;

public final class LayoutAnchorFollowBinding implements ViewBinding {
  /**
   * Typed as plain View with no cast in bind, so any view can serve as the root, including the
   * parent passed to inflate.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RoundImageView ivAlbum;

  @NonNull
  public final RoundImageView ivAvatar;

  @NonNull
  public final ThemeLottieAnimationView ivLivingState;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  private LayoutAnchorFollowBinding(@NonNull View rootView, @NonNull RoundImageView ivAlbum,
      @NonNull RoundImageView ivAvatar, @NonNull ThemeLottieAnimationView ivLivingState,
      @NonNull Space space, @NonNull TextView tvTips, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivAlbum = ivAlbum;
    this.ivAvatar = ivAvatar;
    this.ivLivingState = ivLivingState;
    this.space = space;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    // After inflate this is the parent passed in, not a view created by the inflation.
    return rootView;
  }

  @NonNull
  public static LayoutAnchorFollowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a NullPointerException whose message is "parent", before any inflation
    // happens.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate with a non-null root adds the inflated content to that parent.
    inflater.inflate(R.layout.layout_anchor_follow, parent);
    // Binds on the parent, so findViewById searches the whole parent tree and returns the first
    // match for each id; any other child of the parent with one of these ids could be bound
    // instead.
    return bind(parent);
  }

  @NonNull
  public static LayoutAnchorFollowBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so after a break id names the first of the six views that was not
    // found, and the later lookups are skipped.
    missingId: {
      id = R.id.iv_album;
      RoundImageView ivAlbum = rootView.findViewById(id);
      if (ivAlbum == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      RoundImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_living_state;
      ThemeLottieAnimationView ivLivingState = rootView.findViewById(id);
      if (ivLivingState == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Passes rootView through uncast, so unlike the other bindings a root of any View type is
      // accepted here.
      return new LayoutAnchorFollowBinding(rootView, ivAlbum, ivAvatar, ivLivingState, space,
          tvTips, tvTitle);
    }
    // Reached only through a break; the failing id is converted to its package:id/entry resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
