/*
 * Binds the dialog_edit_video_collection layout to a ConstraintLayout root and four child views:
 * cancel and next texts, a CommonEditText for the name, and a title text. inflate creates the tree
 * and passes it to bind, which looks up each id in turn and throws on the first one it cannot
 * find.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.edit.CommonEditText;

/**
 * ViewBinding view binding for LayoutRes2.dialog_edit_video_collection<br>
 * Layout 4 elements start===>><p>
 * &bull; android.widget.TextView with id = btn_cancel<p>
 * &bull; android.widget.TextView with id = btn_next<p>
 * &bull; com.qq.ac.android.view.edit.CommonEditText with id = et_name<p>
 * &bull; android.widget.TextView with id = tv_title<p>
 * Layout 4 elements end===<br>
 */
public final class DialogEditVideoCollectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final CommonEditText etName;

  @NonNull
  public final TextView tvTitle;

  /**
   * Called only from bind after all four lookups succeed, so every field is non-null.
   */
  private DialogEditVideoCollectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnNext, @NonNull CommonEditText etName,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnNext = btnNext;
    this.etName = etName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditVideoCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditVideoCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root; attaching is done
    // separately, and that needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.dialog_edit_video_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order btn_cancel, btn_next, et_name, tv_title. et_name must be a
   * CommonEditText, or the assignment throws ClassCastException.
   */
  @NonNull
  public static DialogEditVideoCollectionBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = ViewIds.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = ViewIds.btn_next;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = ViewIds.et_name;
      CommonEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after all lookups, so a root of another class fails only
      // here.
      return new DialogEditVideoCollectionBinding((ConstraintLayout) rootView, btnCancel, btnNext,
          etName, tvTitle);
    }
    // Example: if btn_next is missing, btn_cancel is found, id is then ViewIds.btn_next, and that
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
