/*
 * Fetches hot search words through ComicModel on the getIOThread scheduler and shows them on a
 * HotWordView on the getMainLooper scheduler.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.model.ComicModel;

import java.util.List;

import rx.functions.Action1;

import ui.HotWordView;

public class HotWordPresenter extends BasePresenter {
    private HotWordView view;
    private ComicModel model;

    public HotWordPresenter(HotWordView view) {
        this.view = view;
        model = new ComicModel();
    }

    public void loadHotWords() {
        addSubscribes(model.getHotWords()
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(new Action1<List<String>>() {
                    @Override
                    public void call(List<String> hotwords) {
                        // A null list, an empty list and a thrown error all end in
                        // showEmptyHotWords, so showHotWords never receives an empty list.
                        if (hotwords != null && !hotwords.isEmpty()) {
                            view.showHotWords(hotwords);
                        } else {
                            view.showEmptyHotWords();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.showEmptyHotWords();
                    }
                }));
    }
}
