/*
 * Wraps one inflated layout as a holder of typed references to its views. Either inflate builds
 * the view tree and passes it to bind. Bind finds each required child by id, stops at the first
 * one that is absent, and otherwise hands them all to the private constructor. The root must be a
 * ConstraintLayout, and it is reachable both through getRoot and through the main field. Because a
 * holder is only built when every lookup succeeds, no view field of a returned holder is null.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.themeview.TScanTextView;

public final class ViewCustomFeeds1r3cRankItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final View msgBackground;

  @NonNull
  public final RoundImageView pic;

  @NonNull
  public final ImageView rankBg;

  @NonNull
  public final TScanTextView rankIndex;

  @NonNull
  public final View shadow;

  @NonNull
  public final TextView title;

  private ViewCustomFeeds1r3cRankItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView desc, @NonNull ConstraintLayout main, @NonNull View msgBackground,
      @NonNull RoundImageView pic, @NonNull ImageView rankBg, @NonNull TScanTextView rankIndex,
      @NonNull View shadow, @NonNull TextView title) {
    this.rootView = rootView;
    this.desc = desc;
    this.main = main;
    this.msgBackground = msgBackground;
    this.pic = pic;
    this.rankBg = rankBg;
    this.rankIndex = rankIndex;
    this.shadow = shadow;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomFeeds1r3cRankItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the layout params declared on the root in XML are not
    // resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomFeeds1r3cRankItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when attachToParent is true, so the parent
    // only supplies layout params and the add below stays a separate step. A true flag with a null
    // parent fails at addView with a NullPointerException.
    View root = inflater.inflate(LayoutRes2.view_custom_feeds_1r3c_rank_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomFeeds1r3cRankItemBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so the error can name the first missing view.
    int id;
    missingId: {
      id = ViewIds.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      // The root doubles as main with no lookup, so a root that is not a ConstraintLayout fails
      // here with a ClassCastException instead of the missing-view error.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = ViewIds.msg_background;
      View msgBackground = ViewBindings.findChildViewById(rootView, id);
      if (msgBackground == null) {
        break missingId;
      }

      id = ViewIds.pic;
      // The lookup's type comes from the variable, so a view with this id that is not a
      // RoundImageView raises a ClassCastException rather than taking the break.
      RoundImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      id = ViewIds.rank_bg;
      ImageView rankBg = ViewBindings.findChildViewById(rootView, id);
      if (rankBg == null) {
        break missingId;
      }

      id = ViewIds.rank_index;
      TScanTextView rankIndex = ViewBindings.findChildViewById(rootView, id);
      if (rankIndex == null) {
        break missingId;
      }

      id = ViewIds.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ViewCustomFeeds1r3cRankItemBinding((ConstraintLayout) rootView, desc, main,
          msgBackground, pic, rankBg, rankIndex, shadow, title);
    }
    // Reached only through a break, so id holds the lookup that failed. For example, with desc and
    // msg_background present but pic missing, the message ends in pic's resource name, in the form
    // package:id/pic.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
