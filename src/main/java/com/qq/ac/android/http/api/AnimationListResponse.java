/*
 * Carries a list of AnimationItem entries as its data payload, returned unchanged and possibly
 * null by getAnimationList.
 */
package com.qq.ac.android.http.api;

import com.qq.ac.android.bean.AnimationItem;

import java.util.ArrayList;

public class AnimationListResponse extends ApiResponse {

    private static final long serialVersionUID = 1L;

    private ArrayList<AnimationItem> data;

    public ArrayList<AnimationItem> getAnimationList() {
        return data;
    }
}
