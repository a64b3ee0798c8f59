/*
 * Groups downloaded chapters into an expandable list keyed by the part of each file name before
 * the "&__&" separator, and shows the part after it as the child label. initList derives three
 * structures from the flat list and matches them by position: group names, each group's full file
 * names, and each group's chapter objects. In delete mode, child clicks toggle file names in
 * selectedSet and report the count to the listener, and deleteSelected removes files and database
 * rows, reloads the list and regroups. Outside delete mode, a click opens the chapter's images in
 * the reader.
 */
package com.qq.ac.android.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.ac.android.R;
import com.qq.ac.android.view.skin.SkinImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FinishedDownExListAdapter extends BaseExpandableListAdapter {
    private Context context;
    private ExpandableListView listView;
    /**
     * Flat source list; after each deletion it is replaced by a fresh DAO query, so it may differ
     * from the list passed to the constructor.
     */
    private List<LocalDownloadChapter> list;

    /**
     * Chapter objects per group, index-aligned with childArray so a clicked position maps back to
     * its chapter.
     */
    private List<List<LocalDownloadChapter>> gcList;

    /**
     * Distinct file-name prefixes in order of first appearance, one entry per group.
     */
    private List<String> groupArray;
    /**
     * Full file names per group, kept in source-list order.
     */
    private List<List<String>> childArray;

    /**
     * Shared holder field that every getChildView call reassigns; it is only meaningful within
     * that call.
     */
    ViewHolder holder;

    private boolean isDeleteMode = false;

    // 记录当前选中的文件名
    private Set<String> selectedSet;
    /**
     * Given the new selection count after each toggle, select-all, cancel or delete; may be null.
     */
    private FinishedDownListAdapter.OnFinishedEditSelectedListener listener;

    /**
     * Both listView and list must be non-null, because the click listener is registered
     * immediately and initList calls list.size().
     */
    public FinishedDownExListAdapter(Context context, ExpandableListView listView,
            List<LocalDownloadChapter> list, FinishedDownListAdapter.OnFinishedEditSelectedListener listener) {
        this.context = context;
        this.listView = listView;
        this.listView.setOnChildClickListener(onChildClickListener);
        this.list = list;
        this.listener = listener;
        isDeleteMode = false;
        initData(list);
    }

    private void initData(List<LocalDownloadChapter> list2) {
        gcList = new ArrayList<List<LocalDownloadChapter>>();
        groupArray = new ArrayList<String>();
        childArray = new ArrayList<List<String>>();
        selectedSet = new HashSet<String>();
        initList(list2);
    }

    /**
     * Only appends, so callers must clear the three lists before regrouping. Example: the names
     * A&__&1, B&__&1, A&__&2 give groups [A, B], childArray [[A&__&1, A&__&2], [B&__&1]] and
     * matching chapter lists.
     */
    private void initList(List<LocalDownloadChapter> list2) {
        if (list2.size() != 0) {
            for (int i = 0; i < list2.size(); i++)
                if (!groupArray.contains(list2.get(i).getDetailId().getFileName().split("&__&")[0])) {
                    groupArray.add(list2.get(i).getDetailId().getFileName().split("&__&")[0]);
                }
            // Second pass collects, for each group, every chapter whose prefix matches, in source
            // order; the cost is groups times chapters.
            for (int i = 0; i < groupArray.size(); i++) {
                List<String> s = new ArrayList<String>();
                List<LocalDownloadChapter> cList = new ArrayList<LocalDownloadChapter>();
                for (int k = 0; k < list2.size(); k++) {
                    if (list2.get(k).getDetailId().getFileName().split("&__&")[0]
                            .equals(groupArray.get(i))) {
                        s.add(list2.get(k).getDetailId().getFileName());
                        cList.add(list2.get(k));
                    }
                }
                childArray.add(s);
                gcList.add(cList);
            }
        } else {
            // With an empty source every structure ends up empty, so getGroupCount returns 0.
            groupArray.clear();
            childArray.clear();
            gcList.clear();
        }
    }

    /**
     * Selects every chapter in the flat list by file name; chapters that share a file name
     * collapse into one set entry, so the reported count can be below the list size.
     */
    public void selectAll() {
        if (list != null) {
            selectedSet.clear();
            for (LocalDownloadChapter item : list) {
                selectedSet.add(item.getDetailId().getFileName());
            }
            notifyDataSetChanged();
            if (listener != null) {
                listener.onFinishedSelectedCountChanged(getEditSelectedSize());
            }
        }
    }

    /**
     * Reports 0 directly because the set was just cleared.
     */
    public void cancelSelectAll() {
        if (list != null) {
            selectedSet.clear();
            notifyDataSetChanged();
            if (listener != null) {
                listener.onFinishedSelectedCountChanged(0);
            }
        }
    }

    /**
     * For each selected chapter, the image folder is deleted on its own background thread while
     * the database row is removed at once on the calling thread, so the reload below does not wait
     * for the files.
     */
    public void deleteSelected() {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                final LocalDownloadChapter chapter = list.get(i);
                if (selectedSet.contains(chapter.getDetailId().getFileName())) {
                    // The path is resolved here, before the thread starts, and the runnable
                    // captures it.
                    final String path = LocalDownloadUtil.getReadFolder(chapter);
                    new Thread(new Runnable() {

                        @Override
                        public void run() {//删除特定章节对应的图片
                            // The folder is only touched when saveLocation is nonzero or
                            // FileUtil.checkSaveLocationExists() returns true; otherwise the files
                            // stay, but the row is still deleted.
                            if (chapter.getSaveLocation() != 0 || FileUtil.checkSaveLocationExists() == true) {
                                File dir = new File(path);
                                if (dir.exists() && dir.isDirectory()) {
                                    FileUtil.delete(dir);
                                }
                            }
                        }
                    }).start();
                    LocalDownLoadChapterDao.getInstance().deleteChapter(list.get(i).getDetailId());
                }
            }
            // The list now comes from the DAO and replaces the caller's list reference.
            list = LocalDownLoadChapterDao.getInstance().getDownloadedChapters();
            // 重新分组前清空旧数据
            groupArray.clear();
            childArray.clear();
            gcList.clear();
            initList(list);
            // The selection is cleared before reporting, so the listener always receives 0 here.
            selectedSet.clear();
            notifyDataSetChanged();
            if (listener != null) {
                listener.onFinishedSelectedCountChanged(getEditSelectedSize());
            }
        }
    }

    /**
     * Returns 0 if selectedSet is null, though the constructor creates it.
     */
    public int getEditSelectedSize() {
        return selectedSet == null ? 0 : selectedSet.size();
    }

    /**
     * Only a real change clears the selection and redraws; the listener is not notified here.
     */
    public void setDeleteMode(boolean isDeleteMode) {
        if (this.isDeleteMode != isDeleteMode) {
            this.isDeleteMode = isDeleteMode;
            selectedSet.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Counts flat chapters, not groups; getGroupCount counts groups.
     */
    public int getCount() {
        return list.size();
    }

    @Override
    public int getGroupCount() {
        return groupArray.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childArray.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupArray.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childArray.get(groupPosition).get(childPosition);
    }

    /**
     * Ids are plain positions; hasStableIds returns false, so the list view does not treat them as
     * identities across data changes.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Reuses convertView when one is given; the arrow image points up when the group is expanded
     * and down when it is collapsed.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {
        View v;
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.list_item_local_finished_group, null);
        } else {
            v = convertView;
        }

        TextView groupText = (TextView) v.findViewById(R.id.groupText);
        ImageView groupArrow = (ImageView) v.findViewById(R.id.groupArrow);

        String gname = groupArray.get(groupPosition);

        groupText.setText(gname);

        if (isExpanded) {
            groupArrow.setImageResource(R.drawable.arrow_expandablelistviewindicator_up);
        } else {
            groupArrow.setImageResource(R.drawable.arrow_expandablelistviewindicator_down);
        }
        return v;
    }

    /**
     * Inflates a row only when no recycled view is given, and caches its views in a ViewHolder
     * stored as the tag.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_item_local_finished_child, null);
            holder = new ViewHolder();
            holder.cText = (TextView) convertView.findViewById(R.id.childText);
            holder.cb = (SkinImageView) convertView.findViewById(R.id.childCheckBox);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The label is the segment after the first "&__&"; each file name must contain the
        // separator, or index 1 is out of bounds.
        holder.cText.setText(childArray.get(groupPosition).get(childPosition).split("&__&")[1]);
        if (isDeleteMode) {
            holder.cb.setVisibility(View.VISIBLE);
            // Selection is matched by full file name, the same key that onChildClick and selectAll
            // store.
            if (selectedSet.contains(childArray.get(groupPosition).get(childPosition))) {
                holder.cb.setImageResource(R.drawable.share_checkbox_on);
            } else {
                holder.cb.setImageResource(R.drawable.share_checkbox_off);
            }
        } else {
            // INVISIBLE rather than GONE keeps the row layout the same in both modes.
            holder.cb.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private static class ViewHolder {
        TextView cText;
        SkinImageView cb;
    }

    private ExpandableListView.OnChildClickListener onChildClickListener = new ExpandableListView.OnChildClickListener() {

        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                int childPosition, long id) {
            // The positions index gcList, which lines up with childArray, so the chapter matches
            // the row shown.
            LocalDownloadChapter chapter = gcList.get(groupPosition).get(childPosition);
            String fileName = chapter.getDetailId().getFileName();
            if (isDeleteMode) {
                if (selectedSet.contains(fileName)) {
                    selectedSet.remove(fileName);
                } else {
                    selectedSet.add(fileName);
                }
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onFinishedSelectedCountChanged(getEditSelectedSize());
                }
            } else {//开启读取漫画模式
                performRead(chapter);
            }
            // Returns false, reporting the click as not consumed.
            return false;
        }
    };

    /**
     * Checks, in order, the storage condition, that the chapter folder exists, and that it holds
     * at least one image; each failure shows a toast instead of opening the reader.
     */
    private void performRead(LocalDownloadChapter chapter) {
        if (chapter.getSaveLocation() != 0 || FileUtil.checkSaveLocationExists() == true) {
            String currentPath = LocalDownloadUtil.getReadFolder(chapter);
            File file = new File(currentPath);
            if (file.exists() && file.isDirectory()) {
                currentFiles = file.listFiles();
                // This is the fully qualified util FileUtil, a different class from the
                // unqualified FileUtil used elsewhere in this adapter.
                com.qq.ac.android.util.FileUtil.sortFile(currentFiles);
                filterFile(currentFiles);
                // Only the image count is used here; the reader receives the chapter itself, not
                // filePath.
                if (filePath.size() == 0) {
                    Toast.makeText(context, R.string.can_not_read_hint, Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(context, LocalShareReadingActivity.class);
                    Bundle bundle = new Bundle();
                    // The chapter goes into a Bundle under STR_MSG_LOCAL_READ_FILE_BUNDLE, and
                    // that Bundle is stored under STR_MSG_LOCAL_READ_FILE_CHAPTER; the reader must
                    // read both keys.
                    bundle.putSerializable("STR_MSG_LOCAL_READ_FILE_BUNDLE", chapter);
                    intent.putExtra("STR_MSG_LOCAL_READ_FILE_CHAPTER", bundle);
                    // NEW_TASK lets the activity start from a context that is not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            } else {
                Toast.makeText(context, R.string.can_not_read_hint, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, R.string.SD_damage, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Rebuilt by each filterFile call; holds the image paths of the last chapter opened.
     */
    private ArrayList<String> filePath = new ArrayList<String>();
    /**
     * Sorted listing of the last folder opened.
     */
    private File[] currentFiles;

    /**
     * Keeps regular files ending in jpg, jpeg, png, bmp or gif, written all lowercase or all
     * uppercase; "01.jpg" and "02.PNG" pass, while "03.Png" and "notes.txt" are dropped. A null or
     * empty array leaves filePath empty.
     */
    private void filterFile(File[] files) {
        filePath.clear();
        if (files == null || files.length == 0) {
            return;
        }
        for (int i = 0; i < files.length; i++) {
            if (!files[i].isDirectory() && files[i].isFile()) {
                String path = files[i].getPath();
                if (path.endsWith(".jpg")
                        || path.endsWith(".jpeg")
                        || path.endsWith(".png")
                        || path.endsWith(".JPG")
                        || path.endsWith(".JPEG")
                        || path.endsWith(".PNG")
                        || path.endsWith(".bmp")
                        || path.endsWith(".BMP")
                        || path.endsWith(".gif")
                        || path.endsWith(".GIF"))
                    filePath.add(files[i].getPath());
            }
        }
    }

}
