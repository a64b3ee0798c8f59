/*
 * Serializable list entry carrying a local index, which stays -1 until setLocalIndex assigns one.
 */
package com.qq.ac.android.jectpack.recyclerview;

import java.io.Serializable;

public class ListItem implements Serializable {
    private int localIndex = -1;

    public final int getLocalIndex() {
        return this.localIndex;
    }

    public final void setLocalIndex(int localIndex) {
        this.localIndex = localIndex;
    }
}
