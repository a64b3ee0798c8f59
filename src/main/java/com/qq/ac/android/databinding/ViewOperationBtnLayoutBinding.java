/*
 * Gives typed access to a layout holding the single_btn views, the two_btn views and a line view,
 * all under a ConstraintLayout root. Inflation creates the root detached, optionally adds it to a
 * parent and passes it to bind. bind resolves all eleven children by id in a fixed order. It
 * builds the binding only when every one of them is present, so removing any of these ids from the
 * layout makes every bind call throw.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.uistandard.text.T12TextView;

public final class ViewOperationBtnLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so the lookup accepts whatever widget carries the line id.
   */
  @NonNull
  public final View line;

  @NonNull
  public final ImageView singleBtnImage;

  /**
   * Found by id like the other children. The root is kept separately in rootView and is never one
   * of these fields.
   */
  @NonNull
  public final ConstraintLayout singleBtnLayout;

  /**
   * If a view with this id has another class, the assignment throws ClassCastException instead of
   * the missing-view exception.
   */
  @NonNull
  public final T12TextView singleBtnText;

  @NonNull
  public final ImageView twoBtnImage1;

  @NonNull
  public final ImageView twoBtnImage2;

  /**
   * Looked up from the root like its numbered siblings. bind never searches inside one child for
   * another, so the nesting of these containers in the layout can change without affecting
   * binding.
   */
  @NonNull
  public final ConstraintLayout twoBtnLayout;

  @NonNull
  public final ConstraintLayout twoBtnLayout1;

  @NonNull
  public final ConstraintLayout twoBtnLayout2;

  @NonNull
  public final T12TextView twoBtnText1;

  @NonNull
  public final T12TextView twoBtnText2;

  private ViewOperationBtnLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View line,
      @NonNull ImageView singleBtnImage, @NonNull ConstraintLayout singleBtnLayout,
      @NonNull T12TextView singleBtnText, @NonNull ImageView twoBtnImage1,
      @NonNull ImageView twoBtnImage2, @NonNull ConstraintLayout twoBtnLayout,
      @NonNull ConstraintLayout twoBtnLayout1, @NonNull ConstraintLayout twoBtnLayout2,
      @NonNull T12TextView twoBtnText1, @NonNull T12TextView twoBtnText2) {
    this.rootView = rootView;
    this.line = line;
    this.singleBtnImage = singleBtnImage;
    this.singleBtnLayout = singleBtnLayout;
    this.singleBtnText = singleBtnText;
    this.twoBtnImage1 = twoBtnImage1;
    this.twoBtnImage2 = twoBtnImage2;
    this.twoBtnLayout = twoBtnLayout;
    this.twoBtnLayout1 = twoBtnLayout1;
    this.twoBtnLayout2 = twoBtnLayout2;
    this.twoBtnText1 = twoBtnText1;
    this.twoBtnText2 = twoBtnText2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOperationBtnLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOperationBtnLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params. If attachToParent is true, the root is added
    // afterwards, which requires a non-null parent.
    View root = inflater.inflate(LayoutRes2.view_operation_btn_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOperationBtnLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and stop at the first null, and id still holds that id when
    // control leaves the block. For example, a layout missing only two_btn_text_2 fails after ten
    // successful lookups, and the message names two_btn_text_2.
    missingId: {
      id = ViewIds.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = ViewIds.single_btn_image;
      ImageView singleBtnImage = ViewBindings.findChildViewById(rootView, id);
      if (singleBtnImage == null) {
        break missingId;
      }

      id = ViewIds.single_btn_layout;
      ConstraintLayout singleBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (singleBtnLayout == null) {
        break missingId;
      }

      id = ViewIds.single_btn_text;
      T12TextView singleBtnText = ViewBindings.findChildViewById(rootView, id);
      if (singleBtnText == null) {
        break missingId;
      }

      id = ViewIds.two_btn_image_1;
      ImageView twoBtnImage1 = ViewBindings.findChildViewById(rootView, id);
      if (twoBtnImage1 == null) {
        break missingId;
      }

      id = ViewIds.two_btn_image_2;
      ImageView twoBtnImage2 = ViewBindings.findChildViewById(rootView, id);
      if (twoBtnImage2 == null) {
        break missingId;
      }

      id = ViewIds.two_btn_layout;
      ConstraintLayout twoBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (twoBtnLayout == null) {
        break missingId;
      }

      id = ViewIds.two_btn_layout_1;
      ConstraintLayout twoBtnLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (twoBtnLayout1 == null) {
        break missingId;
      }

      id = ViewIds.two_btn_layout_2;
      ConstraintLayout twoBtnLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (twoBtnLayout2 == null) {
        break missingId;
      }

      id = ViewIds.two_btn_text_1;
      T12TextView twoBtnText1 = ViewBindings.findChildViewById(rootView, id);
      if (twoBtnText1 == null) {
        break missingId;
      }

      id = ViewIds.two_btn_text_2;
      T12TextView twoBtnText2 = ViewBindings.findChildViewById(rootView, id);
      if (twoBtnText2 == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The cast requires the root to be a
      // ConstraintLayout.
      return new ViewOperationBtnLayoutBinding((ConstraintLayout) rootView, line, singleBtnImage,
          singleBtnLayout, singleBtnText, twoBtnImage1, twoBtnImage2, twoBtnLayout, twoBtnLayout1,
          twoBtnLayout2, twoBtnText1, twoBtnText2);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
