/*
 * Binds the classify header layout, a ThemeLinearLayout root with fourteen required children:
 * seven RecyclerViews, a ClassifyIndicatorView, two TextViews, an ImageView and three
 * LinearLayouts. inflate builds the tree and hands it to bind. bind resolves every child by ID and
 * constructs the binding only when all fourteen are present. There are no nested bindings, so
 * every missing-view failure is reported by this class's own bind.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.ClassifyIndicatorView;
import com.qq.ac.android.view.themeview.ThemeLinearLayout;

public final class LayoutClassifyHeadBinding implements ViewBinding {
  @NonNull
  private final ThemeLinearLayout rootView;

  /**
   * brandList, finishList, hotList, nationList, payList, tagList and typeListCustom are plain
   * RecyclerViews. The binding sets no adapter or layout manager on them, so callers must set both
   * before any list shows items.
   */
  @NonNull
  public final RecyclerView brandList;

  @NonNull
  public final TextView brandTitle;

  @NonNull
  public final ClassifyIndicatorView classifyIndicator;

  @NonNull
  public final LinearLayout customLayout;

  /**
   * expandButton, expandLayout, imgExpand and tvExpand are each found separately from the root.
   * The binding records no parent-child link between them, even where the layout nests them.
   */
  @NonNull
  public final LinearLayout expandButton;

  @NonNull
  public final LinearLayout expandLayout;

  @NonNull
  public final RecyclerView finishList;

  @NonNull
  public final RecyclerView hotList;

  @NonNull
  public final ImageView imgExpand;

  @NonNull
  public final RecyclerView nationList;

  @NonNull
  public final RecyclerView payList;

  @NonNull
  public final RecyclerView tagList;

  @NonNull
  public final TextView tvExpand;

  @NonNull
  public final RecyclerView typeListCustom;

  /**
   * Private, so instances come only from bind, which passes a found view for every argument.
   */
  private LayoutClassifyHeadBinding(@NonNull ThemeLinearLayout rootView,
      @NonNull RecyclerView brandList, @NonNull TextView brandTitle,
      @NonNull ClassifyIndicatorView classifyIndicator, @NonNull LinearLayout customLayout,
      @NonNull LinearLayout expandButton, @NonNull LinearLayout expandLayout,
      @NonNull RecyclerView finishList, @NonNull RecyclerView hotList, @NonNull ImageView imgExpand,
      @NonNull RecyclerView nationList, @NonNull RecyclerView payList,
      @NonNull RecyclerView tagList, @NonNull TextView tvExpand,
      @NonNull RecyclerView typeListCustom) {
    this.rootView = rootView;
    this.brandList = brandList;
    this.brandTitle = brandTitle;
    this.classifyIndicator = classifyIndicator;
    this.customLayout = customLayout;
    this.expandButton = expandButton;
    this.expandLayout = expandLayout;
    this.finishList = finishList;
    this.hotList = hotList;
    this.imgExpand = imgExpand;
    this.nationList = nationList;
    this.payList = payList;
    this.tagList = tagList;
    this.tvExpand = tvExpand;
    this.typeListCustom = typeListCustom;
  }

  @Override
  @NonNull
  public ThemeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutClassifyHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutClassifyHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. The addView below does the attaching and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutRes2.layout_classify_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutClassifyHeadBinding bind(@NonNull View rootView) {
    // The ID of the last lookup is kept so a missing view can be reported by name.
    int id;
    // The fourteen lookups follow ID name order, from brand_list to type_list_custom. For example,
    // if hot_list and tag_list are both absent, the block breaks at hot_list, the eighth lookup,
    // and tag_list is never checked.
    missingId: {
      id = ViewIds.brand_list;
      RecyclerView brandList = ViewBindings.findChildViewById(rootView, id);
      if (brandList == null) {
        break missingId;
      }

      id = ViewIds.brand_title;
      TextView brandTitle = ViewBindings.findChildViewById(rootView, id);
      if (brandTitle == null) {
        break missingId;
      }

      id = ViewIds.classify_indicator;
      ClassifyIndicatorView classifyIndicator = ViewBindings.findChildViewById(rootView, id);
      if (classifyIndicator == null) {
        break missingId;
      }

      id = ViewIds.custom_layout;
      LinearLayout customLayout = ViewBindings.findChildViewById(rootView, id);
      if (customLayout == null) {
        break missingId;
      }

      id = ViewIds.expand_button;
      LinearLayout expandButton = ViewBindings.findChildViewById(rootView, id);
      if (expandButton == null) {
        break missingId;
      }

      id = ViewIds.expand_layout;
      LinearLayout expandLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandLayout == null) {
        break missingId;
      }

      id = ViewIds.finish_list;
      RecyclerView finishList = ViewBindings.findChildViewById(rootView, id);
      if (finishList == null) {
        break missingId;
      }

      id = ViewIds.hot_list;
      RecyclerView hotList = ViewBindings.findChildViewById(rootView, id);
      if (hotList == null) {
        break missingId;
      }

      id = ViewIds.img_expand;
      ImageView imgExpand = ViewBindings.findChildViewById(rootView, id);
      if (imgExpand == null) {
        break missingId;
      }

      id = ViewIds.nation_list;
      RecyclerView nationList = ViewBindings.findChildViewById(rootView, id);
      if (nationList == null) {
        break missingId;
      }

      id = ViewIds.pay_list;
      RecyclerView payList = ViewBindings.findChildViewById(rootView, id);
      if (payList == null) {
        break missingId;
      }

      id = ViewIds.tag_list;
      RecyclerView tagList = ViewBindings.findChildViewById(rootView, id);
      if (tagList == null) {
        break missingId;
      }

      id = ViewIds.tv_expand;
      TextView tvExpand = ViewBindings.findChildViewById(rootView, id);
      if (tvExpand == null) {
        break missingId;
      }

      id = ViewIds.type_list_custom;
      RecyclerView typeListCustom = ViewBindings.findChildViewById(rootView, id);
      if (typeListCustom == null) {
        break missingId;
      }

      // The cast to ThemeLinearLayout runs only after all fourteen children are found, so a wrong
      // root type throws ClassCastException, not the missing-view error.
      return new LayoutClassifyHeadBinding((ThemeLinearLayout) rootView, brandList, brandTitle,
          classifyIndicator, customLayout, expandButton, expandLayout, finishList, hotList,
          imgExpand, nationList, payList, tagList, tvExpand, typeListCustom);
    }
    // getResourceName turns the stored int ID into its full resource name in package:type/entry
    // form, which is then added to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
