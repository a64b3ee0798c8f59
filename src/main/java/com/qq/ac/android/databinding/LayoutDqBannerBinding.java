/*
 * Binds a banner layout whose root is a ThemeRelativeLayout and exposes its theme image views,
 * button, text views, ProgressBar and containers as final fields. inflate creates the tree from
 * R.layout.layout_dq_banner and hands it to bind. bind checks the eleven ids one after another, so
 * either every field is filled or a NullPointerException names the first id not found.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.R;
import com.qq.ac.android.view.themeview.ThemeButton2;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeLinearLayout;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T11TextView;
import com.qq.ac.android.view.uistandard.text.T13TextView;
import com.qq.ac.android.view.uistandard.text.T15TextView;

public final class LayoutDqBannerBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot; it is the view that gets added to a parent, and every
   * public field below is looked up inside it.
   */
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final ThemeImageView bannerPic;

  @NonNull
  public final ThemeButton2 eventBtn;

  @NonNull
  public final ThemeImageView eventIcon;

  @NonNull
  public final T13TextView eventText;

  @NonNull
  public final LinearLayout linPrizes;

  @NonNull
  public final ThemeImageView prize;

  @NonNull
  public final T15TextView prizeText;

  /**
   * Only a ProgressBar reference; bind does not set its progress or maximum.
   */
  @NonNull
  public final ProgressBar pro;

  @NonNull
  public final T11TextView proCount;

  @NonNull
  public final ThemeLinearLayout qqmobileEvent;

  @NonNull
  public final RelativeLayout relProCount;

  private LayoutDqBannerBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull ThemeImageView bannerPic, @NonNull ThemeButton2 eventBtn,
      @NonNull ThemeImageView eventIcon, @NonNull T13TextView eventText,
      @NonNull LinearLayout linPrizes, @NonNull ThemeImageView prize,
      @NonNull T15TextView prizeText, @NonNull ProgressBar pro, @NonNull T11TextView proCount,
      @NonNull ThemeLinearLayout qqmobileEvent, @NonNull RelativeLayout relProCount) {
    this.rootView = rootView;
    this.bannerPic = bannerPic;
    this.eventBtn = eventBtn;
    this.eventIcon = eventIcon;
    this.eventText = eventText;
    this.linPrizes = linPrizes;
    this.prize = prize;
    this.prizeText = prizeText;
    this.pro = pro;
    this.proCount = proCount;
    this.qqmobileEvent = qqmobileEvent;
    this.relProCount = relProCount;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root element's XML layout params are not applied to the
   * root.
   */
  @NonNull
  public static LayoutDqBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDqBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here. Attaching is done separately so that bind always
    // receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.layout_dq_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDqBannerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each id is stored before its lookup, so a break leaves id pointing at the view that was not
    // found. The checks run in alphabetical id order, from banner_pic to rel_pro_count.
    missingId: {
      id = R.id.banner_pic;
      ThemeImageView bannerPic = rootView.findViewById(id);
      if (bannerPic == null) {
        break missingId;
      }

      id = R.id.event_btn;
      ThemeButton2 eventBtn = rootView.findViewById(id);
      if (eventBtn == null) {
        break missingId;
      }

      id = R.id.event_icon;
      ThemeImageView eventIcon = rootView.findViewById(id);
      if (eventIcon == null) {
        break missingId;
      }

      id = R.id.event_text;
      T13TextView eventText = rootView.findViewById(id);
      if (eventText == null) {
        break missingId;
      }

      id = R.id.lin_prizes;
      LinearLayout linPrizes = rootView.findViewById(id);
      if (linPrizes == null) {
        break missingId;
      }

      id = R.id.prize;
      ThemeImageView prize = rootView.findViewById(id);
      if (prize == null) {
        break missingId;
      }

      id = R.id.prize_text;
      T15TextView prizeText = rootView.findViewById(id);
      if (prizeText == null) {
        break missingId;
      }

      id = R.id.pro;
      ProgressBar pro = rootView.findViewById(id);
      if (pro == null) {
        break missingId;
      }

      id = R.id.pro_count;
      T11TextView proCount = rootView.findViewById(id);
      if (proCount == null) {
        break missingId;
      }

      id = R.id.qqmobile_event;
      ThemeLinearLayout qqmobileEvent = rootView.findViewById(id);
      if (qqmobileEvent == null) {
        break missingId;
      }

      id = R.id.rel_pro_count;
      RelativeLayout relProCount = rootView.findViewById(id);
      if (relProCount == null) {
        break missingId;
      }

      // The root cast happens only here, after all lookups, so a root of another type passes every
      // check and then throws ClassCastException.
      return new LayoutDqBannerBinding((ThemeRelativeLayout) rootView, bannerPic, eventBtn,
          eventIcon, eventText, linPrizes, prize, prizeText, pro, proCount, qqmobileEvent,
          relProCount);
    }
    // Example: a layout without prize_text passes the first six lookups, leaves id at prize_text,
    // and throws with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
