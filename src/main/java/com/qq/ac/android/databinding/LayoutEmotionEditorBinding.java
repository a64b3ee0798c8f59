/*
 * Wraps the emotion editor layout, whose root is itself an EmotionView, so callers can reach that
 * view through a typed field. Both inflate overloads inflate the layout without attaching it, add
 * it to a parent only on request, then pass the view to bind, which only checks and casts the
 * root.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.R;
import com.qq.ac.android.community.emotion.widget.EmotionView;

import java.util.Objects;

public final class LayoutEmotionEditorBinding implements ViewBinding {
  @NonNull
  private final EmotionView rootView;

  @NonNull
  public final EmotionView emotionView;

  private LayoutEmotionEditorBinding(@NonNull EmotionView rootView,
      @NonNull EmotionView emotionView) {
    this.rootView = rootView;
    this.emotionView = emotionView;
  }

  @NonNull
  public static LayoutEmotionEditorBinding bind(@NonNull View view) {
    // No child lookup happens here; a null view fails with the message rootView, and a root of any
    // other type fails the cast below with ClassCastException.
    Objects.requireNonNull(view, "rootView");
    EmotionView emotionView = (EmotionView) view;
    // rootView and emotionView are the same object, so getRoot() and the emotionView field give
    // the same view.
    return new LayoutEmotionEditorBinding((EmotionView) view, emotionView);
  }

  @NonNull
  public static LayoutEmotionEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmotionEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater use the parent for layout
    // parameters without adding the view to it.
    View view = inflater.inflate(R.layout.layout_emotion_editor, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  @Override
  public EmotionView getRoot() {
    return rootView;
  }
}
