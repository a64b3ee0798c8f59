/*
 * Loads the ids of downloaded chapters from ComicChapterModel on the I/O scheduler and shows them
 * in SearchHistoryView on the main thread.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.model.ComicChapterModel;

import rx.functions.Action1;

import java.util.List;

import ui.view.SearchHistoryView;

public class SearchHistoryPresenter extends BasePresenter {
   private SearchHistoryView view;
   private ComicChapterModel model;

   public SearchHistoryPresenter(SearchHistoryView viewImpl) {
      this.view = viewImpl;
      this.model = new ComicChapterModel();
   }

   public void loadHistory() {
      // An error shows the empty state.
      this.addSubscribes(this.model.getDownloadedChapterIds().subscribeOn(this.getIOThread()).observeOn(this.getMainLooper()).subscribe(new Action1<List<String>>() {
         public void call(List<String> strings) {
            // A null or empty list calls showEmpty, the same as an error does, so showData only
            // ever receives a non-empty list.
            if(strings != null && !strings.isEmpty()) {
               SearchHistoryPresenter.this.view.showData(strings);
            } else {
               SearchHistoryPresenter.this.view.showEmpty();
            }

         }
      }, new Action1<Throwable>() {
         public void call(Throwable throwable) {
            SearchHistoryPresenter.this.view.showEmpty();
         }
      }));
   }
}
