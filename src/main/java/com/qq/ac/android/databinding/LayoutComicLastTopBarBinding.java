/*
 * Binds a top-bar layout that is inflated straight into a caller-supplied parent, so the parent
 * itself becomes the binding root and the four children (cancel icon, title, finish-state text,
 * top container) are found beneath it. There is no detached inflate overload; bind can also be
 * called on any view that already contains these ids.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.uistandard.text.T17TextView;

import java.util.Objects;

public final class LayoutComicLastTopBarBinding implements ViewBinding {
  /**
   * Typed as View because it is whatever container bind was given, which after inflate is the
   * parent passed in.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ThemeIcon cancel;

  @NonNull
  public final T17TextView comicTitle;

  @NonNull
  public final TextView finishState;

  @NonNull
  public final RelativeLayout topLayout;

  private LayoutComicLastTopBarBinding(@NonNull View rootView, @NonNull ThemeIcon cancel,
      @NonNull T17TextView comicTitle, @NonNull TextView finishState,
      @NonNull RelativeLayout topLayout) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.comicTitle = comicTitle;
    this.finishState = finishState;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutComicLastTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front with the message "parent", since the content must be
    // attached to it for bind(parent) to find the children.
    Objects.requireNonNull(parent, "parent");
    // With a non-null root the two-argument inflate attaches the content to parent; the returned
    // view is ignored because the binding is built on parent.
    inflater.inflate(LayoutRes2.layout_comic_last_top_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutComicLastTopBarBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // The search covers all of the root's descendants, so a view with the same id already
      // present under parent before inflation is matched before the newly added one.
      id = ViewIds.cancel;
      ThemeIcon cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = ViewIds.comic_title;
      T17TextView comicTitle = ViewBindings.findChildViewById(rootView, id);
      if (comicTitle == null) {
        break missingId;
      }

      id = ViewIds.finish_state;
      TextView finishState = ViewBindings.findChildViewById(rootView, id);
      if (finishState == null) {
        break missingId;
      }

      id = ViewIds.top_layout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // rootView is stored as is, without a cast, so any View type can serve as the root.
      return new LayoutComicLastTopBarBinding(rootView, cancel, comicTitle, finishState, topLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
