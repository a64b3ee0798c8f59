/*
 * Lists up to three comic storage directories, each with a label, its path and the free-space
 * percentage from DiskUsageUtil. It then gives the filled view to the caller's
 * DialogActionListener. Row one is filled in place, and rows two and three are made visible only
 * when a second or third directory exists. Directories past the third are ignored.
 */
package com.qq.ac.android.view.fragment.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.payment.DialogActionListener;

import com.qq.ac.android.LayoutIds;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.library.manager.PathManager;
import com.qq.ac.android.utils.DiskUsageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于展示储存空间的dialog
 */
public class StorageSpaceDialog extends AnimatedDialog {
    /**
     * Comes from the constructor's last argument and is only passed on to the callback.
     */
    private int storageIndex = 0;
    private String title = "";
    /**
     * The empty list is replaced by PathManager's list while the views are built.
     */
    private List<String> paths = new ArrayList<String>();
    private TextView dialogTitle = null;
    private View storageOneRow = null;
    private TextView spaceText1 = null, percentText1 = null, pathText1 = null;
    private View storageTwoRow = null;
    private TextView spaceText2 = null, percentText2 = null, pathText2 = null;
    private View storageThreeRow = null;
    private TextView spaceText3 = null, percentText3 = null, pathText3 = null;
    private DialogActionListener callback;

    public StorageSpaceDialog(Activity activity, String title,
                              DialogActionListener callback, int t) {
        super(activity);
        this.activity = activity;
        storageIndex = t;
        this.callback = callback;
        this.title = title;
        initStorageView();
    }

    private void initStorageView() {
        contentView = LayoutInflater.from(activity).inflate(LayoutIds.dialog_fragment_storage, null);
        setupDialog();
        dialogTitle = (TextView) contentView
                .findViewById(ViewIds.dialog_title);
        storageOneRow = contentView.findViewById(ViewIds.storage_space_one);
        spaceText1 = (TextView) storageOneRow
                .findViewById(ViewIds.storage_space);
        percentText1 = (TextView) storageOneRow
                .findViewById(ViewIds.free_space_percent);
        pathText1 = (TextView) storageOneRow.findViewById(ViewIds.path);

        storageTwoRow = contentView.findViewById(ViewIds.storage_space_two);
        spaceText2 = (TextView) storageTwoRow
                .findViewById(ViewIds.storage_space);
        percentText2 = (TextView) storageTwoRow
                .findViewById(ViewIds.free_space_percent);
        pathText2 = (TextView) storageTwoRow.findViewById(ViewIds.path);

        storageThreeRow = contentView.findViewById(ViewIds.storage_space_three);
        spaceText3 = (TextView) storageThreeRow
                .findViewById(ViewIds.storage_space);
        percentText3 = (TextView) storageThreeRow
                .findViewById(ViewIds.free_space_percent);
        pathText3 = (TextView) storageThreeRow.findViewById(ViewIds.path);

        // Example: with two directories, rows one and two are filled and row three keeps the
        // visibility it has in the layout.
        paths = PathManager.getComicStorageDirs();
        for (int i = 0; i < paths.size(); i++) {
            if (i == 0) {
                spaceText1.setText("储存空间一");
                // The free-space value is shown inside "  (… 可用)"; its format comes from
                // DiskUsageUtil.
                percentText1.setText("  ("
                        + DiskUsageUtil.getDiskUsagePercent(paths.get(i)) + " 可用)");
                pathText1.setText(paths.get(i));
                // The path is also stored as the view's tag, so code holding the view can read it
                // without parsing the text.
                pathText1.setTag(paths.get(i));
            } else if (i == 1) {
                // Only rows two and three are made visible here; row one's visibility is left as
                // the layout sets it.
                storageTwoRow.setVisibility(View.VISIBLE);
                spaceText2.setText("储存空间二");
                percentText2.setText("  ("
                        + DiskUsageUtil.getDiskUsagePercent(paths.get(i)) + " 可用)");
                pathText2.setText(paths.get(i));
                pathText2.setTag(paths.get(i));
            } else if (i == 2) {
                storageThreeRow.setVisibility(View.VISIBLE);
                spaceText3.setText("储存空间三");
                percentText3.setText("  ("
                        + DiskUsageUtil.getDiskUsagePercent(paths.get(i)) + " 可用)");
                pathText3.setText(paths.get(i));
                pathText3.setTag(paths.get(i));
            } else {
                // Stops the loop at the fourth directory, since there are only three rows.
                break;
            }
        }
        dialogTitle.setText(title);
        // The callback runs during construction, before the dialog is shown, and receives
        // storageIndex, the content view and this dialog.
        if (callback != null) {
            callback.onDialogButtonClick(storageIndex, contentView, this);
        }
        showContent(effectType);
    }
}
