/*
 * Lets a caller refresh the card list and reach its RecyclerView.
 */
package com.qq.ac.android.view.interfacev;

import androidx.recyclerview.widget.RecyclerView;

public interface IUserCardRecyclerView {
    void refreshCardList();
    RecyclerView getCardRecyclerView();
}
