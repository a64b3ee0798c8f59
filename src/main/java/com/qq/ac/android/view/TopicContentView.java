/*
 * A text view that shows a topic message and, on the first draw after the text changes, cuts it to
 * fit its max line count with a trailing ellipsis. setMsg stores the raw text with CRLF turned
 * into LF, shows it uncut and sets needsUpdate. onDraw then reads the laid-out lines, picks a cut
 * point, and replaces the text with a spannable form of the cut string passed through b.a. The
 * flag is cleared before that second setText, so each new message is cut once rather than on every
 * redraw.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.graphics.Canvas;
import androidx.core.widget.TextViewCompat;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;

import com.qq.ac.android.R;
import com.qq.ac.android.library.util.SpanTextUtil;
import com.qq.ac.android.view.themeview.ThemeTextView;

import org.apache.commons.lang3.b;

public class TopicContentView extends ThemeTextView {

    /**
     * Full message as given to setMsg; displayText is the possibly shortened copy actually shown.
     */
    private String content;
    private int msgType = 0;
    private PicIconSpan iconSpan;
    private ClickableSpan clickSpan;
    private boolean needsUpdate = true;
    private String displayText;

    public TopicContentView(Context context) {
        super(context);
        setTextSize(15);
    }

    public TopicContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextSize(15);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (needsUpdate) {
            needsUpdate = false;
            // Cutting is considered only when layout reaches the max line count; shorter text is
            // shown whole.
            if (getLineCount() >= TextViewCompat.getMaxLines(this)) {
                int displayCharCount;
                // If the last allowed line holds more than 18 characters, the cut is its start
                // plus 21 for type 0, or plus 12 for other types; otherwise it is the end of that
                // line. E.g. last line starting at 60 gives 81 for type 0 and 72 otherwise.
                if (getLayout().getLineEnd(TextViewCompat.getMaxLines(this) - 1) - getLayout
                        ().getLineStart(TextViewCompat.getMaxLines(this) - 1) > 18) {
                    if (msgType == 0) {
                        displayCharCount = getLayout().getLineStart(TextViewCompat.getMaxLines(this) - 1)
                                + 24 - 3;
                    } else {
                        displayCharCount = getLayout().getLineStart(TextViewCompat.getMaxLines(this) - 1)
                                + 24 / 2;
                    }
                } else {
                    displayCharCount = getLayout().getLineEnd(TextViewCompat.getMaxLines(this) - 1);
                }

                // 避免把表情标记从中间截断
                if (displayCharCount < content.length() && content.substring(displayCharCount, Math
                        .min(content.length(), displayCharCount + 10)).contains(":]")) {
                    // Moves the cut past the first ":]" at or after it, e.g. cut 81 with ":]" at
                    // 85 becomes 87.
                    displayCharCount = content.indexOf(":]", displayCharCount) + 2;
                }
                // Math.min keeps a cut beyond the end in range, and "..." is added only when
                // characters were actually dropped.
                displayText = content.substring(0, Math.min(content.length(), displayCharCount)) + (content.length
                        () <= displayCharCount ? "" : "...");
            } else {
                displayText = content;
            }
            // This setText triggers a new layout and draw, but needsUpdate is already false, so
            // the cut is not repeated.
            setText(SpanTextUtil.toSpannable(getContext(), this, b.a(displayText)));
        }
    }


    public void setMsg(String msg, int mMsgType, ClickableSpan tag) {
        // Updates only for a non-null changed message or a changed type. A null msg keeps the old
        // content, so the first call must pass a non-null msg or replaceAll fails on null.
        if ((msg != null && !msg.equals(content)) || msgType != mMsgType) {
            needsUpdate = true;
            if (msg != null)
                content = msg;
            msgType = mMsgType;
            content = content.replaceAll("\\r\\n", "\n");
        }

        // Type 1 picks the extra icon and any other non-zero type the vote icon; type 0 leaves
        // iconSpan as it was.
        if (msgType != 0)
            if (msgType == 1) {
                iconSpan = new PicIconSpan(getContext(), R.drawable.check_extra_icon);
            } else {
                iconSpan = new PicIconSpan(getContext(), R.drawable.check_vote_icon);
            }
        this.clickSpan = tag;
        if (needsUpdate) {
            setText(content);
            invalidate();
        }
    }

    /**
     * Always resets the type to 0, which selects the longer 21-character offset when cutting.
     */
    public void setMsg(String msg) {
        if (msg != null && !msg.equals(content)) {
            needsUpdate = true;
            content = msg;
            msgType = 0;
            content = content.replaceAll("\\r\\n", "\n");
        }
        if (needsUpdate) {
            setText(content);
            invalidate();
        }
    }
}
