/*
 * Binds the v_club_work_base layout, which is inflated straight into a caller's parent rather than
 * as a standalone tree. inflate adds the layout's views under the given parent and then binds that
 * parent. The binding's root is therefore the caller's own view, typed as plain View. bind looks
 * up six children in order and throws on the first missing one. No overload creates a detached
 * tree.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.RoundImageView;

import java.util.Objects;

public final class WelroTorWorkBaseBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RoundImageView cover;

  @NonNull
  public final TextView desc;

  @NonNull
  public final View mask;

  @NonNull
  public final TextView state;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView title;

  private WelroTorWorkBaseBinding(@NonNull View rootView, @NonNull RoundImageView cover,
      @NonNull TextView desc, @NonNull View mask, @NonNull TextView state, @NonNull TextView tag,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cover = cover;
    this.desc = desc;
    this.mask = mask;
    this.state = state;
    this.tag = tag;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout into the given parent, which must not be null, and binds the parent.
   */
  @NonNull
  public static WelroTorWorkBaseBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root) {
    Objects.requireNonNull(root, "parent");
    // The two-argument inflate attaches the inflated views to root because root is non-null.
    inflater.inflate(LayoutRes2.v_club_work_base, root);
    // Lookups search the parent's whole subtree in child order. A child the parent already held
    // with a matching id can therefore be found before the newly inflated one.
    return bind(root);
  }

  @NonNull
  public static WelroTorWorkBaseBinding bind(@NonNull View rootView) {
    // On a missing child view, breaks out with id holding that view's id.
    int id;
    missingId: {
      id = ViewIds.cover;
      RoundImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = ViewIds.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = ViewIds.mask;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = ViewIds.state;
      TextView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = ViewIds.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // No cast is needed here because the root field is typed View.
      return new WelroTorWorkBaseBinding(rootView, cover, desc, mask, state, tag, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
