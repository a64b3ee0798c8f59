/*
 * Topic subtype holding a list of strings; getTopList/setTopList and getTop_list/setTop_list are
 * two name pairs reading and writing the same top_list field.
 */
package com.qq.ac.android.bean;

import java.util.ArrayList;

public final class TopTopicType extends Topic {

    private ArrayList<String> top_list;

    public final ArrayList<String> getTopList() {
        return top_list;
    }

    public final void setTopList(ArrayList<String> arrayList) {
        top_list = arrayList;
    }

    public final ArrayList<String> getTop_list() {
        return top_list;
    }

    public final void setTop_list(ArrayList<String> arrayList) {
        top_list = arrayList;
    }



}
