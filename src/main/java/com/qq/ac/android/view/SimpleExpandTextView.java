package com.qq.ac.android.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The expandable text under the name the novel catalogue binds: a tap expands or folds it (its
 * folded line count is the layout's maxLines), and one callback hears the expansion, the folding
 * and whether the folded text overflows, which the catalogue shows as its expand icon.
 */
public class SimpleExpandTextView extends ExpandableTextView {

    public SimpleExpandTextView(Context context) {
        super(context);
    }

    public SimpleExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setICallback(final ICallback callback) {
        if (callback == null) {
            setExpandListener(null);
            setNeedExpand(null);
            return;
        }
        setExpandListener(new ExpandListener() {
            @Override
            public void onExpanded(ExpandableTextView view) {
                callback.onExpanded();
            }

            @Override
            public void onCollapsed(ExpandableTextView view) {
                callback.onCollapsed();
            }
        });
        setNeedExpand(new NeedExpandListener() {
            @Override
            public void onNeedExpand(boolean need) {
                callback.setIconVisible(need);
            }
        });
    }

    public interface ICallback {
        void onExpanded();

        void onCollapsed();

        void setIconVisible(boolean isVisible);
    }
}
