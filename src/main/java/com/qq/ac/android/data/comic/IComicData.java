/*
 * Contract for comic data: the remote classification as an Observable, a synchronous local read
 * and save of the same classification, and favourites and reading history as Observables that take
 * a page number and a page size.
 */
package com.qq.ac.android.data.comic;

import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.ComicRankClass;
import com.qq.ac.android.bean.History;

import java.util.List;

import rx.Observable;

public interface IComicData {

    Observable<ComicRankClass> getComicClassifyRemote();

    ComicRankClass getComicClassifyLocal();

    void saveComicClassifyLocal(ComicRankClass classify);

    Observable<List<Comic>> getFavouriteList(int page, int listCount);

    Observable<List<History>> getHistoryList(int page, int listCount);

}
