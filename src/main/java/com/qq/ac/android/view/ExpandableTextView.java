/*
 * expand and collapse switch the view's max lines between Integer.MAX_VALUE and collapsedMaxLines
 * through applyLines. Its settingLines flag lets the setMaxLines override tell those calls apart
 * from a caller's. A caller's setMaxLines sets a new folded limit and returns the view to the
 * folded state. lastNeedExpand holds the last answer given to the NeedExpandListener. New text, a
 * new limit or a new listener clears it, so the next layout reports again.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text that shows at most its max lines until tapped, then all of it; a second tap folds it
 * back unless setOnlyExpand(true). After each layout it tells the NeedExpandListener whether the
 * folded text overflows its lines (only when that answer changes), and the state and expand
 * listeners hear each expand and fold.
 */
public class ExpandableTextView extends TextView {
    private int collapsedMaxLines = Integer.MAX_VALUE;
    private boolean expanded;
    private boolean onlyExpand;
    private boolean settingLines;
    private Boolean lastNeedExpand;
    private NeedExpandListener needExpandListener;
    private StateListener stateListener;
    private ExpandListener expandListener;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Field initializers run after the TextView constructor, so any limit that constructor
        // passed through the override is read back from the view here.
        collapsedMaxLines = getMaxLines();
        setOnClickListener(v -> toggle());
    }

    @Override
    public void setMaxLines(int maxLines) {
        // A call from applyLines, made while settingLines is set, must not overwrite the folded
        // limit or the expanded state.
        if (!settingLines) {
            collapsedMaxLines = maxLines;
            expanded = false;
            lastNeedExpand = null;
        }
        super.setMaxLines(maxLines);
    }

    public void setOnlyExpand(boolean onlyExpand) {
        this.onlyExpand = onlyExpand;
    }

    public void setNeedExpand(NeedExpandListener listener) {
        needExpandListener = listener;
        lastNeedExpand = null;
        requestLayout();
    }

    public void setStateListener(StateListener listener) {
        stateListener = listener;
    }

    public void setExpandListener(ExpandListener listener) {
        expandListener = listener;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void toggle() {
        if (!expanded) {
            expand();
        } else if (!onlyExpand) {
            collapse();
        }
    }

    public void expand() {
        expanded = true;
        applyLines(Integer.MAX_VALUE);
        if (stateListener != null) {
            stateListener.onExpand(this);
        }
        if (expandListener != null) {
            expandListener.onExpanded(this);
        }
    }

    public void collapse() {
        expanded = false;
        applyLines(collapsedMaxLines);
        if (stateListener != null) {
            stateListener.onCollapse(this);
        }
        if (expandListener != null) {
            expandListener.onCollapsed(this);
        }
    }

    private void applyLines(int lines) {
        // The finally block clears the flag even if the call throws, so later limits set by a
        // caller are still recorded.
        settingLines = true;
        try {
            super.setMaxLines(lines);
        } finally {
            settingLines = false;
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        lastNeedExpand = null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Layout layout = getLayout();
        // Only the folded layout is checked, because an expanded layout shows every line and says
        // nothing about overflow under the limit.
        if (expanded || layout == null || needExpandListener == null) {
            return;
        }
        int lineCount = layout.getLineCount();
        // Example: with a limit of 3, a 5-line layout gives true, and so does a 3-line layout
        // whose last line is cut by an ellipsis.
        boolean need = lineCount > collapsedMaxLines
                || (lineCount > 0 && layout.getEllipsisCount(lineCount - 1) > 0);
        // The null test comes first, so the cached Boolean is unboxed only when it is set; the
        // listener hears only changes.
        if (lastNeedExpand == null || lastNeedExpand != need) {
            lastNeedExpand = need;
            needExpandListener.onNeedExpand(need);
        }
    }

    /** Whether the folded text overflows its lines; either method may be given. */
    public interface NeedExpandListener {
        /**
         * Forwarding by default lets an implementation override either method.
         */
        default void onNeedExpand(boolean need) {
            onNeedExpandChanged(need);
        }

        default void onNeedExpandChanged(boolean isNeedExpand) {
        }
    }

    public interface StateListener {
        void onExpand(ExpandableTextView view);

        void onCollapse(ExpandableTextView view);
    }

    public interface ExpandListener {
        void onExpanded(ExpandableTextView view);

        void onCollapsed(ExpandableTextView view);
    }
}
