/*
 * Comic-history counterpart of ICartoonHistory: paged History lists with a has-next flag, and
 * removal of an entry by id and account type.
 */
package com.qq.ac.android.view.interfacev;

import com.qq.ac.android.bean.History;

import java.util.ArrayList;

public interface IComicHistory extends IView {
    void showComicHistory(ArrayList<History> history, int curPage, boolean hasNext);

    void removeComicHistory(int id, int accountType);
}
