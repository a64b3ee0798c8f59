package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.R;

/**
 * Use the {@link FloatNetProxyBinding#inflate} static method to
 * create a new instance.
 */
public final class FloatNetProxyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView text;

  private FloatNetProxyBinding(@NonNull LinearLayout rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the binding without a parent. Delegates to
   * {@link FloatNetProxyBinding#inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @NonNull
  public static FloatNetProxyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the ViewBinding corresponding to this class into the
   * given parent. Calls {@code parent.addView} if {@code attachToParent} is
   * {@code true}.
   *
   * @param inflater The inflater to use to create the content of the binding
   * @param parent The viewgroup to inflate into
   * @param attachToParent Whether to add the inflated view to parent
   * @return The created binding instance
   */
  @NonNull
  public static FloatNetProxyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at this point. Attaching happens separately, so the
    // returned root is this layout's own view. With attachToParent true, a null parent throws
    // NullPointerException at addView.
    View view = inflater.inflate(R.layout.float_net_proxy, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Creates a new ViewBinding instance corresponding to this class
   * for the given view.
   *
   * @param rootView The view corresponding to this ViewBinding
   * @return The created binding instance
   */
  @NonNull
  public static FloatNetProxyBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before the lookup so that the message below can name it when the view is
    // absent.
    missingId: {
      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a LinearLayout.
      return new FloatNetProxyBinding((LinearLayout) rootView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
