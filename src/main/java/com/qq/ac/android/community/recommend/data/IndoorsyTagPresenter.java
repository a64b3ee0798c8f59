/*
 * Presenter that loads the recommendation page, its topic list, an event list and a pair of
 * tag-history entries through IndoorsyModel. Each request runs on the IO thread, delivers on the
 * main looper and is registered with addSubscribes. refreshIndoorsyList and loadRecommendTopics
 * share requestIndoorsyList and differ only in the code passed and in the view callbacks used for
 * success and failure. setSelectedTags stores the tag ids in selectedTagIds. It then either picks
 * matching details from the tagInfoDetails cache or requests them, and onTagHistoryLoaded refills
 * that cache and shows the pair.
 */
package com.qq.ac.android.community.recommend.data;

import com.qq.ac.android.bean.IndoorsyEvent;
import com.qq.ac.android.bean.httpresponse.IndoorsyEventResponse;
import com.qq.ac.android.bean.httpresponse.IndoorsyListResponse;
import com.qq.ac.android.bean.httpresponse.TagHistoryInfoDetail;
import com.qq.ac.android.bean.httpresponse.TagHistoryInfoResponse;
import com.qq.ac.android.library.db.facade.TagHistoryFacade;
import com.qq.ac.android.model.IndoorsyModel;
import com.qq.ac.android.presenter.BasePresenter;

import rx.functions.Action1;

import java.util.ArrayList;
import java.util.List;

import ui.view.IndoorsyListView;

public class IndoorsyTagPresenter extends BasePresenter {
    private IndoorsyModel model;
    private IndoorsyListView view;
    /**
     * Tag ids from TagHistoryFacade; null until setSelectedTags runs, and pickSelectedDetails
     * reads only the first two entries.
     */
    private List<String> selectedTagIds;
    /**
     * Details from the latest successful tag-history response; null until one arrives, and left
     * unchanged when a response is rejected.
     */
    private ArrayList<TagHistoryInfoDetail> tagInfoDetails;

    public IndoorsyTagPresenter(IndoorsyListView view) {
        this.view = view;
        this.model = new IndoorsyModel();
    }

    /**
     * Appends "|" after every id, including the last: ["a", "b"] gives "a|b|", and an empty list
     * gives "".
     */
    private String joinWithPipe(List<String> tagIds) {
        StringBuilder tagIdArray = new StringBuilder();
        for (int i = 0; i < tagIds.size(); i++) {
            tagIdArray.append(tagIds.get(i)).append("|");
        }
        return tagIdArray.toString();
    }

    /**
     * The code is passed straight to the model; both callbacks run on the main looper after the
     * IO-thread request.
     */
    private void requestIndoorsyList(int code, Action1<IndoorsyListResponse> call, Action1<Throwable> error) {
        addSubscribes(model.getRecommendTopicList(code).subscribeOn(getIOThread()).observeOn(getMainLooper()).subscribe(call, error));
    }

    /**
     * Needs selectedTagIds to hold at least two ids, otherwise get(1) throws, and needs
     * tagInfoDetails to be non-null. The result holds zero to two details, in A-then-B order. If
     * ids repeat in the cache, the later entry wins.
     */
    private List<TagHistoryInfoDetail> pickSelectedDetails() {
        List<TagHistoryInfoDetail> detailList = new ArrayList<>();
        String tagIdA = selectedTagIds.get(0);
        String tagIdB = selectedTagIds.get(1);
        TagHistoryInfoDetail selectedTagA = null;
        TagHistoryInfoDetail selectedTagB = null;
        for (int i = 0; i < tagInfoDetails.size(); i++) {
            TagHistoryInfoDetail infoDetail = tagInfoDetails.get(i);
            if (infoDetail == null) {
                continue;
            }
            String id = infoDetail.getTagId();
            // Not exclusive with the B check: if both ids are equal, the same detail fills both
            // slots and appears twice in the result.
            if (tagIdA.equals(id)) {
                selectedTagA = infoDetail;
            }
            if (tagIdB.equals(id)) {
                selectedTagB = infoDetail;
            }
        }
        if (selectedTagA != null) {
            detailList.add(selectedTagA);
        }
        if (selectedTagB != null) {
            detailList.add(selectedTagB);
        }
        return detailList;
    }

    private void onIndoorsyListLoaded(IndoorsyListResponse response) {
        // Content is shown only when both data and topic are present; otherwise the response's
        // error code goes to onPageChanged.
        if (response.getData() != null && response.getTopic() != null) {
            view.showContent(response.getBanner(), response.getSuperTag(), response.getSuperTopicAction(), response.getTopic(), response.getHotRankingInfo(), response.getReport(), response.hasMore());
        } else {
            view.onPageChanged(response.getErrorCode());
        }
    }

    private void onIndoorsyListError(Throwable error) {
        // A failed request is reported to the view as code 0, the same path used for an error
        // response.
        view.onPageChanged(0);
    }

    private void onRecommendTopicLoaded(IndoorsyListResponse response) {
        // Same presence check as the page load, but a failure goes to onSelectTab instead of
        // onPageChanged.
        if (response.getData() != null && response.getTopic() != null) {
            view.showTopics(response.getTopic(), response.getReport(), response.hasMore());
        } else {
            view.onSelectTab(response.getErrorCode());
        }
    }

    private void onRecommendTopicError(Throwable error) {
        view.onSelectTab(0);
    }

    private void onTagHistoryLoaded(TagHistoryInfoResponse response) {
        // A null, unsuccessful or map-less response is ignored, so any earlier cache and view
        // state stay as they were.
        if (response == null || !response.isSuccess() || response.getData() == null || response.getData().getBaseInfoMap() == null) {
            return;
        }
        tagInfoDetails = new ArrayList<>(response.getData().getBaseInfoMap().values());
        // The view is updated only when at least two details came back, though the picked list can
        // still hold fewer than two.
        if (tagInfoDetails.size() >= 2) {
            List<TagHistoryInfoDetail> detail = pickSelectedDetails();
            view.showTagHistory(detail);
        }
    }

    private void requestTagHistory(List<String> tagIds) {
        // Errors here go to defaultErrorAction rather than to a dedicated view callback.
        addSubscribes(model.getTagBaseInfo(joinWithPipe(tagIds)).subscribeOn(getIOThread()).observeOn(getMainLooper()).subscribe(this::onTagHistoryLoaded, defaultErrorAction()));
    }

    public void loadEvents() {
        addSubscribes(model.getEventList().subscribeOn(getIOThread()).observeOn(getMainLooper()).subscribe(new Action1<IndoorsyEventResponse>() {
            @Override
            public void call(IndoorsyEventResponse response) {
                // Null or unsuccessful responses, or ones without a list, return without calling
                // the view.
                if (response == null || !response.isSuccess() || response.getEventList() == null) {
                    return;
                }
                ArrayList<IndoorsyEvent> eventList = response.getEventList();
                // shift each event's index by its position in the list
                for (int i = 0; i < eventList.size(); i++) {
                    // Example: an event at position 2 with index 3 becomes index 5. Events with a
                    // null view or a null index are left unchanged.
                    if (eventList.get(i).view != null && eventList.get(i).view.getIndex() != null) {
                        eventList.get(i).view.setIndex(eventList.get(i).view.getIndex() + i);
                    }
                }
                IndoorsyTagPresenter.this.view.showEvents(eventList);
            }
        }, defaultErrorAction()));
    }

    public void refreshIndoorsyList() {
        requestIndoorsyList(1, this::onIndoorsyListLoaded, this::onIndoorsyListError);
    }

    public void setSelectedTags(ArrayList<IndoorsyListResponse.TagInfo> selectedTags) {
        // The ids are stored even when there are fewer than two, but nothing is shown or requested
        // in that case.
        selectedTagIds = TagHistoryFacade.INSTANCE.getRecommendHistory(selectedTags);
        if (selectedTagIds.size() < 2) {
            return;
        }
        if (tagInfoDetails != null) {
            List<TagHistoryInfoDetail> detail = pickSelectedDetails();
            // A cached result is used only if both ids are found. With one match or none, the same
            // ids are requested again.
            if (detail != null && detail.size() == 2) {
                view.showTagHistory(detail);
            } else {
                requestTagHistory(selectedTagIds);
            }
        } else {
            requestTagHistory(selectedTagIds);
        }
    }

    public void loadRecommendTopics() {
        // Uses code 0 and routes results to showTopics or onSelectTab, unlike the code-1 page
        // refresh.
        requestIndoorsyList(0, this::onRecommendTopicLoaded, this::onRecommendTopicError);
    }

}
