/*
 * Models an intelligent recommendation block: a title, an integer count and a list of
 * IntelligentData items, each declaring its own serialVersionUID.
 */
package com.qq.ac.android.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class TopIntelligentDetail extends Basic {
    public ArrayList<IntelligentData> data;
    public int count;
    public String title;

    public class IntelligentData implements Serializable{ //智能推荐
        private static final long serialVersionUID = 1L;

        public String trace_id;
        public int adpos;
        /**
         * The comic id is an int here, while SearchRankItem stores it as a String.
         */
        public int comic_id;
        public int is_strip;
        public String short_desc;
        public String cover_url;
        public String title;
        public int recommend_flag;
    }
}
