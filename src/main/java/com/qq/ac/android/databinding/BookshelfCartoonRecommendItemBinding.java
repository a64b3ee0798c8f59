/*
 * Binds the bookshelf_cartoon_recommend_item layout's eight child views to typed fields for quick
 * access. Inflating goes through bind, which resolves each child by id in turn and builds the
 * binding only if all are present. The root is kept as a ConstraintLayout and returned by getRoot.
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

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.bookshelf.cartoon.view.CartoonFavBotton;
import com.qq.ac.android.view.RoundImageView;

public final class BookshelfCartoonRecommendItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView episodesMsg;

  @NonNull
  public final CartoonFavBotton favBtn;

  @NonNull
  public final ImageView flag;

  @NonNull
  public final RoundImageView pic;

  @NonNull
  public final View shadow;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout videoLayout;

  /**
   * Called only from bind once every child has been found, so all fields are non-null from
   * construction on.
   */
  private BookshelfCartoonRecommendItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView desc, @NonNull TextView episodesMsg, @NonNull CartoonFavBotton favBtn,
      @NonNull ImageView flag, @NonNull RoundImageView pic, @NonNull View shadow,
      @NonNull TextView title, @NonNull LinearLayout videoLayout) {
    this.rootView = rootView;
    this.desc = desc;
    this.episodesMsg = episodesMsg;
    this.favBtn = favBtn;
    this.flag = flag;
    this.pic = pic;
    this.shadow = shadow;
    this.title = title;
    this.videoLayout = videoLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching.
   */
  @NonNull
  public static BookshelfCartoonRecommendItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches. When attachToParent is true the root is added to parent afterwards,
   * which requires parent to be non-null.
   */
  @NonNull
  public static BookshelfCartoonRecommendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.bookshelf_cartoon_recommend_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookshelfCartoonRecommendItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // A failed lookup jumps past the return with id set to the view being sought. The order below
    // decides which id is reported when several are missing.
    missingId: {
      id = ViewIds.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = ViewIds.episodes_msg;
      TextView episodesMsg = ViewBindings.findChildViewById(rootView, id);
      if (episodesMsg == null) {
        break missingId;
      }

      id = ViewIds.fav_btn;
      CartoonFavBotton favBtn = ViewBindings.findChildViewById(rootView, id);
      if (favBtn == null) {
        break missingId;
      }

      id = ViewIds.flag;
      // The flag id is read here as an ImageView; if the view in this layout has another type, the
      // assignment throws ClassCastException rather than leaving flag null.
      ImageView flag = ViewBindings.findChildViewById(rootView, id);
      if (flag == null) {
        break missingId;
      }

      id = ViewIds.pic;
      RoundImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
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

      id = ViewIds.video_layout;
      LinearLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      // Root is cast to ConstraintLayout, so the layout's top-level element must be one.
      return new BookshelfCartoonRecommendItemBinding((ConstraintLayout) rootView, desc,
          episodesMsg, favBtn, flag, pic, shadow, title, videoLayout);
    }
    // Only a break reaches this point; the failed id is resolved to its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
