/*
 * Lottie-animated on/off toggle where each state has its own animation file. A click plays the
 * animation for the opposite state, flips isChecked, then notifies the listener. setChecked
 * changes state without notifying anyone and jumps to the last frame, as construction does, which
 * starts unchecked.
 */
package com.tencent.liteav.play.superplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.qq.ac.android.view.themeview.ThemeLottieAnimationView;

public class VideoSwitch extends ThemeLottieAnimationView {
   private boolean isChecked;

   public VideoSwitch(@NonNull Context context) {
      super(context);
      init();
   }

   public VideoSwitch(@NonNull Context context, @NonNull AttributeSet attrs) {
      super(context, attrs);
      init();
   }

   private void init() {
      off();
      this.setOnClickListener((v) -> {
         if (isChecked) {
            off();
         } else {
            on();
         }
         if (mListener != null) {
            mListener.onCheckChanged(this, isChecked);
         }
      });
      // Jumping to the end shows the finished off frame at once instead of animating on first
      // display.
      setProgress(1f);
   }

   private void off() {
      setAnimation("lottie/video/switch/off.json");
      setRepeatCount(0);
      playAnimation();
      isChecked = false;
   }

   private void on() {
      setAnimation("lottie/video/switch/on.json");
      setRepeatCount(0);
      playAnimation();
      isChecked = true;
   }

   /**
    * Does not call the listener, so code can restore state without triggering change handling.
    */
   public void setChecked(boolean isChecked) {
      if (isChecked) {
         on();
      } else {
         off();
      }
      setProgress(1f);
   }

   private OnCheckedChangeListener mListener;

   public void setOnCheckedChangeListener(OnCheckedChangeListener mListener) {
      this.mListener = mListener;
   }

   interface OnCheckedChangeListener {
      void onCheckChanged(View v, boolean isCheck);
   }
}
