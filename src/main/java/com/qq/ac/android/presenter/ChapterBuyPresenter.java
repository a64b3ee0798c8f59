/*
 * Buys chapters of one comic in three ways: a batch buy, a single buy and a buy with a coupon.
 * Each runs on the I/O scheduler, updates the locally stored download records on success and then
 * reports to SceneCallback on the main thread. Success ends in onDone, a failed response calls
 * onResult with its error code, and a thrown error calls onResult with -1. A null response reports
 * nothing at all.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.bean.httpresponse.BuyChapterResponse;
import com.qq.ac.android.model.ComicChapterModel;

import rx.functions.Action1;

import java.util.List;

import ui.view.SceneCallback;

public class ChapterBuyPresenter extends BasePresenter {
   private SceneCallback view;
   private ComicChapterModel model;

   public ChapterBuyPresenter(SceneCallback viewImpl) {
      this.view = viewImpl;
      this.model = new ComicChapterModel();
   }

   /**
    * Ids are joined with a "|" after every id, so ["a","b"] becomes "a|b|" and an empty list sends
    * "". On a failed response the caller's type is passed back, but a thrown error always reports
    * type 2.
    */
   public void batchBuy(final String comicId, final List<String> chapterIds, final int type) {
      StringBuffer builder = new StringBuffer();

      for(String chapterId : chapterIds) {
         builder.append(chapterId);
         builder.append("|");
      }

      this.addSubscribes(this.model.batchBuyChapter(comicId, builder.toString(), type).subscribeOn(this.getIOThread()).observeOn(this.getMainLooper()).subscribe(new Action1<BaseResponse>() {
         public void call(BaseResponse data) {
            if(data != null) {
               if(data.isSuccess()) {
                  // The bought chapters are removed from the stored download records before the
                  // view is told, so the view sees the store already updated.
                  ChapterBuyPresenter.this.model.removeDownloadChapters(comicId, chapterIds);
                  ChapterBuyPresenter.this.view.onDone();
               } else {
                  ChapterBuyPresenter.this.view.onResult(data.getErrorCode(), type, null);
               }
            }

         }
      }, new Action1<Throwable>() {
         public void call(Throwable throwable) {
            ChapterBuyPresenter.this.view.onResult(-1, 2, null);
         }
      }));
   }

   public void buyChapter(final String comicId, final String chapterId) {
      this.addSubscribes(this.model.buyChapter(comicId, chapterId).subscribeOn(this.getIOThread()).observeOn(this.getMainLooper()).subscribe(new Action1<BuyChapterResponse>() {
         public void call(BuyChapterResponse buyChapterResponse) {
            if(buyChapterResponse != null) {
               if(buyChapterResponse.isSuccess()) {
                  // The response's expireTime is stored as text on the chapter's download record.
                  // Without data, the record is left unchanged and onDone still runs.
                  if(buyChapterResponse.data != null) {
                     ChapterBuyPresenter.this.model.updateDownloadChapter(comicId, chapterId, buyChapterResponse.data.expireTime + "");
                  }

                  ChapterBuyPresenter.this.view.onDone();
               } else {
                  // Single buys always report type 1 together with the chapter id, on both a
                  // failed response and a thrown error.
                  ChapterBuyPresenter.this.view.onResult(buyChapterResponse.getErrorCode(), 1, chapterId);
               }
            }

         }
      }, new Action1<Throwable>() {
         public void call(Throwable throwable) {
            ChapterBuyPresenter.this.view.onResult(-1, 1, chapterId);
         }
      }));
   }

   public void buyChapterWithCoupon(final String comicId, final String chapterId) {
      this.addSubscribes(this.model.buyChapterWithTicketTwo(comicId, chapterId).subscribeOn(this.getIOThread()).observeOn(this.getMainLooper()).subscribe(new Action1<BuyChapterResponse>() {
         public void call(BuyChapterResponse buyChapterResponse) {
            if(buyChapterResponse != null) {
               if(buyChapterResponse.isSuccess()) {
                  // A coupon buy removes the chapter's download record instead of updating its
                  // expiry time. Failures report type 2.
                  ChapterBuyPresenter.this.model.removeDownloadChapter(comicId, chapterId);
                  ChapterBuyPresenter.this.view.onDone();
               } else {
                  ChapterBuyPresenter.this.view.onResult(buyChapterResponse.getErrorCode(), 2, chapterId);
               }
            }

         }
      }, new Action1<Throwable>() {
         public void call(Throwable throwable) {
            ChapterBuyPresenter.this.view.onResult(-1, 2, chapterId);
         }
      }));
   }
}
