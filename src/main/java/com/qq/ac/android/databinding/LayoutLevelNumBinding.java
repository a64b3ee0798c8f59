/*
 * Binds a layout whose content is inflated straight into a parent supplied by the caller, so that
 * parent becomes the binding's root. inflate adds the inflated content to the parent, then runs
 * bind on the parent. bind finds bg_pic and level_tv beneath the parent, or throws naming the
 * first one that is absent.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.R;
import com.qq.ac.android.view.themeview.TScanTextView;

import java.util.Objects;

public final class LayoutLevelNumBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView bgPic;

  @NonNull
  public final TScanTextView levelTv;

  private LayoutLevelNumBinding(@NonNull View rootView, @NonNull ImageView bgPic,
      @NonNull TScanTextView levelTv) {
    this.rootView = rootView;
    this.bgPic = bgPic;
    this.levelTv = levelTv;
  }

  @NonNull
  public static LayoutLevelNumBinding bind(@NonNull View view) {
    int id;
    missingId:
    {
      id = R.id.bg_pic;
      ImageView bgPic = view.findViewById(id);
      if (bgPic == null) {
        break missingId;
      }

      id = R.id.level_tv;
      TScanTextView levelTv = view.findViewById(id);
      if (levelTv == null) {
        break missingId;
      }

      // The view is stored without a cast, so a View of any type can serve as root.
      return new LayoutLevelNumBinding(view, bgPic, levelTv);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutLevelNumBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required here; a null one fails with the message parent before any inflation.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated content to parent, so bind must search
    // parent, and the binding's root is parent itself.
    inflater.inflate(R.layout.layout_level_num, parent);
    return bind(parent);
  }

  @NonNull
  @Override
  public View getRoot() {
    // Returns the view given to bind, which after inflate is the caller's parent.
    return rootView;
  }
}
