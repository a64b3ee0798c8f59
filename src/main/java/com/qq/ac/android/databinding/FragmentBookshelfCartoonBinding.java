/*
 * Binds the views of the fragment_bookshelf_cartoon layout to typed fields so callers reach them
 * without their own lookups. Callers either use an inflate overload, which ends in bind, or pass
 * an already inflated root straight to bind. bind looks up ten views by ID in a fixed order, wraps
 * the included error placeholder in its own binding, and builds the instance only when every
 * lookup succeeds. The fields are final and set once in the private constructor, so a binding
 * stays tied to the view tree it was created from.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.R;
import com.qq.ac.android.view.LoadingCat;
import com.qq.ac.android.view.SwipRefreshRecyclerView;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T11TextView;

/**
 * Use the {@link FragmentBookshelfCartoonBinding#inflate} static method to
 * create a new instance.
 */
public final class FragmentBookshelfCartoonBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * ThemeRelativeLayout.
   */
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final RelativeLayout filterContainer;

  @NonNull
  public final ThemeImageView iconLikeOnly;

  @NonNull
  public final ThemeImageView iconUpdateOnly;

  @NonNull
  public final LinearLayout likeOnlyContainer;

  /**
   * Not a view but a nested binding over the included error layout, so its children are reached
   * through this object.
   */
  @NonNull
  public final PageErrorIndicatorBinding placeholderError;

  @NonNull
  public final LoadingCat placeholderLoading;

  @NonNull
  public final SwipRefreshRecyclerView recyclerFrame;

  @NonNull
  public final T11TextView txtLikeOnly;

  @NonNull
  public final T11TextView txtUpdateOnly;

  @NonNull
  public final LinearLayout updateOnlyContainer;

  /**
   * Only bind calls this constructor, after every argument has been found non-null.
   */
  private FragmentBookshelfCartoonBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull RelativeLayout filterContainer, @NonNull ThemeImageView iconLikeOnly,
      @NonNull ThemeImageView iconUpdateOnly, @NonNull LinearLayout likeOnlyContainer,
      @NonNull PageErrorIndicatorBinding placeholderError, @NonNull LoadingCat placeholderLoading,
      @NonNull SwipRefreshRecyclerView recyclerFrame, @NonNull T11TextView txtLikeOnly,
      @NonNull T11TextView txtUpdateOnly, @NonNull LinearLayout updateOnlyContainer) {
    this.rootView = rootView;
    this.filterContainer = filterContainer;
    this.iconLikeOnly = iconLikeOnly;
    this.iconUpdateOnly = iconUpdateOnly;
    this.likeOnlyContainer = likeOnlyContainer;
    this.placeholderError = placeholderError;
    this.placeholderLoading = placeholderLoading;
    this.recyclerFrame = recyclerFrame;
    this.txtLikeOnly = txtLikeOnly;
    this.txtUpdateOnly = txtUpdateOnly;
    this.updateOnlyContainer = updateOnlyContainer;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the binding without a parent. Delegates to
   * {@link FragmentBookshelfCartoonBinding#inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @NonNull
  public static FragmentBookshelfCartoonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the ViewBinding corresponding to this class into the
   * given parent. Calls {@code parent.addView} if {@code attachToParent} is
   * {@code true}.
   *
   * @param inflater The inflater to use to create the content of the binding
   * @param parent The viewgroup to inflate into
   * @param attachToParent Whether to add the inflated view to parent
   * @return The created binding instance
   */
  @NonNull
  public static FragmentBookshelfCartoonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here and handled on the next lines; a non-null parent
    // still supplies layout params for the root.
    View view = inflater.inflate(R.layout.fragment_bookshelf_cartoon, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Creates a new ViewBinding instance corresponding to this class
   * for the given view.
   *
   * @param rootView The view corresponding to this ViewBinding
   * @return The created binding instance
   */
  @NonNull
  public static FragmentBookshelfCartoonBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the view that was missing.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, skipping all later
    // lookups; for example, if likeOnlyContainer is absent, id stays R.id.likeOnlyContainer and
    // the message ends with that resource name.
    missingId: {
      id = R.id.filterContainer;
      // findViewById searches rootView and its descendants, so a matching ID anywhere in the tree
      // satisfies the lookup.
      RelativeLayout filterContainer = rootView.findViewById(id);
      if (filterContainer == null) {
        break missingId;
      }

      id = R.id.iconLikeOnly;
      ThemeImageView iconLikeOnly = rootView.findViewById(id);
      if (iconLikeOnly == null) {
        break missingId;
      }

      id = R.id.iconUpdateOnly;
      ThemeImageView iconUpdateOnly = rootView.findViewById(id);
      if (iconUpdateOnly == null) {
        break missingId;
      }

      id = R.id.likeOnlyContainer;
      LinearLayout likeOnlyContainer = rootView.findViewById(id);
      if (likeOnlyContainer == null) {
        break missingId;
      }

      id = R.id.placeholderError;
      // Looked up as a plain View because the ID marks the root of an included layout, which is
      // then bound by PageErrorIndicatorBinding.
      View placeholderError = rootView.findViewById(id);
      if (placeholderError == null) {
        break missingId;
      }
      // The included view is handed to the nested binding before the remaining lookups of this
      // binding run.
      PageErrorIndicatorBinding binding_placeholderError = PageErrorIndicatorBinding.bind(placeholderError);

      id = R.id.placeholderLoading;
      LoadingCat placeholderLoading = rootView.findViewById(id);
      if (placeholderLoading == null) {
        break missingId;
      }

      id = R.id.recycler_frame;
      SwipRefreshRecyclerView recyclerFrame = rootView.findViewById(id);
      if (recyclerFrame == null) {
        break missingId;
      }

      id = R.id.txtLikeOnly;
      T11TextView txtLikeOnly = rootView.findViewById(id);
      if (txtLikeOnly == null) {
        break missingId;
      }

      id = R.id.txtUpdateOnly;
      T11TextView txtUpdateOnly = rootView.findViewById(id);
      if (txtUpdateOnly == null) {
        break missingId;
      }

      id = R.id.updateOnlyContainer;
      LinearLayout updateOnlyContainer = rootView.findViewById(id);
      if (updateOnlyContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ThemeRelativeLayout, even though
      // every child lookup succeeded.
      return new FragmentBookshelfCartoonBinding((ThemeRelativeLayout) rootView, filterContainer,
          iconLikeOnly, iconUpdateOnly, likeOnlyContainer, binding_placeholderError,
          placeholderLoading, recyclerFrame, txtLikeOnly, txtUpdateOnly, updateOnlyContainer);
    }
    // Converts the numeric ID into its package:type/name form for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
