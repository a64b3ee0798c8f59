/*
 * Wraps the layout_common_edit_text resource. inflate places the layout into a non-null parent and
 * binds that parent as the root, while bind can also be used on any view tree that already holds
 * the layout. Lookup runs through etCommonEditInput, nestedScrollView and tvCommonEditLimitCount
 * in that order, and all three must exist or no binding is produced.
 */
package com.qq.ac.ac_base_component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources4.IdResources;
import resources.LayoutResources;

import java.util.Objects;

/**
 * Instances are created only through bind, which ensures that every public view field is non-null.
 */
public final class LayoutCommonEditTextBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText etCommonEditInput;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextView tvCommonEditLimitCount;

  private LayoutCommonEditTextBinding(@NonNull View rootView, @NonNull EditText etCommonEditInput,
      @NonNull NestedScrollView nestedScrollView, @NonNull TextView tvCommonEditLimitCount) {
    this.rootView = rootView;
    this.etCommonEditInput = etCommonEditInput;
    this.nestedScrollView = nestedScrollView;
    this.tvCommonEditLimitCount = tvCommonEditLimitCount;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked first because parent is both the attach target and the root of the binding; a null
    // fails here with the message "parent".
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(LayoutResources.layout_common_edit_text, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutCommonEditTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = IdResources.etCommonEditInput;
      EditText etCommonEditInput = ViewBindings.findChildViewById(rootView, id);
      if (etCommonEditInput == null) {
        break missingId;
      }

      id = IdResources.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = IdResources.tvCommonEditLimitCount;
      TextView tvCommonEditLimitCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommonEditLimitCount == null) {
        break missingId;
      }

      return new LayoutCommonEditTextBinding(rootView, etCommonEditInput, nestedScrollView,
          tvCommonEditLimitCount);
    }
    // Reached only by a break out of the labelled block, when id holds the lookup that failed.
    // getResourceName turns that id into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
