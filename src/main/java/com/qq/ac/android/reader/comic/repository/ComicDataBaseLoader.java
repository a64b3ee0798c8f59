/*
 * Shared base for comic reader loaders. Subclasses implement load and loadData, and the helpers
 * here fetch a comic, its chapter list and a chapter's picture list, each under a lock that
 * getLock returns for a key built from the ids. The comic and chapter-list helpers check the view
 * model's memory cache before asking the repository. Picture loads can also attach pay data
 * through handleEvroVik, and when the server rejects a chapter with code -101 they can retry on an
 * earlier chapter through handleChapterUnavailable.
 */
package com.qq.ac.android.reader.comic.repository;

import androidx.annotation.WorkerThread;

import com.qq.ac.android.bean.Chapter;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.httpresponse.EvroVikResopnse;
import com.qq.ac.android.reader.comic.data.CacheType;
import com.qq.ac.android.reader.comic.data.ChapterPictureParams;
import com.qq.ac.android.reader.comic.data.ComicChapterData;
import com.qq.ac.android.reader.comic.data.ComicChapterListData;
import com.qq.ac.android.reader.comic.data.ComicLoadParams;
import com.qq.ac.android.reader.comic.data.ComicReaderException;
import com.qq.ac.android.reader.comic.data.ComicWrapper;
import com.qq.ac.android.reader.comic.data.CoroutineHelper;
import com.qq.ac.android.reader.comic.pay.ComicEvroVikWrapper;
import com.qq.ac.android.reader.comic.pay.ComicReaderPayUtil;
import com.qq.ac.android.reader.comic.pay.data.PayType;
import com.qq.ac.android.reader.comic.viewmodel.ComicReaderViewModel;
import com.qq.ac.android.utils.DataTypeCastUtil;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.TraceUtil;

import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

public abstract class ComicDataBaseLoader extends CoroutineHelper {
    /**
     * Mutable result slot with no synchronization, read and written only through getLoadResult and
     * setLoadResult.
     */
    public ComicLoadResult loadResult;
    public final ComicReaderMemoryCache memoryCache;
    public final ComicReaderPayRepository payRepository;
    public final ComicReaderRepository repository;
    public final ComicReaderViewModel viewModel;

    static {
        new Companion(null);
    }

    /**
     * Subclasses produce a ComicLoadResult here and resume the caller through the given
     * Continuation.
     */
    public abstract Object load(Continuation<? super ComicLoadResult> continuation);

    /**
     * Subclasses start a load for the given params inside the supplied coroutine scope; nothing is
     * returned to the caller.
     */
    public abstract void loadData(CoroutineScope coroutineScope, ComicLoadParams comicLoadParams);

    /**
     * The repository, memory cache and pay repository are read once from the view model and kept
     * for the loader's lifetime, so later changes to the view model's getters do not reach this
     * loader.
     */
    public ComicDataBaseLoader(ComicReaderViewModel comicReaderViewModel) {
        Intrinsics.checkNotNullParameter(comicReaderViewModel, "viewModel");
        this.viewModel = comicReaderViewModel;
        this.repository = comicReaderViewModel.getRepository();
        this.memoryCache = comicReaderViewModel.getMemoryCache();
        this.payRepository = comicReaderViewModel.getPayRepository();
    }

    public final ComicLoadResult getLoadResult() {
        return this.loadResult;
    }

    public final void setLoadResult(ComicLoadResult comicLoadResult) {
        this.loadResult = comicLoadResult;
    }

    /**
     * Uses the in-memory list only when it came from the network, pairing it with an empty second
     * list; when nothing is cached or the cache was filled from a local source, the repository
     * supplies the list.
     */
    @WorkerThread
    public final ComicChapterListData getChapterList(String comicId) {
        Intrinsics.checkNotNullParameter(comicId, "comicId");
        ReentrantLock lock = getLock("chapter_" + comicId);
        TraceUtil.beginSection("getChapterListLocked");
        try {
            lock.lock();
            List<Chapter> networkChapterList = this.memoryCache.getNetworkChapterList();
            // For example, after the memory cache was saved with LOCAL, getNetworkChapterList
            // gives null here and the repository is asked even though chapters are cached.
            return networkChapterList != null ? new ComicChapterListData(networkChapterList, CollectionsKt.emptyList()) : this.repository.getChapterList(comicId);
        } finally {
            lock.unlock();
            TraceUtil.endSection();
        }
    }

    /**
     * A memory hit is wrapped and tagged CacheType.MEMORY; a miss falls through to the repository.
     * The comic_ key prefix keeps this lock apart from the chapter_ and picture_list_ keys used by
     * the other helpers.
     */
    public final ComicWrapper getComic(String comicId) {
        Intrinsics.checkNotNullParameter(comicId, "comicId");
        Lock lock = getLock("comic_" + comicId);
        // The lock is taken before try, so the unlock in finally only runs once the lock is
        // actually held.
        lock.lock();
        try {
            Comic comic = this.memoryCache.getComic(comicId);
            if (comic != null) {
                ComicWrapper comicWrapper = new ComicWrapper(comic);
                comicWrapper.setCacheType(CacheType.MEMORY);
                return comicWrapper;
            }
            return this.repository.getComic(comicId);
        } finally {
            lock.unlock();
        }
    }

    public final ComicReaderViewModel getViewModel() {
        return this.viewModel;
    }

    public final ComicReaderRepository getRepository() {
        return this.repository;
    }

    public final ComicReaderMemoryCache getMemoryCache() {
        return this.memoryCache;
    }

    /**
     * A pay request is made only when evroVikType is 1 and the pay code maps to a PayType. The
     * result is attached to chapterData, and this method always returns null.
     */
    public final ComicEvroVikWrapper handleEvroVik(ComicChapterData chapterData, int evroVikType) {
        // The trace section opened here is closed in finally, whether the request succeeds or
        // throws.
        try {
            TraceUtil.beginSection("handleEvroVik");
            // A pay code that ComicReaderPayUtil cannot map gives null, and that skips the request
            // even when evroVikType is 1.
            PayType payType = ComicReaderPayUtil.Companion.getPayType(chapterData.getPayCode());
            if (evroVikType == 1 && payType != null) {
                String comicId = chapterData.getDetailId().getComicId();
                Intrinsics.checkNotNullExpressionValue(comicId, "comicChapterData.detailId.comicId");
                String chapterId = chapterData.getDetailId().getChapterId();
                Intrinsics.checkNotNullExpressionValue(chapterId, "comicChapterData.detailId.chapterId");
                // getEvroVik maps the pay code to a PayType again and returns null when the
                // request fails or its response is not successful.
                EvroVikResopnse response = this.payRepository.getEvroVik(payType.getPayCode(), comicId, chapterId);
                // A failed request still attaches a wrapper, with null evroVikInfo.
                chapterData.setEvroVikWrapper(new ComicEvroVikWrapper(chapterData.getDetailId(), payType, response != null ? response.getData() : null));
            }
            return null;
        } finally {
            TraceUtil.endSection();
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Loads one chapter's pictures from the repository under a lock keyed by chapter id and seqNo.
     * For example, chapter "12" with seqNo "3" uses key picture_list_12_3. Pay data is attached
     * only when the params ask for it.
     */
    @WorkerThread
    public ComicChapterData getPictureList(ChapterPictureParams pictureParams) {
        Intrinsics.checkNotNullParameter(pictureParams, "pictureParams");
        String key = pictureParams.getChapterId() + "_" + pictureParams.getSeqNo();
        ReentrantLock lock = getLock("picture_list_" + key);
        try {
            TraceUtil.beginSection("getPictureListLocked");
            lock.lock();
            ComicChapterData chapterData = this.repository.getPictureList(pictureParams);
            if (pictureParams.isHandleEvroVik()) {
                handleEvroVik(chapterData, pictureParams.getEvroVikType());
            }
            return chapterData;
        } catch (Exception e) {
            // Only a ComicReaderException with error code -101 is turned into a fallback, and only
            // when the params opt in through isHandleUnavailable; every other exception propagates
            // unchanged.
            if (!pictureParams.isHandleUnavailable() || !(e instanceof ComicReaderException) || ((ComicReaderException) e).getErrorCode() != -101) {
                throw e;
            }
            // The fallback runs while this call still holds its lock. It rewrites the same params
            // object and calls getPictureList again, which locks on the new key, so an earlier
            // chapter that is also unavailable leads to another step back.
            return handleChapterUnavailable(pictureParams);
        } finally {
            lock.unlock();
            TraceUtil.endSection();
        }
    }

    // Falls back to the nearest earlier chapter when the requested one is unavailable
    public final ComicChapterData handleChapterUnavailable(ChapterPictureParams pictureParams) {
        // The trace section and lock taken in getPictureList are still open during this whole
        // search and retry.
        try {
            // The chapter list is searched as the repository returns it, not taken from the memory
            // cache.
            List<Chapter> chapters = this.repository.getChapterList(pictureParams.getComicId()).getChapterList();
            // toInt turns the string ids into numbers. A positive seqNo drives the search, and the
            // chapter id is used only when the seqNo is not positive.
            int targetSeqNo = DataTypeCastUtil.Companion.toInt(pictureParams.getSeqNo());
            int targetChapterId = DataTypeCastUtil.Companion.toInt(pictureParams.getChapterId());
            // Both ids are cleared first. If no earlier chapter is found, both ids stay empty and
            // no retry is made.
            pictureParams.setSeqNo("");
            pictureParams.setChapterId("");
            String previousSeqNo = "";
            String previousChapterId = previousSeqNo;
            // The loop walks from the end of the list, keeps the last seqNo seen below the target
            // and stops at the first chapter that reaches it. For example, with seqNos [5,4,3,2,1]
            // and target 3 it visits 1 and then 2, stops at 3 and sets seqNo to "2". If the first
            // chapter visited already reaches the target, or none does, the id stays empty.
            for (int index = chapters.size() - 1; index >= 0; index--) {
                Chapter chapter = chapters.get(index);
                if (targetSeqNo > 0) {
                    if (chapter.seqNo >= targetSeqNo) {
                        pictureParams.setSeqNo(previousSeqNo);
                        break;
                    }
                    previousSeqNo = String.valueOf(chapter.seqNo);
                    continue;
                } else if (targetChapterId > 0) {
                    if (DataTypeCastUtil.Companion.toInt(chapter.chapterId) >= targetChapterId) {
                        pictureParams.setChapterId(previousChapterId);
                        break;
                    }
                    previousChapterId = chapter.chapterId;
                    Intrinsics.checkNotNullExpressionValue(previousChapterId, "it.chapterId");
                } else {
                    // With neither id positive, every chapter is skipped and both ids stay empty.
                    continue;
                }
            }
            if ("".equals(pictureParams.getSeqNo()) && "".equals(pictureParams.getChapterId())) {
                // This throw is caught by the catch below and replaced by a new exception with the
                // same code.
                throw sneakyThrow(new ComicReaderException(10005, null, 2, null));
            }
            LogUtil.info("ComicDataBaseLoader", "handleChapterUnavailable: " + pictureParams);
            // Retries with the rewritten params, which re-enters getPictureList and may step back
            // again.
            return getPictureList(pictureParams);
        } catch (Exception e) {
            // Any failure in the search or the retried load, including repository errors, is
            // printed and rethrown as a ComicReaderException with code 10005, so callers see one
            // code for a failed fallback.
            e.printStackTrace();
            throw sneakyThrow(new ComicReaderException(10005, null, 2, null));
        }
    }

    // Throws the given exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked Throwable be thrown without declaring it. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...) so the
        // branch visibly ends.
        throw (T) thrown;
    }
}
