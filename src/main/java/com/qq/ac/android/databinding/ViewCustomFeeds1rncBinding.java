/*
 * Binds the views of one layout resource to typed fields. Inflate always routes the new tree
 * through bind, and getRoot returns the ConstraintLayout root. Bind resolves each required child
 * by id in a fixed order and passes them all to the private constructor. If any lookup fails, it
 * throws at once, so a returned holder never has a null field. The root is stored twice, as
 * rootView and as main, and both refer to the same object.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;

public final class ViewCustomFeeds1rncBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btn;

  @NonNull
  public final LinearLayout childs;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final View line;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final View msgBackground;

  @NonNull
  public final ImageView pic;

  @NonNull
  public final FrameLayout playerContainer;

  @NonNull
  public final LinearLayout tags;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView videoIcon;

  @NonNull
  public final TextView videoText;

  private ViewCustomFeeds1rncBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btn,
      @NonNull LinearLayout childs, @NonNull TextView description, @NonNull ImageView icon,
      @NonNull View line, @NonNull ConstraintLayout main, @NonNull View msgBackground,
      @NonNull ImageView pic, @NonNull FrameLayout playerContainer, @NonNull LinearLayout tags,
      @NonNull TextView tip, @NonNull TextView title, @NonNull ImageView videoIcon,
      @NonNull TextView videoText) {
    this.rootView = rootView;
    this.btn = btn;
    this.childs = childs;
    this.description = description;
    this.icon = icon;
    this.line = line;
    this.main = main;
    this.msgBackground = msgBackground;
    this.pic = pic;
    this.playerContainer = playerContainer;
    this.tags = tags;
    this.tip = tip;
    this.title = title;
    this.videoIcon = videoIcon;
    this.videoText = videoText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomFeeds1rncBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the root's XML layout params are dropped because there
    // is no parent to build them against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomFeeds1rncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach forced to false and adds the view by hand afterwards, so a parent still
    // shapes the layout params even when attachToParent is false. A true flag needs a non-null
    // parent, or addView throws a NullPointerException.
    View root = inflater.inflate(LayoutRes2.view_custom_feeds_1rnc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomFeeds1rncBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so the error can name the first missing view.
    int id;
    // The lookups run in the same order as the fields, and that order decides which id gets
    // reported. For example, with btn present but both childs and tip missing, the break comes at
    // childs, and tip is never searched.
    missingId: {
      id = ViewIds.btn;
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = ViewIds.childs;
      // The lookup's type is inferred from this variable, so a view with this id that is not a
      // LinearLayout raises a ClassCastException instead of the missing-view error.
      LinearLayout childs = ViewBindings.findChildViewById(rootView, id);
      if (childs == null) {
        break missingId;
      }

      id = ViewIds.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ViewIds.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // This cast is where a root that is not a ConstraintLayout fails, and it happens only after
      // the first five lookups have succeeded.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = ViewIds.msg_background;
      View msgBackground = ViewBindings.findChildViewById(rootView, id);
      if (msgBackground == null) {
        break missingId;
      }

      id = ViewIds.pic;
      ImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      id = ViewIds.player_container;
      // The search covers the views below rootView, not rootView itself, so a root that happened
      // to carry this id would not match.
      FrameLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerContainer == null) {
        break missingId;
      }

      id = ViewIds.tags;
      LinearLayout tags = ViewBindings.findChildViewById(rootView, id);
      if (tags == null) {
        break missingId;
      }

      id = ViewIds.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.video_icon;
      ImageView videoIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoIcon == null) {
        break missingId;
      }

      id = ViewIds.video_text;
      TextView videoText = ViewBindings.findChildViewById(rootView, id);
      if (videoText == null) {
        break missingId;
      }

      return new ViewCustomFeeds1rncBinding((ConstraintLayout) rootView, btn, childs, description,
          icon, line, main, msgBackground, pic, playerContainer, tags, tip, title, videoIcon,
          videoText);
    }
    // The id left by the last assignment before the break is turned into its resource name, of the
    // form package:id/name, and then thrown as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
