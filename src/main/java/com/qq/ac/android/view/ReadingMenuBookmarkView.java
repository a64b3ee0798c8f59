/*
 * Implements the bookmark drawer of the comic reading menu: a first panel offers reading or adding
 * bookmarks, and a second panel lists the stored bookmarks of the current comic. Bookmarks are
 * read from and removed through ComicBookmarkFacade, keyed by the comic passed to setData, so
 * setData must run before any bookmark action. Every hide path notifies the ReadingMenuListener
 * through onBookmarkMenuHidden. Item taps and deletions come back from BookmarkAdapter through
 * itemClickListener.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.StringResourceIds;
import com.qq.ac.android.StyleableRes;
import com.qq.ac.android.adapter.BookmarkAdapter;
import com.qq.ac.android.bean.Bookmark;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.library.db.facade.ComicBookmarkFacade;
import com.qq.ac.android.utils.ScreenUtils;

import toast.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import ui.view.ReadingMenuListener;

/**
 * 描述: 漫画阅读菜单书签Drawer
 */
public class ReadingMenuBookmarkView extends BaseMenuView implements View.OnClickListener {

    private ReadingMenuListener readingMenuListener;

    public LinearLayout readOrAddLayout;
    public LinearLayout addBookmarkLayout;
    public LinearLayout readBookmarkLayout;
    public LinearLayout bookmarkLayout;
    public ListView bookmarkListView;

    public BookmarkAdapter bookmarkAdapter;
    public List<Bookmark> bookmarks;

    private Comic comic;

    public ReadingMenuBookmarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableRes.ReadingMenu);
        a.getInt(StyleableRes.ReadingMenu_direction, 1);
        a.recycle();
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(LayoutRes2.reading_menu_bookmark_layout, this);
        readOrAddLayout = (LinearLayout) findViewById(ViewIds.lin_read_or_add_bookmark);
        addBookmarkLayout = (LinearLayout) findViewById(ViewIds.lin_add_bookmark);
        readBookmarkLayout = (LinearLayout) findViewById(ViewIds.lin_read_bookmark);
        bookmarkLayout = (LinearLayout) findViewById(ViewIds.lin_bookmark);
        bookmarkListView = (ListView) findViewById(ViewIds.lv_bookmark);

        // Giving the inner panels their own click listener makes them consume taps, so a tap
        // inside a panel never reaches the root listener below that hides the whole drawer.
        readOrAddLayout.setOnClickListener(this);
        addBookmarkLayout.setOnClickListener(this);
        readBookmarkLayout.setOnClickListener(this);
        bookmarkLayout.setOnClickListener(this);
        // A tap on the area around the panels hides the drawer and notifies the listener. Unlike
        // setVisibiltyWithAnimation(GONE), it leaves the inner panels' visibility unchanged.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ReadingMenuBookmarkView.this.setVisibility(GONE);
                if (readingMenuListener != null) {
                    readingMenuListener.onBookmarkMenuHidden();
                }
            }
        });
    }

    /**
     * 根据屏幕高度和ListView 项的数量 设置ListView 的高度
     */
    public void updateListHeight() {
        // The list is capped at 40% of the screen height. For example, a 2000 px screen gives 800,
        // and 100 px items give rest = 8: eight or more bookmarks fix the height at 800 so the
        // list scrolls, while fewer let it wrap its content.
        int screenHeight = (int) (ScreenUtils.getScreenHeight() * 0.4);
        if (bookmarkListView.getAdapter() != null && bookmarkListView.getAdapter().getCount() >= 1) {
            int itemHeight = 0;
            // Only the first item is measured, and its height is taken as the height of every row;
            // measure(0, 0) passes UNSPECIFIED specs so the row reports its natural size.
            View item = bookmarkListView.getAdapter().getView(0, null, bookmarkListView);
            if (item != null) {
                item.measure(0, 0);
                itemHeight = item.getMeasuredHeight();
            }
            // Guards the division below against a zero height, for example when the row has not
            // inflated any content.
            if (itemHeight <= 0) {
                return;
            }
            int rest = (screenHeight / itemHeight);
            if (bookmarkListView.getAdapter().getCount() >= rest) {
                ViewGroup.LayoutParams params = bookmarkListView.getLayoutParams();
                params.height = screenHeight;
                bookmarkListView.setLayoutParams(params);
            } else if (bookmarkListView.getAdapter().getCount() < rest) {
                bookmarkListView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }
    }

    public void deleteBookmark(String chapterId, String page) {
        // The page is already a String, so String.valueOf leaves it unchanged.
        ComicBookmarkFacade.INSTANCE.removeBookmark(comic.getId(), chapterId, String.valueOf(page));
        // The list is reloaded from the store rather than edited in place, so the adapter and the
        // bookmarks field stay in step with what is persisted. The cast requires getBookmarks to
        // return an ArrayList.
        bookmarks = ComicBookmarkFacade.INSTANCE.getBookmarks(comic.getId());
        bookmarkAdapter.updateBookmarks((ArrayList<Bookmark>) bookmarks);
        updateListHeight();
        ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.bookmark_delete));

        // Once the last bookmark is gone, the whole drawer closes instead of showing an empty
        // list.
        if (bookmarks.size() == 0) {
            setVisibiltyWithAnimation(View.GONE);
        }
    }

    /**
     * Positions index into the bookmarks field, which relies on the adapter showing that same list
     * in the same order.
     */
    public BookmarkAdapter.BookmarkActionListener itemClickListener =
            new BookmarkAdapter.BookmarkActionListener() {

                @Override
                public void onDeleteClick(int position) {
                    deleteBookmark(bookmarks.get(position).getChapterId(), bookmarks.get(position).getPictureIndex());
                }

                @Override
                public void onItemClick(int position) {
                    if (readingMenuListener != null) {
                        readingMenuListener.onBookmarkSelected(bookmarks.get(position));
                    }
                    setVisibiltyWithAnimation(View.GONE);
                }
            };

    /**
     * The adapter and the bookmark list are built only on the first call. Later calls reuse the
     * cached list, which deleteBookmark and the add branch of onClick keep current.
     */
    public void showBookmarks() {
        if (bookmarkAdapter == null) {
            bookmarks = new ArrayList<>();
            bookmarks = ComicBookmarkFacade.INSTANCE.getBookmarks(comic.getId());
            bookmarkAdapter = new BookmarkAdapter(context, bookmarks);
            bookmarkAdapter.setBookmarkActionListener(itemClickListener);
            bookmarkListView.setAdapter(bookmarkAdapter);
            updateListHeight();
        }
        // With no bookmarks, only a toast is shown and the read/add panel stays in place.
        if (bookmarks == null || bookmarks.size() == 0) {
            ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.bookmark_no));
            return;
        }

        bookmarkAdapter.setBookmarks(bookmarks);
        bookmarkAdapter.notifyDataSetChanged();
        bookmarkLayout.setVisibility(View.VISIBLE);
        readOrAddLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.lin_read_bookmark) {
            // 阅读书签
            showBookmarks();
        } else if (id == ViewIds.lin_add_bookmark) {
            // 添加书签
            if (readingMenuListener != null) {
                readingMenuListener.onAddBookmark();
            }
            // The store is read again after the listener has handled the add, so a list that is
            // already built shows the new entry the next time it is opened.
            bookmarks = ComicBookmarkFacade.INSTANCE.getBookmarks(comic.getId());
            if (bookmarkAdapter != null) {
                bookmarkAdapter.updateBookmarks((ArrayList<Bookmark>) bookmarks);
                updateListHeight();
            }
            setVisibiltyWithAnimation(GONE);
        }
    }

    public void setData(Comic comic) {
        this.comic = comic;
    }

    public void setReadingMenuListener(ReadingMenuListener readingMenuListener) {
        this.readingMenuListener = readingMenuListener;
    }

    /**
     * VISIBLE shows the drawer with the read/add choice and the list hidden. GONE hides everything
     * and notifies the listener. Any other value is ignored.
     */
    public void setVisibiltyWithAnimation(int value) {
        switch (value) {
            case View.VISIBLE: {
                setVisibility(VISIBLE);
                readOrAddLayout.setVisibility(View.VISIBLE);
                bookmarkLayout.setVisibility(View.GONE);
            }
            break;

            case View.GONE: {
                setVisibility(GONE);
                readOrAddLayout.setVisibility(View.GONE);
                bookmarkLayout.setVisibility(View.GONE);
                if (readingMenuListener != null) {
                    readingMenuListener.onBookmarkMenuHidden();
                }
            }
            break;
        }
    }

}
