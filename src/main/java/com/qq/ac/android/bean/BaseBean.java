/*
 * Adds a local type tag to a list item, which is -1 until set.
 */
package com.qq.ac.android.bean;

public class BaseBean extends ListItem {
    private int localType = -1;

    public final int getLocalType(){
        return this.localType;
    }

    public final void setLocalType(int type){
        this.localType = type;
    }
}
