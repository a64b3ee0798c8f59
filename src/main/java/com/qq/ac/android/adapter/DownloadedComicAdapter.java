/*
 * Lists the comic books with downloaded chapters, each row showing a cover, the title and a count
 * of downloaded chapters. Tapping a row opens DownloadedActivity for that book in both modes. In
 * delete mode each row also shows a marker whose click toggles the book's id in selectedSet.
 * setSelectAllOrNoneMode fills or empties that set, and deleteBooks and deleteDownloadedBooks
 * remove every selected book from the bookshelf, the downloaded files, the selection and the list,
 * then redraw. getView casts the hosting activity to DownloadManagerActivity to use its image
 * loader, so the adapter must be hosted by that activity.
 */
package com.qq.ac.android.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.ComicBook;
import com.qq.ac.android.db.BookDao;
import com.qq.ac.android.db.DownloadChapterDao;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.manager.ComicDownloadManager;
import com.qq.ac.android.ui.BaseActionBarActivity;
import com.qq.ac.android.ui.DownloadManagerActivity;
import com.qq.ac.android.ui.DownloadedActivity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * @功能 :已经下载的漫画列表
 */
public class DownloadedComicAdapter extends ArrayListAdapter<ComicBook> implements
        AdapterView.OnItemClickListener {

    /**
     * whether the current adapter is in manage layout
     */
    private boolean isDeleteMode = false;

    /**
     * a collection of the book that have been selected
     */
    protected Set<String> selectedSet;

    /**
     * the hosting activity
     */
    protected Activity mActivity;

    /**
     * Registers itself as the list's click handler; mActivity is set after the super call and is
     * the activity used for inflating and image loading.
     */
    public DownloadedComicAdapter(BaseActionBarActivity currActivity, ListView lvBase) {
        super(currActivity, lvBase);
        this.selectedSet = new HashSet<String>();
        isDeleteMode = false;
        lvBase.setOnItemClickListener(this);

        mActivity = currActivity;
    }

    /**
     * Attached only to the marker image of rows bound in delete mode. The isDeleteMode check stops
     * a listener left on a recycled marker from changing the selection after delete mode ends.
     */
    private View.OnClickListener deleteClickLister = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The book index comes from getDataSourcePosForView on the clicked marker.
            int objIndex = getDataSourcePosForView(v);
            ComicBook downloadBook = getItem(objIndex);
            if (isDeleteMode) {
                if (selectedSet.contains(downloadBook.getId())) {
                    selectedSet.remove(downloadBook.getId());
                } else {
                    selectedSet.add(downloadBook.getId());
                }
                notifyDataSetChanged();
            }
        }
    };

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // When the base class's getDefaultView returns a view, that view is returned unchanged and
        // no row is bound.
        View view = getDefaultView();
        if (view == null) {

            ViewHolder holder = null;
            if (convertView != null) {
                // A recycled view whose tag is not a ViewHolder is not reused; a new row is
                // inflated in its place.
                if (convertView.getTag() instanceof ViewHolder) {
                    holder = (ViewHolder) convertView.getTag();
                } else {
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(mActivity).inflate(
                            R.layout.item_downloaded_comic, parent, false);
                    convertView.setTag(holder);
                    holder.bookCover = (ImageView) convertView.findViewById(R.id.bookshelf_bookcover);
                    holder.bookName = (TextView) convertView.findViewById(R.id.bookname);
                    holder.downloadedChapters = (TextView) convertView
                            .findViewById(R.id.downloadedchapters);
                    holder.tag = (ImageView) convertView.findViewById(R.id.tag);
                }
            } else {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mActivity).inflate(
                        R.layout.item_downloaded_comic, parent, false);
                convertView.setTag(holder);
                holder.bookCover = (ImageView) convertView.findViewById(R.id.bookshelf_bookcover);
                holder.bookName = (TextView) convertView.findViewById(R.id.bookname);
                holder.downloadedChapters = (TextView) convertView
                        .findViewById(R.id.downloadedchapters);
                holder.tag = (ImageView) convertView.findViewById(R.id.tag);
            }
            // The cover is loaded through the hosting DownloadManagerActivity's image loader and
            // listener, so any other host activity causes a ClassCastException.
            ComicBook comicBook = getItem(position);
            ((DownloadManagerActivity) mActivity).imageLoader.displayImage(
                    comicBook.getCoverUrl(), holder.bookCover, ComicApplication.options,
                    ((DownloadManagerActivity) mActivity).mImageLoadingListenerImpl);
            holder.bookName.setText(comicBook.getTitle());
            // The count is the size of the downloaded-chapter list queried for this book on every
            // bind, formatted into download_finish_hint.
            int downloadedChapters = DownloadChapterDao.getInstance()
                    .getDownloadedChapters(comicBook.getId()).size();
            holder.downloadedChapters.setText(mActivity.getString(R.string.download_finish_hint,
                    downloadedChapters));
            // The marker is visible and clickable only in delete mode; otherwise it is hidden with
            // GONE and takes no space.
            if (isDeleteMode) {
                holder.tag.setVisibility(View.VISIBLE);
                holder.tag.setOnClickListener(deleteClickLister);
                if (selectedSet.contains(comicBook.getId())) {
                    holder.tag.setBackgroundResource(R.drawable.selected_diamonds);
                } else {
                    holder.tag.setBackgroundResource(R.drawable.unselected_diamonds);
                }
            } else {
                holder.tag.setVisibility(View.GONE);
            }
            view = convertView;
        }
        return view;
    }

    /**
     * show the manage layout
     *
     * @param isManageLayout
     */
    public void setDeleteMode(boolean isManageLayout) {
        // The selection is kept across mode changes; callers empty it with deselectAllBooks or
        // setSelectAllOrNoneMode(false).
        if (isDeleteMode != isManageLayout) {
            isDeleteMode = isManageLayout;
            notifyDataSetChanged();
        }
    }

    /**
     * if the selectAllBooks is in the manage layout
     *
     * @param selectAllBooks
     */
    public void setSelectAllOrNoneMode(boolean selectAllBooks) {
        // With true, the selection becomes every book id in the list (a null list returns without
        // changing anything); with false it is emptied. Both paths redraw.
        if (selectAllBooks) {
            List<ComicBook> books = this.getList();
            if (books == null) {
                return;
            }
            selectedSet.clear();
            for (ComicBook book : books) {
                selectedSet.add(book.getId());
            }
            notifyDataSetChanged();
        } else {
            selectedSet.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * cancel the select of all books
     */
    public void deselectAllBooks() {
        // Clears the selection without calling notifyDataSetChanged, so markers change only on the
        // next redraw.
        selectedSet.clear();
    }

    /**
     * get the number of books that have been selected
     */
    public int getSelectedNumber() {
        return selectedSet == null ? 0 : selectedSet.size();
    }

    /**
     * delete selected books
     */
    public void deleteBooks() {
        List<ComicBook> books = this.getList();
        if (books == null) {
            return;
        }
        // After a removal, i-- checks the same index again. For [A, B, C] with B selected: i=1
        // removes B, i returns to 1 and finds C, and the loop ends at i=2.
        for (int i = 0; i < books.size(); ++i) {
            if (selectedSet.contains(books.get(i).getId())) {
                // Each selected book is taken off the bookshelf first and then its downloaded
                // files are deleted, both by book id.
                BookDao.getInstance().removeFromBookShelf(books.get(i).getId());
                ComicDownloadManager.getInstance().deleteDownloadedComic(books.get(i).getId());

                selectedSet.remove(books.get(i).getId());
                books.remove(books.get(i));
                i--;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Same steps as deleteBooks, except the downloaded files are deleted before the bookshelf
     * entry.
     */
    public void deleteDownloadedBooks() {
        List<ComicBook> books = this.getList();
        if (books == null) {
            return;
        }
        for (int i = 0; i < books.size(); ++i) {
            if (selectedSet.contains(books.get(i).getId())) {
                ComicDownloadManager.getInstance().deleteDownloadedComic(books.get(i).getId());
                BookDao.getInstance().removeFromBookShelf(books.get(i).getId());
                selectedSet.remove(books.get(i).getId());
                books.remove(books.get(i));
                i--;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        int bookIndex = getDataSourcePosForView(v);
        // The book is looked up through getDataSourcePosForView instead of position and is opened
        // only if the entry is not null.
        ComicBook book = (ComicBook) getList().get(bookIndex);
        if (book != null) {
            Intent intent = new Intent();
            intent.putExtra("OBJ_MSG_COMIC_BOOK", book);
            intent.setClass(mActivity, DownloadedActivity.class);
            UIHelper.showActivityWithIntent(mActivity, intent);
        }
    }

    private static class ViewHolder {
        private ImageView bookCover;
        private TextView bookName;
        private TextView downloadedChapters;
        private ImageView tag;
    }

}
