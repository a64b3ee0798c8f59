/*
 * Wraps the feedback data source in RxJava observables whose work runs on the io scheduler,
 * combining cached lists with server data and keeping read flags across refreshes. Two static
 * timestamps, in seconds and shared by every instance, limit the "has new" checks to one server
 * fetch per ten minutes. The get methods fetch when nothing is cached, when the last fetch is over
 * ten minutes old, or, for feedback, when a refresh is requested. Each merge copies read state
 * from the cached list into the fetched one, and the result is written back to the cache.
 */
package com.qq.ac.android.data.feedback;

import com.qq.ac.android.bean.FeedbackBean;
import com.qq.ac.android.bean.FeedbackReply;
import com.qq.ac.android.bean.Solution;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FeedbackRepository {
    /**
     * Seconds since the epoch of the last solution fetch; it starts at 0, so the first check in a
     * process always passes the ten-minute gate.
     */
    private static long lastSolutionRemoteTime = 0;
    private static long lastFeedRemoteTime = 0;

    /**
     * Defaults to the preferences- and network-backed implementation; the field is package-visible
     * and not final.
     */
    FeedbackDataSource dataSource = new FeedbackDataSourceImpl();

    /**
     * Swaps in the inert data source and returns this, so a caller can chain new
     * FeedbackRepository().test().
     */
    public FeedbackRepository test() {
        dataSource = new FeedbackDataSourceTestImpl();
        return this;
    }

    //<editor-fold desc = "Solution">
    public Observable<Boolean> hasNewSolutions() {
        // Emits false with no fetch when nothing is cached, so the first cache must come from
        // getSolutions. Otherwise it emits true if any cached solution is new, and if none is, it
        // fetches at most once per ten minutes, then merges, saves and checks again.
        return CreateObservable(0L)
                .map(new Func1<Long, Boolean>() {
                    @Override
                    public Boolean call(Long key) {
                        boolean result = false;
                        List<Solution> local = dataSource.getSolutionsLocal();
                        if (local == null) {
                            return false;
                        }

                        result = hasNewSolutionUtils(local);
                        if (result) {
                            return true;
                        }

                        // Example: last fetch at 1000 s and now 1500 s gives 500 < 600, so no
                        // request is made; at 1700 s the gap is 700 and it fetches.
                        if ((System.currentTimeMillis() / 1000 - lastSolutionRemoteTime) < 600) {
                            return false;
                        }

                        // The timestamp is set before the fetch, so a failed or timed-out fetch
                        // still holds off retries for ten minutes.
                        lastSolutionRemoteTime = System.currentTimeMillis() / 1000;
                        List<Solution> remote = dataSource.getSolutionsRemote();
                        // A null remote list makes the merge return the local list, so the cache
                        // is rewritten unchanged.
                        remote = mergeSolutionUtils(local, remote);
                        dataSource.saveSolutionsLocal(remote);
                        result = hasNewSolutionUtils(remote);
                        return result;
                    }
                });
    }

    public Observable<List<Solution>> getSolutions() {
        return CreateObservable(0L)
                .map(new Func1<Long, List<Solution>>() {
                    @Override
                    public List<Solution> call(Long key) {
                        List<Solution> slist = null;
                        List<Solution> localList = dataSource.getSolutionsLocal();
                        // Fetches when nothing is cached or the last fetch was over ten minutes
                        // ago; the timestamp below is updated in both branches, so serving from
                        // cache also postpones the next fetch.
                        if ((System.currentTimeMillis() / 1000 - lastSolutionRemoteTime) > 600 || localList == null) {
                            List<Solution> remoteList = dataSource.getSolutionsRemote();
                            slist = mergeSolutionUtils(localList, remoteList);
                        } else {
                            slist = localList;
                        }
                        lastSolutionRemoteTime = System.currentTimeMillis() / 1000;
                        dataSource.saveSolutionsLocal(slist);
                        return slist;
                    }
                });
    }

    /**
     * Runs synchronously on the calling thread, unlike the observable methods, and rewrites the
     * solution cache.
     */
    public void setSolutionsRead() {
        dataSource.setSolutionsReadLocal();
    }
    //</editor-fold>

    //<editor-fold desc = "Feedback">

    public Observable<Boolean> hasNewFeedbackReply() {
        // Unlike hasNewSolutions, a missing cache does not end the check; it falls through to the
        // throttled server fetch.
        return CreateObservable(0L)
                .map(new Func1<Long, Boolean>() {
                    @Override
                    public Boolean call(Long key) {
                        //从本地读取反馈
                        boolean result = false;
                        List<FeedbackBean> localList = dataSource.getFeedbackLocal();
                        if (localList != null) {
                            result = hasNewReplyUtil(localList);
                            if (result) {
                                return true;
                            }
                        }

                        //本地不那么新，才从服务器获取的反馈
                        if ((System.currentTimeMillis() / 1000 - lastFeedRemoteTime) < 600) {
                            return false;
                        }

                        //从服务器读取反馈
                        lastFeedRemoteTime = System.currentTimeMillis() / 1000;
                        List<FeedbackBean> remoteList = dataSource.getMyFeedbackRemote();
                        // Read flags from cached replies carry over to matching server replies, so
                        // replies already read do not show as new again.
                        List<FeedbackBean> fList = mergeFeedbackUtil(localList, remoteList);
                        dataSource.saveFeedbackLocal(fList);

                        result = hasNewReplyUtil(fList);
                        return result;
                    }
                });
    }

    public Observable<List<FeedbackBean>> getFeedback(boolean refresh) {
        return CreateObservable(refresh)
                .map(new Func1<Boolean, List<FeedbackBean>>() {
                    @Override
                    public List<FeedbackBean> call(Boolean refresh) {
                        List<FeedbackBean> oldList = dataSource.getFeedbackLocal();
                        List<FeedbackBean> fList;
                        // refresh forces a fetch; this path never updates lastFeedRemoteTime, so
                        // only hasNewFeedbackReply advances it.
                        if (refresh || oldList == null || (System.currentTimeMillis() / 1000 - lastFeedRemoteTime) > 600) {
                            List<FeedbackBean> newList = dataSource.getMyFeedbackRemote();
                            fList = mergeFeedbackUtil(oldList, newList);
                        } else {
                            fList = oldList;
                        }
                        dataSource.saveFeedbackLocal(fList);
                        return fList;
                    }
                });
    }

    public Observable<Boolean> sendFeedback(final String content, final String uin, final String phone_num) {
        // content is also the emitted item, but the function posts using the captured parameters;
        // the post runs on an io thread and emits its success flag.
        return CreateObservable(content)
                .map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        return dataSource.addFeedbackRemote(content, uin, phone_num);
                    }
                });
    }

    /**
     * position indexes the cached list as last saved; negative or out-of-range positions and a
     * missing cache are ignored.
     */
    public void setReplyRead(int position) {
        if (position < 0) {
            return;
        }

        List<FeedbackBean> localList = dataSource.getFeedbackLocal();
        if (localList == null || position >= localList.size()) {
            return;
        }
        localList.get(position).setReaded();

        dataSource.saveFeedbackLocal(localList);
    }
    //</editor-fold>


    //<editor-fold desc = "Utils">
    private boolean hasNewReplyUtil(List<FeedbackBean> localList) {
        if (localList != null) {
            for (FeedbackBean been : localList) {
                if (been.hasNewReply()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns newList with read flags copied from oldList; when either list is null the other is
     * returned as is, so a failed fetch keeps the cache.
     */
    private List<FeedbackBean> mergeFeedbackUtil(final List<FeedbackBean> oldList, List<FeedbackBean> newList) {
        if (oldList == null) {
            return newList;
        }
        if (newList == null) {
            return oldList;
        }
        Iterator<FeedbackBean> oldFeedIterator = oldList.iterator();
        HashMap<String, Boolean> map = new HashMap<String, Boolean>();
        while (oldFeedIterator.hasNext()) {
            FeedbackBean oldFeed = oldFeedIterator.next();
            long id = oldFeed.getId();
            if (oldFeed.getReply_list() == null) {
                continue;
            }

            Iterator<FeedbackReply> oldReplyIterator = oldFeed.getReply_list().iterator();
            while (oldReplyIterator.hasNext()) {
                FeedbackReply oldReply = oldReplyIterator.next();
                // The key joins the feedback id and reply time, for example id 42 and time 1500
                // give "42#_#1500"; replies sharing a key overwrite each other, and the last one's
                // flag wins.
                map.put(id + "#_#" + oldReply.getReply_time(), new Boolean(oldReply.isReaded));
            }
        }

        Iterator<FeedbackBean> newFeedIterator = newList.iterator();
        while (newFeedIterator.hasNext()) {
            FeedbackBean newFeed = newFeedIterator.next();
            long id = newFeed.getId();
            if (newFeed.getReply_list() == null) {
                continue;
            }

            Iterator<FeedbackReply> newReplyIterator = newFeed.getReply_list().iterator();
            while (newReplyIterator.hasNext()) {
                FeedbackReply newReply = newReplyIterator.next();
                String key = id + "#_#" + newReply.getReply_time();
                // Replies with no matching key keep whatever read flag the server sent.
                if (map.containsKey(key)) {
                    boolean isRead = map.get(key).booleanValue();
                    newReply.setReaded(isRead);
                }
            }
        }
        return newList;
    }

    /**
     * A fetched solution is marked not new only when the cache already held the same question and
     * answer with its new flag cleared; cached solutions that are still new leave the fetched flag
     * unchanged.
     */
    private List<Solution> mergeSolutionUtils(List<Solution> oldList, List<Solution> newList) {
        if (oldList == null) {
            return newList;
        }
        if (newList == null) {
            return oldList;
        }

        Iterator<Solution> oldIterator = oldList.iterator();
        HashSet<String> map = new HashSet<String>();
        while (oldIterator.hasNext()) {
            Solution oldBean = oldIterator.next();
            if (!oldBean.isNew()) {
                // The key is the question text followed directly by the answer text, for example
                // question "Q" and answer "A" give "QA".
                map.add(oldBean.getQ() + oldBean.getA());
            }
        }


        Iterator<Solution> newIterator = newList.iterator();
        while (newIterator.hasNext()) {
            Solution newBean = newIterator.next();
            String key = newBean.getQ() + newBean.getA();
            if (map.contains(key)) {
                newBean.setNew(false);
            }
        }
        return newList;
    }

    private boolean hasNewSolutionUtils(List<Solution> solutions) {
        boolean result = false;
        // A null or empty list reports false, and null entries are skipped.
        if (solutions != null && solutions.size() > 0) {
            for (Solution newbean : solutions) {
                if (newbean != null) {
                    if (newbean.isNew()) {
                        result = true;
                        break;
                    }
                }
            }
        }
        return result;
    }
    //</editor-fold>

    <T>
    Observable<T> CreateObservable(T t) {
        // observeOn moves the downstream map onto an io thread, so the blocking data-source calls
        // run there; each subscription runs the map again.
        return Observable.just(t)
                .observeOn(Schedulers.io());
    }
}
