/*
 * Holds two DarenPrprInfoBean entries as one Serializable pair, each slot stored and read through
 * its own plain setter and getter with no checks.
 */
package com.qq.ac.android.bean;

import java.io.Serializable;

public class DarenDoublePrprInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private DarenPrprInfoBean bean1;
    private DarenPrprInfoBean bean2;

    public DarenPrprInfoBean getBean1() {
        return bean1;
    }

    public DarenPrprInfoBean getBean2() {
        return bean2;
    }

    public void setBean1(DarenPrprInfoBean bean1) {
        this.bean1 = bean1;
    }

    public void setBean2(DarenPrprInfoBean bean2) {
        this.bean2 = bean2;
    }
}
