/*
 * Binds the guide image layout: a ConstraintLayout root with a FixViewPager under the id viewpage.
 * inflate creates the tree and hands it to bind. bind searches the root's descendants for the
 * pager and then builds the binding, or throws an exception that names the id it could not find.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.FixViewPager;

public final class FragmentGuideImgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FixViewPager viewpage;

  private FragmentGuideImgBinding(@NonNull ConstraintLayout rootView,
      @NonNull FixViewPager viewpage) {
    this.rootView = rootView;
    this.viewpage = viewpage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuideImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuideImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets layout params from parent but is not added here. Adding it depends on
    // attachToParent, and a true flag with a null parent fails at addView.
    View root = inflater.inflate(LayoutRes2.fragment_guide_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuideImgBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labelled block with id still holding the id that was
    // searched for. The code after the block uses that id to name the missing view.
    missingId: {
      id = ViewIds.viewpage;
      FixViewPager viewpage = ViewBindings.findChildViewById(rootView, id);
      if (viewpage == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after the child lookup has succeeded.
      return new FragmentGuideImgBinding((ConstraintLayout) rootView, viewpage);
    }
    // getResourceName turns the integer id into its package:type/entry resource name, which makes
    // the exception text readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
