/*
 * Extends BaseView with two methods, one taking an auto-buy comic list response.
 */
package ui.view;

import com.qq.ac.android.bean.httpresponse.AutoBuyComicListResponse;

public interface AutoBuyView extends BaseView {
    void showAutoBuyList(AutoBuyComicListResponse response);

    void onAutoBuyDone();
}
