/*
 * Binds the views of the bookshelf_cartoon_item layout to typed fields, so callers reach each
 * child without looking it up themselves. Both inflate overloads build the view tree and pass its
 * root to bind. bind looks up sixteen child views by id in a fixed order and hands them, with the
 * root cast to ConstraintLayout, to the private constructor. The finished object only holds final
 * references, and a missing child makes bind throw rather than return a partial binding.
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

import com.airbnb.lottie.LottieAnimationView;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.RoundImageView;

public final class BookshelfCartoonItemBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which is how the ViewBinding interface hands
   * out the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final LinearLayout editLayout;

  @NonNull
  public final TextView episodesMsg;

  @NonNull
  public final TextView flag;

  @NonNull
  public final TextView history;

  @NonNull
  public final ImageView invalidIcon;

  @NonNull
  public final ImageView likeIcon;

  @NonNull
  public final LottieAnimationView likeLottie;

  @NonNull
  public final ImageView likeLottieIcon;

  @NonNull
  public final TextView likeText;

  @NonNull
  public final View maskView;

  @NonNull
  public final RoundImageView pic;

  @NonNull
  public final ImageView selectIcon;

  @NonNull
  public final View shadow;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView videoIcon;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each field is assigned
   * once and is never null.
   */
  private BookshelfCartoonItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView desc,
      @NonNull LinearLayout editLayout, @NonNull TextView episodesMsg, @NonNull TextView flag,
      @NonNull TextView history, @NonNull ImageView invalidIcon, @NonNull ImageView likeIcon,
      @NonNull LottieAnimationView likeLottie, @NonNull ImageView likeLottieIcon,
      @NonNull TextView likeText, @NonNull View maskView, @NonNull RoundImageView pic,
      @NonNull ImageView selectIcon, @NonNull View shadow, @NonNull TextView title,
      @NonNull ImageView videoIcon) {
    this.rootView = rootView;
    this.desc = desc;
    this.editLayout = editLayout;
    this.episodesMsg = episodesMsg;
    this.flag = flag;
    this.history = history;
    this.invalidIcon = invalidIcon;
    this.likeIcon = likeIcon;
    this.likeLottie = likeLottie;
    this.likeLottieIcon = likeLottieIcon;
    this.likeText = likeText;
    this.maskView = maskView;
    this.pic = pic;
    this.selectIcon = selectIcon;
    this.shadow = shadow;
    this.title = title;
    this.videoIcon = videoIcon;
  }

  /**
   * Returns the same ConstraintLayout that bind received, so this is the view to add to a
   * container or return as the item view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's own layout_ attributes get no parent to be resolved
   * against; use the three-argument overload when the item goes into a list or other container.
   */
  @NonNull
  public static BookshelfCartoonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates detached and passes parent only so the root's layout attributes are resolved
   * against it. It then adds the root itself when attachToParent is true, which needs a non-null
   * parent because addView is called on it directly. For example, inflate(inflater, list, false)
   * gives a binding whose root is not yet inside list.
   */
  @NonNull
  public static BookshelfCartoonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.bookshelf_cartoon_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookshelfCartoonItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the view it was
    // looking for, and only a full run reaches the return inside. Lookups follow this order, so
    // when several views are missing the earliest one is reported; a layout lacking both history
    // and title reports history.
    missingId: {
      id = ViewIds.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = ViewIds.edit_layout;
      LinearLayout editLayout = ViewBindings.findChildViewById(rootView, id);
      if (editLayout == null) {
        break missingId;
      }

      id = ViewIds.episodes_msg;
      TextView episodesMsg = ViewBindings.findChildViewById(rootView, id);
      if (episodesMsg == null) {
        break missingId;
      }

      id = ViewIds.flag;
      TextView flag = ViewBindings.findChildViewById(rootView, id);
      if (flag == null) {
        break missingId;
      }

      id = ViewIds.history;
      TextView history = ViewBindings.findChildViewById(rootView, id);
      if (history == null) {
        break missingId;
      }

      id = ViewIds.invalid_icon;
      ImageView invalidIcon = ViewBindings.findChildViewById(rootView, id);
      if (invalidIcon == null) {
        break missingId;
      }

      id = ViewIds.like_icon;
      ImageView likeIcon = ViewBindings.findChildViewById(rootView, id);
      if (likeIcon == null) {
        break missingId;
      }

      id = ViewIds.like_lottie;
      LottieAnimationView likeLottie = ViewBindings.findChildViewById(rootView, id);
      if (likeLottie == null) {
        break missingId;
      }

      id = ViewIds.like_lottie_icon;
      ImageView likeLottieIcon = ViewBindings.findChildViewById(rootView, id);
      if (likeLottieIcon == null) {
        break missingId;
      }

      id = ViewIds.like_text;
      TextView likeText = ViewBindings.findChildViewById(rootView, id);
      if (likeText == null) {
        break missingId;
      }

      id = ViewIds.mask_view;
      View maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = ViewIds.pic;
      RoundImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      id = ViewIds.select_icon;
      ImageView selectIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectIcon == null) {
        break missingId;
      }

      id = ViewIds.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.video_icon;
      ImageView videoIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoIcon == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; any other root type
      // fails here with a ClassCastException.
      return new BookshelfCartoonItemBinding((ConstraintLayout) rootView, desc, editLayout,
          episodesMsg, flag, history, invalidIcon, likeIcon, likeLottie, likeLottieIcon, likeText,
          maskView, pic, selectIcon, shadow, title, videoIcon);
    }
    // Reached only through a break. The numeric id is turned back into its resource name so that
    // the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
