/*
 * Callbacks a novel home view receives when home data loads or refreshes, or either request fails.
 */
package com.qq.ac.android.readengine.ui.view;

import com.qq.ac.android.readengine.bean.response.NovelHome;

public interface INovelHome {
    void onHomeLoaded(NovelHome home);
    void onHomeRefreshed(NovelHome home);
    void onHomeError(Throwable error);
    void onHomeRefreshError(Throwable error);
}
