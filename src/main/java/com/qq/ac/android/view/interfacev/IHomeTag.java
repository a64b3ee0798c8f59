/*
 * Home tag callbacks: show a HomeTagResponse, show one with a refresh flag, or report an empty or
 * error state.
 */
package com.qq.ac.android.view.interfacev;

import com.qq.ac.android.hometag.data.HomeTagResponse;

public interface IHomeTag {
    void showHomeTags(HomeTagResponse response);

    void showHomeTagsResult(HomeTagResponse response, boolean refresh);

    void onHomeTagEmpty();

    void onHomeTagError();
}
