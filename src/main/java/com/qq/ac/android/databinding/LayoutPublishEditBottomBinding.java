/*
 * Binds the bottom section of a publish editing screen: a ConstraintLayout root holding a plain
 * bottom bar view, an album entry row, a FragmentContainerView and a text view. The inflate
 * methods build the tree and pass its root to bind. bind looks up the four children by ID and
 * throws, naming the first one missing, so a constructed binding always holds all four.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.uistandard.text.T14TextView;

public final class LayoutPublishEditBottomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so this field offers no subclass-specific methods.
   */
  @NonNull
  public final View bottomBar;

  @NonNull
  public final LinearLayout enterAlbumLayout;

  /**
   * A container that fragment transactions can place fragments into; this binding only keeps the
   * reference.
   */
  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final T14TextView text;

  private LayoutPublishEditBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomBar, @NonNull LinearLayout enterAlbumLayout,
      @NonNull FragmentContainerView fragmentContainer, @NonNull T14TextView text) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.enterAlbumLayout = enterAlbumLayout;
    this.fragmentContainer = fragmentContainer;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPublishEditBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPublishEditBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.layout_publish_edit_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPublishEditBottomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.bottom_bar;
      View bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = ViewIds.enter_album_layout;
      LinearLayout enterAlbumLayout = ViewBindings.findChildViewById(rootView, id);
      if (enterAlbumLayout == null) {
        break missingId;
      }

      id = ViewIds.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // ViewIds.text is also the ID the pay footer layout uses. The lookup is scoped to this
      // rootView, so the same ID in another layout does not clash.
      id = ViewIds.text;
      T14TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The child lookups succeed whatever the root's type, so a root that is not a
      // ConstraintLayout only surfaces here as a ClassCastException.
      return new LayoutPublishEditBottomBinding((ConstraintLayout) rootView, bottomBar,
          enterAlbumLayout, fragmentContainer, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
