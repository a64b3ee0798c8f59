/*
 * Binds the ac_seek layout, whose root must be a RelativeLayout, to typed fields for a desc text,
 * a BubbleSeekBar and a title text. Both inflate overloads end in bind. bind looks up the three
 * children by id in a fixed order and throws on the first one missing.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.tencent.liteav.play.superplayer.view.danmusetting.BubbleSeekBar;

public final class AcSeekBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final BubbleSeekBar seekbar;

  @NonNull
  public final TextView title;

  private AcSeekBinding(@NonNull RelativeLayout rootView, @NonNull TextView desc,
      @NonNull BubbleSeekBar seekbar, @NonNull TextView title) {
    this.rootView = rootView;
    this.desc = desc;
    this.seekbar = seekbar;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcSeekBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcSeekBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflates without attaching, then adds the view itself; attachToParent true therefore
    // requires a non-null parent.
    View root = inflater.inflate(LayoutRes2.ac_seek, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcSeekBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id last looked up, so a break leaves it pointing at the view that was
    // not found.
    missingId: {
      id = ViewIds.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = ViewIds.seekbar;
      BubbleSeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new AcSeekBinding((RelativeLayout) rootView, desc, seekbar, title);
    }
    // Turns the numeric id into its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
