/*
 * Paged API response for a reading-page chapter list. getList and getConf reach through data into
 * private fields with no null check, so data must be set before either is called.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.view.dynamicview.bean.DynamicViewData;

import java.util.List;

/**
 * 阅读页－话
 */
public class ReadSeasonListResponse extends BasePageApiResponse {

    /**
     * Its fields are private and are reached only through the outer class's getters.
     */
    public static class ReadSeason {

        private List<DynamicViewData> list;
        private Conf conf;

    }

    public static class Conf {
        public String header_bg;
        public String bottom_rgb;
        public String pic1;
        public String pic2;
        public String pic3;
    }

    private static final long serialVersionUID = 1L;

    public ReadSeason data;
    public boolean need_refresh = false;

    public ReadSeasonListResponse() {
        super();
    }

    public ReadSeason getData() {
        return data;
    }

    public List<DynamicViewData> getList() {
        return data.list;
    }

    public Conf getConf() {
        return data.conf;
    }

}
