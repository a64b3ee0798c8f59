/*
 * Binds the views of LayoutRes2.fragment_novel_read_pay: a background View, a LoadingCat, a
 * ComicReaderToolBar and an EvroVikView under a ConstraintLayout root. bind looks these up by id
 * in that order and throws a NullPointerException naming the first absent one. inflate creates the
 * layout and goes through bind, so every instance holds all five references.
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
import com.qq.ac.android.reader.comic.ui.view.ComicReaderToolBar;
import com.qq.ac.android.view.EvroVikView;
import com.qq.ac.android.view.LoadingCat;

/**
 * evroVikLayout and the private root are the same ConstraintLayout instance, so getRoot and
 * evroVikLayout reach one view.
 */
public final class FragmentNovelEvroVikBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final LoadingCat loadingCat;

  @NonNull
  public final ComicReaderToolBar novelToolBar;

  @NonNull
  public final ConstraintLayout evroVikLayout;

  @NonNull
  public final EvroVikView evroVikView;

  private FragmentNovelEvroVikBinding(@NonNull ConstraintLayout rootView,
      @NonNull View background, @NonNull LoadingCat loadingCat,
      @NonNull ComicReaderToolBar novelToolBar, @NonNull ConstraintLayout evroVikLayout,
      @NonNull EvroVikView evroVikView) {
    this.rootView = rootView;
    this.background = background;
    this.loadingCat = loadingCat;
    this.novelToolBar = novelToolBar;
    this.evroVikLayout = evroVikLayout;
    this.evroVikView = evroVikView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNovelEvroVikBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNovelEvroVikBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The resource is fragment_novel_read_pay; any layout used here needs the ids background,
    // loading_cat, novel_tool_bar and read_pay_view under a ConstraintLayout root.
    View root = inflater.inflate(LayoutRes2.fragment_novel_read_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNovelEvroVikBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = ViewIds.loading_cat;
      LoadingCat loadingCat = ViewBindings.findChildViewById(rootView, id);
      if (loadingCat == null) {
        break missingId;
      }

      id = ViewIds.novel_tool_bar;
      ComicReaderToolBar novelToolBar = ViewBindings.findChildViewById(rootView, id);
      if (novelToolBar == null) {
        break missingId;
      }

      // No lookup is done for this field: the root is cast, so a root that is not a
      // ConstraintLayout throws ClassCastException here, before read_pay_view is searched.
      ConstraintLayout evroVikLayout = (ConstraintLayout) rootView;

      id = ViewIds.read_pay_view;
      // The evroVikView field is filled from the read_pay_view id, not from an id matching its own
      // name.
      EvroVikView evroVikView = ViewBindings.findChildViewById(rootView, id);
      if (evroVikView == null) {
        break missingId;
      }

      return new FragmentNovelEvroVikBinding((ConstraintLayout) rootView, background, loadingCat,
          novelToolBar, evroVikLayout, evroVikView);
    }
    // id is whichever lookup failed; the cast for evroVikLayout never sets it, so that step is
    // never the one named here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
