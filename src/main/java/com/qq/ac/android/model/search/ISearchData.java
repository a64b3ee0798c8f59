package com.qq.ac.android.model.search;

import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.KeyWord;
import com.qq.ac.android.bean.SearchHistory;
import com.qq.ac.android.bean.SearchRankItem;

import java.util.List;

import rx.Observable;

/**
 * 搜索数据的读取
 * 1. 本地/远程的排行榜
 * 2. 远程的结果
 * 3. 远程的提示结果
 */
public interface ISearchData {

    /**
     * 获取 搜索排行榜 数据的接口
     * @return List<SearchRankItem>
     */
    public Observable<List<SearchRankItem>> getRankRemote();


    /**
     * 获取 搜索排行榜 本地缓存数据的接口
     * @return List<SearchRankItem>
     */
    public Observable<List<SearchRankItem>> getRankLocal();


    /**
     * 获取 搜索结果 列表的数据接口
     * @return List<Comic>
     */
    public Observable<List<Comic>> getResultRemote(final String keyword, final int page);


    /**
     * 获取 搜索时候的 结果提示 列表的接口
     * @return List<KeyWord>
     */
    public Observable<List<KeyWord>> getHintRemote(final String str);


    /**
     * 获取 搜索历史记录 的接口
     * @return List<SearchHistory.HBean>
     */
    public List<SearchHistory.HBean> getHistoryListLocal();

    /**
     * 保存本地的 搜索历史记录
     * @param comicId 漫画id
     * @param title   漫画名字
     * @param type    历史记录类型
     */
    public void saveHistoryLocal(final String comicId, final String title, final int type);


    /**
     * 清空历史记录
     */
    public void emptyHistoryLocal();


    /**
     * 保存排行榜列表的数据
     * @param list List<SearchRankItem>
     */
    public void saveRankListLocal(List<SearchRankItem> list);

}
