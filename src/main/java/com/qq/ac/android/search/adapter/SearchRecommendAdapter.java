/*
 * Final MultiTypeAdapter subclass adding nothing but a no-argument constructor.
 */
package com.qq.ac.android.search.adapter;

import com.drakeet.multitype.MultiTypeAdapter;

public final class SearchRecommendAdapter extends MultiTypeAdapter {
    public SearchRecommendAdapter() {
        super();
    }
}
