package com.tencent.ilive.operatemorecomponent;

/**
 * Stand-in for the live SDK's portrait "more" dialog (outside SDK, not served): only its item
 * click listener, which the landscape dialog tells the clicked item's type.
 */
public class OperateMoreDialog {

    public interface ItemClickListener {
        void onClick(OnOperateClick.OperateType type);
    }
}
