/*
 * Shows pages of cartoon history with the page number and a has-next flag, and removes one entry
 * by id and account type.
 */
package com.qq.ac.android.view.interfacev;

import com.qq.ac.android.bean.CartoonHistory;

import java.util.ArrayList;

public interface ICartoonHistory extends IView {
    void showCartoonHistory(ArrayList<CartoonHistory> history, int curPage, boolean hasNext);

    void removeCartoonHistory(int id, int accountType);
}
