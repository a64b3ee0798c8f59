/*
 * Binds the atlas_concat_view layout, whose root must be a RelativeLayout and whose only bound
 * child is an included layout. Instead of storing that child as a plain view, bind hands it to
 * LayoutUniversalLoadingBinding.bind and keeps the resulting nested binding, so callers reach the
 * included views through loadingLottie.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.AppResources;

public final class AtlasConcatViewBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final LayoutUniversalLoadingBinding loadingLottie;

  private AtlasConcatViewBinding(RelativeLayout rootView,
      LayoutUniversalLoadingBinding loadingLottie) {
    this.rootView = rootView;
    this.loadingLottie = loadingLottie;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static AtlasConcatViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AtlasConcatViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.LayoutIds.atlas_concat_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AtlasConcatViewBinding bind(View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = AppResources.id.loading_lottie;
      View loadingLottie = rootView.findViewById(id);
      if (loadingLottie == null) {
        break missingId;
      }
      // The found view becomes the root of the nested binding. Any exception that binding's bind
      // raises passes straight out of this method, since nothing here catches it.
      LayoutUniversalLoadingBinding binding_loadingLottie = LayoutUniversalLoadingBinding.bind(loadingLottie);

      return new AtlasConcatViewBinding((RelativeLayout) rootView, binding_loadingLottie);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
