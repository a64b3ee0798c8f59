/*
 * Drives the home tab screen by starting model requests and routing each result to a specific
 * IHomeTab callback. Each request runs on the IO scheduler, is observed on the main looper and is
 * registered with addSubscribes. Cached tab data is read synchronously, and getCacheDuration and
 * isCacheExpired judge its age per channel. One channel id gets special handling: a shorter cache
 * lifetime and an extra cached fetch. Only loadSlots is guarded against overlapping calls, through
 * the shared loading flag. Dynamic view child changes get callbacks built per call, so each result
 * is tied to the DynamicViewData it concerns.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.bean.httpresponse.ChangeChildrenResponse;
import com.qq.ac.android.bean.httpresponse.HomeTabMsgResponse;
import com.qq.ac.android.bean.httpresponse.HomeWelroTorResponse;
import com.qq.ac.android.model.HomeTabModel;
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData;
import com.qq.ac.android.view.dynamicview.bean.ViewAction;
import com.qq.ac.android.view.interfacev.IHomeTab;

import kotlin.jvm.internal.DefaultConstructorMarker;

import rx.functions.Action1;

public final class HomeTabPresenter extends BasePresenter {
    /**
     * Channel id compared by equals in getCacheDuration and loadChannel. Only this channel gets
     * the short cache lifetime and the extra cached fetch in loadChannel.
     */
    private static final String TAB_ID_V_CLUB = "1457790957";
    /**
     * Guards loadSlots against overlapping requests. It is set before the request starts and
     * cleared in both callbacks.
     */
    public boolean loading;
    public HomeTabModel model;
    public final IHomeTab view;

    static {
        new Companion(null);
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public HomeTabPresenter(IHomeTab iHomeTab) {
        super();
        this.view = iHomeTab;
        this.model = new HomeTabModel();
    }

    // The V club tab's cache expires after one minute, other tabs after ten.
    public final int getCacheDuration(String channel) {
        return TAB_ID_V_CLUB.equals(channel) ? 60000 : 600000;
    }

    /**
     * A cache time of 0 or less counts as never cached. Otherwise, take an ordinary channel cached
     * 120000 ms ago: 120000 > 600000 is false, so the cache is still fresh. The same age on the V
     * club channel exceeds 60000, so that cache is expired.
     */
    public final boolean isCacheExpired(String channel) {
        return this.model.getTabCacheTime(channel) <= 0 || System.currentTimeMillis() - this.model.getTabCacheTime(channel) > ((long) getCacheDuration(channel));
    }

    /**
     * Returns the model's async cache for every channel without waiting. For the V club channel it
     * also starts an asynchronous read of the cached WelroTor data, whose result or error reaches
     * the view later on the main looper.
     */
    public final HomeTabMsgResponse loadChannel(String channel) {
        if (TAB_ID_V_CLUB.equals(channel)) {
            addSubscribes(this.model.getWelroTorCache().subscribeOn(getIOThread()).observeOn(getMainLooper()).subscribe(new Action1<HomeWelroTorResponse>() {
                @Override
                public final void call(HomeWelroTorResponse homeWelroTorResponse) {
                    HomeTabPresenter.this.view.showHomeWelroTor(homeWelroTorResponse);
                }
            }, new Action1<Throwable>() {
                @Override
                public final void call(Throwable throwable) {
                    IHomeTab view = HomeTabPresenter.this.view;
                    view.showHomeWelroTorError(throwable);
                }
            }));
        }
        return this.model.getAsyncCache(channel);
    }

    /**
     * Reads the tab cache straight from the model without starting any request.
     */
    public final HomeTabMsgResponse getCachedTabMsg(String channel) {
        return this.model.getTabCache(channel);
    }

    /**
     * A call made while an earlier slots request is still pending returns at once, so its
     * arguments are dropped rather than queued.
     */
    public final void loadSlots(String slots, String slotsFlag) {
        if (!this.loading) {
            this.loading = true;
            addSubscribes(this.model.getSlots(slots, slotsFlag).subscribeOn(getIOThread()).observeOn(getMainLooper()).subscribe(new Action1<HomeTabMsgResponse>() {
                @Override
                public final void call(HomeTabMsgResponse homeTabMsgResponse) {
                    // The flag is cleared before the view is notified, so a view callback can
                    // start the next loadSlots.
                    HomeTabPresenter.this.loading = false;
                    HomeTabPresenter.this.view.showHomeTabMsgRefresh(homeTabMsgResponse);
                }
            }, new Action1<Throwable>() {
                @Override
                public final void call(Throwable throwable) {
                    HomeTabPresenter.this.loading = false;
                    IHomeTab view = HomeTabPresenter.this.view;
                    view.showHomeTabError(throwable);
                }
            }));
        }
    }

    /**
     * Unlike loadSlots, this has no in-flight guard, so repeated calls each issue a request.
     * Results go to showHomeTabMsg and failures to showHomeDynamicError.
     */
    public final void loadModules(String modules, String channel) {
        addSubscribes(this.model.fetchAsyncTabMsg(modules, channel).subscribeOn(getIOThread()).observeOn(getMainLooper()).subscribe(new Action1<HomeTabMsgResponse>() {
            @Override
            public final void call(HomeTabMsgResponse homeTabMsgResponse) {
                HomeTabPresenter.this.view.showHomeTabMsg(homeTabMsgResponse);
            }
        }, new Action1<Throwable>() {
            @Override
            public final void call(Throwable throwable) {
                IHomeTab view = HomeTabPresenter.this.view;
                view.showHomeDynamicError(throwable);
            }
        }));
    }

    /**
     * Fetches a whole tab by id. Success is delivered as an update through showHomeTabMsgUpdate,
     * and failure through showHomeMsgError.
     */
    public final void loadTab(String tabId) {
        addSubscribes(this.model.fetchTabMsg(tabId).subscribeOn(getIOThread()).observeOn(getMainLooper()).subscribe(new Action1<HomeTabMsgResponse>() {
            @Override
            public final void call(HomeTabMsgResponse homeTabMsgResponse) {
                HomeTabPresenter.this.view.showHomeTabMsgUpdate(homeTabMsgResponse);
            }
        }, new Action1<Throwable>() {
            @Override
            public final void call(Throwable throwable) {
                IHomeTab view = HomeTabPresenter.this.view;
                view.showHomeMsgError(throwable);
            }
        }));
    }

    /**
     * Fire-and-forget report: both callbacks are empty, so the response is ignored and a failure
     * is swallowed rather than surfacing as an unhandled RxJava error.
     */
    public final void reportABTestMsg(String flowId, String channel, String source, String comics, int reportType) {
        addSubscribes(this.model.reportABTestMsg(flowId, channel, source, comics, reportType).subscribeOn(getIOThread()).observeOn(getMainLooper()).subscribe(new Action1<BaseResponse>() {
            @Override
            public final void call(BaseResponse baseResponse) {
            }
        }, new Action1<Throwable>() {
            @Override
            public final void call(Throwable throwable) {
            }
        }));
    }

    /**
     * Sends the model's receiveGift request. The index is carried unchanged into both view
     * callbacks so the view can tell which item a result or error belongs to.
     */
    public final void reportStatus(String type, String id, String extra, int index) {
        addSubscribes(this.model.receiveGift(type, id, extra).subscribeOn(getIOThread()).observeOn(getMainLooper()).subscribe(new Action1<BaseResponse>() {
            @Override
            public final void call(BaseResponse baseResponse) {
                HomeTabPresenter.this.view.showHomeBaseResult(baseResponse, index);
            }
        }, new Action1<Throwable>() {
            @Override
            public final void call(Throwable throwable) {
                IHomeTab view = HomeTabPresenter.this.view;
                view.showHomeTabLoadError(throwable, index);
            }
        }));
    }

    /**
     * Fetches WelroTor data through the model's home request and reports it through the same view
     * methods as the cached read in loadChannel.
     */
    public final void loadWelroTor() {
        addSubscribes(this.model.fetchWelroTorHome().subscribeOn(getIOThread()).observeOn(getMainLooper()).subscribe(new Action1<HomeWelroTorResponse>() {
            @Override
            public final void call(HomeWelroTorResponse homeWelroTorResponse) {
                HomeTabPresenter.this.view.showHomeWelroTor(homeWelroTorResponse);
            }
        }, new Action1<Throwable>() {
            @Override
            public final void call(Throwable throwable) {
                IHomeTab view = HomeTabPresenter.this.view;
                view.showHomeWelroTorError(throwable);
            }
        }));
    }

    /**
     * The callbacks are built per call, so each one captures the dynamicViewData whose children
     * are being changed.
     */
    public final void loadDynamicAction(ViewAction viewAction, DynamicViewData dynamicViewData) {
        addSubscribes(this.model.changeChildren(viewAction).subscribeOn(getIOThread()).observeOn(getMainLooper()).subscribe(createChildrenSuccessCallback(dynamicViewData), createChildrenErrorCallback(dynamicViewData)));
    }

    /**
     * A thrown error reports error code 0 to the view, because no response code exists in that
     * case.
     */
    public final Action1<Throwable> createChildrenErrorCallback(DynamicViewData dynamicViewData) {
        return new Action1<Throwable>() {
            @Override
            public final void call(Throwable throwable) {
                HomeTabPresenter.this.view.onChangeChildrenError(dynamicViewData, 0);
            }
        };
    }

    public final Action1<ChangeChildrenResponse> createChildrenSuccessCallback(DynamicViewData dynamicViewData) {
        return new Action1<ChangeChildrenResponse>() {
            @Override
            public final void call(ChangeChildrenResponse response) {
                // A successful response with null data still counts as a failure and passes along
                // the response's own error code.
                if (response.isSuccess() && response.getData() != null) {
                    HomeTabPresenter.this.view.onChangeChildren(dynamicViewData, response.getData());
                } else {
                    HomeTabPresenter.this.view.onChangeChildrenError(dynamicViewData, response.getErrorCode());
                }
            }
        };
    }
}
