/*
 * Drives the feedback screens. It shows the locally stored common-problem solutions and the user's
 * feedback threads first. It then fetches remote copies through FeedbackModel, merges them with
 * the local lists so that read and not-new markers survive, saves the merge, and reports to an
 * IFeedback view. Red-dot notifications go out as FlagResult objects with a solution count and a
 * feedback count of 0 or 1. Remote checks are gated by timerInterceptor keys with fixed intervals.
 * Work runs on the io scheduler and results arrive on the Android main thread, and each
 * subscription is passed to addSubscribes.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.FeedbackBean;
import com.qq.ac.android.bean.FeedbackReply;
import com.qq.ac.android.bean.Solution;
import com.qq.ac.android.model.FeedbackModel;
import com.qq.ac.android.model.message.FlagResult;
import com.qq.ac.android.view.interfacev.IFeedback;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class FeedbackPresenter extends BasePresenter {

    /**
     * Target of every callback. getMyFeeds and addFeedback replace it, so results of requests
     * already running go to whichever view was set last.
     */
    IFeedback view;
    FeedbackModel model;

    public FeedbackPresenter(IFeedback view) {
        this.view = view;
        this.model = new FeedbackModel();
    }

    /**
     * 判断是否有新常见问题和新回复
     */
    public void hasNewFeedAndSolution() {
        // One FlagResult is shared by the local checks and by both remote map steps below. Counts
        // set here are therefore still present in the value emitted when the remote check is
        // skipped.
        final FlagResult resultFlag = new FlagResult();
        final List<Solution> localSolutionList = model.getSolutionsLocal();
        if (localSolutionList != null) {
            // Solutions are checked before feedback. A new local solution notifies with solution
            // count 1 and returns, which skips the feedback check and every remote request.
            boolean hasNewSolution = hasNewSolutionUtils(localSolutionList);
            if (hasNewSolution) {
                resultFlag.putSolutionCount(1);
                view.onShowNotification(resultFlag);
                return;     //如果本地有新内容，直接返回
            } else {
                resultFlag.putSolutionCount(0);     //置0
            }
        }
        final List<FeedbackBean> localFeedList = model.getFeedbackLocal();
        if (localFeedList != null) {
            boolean hasNewReply = hasNewReplyUtil(localFeedList);
            if (hasNewReply) {
                resultFlag.putFeedCount(1);
                view.onShowNotification(resultFlag);
                return;     //如果本地有新内容，直接返回
            } else {
                resultFlag.putFeedCount(0);
            }
        }

        //开始远程
        Observable<FlagResult> solutionOb = model.getSolutionsRemote().map(new Func1<List<Solution>, FlagResult>() {
            @Override
            public FlagResult call(List<Solution> solutions) {
                List<Solution> list = mergeSolutionUtils(localSolutionList, solutions);
                model.saveSolutionsLocal(list); //merge并存储
                if(hasNewSolutionUtils(list)) {
                    resultFlag.putSolutionCount(1);
                }
                return resultFlag;
            }
        });
        Observable<FlagResult> feedbackOb = model.getMyFeedbackRemote()
                .map(new Func1<List<FeedbackBean>, FlagResult>() {
                    @Override
                    public FlagResult call(List<FeedbackBean> feeds) {
                        List<FeedbackBean> list = mergeFeedbackUtil(localFeedList, feeds);
                        model.saveFeedbackLocal(list);           //存储
                        if(hasNewReplyUtil(list)) {
                            resultFlag.putFeedCount(1);
                        }
                        return resultFlag;
                    }
                });
        // The remote requests run only when the interceptor emits true for this key with a
        // one-hour interval. Otherwise the flag holding the local counts is emitted unchanged;
        // both counts are 0 when the local lists exist.
        Subscription subscription = timerInterceptor("FeedbackPresenter:hasNewFeedAndSolution", 1, TimeUnit.HOURS)
                  .flatMap(new Func1<Boolean, Observable<FlagResult>>() {
                      @Override
                      public Observable<FlagResult> call(Boolean isPass) {
                          // Both remote requests must emit before zip produces a value. The
                          // combiner copies the solution count onto the feedback result, so the
                          // view gets one flag carrying both counts.
                          return isPass ? Observable.zip(feedbackOb, solutionOb, new Func2<FlagResult, FlagResult, FlagResult>() {
                              @Override
                              public FlagResult call(FlagResult feedFlag, FlagResult solutionFlag) {
                                  feedFlag.putSolutionCount(solutionFlag.getNewCount(FlagResult.Type.SOLUTION));
                                  return feedFlag;
                              }
                          }) : Observable.just(resultFlag);
                      }
                  })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FlagResult>() {
                    @Override
                    public void call(FlagResult result) {
                        if (view != null) {
                            view.onShowNotification(result);
                        }
                    }
                }, defaultErrorAction());
        addSubscribes(subscription);
    }

    /**
     * 设置问题为已读
     */
    public void setSolutionsRead() {
        model.setSolutionsReadLocal();
    }

    /**
     * 获取常见问题
     */
    public void getSolutions() {
        // The local list, possibly null, is shown at once, before any network result arrives.
        final List<Solution> localList = model.getSolutionsLocal();    //本地问题列表
        view.onShowSolutionList(localList);
        Subscription subscribe = model.getSolutionsRemote()
                .doOnNext(new Action1<List<Solution>>() {
                    @Override public void call(List<Solution> solutions) {
                        List<Solution> list = mergeSolutionUtils(localList, solutions);
                        model.saveSolutionsLocal(list);       //存储
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(OnSolutionListShow(), defaultErrorAction());
        addSubscribes(subscribe);
    }

    /**
     * 判断反馈是否有可读的回复
     */
    public void hasNewReply() {
        final List<FeedbackBean> localList = model.getFeedbackLocal();   //读取本地剩余回复
        // The current local state is reported immediately as count 1 or 0, before the delayed
        // remote check runs.
        if (hasNewReplyUtil(localList)) {
            view.onShowNotification(new FlagResult().putFeedCount(1));
        } else {
            view.onShowNotification(new FlagResult().putFeedCount(0));
        }

        // The remote fetch waits three seconds and then runs if the interceptor passes. It always
        // runs when there was no local list, so a first launch with nothing stored still fetches.
        Subscription subscribe = timerInterceptor("FeedbackPresenter:hasNewReply", 1, TimeUnit.HOURS)
                .delay(3, TimeUnit.SECONDS)
                .filter(new Func1<Boolean, Boolean>() {
                    @Override public Boolean call(Boolean isPass) {
                        return localList == null ? true: isPass;
                    }
                })
                .flatMap(new Func1<Boolean, Observable<List<FeedbackBean>>>() {
                    @Override
                    public Observable<List<FeedbackBean>> call(Boolean aBoolean) {
                        return model.getMyFeedbackRemote();
                    }
                })
                .map(new Func1<List<FeedbackBean>, Boolean>() {
                    @Override
                    public Boolean call(List<FeedbackBean> remoteList) {
                        // The merged list is saved and reduced to a single Boolean, which
                        // newFeedFlagView turns into a feedback count.
                        List<FeedbackBean> fList = mergeFeedbackUtil(localList, remoteList);
                        model.saveFeedbackLocal(fList);           //存储
                        return hasNewReplyUtil(fList);
                    }
                })
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(newFeedFlagView(), defaultErrorAction());    //网络请求
        //如果不跑就算了，跑的话由于local合并fetch，所以时候需要检测newReply

        addSubscribes(subscribe);
    }

    /**
     * 获取用户反馈
     *
     * @param refresh 是否为刷新，刷新有个增量匹配
     * @param view    回调
     * @param timely  是否立即刷新，不检查缓存
     */
    public void getMyFeeds(final boolean refresh, IFeedback view, boolean timely) {
        this.view = view;
        // timely shortens the interceptor interval from one minute to one millisecond, which lets
        // an immediate refresh through.
        TimeUnit timeUnit = TimeUnit.MINUTES;
        if (timely) {
            timeUnit = TimeUnit.MILLISECONDS;
        }
        final List<FeedbackBean> localList = model.getFeedbackLocal();   //读取本地剩余回复
        // The stored feeds are shown before the remote request; the same view instance also
        // receives the later result, because it was assigned to the field just above.
        view.onShowMyFeedList(localList);

        Subscription subscribe = timerInterceptor("FeedbackPresenter:getMyFeeds", 1, timeUnit)
                .filter(new Func1<Boolean, Boolean>() {
                    @Override public Boolean call(Boolean isPass) {
                        // Parsed as (refresh && localList == null) ? true : isPass. For example,
                        // refresh true with no stored list fetches regardless of the interceptor,
                        // while refresh false follows isPass.
                        return refresh && localList == null ? true : isPass;
                    }
                })
                .flatMap(new Func1<Boolean, Observable<List<FeedbackBean>>>() {
                    @Override
                    public Observable<List<FeedbackBean>> call(Boolean aBoolean) {
                        return model.getMyFeedbackRemote();
                    }
                })
                .doOnNext(new Action1<List<FeedbackBean>>() {
                    @Override
                    public void call(List<FeedbackBean> remoteList) {
                        // The merge carries read flags into remoteList in place and saves the
                        // result. The subscriber still receives remoteList, so a null remote list
                        // is saved as the local list but reaches onFeedbackListShow as null and
                        // shows the error state.
                        model.saveFeedbackLocal(mergeFeedbackUtil(localList, remoteList)); //存储
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onFeedbackListShow(), defaultErrorAction());
        addSubscribes(subscribe);
    }
    /**
     * 添加一条新反馈
     */
    public void addFeedback(String content, String contact, String phoneNum, IFeedback view) {
        this.view = view;
        // The model's Boolean result is passed unchanged to onSendFeedCallBack. A thrown error
        // goes to defaultErrorAction instead.
        Subscription subscribe = model.addFeedbackRemote(content, contact, phoneNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(addRetShow(), defaultErrorAction());
        addSubscribes(subscribe);
    }

    /**
     * 将本地某个回复设为已被阅读
     *
     * @param index 回复的索引
     */
    public void setReplyLocalReaded(int index) {
        // A negative index, an index past the end of the stored list, or a missing list leaves
        // storage untouched. For example, with three stored feeds index 3 is ignored and index 2
        // marks the last one.
        if (index < 0) return;
        // The list is read fresh from the model, so the index refers to the stored order, not to
        // any list the view holds.
        List<FeedbackBean> list = model.getFeedbackLocal();
        if (list == null
                || index > list.size() - 1) {
            return;
        }
        list.get(index).setReaded();
        model.saveFeedbackLocal(list);
    }

    /**
     * Maps a has-new Boolean to a flag whose feedback count is 1 or 0. The null check covers a
     * view that was cleared before the result arrived.
     */
    private Action1<Boolean> newFeedFlagView() {
        return new Action1<Boolean>() {
            @Override public void call(Boolean hasNew) {
                FlagResult flag = new FlagResult();
                flag.putFeedCount(hasNew ? 1 : 0);
                if (view != null) {
                    view.onShowNotification(flag);
                }
            }
        };
    }

    private Action1<Boolean> newSolutionView() {
        return new Action1<Boolean>() {
            @Override public void call(Boolean hasNew) {
                FlagResult flag = new FlagResult();
                flag.putSolutionCount(hasNew ? 1 : 0);
                if (view != null) {
                    view.onShowNotification(flag);
                }
            }
        };
    }
    private Action1<List<Solution>> OnSolutionListShow() {
        return new Action1<List<Solution>>() {
            @Override
            public void call(List<Solution> result) {
                if (view != null) {
                    view.onShowSolutionList(result);  //返回给view
                }
            }
        };
    }

    private Action1<List<FeedbackBean>> onFeedbackListShow() {
        return new Action1<List<FeedbackBean>>() {
            @Override
            public void call(List<FeedbackBean> result) {
                // A null or empty result is reported through onShowMyFeedListError rather than
                // shown as an empty list.
                if (result == null || result.size() == 0) {
                    view.onShowMyFeedListError();
                } else {
                    view.onShowMyFeedList(result);  //返回给view
                }
            }
        };
    }

    private Action1 addRetShow() {
        return new Action1<Boolean>() {
            @Override
            public void call(Boolean result) {
                view.onSendFeedCallBack(result);  //返回给view
            }
        };
    }

    //工具类函数
    private boolean hasNewSolutionUtils(List<Solution> solutions) {
        // Returns true at the first non-null solution whose isNew is set. A null or empty list
        // gives false.
        boolean hasNew = false;
        if (solutions != null && solutions.size() > 0) {
            for (Iterator<Solution> iterator = solutions.iterator(); iterator.hasNext(); ) {
                Solution newbean = iterator.next();
                if (null != newbean && newbean.isNew()) {
                    hasNew = true;
                    break;
                }
            }
        }
        return hasNew;
    }

    /**
     * 合并本地和远程的问题列表，并判断新问题
     */
    private List<Solution> mergeSolutionUtils(List<Solution> oldList, List<Solution> newList) {
        // With no local list, the remote list is returned with its own new flags. With a null
        // remote list, the local list is returned instead. Both null gives null.
        if (oldList != null) {
            if (newList == null) {
                newList = oldList;
            } else {
                //将oldList中非新问题加入set
                Iterator<Solution> oldIterator = oldList.iterator();
                // Each key is the question text followed directly by the answer text, taken only
                // from local solutions already marked not new.
                HashSet<String> map = new HashSet<>();
                while (oldIterator.hasNext()) {
                    Solution oldBean = oldIterator.next();
                    if (!oldBean.isNew()) {
                        map.add(oldBean.getQ() + oldBean.getA());
                    }
                }
                //合并newList
                Iterator<Solution> newIterator = newList.iterator();
                while (newIterator.hasNext()) {
                    Solution newBean = newIterator.next();
                    String key = newBean.getQ() + newBean.getA();
                    // A remote solution with a matching key is marked not new. For example, a
                    // local not-new entry with question "q" and answer "a" clears the flag on a
                    // remote entry with the same pair. Remote entries with no match keep their
                    // flag.
                    if (map.contains(key)) {
                        newBean.setNew(false);
                    }
                }
            }
        }
        return newList;
    }


    /**
     * 合并策略
     * <p/>
     * feed的合并规则：
     * 1、feed不要求属性保持，只用后台传过来的即可
     * 2、reply合并策略：
     * ①一旦存在于本地，即在newReply置为在本地的readed；
     * ②遇到新的reply，直接添加即可
     */
    private List<FeedbackBean> mergeFeedbackUtil(List<FeedbackBean> oldList, List<FeedbackBean> newList) {
        // Null handling matches the solution merge: a missing local list keeps the remote list as
        // sent, and a null remote list falls back to the local list.
        if (oldList != null) {
            if (newList == null) {
                newList = oldList;
            } else {
                //遍历oldList生成hashMap
                Iterator<FeedbackBean> oldFeedIterator = oldList.iterator();
                HashMap<String, Boolean> map = new HashMap<>();
                while (oldFeedIterator.hasNext()) {
                    FeedbackBean oldFeed = oldFeedIterator.next();
                    long id = oldFeed.getId();
                    // Feeds without a reply list contribute no keys, and the same check skips them
                    // on the remote side.
                    if (oldFeed.getReply_list() == null) continue;
                    Iterator<FeedbackReply> oldReplyIterator = oldFeed.getReply_list().iterator();
                    while (oldReplyIterator.hasNext()) {
                        FeedbackReply oldReply = oldReplyIterator.next();
                        // Each reply is keyed by feed id, the separator "#_#" and its reply time;
                        // feed 12 with reply time 1000 gives "12#_#1000". A later local reply with
                        // the same key overwrites the earlier read flag.
                        map.put(id + "#_#" + oldReply.getReply_time(), new Boolean(oldReply.isReaded));
                    }
                }

                //遍历newList在hashMap中查找，有则设置readed
                Iterator<FeedbackBean> newFeedIterator = newList.iterator();
                while (newFeedIterator.hasNext()) {
                    FeedbackBean newFeed = newFeedIterator.next();
                    long id = newFeed.getId();
                    if (newFeed.getReply_list() == null) continue;
                    Iterator<FeedbackReply> newReplyIterator = newFeed.getReply_list().iterator();
                    while (newReplyIterator.hasNext()) {
                        FeedbackReply newReply = newReplyIterator.next();
                        String key = id + "#_#" + newReply.getReply_time();
                        if (map.containsKey(key)) {
                            boolean isRead = map.get(key);
                            // Matching remote replies take the local read state, and replies with
                            // no local key keep the value the server sent. All other feed fields
                            // come from the remote list.
                            newReply.setReaded(isRead);
                        }
                    }
                }
            }
        }
        return newList;
    }

    private boolean hasNewReplyUtil(List<FeedbackBean> list) {
        boolean hasNew = false;
        if (list != null) {
            for (Iterator<FeedbackBean> iterator = list.iterator(); iterator.hasNext(); ) {
                // Returns true at the first feed whose hasNewReply reports true. A null list gives
                // false.
                FeedbackBean been = iterator.next();
                if (been.hasNewReply()) {
                    hasNew = true;
                    break;
                }
            }
        }
        return hasNew;
    }


}
