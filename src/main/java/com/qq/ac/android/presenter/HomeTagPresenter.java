/*
 * Loads the home channel tags from three sources and reports each to the IHomeTag view. The
 * sources are local storage, the network and a cached copy. Every request runs on the IO
 * scheduler, is observed on the main looper and is registered with addSubscribes. A network
 * refresh is first reordered by the model's getSortChannels. The result is then saved back through
 * the model and shown with a flag telling the view whether the tags changed. Cached tags are also
 * copied into the shared HomeTagManager.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.HomeTagBean;
import com.qq.ac.android.hometag.data.HomeTagResponse;
import com.qq.ac.android.library.manager.hometag.HomeTagManager;
import com.qq.ac.android.model.HomeTagsModel;
import com.qq.ac.android.view.interfacev.IHomeTag;

import java.util.ArrayList;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public final class HomeTagPresenter extends BasePresenter {
    public HomeTagsModel model;
    public final IHomeTag view;

    public HomeTagPresenter(IHomeTag iHomeTag) {
        super();
        this.view = iHomeTag;
        this.model = new HomeTagsModel();
    }

    public final IHomeTag getView() {
        return this.view;
    }

    public final HomeTagsModel getModel() {
        return this.model;
    }

    /**
     * Reads locally stored tags and shows them with the changed flag set to true. A null or
     * unsuccessful response and any error are ignored, so the view is left untouched.
     */
    public final void getLocalChannels() {
        addSubscribes(this.model.getLocalTags().subscribeOn(getIOThread()).observeOn(getMainLooper()).subscribe(new Action1<HomeTagResponse>() {
            @Override
            public final void call(HomeTagResponse homeTagResponse) {
                if (homeTagResponse != null && homeTagResponse.isSuccess()) {
                    HomeTagPresenter.this.getView().showHomeTagsResult(homeTagResponse, true);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public final void call(Throwable throwable) {
            }
        }));
    }

    /**
     * Fetches tags from the network and passes each response through the model's getSortChannels
     * before the subscriber sees it.
     */
    public final void refreshChannels(boolean forceRefresh) {
        addSubscribes(this.model.fetchTagsNet().subscribeOn(getIOThread()).observeOn(getMainLooper()).flatMap(new Func1<HomeTagResponse, Observable<? extends HomeTagResponse>>() {
            @Override
            public final Observable<? extends HomeTagResponse> call(HomeTagResponse homeTagResponse) {
                HomeTagsModel model = HomeTagPresenter.this.getModel();
                return model.getSortChannels(homeTagResponse);
            }
        }).subscribe(new Action1<HomeTagResponse>() {
            @Override
            public final void call(HomeTagResponse homeTagResponse) {
                if (homeTagResponse == null || !homeTagResponse.isSuccess()) {
                    HomeTagPresenter.this.getView().onHomeTagError();
                    return;
                }
                boolean changed = false;
                // When forceRefresh is true, isTagsChanged is not called at all. Either way, the
                // check runs before saveTags stores this response.
                if (forceRefresh || HomeTagPresenter.this.getModel().isTagsChanged(homeTagResponse)) {
                    changed = true;
                }
                // Saved on every successful response, whether or not it counts as changed.
                HomeTagPresenter.this.getModel().saveTags(homeTagResponse);
                HomeTagPresenter.this.getView().showHomeTagsResult(homeTagResponse, changed);
            }
        }, new Action1<Throwable>() {
            @Override
            public final void call(Throwable throwable) {
                HomeTagPresenter.this.getView().onHomeTagError();
            }
        }));
    }

    /**
     * Reads cached tags. Only a successful response reaches showHomeTags, and its data, when not
     * null, is also copied into HomeTagManager. A null, unsuccessful or failed read goes to
     * onHomeTagEmpty.
     */
    public final void loadTags() {
        addSubscribes(this.model.loadCachedTags().subscribeOn(getIOThread()).observeOn(getMainLooper()).subscribe(new Action1<HomeTagResponse>() {
            @Override
            public final void call(HomeTagResponse homeTagResponse) {
                if (homeTagResponse != null && homeTagResponse.isSuccess()) {
                    HomeTagPresenter.this.getView().showHomeTags(homeTagResponse);
                    if (homeTagResponse.getData() != null) {
                        HomeTagManager manager = HomeTagManager.INSTANCE;
                        ArrayList<HomeTagBean> data = homeTagResponse.getData();
                        manager.setTags(data);
                        return;
                    }
                    return;
                }
                HomeTagPresenter.this.getView().onHomeTagEmpty();
            }
        }, new Action1<Throwable>() {
            @Override
            public final void call(Throwable throwable) {
                HomeTagPresenter.this.getView().onHomeTagEmpty();
            }
        }));
    }
}
