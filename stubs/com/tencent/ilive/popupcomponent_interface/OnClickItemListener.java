package com.tencent.ilive.popupcomponent_interface;

/**
 * Stand-in for the live SDK's pop-up menu listener (outside SDK, not served): a click on a row,
 * with its index.
 */
public interface OnClickItemListener {
    void onClick(int index, ItemData itemData);
}
