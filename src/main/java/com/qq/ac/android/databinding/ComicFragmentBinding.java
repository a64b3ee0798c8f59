/*
 * Binds a comic page layout held in a RelativeLayout: a danmu overlay, a plain clickable View, a
 * vertical photo image with its text, and a page state view. inflate builds the tree and passes it
 * to bind. bind looks up the five children in order and throws naming the first id it cannot find.
 * The binding keeps the private root plus these five children; the root is not also exposed as a
 * public field.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.PageStateView;
import com.qq.ac.android.view.VerticalPhotoImageView;
import com.qq.ac.android.view.danmu.DanmuView;
import com.qq.ac.android.view.themeview.ThemeTextView;

public final class ComicFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DanmuView danmuView;

  @NonNull
  public final View gameClick;

  @NonNull
  public final VerticalPhotoImageView image;

  @NonNull
  public final ThemeTextView imageText;

  @NonNull
  public final PageStateView pageStateView;

  private ComicFragmentBinding(@NonNull RelativeLayout rootView, @NonNull DanmuView danmuView,
      @NonNull View gameClick, @NonNull VerticalPhotoImageView image,
      @NonNull ThemeTextView imageText, @NonNull PageStateView pageStateView) {
    this.rootView = rootView;
    this.danmuView = danmuView;
    this.gameClick = gameClick;
    this.image = image;
    this.imageText = imageText;
    this.pageStateView = pageStateView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComicFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComicFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.comic_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComicFragmentBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so when a break leaves the labeled block
    // it still names the absent view.
    int id;
    missingId: {
      id = ViewIds.danmu_view;
      DanmuView danmuView = ViewBindings.findChildViewById(rootView, id);
      if (danmuView == null) {
        break missingId;
      }

      id = ViewIds.game_click;
      // gameClick is typed only as View, so a view of any class under that id is accepted.
      View gameClick = ViewBindings.findChildViewById(rootView, id);
      if (gameClick == null) {
        break missingId;
      }

      id = ViewIds.image;
      VerticalPhotoImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.image_text;
      ThemeTextView imageText = ViewBindings.findChildViewById(rootView, id);
      if (imageText == null) {
        break missingId;
      }

      id = ViewIds.page_state_view;
      PageStateView pageStateView = ViewBindings.findChildViewById(rootView, id);
      if (pageStateView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after every child is found. A missing child
      // is therefore reported before a wrong root type could raise ClassCastException.
      return new ComicFragmentBinding((RelativeLayout) rootView, danmuView, gameClick, image,
          imageText, pageStateView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
