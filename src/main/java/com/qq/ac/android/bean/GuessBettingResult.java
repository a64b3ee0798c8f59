/*
 * Result holding a deal number string, readable directly or through getDealNo.
 */
package com.qq.ac.android.bean;

public class GuessBettingResult {

    public String getDealNo() {
        return dealNo;
    }

    public String dealNo;
}
