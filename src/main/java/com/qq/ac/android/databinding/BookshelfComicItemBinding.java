/*
 * Holds typed references to the thirteen children of the bookshelf_comic_item layout under a
 * ConstraintLayout root, mixing platform widgets, a Lottie animation view and app-specific image
 * and tag views. inflate creates the view tree and always routes it through bind, which finds each
 * child by id in a fixed order and either returns a fully populated holder or throws naming the
 * first id not found. All fields are final and set once by the private constructor, so a holder
 * never switches to another view tree.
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
import com.qq.ac.android.view.BookShelfTagView;
import com.qq.ac.android.view.RoundImageView;

public final class BookshelfComicItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as the app's RoundImageView; bind asks findChildViewById for that type, so a layout
   * whose cover child is another view class fails with ClassCastException at that assignment.
   */
  @NonNull
  public final RoundImageView cover;

  @NonNull
  public final TextView desc;

  @NonNull
  public final LinearLayout editLayout;

  @NonNull
  public final TextView flag;

  @NonNull
  public final ImageView invalidIcon;

  @NonNull
  public final ImageView likeIcon;

  /**
   * Typed as the Lottie library's view class so callers can drive its animation without casting.
   */
  @NonNull
  public final LottieAnimationView likeLottie;

  @NonNull
  public final ImageView likeLottieIcon;

  @NonNull
  public final TextView likeText;

  @NonNull
  public final View maskView;

  @NonNull
  public final ImageView selectIcon;

  @NonNull
  public final BookShelfTagView tag;

  @NonNull
  public final TextView title;

  /**
   * Private and fed only by bind, which has already null-checked all thirteen views, so every
   * public field is non-null as annotated.
   */
  private BookshelfComicItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView cover, @NonNull TextView desc, @NonNull LinearLayout editLayout,
      @NonNull TextView flag, @NonNull ImageView invalidIcon, @NonNull ImageView likeIcon,
      @NonNull LottieAnimationView likeLottie, @NonNull ImageView likeLottieIcon,
      @NonNull TextView likeText, @NonNull View maskView, @NonNull ImageView selectIcon,
      @NonNull BookShelfTagView tag, @NonNull TextView title) {
    this.rootView = rootView;
    this.cover = cover;
    this.desc = desc;
    this.editLayout = editLayout;
    this.flag = flag;
    this.invalidIcon = invalidIcon;
    this.likeIcon = likeIcon;
    this.likeLottie = likeLottie;
    this.likeLottieIcon = likeLottieIcon;
    this.likeText = likeText;
    this.maskView = maskView;
    this.selectIcon = selectIcon;
    this.tag = tag;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookshelfComicItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookshelfComicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the item's own root; with a parent it still
    // takes that parent's layout params, and addView attaches it only when asked.
    View root = inflater.inflate(LayoutRes2.bookshelf_comic_item, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here with NullPointerException; the
      // one-argument inflate avoids this by passing false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookshelfComicItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      // Children are checked from cover first to title last, so only the first absent one is
      // reported; e.g. with cover, desc and edit_layout present and flag absent, id is
      // ViewIds.flag when the block is left and the remaining nine ids are never looked up.
      id = ViewIds.cover;
      RoundImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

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

      id = ViewIds.flag;
      TextView flag = ViewBindings.findChildViewById(rootView, id);
      if (flag == null) {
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

      id = ViewIds.select_icon;
      ImageView selectIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectIcon == null) {
        break missingId;
      }

      id = ViewIds.tag;
      BookShelfTagView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout, matching getRoot's return
      // type.
      return new BookshelfComicItemBinding((ConstraintLayout) rootView, cover, desc, editLayout,
          flag, invalidIcon, likeIcon, likeLottie, likeLottieIcon, likeText, maskView, selectIcon,
          tag, title);
    }
    // Only reached by a break; the message carries the resource name of the id left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
