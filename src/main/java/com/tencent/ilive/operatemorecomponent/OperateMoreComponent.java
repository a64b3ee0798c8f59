/*
 * Contract for the more-operations panel: init it with an adapter, show it in an activity, and
 * register OnOperateClick listeners for the chosen operations.
 */
package com.tencent.ilive.operatemorecomponent;

import androidx.fragment.app.FragmentActivity;

import com.tencent.ilive.uicomponent.UIOuter;

public interface OperateMoreComponent extends UIOuter {
    void init(OperateMoreAdapter mAdapter);
    void showMoreDialog(FragmentActivity context, boolean isSelectGift);
    void addOperateClickListener(OnOperateClick operateClick);
    void setOpData(OperateData data);
}
