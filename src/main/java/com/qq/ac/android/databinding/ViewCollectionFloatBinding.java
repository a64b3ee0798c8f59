/*
 * Binds the nine child views of the view_collection_float layout to public final fields so callers
 * reach them without repeated lookups. inflate adds the layout's views straight into the given
 * parent and then binds against that parent, so the parent itself becomes the root this binding
 * returns. bind looks each child up under the root in a fixed order and builds the binding only
 * when every one is found; otherwise it throws, naming the first missing id. Instances do not
 * change after construction.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

import java.util.Objects;

import org.libpag.PAGView;

public final class ViewCollectionFloatBinding implements ViewBinding {
  /**
   * The view passed to bind; when created through inflate this is the caller's parent, not a view
   * from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout floatCollectionLayout;

  @NonNull
  public final LinearLayout floatLayout;

  @NonNull
  public final LinearLayout floatLayoutSmall;

  @NonNull
  public final ImageView ivCollect;

  @NonNull
  public final ImageView ivCollectSmall;

  @NonNull
  public final PAGView left;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView tvCollect;

  @NonNull
  public final TextView tvCollectSmall;

  /**
   * Reached only from bind once every lookup has succeeded, so none of the public fields is null.
   */
  private ViewCollectionFloatBinding(@NonNull View rootView,
      @NonNull LinearLayout floatCollectionLayout, @NonNull LinearLayout floatLayout,
      @NonNull LinearLayout floatLayoutSmall, @NonNull ImageView ivCollect,
      @NonNull ImageView ivCollectSmall, @NonNull PAGView left, @NonNull TextView text,
      @NonNull TextView tvCollect, @NonNull TextView tvCollectSmall) {
    this.rootView = rootView;
    this.floatCollectionLayout = floatCollectionLayout;
    this.floatLayout = floatLayout;
    this.floatLayoutSmall = floatLayoutSmall;
    this.ivCollect = ivCollect;
    this.ivCollectSmall = ivCollectSmall;
    this.left = left;
    this.text = text;
    this.tvCollect = tvCollect;
    this.tvCollectSmall = tvCollectSmall;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCollectionFloatBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the layout's views are added into it and it then serves as
    // the root.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated views to parent, so bind can find them by
    // searching parent.
    inflater.inflate(LayoutRes2.view_collection_float, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewCollectionFloatBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each step stores the id before its lookup, so a break leaves id on the view that was not
    // found; for example, if iv_collect is absent while the three layouts are present, the block
    // exits with id equal to ViewIds.iv_collect and the views after it are never looked up.
    missingId: {
      id = ViewIds.float_collection_layout;
      LinearLayout floatCollectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (floatCollectionLayout == null) {
        break missingId;
      }

      id = ViewIds.float_layout;
      LinearLayout floatLayout = ViewBindings.findChildViewById(rootView, id);
      if (floatLayout == null) {
        break missingId;
      }

      id = ViewIds.float_layout_small;
      LinearLayout floatLayoutSmall = ViewBindings.findChildViewById(rootView, id);
      if (floatLayoutSmall == null) {
        break missingId;
      }

      id = ViewIds.iv_collect;
      ImageView ivCollect = ViewBindings.findChildViewById(rootView, id);
      if (ivCollect == null) {
        break missingId;
      }

      id = ViewIds.iv_collect_small;
      ImageView ivCollectSmall = ViewBindings.findChildViewById(rootView, id);
      if (ivCollectSmall == null) {
        break missingId;
      }

      id = ViewIds.left;
      PAGView left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = ViewIds.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = ViewIds.tv_collect;
      TextView tvCollect = ViewBindings.findChildViewById(rootView, id);
      if (tvCollect == null) {
        break missingId;
      }

      id = ViewIds.tv_collect_small;
      TextView tvCollectSmall = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectSmall == null) {
        break missingId;
      }

      return new ViewCollectionFloatBinding(rootView, floatCollectionLayout, floatLayout,
          floatLayoutSmall, ivCollect, ivCollectSmall, left, text, tvCollect, tvCollectSmall);
    }
    // Reached only after a break; the resource name makes the message readable instead of a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
