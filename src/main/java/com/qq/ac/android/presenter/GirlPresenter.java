/*
 * Serves the strip channel screens: the week-day tabs, each day's comic list with paging, and
 * chapter likes. Day and week data come first from the model's local cache and then from remote
 * pages. A remote page 1 that has data is written back to the cache. pageNumMap holds the last
 * loaded page per day, so that load-more can request the next one. Likes are checked against and
 * recorded in the local counter store, so a chapter liked once is not sent again.
 */
package com.qq.ac.android.presenter;

import android.view.View;

import com.qq.ac.android.bean.CounterBean;
import com.qq.ac.android.bean.GirlChannelDetail;
import com.qq.ac.android.bean.StripChannelInfo;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.model.GirlModel;
import com.qq.ac.android.model.counter.CounterDBImpl;
import com.qq.ac.android.model.counter.ICounterData;
import com.qq.ac.android.view.interfacev.IGirl;

import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class GirlPresenter extends BasePresenter {
    /**
     * Day sequence to the last page shown for that day. Plain loads set it to 1, and load-more
     * raises it only after a page actually arrives.
     */
    private HashMap<Integer, Integer> pageNumMap = new HashMap<>();
    private GirlModel model = new GirlModel();
    ICounterData counterModel = new CounterDBImpl();

    /**
     * The week tabs are read from the day-7 channel. A cached entry with non-null days is shown
     * and returns at once, so no network call is made while the cache holds days.
     */
    public void getWeekDayList(final IGirl listener) {
        StripChannelInfo stripCache = model.getStripChannelInfoLocal(7);
        listener.onShowLoading();
        if(stripCache != null && stripCache.getDays() != null) {
            listener.onShowContent();
            listener.onShowWeekData(stripCache.getDays());
            return;
        }

        Subscription subscription = model.getStripChannelInfoRemote(7, 1)
                .doOnNext(new Action1<StripChannelInfo>() {
                    @Override
                    public void call(StripChannelInfo stripChannelInfo) {
                        if(stripChannelInfo != null) {
                            model.saveStripChannelLocal(7, stripChannelInfo);
                        }
                    }
                })
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(new Action1<StripChannelInfo>() {
                    @Override
                    public void call(StripChannelInfo stripChannelInfo) {
                        if(stripChannelInfo == null || stripChannelInfo.getDays() == null) {
                            listener.onShowError();
                        } else {
                            listener.onShowContent();
                            listener.onShowWeekData(stripChannelInfo.getDays());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        listener.onShowError();
                    }
                });
        addSubscribes(subscription);
    }

    /**
     * Shows cached comics for the day at once, then fetches page 1. For any day other than 7, a
     * cache hit ends the call here; day 7 always refreshes remotely.
     */
    public void getStripListByDay(final int daySeq, final IGirl listener) {
        StripChannelInfo stripCache = model.getStripChannelInfoLocal(daySeq);
        List<GirlChannelDetail> comics = stripCache == null ? null : stripCache.getComics();
        if(comics != null) {
            pageNumMap.put(daySeq, 1);
            if(comics.size() > 0) {
                listener.onShowDailyList(daySeq, stripCache.getComic());
            } else {
                listener.onShowDailyEmpty(daySeq);
            }
            if(daySeq != 7) {
                return;
            }
        }
        // The cached list is captured so the remote callbacks can avoid replacing cached content
        // with an error or empty state. For example, a cache of 3 comics plus a remote null
        // response shows nothing new.
        final List<GirlChannelDetail> originComics_ = comics;

        Subscription subscription = model.getStripChannelInfoRemote(daySeq, 1)
                .doOnNext(new Action1<StripChannelInfo>() {
                    @Override
                    public void call(StripChannelInfo stripChannelInfo) {
                        if(stripChannelInfo != null && stripChannelInfo.getComics() != null) {
                            model.saveStripChannelLocal(daySeq, stripChannelInfo);
                        }
                    }
                })
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(new Action1<StripChannelInfo>() {
                    @Override
                    public void call(StripChannelInfo stripChannelInfo) {
                        List<GirlChannelDetail> comics_ = stripChannelInfo == null ? null : stripChannelInfo.getComics();
                        // With no remote comics: show an error only if there was no cache, and
                        // show empty only if the cache was itself empty.
                        if (comics_ == null) {
                            if (originComics_ == null) {
                                listener.onShowDailyError(daySeq);
                            } else {
                                if (originComics_.size() == 0) {
                                    listener.onShowDailyEmpty(daySeq);
                                }
                            }
                        } else {
                            if (comics_.size() == 0) {
                                // An empty remote page only shows the empty state when nothing
                                // non-empty was shown from the cache. A non-empty remote page
                                // always replaces the list and resets paging to 1.
                                if(originComics_ == null || originComics_.size() == 0)
                                    listener.onShowDailyEmpty(daySeq);
                            } else {
                                pageNumMap.put(daySeq, 1);
                                listener.onShowDailyList(daySeq, stripChannelInfo.getComic());
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors are only surfaced when nothing was shown from the cache.
                        if(originComics_ == null) {
                            listener.onShowDailyError(daySeq);
                        }
                    }
                });
        addSubscribes(subscription);
    }

    public void getMoreStripListByDay(final int daySeq, final IGirl listener) {
        // Next page: a missing entry gives 1, a stored value above 0 gives stored+1, and anything
        // else gives 2. For example, stored 1 gives page 2, and stored 0 also gives 2.
        final int page = pageNumMap.get(daySeq) == null ? 1 : (pageNumMap.get(daySeq) > 0 ? pageNumMap.get(daySeq) + 1 : 2);
        Subscription subscription = model.getStripChannelInfoRemote(daySeq, page)
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(new Action1<StripChannelInfo>() {
                    @Override
                    public void call(StripChannelInfo stripChannelInfo) {
                        if(stripChannelInfo != null) {
                            listener.onShowMoreDailyList(daySeq, stripChannelInfo.getComic());
                            // The page number is stored only after a non-null response, so a
                            // failed load-more requests the same page again next time.
                            pageNumMap.put(daySeq, page);
                        }
                    }
                }, defaultErrorAction());
        addSubscribes(subscription);
    }

    /**
     * The local counter store is checked first. A chapter already marked praised shows a toast and
     * sends no request.
     */
    public void addGoodToComic(final int comicId, final int chapterId, final int newCount, final IGirl listener, final View clickView) {
        CounterBean goodData = counterModel.getCounterInfo("" + comicId, "" + chapterId, CounterBean.Type.CHAPTER);
        if(goodData != null && goodData.isPraised()) {
            ToastUtil.showToast("赞过一次就够了啦~~");
            return;
        }

        Subscription subscription = model.addGoodStripComic(comicId, chapterId)
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if(aBoolean) {
                            // Only a true result records the chapter as praised locally with
                            // newCount, which blocks repeat likes on later calls.
                            counterModel.updateOrInsert("" + comicId, "" + chapterId, newCount, 0, true, CounterBean.Type.CHAPTER);
                        }
                        // The listener is called for both true and false results, with the clicked
                        // view and count passed through for the UI to update.
                        listener.onShowGoodRet(aBoolean, clickView, newCount);
                    }
                }, defaultErrorAction());
        addSubscribes(subscription);

    }

    public CounterBean getGoodDataLocal(final int comicId, final int chapterId) {
        CounterBean goodData = counterModel.getCounterInfo("" + comicId, "" + chapterId, CounterBean.Type.CHAPTER);
        return goodData;
    }
}
