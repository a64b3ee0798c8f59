/*
 * Inflates the video welrotor top bar straight into a parent supplied by the caller, then hands
 * that same parent to bind. bind finds the title text, the user head image and the nickname text
 * by id. It builds a binding only if all three are found. Otherwise it throws an exception that
 * names the first id it could not find.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.RoundImageView;

/**
 * Binding for the video welrotor top bar. Its root is the parent passed to inflate, not a view
 * created by the layout.
 */
public final class LayoutVideoWelrotorTopBarBinding implements ViewBinding {
  /**
   * Holds whatever view was passed to bind. Through inflate this is the caller's parent, so
   * getRoot returns a container the caller already owns, not a view this layout created.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView videoWelrotorTitle;

  @NonNull
  public final RoundImageView videoWelrotorUserHead;

  @NonNull
  public final TextView videoWelrotorUserNickName;

  private LayoutVideoWelrotorTopBarBinding(@NonNull View rootView, @NonNull TextView videoWelrotorTitle,
      @NonNull RoundImageView videoWelrotorUserHead, @NonNull TextView videoWelrotorUserNickName) {
    this.rootView = rootView;
    this.videoWelrotorTitle = videoWelrotorTitle;
    this.videoWelrotorUserHead = videoWelrotorUserHead;
    this.videoWelrotorUserNickName = videoWelrotorUserNickName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoWelrotorTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The two-argument LayoutInflater.inflate with a non-null root attaches the layout's views to
    // that root. This overload therefore has no attachToParent flag and cannot work without a
    // parent. A null parent is rejected here, naming "parent", before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(LayoutRes2.layout_video_welrotor_top_bar, parent);
    // The lookups run over the parent itself, so the parent must hold the views just added. If it
    // already held other children with the same ids, whichever one the lookup meets first is what
    // gets bound.
    return bind(parent);
  }

  @NonNull
  public static LayoutVideoWelrotorTopBarBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the lookup that failed.
    // Reaching the return inside the block means all three lookups succeeded.
    missingId: {
      id = ViewIds.video_welrotor_title;
      TextView videoWelrotorTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoWelrotorTitle == null) {
        break missingId;
      }

      id = ViewIds.video_welrotor_user_head;
      RoundImageView videoWelrotorUserHead = ViewBindings.findChildViewById(rootView, id);
      if (videoWelrotorUserHead == null) {
        break missingId;
      }

      id = ViewIds.video_welrotor_user_nick_name;
      TextView videoWelrotorUserNickName = ViewBindings.findChildViewById(rootView, id);
      if (videoWelrotorUserNickName == null) {
        break missingId;
      }

      return new LayoutVideoWelrotorTopBarBinding((View) rootView, videoWelrotorTitle, videoWelrotorUserHead,
          videoWelrotorUserNickName);
    }
    // For example, if only the nickname view is absent, id was last set to
    // ViewIds.video_welrotor_user_nick_name, so the exception message carries that resource's full
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
