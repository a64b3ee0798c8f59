/*
 * Paged response whose data is a list of static EggMachine entries, each with ids, a cover, two
 * titles and three int counters.
 */
package com.qq.ac.android.bean.httpresponse;

import java.io.Serializable;
import java.util.ArrayList;

public class EggMachinesResponse extends BasePageApiResponse {
    private static final long serialVersionUID = 1L;

    public ArrayList<EggMachine> data;

    public static class EggMachine implements Serializable {
        public String m_id;
        public String cover_img;
        public String main_title;
        public String sub_title;
        public String comic_id;
        /**
         * These int counters stay 0 unless they are set.
         */
        public int gachapon_amount;
        public int machine_amount;
        public int has_gachapon_amount;
    }
}
