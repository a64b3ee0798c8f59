/*
 * Binds the seven child views of layout_item_comic_reader_recommend under a ConstraintLayout root:
 * a nested ConstraintLayout, a RoundImageView and five TextViews. Both inflate overloads create
 * the layout and pass its root to bind. bind resolves the ids one by one and either returns a
 * complete binding or throws for the first missing id. The public final fields are then read
 * directly by callers.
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

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.RoundImageView;

public final class LayoutItemComicReaderRecommendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final RoundImageView ivAlbum;

  @NonNull
  public final TextView readBtn;

  /**
   * Distinct from tvTitle: this field is bound to ViewIds.title, while tvTitle is bound to
   * ViewIds.tv_title.
   */
  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvRecommend;

  @NonNull
  public final TextView tvTitle;

  private LayoutItemComicReaderRecommendBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull RoundImageView ivAlbum,
      @NonNull TextView readBtn, @NonNull TextView title, @NonNull TextView tvDesc,
      @NonNull TextView tvRecommend, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.ivAlbum = ivAlbum;
    this.readBtn = readBtn;
    this.title = title;
    this.tvDesc = tvDesc;
    this.tvRecommend = tvRecommend;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The same ConstraintLayout that bind cast from its argument, which is a different view from
    // the nested clContent.
    return rootView;
  }

  @NonNull
  public static LayoutItemComicReaderRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the view detached; a parent that adds it later supplies its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemComicReaderRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for layout params, then attaches by hand if asked.
    // attachToParent true with a null parent throws a NullPointerException in addView.
    View root = inflater.inflate(LayoutRes2.layout_item_comic_reader_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemComicReaderRecommendBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups in constructor order, ending at the first miss. For example, if tv_desc is
    // absent, the first four lookups succeed, id stays at ViewIds.tv_desc, and tv_recommend and
    // tv_title are never checked.
    missingId: {
      id = ViewIds.cl_content;
      // Found by id among the root's descendants, so it is a separate ConstraintLayout from the
      // root that is returned by getRoot.
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = ViewIds.iv_album;
      RoundImageView ivAlbum = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbum == null) {
        break missingId;
      }

      id = ViewIds.read_btn;
      TextView readBtn = ViewBindings.findChildViewById(rootView, id);
      if (readBtn == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = ViewIds.tv_recommend;
      TextView tvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommend == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all seven views exist; the cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new LayoutItemComicReaderRecommendBinding((ConstraintLayout) rootView, clContent,
          ivAlbum, readBtn, title, tvDesc, tvRecommend, tvTitle);
    }
    // Turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
