/*
 * Lists the downloaded chapters of one comic, passed in as a serialized ComicBook, and lets the
 * user select and delete them. The edit menu item toggles a delete mode, in which the delete item
 * and the select-all marker appear; select-all and the selections themselves are handled through
 * DownloadedChapterAdapter. Deleting first asks for confirmation. A worker thread then removes the
 * selected chapters' stored data and posts message 0 to the handler, which updates the list on the
 * main thread and closes the progress dialog. The catalog item opens the comic's detail page.
 */
package com.qq.ac.android.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.core.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.adapter.DownloadedChapterAdapter;
import com.qq.ac.android.bean.ComicBook;
import com.qq.ac.android.bean.DownloadChapter;
import com.qq.ac.android.callback.ViewDialogListener;
import com.qq.ac.android.db.DownloadChapterDao;
import com.qq.ac.android.library.common.DialogHelper;
import com.qq.ac.android.library.common.UIHelper;

import java.util.List;

/**
 * 已下载Activity
 */
@SuppressLint("NewApi")
public class DownloadedActivity extends BaseDetailActivity {

    /**
     * Menu item ids passed to menu.add and matched in onOptionsItemSelected.
     */
    private final int INTEGER_ITEM_ID_DELETE = 1;
    private final int INTEGER_ITEM_ID_DETAIL = 2;
    private final int INTEGER_ITEM_ID_EDIT = 3;
    private RelativeLayout TagLayout;//全选布局
    private TextView comicName;//漫画名
    /**
     * Select-all state; flipped by each tap on the tag layout and handed to the adapter.
     */
    private boolean isSelectAll;
    private ImageView tag;
    private List<DownloadChapter> downLoadChapters;
    private ComicBook comicBook;
    private DownloadedChapterAdapter downloadedAdapter;
    private ProgressDialog proDialog;
    private ListView listView;
    private MenuItem delete;
    private MenuItem detail;
    private MenuItem edit;
    /**
     * True while the next edit tap should enter delete mode, false while delete mode is on; it
     * starts true, so the first tap enters it.
     */
    private boolean isEditStatus = true;

    @Override
    protected void onNewCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_downloaded);
        setTitle("下载完成章节");
        comicBook = (ComicBook) getIntent().getSerializableExtra("OBJ_MSG_COMIC_BOOK");
        // Without a book in the intent, no view is bound and the adapter is never created.
        if (comicBook != null) {
            comicName = (TextView) findViewById(R.id.comicname);
            comicName.setText(comicBook.getTitle());
            TagLayout = (RelativeLayout) findViewById(R.id.tag_layout);
            tag = (ImageView) findViewById(R.id.tag);
            TagLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isSelectAll = !isSelectAll;
                    if (isSelectAll) {
                        tag.setBackgroundResource(R.drawable.selected_diamonds);
                    } else {
                        tag.setBackgroundResource(R.drawable.unselected_diamonds);
                    }
                    onSelectAll();
                }
            });
            // Downloaded chapters are loaded from the download DAO by the book's id.
            downLoadChapters = DownloadChapterDao.getInstance().getDownloadedChapters(comicBook.getId());
            listView = (ListView) findViewById(R.id.comicchapterlist);
            downloadedAdapter = new DownloadedChapterAdapter(this, comicBook, listView);
            downloadedAdapter.setList(downLoadChapters);
            listView.setAdapter(downloadedAdapter);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        delete = menu.add(0, INTEGER_ITEM_ID_DELETE, 0, R.string.delete);
        delete.setVisible(false);
        detail = menu.add(0, INTEGER_ITEM_ID_DETAIL, 0, R.string.catalog);
        MenuItemCompat.setShowAsAction(detail, MenuItem.SHOW_AS_ACTION_ALWAYS);
        edit = menu.add(0, INTEGER_ITEM_ID_EDIT, 0, R.string.edit);
        MenuItemCompat.setShowAsAction(edit, MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case INTEGER_ITEM_ID_DELETE:
                onDelete();
                break;
            case INTEGER_ITEM_ID_DETAIL:
                Intent intent = new Intent();
                intent.putExtra("STR_MSG_COMIC_ID", comicBook.getId());
                intent.setClass(this, ComicDetailActivity.class);
                UIHelper.showActivityWithIntent(this, intent);
                break;
            case INTEGER_ITEM_ID_EDIT:
                // Order matters: updateActionBar flips isEditStatus, so onEdit receives the new
                // mode. Example: from the start value true, the bar shows delete and Cancel, the
                // field becomes false, and onEdit(true) turns delete mode on. The next tap passes
                // false, hides delete and calls onEdit(false).
                updateActionBar(isEditStatus);
                onEdit(!isEditStatus);
                break;
            default:
                break;
        }
        // The parent handler runs for every item, including the ones handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * The parameter shadows the field. True shows the delete item, retitles edit as Cancel and
     * shows the select-all marker; false reverses this. The field is then set to the opposite of
     * the argument.
     */
    private void updateActionBar(boolean isEditStatus) {
        if (isEditStatus) {
            delete.setVisible(true);
            MenuItemCompat.setShowAsAction(delete, MenuItem.SHOW_AS_ACTION_ALWAYS);
            edit.setTitle(R.string.dialog_cancel);
            tag.setVisibility(View.VISIBLE);
        } else {
            delete.setVisible(false);
            MenuItemCompat.setShowAsAction(delete, MenuItem.SHOW_AS_ACTION_ALWAYS);
            edit.setTitle(R.string.edit);
            tag.setVisibility(View.GONE);
        }
        this.isEditStatus = !isEditStatus;
    }

    /**
     * Created with no Looper argument while the activity is being constructed on the main thread,
     * so its messages are handled there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0://删除完成
                    downloadedAdapter.deleteChaptersUI();
                    // Once no chapters remain, the comic title and the select-all row are hidden.
                    if (downloadedAdapter.getList().size() == 0) {
                        comicName.setVisibility(View.GONE);
                        TagLayout.setVisibility(View.GONE);
                    }
                    // proDialog is already set here: the click handler assigns it right after
                    // starting the worker, and this message can only run on the main thread after
                    // that handler returns.
                    proDialog.cancel();
                    break;
            }
        }

    };

    // 全选的时候
    public void onSelectAll() {
        downloadedAdapter.selectAllChapters(isSelectAll);
    }

    // 删除按钮的时候
    public void onDelete() {
        // The confirmation dialog opens only when at least one chapter is selected; otherwise the
        // tap does nothing.
        if (downloadedAdapter.getSelectedChaptersNumber() != 0) {
            DialogHelper.getNormalTwoBtnDialog(getSupportFragmentManager(), new Bundle(),
                    getResources().getString(R.string.attention), getResources().getString(R.string.delete_submit), onDialogClickListener, 0);
        }
    }

    public void onEdit(boolean isEditStatus) {
        downloadedAdapter.setDeleteMode(isEditStatus);// 控制章节数编辑控件显示与否
    }

    @Override
    public void DrawerOpened() {

    }

    @Override
    public void DrawerClosed() {

    }

    public ViewDialogListener onDialogClickListener = new ViewDialogListener() {

        @Override
        public void getView(int dialogflag, View sureView, final Dialog dialog) {
            View sure = sureView.findViewById(R.id.btn_ok);
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Removal runs off the main thread; the list is updated only when message 0
                    // arrives.
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            // 删除数据库和SDCard
                            downloadedAdapter.deleteChaptersDBSDCard();
                            Message msg = new Message();
                            msg.what = 0;
                            handler.sendMessage(msg);
                        }
                    }).start();
                    dialog.dismiss();
                    // An indeterminate progress dialog stays up until the handler cancels it.
                    proDialog = ProgressDialog.show(DownloadedActivity.this, "", getResources().getString(R.string.prepare_delete), true);
                }
            });
        }
    };

}
