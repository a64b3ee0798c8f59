/*
 * Edits home tags: add one, move one from one index to another, or toggle edit mode.
 */
package com.qq.ac.android.view.interfacev;

import com.qq.ac.android.bean.HomeTagBean;

public interface IHomeTagManage {

    void addHomeTag(HomeTagBean info);

    void moveHomeTag(int from, int to);

    void setHomeTagEditable(boolean isEdit);

}
