/*
 * Holds typed references to the children of the emotion panel layout: a ViewPager, a circle
 * indicator, two ColorTextTabs and a ThemeIcon, all under a LinearLayout root. bind looks up each
 * child by id in a fixed order inside a labelled block. It builds the binding only if every lookup
 * succeeds; otherwise it leaves the block at the first absent id and throws with that id's
 * resource name. The inflate overloads produce a view that is not attached, attach it only when
 * asked, and pass it to bind.
 */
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
import com.qq.ac.android.community.emotion.widget.EmotionCircleIndicator;
import com.qq.ac.android.view.ColorTextTab;
import com.qq.ac.android.view.themeview.ThemeIcon;

public final class LayoutEmotionViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmotionCircleIndicator emoticonsIndicator;

  @NonNull
  public final ColorTextTab emotionDefault;

  @NonNull
  public final ThemeIcon emotionDelete;

  @NonNull
  public final ColorTextTab emotionPenguinGirl;

  @NonNull
  public final ViewPager viewpager;

  private LayoutEmotionViewBinding(@NonNull LinearLayout rootView,
      @NonNull EmotionCircleIndicator emoticonsIndicator,
      @NonNull ColorTextTab emotionDefault, @NonNull ThemeIcon emotionDelete,
      @NonNull ColorTextTab emotionPenguinGirl, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.emoticonsIndicator = emoticonsIndicator;
    this.emotionDefault = emotionDefault;
    this.emotionDelete = emotionDelete;
    this.emotionPenguinGirl = emotionPenguinGirl;
    this.viewpager = viewpager;
  }

  @NonNull
  public static LayoutEmotionViewBinding bind(@NonNull View view) {
    // id always holds the id of the lookup in progress, so after a break it names exactly the view
    // that was not found.
    int id;
    missingId:
    {
      id = R.id.emoticons_indicator;
      // findViewById searches the root and its descendants, and a null result means no view with
      // this id exists under the root.
      EmotionCircleIndicator emoticonsIndicator = view.findViewById(id);
      if (emoticonsIndicator == null) {
        break missingId;
      }

      id = R.id.emotion_default;
      ColorTextTab emotionDefault = view.findViewById(id);
      if (emotionDefault == null) {
        break missingId;
      }

      id = R.id.emotion_delete;
      ThemeIcon emotionDelete = view.findViewById(id);
      if (emotionDelete == null) {
        break missingId;
      }

      id = R.id.emotion_penguin_girl;
      ColorTextTab emotionPenguinGirl = view.findViewById(id);
      if (emotionPenguinGirl == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = view.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new LayoutEmotionViewBinding((LinearLayout) view, emoticonsIndicator, emotionDefault,
          emotionDelete, emotionPenguinGirl, viewpager);
    }
    // Example: if emoticons_indicator and emotion_default are found but emotion_delete is not, id
    // still equals R.id.emotion_delete, and the message ends with that id's full resource name.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutEmotionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmotionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here; with a null parent the
    // inflated root gets no layout parameters derived from a parent.
    View view = inflater.inflate(R.layout.layout_emotion_view, parent, false);
    // parent must be non-null when attachToParent is true, or addView is called on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
