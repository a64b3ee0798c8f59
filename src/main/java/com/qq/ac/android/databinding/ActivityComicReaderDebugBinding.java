/*
 * Binds the comic reader debug layout, whose root is a ConstraintLayout, to two buttons, five
 * EditText inputs, five TextViews and a RecyclerView. inflate creates the view tree and passes it
 * to bind. bind looks up the thirteen required ids in a fixed order and builds the binding only
 * when every one is present. Otherwise it throws a NullPointerException naming the first id it did
 * not find.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;

public final class ActivityComicReaderDebugBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the view with id btn_read_pay, so the field name and the layout id differ;
   * searching the layout for the field's name will not find this button.
   */
  @NonNull
  public final Button btnEvroVik;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final EditText editTextChapterId;

  @NonNull
  public final EditText editTextComicId;

  @NonNull
  public final EditText editTextSeqNo;

  @NonNull
  public final EditText editTextVolumeId;

  /**
   * Filled from the edit_type id; it is an EditText like the four editText fields, so all five
   * inputs are read the same way.
   */
  @NonNull
  public final EditText editType;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView tvChapterId;

  @NonNull
  public final TextView tvComicId;

  @NonNull
  public final TextView tvSeqNo;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvVolumeId;

  /**
   * Only copies the thirteen references and the root, with no checks of its own, because bind has
   * already confirmed each one exists.
   */
  private ActivityComicReaderDebugBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnEvroVik, @NonNull Button btnStart, @NonNull EditText editTextChapterId,
      @NonNull EditText editTextComicId, @NonNull EditText editTextSeqNo,
      @NonNull EditText editTextVolumeId, @NonNull EditText editType,
      @NonNull RecyclerView recyclerview, @NonNull TextView tvChapterId, @NonNull TextView tvComicId,
      @NonNull TextView tvSeqNo, @NonNull TextView tvType, @NonNull TextView tvVolumeId) {
    this.rootView = rootView;
    this.btnEvroVik = btnEvroVik;
    this.btnStart = btnStart;
    this.editTextChapterId = editTextChapterId;
    this.editTextComicId = editTextComicId;
    this.editTextSeqNo = editTextSeqNo;
    this.editTextVolumeId = editTextVolumeId;
    this.editType = editType;
    this.recyclerview = recyclerview;
    this.tvChapterId = tvChapterId;
    this.tvComicId = tvComicId;
    this.tvSeqNo = tvSeqNo;
    this.tvType = tvType;
    this.tvVolumeId = tvVolumeId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityComicReaderDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityComicReaderDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while false keeps the view unattached; the addView that
    // follows does the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutRes2.activity_comic_reader_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The same lookups run whether or not the view was attached to a parent.
    return bind(root);
  }

  @NonNull
  public static ActivityComicReaderDebugBinding bind(@NonNull View rootView) {
    // Always holds the last id tried, so the error path reports the exact view that was missing.
    int id;
    // Every failed lookup leaves this labeled block early for the throw below; reaching the return
    // means all thirteen views were found.
    missingId: {
      // Because this lookup runs first, a layout without btn_read_pay fails here, and the message
      // names btn_read_pay rather than the field btnEvroVik.
      id = ViewIds.btn_read_pay;
      Button btnEvroVik = ViewBindings.findChildViewById(rootView, id);
      if (btnEvroVik == null) {
        break missingId;
      }

      id = ViewIds.btn_start;
      Button btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = ViewIds.edit_text_chapter_id;
      EditText editTextChapterId = ViewBindings.findChildViewById(rootView, id);
      if (editTextChapterId == null) {
        break missingId;
      }

      id = ViewIds.edit_text_comic_id;
      EditText editTextComicId = ViewBindings.findChildViewById(rootView, id);
      if (editTextComicId == null) {
        break missingId;
      }

      id = ViewIds.edit_text_seq_no;
      EditText editTextSeqNo = ViewBindings.findChildViewById(rootView, id);
      if (editTextSeqNo == null) {
        break missingId;
      }

      id = ViewIds.edit_text_volume_id;
      EditText editTextVolumeId = ViewBindings.findChildViewById(rootView, id);
      if (editTextVolumeId == null) {
        break missingId;
      }

      id = ViewIds.edit_type;
      EditText editType = ViewBindings.findChildViewById(rootView, id);
      if (editType == null) {
        break missingId;
      }

      id = ViewIds.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = ViewIds.tv_chapter_id;
      TextView tvChapterId = ViewBindings.findChildViewById(rootView, id);
      if (tvChapterId == null) {
        break missingId;
      }

      id = ViewIds.tv_comic_id;
      TextView tvComicId = ViewBindings.findChildViewById(rootView, id);
      if (tvComicId == null) {
        break missingId;
      }

      id = ViewIds.tv_seq_no;
      TextView tvSeqNo = ViewBindings.findChildViewById(rootView, id);
      if (tvSeqNo == null) {
        break missingId;
      }

      id = ViewIds.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = ViewIds.tv_volume_id;
      TextView tvVolumeId = ViewBindings.findChildViewById(rootView, id);
      if (tvVolumeId == null) {
        break missingId;
      }

      // The root is cast, not looked up; if rootView is not a ConstraintLayout the cast throws
      // ClassCastException before any binding is made.
      return new ActivityComicReaderDebugBinding((ConstraintLayout) rootView, btnEvroVik, btnStart,
          editTextChapterId, editTextComicId, editTextSeqNo, editTextVolumeId, editType,
          recyclerview, tvChapterId, tvComicId, tvSeqNo, tvType, tvVolumeId);
    }
    // Turns the id into its resource name. For example, if tv_seq_no is absent, the first ten
    // lookups succeed and the message names tv_seq_no, even if tv_type or tv_volume_id are missing
    // as well.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
