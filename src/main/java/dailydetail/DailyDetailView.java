/*
 * Lets the presenter report page loads, load failures and list resets back to the screen.
 */
package dailydetail;

import app.view.presenter.DynamicViewCallback;

public interface DailyDetailView extends DynamicViewCallback {

    void onLoadSuccess(String moduleId, int page, boolean isEnd);

    void onLoadFailed(String debugMsg, String toastMsg);

    void onListReset();
}
