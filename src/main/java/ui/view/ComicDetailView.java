/*
 * Extends BaseView with seven methods; the intelligence response and the count are both nullable,
 * so implementers must handle null.
 */
package ui.view;

import com.qq.ac.android.bean.httpresponse.ComicDetailIntelligenceResponse;

import org.jetbrains.annotations.Nullable;

public interface ComicDetailView extends BaseView {
    void showDetailIntelligence(@Nullable ComicDetailIntelligenceResponse data);

    void onDetailTab(int indexType);

    void onDetailLoading(boolean loading);

    void onDetailRefresh();

    /**
     * The count is a boxed Integer, so null is a legal value distinct from zero.
     */
    void onDetailCount(@Nullable Integer count);

    void onDetailEmpty();

    void onDetailScroll(int position);
}
