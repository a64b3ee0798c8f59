/*
 * Extends DynamicViewCallback with one callback that takes an auto-buy list response and another
 * for the empty case.
 */
package app.view.presenter;

import com.qq.ac.android.bean.httpresponse.AutoBuyComicListResponse;

public interface AutoBuyView extends DynamicViewCallback {

  void showAutoBuyList(AutoBuyComicListResponse autoBuyComicListResponse);

  void onAutoBuyEmpty();
}
