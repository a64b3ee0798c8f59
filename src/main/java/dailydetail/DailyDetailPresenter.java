/*
 * Loads one module's daily-detail list page by page and holds the merged items for the view. Each
 * request runs on the IO thread and its result is handled on the main looper. There, page 1
 * replaces the list, later pages are merged without duplicates, and then the view hears of success
 * or failure. The value from PrefUtil.getUserSexual is saved at construction; reloadIfDayChanged
 * compares it with the current value and, if they differ, clears the list, resets the view and
 * loads page 1 again.
 */
package dailydetail;

import android.text.TextUtils;

import rx.functions.Action1;

import com.qq.ac.android.bean.DailyDetailInfo;
import com.qq.ac.android.bean.httpresponse.DailyDetailResponse;
import com.qq.ac.android.model.DailyDetailModel;
import com.qq.ac.android.presenter.BasePresenter;
import com.qq.ac.android.utils.PrefUtil;

import java.util.ArrayList;
import java.util.List;

public class DailyDetailPresenter extends BasePresenter implements DailyDetailContract {

    private DailyDetailModel model;
    private DailyDetailView view;
    private String moduleId;
    private List<DailyDetailInfo.UpdateItemData> items = new ArrayList<>();
    /**
     * Starts at 1. loadMore increments it before each request, so after a refresh the calls ask
     * for page 2, then 3, and so on.
     */
    private int page = 1;
    private int day;

    public DailyDetailPresenter(DailyDetailView view, String moduleId) {
        this.view = view;
        this.moduleId = moduleId;
        this.model = new DailyDetailModel();
        this.day = PrefUtil.getUserSexual();
    }

    // Adds the item unless an equal one is already in the list.
    private void addItemUnique(List<DailyDetailInfo.UpdateItemData> items, DailyDetailInfo.UpdateItemData item) {
        if (items == null) {
            items = new ArrayList<>();
        }
        if (!items.isEmpty()) {
            boolean added = false;
            for (DailyDetailInfo.UpdateItemData tmpItem : items) {
                // Matching uses isSame rather than equals, and each insertion scans the whole
                // list.
                if (tmpItem.isSame(item)) {
                    added = true;
                    break;
                }
            }
            if (!added) {
                items.add(item);
            }
        } else {
            items.add(item);
        }
    }



    private boolean isDayChanged() {
        return this.day != PrefUtil.getUserSexual();
    }

    private void loadPage(final int page) {
        addSubscribes(model.getDailyDetail(moduleId, page).subscribeOn(getIOThread()).observeOn(getMainLooper()).subscribe(
                new Action1<DailyDetailResponse>() {
                    @Override
                    public void call(DailyDetailResponse response) {
                        // A response counts as a success only when isSuccess is true and it
                        // carries a non-empty module id; any other response sends its msg to
                        // onLoadFailed.
                        if (response.isSuccess() && !TextUtils.isEmpty(response.getModuleId())) {
                            // Page 1 replaces the whole list so a refresh drops old items; a null
                            // item list leaves the list empty.
                            if (page == 1) {
                                items.clear();
                                if (response.getUpdateItemData() != null) {
                                    items.addAll(response.getUpdateItemData());
                                }
                            } else {
                                if(response.getUpdateItemData() != null) {
                                    for(DailyDetailInfo.UpdateItemData itemData : response.getUpdateItemData()) {
                                        addItemUnique(items, itemData);
                                    }
                                }
                            }
                            // Reports the presenter's own moduleId and the page that was
                            // requested, not values read from the response.
                            view.onLoadSuccess(moduleId, page, response.isEnd());
                        } else {
                            view.onLoadFailed(moduleId, response.msg);
                        }
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors pass null as the second argument, which the view interface names
                        // toastMsg.
                        view.onLoadFailed(moduleId, null);
                    }
                }
        ));
    }

    @Override
    public void loadMore() {
        this.loadPage(++page);
    }

    @Override
    public void refresh() {
        page = 1;
        loadPage(page);
    }

    @Override
    public void reloadIfDayChanged() {
        if (isDayChanged()) {
            // Clearing the list and saving the new value before onListReset means the view sees an
            // empty list before refresh asks for page 1.
            items.clear();
            this.day = PrefUtil.getUserSexual();
            view.onListReset();
            refresh();
        }
    }

    @Override
    public List<DailyDetailInfo.UpdateItemData> getItems() {
        // Returns the live list, which changes as later pages load.
        return items;
    }
}
