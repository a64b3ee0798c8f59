/*
 * Teen-mode strategy that offers no home tabs. getHomeTags returns a new empty list on each call,
 * and sortHomeTags returns the given list itself, unchanged and not cached.
 */
package com.qq.ac.android.library.manager.hometag;

import com.qq.ac.android.bean.HomeTagBean;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class TeenHomeTag implements BaseHomeTag {
    public static final TeenHomeTag INSTANCE = new TeenHomeTag();

    private TeenHomeTag() {

    }

    @Override
    public ArrayList<HomeTagBean> getHomeTags() {
        return new ArrayList<>();
    }

    @Override
    public ArrayList<HomeTagBean> sortHomeTags(ArrayList<HomeTagBean> src) {
        Intrinsics.checkNotNullParameter(src, "src");
        return src;
    }
}
