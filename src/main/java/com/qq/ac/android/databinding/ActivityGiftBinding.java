/*
 * Binds the gift screen layout to typed references: an included action bar, a header with an
 * image, two tab entries (special and today) that each have a container, red-point icon and label,
 * a Lottie selection indicator, the tab row and a view pager. The inflate methods produce a root
 * and pass it to bind. bind resolves the twelve children in order and wraps the included action
 * bar in its own binding type. It returns the finished binding only when every child was found.
 * Otherwise it throws a NullPointerException that names the first missing id.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.FixViewPager;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;

public final class ActivityGiftBinding implements ViewBinding {
  /**
   * Layout root, returned by getRoot. It is set only by the private constructor, so every instance
   * comes from bind.
   */
  @NonNull
  private final ThemeRelativeLayout rootView;

  /**
   * Child binding for the included action bar layout, not a plain view. Its own views are reached
   * through it.
   */
  @NonNull
  public final ActionbarGiftBinding actionbar;

  @NonNull
  public final ThemeRelativeLayout header;

  @NonNull
  public final ThemeImageView image;

  @NonNull
  public final LottieAnimationView selectIndicate;

  @NonNull
  public final RelativeLayout specialGiftContainer;

  @NonNull
  public final ImageView specialGiftRedPoint;

  @NonNull
  public final TextView specialGiftText;

  @NonNull
  public final LinearLayout tabLayout;

  @NonNull
  public final RelativeLayout todayGiftContainer;

  @NonNull
  public final ImageView todayGiftRedPoint;

  @NonNull
  public final TextView todayGiftText;

  /**
   * FixViewPager holding the gift pages. The tab containers and the animated indicator are
   * separate views, and this class does not link them to the pager.
   */
  @NonNull
  public final FixViewPager viewpager;

  private ActivityGiftBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull ActionbarGiftBinding actionbar, @NonNull ThemeRelativeLayout header,
      @NonNull ThemeImageView image, @NonNull LottieAnimationView selectIndicate,
      @NonNull RelativeLayout specialGiftContainer, @NonNull ImageView specialGiftRedPoint,
      @NonNull TextView specialGiftText, @NonNull LinearLayout tabLayout,
      @NonNull RelativeLayout todayGiftContainer, @NonNull ImageView todayGiftRedPoint,
      @NonNull TextView todayGiftText, @NonNull FixViewPager viewpager) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.header = header;
    this.image = image;
    this.selectIndicate = selectIndicate;
    this.specialGiftContainer = specialGiftContainer;
    this.specialGiftRedPoint = specialGiftRedPoint;
    this.specialGiftText = specialGiftText;
    this.tabLayout = tabLayout;
    this.todayGiftContainer = todayGiftContainer;
    this.todayGiftRedPoint = todayGiftRedPoint;
    this.todayGiftText = todayGiftText;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching; the caller adds the returned root
    // wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step, so inflate returns the layout root itself rather than
    // the parent. That root is what bind needs.
    View root = inflater.inflate(LayoutRes2.activity_gift, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGiftBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step first stores its id and then looks it up, so when the block is left early, id
    // still holds the id that failed. For example, if select_indicate is absent, the lookups for
    // actionbar, header and image succeed, id is left as select_indicate, and the views after it
    // are never searched.
    missingId: {
      id = ViewIds.actionbar;
      View actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }
      // The included action bar is bound at once, before the remaining eleven lookups run.
      ActionbarGiftBinding binding_actionbar = ActionbarGiftBinding.bind(actionbar);

      id = ViewIds.header;
      ThemeRelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ViewIds.image;
      ThemeImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.select_indicate;
      LottieAnimationView selectIndicate = ViewBindings.findChildViewById(rootView, id);
      if (selectIndicate == null) {
        break missingId;
      }

      id = ViewIds.special_gift_container;
      RelativeLayout specialGiftContainer = ViewBindings.findChildViewById(rootView, id);
      if (specialGiftContainer == null) {
        break missingId;
      }

      id = ViewIds.special_gift_red_point;
      ImageView specialGiftRedPoint = ViewBindings.findChildViewById(rootView, id);
      if (specialGiftRedPoint == null) {
        break missingId;
      }

      id = ViewIds.special_gift_text;
      TextView specialGiftText = ViewBindings.findChildViewById(rootView, id);
      if (specialGiftText == null) {
        break missingId;
      }

      id = ViewIds.tab_layout;
      LinearLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = ViewIds.today_gift_container;
      RelativeLayout todayGiftContainer = ViewBindings.findChildViewById(rootView, id);
      if (todayGiftContainer == null) {
        break missingId;
      }

      id = ViewIds.today_gift_red_point;
      ImageView todayGiftRedPoint = ViewBindings.findChildViewById(rootView, id);
      if (todayGiftRedPoint == null) {
        break missingId;
      }

      id = ViewIds.today_gift_text;
      TextView todayGiftText = ViewBindings.findChildViewById(rootView, id);
      if (todayGiftText == null) {
        break missingId;
      }

      id = ViewIds.viewpager;
      FixViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The root is cast, not looked up. A root of any other type ends in ClassCastException
      // instead of the missing-view message.
      return new ActivityGiftBinding((ThemeRelativeLayout) rootView, binding_actionbar, header,
          image, selectIndicate, specialGiftContainer, specialGiftRedPoint, specialGiftText,
          tabLayout, todayGiftContainer, todayGiftRedPoint, todayGiftText, viewpager);
    }
    // The message uses the full resource name of the failing id, in package:type/entry form,
    // rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
