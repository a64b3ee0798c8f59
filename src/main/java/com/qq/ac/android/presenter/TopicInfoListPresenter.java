/*
 * Fetches hot or new topic lists for a comic from TopicInfoModel and hands successful responses to
 * an ITopicInfoList view. Both loaders pass comic_id, page and update straight to the model, run
 * on the IO scheduler and deliver on the main looper. They share the same success and error
 * handlers, so the view is not told which list a response came from.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.httpresponse.TopicInfoListResponse;
import com.qq.ac.android.model.TopicInfoModel;
import com.qq.ac.android.view.interfacev.ITopicInfoList;

import rx.Subscription;
import rx.functions.Action1;

public class TopicInfoListPresenter extends BasePresenter{
    private ITopicInfoList view;
    private TopicInfoModel model;

    public TopicInfoListPresenter(ITopicInfoList iview) {
        view = iview;
        model = new TopicInfoModel();
    }

    public void loadHotTopicList(String comic_id,int page,int update){
        Subscription subscribe = model.loadHotTopicList(comic_id,page,update)
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(onShowTopicInfoList(),errorAction());
        addSubscribes(subscribe);
    }

    public void loadNewTopicList(String comic_id,int page,int update){
        Subscription subscribe = model.loadNewTopicList(comic_id,page,update)
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(onShowTopicInfoList(),errorAction());
        addSubscribes(subscribe);
    }

    private Action1<TopicInfoListResponse> onShowTopicInfoList() {
        return new Action1<TopicInfoListResponse>() {
            @Override
            public void call(TopicInfoListResponse topicInfoListResponse) {
                // Null or unsuccessful responses are ignored; only thrown errors reach
                // onShowError.
                if(topicInfoListResponse!=null && topicInfoListResponse.isSuccess()){
                    view.onShowList(topicInfoListResponse);
                }
            }
        };
    }

    private Action1<Throwable> errorAction() {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A failure in either request maps to the same onShowError call, and the throwable
                // is discarded.
                view.onShowError();
            }
        };
    }

}
