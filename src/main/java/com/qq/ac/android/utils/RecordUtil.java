/*
 * Keeps reading and viewing records for comics (type 1), cartoons (type 2) and novels (type 3) in
 * the local databases and syncs them with the server through one shared RecordPresenter. The save,
 * delete and mark methods first update local state through the facades. They then send the
 * presenter a batch string: entries are joined by '|' and each entry's fields are joined by '_'.
 * The presenter reports back through the IRecord callbacks with the same kind of string. Those
 * callbacks split it again, take each entry's first field as the id, update that record's local
 * sync state, and announce the change on EventBus (comics, cartoons) or RxBus (novels).
 */
package com.qq.ac.android.utils;

import android.text.TextUtils;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.CartoonHistory;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.History;
import com.qq.ac.android.eventbus.event.RecordCartoonAsyncData;
import com.qq.ac.android.eventbus.event.RecordComicAsyncData;
import com.qq.ac.android.eventbus.event.RecordEventType;
import toast.ToastHelper;
import com.qq.ac.android.library.db.facade.BehaviorFacade;
import com.qq.ac.android.library.db.facade.CartoonFacade;
import com.qq.ac.android.library.db.facade.ComicFacade;
import com.qq.ac.android.library.manager.ActivitiesManager;
import com.qq.ac.android.library.manager.NetWorkManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import app.crash.CrashReportManager;
import com.qq.ac.android.presenter.RecordPresenter;
import com.qq.ac.android.readengine.bean.NovelHistory;
import com.qq.ac.android.readengine.db.facade.NovelCollectionFacade;
import com.qq.ac.android.readengine.db.facade.NovelHistoryFacade;
import app.rxbus.RxBus;
import com.qq.ac.android.view.interfacev.IRecord;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

import org.greenrobot.eventbus.EventBus;

public final class RecordUtil implements IRecord {
    /**
     * Static initializers run in textual order, so this singleton exists before the static block
     * at the end builds the presenter around it.
     */
    public static final RecordUtil instance = new RecordUtil();

    /**
     * The single presenter for every sync request; it is built with this instance, so all results
     * come back to the callbacks below.
     */
    public static final RecordPresenter presenter;

    /**
     * These three values fill the second field of each outgoing entry and are set to 1, 2 and 3 in
     * the static block.
     */
    public static final int comicType;
    public static final int cartoonType;
    public static final int novelType;

    private RecordUtil() {
    }

    @Override
    public void onAddComicRecordFail(String msgs) {
        RecordComicAsyncData data = new RecordComicAsyncData(RecordEventType.ADD_DATA_EVENT, msgs);
        EventBus.getDefault().post(data);
    }

    @Override
    public void onDeleteCartoonRecordSuccess(String msgs) {
        // Kotlin split with limit 0 applies no limit, so "101_2|205_2" gives entries "101_2" and
        // "205_2", whose first '_' fields are the ids 101 and 205; an empty msgs yields one empty
        // entry.
        List<String> msgArray = StringsKt.split(msgs, new String[]{"|"}, false, 0);
        for (String msg : msgArray) {
            // Each entry has its own try, so a malformed entry is logged and the remaining entries
            // are still processed.
            try {
                List<String> tags = StringsKt.split(msg, new String[]{"_"}, false, 0);
                String comicId = tags.get(0);
                CartoonFacade.INSTANCE.deleteHistory(comicId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        RecordCartoonAsyncData data = new RecordCartoonAsyncData(RecordEventType.DEL_DATA_EVENT, msgs);
        EventBus.getDefault().post(data);
    }

    @Override
    public void onDeleteComicRecordSuccess(String msgs) {
        // For comics the local rows were already removed in appendComicDeletion; this success path
        // only clears the facade's deleted histories, then notifies listeners and shows the toast.
        ComicFacade.clearDeletedHistories();
        RecordComicAsyncData data = new RecordComicAsyncData(RecordEventType.DEL_DATA_EVENT, msgs);
        EventBus.getDefault().post(data);
        ToastHelper.showMessage(ActivitiesManager.getTopActivity(), "删除成功");
    }

    @Override
    public void onDeleteNovelRecordFail(String msgs) {
        // Novel callbacks stop on a null or empty msgs, so no event is posted in that case.
        if (TextUtils.isEmpty(msgs)) {
            return;
        }
        List<String> msgArray = StringsKt.split(msgs, new String[]{"|"}, false, 0);
        for (String msg : msgArray) {
            try {
                List<String> tags = StringsKt.split(msg, new String[]{"_"}, false, 0);
                String novelId = tags.get(0);
                // On failure the novel stays marked for a pending delete rather than being removed
                // locally.
                NovelHistoryFacade.INSTANCE.markPendingDelete(novelId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        RxBus.getDefault().post(35, msgs);
    }

    @Override
    public void onAddCartoonRecordFail(String msgs) {
        List<String> msgArray = StringsKt.split(msgs, new String[]{"|"}, false, 0);
        for (String msg : msgArray) {
            try {
                List<String> tags = StringsKt.split(msg, new String[]{"_"}, false, 0);
                String comicId = tags.get(0);
                CartoonHistory history = CartoonFacade.INSTANCE.getHistory(comicId);
                if (history != null) {
                    // Setting opFlag 1, the same flag saveCartoonHistory sets before sending,
                    // keeps the record flagged for a pending add after the failed upload.
                    history.setOpFlag(1);
                    CartoonFacade.INSTANCE.saveHistory(history);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        RecordCartoonAsyncData data = new RecordCartoonAsyncData(RecordEventType.ADD_DATA_EVENT, msgs);
        EventBus.getDefault().post(data);
    }

    @Override
    public void onAddCartoonRecordSuccess(String msgs) {
        List<String> msgArray = StringsKt.split(msgs, new String[]{"|"}, false, 0);
        for (String msg : msgArray) {
            try {
                List<String> tags = StringsKt.split(msg, new String[]{"_"}, false, 0);
                String comicId = tags.get(0);
                // Only a confirmed add marks the cartoon as synced; failures leave the flag set by
                // the caller.
                CartoonFacade.INSTANCE.markSynced(comicId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        RecordCartoonAsyncData data = new RecordCartoonAsyncData(RecordEventType.ADD_DATA_EVENT, msgs);
        EventBus.getDefault().post(data);
    }

    @Override
    public void onDeleteNovelRecordSuccess(String msgs) {
        if (TextUtils.isEmpty(msgs)) {
            return;
        }
        List<String> msgArray = StringsKt.split(msgs, new String[]{"|"}, false, 0);
        for (String msg : msgArray) {
            try {
                List<String> tags = StringsKt.split(msg, new String[]{"_"}, false, 0);
                String novelId = tags.get(0);
                // The novel history row is removed locally only after the server confirms, unlike
                // comics, which are removed before the request.
                NovelHistoryFacade.INSTANCE.deleteHistory(novelId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        RxBus.getDefault().post(35, msgs);
        RxBus.getDefault().post(18, true);
    }

    @Override
    public void onAddNovelRecordSuccess(String msgs) {
        List<String> msgArray = StringsKt.split(msgs, new String[]{"|"}, false, 0);
        for (String msg : msgArray) {
            try {
                List<String> tags = StringsKt.split(msg, new String[]{"_"}, false, 0);
                String novelId = tags.get(0);
                NovelHistoryFacade.INSTANCE.markSynced(novelId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        RxBus.getDefault().post(34, msgs);
        RxBus.getDefault().post(18, true);
    }

    @Override
    public void onDeleteComicRecordFail(String msgs) {
    }

    @Override
    public void onAddComicRecordSuccess(String msgs) {
        // A single call marks the comic histories as synced; the returned ids are not parsed here.
        ComicFacade.markHistoriesSynced();
        RecordComicAsyncData data = new RecordComicAsyncData(RecordEventType.ADD_DATA_EVENT, msgs);
        EventBus.getDefault().post(data);
    }

    @Override
    public void onDeleteCartoonRecordFail(String msgs) {
        List<String> msgArray = StringsKt.split(msgs, new String[]{"|"}, false, 0);
        for (String msg : msgArray) {
            try {
                List<String> tags = StringsKt.split(msg, new String[]{"_"}, false, 0);
                String comicId = tags.get(0);
                CartoonHistory history = CartoonFacade.INSTANCE.getHistory(comicId);
                if (history != null) {
                    // opFlag -1 matches the value deleteCartoonHistories sets, so the record stays
                    // flagged for a pending delete.
                    history.setOpFlag(-1);
                    CartoonFacade.INSTANCE.saveHistory(history);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        RecordCartoonAsyncData data = new RecordCartoonAsyncData(RecordEventType.DEL_DATA_EVENT, msgs);
        EventBus.getDefault().post(data);
    }

    @Override
    public void onAddNovelRecordFail(String msgs) {
        List<String> msgArray = StringsKt.split(msgs, new String[]{"|"}, false, 0);
        for (String msg : msgArray) {
            try {
                List<String> tags = StringsKt.split(msg, new String[]{"_"}, false, 0);
                String novelId = tags.get(0);
                NovelHistoryFacade.INSTANCE.markPendingAdd(novelId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        RxBus.getDefault().post(34, msgs);
    }

    /**
     * Flags each existing cartoon history with opFlag -1 and saves it, then sends "id_2" entries
     * to the server; local rows are removed only in onDeleteCartoonRecordSuccess.
     */
    public final void deleteCartoonHistories(ArrayList<String> list) {
        if (list == null) {
            return;
        }
        int count = list.size();
        if (count == 0) {
            return;
        }
        StringBuilder msgs = new StringBuilder();
        for (String comicId : list) {
            CartoonHistory history = CartoonFacade.INSTANCE.getHistory(comicId);
            if (history != null) {
                history.setOpFlag(-1);
                CartoonFacade.INSTANCE.saveHistory(history);
            }
            // The id is appended even when no local history exists, so the server is still asked
            // to delete it.
            msgs.append(comicId + "_" + getCartoonType());
            // A '|' follows each entry whose first position in the list is not the last one,
            // giving for example "7_2|9_2".
            if (list.indexOf(comicId) < list.size() - 1) {
                msgs.append("|");
            }
        }
        presenter.deleteCartoonRecord(msgs.toString());
    }

    public final void deleteComicHistories(ArrayList<String> list) {
        if (list == null) {
            return;
        }
        int count = list.size();
        if (count == 0) {
            return;
        }
        StringBuilder msgs = new StringBuilder();
        // A logged-out user has no server records, so deletion is local only and the success event
        // and toast fire at once.
        if (!LoginManager.INSTANCE.isLogin()) {
            appendComicDeletion(list, msgs);
            RecordComicAsyncData data = new RecordComicAsyncData(RecordEventType.DEL_DATA_EVENT, msgs.toString());
            EventBus.getDefault().post(data);
            ToastHelper.showMessage(ActivitiesManager.getTopActivity(), "删除成功");
        } else {
            NetWorkManager mNetWorkManager = NetWorkManager.getInstance();
            // Logged in but offline, nothing is deleted locally either; only the network error
            // toast is shown.
            if (mNetWorkManager.isConnected()) {
                appendComicDeletion(list, msgs);
                presenter.deleteComicRecord(msgs.toString());
            } else {
                ToastHelper.showResMessage(R.string.net_error);
            }
        }
    }

    // Appends "id_type" entries joined by '|' and removes each comic history locally
    public final void appendComicDeletion(ArrayList<String> list, StringBuilder msgs) {
        for (String comic_id : list) {
            try {
                // The history type is read before deleteHistory removes the row, because
                // afterwards it could no longer be looked up.
                String scale = String.valueOf(ComicFacade.getHistoryType(comic_id));
                msgs.append(comic_id + "_" + scale);
                if (list.indexOf(comic_id) < list.size() - 1) {
                    msgs.append("|");
                }
                // The entry is appended before this parse, so a non-numeric id still goes into
                // msgs while its local delete throws and is logged.
                ComicFacade.deleteHistory(Integer.parseInt(comic_id));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only builds "id_3" entries and asks the server to delete them; no local change happens until
     * a novel delete callback arrives.
     */
    public final void markNovelHistories(ArrayList<String> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        StringBuilder msgs = new StringBuilder();
        for (String collectionId : list) {
            msgs.append(collectionId + "_" + getNovelType());
            if (list.indexOf(collectionId) < list.size() - 1) {
                msgs.append("|");
            }
        }
        presenter.deleteNovelRecord(msgs.toString());
    }

    // Serializes a record as underscore-joined fields; the sixth field is 2 when collected, else 1
    public final String formatComicHistory(History comicHistory) {
        String comicHistoryStr;
        int opFlag = 1;
        if (ComicFacade.isCollected(comicHistory.comicId)) {
            opFlag = 2;
        }
        // With comicId 123, chapterId 45, last read seqno 7, image index 3, not collected,
        // readTime 1000 and record flag 0, this gives "123_1_45_7_3_1_1000_0".
        comicHistoryStr = comicHistory.comicId + "_" + getComicType() + "_" +
                comicHistory.chapterId + "_" + comicHistory.getLastReadSeqno() + "_" +
                comicHistory.getRead_image_index() + "_" + opFlag + "_" + comicHistory.readTime +
                "_" + ComicFacade.getRecordFlag(comicHistory.comicId);
        return comicHistoryStr;
    }

    public final String formatCartoonHistory(CartoonHistory cartoonHistory) {
        String cartoonHistoryStr;
        int opFlag = 1;
        boolean isFull = CartoonFacade.INSTANCE.isCollected(cartoonHistory.getCartoonId());
        if (isFull) {
            opFlag = 2;
        }
        // The cast drops any fraction of the play time, so 12.9 becomes 12, and the last field is
        // always 0 for cartoons.
        cartoonHistoryStr = cartoonHistory.getCartoonId() + "_" + getCartoonType() + "_" +
                cartoonHistory.getPlayVid() + "_" + cartoonHistory.getId() + "_" +
                (int) (cartoonHistory.getPlayTime()) + "_" + opFlag + "_" +
                cartoonHistory.getLastPlayTime() + "_0";
        return cartoonHistoryStr;
    }

    public final String formatNovelHistory(NovelHistory novelHistory) {
        String novelHistoryStr;
        int opFlag = 1;
        boolean isFull = NovelCollectionFacade.INSTANCE.isCollected(novelHistory.novelId);
        if (isFull) {
            opFlag = 2;
        }
        // The fields follow the same order as the comic format, with the chapter seqno and the
        // count of words read in the positions the comic format gives to the page data.
        novelHistoryStr = novelHistory.novelId + "_" + getNovelType() + "_" + novelHistory.chapterId +
                "_" + novelHistory.getChapterSeqno() + "_" + novelHistory.getReadWords() + "_" +
                opFlag + "_" + novelHistory.getReadTime() + "_" + NovelCollectionFacade.INSTANCE.getRecordFlag(novelHistory.novelId);
        return novelHistoryStr;
    }

    public final int getComicType() {
        return comicType;
    }

    public final int getCartoonType() {
        return cartoonType;
    }

    public final int getNovelType() {
        return novelType;
    }

    public final void saveCartoonHistory(CartoonHistory cartoonHistory) {
        if (cartoonHistory == null) {
            return;
        }
        // opFlag 1 is stored before the request, so if the add never succeeds the record is still
        // flagged for a pending add.
        cartoonHistory.setOpFlag(1);
        CartoonFacade.INSTANCE.saveHistory(cartoonHistory);
        String cartoonHistoryStr = formatCartoonHistory(cartoonHistory);
        presenter.addCartoonRecord(cartoonHistoryStr);
        RecordCartoonAsyncData data = new RecordCartoonAsyncData(RecordEventType.CHANGE_DATA_EVENT, cartoonHistory.getCartoonId());
        EventBus.getDefault().post(data);
    }

    /**
     * Unlike the single-record save, this batch sends the entries without changing opFlag or
     * saving anything locally.
     */
    public final void saveCartoonHistories(ArrayList<CartoonHistory> cartoonHistories) {
        if (cartoonHistories == null) {
            return;
        }
        StringBuilder msgs = new StringBuilder();
        for (CartoonHistory cartoon : cartoonHistories) {
            String msg = formatCartoonHistory(cartoon);
            msgs.append(msg);
            if (cartoonHistories.indexOf(cartoon) < cartoonHistories.size() - 1) {
                msgs.append("|");
            }
        }
        presenter.addCartoonRecord(msgs.toString());
    }

    /**
     * @param syncHistory    是否触发历史同步
     */
    public final void saveComicHistory(Comic comic, String comicId, int chapter_id, String chapterTitle, int chapter_seq_no,
                                       int was_vip_section, boolean syncHistory) {
        if (comic == null || comicId == null) {
            return;
        }
        if (comic.comicId == null) {
            return;
        }
        // This parse sits outside the try, so a non-numeric comicId throws to the caller instead
        // of reaching the crash report.
        int ids = Integer.parseInt(comicId);
        try {
            NetWorkManager mNetWorkManager = NetWorkManager.getInstance();
            // Offline or logged out, the history is saved with flag 1 so it can be uploaded later;
            // no request is made.
            if (!mNetWorkManager.isConnected() || !LoginManager.INSTANCE.isLogin()) {
                ComicFacade.saveHistoryWithFlag(comic, ids, chapter_id, chapter_seq_no, was_vip_section, chapterTitle, 1);
            } else {
                ComicFacade.saveHistory(comic, ids, chapter_id, chapter_seq_no, was_vip_section, chapterTitle);
                if (syncHistory) {
                    // The stored row is read back after saving so the uploaded string reflects
                    // what was persisted.
                    History comicHistory = ComicFacade.getHistory(Integer.parseInt(comic.getId()));
                    if (comicHistory == null) {
                        // Returning here also skips the behavior record and the change event at
                        // the end.
                        return;
                    }
                    ComicFacade.updateReadChapter(Integer.parseInt(comic.getId()), chapter_id);
                    String comicHistoryStr = formatComicHistory(comicHistory);
                    presenter.addComicRecord(comicHistoryStr);
                }
            }
            // The behavior record depends only on syncHistory, so it is written in both the
            // offline and the online branches.
            if (syncHistory) {
                BehaviorFacade.saveType1Behavior(comic.getId(), String.valueOf(ids));
            }
        } catch (Exception e) {
            CrashReportManager.INSTANCE.reportCaughtException(e, "RecordUtil saveComicHistory Failed");
        }
        // Posted even after a caught exception, so listeners refresh whenever the early checks
        // passed.
        EventBus.getDefault().post(new RecordComicAsyncData(RecordEventType.CHANGE_DATA_EVENT, comic.getId()));
    }

    public final void saveComicHistories(ArrayList<History> comicHistories) {
        if (comicHistories == null) {
            return;
        }
        int count = comicHistories.size();
        if (count == 0) {
            return;
        }
        StringBuilder msgs = new StringBuilder();
        for (History comic : comicHistories) {
            String msg = formatComicHistory(comic);
            msgs.append(msg);
            if (comicHistories.indexOf(comic) < comicHistories.size() - 1) {
                msgs.append("|");
            }
        }
        presenter.addComicRecord(msgs.toString());
    }

    public final void saveNovelHistory(NovelHistory novelHistory, boolean needRequestService) {
        // Marked pending before any request, so the record stays pending when it is offline,
        // logged out or needRequestService is false; onAddNovelRecordSuccess later marks it
        // synced.
        NovelHistoryFacade.INSTANCE.markPendingAdd(novelHistory.novelId);
        String novelHistoryStr = formatNovelHistory(novelHistory);
        if (needRequestService) {
            NetWorkManager mNetWorkManager = NetWorkManager.getInstance();
            if (mNetWorkManager.isConnected() && LoginManager.INSTANCE.isLogin()) {
                presenter.addNovelRecord(novelHistoryStr);
            }
        }
        RxBus.getDefault().post(42, novelHistory.novelId);
    }

    public final void saveNovelHistories(ArrayList<NovelHistory> novelHistoryList) {
        if (novelHistoryList.size() == 0) {
            return;
        }

        StringBuilder msgs = new StringBuilder();
        for (NovelHistory novelHistory : novelHistoryList) {
            String msg = formatNovelHistory(novelHistory);
            msgs.append(msg);
            if (novelHistoryList.indexOf(novelHistory) < novelHistoryList.size() - 1) {
                msgs.append("|");
            }
            // Every novel in the batch is marked pending, and the whole batch is then sent in one
            // request without a network or login check.
            NovelHistoryFacade.INSTANCE.markPendingAdd(novelHistory.novelId);
        }
        presenter.addNovelRecord(msgs.toString());
    }

    static {
        comicType = 1;
        cartoonType = 2;
        novelType = 3;
        presenter = new RecordPresenter(instance);
    }
}
