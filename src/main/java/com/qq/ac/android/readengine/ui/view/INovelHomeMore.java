/*
 * Callbacks for a load of more novel home content: the result, or the failure.
 */
package com.qq.ac.android.readengine.ui.view;

import com.qq.ac.android.readengine.bean.response.NovelHomeMore;

public interface INovelHomeMore {
    void onMoreLoaded(NovelHomeMore bean);
    void onMoreError(Throwable error);
}
