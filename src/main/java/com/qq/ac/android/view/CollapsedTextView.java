/*
 * Shows a string cut to a fixed number of lines, ending in a tappable label, and switches between
 * the cut text and the full text. setShowText waits for the next global layout, when the view's
 * width is known. It then builds the cut text by walking the string line by line with the paint's
 * measured widths. The cut and full texts each end in a label covered by toggleSpan. Taps flip the
 * shared collapsed flag and swap the shown text. A ThemeManager listener keeps the text color in
 * step with the theme while the view is attached.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.os.Build;
import androidx.core.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.TextView;

import com.qq.ac.android.library.manager.ThemeManager;
import com.qq.ac.android.library.util.SharedPreferencesUtil;
import com.qq.ac.android.utils.ThemeColors;
import com.qq.ac.android.view.interfaces.ThemeListener;

public class CollapsedTextView extends TextView implements ThemeListener {
    private static final String TAG = CollapsedTextView.class.getName();
    /**
     * maxLines is how many lines the cut text may fill. fullLines starts equal to it and gates
     * setShowText, which only measures while fullLines is above zero. Once measured, fullLines
     * holds the suffixed text's width divided by the draw width, floored at 1.
     */
    private int maxLines = 4, fullLines;
    /**
     * True when the text needed no cutting; clickListener ignores taps while it is set.
     */
    private boolean fits = false;
    /**
     * expandText is the label added to the cut text and suffixText the one added to the full text.
     * While either is empty, its span covers zero characters.
     */
    private String expandText = "", suffixText = "";
    private String showText;
    private OnExpandListener listener;
    private boolean collapsed = true;
    /**
     * Keeps the built cut text so that collapsing again reuses it without measuring.
     */
    private CharSequence collapsedText;

    public CollapsedTextView(Context context) {
        super(context);
        ThemeManager.getInstance().registerListener(this);
        // Colors the text for the stored theme at once, before any theme change arrives.
        applyTheme(SharedPreferencesUtil.readString("ac_theme", "theme_default"));
        fullLines = maxLines;
    }

    public CollapsedTextView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        ThemeManager.getInstance().registerListener(this);
        applyTheme(SharedPreferencesUtil.readString("ac_theme", "theme_default"));
        // Only this constructor installs clickListener. A view built from code alone toggles
        // through ToggleSpan instead.
        setOnClickListener(clickListener);
        fullLines = maxLines;
    }

    @Override
    public TextPaint getPaint() {
        return super.getPaint();
    }

    /**
     * Every call starts collapsed at four lines, whatever state the previous text left.
     */
    public void setShowText(final String text) {
        this.showText = text;
        maxLines = 4;
        collapsed = true;

        if (fullLines > 0) {
            // The view's width is only known after layout, so measuring is deferred to the next
            // global layout pass.
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    ViewTreeObserver viewTreeObserver = getViewTreeObserver();
                    // The listener removes itself first, so it runs once per setShowText call.
                    // Before API 16 the removal method has a different name.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        viewTreeObserver
                                .removeOnGlobalLayoutListener(this);
                    } else {
                        viewTreeObserver
                                .removeGlobalOnLayoutListener(this);
                    }

                    TextPaint paint = getPaint();
                    float preDrawTextWidth_original = paint.measureText(text);
                    int drawAreaWidth = getWidth() - getPaddingRight() - getPaddingLeft();
                    // Rounds up the full string's width over the draw width. For example, 1000 px
                    // of text in a 300 px area gives 3, plus 1 for the remainder, so 4 lines.
                    int fullLines_original = (int) (preDrawTextWidth_original / drawAreaWidth);
                    if (preDrawTextWidth_original % drawAreaWidth != 0) {
                        fullLines_original++;
                    }

                    float preDrawTextWidth_expand = paint.measureText(text
                            + suffixText);
                    fullLines = Math.max(1, (int) (preDrawTextWidth_expand / drawAreaWidth));

                    if (fullLines_original > maxLines) {
                        fits = false;
                        // First guess at characters per line. For example, 200 characters over 5
                        // lines gives 40.
                        int averageNum = text.length() / fullLines_original;

                        // find the cut position line by line, leaving room for the expand text on the last line
                        int start = 0;
                        int end = 0;
                        // Each pass starts at start and guesses end from averageNum. It then moves
                        // end back while the slice is too wide, or forward while it is narrower
                        // than the space, so start ends at the next line's first character. On the
                        // last line, extra reserves room for three spaces plus expandText.
                        for (int i = 1; i <= maxLines; i++) {
                            int extra = 0;
                            if (i == maxLines) {
                                extra = (int) paint.measureText("   " + expandText);
                            }

                            end = start + averageNum;
                            if (end > text.length()) {
                                end = text.length();
                            }

                            // Too wide: step back until the slice fits, and the next line begins
                            // exactly there.
                            if (paint.measureText(text, start, end) > (drawAreaWidth - extra)) {
                                end--;
                                while (paint.measureText(text, start, end) > (drawAreaWidth - extra)) {
                                    end--;
                                }
                                start = end;
                            } else {
                                // Narrow enough: grow until the slice reaches the width, then back
                                // off by one, because end now sits past the character that filled
                                // or overflowed the line.
                                end++;
                                while (paint.measureText(text, start, end) < (drawAreaWidth - extra)) {
                                    end++;
                                }
                                start = end - 1;
                            }
                        }
                        // The cut text is the measured prefix, three spaces, then expandText. The
                        // span covers expandText alone.
                        SpannableStringBuilder ssb = new SpannableStringBuilder(text, 0, start).append("   ").append(expandText);
                        collapsedText = applySpan(ssb, expandText);
                        setText(collapsedText);
                        // LinkMovementMethod is what routes touches on the text to the
                        // ClickableSpan.
                        setMovementMethod(LinkMovementMethod.getInstance());
                    } else {
                        // The text fits within maxLines, so it is shown whole and the listener
                        // gets false.
                        setText(text);
                        fits = true;
                        if (listener != null) {
                            listener.onExpandChanged(false);
                        }
                    }
                }
            });
            // Leaves the view blank until the layout pass fills in the cut or full text.
            setText("");
        } else {
            // With fullLines at zero or below, measuring is skipped and the text is shown as
            // given.
            setText(text);
            fits = true;
            if (listener != null) {
                listener.onExpandChanged(false);
            }
        }
    }

    /**
     * One span instance is set on every text built by applySpan.
     */
    private ToggleSpan toggleSpan = new ToggleSpan();

    /**
     * Toggles between the full text and the cut text when the span itself is tapped and the view
     * has no click listener of its own. The listener is not notified from here.
     */
    private class ToggleSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            if (widget.hasOnClickListeners()) {
                return;
            }
            if (collapsed) {
                SpannableStringBuilder ssb = new SpannableStringBuilder(showText).append(suffixText);
                // maxLines is read only by the layout listener in setShowText, and setShowText
                // resets it before measuring.
                maxLines = 100;
                setText(applySpan(ssb, suffixText));
            } else {
                maxLines = 3;
                setText(collapsedText);
            }
            collapsed = !collapsed;
        }
    }

    /**
     * Puts toggleSpan over the last sus.length() characters of ssb. For example, a 50-character
     * builder ending in a 4-character label gets the span on 46 to 50.
     */
    private CharSequence applySpan(SpannableStringBuilder ssb, CharSequence sus) {
        ssb.setSpan(toggleSpan, ssb.length() - sus.length(), ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    public void setOnClickTextListener(OnExpandListener listener) {
        this.listener = listener;
    }

    @Override
    public void applyTheme(String theme) {
        setTextColor(ContextCompat.getColor(getContext(), ThemeColors.colorMap.get("text_color_3")));
    }

    /**
     * Acts only when the text was cut. Expanding shows showText plus suffixText with the span on
     * the suffix, and collapsing restores collapsedText. Unlike ToggleSpan, it then passes the new
     * collapsed value to the listener.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!fits) {
                if (collapsed && suffixText != null) {
                    SpannableStringBuilder ssb = new SpannableStringBuilder(showText).append(suffixText);
                    maxLines = 100;
                    setText(applySpan(ssb, suffixText));
                } else {
                    maxLines = 3;
                    setText(collapsedText);
                }
                collapsed = !collapsed;
                if (listener != null) {
                    listener.onExpandChanged(collapsed);
                }
            }
        }
    };

    public interface OnExpandListener {
        void onExpandChanged(boolean expand);
    }

    /**
     * Registering again on attach re-subscribes a view that was detached. Detaching unregisters
     * it, so ThemeManager stops calling it.
     */
    @Override
    protected void onAttachedToWindow() {
        ThemeManager.getInstance().registerListener(this);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        ThemeManager.getInstance().unregisterListener(this);
        super.onDetachedFromWindow();
    }

    /**
     * Wraps the connection so that an exception from the wrapped finishComposingText is swallowed.
     */
    @Override
    public InputConnection onCreateInputConnection(EditorInfo editorInfo) {
        InputConnection inputConnection = super.onCreateInputConnection(editorInfo);
        return new CustomInputConnection(inputConnection, false);
    }

    class CustomInputConnection extends InputConnectionWrapper {
        public CustomInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean finishComposingText() {
            // If the wrapped call throws, the method still returns true, as if it had succeeded.
            boolean r = true;
            try {
                r = super.finishComposingText();
            } catch (Exception e) {
                // ignore failures of the wrapped connection
            }
            return r;
        }
    }
}
