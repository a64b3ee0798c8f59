/*
 * Wraps an inflated drama header layout (a LinearLayout root holding an album image, a title,
 * introduction text, a horizontal tag strip and a same-series section) and exposes each of those
 * views as a field. Both inflate overloads end in bind. bind looks up every required child by id
 * and fails fast with the id's resource name if any is absent. Otherwise it builds the binding
 * through the private constructor, so callers never hold a partly filled instance.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.InlineExpandTextView;
import com.qq.ac.android.view.RoundImageView;

public final class ItemDramaHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout clSameSeries;

  @NonNull
  public final RoundImageView ivAlbum;

  @NonNull
  public final LinearLayout llTags;

  @NonNull
  public final HorizontalScrollView rlcTagsView;

  @NonNull
  public final InlineExpandTextView tvIntroduceInfo;

  @NonNull
  public final TextView tvSameSeriesTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so that bind is the only way to build an instance, and bind calls it only once all
   * seven child views were found.
   */
  private ItemDramaHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout clSameSeries, @NonNull RoundImageView ivAlbum,
      @NonNull LinearLayout llTags, @NonNull HorizontalScrollView rlcTagsView,
      @NonNull InlineExpandTextView tvIntroduceInfo, @NonNull TextView tvSameSeriesTitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clSameSeries = clSameSeries;
    this.ivAlbum = ivAlbum;
    this.llTags = llTags;
    this.rlcTagsView = rlcTagsView;
    this.tvIntroduceInfo = tvIntroduceInfo;
    this.tvSameSeriesTitle = tvSameSeriesTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDramaHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDramaHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attaching is off here, so the inflater can use the parent for
    // layout params while returning the layout's own root rather than the parent. Attaching
    // happens just below if asked, which needs a non-null parent or addView throws
    // NullPointerException.
    View root = inflater.inflate(LayoutRes2.item_drama_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDramaHeaderBinding bind(@NonNull View rootView) {
    // Holds the id of the last lookup, so when a lookup fails and the labeled block is left early
    // the exception below names exactly that view.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first miss; for example, if cl_same_series is
      // present but iv_album is not, id is still iv_album when the block breaks, and only that one
      // is reported.
      id = ViewIds.cl_same_series;
      LinearLayout clSameSeries = ViewBindings.findChildViewById(rootView, id);
      if (clSameSeries == null) {
        break missingId;
      }

      id = ViewIds.iv_album;
      RoundImageView ivAlbum = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbum == null) {
        break missingId;
      }

      id = ViewIds.ll_tags;
      LinearLayout llTags = ViewBindings.findChildViewById(rootView, id);
      if (llTags == null) {
        break missingId;
      }

      id = ViewIds.rlc_tags_view;
      HorizontalScrollView rlcTagsView = ViewBindings.findChildViewById(rootView, id);
      if (rlcTagsView == null) {
        break missingId;
      }

      id = ViewIds.tv_introduce_info;
      InlineExpandTextView tvIntroduceInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroduceInfo == null) {
        break missingId;
      }

      id = ViewIds.tv_same_series_title;
      TextView tvSameSeriesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSameSeriesTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null; the root cast comes after them, so
      // a wrong root type surfaces as ClassCastException rather than a missing-id error.
      return new ItemDramaHeaderBinding((LinearLayout) rootView, clSameSeries, ivAlbum, llTags,
          rlcTagsView, tvIntroduceInfo, tvSameSeriesTitle, tvTitle);
    }
    // getResourceName turns the numeric id into its "package:type/entry" name, giving a readable
    // message such as one ending in id/iv_album.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
