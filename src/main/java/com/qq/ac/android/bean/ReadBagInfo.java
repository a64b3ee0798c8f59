/*
 * Flat serializable record of read-bag display data: a purchase-right flag, an id, a ratio and
 * three text strings.
 */
package com.qq.ac.android.bean;

import java.io.Serializable;

public class ReadBagInfo implements Serializable {
    public int read_bag_purchase_right;//判断是否可以展示领取红包
    public String read_bag_id;//红包ID
    public int cooling_ratio;//概率
    public String note;//倒计时后的兑换提示语
    public String read_bag_title;//文案
    public String cooling_text;//倒计时文本
}
