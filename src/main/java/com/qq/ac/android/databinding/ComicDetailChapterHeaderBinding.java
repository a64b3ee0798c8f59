/*
 * Wraps the inflated chapter-header layout and keeps direct references to twenty views found
 * beneath its root, so callers do not repeat ID lookups. Both inflate overloads end in bind. bind
 * resolves every required ID in a fixed order and either builds the binding or throws, naming the
 * first ID it could not find. The root must be a ThemeLinearLayout, and every field is final and
 * set once in the private constructor.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeLinearLayout;
import com.qq.ac.android.view.uistandard.text.T11TextView;
import com.qq.ac.android.view.uistandard.text.T15TextView;

public final class ComicDetailChapterHeaderBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot(), which returns it typed as ThemeLinearLayout rather
   * than as a plain View.
   */
  @NonNull
  private final ThemeLinearLayout rootView;

  @NonNull
  public final TextView boughtTxt;

  @NonNull
  public final LinearLayout btnBuyWhole;

  @NonNull
  public final View dividerWholeBuy;

  @NonNull
  public final ThemeImageView freeIcon;

  @NonNull
  public final T15TextView freeTitle;

  @NonNull
  public final TextView goToBuy;

  @NonNull
  public final ImageView iconBuy;

  @NonNull
  public final LinearLayout linWaitTime;

  @NonNull
  public final RelativeLayout payFrame;

  @NonNull
  public final RelativeLayout relFree;

  /**
   * Bound from the rel_v_club ID, not from an ID matching the field name; welroTorIcon and
   * welroTorTitle likewise come from v_club_icon and v_club_title.
   */
  @NonNull
  public final RelativeLayout relWelroTor;

  @NonNull
  public final RelativeLayout relWait;

  @NonNull
  public final TextView tvBuyWhole;

  @NonNull
  public final ThemeImageView welroTorIcon;

  @NonNull
  public final T15TextView welroTorTitle;

  @NonNull
  public final ThemeImageView waitIcon;

  @NonNull
  public final T11TextView waitLeftTime;

  @NonNull
  public final ProgressBar waitPro;

  @NonNull
  public final ThemeIcon waitQuestion;

  @NonNull
  public final T15TextView waitTitle;

  private ComicDetailChapterHeaderBinding(@NonNull ThemeLinearLayout rootView,
      @NonNull TextView boughtTxt, @NonNull LinearLayout btnBuyWhole,
      @NonNull View dividerWholeBuy, @NonNull ThemeImageView freeIcon,
      @NonNull T15TextView freeTitle, @NonNull TextView goToBuy, @NonNull ImageView iconBuy,
      @NonNull LinearLayout linWaitTime, @NonNull RelativeLayout payFrame,
      @NonNull RelativeLayout relFree, @NonNull RelativeLayout relWelroTor,
      @NonNull RelativeLayout relWait, @NonNull TextView tvBuyWhole,
      @NonNull ThemeImageView welroTorIcon, @NonNull T15TextView welroTorTitle,
      @NonNull ThemeImageView waitIcon, @NonNull T11TextView waitLeftTime,
      @NonNull ProgressBar waitPro, @NonNull ThemeIcon waitQuestion,
      @NonNull T15TextView waitTitle) {
    this.rootView = rootView;
    this.boughtTxt = boughtTxt;
    this.btnBuyWhole = btnBuyWhole;
    this.dividerWholeBuy = dividerWholeBuy;
    this.freeIcon = freeIcon;
    this.freeTitle = freeTitle;
    this.goToBuy = goToBuy;
    this.iconBuy = iconBuy;
    this.linWaitTime = linWaitTime;
    this.payFrame = payFrame;
    this.relFree = relFree;
    this.relWelroTor = relWelroTor;
    this.relWait = relWait;
    this.tvBuyWhole = tvBuyWhole;
    this.welroTorIcon = welroTorIcon;
    this.welroTorTitle = welroTorTitle;
    this.waitIcon = waitIcon;
    this.waitLeftTime = waitLeftTime;
    this.waitPro = waitPro;
    this.waitQuestion = waitQuestion;
    this.waitTitle = waitTitle;
  }

  @Override
  @NonNull
  public ThemeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComicDetailChapterHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComicDetailChapterHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching is requested. The parent therefore only
    // supplies layout params, and bind receives the layout's own root instead of the parent that a
    // true flag would make inflate return.
    View root = inflater.inflate(LayoutRes2.comic_detail_chapter_header, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent; with null, this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComicDetailChapterHeaderBinding bind(@NonNull View rootView) {
    // Each step assigns id before its lookup, so when a break leaves the block, id still holds the
    // ID that failed.
    int id;
    // A missing view breaks out of this labeled block to the throw below, and success returns from
    // inside it. Lookups run in field order, so only the first missing ID is reported. For
    // example, if bought_txt exists but btn_buy_whole does not, id equals ViewIds.btn_buy_whole at
    // the break.
    missingId: {
      id = ViewIds.bought_txt;
      // findChildViewById searches below the root, and its generic result is cast to the declared
      // type here. A view with this ID but another class therefore throws ClassCastException
      // instead of yielding null.
      TextView boughtTxt = ViewBindings.findChildViewById(rootView, id);
      if (boughtTxt == null) {
        break missingId;
      }

      id = ViewIds.btn_buy_whole;
      LinearLayout btnBuyWhole = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyWhole == null) {
        break missingId;
      }

      id = ViewIds.divider_whole_buy;
      View dividerWholeBuy = ViewBindings.findChildViewById(rootView, id);
      if (dividerWholeBuy == null) {
        break missingId;
      }

      id = ViewIds.free_icon;
      ThemeImageView freeIcon = ViewBindings.findChildViewById(rootView, id);
      if (freeIcon == null) {
        break missingId;
      }

      id = ViewIds.free_title;
      T15TextView freeTitle = ViewBindings.findChildViewById(rootView, id);
      if (freeTitle == null) {
        break missingId;
      }

      id = ViewIds.go_to_buy;
      TextView goToBuy = ViewBindings.findChildViewById(rootView, id);
      if (goToBuy == null) {
        break missingId;
      }

      id = ViewIds.icon_buy;
      ImageView iconBuy = ViewBindings.findChildViewById(rootView, id);
      if (iconBuy == null) {
        break missingId;
      }

      id = ViewIds.lin_wait_time;
      LinearLayout linWaitTime = ViewBindings.findChildViewById(rootView, id);
      if (linWaitTime == null) {
        break missingId;
      }

      id = ViewIds.pay_frame;
      RelativeLayout payFrame = ViewBindings.findChildViewById(rootView, id);
      if (payFrame == null) {
        break missingId;
      }

      id = ViewIds.rel_free;
      RelativeLayout relFree = ViewBindings.findChildViewById(rootView, id);
      if (relFree == null) {
        break missingId;
      }

      id = ViewIds.rel_v_club;
      RelativeLayout relWelroTor = ViewBindings.findChildViewById(rootView, id);
      if (relWelroTor == null) {
        break missingId;
      }

      id = ViewIds.rel_wait;
      RelativeLayout relWait = ViewBindings.findChildViewById(rootView, id);
      if (relWait == null) {
        break missingId;
      }

      id = ViewIds.tv_buy_whole;
      TextView tvBuyWhole = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyWhole == null) {
        break missingId;
      }

      id = ViewIds.v_club_icon;
      ThemeImageView welroTorIcon = ViewBindings.findChildViewById(rootView, id);
      if (welroTorIcon == null) {
        break missingId;
      }

      id = ViewIds.v_club_title;
      T15TextView welroTorTitle = ViewBindings.findChildViewById(rootView, id);
      if (welroTorTitle == null) {
        break missingId;
      }

      id = ViewIds.wait_icon;
      ThemeImageView waitIcon = ViewBindings.findChildViewById(rootView, id);
      if (waitIcon == null) {
        break missingId;
      }

      id = ViewIds.wait_left_time;
      T11TextView waitLeftTime = ViewBindings.findChildViewById(rootView, id);
      if (waitLeftTime == null) {
        break missingId;
      }

      id = ViewIds.wait_pro;
      ProgressBar waitPro = ViewBindings.findChildViewById(rootView, id);
      if (waitPro == null) {
        break missingId;
      }

      id = ViewIds.wait_question;
      ThemeIcon waitQuestion = ViewBindings.findChildViewById(rootView, id);
      if (waitQuestion == null) {
        break missingId;
      }

      id = ViewIds.wait_title;
      T15TextView waitTitle = ViewBindings.findChildViewById(rootView, id);
      if (waitTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the bound view is not a ThemeLinearLayout; it
      // runs only after all twenty lookups have succeeded.
      return new ComicDetailChapterHeaderBinding((ThemeLinearLayout) rootView, boughtTxt,
          btnBuyWhole, dividerWholeBuy, freeIcon, freeTitle, goToBuy, iconBuy, linWaitTime,
          payFrame, relFree, relWelroTor, relWait, tvBuyWhole, welroTorIcon, welroTorTitle, waitIcon,
          waitLeftTime, waitPro, waitQuestion, waitTitle);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message says which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
