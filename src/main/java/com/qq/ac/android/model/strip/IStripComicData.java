/*
 * Contract for one strip-comic channel source: fetch a page remotely, save and reload it locally
 * by sequence, and like a chapter.
 */
package com.qq.ac.android.model.strip;

import com.qq.ac.android.bean.StripChannelInfo;

import rx.Observable;

public interface IStripComicData {

    Observable<StripChannelInfo> getStripChannelInfoRemote(int filter, int page);

    void saveStripChannelLocal(int filter, StripChannelInfo info);

    StripChannelInfo getStripChannelInfoLocal(int filter);

    Observable<Boolean> addGoodStripComic(int comicId, int chapterId);
}
