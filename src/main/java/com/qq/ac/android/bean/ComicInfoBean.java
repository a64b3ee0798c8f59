/*
 * Aggregates the data for a comic's detail page: the comic itself, recommended comics, related
 * cartoons, highlighted topics, a reading-season event and a dynamic view event, each mapped from
 * JSON by field name or SerializedName key. The list fields start as empty ArrayLists, so their
 * getters return a non-null list unless parsed data or a setter replaces them with null. Getters
 * and setters hand out and store the same list instances, so changes made through either one also
 * change this bean.
 */
package com.qq.ac.android.bean;

import com.google.gson.annotations.SerializedName;
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase;
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData;

import java.io.Serializable;
import java.util.ArrayList;

public class ComicInfoBean implements Serializable {
    public Comic comic;
    public ArrayList<Recommend> recommend = new ArrayList<>();
    /**
     * With no SerializedName, novel is read from the JSON key "novel"; it is private and reached
     * only through getNovel and setNovel.
     */
    private ComicNovel novel;

    public ArrayList<CartoonSimple> cartoon = new ArrayList<>();
    @SerializedName("good_topic_list")
    public ArrayList<Topic> goodTopicList = new ArrayList<>();
    @SerializedName("read_season_event")
    public ReadSeasonEvent readSeasonEvent;

    public DynamicViewData event;

    public ArrayList<CartoonSimple> getCartoon() {
        return cartoon;
    }

    public Comic getComic() {
        return comic;
    }

    public ComicNovel getNovel() {
        return novel;
    }

    public ArrayList<Recommend> getRecommend() {
        return recommend;
    }

    /**
     * Returns the list filled from good_topic_list, not a separate topic field.
     */
    public ArrayList<Topic> getTopicList() {
        return goodTopicList;
    }

    public void setCartoon(ArrayList<CartoonSimple> cartoon) {
        this.cartoon = cartoon;
    }

    public void setComic(Comic comic) {
        this.comic = comic;
    }

    public void setNovel(ComicNovel novel) {
        this.novel = novel;
    }

    public void setRecommend(ArrayList<Recommend> recommend) {
        this.recommend = recommend;
    }

    /**
     * Non-static inner class, so each instance holds a reference to an enclosing ComicInfoBean.
     */
    public class CartoonSimple implements Serializable {

        @SerializedName("cartoon_id")
        String cartoonId;
        @SerializedName("img_url")
        String imgUrl;
        @SerializedName("seq_no")
        String seqNo;

        String title;
        String vid;

        /**
         * Returns cartoonId despite its name; setComic_id writes the same field.
         */
        public String getComic_id() {
            return cartoonId;
        }

        public String getImgUrl() {
            return imgUrl;
        }


        public String getSeqNo() {
            return seqNo;
        }

        public String getTitle() {
            return title;
        }

        public String getVid() {
            return vid;
        }

        public void setComic_id(String cartoonId) {
            this.cartoonId = cartoonId;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setSeqNo(String seqNo) {
            this.seqNo = seqNo;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }
    }

    public static class ComicNovel implements Serializable {
        @SerializedName("novel_id")
        private String novelId;

        public String getNovelId() {
            return novelId;
        }

        public void setNovelId(String novelId) {
            this.novelId = novelId;
        }
    }

    /**
     * Groups a module id with the action items from read_season_event; children is read from the
     * JSON key "children".
     */
    public class ReadSeasonEvent implements Serializable {
        @SerializedName("module_id")
        public String moduleId;
        public ArrayList<DySubViewActionBase> children;
    }

    /**
     * Static nested class for one recommended comic; traceId, adpos and recommendFlag are read as
     * public fields, while comicId, coverUrl, title and waitState have both getters and setters.
     */
    public static class Recommend implements Serializable {
        @SerializedName("comic_id")
        String comicId;

        @SerializedName("cover_url")
        String coverUrl;
        @SerializedName("is_strip")
        int isStrip;
        @SerializedName("is_japan")
        int isJapan;

        String title;
        @SerializedName("wait_state")
        int waitState;

        @SerializedName("trace_id")
        public String traceId;
        public String adpos;
        @SerializedName("recommend_flag")
        public int recommendFlag;

        public String getComicId() {
            return comicId;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public int getIsStrip() {
            return isStrip;
        }

        public String getTitle() {
            return title;
        }

        public int getWaitState() {
            return waitState;
        }

        public void setComicId(String comicId) {
            this.comicId = comicId;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setWaitState(int waitState) {
            this.waitState = waitState;
        }

    }
}
