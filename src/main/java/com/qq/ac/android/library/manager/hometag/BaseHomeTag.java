/*
 * Contract for a home-tab source: it either supplies the current tabs or reorders a list it is
 * given.
 */
package com.qq.ac.android.library.manager.hometag;

import com.qq.ac.android.bean.HomeTagBean;

import java.util.ArrayList;

public interface BaseHomeTag {
    ArrayList<HomeTagBean> getHomeTags();

    ArrayList<HomeTagBean> sortHomeTags(ArrayList<HomeTagBean> src);
}
