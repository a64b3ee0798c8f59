/*
 * Shows a user's read-works response as more works, or hides that section.
 */
package com.qq.ac.android.view.interfacev;

import com.qq.ac.android.bean.UserReadResponse;

public interface ImoreVpWorks {

    void showMoreWorks(UserReadResponse moreWorksResponse);

    void hideMoreWorks();

}
