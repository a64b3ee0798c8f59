/*
 * Binds the fourteen child views of the discount type list layout to typed final fields, so
 * callers can reach them without repeated lookups. inflate adds the layout's views directly into a
 * parent the caller supplies and then passes that parent to bind, so the parent itself becomes the
 * root. bind resolves every required ID in a fixed order and builds the binding only once all
 * fourteen are found. The first missing ID aborts with an exception that names that resource.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.PageStateView;

import java.util.Objects;

public final class LayoutDiscountTypeListBinding implements ViewBinding {
  /**
   * Typed as plain View because inflate stores the caller's parent here rather than a view created
   * from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView buttonTitle;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView countDownTime;

  @NonNull
  public final ImageView goIcon;

  @NonNull
  public final PageStateView pageState;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final ImageView surpriseBg;

  @NonNull
  public final View surpriseCenterPoint;

  @NonNull
  public final ImageView surpriseIcon;

  @NonNull
  public final ConstraintLayout surpriseLayout;

  @NonNull
  public final ImageView surprisePic;

  @NonNull
  public final TextView surpriseTitle;

  @NonNull
  public final TextView title;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found.
   */
  private LayoutDiscountTypeListBinding(@NonNull View rootView, @NonNull ImageView back,
      @NonNull TextView buttonTitle, @NonNull TextView confirm, @NonNull TextView countDownTime,
      @NonNull ImageView goIcon, @NonNull PageStateView pageState,
      @NonNull RecyclerView recycler, @NonNull ImageView surpriseBg,
      @NonNull View surpriseCenterPoint, @NonNull ImageView surpriseIcon,
      @NonNull ConstraintLayout surpriseLayout, @NonNull ImageView surprisePic,
      @NonNull TextView surpriseTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.buttonTitle = buttonTitle;
    this.confirm = confirm;
    this.countDownTime = countDownTime;
    this.goIcon = goIcon;
    this.pageState = pageState;
    this.recycler = recycler;
    this.surpriseBg = surpriseBg;
    this.surpriseCenterPoint = surpriseCenterPoint;
    this.surpriseIcon = surpriseIcon;
    this.surpriseLayout = surpriseLayout;
    this.surprisePic = surprisePic;
    this.surpriseTitle = surpriseTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDiscountTypeListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is mandatory here. A null parent fails at this line with a message naming it,
    // rather than deeper inside the inflater.
    Objects.requireNonNull(parent, "parent");
    // With a non-null root and no attach flag, the inflater attaches the inflated views to parent,
    // so bind(parent) below finds them among parent's children.
    inflater.inflate(LayoutRes2.layout_discount_type_list, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutDiscountTypeListBinding bind(@NonNull View rootView) {
    // id always holds the ID currently being looked up. When a lookup fails and breaks out of the
    // labeled block, the code after the block uses it to report which view was missing, so it must
    // be assigned before each lookup.
    int id;
    missingId: {
      id = ViewIds.back;
      // findChildViewById is generic, so its result is cast to the declared type on assignment. A
      // view with this ID but an unrelated class raises ClassCastException instead of the
      // missing-view exception.
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = ViewIds.button_title;
      TextView buttonTitle = ViewBindings.findChildViewById(rootView, id);
      if (buttonTitle == null) {
        break missingId;
      }

      id = ViewIds.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = ViewIds.count_down_time;
      TextView countDownTime = ViewBindings.findChildViewById(rootView, id);
      if (countDownTime == null) {
        break missingId;
      }

      id = ViewIds.go_icon;
      ImageView goIcon = ViewBindings.findChildViewById(rootView, id);
      if (goIcon == null) {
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

      id = ViewIds.surprise_bg;
      ImageView surpriseBg = ViewBindings.findChildViewById(rootView, id);
      if (surpriseBg == null) {
        break missingId;
      }

      id = ViewIds.surprise_center_point;
      // Declared as plain View, so any view class under this ID is accepted; only its presence is
      // required.
      View surpriseCenterPoint = ViewBindings.findChildViewById(rootView, id);
      if (surpriseCenterPoint == null) {
        break missingId;
      }

      id = ViewIds.surprise_icon;
      ImageView surpriseIcon = ViewBindings.findChildViewById(rootView, id);
      if (surpriseIcon == null) {
        break missingId;
      }

      id = ViewIds.surprise_layout;
      ConstraintLayout surpriseLayout = ViewBindings.findChildViewById(rootView, id);
      if (surpriseLayout == null) {
        break missingId;
      }

      id = ViewIds.surprise_pic;
      ImageView surprisePic = ViewBindings.findChildViewById(rootView, id);
      if (surprisePic == null) {
        break missingId;
      }

      id = ViewIds.surprise_title;
      TextView surpriseTitle = ViewBindings.findChildViewById(rootView, id);
      if (surpriseTitle == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null.
      return new LayoutDiscountTypeListBinding(rootView, back, buttonTitle, confirm, countDownTime,
          goIcon, pageState, recycler, surpriseBg, surpriseCenterPoint, surpriseIcon, surpriseLayout,
          surprisePic, surpriseTitle, title);
    }
    // Example: if recycler is absent, id equals ViewIds.recycler when the break happens, so the
    // resource name found for that ID ends the exception message. No binding object exists when
    // this throws.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
