package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.qq.ac.android.R;
import com.qq.ac.android.view.EmotionCircleIndicator;
import com.qq.ac.android.view.ColorTextTab;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeLinearLayout;

/**
 * Use the {@link EmoticonsPopupBinding#inflate} static method to
 * create a new instance.
 */
public final class EmoticonsPopupBinding implements ViewBinding {
  @NonNull
  private final ThemeLinearLayout rootView;

  @NonNull
  public final EmotionCircleIndicator emoticonsIndicator;

  @NonNull
  public final ViewPager emoticonsPager;

  @NonNull
  public final ColorTextTab qqface1;

  @NonNull
  public final ColorTextTab qqface2;

  @NonNull
  public final ColorTextTab qqface3;

  @NonNull
  public final ColorTextTab qqface4;

  @NonNull
  public final ColorTextTab qqface5;

  @NonNull
  public final ColorTextTab qqface6;

  @NonNull
  public final ThemeIcon qqfaceDel;

  @NonNull
  public final LinearLayout viewpagerLayout;

  private EmoticonsPopupBinding(@NonNull ThemeLinearLayout rootView,
      @NonNull EmotionCircleIndicator emoticonsIndicator, @NonNull ViewPager emoticonsPager,
      @NonNull ColorTextTab qqface1, @NonNull ColorTextTab qqface2, @NonNull ColorTextTab qqface3,
      @NonNull ColorTextTab qqface4, @NonNull ColorTextTab qqface5, @NonNull ColorTextTab qqface6,
      @NonNull ThemeIcon qqfaceDel, @NonNull LinearLayout viewpagerLayout) {
    this.rootView = rootView;
    this.emoticonsIndicator = emoticonsIndicator;
    this.emoticonsPager = emoticonsPager;
    this.qqface1 = qqface1;
    this.qqface2 = qqface2;
    this.qqface3 = qqface3;
    this.qqface4 = qqface4;
    this.qqface5 = qqface5;
    this.qqface6 = qqface6;
    this.qqfaceDel = qqfaceDel;
    this.viewpagerLayout = viewpagerLayout;
  }

  @Override
  @NonNull
  public ThemeLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the binding without a parent. Delegates to
   * {@link EmoticonsPopupBinding#inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @NonNull
  public static EmoticonsPopupBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static EmoticonsPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root layout params from the
    // parent. The manual addView then attaches exactly that root. Asking to attach with a null
    // parent fails at addView.
    View view = inflater.inflate(R.layout.emoticons_popup, parent, false);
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
  public static EmoticonsPopupBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and id is set before each one. The exception reports only the
    // first missing view, even if several later ones are also absent.
    missingId: {
      id = R.id.emoticons_indicator;
      EmotionCircleIndicator emoticonsIndicator = rootView.findViewById(id);
      if (emoticonsIndicator == null) {
        break missingId;
      }

      id = R.id.emoticons_pager;
      ViewPager emoticonsPager = rootView.findViewById(id);
      if (emoticonsPager == null) {
        break missingId;
      }

      // findViewById searches the whole subtree under the root and takes the first match. The six
      // tab ids must each be present once for the right tab to land in each field.
      id = R.id.qqface1;
      ColorTextTab qqface1 = rootView.findViewById(id);
      if (qqface1 == null) {
        break missingId;
      }

      id = R.id.qqface2;
      ColorTextTab qqface2 = rootView.findViewById(id);
      if (qqface2 == null) {
        break missingId;
      }

      id = R.id.qqface3;
      ColorTextTab qqface3 = rootView.findViewById(id);
      if (qqface3 == null) {
        break missingId;
      }

      id = R.id.qqface4;
      ColorTextTab qqface4 = rootView.findViewById(id);
      if (qqface4 == null) {
        break missingId;
      }

      id = R.id.qqface5;
      ColorTextTab qqface5 = rootView.findViewById(id);
      if (qqface5 == null) {
        break missingId;
      }

      id = R.id.qqface6;
      ColorTextTab qqface6 = rootView.findViewById(id);
      if (qqface6 == null) {
        break missingId;
      }

      id = R.id.qqface_del;
      ThemeIcon qqfaceDel = rootView.findViewById(id);
      if (qqfaceDel == null) {
        break missingId;
      }

      id = R.id.viewpager_layout;
      LinearLayout viewpagerLayout = rootView.findViewById(id);
      if (viewpagerLayout == null) {
        break missingId;
      }

      // The root must be a ThemeLinearLayout, or this cast throws ClassCastException after every
      // child lookup has already succeeded.
      return new EmoticonsPopupBinding((ThemeLinearLayout) rootView, emoticonsIndicator,
          emoticonsPager, qqface1, qqface2, qqface3, qqface4, qqface5, qqface6, qqfaceDel,
          viewpagerLayout);
    }
    // This is reached only through a break, so id still holds the resource that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
