/*
 * Holds what a gachapon machine page shows: titles, tag, images, single and triple draw prices,
 * and recharge tiers. Each tier pairs a payment item, offer and product id with a coin amount,
 * experience and cny value.
 */
package com.qq.ac.android.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class EggMachineDetail implements Serializable{
    private static final long serialVersionUID = 1L;

    public String m_id;  //扭蛋机id
    public String comic_id;
    public String cover_ext_img;
    public String main_title;
    public String tag;
    public String recharge_title;
    public String online;
    public String recharge_desc;
    public String question_url;
    /**
     * Large and small image lists are kept as separate lists; nothing here ties their lengths
     * together.
     */
    public ImgUrl slide_img_list;
    public ArrayList<String> gachapon_img_list;
    public ArrayList<RechargeLevel> recharge_level;
    public int one_price;
    public int three_price;

    /**
     * ImgUrl and RechargeLevel are non-static inner classes, so each instance is bound to an
     * enclosing EggMachineDetail.
     */
    public class ImgUrl implements Serializable{
        public ArrayList<String> large;
        public ArrayList<String> small;
    }

    public class RechargeLevel implements Serializable{
        public String pay_item;
        public String offer_id;
        public int exp;
        public String tag;
        public String product_id;
        public int niu_coin;
        public String pay_count;
        public int cny;
    }

}
