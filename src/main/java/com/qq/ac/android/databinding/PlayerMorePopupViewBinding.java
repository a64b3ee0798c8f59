/*
 * Gives typed access to the nine required children of the popup layout under a RelativeLayout
 * root. These are three container layouts, two TCPointSeekBar instances, two platform Switch views
 * and two VideoSwitch views. inflate builds the root and delegates to bind, which resolves each
 * child by id in declaration order. When a child is missing, bind throws a NullPointerException
 * carrying that child's resource name. All fields are final and set once by the private
 * constructor, so a binding never changes which views it points to.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.tencent.liteav.play.superplayer.view.TCPointSeekBar;
import com.tencent.liteav.play.superplayer.view.VideoSwitch;

public final class PlayerMorePopupViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layoutMirror;

  @NonNull
  public final RelativeLayout layoutSkipTitle;

  @NonNull
  public final RelativeLayout layoutVideoFull;

  /**
   * Both seek bars share one type, so bind tells them apart by id alone.
   */
  @NonNull
  public final TCPointSeekBar seekBarAudio;

  @NonNull
  public final TCPointSeekBar seekBarLight;

  /**
   * This is the platform android.widget.Switch, unlike switchSkipTitle and switchVideoFull, which
   * are VideoSwitch.
   */
  @NonNull
  public final Switch switchAccelerate;

  @NonNull
  public final Switch switchMirror;

  @NonNull
  public final VideoSwitch switchSkipTitle;

  @NonNull
  public final VideoSwitch switchVideoFull;

  private PlayerMorePopupViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layoutMirror, @NonNull RelativeLayout layoutSkipTitle,
      @NonNull RelativeLayout layoutVideoFull, @NonNull TCPointSeekBar seekBarAudio,
      @NonNull TCPointSeekBar seekBarLight, @NonNull Switch switchAccelerate,
      @NonNull Switch switchMirror, @NonNull VideoSwitch switchSkipTitle,
      @NonNull VideoSwitch switchVideoFull) {
    this.rootView = rootView;
    this.layoutMirror = layoutMirror;
    this.layoutSkipTitle = layoutSkipTitle;
    this.layoutVideoFull = layoutVideoFull;
    this.seekBarAudio = seekBarAudio;
    this.seekBarLight = seekBarLight;
    this.switchAccelerate = switchAccelerate;
    this.switchMirror = switchMirror;
    this.switchSkipTitle = switchSkipTitle;
    this.switchVideoFull = switchVideoFull;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerMorePopupViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerMorePopupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the returned view is the layout root rather than parent, and parent only
    // provides layout params. A true attachToParent then requires a non-null parent for the
    // addView call below.
    View root = inflater.inflate(LayoutRes2.player_more_popup_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerMorePopupViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    // The nine lookups run top to bottom, and the first null stops the rest. A layout missing both
    // seekBar_light and switch_mirror therefore reports only seekBar_light.
    missingId: {
      id = ViewIds.layout_mirror;
      LinearLayout layoutMirror = ViewBindings.findChildViewById(rootView, id);
      if (layoutMirror == null) {
        break missingId;
      }

      id = ViewIds.layout_skip_title;
      RelativeLayout layoutSkipTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutSkipTitle == null) {
        break missingId;
      }

      id = ViewIds.layout_video_full;
      RelativeLayout layoutVideoFull = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoFull == null) {
        break missingId;
      }

      id = ViewIds.seekBar_audio;
      TCPointSeekBar seekBarAudio = ViewBindings.findChildViewById(rootView, id);
      if (seekBarAudio == null) {
        break missingId;
      }

      id = ViewIds.seekBar_light;
      TCPointSeekBar seekBarLight = ViewBindings.findChildViewById(rootView, id);
      if (seekBarLight == null) {
        break missingId;
      }

      id = ViewIds.switch_accelerate;
      // findChildViewById hands back its result typed through generics, so the cast happens at
      // this assignment. A child of the wrong class fails here with ClassCastException rather than
      // being reported as missing.
      Switch switchAccelerate = ViewBindings.findChildViewById(rootView, id);
      if (switchAccelerate == null) {
        break missingId;
      }

      id = ViewIds.switch_mirror;
      Switch switchMirror = ViewBindings.findChildViewById(rootView, id);
      if (switchMirror == null) {
        break missingId;
      }

      id = ViewIds.switch_skip_title;
      VideoSwitch switchSkipTitle = ViewBindings.findChildViewById(rootView, id);
      if (switchSkipTitle == null) {
        break missingId;
      }

      id = ViewIds.switch_video_full;
      VideoSwitch switchVideoFull = ViewBindings.findChildViewById(rootView, id);
      if (switchVideoFull == null) {
        break missingId;
      }

      // Every child was checked non-null to reach this point, matching the @NonNull fields. The
      // root must be a RelativeLayout or the cast throws.
      return new PlayerMorePopupViewBinding((RelativeLayout) rootView, layoutMirror,
          layoutSkipTitle, layoutVideoFull, seekBarAudio, seekBarLight, switchAccelerate,
          switchMirror, switchSkipTitle, switchVideoFull);
    }
    // getResourceName turns the int id into its package:type/entry name so the message identifies
    // the child. It throws Resources.NotFoundException if the id has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
