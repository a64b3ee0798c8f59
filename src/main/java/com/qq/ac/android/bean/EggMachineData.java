/*
 * Serializable record tying one gachapon machine to its comic, with ticket, coin and draw counts.
 */
package com.qq.ac.android.bean;

import java.io.Serializable;

public class EggMachineData implements Serializable {
    private static final long serialVersionUID = 1L;

    public String m_id;  //扭蛋机id
    public String comic_id;
    public int ticket_amount;    //新num(累积扭蛋券)
    public int send_ticket_amount;   //新tnum（赠送扭蛋券）
    public int niu_coin_amount;    //新niu_bi（牛比）
    public int gachapon_amount;  //扭蛋次数（0到3次）
}
