/*
 * Binds the activity_decoration_catalog layout, whose ConstraintLayout root holds nine required
 * children, to one object with a final field per child. Both inflate overloads end in bind after
 * inflation, so every path checks the same nine ids. bind looks the ids up one after another and
 * stops at the first absent view, turning its id into a resource name for the exception message.
 * Only when all nine resolve does it call the private constructor, which stores them unchanged.
 */
package com.qq.ac.android.decoration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.view.PageStateView;

import app.res4.LayoutIds;
import app.res4.ViewIds;

public final class ActivityDecorationCatalogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView decorationTip;

  @NonNull
  public final TextView mineDecoration;

  @NonNull
  public final TextView ownCount;

  @NonNull
  public final PageStateView pageState;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView rule;

  /**
   * Typed as a plain View, so the lookup accepts any widget that carries the tab_line id.
   */
  @NonNull
  public final View tabLine;

  @NonNull
  public final TextView title;

  private ActivityDecorationCatalogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView back, @NonNull TextView decorationTip, @NonNull TextView mineDecoration,
      @NonNull TextView ownCount, @NonNull PageStateView pageState,
      @NonNull RecyclerView recycler, @NonNull TextView rule, @NonNull View tabLine,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.decorationTip = decorationTip;
    this.mineDecoration = mineDecoration;
    this.ownCount = ownCount;
    this.pageState = pageState;
    this.recycler = recycler;
    this.rule = rule;
    this.tabLine = tabLine;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDecorationCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    // Use this form when there is no parent: the root is inflated without parent layout params and
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDecorationCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root by itself; when attachToParent is true, the root is added
    // to parent afterwards, so that case needs a non-null parent. With false, a given parent still
    // lets the inflater use it for layout params.
    View root = inflater.inflate(LayoutIds.activity_decoration_catalog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDecorationCatalogBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view.
    int id;
    // The checks run in field order, so when several views are absent the message names the
    // earliest one, for example own_count ahead of rule.
    missingId: {
      id = ViewIds.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = ViewIds.decoration_tip;
      TextView decorationTip = ViewBindings.findChildViewById(rootView, id);
      if (decorationTip == null) {
        break missingId;
      }

      id = ViewIds.mine_decoration;
      TextView mineDecoration = ViewBindings.findChildViewById(rootView, id);
      if (mineDecoration == null) {
        break missingId;
      }

      id = ViewIds.own_count;
      TextView ownCount = ViewBindings.findChildViewById(rootView, id);
      if (ownCount == null) {
        break missingId;
      }

      id = ViewIds.page_state;
      PageStateView pageState = ViewBindings.findChildViewById(rootView, id);
      if (pageState == null) {
        break missingId;
      }

      id = ViewIds.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = ViewIds.rule;
      TextView rule = ViewBindings.findChildViewById(rootView, id);
      if (rule == null) {
        break missingId;
      }

      id = ViewIds.tab_line;
      View tabLine = ViewBindings.findChildViewById(rootView, id);
      if (tabLine == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout assumes the layout's top element has that type. Any
      // other root fails with ClassCastException, even after all nine children were found.
      return new ActivityDecorationCatalogBinding((ConstraintLayout) rootView, back, decorationTip,
          mineDecoration, ownCount, pageState, recycler, rule, tabLine, title);
    }
    // getResourceName turns the numeric id into its readable package:type/entry name, which the
    // message appends.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
