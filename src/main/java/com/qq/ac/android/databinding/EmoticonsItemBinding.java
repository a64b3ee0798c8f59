package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.R;
import com.qq.ac.android.view.themeview.ThemeImageView;

/**
 * Use the {@link EmoticonsItemBinding#inflate} static method to
 * create a new instance.
 */
public final class EmoticonsItemBinding implements ViewBinding {
  /**
   * The root is kept private and is exposed only through getRoot, which always returns this same
   * instance.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout emotionLayout;

  @NonNull
  public final ThemeImageView itemImage;

  @NonNull
  public final TextView itemText;

  private EmoticonsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout emotionLayout, @NonNull ThemeImageView itemImage,
      @NonNull TextView itemText) {
    this.rootView = rootView;
    this.emotionLayout = emotionLayout;
    this.itemImage = itemImage;
    this.itemText = itemText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the binding without a parent. Delegates to
   * {@link EmoticonsItemBinding#inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @NonNull
  public static EmoticonsItemBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static EmoticonsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built from it. Attaching is kept
    // false and done by addView below, so bind always receives the layout root rather than the
    // parent. If attachToParent is true and parent is null, addView throws NullPointerException.
    View view = inflater.inflate(R.layout.emoticons_item, parent, false);
    if (attachToParent) {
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
  public static EmoticonsItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching. A break therefore leaves id naming the first
    // missing view in field order, and only that one is reported.
    missingId: {
      id = R.id.emotion_layout;
      LinearLayout emotionLayout = rootView.findViewById(id);
      if (emotionLayout == null) {
        break missingId;
      }

      id = R.id.item_image;
      ThemeImageView itemImage = rootView.findViewById(id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_text;
      TextView itemText = rootView.findViewById(id);
      if (itemText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view is not a ConstraintLayout, even when all
      // three children were found.
      return new EmoticonsItemBinding((ConstraintLayout) rootView, emotionLayout, itemImage,
          itemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
