/*
 * Binds a daily sign-in item layout whose content is placed into a caller-supplied parent. It
 * exposes thirteen child views covering a normal sign state, a recommendation area, a selection
 * frame and a title. The single inflate method inflates the layout into the parent and then binds
 * the parent itself, so the holder's root is that parent rather than a view created here. bind
 * looks up every child id in field order beneath the given root and returns the holder only when
 * all are found. Otherwise it throws, naming the first missing id.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.themeview.TScanTextView;

import java.util.Objects;

public final class ItemDailySigninBinding implements ViewBinding {
  /**
   * Typed as a plain View because the root is whatever parent the layout was inflated into, not a
   * fixed layout class.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View normalBg;

  @NonNull
  public final ImageView normalIcon;

  @NonNull
  public final TextView normalPrizeMsg;

  @NonNull
  public final TextView normalSign7DayTitle;

  @NonNull
  public final ImageView normalSignDouble;

  @NonNull
  public final ImageView normalSignIcon;

  @NonNull
  public final ConstraintLayout normalSignLayout;

  @NonNull
  public final RoundImageView normalSignRecommendBg;

  @NonNull
  public final RoundImageView normalSignRecommendComic;

  @NonNull
  public final ConstraintLayout recommendLayout;

  @NonNull
  public final TextView recommendMsg;

  @NonNull
  public final View selectFrame;

  @NonNull
  public final TScanTextView title;

  /**
   * Every argument is stored as given; bind supplies them only after confirming that each is
   * non-null.
   */
  private ItemDailySigninBinding(@NonNull View rootView, @NonNull View normalBg,
      @NonNull ImageView normalIcon, @NonNull TextView normalPrizeMsg,
      @NonNull TextView normalSign7DayTitle, @NonNull ImageView normalSignDouble,
      @NonNull ImageView normalSignIcon, @NonNull ConstraintLayout normalSignLayout,
      @NonNull RoundImageView normalSignRecommendBg,
      @NonNull RoundImageView normalSignRecommendComic,
      @NonNull ConstraintLayout recommendLayout, @NonNull TextView recommendMsg,
      @NonNull View selectFrame, @NonNull TScanTextView title) {
    this.rootView = rootView;
    this.normalBg = normalBg;
    this.normalIcon = normalIcon;
    this.normalPrizeMsg = normalPrizeMsg;
    this.normalSign7DayTitle = normalSign7DayTitle;
    this.normalSignDouble = normalSignDouble;
    this.normalSignIcon = normalSignIcon;
    this.normalSignLayout = normalSignLayout;
    this.normalSignRecommendBg = normalSignRecommendBg;
    this.normalSignRecommendComic = normalSignRecommendComic;
    this.recommendLayout = recommendLayout;
    this.recommendMsg = recommendMsg;
    this.selectFrame = selectFrame;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no parentless overload here: the layout contents go directly into the parent, and the
   * parent is what gets bound.
   */
  @NonNull
  public static ItemDailySigninBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked up front because both the inflater call and the bind below depend on the parent.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated views to parent, so the layout's children end
    // up under parent and the returned view is ignored.
    inflater.inflate(LayoutRes2.item_daily_signin, parent);
    // Binding the parent works because findChildViewById searches beneath it, where the inflated
    // children now sit. If the parent already held views with the same ids, each lookup returns
    // the first match in child order.
    return bind(parent);
  }

  @NonNull
  public static ItemDailySigninBinding bind(@NonNull View rootView) {
    // The current id is kept so a missing view can be named in the exception.
    int id;
    // Thirteen lookups run in field order, from normal_bg to title. A root that is not a ViewGroup
    // fails at the first one, normal_bg, because findChildViewById returns null for it.
    missingId: {
      id = ViewIds.normal_bg;
      View normalBg = ViewBindings.findChildViewById(rootView, id);
      if (normalBg == null) {
        break missingId;
      }

      id = ViewIds.normal_icon;
      ImageView normalIcon = ViewBindings.findChildViewById(rootView, id);
      if (normalIcon == null) {
        break missingId;
      }

      id = ViewIds.normal_prize_msg;
      TextView normalPrizeMsg = ViewBindings.findChildViewById(rootView, id);
      if (normalPrizeMsg == null) {
        break missingId;
      }

      id = ViewIds.normal_sign_7_day_title;
      TextView normalSign7DayTitle = ViewBindings.findChildViewById(rootView, id);
      if (normalSign7DayTitle == null) {
        break missingId;
      }

      id = ViewIds.normal_sign_double;
      ImageView normalSignDouble = ViewBindings.findChildViewById(rootView, id);
      if (normalSignDouble == null) {
        break missingId;
      }

      id = ViewIds.normal_sign_icon;
      ImageView normalSignIcon = ViewBindings.findChildViewById(rootView, id);
      if (normalSignIcon == null) {
        break missingId;
      }

      id = ViewIds.normal_sign_layout;
      ConstraintLayout normalSignLayout = ViewBindings.findChildViewById(rootView, id);
      if (normalSignLayout == null) {
        break missingId;
      }

      id = ViewIds.normal_sign_recommend_bg;
      RoundImageView normalSignRecommendBg = ViewBindings.findChildViewById(rootView, id);
      if (normalSignRecommendBg == null) {
        break missingId;
      }

      id = ViewIds.normal_sign_recommend_comic;
      RoundImageView normalSignRecommendComic = ViewBindings.findChildViewById(rootView, id);
      if (normalSignRecommendComic == null) {
        break missingId;
      }

      id = ViewIds.recommend_layout;
      ConstraintLayout recommendLayout = ViewBindings.findChildViewById(rootView, id);
      if (recommendLayout == null) {
        break missingId;
      }

      id = ViewIds.recommend_msg;
      TextView recommendMsg = ViewBindings.findChildViewById(rootView, id);
      if (recommendMsg == null) {
        break missingId;
      }

      id = ViewIds.select_frame;
      View selectFrame = ViewBindings.findChildViewById(rootView, id);
      if (selectFrame == null) {
        break missingId;
      }

      id = ViewIds.title;
      TScanTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // No cast is needed because the root field is a plain View. Any parent type that contains
      // all thirteen children is accepted.
      return new ItemDailySigninBinding(rootView, normalBg, normalIcon, normalPrizeMsg,
          normalSign7DayTitle, normalSignDouble, normalSignIcon, normalSignLayout, normalSignRecommendBg,
          normalSignRecommendComic, recommendLayout, recommendMsg, selectFrame, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
