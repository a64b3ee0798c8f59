/*
 * Binds the novel-comic tips layout, whose RelativeLayout root holds one required T13TextView;
 * inflate builds the layout and optionally attaches it, and bind resolves the text view or throws.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.R;
import com.qq.ac.android.view.uistandard.text.T13TextView;

public final class ActionbarNovelComicTipsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final T13TextView novelComicTv;

  private ActionbarNovelComicTipsBinding(@NonNull RelativeLayout rootView,
                                         @NonNull T13TextView novelComicTv) {
    this.rootView = rootView;
    this.novelComicTv = novelComicTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionbarNovelComicTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionbarNovelComicTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added afterwards; a null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.actionbar_novel_comic_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionbarNovelComicTipsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Here id is assigned only on the failure path, which is enough with a single lookup.
      T13TextView novelComicTv = rootView.findViewById(R.id.novel_comic_tv);
      if (novelComicTv == null) {
        id = R.id.novel_comic_tv;
        break missingId;
      }

      // The root is cast to RelativeLayout only after the child was found, so a root of another
      // type fails with a ClassCastException.
      return new ActionbarNovelComicTipsBinding((RelativeLayout) rootView, novelComicTv);
    }
    // Reports the missing view by its resource name inside a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
