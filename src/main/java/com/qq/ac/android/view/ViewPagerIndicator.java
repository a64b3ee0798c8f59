/*
 * Shows a row of equally weighted tabs, one for each title, and highlights one of them.
 * setTabTitle stores the title list and inflates a tab for each title into tabViews. setPageTab,
 * or a click on a tab, then restyles every tab so that only the chosen one gets text type 3 and a
 * visible underline. A click also sends the tab's index to the registered PagerTabClickListener.
 * Styling does nothing until setTabTitle has filled tabViews.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.view.themeview.ThemeTextView;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerIndicator extends LinearLayout implements View.OnClickListener {
    private ArrayList<String> titles = new ArrayList<String>();
    private List<ViewGroup> tabViews;
    private PagerTabClickListener listener;

    public ViewPagerIndicator(Context context) {
        super(context);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The list is kept by reference and the tabs are built at once. A null or empty list builds
     * nothing.
     */
    public void setTabTitle(ArrayList<String> titles) {
        this.titles = titles;
        refreshTabs();
    }

    public void setPageTab(int pageNum) {
        setTitleStyle(pageNum);
    }

    public void setPagerTabClickListener(PagerTabClickListener listener) {
        this.listener = listener;
    }

    private void refreshTabs(){
        if (titles != null && !titles.isEmpty()) {
            if (tabViews == null) {
                tabViews = new ArrayList<ViewGroup>(titles.size());
            }
            tabViews.clear();
            int i = 0;
            for (String title : titles) {
                ViewGroup tabContainer = (ViewGroup) LayoutInflater.from(getContext())
                        .inflate(R.layout.viewpager_indicator, null);
                // The tag holds the tab's index in titles, starting at 0. onClick casts it back to
                // Integer to find out which tab was pressed.
                tabContainer.setTag(i++);
                TextView tabView = (TextView) tabContainer.findViewById(R.id.indicator_tab_text);
                tabView.setText(title);
                // Weight 1 on every tab gives each one an equal share of this LinearLayout's
                // space, so three titles give each tab a third.
                LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                lp.weight = 1.0f;
                tabContainer.setLayoutParams(lp);
                tabContainer.setOnClickListener(this);
                addView(tabContainer);
                if (tabContainer != null) {
                    tabViews.add(tabContainer);
                }
            }
        }
    }

    private void setTitleStyle(int pageNum){
        // pageNum equal to the tab count passes this guard but matches no tab, so every tab gets
        // the unselected style. With 3 tabs, pageNum 1 highlights the second tab.
        if (tabViews != null && !tabViews.isEmpty() && pageNum <= tabViews.size()) {
            int position = 0;
            for (ViewGroup container : tabViews) {
                ThemeTextView textView = (ThemeTextView) container.findViewById(R.id.indicator_tab_text);
                View line = container.findViewById(R.id.indicator_tab_line);
                // The post-increment compares first and advances after, so the first container is
                // matched against 0.
                if (position++ == pageNum) {
                    textView.setTextType(3);
                    textView.setTypeface(null, Typeface.NORMAL);
                    line.setVisibility(View.VISIBLE);
                } else {
                    // Tabs that are not selected get text type 5 and lose the underline. The
                    // typeface is reset to normal in both branches.
                    textView.setTextType(5);
                    textView.setTypeface(null, Typeface.NORMAL);
                    line.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only tab containers built in refreshTabs carry an Integer tag, so the cast depends on
        // this listener being set on those containers alone.
        if (v instanceof ViewGroup) {
            int position = (Integer) v.getTag();
            selectTab(position);
            // The tab is restyled before the listener runs, so a listener that reads the indicator
            // sees the new selection. A null listener still gets the restyle.
            if (listener != null) {
                listener.onTabClick(position);
            }
        }
    }

    private void selectTab(int position) {
        setTitleStyle(position);
    }

    /**
     * Receives the zero-based index of the tab that was clicked.
     */
    public interface PagerTabClickListener{
        void onTabClick(int index);
    }
}
