/*
 * Binds the views of the sex-select guide layout to typed fields, so callers reach them without
 * doing their own lookups. Both inflate overloads create LayoutRes2.fragment_guide_sex_select and
 * hand its root to bind. bind finds eleven required children by id in a fixed order and builds the
 * instance only after all are found. A missing child stops binding with a NullPointerException
 * naming that id, so a caller gets either a full binding or none. The fields are final and set
 * once in the private constructor, so each instance stays tied to the one view tree it was built
 * from.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class FragmentGuideSexSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowBoy;

  @NonNull
  public final ImageView arrowGirl;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final ImageView imgLeft;

  @NonNull
  public final ImageView imgRight;

  @NonNull
  public final TextView jumpBtn;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tvBoy;

  @NonNull
  public final TextView tvGirl;

  /**
   * Private so instances come only from bind, after every argument has been checked for null.
   */
  private FragmentGuideSexSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowBoy, @NonNull ImageView arrowGirl, @NonNull ImageView bg,
      @NonNull ImageView imgLeft, @NonNull ImageView imgRight, @NonNull TextView jumpBtn,
      @NonNull TextView tv1, @NonNull TextView tv2, @NonNull TextView tv3, @NonNull TextView tvBoy,
      @NonNull TextView tvGirl) {
    this.rootView = rootView;
    this.arrowBoy = arrowBoy;
    this.arrowGirl = arrowGirl;
    this.bg = bg;
    this.imgLeft = imgLeft;
    this.imgRight = imgRight;
    this.jumpBtn = jumpBtn;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tvBoy = tvBoy;
    this.tvGirl = tvGirl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuideSexSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuideSexSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's root rather than parent, which is
    // what bind needs; a non-null parent still supplies the root's layout params.
    View root = inflater.inflate(LayoutRes2.fragment_guide_sex_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding follows the attach, so a missing child throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentGuideSexSelectBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in field order and stop at the first null: if arrow_boy and arrow_girl resolve
    // but bg does not, img_left onward are never tried and id holds ViewIds.bg.
    missingId: {
      id = ViewIds.arrow_boy;
      ImageView arrowBoy = ViewBindings.findChildViewById(rootView, id);
      if (arrowBoy == null) {
        break missingId;
      }

      id = ViewIds.arrow_girl;
      ImageView arrowGirl = ViewBindings.findChildViewById(rootView, id);
      if (arrowGirl == null) {
        break missingId;
      }

      id = ViewIds.bg;
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = ViewIds.img_left;
      ImageView imgLeft = ViewBindings.findChildViewById(rootView, id);
      if (imgLeft == null) {
        break missingId;
      }

      id = ViewIds.img_right;
      ImageView imgRight = ViewBindings.findChildViewById(rootView, id);
      if (imgRight == null) {
        break missingId;
      }

      id = ViewIds.jump_btn;
      TextView jumpBtn = ViewBindings.findChildViewById(rootView, id);
      if (jumpBtn == null) {
        break missingId;
      }

      id = ViewIds.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = ViewIds.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = ViewIds.tv3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = ViewIds.tv_boy;
      TextView tvBoy = ViewBindings.findChildViewById(rootView, id);
      if (tvBoy == null) {
        break missingId;
      }

      id = ViewIds.tv_girl;
      TextView tvGirl = ViewBindings.findChildViewById(rootView, id);
      if (tvGirl == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or this cast throws ClassCastException instead
      // of the missing-view error.
      return new FragmentGuideSexSelectBinding((ConstraintLayout) rootView, arrowBoy, arrowGirl,
          bg, imgLeft, imgRight, jumpBtn, tv1, tv2, tv3, tvBoy, tvGirl);
    }
    // Reached only by a break; getResourceName gives the id as a package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
