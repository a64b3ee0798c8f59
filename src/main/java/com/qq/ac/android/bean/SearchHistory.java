/*
 * Keeps a newest-first search history of at most 20 entries. addHistory builds an entry, applies a
 * duplicate rule that depends on the type, inserts it at the front and trims the list, while
 * getItems hands out the live list.
 */
package com.qq.ac.android.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SearchHistory implements Serializable {


    private List<HBean> hList = new ArrayList<HBean>(3);

    public void addHistory(String comicId, String title, int id) {
        SearchHistory.HBean b = new SearchHistory.HBean();

        b.setComic_id(comicId);
        b.setTitle(title);
        b.setType(id);

        if (hList == null) {
            hList = new ArrayList<HBean>(20);
        }
        Iterator<HBean> iterator = hList.iterator();
        while (iterator.hasNext()) {
            SearchHistory.HBean mbean = iterator.next();
            // equals runs before the type test, so every stored comic id must be non-null; for any
            // type but 3 a matching comic id drops the new entry and keeps the old one where it
            // is.
            if (mbean.getComic_id().equals(comicId) && id != 3) {// 如果漫画信息有就不加
                return;
            }
            // For type 3 the first entry with the same title is removed, so re-adding it moves it
            // to the front.
            if (3 == id) {
                if (mbean.getTitle().equals(title)) {
                    iterator.remove();
                    break;
                }
            }
        }

        hList.add(0, b);

        // Caps the list at 20: a list that reaches 21 keeps its first 20. The kept entries are
        // copied into a new list.
        if (hList.size() >= 20) {
            hList = new ArrayList<HBean>(hList.subList(0, 20));
        }
    }

    public List<HBean> getItems() {
        return hList;
    }
    public class HBean {
        private String comic_id;
        private String title;
        private int type;

        public String getComic_id() {
            return comic_id;
        }

        public void setComic_id(String comic_id) {
            this.comic_id = comic_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
