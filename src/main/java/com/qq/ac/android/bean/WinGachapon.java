/*
 * Serializable bean pairing a set of refreshed int counters with a list of entries, each made of
 * an image and a title.
 */
package com.qq.ac.android.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class WinGachapon implements Serializable {

    private static final long serialVersionUID = 1L;

    public RefreshData refresh_data;
    public ArrayList<WinList> win_list;

    public class RefreshData implements Serializable {
        public int gachapon_amount;
        public int ticket_amount;
        public int niu_coin_amount;
        public int send_ticket_amount;
    }

    public class WinList implements Serializable {
        public String gachapon_img;
        public String title;
    }

    /**
     * Returns the stored reference as it is, so the result is null whenever refresh_data was never
     * set.
     */
    public RefreshData getRefreshData() {
        return refresh_data;
    }
}
