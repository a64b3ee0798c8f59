/*
 * Exposes the views of layout_reading_danmu_show under a RelativeLayout root. Besides plain text
 * and image views, it includes a T13TextView for the praise count, two LottieAnimationView
 * instances and a LinearLayout container. inflate creates the tree and passes it to bind. bind
 * requires all six children to be present and throws naming the first one it fails to find. Each
 * field is final and assigned once by the private constructor.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.uistandard.text.T13TextView;

public final class LayoutReadingDanmuShowBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the passed view to RelativeLayout, so a root of another type
   * throws a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView danmuContent;

  /**
   * Typed as T13TextView, so the view with this id must be that class or a subclass;
   * findChildViewById returns it already cast to the variable's type.
   */
  @NonNull
  public final T13TextView danmuPraiseCount;

  /**
   * Looked up like the other children. Any animation setup is left to callers, because bind only
   * resolves the reference.
   */
  @NonNull
  public final LottieAnimationView danmuPraiseIcon;

  /**
   * A required child like the rest: a layout missing danmu_praise_layout makes bind throw, even if
   * the views inside it are found first.
   */
  @NonNull
  public final LinearLayout danmuPraiseLayout;

  @NonNull
  public final ImageView danmuReport;

  /**
   * Checked last, so this id is reported only when all five earlier lookups succeeded.
   */
  @NonNull
  public final LottieAnimationView praiseFireworks;

  private LayoutReadingDanmuShowBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView danmuContent, @NonNull T13TextView danmuPraiseCount,
      @NonNull LottieAnimationView danmuPraiseIcon, @NonNull LinearLayout danmuPraiseLayout,
      @NonNull ImageView danmuReport, @NonNull LottieAnimationView praiseFireworks) {
    this.rootView = rootView;
    this.danmuContent = danmuContent;
    this.danmuPraiseCount = danmuPraiseCount;
    this.danmuPraiseIcon = danmuPraiseIcon;
    this.danmuPraiseLayout = danmuPraiseLayout;
    this.danmuReport = danmuReport;
    this.praiseFireworks = praiseFireworks;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReadingDanmuShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params, but attachToRoot is false, so the view is added manually.
   * attachToParent true with a null parent throws a NullPointerException.
   */
  @NonNull
  public static LayoutReadingDanmuShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.layout_reading_danmu_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReadingDanmuShowBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Each failure breaks to the shared error path, and success returns directly from inside the
    // block.
    missingId: {
      id = ViewIds.danmu_content;
      TextView danmuContent = ViewBindings.findChildViewById(rootView, id);
      if (danmuContent == null) {
        break missingId;
      }

      id = ViewIds.danmu_praise_count;
      T13TextView danmuPraiseCount = ViewBindings.findChildViewById(rootView, id);
      if (danmuPraiseCount == null) {
        break missingId;
      }

      id = ViewIds.danmu_praise_icon;
      LottieAnimationView danmuPraiseIcon = ViewBindings.findChildViewById(rootView, id);
      if (danmuPraiseIcon == null) {
        break missingId;
      }

      id = ViewIds.danmu_praise_layout;
      LinearLayout danmuPraiseLayout = ViewBindings.findChildViewById(rootView, id);
      if (danmuPraiseLayout == null) {
        break missingId;
      }

      id = ViewIds.danmu_report;
      ImageView danmuReport = ViewBindings.findChildViewById(rootView, id);
      if (danmuReport == null) {
        break missingId;
      }

      id = ViewIds.praise_fireworks;
      LottieAnimationView praiseFireworks = ViewBindings.findChildViewById(rootView, id);
      if (praiseFireworks == null) {
        break missingId;
      }

      return new LayoutReadingDanmuShowBinding((RelativeLayout) rootView, danmuContent, danmuPraiseCount, danmuPraiseIcon, danmuPraiseLayout, danmuReport, praiseFireworks);
    }
    // Converts the id stored before the break into its resource name, for instance the name of
    // danmu_report when only the last two views are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
