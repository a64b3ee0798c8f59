/*
 * Pages through a hot topic ranking for the IHotTopic view. The tag id chooses between a circle
 * ranking and a daily post ranking, which only changes the title. loadTopics requests a page using
 * either "0" or the stored cursor. A usable page is appended to the shared topics list, and the
 * cursor and ranking rule are updated before the view is shown the page. Empty pages, failed
 * responses and errors each go to their own view callback.
 */
package com.qq.ac.android.presenter;

import android.text.TextUtils;

import com.qq.ac.android.bean.Topic;
import com.qq.ac.android.bean.httpresponse.RankingTopicResponse;
import com.qq.ac.android.model.RankingTopicModel;
import com.qq.ac.android.view.interfacev.IHotTopic;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public final class HotTopicPresent extends BasePresenter {
    /**
     * Recomputed by setTagId from whether the tag id is empty; getRankingTitle reads it to choose
     * the title.
     */
    public boolean circleMode = true;
    public RankingTopicModel model;
    /**
     * Paging cursor sent with each load-more; a refresh sends "0". It starts at "0" and is replaced
     * only by a successful non-empty response.
     */
    public String nextPageId = "0";
    public String rankingRule = "";
    public String tagId = "";
    /**
     * Holds topics accumulated across pages; only a successful non-empty refresh clears it.
     */
    public List<Topic> topics = new ArrayList<>();
    public IHotTopic view;

    public HotTopicPresent(IHotTopic iHotTopic) {
        super();
        this.view = iHotTopic;
        this.model = new RankingTopicModel();
    }

    public final IHotTopic getView() {
        return this.view;
    }

    public final String getTagId() {
        return this.tagId;
    }

    public final String getRankingRule() {
        return this.rankingRule;
    }

    public final boolean isCircleMode() {
        return this.circleMode;
    }

    /**
     * An empty or null id switches to the non-circle ranking; for example, setTagId("") sets
     * circleMode to false.
     */
    public final void setTagId(String str) {
        this.tagId = str;
        this.circleMode = !TextUtils.isEmpty(str);
    }

    public final String getRankingTitle() {
        return isCircleMode() ? "圈子达人榜" : "今日帖子热榜";
    }

    public final boolean isEmpty() {
        return this.topics.isEmpty();
    }

    /**
     * The loading indicator appears only when no topics are held yet, so a load-more or refresh
     * over an existing list does not show it.
     */
    public final void loadTopics(boolean isRefresh) {
        if (this.topics.isEmpty()) {
            this.view.showLoading();
        }
        Subscription subscription = this.model.requestRankingTopics(this.tagId, isRefresh ? "0" : this.nextPageId).subscribeOn(getIOThread()).observeOn(getMainLooper()).subscribe(new Action1<RankingTopicResponse>() {
            @Override
            public final void call(RankingTopicResponse rankingTopicResponse) {
                // onHotTopicEmpty is called on every response before the response is examined.
                HotTopicPresent.this.getView().onHotTopicEmpty();
                if (rankingTopicResponse != null && rankingTopicResponse.isSuccess()) {
                    // A successful response without topics leaves the list, cursor and rule
                    // unchanged. It shows the server message, or a fixed fallback text when msg is
                    // null.
                    if (rankingTopicResponse.notEmpty()) {
                        if (isRefresh) {
                            HotTopicPresent.this.topics.clear();
                        }
                        List<Topic> topicList = rankingTopicResponse.getTopicList();
                        if (topicList != null) {
                            HotTopicPresent.this.topics.addAll(topicList);
                        }
                        HotTopicPresent.this.rankingRule = rankingTopicResponse.getRankingRule();
                        HotTopicPresent.this.nextPageId = rankingTopicResponse.getNextPageId();
                        HotTopicPresent.this.getView().showHotTopics(rankingTopicResponse.getTopicList(), isRefresh, rankingTopicResponse.hasMore());
                        return;
                    }
                    IHotTopic view = HotTopicPresent.this.getView();
                    String msg = rankingTopicResponse.msg;
                    view.showHotTopicError(msg == null ? "空空如也，去其他地方逛逛吧" : msg);
                    return;
                }
                // A null or unsuccessful response takes the same path as a thrown error.
                HotTopicPresent.this.getView().showError();
            }
        }, new Action1<Throwable>() {
            @Override
            public final void call(Throwable throwable) {
                HotTopicPresent.this.getView().showError();
            }
        });
        addSubscribes(subscription);
    }
}
