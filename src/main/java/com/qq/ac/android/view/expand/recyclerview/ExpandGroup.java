/*
 * Holds one group's header, footer, children and starting open flag. It turns the children into
 * the PageState rows that ExpandAdapter splices in when the group opens, tagged with the same
 * group index, view type 1 and first/last flags as the adapter's own child rows.
 */
package com.qq.ac.android.view.expand.recyclerview;

import java.util.ArrayList;
import java.util.List;

import app.model.PageState;

public class ExpandGroup<P, C, F>{
    public P header;
    public F footer;
    public List<C> children;
    public boolean expanded = false;

    private void addChildren(int index, List<PageState> output) {
        for (int j = 0; j < children.size(); j++) {
            PageState pageState = new PageState();
            pageState.retryCount = index;
            pageState.visible = j == children.size() - 1;
            pageState.loaded = j == 0;
            pageState.data = children.get(j);
            pageState.count = 1;
            output.add(pageState);
        }
    }

    int childCount() {
        return children.size();
    }

    List<PageState> buildChildItems(int groupPosition) {
        List<PageState> output = new ArrayList<>();
        addChildren(groupPosition, output);
        return output;
    }
}
