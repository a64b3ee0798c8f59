/*
 * Models VIP purchase options: a list of VIP types with prices and product ids, a banner and a
 * tips string.
 */
package com.qq.ac.android.bean;

import java.io.Serializable;
import java.util.List;

/**
 * All three classes implement Serializable without declaring a serialVersionUID, so Java computes
 * a default id.
 */
public class VIPPayInfo implements Serializable {

    public List<VIPTypeInfo> vip_type_list;
    public VIPBanner vip_banner;
    public String favorable_tips;

    public class VIPTypeInfo implements Serializable {
        public String name;
        /**
         * The price is held as a String, not as a number.
         */
        public String price;
        public String product_id;
        public String tips;
        public String gift;
        public String price_tips;
        public String corner;
    }

    public class VIPBanner implements Serializable {
        public int banner_type;
        public String banner_url;
        public String calssify_id;
        public String special_event_url;
        public String comic_id;
    }


}
