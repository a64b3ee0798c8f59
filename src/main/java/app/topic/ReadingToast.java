/*
 * Toast with a single title line that fades itself in and out instead of using a window animation.
 * The constructor positions the content below the status bar area and makes a tap anywhere dismiss
 * the toast. On each show, recycleView recolours the title for the night or day theme, and
 * bindContent formats the text and starts the fades. The fade-out animator owns the timing: it
 * ends the toast 3.6 s after show, and the base class's delayed dismiss message is removed.
 */
package app.topic;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import com.qq.ac.android.library.manager.ThemeManager;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.ScreenNotchUtils;

public class ReadingToast extends BaseToast {
    private String text;
    private TextView titleView;
    private ObjectAnimator fadeOutAnimator;
    public ReadingToast(BaseToast.ToastBuilder builder) {
        super(builder);
        text = builder.getMessage();
        titleView = contentView.findViewById(ViewIds.title_toast);
        // Called once per construction; the margin does not change on later shows.
        adjustTopMargin();
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.debug("EToastReading", "contentView onClick");
                dismiss();
            }
        });
    }

    private void updateTextColor() {
        if (this.titleView == null) {
            return;
        }
        boolean isNight = ThemeManager.INSTANCE.isNightTheme();
        // Night and day each use a fixed ARGB colour for the text.
        titleView.setTextColor(isNight ? -3618616 : -1);
        Drawable background = titleView.getBackground();
        if (background == null) {
            return;
        }
        if (isNight) {
            ColorMatrix grayMatrix = new ColorMatrix();
            // Multiplies red, green and blue by 0.3 and keeps alpha, so at night the background
            // drops to 30% brightness; day mode clears the filter again.
            grayMatrix.setScale(0.3f, 0.3f, 0.3f, 1);
            ColorMatrixColorFilter dimFilter = new ColorMatrixColorFilter(grayMatrix);
            background.setColorFilter(dimFilter);
        } else {
            background.clearColorFilter();
        }
    }

    private void adjustTopMargin() {
        View contentRootView = contentView.findViewById(ViewIds.reading_toast_content);
        if (contentRootView == null) {
            return;
        }

        ViewGroup.LayoutParams layoutParamsBase = contentRootView.getLayoutParams();
        if (!(layoutParamsBase instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) layoutParamsBase;
        // content sits 113dp from the top, minus the status bar height
        final float trueContentTopOffset = 113;
        // Converts 113dp to pixels and subtracts the spacer that BaseToast already sized to the
        // status bar. For density 3 and an 84 px status bar this gives 339 - 84 = 255 px, and
        // Math.max keeps the margin at 0 when the bar is taller than 113dp.
        int baseMargin = (int) (contentRootView.getResources().getDisplayMetrics().density * trueContentTopOffset);
        layoutParams.topMargin = Math.max(baseMargin - ScreenNotchUtils.getStatusBarHeightWithNotch(activity), 0);
        contentRootView.setLayoutParams(layoutParams);
    }

    @Override
    public void dismiss() {
        // Cancels the fade-out before the base class removes the view and nulls contentView.
        if (fadeOutAnimator != null) {
            fadeOutAnimator.cancel();
            fadeOutAnimator = null;
        }
        super.dismiss();
    }

    private static String formatText(String text) {
        if (text == null) {
            return "";
        }
        // Splits on a literal '|': "A|B" gives "A（B）" with full-width brackets, "|B" gives "B",
        // "A| " gives "A", and parts after the second are dropped. split discards trailing empty
        // parts, so "A|" has one part and comes back unchanged.
        String[] parts = text.split("\\|");
        if (parts.length < 2) {
            return text;
        }
        String first = parts[0].trim();
        String second = parts[1].trim();
        if (second.isEmpty()) {
            return first;
        }
        if (first.isEmpty()) {
            return second;
        }
        return first + "（" + second + "）";
    }

    @Override
    protected void recycleView() {
        // Replaces the base theme pass with a text and background recolour, run at every show
        // before bindContent.
        updateTextColor();
    }

    @Override
    protected int getLayoutRes() {
        return LayoutIds.view_reading_toast;
    }

    @Override
    protected int getAnimRes() {
        // 0 means no window animation; the alpha animators below do the fading.
        return 0;
    }

    @Override
    protected void bindContent() {
        titleView.setText(formatText(text));
        titleView.setAlpha(0f);

        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(titleView, "alpha", 0f, 1f);
        fadeIn.setDuration(300);

        // Started together with the fade-in, so its 3300 ms delay counts from show: the title is
        // fully visible at 0.3 s, starts fading at 3.3 s and is dismissed at 3.6 s.
        fadeOutAnimator = ObjectAnimator.ofFloat(titleView, "alpha", 1f, 0f);
        fadeOutAnimator.setStartDelay(3300);
        fadeOutAnimator.setDuration(300);
        fadeOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                dismiss();
            }
        });
        fadeIn.start();
        fadeOutAnimator.start();
        Handler toastHandler = handler;

        if(toastHandler != null) {
            // show() sends message 1000 only after bindContent returns, so removing it here would
            // find nothing. Posting the removal lets it run after show() has sent the message,
            // when show() runs on the handler's thread.
            toastHandler.post(new Runnable() {
                @Override
                public void run() {
                    Handler currentHandler = handler;
                    if(currentHandler != null) {
                        // the fade-out animation dismisses the toast instead of the delayed message
                        currentHandler.removeMessages(1000);
                    }
                }
            });
        }
    }
}
