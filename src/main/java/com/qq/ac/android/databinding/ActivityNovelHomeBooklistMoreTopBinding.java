/*
 * Binds a header layout: a ThemeRelativeLayout root holding two styled text views, an image and a
 * plain View. inflate builds the tree and passes it to bind. bind resolves the four IDs in order
 * and stops at the first one it cannot find. getRoot and the final fields then give fixed access
 * to those views.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.R;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T13TextView;
import com.qq.ac.android.view.uistandard.text.T15TextView;

public final class ActivityNovelHomeBooklistMoreTopBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final T13TextView novelBooklistSize;

  @NonNull
  public final T15TextView novelBooklistTop;

  @NonNull
  public final ThemeImageView topImage;

  /**
   * Declared as a plain View, so any view class carrying this ID satisfies bind.
   */
  @NonNull
  public final View topNovelEmptyLayout;

  private ActivityNovelHomeBooklistMoreTopBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull T13TextView novelBooklistSize, @NonNull T15TextView novelBooklistTop,
      @NonNull ThemeImageView topImage, @NonNull View topNovelEmptyLayout) {
    this.rootView = rootView;
    this.novelBooklistSize = novelBooklistSize;
    this.novelBooklistTop = novelBooklistTop;
    this.topImage = topImage;
    this.topNovelEmptyLayout = topNovelEmptyLayout;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNovelHomeBooklistMoreTopBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNovelHomeBooklistMoreTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the returned view is the layout root. The parent, if
    // any, only shapes its layout params.
    View root = inflater.inflate(R.layout.activity_novel_home_booklist_more_top, parent, false);
    if (attachToParent) {
      // attachToParent set to true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNovelHomeBooklistMoreTopBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // With four lookups in order, a layout missing only top_image breaks with id equal to
    // R.id.top_image. The size and title views pass their checks before that.
    missingId: {
      id = R.id.novel_booklist_size;
      T13TextView novelBooklistSize = rootView.findViewById(R.id.novel_booklist_size);
      if (novelBooklistSize == null) {
        break missingId;
      }

      id = R.id.novel_booklist_top;
      T15TextView novelBooklistTop = rootView.findViewById(R.id.novel_booklist_top);
      if (novelBooklistTop == null) {
        break missingId;
      }

      id = R.id.top_image;
      ThemeImageView topImage = rootView.findViewById(R.id.top_image);
      if (topImage == null) {
        break missingId;
      }

      id = R.id.top_novel_empty_layout;
      View topNovelEmptyLayout = rootView.findViewById(R.id.top_novel_empty_layout);
      if (topNovelEmptyLayout == null) {
        break missingId;
      }

      // Casting the root can throw ClassCastException if the layout's root is some other view
      // class.
      return new ActivityNovelHomeBooklistMoreTopBinding((ThemeRelativeLayout) rootView,
          novelBooklistSize, novelBooklistTop, topImage, topNovelEmptyLayout);
    }
    // getResourceName maps the recorded ID to a name such as one ending in id/top_image for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
