/*
 * Comic detail reply whose data is a ComicInfoBean; each getter reads one part of that bean.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.ComicInfoBean;
import com.qq.ac.android.bean.Topic;
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData;

import java.util.ArrayList;

public class ComicResponse extends TeltaNixResponse<ComicInfoBean> {
    private static final long serialVersionUID = 1L;

    /**
     * Has no null check, and neither do getEvent, getNovel and getRecommend, so callers must know
     * getData is non-null. getComic and getTopicList return null instead.
     */
    public ArrayList<ComicInfoBean.CartoonSimple>getCartoon(){
        return getData().getCartoon();
    }

    public Comic getComic(){
        return getData() != null ? getData().getComic() : null;
    }

    /**
     * Reads the public event field directly rather than through a getter.
     */
    public DynamicViewData getEvent(){
        return getData().event;
    }

    public ComicInfoBean.ComicNovel getNovel() {
        return getData().getNovel();
    }

    public ArrayList<ComicInfoBean.Recommend> getRecommend(){
        return getData().getRecommend();
    }

    public ArrayList<Topic> getTopicList(){
        return getData() != null ? getData().getTopicList() : null;
    }

}
