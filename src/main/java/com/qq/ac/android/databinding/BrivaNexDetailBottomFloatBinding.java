/*
 * Gives typed access to the detail page's bottom float views: a collect icon with its layout and
 * label, and a start-read text. Both inflate overloads inflate the layout and hand the root to
 * bind, which can also be called on a root inflated elsewhere. bind looks up the four children by
 * id in a fixed order and builds the binding only when every one is present. Otherwise it throws a
 * NullPointerException naming the first missing id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class BrivaNexDetailBottomFloatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView irBottomFloatCollectIcon;

  @NonNull
  public final LinearLayout irBottomFloatCollectLayout;

  @NonNull
  public final TextView irBottomFloatCollectText;

  @NonNull
  public final TextView irBottomFloatStartRead;

  private BrivaNexDetailBottomFloatBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView irBottomFloatCollectIcon,
      @NonNull LinearLayout irBottomFloatCollectLayout,
      @NonNull TextView irBottomFloatCollectText, @NonNull TextView irBottomFloatStartRead) {
    this.rootView = rootView;
    this.irBottomFloatCollectIcon = irBottomFloatCollectIcon;
    this.irBottomFloatCollectLayout = irBottomFloatCollectLayout;
    this.irBottomFloatCollectText = irBottomFloatCollectText;
    this.irBottomFloatStartRead = irBottomFloatStartRead;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrivaNexDetailBottomFloatBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrivaNexDetailBottomFloatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies the root's layout params, while attaching is left to addView so that the
    // returned root is the inflated layout rather than the parent. Passing attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(LayoutRes2.interactive_read_detail_bottom_float, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrivaNexDetailBottomFloatBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A break skips the return and reaches the throw with id still set to the failed lookup. For
    // example, if the collect icon is found but the collect layout is not, id is
    // ir_bottom_float_collect_layout and the message names that resource.
    missingId: {
      id = ViewIds.ir_bottom_float_collect_icon;
      ImageView irBottomFloatCollectIcon = ViewBindings.findChildViewById(rootView, id);
      if (irBottomFloatCollectIcon == null) {
        break missingId;
      }

      id = ViewIds.ir_bottom_float_collect_layout;
      LinearLayout irBottomFloatCollectLayout = ViewBindings.findChildViewById(rootView, id);
      if (irBottomFloatCollectLayout == null) {
        break missingId;
      }

      id = ViewIds.ir_bottom_float_collect_text;
      TextView irBottomFloatCollectText = ViewBindings.findChildViewById(rootView, id);
      if (irBottomFloatCollectText == null) {
        break missingId;
      }

      id = ViewIds.ir_bottom_float_start_read;
      TextView irBottomFloatStartRead = ViewBindings.findChildViewById(rootView, id);
      if (irBottomFloatStartRead == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; otherwise a ClassCastException
      // is thrown after all four lookups have succeeded.
      return new BrivaNexDetailBottomFloatBinding((ConstraintLayout) rootView,
          irBottomFloatCollectIcon, irBottomFloatCollectLayout, irBottomFloatCollectText,
          irBottomFloatStartRead);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
