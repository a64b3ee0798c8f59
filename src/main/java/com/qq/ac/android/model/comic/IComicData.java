/*
 * Contract for loading the comic classification list remotely, and for reading and saving it
 * locally.
 */
package com.qq.ac.android.model.comic;

import com.qq.ac.android.bean.ComicRankClass;

import rx.Observable;

public interface IComicData {

    Observable<ComicRankClass> getComicClassifyRemote();

    ComicRankClass getComicClassifyLocal();

    void saveComicClassifyLocal(ComicRankClass data);
}
