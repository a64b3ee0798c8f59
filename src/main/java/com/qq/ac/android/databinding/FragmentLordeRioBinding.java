/*
 * Binds the layout fragment_fan_club: a FrameLayout root holding seventeen required views. These
 * are section containers, tab labels, a PageStateView, a NestedScrollView and a NoSwipeViewPager.
 * Both inflate overloads create the tree and pass it to bind. bind looks up each view in turn
 * among the root's descendants and returns a binding with every field set. If any view is absent,
 * bind throws a NullPointerException naming that view's resource id, and no binding is created.
 * Each field's type comes from the declared local, so a view of another class under an expected id
 * fails with ClassCastException at that lookup.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.lorderio.view.NoSwipeViewPager;
import com.qq.ac.android.view.PageStateView;

public final class FragmentLordeRioBinding implements ViewBinding {
  /**
   * Kept private; callers reach it through getRoot, which returns it typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flChannelPreview;

  @NonNull
  public final FrameLayout flLevelProgress;

  @NonNull
  public final FrameLayout flPrivilegeList;

  @NonNull
  public final LinearLayout llChannelPreviewSection;

  @NonNull
  public final LinearLayout llJoined;

  @NonNull
  public final LinearLayout llPrivilegeSection;

  @NonNull
  public final LinearLayout llPrivilegeTitleRow;

  @NonNull
  public final LinearLayout llTabContainer;

  @NonNull
  public final PageStateView pageStateView;

  @NonNull
  public final NestedScrollView svNotJoined;

  @NonNull
  public final TextView tvChannelPreviewTitle;

  @NonNull
  public final TextView tvPrivilegeBtn;

  @NonNull
  public final TextView tvPrivilegeTitle;

  @NonNull
  public final TextView tvTabQa;

  @NonNull
  public final TextView tvTabRank;

  @NonNull
  public final TextView tvTabTask;

  @NonNull
  public final NoSwipeViewPager vpLordeRio;

  /**
   * The constructor is private, so bind is the only way to create an instance, and its checks are
   * what guarantee the non-null fields.
   */
  private FragmentLordeRioBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flChannelPreview, @NonNull FrameLayout flLevelProgress,
      @NonNull FrameLayout flPrivilegeList, @NonNull LinearLayout llChannelPreviewSection,
      @NonNull LinearLayout llJoined, @NonNull LinearLayout llPrivilegeSection,
      @NonNull LinearLayout llPrivilegeTitleRow, @NonNull LinearLayout llTabContainer,
      @NonNull PageStateView pageStateView, @NonNull NestedScrollView svNotJoined,
      @NonNull TextView tvChannelPreviewTitle, @NonNull TextView tvPrivilegeBtn,
      @NonNull TextView tvPrivilegeTitle, @NonNull TextView tvTabQa, @NonNull TextView tvTabRank,
      @NonNull TextView tvTabTask, @NonNull NoSwipeViewPager vpLordeRio) {
    this.rootView = rootView;
    this.flChannelPreview = flChannelPreview;
    this.flLevelProgress = flLevelProgress;
    this.flPrivilegeList = flPrivilegeList;
    this.llChannelPreviewSection = llChannelPreviewSection;
    this.llJoined = llJoined;
    this.llPrivilegeSection = llPrivilegeSection;
    this.llPrivilegeTitleRow = llPrivilegeTitleRow;
    this.llTabContainer = llTabContainer;
    this.pageStateView = pageStateView;
    this.svNotJoined = svNotJoined;
    this.tvChannelPreviewTitle = tvChannelPreviewTitle;
    this.tvPrivilegeBtn = tvPrivilegeBtn;
    this.tvPrivilegeTitle = tvPrivilegeTitle;
    this.tvTabQa = tvTabQa;
    this.tvTabRank = tvTabRank;
    this.tvTabTask = tvTabTask;
    this.vpLordeRio = vpLordeRio;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLordeRioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLordeRioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes layout params from parent without being added. The attachToParent branch does
    // the adding, and with a null parent it fails at addView.
    View root = inflater.inflate(LayoutRes2.fragment_fan_club, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLordeRioBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so that it survives a break and can be resolved
    // into the error message.
    int id;
    // Lookups run in field order, and the first missing view stops the rest. For example, if
    // ll_joined is absent, the four lookups before it succeed and id is left at ViewIds.ll_joined.
    // The message then reads "Missing required view with ID: " followed by that id's full resource
    // name, whatever else is also missing.
    missingId: {
      id = ViewIds.fl_channel_preview;
      FrameLayout flChannelPreview = ViewBindings.findChildViewById(rootView, id);
      if (flChannelPreview == null) {
        break missingId;
      }

      id = ViewIds.fl_level_progress;
      FrameLayout flLevelProgress = ViewBindings.findChildViewById(rootView, id);
      if (flLevelProgress == null) {
        break missingId;
      }

      id = ViewIds.fl_privilege_list;
      FrameLayout flPrivilegeList = ViewBindings.findChildViewById(rootView, id);
      if (flPrivilegeList == null) {
        break missingId;
      }

      id = ViewIds.ll_channel_preview_section;
      LinearLayout llChannelPreviewSection = ViewBindings.findChildViewById(rootView, id);
      if (llChannelPreviewSection == null) {
        break missingId;
      }

      id = ViewIds.ll_joined;
      LinearLayout llJoined = ViewBindings.findChildViewById(rootView, id);
      if (llJoined == null) {
        break missingId;
      }

      id = ViewIds.ll_privilege_section;
      LinearLayout llPrivilegeSection = ViewBindings.findChildViewById(rootView, id);
      if (llPrivilegeSection == null) {
        break missingId;
      }

      id = ViewIds.ll_privilege_title_row;
      LinearLayout llPrivilegeTitleRow = ViewBindings.findChildViewById(rootView, id);
      if (llPrivilegeTitleRow == null) {
        break missingId;
      }

      id = ViewIds.ll_tab_container;
      LinearLayout llTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTabContainer == null) {
        break missingId;
      }

      id = ViewIds.page_state_view;
      PageStateView pageStateView = ViewBindings.findChildViewById(rootView, id);
      if (pageStateView == null) {
        break missingId;
      }

      id = ViewIds.sv_not_joined;
      NestedScrollView svNotJoined = ViewBindings.findChildViewById(rootView, id);
      if (svNotJoined == null) {
        break missingId;
      }

      id = ViewIds.tv_channel_preview_title;
      TextView tvChannelPreviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelPreviewTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_privilege_btn;
      TextView tvPrivilegeBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivilegeBtn == null) {
        break missingId;
      }

      id = ViewIds.tv_privilege_title;
      TextView tvPrivilegeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivilegeTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_tab_qa;
      TextView tvTabQa = ViewBindings.findChildViewById(rootView, id);
      if (tvTabQa == null) {
        break missingId;
      }

      id = ViewIds.tv_tab_rank;
      TextView tvTabRank = ViewBindings.findChildViewById(rootView, id);
      if (tvTabRank == null) {
        break missingId;
      }

      id = ViewIds.tv_tab_task;
      TextView tvTabTask = ViewBindings.findChildViewById(rootView, id);
      if (tvTabTask == null) {
        break missingId;
      }

      // The field vpLordeRio is filled from the id vp_fan_club, so a failure here reports
      // vp_fan_club, not the field name.
      id = ViewIds.vp_fan_club;
      NoSwipeViewPager vpLordeRio = ViewBindings.findChildViewById(rootView, id);
      if (vpLordeRio == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups return non-null views. The root is cast to
      // FrameLayout only at this point, so a root of the wrong type is detected last.
      return new FragmentLordeRioBinding((FrameLayout) rootView, flChannelPreview, flLevelProgress,
          flPrivilegeList, llChannelPreviewSection, llJoined, llPrivilegeSection,
          llPrivilegeTitleRow, llTabContainer, pageStateView, svNotJoined, tvChannelPreviewTitle,
          tvPrivilegeBtn, tvPrivilegeTitle, tvTabQa, tvTabRank, tvTabTask, vpLordeRio);
    }
    // getResourceName turns the integer id left by the break into a package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
