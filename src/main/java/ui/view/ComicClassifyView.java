/*
 * Extends BaseView with four methods: two take one response each, for classify detail and classify
 * types, and two take no arguments.
 */
package ui.view;

import com.qq.ac.android.bean.httpresponse.ClassifyTypeResponse;
import com.qq.ac.android.bean.httpresponse.ComicClassifyDetailResponse;

public interface ComicClassifyView extends BaseView {
    void onClassifyEmpty();

    void onClassifyRefresh();

    void showClassifyDetail(ComicClassifyDetailResponse classDetail);

    void showClassifyTypes(ClassifyTypeResponse classType);
}
