/*
 * A bookshelf page view that inflates its layout into itself and puts a BookShelfAdapter on the
 * list. The owning screen calls onEnter to reload the shelf from ComicBookDao and show the
 * shelf-garbage tip; onExit does nothing. The delete-mode, selection, delete and count methods all
 * forward to that one adapter, so they act on the books onEnter last gave it.
 */
package com.qq.ac.android.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.qq.ac.android.R;
import com.qq.ac.android.adapter.BookShelfAdapter;
import com.qq.ac.android.db.ComicBookDao;
import com.qq.ac.android.manager.TipsManager;
import com.qq.ac.android.util.FileUtil;

/**
 * <b>功能：</b>书架子页<br>
 */
public class BookShelfSubView extends LinearLayout implements WithViewStatus {

    // 书架漫画列表适配器
    private BookShelfAdapter bookShelfAdapter;

    public BookShelfSubView(BaseActivity activity, ViewGroup parent) {
        super(activity);

        // attachToRoot is false so parent only supplies layout params; the inflated view is then
        // added to this LinearLayout, not to parent.
        View view = LayoutInflater.from(activity).inflate(R.layout.bookshelf_sub, parent, false);
        addView(view);

        // 判断SD卡是否可用
        if (!FileUtil.isSDCardReady()) {
            // A missing SD card only shows a toast; the list is still set up.
            Toast.makeText(activity, R.string.need_sdcard, Toast.LENGTH_SHORT).show();
        }

        //listview
        ListView lvBookShelf = (ListView) view.findViewById(R.id.bookshelf_list);

        // The adapter is given no books here; it first receives them in onEnter.
        bookShelfAdapter = new BookShelfAdapter(activity);
        lvBookShelf.setAdapter(bookShelfAdapter);

    }

    public void changeDeleteMode(boolean isDeleteMode) {
        bookShelfAdapter.setDeleteMode(isDeleteMode);
    }

    @Override
    public void onEnter() {
        // Reloads from the DAO on every entry rather than keeping the earlier list, so changes
        // made elsewhere show up on return.
        bookShelfAdapter.setComicBooks(ComicBookDao.getInstance().getBookShelf());

        //显示 书架删除tips
        TipsManager.getInstance().show(getContext(), TipsManager.TipsItem.BOOK_SHELF_GARBAGE);
    }

    @Override
    public void onExit() {
    }

    public void selectAllBooks() {
        bookShelfAdapter.selectAllBooks();
    }

    public void deselectAllBooks() {
        bookShelfAdapter.deselectAllBooks();
    }

    public void deleteBooks() {
        // Acts on the books currently selected in the adapter; getSelectedBookNumber reads the
        // same selection.
        bookShelfAdapter.deleteBooks();
    }

    public int getSelectedBookNumber() {
        return bookShelfAdapter.getSelectedBookNumber();
    }

    public void setOnBookSelectedLister(BookShelfAdapter.OnBookSelectedLister onBookSelectedLister) {
        bookShelfAdapter.setOnBookSelectedLister(onBookSelectedLister);
    }

}
