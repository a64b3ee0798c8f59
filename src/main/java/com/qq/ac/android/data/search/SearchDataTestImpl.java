/*
 * Test implementation of ISearchData. Every query method returns null and the empty and rank-save
 * methods do nothing. Only saving history is passed through, to a new SearchDataImpl.
 */
package com.qq.ac.android.data.search;

import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.KeyWord;
import com.qq.ac.android.bean.SearchHistory;
import com.qq.ac.android.bean.SearchRankItem;
import com.qq.ac.android.model.search.ISearchData;
import com.qq.ac.android.model.search.SearchDataImpl;

import java.util.List;

import rx.Observable;

public class SearchDataTestImpl implements ISearchData {

    public SearchDataTestImpl() {
    }

    @Override
    public Observable<List<SearchRankItem>> getRankRemote() {
        return null;
    }

    @Override
    public Observable<List<SearchRankItem>> getRankLocal() {
        return null;
    }

    @Override
    public Observable<List<Comic>> getResultRemote(String keyWord, int page) {
        return null;
    }

    @Override
    public Observable<List<KeyWord>> getHintRemote(final String keyWord) {
        return null;
    }

    @Override
    public List<SearchHistory.HBean> getHistoryListLocal() {
        return null;
    }

    @Override
    public void saveHistoryLocal(String comicId, String title, int historyType) {
        // Creates a new SearchDataImpl on each call, so history saves go through the real
        // implementation even here.
        new SearchDataImpl().saveHistoryLocal(comicId, title, historyType);
    }

    @Override
    public void emptyHistoryLocal() {

    }

    @Override
    public void saveRankListLocal(List<SearchRankItem> list) {

    }
}
