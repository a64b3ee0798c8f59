/*
 * Holds two lists of gachapon machine summaries, gachapon_list and other_list, sharing one item
 * type; only the first has a getter.
 */
package com.qq.ac.android.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class EggMachineList implements Serializable {
    private static final long serialVersionUID = 1L;

    public ArrayList<GachaponList> gachapon_list;
    public ArrayList<GachaponList> other_list;

    /**
     * Returns the field itself, so caller edits change this object; null if the list was never
     * set.
     */
    public ArrayList<GachaponList> getGachaponList() {
        return gachapon_list;
    }

    public class GachaponList implements Serializable{
        public String m_id;  //扭蛋机id
        public String comic_id;
        public String main_title;//扭蛋机名称
        public String sub_title;//扭蛋机简介
        public int gachapon_amount;  //扭蛋机总奖品数
        public int has_gachapon_amount;   //剩余奖品数量
        public int machine_price;    //扭蛋机扭一次的牛比
        public int machine_amount;   //扭蛋券数量
        public String cover_img;//扭蛋机封面
    }

}
