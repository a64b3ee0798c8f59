/*
 * Binds the item_user_center_author layout to typed references for four child views, with the root
 * ConstraintLayout also stored as creatorCenter. inflate builds the view tree and passes it to
 * bind; bind checks each child id in turn and throws a NullPointerException naming the first one
 * missing, so a returned binding holds non-null references throughout.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;

public final class ItemUserCenterAuthorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind takes it from the root itself rather than looking it up by id.
   */
  @NonNull
  public final ConstraintLayout creatorCenter;

  @NonNull
  public final TextView description;

  @NonNull
  public final Group group;

  @NonNull
  public final TextView tvCreatorTip;

  @NonNull
  public final TextView tvCreatorTitle;

  private ItemUserCenterAuthorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout creatorCenter, @NonNull TextView description,
      @NonNull Group group, @NonNull TextView tvCreatorTip, @NonNull TextView tvCreatorTitle) {
    this.rootView = rootView;
    this.creatorCenter = creatorCenter;
    this.description = description;
    this.group = group;
    this.tvCreatorTip = tvCreatorTip;
    this.tvCreatorTitle = tvCreatorTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserCenterAuthorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches, so the view is added once, by addView, when attachToParent is
   * true; true with a null parent throws a NullPointerException there.
   */
  @NonNull
  public static ItemUserCenterAuthorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.item_user_center_author, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserCenterAuthorBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can report it.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException rather than with a missing-id error.
      ConstraintLayout creatorCenter = (ConstraintLayout) rootView;

      id = ViewIds.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ViewIds.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = ViewIds.tv_creator_tip;
      TextView tvCreatorTip = ViewBindings.findChildViewById(rootView, id);
      if (tvCreatorTip == null) {
        break missingId;
      }

      id = ViewIds.tv_creator_title;
      TextView tvCreatorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCreatorTitle == null) {
        break missingId;
      }

      return new ItemUserCenterAuthorBinding((ConstraintLayout) rootView, creatorCenter,
          description, group, tvCreatorTip, tvCreatorTitle);
    }
    // id holds whichever of description, group, tv_creator_tip or tv_creator_title returned null
    // first; the lookups after it never ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
