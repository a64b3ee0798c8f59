/*
 * Backs a ListView of MetaInfo entries that has two click behaviours. In normal mode, a click
 * prefixes the item title with the pack title and starts a local download from the adapter's ip
 * and a fixed port. In multiple mode, a click toggles the item in a selection set. setMultipleMode
 * swaps the list's click listener and clears the selection when the mode changes. Selection counts
 * go to OnPoiMetaReportSelectListener, and getSelectMetaIds joins the chosen meta ids.
 */
package com.qq.ac.android.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.common.collect.Sets;
import com.qq.ac.android.R;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.request.RequestManager;
import com.qq.ac.android.view.skin.SkinImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class PoiMetaAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<MetaInfo> list;
    private ListView listView;
    private String ip;
    private String packIdStr;
    private String titleStr;
    OnPoiMetaReportSelectListener listener;
    /**
     * Last click time in milliseconds per item, read and refreshed by performDownload to drop
     * repeat clicks.
     */
    private HashMap<MetaInfo, Long> clickRecords;

    public PoiMetaAdapter(Context con, List<MetaInfo> list, ListView listView, OnPoiMetaReportSelectListener listener, String ip, String packIdStr,
            String titleStr) {
        this.context = con;
        this.inflater = LayoutInflater.from(con);
        this.list = list;
        this.listView = listView;
        this.listener = listener;
        this.ip = ip;
        this.packIdStr = packIdStr;
        this.titleStr = titleStr;
        this.selectedSet = Sets.newHashSet();
        clickRecords = new HashMap<MetaInfo, Long>();
        // Field initializers, including isMultipleMode and both click listeners declared further
        // down, run before this constructor body, so onItemClickListener is already set when it is
        // installed here.
        this.listView.setOnItemClickListener(onItemClickListener);
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_poi_meta, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.zip_name);
            holder.zipSize = (TextView) convertView.findViewById(R.id.zip_size);
            holder.download = (ImageView) convertView.findViewById(R.id.download);
            holder.cb = (SkinImageView) convertView.findViewById(R.id.checkbox);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final MetaInfo item = list.get(position);
        holder.title.setText(item.getTitle());
        // meta_size is parsed as a long byte count; a null or non-numeric value lands in the catch
        // and the size text is cleared, so "abc" shows an empty size.
        try {
            holder.zipSize.setText(FileUtil.formatFileSize(Long.parseLong(item.getMeta_size())));
        } catch (Exception e) {
            holder.zipSize.setText("");
        }

        // Recycled rows keep their old checkbox state, so both branches set visibility and image
        // every time; outside multiple mode the checkbox is reset to off.
        if (isMultipleMode) {
            holder.cb.setVisibility(View.VISIBLE);
            holder.download.setVisibility(View.GONE);
            if (selectedSet.contains(item)) {
                holder.cb.setImageResource(R.drawable.share_checkbox_on);
            } else {
                holder.cb.setImageResource(R.drawable.share_checkbox_off);
            }
        } else {
            holder.download.setVisibility(View.VISIBLE);
            holder.cb.setVisibility(View.GONE);
            holder.cb.setImageResource(R.drawable.share_checkbox_off);
        }

        return convertView;
    }

    /**
     * Runs the click-to-download path in order: throttle, existing-record check, size parse, then
     * start the download and send the count request.
     */
    private void performDownload(MetaInfo item) {
        // Ignore repeated clicks on the same item within 3 seconds
        if (clickRecords.containsKey(item) && System.currentTimeMillis() - clickRecords.get(item) < 3000) {
            // The timestamp is refreshed even on an ignored click, so clicks under 3000 ms apart
            // keep being ignored until a full 3 seconds pass with none.
            clickRecords.put(item, System.currentTimeMillis());
            return;
        }
        boolean isExisted = false;
        clickRecords.put(item, System.currentTimeMillis());
        String downloadFileName = item.getTitle();
        String fileName = downloadFileName;
        int count = 0;
        // The lookup keys on the current file name and md5; if the first lookup already finds a
        // record, the reminder below stops the download, so a download only proceeds with fileName
        // equal to the title.
        while (LocalDownLoadChapterDao.getInstance().isChapterDownloaded(new LocalDownDetailId(fileName, item.getMd5()))) {
            isExisted = true;
            count++;
            fileName = downloadFileName + "(" + count + ")";
        }
        if (isExisted) {
            Toast.makeText(context, R.string.download_reminder_1, Toast.LENGTH_SHORT).show();
            return;
        }
        int port = getPort();
        int fileLength;
        // meta_size must parse as an int: "2048" gives a fileLength of 2048, while a malformed
        // value returns silently with no download and no count request, after the click time was
        // already recorded.
        try {
            fileLength = Integer.parseInt(item.getMeta_size());
        } catch (NumberFormatException e) {
            return;
        }
        startDownload(new LocalDownDetailId(ip, port, downloadFileName, fileName, item.getMd5()), fileLength);
        performMetaCount(item);
    }

    private void startDownload(final LocalDownDetailId detailId, final int fileLength) {
        // The DAO insert and the download start run off the calling thread; the toast below shows
        // at once, before this thread has done either.
        Thread downloadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                int saveLocation = getSaveLocation();
                // The record is stored in the DAO first, then a separate LocalDownloadChapter
                // built from the same arguments is handed to LocalDownloadManager, and the file's
                // reconnect counter is reset to 0.
                LocalDownLoadChapterDao.getInstance().add(
                        new LocalDownloadChapter(detailId, fileLength, 0, 0, saveLocation));
                LocalDownloadManager.getInstance().download(
                        new LocalDownloadChapter(detailId, fileLength, 0, 0, saveLocation));
                LocalDownloadManager.getInstance().countReconnect.put(detailId.getFileFullName(), 0);
            }
        });
        downloadThread.start();
        Toast.makeText(context, R.string.download_reminder, Toast.LENGTH_SHORT).show();
    }

    private void performMetaCount(MetaInfo item) {
        // Sends the item's poi and meta ids, the adapter's pack id string and the app version
        // name; PoiMetaListActivity's static listener receives the reply.
        RequestManager
                .getInstance()
                .startRequest(
                        PoiMetaListActivity.onCountResponseListener,
                        new MetaCountRequest(item.getPoi_id(), item.getMeta_id(), packIdStr, DeviceManager
                                .getInstance().getVersionName()));
    }

    private int getPort() {
        return 8086;
    }

    private int getSaveLocation() {
        boolean hasSD = com.qq.ac.android.util.FileUtil.isSDCardReady();
        int saveLocation = 0;
        // Yields 0 when FileUtil reports the SD card ready and 1 otherwise; startDownload passes
        // this into each LocalDownloadChapter it creates.
        if (!hasSD) {
            saveLocation = 1;
        } else {
            saveLocation = 0;
        }
        return saveLocation;
    }

    public static class ViewHolder {
        TextView title;
        TextView zipSize;
        ImageView download;
        SkinImageView cb;
    }

    /**
     * Receives the number of selected items after select-all, cancel-select-all and each toggle in
     * multiple mode.
     */
    public interface OnPoiMetaReportSelectListener {
        public void onSelectedCountChanged(int count);
    }

    private boolean isMultipleMode = false;

    private Set<MetaInfo> selectedSet;

    /**
     * Clears the selection and redraws only when the mode really changes, but reinstalls the
     * matching click listener on every call; switching mode does not call onSelectedCountChanged.
     */
    public void setMultipleMode(boolean multipleMode) {
        if (this.isMultipleMode != multipleMode) {
            this.isMultipleMode = multipleMode;
            selectedSet.clear();
            notifyDataSetChanged();
        }
        if (multipleMode) {
            listView.setOnItemClickListener(onReportItemClickListener);
        } else {
            listView.setOnItemClickListener(onItemClickListener);
        }
    }

    public boolean isMultipleMode() {
        return isMultipleMode;
    };

    /**
     * Joins the meta ids of selected items in list order with "|". If the items have ids 5, 7 and
     * 9 and those with 5 and 9 are selected, the result is "5|9"; with nothing selected it is an
     * empty string.
     */
    public String getSelectMetaIds() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (selectedSet.contains(list.get(i))) {
                if (sb.length() > 0) {
                    sb.append("|");
                }
                sb.append(list.get(i).getMeta_id());
            }
        }
        return sb.toString();
    }

    public void selectAll() {
        for (int i = 0; i < list.size(); i++) {
            if (!selectedSet.contains(list.get(i))) {
                selectedSet.add(list.get(i));
            }
        }
        notifyDataSetChanged();
        listener.onSelectedCountChanged(getReprotSelectNum());
    }

    public void cancelSelectAll() {
        selectedSet.clear();
        notifyDataSetChanged();
        listener.onSelectedCountChanged(getReprotSelectNum());
    }

    /**
     * Counts list items found in the selection rather than taking the set size, so the result is
     * measured against the current list.
     */
    public int getReprotSelectNum() {
        int count = 0;
        for (int i = 0; i < list.size(); i++) {
            if (selectedSet.contains(list.get(i))) {
                count++;
            }
        }
        return count;
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Prefix the item title with the pack title once
            if (!list.get(position).getTitle().contains("&__&")) {
                // The "&__&" marker makes this run once: pack title "A" and item "b" become
                // "A&__&b" on the first click, and later clicks leave it alone. getView then shows
                // the changed title, and performDownload uses it as the file name.
                list.get(position).setTitle(titleStr + "&__&" + list.get(position).getTitle());
            }
            performDownload(list.get(position));
        }
    };

    private AdapterView.OnItemClickListener onReportItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Indexes the list with the click id, which equals the position because getItemId
            // returns the position.
            MetaInfo item = list.get((int) id);
            // Each click toggles the item's membership, then the rows redraw and the new count is
            // reported.
            if (isMultipleMode) {
                if (selectedSet.contains(item)) {
                    selectedSet.remove(item);
                } else {
                    selectedSet.add(item);
                }
                notifyDataSetChanged();
                listener.onSelectedCountChanged(getReprotSelectNum());
            }
        }
    };

}
