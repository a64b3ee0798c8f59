/*
 * Binds the layout resource activity_test_read_pay, a LinearLayout root holding seventeen TextView
 * buttons and an inner LinearLayout, and exposes each as a non-null final field. Both inflate
 * overloads funnel into bind, which resolves the eighteen children one by one in a fixed order and
 * gives up at the first missing one with an exception naming its resource. The private constructor
 * only stores what bind found.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class ActivityTestEvroVikBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The buttons are declared in string order of their names, not numeric order, so btn10 through
   * btn17 sit between btn1 and btn2; the constructor parameters and the bind call follow the same
   * order.
   */
  @NonNull
  public final TextView btn1;

  @NonNull
  public final TextView btn10;

  @NonNull
  public final TextView btn11;

  @NonNull
  public final TextView btn12;

  @NonNull
  public final TextView btn13;

  @NonNull
  public final TextView btn14;

  @NonNull
  public final TextView btn15;

  @NonNull
  public final TextView btn16;

  @NonNull
  public final TextView btn17;

  @NonNull
  public final TextView btn2;

  @NonNull
  public final TextView btn3;

  @NonNull
  public final TextView btn4;

  @NonNull
  public final TextView btn5;

  @NonNull
  public final TextView btn6;

  @NonNull
  public final TextView btn7;

  @NonNull
  public final TextView btn8;

  @NonNull
  public final TextView btn9;

  @NonNull
  public final LinearLayout viewLayout;

  /**
   * Parameters are positional and mostly TextView, so reordering them here or in bind would still
   * compile yet wire, say, the btn_2 view into btn10 without any error.
   */
  private ActivityTestEvroVikBinding(@NonNull LinearLayout rootView, @NonNull TextView btn1,
      @NonNull TextView btn10, @NonNull TextView btn11, @NonNull TextView btn12,
      @NonNull TextView btn13, @NonNull TextView btn14, @NonNull TextView btn15,
      @NonNull TextView btn16, @NonNull TextView btn17, @NonNull TextView btn2,
      @NonNull TextView btn3, @NonNull TextView btn4, @NonNull TextView btn5,
      @NonNull TextView btn6, @NonNull TextView btn7, @NonNull TextView btn8,
      @NonNull TextView btn9, @NonNull LinearLayout viewLayout) {
    this.rootView = rootView;
    this.btn1 = btn1;
    this.btn10 = btn10;
    this.btn11 = btn11;
    this.btn12 = btn12;
    this.btn13 = btn13;
    this.btn14 = btn14;
    this.btn15 = btn15;
    this.btn16 = btn16;
    this.btn17 = btn17;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.btn4 = btn4;
    this.btn5 = btn5;
    this.btn6 = btn6;
    this.btn7 = btn7;
    this.btn8 = btn8;
    this.btn9 = btn9;
    this.viewLayout = viewLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestEvroVikBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestEvroVikBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachment, when requested, happens through addView,
    // so the binding's root is the inflated view and not the parent. A null parent with
    // attachToParent true throws.
    View root = inflater.inflate(LayoutRes2.activity_test_read_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestEvroVikBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup so that, after a break out of missingId, it names the
    // view that could not be found.
    int id;
    missingId: {
      // Lookups run in the same string order as the fields; if btn_1 and btn_10 exist but btn_11
      // does not, bind stops at btn_11 and the later IDs are never checked.
      id = ViewIds.btn_1;
      TextView btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = ViewIds.btn_10;
      TextView btn10 = ViewBindings.findChildViewById(rootView, id);
      if (btn10 == null) {
        break missingId;
      }

      id = ViewIds.btn_11;
      TextView btn11 = ViewBindings.findChildViewById(rootView, id);
      if (btn11 == null) {
        break missingId;
      }

      id = ViewIds.btn_12;
      TextView btn12 = ViewBindings.findChildViewById(rootView, id);
      if (btn12 == null) {
        break missingId;
      }

      id = ViewIds.btn_13;
      TextView btn13 = ViewBindings.findChildViewById(rootView, id);
      if (btn13 == null) {
        break missingId;
      }

      id = ViewIds.btn_14;
      TextView btn14 = ViewBindings.findChildViewById(rootView, id);
      if (btn14 == null) {
        break missingId;
      }

      id = ViewIds.btn_15;
      TextView btn15 = ViewBindings.findChildViewById(rootView, id);
      if (btn15 == null) {
        break missingId;
      }

      id = ViewIds.btn_16;
      TextView btn16 = ViewBindings.findChildViewById(rootView, id);
      if (btn16 == null) {
        break missingId;
      }

      id = ViewIds.btn_17;
      TextView btn17 = ViewBindings.findChildViewById(rootView, id);
      if (btn17 == null) {
        break missingId;
      }

      id = ViewIds.btn_2;
      TextView btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      id = ViewIds.btn_3;
      TextView btn3 = ViewBindings.findChildViewById(rootView, id);
      if (btn3 == null) {
        break missingId;
      }

      id = ViewIds.btn_4;
      TextView btn4 = ViewBindings.findChildViewById(rootView, id);
      if (btn4 == null) {
        break missingId;
      }

      id = ViewIds.btn_5;
      TextView btn5 = ViewBindings.findChildViewById(rootView, id);
      if (btn5 == null) {
        break missingId;
      }

      id = ViewIds.btn_6;
      TextView btn6 = ViewBindings.findChildViewById(rootView, id);
      if (btn6 == null) {
        break missingId;
      }

      id = ViewIds.btn_7;
      TextView btn7 = ViewBindings.findChildViewById(rootView, id);
      if (btn7 == null) {
        break missingId;
      }

      id = ViewIds.btn_8;
      TextView btn8 = ViewBindings.findChildViewById(rootView, id);
      if (btn8 == null) {
        break missingId;
      }

      id = ViewIds.btn_9;
      TextView btn9 = ViewBindings.findChildViewById(rootView, id);
      if (btn9 == null) {
        break missingId;
      }

      id = ViewIds.view_layout;
      // The inner layout is looked up by ID like the buttons, unlike the root, which is taken
      // directly from rootView and cast.
      LinearLayout viewLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewLayout == null) {
        break missingId;
      }

      // The cast requires the inflated or supplied root to be a LinearLayout; any other root type
      // throws ClassCastException here, after all lookups have succeeded.
      return new ActivityTestEvroVikBinding((LinearLayout) rootView, btn1, btn10, btn11, btn12,
          btn13, btn14, btn15, btn16, btn17, btn2, btn3, btn4, btn5, btn6, btn7, btn8,
          btn9, viewLayout);
    }
    // getResourceName turns the numeric ID into its full resource name for the message, for
    // example the package-qualified id entry for btn_11 in the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
