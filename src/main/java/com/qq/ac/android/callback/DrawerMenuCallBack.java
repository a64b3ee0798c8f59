/*
 * Callback for picking book store, book shelf or personal-center drawer entries.
 */
package com.qq.ac.android.callback;

public interface DrawerMenuCallBack {
    public void onClickBookStore();
    public void onClickBookShelf();
    public void onClickMyCenter();
}
