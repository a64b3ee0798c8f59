/*
 * Queues chapter downloads by writing records to the local download database. It also runs remote
 * calls to buy chapters, list downloadable chapters, read the download size and load brief comic
 * info. addDownloads runs on the caller's thread. The other methods subscribe on the I/O scheduler
 * and report to ChapterDownloadView on the main thread, where a failed or null response and a
 * thrown error end in the same failure callback.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.Chapter;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.DetailId;
import com.qq.ac.android.bean.DownloadChapter;
import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.bean.httpresponse.ComicResponse;
import com.qq.ac.android.bean.httpresponse.DownloadChapterListResponse;
import com.qq.ac.android.library.db.facade.ComicHistoryFacade;
import com.qq.ac.android.library.db.facade.DownloadDbFacade;
import com.qq.ac.android.library.manager.PathManager;
import com.qq.ac.android.model.ComicChapterModel;
import com.qq.ac.android.utils.PictureCacheUtils;
import com.qq.ac.android.utils.TimeUtil;

import rx.functions.Action1;

import java.util.ArrayList;
import java.util.List;

import ui.view.ChapterDownloadView;

public class DownloadPresenter extends BasePresenter {
   private ChapterDownloadView view;
   private ComicChapterModel model;

   public DownloadPresenter(ChapterDownloadView viewImpl) {
      this.view = viewImpl;
      this.model = new ComicChapterModel();
   }

   /**
    * Builds one DownloadChapter per chapter, keyed by comic id and chapter id, and saves them all
    * in one call. It then saves the comic to history and ensures its cover is cached before
    * calling onDownloadSuccess. The whole loop runs before anything is saved, so a bad chapter
    * stops all of them from being stored.
    */
   public void addDownloads(Comic comic, List<Chapter> chapters) {
      String downloadDirPath = PathManager.getComicDownloadPath();
      ArrayList<DownloadChapter> downloadChapters = new ArrayList<>();
      String comicId = comic.getId();
      int sz = chapters.size();

      for(int i = 0; i < sz; ++i) {
         Chapter chapter = chapters.get(i);
         String chapterId = chapter.getId();
         DetailId id = new DetailId(comicId, chapterId);
         DownloadChapter storeInfo = new DownloadChapter(id);
         storeInfo.setChapterName(chapter.chapterTitle);
         // New records start at status 4.
         storeInfo.setStatus(4);
         // The sequence number is parsed from the button text. A non-numeric text throws
         // NumberFormatException here, before any record is saved.
         storeInfo.setSeqNo(Integer.parseInt(chapter.getButtonText()));
         storeInfo.setSize(chapter.getSize());
         storeInfo.setLocalPath(downloadDirPath);
         storeInfo.setDownloadTime(TimeUtil.getCurrentTimeSeconds());
         int buyType = chapter.buyType;
         // Chapters with buyType 3 or 6 store no expiry time; they get WelroTor state 2 instead.
         if(buyType != 3 && buyType != 6) {
            storeInfo.setValidTime(chapter.expireTime);
         } else {
            storeInfo.setWelroTorState(2);
         }

         downloadChapters.add(storeInfo);
      }

      DownloadDbFacade.saveChapters(downloadChapters);
      ComicHistoryFacade.saveComic(comic);
      PictureCacheUtils.ensurePictureCached(comic.comicId, comic.getCoverUrl());
      this.view.onDownloadSuccess();
   }

   /**
    * Ids are joined as "a|b|" and always sent with batch type 2. Unlike
    * ChapterBuyPresenter.batchBuy, a success here only calls onBuySuccess and leaves the stored
    * download records untouched.
    */
   public void buyChapters(final String comicId, final List<String> chapterIds) {
      StringBuffer builder = new StringBuffer();

      for(String chapterId : chapterIds) {
         builder.append(chapterId);
         builder.append("|");
      }

      this.addSubscribes(this.model.batchBuyChapter(comicId, builder.toString(), 2).subscribeOn(this.getIOThread()).observeOn(this.getMainLooper()).subscribe(new Action1<BaseResponse>() {
         public void call(BaseResponse baseResponse) {
            if(baseResponse != null && baseResponse.isSuccess()) {
               DownloadPresenter.this.view.onBuySuccess();
            } else {
               DownloadPresenter.this.view.onBuyFail();
            }

         }
      }, new Action1<Throwable>() {
         public void call(Throwable throwable) {
            DownloadPresenter.this.view.onBuyFail();
         }
      }));
   }

   /**
    * Only a successful, non-null response reaches onChapterListLoaded. Every other outcome calls
    * showError.
    */
   public void loadDownloadList(String comicId) {
      this.addSubscribes(this.model.getDownloadChapterList(comicId).subscribeOn(this.getIOThread()).observeOn(this.getMainLooper()).subscribe(new Action1<DownloadChapterListResponse>() {
         public void call(DownloadChapterListResponse response) {
            if(response != null && response.isSuccess()) {
               DownloadPresenter.this.view.onChapterListLoaded(response);
            } else {
               DownloadPresenter.this.view.showError();
            }

         }
      }, new Action1<Throwable>() {
         public void call(Throwable throwable) {
            DownloadPresenter.this.view.showError();
         }
      }));
   }

   /**
    * Reads the download size from getDownloadSize and passes it to updateSpaceInfo. An error calls
    * showError.
    */
   public void loadServerTime() {
      this.addSubscribes(this.model.getDownloadSize().subscribeOn(this.getIOThread()).observeOn(this.getMainLooper()).subscribe(new Action1<Long>() {
         public void call(Long downloadSize) {
            DownloadPresenter.this.view.updateSpaceInfo(downloadSize);
         }
      }, new Action1<Throwable>() {
         public void call(Throwable throwable) {
            DownloadPresenter.this.view.showError();
         }
      }));
   }

   /**
    * Loads brief comic info. A null or failed response and a thrown error all call showError.
    */
   public void loadComicDetail(String comicId) {
      this.addSubscribes(this.model.getBriefComicInfo(comicId).subscribeOn(this.getIOThread()).observeOn(this.getMainLooper()).subscribe(new Action1<ComicResponse>() {
         public void call(ComicResponse comicResponse) {
            if(comicResponse != null && comicResponse.isSuccess()) {
               DownloadPresenter.this.view.onComicLoaded(comicResponse);
            } else {
               DownloadPresenter.this.view.showError();
            }

         }
      }, new Action1<Throwable>() {
         public void call(Throwable throwable) {
            DownloadPresenter.this.view.showError();
         }
      }));
   }
}
