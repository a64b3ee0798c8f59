/*
 * Paged response whose data groups a ticket_info list of EggVoucher entries, an int niu_coin value
 * and a recommend list. Its nested EggMachine is a separate, smaller type than
 * EggMachinesResponse.EggMachine and carries only ids, a cover and titles.
 */
package com.qq.ac.android.bean.httpresponse;

import java.io.Serializable;
import java.util.ArrayList;

public class EggVouchersResponse extends BasePageApiResponse {
    private static final long serialVersionUID = 1L;

    public EggVoucherData data;

    public static class EggVoucherData implements Serializable {
        public ArrayList<EggVoucher> ticket_info;
        public int niu_coin;
        public ArrayList<EggMachine> recommend;
    }


    public static class EggVoucher implements Serializable {
        public String ticket_id;
        public String ticket_name;
        public String short_desc;
        public int ticket_price;
        public int g_id;
        public String ticket_img;
        public int count;
        public int refund_price;                //退款
        public int state;
    }

    /**
     * This class is distinct from EggMachinesResponse.EggMachine, so code typed for one cannot
     * accept the other.
     */
    public static class EggMachine implements Serializable {
        public String m_id;
        public String cover_img;
        public String main_title;
        public String sub_title;
        public String comic_id;
    }

}
