/*
 * Binds five view fields of a BookShelfFragment and clears them again. Four fields are filled with
 * a.c, which is given the expected class; topSystemLayout is filled with a.b, called with the root
 * view, id and description but no class argument.
 */
package com.qq.ac.android.view.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.qq.ac.android.R;
import com.qq.ac.android.view.tablayout.TopTabLayout;
import com.qq.ac.android.view.themeview.ThemeTextView;

import e.b.a;

public final class BookShelfFragment_ViewBinding implements Unbinder {
    private BookShelfFragment target;

    @UiThread
    public BookShelfFragment_ViewBinding(BookShelfFragment bookShelfFragment, View view) {
        this.target = bookShelfFragment;
        bookShelfFragment.btnEdit = a.c(view, R.id.btn_edit, "field 'btnEdit'", ThemeTextView.class);
        bookShelfFragment.viewPager = a.c(view, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        bookShelfFragment.topSystemLayout = a.b(view, R.id.top_system_layout, "field 'topSystemLayout'");
        // topTabLayout and btnEdit are bound to the app's own view classes, passed as the expected
        // class.
        bookShelfFragment.topTabLayout = a.c(view, R.id.top_tab_layout, "field 'topTabLayout'", TopTabLayout.class);
        bookShelfFragment.titleLayout = a.c(view, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        BookShelfFragment bookShelfFragment = this.target;
        // An already cleared binding makes unbind return quietly, so a second call does nothing
        // instead of throwing.
        if (bookShelfFragment == null) {
            return;
        }
        this.target = null;
        bookShelfFragment.btnEdit = null;
        bookShelfFragment.viewPager = null;
        bookShelfFragment.topSystemLayout = null;
        bookShelfFragment.topTabLayout = null;
        bookShelfFragment.titleLayout = null;
    }
}
