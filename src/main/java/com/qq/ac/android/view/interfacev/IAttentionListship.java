/*
 * IView callbacks for when the attention list has loaded and for removing the entry at a position.
 */
package com.qq.ac.android.view.interfacev;

public interface IAttentionListship extends IView {
    void onAttentionListLoaded();

    void removeAttention(int position);
}
