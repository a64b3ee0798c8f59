/*
 * Holds typed references to the 28 views of the activity_download_chapter_select layout, two of
 * which are wrapped in their own binding classes for included sub-layouts. inflate builds the view
 * tree and passes it to bind. bind looks up each required view by id in a fixed order and wraps
 * the action bar and the error placeholder in their nested bindings. Only then does it call the
 * private constructor. Every field is final and set once, so a returned binding never changes. A
 * lookup that finds nothing here stops binding with a NullPointerException naming the missing id.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.CustomListView;
import com.qq.ac.android.view.LoadingCat;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeLine;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.themeview.ThemeSecondBar;
import com.qq.ac.android.view.uistandard.text.T11TextView;
import com.qq.ac.android.view.uistandard.text.T13TextView;
import com.qq.ac.android.view.uistandard.text.T15TextView;
import com.qq.ac.android.view.uistandard.text.T17TextView;

/**
 * Two members, actionbar and placeholderError, hold nested binding objects rather than views, so
 * their children are reached through those bindings' own fields.
 */
public final class ActivityDownloadChapterSelectBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot, which narrows ViewBinding's View return type to
   * ThemeRelativeLayout.
   */
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final T11TextView accountMsg;

  /**
   * Holds the binding built from the view found under ViewIds.actionbar, not that view itself.
   */
  @NonNull
  public final ActionbarOnlyBtnBackBinding actionbar;

  @NonNull
  public final T13TextView autoDeselect;

  @NonNull
  public final T13TextView autoSelect;

  @NonNull
  public final T15TextView btnSequence;

  @NonNull
  public final T15TextView chapterTotalCount;

  @NonNull
  public final ThemeRelativeLayout containerAutoSelect;

  @NonNull
  public final RelativeLayout containerDownload;

  @NonNull
  public final LinearLayout containerMsg;

  @NonNull
  public final RelativeLayout containerSelect;

  @NonNull
  public final RelativeLayout containerSequence;

  @NonNull
  public final ThemeSecondBar containerSpace;

  @NonNull
  public final T17TextView downloadBtn;

  @NonNull
  public final ThemeIcon downloadImg;

  @NonNull
  public final T13TextView downloadMsg;

  @NonNull
  public final FrameLayout downloadPay;

  @NonNull
  public final ThemeIcon ivSequence;

  @NonNull
  public final CustomListView listview;

  @NonNull
  public final ThemeSecondBar mainContainer;

  @NonNull
  public final ThemeLine midDivider;

  /**
   * Like actionbar, this is a nested binding built from the view with id placeholder_error, not
   * the raw view.
   */
  @NonNull
  public final PageErrorIndicatorBinding placeholderError;

  @NonNull
  public final LoadingCat placeholderLoading;

  @NonNull
  public final T17TextView selectBtn;

  @NonNull
  public final ThemeIcon selectImg;

  @NonNull
  public final T11TextView spaceAdd;

  @NonNull
  public final T11TextView spaceAvailable;

  @NonNull
  public final ThemeLine spaceBar;

  @NonNull
  public final T11TextView spaceUsed;

  /**
   * Argument order must match the call in bind exactly. Several neighbours share a type, for
   * example autoDeselect and autoSelect are both T13TextView, so a swap would still compile and
   * silently bind the wrong views.
   */
  private ActivityDownloadChapterSelectBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull T11TextView accountMsg, @NonNull ActionbarOnlyBtnBackBinding actionbar,
      @NonNull T13TextView autoDeselect, @NonNull T13TextView autoSelect,
      @NonNull T15TextView btnSequence, @NonNull T15TextView chapterTotalCount,
      @NonNull ThemeRelativeLayout containerAutoSelect, @NonNull RelativeLayout containerDownload,
      @NonNull LinearLayout containerMsg, @NonNull RelativeLayout containerSelect,
      @NonNull RelativeLayout containerSequence, @NonNull ThemeSecondBar containerSpace,
      @NonNull T17TextView downloadBtn, @NonNull ThemeIcon downloadImg,
      @NonNull T13TextView downloadMsg, @NonNull FrameLayout downloadPay,
      @NonNull ThemeIcon ivSequence, @NonNull CustomListView listview,
      @NonNull ThemeSecondBar mainContainer, @NonNull ThemeLine midDivider,
      @NonNull PageErrorIndicatorBinding placeholderError,
      @NonNull LoadingCat placeholderLoading, @NonNull T17TextView selectBtn,
      @NonNull ThemeIcon selectImg, @NonNull T11TextView spaceAdd,
      @NonNull T11TextView spaceAvailable, @NonNull ThemeLine spaceBar,
      @NonNull T11TextView spaceUsed) {
    this.rootView = rootView;
    this.accountMsg = accountMsg;
    this.actionbar = actionbar;
    this.autoDeselect = autoDeselect;
    this.autoSelect = autoSelect;
    this.btnSequence = btnSequence;
    this.chapterTotalCount = chapterTotalCount;
    this.containerAutoSelect = containerAutoSelect;
    this.containerDownload = containerDownload;
    this.containerMsg = containerMsg;
    this.containerSelect = containerSelect;
    this.containerSequence = containerSequence;
    this.containerSpace = containerSpace;
    this.downloadBtn = downloadBtn;
    this.downloadImg = downloadImg;
    this.downloadMsg = downloadMsg;
    this.downloadPay = downloadPay;
    this.ivSequence = ivSequence;
    this.listview = listview;
    this.mainContainer = mainContainer;
    this.midDivider = midDivider;
    this.placeholderError = placeholderError;
    this.placeholderLoading = placeholderLoading;
    this.selectBtn = selectBtn;
    this.selectImg = selectImg;
    this.spaceAdd = spaceAdd;
    this.spaceAvailable = spaceAvailable;
    this.spaceBar = spaceBar;
    this.spaceUsed = spaceUsed;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownloadChapterSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownloadChapterSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned view is this layout's root, which bind needs.
    // parent is still passed so LayoutInflater can build matching layout params for the root.
    View root = inflater.inflate(LayoutRes2.activity_download_chapter_select, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloadChapterSelectBinding bind(@NonNull View rootView) {
    // Any missing view breaks out so its resource name can be reported.
    int id;
    // Lookups go in alphabetical order of id name, and id always holds the last id tried. When
    // several views are absent, only the first in this order is reported.
    missingId: {
      id = ViewIds.account_msg;
      // findChildViewById is generic, so its result is cast to the declared type at this
      // assignment. A view of another class under this id fails with ClassCastException rather
      // than returning null.
      T11TextView accountMsg = ViewBindings.findChildViewById(rootView, id);
      if (accountMsg == null) {
        break missingId;
      }

      id = ViewIds.actionbar;
      // Fetched as a plain View because here it is only checked for presence; typed access comes
      // from the binding built right after.
      View actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }
      // The nested bind runs only after the null check passes, and before any later id is looked
      // up. The constructor receives this binding, not the raw view.
      ActionbarOnlyBtnBackBinding binding_actionbar = ActionbarOnlyBtnBackBinding.bind(actionbar);

      id = ViewIds.auto_deselect;
      T13TextView autoDeselect = ViewBindings.findChildViewById(rootView, id);
      if (autoDeselect == null) {
        break missingId;
      }

      id = ViewIds.auto_select;
      T13TextView autoSelect = ViewBindings.findChildViewById(rootView, id);
      if (autoSelect == null) {
        break missingId;
      }

      id = ViewIds.btn_sequence;
      T15TextView btnSequence = ViewBindings.findChildViewById(rootView, id);
      if (btnSequence == null) {
        break missingId;
      }

      id = ViewIds.chapter_total_count;
      T15TextView chapterTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (chapterTotalCount == null) {
        break missingId;
      }

      id = ViewIds.container_auto_select;
      ThemeRelativeLayout containerAutoSelect = ViewBindings.findChildViewById(rootView, id);
      if (containerAutoSelect == null) {
        break missingId;
      }

      id = ViewIds.container_download;
      RelativeLayout containerDownload = ViewBindings.findChildViewById(rootView, id);
      if (containerDownload == null) {
        break missingId;
      }

      id = ViewIds.container_msg;
      LinearLayout containerMsg = ViewBindings.findChildViewById(rootView, id);
      if (containerMsg == null) {
        break missingId;
      }

      id = ViewIds.container_select;
      RelativeLayout containerSelect = ViewBindings.findChildViewById(rootView, id);
      if (containerSelect == null) {
        break missingId;
      }

      id = ViewIds.container_sequence;
      RelativeLayout containerSequence = ViewBindings.findChildViewById(rootView, id);
      if (containerSequence == null) {
        break missingId;
      }

      id = ViewIds.container_space;
      ThemeSecondBar containerSpace = ViewBindings.findChildViewById(rootView, id);
      if (containerSpace == null) {
        break missingId;
      }

      id = ViewIds.download_btn;
      T17TextView downloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (downloadBtn == null) {
        break missingId;
      }

      id = ViewIds.download_img;
      ThemeIcon downloadImg = ViewBindings.findChildViewById(rootView, id);
      if (downloadImg == null) {
        break missingId;
      }

      id = ViewIds.download_msg;
      T13TextView downloadMsg = ViewBindings.findChildViewById(rootView, id);
      if (downloadMsg == null) {
        break missingId;
      }

      id = ViewIds.download_pay;
      FrameLayout downloadPay = ViewBindings.findChildViewById(rootView, id);
      if (downloadPay == null) {
        break missingId;
      }

      id = ViewIds.iv_sequence;
      ThemeIcon ivSequence = ViewBindings.findChildViewById(rootView, id);
      if (ivSequence == null) {
        break missingId;
      }

      // The id name matches the list in ActivityDownloadBinding, but the declared type here is
      // CustomListView, so the view under this id must be of that class.
      id = ViewIds.listview;
      CustomListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = ViewIds.main_container;
      ThemeSecondBar mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = ViewIds.mid_divider;
      ThemeLine midDivider = ViewBindings.findChildViewById(rootView, id);
      if (midDivider == null) {
        break missingId;
      }

      id = ViewIds.placeholder_error;
      // As with actionbar, only presence is checked on the raw view before it is wrapped below.
      View placeholderError = ViewBindings.findChildViewById(rootView, id);
      if (placeholderError == null) {
        break missingId;
      }
      // The resulting binding, not placeholderError itself, is what ends up in the field of the
      // same name.
      PageErrorIndicatorBinding binding_placeholderError = PageErrorIndicatorBinding.bind(placeholderError);

      id = ViewIds.placeholder_loading;
      LoadingCat placeholderLoading = ViewBindings.findChildViewById(rootView, id);
      if (placeholderLoading == null) {
        break missingId;
      }

      id = ViewIds.select_btn;
      T17TextView selectBtn = ViewBindings.findChildViewById(rootView, id);
      if (selectBtn == null) {
        break missingId;
      }

      id = ViewIds.select_img;
      ThemeIcon selectImg = ViewBindings.findChildViewById(rootView, id);
      if (selectImg == null) {
        break missingId;
      }

      id = ViewIds.space_add;
      T11TextView spaceAdd = ViewBindings.findChildViewById(rootView, id);
      if (spaceAdd == null) {
        break missingId;
      }

      id = ViewIds.space_available;
      T11TextView spaceAvailable = ViewBindings.findChildViewById(rootView, id);
      if (spaceAvailable == null) {
        break missingId;
      }

      id = ViewIds.space_bar;
      ThemeLine spaceBar = ViewBindings.findChildViewById(rootView, id);
      if (spaceBar == null) {
        break missingId;
      }

      id = ViewIds.space_used;
      T11TextView spaceUsed = ViewBindings.findChildViewById(rootView, id);
      if (spaceUsed == null) {
        break missingId;
      }

      // Reached only when all 28 lookups returned non-null. The two nested bindings go in place of
      // their raw views, and the cast requires the layout's root to be a ThemeRelativeLayout.
      return new ActivityDownloadChapterSelectBinding((ThemeRelativeLayout) rootView, accountMsg,
          binding_actionbar, autoDeselect, autoSelect, btnSequence, chapterTotalCount,
          containerAutoSelect, containerDownload, containerMsg, containerSelect, containerSequence,
          containerSpace, downloadBtn, downloadImg, downloadMsg, downloadPay, ivSequence, listview,
          mainContainer, midDivider, binding_placeholderError, placeholderLoading, selectBtn,
          selectImg, spaceAdd, spaceAvailable, spaceBar, spaceUsed);
    }
    // For example, if account_msg is found but actionbar is not, the block breaks with id still
    // set to ViewIds.actionbar. The message then names that resource in package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
