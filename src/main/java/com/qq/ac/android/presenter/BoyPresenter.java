/*
 * Drives the strip channel screen: a week list, per-day comic lists with paging, and chapter
 * likes. The loaders read the model's local cache first and then fall back to, or refresh from,
 * the remote observable. Fresh results are saved to the cache in doOnNext on the IO thread before
 * they reach the IBoy listener on the main thread. pageNumMap records the last page shown for each
 * day, which links the first-page loads to getMoreStripListByDay. Like state lives in
 * counterModel's local store.
 */
package com.qq.ac.android.presenter;

import android.view.View;

import com.qq.ac.android.bean.CounterBean;
import com.qq.ac.android.bean.GirlChannelDetail;
import com.qq.ac.android.bean.StripChannelInfo;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.model.BoyModel;
import com.qq.ac.android.model.counter.CounterDBImpl;
import com.qq.ac.android.model.counter.ICounterData;
import com.qq.ac.android.view.interfacev.IBoy;

import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class BoyPresenter extends BasePresenter {

    /**
     * Maps a day sequence to the last page shown for that day; a missing entry means nothing has
     * been loaded yet.
     */
    private HashMap<Integer, Integer> pageNumMap = new HashMap<>();
    private BoyModel model = new BoyModel();
    ICounterData counterModel = new CounterDBImpl();

    /**
     * Uses the cache entry for key 7 when it has day data, and then makes no network call.
     * Otherwise it fetches page 1 for key 7, and a null or dayless response is shown as an error,
     * the same as a failure.
     */
    public void getWeekDayList(final IBoy viewListener) {
        StripChannelInfo stripChannelInfo = model.getStripChannelInfoLocal(7);
        viewListener.onShowLoading();
        if (stripChannelInfo != null && stripChannelInfo.getDays() != null) {
            viewListener.onShowContent();
            viewListener.onShowWeekData(stripChannelInfo.getDays());
        } else {
            // doOnNext comes before observeOn, so saving runs on the IO thread. Any non-null
            // response is cached here, even one without days.
            Subscription subscription = model.getStripChannelInfoRemote(7, 1)
                    .doOnNext(new Action1<StripChannelInfo>() {
                        @Override
                        public void call(StripChannelInfo stripChannelInfo) {
                            if (stripChannelInfo != null) {
                                model.saveStripChannelLocal(7, stripChannelInfo);
                            }
                        }
                    })
                    .subscribeOn(getIOThread())
                    .observeOn(getMainLooper())
                    .subscribe(new Action1<StripChannelInfo>() {
                        @Override
                        public void call(StripChannelInfo stripChannelInfo) {
                            if (stripChannelInfo != null && stripChannelInfo.getDays() != null) {
                                viewListener.onShowContent();
                                viewListener.onShowWeekData(stripChannelInfo.getDays());
                            } else {
                                viewListener.onShowError();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            viewListener.onShowError();
                        }
                    });
            addSubscribes(subscription);
        }
    }

    /**
     * Shows the day's cached comics at once. For any day other than 7 a cache hit ends here, while
     * day 7 also refreshes from the network. The list captured from the cache decides how remote
     * results are shown, so a cached non-empty list is never replaced by an error or an empty
     * state.
     */
    public void getStripListByDay(final int daySeq, final IBoy viewListener) {
        StripChannelInfo stripChannelInfo = model.getStripChannelInfoLocal(daySeq);
        final List<GirlChannelDetail> list = stripChannelInfo == null ? null : stripChannelInfo.getComics();

        if (list != null) {
            // A cached first page counts as page 1, so the next getMoreStripListByDay asks for
            // page 2.
            pageNumMap.put(daySeq, 1);
            if (list.size() > 0) {
                viewListener.onShowDailyList(daySeq, stripChannelInfo.getComic());
            } else {
                viewListener.onShowDailyEmpty(daySeq);
            }
            if (daySeq != 7) {
                return;
            }
        }
        Subscription subscription = model.getStripChannelInfoRemote(daySeq, 1)
                .doOnNext(new Action1<StripChannelInfo>() {
                    @Override
                    public void call(StripChannelInfo stripChannelInfo) {
                        // Unlike the week data, only responses with a comics list are cached, so a
                        // null list never overwrites the stored day.
                        if (stripChannelInfo != null && stripChannelInfo.getComics() != null) {
                            model.saveStripChannelLocal(daySeq, stripChannelInfo);
                        }
                    }
                })
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(new Action1<StripChannelInfo>() {
                    @Override
                    public void call(StripChannelInfo stripChannelInfo) {
                        // For example, if three comics are cached and the remote response has an
                        // empty list, nothing new is shown and the cached three stay on screen.
                        // With no cache, the same response shows the empty state.
                        List<GirlChannelDetail> temp = stripChannelInfo == null ? null : stripChannelInfo.getComics();
                        if (temp == null) {
                            if (list == null) {
                                viewListener.onShowDailyError(daySeq);
                            } else if (list.size() == 0) {
                                viewListener.onShowDailyEmpty(daySeq);
                            }
                        } else if (temp.size() == 0) {
                            if (list == null || list.size() == 0) {
                                viewListener.onShowDailyEmpty(daySeq);
                            }
                        } else {
                            pageNumMap.put(daySeq, 1);
                            viewListener.onShowDailyList(daySeq, stripChannelInfo.getComic());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failure is shown only when nothing was cached; a cached list, even an
                        // empty one, stays as it is.
                        if (list == null) {
                            viewListener.onShowDailyError(daySeq);
                        }
                    }
                });
        addSubscribes(subscription);
    }

    /**
     * Picks the page after the stored one. No entry gives page 1, a stored 3 gives 4, and a stored
     * value of 0 or less gives 2.
     */
    public void getMoreStripListByDay(final int daySeq, final IBoy viewListener) {
        int page;
        if (pageNumMap.get(daySeq) == null) {
            page = 1;
        } else if (pageNumMap.get(daySeq) > 0) {
            page = pageNumMap.get(daySeq) + 1;
        } else {
            page = 2;
        }
        final int page1 = page;
        Subscription subscription = model.getStripChannelInfoRemote(daySeq, page)
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(new Action1<StripChannelInfo>() {
                    @Override
                    public void call(StripChannelInfo stripChannelInfo) {
                        if (stripChannelInfo != null) {
                            viewListener.onShowMoreDailyList(daySeq, stripChannelInfo.getComic());
                            // The page is stored only after a non-null response, so a failed or
                            // null load asks for the same page next time. A null response also
                            // shows nothing.
                            pageNumMap.put(daySeq, page1);
                        }
                    }
                }, defaultErrorAction());
        addSubscribes(subscription);
    }

    /**
     * @param comicId    漫画id
     * @param chapterId  章节id
     * @param newCount   点赞数值
     * @param clickView  点赞的View
     * @param viewListener
     */
    public void addGoodToComic(final int comicId, final int chapterId, final int newCount, final IBoy viewListener, final View clickView) {
        // Likes are checked locally per comic and chapter, both keyed as strings. A chapter
        // already praised gets a toast and no request is sent.
        CounterBean bean = counterModel.getCounterInfo("" + comicId, "" + chapterId, CounterBean.Type.CHAPTER);
        if (bean != null && bean.isPraised()) {
            ToastUtil.showToast("赞过一次就够了啦~~");
            return;
        }
        Subscription subscription = model.addGoodStripComic(comicId, chapterId)
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        // Only a true result is recorded locally, with praised set and newCount
                        // stored. The listener is told the result either way, along with
                        // clickView.
                        if (aBoolean) {
                            counterModel.updateOrInsert("" + comicId, "" + chapterId, newCount, 0, true, CounterBean.Type.CHAPTER);
                        }
                        viewListener.onShowGoodRet(aBoolean, clickView, newCount);
                    }
                }, defaultErrorAction());
        addSubscribes(subscription);
    }

    /**
     * Reads the same local record that addGoodToComic checks before sending a like.
     */
    public CounterBean getGoodDataLocal(int comicId, int chapterId) {
        return counterModel.getCounterInfo("" + comicId, "" + chapterId, CounterBean.Type.CHAPTER);
    }
}
