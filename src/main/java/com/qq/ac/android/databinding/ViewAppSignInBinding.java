/*
 * Binds the inflated sign-in view layout to typed references. `inflate` builds the view tree from
 * the layout resource, `bind` looks up each required child by ID, and the private constructor
 * stores the root and those children in final public fields. A caller uses either `inflate`
 * variant, or calls `bind` on a view that is already inflated, and then reads the fields or
 * `getRoot()`. Nothing is looked up again after construction. If any required child is absent,
 * `bind` throws a `NullPointerException` naming the first missing ID instead of returning a
 * partial binding.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.SigninButtonView;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeLinearLayout;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.themeview.ThemeTextView;
import com.qq.ac.android.view.uistandard.text.T11TextView;
import com.qq.ac.android.view.uistandard.text.T13TextView;

public final class ViewAppSignInBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ThemeImageView clickMeGuide;

  @NonNull
  public final SigninButtonView friday;

  @NonNull
  public final ThemeLinearLayout llDailyLayoutOne;

  @NonNull
  public final ThemeLinearLayout llDailyLayoutTwo;

  @NonNull
  public final ThemeRelativeLayout llTvSignTitle;

  @NonNull
  public final SigninButtonView monday;

  @NonNull
  public final RelativeLayout rlTitleSize;

  @NonNull
  public final ThemeTextView signTitle;

  @NonNull
  public final ThemeTextView signTitleDay;

  @NonNull
  public final SigninButtonView staday;

  @NonNull
  public final SigninButtonView sunday;

  @NonNull
  public final SigninButtonView thursday;

  @NonNull
  public final ThemeTextView titleSizeOneLine;

  @NonNull
  public final ThemeTextView titleSizeThreeLine;

  @NonNull
  public final ThemeTextView titleSizeTwoLine;

  @NonNull
  public final SigninButtonView tuesday;

  @NonNull
  public final TextView tvRule;

  @NonNull
  public final T13TextView tvSignContent;

  @NonNull
  public final T11TextView tvSignTitleReset;

  @NonNull
  public final SigninButtonView wenday;

  /**
   * Private, so `bind` is the only way to get an instance. `bind` reaches this only after every
   * lookup returned non-null, so every public field of a built binding is non-null and fixed for
   * its lifetime.
   */
  private ViewAppSignInBinding(@NonNull RelativeLayout rootView,
      @NonNull ThemeImageView clickMeGuide, @NonNull SigninButtonView friday,
      @NonNull ThemeLinearLayout llDailyLayoutOne, @NonNull ThemeLinearLayout llDailyLayoutTwo,
      @NonNull ThemeRelativeLayout llTvSignTitle, @NonNull SigninButtonView monday,
      @NonNull RelativeLayout rlTitleSize, @NonNull ThemeTextView signTitle,
      @NonNull ThemeTextView signTitleDay, @NonNull SigninButtonView staday,
      @NonNull SigninButtonView sunday, @NonNull SigninButtonView thursday,
      @NonNull ThemeTextView titleSizeOneLine, @NonNull ThemeTextView titleSizeThreeLine,
      @NonNull ThemeTextView titleSizeTwoLine, @NonNull SigninButtonView tuesday,
      @NonNull TextView tvRule, @NonNull T13TextView tvSignContent,
      @NonNull T11TextView tvSignTitleReset, @NonNull SigninButtonView wenday) {
    this.rootView = rootView;
    this.clickMeGuide = clickMeGuide;
    this.friday = friday;
    this.llDailyLayoutOne = llDailyLayoutOne;
    this.llDailyLayoutTwo = llDailyLayoutTwo;
    this.llTvSignTitle = llTvSignTitle;
    this.monday = monday;
    this.rlTitleSize = rlTitleSize;
    this.signTitle = signTitle;
    this.signTitleDay = signTitleDay;
    this.staday = staday;
    this.sunday = sunday;
    this.thursday = thursday;
    this.titleSizeOneLine = titleSizeOneLine;
    this.titleSizeThreeLine = titleSizeThreeLine;
    this.titleSizeTwoLine = titleSizeTwoLine;
    this.tuesday = tuesday;
    this.tvRule = tvRule;
    this.tvSignContent = tvSignContent;
    this.tvSignTitleReset = tvSignTitleReset;
    this.wenday = wenday;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAppSignInBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container until it is
    // added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAppSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater and attaches by hand afterwards. The parent still supplies
    // layout params during inflation, and the view is added exactly once.
    View root = inflater.inflate(LayoutRes2.view_app_sign_in, parent, false);
    // When `attachToParent` is true, `parent` must be non-null, because `addView` is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the optional `addView`, so the root is already inside `parent` if
    // `bind` throws.
    return bind(root);
  }

  @NonNull
  public static ViewAppSignInBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    // The labeled block acts as a forward jump. Each failed lookup breaks out with `id` still
    // holding the ID just tried, so the code after the block can report it. The successful path
    // returns from inside and never reaches the throw.
    missingId: {
      // Lookups run in this fixed order, which decides what is reported when several views are
      // missing. If both `friday` and `monday` are absent, the break happens at `friday` and only
      // that ID appears in the message.
      id = ViewIds.click_me_guide;
      ThemeImageView clickMeGuide = ViewBindings.findChildViewById(rootView, id);
      if (clickMeGuide == null) {
        break missingId;
      }

      id = ViewIds.friday;
      SigninButtonView friday = ViewBindings.findChildViewById(rootView, id);
      if (friday == null) {
        break missingId;
      }

      id = ViewIds.ll_daily_layout_one;
      ThemeLinearLayout llDailyLayoutOne = ViewBindings.findChildViewById(rootView, id);
      if (llDailyLayoutOne == null) {
        break missingId;
      }

      id = ViewIds.ll_daily_layout_two;
      ThemeLinearLayout llDailyLayoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (llDailyLayoutTwo == null) {
        break missingId;
      }

      id = ViewIds.ll_tv_sign_title;
      ThemeRelativeLayout llTvSignTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTvSignTitle == null) {
        break missingId;
      }

      id = ViewIds.monday;
      SigninButtonView monday = ViewBindings.findChildViewById(rootView, id);
      if (monday == null) {
        break missingId;
      }

      id = ViewIds.rl_title_size;
      RelativeLayout rlTitleSize = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleSize == null) {
        break missingId;
      }

      id = ViewIds.sign_title;
      ThemeTextView signTitle = ViewBindings.findChildViewById(rootView, id);
      if (signTitle == null) {
        break missingId;
      }

      id = ViewIds.sign_title_day;
      ThemeTextView signTitleDay = ViewBindings.findChildViewById(rootView, id);
      if (signTitleDay == null) {
        break missingId;
      }

      id = ViewIds.staday;
      SigninButtonView staday = ViewBindings.findChildViewById(rootView, id);
      if (staday == null) {
        break missingId;
      }

      id = ViewIds.sunday;
      SigninButtonView sunday = ViewBindings.findChildViewById(rootView, id);
      if (sunday == null) {
        break missingId;
      }

      id = ViewIds.thursday;
      SigninButtonView thursday = ViewBindings.findChildViewById(rootView, id);
      if (thursday == null) {
        break missingId;
      }

      id = ViewIds.title_size_one_line;
      ThemeTextView titleSizeOneLine = ViewBindings.findChildViewById(rootView, id);
      if (titleSizeOneLine == null) {
        break missingId;
      }

      id = ViewIds.title_size_three_line;
      ThemeTextView titleSizeThreeLine = ViewBindings.findChildViewById(rootView, id);
      if (titleSizeThreeLine == null) {
        break missingId;
      }

      id = ViewIds.title_size_two_line;
      ThemeTextView titleSizeTwoLine = ViewBindings.findChildViewById(rootView, id);
      if (titleSizeTwoLine == null) {
        break missingId;
      }

      id = ViewIds.tuesday;
      SigninButtonView tuesday = ViewBindings.findChildViewById(rootView, id);
      if (tuesday == null) {
        break missingId;
      }

      id = ViewIds.tv_rule;
      TextView tvRule = ViewBindings.findChildViewById(rootView, id);
      if (tvRule == null) {
        break missingId;
      }

      id = ViewIds.tv_sign_content;
      T13TextView tvSignContent = ViewBindings.findChildViewById(rootView, id);
      if (tvSignContent == null) {
        break missingId;
      }

      id = ViewIds.tv_sign_title_reset;
      T11TextView tvSignTitleReset = ViewBindings.findChildViewById(rootView, id);
      if (tvSignTitleReset == null) {
        break missingId;
      }

      id = ViewIds.wenday;
      SigninButtonView wenday = ViewBindings.findChildViewById(rootView, id);
      if (wenday == null) {
        break missingId;
      }

      // The cast assumes the layout's top-level view is a `RelativeLayout`. Any other root type
      // fails here with a `ClassCastException` rather than the missing-view error.
      return new ViewAppSignInBinding((RelativeLayout) rootView, clickMeGuide, friday,
          llDailyLayoutOne, llDailyLayoutTwo, llTvSignTitle, monday, rlTitleSize, signTitle,
          signTitleDay, staday, sunday, thursday, titleSizeOneLine, titleSizeThreeLine,
          titleSizeTwoLine, tuesday, tvRule, tvSignContent, tvSignTitleReset, wenday);
    }
    // `getResourceName` turns the numeric ID into its package:type/entry name, so a missing
    // `tv_rule` gives a message ending in `id/tv_rule` rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that does not match this binding ends in this exception, with no partial result or
    // fallback.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
