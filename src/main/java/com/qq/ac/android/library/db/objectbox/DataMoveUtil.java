/*
 * Copies locally stored records from the older DAO tables into ObjectBox boxes, one entity type
 * per method, and clears each older table after copying. migrateLegacyData runs all sixteen steps
 * in a fixed sequence and then sets a SharedPreferences flag, so later calls do nothing. Each step
 * reads all rows through its DAO singleton and skips everything when there are none. Otherwise it
 * puts the list into the box for the matching PO class and calls deleteAll on the DAO. Steps
 * differ in whether they null-check the BoxStore and box, and migrateFavorites also skips rows
 * whose comicId is already in the box.
 */
package com.qq.ac.android.library.db.objectbox;

import com.qq.ac.android.library.db.CartoonHistoryDao;
import com.qq.ac.android.library.db.objectbox.entity.BehaviorPO;
import com.qq.ac.android.library.db.objectbox.entity.CartoonCollectPO;
import com.qq.ac.android.library.db.objectbox.entity.CartoonHistoryPO;
import com.qq.ac.android.library.db.objectbox.entity.ComicBookMarkPO;
import com.qq.ac.android.library.db.objectbox.entity.ComicPO;
import com.qq.ac.android.library.db.objectbox.entity.CounterPO;
import com.qq.ac.android.library.db.objectbox.entity.DownloadPO;
import com.qq.ac.android.library.db.objectbox.entity.FavoritePO;
import com.qq.ac.android.library.db.objectbox.entity.FavoritePO_;
import com.qq.ac.android.library.db.objectbox.entity.HistoryPO;
import com.qq.ac.android.library.db.objectbox.entity.NovelBookMarkPO;
import com.qq.ac.android.library.db.objectbox.entity.NovelCollectionPO;
import com.qq.ac.android.library.db.objectbox.entity.NovelHistoryPO;
import com.qq.ac.android.library.db.objectbox.entity.NovelPO;
import com.qq.ac.android.library.db.objectbox.entity.NovelReadPO;
import com.qq.ac.android.library.db.objectbox.entity.TopicBoxPO;
import com.qq.ac.android.library.db.objectbox.entity.VoteBoxPO;
import com.qq.ac.android.library.db.tables.BehaviorDao;
import com.qq.ac.android.library.db.tables.BookmarkDao;
import com.qq.ac.android.library.db.tables.CartoonCollectionDao;
import com.qq.ac.android.library.db.tables.ComicDao;
import com.qq.ac.android.library.db.tables.CounterDao;
import com.qq.ac.android.library.db.tables.DownloadDao;
import com.qq.ac.android.library.db.tables.FavoriteDao;
import com.qq.ac.android.library.db.tables.HistoryDao;
import com.qq.ac.android.library.db.tables.TopicBoxDao;
import com.qq.ac.android.library.db.tables.VoteBoxDao;
import com.qq.ac.android.readengine.db.table.NovelBookMarkDao;
import com.qq.ac.android.readengine.db.table.NovelCollectionDao;
import com.qq.ac.android.readengine.db.table.NovelDao;
import com.qq.ac.android.readengine.db.table.NovelHistoryDao;
import com.qq.ac.android.readengine.db.table.NovelReadDao;
import com.qq.ac.android.utils.SharedPreferencesUtil;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.ArraysKt;

public final class DataMoveUtil {

    /**
     * The single shared instance; the private constructor stops other code from creating more.
     */
    public static final DataMoveUtil INSTANCE = new DataMoveUtil();

    private DataMoveUtil() {
    }

    public final void migrateLegacyData() {
        System.currentTimeMillis();
        // The flag is set only after every step returns, so if any step throws, it stays false and
        // the whole sequence runs again on the next call.
        if (!SharedPreferencesUtil.isDataMoved()) {
            migrateNovelBookmarks();
            migrateBookmarks();
            migrateDownloads();
            migrateHistory();
            migrateComics();
            migrateFavorites();
            migrateTopicBoxes();
            migrateCounters();
            migrateBehaviors();
            migrateVoteBoxes();
            migrateNovels();
            migrateNovelHistory();
            migrateNovelCollections();
            migrateNovelReads();
            migrateCartoonHistory();
            migrateCartoonCollections();
            SharedPreferencesUtil.setDataMoved(true);
        }
    }

    public final void migrateBookmarks() {
        BookmarkDao dao1 = BookmarkDao.getInstance();
        List<ComicBookMarkPO> list = dao1.getAll();
        // A null or empty result skips both the copy and deleteAll, so an empty table costs only
        // the read.
        if (list != null && (!list.isEmpty())) {
            BoxStore boxStore = ObjectBox.INSTANCE.getBoxStore();
            // When the store or box is null, the rows are not copied, yet deleteAll below still
            // runs.
            Box<ComicBookMarkPO> boxFor = boxStore != null ? boxStore.boxFor(ComicBookMarkPO.class) : null;
            if (boxFor != null) {
                // Box.put with a collection writes the whole list in one transaction.
                boxFor.put(list);
            }
            BookmarkDao dao = BookmarkDao.getInstance();
            dao.deleteAll();
        }
    }

    public final void migrateCounters() {
        CounterDao dao1 = CounterDao.getInstance();
        List<CounterPO> list = dao1.getAll();
        if (list != null && (!list.isEmpty())) {
            // No null checks in this step: a null BoxStore throws NullPointerException here,
            // before deleteAll, leaving the legacy rows and an unset data-moved flag.
            Box<CounterPO> boxFor = ObjectBox.INSTANCE.getBoxStore().boxFor(CounterPO.class);
            boxFor.put(list);
            CounterDao dao = CounterDao.getInstance();
            dao.deleteAll();
        }
    }

    public final void migrateBehaviors() {
        BehaviorDao dao1 = BehaviorDao.getInstance();
        List<BehaviorPO> list = dao1.getAll();
        if (list != null && (!list.isEmpty())) {
            Box<BehaviorPO> boxFor = ObjectBox.INSTANCE.getBoxStore().boxFor(BehaviorPO.class);
            boxFor.put(list);
            BehaviorDao dao = BehaviorDao.getInstance();
            dao.deleteAll();
        }
    }

    public final void migrateDownloads() {
        DownloadDao dao1 = DownloadDao.getInstance();
        List<DownloadPO> list = dao1.getAll();
        if (list != null && (!list.isEmpty())) {
            BoxStore boxStore = ObjectBox.INSTANCE.getBoxStore();
            Box<DownloadPO> boxFor = boxStore != null ? boxStore.boxFor(DownloadPO.class) : null;
            if (boxFor != null) {
                boxFor.put(list);
            }
            // deleteAll runs only after put returns, so a put that throws leaves the legacy rows
            // in place.
            DownloadDao dao = DownloadDao.getInstance();
            dao.deleteAll();
        }
    }

    public final void migrateHistory() {
        HistoryDao dao1 = HistoryDao.getInstance();
        List<HistoryPO> list = dao1.getAll();
        if (list != null && (!list.isEmpty())) {
            BoxStore boxStore = ObjectBox.INSTANCE.getBoxStore();
            Box<HistoryPO> boxFor = boxStore != null ? boxStore.boxFor(HistoryPO.class) : null;
            if (boxFor != null) {
                boxFor.put(list);
            }
            HistoryDao.getInstance().deleteAll();
        }
    }

    public final void migrateVoteBoxes() {
        VoteBoxDao dao1 = VoteBoxDao.getInstance();
        List<VoteBoxPO> list = dao1.getAll();
        if (list != null && (!list.isEmpty())) {
            ObjectBox.INSTANCE.getBoxStore().boxFor(VoteBoxPO.class).put(list);
            VoteBoxDao dao = VoteBoxDao.getInstance();
            dao.deleteAll();
        }
    }

    public final void migrateComics() {
        ComicDao dao1 = ComicDao.getInstance();
        List<ComicPO> list = dao1.getAll();
        if (list != null && (!list.isEmpty())) {
            BoxStore boxStore = ObjectBox.INSTANCE.getBoxStore();
            Box<ComicPO> boxFor = boxStore != null ? boxStore.boxFor(ComicPO.class) : null;
            if (boxFor != null) {
                boxFor.put(list);
            }
            ComicDao.getInstance().deleteAll();
        }
    }

    public final void migrateFavorites() {
        FavoriteDao dao1 = FavoriteDao.getInstance();
        List<FavoritePO> list = dao1.getAll();
        if (list != null && (!list.isEmpty())) {
            BoxStore boxStore = ObjectBox.INSTANCE.getBoxStore();
            Box<FavoritePO> boxFor = boxStore != null ? boxStore.boxFor(FavoritePO.class) : null;
            // Reads the comicId of every favorite already stored in the box as one long array,
            // used below to filter the legacy list.
            long[] graphIds = boxFor.query().build().property(FavoritePO_.comicId).findLongs();
            // 跳过新库中已存在的收藏
            if (graphIds != null && graphIds.length != 0) {
                // Matches are collected first and removed after the loop, because removing from
                // list inside the for-each would throw ConcurrentModificationException. Example:
                // box comicIds {5, 9}, legacy comics 5 and 7; only comic 7 is put.
                List<FavoritePO> tempList = new ArrayList<>();
                for (FavoritePO item : list) {
                    // ArraysKt.contains scans graphIds linearly, so this costs one pass over the
                    // array per legacy favorite.
                    if (ArraysKt.contains(graphIds, item.getComicId())) {
                        tempList.add(item);
                    }
                }
                list.removeAll(tempList);
            }
            if (boxFor != null) {
                boxFor.put(list);
            }
            // The legacy table is cleared in full, including the rows that were skipped as
            // duplicates.
            FavoriteDao.getInstance().deleteAll();
        }
    }

    public final void migrateTopicBoxes() {
        TopicBoxDao dao1 = TopicBoxDao.getInstance();
        List<TopicBoxPO> list = dao1.getAll();
        if (list != null && (!list.isEmpty())) {
            Box<TopicBoxPO> boxFor = ObjectBox.INSTANCE.getBoxStore().boxFor(TopicBoxPO.class);
            boxFor.put(list);
            TopicBoxDao dao = TopicBoxDao.getInstance();
            dao.deleteAll();
        }
    }

    public final void migrateNovels() {
        // These DAOs are reached through INSTANCE rather than getInstance(); dao below is the same
        // object as dao1.
        NovelDao dao1 = NovelDao.INSTANCE;
        List<NovelPO> list = dao1.getAll();
        if (list != null && (!list.isEmpty())) {
            // No null check on the store here; a null BoxStore throws before deleteAll, so the
            // legacy novels stay.
            ObjectBox.INSTANCE.getBoxStore().boxFor(NovelPO.class).put(list);
            NovelDao dao = dao1;
            dao.deleteAll();
        }
    }

    public final void migrateNovelBookmarks() {
        NovelBookMarkDao dao1 = NovelBookMarkDao.INSTANCE;
        // This DAO returns an ArrayList; the same null-or-empty check applies.
        ArrayList<NovelBookMarkPO> list = dao1.getAll();
        if (list != null && (!list.isEmpty())) {
            BoxStore boxStore = ObjectBox.INSTANCE.getBoxStore();
            Box<NovelBookMarkPO> boxFor = boxStore != null ? boxStore.boxFor(NovelBookMarkPO.class) : null;
            if (boxFor != null) {
                boxFor.put(list);
            }
            dao1.deleteAll();
        }
    }

    public final void migrateNovelHistory() {
        NovelHistoryDao dao1 = NovelHistoryDao.INSTANCE;
        List<NovelHistoryPO> list = dao1.getAll();
        if (list != null && (!list.isEmpty())) {
            // Same unchecked put as migrateNovels; deleteAll is reached only if put succeeds.
            ObjectBox.INSTANCE.getBoxStore().boxFor(NovelHistoryPO.class).put(list);
            NovelHistoryDao dao = dao1;
            dao.deleteAll();
        }
    }

    public final void migrateNovelReads() {
        NovelReadDao dao1 = NovelReadDao.INSTANCE;
        List<NovelReadPO> novelReads = dao1.getAll();
        if (novelReads != null && (!novelReads.isEmpty())) {
            // Copies reading records in one put, then clears the legacy table.
            ObjectBox.INSTANCE.getBoxStore().boxFor(NovelReadPO.class).put(novelReads);
            NovelReadDao dao = dao1;
            dao.deleteAll();
        }
    }

    public final void migrateCartoonHistory() {
        CartoonHistoryDao dao1 = CartoonHistoryDao.INSTANCE;
        List<CartoonHistoryPO> list = dao1.getAll();
        if (list != null && (!list.isEmpty())) {
            // Cartoon history follows the same copy-then-clear order; a throw here stops
            // migrateLegacyData before the two remaining steps and the flag.
            ObjectBox.INSTANCE.getBoxStore().boxFor(CartoonHistoryPO.class).put(list);
            CartoonHistoryDao dao = dao1;
            dao.deleteAll();
        }
    }

    public final void migrateCartoonCollections() {
        CartoonCollectionDao dao1 = CartoonCollectionDao.INSTANCE;
        List<CartoonCollectPO> list = dao1.getAll();
        if (list != null && (!list.isEmpty())) {
            // The last step in migrateLegacyData, so its success is what allows the data-moved
            // flag to be set.
            ObjectBox.INSTANCE.getBoxStore().boxFor(CartoonCollectPO.class).put(list);
            CartoonCollectionDao dao = dao1;
            dao.deleteAll();
        }
    }

    public final void migrateNovelCollections() {
        NovelCollectionDao dao1 = NovelCollectionDao.INSTANCE;
        List<NovelCollectionPO> list = dao1.getAll();
        if (list != null && (!list.isEmpty())) {
            // Runs between novel history and novel reads in the sequence; an exception here leaves
            // both later steps and the flag undone.
            ObjectBox.INSTANCE.getBoxStore().boxFor(NovelCollectionPO.class).put(list);
            NovelCollectionDao dao = dao1;
            dao.deleteAll();
        }
    }
}
