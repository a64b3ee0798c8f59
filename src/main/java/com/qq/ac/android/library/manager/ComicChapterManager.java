/*
 * Serves the comic reader from a single instance that holds in-memory maps keyed by comic and
 * chapter. On a miss, chapter availability falls back to the download database and downloaded
 * picture lists fall back to the on-disk picture cache; both results are stored for later calls.
 * Read tips, stickers, circles and discounts hold only what callers put in. A discount that
 * arrives while one is already set for a comic waits in a pending map until commitPendingDiscount
 * promotes it. clearCaches empties every map at once.
 */
package com.qq.ac.android.library.manager;

import android.graphics.BitmapFactory;

import androidx.annotation.Nullable;

import com.qq.ac.android.bean.Chapter;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.DetailId;
import com.qq.ac.android.bean.DownloadChapter;
import com.qq.ac.android.bean.Picture;
import com.qq.ac.android.library.db.facade.ComicHistoryFacade;
import com.qq.ac.android.library.db.facade.DownloadDbFacade;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.reader.comic.data.ReadTips;
import com.qq.ac.android.reader.comic.data.bean.PicDetail;
import com.qq.ac.android.reader.comic.report.ComicReaderReportUtils;
import com.qq.ac.android.utils.BitmapUtils;
import com.qq.ac.android.utils.CollectionUtils;
import com.qq.ac.android.utils.JsonUtils;
import com.qq.ac.android.utils.ParseHelper;
import com.qq.ac.android.utils.PictureCacheUtils;

import app.log.LogsManager;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 该类用于管理漫画章节相关信息，目前管理的信息包括：1，画。2，Readtips。3，章节在本地是否可以获取到（下载，缓存）
 * 该类也隐藏了获取章节的细节
 *
 */
public class ComicChapterManager {

    /**
     * Caches whether a chapter is available locally; isChapterAvailable fills it from the database
     * on a miss, and refreshStates re-reads it.
     */
    private Map<DetailId, Boolean> chapterStates = new HashMap<>();
    /**
     * Picture lists for chapters that are not downloaded; getPictures only reads this map.
     */
    private Map<DetailId, List<Picture>> picturesMap = new HashMap<>();
    /**
     * Picture lists loaded from the local encrypted cache for downloaded chapters, with their
     * sizes already filled.
     */
    private Map<DetailId, List<Picture>> encryptedPicturesMap = new HashMap<>();
    /**
     * Keyed by comicId + "_" + chapterId, the same way in the put, get and remove methods.
     */
    private Map<String, ReadTips> readTipsMap = new HashMap<>();
    /**
     * Keyed by paragraph index; a second sticker for the same index replaces the first.
     */
    private Map<Integer, PicDetail.Sticker> stickerMap = new HashMap<>();

    /**
     * Keys are imgId + "_" + n, where n counts the circles of one image from 0 upward with no
     * gaps.
     */
    private Map<String, PicDetail.Circle> circleMap = new HashMap<>();

    /**
     * The discount getDiscount returns for each comic id.
     */
    private Map<String, Integer> discountMap;
    /**
     * Holds a second discount for a comic that already has one, until commitPendingDiscount moves
     * it into discountMap.
     */
    private Map<String, Integer> pendingDiscountMap;

    private ComicChapterManager() {
        discountMap = new HashMap<>();
        pendingDiscountMap = new HashMap<>();
    }

    /**
     * The holder class is initialised on first access, so the instance is built lazily, and JVM
     * class initialisation makes that step thread-safe.
     */
    private static class SingletonHolder {
        private static ComicChapterManager instance = new ComicChapterManager();
    }

    public static ComicChapterManager getInstance() {
        return SingletonHolder.instance;
    }

    // 宽高缺失时从本地图片读取尺寸，并重写 _info 文件
    private void fillImageSizes(List<Picture> pictures,DetailId detailId) {
        // Only the first picture is checked, so a list whose first entry has a size is taken as
        // complete; pictures.get(0) throws on an empty list, and getPictures only calls this with
        // a non-empty one.
        if(pictures.get(0).width> 0 || pictures.get(0).height>0)
            return;
        String cacheDir = PictureCacheUtils.getChapterDir(detailId);
        BitmapFactory.Options options = null;
        File file = null;
        // Each picture gets its position as its local index and the chapter's id before its size
        // is read.
        for(int i=0; i<pictures.size(); i++) {
            pictures.get(i).setLocalIndex(i);
            pictures.get(i).setDetailId(detailId);
            file = null;
            try {
                // A malformed image URL is caught here; file then stays null, so that picture's
                // _info file is not rewritten.
                options = BitmapUtils.decodeOptionsFromFile(PictureCacheUtils.getPictureCachePath(detailId , new URL(pictures.get(i).getImageUrl())), true);
                // The stale _info file is deleted first and then written again below from the
                // picture's JSON, which now includes width and height.
                file = new File(cacheDir+PictureCacheUtils.getUrlFileHash(new URL(pictures.get(i).getImageUrl())) + "_info");
                file.delete();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            if(options != null) {
                pictures.get(i).width = options.outWidth;
                pictures.get(i).height = options.outHeight;
            }
            if(options != null) {
                try {
                    // Once the bounds are read, the options object is no longer needed; cancelling
                    // and dropping it happens inside its own try so that a failure here does not
                    // stop the loop.
                    options.requestCancelDecode();
                    options = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            String json = JsonUtils.toJson(pictures.get(i));
            if(file != null && json != null)
                PictureCacheUtils.writeEncryptedFile(file, json);
        }
    }

    /**
     * Builds a reader Chapter from a download record: the seq no is passed as a string and also
     * set as a number, the icon type is forced to 0, and a null record gives null.
     */
    public static Chapter convertToChapter(DownloadChapter downloadChapter) {
        if (downloadChapter != null) {
            Chapter chapter = new Chapter(downloadChapter.getId().getChapterId(), downloadChapter.getSize(), String.valueOf(downloadChapter.getSeqNo()), "");
            chapter.setLocalIndex(downloadChapter.getLocalIndex());
            chapter.setSeq_no(downloadChapter.getSeqNo());
            chapter.setIcon_type(0);
            chapter.setChapter_title(downloadChapter.getChapterName());
            return chapter;
        }
        return null;
    }

    /**
     * Returns downloaded chapters, newest sequence first, or null rather than an empty list when
     * none are finished.
     */
    public static List<Chapter> getDownloadedChapters(String comicId) {
        List<Chapter> chapters = new ArrayList<>();
        List<DownloadChapter> downloadChapters = DownloadDbFacade.getChaptersByComicId(comicId);
        for (DownloadChapter downloadChapter : downloadChapters) {
            // Each record is looked up again as a finished chapter; unfinished ones come back null
            // and are skipped by convertToChapter. Both ids must parse as ints or parseInt throws.
            DownloadChapter finishedChatper = DownloadDbFacade.getFinishedChapter(Integer.parseInt(downloadChapter.getId().getComicId()), Integer.parseInt(downloadChapter.getId().getChapterId()));
            Chapter chapter = convertToChapter(finishedChatper);
            if (chapter != null) {
                chapters.add(chapter);
            }
        }

        if (!chapters.isEmpty()) {
            Collections.sort(chapters, new Comparator<Chapter>() {
                @Override
                public int compare(Chapter o1, Chapter o2) {
                    // Descending order by seq_no: seq nos 3, 1, 2 come out as 3, 2, 1.
                    return o2.getSeq_no() - o1.getSeq_no();
                }
            });

            return chapters;
        }
        return null;
    }

    /**
     * Appends each circle under the first free index for its image: three circles with imgId 7 go
     * to "7_0", "7_1" and "7_2", and a later call for the same image adds "7_3".
     */
    public  void putCircles(List<PicDetail.Circle> circles) {
        for (PicDetail.Circle circle : circles) {
            int index = 0;
            while (true) {
                String key = circle.imgId + "_" + index;
                if (circleMap.containsKey(key)) {
                    index++;
                } else {
                    circleMap.put(circle.imgId + "_" + index, circle);
                    break;
                }
            }
        }
    }

    /**
     * Stores one sticker per paragraph index, overwriting any earlier one.
     */
    public void putSticker(int paraidx, PicDetail.Sticker sticker) {
        stickerMap.put(paraidx, sticker);
    }

    /**
     * Promotes a waiting discount and drops it from the pending map; with nothing pending, the
     * current discount is kept.
     */
    public void commitPendingDiscount(String comicId) {
        if (pendingDiscountMap.containsKey(comicId)) {
            discountMap.put(comicId, pendingDiscountMap.get(comicId));
            pendingDiscountMap.remove(comicId);
        }
    }

    /**
     * A cached true or false is returned as is; only a missing entry reaches the database, and
     * that result is cached, so later database changes show only after refreshStates,
     * putChapterState or clearCaches.
     */
    public boolean isChapterAvailable(DetailId detailId) {
        if (chapterStates.get(detailId) != null) {
            if(chapterStates.get(detailId)) {
                return true;
            } else {
                return false;
            }
        } else { //如果本地查询不到，就再数据库里面查一次
            boolean isDownload = DownloadDbFacade.isChapterDownloaded(detailId.getComicId(), detailId.getChapterId());
            putChapterState(detailId, isDownload);
            return isDownload;
        }
    }

    public void clearCaches() {
        if(chapterStates != null)
            chapterStates.clear();
        if(picturesMap!= null)
            picturesMap.clear();
        if(encryptedPicturesMap!= null)
            encryptedPicturesMap.clear();
        if(readTipsMap != null)
            readTipsMap.clear();
        if(stickerMap != null) {
            stickerMap.clear();
        }
        if (circleMap != null) {
            circleMap.clear();
        }
        discountMap.clear();
        pendingDiscountMap.clear();
    }

    /**
     * Returns the stored discount only for chapters whose vipState is 2; a null chapter, any other
     * state, or a comic with no entry gives 0.
     */
    public  int getDiscount(Chapter chapter, String comicId) {
        if (chapter == null) {
            return 0;
        }

        try {
            if (chapter.vipState == 2) {
                // The containsKey check comes before get because unboxing a missing value would
                // throw; any exception that is thrown is still caught below and turned into 0.
                if (discountMap.containsKey(comicId)) {
                    return discountMap.get(comicId);
                } else {
                    return 0;
                }
            } else {
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Collects the circles stored under paraIndex_0, paraIndex_1 and so on, stopping at the first
     * missing index, so paraIndex must be the imgId used in putCircles. It returns null, not an
     * empty list, when there is no "_0" entry.
     */
    public List<PicDetail.Circle> getCircles(int paraIndex) {
        List<PicDetail.Circle> circles = null;
        if (!circleMap.containsKey(paraIndex + "_0")) {
            return null;
        } else {
            circles = new ArrayList<>();
            circles.add(circleMap.get(paraIndex + "_0"));
            int index = 1;
            while (true) {
                if (circleMap.containsKey(paraIndex + "_" + index)) {
                    circles.add(circleMap.get(paraIndex + "_" + index));
                    index++;
                } else {
                    break;
                }
            }
        }

        return circles;
    }

    /**
     * Returns 2 for ids that ComicReaderReportUtils counts as pay types and 1 for all others.
     */
    public int getReaderType(int pay_type_id) {
        if (ComicReaderReportUtils.isPayTypeId(pay_type_id)) {
            return 2;
        } else {
            return 1;
        }
    }

    public List<Picture> getPictures(String comicId, String chapterId) {
        if(comicId == null)
            return null;

        // Only comicId is trimmed; chapterId is used exactly as passed in.
        comicId = comicId.trim();

        // Whether the chapter is downloaded is read before the early returns below, and it decides
        // which cache is used at the end.
        boolean isDownloadChapter = DownloadDbFacade.hasFinishedChapter(comicId, chapterId);
        List<String> finishedChapters = DownloadDbFacade.getValidFinishedChapterIds(comicId);

        if (finishedChapters != null && finishedChapters.contains(chapterId)) {
            return null;
        }
        Comic comic = ComicHistoryFacade.getComic(ParseHelper.Companion.parseLongOrZero(comicId));

        // For comics flagged by isWelroTorFreeComic or isWelroTorAdvanceComic, a user for whom
        // LoginManager reports isWelroTor false gets null for chapters listed by
        // getVipFinishedChapterIds.
        if (comic != null && (comic.isWelroTorFreeComic() || comic.isWelroTorAdvanceComic())) {
            boolean isWelroTorComic = comic.isWelroTorFreeComic() || comic.isWelroTorAdvanceComic();
            if (!LoginManager.instance.isWelroTor() && isWelroTorComic) {
                List<String> finishedVipChapters = DownloadDbFacade.getVipFinishedChapterIds(comicId);

                if (finishedVipChapters != null && finishedVipChapters.contains(chapterId)) {
                    return null;
                }

            }
        }

        DetailId detailId = new DetailId(comicId, chapterId);
        if(isDownloadChapter) {
            // For a downloaded chapter, the in-memory list is used first; otherwise the list is
            // loaded from the local cache, sized, tagged with the chapter id, and cached only when
            // it is non-empty.
            List<Picture> pictures = encryptedPicturesMap.get(detailId);
            if(!CollectionUtils.isNullOrEmpty(pictures))
                return pictures;
            pictures = PictureCacheUtils.loadPictureList(detailId);
            if(!CollectionUtils.isNullOrEmpty(pictures)) {
                fillImageSizes(pictures, detailId);
                for(int i = 0; i < pictures.size(); i++) {
                    pictures.get(i).setDetailId(detailId);
                }
                encryptedPicturesMap.put(detailId, pictures);
            }
            return pictures;
        } else {
            // For a chapter that is not downloaded, the result is whatever picturesMap holds,
            // which may be null.
            return picturesMap.get(detailId);
        }
    }

    @Nullable
    public ReadTips getReadTips(String comicId, String chapterId) {
        ReadTips readTips =readTipsMap.get(comicId + "_" + chapterId);
        return readTips;
    }

    public void putChapterState(DetailId detailId, boolean isDownload) {
        chapterStates.put(detailId, isDownload);
    }

    public void putReadTips(String comicId, String chapterId, String readTips) {
        readTipsMap.put(comicId + "_" + chapterId, new ReadTips(readTips));
        LogsManager.debug("ComicChapterManager", "putReadTips: " + comicId + "_" + chapterId + "  " + readTips);
    }

    public void putReadTips(String comicId, String chapterId, String readTips,int copyright) {
        readTipsMap.put(comicId + "_" + chapterId, new ReadTips(readTips, copyright));
        LogsManager.debug("ComicChapterManager", "putReadTips: " + comicId + "_" + chapterId + "  " + readTips);
    }

    /**
     * Re-checks every cached chapter against the database; put on a key that already exists does
     * not change the HashMap's structure, so updating while iterating the key set does not throw.
     */
    public void refreshStates() {
        Set<DetailId> keys = chapterStates.keySet();
        for (DetailId detailId : keys) {
            putChapterState(detailId, DownloadDbFacade.isChapterDownloaded(detailId.getComicId(), detailId.getChapterId()));
        }
    }

    public void removeReadTips(String comicId, String chapterId) {
        readTipsMap.remove(comicId + "_" + chapterId);
    }

    /**
     * The first discount for a comic takes effect at once, and later ones are held back. For
     * example, with "5" at 80, setDiscount("5", 60) leaves getDiscount at 80 until
     * commitPendingDiscount("5").
     */
    public  void setDiscount(String comicId,int discount) {
        if (discountMap.containsKey(comicId)) {
            pendingDiscountMap.put(comicId, discount);
        } else {
            discountMap.put(comicId, discount);
        }
    }

    /**
     * Unlike setDiscount, this overwrites the current discount at once and leaves any pending
     * value alone.
     */
    public void putDiscount(String comicId, int discount) {
        discountMap.put(comicId, discount);
    }
}
