package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.uistandard.covergrid.BgCommonHeaderView;

/**
 * Binds home_v_club_rank. The private rootView and the public root field always hold the same
 * RelativeLayout.
 */
public final class HomeWelroTorRankBinding implements ViewBinding {

   /**
 * The root view
 */
@NonNull
  private final RelativeLayout rootView;

   /**
 * The common header
 */
@NonNull
  public final BgCommonHeaderView commonHeader;

   /**
 * The grid
 */
@NonNull
  public final RecyclerView grid;

   /**
 * The root
 */
@NonNull
  public final RelativeLayout root;

  /**
   * Constructor
   * @param rootView The root view
   * @param commonHeader The common header
   * @param grid The grid
   * @param root The root
   */
  private HomeWelroTorRankBinding(@NonNull RelativeLayout rootView,
      @NonNull BgCommonHeaderView commonHeader, @NonNull RecyclerView grid,
      @NonNull RelativeLayout root) {
    this.rootView = rootView;
    this.commonHeader = commonHeader;
    this.grid = grid;
    this.root = root;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Bind
   * @param rootView The root view
   * @return HomeWelroTorRankBinding
   */
  @NonNull
  public static HomeWelroTorRankBinding bind(@NonNull View rootView) {
    int id;
    // Only common_header and grid are looked up. root cannot be missing, so it never appears in
    // the error.
    missingId: {
      id = ViewIds.common_header;
      BgCommonHeaderView commonHeader = ViewBindings.findChildViewById(rootView, id);
      if (commonHeader == null) {
        break missingId;
      }

      id = ViewIds.grid;
      RecyclerView grid = ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      // The root is taken by cast rather than found by ID, because the child lookup searches only
      // below rootView.
      RelativeLayout root = (RelativeLayout) rootView;

      // The same object is passed twice, so getRoot() and root are interchangeable.
      return new HomeWelroTorRankBinding((RelativeLayout) rootView, commonHeader, grid, root);
    }
    // id names the first of common_header or grid that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflate
   * @param inflater The inflater
   * @return HomeWelroTorRankBinding
   */
  @NonNull
  public static HomeWelroTorRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate
   * @param inflater The inflater
   * @param parent The parent
   * @param attachToParent The attach to parent
   * @return HomeWelroTorRankBinding
   */
  @NonNull
  public static HomeWelroTorRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the result is this layout's root. attachToParent requires a non-null
    // parent.
    View root = inflater.inflate(LayoutRes2.home_v_club_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
