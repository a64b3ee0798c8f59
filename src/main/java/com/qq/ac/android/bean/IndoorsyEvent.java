/*
 * Pairs a ViewAction with SubViewData in an item that is both a ListItem and a BaseTopic.
 */
package com.qq.ac.android.bean;

import com.qq.ac.android.view.dynamicview.bean.SubViewData;
import com.qq.ac.android.view.dynamicview.bean.ViewAction;

public class IndoorsyEvent extends ListItem implements BaseTopic {
    public ViewAction action;
    public SubViewData view;
}
